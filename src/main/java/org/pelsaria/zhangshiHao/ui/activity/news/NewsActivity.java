/*
 * Shows one news category. launch puts the category id and name into the intent, initView titles
 * the screen with the name, and getChannelInfo fetches that category's channel info and puts a
 * NewsFragment for it into the content frame. A NewsFragment already held by the fragment manager
 * under its class-name tag is reused rather than rebuilt. The loading tip stays up until the
 * request succeeds or fails.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.NewsChannelInfo;
import org.pelsaria.zhangshiHao.ui.fragment.NewsFragment;

import rx.Subscriber;

public class NewsActivity extends BaseActivity {

    protected ImageView commonTitleIvBack;
    protected TextView commonTitleTvTittle;
    protected FrameLayout flContent;
    protected LoadingTip loadedTip;
    private NewsFragment mNewsFragment;

    /**
     * initView and getChannelInfo read these extras back under the same "cateId" and "cateName"
     * keys, so the keys must stay in step.
     */
    public static void launch(Context context, String cateId, String cateName) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("cateId", cateId);
        intent.putExtra("cateName", cateName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        String cateName = getIntent().getStringExtra("cateName");
        commonTitleTvTittle.setText(cateName);
        commonTitleIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // After the activity is recreated, the fragment manager may already hold the fragment
        // under this tag. Picking it up here makes onNext reuse it instead of adding a second
        // instance.
        Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag(NewsFragment.class.getSimpleName());
        if (fragmentByTag instanceof NewsFragment) {
            mNewsFragment = (NewsFragment) fragmentByTag;
        }

        getChannelInfo();
    }


    private void getChannelInfo() {
        String cateId = getIntent().getStringExtra("cateId");
        showLoading(loadedTip);
        Api.getInstance(this).getChanel(cateId, new Subscriber<NewsChannelInfo.CategoryListEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                // A failure only hides the loader and shows a toast. The content frame stays
                // empty.
                Toast.makeText(NewsActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(NewsChannelInfo.CategoryListEntity newsInfo) {
                // Only the first result with no existing fragment builds one from newsInfo. A
                // restored or earlier fragment is kept, so this newsInfo is not passed to it.
                if (mNewsFragment == null) {
                    mNewsFragment = NewsFragment.newInstance(newsInfo, true);
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.flContent, mNewsFragment, NewsFragment.class.getSimpleName());
                // Lets the replace go through even if the result arrives after the activity has
                // saved its state, at the cost of this transaction not being kept across a
                // restore.
                transaction.commitAllowingStateLoss();
                stopLoading(loadedTip);
            }
        });
    }


}
