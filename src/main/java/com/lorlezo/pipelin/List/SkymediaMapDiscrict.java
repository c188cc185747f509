package com.lorlezo.pipelin.List;

public class SkymediaMapDiscrict {

    /**
     * districtid defaults to 0, which cannot be told apart from an id never set.
     */
    private int districtid;
    private String districtname;

    public void setDistrictname(String districtname) {
        this.districtname = districtname;
    }

    public void setDistrictid(int districtid) {
        this.districtid = districtid;
    }

    public int getDistrictid() {
        return districtid;
    }

    public String getDistrictname() {
        return districtname;
    }
}
