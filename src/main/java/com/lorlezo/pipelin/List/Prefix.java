/*
 * A mutable holder for one prefix entry: a long id, four String values and a boolean flag, each
 * with a direct getter and setter.
 */
package com.lorlezo.pipelin.List;

public class Prefix {
    /**
     * id is a primitive long, so an unset id reads as 0 rather than null.
     */
    private long id;
    private String pref,prefType,modifiedAt,orderAt;
    /**
     * The flag defaults to false, so isActivated() returns false until setIsActivated(true) is
     * called. The getter is named isActivated() while the setter is named setIsActivated.
     */
    private boolean isActivated;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPref() {
        return pref;
    }

    public void setPref(String pref) {
        this.pref = pref;
    }

    public String getPrefType() {
        return prefType;
    }

    public void setPrefType(String prefType) {
        this.prefType = prefType;
    }

    public boolean isActivated() {
        return isActivated;
    }

    public void setIsActivated(boolean isActivated) {
        this.isActivated = isActivated;
    }

    public String getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(String modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public String getOrderAt() {
        return orderAt;
    }

    public void setOrderAt(String orderAt) {
        this.orderAt = orderAt;
    }
}
