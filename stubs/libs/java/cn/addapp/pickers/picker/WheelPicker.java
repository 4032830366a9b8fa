// Stand-in for the cn.addapp pickers base: shows the picker's columns (NumberPickers) in an AlertDialog and submits on OK.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

import cn.addapp.pickers.entity.Area;

public abstract class WheelPicker {

    protected final Activity activity;
    private boolean canLoop = true;
    private int selectedTextColor;
    private int submitTextColor;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** The dialog always shows wheel-style columns. */
    public void setWheelModeEnable(boolean enable) {
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
    }

    public void setUnSelectedTextColor(int color) {
    }

    public void setLineColor(int color) {
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setTopLineVisible(boolean visible) {
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(makeContentView())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> onSubmit())
                .create();
        dialog.show();
        if (submitTextColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitTextColor);
        }
    }

    protected abstract View makeContentView();

    protected abstract void onSubmit();

    protected NumberPicker addColumn(LinearLayout row) {
        NumberPicker column = new NumberPicker(activity);
        column.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (selectedTextColor != 0 && Build.VERSION.SDK_INT >= 29) {
            column.setTextColor(selectedTextColor);
        }
        row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return column;
    }

    /** Shows labels in the column (one empty row when there are none) and selects the given index. */
    protected void fill(NumberPicker column, String[] labels, int selected) {
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(Math.max(labels.length, 1) - 1);
        column.setDisplayedValues(labels.length > 0 ? labels : new String[]{""});
        column.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
        column.setWrapSelectorWheel(canLoop);
    }

    static String[] names(List<? extends Area> areas) {
        String[] names = new String[areas == null ? 0 : areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getAreaName();
        }
        return names;
    }
}
