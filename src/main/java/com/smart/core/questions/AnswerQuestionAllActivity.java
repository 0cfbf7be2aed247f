/*
 * Collects a written answer plus up to six picked images and one video, then submits them to the
 * server. initViews sets up the media picker, the grid and the dialogs, and onActivityResult fills
 * selectedFiles and viedoUploadFile from the picker or the in-app camera. The upload button goes
 * through startToUpload, which either posts all files as one multipart body first (startTofinish)
 * and then sends the answer with the returned file URLs (startToUploadQuestion), or sends the text
 * answer directly. A successful answer request calls ResetLayout, which clears the text, the video
 * preview and the image list, and the progress dialog is cancelled in every network callback.
 */
package com.smart.core.questions;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.ToastHelper;
import com.smart.core.clockout.UploadBean;
import com.smart.core.videocut.VideoCameraActivity;
import com.smart.core.widget.ShootOffChooseDialog;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;
import com.zhongjh.albumcamerarecorder.settings.AlbumSetting;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;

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

/**
 * 回答问题统一UI
 */

public class AnswerQuestionAllActivity extends RxBaseActivity {


    @BindView(R.id.exit)
    public View back;
    @BindView(R.id.input_circle)
    public EditText input_circle;
    @BindView(R.id.upload_baoliao)
    public ImageView upload_baoliao;
    @BindView(R.id.total_length)
    public TextView total_length;
    @BindView(R.id.noScrollgridview)
    public GridView noScrollgridview;

    /**
     * Picked images as UploadBean entries built from file paths with a second argument of 0. The
     * grid adapter, the picker limit in the grid click handler and filesToMultipartBody all read
     * this list, so each entry must hold a usable file path.
     */
    public ArrayList<UploadBean> selectedFiles = new ArrayList<>();
    private BlGridAdapter adapter;

    @BindView(R.id.choose_video)
    public ImageView choose_video;

    /**
     * Request codes for picker results; the in-app video camera uses request code 110 and replies
     * with result code 120 instead of these.
     */
    public static final int PIC_SELECT_RESULT = 2;
    public static final int VIDEO_CAMERA_RESULT = 3;
    public static final int VIDEO_SELECT_REUSLT = 4;

    @BindView(R.id.baoliao_content)
    public FrameLayout mShowContent;

    /**
     * Path of the single video to upload, or the empty string when there is none. It is set from
     * the camera or the video picker, and cleared by the long-press delete or by ResetLayout.
     */
    private String viedoUploadFile = "";

