/*
 * Lets the user attach one video and some text, then publish them as a circle post or as a help
 * request, depending on the "send_string" extra. A video comes either from the in-app camera or
 * from the album picker. Album videos whose bitrate is above 3,000,000 are first transcoded with
 * FFmpeg. The selectedFiles list is shared by the grid adapter, the click handlers, the result
 * handling and the upload, and every path that adds a video clears the list first, so it holds at
 * most one path. Publishing takes two requests: a multipart upload of the file, then a publish
 * call that carries the returned file URL, with one progress dialog spanning both.
 */
package com.smart.core.xwmcenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.listener.DialogOnKeyListener;
import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.core.myhelp.ChannelAdapter;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.GifSizeFilter;
import com.smart.core.tools.Glide4Engine;
import com.smart.core.tools.MyRxFFmpegSubscriber;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.videocut.NormalProgressDialog;
import com.smart.core.videocut.VideoCameraActivity;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.core.widget.ShootOffChooseDialog;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;
import com.smart.shifang.app.SmartContent;
import com.zhongjh.albumcamerarecorder.settings.AlbumSetting;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;

import gaode.zhongjh.com.common.entity.SaveStrategy;
import gaode.zhongjh.com.common.enums.MimeType;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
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
 * Screen for picking or recording a single video and publishing it with text. In "help" mode a
 * category must also be chosen from a list loaded from the server.
 */
public class XWMUploadVodActivity extends RxBaseActivity {
    @BindView(R.id.total_length)
    public TextView total_length;
    @BindView(R.id.noScrollgridview)
    public GridView noScrollgridview;
    @BindView(R.id.input_circle)
    public EditText input_circle;
    @BindView(R.id.recyclerView_class)
    public RecyclerView recyclerView_class;
    @BindView(R.id.exit)
    public TextView back;
    @BindView(R.id.upload)
    public TextView upload;
    @BindView(R.id.class_layout)
    public View class_layout;

    /**
     * Grid adapter that reads selectedFiles directly, so every change to that list must be
     * followed by notifyDataSetChanged (done through ShowVideo or ResetLayout).
     */
    private BlGridAdapter adapter;
    /**
     * Created near the end of initViews. The grid click listener refers to it, but clicks only
     * arrive after initViews returns, so it is set by then.
     */
    private ShootOffChooseDialog chooseDialog;
    /**
     * Album and camera configuration built in initViews, and reused when the chooser's album
     * option opens the picker.
     */
    private GlobalSetting mGlobalSetting;
    /**
     * classid is the category id sent with both publish requests, and 0 means no category has been
     * chosen, which blocks upload in help mode. Both fields are overwritten from the intent extras
     * in initViews.
     */
    private int classid = 0, subid = 1;
    /**
     * Paths of the chosen video. Each writer clears the list before adding, so it holds zero or
     * one entry.
     */
    public ArrayList<String> selectedFiles = new ArrayList<String>();
    /**
     * Mode read from the "send_string" extra. "circle" hides the category picker, "help" shows it
     * and requires a choice, and the upload success callback branches on it.
     */
    private String type = "";
    private String viedoUploadFile = "";

