/*
 * Collects a title, a time and a description, plus up to six attached images or one video, and
 * submits them as a new record of type 1. initViews configures the media picker, and SetUpload
 * wires the chooser dialog and the grid adapter to the shared allList. onActivityResult appends
 * picked or recorded items to allList, first re-encoding with FFmpeg any video above a bitrate
 * limit. Pressing upload validates the fields, then startToFiles sends the files as multipart
 * through startTofinish, whose returned URLs startToAdd posts with the form fields.
 * showProgressBar must run before any hideProgressBar call, because it is the only place
 * mProgressDialog is created.
 */
package com.smart.core.twoandone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.clockout.MultiAdapter;
import com.smart.core.clockout.SpaceItemDecoration;
import com.smart.core.clockout.UploadBean;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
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
import app.openfail.media.OpenFailMediaLogger;
import app.openfail.media.OpenFailMediaLogger2;

import gaode.zhongjh.com.common.enums.MimeType;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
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

public class AddProductActivity extends RxBaseActivity {
    @BindView(R.id.title)
    public TextView titleview;

    @BindView(R.id.product_title)
    public EditText product_title;

    @BindView(R.id.product_time)
    public EditText product_time;

    @BindView(R.id.product_des)
    public EditText product_des;

    @BindView(R.id.recycle_addproduct)
    public RecyclerView recyclerView;

    private ShootOffChooseDialog chooseDialog;
    /**
     * Request codes for the album picker. VIDEO_CAMERA_RESULT is also compared with the result
     * code returned from the recording screen, which is launched with request code 110.
     */
    public static final int PIC_CAMERA_RESULT = 1;
    public static final int PIC_SELECT_RESULT = 2;
    public static final int VIDEO_CAMERA_RESULT = 3;
    public static final int VIDEO_SELECT_REUSLT = 4;

    private MultiAdapter dzAdapter;
    private static final String TAG = UploadAllActivity.class.getSimpleName();
    /**
     * Backs the grid. The same list instance is handed to MultiAdapter, so every add or remove
     * here must be followed by notifyDataSetChanged. Entries with filetype 0 are images and
     * entries with filetype 1 are videos.
     */
    private ArrayList<UploadBean> allList = new ArrayList<>();

    private ProgressDialog mProgressDialog;