    /**
     * Built once in initViews and reused by both picker launches, the image grid and the video
     * choice in the dialog.
     */
    private GlobalSetting mGlobalSetting;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer_question_all;
    }

    @Override
    public void initToolBar() {
    }

    private ProgressDialog mProgressDialog;

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Camera and album both accept all mime types. The album filter gets 320 by 320 and 5 *
        // 1024 * 1024 = 5,242,880 bytes, and the setting returned by AppUtils.configureAlbumFilter
        // replaces the local one.
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofAll());
        // 相册配置
        AlbumSetting albumSetting = new AlbumSetting(false);
        albumSetting.mimeTypeSet(MimeType.ofAll())
                .countable(true);
        albumSetting = AppUtils.configureAlbumFilter(320, 320, 5 * 1024 * 1024, albumSetting, true);
        //最多几个原图 原图旁有“原图”的选项
        albumSetting.maxOriginalSize(10);

        mGlobalSetting = MultiMediaSetting.from(this)
                .choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);

        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AnswerQuestionAllActivity.this.finish();
            }
        });

        upload_baoliao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the trimmed text decides whether to submit, so picked files with an empty
                // answer still show the prompt asking for answer content.
                if (!isHaveContent()) {
                    ToastHelper.showToastShort("请输入回答内容");
                } else {
                    startToUpload();
                }
            }
        });

        // 多图部分
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Each grid column is a third of the screen width, e.g. 1080 px gives 360 px columns.
        noScrollgridview.setColumnWidth(DisplayUtil.getScreenWidth(this) / 3);
        adapter = new BlGridAdapter(this);
        noScrollgridview.setAdapter(adapter);

        //点击选图，

        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The limit toast appears only when the add cell is tapped with exactly five
                // images and a video set, which is five plus one = six files. Any other tap on a
                // cell opens the picker.
                if (position == selectedFiles.size() && position == 5 && viedoUploadFile != "") {
                    // 位置已排满时提示
                    ToastHelper.showToastShort("最多选择6个文件");
                } else // 添加可以点击
                {
                    // 选择图片
                    if (!checkPermissions(false)) {
                        // Leaves without opening the picker when checkPermissions(false) reports a
                        // failure.
                        return;
                    }

                    // The picker is launched with 6 as a limit and the number of files already
                    // chosen, where a set video counts as one. For example, two images plus a
                    // video passes 3, and two images alone pass 2.
                    AppUtils.prepareSelection(AppUtils.applySaveStrategy(true, "com.smart.shifang.fileprovider", "aabb",
                                    mGlobalSetting.setOnMainListener(errorMessage -> {
                                    })))
                            .maxSelectablePerMediaType(null, 6, 0, 0,
                                    viedoUploadFile != "" ? selectedFiles.size() + 1 : selectedFiles.size(), 0, 0)
                            .forResult(PIC_SELECT_RESULT);
                }
            }
        });

        choose_video.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The video chooser opens only while fewer than six images are picked; otherwise
                // the same limit toast is shown.
                if (selectedFiles.size() < 6) {
                    if (CheckPermission()) {
                        // The isShowing check keeps a second tap from resizing or re-showing a
                        // dialog that is already open.
                        if (!chooseDialog.isShowing()) {
                            chooseDialog.show();
                            Window dialogWindow = chooseDialog.getWindow();
                            Display d = getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams params = dialogWindow.getAttributes();
                            // The dialog window is set to 60% of the display width after show(),
                            // e.g. 1080 px gives 648 px.
                            params.width = (int) (d.getWidth() * 0.6);
                            dialogWindow.setAttributes(params);
                        }
                    }
                } else {
                    ToastHelper.showToastShort("最多选择6个文件");
                }
            }
        });

        mShowContent.setOnLongClickListener(new MyOnLongClickListener());
        // chooseDialog is assigned after the video button listener that uses it, which is fine
        // because that listener only runs on a later click.
        chooseDialog = new ShootOffChooseDialog(
                AnswerQuestionAllActivity.this, R.style.dialog);

        chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {

            @Override
            public void onDialogOnClick(int which) {
                // Choice 3 opens the in-app video camera under request 110. Choice 4 opens the
                // picker limited to a single video under VIDEO_SELECT_REUSLT, and any other value
                // is ignored.
                switch (which) {
                    case 3:
                        Intent cameraIntent = new Intent(AnswerQuestionAllActivity.this, VideoCameraActivity.class);
                        startActivityForResult(cameraIntent, 110);
                        break;
                    case 4:
                        // The video picker is also skipped when checkPermissions(false) fails.
                        if (!checkPermissions(false)) {
                            return;
                        }

                        AppUtils.prepareSelection(AppUtils.applySaveStrategy(true, "com.smart.shifang.fileprovider", "aabb",
                                        mGlobalSetting.setOnMainListener(errorMessage -> {
                                        })))
                                .maxSelectablePerMediaType(null, 0, 1, 0, 0, 0, 0)
                                .forResult(VIDEO_SELECT_REUSLT);
                        break;
                }
            }
        });

        input_circle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the running character count against 500, e.g. "42/500". The 500 only
                // appears in this label.
                total_length.setText(s.length() + "/500");
            }
        });


    }

    private ShootOffChooseDialog chooseDialog;

    /**
     * Whitespace-only input counts as no content.
     */
    private boolean isHaveContent() {
        if (input_circle.getText().toString().trim().length() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Starts an activity for an implicit intent with the given action; its result arrives in
     * onActivityResult under the given request code.
     */
    private void OpenCamera(String mode, int RESULT) {
        Intent intent = new Intent();
        intent.setAction(mode);
        startActivityForResult(intent, RESULT);
    }

    /**
     * 点击上传  上传文字及图片或那些
     */
    private void startToUpload() {
        // The dialog is shown before branching because both paths end in network callbacks that
        // cancel it.
        showProgressBar();
        //  有文件上传的情况。
        if ((selectedFiles != null && selectedFiles.size() > 0) || !TextUtils.isEmpty(viedoUploadFile)) {
            // When any image or a video is present, the files are uploaded first and the answer is
            // sent only after the server returns their URLs.
            startTofinish(filesToMultipartBody(selectedFiles));
            return;
        } else {
            //直接上传文字
            startToUploadQuestion(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera result is recognised by its own result code 120 rather than RESULT_OK, and it
        // is read from the "filePath" extra. An empty path leaves the current video unchanged.
        if (requestCode == 110 && resultCode == 120) {
            Bundle extras = data.getExtras();
            String filespath = extras.getString("filePath", "");
            if (!filespath.equals("")) {
                viedoUploadFile = filespath;
                ShowVideo();
            }
        }
        if (resultCode == RESULT_OK) {

            if (requestCode == PIC_SELECT_RESULT) {
                // Each returned URI is converted to a file and appended, so repeated picks add to
                // the existing list. URIs that cannot be converted are skipped.
                List<Uri> selectedList = MultiMediaSetting.obtainResult(data);
                for (int i = 0; i < selectedList.size(); i++) {
                    File filepath = FileUtil.uriToFileApiQ(selectedList.get(i), this);
                    if (filepath != null) {
                        selectedFiles.add(new UploadBean(filepath.getPath(), 0));
                    }
                }
                // With more than three images the grid needs a second row, so its height is raised
                // to 200 dp; it is not reduced again here.
                if (selectedFiles.size() > 3) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) noScrollgridview.getLayoutParams(); //取控件当前的布局参数
                    linearParams.height = DisplayUtil.dp2px(this, 200);// 控件的高设成200dp
                    noScrollgridview.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
                }
                adapter.notifyDataSetChanged();

            } else if (requestCode == VIDEO_SELECT_REUSLT) {
                List<Uri> selectedList = MultiMediaSetting.obtainResult(data);
                // Only the first returned URI is used. If its file is missing, the method returns
                // and keeps the old preview. If the list is null or empty, ShowVideo redraws
                // whatever path is already stored.
                if (selectedList != null && selectedList.size() > 0) {
                    File file = FileUtil.uriToFileApiQ(selectedList.get(0), this);
                    Boolean result = file != null && file.exists();
                    if (result) {
                        viedoUploadFile = file.getPath();
                    } else {
                        return;
                    }
                }
                ShowVideo();
            }
        }
    }


    // 显示视频
    private void ShowVideo() {
        // Any earlier preview in the frame is replaced by a thumbnail built from the current video
        // path.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(viedoUploadFile, 1);
        ImageView cover = new ImageView(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        cover.setImageBitmap(bitmap);
        cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mShowContent.removeAllViews();
        mShowContent.addView(cover, params);
    }


    // 多图显示
    public class BlGridAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private boolean shape;


        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public BlGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * With fewer than six images the extra cell is the add button, e.g. four images give five
         * cells, while six images give exactly six cells.
         */
        public int getCount() {
            if (selectedFiles.size() == 6) {
                return 6;
            }
            return (selectedFiles.size() + 1);
        }

        public Object getItem(int position) {

            return selectedFiles.get(position);
        }

        public long getItemId(int position) {

            return position;
        }

        /**
         * Cells are reused through the ViewHolder tag, so every branch below must set the image
         * explicitly to overwrite what a recycled cell showed.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_baoliao_grid, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image_baoliao);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The position equal to the list size is the add cell. The pending image load on a
            // recycled view is cleared first so that a late load cannot replace the add icon.
            if (position == selectedFiles.size()) {
                GlideApp.with(getApplicationContext()).clear(holder.image);
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
            } else {
                // Images are loaded from their path with full disk caching and a placeholder,
                // while an entry without a path shows the placeholder alone.
                if (selectedFiles.get(position).getUrl() != null) {
                    // 内存，磁盘的缓冲
                    AppUtils.applyImageOptions(GlideApp.with(getApplicationContext()).load(selectedFiles.get(position).getUrl()),
                            DiskCacheStrategy.ALL, R.mipmap.defaut500_500).into(holder.image);

                } else {
                    holder.image.setImageResource(R.mipmap.defaut500_500);
                }

            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }


    // 文件转 MultipartBody, 用于okhttp3
    private MultipartBody filesToMultipartBody(List<UploadBean> files) {
        // Part names follow the slots the server reply exposes as onefile to onefile5. With a
        // video, the video is "onefile" and the images are "onefile1", "onefile2" and so on.
        // Without a video, the first image is "onefile" and the next are "onefile1", "onefile2",
        // so three images give onefile, onefile1, onefile2.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        String Uuid = null;
        if (!TextUtils.isEmpty(viedoUploadFile)) {
            File file = new File(viedoUploadFile);
            String fileName = file.getName();
            String mimeTypeStr = guessMimeType(fileName);
            MediaType mediaType = MediaType.parse(mimeTypeStr);
            RequestBody requestBody = RequestBody.create(mediaType, file);
            // addUnsafeNonAscii lets file names with non-ASCII characters pass into the
            // Content-Disposition header, which the plain add call would reject.
            builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition", "form-data; name=\"onefile\"; filename=\"" + fileName + "\"").build(),
                    requestBody);
            for (int i = 0; i < files.size(); i++) {
                File filemore = new File(files.get(i).getUrl());
                String fileNamemore = filemore.getName();
                String mimeTypeStrmore = guessMimeType(fileNamemore);
                MediaType mediaTypemore = MediaType.parse(mimeTypeStrmore);
                RequestBody requestBodymore = RequestBody.create(mediaTypemore, filemore);
                builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition", "form-data; name=\"onefile" + (i + 1) + "\"; filename=\"" + fileNamemore + "\"").build(),
                        requestBodymore);
            }

        } else {
            for (int i = 0; i < files.size(); i++) {
                File file = new File(files.get(i).getUrl());
                String fileName = file.getName();
                String mimeTypeStr = guessMimeType(fileName);
                MediaType mediaType = MediaType.parse(mimeTypeStr);
                RequestBody requestBody = RequestBody.create(mediaType, file);
                if (i == 0) {
                    builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition", "form-data; name=\"onefile\"; filename=\"" + fileName + "\"").build(),
                            requestBody);

                } else {
                    builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition", "form-data; name=\"onefile" + i + "\"; filename=\"" + fileName + "\"").build(),
                            requestBody);
                }
            }
        }


        // The same time value and a fresh UUID go into AppUtils.buildApiToken, which also receives
        // the builder and the "time" key, and the token it returns is sent with the uuid as form
        // fields.
        String time = DateUtil.getTempDate();


        Uuid = UUID.randomUUID().toString();
        // 同时添加 "time" 字段
        String apitoken = AppUtils.buildApiToken(new StringBuilder(time), Uuid, builder, "time", time);


        //添加 时间戳 和  随机数

        builder.addFormDataPart("uuid", Uuid);
        builder.addFormDataPart("apitoken", apitoken);

        // The FORM type makes the body multipart/form-data.
        builder.setType(MultipartBody.FORM);

        return builder.build();
    }

    // 猜测文件类型的方法
    private String guessMimeType(String path) {
        // The type is looked up from the file name's extension in the JDK's file name map, and an
        // unknown extension such as "clip.xyz" falls back to application/octet-stream.
        FileNameMap filenameMap = URLConnection.getFileNameMap();
        String contentTypeFor = filenameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }


    /**
     * The dialog is created once and reused. Back can dismiss it, but a touch outside cannot.
     */
    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }

        mProgressDialog.show();
    }

    public void hideProgressBar() {
        mProgressDialog.cancel();
    }

    private void startTofinish(MultipartBody file) {
        // Runs the upload on the io scheduler and delivers the result on the main thread, bound to
        // the activity lifecycle. A status of 1 starts the answer request with the returned file
        // data, and any other status shows the server message.
        RetrofitHelper.getUploadAPI().upLoadzone(file).compose(this.<UploadImgs>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UploadImgs>() {
                    @Override
                    public void accept(UploadImgs info) throws Exception {
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort("上传成功");
                            startToUploadQuestion(info);

                        } else {
                            AppUtils.showUploadMessage(info, new StringBuilder(), "");
                        }
                        // The dialog is cancelled as soon as the answer request has been started,
                        // so it does not stay up while that request runs.
                        hideProgressBar();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();

                        ToastHelper.showToastShort("上传失败");
                    }
                });
    }

    /**
     * Long-pressing the video preview asks for confirmation and then removes the video, but only
     * when a video is set. Returning true consumes the long press in every case.
     */
    public class MyOnLongClickListener implements View.OnLongClickListener {

        private MyOnLongClickListener() {
        }

        @Override
        public boolean onLongClick(View v) {
            if (viedoUploadFile != "") {
                new AlertDialog.Builder(AnswerQuestionAllActivity.this).setTitle("提示")
                        .setMessage("确定删除？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mShowContent.removeAllViews();
                                        viedoUploadFile = "";
                                    }
                                })
                        .setNegativeButton("取消", null)
                        .show();
            }
            return true;
        }
    }

    /**
     * Sends the answer, attaching the URLs of uploaded files when imgs is given. It is called
     * either with the file upload reply or with null for a text-only answer.
     */
    private void startToUploadQuestion(UploadImgs imgs) {
        String time = DateUtil.getTempDate();

        HashMap<String, String> params = new HashMap<>();
        String Uuid = UUID.randomUUID().toString();
        params.put("uuid", Uuid);
        // 同时添加 "apitoken" 和 "time" 字段
        params.put("qid", AppUtils.putApiToken(new StringBuilder(time), Uuid, params, "apitoken", "time", time)
                .append("").append(getIntent().getIntExtra("qid", 0)).toString());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The answer is sent as typed, without the trim used by isHaveContent.
        params.put("aswer", input_circle.getText().toString());
        String otherurl = "";
        // Each returned slot of type 1 adds its URL to the comma-separated photos list, and any
        // other type replaces otherurl, so the last non-image slot becomes media. For example, a
        // video in onefile and images in onefile1 and onefile2 give photos "u1,u2" and media the
        // video URL.
        if (imgs != null) {
            String starturl = "";
            if (imgs.getData().getOnefile() != null) {
                if (imgs.getData().getOnefile().getType() == 1) {
                    starturl = AppUtils.getOneFileUrl(imgs);
                } else {
                    otherurl = AppUtils.getOneFileUrl(imgs);
                }
            }

            if (imgs.getData().getOnefile1() != null) {

                if (imgs.getData().getOnefile1().getType() == 1) {
                    // The comma before the onefile1 URL is added only if an earlier URL exists, so
                    // an image-only upload starts the list without a leading comma.
                    starturl = AppUtils.appendFileUrl1(imgs, new StringBuilder(starturl).append(starturl.isEmpty() ? "" : ","));
                } else {
                    otherurl = imgs.getData().getOnefile1().getFurl();
                }
            }

            if (imgs.getData().getOnefile2() != null) {
                if (imgs.getData().getOnefile2().getType() == 1) {
                    starturl = AppUtils.appendFileUrl2(imgs, new StringBuilder(starturl).append(","));
                } else {
                    otherurl = imgs.getData().getOnefile2().getFurl();
                }
            }
            if (imgs.getData().getOnefile3() != null) {
                if (imgs.getData().getOnefile3().getType() == 1) {
                    starturl = AppUtils.appendFileUrl3(imgs, new StringBuilder(starturl).append(","));
                } else {
                    otherurl = imgs.getData().getOnefile3().getFurl();
                }
            }
            if (imgs.getData().getOnefile4() != null) {
                if (imgs.getData().getOnefile4().getType() == 1) {
                    starturl = AppUtils.appendFileUrl4(imgs, new StringBuilder(starturl).append(","));
                } else {
                    otherurl = imgs.getData().getOnefile4().getFurl();
                }
            }
            if (imgs.getData().getOnefile5() != null) {
                if (imgs.getData().getOnefile5().getType() == 1) {
                    starturl = AppUtils.appendFileUrl5(imgs, new StringBuilder(starturl).append(","));
                } else {
                    otherurl = imgs.getData().getOnefile5().getFurl();
                }
            }
            params.put("photos", starturl);

        } else {
            // A text-only answer sends an empty photos field and, below, an empty media field.
            params.put("photos", "");
        }
        params.put("media", otherurl + "");
        RetrofitHelper.getQuestionsAnswersAPI().putAnswer(params).compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo info) throws Exception {
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort("上传成功");
                            // A successful answer clears the form so that the next answer starts
                            // empty.
                            ResetLayout();
                        } else {
                            AppUtils.showMessageToast(info, new StringBuilder(), "");
                        }
                        hideProgressBar();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("上传失败");
                    }
                });
    }

    /**
     * Clears the text, the video preview and path, and the image list, and the grid redraws to
     * show only the add cell.
     */
    private void ResetLayout() {
        input_circle.setText("");
        mShowContent.removeAllViews();
        viedoUploadFile = "";
        selectedFiles.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Permission checking applies only on API 23 and above; older devices always pass. A denial
     * shows a toast and blocks the video chooser.
     */
    private boolean CheckPermission() {

        PermissionChecker checker = new PermissionChecker(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checker.checkPermission()) {
            ToastHelper.showToastShort("部分权限被禁止");
            return false;
        } else {
            return true;
        }

    }
}
