/*
 * Plain holder for the signed-in user's profile. Each setter stores its argument as given and each
 * getter returns it unchanged, with no checks or conversion.
 */
package com.lorlezo.pipelin.List;

/**
 * The signed-in user. Every field is a String and stays null until set. code holds the user's id.
 * isSkymedia and isBrochure hold "0" or "1" as text, read through getIsSkymedia and getIsBrochure.
 */
public class LoginList {
    /**
     * All ten fields share one declaration. A field added here needs its own getter and setter,
     * since nothing else fills or reads it.
     */
    private String code,firstname,lastname,branchName,image,mobile,register,isSkymedia,email,isBrochure;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRegister() {
        return register;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    /**
     * Returns the flag exactly as stored, so a check must compare text, for example
     * "1".equals(getIsSkymedia()), which is also false while the field is still null.
     */
    public String getIsSkymedia() {
        return isSkymedia;
    }

    public void setIsSkymedia(String isSkymedia) {
        this.isSkymedia = isSkymedia;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Same rule as getIsSkymedia: compare it with "1" as text, because the setter takes any
     * string, null included.
     */
    public String getIsBrochure() {
        return isBrochure;
    }

    public void setIsBrochure(String isBrochure) {
        this.isBrochure = isBrochure;
    }
}
