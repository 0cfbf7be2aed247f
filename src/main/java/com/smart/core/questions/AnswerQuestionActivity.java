/*
 * Lets the user write an answer to a question, pick up to six pictures into a grid, and send both
 * to the server. Pressing upload first checks that the answer text is not empty, then shows a
 * progress dialog. When pictures are chosen, they are posted as one multipart request, and a
 * success status feeds the returned file paths into the answer request; with no pictures, the
 * answer is sent at once with empty photos. The shared selectedUploads list drives both the grid
 * adapter and the multipart body. It is filled in onActivityResult from the media picker and is
 * cleared only after the answer request succeeds.
 */
package com.smart.core.questions;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.clockout.UploadBean;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;
import com.zhongjh.albumcamerarecorder.settings.AlbumSetting;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;

import app.openfail.silent.OpenFailSilentLogger;

import app.util.AppUtils;

import gaode.zhongjh.com.common.enums.MimeType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AnswerQuestionActivity extends RxBaseActivity {

    @BindView(R.id.exit)
    public TextView back;

    @BindView(R.id.noScrollgridview)
    public GridView noScrollgridview;

    @BindView(R.id.upload)
    public TextView upload;

    @BindView(R.id.input_circle)
    public EditText etQuestionDet;

    /**
     * Request code passed to forResult when opening the media picker; onActivityResult only reacts
     * to results carrying this code.
     */
    public static final int PIC_SELECT_RESULT = 2;

    /**
     * Picker configuration built once in initViews and reused each time a grid cell is tapped.
     */
    private GlobalSetting mGlobalSetting;

    private int classid = 0;//分类id
    private int subid = 1;//小分类id
    private BlGridAdapter adapter;
    private ProgressDialog mProgressDialog;//进度
    /**
     * Local file paths of the chosen pictures, in selection order; a picture's index here decides
     * both its grid cell and its multipart part name.
     */
    public ArrayList<UploadBean> selectedUploads = new ArrayList<>();

    /**
     * Empties the selection and redraws the grid, which then shows only the add cell.
     */
    private void ResetLayout() {
        selectedUploads.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Delegates to the private startToUpload; the upload button's click listener reaches the
     * upload through this.
     */
    public static void startUploadTask(AnswerQuestionActivity activity) {
        activity.startToUpload();
    }

    /**
     * Builds one multipart form with one part per file and the time, uuid and apitoken text
     * fields. The first file is named onefile and the rest onefile1, onefile2 and so on. For three
     * files the names are onefile, onefile1 and onefile2, which line up with the getOnefile,
     * getOnefile1 and getOnefile2 values read back in startToUploadQuestion.
     */
    private MultipartBody filesToMultipartBody(List<UploadBean> uploads) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < uploads.size(); i++) {//对数据进行遍历

            File file = new File(uploads.get(i).getUrl());

            // The content type comes from the file name alone; a name with no known extension
            // falls back to application/octet-stream.
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            // 这个地方不能乱写，源码中Part其实是负责处理请求头的
            if (i == 0) {
                //文件名字
                Headers headers = new Headers.Builder().addUnsafeNonAscii("Content-Disposition",
                        "form-data; name=\"onefile\"; filename=\"" + file.getName() + "\"").build();
                // addUnsafeNonAscii lets file names with non-ASCII characters into the header
                // without the builder rejecting them.
                builder.addPart(headers, requestBody);
            } else {
                //文件名字
                Headers headers = new Headers.Builder().addUnsafeNonAscii("Content-Disposition",
                        "form-data; name=\"onefile" + i + "\"; filename=\"" + file.getName() + "\"").build();
                builder.addPart(headers, requestBody);
            }

        }
        //上传数据
        String date = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        // The token is the timestamp string followed directly by the UUID; the same time and uuid
        // values are also sent as their own fields.
        String apitoken = date + "" + uuid + "";
        builder.addFormDataPart("time", date);
        builder.addFormDataPart("uuid", uuid);
        builder.addFormDataPart("apitoken", apitoken);
        // FORM gives the body the multipart/form-data type; without it the builder would keep its
        // default mixed type.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    public static GlobalSetting getGlobalSetting(AnswerQuestionActivity activity) {
        return activity.mGlobalSetting;
    }

    /**
     * 根据文件名猜测MIME类型
     */
    private String guessMimeType(String path) {
        // The JDK file-name map matches on the extension, e.g. photo.jpg gives image/jpeg; a name
        // it does not know returns null, which is replaced below.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    public static void startUploadQuestion(AnswerQuestionActivity activity, UploadImgs uploadImgs) {
        activity.startToUploadQuestion(uploadImgs);
    }

    public static void clearSelectedUploads(AnswerQuestionActivity activity) {
        activity.ResetLayout();
    }

    /**
     * Shows the dialog first, then either skips straight to the answer request when nothing is
     * selected or uploads the files. Every failure path here hides the dialog; on success it stays
     * up until startToUploadQuestion finishes.
     */
    private void startToUpload() {

        showProgressBar();// 上传前显示弹框
        if (selectedUploads.size() == 0) {
            startToUploadQuestion(null);
        } else {
            MultipartBody multipartBody = filesToMultipartBody(selectedUploads);

            // bindToLifecycle ties the subscription to the activity lifecycle; the call runs on
            // the io scheduler and the result is handled on the main thread, where the views and
            // the dialog can be touched.
            RetrofitHelper.getUploadAPI().upLoadzone(multipartBody).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // A status of 1 counts as success; any other status hides the dialog and shows
                    // the server message without sending the answer.
                    UploadImgs uploadImgs = (UploadImgs) o;
                    if (uploadImgs.getStatus() == 1) {
                        startUploadQuestion(AnswerQuestionActivity.this, uploadImgs);
                    } else {
                        hideProgressBar();//隐藏进度条
                        AppUtils.showUploadMessage(uploadImgs, new StringBuilder(), "");
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    hideProgressBar();//隐藏进度条
                    ToastHelper.showToastShort("上传失败");
                }
            });

        }

    }

    /**
     * Posts the answer as a form map with a fresh time, uuid and apitoken triple, the question id
     * from the launching intent, the current user's sid, the answer text and a comma-joined photo
     * list. The selection is cleared only when the server returns status 1, and the dialog is
     * hidden in every outcome.
     */
    private void startToUploadQuestion(UploadImgs uploadImgs) {

        String date = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        String apitoken = date + uuid;
        map.put("uuid", uuid);
        map.put("apitoken", apitoken);
        map.put("time", date);

        // qid falls back to 0 when the intent carries no such extra.
        map.put("qid", "" + getIntent().getIntExtra("qid", 0));
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("aswer", etQuestionDet.getText().toString());

        // photos: 图片地址，多个图片使用英文逗号隔开
        if (uploadImgs != null) {
            // Joins the returned paths in order from onefile to onefile5, skipping null ones and
            // putting a comma before each later non-null value. E.g. onefile=a, onefile1=b,
            // onefile2=null gives "a,b".
            StringBuilder photos = new StringBuilder();
            if (uploadImgs.getData().getOnefile() != null) {
                photos.append(uploadImgs.getData().getOnefile());
            }
            if (uploadImgs.getData().getOnefile1() != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(photos).append(",");
                sb.append(uploadImgs.getData().getOnefile1());
                photos = sb;
            }
            if (uploadImgs.getData().getOnefile2() != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(photos).append(",");
                sb.append(uploadImgs.getData().getOnefile2());
                photos = sb;
            }
            if (uploadImgs.getData().getOnefile3() != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(photos).append(",");
                sb.append(uploadImgs.getData().getOnefile3());
                photos = sb;
            }
            if (uploadImgs.getData().getOnefile4() != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(photos).append(",");
                sb.append(uploadImgs.getData().getOnefile4());
                photos = sb;
            }
            if (uploadImgs.getData().getOnefile5() != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(photos).append(",");
                sb.append(uploadImgs.getData().getOnefile5());
                photos = sb;
            }
            map.put("photos", photos.toString());
        } else {
            // With no pictures, the photos field is still sent, as an empty string.
            map.put("photos", "");
        }
        // media is always sent empty from this screen.
        map.put("media", "");

        RetrofitHelper.getQuestionsAnswersAPI().putAnswer(map).compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                BaseInfo baseinfo = (BaseInfo) o;
                // Status 1 means accepted: a toast is shown, then the selection is cleared so the
                // grid returns to just the add cell; other statuses keep the selection in place.
                if (baseinfo.getStatus() == 1) {
                    ToastHelper.showToastShort("上传成功");
                    clearSelectedUploads(AnswerQuestionActivity.this);
                } else {
                    AppUtils.showMessageToast(baseinfo, new StringBuilder(), "");
                }
                hideProgressBar();//隐藏进度条
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideProgressBar();//隐藏进度条
                ToastHelper.showToastShort("上传失败");
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer_question;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Camera and album both accept every MIME type. The album goes through applySizeFilter
        // with 320, 320 and a limit of 5 * 1024 * 1024 bytes (5 MB), then maxOriginalSize is set
        // to 10.
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofAll());
        AlbumSetting albumSetting = AppUtils.applySizeFilter(320, 320, 5 * 1024 * 1024,
            new AlbumSetting(false).mimeTypeSet(MimeType.ofAll()).countable(true), true)
            .maxOriginalSize(10);
        mGlobalSetting = MultiMediaSetting.from(this)
            .choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty answer stops here before any dialog or request, so pictures alone
                // cannot be sent.
                if (!TextUtils.isEmpty(etQuestionDet.getText().toString())) {
                    startUploadTask(AnswerQuestionActivity.this);
                } else {
                    ToastHelper.showToastShort("请输入回答");
                }
            }
        });

        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Each column is a third of the screen width, e.g. a 1080 px wide screen gives 360 px
        // columns.
        noScrollgridview.setColumnWidth((DisplayUtil.getScreenWidth(this) / 3));
        adapter = new BlGridAdapter(this);

        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int i, long id) {
                if (i == selectedUploads.size() && i == 6) {
                    ToastHelper.showToastShort("最多选择6张图片");
                } else {
                    // The picker opens only when checkPermissions(false) returns true; the current
                    // selection size is passed to maxSelectablePerMediaType along with the limit
                    // of 6.
                    if (checkPermissions(false)) {
                        AppUtils.setGlide4Engine(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb", getGlobalSetting(AnswerQuestionActivity.this).setOnMainListener(OpenFailSilentLogger.INSTANCE))).maxSelectablePerMediaType(null,6,0,0,selectedUploads.size(),0,0).forResult(PIC_SELECT_RESULT);
                    }
                }
            }
        });

    }

    /**
     * 图片gridview的适配器
     */
    public class BlGridAdapter extends BaseAdapter {
        private boolean shape;

        private LayoutInflater inflater;

        public BlGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Shows one extra add cell until six pictures are chosen: 0 selected gives 1 cell, 5 give
         * 6, and 6 give 6.
         */
        public int getCount() {
            if (selectedUploads.size() == 6) {
                return 6;
            }
            return (selectedUploads.size() + 1);
        }

        public Object getItem(int position) {

            return selectedUploads.get(position);

        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            BlGridAdapter.ViewHolder holder = null;
            // Recycled cells reuse the ViewHolder stored as the view tag, so findViewById runs
            // only when a cell is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_baoliao_grid, parent, false);
                holder = new BlGridAdapter.ViewHolder();

                holder.image = convertView.findViewById(R.id.item_grida_image_baoliao);
                convertView.setTag(holder);
            } else {
                holder = (BlGridAdapter.ViewHolder) convertView.getTag();
            }
            // The cell just past the last picture is the add cell; clearing Glide first stops a
            // pending load on a recycled cell from overwriting the add icon.
            if (position == selectedUploads.size()) {
                GlideApp.with(getApplicationContext()).clear(holder.image);
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
            } else {
                // A picture with no path shows the default placeholder instead of loading
                // anything.
                if (selectedUploads.get(position).getUrl() != null) {
                    AppUtils.applyImageOptions(GlideApp.with(getApplicationContext()).load(selectedUploads.get(position).getUrl()), DiskCacheStrategy.ALL, R.mipmap.defaut500_500).into(holder.image);
                } else {
                    holder.image.setImageResource(R.mipmap.defaut500_500);
                }
            }
            return convertView;
        }

        public boolean isShape() {
            return this.shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public class ViewHolder {
            public ImageView image;

            public ViewHolder() {
            }
        }
    }

    /**
     * Creates the dialog once and reuses it afterwards; it can be dismissed with back but not by
     * touching outside it.
     */
    public void showProgressBar() {
        // 加载loading
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        // Cancels the dialog that showProgressBar creates; every upload path calls showProgressBar
        // before reaching here.
        mProgressDialog.cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UploadBean uploadBean;
        // Only successful results for the picker request code are handled, and the picked items
        // are appended to the existing selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PIC_SELECT_RESULT:
                    List<Uri> uris = MultiMediaSetting.obtainResult(data);
                    for (int i = 0; i < uris.size(); i++) {

                        // Each returned Uri is turned into a file; items that yield null are
                        // dropped, so fewer entries than Uris may be added.
                        File file = FileUtil.uriToFileApiQ(uris.get(i), this);
                        if (file != null) {
                            uploadBean = new UploadBean(file.getPath(), 0);
                            selectedUploads.add(uploadBean);
                        }
                    }
                    // Redraws the grid once after all additions rather than once per item.
                    adapter.notifyDataSetChanged();
                    break;

            }
        }
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}
