package com.lorlezo.pipelin.List.isSkymedia;

/**
 * One service: id and name as Strings, each null until set.
 */
public class ServiceList {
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
