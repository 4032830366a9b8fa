// Stand-in for the cn.addapp pickers base: shows the picker's columns (WheelColumns) in an AlertDialog and submits on OK.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import cn.addapp.pickers.entity.Area;
import cn.addapp.pickers.widget.WheelColumn;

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

    /**
     * Ignored in this stub, like setLineColor and setTopLineVisible, while the library's picker
     * restyles its wheel with them.
     */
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

    /** Adds a column whose current option shows under this id. */
    protected WheelColumn addColumn(LinearLayout row, int id) {
        WheelColumn column = new WheelColumn(activity, id);
        column.setLoop(canLoop);
        if (selectedTextColor != 0) {
            column.setSelectedTextColor(selectedTextColor);
        }
        row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return column;
    }

    static String[] names(List<? extends Area> areas) {
        String[] names = new String[areas == null ? 0 : areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getAreaName();
        }
        return names;
    }
}
