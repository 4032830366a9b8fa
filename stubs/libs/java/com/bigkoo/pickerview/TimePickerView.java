// Stand-in for the Android-PickerView time picker: year..second columns (as set by setType) in a dialog, reports the picked Date.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

import cn.addapp.pickers.widget.WheelColumn;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /** Shown value minus Calendar value (months are shown 1-12). */
    private static final int[] OFFSETS = {0, 1, 0, 0, 0, 0};
    private static final int[] IDS = {R.id.wheel_year, R.id.wheel_month, R.id.wheel_day,
            R.id.wheel_hour, R.id.wheel_minute, R.id.wheel_second};

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hours, minutes, seconds are shown. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** The callers pass no labels (all ""). */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        /**
         * Ignored here, while the library uses it to show the label on the centre item only.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /**
         * Ignored here, while the library colours the wheel's divider lines with it.
         */
        public Builder setDividerColor(int color) {
            return this;
        }

        /**
         * Ignored here, while the library sets the wheel text size from it.
         */
        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** The dialog keeps the system dim behind it. */
        public Builder setBackgroundId(int color) {
            return this;
        }

        /** The dialog is attached to the activity window. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder builder;
    private final WheelColumn[] columns = new WheelColumn[FIELDS.length];
    private Calendar current;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        // setDate and setRangDate must be called first: without them this throws, whereas the
        // library falls back to the current time and a default year range.
        current = (Calendar) builder.date.clone();
        clampToRange();
        LinearLayout row = new LinearLayout(builder.context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            columns[i] = null;
            if (!builder.type[i]) {
                continue;
            }
            final int index = i;
            WheelColumn column = new WheelColumn(builder.context, IDS[i]);
            column.setOnChange(() -> set(index, min(index) + column.getIndex()));
            columns[i] = column;
            row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        refreshColumns();
        new AlertDialog.Builder(builder.context)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> builder.listener.onTimeSelect(current.getTime(), row))
                .show();
    }

    /** Sets one field, keeping the day inside the new month and the date inside the range. */
    private void set(int index, int value) {
        int day = current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(FIELDS[index], value);
        if (FIELDS[index] != Calendar.DAY_OF_MONTH) {
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clampToRange();
        refreshColumns();
    }

    private void clampToRange() {
        if (current.before(builder.startDate)) {
            current.setTimeInMillis(builder.startDate.getTimeInMillis());
        }
        if (current.after(builder.endDate)) {
            current.setTimeInMillis(builder.endDate.getTimeInMillis());
        }
    }

    /** The first Calendar value of column i: the range's first year, else the field's minimum. */
    private int min(int i) {
        return FIELDS[i] == Calendar.YEAR ? builder.startDate.get(Calendar.YEAR) : current.getActualMinimum(FIELDS[i]);
    }

    private void refreshColumns() {
        for (int i = 0; i < FIELDS.length; i++) {
            if (columns[i] == null) {
                continue;
            }
            int max = FIELDS[i] == Calendar.YEAR ? builder.endDate.get(Calendar.YEAR) : current.getActualMaximum(FIELDS[i]);
            String[] labels = new String[max - min(i) + 1];
            for (int k = 0; k < labels.length; k++) {
                labels[k] = String.valueOf(min(i) + k + OFFSETS[i]);
            }
            columns[i].setLabels(labels, current.get(FIELDS[i]) - min(i));
        }
    }
}
