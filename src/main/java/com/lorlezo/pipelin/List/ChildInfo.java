package com.lorlezo.pipelin.List;

/**
 * A customer found by register number. Fields stay null until set; only rd, email and contact
 * are read back.
 */
public class ChildInfo {
    private String fname,lname,familyName,rd,email,contact,address;

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getRd() {
        return rd;
    }

    public void setRd(String rd) {
        this.rd = rd;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
