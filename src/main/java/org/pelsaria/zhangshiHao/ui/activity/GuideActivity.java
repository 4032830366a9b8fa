/*
 * Shows a swipeable guide built from the ad list passed in the intent, one page per entry, with a
 * row of dots marking the current page. initView builds the pages, then initwegets creates the
 * dots, sets the adapter and registers the activity as page listener. onPageSelected moves the
 * highlight as the user swipes. Tapping the last page's image or button records that the guide has
 * been seen and opens MainActivity. A missing or empty list skips straight to MainActivity.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.bean.AdvertiseBean;
import org.pelsaria.zhangshiHao.ui.adapter.BasePagerAdapter;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "GuideActivity";
    ViewPager viewPager;
    LinearLayout guideIndicator;
    private Button btnEnter;
    private ImageView[] indicators = null;
    private Context context;
    private PagerAdapter pagerAdapter;
    private List<AdvertiseBean.AdsListBean> ads_list;
    private List<View> viewList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        context = this;
        // A missing extra gives null and takes the startMain branch.
        ads_list = (List<AdvertiseBean.AdsListBean>) getIntent().getSerializableExtra("ads_list");
        if (ads_list != null && !ads_list.isEmpty()) {
            for (int i = 0; i < ads_list.size(); i++) {
                // Each page is inflated without a parent and added to viewList in ad order. The
                // adapter and indicator indices follow that order.
                View view = getLayoutInflater().inflate(R.layout.adapter_guide, null);
                viewList.add(view);
                ImageView imageView = (ImageView) view.findViewById(R.id.guide_iv);
                ImageLoaderUtils.displayNoPlaceholder(this, imageView,
                        ads_list.get(i).getImage());
                // Only the last page gets the exit handler. Its image and button share one
                // listener, which writes isFirst = false to SPUtils before opening MainActivity
                // and finishing.
                if (i == ads_list.size() - 1) {
                    Button button = (Button) view.findViewById(R.id.guide_btn_enter);
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 不再显示启动导航页，今后直接进入主界面
                            SPUtils.put(GuideActivity.this, "isFirst", false);
                            Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                            GuideActivity.this.startActivity(intent);
                            GuideActivity.this.finish();
                        }
                    };
                    imageView.setOnClickListener(onClickListener);
                    button.setOnClickListener(onClickListener);
                }
            }
            initwegets();
        } else {
            startMain();
        }
    }

    /**
     * 初始化引导页控件
     */
    private void initwegets() {
        // Sized from viewList, so indicator i matches page i. With three ads the array holds three
        // dots, and dot 0 starts highlighted to match the pager's first page.
        indicators = new ImageView[viewList.size()];
        for (int i = 0; i < viewList.size(); i++) {
            indicators[i] = new ImageView(context);
            indicators[i].setBackgroundResource(R.drawable.indicators_default);
            if (i == 0) {
                indicators[i].setBackgroundResource(R.drawable.indicators_now);
            }
            guideIndicator.addView(indicators[i]);
        }
        pagerAdapter = new BasePagerAdapter(viewList);
        viewPager.setAdapter(pagerAdapter);
        // 注册viewpager的Page改变时的监听器
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageSelected(int arg0) {
        // Highlights the selected dot and resets the rest: selecting page 2 of 3 leaves dot 2
        // highlighted and dots 0 and 1 at default. indicators is non-null here because the
        // listener is registered only after initwegets fills it.
        for (int i = 0; i < indicators.length; i++) {
            indicators[arg0].setBackgroundResource(R.drawable.indicators_now);
            if (arg0 != i) {
                indicators[i].setBackgroundResource(R.drawable.indicators_default);
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }


    private void startMain() {
        // Finishing closes the guide, as the last-page listener does.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
