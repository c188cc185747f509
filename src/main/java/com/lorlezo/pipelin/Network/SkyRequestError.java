package com.lorlezo.pipelin.Network;

/**
 * An error handed to SkyRequestEvent.onError. It is never thrown; it extends Exception so that
 * callers can print it with printStackTrace. The message is the text shown to the user.
 * SkyRequest passes type 3 for errors the server reported.
 */
public class SkyRequestError extends Exception {
    private final int errorCode;
    private final int type;

    public SkyRequestError(int errorCode, String errorMessage, int type) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.type = type;
    }

    /**
     * The reply did not arrive, was not the JSON the caller expected, or its handling threw.
     */
    public static SkyRequestError parseError() {
        return new SkyRequestError(-1, "Алдаа гарлаа. Дахин оролдоно уу", 1);
    }

    /**
     * No network and nothing cached. Its code differs from parseError's so the two can be told
     * apart.
     */
    public static SkyRequestError noInternet() {
        return new SkyRequestError(-2, "Интернэт холболтоо шалгана уу", 2);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
