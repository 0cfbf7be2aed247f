/*
 * Lets the user attach one video, by recording or picking it, and publish it with a title, text
 * and a chosen column. A picked video longer than 60 seconds is rejected, and one above 3 Mbps is
 * first re-encoded with FFmpeg. The upload button checks the form and opens the column dialog;
 * once a column is chosen, the video is uploaded, then the JPEG first frame if it was written,
 * then the publish request is sent with both returned file URLs. allList_diff is the shared list
 * that feeds the adapter, the frame grab and the upload. lmid is set by the dialog, and filepath
 * is set by checkdata and read again by the upload chain.
 */
package com.smart.shifang.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.clockout.MultiAdapter;
import com.smart.core.clockout.UploadBean;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.cmsdata.model.v1_2.Publisher;
import com.smart.core.listener.DialogOnKeyListener;
import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.MyRxFFmpegSubscriber;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.videocut.NormalProgressDialog;
import com.smart.core.videocut.VideoCameraActivity;
import com.smart.core.widget.ShootOffChooseDialog;
import com.smart.shifang.R;
import com.smart.shifang.app.SmartContent;
import com.smart.shifang.fragment.CmsColDialogFragment;
import com.zhongjh.albumcamerarecorder.settings.AlbumSetting;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;

import app.util.AppUtils;
import app.openfail.toast.OpenFailToastLogger3;

import gaode.zhongjh.com.common.enums.MimeType;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

