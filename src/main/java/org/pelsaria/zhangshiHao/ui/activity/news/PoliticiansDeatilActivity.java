/*
 * Shows one politician's header (photo, post and intro text) above a paged list of related news,
 * and both come from a single API request keyed by the id extra. The overridden hooks give the
 * base refresh screen what it needs: init reads the extras and attaches the header, initAdapter
 * supplies the list adapter, initListener stops videos that scroll away, and loadDataForNet
 * fetches page startPage. The header is filled only from page 1, while the news from every page
 * goes to returnData. Embedded video playback is also stopped on pause and gets the first chance
 * to handle a back press.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.PolicianDeatail;
import org.pelsaria.zhangshiHao.ui.adapter.NewListAdapter;
import org.pelsaria.zhangshiHao.widget.BaseRefreshActivity;

import rx.Subscriber;

/**
 * 政要详情
 */

public class PoliticiansDeatilActivity extends BaseRefreshActivity {
    private ImageView ivPhoto;
    private TextView tvJob;
    private TextView tvContent;
    /**
     * Politician id taken from the launching intent; it is sent with every detail request and
     * passed on to the info screen.
     */
    private String id;

    @Override
    public  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        id = getIntent().getStringExtra("id");
        showEmpty = false;
        commonTitleTvTittle.setText(getIntent().getStringExtra("name"));
        // The header is attached once, here, so it stays above every page of news that is loaded
        // later.
        initHeadView();
    }

    @Override
    protected void initAdapter() {
        commonAdapter = new NewListAdapter(this, datas);
    }

    @Override
    protected void initListener() {
        rvContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A null listener means no player is registered, so there is nothing to stop.
                if (JCVideoPlayerManager.listener() != null) {
                    JCVideoPlayer videoPlayer = (JCVideoPlayer) JCVideoPlayerManager.listener();
                    // The row is cast to ViewGroup, and indexOfChild returns -1 unless the player
                    // is a direct child of the detached row, so only the row that hosts the active
                    // player can trigger a release.
                    if (((ViewGroup) view).indexOfChild(videoPlayer) != -1) {//大于等于0说明有
                        // Only a playing video is released; a paused or idle player in the
                        // detached row is left alone.
                        if (videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {//正在播放的时候去释放
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void loadDataForNet() {
        // A single request returns both the politician's info and the news page for id and
        // startPage.
        Api.getInstance(this).getPolicianDetail(new Subscriber<PolicianDeatail>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(PolicianDeatail policianDeatail) {
                stopLoading(loadedTip);
                // A null result only stops the loading tip: nothing is appended and no error is
                // shown.
                if (policianDeatail != null) {
                    // Header views are filled only for the first page; later pages (startPage 2, 3
                    // and so on) only append news.
                    if (startPage == 1) {
                        ImageLoaderUtils.displayNoPlaceholder(PoliticiansDeatilActivity.this, ivPhoto, policianDeatail.getInfo().getHead_image());
                        tvJob.setText(policianDeatail.getInfo().getPlace_name());
                        tvContent.setText(policianDeatail.getInfo().getIntro());
                    }
                    // getInfo() and getNews_list() are expected to be non-null whenever the result
                    // itself is.
                    returnData(policianDeatail.getNews_list().getList());
                }
            }
        },id, startPage);
    }

    /**
     * Both are set by the view binder, and rvContent must already be bound when initHeadView adds
     * the header.
     */
    IRecyclerView rvContent;
    LoadingTip loadedTip;

    /**
     * Opens the screen with the id used for requests and the name shown as the title, using a
     * slide-in that onBackPressed plays in reverse.
     */
    public static void startAction(Activity mContext, String id,String name) {
        Intent intent = new Intent(mContext, PoliticiansDeatilActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        mContext.startActivity(intent);
        mContext.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    private void initHeadView() {
        // Inflated with a null parent, so the root's layout params from the XML are not applied.
        View headView = getLayoutInflater().inflate(R.layout.view_politicians_detail_head_view, null);

        ivPhoto = (ImageView) headView.findViewById(R.id.iv_photo);
        tvJob = (TextView) headView.findViewById(R.id.tv_job);
        tvContent = (TextView) headView.findViewById(R.id.tv_content);
        // The intro text and the intro icon both open the same info screen with this screen's id
        // and name.
        headView.findViewById(R.id.tv_intro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PoliticianInfoActivity.startAction(PoliticiansDeatilActivity.this,id,getIntent().getStringExtra("name"));
            }
        });
        headView.findViewById(R.id.iv_intro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PoliticianInfoActivity.startAction(PoliticiansDeatilActivity.this,id,getIntent().getStringExtra("name"));
            }
        });
        rvContent.addHeaderView(headView);
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when a player consumed the press, for example by leaving full
        // screen, and then the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playback as soon as the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }
}
