/*
 * A mutable holder for one number entry: a long id, three int type codes and two Strings, each
 * with a plain getter and setter.
 */
package com.lorlezo.pipelin.List;

public class NumberM {
    private long id;
    /**
     * These int codes default to 0 when never set, so an unset code cannot be told apart from a
     * code of 0.
     */
    private int dualType, priceType, numberType;
    /**
     * Both values are kept as text exactly as set, so leading zeros in numberM survive and no date
     * parsing happens here.
     */
    private String numberM, createDateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNumberM() {
        return numberM;
    }

    public void setNumberM(String numberM) {
        this.numberM = numberM;
    }

    public int getNumberType() {
        return numberType;
    }

    public void setNumberType(int numberType) {
        this.numberType = numberType;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getDualType() {
        return dualType;
    }

    public void setDualType(int dualType) {
        this.dualType = dualType;
    }
}
