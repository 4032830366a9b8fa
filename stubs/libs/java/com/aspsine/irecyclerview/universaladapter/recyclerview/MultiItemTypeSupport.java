// Stand-in for the com.aspsine.irecyclerview library interface: picks a view type per item and a layout per view type.
package com.aspsine.irecyclerview.universaladapter.recyclerview;

public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
