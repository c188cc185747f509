package com.lorlezo.pipelin.Network;

/**
 * Error codes compared with the server's error_code.
 */
public enum NetworkErrorCodes {
    AUTHENTICATION_ERROR(902);

    private final int value;

    NetworkErrorCodes(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
