// Part of the picker replacements (cn.addapp.pickers and com.bigkoo.pickerview): one wheel column. It shows the
// option above, the current option (under the column's id) and the option below; a tap on the option above or
// below, or a drag up or down over the column (one option per row dragged, at least one), moves to it.
package cn.addapp.pickers.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WheelColumn extends LinearLayout {

    private final TextView above;
    private final TextView current;
    private final TextView below;
    private String[] labels = new String[0];
    private int index;
    private boolean loop;
    private Runnable onChange;
    private float downY;

    public WheelColumn(Context context, int id) {
        super(context);
        setOrientation(VERTICAL);
        above = row(false);
        current = row(true);
        current.setId(id);
        below = row(false);
        above.setOnClickListener(v -> step(-1));
        below.setOnClickListener(v -> step(1));
    }

    private TextView row(boolean selected) {
        TextView row = new TextView(getContext());
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 18 : 15);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        row.setPadding(0, padding, 0, padding);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** Shows these options with the given one current (clamped); does not call the change listener. */
    public void setLabels(String[] labels, int selected) {
        this.labels = labels;
        index = Math.max(0, Math.min(selected, labels.length - 1));
        refresh();
    }

    public int getIndex() {
        return index;
    }

    /** Whether the last option is followed by the first again. */
    public void setLoop(boolean loop) {
        this.loop = loop;
        refresh();
    }

    /** Called after the user moved the column. */
    public void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }

    public void setSelectedTextColor(int color) {
        current.setTextColor(color);
    }

    private void step(int by) {
        int n = labels.length, to = loop && n > 0 ? ((index + by) % n + n) % n : Math.max(0, Math.min(index + by, n - 1));
        if (n > 0 && to != index) {
            index = to;
            refresh();
            if (onChange != null) {
                onChange.run();
            }
        }
    }

    private void refresh() {
        current.setText(labels.length > 0 ? labels[index] : "");
        show(above, index - 1);
        show(below, index + 1);
    }

    private void show(TextView row, int at) {
        int n = labels.length;
        boolean shown = loop ? n > 1 : at >= 0 && at < n;
        row.setText(shown ? labels[(at + n) % n] : "");
        row.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && dragged(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && dragged(event)) {
            float rows = (downY - event.getY()) / Math.max(1, current.getHeight());
            step(rows > 0 ? Math.max(1, Math.round(rows)) : Math.min(-1, Math.round(rows)));
        }
        return true;
    }

    private boolean dragged(MotionEvent event) {
        return Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }
}
