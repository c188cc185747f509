package com.lorlezo.pipelin.List;

/**
 * One aimag of the address tree: id and name as Strings, each null until set.
 */
public class Aimag {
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
