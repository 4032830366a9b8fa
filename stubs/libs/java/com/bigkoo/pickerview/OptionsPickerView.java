// Stand-in for the Android-PickerView options picker: shows a one-level option list in a dialog and reports the picked index.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int option1, int option2, int option3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int option1;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * The size is ignored here, while the library applies it to the wheel's item text.
         */
        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        /** Only the first level exists here. */
        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** The dialog keeps the system dim behind it. */
        public Builder setBackgroundId(int color) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private List<?> items;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<?> items) {
        this.items = items;
    }

    public void show() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        new AlertDialog.Builder(builder.context)
                .setSingleChoiceItems(labels, builder.option1, (dialog, which) -> { })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    ListView list = ((AlertDialog) dialog).getListView();
                    if (list.getCheckedItemPosition() >= 0) {
                        builder.option1 = list.getCheckedItemPosition();
                        // The second and third options are always reported as 0 here, where the
                        // library reports the picked index of each level.
                        builder.listener.onOptionsSelect(builder.option1, 0, 0, list);
                    }
                })
                .show();
    }
}
