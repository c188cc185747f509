/*
 * Holds one record of fourteen String fields: three name fields with matching id fields
 * (buildingName and buildingId, districtName and districtId, khorooName and khorooId), lat and lng
 * values, registration and update fields, and the note text. Every field is private, starts null
 * and changes only through its setter, which accepts any value without checks. Names and ids are
 * separate fields, so nothing here keeps a name matching its id; whoever fills the object must set
 * both.
 */
package com.lorlezo.pipelin.List.isSkymedia;

public class NoteList {
    private String khorooName;
    private String districtName;
    private String buildingName;
    private String id;
    private String buildingId;
    private String districtId;
    private String khorooId;
    private String lat;
    private String lng;
    private String regDate;
    private String regUserId;
    private String regUserInfo;
    private String updateDate;
    private String workNote;

    public String getKhorooName() {
        return khorooName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getId() {
        return id;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getKhorooId() {
        return khorooId;
    }

    /**
     * lat and lng are kept as strings; nothing here parses them, so a caller that needs numbers
     * must parse both and handle null or malformed text itself.
     */
    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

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

    /**
     * The note text is returned as stored, with no length limit or trimming.
     */
    public String getWorkNote() {
        return workNote;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setKhorooName(String khorooName) {
        this.khorooName = khorooName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setKhorooId(String khorooId) {
        this.khorooId = khorooId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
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

    public void setWorkNote(String workNote) {
        this.workNote = workNote;
    }
}
