/*
 * A mutable record of one company entry that holds twenty-eight String properties, each with a
 * getter and a setter that read or write the field directly. Nothing is computed, converted or
 * validated, and every field is null until its setter is called. The class defines no equals or
 * hashCode, so two instances with identical values compare equal only when they are the same
 * instance.
 */
package com.lorlezo.pipelin.List;

public class CorprateList {

    /**
     * Even numeric-looking values such as lat, lng and employees are Strings. Callers must parse
     * them, and must deal with empty or malformed text, before doing any arithmetic.
     */
    private String aimag,dedicatedEngineer,id,action,address, ceoname, ceonumber, email, lat, lng, logo, name, nyboname, nybonumber;
    /**
     * duureg and khoroo are stored apart from duuregName and khorooName. Setting one never updates
     * the other, so the two can disagree unless the caller sets both.
     */
    private String register, contract, employees, crm, status,type,userID, phoneNumber,duureg,khoroo, duuregName, khorooName,promotion,other;
    public String getAimag() {
        return aimag;
    }

    public void setAimag(String aimag) {
        this.aimag = aimag;
    }

    public String getDedicatedEngineer() {
        return dedicatedEngineer;
    }

    /**
     * The id is a String, so matching entries by id means comparing text with equals, after
     * checking for null on a record whose id was never set.
     */
    public String getId() {
        return id;
    }

    public String getAction() {
        return action;
    }

    public String getAddress() {
        return address;
    }

    public String getCeoname() {
        return ceoname;
    }

    public String getCeonumber() {
        return ceonumber;
    }

    public String getEmail() {
        return email;
    }

    public String getLat() {
        return lat;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Returns the stored name exactly as set, or null if it was never set. It does not fall back
     * to any other name field such as ceoname or nyboname.
     */
    public String getName() {
        return name;
    }

    public String getLng() {
        return lng;
    }

    public String getNyboname() {
        return nyboname;
    }

    public String getNybonumber() {
        return nybonumber;
    }

    public String getRegister() {
        return register;
    }

    public String getContract() {
        return contract;
    }

    public String getEmployees() {
        return employees;
    }

    public String getCrm() {
        return crm;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDuureg() {
        return duureg;
    }

    public String getKhoroo() {
        return khoroo;
    }

    public String getDuuregName() {
        return duuregName;
    }

    public String getKhorooName() {
        return khorooName;
    }

    public String getPromotion() {
        return promotion;
    }

    public String getOther() {
        return other;
    }

    public void setDedicatedEngineer(String dedicatedEngineer) {
        this.dedicatedEngineer = dedicatedEngineer;
    }

    public void setId(String id) {
        this.id = id;
    }
    public void setAction(String action) {
        this.action = action;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCeonumber(String ceonumber) {
        this.ceonumber = ceonumber;
    }

    public void setCeoname(String ceoname) {
        this.ceoname = ceoname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployees(String employees) {
        this.employees = employees;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    /**
     * The value is stored verbatim with no range or format check, so an empty string or a
     * non-numeric value is accepted as is.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCrm(String crm) {
        this.crm = crm;
    }

    public void setNyboname(String nyboname) {
        this.nyboname = nyboname;
    }

    public void setNybonumber(String nybonumber) {
        this.nybonumber = nybonumber;
    }
    public void setRegister(String register) {
        this.register = register;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setType(String type) {
        this.type = type;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    public void setDuureg(String duureg) {
        this.duureg = duureg;
    }
    public void setKhoroo(String khoroo) {
        this.khoroo = khoroo;
    }
    public void setDuuregName(String duuregName) {
        this.duuregName = duuregName;
    }

    public void setKhorooName(String khorooName) {
        this.khorooName = khorooName;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
