/*
 * A plain holder for one complaint record with twelve String fields, each read and written
 * directly by its own getter and setter. There is no constructor logic, validation or derived
 * value. Every field starts as null and stays null until its setter runs, so readers must handle
 * null for any property the source did not supply.
 */
package com.lorlezo.pipelin.List;

public class ComplaintModel {
    /**
     * The *_at values are kept as raw text and nothing here parses or checks them, so callers must
     * parse them before comparing dates.
     */
    private String back_phone,call_phone,comments,created_at,cust_name,cust_phone,decided_at;
    /**
     * Accessor names keep the underscore spelling of the fields (getType1_name,
     * setDecided_comment), so any code that finds properties by name must match that spelling
     * exactly.
     */
    private String issue_state,type1_name,type2_name,type3_name,decided_comment;

    public String getBack_phone() {
        return back_phone;
    }

    public String getCall_phone() {
        return call_phone;
    }

    public String getComments() {
        return comments;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getCust_name() {
        return cust_name;
    }

    public String getCust_phone() {
        return cust_phone;
    }

    public String getDecided_at() {
        return decided_at;
    }

    public String getIssue_state() {
        return issue_state;
    }

    public String getType1_name() {
        return type1_name;
    }

    public String getType2_name() {
        return type2_name;
    }

    public String getType3_name() {
        return type3_name;
    }

    public void setBack_phone(String back_phone) {
        this.back_phone = back_phone;
    }

    public void setCall_phone(String call_phone) {
        this.call_phone = call_phone;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public void setCust_phone(String cust_phone) {
        this.cust_phone = cust_phone;
    }

    public void setDecided_at(String decided_at) {
        this.decided_at = decided_at;
    }

    public void setIssue_state(String issue_state) {
        this.issue_state = issue_state;
    }

    public void setType1_name(String type1_name) {
        this.type1_name = type1_name;
    }

    public void setType2_name(String type2_name) {
        this.type2_name = type2_name;
    }

    public void setType3_name(String type3_name) {
        this.type3_name = type3_name;
    }

    public String getDecided_comment() {
        return decided_comment;
    }

    public void setDecided_comment(String decided_comment) {
        this.decided_comment = decided_comment;
    }
}
