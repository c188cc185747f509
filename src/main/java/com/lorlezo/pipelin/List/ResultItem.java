package com.lorlezo.pipelin.List;

/**
 * The reply to a number registration: the message and the result code as text, each null until
 * set.
 */
public class ResultItem {
    private String message,success;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
