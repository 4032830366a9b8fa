/*
 * Shows up to four adverts from the "ads_list" extra one after another, with a ring that fills
 * over the sum of their display times before moving on to MainActivity. One java.util.Timer drives
 * both the ring, through task every 100 ms, and the advert changes, through task2 to task4. Each
 * change is scheduled by the step before it, after the previous advert's time in seconds. Every
 * task posts its work to the UI thread and updates postion, which onClick reads to open the
 * current advert's link in WebActivity. Tapping layout_inter, the ring reaching 100, or returning
 * from the web page all lead to MainActivity.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.bean.AdvUrlBean;
import org.pelsaria.zhangshiHao.bean.AdvertiseBean;
import org.pelsaria.zhangshiHao.widget.PercentCircleView;

public class AdvertiseActivity extends BaseActivity {

    PercentCircleView PercentCircleView;

    RelativeLayout layoutInter;

    RelativeLayout layoutBottom;

    RelativeLayout activityAdvertise;

    ImageView img_advertise;

    Timer timer;

    /**
     * Sum of all advert times in seconds, which is how long the ring takes to fill; it stays 0
     * when there are no adverts.
     */
    private float time;
    private ArrayList<AdvUrlBean> urlList;
    /**
     * Index of the advert on screen, from 0 to 3. Each step sets it, and onClick reads it.
     */
    private int postion;
    /**
     * Set when an advert link is opened, so that returning to this screen leads straight to
     * MainActivity.
     */
    private boolean back;
    private float progress;

    TimerTask task = new TimerTask() {
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    // Each 100 ms tick adds 100 / time / 10 percent, so the ring fills in time
                    // seconds. With time = 5, each tick adds 2 and 50 ticks take 5 s. Because time
                    // is a float, the division is done in float. With no adverts the step is
                    // infinite, so the first tick moves on at once.
                    progress += 100 / time / 10;
                    if(AdvertiseActivity.this.PercentCircleView!=null){
                        AdvertiseActivity.this.PercentCircleView.setmProgress(progress);
                        if (progress >= 100) {
                            // The timer is cancelled first because progress stays at or above 100.
                            // Without that, every later tick would start MainActivity again.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            startActivity(new Intent(AdvertiseActivity.this, MainActivity.class));
                            AdvertiseActivity.this.finish();
                        }
                    }
                }
            });
        }
    };
    /**
     * Shows the first advert and, when size is not 1, schedules task2 after that advert's time.
     * size is the list size, so the branches in initView differ only in this argument.
     */
    private void dealAdvImg(int size){
        postion = 0;
        if (AdvertiseActivity.this.img_advertise != null) {
            ImageLoaderUtils.displayNoPlaceholder(AdvertiseActivity.this, AdvertiseActivity.this.img_advertise, urlList.get(0).getImgUrl());
        }
        if (size != 1 && AdvertiseActivity.this.timer != null){
            // getApdTime() * 1000 turns seconds into the millisecond delay that Timer.schedule
            // expects.
            AdvertiseActivity.this.timer.schedule(AdvertiseActivity.this.task2, AdvertiseActivity.this.urlList.get(0).getApdTime() * 1000);
        }
    }
    TimerTask task2 = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    AdvertiseActivity.this.postion = 1;
                    if (AdvertiseActivity.this.img_advertise != null) {
                        ImageLoaderUtils.displayNoPlaceholder(AdvertiseActivity.this, AdvertiseActivity.this.img_advertise, AdvertiseActivity.this.urlList.get(1).getImgUrl());
                    }
                    // The steps chain: task2 schedules task3 only for three or four adverts, and
                    // task3 schedules task4 only for four. A list of two to four adverts therefore
                    // gets one fewer change than it has adverts.
                    if ((AdvertiseActivity.this.urlList.size() == 3 || AdvertiseActivity.this.urlList.size() == 4) && AdvertiseActivity.this.timer != null){
                        AdvertiseActivity.this.timer.schedule(AdvertiseActivity.this.task3, AdvertiseActivity.this.urlList.get(1).getApdTime() * 1000);
                    }
                }
            });
        }
    };

    TimerTask task3 = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    AdvertiseActivity.this.postion = 2;
                    if (AdvertiseActivity.this.img_advertise != null) {
                        ImageLoaderUtils.displayNoPlaceholder(AdvertiseActivity.this, AdvertiseActivity.this.img_advertise, AdvertiseActivity.this.urlList.get(2).getImgUrl());
                    }
                    if (AdvertiseActivity.this.urlList.size() == 4 && AdvertiseActivity.this.timer != null){
                        // The delay is the third advert's time, so task4 shows the fourth advert
                        // after the third has had its turn.
                        AdvertiseActivity.this.timer.schedule(AdvertiseActivity.this.task4, AdvertiseActivity.this.urlList.get(2).getApdTime() * 1000);
                    }
                }
            });
        }
    };

    TimerTask task4 = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    // This is the last step and schedules nothing, so the fourth advert stays
                    // until the ring fills.
                    AdvertiseActivity.this.postion = 3;
                    if (AdvertiseActivity.this.img_advertise != null) {
                        ImageLoaderUtils.displayNoPlaceholder(AdvertiseActivity.this, AdvertiseActivity.this.img_advertise, AdvertiseActivity.this.urlList.get(3).getImgUrl());
                    }
                }
            });
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_advertise;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        urlList = new ArrayList<>();
        timer = new Timer();
        // An unchecked cast: the extra must be a serializable list of AdvertiseBean.AdsListBean. A
        // missing extra leaves urlList empty.
        List<AdvertiseBean.AdsListBean> adsCount = (List<AdvertiseBean.AdsListBean>) getIntent().getSerializableExtra("ads_list");

        if (adsCount != null && adsCount.size() > 0){
            for (int i = 0; i < adsCount.size(); i++){
                int apdTime = adsCount.get(i).getTime();
                time+= apdTime;
                AdvUrlBean advUrlBean = new AdvUrlBean();
                String url = adsCount.get(i).getImage();
                String fileUrl = adsCount.get(i).getLink();
                String title = adsCount.get(i).getTitle();
                advUrlBean.setFileUrl(fileUrl);
                advUrlBean.setImgUrl(url);
                advUrlBean.setApdTime(apdTime);
                advUrlBean.setTitle(title);
                urlList.add(advUrlBean);
            }
        }

