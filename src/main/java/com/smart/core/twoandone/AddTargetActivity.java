/*
 * Collects a person's details, a round-cropped head image and up to six photo or video
 * attachments, then submits them through a chain of three network calls. Attachments live in
 * allList, which the grid adapter also reads; the chooser dialog, the media picker and the video
 * camera add to it through onActivityResult, and gallery videos above a bitrate limit are
 * re-encoded with FFmpeg before they are added. The head image is captured or picked into
 * mFileTemp, passed to the crop action and read back as mRoundFile. On submit the fields are
 * validated, the head image is uploaded and its returned URL kept in headimgurl, the attachments
 * are uploaded next, and a signed form holding the text fields and the returned file URLs is
 * posted last.
 */
package com.smart.core.twoandone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.clockout.MultiAdapter;
import com.smart.core.clockout.SpaceItemDecoration;
import com.smart.core.clockout.UploadBean;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImg;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.listener.DialogOnKeyListener;
import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.MyRxFFmpegSubscriber;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.videocut.NormalProgressDialog;
import com.smart.core.videocut.VideoCameraActivity;
import com.smart.core.widget.ChooseDialog;
import com.smart.core.widget.ShootOffChooseDialog;
import com.smart.shifang.R;
import com.smart.shifang.activity.PlayVideoActivity;
import com.smart.shifang.activity.ScanPictureActivity;
import com.smart.shifang.activity.UploadAllActivity;
import com.smart.shifang.app.SmartContent;
import com.zhongjh.albumcamerarecorder.settings.AlbumSetting;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;

import app.util.AppUtils;
import app.openfail.media.OpenFailMediaLogger3;
import app.openfail.media.OpenFailMediaLogger4;

import gaode.zhongjh.com.common.enums.MimeType;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
 * Screen for adding a target record. Attachment state (allList, dzAdapter) and head-image state
 * (mFileTemp, mRoundFile, headimgurl) are separate, and each is only filled in by activity results
 * or upload callbacks.
 */
public class AddTargetActivity extends RxBaseActivity {
    // 摄像头Activity的返回
    public static final int PIC_CAMERA_RESULT = 1;
    // 相册的返回
    public static final int PIC_SELECT_RESULT = 2;
    // 摄像头Activity的返回
    public static final int VIDEO_CAMERA_RESULT = 3;
    // 相册的返回
    public static final int VIDEO_SELECT_REUSLT = 4;
    //暂存的图片名字
    public static final String TEMP_PHOTO_FILE_NAME = "temp_headimage.jpg";
    //暂存的缩放过的图片名字
    public static final String TEMP_ROUND_FILE_NAME = "round_headimage.jpg";

    /**
     * Request codes 5, 6 and 7 drive the head-image flow in the switch at the end of
     * onActivityResult. They differ from 2 and 4, so picker results never match a case in that
     * switch.
     */
    public static final int REQUEST_CODE_CROP_IMAGE = 6;

    // 调用照相机返回图片文件
    public static final int REQUEST_CODE_TAKE_PICTURE = 5;
    // 从相册中选择图片
    public static final int REQUEST_CODE_GALLERY = 7;

    private static final String TAG = UploadAllActivity.class.getSimpleName();

    @BindView(R.id.recycle_addtarget)
    public RecyclerView recyclerView;
    @BindView(R.id.helper_head_image)
    public ImageView helper_head_image;
    @BindView(R.id.helper_addr)
    public EditText helper_addr;
    @BindView(R.id.helper_name)
    public EditText helper_name;
    @BindView(R.id.helper_phone)
    public EditText helper_phone;
    @BindView(R.id.helper_idcode)
    public EditText helper_idcode;
    @BindView(R.id.helper_des)
    public EditText helper_des;


