// Stand-in for the com.aspsine.irecyclerview library adapter for plain RecyclerViews: clicks report the plain data index.
package com.aspsine.irecyclerview.universaladapter.recyclerview;

import android.content.Context;

public abstract class CommonRecycleViewAdapterNormal<T> extends CommonRecycleViewAdapter<T> {

    public CommonRecycleViewAdapterNormal(Context context, int layoutId) {
        super(context, layoutId);
    }
}
