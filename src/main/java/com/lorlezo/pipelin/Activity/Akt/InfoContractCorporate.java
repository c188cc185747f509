package com.lorlezo.pipelin.Activity.Akt;

/**
 * A corporate contract found by its number: contractNo, firstname and location as Strings, each
 * null until set.
 */
public class InfoContractCorporate {
    private String contractNo;
    private String firstname;
    private String location;

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
