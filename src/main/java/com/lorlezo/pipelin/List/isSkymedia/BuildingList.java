/*
 * Carries five text fields for one entry, each private and exposed through a plain getter and
 * setter with no checks, so every value is null until its setter is called.
 */
package com.lorlezo.pipelin.List.isSkymedia;

public class BuildingList {
    private String name;
    private String id;
    private String locationInfo;
    private String owner;
    private String statusName;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public String getOwner() {
        return owner;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    /**
     * Any string is accepted here; nothing limits the status to a fixed set of values.
     */
    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
