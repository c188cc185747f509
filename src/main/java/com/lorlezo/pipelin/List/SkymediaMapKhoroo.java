/*
 * A mutable pair of an int avenueid and a String avenuename, with plain accessors and a one-line
 * toString.
 */
package com.lorlezo.pipelin.List;

public class SkymediaMapKhoroo {

    private int avenueid;
    private String avenuename;

    public String getAvenuename() {
        return avenuename;
    }

    public void setAvenuename(String avenuename) {
        this.avenuename = avenuename;
    }

    public int getAvenueid() {
        return avenueid;
    }

    public void setAvenueid(int avenueid) {
        this.avenueid = avenueid;
    }

    @Override
    public String toString() {
        // The text is labelled Khoroo. An unset avenueid prints as 0 and an unset avenuename
        // prints as null.
        return "Khoroo{" +
                "avenuename=" + avenuename +
                ", avenueid='" + avenueid + '}';
    }
}
