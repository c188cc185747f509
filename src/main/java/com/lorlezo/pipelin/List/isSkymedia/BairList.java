/*
 * Holds one record of fourteen text fields, each kept in a private String and reached only through
 * its own getter and setter. The class declares no constructor, so Java supplies a public
 * no-argument one; an instance starts with every field null and is filled by calling setters in
 * any order. No setter checks its argument, so null, empty or repeated values are stored as given
 * and read back unchanged by the matching getter.
 */
package com.lorlezo.pipelin.List.isSkymedia;

public class BairList {
    public String getApartmentCompany() {
        return apartmentCompany;
    }

    public String getApartmentFloor() {
        return apartmentFloor;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDistrict() {
        return district;
    }

    public String getId() {
        return id;
    }

    public String getKhoroo() {
        return khoroo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrts() {
        return orts;
    }

    /**
     * The date comes back as the raw string that was set; nothing here parses it, so sorting or
     * comparing two records by this value is by text, not by time.
     */
    public String getRegDate() {
        return regDate;
    }

    public String getRegUserId() {
        return regUserId;
    }

    public String getRegUserInfo() {
        return regUserInfo;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUrkh() {
        return urkh;
    }

    public String getUsageSeason() {
        return usageSeason;
    }

    public void setApartmentCompany(String apartmentCompany) {
        this.apartmentCompany = apartmentCompany;
    }

    public void setApartmentFloor(String apartmentFloor) {
        this.apartmentFloor = apartmentFloor;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKhoroo(String khoroo) {
        this.khoroo = khoroo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrts(String orts) {
        this.orts = orts;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setRegUserId(String regUserId) {
        this.regUserId = regUserId;
    }

    public void setRegUserInfo(String regUserInfo) {
        this.regUserInfo = regUserInfo;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUrkh(String urkh) {
        this.urkh = urkh;
    }

    public void setUsageSeason(String usageSeason) {
        this.usageSeason = usageSeason;
    }

    /**
     * The fields sit after the methods, which Java allows; each one is read only by its own getter
     * and written only by its own setter.
     */
    private String apartmentCompany;
    private String apartmentFloor;
    private String customerName;
    private String district;
    private String id;
    private String khoroo;
    private String mobile;
    private String orts;
    private String regDate;
    private String regUserId;
    private String regUserInfo;
    private String updateDate;
    private String urkh;
    private String usageSeason;
}
