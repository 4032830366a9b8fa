/*
 * Lets a user submit a news tip made of a name, a phone number, interview consent, an event
 * location, details and an optional attached file chosen with the system file chooser. initView
 * wires the form, a four-column grid of attachment tiles held by ReportListAdapter, and a
 * character counter. The interview and address buttons open pickers, and each picked value becomes
 * that button's text. The submit step reads those texts back, uploads any attachment through
 * UploadHelper, and then posts everything with report, which closes the screen on success.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.picker.AddressPicker;
import cn.addapp.pickers.picker.SinglePicker;

import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.BaseApplication;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.service.UploadHelper;
import org.pelsaria.zhangshiHao.utils.GlideImageUtils;
import org.pelsaria.zhangshiHao.utils.LoadingDialogShow;
import org.pelsaria.zhangshiHao.utils.MediaFile;
import org.pelsaria.zhangshiHao.utils.PickUtils;
import org.pelsaria.zhangshiHao.utils.ToastUtils;

import rx.Subscriber;

public class ReportActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ReportActivity";
    /**
     * Sentinel path for the add tile. The adapter keeps it in its file list as a placeholder, and
     * it is removed from the copy that is uploaded.
     */
    private static final String TYPE_ADD = "add";
    private LoadingTip mLoadingTip;
    private RecyclerView rvFile;
    private ReportListAdapter mAdapter;
    /**
     * Request code for the file chooser; onActivityResult ignores results that carry any other
     * code.
     */
    public static final int REQUEST_CODE = 1000;
    private EditText mEtName;
    private EditText mEtMobile;
    private TextView mBtnInterview;
    private TextView mBtnAddress;
    private EditText mEtContent;
    private TextView mTvWordCount;
    /**
     * Last picked address parts. They preselect the address wheels the next time the picker opens
     * and are set to "" before that if nothing has been picked yet.
     */
    private String mSelectedProvince;
    private String mSelectedCity;
    private String mSelectedCounty;

    /**
     * Starts the screen from any Context without extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ReportActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        findViewById(R.id.commonTitle_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.commonTitle_tv_tittle);
        title.setText("[记者在线]爆料平台");

        mLoadingTip = (LoadingTip) findViewById(R.id.loadedTip);
        rvFile = (RecyclerView) findViewById(R.id.rvFile);
        // Four tiles per row; the adapter sizes each tile to a quarter of the usable width.
        rvFile.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new ReportListAdapter(new ReportListAdapter.OnAddListener() {
            @Override
            public void onAdd() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, REQUEST_CODE);
            }

            @Override
            public void onDel(int position) {
                // position is the adapter position of the tapped delete button. removeFile
                // restores the add tile once the list is empty.
                mAdapter.removeFile(position);
            }
        });
        rvFile.setAdapter(mAdapter);
        findViewById(R.id.btnReport).setOnClickListener(this);

        mEtName = (EditText) findViewById(R.id.etName);
        mEtMobile = (EditText) findViewById(R.id.etMobile);
        mEtContent = (EditText) findViewById(R.id.etContent);

        mBtnInterview = (TextView) findViewById(R.id.btnInterview);
        mBtnInterview.setOnClickListener(this);

        mBtnAddress = (TextView) findViewById(R.id.btnAddress);
        mBtnAddress.setOnClickListener(this);

        mTvWordCount = (TextView) findViewById(R.id.tvWordCount);

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the count of characters typed, e.g. "42/500". The counter only displays
                // the length and does not cut text past 500.
                int length = s.toString().length();
                mTvWordCount.setText(length + "/500");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the file chooser started by onAdd are accepted. A cancelled pick, or
        // one whose path can't be resolved, is ignored.
        if (REQUEST_CODE == requestCode && resultCode == RESULT_OK) {
            Log.i(TAG, "onActivityResult: " + data);
            if (data != null) {
                // PickUtils turns the returned Uri into a file path. An empty or null path drops
                // the pick with no message.
                String path = PickUtils.getPath(this, data.getData());
                Log.i(TAG, "onActivityResult: path: " + path);
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    // The limit is 100 × 1024 × 1024 = 104,857,600 bytes, so a file of exactly
                    // that size passes. If no file exists at the path, the size check is skipped
                    // and the path is still added.
                    if (file.exists() && file.length() > 100 * 1024 * 1024) {
                        ToastUtils.showToast("不允许上传超过100MB的文件");
                        return;
                    }
                    mAdapter.addFile(path);
                }
            }
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReport:
                // Fields are checked in screen order. The first empty one shows its toast and
                // returns before any loading dialog or network call. Interview and address are
                // read from the picker buttons' text, so they stay empty until a choice is made.
                String name = mEtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast("请输入姓名");
                    return;
                }
                String mobile = mEtMobile.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast("请输入联系电话");
                    return;
                }
                String interview = mBtnInterview.getText().toString().trim();
                if (TextUtils.isEmpty(interview)) {
                    ToastUtils.showToast("请选择是否同意采访播出");
                    return;
                }
                String address = mBtnAddress.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showToast("请选择事件地点");
                    return;
                }
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast("请输入细节及诉求");
                    return;
                }
                // The loading dialog is hidden by whichever callback ends the flow: upload
                // failure, or report's onError or onNext.
                LoadingDialogShow.loading(this, R.string.submiting);
                // Copies the adapter list so that removing the placeholder does not change the
                // tiles on screen. With the placeholder gone, a non-empty list means a real file
                // is attached.
                final List<String> files = new ArrayList<>(mAdapter.getFiles());
                files.remove(TYPE_ADD);
                if (!files.isEmpty()) {
                    UploadHelper uploadHelper = new UploadHelper();
                    uploadHelper.setFiles(files);
                    uploadHelper.withHost();
                    uploadHelper.setOnUploadListener(new UploadHelper.OnUploadListener() {
                        @Override
                        public void onSuccess(List<String> urls) {
                            // Only the first returned URL is sent with the report. The adapter
                            // normally holds one file, because the add tile disappears once a file
                            // is added.
                            report(name, mobile, interview, address, content, urls.get(0));
                        }

                        @Override
                        public void onFailure() {
                            ToastUtils.showToast("上传文件失败");
                            LoadingDialogShow.hideLoading();
                        }
                    });
                    // The upload is tagged "video" whatever kind of file is attached.
                    uploadHelper.setType("video");
                    uploadHelper.start();
                } else {
                    // With no attachment, the report is posted at once with an empty path.
                    report(name, mobile, interview, address, content, "");
                }
                break;
            case R.id.btnInterview:
                String currentInterview = mBtnInterview.getText().toString();
                ArrayList<String> interviews = new ArrayList<>();
                interviews.add("愿意采访及播出");
                interviews.add("不愿意");
                interviews.add("需要打码或变声处理");
                SinglePicker<String> picker = new SinglePicker<>(this, interviews);
                picker.setOnItemPickListener(new OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int position, String item) {
                        mBtnInterview.setText(item);
                    }
                });
                // The first opening preselects the first option. Later openings preselect the
                // option currently shown on the button.
                if (TextUtils.isEmpty(currentInterview)) {
                    picker.setSelectedIndex(0);
                } else {
                    picker.setSelectedItem(currentInterview);
                }
                picker.setWheelModeEnable(false);
                picker.setItemWidth(ScreenUtils.getScreenWidth(this));
                picker.setCanLoop(false);
                picker.setSelectedTextColor(getResources().getColor(R.color.text_gray_deep));
                picker.setUnSelectedTextColor(getResources().getColor(R.color.text_gray_little));
                picker.setLineColor(getResources().getColor(R.color.text_gray_littlest));
                picker.setSubmitTextColor(getResources().getColor(R.color.blue));
                picker.setTopLineVisible(false);
                picker.show();
                break;
            case R.id.btnAddress:
                // Parses the bundled city.json asset into a list of provinces with Gson on every
                // tap. A read failure is only logged, and the picker then opens with an empty
                // list.
                InputStream inputStream = null;
                InputStreamReader inputStreamReader = null;
                ArrayList<Province> data = null;
                try {
                    inputStream = getAssets().open("city.json");
                    inputStreamReader = new InputStreamReader(inputStream);
                    Type listType = new TypeToken<ArrayList<Province>>(){}.getType();
                    data = new Gson().fromJson(inputStreamReader, listType);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (inputStreamReader != null) {
                            inputStreamReader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (data == null) {
                    data = new ArrayList<>();
                }
                AddressPicker addressPicker = new AddressPicker(this, data);
                addressPicker.setWheelModeEnable(false);
                addressPicker.setCanLoop(false);
                addressPicker.setSelectedTextColor(getResources().getColor(R.color.text_gray_deep));
                addressPicker.setUnSelectedTextColor(getResources().getColor(R.color.text_gray_little));
                addressPicker.setLineColor(getResources().getColor(R.color.text_gray_littlest));
                addressPicker.setSubmitTextColor(getResources().getColor(R.color.blue));
                addressPicker.setTopLineVisible(false);
                addressPicker.setOnLinkageListener(new OnLinkageListener() {
                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // Rebuilds the button text by joining the province, city and county names,
                        // with city and county optional. For example, province "A", city "B" and a
                        // null county give "AB". The parts are also stored to preselect the wheels
                        // next time.
                        mSelectedProvince = province.getAreaName();
                        mBtnAddress.setText(province.getAreaName());
                        if (city != null) {
                            mSelectedCity = city.getAreaName();
                            mBtnAddress.append(city.getAreaName());
                        }
                        if (county != null) {
                            mSelectedCounty = county.getAreaName();
                            mBtnAddress.append(county.getAreaName());
                        }
                    }
                });
                // setSelectedItem receives "" instead of null for any part never picked.
                if (mSelectedProvince == null) {
                    mSelectedProvince = "";
                }
                if (mSelectedCity == null) {
                    mSelectedCity = "";
                }
                if (mSelectedCounty == null) {
                    mSelectedCounty = "";
                }
                addressPicker.setSelectedItem(mSelectedProvince, mSelectedCity, mSelectedCounty);
                addressPicker.show();
                break;
            default: break;
        }
    }

    /**
     * Posts the form through Api; path is the uploaded file's URL, or "" when nothing was
     * attached. On success it shows a toast, hides the loading dialog and closes the screen. On
     * failure it shows a toast and hides the dialog, leaving the form filled in for another try.
     */
    private void report(String name, String mobile, String interview, String address, String content, String path) {
        Api.getInstance(this).reportPost(new Subscriber<Object>() {
            @Override public void onCompleted() {}
    
            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast("发布失败");
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(Object object) {
                ToastUtils.showToast("发布成功");
                LoadingDialogShow.hideLoading();
                finish();
            }
    
        }, name, mobile, interview, address, content, path);
    }

    /**
     * Backs the attachment grid with a list of file paths in which TYPE_ADD stands for the add
     * tile. With MAX_COUNT at 1, the add tile shows only while the list holds no file.
     */
    public static class ReportListAdapter extends RecyclerView.Adapter<ReportListAdapter.ReportItemViewHolder> {

        /**
         * When the list grows past this size, addFile drops the add tile. removeFile brings it
         * back when the list falls below this size.
         */
        private static final int MAX_COUNT = 1;
        private ReportListAdapter.OnAddListener mOnAddListener;
        private List<String> mFiles = new ArrayList<>();
        private int mItemWidth = 0;

        public interface OnAddListener {
            void onAdd();
            void onDel(int position);
        }

        public ReportListAdapter(ReportListAdapter.OnAddListener listener) {
            mFiles.add(TYPE_ADD);
            mOnAddListener = listener;
            // Tile side in pixels: the screen width minus dip2px of 60 dp of margins and gaps,
            // split across four columns. For example, on a 1080 px screen where 60 dp gives 180
            // px, each tile is (1080 − 180) / 4 = 225 px.
            mItemWidth = (ScreenUtils.getScreenWidth(BaseApplication.getAppContext()) - DisplayUtil.dip2px(BaseApplication.getAppContext(), (15 + 15) + (10 * 3))) / 4;
        }

        /**
         * Example: starting from ["add"], adding "/a.mp4" inserts it before the placeholder,
         * giving ["/a.mp4", "add"]. Size 2 then exceeds MAX_COUNT, so the placeholder is removed
         * and ["/a.mp4"] remains. A path already in the list is ignored.
         */
        public void addFile(String file) {
            if (mFiles.contains(file)) {
                return;
            }
            if (mFiles.contains(TYPE_ADD)) {
                mFiles.add(mFiles.size() - 1, file);
            } else {
                mFiles.add(mFiles.size(), file);
            }

            if (mFiles.size() > MAX_COUNT) {
                mFiles.remove(TYPE_ADD);
            }
            notifyDataSetChanged();
        }

        /**
         * position must be a valid index into the list. Removing index 0 from ["/a.mp4"] leaves an
         * empty list, which is below MAX_COUNT and lacks the placeholder, so it becomes ["add"].
         */
        public void removeFile(int position) {
            mFiles.remove(position);
            if (mFiles.size() < MAX_COUNT && !mFiles.contains(TYPE_ADD)) {
                mFiles.add(TYPE_ADD);
            }
            notifyDataSetChanged();
        }

        /**
         * Returns the live list, including the placeholder when it is shown. Callers that edit it
         * should copy it first, as the submit step does.
         */
        public List<String> getFiles() {
            return mFiles;
        }

        @Override
        public ReportItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every tile is forced square at mItemWidth and gets the same listener, which handles
            // both add and delete taps.
            ReportItemViewHolder reportItemViewHolder = new ReportItemViewHolder(parent);
            reportItemViewHolder.setOnAddListener(mOnAddListener);
            ViewGroup.LayoutParams layoutParams = reportItemViewHolder.itemView.getLayoutParams();
            layoutParams.width = mItemWidth;
            layoutParams.height = mItemWidth;
            return reportItemViewHolder;
        }

        @Override
        public void onBindViewHolder(ReportItemViewHolder holder, int position) {
            holder.setData(mFiles.get(position));
        }

        @Override
        public int getItemCount() {
            return mFiles != null ? mFiles.size() : 0;
        }

        /**
         * One grid tile with an image, a file-name label and a delete button. setData decides
         * whether the tile acts as the add tile or shows a file.
         */
        private static class ReportItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final ImageView mIvPath;
            private final TextView mTvFileName;
            private ReportListAdapter.OnAddListener mAddListener;
            private ImageView mBtnDel;

            public ReportItemViewHolder(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.report_file_item, parent, false));
                mIvPath = (ImageView) itemView.findViewById(R.id.ivPath);
                mBtnDel = (ImageView) itemView.findViewById(R.id.btnDel);
                mTvFileName = (TextView) itemView.findViewById(R.id.tvFileName);
            }

            public void setData(String path) {
                if (path == null ) { path = ""; }
                Log.i(TAG, "setData: " + path);
                // The add tile shows the add icon, hides the delete button and the name, and
                // forwards taps to onAdd.
                if (TYPE_ADD.equals(path)) {
                    mIvPath.setImageResource(R.mipmap.pic_add);
                    mIvPath.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mAddListener != null) { mAddListener.onAdd(); }
                        }
                    });
                    mBtnDel.setVisibility(View.INVISIBLE);
                    mTvFileName.setText("");
                } else {
                    // Picks the icon from the MIME type guessed from the path. Images are loaded
                    // as thumbnails with the name hidden, while video, audio and text files get
                    // their own icons and anything else gets a generic icon.
                    int type = MediaFile.getFileTypeForMimeType(MediaFile.getMimeTypeForFile(path));
                    mTvFileName.setVisibility(View.VISIBLE);
                    if (MediaFile.isImageFileType(type)) {
                        GlideImageUtils.display(mIvPath.getContext(), path, mIvPath);
                        mTvFileName.setVisibility(View.INVISIBLE);
                    } else if (MediaFile.isVideoFileType(type)) {
                        mIvPath.setImageResource(R.drawable.report_file_video_ic);
                    } else if (MediaFile.isAudioFileType(type)) {
                        mIvPath.setImageResource(R.drawable.report_file_audio_ic);
                    } else if (type == MediaFile.FILE_TYPE_TEXT) {
                        mIvPath.setImageResource(R.drawable.report_file_txt_ic);
                    } else {
                        mIvPath.setImageResource(R.drawable.report_file_unknown_ic);
                    }
                    // Clears any add-tile click handler a recycled holder may still carry.
                    mIvPath.setOnClickListener(null);
                    mBtnDel.setVisibility(View.VISIBLE);
                    // The label is the text after the last "/", so "/sdcard/DCIM/a.jpg" gives
                    // "a.jpg". A path with no slash shows no name.
                    int idx = path.lastIndexOf("/");
                    if (idx != -1) {
                        mTvFileName.setText(path.substring(idx + 1));
                    } else {
                        mTvFileName.setText("");
                    }
                }
                // Reads the position when the button is tapped, not at bind time, so a tile moved
                // by a later change still deletes the right entry. NO_POSITION, returned while the
                // adapter is being updated, is ignored.
                mBtnDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAddListener != null) {
                            int position = getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION) {
                                mAddListener.onDel(position);
                            }
                        }
                    }
                });
            }

            public void setOnAddListener(ReportListAdapter.OnAddListener listener) {
                mAddListener = listener;
            }

            @Override
            public void onClick(View v) {
            }
        }
    }
}
