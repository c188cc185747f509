/*
 * Holds three text fields, a code and two messages, each stored by its setter and read back
 * unchanged by its getter; a field that was never set stays null.
 */
package com.lorlezo.pipelin.List.isSkymedia;

public class OrderResult {
    private String code;
    private String messega;
    private String serviceOrderMessage;

    public String getCode() {
        return code;
    }

    public String getMessega() {
        return messega;
    }

    public String getServiceOrderMessage() {
        return serviceOrderMessage;
    }

    /**
     * The code is a String, so any check against expected values is a text comparison.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setMessega(String message) {
        this.messega = message;
    }

    public void setServiceOrderMessage(String serviceOrderMessage) {
        this.serviceOrderMessage = serviceOrderMessage;
    }
}
