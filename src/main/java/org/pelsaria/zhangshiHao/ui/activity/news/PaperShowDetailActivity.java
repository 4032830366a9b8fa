/*
 * Shows a list of image URLs as a swipeable, zoomable pager that opens at a given index, with a
 * current/total counter. startAction packs the list and index into the intent. initView reads them
 * back, hands the list to ImageAdapter and keeps the counter in step with page changes. Each page
 * loads its image with Glide and stores the decoded bitmap as the PhotoView's tag. A long press
 * copies that tag into bitmap and asks whether to save it; confirming writes the file and passes
 * its path to the media scanner. A single tap on the photo closes the screen.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonwidget.IosAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.pelsaria.zhangshiHao.GlideApp;
import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.utils.MyUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PaperShowDetailActivity extends BaseActivity {


    ViewPager viewPager;
    ImageView commonTitleIvBack;
    TextView tvNum;
    TextView tvTotalNum;

    private ArrayList<String> imgUrls;
    private ImageAdapter mAdapter;
    /**
     * Holds the bitmap of the page last long-pressed, or null if that page has not loaded yet.
     * savaImage writes this bitmap.
     */
    Bitmap bitmap = null;
    /**
     * This folder name is passed to MyUtils.savaImage and also used to build the scanned path, so
     * both uses refer to the same folder.
     */
    private String ThumbName = "jgzImage";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sample_detail;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Writes the "url" and "position" extras under the keys initView reads. The position is a
     * 0-based index into imgUrls.
     */
    public static void startAction(Activity activity, ArrayList<String> imgUrls, int position) {
        Intent intent = new Intent(activity, PaperShowDetailActivity.class);
        intent.putStringArrayListExtra("url", imgUrls);
        intent.putExtra("position", position);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    @Override
    public void initView() {

        // Falls back to the first page when no position extra is present.
        int pos = getIntent().getIntExtra("position", 0);

        imgUrls = new ArrayList<>();
        // The list from the intent replaces the empty one just created. The imgUrls.size() call
        // below needs the "url" extra to be present.
        imgUrls = getIntent().getStringArrayListExtra("url");

        mAdapter = new ImageAdapter(PaperShowDetailActivity.this);
        mAdapter.setDatas(imgUrls);

        // Shows the total as "/N", which together with tvNum reads, for example, "3/10".
        tvTotalNum.setText("/" + imgUrls.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The pager index is 0-based but shown 1-based, so selecting index 2 displays "3".
                tvNum.setText((i + 1) + "");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(pos);

        // Set directly as well, so the counter is right even if no page-selected callback arrives
        // for the starting page.
        tvNum.setText((pos + 1) + "");
    }

    public void onClick(View view) {
        if (view.getId() == R.id.commonTitle_iv_back) {
            finish();
            overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
        }
    }


    /**
     * Builds one page per URL. instantiateItem inflates a fresh layout each time, and destroyItem
     * removes it from the container, so the adapter keeps no pages of its own.
     */
    private class ImageAdapter extends PagerAdapter {

        private List<String> datas = new ArrayList<>();
        private LayoutInflater inflater;
        private Context context;

        public ImageAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * A null list is ignored and the previous list (initially empty) is kept, so getCount
         * returns 0 instead of failing.
         */
        public void setDatas(List<String> datas) {
            if (datas != null)
                this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // item_pager_image is cast to FrameLayout below, so its root must be a FrameLayout
            // holding a PhotoView with id image.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);
            if (imageLayout != null) {
                final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);

                //设置最大放大倍数
                imageView.setMaximumScale(5);

                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        // The tag holds a bitmap only after onResourceReady has run. Before
                        // loading finishes, or after a failure, it is null, and donwloadImgUrl
                        // then saves nothing.
                        bitmap = (Bitmap) imageView.getTag();
                        savaImage();
                        return true;
                    }
                });

                imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                    @Override
                    public void onPhotoTap(View view, float v, float v1) {
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });

                // A loading indicator is layered over the photo and centered within the
                // FrameLayout by its gravity.
                final View loading = getLayoutInflater().inflate(R.layout.view_load, null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                loading.setLayoutParams(params);
                ((FrameLayout) imageLayout).addView(loading);

                // position indexes datas directly, and the pager only asks for positions below
                // getCount.
                String url = datas.get(position);
                loading.setVisibility(View.VISIBLE);
                // The loading view is hidden when a bitmap arrives in onResourceReady or loading fails.
                GlideApp.with(context)//加载
                        .asBitmap()
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.defaultpic)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                loading.setVisibility(View.GONE);
                                if (resource != null) {
                                    imageView.setTag(resource);
                                    imageView.setImageBitmap(resource);
                                }
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                loading.setVisibility(View.GONE);
                                imageView.setImageDrawable(errorDrawable);
                            }
                        });

                // The same view is added at index 0 and returned as the page key. isViewFromObject
                // matches it with equals, and destroyItem removes it.
                container.addView(imageLayout, 0);
            }
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Returning null means the adapter contributes no saved state, and restoreState ignores
         * whatever it is given.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }


    /**
     * 保存图片
     */
    private void savaImage() {
        // Asks for confirmation first. Only the positive button goes on to donwloadImgUrl; the
        // negative button just closes the dialog.
        new IosAlertDialog(PaperShowDetailActivity.this).builder().setMsg("是否保存该张图片到手机？")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        donwloadImgUrl();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * 下载图片
     */
    private void donwloadImgUrl() {
        // Stops with a toast unless external storage is in the mounted state.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(PaperShowDetailActivity.this, "SD卡不存在", Toast.LENGTH_LONG).show();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                PaperShowDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // bitmap is read when this runs, so the save uses whichever page was
                        // long-pressed last. A null bitmap skips the save without any message.
                        if (bitmap != null) {
                            Bitmap mBitmap = bitmap;
                            // Uses the current time in milliseconds as the file name, so saves
                            // made in different milliseconds get different names.
                            String filename = System.currentTimeMillis() + ".jpg";
                            MyUtils.savaImage(PaperShowDetailActivity.this, mBitmap, ThumbName, filename);
                            // Scans external storage/ThumbName/filename, the same folder and name
                            // given to MyUtils.savaImage, so the new image can show up in media
                            // listings.
                            MediaScannerConnection.scanFile(PaperShowDetailActivity.this,
                                    new String[]{Environment.getExternalStorageDirectory() + File.separator
                                            + ThumbName + File.separator + filename}, null, null);
                        }
                    }
                });
            }
        }).start();
    }


}
