/*
 * Runs a screen for composing a report: a title, a description and attachments, which are images
 * in a three-column grid backed by allList plus at most one video whose path sits in
 * viedoUploadFile and whose thumbnail fills mShowContent. Images come from a multimedia picker
 * configured once in initViews. A video is either recorded in VideoCameraActivity or picked; a
 * picked clip longer than 60 s is refused, and one over 3 Mbit/s is first re-encoded with FFmpeg.
 * The upload button requires both text fields, packs the video and then the images into one
 * multipart body and posts it on an IO thread. A successful post clears the form. allList and
 * viedoUploadFile are shared by the grid's limits, the body builder and the reset.
 */
package com.smart.shifang.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.UGCBaoliaoRequst;
import com.smart.core.listener.DialogOnKeyListener;
import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.MyRxFFmpegSubscriber;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.clockout.MultiAdapter;
import com.smart.core.clockout.SpaceItemDecoration;
import com.smart.core.clockout.UploadBean;
import com.smart.core.videocut.NormalProgressDialog;
import com.smart.core.videocut.VideoCameraActivity;
import com.smart.core.widget.ShootOffChooseDialog;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;
import com.smart.shifang.app.SmartContent;
import com.zhongjh.albumcamerarecorder.settings.AlbumSetting;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;

import app.util.AppUtils;

