/*
 * A mutable holder for one record of eight String properties, each with a getter and a setter that
 * read or write the field directly. Every property is null until it is set, and no value is
 * checked or derived.
 */
package com.lorlezo.pipelin.List;

public class LorlezoInfo {


    /**
     * firstname, lastname and family_name are separate fields with no combined-name accessor, so
     * any full name must be assembled by the caller, which must also handle nulls.
     */
    private String address,contacts,corp_name,corp_reg,family_name,firstname,lastname,register;

    public String getAddress() {
        return address;
    }

    public String getContacts() {
        return contacts;
    }

    public String getCorp_name() {
        return corp_name;
    }

    public String getCorp_reg() {
        return corp_reg;
    }

    public String getFamily_name() {
        return family_name;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getRegister() {
        return register;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setCorp_name(String corp_name) {
        this.corp_name = corp_name;
    }

    public void setCorp_reg(String corp_reg) {
        this.corp_reg = corp_reg;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setRegister(String register) {
        this.register = register;
    }
}
