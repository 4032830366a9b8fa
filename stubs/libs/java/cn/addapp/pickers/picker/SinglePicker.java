// Stand-in for the cn.addapp pickers single-column picker: one list of items in a dialog, reports the picked one.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import cn.addapp.pickers.R;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.widget.WheelColumn;

public class SinglePicker<T> extends WheelPicker {

    private final List<T> items;
    private int selectedIndex;
    private OnItemPickListener<T> listener;
    private WheelColumn column;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
        }
    }

    public void setSelectedItem(T item) {
        setSelectedIndex(items.indexOf(item));
    }

    /** The dialog sizes its column itself. */
    public void setItemWidth(int width) {
    }

    @Override
    protected View makeContentView() {
        LinearLayout row = new LinearLayout(activity);
        column = addColumn(row, R.id.wheel_item);
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        column.setLabels(labels, selectedIndex);
        return row;
    }

    @Override
    protected void onSubmit() {
        if (!items.isEmpty()) {
            selectedIndex = column.getIndex();
            if (listener != null) {
                listener.onItemPicked(selectedIndex, items.get(selectedIndex));
            }
        }
    }
}