    /**
     * Grid adapter over allList. Every change to allList in this class is followed by
     * notifyDataSetChanged so the grid stays in step with the list.
     */
    private MultiAdapter dzAdapter;
    /**
     * Selected attachments in display order. A filetype of 0 marks an image and 1 marks a video;
     * at most one video and six entries in total are allowed by the click handlers.
     */
    private ArrayList<UploadBean> allList = new ArrayList<>();
    private ShootOffChooseDialog chooseDialog;
    private ProgressDialog mProgressDialog;
    private GlobalSetting mGlobalSetting;
    private NormalProgressDialog mVideoProgress;

    /**
     * Camera output or gallery copy of the head image. It stays null until checkStorage runs, and
     * checkStorage runs at the start of both takePicture and openGallery.
     */
    private File mFileTemp;

    /**
     * Server URL of the uploaded head image. It is filled in by startToUpload and reset to empty
     * after any later failure, so a retry always uploads the head image again.
     */
    private String headimgurl = "";
    /**
     * Cropped head image. It is only set when a crop result arrives, and checkdata refuses to
     * submit while it is null.
     */
    private File mRoundFile;
    /**
     * Keeps the running FFmpeg subscriber so onDestroy can dispose of it.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_target;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofAll());
        AlbumSetting albumSetting = new AlbumSetting(false)
                .mimeTypeSet(MimeType.ofAll())
                .countable(true);
        // Applies the album filter through AppUtils; 1024 * 1024 * 5 evaluates to 5,242,880.
        albumSetting = AppUtils.configureAlbumFilter(320, 320, 1024 * 1024 * 5, albumSetting, true);
        albumSetting = albumSetting.maxOriginalSize(10);

        // The picker accepts every MIME type. Each chooser branch later narrows the counts per
        // media type before opening it.
        mGlobalSetting = MultiMediaSetting.from(this)
                .choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);
        // Builds the chooser dialog and the attachment grid; this must run before any click can
        // reach dzAdapter or chooseDialog.
        SetUpload();
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void loadData() {

    }

    /**
     * Wires the source chooser and the attachment grid. The chooser's which value picks the
     * source: 1 does nothing, 2 opens the image picker, 3 opens the video camera, and 4 opens the
     * video picker.
     */
    private void SetUpload() {
        chooseDialog = new ShootOffChooseDialog(this, R.style.dialog, true);
        chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int which) {
                switch (which) {
                    case 1:
                        break;
                    case 2:
                        // The picker is told how many items allList already holds, so that later
                        // results stay under the six-item limit.
                        if (checkPermissions(false)) {
                            AppUtils.setGlide4Engine(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb", mGlobalSetting.setOnMainListener(OpenFailMediaLogger4.INSTANCE)))
                                    .maxSelectablePerMediaType(null, 6, 0, 0, allList.size(), 0, 0).forResult(PIC_SELECT_RESULT);
                        }
                        break;
                    case 3:
                        // Scans for an existing video (filetype 1). If one is found, a toast is
                        // shown and the method returns before the camera opens, so at most one
                        // video can be held.
                        for (int i = 0; i < allList.size(); i++) {
                            if (allList.get(i).getFiletype() == 1) {
                                ToastHelper.showToastShort("最多选择一个视频");
                                return;
                            }
                        }
                        Intent intent = new Intent(AddTargetActivity.this, VideoCameraActivity.class);
                        // The camera reports back with request code 110 and the custom result code
                        // VIDEO_CAMERA_RESULT, not RESULT_OK; onActivityResult checks for exactly
                        // that pair.
                        startActivityForResult(intent, 110);
                        break;
                    case 4:
                        // Same one-video guard as the camera branch, applied before the gallery
                        // video picker opens.
                        for (int i = 0; i < allList.size(); i++) {
                            if (allList.get(i).getFiletype() == 1) {
                                ToastHelper.showToastShort("最多选择一个视频");
                                return;
                            }
                        }
                        if (checkPermissions(false)) {
                            AppUtils.setGlide4Engine(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb", mGlobalSetting.setOnMainListener(OpenFailMediaLogger3.INSTANCE)))
                                    .maxSelectablePerMediaType(null, 0, 1, 0, 0, 0, 0).forResult(VIDEO_SELECT_REUSLT);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        dzAdapter = new MultiAdapter(recyclerView, allList, new MultiAdapter.FileClickListener() {
            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean dateFileBean, int position) {
                // Removes the item by identity rather than by position, then refreshes the whole
                // grid.
                allList.remove(dateFileBean);
                dzAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                // A position equal to allList.size(), one past the last item, is handled as the
                // add tile. Any lower position opens the item at that index.
                if (position == allList.size()) {
                    // New items are only offered while fewer than six are held. With six items the
                    // toast shows instead of the dialog.
                    if (allList.size() < 6) {
                        if (CheckPermission()) {
                            if (!chooseDialog.isShowing()) {
                                chooseDialog.show();
                                Window dialogWindow = chooseDialog.getWindow();
                                Display display = getWindowManager().getDefaultDisplay();
                                // 获取屏幕宽度，用于设置对话框的显示宽度
                                WindowManager.LayoutParams lp = dialogWindow
                                        .getAttributes(); // 获取对话框当前的参数值
                                // The dialog is sized to 60% of the screen width; for example, a
                                // 1080-pixel-wide display gives 1080 * 0.6 = 648 pixels.
                                lp.width = (int) (display.getWidth() * 0.6);
                                dialogWindow.setAttributes(lp);
                            }
                        }
                    } else {
                        ToastHelper.showToastShort("最多选择6个文件");
                    }
                } else {
                    // For an image, every entry's URL is passed to the viewer together with the
                    // tapped index. The list can include a video's URL, so the index still lines
                    // up with allList.
                    if (allList.get(position).getFiletype() == 0) {
                        ArrayList<String> picArrayList = new ArrayList<>();
                        for (int i = 0; i < allList.size(); i++) {
                            picArrayList.add(allList.get(i).getUrl());
                        }
                        ScanPictureActivity.startActivity(AddTargetActivity.this, picArrayList, position);
                    } else if (allList.get(position).getFiletype() == 1) {
                        // A video opens in the player only when its URL is non-empty; otherwise
                        // the toast shows instead.
                        if (!StringUtil.isEmpty(allList.get(position).getUrl())) {
                            Intent resultIntent = new Intent();
                            resultIntent.setClass(AddTargetActivity.this, PlayVideoActivity.class);
                            resultIntent.putExtra(
                                    "send_string", allList.get(position).getUrl());
                            startActivity(resultIntent);
                        } else {
                            ToastHelper.showToastShort("文件不存在");
                        }
                    }
                }
            }
        });
        // Three columns with 15 dp spacing, converted to pixels for the decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(DisplayUtil.dp2px(this, 15));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(dzAdapter);
        dzAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = "";
        // Handles the video camera result before the RESULT_OK checks because it arrives with a
        // custom result code. An empty url extra adds nothing, but the grid is still refreshed.
        if (requestCode == 110 && resultCode == VIDEO_CAMERA_RESULT) {
            // 从摄像机返回视频本地路径
            Bundle bundle = data.getExtras();
            path = bundle.getString("url", "");
            if (!path.equals("")) {
                AppUtils.addUploadBean(path, 1, allList);
            }
            dzAdapter.notifyDataSetChanged();
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PIC_SELECT_RESULT) {
                // Each picked URI is turned into a File; URIs that cannot be converted are skipped
                // silently, and the rest are added as images (filetype 0).
                List<Uri> uris = MultiMediaSetting.obtainResult(data);
                for (int i = 0; i < uris.size(); i++) {
                    File file = FileUtil.uriToFileApiQ(uris.get(i), this);
                    if (file != null) {
                        allList.add(new UploadBean(file.getPath(), 0));
                    }
                }
                dzAdapter.notifyDataSetChanged();
            } else if (requestCode == VIDEO_SELECT_REUSLT) {
                List<Uri> uris = MultiMediaSetting.obtainResult(data);
                // Only the first URI is used, because the picker is limited to one video.
                if (uris != null && uris.size() > 0) {
                    //从相册中获取视频的路径
                    File file = FileUtil.uriToFileApiQ(uris.get(0), this);
                    if (file == null || !file.exists()) {
                        // 如果文件不存在，退出
                        return;
                    }

                    path = file.getPath();
                    // Both values come from MediaMetadataRetriever. Duration is in milliseconds
                    // and bitrate in bits per second.
                    int duration = CheckDuration(path);
                    int bitrate = CheckBit(path);
                    // 60 * 1000 = 60,000 ms. For example, a 75-second clip is rejected here and
                    // nothing is added.
                    if (duration > 60 * 1000) {
                        ToastHelper.showToastShort("请选择小于60秒的视频");
                        return;
                    }
                    // Above 300,000 bps the clip is re-encoded and added later by the progress
                    // callback. For example, a 40 s clip at 1,200,000 bps is compressed, while one
                    // at 250,000 bps is added as it is.
                    if (bitrate > 300000) {
                        compressVideo(path);
                    } else {
                        AppUtils.addUploadBean(path, 1, allList);
                        dzAdapter.notifyDataSetChanged();
                    }
                }
            }
            // Handles the head-image request codes. These values never equal the picker codes
            // above, so at most one of the two blocks acts on a given result.
            switch (requestCode) {
                case REQUEST_CODE_GALLERY:
                    //调用相册后返回
                    try {
                        // Copies the picked image into mFileTemp so that cropping always starts
                        // from a file this app owns. Both streams are closed before the crop
                        // starts.
                        try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                             FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
                            copyStream(inputStream, fileOutputStream);
                        }
                        startCropImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case REQUEST_CODE_TAKE_PICTURE:
                    // The camera has already written to mFileTemp through EXTRA_OUTPUT, so the
                    // crop can start straight away.
                    startCropImage();
                    break;

                case REQUEST_CODE_CROP_IMAGE:
                    //如果有缩放后的图片
                    File tempFile;
                    // These paths must match the crop destinations in startCropImage: the app's
                    // external Pictures folder on Android 10 and later, and the external cache
                    // folder before that.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), TEMP_ROUND_FILE_NAME);
                    } else {
                        tempFile = new File(getExternalCacheDir(), TEMP_ROUND_FILE_NAME);
                    }

                    mRoundFile = tempFile;
                    if (mRoundFile != null) {
                        // Using the file's modified time as the cache signature makes Glide reload
                        // the image after each new crop, even though the path never changes.
                        GlideApp.with(this)
                                .load(mRoundFile.getPath())
                                .signature(new ObjectKey(mRoundFile.lastModified()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.default_upload)
                                //圆形
                                .transform(new GlideCircleTransform(this))
                                .dontAnimate()
                                .into(helper_head_image);
                    }
                    break;
            }
        }
    }

    /**
     * 开始裁剪操作
     */
    private void startCropImage() {

        Uri originalUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            originalUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", mFileTemp);
        } else {
            originalUri = Uri.fromFile(mFileTemp);
        }

        // Before Android 10 the crop reads mFileTemp and writes to this cache file.
        Uri destinationUri = Uri.fromFile(new File(getExternalCacheDir(), TEMP_ROUND_FILE_NAME));


        // On Android 10 and later, the input is first copied into the app's external Pictures
        // folder under the round file name. That copy's URI then serves as both the crop input and
        // the crop output, so the crop overwrites it in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File f = uriToFileApiQ(originalUri, this);
            if (f == null) {
                return;
            }
            destinationUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", f);
        }

        Intent intent = new Intent("com.android.camera.action.CROP");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.setDataAndType(destinationUri, "image/*");

        } else {
            intent.setDataAndType(originalUri, "image/*");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The crop activity needs read access to the input URI and write access to the output
            // URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // The manufacturer string decides the aspect extras. Every device outside the matched case
        // gets a 1:1 square crop.
        if (android.os.Build.MANUFACTURER.equals("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }

        //返回数据
        intent.putExtra("return-data", false);

        // 返回给自己的 Uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);

        //输入格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            // Devices without a handler for the crop action throw here; the exception is only
            // printed and no result arrives.
            startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1. Neither stream is closed here; the caller owns
     * both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Creates the dialog once and reuses it afterwards. It can be cancelled with Back but not by
     * touching outside it.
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

    @Override
    public void hideProgressBar() {
        // Assumes showProgressBar has already created the dialog, as it does at the start of
        // startToUpload.
        mProgressDialog.cancel();
    }

    /**
     * Checks the fields in a fixed order and shows a toast for the first missing one only: head
     * image, name, phone, ID number, address, then description.
     */
    private boolean checkdata() {
        boolean fg = true;
        if (this.mRoundFile == null) {
            ToastHelper.showToastShort("请选择头像");
            fg = false;
        } else if (AppUtils.isTextEmpty(helper_name)) {
            ToastHelper.showToastShort("请输入姓名");
            fg = false;
        } else if (AppUtils.isTextEmpty(helper_phone)) {
            ToastHelper.showToastShort("请输入电话号码");
            fg = false;
        } else if (AppUtils.isTextEmpty(helper_idcode)) {
            ToastHelper.showToastShort("请输入证件号");
            fg = false;
        } else if (AppUtils.isTextEmpty(helper_addr)) {
            ToastHelper.showToastShort("请输入地址");
            fg = false;
        } else if (AppUtils.isTextEmpty(helper_des)) {
            ToastHelper.showToastShort("请输入情况描述");
            fg = false;
        }
        return fg;
    }

    @SuppressLint("CheckResult")
    private void startToUpload() {
        // First step of the chain: upload the cropped head image. Only a status of 1 moves on to
        // the attachments; every other outcome hides the progress dialog.
        showProgressBar();
        MultipartBody multipartBody = filesToMultipartBody(this.mRoundFile);
        Observable<Object> observable = RetrofitHelper.getUploadAPI()
                .uploaduserface(multipartBody)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                UploadImg mUpImg = (UploadImg) o;
                if (mUpImg.getStatus() == 1) {
                    // The returned image URL must be stored before startToFiles, because
                    // startToAdd reads headimgurl when it builds the form.
                    AddTargetActivity.this.headimgurl = mUpImg.getData().getImg();
                    AddTargetActivity.this.startToFiles();
                } else {
                    hideProgressBar();
                    ToastHelper.showToastShort("上传失败");
                }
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
     * With no attachments, the attachment upload is skipped and startToAdd receives null, which
     * leaves the files field empty.
     */
    private void startToFiles() {
        if (allList.size() > 0) {
            MultipartBody multipartBody = filesToMultipartBody(allList);
            startTofinish(multipartBody);
        } else {
            startToAdd(null);
        }
    }

    @SuppressLint("CheckResult")
    private void startTofinish(MultipartBody multipartBody) {
        Observable<Object> observable = RetrofitHelper.getUploadAPI()
                .upLoadzone(multipartBody)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                UploadImgs myData = (UploadImgs) o;
                if (myData.getStatus() == 1) {
                    startToAdd(myData);
                } else {
                    AppUtils.showUploadMessage(myData, new StringBuilder(), "");
                    AddTargetActivity.this.headimgurl = "";
                    hideProgressBar();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideProgressBar();
                AddTargetActivity.this.headimgurl = "";
                ToastHelper.showToastShort("上传失败");
            }
        });
    }

    @SuppressLint("CheckResult")
    private void startToAdd(final UploadImgs imgs) {
        String timeStr = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        String uuid = AppUtils.putNewUuid(map, "uuid");
        StringBuilder stringBuilder = AppUtils.putAndNewBuilder(map, "sid",
                AppUtils.addSignedParam(new StringBuilder(timeStr), uuid, map, "apitoken", "time", timeStr));

        String files = "";

        stringBuilder = AppUtils.putTrimmedText(helper_phone, stringBuilder, "", map, "phone");
        map.put("photo", AppUtils.putTrimmedText(helper_name, stringBuilder, "", map, "name")
                .append(headimgurl).append("").toString());

        stringBuilder = AppUtils.putTrimmedText(helper_idcode, new StringBuilder(), "", map, "certcode");
        map.put("description", AppUtils.putTrimmedText(helper_addr, stringBuilder, "", map, "addresss")
                .append(helper_des.getText().toString().trim()).append("").toString());

        // Builds a comma-separated list from the upload reply in the order onefile, onefile1 …
        // onefile5, which matches the part names sent by filesToMultipartBody. For example, two
        // uploaded files give "url0,url1".
        if (imgs != null) {
            if (imgs.getData().getOnefile() != null) {
                files = AppUtils.getOneFileUrl(imgs);
            }
            if (imgs.getData().getOnefile1() != null) {
                files = AppUtils.appendFileUrl1(imgs, new StringBuilder(files).append(","));
            }
            if (imgs.getData().getOnefile2() != null) {
                files = AppUtils.appendFileUrl2(imgs, new StringBuilder(files).append(","));
            }
            if (imgs.getData().getOnefile3() != null) {
                files = AppUtils.appendFileUrl3(imgs, new StringBuilder(files).append(","));
            }
            if (imgs.getData().getOnefile4() != null) {
                files = AppUtils.appendFileUrl4(imgs, new StringBuilder(files).append(","));
            }
            if (imgs.getData().getOnefile5() != null) {
                files = AppUtils.appendFileUrl5(imgs, new StringBuilder(files).append(","));
            }
        }

        map.put("files", files);
        Observable<Object> observable = RetrofitHelper.getSupportAPI()
                .addtarget(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        observable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                BaseInfo myData = (BaseInfo) o;
                if (myData.getStatus() == 1) {
                    ToastHelper.showToastShort("添加成功");
                    // On success the list is cleared and the screen closes. The progress dialog is
                    // hidden in every branch of this callback.
                    ResetLayout();
                    AddTargetActivity.this.finish();
                } else {
                    AppUtils.showMessageToast(myData, new StringBuilder(), "");
                    AddTargetActivity.this.headimgurl = "";
                }
                hideProgressBar();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                AddTargetActivity.this.headimgurl = "";
                hideProgressBar();
                ToastHelper.showToastShort("添加失败");
            }
        });
    }