    private NormalProgressDialog mVideoProgress;
    /**
     * Kept so onDestroy can dispose a transcoding run that is still in progress.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;

    /**
     * Built once in initViews and reused by each picker launch. Each launch only swaps its main
     * listener and its limits before calling forResult.
     */
    private GlobalSetting mGlobalSetting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_product;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofAll());
        AlbumSetting albumSetting = new AlbumSetting(false)
                .mimeTypeSet(MimeType.ofAll()).countable(true);
        // The album filter and the original-size limit are delegated to AppUtils. Both media
        // settings are then attached to the shared mGlobalSetting below.
        albumSetting = AppUtils.configureAlbumFilter(320, 320, 5242880, albumSetting, true).maxOriginalSize(10);
        mGlobalSetting = MultiMediaSetting.from(this).choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);
        titleview.setText("添加成果");
        // The dialog and the adapter must exist before the grid is clicked or any activity result
        // arrives, since both handlers dereference dzAdapter and chooseDialog.
        SetUpload();
    }

    @OnClick({R.id.product_uoload, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.product_uoload:
                // Nothing is uploaded unless all three text fields are non-empty.
                if (checkdata()) {
                    startToFiles();
                }
                break;
        }
    }

    /**
     * Checks the fields in order (title, time, description) and stops at the first empty one, so
     * only one toast is shown per press.
     */
    private boolean checkdata() {
        if (AppUtils.isTextEmpty(product_title)) {
            ToastHelper.showToastShort("请输入标题");
            return false;
        } else if (AppUtils.isTextEmpty(product_time)) {
            ToastHelper.showToastShort("请输入时间");
            return false;
        } else if (AppUtils.isTextEmpty(product_des)) {
            ToastHelper.showToastShort("请输入情况描述");
            return false;
        } else {
            return true;
        }
    }

    private boolean CheckPermission() {
        PermissionChecker checker = new PermissionChecker(this);
        boolean isPermissionOK = true;
        // Runtime permissions only exist from API 23 on. Below that this method always returns
        // true without consulting the checker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checker.checkPermission()) {
            isPermissionOK = false;
        }
        if (!isPermissionOK) {
            ToastHelper.showToastShort("部分权限被禁止");
        }
        return isPermissionOK;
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

    /**
     * Empties the attachment list and refreshes the grid. It is called just before finish after a
     * successful submit.
     */
    private void ResetLayout() {
        allList.clear();
        dzAdapter.notifyDataSetChanged();
    }

    private void SetUpload() {
        chooseDialog = new ShootOffChooseDialog(AddProductActivity.this, R.style.dialog,
                true);
        chooseDialog
                .setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {

                    @Override
                    public void onDialogOnClick(int tagType) {
                        Integer maxVideoCount = 0;
                        Integer maxImageCount = 0;
                        Integer maxAudioCount = 0;
                        int alreadyImageCount = 0;
                        int resultCode = 0;
                        GlobalSetting globalSetting;
                        switch (tagType) {
                            case 2:
                                maxImageCount = 6;
                                maxVideoCount = 0;
                                maxAudioCount = 0;
                                resultCode = PIC_SELECT_RESULT;
                                if (!checkPermissions(false)) {
                                    return;
                                }
                                globalSetting = AppUtils.setGlide4Engine(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb", mGlobalSetting.setOnMainListener(OpenFailMediaLogger.INSTANCE)));
                                // Every existing entry counts against the six-image cap, videos
                                // included. For example, with one video and two images attached,
                                // the picker is told three are already used, leaving three more
                                // images.
                                alreadyImageCount = allList.size();
                                globalSetting.maxSelectablePerMediaType(null, maxImageCount, maxVideoCount, maxAudioCount, alreadyImageCount, 0, 0).forResult(resultCode);
                                break;
                            case 3:
                                // Cases 3 and 4 both refuse to continue once any video entry
                                // exists, which keeps the list to at most one video.
                                for (int i = 0; i < allList.size(); i++) {
                                    if (allList.get(i).getFiletype() == 1) {
                                        ToastHelper.showToastShort("最多选择一个视频");
                                        return;

                                    }
                                }
                                Intent intent = new Intent(AddProductActivity.this, VideoCameraActivity.class);
                                // The result comes back in onActivityResult with request code 110
                                // and result code VIDEO_CAMERA_RESULT, not RESULT_OK.
                                startActivityForResult(intent, 110);
                                break;
                            case 4:
                                for (int i = 0; i < allList.size(); i++) {
                                    if (allList.get(i).getFiletype() == 1) {
                                        ToastHelper.showToastShort("最多选择一个视频");
                                        return;

                                    }
                                }
                                if (!checkPermissions(false)) {
                                    return;
                                }
                                resultCode = VIDEO_SELECT_REUSLT;
                                globalSetting = AppUtils.setGlide4Engine(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb", mGlobalSetting.setOnMainListener(OpenFailMediaLogger2.INSTANCE)));
                                maxImageCount = 0;
                                maxVideoCount = 1;
                                maxAudioCount = 0;
                                // Video picking ignores existing images: the single-video limit is
                                // enforced by the loop above, not by the picker.
                                alreadyImageCount = 0;
                                globalSetting.maxSelectablePerMediaType(null, maxImageCount, maxVideoCount, maxAudioCount, alreadyImageCount, 0, 0).forResult(resultCode);

                                break;
                        }
                    }
                });
        dzAdapter = new MultiAdapter(recyclerView, allList, new MultiAdapter.FileClickListener() {
            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int pos) {
                // A position equal to the list size is treated as the trailing add cell. Any lower
                // position is an existing attachment.
                if (pos == allList.size()) {
                    // Six attachments is the overall cap, matching the six multipart names onefile
                    // through onefile5 that startToAdd reads back.
                    if (allList.size() >= 6) {
                        ToastHelper.showToastShort("最多选择6个文件");
                        return;
                    }
                    if (CheckPermission()) {
                        if (!chooseDialog.isShowing()) {
                            chooseDialog.show();
                            Window window = chooseDialog.getWindow();
                            Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                            WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
                            // Narrows the dialog to 60% of the display width. For example, a 1080
                            // px wide screen gives 648 px.
                            lp.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6

                            window.setAttributes(lp);
                        }
                    }
                } else {
                    if (allList.get(pos).getFiletype() == 0) {//图片查看器
                        // The viewer receives the URL of every entry, videos included, and pos is
                        // passed unchanged as the start index.
                        ArrayList<String> images = new ArrayList<>();
                        for (int i = 0; i < allList.size(); i++) {
                            images.add(allList.get(i).getUrl());
                        }
                        ScanPictureActivity.startActivity(AddProductActivity.this, images, pos);
                    } else if (allList.get(pos).getFiletype() == 1) { //播放视频
                        if (!StringUtil.isEmpty(allList.get(pos).getUrl())) {
                            Intent intent = new Intent();
                            intent.setClass(AddProductActivity.this, PlayVideoActivity.class);
                            intent.putExtra("send_string", allList.get(pos).getUrl());
                            startActivity(intent);
                        } else {
                            ToastHelper.showToastShort("文件不存在");
                        }
                    }
                }
            }

            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean selectBean, int position) {
                // Removes by object rather than by index, so the entry handed back by the adapter
                // is the one dropped even if positions have shifted.
                allList.remove(selectBean);
                dzAdapter.notifyDataSetChanged();
            }
        });
        // Three columns with a 15 dp gap. setHasFixedSize(false) lets the grid grow as entries are
        // added.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        int space = DisplayUtil.dp2px(this, 15.0F);
        recyclerView.addItemDecoration(new SpaceItemDecoration(space));
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(dzAdapter);
        dzAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                                             @Override
                                             public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

                                             }
                                         }
        );
    }


    /*
    compress video
     */
    private int CheckDuration(String path) {
        // The duration is read from the file's metadata in milliseconds, the unit that
        // METADATA_KEY_DURATION reports.
        int mDuration = AppUtils.extractMetadataInt(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
        return mDuration;
    }

    private int CheckBit(String path) {
        // The bitrate is in bits per second. onActivityResult compares it with 300000 to decide
        // whether to transcode.
        int mBit = AppUtils.extractMetadataInt(path, MediaMetadataRetriever.METADATA_KEY_BITRATE);
        return mBit;
    }

    private void compressVideo(String path) {
        StringBuilder dir = new StringBuilder();
        dir.append(SmartContent.SRC_PATH);
        dir.append("/");
        String nDir = dir.toString();
        File tempVideo = new File(nDir);
        // The output directory is created on demand so FFmpeg can write the target file.
        if (!tempVideo.exists())
            tempVideo.mkdirs();
        mVideoProgress = new NormalProgressDialog(this, R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onOk(String url) {
                // Only a successful transcode adds an entry, and the entry uses the new file path
                // rather than the source. An error or a cancel leaves allList unchanged.
                AppUtils.addUploadBean(url, 1, allList);
                dzAdapter.notifyDataSetChanged();
                ToastHelper.showToastShort("视频转码成功");
            }

            @Override
            public void onError(String msg) {
                AppUtils.showConcatToast(msg, "");
            }

            @Override
            public void onCancel() {

            }
        });
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();
        // The output name joins the directory, "Video", the value from DateUtil.getTempDate and
        // ".mp4", so each run writes a separate file unless two runs share the same date value.
        runFFmpegRxJava(path, AppUtils.concatStrings(nDir, "Video" + DateUtil.getTempDate() + ".mp4"));
    }


    /**
     * Re-encodes to H.264 high profile with the medium preset. The video bitrate is 2,000,000
     * bit/s at 25 frames per second, and the keyframe interval of 250 frames gives one keyframe
     * every 10 seconds. Audio becomes AAC at 48,000 bit/s and 44,100 Hz, written as MP4. -y
     * overwrites an existing output file.
     */
    private void runFFmpegRxJava(String url, String dstpath) {
        StringBuilder myurl = new StringBuilder();
        myurl.append(url);
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(myurl.toString());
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
        cmdlist.append("-y");
        cmdlist.append(dstpath);
        String[] commands = cmdlist.build();
        // The subscriber gets the progress dialog and the output path, and it presumably drives
        // the dialog's listener from compressVideo. The subscriber is kept in a field so it can be
        // disposed when the activity is destroyed.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(dstpath, mVideoProgress);
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(myRxFFmpegSubscriber);


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recorded clip is added without the duration and bitrate checks applied to picked
        // videos. An empty "url" extra adds nothing, but the grid is refreshed either way.
        if (requestCode == 110 && resultCode == VIDEO_CAMERA_RESULT) {
            Bundle bundle = data.getExtras();
            String url = bundle.getString("url", "");
            if (!url.equals("")) {
                AppUtils.addUploadBean(url, 1, allList);

            }
            dzAdapter.notifyDataSetChanged();
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PIC_SELECT_RESULT) {
                List<Uri> result = MultiMediaSetting.obtainResult(data);
                // Each URI is resolved to a file. URIs that resolve to null are skipped, so fewer
                // images than were picked may be added.
                for(int i=0;i<result.size();i++){
                    File imageFile = FileUtil.uriToFileApiQ(result.get(i), this);
                    if(imageFile!=null){
                        allList.add(new UploadBean(imageFile.getPath(), 0));
                    }
                }
                dzAdapter.notifyDataSetChanged();
            } else if (requestCode == VIDEO_SELECT_REUSLT) {
                List<Uri> result = MultiMediaSetting.obtainResult(data);
                // Only the first URI is used, since the picker was limited to one video.
                if(result!=null && result.size()>0){
                    File file=FileUtil.uriToFileApiQ(result.get(0),this);
                    if(file==null || !file.exists()){
                        return;
                    }
                    String path = file.getPath();
                    int nDuration = CheckDuration(path);
                    int nBit = CheckBit(path);
                    // Clips longer than 60 seconds are rejected before the bitrate is considered.
                    // For example, a 45 s clip at 1,200,000 bit/s is transcoded, a 30 s clip at
                    // 250,000 bit/s is added as is, and a 70 s clip is refused.
                    if(nDuration>60*1000){
                        ToastHelper.showToastShort("请选择小于60秒的视频");
                        return;
                    }
                    if (nBit > 300000) {
                        compressVideo(path);
                    }else{
                        AppUtils.addUploadBean(path, 1, allList);
                        dzAdapter.notifyDataSetChanged();
                    }

                }
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here, so the
     * caller keeps ownership of both.
     */
    public static void copyStream(InputStream inputStream, OutputStream oputstream) throws IOException {
        byte[] bs = new byte[1024];
        int readSize = 0;
        while ((readSize = inputStream.read(bs)) != -1) {
            oputstream.write(bs, 0, readSize);
        }
    }

    /**
     * Builds one file part per entry, followed by uuid, time and apitoken form fields, all encoded
     * as multipart/form-data.
     */
    private MultipartBody filesToMultipartBody(List<UploadBean> files) {

        MultipartBody.Builder builder = new MultipartBody.Builder();

        for (int i = 0; i < files.size(); i++) {
            UploadBean currentTemp = files.get(i);
            File file = new File(currentTemp.getUrl());
            String fileName = file.getName();
            StringBuilder sb;
            // Each part's content type is guessed from the file name's extension, with a fallback
            // to application/octet-stream.
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(fileName)), file);
            // The first part is named onefile and later parts are named onefile plus their index.
            // For example, three files give onefile, onefile1 and onefile2, which are the names
            // the upload response is read back by.
            if (i == 0) {
                sb = new StringBuilder();
                sb.append("form-data; name=\"onefile");
                sb.append("\"; filename=\"");
                sb.append(file.getName());
            } else {
                sb = new StringBuilder();
                sb.append("form-data; name=\"onefile");
                sb.append(i);
                sb.append("\"; filename=\"");
                sb.append(file.getName());
            }

            sb.append("\"");
            // addUnsafeNonAscii lets file names with non-ASCII characters pass into the
            // Content-Disposition header, where the plain add method would reject them.
            builder.addPart(
                    new Headers.Builder().addUnsafeNonAscii("Content-Disposition", sb.toString()).build(),
                    requestBody);
        }
        StringBuilder sign = new StringBuilder();
        // The same time value is both sent as the time field and used to seed the signature
        // builder, so the two stay consistent.
        String token = DateUtil.getTempDate();
        sign.append(token);
        String uuid = UUID.randomUUID().toString();
        String apitoken = AppUtils.addSignedFormPart(sign, uuid,
                builder, "uuid", uuid);
        builder.addFormDataPart("time", token);
        builder.addFormDataPart("apitoken", apitoken);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    private void startToFiles() {
        showProgressBar();
        // With no attachments the file upload is skipped and the record is posted with an empty
        // files value.
        if (allList.size() > 0) {
            MultipartBody multipartBody = filesToMultipartBody(allList);
            startTofinish(multipartBody);
        } else {
            startToAdd(null);
        }
    }

    private void startToAdd(UploadImgs uploadImgs) {
        String token = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        // The uuid, apitoken, time and sid entries are filled in by the AppUtils helpers. The
        // title, supporttime and description entries follow from the trimmed field text.
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        StringBuilder sign = new StringBuilder();
        sign.append(token);
        StringBuilder titleBuilder = AppUtils.putParamAndNewBuilder(map, "sid",
                AppUtils.putSignedParamAndGetSid(sign, uuid, map, "apitoken", "time", token));
        String files = "";
        StringBuilder timeBuilder = AppUtils.putTrimmedText(product_title, titleBuilder, "", map, "title");
        map.put("description", AppUtils.putTrimmedText(product_time, timeBuilder, "", map, "supporttime")
                .append(product_des.getText().toString().trim()).append("").toString());
        // Marks the record as type 1.
        map.put("type","1");// 1 成果
        // Each returned file URL is appended only when it is non-null, each time seeding a builder
        // from the current files string and a comma. A gap in the response (for example onefile1
        // missing) is skipped instead of leaving an empty slot.
        if (uploadImgs != null) {
            if (uploadImgs.getData().getOnefile() != null)
                files = AppUtils.getOneFileUrl(uploadImgs);
            if (uploadImgs.getData().getOnefile1() != null) {
                sign = AppUtils.newBuilderFromTwo(files, ",");
                files = AppUtils.appendFileUrl1(uploadImgs, sign);
            }
            if (uploadImgs.getData().getOnefile2() != null) {
                sign = AppUtils.newBuilderFromTwo(files, ",");
                files = AppUtils.appendFileUrl2(uploadImgs, sign);
            }
            if (uploadImgs.getData().getOnefile3() != null) {
                sign = AppUtils.newBuilderFromTwo(files, ",");
                files = AppUtils.appendFileUrl3(uploadImgs, sign);
            }
            if (uploadImgs.getData().getOnefile4() != null) {
                sign = AppUtils.newBuilderFromTwo(files, ",");
                files = AppUtils.appendFileUrl4(uploadImgs, sign);
            }
            if (uploadImgs.getData().getOnefile5() != null) {
                sign = AppUtils.newBuilderFromTwo(files, ",");
                files = AppUtils.appendFileUrl5(uploadImgs, sign);
            }

        }
        map.put("files", files);
        // bindToLifecycle ties the request to the activity, and the network call runs on the io
        // scheduler while the result is handled on the main thread.
        RetrofitHelper.getSupportAPI().addproduct(map).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object baseInfo1) throws Exception {
                BaseInfo baseInfo = (BaseInfo) baseInfo1;
                // A status of 1 means the record was accepted: the list is cleared and the screen
                // closes. Any other status shows the server message and keeps the input for
                // another try.
                if (baseInfo.getStatus() == 1) {
                    ToastHelper.showToastShort("添加成功");
                    ResetLayout();
                    finish();
                } else
                    AppUtils.showMessageToast(baseInfo, new StringBuilder(), "");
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


    private void startTofinish(MultipartBody files) {
        RetrofitHelper.getUploadAPI()
                .upLoadzone(files)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object uploadimgs) throws Exception {
                        UploadImgs newuploadimgs = (UploadImgs) uploadimgs;
                        // On success the progress dialog stays open and startToAdd takes over.
                        // startToAdd hides the dialog once the record call finishes.
                        if (newuploadimgs.getStatus() == 1) {
                            startToAdd(newuploadimgs);
                        } else {
                            StringBuilder sign = new StringBuilder();
                            AppUtils.showUploadMessage(newuploadimgs, sign, "");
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
     * The dialog is created lazily once and then reused. Back can cancel it, but a touch outside
     * it cannot.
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

    /**
     * Requires showProgressBar to have run first. Every call in this class follows startToFiles,
     * which calls showProgressBar.
     */
    @Override
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }


    /**
     * Uses the JDK's extension-based file name map. A name with an unknown or missing extension
     * falls back to application/octet-stream.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops delivery from an FFmpeg run that is still going, so its callbacks no
        // longer reach the dialog and list of a destroyed screen.
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }
}
