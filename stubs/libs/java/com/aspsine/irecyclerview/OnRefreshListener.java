// Stand-in for the com.aspsine.irecyclerview library interface: called when IRecyclerView starts a refresh.
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
