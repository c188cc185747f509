package com.lorlezo.pipelin.List;

import java.util.List;

/**
 * One page of a free-number search. page and count default to 0 and hasNextPage to false until
 * set. numberList is the very list passed to setNumberList, not a copy, and stays null until set.
 */
public class NumberSearchResult {
    private int page,count;
    private boolean hasNextPage;
    private String service,affix,prefix,type;
    private List<NumberM> numberList;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setAffix(String affix) {
        this.affix = affix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<NumberM> getNumberList() {
        return numberList;
    }

    public void setNumberList(List<NumberM> numberList) {
        this.numberList = numberList;
    }
}
