package com.lorlezo.pipelin.List;

/**
 * The id of an edited company, null until set.
 */
public class CompanyID {
    private String companyID;

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }
}
