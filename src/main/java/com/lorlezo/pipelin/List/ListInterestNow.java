package com.lorlezo.pipelin.List;

/**
 * One service type a meeting can name as of interest now: id and name, each null until set.
 */
public class ListInterestNow {
    private String id,name;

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
