/*
 * A mutable holder for six String properties of one entry, each with a direct getter and setter
 * and null until set.
 */
package com.lorlezo.pipelin.List;

public class SkymediaList {

    /**
     * ipSpeed and netSpeed are free text, so any unit or number inside them has to be parsed by
     * the caller. contractStatus and statusName are set independently of each other.
     */
    private String contractNo, contractStatus, ipSpeed, netSpeed, serviceName, statusName;
    public String getContractNo() {
        return contractNo;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public String getIpSpeed() {
        return ipSpeed;
    }

    public String getNetSpeed() {
        return netSpeed;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setContractStatus(String contractStatus) {
        this.contractStatus = contractStatus;
    }

    public void setIpSpeed(String ipSpeed) {
        this.ipSpeed = ipSpeed;
    }

    public void setNetSpeed(String netSpeed) {
        this.netSpeed = netSpeed;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

}
