/*
 * A mutable record of one meeting entry with eighteen String properties, each exposed through a
 * getter and a setter that pass the reference straight in or out. There is no constructor,
 * validation or derived value. An unset property reads as null, and empty or malformed text passes
 * through unchanged.
 */
package com.lorlezo.pipelin.List;

public class MeetingList {
    /**
     * companyID is plain text with no link to any other object, so joining a meeting to other
     * records means comparing strings with equals after a null check.
     */
    private String id, companyID, currentServiceEndDate, currentServices, employee;
    /**
     * hasInterestedOurServices is a String, not a boolean, so callers test its text and must
     * decide how to treat null, empty and unexpected values.
     */
    private String hasInterestedOurServices, meetingDate, needs, nowInterestType;
    private String workers, workersAppointment, currentMobileService;
    /**
     * meetingDate and nextMeetingDate are independent strings. Nothing enforces that the next date
     * comes after the meeting date, or that either one is a valid date.
     */
    private String currentMobileServiceEndDate, regUser, name, nextMeetingDate, presented, summary;
    public String getNowInterestType() {
        return nowInterestType;
    }

    public void setNowInterestType(String nowInterestType) {
        this.nowInterestType = nowInterestType;
    }

    public String getId() {
        return id;
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getCurrentServiceEndDate() {
        return currentServiceEndDate;
    }

    public String getEmployee() {
        return employee;
    }

    public String getCurrentServices() {
        return currentServices;
    }

    public String getHasInterestedOurServices() {
        return hasInterestedOurServices;
    }

    public String getMeetingDate() {
        return meetingDate;
    }

    public String getNeeds() {
        return needs;
    }

    public String getName() {
        return name;
    }

    public String getCurrentMobileService() {
        return currentMobileService;
    }

    public String getCurrentMobileServiceEndDate() {
        return currentMobileServiceEndDate;
    }

    public String getNextMeetingDate() {
        return nextMeetingDate;
    }

    public String getPresented() {
        return presented;
    }

    public String getSummary() {
        return summary;
    }

    public String getWorkers() {
        return workers;
    }

    public String getWorkersAppointment() {
        return workersAppointment;
    }

    public String getRegUser() {
        return regUser;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setCurrentServices(String currentServices) {
        this.currentServices = currentServices;
    }

    public void setCurrentServiceEndDate(String currentServiceEndDate) {
        this.currentServiceEndDate = currentServiceEndDate;
    }

    public void setEmployee(String employee) {
        this.employee = employee;
    }

    public void setHasInterestedOurServices(String hasInterestedOurServices) {
        this.hasInterestedOurServices = hasInterestedOurServices;
    }

    public void setMeetingDate(String meetingDate) {
        this.meetingDate = meetingDate;
    }

    public void setNextMeetingDate(String nextMeetingDate) {
        this.nextMeetingDate = nextMeetingDate;
    }

    public void setNeeds(String needs) {
        this.needs = needs;
    }

    public void setPresented(String presented) {
        this.presented = presented;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setWorkers(String workers) {
        this.workers = workers;
    }

    public void setWorkersAppointment(String workersAppointment) {
        this.workersAppointment = workersAppointment;
    }

    public void setRegUser(String regUser) {
        this.regUser = regUser;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCurrentMobileService(String currentMobileService) {
        this.currentMobileService = currentMobileService;
    }

    /**
     * Like currentServiceEndDate, this end date is stored as raw text, so any sorting or expiry
     * check must parse it outside this class.
     */
    public void setCurrentMobileServiceEndDate(String currentMobileServiceEndDate) {
        this.currentMobileServiceEndDate = currentMobileServiceEndDate;
    }
}
