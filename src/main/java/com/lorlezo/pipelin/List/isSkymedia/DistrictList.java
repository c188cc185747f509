package com.lorlezo.pipelin.List.isSkymedia;

/**
 * One district: id and name as Strings, each null until set.
 */
public class DistrictList {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