    /**
     * Created lazily on first upload and reused afterwards, so hideProgressBar relies on
     * showProgressBar having run first, as it does in startToUpload.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Category list shared by reference with mlmAdapter. loadData refills this same instance
     * rather than replacing it, so the adapter sees the new items.
     */
    private List<ProblemClassList.ProblemClass> mLmDatas = new ArrayList<ProblemClassList.ProblemClass>();
    private ChannelAdapter mlmAdapter;

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmupload_vod;
    }

    /**
     * Shows one cell per selected path plus a trailing "add" cell.
     */
    public class BlGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * Only read and written through isShape and setShape. No code here uses it to change
         * drawing.
         */
        private boolean shape;

        public BlGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Returns the path count plus one for the add cell, unless the list is full at 6, in which
         * case no add cell is shown. With the one-video limit here the count is 1 when the list is
         * empty and 2 when it holds a video.
         */
        @Override
        public int getCount() {
            if (selectedFiles.size() == 6) {
                return 6;
            }

            return (selectedFiles.size() + 1);
        }

        @Override
        public Object getItem(int arg0) {
            return selectedFiles.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {

            return arg0;
        }

        /**
         * Reuses the ViewHolder stored in the tag of a recycled view, so each cell's ImageView is
         * looked up only once.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_baoliao_grid,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image_baoliao);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The cell just past the last path is the add cell. Glide's pending load is cleared
            // first so a recycled view that used to show a video frame cannot be overwritten later
            // by that old request.
            if (position == selectedFiles.size()) {
                GlideApp.with(getApplicationContext())
                        .clear(holder.image);
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
            } else {
                if (selectedFiles.get(position) != null) {
                    GlideApp.with(getApplicationContext())
                            .load(selectedFiles.get(position))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut500_500)
                            .into(holder.image);
                } else {
                    holder.image.setImageResource(R.mipmap.defaut500_500);
                }

            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }
    }

    /**
     * Used as the result code the camera activity returns, not as a request code (the camera
     * request uses 110). See onActivityResult.
     */
    public static final int VIDEO_CAMERA_RESULT = 3;// 视频
    /**
     * Request code for the album picker, matched in onActivityResult together with RESULT_OK.
     */
    public static final int VIDEO_SELECT_REUSLT = 4;// 视频

    @Override
    public void initViews(Bundle savedInstanceState) {
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofVideo());
        AlbumSetting picAlbumSetting = new AlbumSetting(false)
                .mimeTypeSet(MimeType.ofVideo())//查看初始选择哪个，全部，音频还是视频
                .countable(true)//有序选择图片
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .originalEnable(true)
                .maxOriginalSize(10);
        mGlobalSetting = MultiMediaSetting.from(this)
                .choose(MimeType.ofVideo());
        mGlobalSetting.albumSetting(picAlbumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);

        // Replaces the field defaults. If the extras omit the "send_int_string" key, subid ends up
        // 0 rather than its initial 1.
        classid = getIntent().getExtras().getInt("send_int", 0);
        subid = getIntent().getExtras().getInt("send_int_string", 0);
        type = getIntent().getExtras().getString("send_string", "");

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        upload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In help mode a category chip must have set classid. Circle mode takes classid
                // from the extra and skips this check.
                if (type.equals("help") && classid == 0) {
                    ToastHelper.showToastShort("请选择分类");
                    return;
                }
                if (selectedFiles != null && selectedFiles.size() > 0) {
                    startToUpload();
                } else {
                    ToastHelper.showToastShort("请拍摄或者选择视频");
                }
            }
        });
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Each column is a third of the screen width, so thumbnails come out about screen/3 wide.
        noScrollgridview.setColumnWidth(DisplayUtil.getScreenWidth(this) / 3);
        adapter = new BlGridAdapter(this);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A tap on the add cell only opens the chooser when no video is selected yet
                // (position 0 with an empty list). At position 1 the list already holds one video,
                // so a limit toast is shown instead. A tap on the video cell plays it.
                if (position == selectedFiles.size()) {
                    if (position == 1 || selectedFiles.size() != 0) {
                        ToastHelper.showToastShort("最多选择1个视频");
                    } else {
                        if (CheckPermission()) {
                            if (!chooseDialog.isShowing()) {
                                chooseDialog.show();
                                Window window = chooseDialog.getWindow();
                                Display display =
                                        XWMUploadVodActivity.this.getWindowManager().getDefaultDisplay();
                                WindowManager.LayoutParams params = window.getAttributes();
                                // Shows the chooser first and then resizes it, since the dialog's
                                // window attributes are changed after show(). The width is 60% of
                                // the display, for example 648 px on a 1080 px screen.
                                params.width = (int) (display.getWidth() * 0.6);
                                window.setAttributes(params);
                            }
                        }
                    }
                } else if (selectedFiles.size() == 1) {
                    new PlayVideoDialog(XWMUploadVodActivity.this, selectedFiles.get(0)).show();
                }
            }
        });
        noScrollgridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 is the add cell when a video is present, so a long press there only
                // repeats the limit toast. A long press on the video cell asks for confirmation,
                // then clears the list and refreshes the grid.
                if (position == 1) {
                    ToastHelper.showToastShort("最多选择1个视频");
                } else {
                    if (selectedFiles.size() != 0) {
                        new AlertDialog.Builder(XWMUploadVodActivity.this)
                                .setTitle("提示")
                                .setMessage("确定删除？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        selectedFiles.clear();
                                        ShowVideo();
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                }
                return true;
            }
        });
        chooseDialog = new ShootOffChooseDialog(this, R.style.dialog);
        chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {

            @Override
            public void onDialogOnClick(int index) {
                // Index 3 launches the in-app recorder with request code 110. Index 4 opens the
                // album picker for videos, whose result arrives under VIDEO_SELECT_REUSLT. Other
                // indices do nothing.
                switch (index) {
                    case 3://视频拍摄
                    {
                        Intent cameraIntent = new Intent(XWMUploadVodActivity.this, VideoCameraActivity.class);
                        XWMUploadVodActivity.this.startActivityForResult(cameraIntent, 110);
                    }
                    break;
                    case 4://打开图片选择器
                    {
                        if (checkPermissions(false)) {
                            // Picker open failures are only logged. The result comes back through
                            // onActivityResult.
                            mGlobalSetting.setOnMainListener(errorMessage -> Log.e("onOpenFail", errorMessage))
                                    .allStrategy(new SaveStrategy(true, "com.smart.shifang.fileprovider", "aabb"))
                                    .imageEngine(new Glide4Engine())
                                    .maxSelectablePerMediaType(
                                            null, 0, 1,
                                            0, 0, 0, 0
                                    ).forResult(VIDEO_SELECT_REUSLT);
                        }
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
            public void afterTextChanged(Editable s) {
                // Shows the current length against 500, for example "37/500" after 37 characters
                // are typed.
                total_length.setText(s.length() + "/500");
            }
        });

        // Lays the category chips out left to right and wraps them onto new rows when they reach
        // the edge.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setAlignItems(AlignItems.FLEX_START);
        mlmAdapter = new ChannelAdapter(recyclerView_class, mLmDatas);
        recyclerView_class.setLayoutManager(layoutManager);
        recyclerView_class.setAdapter(mlmAdapter);
        mlmAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Only taps on channel chips change classid. The tapped position is still passed
                // to notifychange in every case.
                if (holder instanceof ChannelAdapter.ChannelViewHolder) {
                    classid = mLmDatas.get(position).getId();
                }
                mlmAdapter.notifychange(position);
            }
        });
        // Any other type value leaves the category layout as inflated and loads no categories.
        if (type.equals("circle")) {
            class_layout.setVisibility(View.GONE);
        } else if (type.equals("help")) {
            class_layout.setVisibility(View.VISIBLE);
            loadData();
        }
    }

    /**
     * Returns true when the file's reported bitrate exceeds bit. A file with no bitrate metadata
     * counts as 0 and so never exceeds the limit. Exceptions from setDataSource or parsing reach
     * the caller, but the retriever is always released first.
     */
    private boolean CheckBit(String path, int bit) {
        // 20 为 MediaMetadataRetriever 的码率字段
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            int bitrate = value == null ? 0 : Integer.parseInt(value);
            return bitrate > bit;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Log.e("CheckBit", "release failed", e);
            }
        }
    }

    /**
     * On API levels below M runtime permissions do not apply, so this returns true without
     * checking. Otherwise it returns PermissionChecker's answer and shows a toast when that answer
     * is false.
     */
    private boolean CheckPermission() {
        PermissionChecker permission = new PermissionChecker(this);
        boolean grant = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!permission.checkPermission()) {
                grant = false;
            }
        }

        if (!grant) {
            ToastHelper.showToastShort("部分权限被禁止");
        }
        return grant;
    }

    /**
     * Clears the form after a successful publish. classid and the loaded categories are kept for
     * the next post.
     */
    private void ResetLayout() {
        input_circle.setText("");
        selectedFiles.clear();
        adapter.notifyDataSetChanged();
    }

    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            // The back key can dismiss the dialog, but touches outside it cannot. Dismissing it
            // does not cancel the upload request.
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        // Assumes the dialog already exists. Every caller here runs after showProgressBar in
        // startToUpload.
        mProgressDialog.cancel();
    }

    private void ShowVideo() {
        adapter.notifyDataSetChanged();
    }

    private NormalProgressDialog mVideoProgress;

    /**
     * Transcodes the picked video into a new timestamped mp4 under SmartContent.SRC_PATH, creating
     * the folder if needed. The progress dialog's listener then replaces the selection with the
     * path of the result.
     */
    private void compressVideo(String inputPath) {
        String outputPath;
        String path = SmartContent.SRC_PATH + "/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        outputPath = path + "Video" + DateUtil.getTempDate() + ".mp4";
        mVideoProgress = new NormalProgressDialog(this,
                R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onOk(String result) {
                selectedFiles.clear();
                selectedFiles.add(result);
                ShowVideo();
                ToastHelper.showToastShort("视频转码成功");
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(String errorMessage) {
                ToastHelper.showToastShort(errorMessage + "");
            }
        });
        // DialogOnKeyListener is attached to the progress dialog here before it is shown and the
        // transcode starts.
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();
        runFFmpegRxJava(inputPath, outputPath);
    }

    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;

    /**
     * Disposes the subscriber of the last transcode started, so it stops receiving events once the
     * activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }
    /**
     * 使用RxFFmpeg库的API转码视频
     *
     * @param inputPath 输入
     * @param outputPath 输出
     */
    private void runFFmpegRxJava(String inputPath, String outputPath) {
        // Builds an FFmpeg command that re-encodes the input as H.264 (libx264, medium preset,
        // high profile) at a 2,000,000 bps video bitrate and 25 fps. It sets a keyframe interval
        // of 250 frames, which is 10 s at 25 fps, and AAC audio via libfdk_aac at 48000 bps and
        // 44100 Hz. The mp4 output overwrites any existing file because of -y.
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(inputPath);
        cmdlist.append("-vcodec");
        cmdlist.append("libx264");
        cmdlist.append("-preset");
        cmdlist.append("medium");
        cmdlist.append("-profile:v");
        cmdlist.append("high");
        cmdlist.append("-vb");
        // A 2,000,000 bps target sits below the 3,000,000 threshold used in onActivityResult, so a
        // transcoded file would normally not be flagged again.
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
        cmdlist.append(outputPath);

        String[] commands = cmdlist.build();//命令表

        // Each run replaces the stored subscriber, and onDestroy only disposes the latest one. The
        // subscriber receives the output path and the progress dialog.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(outputPath, mVideoProgress);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }

    /**
     * The first file goes in part "onefile" and later files in "onefile1", "onefile2", and so on.
     * For example, three files give onefile, onefile1 and onefile2. startTofinishHelp and
     * startTofinishCircle read the uploaded URL back from the response's onefile entry.
     */
    private MultipartBody filesToMultipartBody(List<String> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i));
            // 根据文件的后缀名，获得文件类型
            String fileType = guessMimeType(file.getName());
            RequestBody requestBody = RequestBody.create(MediaType.parse(fileType), file);
            if (i == 0) {
                // addUnsafeNonAscii lets file names with non-ASCII characters go into the header
                // without OkHttp rejecting them.
                builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition",
                        "form-data; name=\"onefile\"; filename=\"" + file.getName() + "\"").build(), requestBody);
            } else {
                builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition",
                        "form-data; name=\"onefile" + i + "\"; filename=\"" + file.getName() + "\"").build(), requestBody);
            }
        }
        // Signing fields: time is the current temp date, uuid is a fresh random UUID, and apitoken
        // is StringUtil.md5 of time followed by the app token, keyed with that uuid. The same
        // scheme is repeated in both publish methods and in loadData.
        String date = DateUtil.getTempDate();
        String push_uuid = UUID.randomUUID().toString();
        StringBuilder sb = new StringBuilder(date);
        sb.append(MyApplication.getInstance().getApitoken());
        String apitoken = StringUtil.md5(sb.toString(), push_uuid);
        builder.addFormDataPart("uuid", push_uuid);
        builder.addFormDataPart("time", date);
        builder.addFormDataPart("apitoken", apitoken);
        // FORM makes the body multipart/form-data, the type the file fields above are written for.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Runs the upload and, on status 1, hands the response to the publish method for the current
     * type. The progress dialog stays visible until that second request finishes.
     */
    private void startToUpload() {
        showProgressBar();
        // Repeats the upload button's empty check, so the method also holds when called from
        // elsewhere.
        if (selectedFiles.size() == 0) {
            ToastHelper.showToastShort("请选择视频");
            hideProgressBar();
            return;
        }
        MultipartBody formBody = filesToMultipartBody(selectedFiles);
        // bindToLifecycle ties the request to the activity's lifecycle. The work runs on the io
        // scheduler and results are delivered on the main thread, where views and toasts are
        // touched.
        RetrofitHelper.getUploadAPI().upLoadzone(formBody)
                .compose(XWMUploadVodActivity.this.bindToLifecycle())
                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UploadImgs>() {
                    @Override
                    public void accept(UploadImgs uploadImgs) throws Exception {
                        if (uploadImgs.getStatus() == 1) {
                            if (type.equals("circle")) {
                                startTofinishCircle(uploadImgs);
                            } else if (type.equals("help")) {
                                startTofinishHelp(uploadImgs);
                            }
                        } else {
                            // A non-1 status ends the flow here, and the server message is shown.
                            // The "" concatenation turns a null message into the text "null"
                            // instead of passing null.
                            hideProgressBar();
                            ToastHelper.showToastShort(uploadImgs.getMessage() + "");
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
     * Looks the type up by file extension in the JDK's file name map. Names the map does not know,
     * or names with no extension, fall back to application/octet-stream.
     */
    private String guessMimeType(String fileName) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(fileName);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * Publishes a help request for the uploaded video. media is the Furl of the uploaded onefile,
     * or an empty string when the response has no data or onefile. Tags and photos are always sent
     * empty.
     */
    private void startTofinishHelp(UploadImgs uploadImgs) {
        String date = DateUtil.getTempDate();
        HashMap<String, String> parameters2 = new HashMap<>();

        String push_uuid = UUID.randomUUID().toString();
        parameters2.put("uuid", push_uuid);
        StringBuilder sb2 = new StringBuilder(date);
        sb2.append(MyApplication.getInstance().getApitoken());
        parameters2.put("apitoken", StringUtil.md5(sb2.toString(), push_uuid));//把加密结果赋值本地
        parameters2.put("time", date);

        parameters2.put("tags", "");
        // classid comes from the chosen category chip, and the upload button has already rejected
        // 0 in help mode.
        parameters2.put("classid", String.valueOf(classid));
        parameters2.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        if (uploadImgs.getData() != null && uploadImgs.getData().getOnefile() != null) {
            parameters2.put("media", uploadImgs.getData().getOnefile().getFurl());
        } else {
            parameters2.put("media", "");
        }
        // Content is trimmed, so text made only of whitespace is sent as an empty string.
        parameters2.put("content", input_circle.getText().toString().trim());
        parameters2.put("photos", "");

        RetrofitHelper.getMyHelpAPI().publishhelp(parameters2)
                .compose(XWMUploadVodActivity.this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo info) throws Exception {
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort("上传成功");
                            ResetLayout();
                        } else {
                            ToastHelper.showToastShort(info.getMessage() + "");
                        }
                        // The progress dialog is hidden on both success and a non-1 status,
                        // closing the dialog opened in startToUpload.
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
     * Publishes a circle post. It matches startTofinishHelp except that it adds type "0", uses the
     * circle API, and sends the classid taken from the intent extra, since the category picker is
     * hidden in this mode.
     */
    private void startTofinishCircle(UploadImgs uploadImgs) {
        String date = DateUtil.getTempDate();
        HashMap<String, String> parameters = new HashMap<>();
        String push_uuid = UUID.randomUUID().toString();
        parameters.put("uuid", push_uuid);
        StringBuilder sb = new StringBuilder(date);
        sb.append(MyApplication.getInstance().getApitoken());

        parameters.put("apitoken", StringUtil.md5(sb.toString(), push_uuid));// 把加密结果赋值本地
        parameters.put("time", date);

        parameters.put("classid", classid + "");
        parameters.put("tags", "");
        parameters.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        parameters.put("type", "0");
        if (uploadImgs.getData() != null && uploadImgs.getData().getOnefile() != null) {
            parameters.put("media", uploadImgs.getData().getOnefile().getFurl());
        } else {
            parameters.put("media", "");
        }
        parameters.put("content", input_circle.getText().toString().trim());
        parameters.put("photos", "");

        RetrofitHelper.getCircle3API().publishzone(parameters)
                .compose(XWMUploadVodActivity.this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo info) throws Exception {
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort("上传成功");
                            ResetLayout();
                        } else {
                            ToastHelper.showToastShort(info.getMessage() + "");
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == VIDEO_CAMERA_RESULT) {
            switch (requestCode) {
                case 110: {
                    // The recorder's result is expected to carry extras, with the file path under
                    // "url". An empty path leaves the current selection unchanged.
                    Bundle bundle = data.getExtras();
                    String videoPath = bundle.getString("url", "");
                    if (!videoPath.equals("")) {
                        selectedFiles.clear();
                        selectedFiles.add(videoPath);
                        // Asks FileUtil to run a media scan on the recorded file before the grid
                        // is refreshed.
                        FileUtil.MediaScanner(XWMUploadVodActivity.this, new File(videoPath));
                        ShowVideo();
                    }
                }
            }
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case VIDEO_SELECT_REUSLT: {
                    //获得需要压缩的视频资源路径list
                    List<Uri> pickedUris = MultiMediaSetting.obtainResult(data);
                    if (pickedUris != null && pickedUris.size() > 0) {
                        // Only the first picked Uri is used. A conversion that yields no file, or
                        // a missing file, returns without changing the selection.
                        File file = FileUtil.uriToFileApiQ(pickedUris.get(0), this);
                        if (file == null || !file.exists()) {
                            return;
                        }
                        String afterpath = file.getPath();
                        // A video at or below 3,000,000 bps is used as is, and a higher one is
                        // transcoded first. For example, 2,500,000 is accepted directly and
                        // 5,000,000 goes through compressVideo. A file with no bitrate metadata
                        // counts as 0 and is accepted.
                        if (!CheckBit(afterpath, 3000000)) {
                            selectedFiles.clear();
                            selectedFiles.add(afterpath);
                            ShowVideo();
                        } else {
                            compressVideo(afterpath);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void loadData() {
        String date = DateUtil.getTempDate();
        HashMap<String, Object> parameters2 = new HashMap<String, Object>();
        String push_uuid = UUID.randomUUID().toString();
        parameters2.put("uuid", push_uuid);
        StringBuilder sb2 = new StringBuilder(date);
        sb2.append(MyApplication.getInstance().getApitoken());
        parameters2.put("apitoken", StringUtil.md5(sb2.toString(), push_uuid));// 把加密结果赋值本地
        parameters2.put("time", date);
        RetrofitHelper.getMyHelpAPI().getclasslist(parameters2)
                .compose(XWMUploadVodActivity.this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProblemClassList>() {
                    @Override
                    public void accept(ProblemClassList problemClassList) throws Exception {
                        if (problemClassList != null && problemClassList.getStatus() == 1
                                && problemClassList.getData() != null) {
                            // Refills the shared list in place so mlmAdapter, which holds the same
                            // instance, shows the new items after notifyDataSetChanged.
                            mLmDatas.clear();
                            mLmDatas.addAll(problemClassList.getData());
                            mlmAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
