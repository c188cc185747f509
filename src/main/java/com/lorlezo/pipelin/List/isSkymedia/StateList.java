package com.lorlezo.pipelin.List.isSkymedia;

/**
 * One state: code and name as Strings, each null until set.
 */
public class StateList {
    private String code;
    private String name;

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
