/*
 * A mutable holder for one map entry with nine String properties, read and written directly by
 * their getters and setters. It also has a toString that joins all nine into one line. No value is
 * parsed, checked or derived, and every property is null until set.
 */
package com.lorlezo.pipelin.List;

public class SkymediaMap {

    private String avenuename,bstatusname, buildingname, districtname,family,ownername,orts;

/**
 * The two coordinates are Strings, not numbers, and this class does not fix which axis each one
 * holds. Callers must parse them and handle null or empty values before use.
 */
private String coordinate1, coordinate2;
    public String getAvenuename() {
        return avenuename;
    }

    public void setAvenuename(String avenuename) {
        this.avenuename = avenuename;
    }

    public String getBstatusname() {
        return bstatusname;
    }

    public void setBstatusname(String bstatusname) {
        this.bstatusname = bstatusname;
    }

    public String getBuildingname() {
        return buildingname;
    }

    public String getDistrictname() {
        return districtname;
    }

    public String getFamily() {
        return family;
    }

    public String getOwnername() {
        return ownername;
    }

    public String getOrts() {
        return orts;
    }

    public void setBuildingname(String buildingname) {
        this.buildingname = buildingname;
    }

    public void setDistrictname(String districtname) {
        this.districtname = districtname;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setOrts(String orts) {
        this.orts = orts;
    }

    public void setOwnername(String ownername) {
        this.ownername = ownername;
    }

    public String getCoordinate1() {
        return coordinate1;
    }

    public String getCoordinate2() {
        return coordinate2;
    }

    public void setCoordinate1(String coordinate1) {
        this.coordinate1 = coordinate1;
    }

    public void setCoordinate2(String coordinate2) {
        this.coordinate2 = coordinate2;
    }

    @Override
    public String toString() {
        // The text is labelled BuildingInfo rather than with the class name, so search logs for
        // that label. Null fields print as the word null through string concatenation. The fields
        // appear in the order avenuename, bstatusname, buildingname, districtname, family, orts,
        // ownername, coordinate1, coordinate2.
        return "BuildingInfo{" +
                "avenuename=" + avenuename +
                ", bstatusname='" + bstatusname + '\'' +
                ", buildingname=" + buildingname +
                "', districtname='" + districtname + '\'' +
                ", family='" + family + '\'' +
                ", orts='" + orts + '\'' +
                ", ownername='" + ownername + '\'' +
                ", coordinate1='" + coordinate1 + '\'' +
                ", coordinate2='" + coordinate2 + '}';
    }
}
