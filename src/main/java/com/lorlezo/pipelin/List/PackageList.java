package com.lorlezo.pipelin.List;

/**
 * One package of a service: type and name as Strings, each null until set.
 */
public class PackageList {
    private String type,name;

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