public class AddFaBuVodActivity extends RxBaseActivity {
    /**
     * Request code handed to the album picker's forResult and matched in onActivityResult.
     */
    public static final int VIDEO_SELECT_REUSLT = 4;
    private GlobalSetting mGlobalSetting;
    /**
     * Compared against the resultCode, not the requestCode, of the camera screen started with
     * request code 110.
     */
    public static final int VIDEO_CAMERA_RESULT = 3;
    private ProgressDialog mProgressDialog;//进度条控件
    @BindView(R.id.interview_task_title)
    public EditText interview_task_title;
    @BindView(R.id.interview_lm)
    public TextView interview_lm;
    @BindView(R.id.interview_difficult)
    public EditText interview_difficult;
    @BindView(R.id.recycle_difficult)
    public RecyclerView recycle_difficult;
    private MultiAdapter dzAdapter_diff;
    /**
     * Backing list of the MultiAdapter, so every change must be followed by notifyDataSetChanged;
     * index 0 is the video used for the first frame and sent as the "onefile" part.
     */
    private ArrayList<UploadBean> allList_diff = new ArrayList<UploadBean>();
    private ShootOffChooseDialog chooseDialog_step;
    private NormalProgressDialog mVideoProgress;
    private CmsColDialogFragment dialogFragment;
    /**
     * Column list read from the "send_object" extra and searched by id when the column dialog
     * closes.
     */
    private List<Publisher.Lmlist> mcollist = new ArrayList<>();
    /**
     * -1 means no column chosen; only the column dialog's dismiss listener changes it.
     */
    private int lmid = -1;
    /**
     * Path of the first-frame JPEG; checkdata gives it a new timestamped name on each call, and
     * startTofinish_diff uploads it only if the file exists.
     */
    private String filepath = "";
    /**
     * Kept in a field so onDestroy can dispose a running transcode.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_fa_bu_vod;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Asks for storage access before the pickers are set up, because picked and transcoded
        // files are read from and written to storage.
        requestPermission();
        new CameraSetting()
                .mimeTypeSet(MimeType.ofVideo());
        // 5242880 代表5m
        AlbumSetting albumSetting = AppUtils.applyFileSizeFilter(320, 320, 1024 * 1024 * 5,
                new AlbumSetting(false)
                        .mimeTypeSet(MimeType.ofAll())
                        .countable(true), true)
                .maxOriginalSize(10);
        // The picker used by chooser option 4 is limited to video.
        mGlobalSetting = MultiMediaSetting.from(this)
                .choose(MimeType.ofVideo());
        mGlobalSetting.albumSetting(albumSetting);
        // The launching intent must carry a serializable "send_object" extra; without extras,
        // getExtras() returns null and this line throws.
        mcollist = (List<Publisher.Lmlist>)getIntent().getExtras().getSerializable("send_object");
        SetUpload_diff();
        // Built while lmid is still -1, so the dialog opens with no column preselected.
        dialogFragment = CmsColDialogFragment.newInstance(lmid, mcollist);
        dialogFragment.setOnDismissListener(new CmsColDialogFragment.DialogDismissListener() {
            @Override
            public void onDismiss(int result) {
                String lm_name = "";
                // A result of -1 means the dialog closed without a pick, so the label and lmid
                // stay as they were.
                if (result != -1) {
                    // The loop does not stop at a match, so with duplicate ids the last one wins;
                    // an unknown id leaves lmid unchanged and shows an empty name.
                    for (int i = 0; i < mcollist.size(); i++) {
                        if (mcollist.get(i).getId() == result) {
                            lmid = result;
                            lm_name = mcollist.get(i).getName();
                        }
                    }
                    interview_lm.setText("当前栏目：" + lm_name);
                    // Uploading starts only here, after a column is picked. So lmid is already set
                    // when startToAdd sends it, and picking a column from the label also starts an
                    // upload once the form is valid.
                    if (checkdata()) {
                        startToFiles();
                    }
                }
            }
        });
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera path: an empty "url" adds nothing, but the adapter is still refreshed.
        if ((requestCode == 110) && (resultCode == VIDEO_CAMERA_RESULT)) {
            String filePath = data.getExtras().getString("url", "");
            if (!filePath.equals("")) {
                allList_diff.add(new UploadBean(filePath, 1));
            }
            dzAdapter_diff.notifyDataSetChanged();
        }
        // Album path: only the first returned Uri is used, and it is turned into a File before its
        // metadata is read.
        if (resultCode == Activity.RESULT_OK && requestCode == VIDEO_SELECT_REUSLT) {
            List<Uri> uris = MultiMediaSetting.obtainResult(data);
            if (uris != null && uris.size() > 0) {
                File file = FileUtil.uriToFileApiQ(uris.get(0), this);
                if (file == null || !file.exists()){
                    return;
                }
                String filePath = file.getPath();
                // Duration is in milliseconds, so 60000 is 60 seconds; for example 75000 is
                // rejected with a toast and nothing is added.
                int duration = CheckDuration(filePath);
                int bits = CheckBit(filePath);
                if (duration > 60000) {
                    ToastHelper.showToastShort("请选择小于60秒的视频");
                    return;
                }
                // Bitrate is in bits per second: a 5000000 video is re-encoded and added later by
                // the transcode callback, while a 2500000 one is added at once.
                if (bits > 3000000) {
                    compressVideo(filePath);
                } else {
                    allList_diff.add(new UploadBean(filePath, 1));
                    dzAdapter_diff.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the subscriber of an FFmpeg run that may still be going.
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    /**
     * One request code serves both the all-files settings screen and the runtime permission
     * request.
     */
    private static final int REQUEST_CODE = 1099;

