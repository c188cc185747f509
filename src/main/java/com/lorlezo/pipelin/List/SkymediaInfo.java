/*
 * A mutable holder for one record of fifteen String properties, each with a getter and a setter
 * that read or write the field directly. No value is validated, converted or derived, and every
 * property is null until its setter runs. Callers must therefore handle null and arbitrary text
 * for each property, including the values that look numeric.
 */
package com.lorlezo.pipelin.List;

public class SkymediaInfo {

    /**
     * contstatusnamem and statusname are separate fields, and nothing keeps them in step: setting
     * one leaves the other unchanged.
     */
    private String lastname, firstname, address, bair, contractNo, contractType, contstatusnamem;
    /**
     * monthlyfee is text, not a number, so any total or comparison needs parsing plus a rule for
     * null, empty or non-numeric values.
     */
    private String duureg, email, khoroo,monthlyfee, phone, res, servicename,statusname;

    public String getLastname() {
        return lastname;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getAddress() {
        return address;
    }

    public String getBair() {
        return bair;
    }

    /**
     * contractNo is text, so leading zeros are kept. Matching it against another contract number,
     * such as SkymediaList.getContractNo(), should use equals rather than a numeric comparison.
     */
    public String getContractNo() {
        return contractNo;
    }

    public String getContractType() {
        return contractType;
    }

    public String getContstatusnamem() {
        return contstatusnamem;
    }

    public String getDuureg() {
        return duureg;
    }

    public String getEmail() {
        return email;
    }

    public String getKhoroo() {
        return khoroo;
    }

    public String getMonthlyfee() {
        return monthlyfee;
    }

    public String getPhone() {
        return phone;
    }

    public String getRes() {
        return res;
    }

    public String getServicename() {
        return servicename;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBair(String bair) {
        this.bair = bair;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public void setContstatusnamem(String contstatusnamem) {
        this.contstatusnamem = contstatusnamem;
    }

    public void setDuureg(String duureg) {
        this.duureg = duureg;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setKhoroo(String khoroo) {
        this.khoroo = khoroo;
    }

    public void setMonthlyfee(String monthlyfee) {
        this.monthlyfee = monthlyfee;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }
}