//  进度条
        progress += 100 / time / 10;
        // The first step is added here as well as on each tick, so the ring starts one step ahead.
        if(PercentCircleView!=null){
            PercentCircleView.setmProgress(progress);
        }
        // The first tick comes after 100 ms, then one every 100 ms. This must follow the sum
        // above, because task reads time on every tick.
        timer.schedule(task, 100, 100);

        // More than four adverts match no branch, so no image is shown and no change is scheduled,
        // though the ring still runs over their summed time.
        if (urlList != null && urlList.size() > 0){
            if (urlList.size() == 1){
                dealAdvImg(1);
            }else if (urlList.size() == 2){
                dealAdvImg(2);
            }else if (urlList.size() == 3){
                dealAdvImg(3);
            }else if (urlList.size() == 4){
                dealAdvImg(4);
            }

        }


    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_advertise:
                Intent intent2Web = new Intent(this, WebActivity.class);
                String title = null;
                String fileUrl = null;
                if (urlList != null && urlList.size() > 0){
                    // Picks the title and link of the advert on screen by postion. With an empty
                    // list both stay null, and the tap is ignored below.
                    if (postion == 0){
                        title = urlList.get(0).getTitle();
                        fileUrl = urlList.get(0).getFileUrl();
                    }else if (postion == 1){
                        title = urlList.get(1).getTitle();
                        fileUrl = urlList.get(1).getFileUrl();
                    }else if (postion == 2){
                        title = urlList.get(2).getTitle();
                        fileUrl = urlList.get(2).getFileUrl();
                    }else if (postion == 3){
                        title = urlList.get(3).getTitle();
                        fileUrl = urlList.get(3).getFileUrl();
                    }
                }

                // An advert without a link does nothing on tap, and the countdown keeps running.
                if (TextUtils.isEmpty(fileUrl)) return;

                intent2Web.putExtra("title",title);
                intent2Web.putExtra("url",fileUrl);
                // The timer is cancelled before leaving, so neither the ring nor a pending advert
                // change can start MainActivity while the web page is open. back makes onResume do
                // that on return.
                back = true;
                if (timer != null){
                    timer.cancel();
                    timer = null;
                }
                startActivity(intent2Web);
                break;
            case R.id.layout_inter:
                startActivity(new Intent(this, MainActivity.class));
                if (timer != null){
                    timer.cancel();
                    timer = null;
                }
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // back is only true after an advert link was opened. The timer is gone by then, so nothing
        // else would move on from this screen.
        if (back){
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks and advert changes that would post UI work to a destroyed
        // activity.
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
