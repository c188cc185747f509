package com.lorlezo.pipelin.List.isSkymedia;

/**
 * Wraps the process status name of one orts, which is null until set.
 */
public class OrtsListStatus {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
