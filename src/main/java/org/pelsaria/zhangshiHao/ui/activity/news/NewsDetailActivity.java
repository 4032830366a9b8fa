/*
 * Shows one article: its page in a WebView at the top of a list, a set of recommended items, and
 * the article's paged comments below them. Data flows from initView to getNewsDetail to setInfo,
 * which fills the share fields, the like and collect state and the counters, and loads the page.
 * The first page finish, or setInfo directly when offline, calls getLikeList, which chains
 * getCommentList and returnData; onLoadMore and the login event re-enter that chain later. The
 * bottom bar, comment rows and header buttons post likes, collects, comments, replies and shares
 * through Api, and on success they update local counters and adapter items without a refetch. A
 * JavaScript bridge named "app" lets the page open videos, files, an image pager or maps, but only
 * while the WebView is on the article's host.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.cocosw.bottomsheet.BottomSheet;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.imagePager.BigImagePagerActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.AddComemntInfo;
import org.pelsaria.zhangshiHao.bean.AddReplyinfo;
import org.pelsaria.zhangshiHao.bean.CommentInfo;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.bean.JsInfo;
import org.pelsaria.zhangshiHao.bean.LikeListInfo;
import org.pelsaria.zhangshiHao.bean.NewsDetailInfo;
import org.pelsaria.zhangshiHao.bean.NewsInfo;
import org.pelsaria.zhangshiHao.service.SplashAdHelper;
import org.pelsaria.zhangshiHao.ui.activity.LoginActivity;
import org.pelsaria.zhangshiHao.ui.activity.MainActivity;
import org.pelsaria.zhangshiHao.ui.activity.VideoPlayActivity;
import org.pelsaria.zhangshiHao.ui.activity.WebActivity;
import org.pelsaria.zhangshiHao.utils.DensityUtil;
import org.pelsaria.zhangshiHao.utils.GsonUtils;
import org.pelsaria.zhangshiHao.utils.LoadingDialogShow;
import org.pelsaria.zhangshiHao.utils.MyUtils;
import org.pelsaria.zhangshiHao.utils.OpenLocalMapUtil;
import org.pelsaria.zhangshiHao.utils.ToastUtil;
import org.pelsaria.zhangshiHao.widget.ItemLikeAudioView;

import rx.Subscriber;
import rx.functions.Action1;

public class NewsDetailActivity extends BaseActivity implements OnLoadMoreListener {
    /**
     * These package-private view fields are filled by the generated NewsDetailActivity$$ViewBinder
     * and nulled by its unbind, which is why they cannot be private.
     */
    ImageView commonTitleIvBack;
    IRecyclerView rvContent;
    LoadingTip loadedTip;
    RelativeLayout rlReply;
    ImageView ivComment;
    TextView tvCommentNum;
    ImageView ivLike;
    TextView tvLikeNum;
    ImageView ivCollect;
    ImageView ivShare;
    RelativeLayout rlBottom;
    RelativeLayout activityLiveTheme;
    TextView commonTitleTvTittle;
    private LinearLayout llLike;
    private WebView webView;
    /**
     * Article id taken from the "id" extra; it is sent with the detail, like list, comment list,
     * like, collect, comment, reply and share requests.
     */
    String newId;
    private WebSettings settings;
    private Dialog dialog;
    private PopupWindow popWnd;
    private List<NewsInfo.ListEntity> datas;
    private List<CommentInfo.CommentListEntity> commentList;
    private CommonRecycleViewAdapter<CommentInfo.CommentListEntity> commonAdapter;
    /**
     * Next comment page to request: it starts at 1, returnData advances it after every page with a
     * non-null list (even an empty one), and the login handler resets it to 1.
     */
    private int startPage = 1;
    /**
     * Each share button sets share_media just before calling share(), so this initial value is
     * only read if nothing else sets it.
     */
    private SHARE_MEDIA share_media = SHARE_MEDIA.ALIPAY;
    /**
     * setInfo fills share_url, product_name and desc from the detail. share_url stays "" when the
     * detail has no share url, and product_name and desc both receive the title.
     */
    private String share_url = "";
    private String product_name = "";
    private String desc = "";
    /**
     * isLike and isCollect hold the server state from setInfo. onClick reads them to choose
     * between adding and cancelling, and they flip only inside a successful response.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    /**
     * Share thumbnail: setInfo sets it only when the article has at least one thumb, so otherwise
     * it keeps its earlier value, which is null before the first article.
     */
    UMImage image;
    /**
     * likeCount and commentCount are parsed from the detail's counts and then moved by +1 or -1 on
     * each successful like, unlike or comment, so the bar text tracks changes without a refetch.
     */
    int likeCount = 0;
    int commentCount = 0;
    /**
     * Article page url from setInfo. It is passed to the MyUtils tracking calls and is the
     * reference host for isContentPage.
     */
    private String contentUrl;
    private ShareAction shareAction;
    /**
     * The raw string the page last passed to AppChooseMap. Every map opener uses it as the
     * destination, including the chooser callback, which runs after the user picks.
     */
    private String DNAME = "";
    private static String APP_NAME = "漳视Hao";
    private boolean isOpened;
    /**
     * Set when setInfo starts the article load, and cleared by the first page finish after it.
     */
    private boolean pageLoadPending;
    /**
     * Url of the page most recently started in the WebView. onPageStarted writes it on the main
     * thread and the bridge methods read it on the WebView's own bridge thread, which is why it is
     * volatile.
     */
    private volatile String pageUrl;

    /**
     * The "id" extra is read back in initView as newId. The right-in/left-out animation is the
     * mirror of the one used when leaving through onClick or onBackPressed.
     */
    public static void startAction(Activity mContext, String id) {
        Intent starter = new Intent(mContext, NewsDetailActivity.class);
        starter.putExtra("id", id);
        mContext.startActivity(starter);
        mContext.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detaill;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // On the login event this resets paging to page 1 in refresh mode and refetches the detail
        // with the new token. setInfo then reloads the page, which leads to getLikeList and
        // getCommentList, and returnData replaces the comment list instead of appending to it.
        mRxManager.on("LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    startPage = 1;
                    commonAdapter.getPageBean().setRefresh(true);
                    getNewsDetail();
                }
            }
        });
    }

    @Override
    public void initView() {
        datas = new ArrayList<>();
        newId = getIntent().getStringExtra("id");
        commentList = new ArrayList<>();
        shareAction = new ShareAction(this);
        commonTitleTvTittle.setText("");
        // initHeadView creates the WebView and adds the header to rvContent. It has to run before
        // getNewsDetail because setInfo loads the article into that WebView.
        initHeadView();
        if (NetWorkUtils.isNetConnected(this)) {
            // The loading tip stays up through the whole detail, page, like-list chain and is
            // hidden in getCommentList's callbacks or by an error.
            showLoading(loadedTip);
            getNewsDetail();
        } else {
            // Offline start: the error tip's reload retries getNewsDetail, but only once a
            // connection exists.
            showErrorTip();
        }

        (commonAdapter = new CommonRecycleViewAdapter<CommentInfo.CommentListEntity>(this, R.layout.item_news_detail_comment) {
            // Binds one comment row: the circular avatar, name, time, like count and text. The
            // server time is in seconds, so it is multiplied by 1000 before formatting (for
            // example "60" becomes 60000 ms).
            @Override
            public void convert(final ViewHolderHelper helper, final CommentInfo.CommentListEntity info) {
                ImageView ivHead = helper.getView(R.id.iv_head);
                ImageView ivLike = helper.getView(R.id.iv_like);
                ImageLoaderUtils.displayCircle(NewsDetailActivity.this, ivHead, info.getMember_icon());
                helper.setText(R.id.tv_name, info.getNc_memberName())
                        .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(info.getTime()) * 1000))
                        .setText(R.id.tv_like_num, info.getNc_dings())
                        .setText(R.id.tv_content, info.getNc_content());
                // A comment with replies shows a one-line preview of reply_info's first element,
                // which reply() keeps as the newest, plus the more-replies area with the server's
                // reply count.
                if (info.getReply_info().size() > 0) {
                    helper.setVisible(R.id.tv_reply_content, true);
                    helper.setVisible(R.id.ll_more, true);

                    // The preview reads "replier @ commenter：content". For replier "B", commenter
                    // "A" and content "hi", the text is "B @ A：hi": textstyle covers [0,1),
                    // textstyleblue covers [1,6), and the content keeps the view's own style.
                    String name = "" + info.getReply_info().get(0).getNc_memberName();
                    String name2 = " @ " + info.getNc_memberName() + "：";
                    String name3 = name + name2 + info.getReply_info().get(0).getNc_content();
                    SpannableString spannableString = new SpannableString(name3);
                    TextView tv = helper.getView(R.id.tv_reply_content);
                    spannableString.setSpan(new TextAppearanceSpan(NewsDetailActivity.this, R.style.textstyle), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置textview的样式
                    spannableString.setSpan(new TextAppearanceSpan(NewsDetailActivity.this, R.style.textstyleblue), name.length(), name.length() + name2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.setText(spannableString, TextView.BufferType.SPANNABLE);

                    helper.setText(R.id.tv_more_num, info.getReply_count());

                } else {
                    helper.setVisible(R.id.tv_reply_content, false);
                    helper.setVisible(R.id.ll_more, false);
                }

                // Only if_like 1 shows the red icon; any other value shows the plain one, and the
                // click handler below uses 0 versus anything else.
                if (info.getIf_like() == 1) {
                    ivLike.setImageResource(R.mipmap.icon_samllgood_red);
                } else {
                    ivLike.setImageResource(R.mipmap.icon_samllgood);

                }

                // In grey mode the row's like icon is made INVISIBLE, so it still keeps its space
                // in the row layout.
                if (SplashAdHelper.isAppGrey()) {
                    ivLike.setVisibility(View.INVISIBLE);
                }

                // The token is read at click time, so a login made after binding takes effect
                // immediately. helper.getPosition() - 2 turns the list position into the adapter
                // index, the same offset the item click uses.
                helper.setOnClickListener(R.id.rl_like, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String toke = (String) (SPUtils.get(NewsDetailActivity.this, "token", ""));
                        if (!TextUtils.isEmpty(toke)) {
                            if (info.getIf_like() == 0) {
                                commentLike(helper.getPosition() - 2, info.getNc_id());
                            } else {
                                cancleCommentLike(helper.getPosition() - 2, info.getNc_id());
                            }
                        } else {
                            LoginActivity.startAction(NewsDetailActivity.this);
                        }
                    }
                });

                // Opens the full reply thread for this comment, identified by the article id and
                // the comment's nc_id.
                helper.setOnClickListener(R.id.ll_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NewsReplyActivity.startAction(NewsDetailActivity.this, newId, info.getNc_id());
                    }
                });

            }

        }).setOnItemClickListener(new OnItemClickListener() {
            // Tapping a comment row opens the reply dialog for it. The list positions are offset
            // by 2 from adapter indexes, so the first comment at list position 2 maps to
            // commonAdapter.get(0).
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                showReplyPop(position - 2, commonAdapter.get(position - 2).getNc_id(), commonAdapter.get(position - 2).getNc_memberName(), commonAdapter.get(position - 2).getNc_memberId());

            }

            // Returning true consumes the long press, so nothing else reacts to it.
            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {

                return true;
            }
        });

        // This activity is the load-more listener. The adapter starts out with the empty
        // commentList, and returnData fills it later.
        rvContent.setLoadMoreEnabled(true);
        rvContent.setOnLoadMoreListener(this);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(commonAdapter);
        commonAdapter.replaceAll(commentList);

        // In grey mode the bottom-bar like button is removed from layout (GONE), unlike the
        // per-row icons, which only become invisible.
        if (SplashAdHelper.isAppGrey()) {
            ivLike.setVisibility(View.GONE);
        }

    }

    /**
     * Live item: the cover height is 9/16 of the screen width minus 44dp. For a 1080 px screen
     * where dip2px(44) gives 132, the height is 948*9/16 = 533 px after integer division.
     */
    private void setLiveValues(View itemView, final LikeListInfo.LikeEntity info) {
        ImageView ivCover = (ImageView) itemView.findViewById(R.id.videoplayer);
        int allWidth = DensityUtil.getScreenMetrics(this).x - DensityUtil.dip2px(this, 44);
        ivCover.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, allWidth * 9 / 16));

        // Only the first thumb is used, and only when one exists; otherwise the cover keeps
        // whatever the inflated layout shows.
        if (info.getThumbs().size() > 0) {
            ImageLoaderUtils.displayCorner(this, ivCover, info.getThumbs().get(0), R.drawable.defaultcorner16_9);
        }

        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        TextView tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        TextView tvState = (TextView) itemView.findViewById(R.id.tv_state);
        tvTitle.setText(info.getTitle());
        // An empty view count is shown as "0".
        tvNum.setText(TextUtils.isEmpty(info.getViews()) ? "0" : info.getViews());
        tvTime.setText(TimeUtil.getfriendlyTime(Long.valueOf(info.getTime()) * 1000));
        tvState.setText(info.getLive_type());

        itemView.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveDetailActivity.startAction(NewsDetailActivity.this, info.getId());
            }
        });
    }

    /**
     * Three equal tiles share the screen width minus 58dp, each with a 4:3 box. For 1080 px with
     * dip2px(58) = 174, each tile is 906/3 = 302 px wide and 302*3/4 = 226 px tall.
     */
    private void setMultpicValues(View itemView, final LikeListInfo.LikeEntity info) {
        ImageView ivLeft = (ImageView) itemView.findViewById(R.id.iv_photoLeft);
        ImageView ivCenter = (ImageView) itemView.findViewById(R.id.iv_photoCenter);
        ImageView ivRight = (ImageView) itemView.findViewById(R.id.iv_photoRight);
        int allWidth = DensityUtil.getScreenMetrics(this).x - DensityUtil.dip2px(this, 58);
        RelativeLayout.LayoutParams paramsLeft = new RelativeLayout.LayoutParams(allWidth / 3, (allWidth / 3) * 3 / 4);
        paramsLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams paramsCenter = new RelativeLayout.LayoutParams(allWidth / 3, (allWidth / 3) * 3 / 4);
        paramsCenter.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams paramsRight = new RelativeLayout.LayoutParams(allWidth / 3, (allWidth / 3) * 3 / 4);
        paramsRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivLeft.setLayoutParams(paramsLeft);
        ivCenter.setLayoutParams(paramsCenter);
        ivRight.setLayoutParams(paramsRight);


        // All three images load only when at least three thumbs exist; with fewer, none of the
        // tiles are loaded.
        if (info.getThumbs().size() >= 3) {
            ImageLoaderUtils.displayCorner(this, ivLeft, info.getThumbs().get(0), R.drawable.defaultcorner4_3);
            ImageLoaderUtils.displayCorner(this, ivCenter, info.getThumbs().get(1), R.drawable.defaultcorner4_3);
            ImageLoaderUtils.displayCorner(this, ivRight, info.getThumbs().get(2), R.drawable.defaultcorner4_3);
        }
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_tittle);
        TextView tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvTitle.setText(info.getTitle());
        tvNum.setText(TextUtils.isEmpty(info.getViews()) ? "0" : info.getViews());
        tvTime.setText(TimeUtil.getfriendlyTime(Long.valueOf(info.getTime()) * 1000));

        setLable(itemView, info.getTags());
        TextView tvLableSpecial = (TextView) itemView.findViewById(R.id.tv_lable_special);
        // Items flagged "是" in is_special show the special label in place of the time.
        if (info.getIs_special().equals("是")) {
            tvLableSpecial.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.GONE);
        } else {
            tvLableSpecial.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
        }

        // Click priority: a non-empty link opens WebActivity. Otherwise a special item opens
        // SpecialActivity, but only if it has a thumb, so a special item without thumbs does
        // nothing. Any other item opens a new NewsDetailActivity for its id.
        itemView.findViewById(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(info.getLink())) {
                    Intent intent = new Intent(NewsDetailActivity.this, WebActivity.class);
                    intent.putExtra("url", info.getLink());
                    intent.putExtra("title", info.getTitle());
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else if (info.getIs_special().equals("是")) {
                    if (info.getThumbs().size() > 0) {
                        SpecialActivity.startAction(NewsDetailActivity.this, info.getSpecial_id(), info.getTitle(), info.getThumbs().get(0), info.getShareurl(), info.getId());
                    }
                } else {
                    NewsDetailActivity.startAction(NewsDetailActivity.this, info.getId());

                }
            }
        });

    }


    /**
     * Rebuilds the recommended items from scratch and chains getCommentList, so the comments are
     * first requested only after this list arrives. An error or a null response leaves the
     * comments unrequested and just hides the loading tip.
     */
    private void getLikeList() {
        Api.getInstance(this).getLikeList(new Subscriber<LikeListInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.loge("猜你喜欢" + e.toString());
                stopLoading(loadedTip);
            }

            @Override
            public void onNext(LikeListInfo info) {
                if (info != null) {
                    getCommentList();
                    llLike.removeAllViews();
                    setLikeList(info.getComment_list());
                }
            }
        }, newId);

    }

    /**
     * Same request as getLikeList, but it only rebuilds the recommended items and never touches
     * comments; the header's refresh button uses it.
     */
    private void getRefreshLikeList() {
        Api.getInstance(this).getLikeList(new Subscriber<LikeListInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.loge("猜你喜欢" + e.toString());
                stopLoading(loadedTip);
            }

            @Override
            public void onNext(LikeListInfo info) {
                if (info != null) {
                    llLike.removeAllViews();
                    setLikeList(info.getComment_list());
                }
            }
        }, newId);

    }

    /**
     * Single-image item. The tag labels, the special flag and the click rules are the same as in
     * setMultpicValues.
     */
    private void setNormalValues(View itemView, final LikeListInfo.LikeEntity info) {

        ImageView ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
        if (info.getThumbs().size() > 0) {
            ImageLoaderUtils.displayCorner(this, ivPhoto, info.getThumbs().get(0), R.drawable.defaultcorner4_3);
        }

        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_tittle);
        TextView tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvTitle.setText(info.getTitle());
        tvNum.setText(TextUtils.isEmpty(info.getViews()) ? "0" : info.getViews());
        tvTime.setText(TimeUtil.getfriendlyTime(Long.valueOf(info.getTime()) * 1000));
        setLable(itemView, info.getTags());
        TextView tvLableSpecial = (TextView) itemView.findViewById(R.id.tv_lable_special);
        if (info.getIs_special().equals("是")) {
            tvLableSpecial.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.GONE);
        } else {
            tvLableSpecial.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
        }

        itemView.findViewById(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(info.getLink())) {
                    Intent intent = new Intent(NewsDetailActivity.this, WebActivity.class);
                    intent.putExtra("url", info.getLink());
                    intent.putExtra("title", info.getTitle());
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else if (info.getIs_special().equals("是")) {
                    if (info.getThumbs().size() > 0) {
                        SpecialActivity.startAction(NewsDetailActivity.this, info.getSpecial_id(), info.getTitle(), info.getThumbs().get(0), info.getShareurl(), info.getId());
                    }
                } else {
                    NewsDetailActivity.startAction(NewsDetailActivity.this, info.getId());

                }
            }
        });

    }

    /**
     * Large-image item: the height is half of the screen width minus 44dp, so 948 px gives 474 px.
     */
    private void setBigpicValues(View itemView, final LikeListInfo.LikeEntity info) {
        ImageView ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);

        int allWidth = DensityUtil.getScreenMetrics(this).x - DensityUtil.dip2px(this, 44);
        ivPhoto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, allWidth / 2));

        if (info.getThumbs().size() > 0) {
            ImageLoaderUtils.displayCorner(this, ivPhoto, info.getThumbs().get(0), R.drawable.defaultcorner1_2);
        }
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_tittle);
        TextView tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvTitle.setText(info.getTitle());
        tvNum.setText(TextUtils.isEmpty(info.getViews()) ? "0" : info.getViews());
        tvTime.setText(TimeUtil.getfriendlyTime(Long.valueOf(info.getTime()) * 1000));

        setLable(itemView, info.getTags());
        TextView tvLablePic = (TextView) itemView.findViewById(R.id.tv_lable_pic);
        TextView tvLableSpecial = (TextView) itemView.findViewById(R.id.tv_lable_special);

        // The "图集" label shows only for non-special items, because a special item shows its own
        // label and hides the time instead.
        if (info.getIs_special().equals("是")) {
            tvLableSpecial.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.GONE);
        } else {
            tvLableSpecial.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
            if (info.getType().equals("图集")) {
                tvLablePic.setVisibility(View.VISIBLE);
            } else {
                tvLablePic.setVisibility(View.GONE);
            }
        }
        itemView.findViewById(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(info.getLink())) {
                    Intent intent = new Intent(NewsDetailActivity.this, WebActivity.class);
                    intent.putExtra("url", info.getLink());
                    intent.putExtra("title", info.getTitle());
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else if (info.getIs_special().equals("是")) {
                    if (info.getThumbs().size() > 0) {
                        SpecialActivity.startAction(NewsDetailActivity.this, info.getSpecial_id(), info.getTitle(), info.getThumbs().get(0), info.getShareurl(), info.getId());
                    }
                } else {
                    // Non-special "图集" items open NewsPhotoDetailActivity; every other non-special
                    // type opens another NewsDetailActivity.
                    if (info.getType().equals("图集")) {
                        NewsPhotoDetailActivity.startAction(NewsDetailActivity.this, info.getId());
                    } else {
                        NewsDetailActivity.startAction(NewsDetailActivity.this, info.getId());
                    }
                }
            }
        });
    }

    /**
     * Audio item: ItemLikeAudioView renders the entry itself, and a tap opens AudioContentActivity
     * with its id, title and two zero arguments.
     */
    private void setAudioValues(View view, final LikeListInfo.LikeEntity info) {
        ItemLikeAudioView itemView = (ItemLikeAudioView) view.findViewById(R.id.itemView);
        itemView.setEntity(info);
        view.findViewById(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioContentActivity.startAction(NewsDetailActivity.this, info.getId(), 0, 0, info.getTitle());
            }
        });

    }

    /**
     * Video item: the cover uses the same 16:9 sizing as the live item, and a tap opens
     * VideoDetailActivity by id.
     */
    private void setVideoItemValues(View itemView, final LikeListInfo.LikeEntity info) {

        TextView tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvTitle.setText(info.getTitle());
        tvNum.setText(TextUtils.isEmpty(info.getViews()) ? "0" : info.getViews());
        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvTime.setText(TimeUtil.getfriendlyTime(Long.valueOf(info.getTime()) * 1000));

        setLable(itemView, info.getTags());
        ImageView ivCover = (ImageView) itemView.findViewById(R.id.videoplayer);
        int allWidth = DensityUtil.getScreenMetrics(this).x - DensityUtil.dip2px(this, 44);
        ivCover.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, allWidth * 9 / 16));

        if (info.getThumbs().size() > 0) {
            ImageLoaderUtils.displayCorner(this, ivCover, info.getThumbs().get(0), R.drawable.defaultcorner16_9);
        }

        itemView.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoDetailActivity.startAction(NewsDetailActivity.this, info.getId());
            }
        });
    }

    /**
     * Rebuilds the tag row. A "广告" tag gets a grey frame with white text and every other tag a red
     * frame with red text. Both are 22dp wide, use 9sp text and have a 6dp left margin.
     */
    private void setLable(View itemView, List<NewsInfo.TagInfo> list) {
        LinearLayout llLable = (LinearLayout) itemView.findViewById(R.id.ll_lable);
        llLable.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTag().equals("广告")) {
                TextView lable = new TextView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 22), LinearLayout.LayoutParams.WRAP_CONTENT);
                lable.setText(list.get(i).getTag());
                lable.setTextSize(9);
                lable.setGravity(Gravity.CENTER);
                lable.setBackgroundResource(R.drawable.shape_gray_frame);
                lable.setTextColor(getResources().getColor(R.color.bg_white));
                layoutParams.setMargins(DensityUtil.dip2px(this, 6), 0, 0, 0);
                lable.setLayoutParams(layoutParams);
                llLable.addView(lable);
            } else {
                TextView lable = new TextView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 22), LinearLayout.LayoutParams.WRAP_CONTENT);
                lable.setText(list.get(i).getTag());
                lable.setTextSize(9);
                lable.setGravity(Gravity.CENTER);
                lable.setBackgroundResource(R.drawable.shape_red_frame);
                lable.setTextColor(getResources().getColor(R.color.text_red));
                layoutParams.setMargins(DensityUtil.dip2px(this, 6), 0, 0, 0);
                lable.setLayoutParams(layoutParams);
                llLable.addView(lable);
            }

        }
    }

    /**
     * Picks a layout and binder from each entry's type string. Unknown types fall back to the
     * single-image layout. It only appends to llLike, so callers must clear llLike first, as both
     * like-list callbacks do.
     */
    private void setLikeList(List<LikeListInfo.LikeEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType().equals("单小图")) {
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_news_normals, null);
                setNormalValues(itemView, list.get(i));
                llLike.addView(itemView);
            } else if (list.get(i).getType().equals("多图")) {
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_news_multipics, null);
                setMultpicValues(itemView, list.get(i));
                llLike.addView(itemView);
            } else if (list.get(i).getType().equals("图集") || list.get(i).getType().equals("单大图")) {
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_news_bigpics, null);
                setBigpicValues(itemView, list.get(i));
                llLike.addView(itemView);
            } else if (list.get(i).getType().equals("音频")) {
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_news_like_audio, null);
                setAudioValues(itemView, list.get(i));
                llLike.addView(itemView);
            } else if (list.get(i).getType().equals("视频")) {
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_news_videos, null);
                setVideoItemValues(itemView, list.get(i));
                llLike.addView(itemView);
            } else if (list.get(i).getType().equals("直播")) {
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_news_lives, null);
                setLiveValues(itemView, list.get(i));
                llLike.addView(itemView);
            } else {
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_news_normals, null);
                setNormalValues(itemView, list.get(i));
                llLike.addView(itemView);
            }
        }
    }

    /**
     * The token may be empty, and the request is still sent. It asks for page startPage of the
     * "article" comments; whether the result replaces or appends depends on the adapter's refresh
     * flag at the moment returnData runs.
     */
    private void getCommentList() {

        String toke = (String) (SPUtils.get(NewsDetailActivity.this, "token", ""));
        Api.getInstance(this).getCommentList(new Subscriber<CommentInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.loge("文章评论列表" + e.toString());
                stopLoading(loadedTip);
                // On error the footer is hidden rather than set to THE_END, so a later scroll can
                // trigger onLoadMore again.
                rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }

            @Override
            public void onNext(CommentInfo result) {
                stopLoading(loadedTip);
                if (result != null) {
                    returnData(result);
                }
            }
        }, toke, newId, startPage, "article");
    }

    /**
     * A null comment_list leaves both the page counter and the list unchanged. In refresh mode the
     * page replaces the adapter contents, and an empty page simply clears them.
     */
    private void returnData(CommentInfo result) {
        if (result.getComment_list() != null) {
            startPage++;
            if (commonAdapter.getPageBean().isRefresh()) {
                rvContent.setRefreshing(false);
                commonAdapter.replaceAll(result.getComment_list());
            } else {
                if (result.getComment_list().size() > 0) {
                    rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    // removeAll drops entries already in the adapter (by CommentListEntity.equals)
                    // before appending, so overlapping pages do not show a comment twice.
                    result.getComment_list().removeAll(commonAdapter.getAll());
                    commonAdapter.addAll(result.getComment_list());
                } else {
                    // An empty page in load-more mode marks the end, yet startPage has still
                    // advanced above.
                    rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }
    }

    /**
     * The reload listener does nothing while offline, so the error tip stays until a retry made
     * with a connection.
     */
    public void showErrorTip() {
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    if (NetWorkUtils.isNetConnected(NewsDetailActivity.this)) {
                        showLoading(loadedTip);
                        getNewsDetail();
                    }
                }
            });
        }
    }


    /**
     * A null detail is ignored and leaves the loading tip showing; an error replaces it with the
     * reloadable error tip.
     */
    private void getNewsDetail() {
        String toke = (String) (SPUtils.get(this, "token", ""));
        Api.getInstance(this).getNewsDetail(new Subscriber<NewsDetailInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                LogUtils.loge("详情1" + e.toString());
                showErrorTip();
            }

            @Override
            public void onNext(NewsDetailInfo info) {
                if (info != null) {
                    setInfo(info);
                }
            }
        }, toke, newId);
    }

    private void setInfo(NewsDetailInfo result) {
        // With a connection, getLikeList waits for the page to finish (see onPageFinished);
        // without one, the WebView load is skipped and the like list is requested directly.
        if (NetWorkUtils.isNetConnected(this)) {
            pageLoadPending = true;
            webView.loadUrl(result.getNews_url());
        } else {
            getLikeList();
        }
        if (result.getNews_info().getThumbs().size() > 0) {
            image = new UMImage(this, result.getNews_info().getThumbs().get(0));//网络图片
        }
        product_name = result.getNews_info().getTitle();//标题
        desc = result.getNews_info().getTitle();
        contentUrl = result.getNews_url();
        if (!TextUtils.isEmpty(result.getNews_info().getShareurl())) {
            share_url = result.getNews_info().getShareurl();
        }

        if (result.getIf_like() == 1) {
            isLike = true;
            ivLike.setImageResource(R.mipmap.icon_likes_click);
        } else {
            isLike = false;
            ivLike.setImageResource(R.mipmap.icon_like);
        }

        if (result.getIf_collect() == 1) {
            isCollect = true;
            ivCollect.setImageResource(R.mipmap.icon_save_click);
        } else {
            isCollect = false;
            ivCollect.setImageResource(R.mipmap.icon_save);
        }

        // A count of "0" shows an empty label instead of a zero, which matches the rule
        // cancleNewsLike uses when the count drops back to 0.
        if (result.getComm_count().equals("0")) {
            tvCommentNum.setText("");
        } else {
            tvCommentNum.setText(result.getComm_count());
        }

        // The counts come as strings and are parsed here so the like and comment handlers can
        // change them locally.
        commentCount = Integer.valueOf(result.getComm_count());

        if (result.getLike_count().equals("0")) {
            tvLikeNum.setText("");
        } else {
            tvLikeNum.setText(result.getLike_count());
        }

        likeCount = Integer.valueOf(result.getLike_count());

        // Records entry to the article. MyUtils.leave records the exit from the back button and
        // onBackPressed.
        MyUtils.comeIn(newId, contentUrl);

    }

    /**
     * Builds the list header: the WebView, the recommended-items container, quick share buttons
     * and a refresh button. It then adds the header to rvContent, so the comments start after it.
     */
    private void initHeadView() {
        View headView = getLayoutInflater().inflate(R.layout.view_news_detail_head_view, null);
        webView = (WebView) headView.findViewById(R.id.webView);
        llLike = (LinearLayout) headView.findViewById(R.id.ll_like);
        // Each quick share button builds a UMWeb from the share fields current at click time, so
        // sharing before setInfo has run sends empty text and a "" url.
        headView.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_media = SHARE_MEDIA.WEIXIN;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media).setCallback(umShareListener).share();
            }
        });
        headView.findViewById(R.id.ll_wxcircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media).setCallback(umShareListener).share();
            }
        });
        headView.findViewById(R.id.ll_wb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_media = SHARE_MEDIA.SINA;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media).setCallback(umShareListener).share();
            }
        });
        headView.findViewById(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSharePop();
            }
        });
        settings = webView.getSettings();
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        webView.setInitialScale(0);
        settings.setBuiltInZoomControls(true);
        // Network images stay blocked until onPageFinished unblocks them, so the text can render
        // before the images download.
        settings.setBlockNetworkImage(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.requestFocus();
        // Page scripts reach getHtmlObject's methods as window "app"; every one of them checks
        // isContentPage before acting.
        webView.addJavascriptInterface(getHtmlObject(), "app");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto:, geo: and tel: links are handed to other apps, and a missing handler is
                // only logged. Every other url loads in this WebView, and returning true marks the
                // url as handled here.
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // pageUrl is recorded before anything else so bridge calls made by the new page
                // see its host.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
                LogUtils.loge("开始加载");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.loge("结束加载");
                // Unblocks images once a page finishes; loadsImagesAutomatically is switched on
                // only if something had turned it off.
                settings.setBlockNetworkImage(false);
                if (!settings.getLoadsImagesAutomatically()) {
                    settings.setLoadsImagesAutomatically(true);
                }
                // Runs only for the first page finish after setInfo starts the article load, so
                // navigations inside the WebView do not fetch further comment pages.
                if (pageLoadPending) {
                    pageLoadPending = false;
                    getLikeList();
                }
                super.onPageFinished(view, url);
            }
        });

        // Maps the stored "textsize" preference to WebView sizes, defaulting to "mid". A value
        // outside the four known ones leaves the WebView's default size.
        String textSize = (String) (SPUtils.get(NewsDetailActivity.this, "textsize", "mid"));
        if (textSize.equals("small")) {
            settings.setTextSize(WebSettings.TextSize.SMALLER);
        } else if (textSize.equals("mid")) {
            settings.setTextSize(WebSettings.TextSize.NORMAL);
        } else if (textSize.equals("big")) {
            settings.setTextSize(WebSettings.TextSize.LARGER);
        } else if (textSize.equals("large")) {
            settings.setTextSize(WebSettings.TextSize.LARGEST);
        }

        headView.findViewById(R.id.iv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRefreshLikeList();
            }
        });
        rvContent.addHeaderView(headView);
    }

    /**
     * True only when both urls exist and their hosts match case-insensitively: "News.Host" and
     * "news.host" match, while an unset contentUrl, a host-less url or any other host gives false.
     */
    private boolean isContentPage() {
        String current = pageUrl;
        String content = contentUrl;
        if (current == null || content == null) {
            return false;
        }
        String pageHost = Uri.parse(current).getHost();
        String contentHost = Uri.parse(content).getHost();
        return pageHost != null && contentHost != null && pageHost.equalsIgnoreCase(contentHost);
    }

    /**
     * Methods called from page script on the WebView's bridge thread. They start activities
     * directly, except the map call, which is posted to the main thread.
     */
    private Object getHtmlObject() {
        Object insertObj = new Object() {

            @JavascriptInterface
            public void loadUrl(String url) {
                if (!isContentPage()) {
                    return;
                }
                Log.e("url", url);
                // Suffix matching is case-sensitive: ".mp4" opens the in-app player, the listed
                // document and archive suffixes go to any app that can view them, and anything
                // else, including ".PDF", opens in WebActivity.
                if (url.endsWith(".mp4")) {
                    Intent intent = new Intent(NewsDetailActivity.this, VideoPlayActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else if (url.endsWith(".xlsx") || url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".ppt") || url.endsWith(".pptx") || url.endsWith(".pdf") || url.endsWith(".xls") || url.endsWith(".rar") || url.endsWith(".zip") || url.endsWith(".swf") || url.endsWith(".txt")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NewsDetailActivity.this, WebActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "");
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                }
            }

            @JavascriptInterface
            public void jsCallBack(String json) {
                if (!isContentPage()) {
                    return;
                }
                LogUtils.loge("image=" + json);
                try {
                    // The JSON carries the image url list and the tapped index for the pager. Any
                    // parse or launch exception is swallowed, so bad input does nothing.
                    JsInfo info = GsonUtils.parseJSON(json, JsInfo.class);
                    BigImagePagerActivity.startImagePagerActivity(NewsDetailActivity.this, info.getImg_url(), info.getThis_ck());
                } catch (Exception e) {
                }
            }

            @JavascriptInterface
            public void AppChooseMap(String json) {
                if (!isContentPage()) {
                    return;
                }

                LogUtils.loge("map=" + json);
                // The destination is stored in DNAME before posting, because the chooser dialog
                // reads it later in its callback.
                DNAME = json;
                // The map choice may show a dialog, which needs the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openLocalMap();
                    }
                });
            }
        };
        return insertObj;
    }


    /**
     * When both map apps are installed the user chooses; when only one is, it opens directly; with
     * neither, a web map page opens in WebActivity with DNAME appended unencoded to its query.
     */
    private void openLocalMap() {
        //调用高德，百度地图方法

        if (OpenLocalMapUtil.isBaiduMapInstalled() && OpenLocalMapUtil.isGdMapInstalled()) {
            chooseOpenMap();
        } else if (OpenLocalMapUtil.isBaiduMapInstalled()) {
            openBaiduMap(DNAME);
        } else if (OpenLocalMapUtil.isGdMapInstalled()) {
            openGaoDeMap(DNAME);
        } else {
            Intent intent = new Intent(NewsDetailActivity.this, WebActivity.class);
            intent.putExtra("url", "https://maps.example/wxweb/index.php?act=map&op=index&addr=" + DNAME + "&type=app");
            intent.putExtra("title", "地图");
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
        }
    }

    private void chooseOpenMap() {
        // The sheet ids 0 and 1 come back as which, and they select the two openers in the order
        // they are listed.
        new BottomSheet.Builder(NewsDetailActivity.this, R.style.BottomSheet_Dialog).title("请选择").sheet(0, "百度地图").sheet(1, "高德地图")
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            openBaiduMap(DNAME);
                        } else if (which == 1) {
                            openGaoDeMap(DNAME);
                        }
                    }
                }).build().show();
    }

    /**
     * Builds a direction-mode intent with DNAME as the destination and driving mode. A failed
     * start, such as no handler, is caught and leaves isOpened false.
     */
    private void openBaiduMap(String dname) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri
                    .parse("baidumap://map/direction?destination=" + dname + "&mode=driving"));
            startActivity(intent);
            isOpened = true;
        } catch (Exception e) {
            isOpened = false;
            e.printStackTrace();
        }
    }

    /**
     * OpenLocalMapUtil builds the uri from the app name and destination, with the other fields
     * blank. The intent is restricted to the map app's package, so it cannot resolve to any other
     * app.
     */
    private void openGaoDeMap(String dname) {
        String url = "";
        try {
            url = OpenLocalMapUtil.getGdMapUri(APP_NAME, "", "",
                    "", "", "",
                    dname);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setPackage("com.autonavi.minimap");
            intent.setData(Uri.parse(url));
            startActivity(intent);
            isOpened = true;
        } catch (Exception e) {
            isOpened = false;
            e.printStackTrace();
        }
    }

    /**
     * Shared click handler for the bound bottom-bar and title views. The token is read on every
     * click, so collect and like send non-logged-in users to LoginActivity instead of calling the
     * server.
     */
    public void onClick(View view) {
        String toke = (String) (SPUtils.get(NewsDetailActivity.this, "token", ""));
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                // Records leaving the article. If MainActivity is not in the task, it is started
                // first so that finishing this screen does not leave the app empty; unlike
                // onBackPressed, a playing video is not checked.
                MyUtils.leave(newId, contentUrl);
                if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
                    MainActivity.startAction(NewsDetailActivity.this);
                }
                finish();
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
                break;
            case R.id.iv_collect:
                if (!TextUtils.isEmpty(toke)) {
                    if (isCollect) {
                        cancleCollect();
                    } else {
                        collect();
                    }
                } else {
                    LoginActivity.startAction(NewsDetailActivity.this);
                }

                break;
            // The comment icon and the reply bar open the same new-comment dialog.
            case R.id.iv_comment:
                showCriticalAddPop();
                break;
            case R.id.iv_like:
                if (!TextUtils.isEmpty(toke)) {
                    if (isLike) {
                        cancleNewsLike();
                    } else {
                        newsLike();
                    }
                } else {
                    LoginActivity.startAction(NewsDetailActivity.this);
                }
                break;
            case R.id.iv_share:
                showSharePop();
                break;
            case R.id.rl_reply:
                showCriticalAddPop();
                break;
        }
    }

    /**
     * A fresh full-screen popup is created on each call and kept in popWnd so the button handlers
     * can dismiss it. Tapping the blank area or choosing a platform dismisses it.
     */
    private void showSharePop() {
        popWnd = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_share, null);

        view.findViewById(R.id.view_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWnd.dismiss();
            }
        });
        view.findViewById(R.id.iv_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWnd.dismiss();
                share_media = SHARE_MEDIA.WEIXIN;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media).setCallback(umShareListener).share();
            }
        });

        view.findViewById(R.id.iv_wxcircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWnd.dismiss();
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media).setCallback(umShareListener).share();
            }
        });

        view.findViewById(R.id.iv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWnd.dismiss();
                share_media = SHARE_MEDIA.QQ;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media).setCallback(umShareListener).share();
            }
        });

        view.findViewById(R.id.iv_qqzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWnd.dismiss();
                share_media = SHARE_MEDIA.QZONE;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media).setCallback(umShareListener).share();
            }
        });

        view.findViewById(R.id.iv_wb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWnd.dismiss();
                share_media = SHARE_MEDIA.SINA;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media).setCallback(umShareListener).share();
            }
        });

        // Copying the link leaves the popup open, and the toast is shown even when no clipboard
        // service is returned.
        view.findViewById(R.id.iv_clone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clip != null) {
                    clip.setText(share_url);
                }
                ToastUtil.getInstance().showToast(NewsDetailActivity.this, " 链接复制成功");
            }
        });


        popWnd.setFocusable(true);
        popWnd.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popWnd.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popWnd.setContentView(view);
        // PopupWindow needs a background drawable for outside touches and back presses to dismiss
        // it on older Android versions.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.showAtLocation(findViewById(R.id.activity_live_theme), Gravity.BOTTOM, 0, 0);
    }

    /**
     * When MyUtils.isLogin reports no login, no dialog opens at all. The send button still checks
     * the token again, since it is pressed later.
     */
    private void showCriticalAddPop() {
        boolean islogin = MyUtils.isLogin(this);
        if (!islogin) {
            return;
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.popwin_critical_add, null);
        dialog = new Dialog(this, R.style.Dialogs);
        dialog.setContentView(inflate);
        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //设置dialog在屏幕底部
        WindowManager.LayoutParams params = window.getAttributes();
        // A y offset equal to the display height pushes the dialog to the bottom of the screen.
        params.x = 0;
        params.y = getWindowManager().getDefaultDisplay().getHeight();
        dialog.onWindowAttributesChanged(params);
        // ADJUST_RESIZE shrinks the dialog window when the keyboard opens, so the input field
        // stays visible above it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        final EditText etSearch = (EditText) inflate.findViewById(R.id.et_search);
        inflate.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String toke = (String) (SPUtils.get(NewsDetailActivity.this, "token", ""));
                if (!TextUtils.isEmpty(toke)) {
                    String criticalContent = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(criticalContent)) {
                        comment(criticalContent);
                    } else {
                        ToastUtil.getInstance().showToast(NewsDetailActivity.this, "评论内容不能为空");
                    }

                } else {
                    LoginActivity.startAction(NewsDetailActivity.this);
                }

            }
        });
        dialog.show();
    }


    /**
     * On success, clears the collected state and posts "COLLECT_SUCCESS"; collect posts the same
     * event, so listeners refresh their collections in both cases.
     */
    private void cancleCollect() {
        String toke = (String) (SPUtils.get(NewsDetailActivity.this, "token", ""));
        Api.getInstance(this).cancleCollect(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsDetailActivity.this, "取消收藏失败");

            }

            @Override
            public void onNext(Object result) {
                if (result != null) {
                    isCollect = false;
                    ivCollect.setImageResource(R.mipmap.icon_save);
                    ToastUtil.getInstance().showToast(NewsDetailActivity.this, "取消收藏 ");
                    RxBus.getInstance().post("COLLECT_SUCCESS", new Event("COLLECT_SUCCESS"));
                }
            }
        }, toke, newId, "article");
    }


    private void collect() {
        String toke = (String) (SPUtils.get(NewsDetailActivity.this, "token", ""));
        Api.getInstance(this).collect(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsDetailActivity.this, "收藏失败");

            }

            @Override
            public void onNext(Object result) {
                if (result != null) {
                    isCollect = true;

                    ivCollect.setImageResource(R.mipmap.icon_save_click);
                    ToastUtil.getInstance().showToast(NewsDetailActivity.this, "收藏成功 ");
                    RxBus.getInstance().post("COLLECT_SUCCESS", new Event("COLLECT_SUCCESS"));
                }
            }
        }, toke, newId, "article", "0");
    }

    /**
     * Likes the article using the action string "顶". On success the counter rises by one and
     * MyUtils.praise records the like; failure only shows a toast and leaves isLike unchanged.
     */
    private void newsLike() {
        String toke = (String) (SPUtils.get(NewsDetailActivity.this, "token", ""));
        Api.getInstance(this).newsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsDetailActivity.this, "点赞失败");

            }

            @Override
            public void onNext(Object result) {
                if (result != null) {
                    isLike = true;
                    ivLike.setImageResource(R.mipmap.icon_likes_click);
                    likeCount = likeCount + 1;
                    tvLikeNum.setText(likeCount + "");
                    ToastUtil.getInstance().showToast(NewsDetailActivity.this, "点赞成功 ");
                    MyUtils.praise(newId, contentUrl);
                }
            }
        }, toke, newId, "article", "顶");
    }

    /**
     * Uses the same action string as newsLike. A count that drops to 0 is shown as empty text,
     * matching setInfo's display of "0".
     */
    private void cancleNewsLike() {
        String toke = (String) (SPUtils.get(NewsDetailActivity.this, "token", ""));
        Api.getInstance(this).cancleNewsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsDetailActivity.this, "点赞失败");

            }

            @Override
            public void onNext(Object result) {
                if (result != null) {
                    isLike = false;
                    ivLike.setImageResource(R.mipmap.icon_like);

                    likeCount = likeCount - 1;
                    if (likeCount == 0) {
                        tvLikeNum.setText("");
                    } else {
                        tvLikeNum.setText(likeCount + "");
                    }

                    ToastUtil.getInstance().showToast(NewsDetailActivity.this, "取消点赞 ");
                }
            }
        }, toke, newId, "article", "顶");

    }

    /**
     * Reuses the article-like endpoint with the comment's nc_id and the type "comment". On success
     * the stored dings string is parsed and raised by one ("5" becomes "6") and if_like is set to
     * 1, so the next tap on this row cancels the like.
     */
    private void commentLike(final int position, String nc_id) {
        String toke = (String) (SPUtils.get(NewsDetailActivity.this, "token", ""));
        Api.getInstance(this).newsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsDetailActivity.this, "点赞失败");

            }

            @Override
            public void onNext(Object result) {
                if (result != null) {
                    int like = Integer.valueOf(commonAdapter.get(position).getNc_dings()) + 1;
                    commonAdapter.get(position).setNc_dings(like + "");
                    commonAdapter.get(position).setIf_like(1);
                    commonAdapter.notifyDataSetChanged();
                    RxBus.getInstance().post("INFO_CHANGE", new Event("INFO_CHANGE"));

                    ToastUtil.getInstance().showToast(NewsDetailActivity.this, "点赞成功 ");

                }
            }
        }, toke, nc_id, "comment", "顶");
    }

    /**
     * The reverse of commentLike: "6" becomes "5" and if_like becomes 0. "INFO_CHANGE" is posted
     * here before the item is updated, whereas commentLike posts it after.
     */
    private void cancleCommentLike(final int position, String nc_id) {
        String toke = (String) (SPUtils.get(NewsDetailActivity.this, "token", ""));
        Api.getInstance(this).cancleNewsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsDetailActivity.this, "取消点赞失败");

            }

            @Override
            public void onNext(Object result) {
                if (result != null) {
                    int like = Integer.valueOf(commonAdapter.get(position).getNc_dings()) - 1;
                    RxBus.getInstance().post("INFO_CHANGE", new Event("INFO_CHANGE"));
                    commonAdapter.get(position).setNc_dings(like + "");
                    commonAdapter.get(position).setIf_like(0);
                    commonAdapter.notifyDataSetChanged();
                    ToastUtil.getInstance().showToast(NewsDetailActivity.this, "取消点赞 ");
                }
            }
        }, toke, nc_id, "comment", "顶");
    }

    /**
     * On success this closes the current dialog and puts the returned comment at adapter index 0
     * so it shows first. It also raises commentCount and records the comment text through
     * MyUtils.comment.
     */
    private void comment(final String criticalContent) {
        String toke = (String) (SPUtils.get(NewsDetailActivity.this, "token", ""));
        Api.getInstance(this).comment(new Subscriber<AddComemntInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsDetailActivity.this, "评论失败");

            }

            @Override
            public void onNext(AddComemntInfo result) {
                if (result != null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    commonAdapter.addAt(0, result.getComment_info());
                    commentCount = commentCount + 1;
                    tvCommentNum.setText(commentCount + "");
                    RxBus.getInstance().post("INFO_CHANGE", new Event("INFO_CHANGE"));

                    ToastUtil.getInstance().showToast(NewsDetailActivity.this, "评论成功 ");
                    MyUtils.comment(newId, contentUrl, criticalContent);
                }
            }
        }, toke, newId, criticalContent, "article");
    }

    /**
     * Sends the reply with the target commenter's member id and comment id. On success the
     * returned reply is put at the front of that comment's reply_info, which convert previews, and
     * reply_count is raised by one ("2" becomes "3").
     */
    private void reply(final int position, String nc_id, final String criticalContent, String nc_memberId) {
        String toke = (String) (SPUtils.get(NewsDetailActivity.this, "token", ""));
        Api.getInstance(this).reply(new Subscriber<AddReplyinfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsDetailActivity.this, "回复失败");

            }

            @Override
            public void onNext(AddReplyinfo result) {
                if (result != null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    List<CommentInfo.CommentListEntity.ReplyInfoEntity> reply_info = commonAdapter.get(position).getReply_info();
                    reply_info.add(0, result.getComment_info());
                    commonAdapter.get(position).setReply_info(reply_info);

                    int count = Integer.valueOf(commonAdapter.get(position).getReply_count()) + 1;
                    commonAdapter.get(position).setReply_count(String.valueOf(count));
                    commonAdapter.notifyDataSetChanged();

                    ToastUtil.getInstance().showToast(NewsDetailActivity.this, "回复成功 ");

                }
            }
        }, toke, newId, criticalContent, "article", nc_memberId, nc_id);
    }

    /**
     * Same bottom dialog as the comment one, with the hint " @ name". It replaces the shared
     * dialog field, so reply's success callback dismisses this dialog.
     */
    private void showReplyPop(final int position, final String nc_id, String nc_memberName, final String nc_memberId) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.popwin_critical_add, null);
        dialog = new Dialog(this, R.style.Dialogs);
        dialog.setContentView(inflate);
        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //设置dialog在屏幕底部
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = getWindowManager().getDefaultDisplay().getHeight();
        dialog.onWindowAttributesChanged(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        final EditText etSearch = (EditText) inflate.findViewById(R.id.et_search);
        etSearch.setHint(" @ " + nc_memberName);
        inflate.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String toke = (String) (SPUtils.get(NewsDetailActivity.this, "token", ""));
                if (!TextUtils.isEmpty(toke)) {
                    String criticalContent = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(criticalContent)) {
                        reply(position, nc_id, criticalContent, nc_memberId);
                    } else {
                        ToastUtil.getInstance().showToast(NewsDetailActivity.this, "回复内容不能为空");
                    }

                } else {
                    LoginActivity.startAction(NewsDetailActivity.this);
                }

            }
        });
        dialog.show();
    }

    /**
     * A successful share records the forward through MyUtils.forward and, only for logged-in
     * users, reports it to the server through shareSuccess.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.loge("分享成功");
            Toast.makeText(NewsDetailActivity.this, "分享成功", Toast.LENGTH_LONG).show();
            MyUtils.forward(newId, contentUrl);
            String toke = (String) (SPUtils.get(NewsDetailActivity.this, "token", ""));
            if (!TextUtils.isEmpty(toke)) {
                shareSuccess();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.loge("分享失败：" + t.toString());
            Toast.makeText(NewsDetailActivity.this, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.loge("分享取消");
            Toast.makeText(NewsDetailActivity.this, "分享取消了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * On success this broadcasts "SHARE_SUCCESS". On error it only hides LoadingDialogShow's
     * loading dialog, and the share is not retried.
     */
    private void shareSuccess() {
        String toke = (String) (SPUtils.get(NewsDetailActivity.this, "token", ""));
        Api.getInstance(this).share(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(Object result) {
                if (result != null) {
                    RxBus.getInstance().post("SHARE_SUCCESS", new Event("SHARE_SUCCESS"));
                }
            }
        }, toke, newId, "article");
    }

    @Override
    protected void onResume() {
        // WebView timers are paused and resumed for all WebViews in the process, so this pairs
        // with pauseTimers in onPause.
        webView.resumeTimers();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The comment or reply dialog is dismissed before the window goes away.
        if (dialog != null) {
            dialog.dismiss();
        }
        UMShareAPI.get(this).release();
        // The WebView is detached by clearing every child of its parent, then destroyed and
        // nulled, so later code must not use webView after this point.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.pauseTimers();
        // Stops any video still playing when the activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }


    @Override
    public void onBackPressed() {
        // The leave event is recorded before the video check, so a back press that only exits
        // fullscreen video also records a leave.
        MyUtils.leave(newId, contentUrl);
        if (JCVideoPlayer.backPress()) {
            return;
        }

        if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
            MainActivity.startAction(NewsDetailActivity.this);
        }
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the result forwarded to deliver its callbacks to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadMore(View view) {
        // Switches the adapter to append mode before fetching. A second call while the footer
        // already shows LOADING returns early, so only one page request runs at a time.
        commonAdapter.getPageBean().setRefresh(false);
        if (rvContent != null && rvContent.getLoadMoreFooterView() != null && rvContent.getLoadMoreFooterView() instanceof LoadMoreFooterView) {
            if (((LoadMoreFooterView) rvContent.getLoadMoreFooterView()).getStatus() == LoadMoreFooterView.Status.LOADING) {
                return;
            }
            rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getCommentList();
        }
    }

}
