/*
 * Collects string constants the app uses as keys and tags, plus a Boolean API flag and an API key.
 * Each String is a public static final literal, so the compiler copies its value into every class
 * that reads it, and changing a value means recompiling those callers. API_DEBUG is a non-final
 * Boolean and is null until assigned, so reading it as a plain boolean before AppApplication sets
 * it throws NullPointerException.
 */
package org.pelsaria.zhangshiHao.app;

/**
 * App 常量统一管理
 *
 */

public class AppConstant {
    /**
     * Most values equal their constant names, but a few differ, so compare against the constants
     * rather than typed-in text.
     */
    public final static String INFO_CHANGE = "INFO_CHANGE";
    public final static String QUICK_SUCCEES = "QUICK_SUCCEES";
    public final static String THRID_LOGIN_SUCCEES = "THRID_LOGIN_SUCCEES";
    public final static String FORGET_SUCCEES = "FORGET_SUCCEES";
    public final static String LOGIN_SUCCEES = "LOGIN_SUCCEES";
    public final static String REGIST_SUCCEES = "REGIST_SUCCEES";
    public final static String BIND_MOBILE_SUCCESS = "BIND_MOBILE_SUCCESS";//绑定手机成功
    public static final String COMMENT_SUCCESS = "COMMENT_SUCCESS";//评论成功
    public static final String COLLECT_SUCCESS = "COLLECT_SUCCESS";//收藏成功
    public static final String DEL_COLLECT_SUCCESS = "DEL_COLLECT_SUCCESS";//取消收藏成功
    public static final String SHARE_SUCCESS = "SHARE_SUCCESS";//分享成功
    public static final String SEARCH_KEY = "SEARCH_KEY";//查询关键字
    public static final String SEARCH_KEY_CLICK = "SEARCH_KEY_CLICK";//点击查询关键字
    public static final String SEARCH_CONTENT = "SEARCH_CONTENT";//查询内容
    public static final String SEARCH_HISTORY = "SEARCH_HISTORY";//查询历史
    public static final String PAPER_SEARCH_KEY = "PAPER_SEARCH_KEY";//查询关键字
    public static final String PAPER_SEARCH_KEY_CLICK = "PAPER_SEARCH_KEY_CLICK";//点击查询关键字
    public static final String PAPER_SEARCH_CONTENT = "PAPER_SEARCH_CONTENT";//查询内容
    public static final String PAPER_SEARCH_HISTORY = "PAPER_SEARCH_HISTORY";//查询历史
    public static final String CHANNEL_MINE = "CHANNEL_MINE";
    public static final String CHANNEL_MORE = "CHANNEL_MORE";
    public static final String CHANNEL_SWAP = "CHANNEL_SWAP";
    public static final String CHANNEL_TEXT_SIZE = "CHANNEL_TEXT_SIZE";
    public static final String NEWS_CHANNEL_CHANGED = "NEWS_CHANNEL_CHANGED";
    public static final String MY_ASK_CHANGE = "MY_ASK_CHANGE";//我的问政 状态改变
    public static final String PROGRESS_CHANGE = "PROGRESS_CHANGE";//进度状态改变
    public static final String PROGRESS_MORE_CHANGE = "PROGRESS_MORE_CHANGE";//进度列表的状态改变
    /**
     * The value is the lowercase text versioninfo, not the constant's name.
     */
    public final static String HOME_VERSION_INFO = "versioninfo";
    public static final String ZHS_ALL = "ZHS_ALL";
    public static final String ZHS_NEWS = "ZHS_NEWS";
    public static final String ZHS_VIDEO = "ZHS_VIDEO";
    public static final String ZHS_REPORT = "ZHS_REPORT";
    //首页显示隐藏底部的提示框
    public static final String SHOW_NOTICE = "SHOW_NOTIC";
    public static final String HIDE_NOTICE = "HIDE_NOTICE";
    public static final String SCROLL_HIDE_NOTICE = "SCROLL_HIDE_NOTICE";
    public static final String ACTION_LIKE = "ACTION_LIKE";
    public static final String ACTION_COMMENT = "ACTION_COMMENT";


    //app api
    public static Boolean API_DEBUG;
    public static final String API_KEY = "YOUR_API_KEY";


}
