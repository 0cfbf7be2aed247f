/*
 * Shows the detail of one service request fetched by id, and lets the viewer either complete it
 * with a text note and media attachments or rate it once it is done. initViews reads the id and a
 * role flag from the launching Intent, configures the media picker, wires the click handlers and
 * calls loadData. loadData stores the server reply in mOrderDetail, and finishLoadData renders it
 * and prepares the voice clip player. Picked or recorded media collect in allList_file through
 * onActivityResult, with mid-size high-bitrate videos first re-encoded by FFmpeg. signup either
 * uploads the attachments as multipart and then posts the completion with the returned URLs, or
 * opens the rating dialog.
 */
package com.smart.core.xwmcenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hedgehog.ratingbar.RatingBar;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.listener.DialogOnKeyListener;
import com.smart.core.listener.FFmpegCompleteListener;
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
import com.smart.core.widget.ShootOffChooseDialog;
import com.smart.core.clockout.SpaceItemDecoration;
import com.smart.core.clockout.UploadBean;
import com.smart.shifang.R;
import com.smart.shifang.activity.PlayVideoActivity;
import com.smart.shifang.activity.ScanPictureActivity;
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
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 需求详情
 */

public class XWMRequestDetailActivity extends RxBaseActivity {
    /**
     * ButterKnife fills each of these view fields from the matching id in the inflated layout, so
     * they are null until binding has run and must not be touched earlier.
     */
    @BindView(R.id.request_detail_type)
    public TextView requestDetailType;
    @BindView(R.id.request_detail_state)
    public TextView requestDetailState;
    @BindView(R.id.order_taking_title)
    public TextView orderTakingTitle;
    @BindView(R.id.order_taking_address)
    public TextView orderTakingAddress;
    @BindView(R.id.iea_iv_voiceLine)
    public ImageView ieaIvVoiceLine;
    @BindView(R.id.iea_tv_voicetime1)
    public TextView ieaTvVoicetime1;
    @BindView(R.id.iea_ll_singer)
    public LinearLayout ieaLlSinger;
    @BindView(R.id.ll_record)
    public LinearLayout llRecord;
    @BindView(R.id.volunteer_signup)
    public Button volunteerSignup;
    @BindView(R.id.speak_vod)
    public ImageView speak_vod;
    @BindView(R.id.speak_img)
    public ImageView speak_img;
    @BindView(R.id.speak_rl)
    public View speak_rl;
    @BindView(R.id.request_detail_name)
    public TextView requestDetailName;
    @BindView(R.id.request_detail_phone)
    public TextView requestDetailPhone;
    @BindView(R.id.request_detail_person)
    public TextView requestDetailPerson;
    @BindView(R.id.request_detail_personnum)
    public TextView requestDetailPersonnum;
    @BindView(R.id.live_share)
    public ImageView liveShare;
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.request_detail_accepttime)
    public TextView requestDetailAccepttime;
    @BindView(R.id.ll_request)
    public LinearLayout ll_request;
    @BindView(R.id.request_detail_finishtime)
    public TextView requestDetailFinishtime;
    @BindView(R.id.ratingbar)
    public RatingBar ratingbar;
    @BindView(R.id.request_detail_evaluate)
    public TextView requestDetailEvaluate;
    @BindView(R.id.ecaluat_time)
    public TextView ecaluat_time;
    @BindView(R.id.recycle_record)
    public RecyclerView recycle_record;
    @BindView(R.id.ll_person)
    public LinearLayout llperson;
    @BindView(R.id.speak_context)
    public EditText speak_context;
    @BindView(R.id.recycle_difficult)
    public RecyclerView recycle_file;
    /**
     * This id is taken from ButterKnife's own R class, not the app's R, so the layout must contain
     * a view with that id.
     */
    @BindView(butterknife.R.id.title)
    public TextView titleview;
    @BindView(R.id.request_detail_record)
    public TextView request_detail_record;
    @BindView(R.id.view_record)
    public View view_record;
    /**
     * A new dialog is built on each compressVideo call and handed to the FFmpeg subscriber, which
     * reports progress and the outcome through it.
     */
    private NormalProgressDialog mVideoProgress;
    /**
     * Built in initViews after the attachment adapter, but before any tile can be clicked, so the
     * add-tile handler can use it without a null check.
     */
    private ShootOffChooseDialog chooseDialog;
    /**
     * Taken from the voice row background; it runs while the clip plays and is stopped and reset
     * to frame 0 on pause or completion.
     */
    private AnimationDrawable animationDrawable;
    /**
     * isPlay follows whether the player was last started or paused. isPrepared turns true only in
     * onPrepared, and the click handler ignores taps until then. The error listener clears both.
     */
    private boolean isPlay = false;
    private boolean isPrepared = false;
    private MediaPlayer mediaPlayer;
    /**
     * Request id from the "send_int" extra; loadData sends it as "id". The default 0 applies when
     * the extra is missing.
     */
    private int id =0;
    private ProgressDialog mProgressDialog;
    /**
     * Role flag from the "type" extra. finishLoadData shows the completion inputs when it is
     * nonzero and the rate button when it is 0, and signup runs completion only for 1.
     */
    private int type = 0;
    /**
     * Null until loadData gets a reply with status 1; handlers that read it either check for null
     * first or can only be reached after the detail has been shown.
     */
    private XWMOrderDetail.OrderDetail mOrderDetail;
    private XWMScoreDialogFragment xwmScoreDialogFragment;
    private MultiAdapter10 adapter;
    private MultiAdapter11 adapter11;
    /**
     * Local attachments waiting for upload. Filetype 0 is an image and 1 is a video. The grid
     * adapter draws one extra add tile at index size().
     */
    private ArrayList<UploadBean> allList_file = new ArrayList<>();
    /**
     * PIC_SELECT_RESULT and VIDEO_SELECT_REUSLT are request codes given to the picker, while
     * VIDEO_CAMERA_RESULT is compared against the result code returned by the camera screen
     * started with request code 110.
     */
    public static final int PIC_SELECT_RESULT = 0x02;
    public static final int VIDEO_CAMERA_RESULT = 0x03;
    public static final int VIDEO_SELECT_REUSLT = 0x04;
    private GlobalSetting mGlobalSetting;
    /**
     * Kept so onDestroy can dispose a transcode that is still running.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;
    /**
     * 检查音视频文件的Bit
     */
    private int CheckBit(String fileUrl) {
        // Returns the container bitrate in bits per second, or 0 when the file has no bitrate tag.
        // The finally block releases the retriever even when setDataSource or parseInt throws, but
        // those exceptions still reach the caller; only failures of release itself are swallowed.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(fileUrl);
            String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            return bitrate == null ? 0 : Integer.parseInt(bitrate);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 检查音视频文件的时长
     */
    private int CheckDuration(String fileUrl) {
        // Returns the duration in milliseconds as read from metadata; if the tag is missing,
        // parseInt receives null and throws NumberFormatException.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(fileUrl);
        return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    }
    /**
     *
     * 判断权限
     */
    private boolean CheckPermission(){
        //创建PermissionChecker实例
        PermissionChecker permissionChecker = new PermissionChecker(this);
        //判断是否缺乏权限
        boolean  haspermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permissionChecker.checkPermission();
        // haspermission is true only on API 23 and above when the checker reports something
        // missing. Below API 23 the method always returns true.
        if(haspermission){
            ToastHelper.showToastShort("部分权限被禁止");
        }
        return !haspermission;
    }
    //转码
    private void compressVideo(String path) {
        // Output goes under SmartContent.SRC_PATH. The directory is created first because FFmpeg
        // will not create missing parent folders for its output file.
        String outPath = SmartContent.SRC_PATH + "/";
        File file = new File(outPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The dialog must exist before runFFmpegRxJava, because that method passes mVideoProgress
        // into the subscriber. Its listener is how the finished file gets back into the attachment
        // list.
        mVideoProgress = new NormalProgressDialog(XWMRequestDetailActivity.this, R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onOk(String cmdResult) {
                // cmdResult is used as the path of the encoded file and stored as a video,
                // filetype 1. This async add is the only way a transcoded video enters
                // allList_file.
                allList_file.add(new UploadBean(cmdResult,1));
                adapter.notifyDataSetChanged();
                ToastHelper.showToastShort("视频转码成功");
            }

            @Override
            public void onError(String error) {
                ToastHelper.showToastShort(error + "");
            }

            @Override
            public void onCancel() {
            }
        });
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();
        // A timestamp gives each output a distinct name such as Video<time>.mp4; the -y flag in
        // the command would overwrite a file with the same name.
        outPath = outPath + ("Video" + DateUtil.getTempDate() + ".mp4");
        runFFmpegRxJava(path,outPath);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmrequest_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        //相册配置
        AlbumSetting albumSetting = new AlbumSetting(false)
                .mimeTypeSet(MimeType.ofAll())
                .countable(true);//是否计数;
        CameraSetting cameraSetting = new CameraSetting();
        //全局配置
        cameraSetting.mimeTypeSet(MimeType.ofAll());
        // Adds a GIF size filter to the album and enables choosing originals, with a cap set by
        // maxOriginalSize.
        albumSetting = albumSetting.addFilter(new GifSizeFilter(320, 320, 5242880)).originalEnable(true);
        albumSetting.maxOriginalSize(10);

        // The same GlobalSetting is reused for both the image pick and the video pick; each dialog
        // branch overrides the per-type limits before calling forResult.
        mGlobalSetting = MultiMediaSetting.from(XWMRequestDetailActivity.this).choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);
        // getExtras() must not be null, so the launching Intent has to carry at least one extra;
        // absent keys fall back to 0.
        id = getIntent().getExtras().getInt("send_int",0);
        type = getIntent().getExtras().getInt("type",0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The voice player is released before finishing so audio stops at once rather than
                // waiting for onDestroy.
                if(mediaPlayer!=null){
                    mediaPlayer.release();
                }
                finish();
            }
        });
        liveShare.setBackground(getResources().getDrawable( R.drawable.icon_daohang ));
        liveShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(XWMRequestDetailActivity.this, BDNaviGuideActivity.class);
                // Coordinates are passed to the navigation screen only after the detail has
                // loaded; before that a toast is shown instead.
                if(mOrderDetail!=null){
                    intent.putExtra("longitude" ,mOrderDetail.getLongitude());
                    intent.putExtra("latitude" ,mOrderDetail.getLatitude());
                    startActivity(intent);
                }else{
                    ToastHelper.showToastShort("未获取到详情");
                }
            }
        });
        liveShare.setVisibility(View.VISIBLE);
        // The layout background of the voice row must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) ieaLlSinger.getBackground();
        titleview.setText("详情");
        // The request runs asynchronously and its callbacks arrive later on the main thread, so
        // the listeners set below are in place before any data is rendered.
        loadData();
        ieaIvVoiceLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayer exists only if finishLoadData found a voice file, and isPrepared
                // waits for prepareAsync to finish, so early taps do nothing.
                if (mediaPlayer == null || !isPrepared) {
                    return;
                }
                if (isPlay) {

                }
                // The animation starts on every tap; in the pause branch it is stopped at once and
                // reset to its first frame, so it keeps running only while audio plays.
                animationDrawable.start();
                if (!isPlay) {// 当前没有播放音乐
                    isPlay = true;
                    mediaPlayer.start();
                } else {// 当前正在播放音乐
                    isPlay = false;
                    mediaPlayer.pause();
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }
            }
        });
        volunteerSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signup();
            }
        });
        speak_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the player for the request's video only when the detail has a non-empty
                // video URL.
                if (mOrderDetail != null && mOrderDetail.getVodfile()!= null && mOrderDetail.getVodfile().length() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(XWMRequestDetailActivity.this, PlayVideoActivity.class);
                    intent.putExtra("send_string",mOrderDetail.getVodfile());
                    XWMRequestDetailActivity.this.startActivity(intent);
                }

            }
        });
        speak_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderDetail != null && mOrderDetail.getPicfile()!= null && mOrderDetail.getPicfile().length() > 0) {
                    ArrayList<String> bannerlist = new ArrayList<>();
                    bannerlist.add(mOrderDetail.getPicfile());
                    ScanPictureActivity.startActivity(XWMRequestDetailActivity.this, bannerlist,  0);
                }

            }
        });
        // A position equal to allList_file.size() is the add tile. Any smaller position is an
        // existing attachment that is previewed when clicked.
        adapter = new MultiAdapter10(recycle_file, allList_file, new MultiAdapter10.File10ClickListener() {
            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                if(position == allList_file.size()){
                    // Up to 10 attachments may be held in total; per-type limits are checked again
                    // in the dialog handler.
                    if (allList_file.size()<10) {
                        //权限判断
                        boolean result = CheckPermission();
                        if (result) {
                            if (!chooseDialog.isShowing()) {
                                chooseDialog.show();
                                // The width is set after show() so the dialog window exists; for
                                // example, on a 1080 px wide display it becomes 648 px.
                                Window window = chooseDialog.getWindow();
                                Display d = getWindowManager().getDefaultDisplay();
                                WindowManager.LayoutParams attributes = window.getAttributes();
                                attributes.width = (int) (d.getWidth() * 0.6);
                                window.setAttributes(attributes);
                            }
                        }
                    } else {
                        ToastHelper.showToastShort("最多选择5张图片和5个视频");
                    }
                }else{
                    // The picture viewer gets only the images, so its start index is the position
                    // minus the videos before it. For [img, video, img] and a click on position 2,
                    // itemsData holds 2 images and type1 is 1, giving index 1.
                    if(allList_file.get(position).getFiletype() == 0){
                        ArrayList<String> itemsData = new ArrayList<>();
                        int type1 = 0;
                        for(int i = 0 ;i < allList_file.size() ;i++){
                            if(allList_file.get(i).getFiletype() == 0){
                                itemsData.add(allList_file.get(i).getUrl());
                            }else{
                                if(i < position){
                                    type1++;
                                }
                            }
                        }
                        ScanPictureActivity.startActivity(XWMRequestDetailActivity.this,itemsData, position - type1);
                    }else if(allList_file.get(position).getFiletype() == 1 || allList_file.get(position).getFiletype() == 2){
                        if (!StringUtil.isEmpty(allList_file.get(position).getUrl())) {
                            Intent intent = new Intent();
                            intent.setClass(XWMRequestDetailActivity.this, PlayVideoActivity.class);
                            intent.putExtra("send_string",allList_file.get(position).getUrl());
                            XWMRequestDetailActivity.this.startActivity(intent);
                        } else {
                            ToastHelper.showToastShort("文件不存在");
                        }
                    }
                }
            }

            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean file, int position) {
                // Removes by object rather than index, so the position argument is not used to
                // find the item.
                allList_file.remove(file);
                adapter.notifyDataSetChanged();
            }
        });

        chooseDialog = new ShootOffChooseDialog(XWMRequestDetailActivity.this, R.style.dialog, true,false);
        chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int value) {
                // size is shared across cases but starts at 0 on each callback, so each branch
                // counts only its own media type.
                Intent intent = null;
                int size = 0;
                switch (value) {
                    // Option 2 picks images. The current image count is passed to the picker, and
                    // the pick is refused once 5 images are held.
                    case 2:
                        //选择图片
                        for (int i = 0; i < allList_file.size(); i++) {
                            if (allList_file.get(i).getFiletype() == 0) {
                                size += 1;
                            }
                        }
                        if (size >= 5) {
                            ToastHelper.showToastShort("最多选择5张图片");
                            break;
                        }
                        // If checkPermissions fails, return leaves the callback; here it has the
                        // same effect as break.
                        if (!checkPermissions(false)) {
                            return;
                        }
                        mGlobalSetting.setOnMainListener(errorMessage -> ToastHelper.showToastShort(errorMessage))
                                .allStrategy(new SaveStrategy(true, "com.smart.shifang.fileprovider", "aabb"))
                                .imageEngine(new Glide4Engine())
                                .maxSelectablePerMediaType(null, 5, 0, 0, size,0,0)
                                .forResult(PIC_SELECT_RESULT);
                        break;
                    // Option 3 records a video. The camera screen is started with request code
                    // 110, and onActivityResult reads the file path from its "url" extra.
                    case 3:
                        //拍摄视频
                        for (int i = 0; i < allList_file.size(); i++) {
                            if (allList_file.get(i).getFiletype() == 1) {
                                size += 1;
                            }
                        }
                        if (size >= 5) {
                            ToastHelper.showToastShort("最多选择5个视频");
                            break;
                        }
                        intent = new Intent(XWMRequestDetailActivity.this, VideoCameraActivity.class);
                        startActivityForResult(intent, 110);
                        break;
                    // Option 4 picks one existing video per round, with the per-type limit set to
                    // 1. onActivityResult then sizes it and may transcode it.
                    case 4:
                        //选择视频
                        for (int i = 0; i < allList_file.size(); i++) {
                            if (allList_file.get(i).getFiletype() == 1) {
                                size += 1;
                            }
                        }
                        if (size >= 5) {
                            ToastHelper.showToastShort("最多选择5个视频");
                            break;
                        }

                        if (!checkPermissions(false)) {
                            return;
                        }
                        mGlobalSetting.setOnMainListener(errorMessage -> ToastHelper.showToastShort(errorMessage))
                                .allStrategy(new SaveStrategy(true, "com.smart.shifang.fileprovider", "aabb"))
                                .imageEngine(new Glide4Engine())
                                .maxSelectablePerMediaType(null, 0, 1, 0, 0,0,0)
                                .forResult(VIDEO_SELECT_REUSLT);
                        break;
                }

            }
        });
        // Attachments are laid out three per row with 5 dp gaps; space is reused for the record
        // grid below.
        recycle_file.setLayoutManager(new GridLayoutManager(this, 3));
        //距离
        int space = DisplayUtil.dp2px(this, 5);
        recycle_file.addItemDecoration(new SpaceItemDecoration(space));
        recycle_file.setHasFixedSize(false);
        recycle_file.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

            }
        });

        // The record grid gets its layout here, but its adapter is attached only in finishLoadData
        // when finish files exist.
        recycle_record.setLayoutManager(new GridLayoutManager(this, 3));
        //距离
        recycle_record.addItemDecoration(new SpaceItemDecoration(space));
        recycle_record.setHasFixedSize(false);

    }

    /**
     * A new MediaPlayer is created on each call and prepared asynchronously from the voice URL.
     * onPrepared shows the duration in whole seconds, for example 12500 ms becomes 12''. If
     * setDataSource throws IOException, the player never becomes prepared, so play taps stay
     * ignored.
     */
    private void initRecord() {
        //实例化对象
        mediaPlayer = new MediaPlayer();
        isPrepared = false;
        try {
            mediaPlayer.setDataSource(mOrderDetail.getVoicefile());//设置播放地址
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isPrepared = true;
                    ieaTvVoicetime1.setText(mp.getDuration()/1000 + "''");
                }
            });
            mediaPlayer.prepareAsync();//准备

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returning false means MediaPlayer then calls the completion listener, which stops and
        // resets the animation.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                isPlay = false;
                isPrepared = false;
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPlay = false;
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
        });

    }
    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {
        // Every API call in this screen signs the same way: a random UUID, the current time
        // string, and apitoken set to the MD5 of time plus UUID, sent together with the user's
        // sid.
        showProgressBar();
        String date = DateUtil.getTempDate();
        Map<String, Object> param = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        param.put("uuid", uuid);
        param.put("apitoken", StringUtil.md5(date + uuid));// apitoken签名
        param.put("time", date);
        param.put("id", id);
        param.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The reply is cast to XWMOrderDetail, and mOrderDetail is replaced only when status is 1
        // and data is non-null. finishLoadData runs on success and on error; when nothing was ever
        // stored, it does nothing.
        RetrofitHelper.getXWMAPI().getservicedetail(param)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {
                                   hideProgressBar();
                                   if (object != null) {
                                       XWMOrderDetail xwmOrderDetail = (XWMOrderDetail) object;
                                       if (xwmOrderDetail.getStatus() == 1) {
                                           if (xwmOrderDetail.getData() != null) {
                                               mOrderDetail = xwmOrderDetail.getData();
                                           }

                                       }
                                   }
                                   finishLoadData();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                finishLoadData();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }

    /**
     * 需要显示数据调用
     */
    @Override
    public void finishLoadData() {
        // Status 0 means not taken, 1 taken, 2 completed and 3 rated. Other values leave the state
        // text and button as they were.
        if (mOrderDetail != null) {
            orderTakingTitle.setText(mOrderDetail.getRemark());
            switch (mOrderDetail.getStatus()) {
                case 0:
                    requestDetailState.setText("未接单");
                    break;
                case 1:
                    requestDetailState.setText("已接单");
                    // For a nonzero role, a taken request shows the completion text box, the
                    // attachment grid and a button labelled complete, which signup handles.
                    if (type != 0) {
                        volunteerSignup.setVisibility(View.VISIBLE);
                        speak_context.setVisibility(View.VISIBLE);
                        recycle_file.setVisibility(View.VISIBLE);
                        volunteerSignup.setText("完成");
                    } else {
                        volunteerSignup.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    requestDetailState.setText("已完成");
                    view_record.setVisibility(View.VISIBLE);
                    // When status is 2, role 0 gets the rate button, which makes signup open the
                    // rating dialog.
                    if (type == 0) {
                        volunteerSignup.setVisibility(View.VISIBLE);
                        volunteerSignup.setText("评价");
                    } else {
                        volunteerSignup.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    view_record.setVisibility(View.VISIBLE);
                    volunteerSignup.setVisibility(View.GONE);
                    requestDetailState.setText("已评价");
                    break;
            }
            // Finish files are typed by suffix: URLs ending in .mp4 are videos, and every other
            // suffix is treated as an image.
            if(mOrderDetail.getFinishfile()!=null && mOrderDetail.getFinishfile().size()>0){
                recycle_record.setVisibility(View.VISIBLE);
                adapter11 = new MultiAdapter11(recycle_record, mOrderDetail.getFinishfile());
                recycle_record.setAdapter(adapter11);
                adapter11.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                        // Image index here uses the same offset rule as the attachment grid. For
                        // [a.jpg, b.mp4, c.png] and a click on position 2, the viewer gets two
                        // images and opens at index 1.
                        if(mOrderDetail.getFinishfile().get(position).endsWith(".mp4")){
                            if (!StringUtil.isEmpty(mOrderDetail.getFinishfile().get(position))) {
                                Intent intent = new Intent();
                                intent.setClass(XWMRequestDetailActivity.this, PlayVideoActivity.class);
                                intent.putExtra("send_string",mOrderDetail.getFinishfile().get(position));
                                XWMRequestDetailActivity.this.startActivity(intent);
                            } else {
                                ToastHelper.showToastShort("文件不存在");
                            }
                        }else{
                            ArrayList<String> itemsData = new ArrayList<>();
                            int type1 = 0;
                            for(int i = 0 ;i < mOrderDetail.getFinishfile().size() ;i++){
                                if(mOrderDetail.getFinishfile().get(i).endsWith(".mp4")){
                                    if(i < position){
                                        type1++;
                                    }
                                }else{
                                    itemsData.add(mOrderDetail.getFinishfile().get(i));
                                }
                            }
                            ScanPictureActivity.startActivity(XWMRequestDetailActivity.this,itemsData, position - type1);
                        }
                    }
                });
            }
            if (!TextUtils.isEmpty(mOrderDetail.getPicfile())) {
                GlideApp.with(this).load(mOrderDetail.getPicfile())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500).into(speak_img);
                speak_img.setVisibility(View.VISIBLE);
            } else {
                speak_img.setVisibility(View.GONE);
                speak_img.setBackgroundResource(R.mipmap.defaut500_500);
            }
            // The video URL is handed to Glide to fill the thumbnail; the whole tile is hidden
            // when there is no video.
            if (!TextUtils.isEmpty(mOrderDetail.getVodfile())) {
                GlideApp.with(this).load(mOrderDetail.getVodfile())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500).into(speak_vod);
                speak_rl.setVisibility(View.VISIBLE);
            } else {
                speak_vod.setBackgroundResource(R.mipmap.defaut500_500);
                speak_rl.setVisibility(View.GONE);
            }
            // The voice row and its player exist only when a voice URL is present; otherwise
            // mediaPlayer stays null and the play tap returns early.
            if (!TextUtils.isEmpty(mOrderDetail.getVoicefile())) {
                llRecord.setVisibility(View.VISIBLE);
                initRecord();
            } else {
                llRecord.setVisibility(View.GONE);
            }
            request_detail_record.setText(mOrderDetail.getFinishtxt() + "");
            requestDetailType.setText(mOrderDetail.getType());
            orderTakingAddress.setText(mOrderDetail.getAddress());
            requestDetailName.setText(mOrderDetail.getName());
            requestDetailPhone.setText(mOrderDetail.getPhone());
            if (!TextUtils.isEmpty(mOrderDetail.getVolunteer())) {
                requestDetailPerson.setText(mOrderDetail.getVolunteer());
                if (!TextUtils.isEmpty(mOrderDetail.getLinkphone())) {
                    requestDetailPersonnum.setText(mOrderDetail.getLinkphone());
                }
                // Server times are in seconds. The cast to long comes before multiplying by 1000,
                // because in int any value above 2,147,483 would overflow.
                if (!TextUtils.isEmpty(DateUtil.getDateThree2((long) mOrderDetail.getAddtime() *
                        1000))) {
                    requestDetailAccepttime.setText(DateUtil.getDateThree2((long) mOrderDetail.getAddtime() *
                            1000));
                }
                // A finish time of 0 is shown as not finished.
                if(mOrderDetail.getFinishtime()!=0){
                    requestDetailFinishtime.setText(DateUtil.getDateThree2((long) mOrderDetail.getFinishtime() *
                            1000));
                }
                else{
                    requestDetailFinishtime.setText("未完成");
                }
            } else {
                llperson.setVisibility(View.GONE);
            }
            // A result of 0 hides the rating block. Any other value is the star count, shown with
            // the comment text and the rating time.
            if (mOrderDetail.getResult() == 0) {
                ll_request.setVisibility(View.GONE);
            } else {
                ll_request.setVisibility(View.VISIBLE);
                ratingbar.setStar(mOrderDetail.getResult());
                if (mOrderDetail.getResultcontent() != null) {
                    requestDetailEvaluate.setText("" + mOrderDetail.getResultcontent());
                }
                ecaluat_time.setText(DateUtil.getDateThree2((long) mOrderDetail.getResulttime()*1000));
            }
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * The dialog is created on the first call and reused afterwards. It can be dismissed with back
     * but not by tapping outside it.
     */
    public void showProgressBar() {
        if(mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        // This relies on showProgressBar having created the dialog. loadData does that from
        // initViews, so the dialog exists before any later hide call.
        mProgressDialog.cancel();

    }

    private void showScoreDialog() {
        xwmScoreDialogFragment = XWMScoreDialogFragment.newInstance(new XWMScoreDialogFragment.SelectListener() {
            @Override
            public void Select(String content, int score) {
                // An empty comment is rejected before any request. The score from the dialog is
                // sent as "result" and the text as "msg" for this request id.
                if(!TextUtils.isEmpty(content)){
                    String date = DateUtil.getTempDate();
                    Map<String, String> param = new HashMap<>();
                    String uuid = UUID.randomUUID().toString();
                    param.put("uuid", uuid);
                    param.put("apitoken", StringUtil.md5(date + uuid));// apitoken签名
                    param.put("time", date);
                    param.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
                    param.put("id", mOrderDetail.getId() + "");
                    param.put("result", score+"" );
                    param.put("msg", content);
                    RetrofitHelper.getXWMAPI().evaluate(param)
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Object>() {
                                           @Override
                                           public void accept(Object object) throws Exception {
                                               if (object != null) {
                                                   BaseInfo baseInfo = (BaseInfo) object;
                                                   // On success the rating block is filled locally,
                                                   // then the dialog is dismissed and the screen
                                                   // closed; on failure the server message is shown and
                                                   // the dialog stays open.
                                                   if (baseInfo.getStatus() == 1) {
                                                       ToastHelper.showToastShort("评价成功");
                                                       ll_request.setVisibility(View.VISIBLE);
                                                       ratingbar.setStar(score);
                                                       requestDetailEvaluate.setText(content);
                                                       xwmScoreDialogFragment.dismiss();
                                                       finish();
                                                   }else{
                                                       ToastHelper.showToastShort(baseInfo.getMessage() + "");
                                                   }
                                               }
                                               finishLoadData();
                                           }
                                       },
                                    new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            ToastHelper.showToastShort("接单失败，请稍后重试");
                                            finishLoadData();
                                        }
                                    }, new Action() {
                                        @Override
                                        public void run() throws Exception {

                                        }
                                    });
                }else{
                    ToastHelper.showToastShort("请输入评价");
                }
            }
        });
        xwmScoreDialogFragment.show(getSupportFragmentManager(),"XWMScoreDialogFragment");
    }

    private void signup() {
        // Role 1 completes the request; every other role goes to rating. Completion needs a loaded
        // detail and a non-blank text note.
        if(type == 1){
            //完成
            if (mOrderDetail == null) {
                return;
            }

            if (StringUtil.isEmpty(speak_context.getText().toString().trim())) {
                ToastHelper.showToastShort("请上传文字说明");
                return;
            }
            // With attachments, the files are uploaded first and the completion is chained from
            // the upload reply; without them, the completion is posted directly with an empty file
            // list.
            if (allList_file.size() > 0) {
                //先上传图片
                startTofinish_diff(filesToMultipartBody(allList_file));
            } else {
                startToAdd(null);
            }
        }  else{
            //评价
            showScoreDialog();
        }
    }
    /**
     * Builds finishfile by joining the URLs of the returned slots onefile through onefile9, in
     * that order, with commas. For example, slots onefile and onefile1 holding a and b give "a,b".
     * The slot names match the part names set in filesToMultipartBody.
     */
    private void startToAdd(UploadImgs uploadImgs){
        String date = DateUtil.getTempDate();
        Map<String, String> param = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        param.put("uuid", uuid);
        param.put("apitoken", StringUtil.md5(date + uuid));// apitoken签名
        param.put("time", date);
        param.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        param.put("id", mOrderDetail.getId() + "");
        param.put("finishtxt", speak_context.getText().toString().trim() + "");
        String furl = "";
        if (uploadImgs != null) {
            if (uploadImgs.getData().getOnefile() != null) {
                furl = uploadImgs.getData().getOnefile().getFurl();
            }
            if (uploadImgs.getData().getOnefile1() != null) {
                furl = "" + furl + "," + uploadImgs.getData().getOnefile1().getFurl();
            }
            if (uploadImgs.getData().getOnefile2() != null) {
                furl = "" + furl + "," + uploadImgs.getData().getOnefile2().getFurl();
            }

            if (uploadImgs.getData().getOnefile3() != null) {
                furl = "" + furl + "," + uploadImgs.getData().getOnefile3().getFurl();
            }

            if (uploadImgs.getData().getOnefile4() != null) {
                furl = "" + furl + "," + uploadImgs.getData().getOnefile4().getFurl();
            }
            if (uploadImgs.getData().getOnefile5() != null) {
                furl = "" + furl + "," + uploadImgs.getData().getOnefile5().getFurl();
            }
            if (uploadImgs.getData().getOnefile6() != null) {
                furl ="" + furl + "," + uploadImgs.getData().getOnefile6().getFurl();
            }
            if (uploadImgs.getData().getOnefile7() != null) {
                furl = "" + furl + "," + uploadImgs.getData().getOnefile7().getFurl();
            }
            if (uploadImgs.getData().getOnefile8() != null) {
                furl = "" + furl + "," + uploadImgs.getData().getOnefile8().getFurl();
            }
            if (uploadImgs.getData().getOnefile9() != null) {
                furl = "" + furl + "," + uploadImgs.getData().getOnefile9().getFurl();
            }
        }
        // When nothing was uploaded, finishfile is sent as an empty string.
        param.put("finishfile",furl);
        RetrofitHelper.getXWMAPI().finishService(param)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {
                                   // The progress dialog is hidden only for a non-null reply. On
                                   // status 1 the state label is updated and the screen is closed.
                                   if (object != null) {
                                       hideProgressBar();
                                       BaseInfo baseInfo = (BaseInfo) object;
                                       if (baseInfo.getStatus() == 1) {
                                           ToastHelper.showToastShort("操作成功");
                                           requestDetailState.setText("已完成");
                                           finish();
                                       } else {
                                           ToastHelper.showToastShort(baseInfo.getMessage() + "");
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                ToastHelper.showToastShort("操作失败，请稍后重试");
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }
    private void startTofinish_diff(MultipartBody part) {
        // The progress dialog stays up through both requests. It is hidden only on an upload
        // failure or when the completion request answers.
        showProgressBar();
        RetrofitHelper.getUploadAPI().upLoadzone(part)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {
                                   UploadImgs uploadImgs = (UploadImgs) object;
                                   // Only status 1 proceeds to the completion call with the
                                   // returned URLs; otherwise the server message is shown and the
                                   // chain stops.
                                   if (uploadImgs.getStatus() == 1) {
                                       startToAdd(uploadImgs);
                                   } else {
                                       ToastHelper.showToastShort(uploadImgs.getMessage() + "");
                                       hideProgressBar();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                ToastHelper.showToastShort("上传失败");
                            }
                        });
    }
    /*调用接口上传多张图片使用*/
    private MultipartBody filesToMultipartBody(List<UploadBean> files) {
        // Each file becomes a part named onefile for index 0 and onefileN for later ones, so 3
        // files give onefile, onefile1 and onefile2. addUnsafeNonAscii lets non-ASCII file names
        // pass into the header. The signature fields are added after the files, and setType(FORM)
        // makes the body multipart/form-data.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < files.size(); i++) {
            UploadBean file = files.get(i);
            File f = new File(file.getUrl());
            // The file is read when the request is sent, not here, so it must still exist at
            // upload time.
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(f.getName())), f);
            String[] strings = null;
            if (i == 0) {
                strings = new String[]{"Content-Disposition", "form-data; name=\"onefile\"; filename=\"" + f.getName() + "\""};
            } else {
                strings = new String[]{"Content-Disposition", "form-data; name=\"onefile" + i + "\"; filename=\"" + f.getName() + "\""};
            }
            builder.addPart(new Headers.Builder().addUnsafeNonAscii(strings[0], strings[1]).build(), requestBody);
        }
        String time = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        String apitoken = StringUtil.md5(time + uuid);
        builder.addFormDataPart("uuid", uuid);
        builder.addFormDataPart("time", time);
        builder.addFormDataPart("apitoken", apitoken);
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();
        return requestBody;
    }

    private String guessMimeType(String path) {
        // The MIME type is looked up from the file name's extension in the JDK file-name map; an
        // unknown extension falls back to application/octet-stream.
        String contentTypeFor = URLConnection.getFileNameMap().getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera screen returns its own result code rather than RESULT_OK. An empty path adds
        // nothing, but the grid is still refreshed.
        if (requestCode == 110 && resultCode == VIDEO_CAMERA_RESULT) {
            Bundle extras = data.getExtras();
            String pic_url = extras.getString("url", "");
            if (!pic_url.equals("")) {
                allList_file.add(new UploadBean(pic_url,1));
            }
            adapter.notifyDataSetChanged();
        }
        String filePath = "";
        // Picker results are handled only with RESULT_OK. Each returned URI is turned into a file,
        // and URIs that cannot be resolved are skipped.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case PIC_SELECT_RESULT:
                    List<Uri> pathList = MultiMediaSetting.obtainResult(data);
                    for (int i = 0; i < pathList.size(); i++) {
                        File file = FileUtil.uriToFileApiQ(pathList.get(i), this);
                        if (file != null) {
                            allList_file.add(new UploadBean(file.getPath(),0));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case VIDEO_SELECT_REUSLT:
                    List<Uri> pathList1 = MultiMediaSetting.obtainResult(data);
                    if (pathList1 != null) {
                        if (pathList1.size() > 0) {
                            // Only the first returned video is used, and a file that cannot be
                            // resolved or does not exist ends handling.
                            File file = FileUtil.uriToFileApiQ(pathList1.get(0), this);
                            if(file == null || !file.exists()){
                                return;
                            }
                            filePath = file.getPath();
                            // The variable holds the bitrate from CheckBit, not a duration.
                            int duration = CheckBit(filePath);
                            File file1 = new File(filePath);
                            // Size is in whole megabytes, rounded down by integer division, so a
                            // 120.9 MB file counts as 120 and passes the next check.
                            long leng = file1.length() / (1024 * 1024);
                            // Over 120 MB is refused. From 41 to 120 MB: a bitrate above 20971520
                            // is refused over 60 MB and added as is otherwise; a bitrate above
                            // 3145728 up to 20971520 is transcoded; a lower bitrate is added as
                            // is. Files of 40 MB or less are always added. For example, 50 MB at
                            // 8,000,000 bps is transcoded, and 70 MB at 25,000,000 bps is refused.
                            if (leng > 120) {
                                ToastHelper.showToastShort("请选择小于120M的视频");
                                break;
                            } else if (leng > 40 && leng <= 120) {
                                if (duration > 20971520) {
                                    if(leng > 60){
                                        ToastHelper.showToastShort("请选择的视频码率太大了");
                                        break;
                                    }
                                    allList_file.add(new UploadBean(filePath,1));
                                } else if (duration > 3145728 && duration <= 20971520) {
                                    //转码
                                    compressVideo(filePath);
                                    // This break skips the refresh below, because the encoded file
                                    // is added and the grid refreshed only in compressVideo's
                                    // onOk.
                                    break;
                                } else {
                                    allList_file.add(new UploadBean(filePath,1));
                                }
                            } else {
                                allList_file.add(new UploadBean(filePath,1));
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }
    /**
     * Re-encodes to MP4 with libx264 video at the medium preset and high profile, a 2000000 bps
     * video bitrate and 25 fps. A GOP of 250 puts one keyframe every 10 seconds at 25 fps. Audio
     * is libfdk_aac at 48000 bps and 44100 Hz, and -y overwrites an existing output.
     */
    private void runFFmpegRxJava(String path,String outPath){
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(path);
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
        cmdlist.append(outPath);
        String[] command = cmdlist.build();
        // The subscriber is kept in a field so onDestroy can dispose it; it receives the output
        // path and the progress dialog to report through.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(outPath,mVideoProgress);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(command)
                .subscribe(myRxFFmpegSubscriber);
    }
    @Override
    public void onDestroy() {
        // Disposing the subscriber stops transcode callbacks from reaching this closed screen, and
        // releasing the player frees the audio resources.
        super.onDestroy();
        if(myRxFFmpegSubscriber!=null){
            myRxFFmpegSubscriber.dispose();
        }
        if(mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


}