import gaode.zhongjh.com.common.enums.MimeType;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadAllActivity extends RxBaseActivity {
    private static final String TAG = UploadAllActivity.class.getSimpleName();
    @BindView(R.id.exit)
    public View back;
    @BindView(R.id.upload_baoliao)
    public ImageView upload_baoliao;
    @BindView(R.id.my_upload)
    public TextView my_upload;
    @BindView(R.id.input_title)
    public EditText input_title;
    @BindView(R.id.input_circle)
    public EditText input_circle;
    @BindView(R.id.total_length)
    public TextView total_length;
    @BindView(R.id.noScrollgridview)
    public RecyclerView noScrollgridview;
    @BindView(R.id.baoliao_content)
    public FrameLayout mShowContent;
    @BindView(R.id.choose_video)
    public ImageView choose_video;
    /**
     * Grid adapter over allList. The click handler treats position == allList.size() as the
     * trailing "add" tile, so every other position is an image.
     */
    private MultiAdapter dzAdapter;
    /**
     * Only images live here; the video is kept apart in viedoUploadFile. Any change must be
     * followed by dzAdapter.notifyDataSetChanged() so the grid and its add tile stay in step.
     */
    private ArrayList<UploadBean> allList = new ArrayList<>();
    //上传到后台接口的视频文件的全路径
    private String viedoUploadFile = "";
    /**
     * Assigned in initViews after the choose_video listener is registered. The listener only reads
     * it on a click, which comes after initViews has returned.
     */
    private ShootOffChooseDialog chooseDialog;
    /**
     * Created lazily by showProgressBar and then reused. hideProgressBar reads it without a null
     * check, so it must only follow a showProgressBar call.
     */
    private ProgressDialog mProgressDialog;
    /**
     * A new dialog is built for each compression and handed to the FFmpeg subscriber, which
     * reports progress and completion through it.
     */
    private NormalProgressDialog mVideoProgress;
    private static final int REQUEST_CODE = 1099;//所有文件类型操作的权限
    //文件选择回传 - 多选
    public static final int PIC_SELECT_RESULT = 2;
    public static final int PIC_CAMERA_RESULT = 1;
    //录像
    public static final int VIDEO_CAMERA_RESULT = 3;
    //视频选择
    public static final int VIDEO_SELECT_REUSLT = 4;
    //视频压缩订阅
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;
    //多媒体选择设置
    private GlobalSetting mGlobalSetting;


    /**
     * 检查权限
     * @return
     */
    private boolean CheckPermission() {
        // 检查设备的版本，小于23的版本无需手动开启权限即可使用
        PermissionChecker permissionChecker = new PermissionChecker(UploadAllActivity.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Returning false after the toast makes the caller open nothing, so the user has to
            // grant the permissions and tap again.
            if (!permissionChecker.checkPermission()) {
                ToastHelper.showToastShort("部分权限被禁止");
                return false;
            }
        }
        return true;
    }

    /**
     * 检查标题和内容是否已填写
     * @return
     */
    private boolean isHaveContent() {
        // Both fields are trimmed, so input made only of spaces counts as empty and blocks the
        // upload.
        String desc = input_circle.getText().toString().trim();
        String title = input_title.getText().toString().trim();
        return desc.length() != 0 && title.length() != 0;
    }

    /**
     * Registered on the video preview. After the user confirms, it drops the thumbnail and clears
     * the path. The next upload then sends no video part, and the image limit in the grid rises
     * from five back to six.
     */
    public class MyOnLongClickListener implements View.OnLongClickListener {
        private MyOnLongClickListener() {
        }

        @Override
        public boolean onLongClick(View v) {
            if (viedoUploadFile != "") {
                new AlertDialog.Builder(UploadAllActivity.this)
                        .setTitle("提示")
                        .setMessage("确定删除？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mShowContent.removeAllViews();
                                        viedoUploadFile = "";
                                    }
                                }).setNegativeButton("取消", null).show();
            }
            // Returning true consumes the long press, so no ordinary click is delivered after it.
            return true;
        }
    }

    /**
     * On Android 11 and later this opens the system settings screen for all-files access, and the
     * answer comes back through onActivityResult under REQUEST_CODE. On 6.0 to 10 it asks for read
     * and write storage at runtime, and the answer arrives in onRequestPermissionsResult. On older
     * versions, or when access is already held, it goes straight to writeFile.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //判断是否为android11, 是则申请MANAGE_EXTERNAL_STORAGE权限
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                writeFile();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //表6.0+平台 动态申请存储权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
            } else {
                writeFile();
            }
        } else {
            writeFile();
        }
    }

    private void writeFile(){

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_all;
    }

    @Override
    public void initToolBar() {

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field from the inflated layout. Until this runs those view fields
        // are null.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any transcode that is still running from calling back into this activity after it
        // is destroyed. The field stays null if no compression was ever started.
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        //请求权限
        requestPermission();
        //增加设置
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofAll());
        AlbumSetting albumSetting = AppUtils.addSizeFilter(320, 320, 5242880,
                new AlbumSetting(false)
                        .mimeTypeSet(MimeType.ofAll())
                        .countable(true), true)
                .maxOriginalSize(10);
        mGlobalSetting = com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting.from(this).choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        upload_baoliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is only built when both title and description are filled in.
                // Otherwise the user gets a hint and nothing is sent.
                if (!isHaveContent()) {
                    ToastHelper.showToastShort("请输入爆料标题和内容");
                    return;
                }
                startToUpload();
            }
        });

        dzAdapter = new MultiAdapter(noScrollgridview, allList, new MultiAdapter.FileClickListener() {
            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                // With a video attached the image cap is 5, otherwise 6, so images plus video
                // never go past six. For example, with a video and 5 images, tapping the add tile
                // only shows the limit toast.
                int maxImages = 5;
                String viedoUploadFile_ = viedoUploadFile;
                if (TextUtils.isEmpty(viedoUploadFile_)){
                    //如果没有视频
                    maxImages = 6;
                }

                int size = allList.size();
                // The add tile sits one past the last image, so its position equals the list size.
                // With 2 images it is position 2.
                if (position == size) {
                    //点击添加文件
                    if(allList.size() < maxImages) {
                        // 点击添加图片时
                        if (checkPermissions(false)) {
                            // The picker gets the current maxImages and the number already chosen,
                            // allList.size(). Its result returns to onActivityResult as
                            // PIC_SELECT_RESULT.
                            AppUtils.setGlide4Engine(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb",
                                    mGlobalSetting.setOnMainListener(errorMessage -> ToastHelper.showToastShort(errorMessage))
                            )).maxSelectablePerMediaType(null,maxImages,0,0,allList.size(),0,0)
                                    .forResult(PIC_SELECT_RESULT);
                        }
                    }else{
                        ToastHelper.showToastShort("最多选择6个文件");
                    }
                } else {
                    //跳转到展示大图界面
                    ArrayList<String> urls = new ArrayList<>();
                    for(int i = 0; i < allList.size(); i++){
                        urls.add(allList.get(i).getUrl());
                    }
                    ScanPictureActivity.startActivity(UploadAllActivity.this,urls,position);
                }
            }

            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean item, int position) {
                // The item is removed by object rather than by index, and the whole grid is
                // redrawn so that later positions and the add tile shift down.
                allList.remove(item);
                dzAdapter.notifyDataSetChanged();
            }
        });

        // Three columns, with 15 dp of spacing converted to pixels for the current screen density.
        noScrollgridview.setLayoutManager(new GridLayoutManager(this, 3));
        int spacingInPixels = DisplayUtil.dp2px(this, 15f);
        noScrollgridview.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        noScrollgridview.setHasFixedSize(false);
        noScrollgridview.setAdapter(dzAdapter);

        dzAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

            }
        });

        choose_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A video can only be added while there are fewer than six images. With five
                // images a video still fits and makes six files.
                if(allList.size() < 6) {
                    //选择视频
                    if (CheckPermission()) {
                        if (!chooseDialog.isShowing()) {

                            chooseDialog.show();
                            // The width is set after show(), through the dialog's window. It is
                            // 60% of the screen width, so a 1080 px wide screen gives 648 px.
                            Window dialogWindow = chooseDialog.getWindow();
                            WindowManager m = getWindowManager();
                            Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
                            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                            p.width = (int) (d.getWidth() * 0.6);    // 宽度设置为屏幕的0.6
                            dialogWindow.setAttributes(p);     //设置生效
                        }
                    }
                }else{
                    ToastHelper.showToastShort("最多选择6个文件");
                }
            }
        });
        //视频长按事件
        mShowContent.setOnLongClickListener(new MyOnLongClickListener());

        //选择对话框
        chooseDialog = new ShootOffChooseDialog(this, R.style.dialog);
        chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int which) {


                // The dialog reports the same codes this class uses. Recording starts
                // VideoCameraActivity with request 110. Picking limits the picker to one video and
                // no images, and returns as VIDEO_SELECT_REUSLT.
                switch (which) {
                    case VIDEO_CAMERA_RESULT:
                        //录像
                        Intent intent = new Intent(UploadAllActivity.this, VideoCameraActivity.class);
                        startActivityForResult(intent, 110);
                        break;
                    case VIDEO_SELECT_REUSLT:
                        if (checkPermissions(false)) {
                            AppUtils.setGlide4Engine(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb",
                                    mGlobalSetting.setOnMainListener(errorMessage -> ToastHelper.showToastShort(errorMessage)))).maxSelectablePerMediaType(null,0,1,0,0,0,0).forResult(VIDEO_SELECT_REUSLT);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        input_circle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the live character count against 500. For example, 42 typed characters
                // show as "42/500". This listener does not cut text past 500.
                total_length.setText(editable.length() + "/500");
            }
        });

        // Opens the list of the user's own reports. This screen stays underneath.
        my_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UploadAllActivity.this, MyBaoliaoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The progress dialog is shown before the body is built, and both upload callbacks hide it
     * again.
     */
    private void startToUpload(){
        showProgressBar();
        List<UploadBean> list = allList;
        startTofinish(filesToMultipartBody(list));
    }

    /**
     * Puts the screen back to its empty state after a successful post: the text fields, the video
     * preview and path, and the image list. The grid is redrawn so that only the add tile is left.
     */
    private void ResetLayout(){
        input_title.setText("");
        input_circle.setText("");
        mShowContent.removeAllViews();
        viedoUploadFile = "";
        allList.clear();
        dzAdapter.notifyDataSetChanged();
    }

    private void startTofinish(MultipartBody photoBody) {
        // The upload base address comes from stored preferences and is passed through
        // StringUtil.checkUrl together with a built-in default before the Retrofit client is made.
        String rmtupload = PreferencesHelper.getInstance().getRmtupload();
        rmtupload = StringUtil.checkUrl("http://upload.example:9091", rmtupload);
        // bindToLifecycle ties the request to this activity's lifecycle. The network call runs on
        // the IO scheduler, and results come back on the main thread because both callbacks touch
        // views.
        RetrofitHelper.MMPUploadAPI(rmtupload)
                .upLoadbaoliao(photoBody)
                .compose(this.<UGCBaoliaoRequst>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UGCBaoliaoRequst>(){
                    @Override
                    public void accept(UGCBaoliaoRequst tjbeans) throws Exception {
                     // Status 1 means success, and the data field is shown as the points awarded.
                     // Any other status shows the server's message and leaves the form as it is,
                     // so the user can edit it and retry.
                     if (tjbeans.getStatus() == 1){
                         ToastHelper.showCreditsToastShort("爆料成功 积分 +"+tjbeans.getData());
                         ResetLayout();
                     }else {
                         ToastHelper.showToastShort(tjbeans.getMessage() + "");
                     }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing failures keep everything the user entered. Only the
                        // dialog is hidden and a generic failure toast is shown.
                        hideProgressBar();
                        ToastHelper.showToastShort("上传失败");
                    }
                });

    }

    /**
     * Names file parts "onefile", then "onefile1", "onefile2" and so on. A video, when present,
     * always takes the bare name. With a video and 2 images, size becomes 3 and the loop runs i =
     * 1 and 2, reading filesUrl[0] and filesUrl[1] as onefile1 and onefile2. With only 2 images
     * they become onefile and onefile1. The text fields sid, title and message follow the files.
     */
    private MultipartBody filesToMultipartBody(List<UploadBean> filesUrl) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody fileBody;
        int size = filesUrl.size();

        if (!TextUtils.isEmpty(viedoUploadFile)) {
            File file = new File(viedoUploadFile);
            fileBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            size += 1;

            builder.addPart(
                    new Headers.Builder().addUnsafeNonAscii("Content-Disposition", "form-data; name=\"onefile\"; filename=\"" + file.getName() + "\"").build(),
                    fileBody);
            for (int i = 1; i < size; i++) {
                UploadBean uploadBean = filesUrl.get(i-1);
                File imageFile = new File(uploadBean.getUrl());
                RequestBody imageBody = RequestBody.create(MediaType.parse(guessMimeType(imageFile.getName())), imageFile);
                builder.addPart(
                        new Headers.Builder().addUnsafeNonAscii("Content-Disposition", "form-data; name=\"onefile" + (i)
                                + "\"; filename=\"" + imageFile.getName() + "\"").build(),
                        imageBody);
            }
        }
        else {
            for (int i = 0; i < size; i++) {
                UploadBean uploadBean = filesUrl.get(i);
                File file = new File(uploadBean.getUrl());
                fileBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);

                if (i == 0) {
                    builder.addPart(
                            new Headers.Builder().addUnsafeNonAscii("Content-Disposition", "form-data; name=\"onefile\"; filename=\"" + file.getName() + "\"").build(),
                            fileBody);
                } else {
                    builder.addPart(
                            new Headers.Builder().addUnsafeNonAscii("Content-Disposition", "form-data; name=\"onefile" + i
                                    + "\"; filename=\"" + file.getName() + "\"").build(),
                            fileBody);
                }
            }
        }

        // The session id of the current user is sent as a plain form field. Appending "" turns the
        // value into a String.
        builder.addFormDataPart("sid",MyApplication.getInstance().getCurrentUser().getSid()+"");
        builder.addFormDataPart("title",input_title.getText().toString().trim());
        builder.addFormDataPart("message",input_circle.getText().toString().trim());
        // FORM sets the content type to multipart/form-data, which the server reads as a form
        // upload.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Guesses the MIME type from the file name's extension using the JDK's built-in table. When
     * the extension is unknown it falls back to application/octet-stream, so every part gets a
     * type.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream"; // 无法识别,设置二进制数据传输格式
        }
        return contentTypeFor;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = "";
        // The recorder reports success with result code VIDEO_CAMERA_RESULT (3) rather than
        // RESULT_OK, and puts the path in the "url" extra. An empty path is ignored. Recorded
        // clips skip the duration and bitrate checks applied to picked ones.
        if (requestCode == 110 && resultCode == VIDEO_CAMERA_RESULT) {
            path = data.getExtras().getString("url", "");
            if (!path.equals("")) {
                viedoUploadFile = path;
                ShowVideo();
            }
        }
        // The picker results below are only handled on RESULT_OK, so a cancelled picker changes
        // nothing.
        if (resultCode == RESULT_OK) {
            /**
             * 文件选择
             */
            if (requestCode == PIC_SELECT_RESULT) {
                //相册
                List<Uri> list = MultiMediaSetting.obtainResult(data);
                // Each returned Uri is turned into a file path. Uris that give no file are skipped
                // without a message, and the rest are appended after the existing images.
                for (int i = 0; i < list.size(); i++) {
                    File file = FileUtil.uriToFileApiQ(list.get(i), this);
                    if (file != null) {
                        path = file.getPath();
                        UploadBean uploadBean = new UploadBean(path, 0);
                        allList.add(uploadBean);
                    }
                }
                dzAdapter.notifyDataSetChanged();
            } else if (requestCode == VIDEO_SELECT_REUSLT) {
                //视频文件操作
                List<Uri> list = MultiMediaSetting.obtainResult(data);
                // Only the first Uri is used, which matches the picker's limit of one video.
                if(list != null && list.size() > 0){
                    File file = FileUtil.uriToFileApiQ(list.get(0), this);
                    if (file == null || !file.exists()) return;
                    String videoPath = file.getPath();
                    // Duration is in milliseconds and bitrate in bits per second. A 90 s clip is
                    // refused before the bitrate is looked at. A 30 s clip at 8,000,000 bit/s goes
                    // to compressVideo. A 30 s clip at 2,000,000 bit/s is attached as it is.
                    int duration = CheckDuration(videoPath);
                    int videoBit = CheckBit(videoPath);

                    if(duration > 60 * 1000){
                        ToastHelper.showToastShort("请选择小于60秒的视频");
                        return;
                    }else {
                        if(videoBit > 3 * 1000 * 1000){
                            compressVideo(videoPath);
                        }else{
                            viedoUploadFile = videoPath;
                            ShowVideo();
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示视频缩略图
     */
    private void ShowVideo() {
        Bitmap bitmap;
        ImageView imageView;
        // MINI_KIND asks for a small thumbnail. Existing children are removed first, so the
        // preview always shows only the current video.
        bitmap = ThumbnailUtils.createVideoThumbnail(viedoUploadFile,
                MediaStore.Images.Thumbnails.MINI_KIND);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        imageView = new ImageView(getApplicationContext());
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mShowContent.removeAllViews();
        mShowContent.addView(imageView, params);
    }

    /**
     * Both checks read the bitrate or duration from the file's metadata as an int via AppUtils,
     * keyed by the MediaMetadataRetriever constants.
     */
    private int CheckBit(String viedoUploadFile) {
        return AppUtils.extractMetadataInt(viedoUploadFile, MediaMetadataRetriever.METADATA_KEY_BITRATE);
    }

    private int CheckDuration(String viedoUploadFile) {
        return AppUtils.extractMetadataInt(viedoUploadFile,MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    /**
     * The output folder is created if needed, and the dialog shows progress while FFmpeg runs.
     * Only onOk swaps viedoUploadFile to the new file. On error or cancel no video is attached,
     * because the original path was never stored.
     */
    private void compressVideo(String viedoUploadFile) {
        String outPath = SmartContent.SRC_PATH + "/";
        File dir = new File(outPath);
        if (!dir.exists())
            dir.mkdirs();
        mVideoProgress = new NormalProgressDialog(UploadAllActivity.this, R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onOk(String outFile) {
                UploadAllActivity.this.viedoUploadFile = outFile;
                ShowVideo();
                ToastHelper.showToastShort("视频转码成功");
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String error) {
                AppUtils.showConcatToast(error,"");
            }
        });
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();

        // The file name gets a time-based part from DateUtil, so each run writes to a new file.
        // The -y flag overwrites a name that already exists.
        outPath += "Video" + DateUtil.getTempDate() + ".mp4";
        //编码libx264
        runFFmpegRxJava(viedoUploadFile, outPath);
    }
    //压缩
    private void runFFmpegRxJava(String src,String outFile) {
        String vcodeC = "libx264";

        //获取视频旋转角度
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(src);

        // Rotation and size are read before release, because the scaling step below needs them
        // once the retriever is gone.
        int rotation = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        int videoWidthMax = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int videoHeightMax = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        try {
            retriever.release();
        } catch (Exception e) {
        }


        // H.264 at the medium preset with the high profile and a video bitrate of 2,000,000 bit/s,
        // which is below the 3 Mbit/s threshold that triggered this step. The output runs at 25
        // fps with a keyframe every 250 frames, or every 10 s. Audio is AAC at 48,000 bit/s and
        // 44,100 Hz.
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(src);
        cmdlist.append("-vcodec");
        cmdlist.append(vcodeC);
        cmdlist.append("-preset");
        cmdlist.append("medium");
        cmdlist.append("-profile:v");
        cmdlist.append("high");
        cmdlist.append("-vb");
        cmdlist.append("2000000");
        cmdlist.append("-r");
        cmdlist.append("25");
        cmdlist.append("-g");
        cmdlist.append("250");
        cmdlist.append("-acodec");
        cmdlist.append("libfdk_aac");
        cmdlist.append("-ab");
        cmdlist.append("48000");
        cmdlist.append("-ar");
        cmdlist.append("44100");

        //修改分辨率，控制为720x， x代表对应比例压缩比，如果是翻转旋转的情况下，对应的其实是高
        if (videoWidthMax > 1920) {
            int scaleh = videoWidthMax / videoHeightMax;
            // Integer division followed by /2*2 rounds the result down to an even number. For
            // example, 3840x2160 gives 3840*720/2160 = 1280, which stays 1280, so the size is
            // "720x1280".
            int videoHeightMaxScale = videoWidthMax * 720 / videoHeightMax / 2 * 2;
            if (rotation != 0 && rotation != 180 && rotation != -180) {
                cmdlist.append("-s");
                cmdlist.append("720x" + videoHeightMaxScale);
            } else {
                cmdlist.append("-s");
                cmdlist.append("x720");
            }
        }

        cmdlist.append("-f");
        cmdlist.append("mp4");
        cmdlist.append("-y");
        cmdlist.append(outFile);
        String[] commands = cmdlist.build();

        // Kept in a field so onDestroy can dispose it. The subscriber gets the output path and the
        // dialog, which it uses to report the result to the listener set up in compressVideo.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(outFile, mVideoProgress);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }

    /**
     * 弹出进度读框
     */
    public void showProgressBar() {
        // The dialog can be closed with the back key but not by touching outside it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * 隐藏进度读框
     */
    @Override
    public void hideProgressBar() {
        // Cancels the dialog created in showProgressBar. If showProgressBar never ran, the field
        // is still null.
        mProgressDialog.cancel();
    }

    /**
     * Starts whatever activity handles the given intent action, and its result comes back to
     * onActivityResult under the given request code.
     */
    private void OpenCamera(String msg,int resultCode){
        Intent intent = new Intent();
        intent.setAction(msg);
        startActivityForResult(intent,resultCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both storage permissions are checked again directly instead of reading grantResults.
        // writeFile only runs if both are granted; otherwise a toast reports the failure.
        if (requestCode == REQUEST_CODE) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                writeFile();
            } else {
                ToastHelper.showToastShort("存储权限获取失败");
            }
        }
    }

}
