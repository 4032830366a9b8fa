// Stand-in for the com.aspsine.irecyclerview library interface: called when IRecyclerView's footer scrolls into view.
package com.aspsine.irecyclerview;

import android.view.View;

public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}
