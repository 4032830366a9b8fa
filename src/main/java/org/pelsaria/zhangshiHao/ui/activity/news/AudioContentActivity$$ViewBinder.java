/*
 * Connects the audio article screen's layout to the activity's fields and click handlers. bind
 * looks up each view by id in source, casts it to the field's type and stores it on the target.
 * Clickable views also get a listener that forwards to the target's onClick or onViewClicked.
 * unbind clears the stored fields again. bind must run once the layout is in place, because every
 * lookup is required and fails on a missing id.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.zhangshiHao.R;

/**
 * Writes straight into AudioContentActivity's package-visible fields, which works only because the
 * binder sits in the same package. T lets one binder serve the activity and any subclass.
 */
public class AudioContentActivity$$ViewBinder<T extends AudioContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_fragment, "field 'flFragment'");
    // castView converts to the field's declared type and throws, naming the field, when the view's
    // class does not match.
    target.flFragment = finder.castView(view, R.id.fl_fragment, "field 'flFragment'");
    view = finder.findRequiredView(source, R.id.tv_tab_left, "field 'tvTabLeft'");
    target.tvTabLeft = finder.castView(view, R.id.tv_tab_left, "field 'tvTabLeft'");
    view = finder.findRequiredView(source, R.id.tv_tab_left_line, "field 'tvTabLeftLine'");
    target.tvTabLeftLine = finder.castView(view, R.id.tv_tab_left_line, "field 'tvTabLeftLine'");
    view = finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvTabRight'");
    target.tvTabRight = finder.castView(view, R.id.tv_tab_right, "field 'tvTabRight'");
    view = finder.findRequiredView(source, R.id.tv_tab_right_line, "field 'tvTabRightLine'");
    target.tvTabRightLine = finder.castView(view, R.id.tv_tab_right_line, "field 'tvTabRightLine'");
    view = finder.findRequiredView(source, R.id.iv_pause, "field 'ivPause' and method 'onClick'");
    target.ivPause = finder.castView(view, R.id.iv_pause, "field 'ivPause'");
    // DebouncingOnClickListener calls doClick and then blocks further clicks until the main
    // thread's next pass. A quick second tap on any debounced view is dropped, so a burst of taps
    // gives one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_fast_backward, "field 'ivFastBackward' and method 'onClick'");
    target.ivFastBackward = finder.castView(view, R.id.iv_fast_backward, "field 'ivFastBackward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_fast_forward, "field 'ivFastForward' and method 'onClick'");
    target.ivFastForward = finder.castView(view, R.id.iv_fast_forward, "field 'ivFastForward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'");
    target.tvMark = finder.castView(view, R.id.tv_mark, "field 'tvMark'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_current_time, "field 'tvCurrentTime'");
    target.tvCurrentTime = finder.castView(view, R.id.tv_current_time, "field 'tvCurrentTime'");
    view = finder.findRequiredView(source, R.id.tv_total_time, "field 'tvTotalTime'");
    target.tvTotalTime = finder.castView(view, R.id.tv_total_time, "field 'tvTotalTime'");
    // The two tab containers go to onViewClicked, which switches tabs. The player, reply, comment,
    // like, collect and share buttons go to onClick(View).
    view = finder.findRequiredView(source, R.id.ll_tab_left, "field 'llTabLeft' and method 'onViewClicked'");
    target.llTabLeft = finder.castView(view, R.id.ll_tab_left, "field 'llTabLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tab_right, "field 'llTabRight' and method 'onViewClicked'");
    target.llTabRight = finder.castView(view, R.id.ll_tab_right, "field 'llTabRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reply, "field 'rlReply' and method 'onClick'");
    target.rlReply = finder.castView(view, R.id.rl_reply, "field 'rlReply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'onClick'");
    target.ivComment = finder.castView(view, R.id.iv_comment, "field 'ivComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onClick'");
    target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_like_num, "field 'tvLikeNum'");
    target.tvLikeNum = finder.castView(view, R.id.tv_like_num, "field 'tvLikeNum'");
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.commonTitleTvTittle = finder.castView(view, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    view = finder.findRequiredView(source, R.id.rl_center, "field 'rlCenter'");
    target.rlCenter = finder.castView(view, R.id.rl_center, "field 'rlCenter'");
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    // viewBottom is declared as a plain View, so no cast is needed.
    target.viewBottom = view;
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
    view = finder.findRequiredView(source, R.id.activity_audio_content, "field 'activityAudioContent'");
    target.activityAudioContent = finder.castView(view, R.id.activity_audio_content, "field 'activityAudioContent'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    // The back icon has no field. Only its listener is set, and that listener calls the
    // no-argument onClick overload, not onClick(View).
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The listeners set in bind stay on their views and
    // still capture target until those views are released.
    target.flFragment = null;
    target.tvTabLeft = null;
    target.tvTabLeftLine = null;
    target.tvTabRight = null;
    target.tvTabRightLine = null;
    target.ivPause = null;
    target.ivFastBackward = null;
    target.ivFastForward = null;
    target.tvMark = null;
    target.tvName = null;
    target.tvCurrentTime = null;
    target.tvTotalTime = null;
    target.llTabLeft = null;
    target.llTabRight = null;
    target.rlReply = null;
    target.ivComment = null;
    target.tvCommentNum = null;
    target.ivLike = null;
    target.tvLikeNum = null;
    target.ivCollect = null;
    target.ivShare = null;
    target.loadedTip = null;
    target.commonTitleTvTittle = null;
    target.rlCenter = null;
    target.viewBottom = null;
    target.rlBottom = null;
    target.activityAudioContent = null;
    target.progress = null;
  }
}
