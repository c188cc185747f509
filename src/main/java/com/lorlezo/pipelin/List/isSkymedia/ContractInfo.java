/*
 * Groups four text fields, each private with a getter and a setter that store and return the value
 * unchanged; a field that was never set reads as null.
 */
package com.lorlezo.pipelin.List.isSkymedia;

public class ContractInfo {
    private String contractNo;
    private String orts;
    private String toot;
    private String address;

    public String getToot() {
        return toot;
    }

    public String getOrts() {
        return orts;
    }

    /**
     * The number is held as a String, so leading zeros or letters stay as they were set.
     */
    public String getContractNo() {
        return contractNo;
    }

    public String getAddress(){
        return address;
    }

    public void setToot(String toot) {
        this.toot = toot;
    }

    public void setOrts(String orts) {
        this.orts = orts;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
