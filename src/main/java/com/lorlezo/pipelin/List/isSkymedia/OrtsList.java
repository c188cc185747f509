/*
 * Wraps a single String field with a getter and setter; it is null until set.
 */
package com.lorlezo.pipelin.List.isSkymedia;

public class OrtsList {
    private String ortsNo;

    public String getOrtsNo() {
        return ortsNo;
    }

    public void setOrtsNo(String ortsNo) {
        this.ortsNo = ortsNo;
    }
}
