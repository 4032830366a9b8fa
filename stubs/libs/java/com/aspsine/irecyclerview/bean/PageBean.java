// Stand-in for the com.aspsine.irecyclerview library bean: per-adapter flag telling whether the next page replaces the list.
package com.aspsine.irecyclerview.bean;

public class PageBean {
    /** True until a load-more sets it false: the first load replaces the list. */
    private boolean refresh = true;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
