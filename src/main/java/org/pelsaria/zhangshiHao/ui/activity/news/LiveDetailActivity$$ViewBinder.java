/*
 * Connects LiveDetailActivity's view fields and click handlers to its inflated layout. bind makes
 * one lookup per id in the source, casts the view to the field's type and stores it on the target.
 * For tappable views it also installs a listener that forwards the click to one of the target's
 * handler methods. unbind sets the same 25 fields back to null. Because the target's fields are
 * written directly, they must be accessible from this package, and every id must exist in the
 * layout being bound.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.zhangshiHao.R;

/**
 * The type parameter lets one binder serve LiveDetailActivity and any subclass of it, since every
 * field and handler is reached through the target.
 */
public class LiveDetailActivity$$ViewBinder<T extends org.pelsaria.zhangshiHao.ui.activity.news.LiveDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is a scratch variable. Each lookup overwrites it, so a listener has to be set right
    // after its cast, before the next lookup replaces the reference.
    View view;
    // findRequiredView throws an exception quoting the description text when the id is absent, so
    // a layout missing any of these ids stops binding at that point. castView reports a view of
    // the wrong type the same way.
    view = finder.findRequiredView(source, R.id.tv_tab_left, "field 'tvTabLeft'");
    target.tvTabLeft = finder.castView(view, R.id.tv_tab_left, "field 'tvTabLeft'");
    view = finder.findRequiredView(source, R.id.tv_tab_left_line, "field 'tvTabLeftLine'");
    target.tvTabLeftLine = finder.castView(view, R.id.tv_tab_left_line, "field 'tvTabLeftLine'");
    view = finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvTabRight'");
    target.tvTabRight = finder.castView(view, R.id.tv_tab_right, "field 'tvTabRight'");
    view = finder.findRequiredView(source, R.id.tv_tab_right_line, "field 'tvTabRightLine'");
    target.tvTabRightLine = finder.castView(view, R.id.tv_tab_right_line, "field 'tvTabRightLine'");
    view = finder.findRequiredView(source, R.id.videoplayer, "field 'videoplayer'");
    target.videoplayer = finder.castView(view, R.id.videoplayer, "field 'videoplayer'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
    // The description names both the field and the handler because a missing view here breaks both
    // of them.
    view = finder.findRequiredView(source, R.id.rl_reply, "field 'rlReply' and method 'onClick'");
    target.rlReply = finder.castView(view, R.id.rl_reply, "field 'rlReply'");
    // DebouncingOnClickListener shares one enabled flag across all such listeners. It passes the
    // first of rapid clicks to doClick and drops further clicks until its re-enable step has run
    // on the main thread. The click then reaches target.onClick(View), which switches on the view
    // id.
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
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip' and method 'onClick'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack', method 'onClick', and method 'onClick'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back arrow is bound to both onClick overloads. The no-argument one runs first and
        // finishes the activity; onClick(View) then receives commonTitle_iv_back, which matches no
        // case there and only reads the token.
        target.onClick();
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bubbleView, "field 'bubbleView'");
    target.bubbleView = finder.castView(view, R.id.bubbleView, "field 'bubbleView'");
    view = finder.findRequiredView(source, R.id.iv_love, "field 'ivLove' and method 'onViewClicked'");
    target.ivLove = finder.castView(view, R.id.iv_love, "field 'ivLove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_live_theme, "field 'activityLiveTheme'");
    target.activityLiveTheme = finder.castView(view, R.id.activity_live_theme, "field 'activityLiveTheme'");
    view = finder.findRequiredView(source, R.id.rl_time, "field 'rlTime'");
    target.rlTime = finder.castView(view, R.id.rl_time, "field 'rlTime'");
    view = finder.findRequiredView(source, R.id.view_time, "field 'viewTime'");
    // viewTime and viewBottom are plain View fields, so the found view is stored without castView.
    target.viewTime = view;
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
    view = finder.findRequiredView(source, R.id.fl_fragment, "field 'flFragment'");
    target.flFragment = finder.castView(view, R.id.fl_fragment, "field 'flFragment'");
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.viewBottom = view;
    view = finder.findRequiredView(source, R.id.chronometer, "field 'chronometer'");
    target.chronometer = finder.castView(view, R.id.chronometer, "field 'chronometer'");
  }

  @Override
  public void unbind(T target) {
    // unbind only clears the fields. The click listeners stay on the views and keep their
    // reference to the target for as long as those views exist.
    target.tvTabLeft = null;
    target.tvTabLeftLine = null;
    target.tvTabRight = null;
    target.tvTabRightLine = null;
    target.videoplayer = null;
    target.rlBottom = null;
    target.rlReply = null;
    target.ivComment = null;
    target.tvCommentNum = null;
    target.ivLike = null;
    target.tvLikeNum = null;
    target.ivCollect = null;
    target.ivShare = null;
    target.loadedTip = null;
    target.commonTitleIvBack = null;
    target.bubbleView = null;
    target.ivLove = null;
    target.activityLiveTheme = null;
    target.rlTime = null;
    target.viewTime = null;
    target.llTabLeft = null;
    target.llTabRight = null;
    target.flFragment = null;
    target.viewBottom = null;
    target.chronometer = null;
  }
}