    private void ResetLayout() {
        headimgurl = "";
        allList.clear();
        dzAdapter.notifyDataSetChanged();
    }

    /**
     * Below Android 6 this always returns true. From API 23 onwards it depends on
     * PermissionChecker, and a denial shows a toast.
     */
    private boolean CheckPermission() {
        boolean hasvalue = true;
        PermissionChecker permissionChecker = new PermissionChecker(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!permissionChecker.checkPermission()) {
                hasvalue = false;
            }
        }
        if (!hasvalue) {
            ToastHelper.showToastShort("部分权限被禁止");
        }
        return hasvalue;
    }

    // 返回视频的总长度
    private int CheckDuration(String dataSource) {
        return AppUtils.extractMetadataInt(dataSource, MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    // 返回视频的比特率
    private int CheckBit(String dataSource) {
        return AppUtils.extractMetadataInt(dataSource, MediaMetadataRetriever.METADATA_KEY_BITRATE);
    }


    /**
     * Re-encodes into SmartContent.SRC_PATH, creating the folder if needed. The output name is
     * Video plus DateUtil.getTempDate() plus .mp4, and on success onOk adds the output file as a
     * video.
     */
    private void compressVideo(String input) {
        String output = AppUtils.appendTwoAndBuild(new StringBuilder(), SmartContent.SRC_PATH, "/");
        File dirPath = new File(output);
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }
        mVideoProgress = new NormalProgressDialog(this, R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onError(String msg) {
                AppUtils.showConcatToast(msg, "");
            }

            @Override
            public void onOk(String output) {
                AppUtils.addUploadBean(output, 1, allList);
                dzAdapter.notifyDataSetChanged();
                ToastHelper.showToastShort("视频转码成功");
            }
            @Override
            public void onCancel() {
            }
        });
        // Shows a key listener on the progress dialog; the FFmpeg run itself starts only after the
        // dialog is shown.
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();
        String outputFinal = AppUtils.concatStrings(output, "Video" + DateUtil.getTempDate() + ".mp4");
        runFFmpegRxJava(input, outputFinal);
    }

    private void runFFmpegRxJava(String input, String output) {
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i").append(input);
        // H.264 at 2,000,000 bps video, 25 fps, a keyframe every 250 frames (10 s at 25 fps), AAC
        // audio at 48,000 bps and 44,100 Hz, MP4 container. The -y flag overwrites an existing
        // output file.
        cmdlist.append("-vcodec").append("libx264").append("-preset").append("medium").append("-profile:v").append("high").append("-vb").append("2000000").append("-r").append("25").append("-g").append("250").append("-acodec").append("libfdk_aac").append("-ab").append("48000").append("-ar").append("44100").append("-f").append("mp4").append("-y").append(output);
        String[] commands = cmdlist.build();

        //异步的方式执行rxjava ffmpeg，并返回是否执行完成
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(output, mVideoProgress);
        RxFFmpegInvoke.getInstance().
                runCommandRxJava(commands).
                subscribe(myRxFFmpegSubscriber);

    }

    /**
     * Part names follow the list index: index 0 becomes onefile and index i becomes onefile + i.
     * For example, three items give onefile, onefile1 and onefile2. The uuid, time and apitoken
     * fields are appended after the files.
     */
    private MultipartBody filesToMultipartBody(List<UploadBean> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody fileBody = null;
        File file = null;
        for (int i = 0; i < files.size(); i++) {
            UploadBean uFiles = files.get(i);
            file = new File(uFiles.getUrl());
            String guessMimeType = guessMimeType(file.getName());
            fileBody = RequestBody.create(MediaType.parse(guessMimeType), file);
            String key = "";
            if (i == 0) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("form-data; name=\"");
                stringBuilder.append("onefile");
                stringBuilder.append("\"; filename=\"");
                stringBuilder.append(file.getName());
                stringBuilder.append("\"");
                key = stringBuilder.toString();
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("form-data; name=\"");
                stringBuilder.append("onefile");
                stringBuilder.append(i);
                stringBuilder.append("\"; filename=\"");
                stringBuilder.append(file.getName());
                stringBuilder.append("\"");
                key = stringBuilder.toString();
            }
            // addUnsafeNonAscii lets OkHttp accept file names with non-ASCII characters in the
            // Content-Disposition header, which the normal header builder would reject.
            builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition", key).build(), fileBody);
        }

        String timeStr = DateUtil.getTempDate();
        StringBuilder apitokenBuilder = new StringBuilder(timeStr);
        String uuid = UUID.randomUUID().toString();
        String apitoken = AppUtils.addSignedFormPart(apitokenBuilder, uuid, builder, "uuid", uuid);
        builder.addFormDataPart("time", timeStr);
        builder.addFormDataPart("apitoken", apitoken);
        //设置分模块
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Uploads a single file as the part onefile0, after the same uuid, time and apitoken fields
     * the list version sends.
     */
    private MultipartBody filesToMultipartBody(final File file) {
        String timeStr = DateUtil.getTempDate();
        MultipartBody.Builder builder = new MultipartBody.Builder();

        String uuid = UUID.randomUUID().toString();
        StringBuilder apitokenBuilder = new StringBuilder(timeStr);
        String apitoken = AppUtils.addSignedFormPart(apitokenBuilder, uuid, builder, "uuid", uuid);
        builder.addFormDataPart("time", timeStr);
        builder.addFormDataPart("apitoken", apitoken);

        String guessMimeType = guessMimeType(file.getPath());
        MediaType type = MediaType.parse(guessMimeType);
        //创建RequestBody
        RequestBody body = RequestBody.create(type, file);
        builder.addFormDataPart("onefile" + 0, file.getName(), body);
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        return multipartBody;
    }

    /**
     * 根据文件路径获取文件mine类型
     *
     * @param filePath 文件路径
     */
    private String guessMimeType(String filePath) {
        // Looks up the type from the file name's extension; unknown extensions fall back to
        // application/octet-stream.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(filePath);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops callbacks from an FFmpeg run that is still going, so they cannot reach a
        // destroyed activity.
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    @OnClick({R.id.back, R.id.helper_uoload, R.id.helper_head_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.helper_head_image:
                showChooseHeadImageDialog();
                break;
            case R.id.helper_uoload:
                // Upload starts only after every check in checkdata has passed.
                if (this.checkdata()) {
                    startToUpload();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择头像来源
     */
    private void showChooseHeadImageDialog() {
        final String[] items = {"上传头像", "拍照", "从相册中选择", "取消"};
        // The dialog's first callback takes a photo and the second opens the gallery; the third
        // does nothing.
        new ChooseDialog(this, items, new ChooseDialog.OnCallBackListener() {
            @Override
            public void onFirst() {
                takePicture();
            }

            @Override
            public void onTwo() {
                openGallery();
            }

            @Override
            public void onThree() {
            }
        }).show();
    }

    /**
     * 从相册中选择头像
     */
    private void openGallery() {
        // Called for its side effect of setting mFileTemp, which the gallery result copies into.
        String sdStatus = checkStorage();
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Intent.ACTION_PICK);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
        }

        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * 拍照
     */
    private void takePicture() {

        // Sets mFileTemp before it is used as the camera's output target.
        String sdStatus = checkStorage();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If camera permission is missing it is requested and the method returns without
            // launching anything, so the user has to start the capture again after granting it.
            int hasCAMERAPermission = checkSelfPermission(Manifest.permission.CAMERA);
            if (hasCAMERAPermission != PackageManager.PERMISSION_GRANTED) {
                //提示重新授权.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 234);
                return;
            }

            if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                // Android 6 and later hand the camera a FileProvider URI with a read grant; older
                // versions pass a plain file URI.
                Uri imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", mFileTemp);
                Intent it = new Intent();
                // 让授权生效
                it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                it.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                it.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(it, REQUEST_CODE_TAKE_PICTURE);
            } else {
                ToastHelper.showToastShort("SD卡不存在");
            }

        } else {
            //如果android版本 小于 6.0
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                //判断SD卡是否可用
                if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                    //指定照片存储位置
                    Uri uri = Uri.fromFile(mFileTemp);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检查SD卡状态
     */
    private String checkStorage() {
        // Uses SmartContent.SRC_PATH when external storage is mounted, creating it if needed, and
        // otherwise the app's internal files folder. Callers still compare the returned state
        // before launching the camera.
        String SDState = Environment.getExternalStorageState();
        if (SDState.equals(Environment.MEDIA_MOUNTED)) {
            String IMAGE_DIR = SmartContent.SRC_PATH;
            File tempFilePath = new File(IMAGE_DIR);
            if (!tempFilePath.exists()) {
                tempFilePath.mkdirs();
            }
            mFileTemp = new File(IMAGE_DIR, TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
        return SDState;
    }

    // androidQ的时候Uri转化Path
    @TargetApi(Build.VERSION_CODES.Q)
    public static File uriToFileApiQ(Uri uri, Context context) {
        File file = null;
        //android10以上转换
        if (uri == null) {
            return file;
        }
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();
            InputStream is = null;
            try {
                is = contentResolver.openInputStream(uri);
                File cache = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), TEMP_ROUND_FILE_NAME);
                try (InputStream in = is; FileOutputStream fos = new FileOutputStream(cache)) {
                    // android.os.FileUtils.copy exists only from API 29, which is why the method
                    // is marked for Android 10.
                    FileUtils.copy(in, fos);
                }
                file = cache;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

}
