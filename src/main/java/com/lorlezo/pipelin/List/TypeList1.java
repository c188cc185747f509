package com.lorlezo.pipelin.List;

/**
 * Same shape as TypeList. Only the setters are used, so it has no getters.
 */
public class TypeList1 {
    private String id,name;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