    private void requestPermission() {
        // API 30 and up: storage access is granted on a system settings screen rather than by a
        // runtime dialog.
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                writeFile();
            }
        } else if (android.os.Build.VERSION.SDK_INT >= 23) {
            // API 23 to 29: both read and write must be granted, or both are requested together.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
            } else {
                writeFile();
            }
        } else {
            //小于23
            writeFile();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            // The granted state is read again from the system instead of from grantResults, so
            // both permissions must be held.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                writeFile();
            } else {
                ToastHelper.showToastShort("存储权限获取失败");
            }
        }
    }

    /**
     * Decodes only the image header (inJustDecodeBounds), so no pixels are loaded; outMimeType
     * stays null when the file is not a decodable image.
     */
    public String getMimeType(String s) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(s, bitmapOptions);
        String type = bitmapOptions.outMimeType;
        return type;
    }


    private void writeFile() {

    }

    /**
     * Duration in milliseconds, read through AppUtils.extractMetadataInt.
     */
    private int CheckDuration(String filePath) {
        return AppUtils.extractMetadataInt(filePath, MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    // 检测码数
    private int CheckBit(String filePath) {
        return AppUtils.extractMetadataInt(filePath, MediaMetadataRetriever.METADATA_KEY_BITRATE);
    }

    /**
     * Below API 23 this returns true without checking; from 23 on it defers to PermissionChecker
     * and shows a toast when it fails.
     */
    private boolean CheckPermission() {
        PermissionChecker checker = new PermissionChecker(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checker.checkPermission()) {
                return true;
            } else {
                ToastHelper.showToastShort("部分权限被禁止");
                return false;
            }
        }
        return true;
    }


    // 重置编辑布局
    private void ResetLayout() {
        allList_diff.clear();
        dzAdapter_diff.notifyDataSetChanged();
    }

    // 设置上传
    private void SetUpload_diff() {
        // Chooser whose ids are handled below: 3 records with the camera and 4 opens the album.
        chooseDialog_step = new ShootOffChooseDialog(AddFaBuVodActivity.this, R.style.dialog, false, false);
        chooseDialog_step.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int id) {
                switch (id) {
                    case 3:
                        // Request code 110 must match the camera branch in onActivityResult.
                        Intent intent = new Intent(AddFaBuVodActivity.this, VideoCameraActivity.class);
                        startActivityForResult(intent, 110);
                        break;
                    case 4:
                        // The album opens only if checkPermissions(false) passes; its result comes
                        // back under VIDEO_SELECT_REUSLT.
                        if (checkPermissions(false)) {
                            AppUtils.setGlide4Engine(
                                    AppUtils.setSaveStrategy(true,
                                            "com.smart.shifang.fileprovider", "aabb",
                                            mGlobalSetting.setOnMainListener(OpenFailToastLogger3.INSTANCE)))
                                    .maxSelectablePerMediaType(null, 0, 1, 0, 0, 0, 0)
                                    .forResult(AddFaBuVodActivity.VIDEO_SELECT_REUSLT);
                        }
                        break;
                }
            }
        });
        // The adapter shows the list plus a trailing add tile, so a click position equal to the
        // list size means the add tile.
        dzAdapter_diff = new MultiAdapter(recycle_difficult, allList_diff, new MultiAdapter.FileClickListener() {

            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                // With an empty list the add tile is position 0 and opens the chooser; with one
                // video it is position 1 and only shows the one-video limit toast.
                if (position == allList_diff.size()) {
                    if (allList_diff.size() == 0) {
                        if (CheckPermission()) {
                            if (!chooseDialog_step.isShowing()) {
                                chooseDialog_step.show();
                                Window dialogWindow = chooseDialog_step.getWindow();
                                Display display = getWindowManager().getDefaultDisplay();
                                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                                // The dialog is 60% of the display width, for example 648 px on a
                                // 1080 px wide screen.
                                lp.width = (int) (display.getWidth() * 0.6);
                                dialogWindow.setAttributes(lp);
                            }
                        }
                    } else {
                        ToastHelper.showToastShort("最多选择1个视频");
                    }
                } else {
                    // Images (type 0) open in the viewer with only the images, so the index drops
                    // by one for each non-image before it; for types [1,0,0] and position 2, the
                    // list holds two images and exactPosition is 1.
                    if (allList_diff.get(position).getFiletype() == 0) {
                        ArrayList<String> photoList = new ArrayList<>();
                        int exactPosition =position;
                        for(int i=0;i<allList_diff.size();i++){
                            if (allList_diff.get(i).getFiletype() == 0) {
                                photoList.add(allList_diff.get(i).getUrl());
                            }else{
                                if(i<position){
                                    exactPosition--;
                                }
                            }
                        }
                        ScanPictureActivity.startActivity(AddFaBuVodActivity.this, photoList, exactPosition);
                    }else if (allList_diff.get(position).getFiletype() == 1
                            || allList_diff.get(position).getFiletype() == 2) {
                        if (!StringUtil.isEmpty(allList_diff.get(position).getUrl())) {
                            Intent intent = new Intent();
                            intent.setClass(AddFaBuVodActivity.this, PlayVideoActivity.class);
                            intent.putExtra("send_string", allList_diff.get(position).getUrl());
                            startActivity(intent);
                        } else {
                            ToastHelper.showToastShort("文件不存在");
                        }
                    }
                }

            }

            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean item, int position) {
                // Removes by item rather than by index, so the item removed is the one whose
                // delete button was clicked.
                allList_diff.remove(item);
                dzAdapter_diff.notifyDataSetChanged();
            }
        });
        dzAdapter_diff.setType(2);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // A horizontal strip of tiles.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle_difficult.setLayoutManager(manager);
        recycle_difficult.setHasFixedSize(false);
        recycle_difficult.setAdapter(dzAdapter_diff);
        dzAdapter_diff.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

            }
        });
    }

    // 转换视频比特率(码率)
    private void compressVideo(String filePath) {
        // Transcoded files go under SmartContent.SRC_PATH, which is created on first use; the
        // timestamp in the name keeps earlier outputs apart.
        File dir = new File(SmartContent.SRC_PATH + "/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String outputPath = SmartContent.SRC_PATH + "/" + "Video" + DateUtil.getTempDate() + ".mp4";
        // onOk adds the encoded file to the list, onCancel adds nothing, and onError shows the
        // message; the original large file is never added.
        mVideoProgress = new NormalProgressDialog(this, R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onOk(String path) {
                allList_diff.add(new UploadBean(path, 1));
                dzAdapter_diff.notifyDataSetChanged();
                ToastHelper.showToastShort("视频转码成功");
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String errorMsg) {
                AppUtils.showConcatToast(errorMsg, "");
            }
        });
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();
        // FFmpeg starts only after the progress dialog is shown, because the subscriber is given
        // the dialog together with the output path.
        runFFmpegRxJava(filePath, outputPath);
    }

    /**
     * Checks the title first, then that a video is attached. As a side effect it grabs the first
     * frame to a new filepath each time it passes, so the upload path, which calls it from the
     * button and again from the dialog, writes the frame twice.
     */
    private boolean checkdata() {
        if (AppUtils.isTextEmpty(interview_task_title)) {
            ToastHelper.showToastShort("请输入标题");
            return false;
        }
        if (allList_diff.size() > 0) {
            // API 29 and up use the app's external Pictures folder and older versions use the
            // external cache folder, with a file named img_ plus the current time and .jpg.
            filepath = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() : this.getExternalCacheDir()) + "/img_" + DateUtil.getCurTimeLong() + ".jpg";
            // A failed grab returns without writing, and the later upload then skips the cover
            // picture.
            getFirstframe(allList_diff.get(0).getUrl(), filepath);
        } else {
            ToastHelper.showToastShort("请上传视频");
            return false;
        }
        return true;
    }

    /**
     * Re-encodes to H.264 high profile at 2 Mbps and 25 fps with a keyframe every 250 frames (10
     * seconds), with AAC audio at 48 kbps and 44.1 kHz in MP4; -y overwrites an existing output
     * file.
     */
    private void runFFmpegRxJava(String videoPath, String outputPath) {
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(videoPath);
        cmdlist.append("-vcodec");
        cmdlist.append("libx264");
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
        cmdlist.append("-f");
        cmdlist.append("mp4");
        cmdlist.append("-y");//输出覆盖已存在文件
        cmdlist.append(outputPath);
        String[] commands = cmdlist.build();
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(outputPath, mVideoProgress);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }

    /**
     * A missing video file shows a toast and writes nothing. Errors from MediaMetadataRetriever
     * are rethrown unchanged, while errors writing the JPEG are printed and ignored.
     */
    private void getFirstframe(String url, String path1) {
        try {
            String url2 = url;
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            File file = new File(url2);
            if (!file.exists()) {
                ToastHelper.showToastShort("文件不存在");
                return;
            }
            media.setDataSource(url2);
            Bitmap bitmap = media.getFrameAtTime(0);
            // The retriever is released before the bitmap is written, because only the decoded
            // Bitmap is needed after this.
            media.release();
            if (bitmap != null) {
                try {
                    File f = new File(path1);
                    FileOutputStream fOut = new FileOutputStream(f);
                    // Quality 100 gives the largest JPEG; the bitmap is encoded straight into the
                    // file stream.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // 原样抛出异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Builds the publish form: uuid, time and apitoken go through AppUtils to make the sid, then
     * title, lmid, style "2", content, media and defaultpic are added. media is the URL of the
     * first upload and defaultpic that of the cover upload.
     */
    private void startToAdd(UploadImgs bean, UploadImgs photobean) {
        String steamp = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        String sign = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(steamp), uuid, params, "apitoken", "time", steamp);
        StringBuilder title = AppUtils.putAndNewBuilder(params, "sid", sign);
        AppUtils.putAppended(AppUtils.putTrimmedText(interview_task_title, title, "", params, "title"), lmid, "", params, "lmid");
        StringBuilder appe = AppUtils.putAndNewBuilder(params, "style", "2");
        String content = appe.append(interview_difficult.getText().toString().trim()).append("").toString();
        params.put("content", content);
        String media = "";
        // media stays empty when there is no upload result or it holds no onefile entry.
        if(bean!=null){
            media = (bean.getData().getOnefile()) == null ? "" : AppUtils.getOneFileUrl(bean);
        }

        params.put("media", media);
        String defaultpic = "";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(defaultpic);

        // defaultpic is empty when no cover was uploaded (photobean null) or its result has no
        // onefile; otherwise it is the cover's URL.
        defaultpic = (photobean) != null ? ((photobean.getData().getOnefile()) == null ? stringBuilder.append("").toString() : AppUtils.getOneFileUrl(photobean)) : stringBuilder.append("").toString();
        params.put("defaultpic", defaultpic);
        RetrofitHelper.getFaBuAPI().userpublishinfo(params)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo bean) throws Exception {
                        // Status 1 closes the screen after a success toast; any other status shows
                        // the server message. The progress dialog is hidden on both paths and on
                        // error.
                        if (bean.getStatus() == 1) {
                            ToastHelper.showToastShort("添加成功，请等待审核");
                            finish();
                        } else {
                            AppUtils.showMessageToast(bean, new StringBuilder(), "");
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("添加失败");
                    }
                });

    }

    /**
     * Opens the upload chain: the progress dialog shown here is hidden by whichever step ends the
     * chain, either by failure or in startToAdd.
     */
    private void startToFiles() {
        showProgressBar();
        MultipartBody requestBody = filesToMultipartBody(allList_diff);
        startTofinish_diff(requestBody);
    }

    /**
     * First upload, the video. If it succeeds the cover JPEG is uploaded when its file exists, and
     * otherwise the publish request is sent without a cover.
     */
    private void startTofinish_diff(MultipartBody requestBody) {
        RetrofitHelper.getUploadAPI().upLoadzone(requestBody)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        UploadImgs bean = (UploadImgs) o;
                        if (bean.getStatus() == 1) {
                            // filepath comes from the last checkdata call, so its existence shows
                            // whether the first frame was written.
                            File file = new File(filepath);
                            if (!file.exists()) {
                                startToAdd(bean, null);
                            } else {
                                MultipartBody file_temp_finish = filesToMultipartBody(file);
                                startTofinish_step(bean, file_temp_finish);
                            }
                        } else {
                            AppUtils.showUploadMessage(bean, new StringBuilder(), "");
                            hideProgressBar();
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
     * Second upload, the cover; firstimgs is passed through so startToAdd receives both the video
     * and cover results.
     */
    private void startTofinish_step(UploadImgs firstimgs, MultipartBody requestBody) {
        RetrofitHelper.getUploadAPI().upLoadzone(requestBody)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        UploadImgs bean = (UploadImgs) o;
                        if (bean.getStatus() == 1) {
                            startToAdd(firstimgs, bean);
                        } else {
                            AppUtils.showUploadMessage(bean, new StringBuilder(), "");
                            hideProgressBar();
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
     * Each file becomes a part named "onefile" with a numbered suffix after the first, so three
     * files give onefile, onefile1 and onefile2; addUnsafeNonAscii lets a file name with non-ASCII
     * characters into the header. Then uuid, time and the signed apitoken are added as form
     * fields.
     */
    private MultipartBody filesToMultipartBody(List<UploadBean> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i).getUrl());
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            if (i == 0) {
                builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition", AppUtils.appendFileName(file, AppUtils.newStringBuilder("form-data; name=\"onefile\"; filename=\""), "\"")).build(), requestBody);
            } else {
                builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition", AppUtils.appendFileName(file, AppUtils.newBuilderFromParts("form-data; name=\"onefile", i, "\"; filename=\""), "\"")).build(), requestBody);
            }
        }
        String steamp = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        String sign = AppUtils.addSignedFormPart(AppUtils.newStringBuilder(steamp), uuid, builder, "uuid", uuid);
        builder.addFormDataPart("time", steamp);
        builder.addFormDataPart("apitoken", sign);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Single-file form for the cover upload, with the same onefile part name and signed fields as
     * the list version.
     */
    private MultipartBody filesToMultipartBody(File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
        builder.addPart(Headers.of("Content-Disposition",
                AppUtils.appendFileName(file, AppUtils.newStringBuilder("form-data; name=\"onefile\"; filename=\""), "\"")
        ), requestBody);
        String date = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        String sign = AppUtils.addSignedFormPart(AppUtils.newStringBuilder(date), uuid, builder, "uuid", uuid);
        builder.addFormDataPart("time", date);
        builder.addFormDataPart("apitoken", sign);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Looks up the type from the file name's extension in the JDK map; an unknown extension such
     * as ".xyz" falls back to application/octet-stream.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * Made once and reused; the back key can cancel it but a touch outside cannot, and cancelling
     * it does not stop a running request.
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
        // Expects showProgressBar to have run first, because mProgressDialog is created only
        // there.
        mProgressDialog.cancel();
    }

    /**
     * Upload only validates and opens the column dialog; the upload itself starts from the
     * dialog's dismiss listener.
     */
    @OnClick({R.id.exit, R.id.interview_uoload, R.id.interview_lm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exit:
                finish();
                break;
            case R.id.interview_lm:
                dialogFragment.show(getSupportFragmentManager(), "CHANNEL");
                break;
            case R.id.interview_uoload:
                if (checkdata()) {
                    dialogFragment.show(getSupportFragmentManager(), "CHANNEL");
                }
                break;
        }
    }

    /**
     * A file Uri maps straight to its path. A content Uri is copied into the app's external
     * Pictures folder under filename, any other scheme gives null, and an IOException is printed
     * and leaves null.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    public static File uriToFileApiQ(Uri uri, Context context,String filename) {
        File file = null;
        //android10以上转换
        if (uri == null) {
            return file;
        }
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件保存到沙盒
            ContentResolver contentResolver = context.getContentResolver();
            InputStream is = null;
            try {
                is = contentResolver.openInputStream(uri);
                File cache = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), filename);
                FileOutputStream fos = new FileOutputStream(cache);
                // android.os.FileUtils.copy needs API 29, which matches the TargetApi on this
                // method.
                FileUtils.copy(is, fos);
                file = cache;
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
