/*
 * Rebuilds its children from the stored comment list on each notifyDataSetChanged. setComments and
 * setExpandMore only store state, so callers must call notifyDataSetChanged after them to see any
 * change. Each line is a TextView built from a spannable string in which user names are coloured.
 * A click passes the line's index and its comment to the listener, if one is set.
 */
package org.pelsaria.zhangshiHao.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelsaria.zhangshiHao.bean.CommentsBean;
import org.pelsaria.zhangshiHao.bean.NewsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment lines under a paike post, one TextView each: "name: content", or
 * "name 回复 name: content" for a reply. Collapsed it shows the first few; a tap on a line
 * reports that comment.
 */
public class CommentsView extends LinearLayout {
    /**
     * With 5 comments and mExpandMore false, count is min(3, 5) = 3 lines.
     */
    private static final int COLLAPSED_LINES = 3;
    private static final int NAME_COLOR = Color.rgb(87, 107, 149);

    private List<CommentsBean> mComments = new ArrayList<>();
    private boolean mExpandMore;
    private onItemClickListener mListener;

    public CommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setComments(NewsInfo.ListEntity.CommentsEntity comments) {
        // A null entity or null list becomes an empty list, so notifyDataSetChanged draws nothing
        // instead of failing. The list is kept by reference, not copied.
        mComments = comments != null && comments.getComment_list() != null ? comments.getComment_list() : new ArrayList<CommentsBean>();
    }

    public void setExpandMore(boolean expandMore) {
        mExpandMore = expandMore;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public void notifyDataSetChanged() {
        // Old lines are dropped first, so calling this again never stacks duplicates.
        removeAllViews();
        int count = mExpandMore ? mComments.size() : Math.min(COLLAPSED_LINES, mComments.size());
        for (int i = 0; i < count; i++) {
            final int position = i;
            final CommentsBean comment = mComments.get(i);
            SpannableStringBuilder text = new SpannableStringBuilder();
            appendName(text, comment.getCommentsUser());
            if (comment.getReplyUser() != null) {
                text.append(" 回复 ");
                appendName(text, comment.getReplyUser());
            }
            // Null content becomes empty, so the line still ends in ": ".
            text.append(": ").append(comment.getContent() == null ? "" : comment.getContent());
            TextView tv = new TextView(getContext());
            tv.setText(text);
            tv.setTextSize(14);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after notifyDataSetChanged
                    // still gets taps.
                    if (mListener != null) {
                        mListener.onItemClick(position, comment);
                    }
                }
            });
            addView(tv);
        }
    }

    private static void appendName(SpannableStringBuilder text, CommentsBean.CommentsUser user) {
        // The span covers only the appended name. After "Ann 回复 " (7 chars), the name "Bo" is
        // coloured from 7 to 9. EXCLUSIVE_EXCLUSIVE keeps later appends such as ": " uncoloured.
        int start = text.length();
        text.append(user != null && user.getUserName() != null ? user.getUserName() : "");
        text.setSpan(new ForegroundColorSpan(NAME_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface onItemClickListener {
        void onItemClick(int position, CommentsBean comment);
    }
}
