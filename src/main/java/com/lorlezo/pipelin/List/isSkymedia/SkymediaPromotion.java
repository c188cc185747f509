/*
 * Holds one record of thirteen String fields, each private, null until set, and reached through a
 * getter and setter that neither check nor change the value. The class declares no constructor, so
 * the implicit no-argument one creates an empty instance to be filled by setters in any order.
 * Counts and day values are kept as text, so arithmetic or comparison on them needs parsing by the
 * caller.
 */
package com.lorlezo.pipelin.List.isSkymedia;

public class SkymediaPromotion {
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getContractStatusName() {
        return contractStatusName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getKhorooName() {
        return khorooName;
    }

    public String getMessage() {
        return message;
    }

    public String getOrts() {
        return orts;
    }

    /**
     * The day value is returned exactly as set; nothing here parses or range-checks it, so null,
     * empty or non-numeric text can come back.
     */
    public String getTemproryDay() {
        return temproryDay;
    }

    public String getTerminationDay() {
        return terminationDay;
    }

    public String getToot() {
        return toot;
    }

    /**
     * userCount is a String, so by text comparison "12" sorts before "9", because '1' comes before
     * '9'; parse it before comparing counts.
     */
    public String getUserCount() {
        return userCount;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setContractStatusName(String contractStatusName) {
        this.contractStatusName = contractStatusName;
    }

    public void setKhorooName(String khorooName) {
        this.khorooName = khorooName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrts(String orts) {
        this.orts = orts;
    }

    public void setTemproryDay(String temproryDay) {
        this.temproryDay = temproryDay;
    }

    public void setTerminationDay(String terminationDay) {
        this.terminationDay = terminationDay;
    }

    public void setToot(String toot) {
        this.toot = toot;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    private String buildingName;
    private String code;
    private String contractNo;
    private String contractStatusName;
    private String districtName;
    private String khorooName;
    private String message;
    private String orts;
    private String statusName;
    private String temproryDay;
    private String terminationDay;
    private String toot;
    private String userCount;
}
