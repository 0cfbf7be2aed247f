/*
 * Lets the user attach one video, by recording it or by picking it from the album, add a 1–128
 * character description, and publish it. videourl is the shared state: it stays empty until a
 * recorded, picked or compressed file is accepted, the preview tile mirrors it, and a long press
 * clears it. Picked clips are checked against a duration range and compressed with FFmpeg when
 * their bitrate exceeds 3,000,000; MyRxFFmpegSubscriber stores the output path once encoding
 * finishes. Publishing is two requests in order: the file goes up as a multipart upload, and only
 * on status 1 are the returned file URL, title and duration sent to the publish endpoint.
 */
package com.smart.core.cloudnewyear;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.ToastHelper;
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
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class YearUploadVideoActivity extends RxBaseActivity {
    //上传视频code
    public static final int VIDEO_CAMERA_RESULT = 3;
    /**
     * Request code for the album picker, matched only when the result is RESULT_OK.
     * VIDEO_CAMERA_RESULT is instead compared against the result code of request 110.
     */
    public static final int VIDEO_SELECT_REUSLT = 4;
    //acid
    private String acid = "";
    //待上传的视频路径
    private String videourl = "";
    //标题
    private String title = "";
    @BindView(R.id.add_text)
    public TextView add_text;
    @BindView(R.id.add_video_text)
    public TextView add_video_text;
    //输入1-128个字符
    @BindView(R.id.video_upload_input)
    public EditText videoUploadInput;
    //上传提示ProgressDialog
    private ProgressDialog mProgressDialog;
    //多媒体选择配置
    private GlobalSetting mGlobalSetting;

    //压缩后处理
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;
    /**
     * Created anew for each compression. The FFmpeg subscriber's callbacks update and dismiss it,
     * so it must exist before runFFmpegRxJava starts the command.
     */
    private NormalProgressDialog mVideoProgress;
    private ShootOffChooseDialog chooseDialog;
    /**
     * Duration and compression rule passed in by the caller. It may be null, in which case
     * onActivityResult falls back to a 600-second limit and compresses any clip above the bitrate
     * threshold.
     */
    private VideoYearRule.VideoYearRuleInfo mVideoYearRule;

    @BindView(R.id.add_upload_img)
    public ImageView addUploadImg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_year_upload_video;
    }

    /**
     * Creates the dialog lazily and reuses it. hideProgressBar expects it to exist, so this must
     * run first.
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
        mProgressDialog.cancel();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofAll());
        // Album filter and size limits are delegated to the AppUtils helper. This setting object
        // is reused each time the picker opens from the choose dialog.
        AlbumSetting albumSetting = new AlbumSetting(false)
                .mimeTypeSet(MimeType.ofAll())
                .countable(true);
        albumSetting = AppUtils.configureAlbumFilter(320, 320, 5242880, albumSetting, true).maxOriginalSize(10);
        mGlobalSetting = MultiMediaSetting.from(this)
                .choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);

        // getExtras() must be non-null. The caller supplies the title, the acid that is forwarded
        // to the rules screen and the publish request, and the optional rule object.
        title = getIntent().getExtras().getString("send_title", "");
        acid = getIntent().getExtras().getString("send_string", "");
        mVideoYearRule = (VideoYearRule.VideoYearRuleInfo) getIntent().getExtras().get("send_object");
        //处理图片可收缩
        Drawable drawa = getResources().getDrawable(R.drawable.video_upload_img);
        //调整大小
        drawa.setBounds(0, 0, (int) (drawa.getIntrinsicWidth() * 0.6), (int) (drawa.getIntrinsicHeight() * 0.6));
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds set above, at
        // 60% of the intrinsic size, take effect; for example, a 50×40 drawable is drawn at 30×24.
        add_video_text.setCompoundDrawables(drawa, null, null, null);

        //处理图片可收缩
        Drawable drawb = getResources().getDrawable(R.drawable.write_upload_img);
        //调整大小
        drawb.setBounds(0, 0, (int) (drawb.getIntrinsicWidth() * 0.6), (int) (drawb.getIntrinsicHeight() * 0.6));
        add_text.setCompoundDrawables(drawb, null, null, null);

        // A long press acts only when a video is attached. Returning true consumes the press so
        // the click handler does not also open the choose dialog; returning false lets the normal
        // click through.
        addUploadImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!"".equals(videourl)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(YearUploadVideoActivity.this);
                    builder.setTitle("提示")
                            .setMessage("确定删除？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // startToUpload checks videourl for emptiness, so after this
                                    // an upload is refused until a new video is chosen. The Glide
                                    // request is cleared before the placeholder background is
                                    // restored.
                                    videourl = "";
                                    GlideApp.with(YearUploadVideoActivity.this).clear(addUploadImg);
                                    addUploadImg.setBackgroundResource(R.drawable.add_upload_img);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                    return true;
                }
                return false;
            }
        });
        // Built once and reused. Its listener reports 3 for recording and 4 for picking from the
        // album.
        chooseDialog = new ShootOffChooseDialog(YearUploadVideoActivity.this, R.style.dialog);
        chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int which) {
                switch (which) {
                    //拍摄
                    case 3:
                        Intent intent = new Intent(YearUploadVideoActivity.this, VideoCameraActivity.class);
                        if (mVideoYearRule != null) {
                            // The rule's minimum and maximum durations are handed to the camera
                            // screen; without a rule no limits are passed.
                            intent.putExtra("send_int", mVideoYearRule.getMinduration());
                            intent.putExtra("send_int_string", mVideoYearRule.getMaxduration());
                        }
                        // onActivityResult matches request code 110 together with the
                        // VIDEO_CAMERA_RESULT result code, and reads the recorded file path from
                        // the "url" extra.
                        startActivityForResult(intent, 110);
                        break;
                    //选择
                    case 4:
                        if (checkPermissions(false)) {
                            // Opens the album picker configured in initViews. The selection comes
                            // back through onActivityResult under VIDEO_SELECT_REUSLT.
                            AppUtils.applySelectDefaults(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb",
                                    mGlobalSetting.setOnMainListener(errorMessage -> { })))
                                    .maxSelectablePerMediaType(null, 0, 1, 0, 0, 0, 0).forResult(VIDEO_SELECT_REUSLT);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Returns true when the app may proceed. Below API 23 runtime permissions are not checked;
     * from 23 up the PermissionChecker decides. A false result also shows a short toast.
     */
    private boolean CheckPermission() {
        PermissionChecker mPermissionChecker = new PermissionChecker(this);
        boolean isLacksPermission;
        if (Build.VERSION.SDK_INT >= 23 && !mPermissionChecker.checkPermission()) {
            isLacksPermission = false;
        } else {
            isLacksPermission = true;
        }
        if (!isLacksPermission) {
            ToastHelper.showToastShort("部分权限被禁止");
        }
        return isLacksPermission;
    }

    @Override
    public void loadData() {
    }

    @OnClick({R.id.year_back, R.id.add_upload_img, R.id.video_upload, R.id.video_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.year_back:
                finish();
                break;
            case R.id.add_upload_img:
                //判断权限
                if (CheckPermission()) {
                    // Showing is skipped if the dialog is already up, so repeated taps do not
                    // stack it.
                    if (!chooseDialog.isShowing()) {
                        chooseDialog.show();
                        Window dialogWindow = chooseDialog.getWindow();
                        WindowManager m = getWindowManager();
                        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
                        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                        // Window attributes are changed after show(). For example, a display 1080
                        // pixels wide gives a dialog width of 648.
                        p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
                        dialogWindow.setAttributes(p);
                    }
                }
                break;
            case R.id.video_rule:
                Intent intent = new Intent();
                intent.setClass(this, MyUploadVideoActivity.class);
                // The rules screen receives the same acid and title this screen was started with.
                intent.putExtra("send_string", acid);
                intent.putExtra("send_title", title);
                intent.putExtra("send_boolean", false);
                startActivity(intent);
                break;
            case R.id.video_upload:
                // Both checks use the trimmed text. Blank input is rejected, and so is anything
                // longer than 128 characters; for example, 130 characters ending in two spaces
                // trims to 128 and passes.
                if ("".equals(videoUploadInput.getText().toString().trim())) {
                    ToastHelper.showToastShort("请对视频进行简单描述");
                    return;
                }
                if (videoUploadInput.getText().toString().trim().length() > 128){
                    ToastHelper.showToastShort("描述不能大于128个字");
                    return;
                }
                startToUpload();
                break;
            default:
                break;
        }
    }


    /**
     * Looks up the content type from the file name's extension through the JDK's built-in map. It
     * falls back to application/octet-stream for an unknown extension, so the upload part always
     * has a media type.
     */
    private String guessMimeType(String path) {
        //选择视频的类型
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * 创建包含文件的请求{@link MultipartBody}对象。
     *
     * @return 文件的请求{@link MultipartBody}对象
     */
    private MultipartBody filesToMultipartBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The body is built directly from the file videourl names, so a video must already be
        // attached.
        File f = new File(videourl);
        RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(f.getName())), f);
        // The file part is named onefile, and the upload response is later read through
        // getData().getOnefile(). addUnsafeNonAscii allows file names with non-ASCII characters in
        // this header.
        builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition", new StringBuilder("form-data; name=\"onefile\"; filename=\"")
                .append(f.getName())
                .append("\"")
                .toString()).build(), fileBody);

        String t = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        // A timestamp and a random UUID feed the signing helper, which also receives the builder
        // and the "time" key. The token it returns is sent as apitoken alongside the uuid.
        String apitoken = AppUtils.addSignedFormPart(new StringBuilder(t), uuid, builder, "time", t);
        builder.addFormDataPart("uuid", uuid);
        builder.addFormDataPart("apitoken", apitoken);
        // FORM makes the body multipart/form-data; otherwise OkHttp's default mixed type would be
        // used.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * 点击开始
     */
    private void startToUpload() {
        // The dialog is shown before the empty check, so hideProgressBar always has a dialog to
        // cancel.
        showProgressBar();

        if ("".equals(videourl)) {
            ToastHelper.showToastShort("请选择视频");
            hideProgressBar();
            return;
        }
        // Duration is read in milliseconds and divided as an int before widening, so 15500 ms
        // becomes 15.0, which is later sent as the duration field.
        final double endPoint = CheckDuration(videourl) / 1000;
        MultipartBody requestBody = filesToMultipartBody();
        // bindToLifecycle ties the request to this activity's lifecycle. The network call runs on
        // the io scheduler and the callbacks run on the main thread.
        RetrofitHelper.getUploadAPI()
                .upLoadzone(requestBody)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object uploadImgs) throws Exception {
                                   final UploadImgs pic = (UploadImgs) uploadImgs;
                                   // Only status 1 proceeds to the publish step, which keeps the
                                   // progress dialog open. Any other status, or an error, closes
                                   // the dialog here.
                                   if (pic.getStatus() == 1) {
                                       startTofinish(pic, endPoint);
                                   } else {
                                       hideProgressBar();
                                       AppUtils.showUploadResultToast(pic, new StringBuilder(), "");
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   hideProgressBar();
                                   ToastHelper.showToastShort("上传失败");
                               }
                           }
                );
    }

    /**
     * Second step, run only after a successful upload: publishes the uploaded file's URL with the
     * description and duration, while the progress dialog is still open.
     */
    private void startTofinish(UploadImgs uploadVideo, double endPoint) {

        String t = DateUtil.getTempDate();
        Map<String, String> map = new HashMap<>();
        // The helper puts a random UUID into the map under uuid and returns it for signing.
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        String apitoken = new StringBuilder(t).toString();
        // The signing helper writes into the map and returns a builder. acid is appended to that
        // builder, and the resulting string is stored under the acid key.
        apitoken = AppUtils.putSignedAndNewBuilder(
                new StringBuilder(apitoken), uuid, map, "apitoken", "time", t).append(acid).append("").toString();
        map.put("acid", apitoken);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // media is the URL from the upload response, and title is the same trimmed text validated
        // in onViewClicked.
        map.put("media", uploadVideo.getData().getOnefile().getFurl());
        map.put("title", videoUploadInput.getText().toString().trim());
        map.put("duration", "" + endPoint);

        RetrofitHelper.getNewYearAPI()
                .publish(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object script) throws Exception {
                                   BaseInfo data = (BaseInfo) script;
                                   // On success the screen finishes. Whatever the status, the
                                   // dialog is cancelled after the toast.
                                   if (data.getStatus() == 1) {
                                       ToastHelper.showToastShort("上传成功");
                                       finish();
                                   } else {
                                       AppUtils.showMessageToast(data, new StringBuilder(), "");
                                   }
                                   hideProgressBar();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   hideProgressBar();
                                   ToastHelper.showToastShort("上传失败");
                               }
                           }
                );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recorded clips skip the duration and bitrate checks applied to picked clips below. The
        // file is passed to FileUtil.MediaScanner and then previewed.
        if (requestCode == 110) {
            if (resultCode == VIDEO_CAMERA_RESULT) {
                String videoUrl = data.getExtras().getString("url", "");
                if (!videoUrl.equals("")) {
                    videourl = videoUrl;
                    FileUtil.MediaScanner(this, new File(videourl));
                    ShowVideo();
                }
            }
        }
        // Album path: only the first selected Uri is used, resolved to a File. A null or missing
        // file ends processing without a message.
        if (resultCode == RESULT_OK) {
            if (requestCode == VIDEO_SELECT_REUSLT) {
                List<Uri> mSelected = MultiMediaSetting.obtainResult(data);
                if (mSelected != null && mSelected.size() > 0) {
                    Uri mUri = mSelected.get(0);

                    File file = FileUtil.uriToFileApiQ(mUri, this);
                    if (file == null || !file.exists()) {
                        return;
                    }
                    String videoPath = file.getPath();
                    // Both values come from MediaMetadataRetriever through AppUtils: duration in
                    // milliseconds, bitrate in bits per second.
                    int iDuration = CheckDuration(videoPath);
                    int iBit = CheckBit(videoPath);
                    if (mVideoYearRule != null) {
                        // The rule limits are seconds, so min 5 and max 60 accept 5000–60000 ms
                        // inclusive; a 70000 ms clip is rejected with a toast.
                        if (iDuration < mVideoYearRule.getMinduration() * 1000 || iDuration > mVideoYearRule.getMaxduration() * 1000) {
                            ToastHelper.showToastShort(new StringBuilder("请选择大于").append(mVideoYearRule.getMinduration()).append("秒小于").append(mVideoYearRule.getMaxduration()).append("秒的视频").toString());
                            return;
                        }

                        // Compression runs only when the rule has iszip 1 and the bitrate exceeds
                        // 3,000,000. compressVideo returns before videourl is set; the subscriber
                        // sets it to the output file once encoding finishes.
                        if (mVideoYearRule.getIszip() == 1) {
                            if (iBit > 3000000) {
                                compressVideo(videoPath);
                                return;
                            }
                        }
                    } else {
                        // Without a rule there is no lower bound: anything over 600000 ms is
                        // rejected, and clips above the bitrate threshold are always compressed.
                        if (iDuration > 600000) {//600秒之内的视频短视频
                            ToastHelper.showToastShort("请选择小于600秒的视频");
                            return;
                        }

                        if (iBit > 3000000) {
                            compressVideo(videoPath);
                            return;
                        }
                    }
                    // Reached only by clips that pass the checks and need no compression.
                    videourl = videoPath;
                    ShowVideo();
                }
            }
        }
    }

    private int CheckDuration(String url) {
        return AppUtils.extractMetadataInt(url, MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    //检查码率
    private int CheckBit(String url) {
        return AppUtils.extractMetadataInt(url, MediaMetadataRetriever.METADATA_KEY_BITRATE);
    }

    /**
     * Clears any earlier Glide request on the tile before loading the new path, so a previous
     * video's frame does not linger. The add-image drawable serves as the placeholder.
     */
    private void ShowVideo() {
        GlideApp.with(this).clear(addUploadImg);
        AppUtils.applyImageOptions(GlideApp.with(getApplicationContext()).load(videourl).centerCrop(), DiskCacheStrategy.ALL, R.drawable.add_upload_img).into(addUploadImg);
    }

    private void compressVideo(String url) {
        // Output goes to a directory under SmartContent.SRC_PATH, created on first use. The file
        // name is built from DateUtil.getTempDate().
        String filePath = new StringBuilder().append(SmartContent.SRC_PATH).append("/")
                .toString();

        File destDir = new File(filePath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // The completion listener does nothing; MyRxFFmpegSubscriber drives progress and dismissal
        // instead.
        mVideoProgress = new NormalProgressDialog(this, R.layout.cutprogress_layout,
                new FFmpegCompleteListener() {
                    @Override
                    public void onOk(String data) {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(String error) {

                    }
                });
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();
        runFFmpegRxJava(url, filePath + "Video" + DateUtil.getTempDate() + ".mp4");
    }

    //压缩
    private void runFFmpegRxJava(String s, String strDest) {

        // Rotation, width and height are read before encoding to decide whether and how to scale.
        // The retriever is released right after.
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(s);
        int iRotation = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        int iVideoWidth = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int iVideoHeight = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        try {
            retr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RxFFmpegCommandList cmd = new RxFFmpegCommandList();

        cmd.append("-i");
        cmd.append(s);

        // 编码参数：H.264 视频、码率、帧率、关键帧间隔与 AAC 音频
        cmd.append("-vcodec");
        // At 25 fps, a keyframe every 250 frames means one every 10 seconds. Video targets
        // 2,000,000 bps; audio is encoded at 48000 bps and 44100 Hz.
        cmd.append("libx264");
        cmd.append("-preset");
        cmd.append("medium");
        cmd.append("-profile:v");
        cmd.append("high");
        cmd.append("-vb");
        cmd.append("2000000");
        cmd.append("-r");
        cmd.append("25");
        cmd.append("-g");
        cmd.append("250");
        cmd.append("-acodec");
        cmd.append("libfdk_aac");
        cmd.append("-ab");
        cmd.append("48000");
        cmd.append("-ar");
        cmd.append("44100");

        // 宽度超过1920时按720缩放
        if (iVideoWidth > 1920) {

            // Replaces the width with the one that keeps the aspect ratio at height 720: 3840x2160
            // gives 3840*720/2160 = 1280, so 1280x720. For a rotation other than 0 or ±180 the
            // pair is swapped to 720x1280.
            iVideoWidth = iVideoWidth * 720 / iVideoHeight;
            if (iRotation != 0 && iRotation != 180 && iRotation != -180) {
                cmd.append("-s");
                cmd.append("720x" + iVideoWidth);
            } else {
                cmd.append("-s");
                cmd.append(iVideoWidth + "x720");
            }
        }

        cmd.append("-f");
        cmd.append("mp4");
        // -y overwrites the destination file if it already exists.
        cmd.append("-y");
        cmd.append(strDest);
        String[] commands = cmd.build();
        // Kept in a field so onDestroy can dispose of it.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(this, strDest);
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(myRxFFmpegSubscriber);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing of the subscriber stops FFmpeg callbacks from reaching this screen's dialog
        // and preview after destruction.
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    @Override
    public void initToolBar() {
    }

    //视频压缩回调
    public class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
        private WeakReference<YearUploadVideoActivity> mWeakReference;
        /**
         * Destination path of this encode; onFinish makes it the new videourl.
         */
        private String strDes = "";

        public MyRxFFmpegSubscriber(YearUploadVideoActivity activity, String des) {
            mWeakReference = new WeakReference<>(activity);
            strDes = des;
        }

        @Override
        public void onFinish() {
            // Encoding succeeded: the progress dialog closes, the compressed file replaces
            // videourl and the preview is refreshed.
            YearUploadVideoActivity activity = mWeakReference.get();
            mVideoProgress.dismiss();
            ToastHelper.showToastShort("视频转码成功");
            videourl = strDes;
            ShowVideo();
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            YearUploadVideoActivity activity = mWeakReference.get();
            // Forwards FFmpeg's progress value to the dialog.
            mVideoProgress.setProgress(progress);
        }

        @Override
        public void onCancel() {
            // On cancel the dialog closes and videourl is left unchanged, so the oversized clip is
            // never attached.
            YearUploadVideoActivity activity = mWeakReference.get();
            mVideoProgress.dismiss();
        }

        @Override
        public void onError(String message) {
            YearUploadVideoActivity activity = mWeakReference.get();
            // On error FFmpeg's message is shown, the dialog closes and videourl is likewise left
            // unchanged.
            AppUtils.showConcatToast(message, "");
            mVideoProgress.dismiss();
        }
    }

    //监听返回键
    public class DialogOnKeyListener implements DialogInterface.OnKeyListener {

        @Override
        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                arg2.getRepeatCount();
            }

            // Returns false for every key, back included, so nothing is consumed here and the
            // dialog's default key handling applies.
            return false;
        }
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    public void finishLoadData() {
    }
}
