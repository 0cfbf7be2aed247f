/*
 * Lets a user clock in at a target location. It draws the target and its allowed radius on a Baidu
 * map, takes one location fix, turns that fix into a user marker by reverse geocoding, and
 * measures the distance between the two. The user writes a note and may attach up to nine images,
 * videos or audio clips, which are kept in allList_diff and shown in a three-column grid. On
 * submit, checkdata decides whether to continue; any attachments are then sent first as one
 * multipart upload, and the returned file URLs go with the ids, coordinates and note in a signed
 * form to the record endpoint. ReporterMarkers is shared state: index 0 holds the target marker
 * and index 1 the user marker, and submission reads index 1.
 */
package com.smart.core.clockout;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.listener.DialogOnKeyListener;
import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.core.record.manager.AudioDialogFragment;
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
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The activity implements the location, map-load, marker-click, map-status and geocoder callbacks
 * itself, and loadData and locationMyAddress register it directly as the listener for each.
 */
public class AddInterviewActivity extends RxBaseActivity implements BDLocationListener, BaiduMap.OnMapLoadedCallback,
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener {

    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.bmapView)
    public MapView mMapView;
    @BindView(R.id.img_daka)
    public ImageView img_daka;
    @BindView(R.id.img_text)
    public TextView img_text;
    @BindView(R.id.interview_tips)
    public EditText interview_tips;
    /**
     * Set once in initViews to the time the screen opened.
     */
    @BindView(R.id.interview_time)
    public TextView interview_time;
    @BindView(R.id.recycle_difficult)
    public RecyclerView recycle_difficult;
    /**
     * Choice dialog whose key codes 2 to 6 start image selection, video recording, video
     * selection, audio recording or mp3 picking.
     */
    private ShootOffChooseDialog chooseDialog_diff;
    private MultiAdapter dzAdapter_diff;
    private FilePickerDialog dialog_diff;
    /**
     * Attachments in the order they were added; filetype 0 is an image, 1 a video and 2 audio. The
     * adapter renders this list directly, so each change is followed by notifyDataSetChanged, and
     * its order fixes the onefile, onefile1 … part names at upload.
     */
    private ArrayList<UploadBean> allList_diff=new ArrayList();
    private ProgressDialog mProgressDialog;//上传时的进度框
    private BaiduMap mBaiduMap;
    private BitmapDescriptor BD_locat;
    private LocationClient mLocationClient;
    /**
     * Clock-in target from the launching Intent; its id, coordinates and address feed the map and
     * the submitted form.
     */
    private AdminInfo.Supporters target;
    /**
     * Video limits from the punch config; when null, selected videos face only a 60-second cap and
     * camera recording gets no duration extras.
     */
    private PunchConfig.Filelimit mfilelimit;
    /**
     * Metres between the target and the geocoded user position; it stays 0.0 until the reverse
     * geocode returns, which checkdata reads as no fix yet.
     */
    private double mDistance =0.0;
    private PunchConfig.PunchConfigData mConfig;
    /**
     * Both stay -1 until initViews sets them; they are sent as strings in the record form.
     */
    private int targetid=-1,supportid=-1;
    //用来存储定位图标的
    private List<Marker> ReporterMarkers =new ArrayList<>();
    /**
     * Marker whose info window is open, so a repeat click on it is ignored.
     */
    private Marker curShowMessageMarker;
    /**
     * Target point from which the radius circle is drawn and the distance is measured.
     */
    private LatLng mDestinationPoint;
    private GeoCoder mSearch = null;
    /**
     * Dialog shown during FFmpeg re-encoding; it is handed to the subscriber together with the
     * output path.
     */
    private NormalProgressDialog mVideoProgress;

    /**
     * Request codes for the picker screens; VIDEO_CAMERA_RESULT is compared as a result code
     * returned for request 110, not as a request code.
     */
    public static final int PIC_SELECT_RESULT = 2;
    public static final int VIDEO_CAMERA_RESULT = 3;
    public static final int VIDEO_SELECT_REUSLT = 4;
    public static final int AUDIO_RESULT = 5;
    public static final int AUDIO_SELECT_RESULT = 6;
    public static final int TASKID_SELECT_RESULT=120;
    /**
     * Kept in a field so onDestroy can dispose a running encode.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;
    private GlobalSetting mGlobalSetting;

    /**
     * Bitrate read from the file metadata, in bits per second; onActivityResult re-encodes when it
     * exceeds 300000.
     */
    private int CheckBit(String files) {
        return AppUtils.extractMetadataInt(files, MediaMetadataRetriever.METADATA_KEY_BITRATE);
    }

    /**
     * Duration in milliseconds; onActivityResult compares it with limits given in seconds.
     */
    private int CheckDuration(String files) {
        return AppUtils.extractMetadataInt(files, MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    /**
     * 检查权限
     */
    private boolean CheckPermission() {
        // Below Android M, permissions are granted at install, so the check is skipped and the
        // result stays true.
        boolean isPermission = true;
        PermissionChecker permissionChecker = new PermissionChecker(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!permissionChecker.checkPermission()) {
                isPermission = false;
            }
        }
        if (!isPermission) {
            ToastHelper.showToastShort("部分权限被禁止");
        }
        return isPermission;
    }

    /**
     * 重置布局
     */
    private void ResetLayout() {
        // Drops every attachment and redraws the grid.
        allList_diff.clear();
        dzAdapter_diff.notifyDataSetChanged();
    }
    /**
     * 设置上传图片
     */
    private void SetUpload_diff() {
        chooseDialog_diff = new ShootOffChooseDialog(AddInterviewActivity.this, R.style.dialog, true, true);
        chooseDialog_diff
                .setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {

                    @Override
                    public void onDialogOnClick(int keycode) {
                        switch (keycode) {
                            case 2:
                                // Returns before any picker opens when checkPermissions(false)
                                // reports false.
                                if (!checkPermissions(false)) {
                                    return;
                                }
                                // Opens the album for images and passes the limit 9 and the
                                // current list size to maxSelectablePerMediaType; the selected
                                // files come back under PIC_SELECT_RESULT.
                                AppUtils.configureGlobalSetting(AppUtils.applyCaptureStrategy(true,
                                        "com.smart.shifang.fileprovider", "aabb",
                                        mGlobalSetting.setOnMainListener(errorMessage -> Log.d("onOpenFail", errorMessage))))
                                        .maxSelectablePerMediaType(null, 9, 0, 0, allList_diff.size(), 0, 0)
                                        .forResult(PIC_SELECT_RESULT);

                                break;
                            case 3:
                                // Records a video in VideoCameraActivity and passes the configured
                                // minimum and maximum durations when limits exist; the result
                                // returns under request 110.
                                Intent intent = new Intent(AddInterviewActivity.this, VideoCameraActivity.class);
                                if (mfilelimit!=null) {
                                    intent.putExtra("send_int", mfilelimit.getMinduration());
                                    intent.putExtra("send_int_string", mfilelimit.getMaxduration());
                                }
                                AddInterviewActivity.this.startActivityForResult(intent, 110);
                                break;
                            case 4:
                                if (!checkPermissions(false)) {
                                    return;
                                }
                                // Same album flow, limited to one video; onActivityResult then
                                // checks it and may re-encode it.
                                AppUtils.configureGlobalSetting(AppUtils.applyCaptureStrategy(true,
                                        "com.smart.shifang.fileprovider", "aabb",
                                        mGlobalSetting.setOnMainListener(errorMessage -> Log.d("onOpenFail", errorMessage))))
                                        .maxSelectablePerMediaType(null, 0, 1, 0, 0, 0, 0)
                                        .forResult(VIDEO_SELECT_REUSLT);

                                break;
                            case 5:
                                StartRecord();
                                break;
                            case 6:
                                // Opens the mp3 file picker that is set up at the end of this
                                // method.
                                dialog_diff.show();
                                break;
                        }
                    }
                });
        dzAdapter_diff = new MultiAdapter(recycle_difficult, allList_diff, new MultiAdapter.FileClickListener() {
            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean Bean, int position) {
                // Removes by object rather than by position, so the index passed in plays no part
                // in the removal.
                allList_diff.remove(Bean);
                dzAdapter_diff.notifyDataSetChanged();
            }

            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                // 跳转页面
                if (position == allList_diff.size()) {
                    // A position equal to the list size is the cell after the last attachment,
                    // used as the add slot; it opens the choice dialog only while fewer than 9
                    // files are listed and permissions are granted.
                    if (allList_diff.size() < 9) {
                        if (CheckPermission()) {
                            if (!chooseDialog_diff.isShowing()) {
                                chooseDialog_diff.show();
                                Window dialogWindow = chooseDialog_diff.getWindow();
                                Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                                WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                                // The dialog width becomes 0.6 of the display width, e.g. 648 px
                                // on a 1080 px wide screen.
                                params.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
                                dialogWindow.setAttributes(params);
                            }
                        }
                    } else {
                        ToastHelper.showToastShort("最多选择9个文件");
                    }
                } else {
                    // The image viewer receives only image URLs, so the clicked index drops by one
                    // for each non-image before it; e.g. [image, video, image] clicked at 2 gives
                    // two URLs and index 1.
                    if (allList_diff.get(position).getFiletype() == 0) {
                        ArrayList<String> tepList = new ArrayList<>();
                        int newposition = position;
                        for (int i = 0; i < allList_diff.size(); i++) {
                            if (allList_diff.get(i).getFiletype() == 0) {
                                tepList.add(allList_diff.get(i).getUrl());
                            } else {
                                if (i < position) {
                                    newposition--;
                                }
                            }
                        }
                        ScanPictureActivity.startActivity(AddInterviewActivity.this, tepList, newposition);
                    } else if (allList_diff.get(position).getFiletype() == 1 || allList_diff.get(position).getFiletype() == 2) {
                        // Videos and audio both open PlayVideoActivity by path; an empty path
                        // shows a file-missing toast instead.
                        if (!StringUtil.isEmpty(allList_diff.get(position).getUrl())) {
                            Intent intent = new Intent();
                            intent.setClass(AddInterviewActivity.this, PlayVideoActivity.class);
                            intent.putExtra("send_string", (allList_diff.get(position).getUrl()));
                            startActivity(intent);
                        }else{
                            ToastHelper.showToastShort("文件不存在");
                        }
                    }
                }
            }
        });
        // Three-column grid with 5 dp spacing between cells.
        recycle_difficult.setLayoutManager(new GridLayoutManager(AddInterviewActivity.this, 3));
        int spacingInPixels = DisplayUtil.dp2px(AddInterviewActivity.this, 5.0f);
        recycle_difficult.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        recycle_difficult.setHasFixedSize(false);
        recycle_difficult.setAdapter(dzAdapter_diff);
        // Item clicks go through the adapter's FileClickListener, so this listener has nothing to
        // do.
        dzAdapter_diff.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {

            }
        });

        // File picker for a single mp3 file; it starts in the app's audio folder when that folder
        // exists and otherwise in /mnt, which also serves as root and error directory.
        String path = SmartContent.SRC_AUDIO_PATH;
        DialogProperties properties=new DialogProperties();
        if (new File(path).exists())
            properties.offset = new File(path);
        else
            properties.offset = new File("/mnt");
        properties.root=new File("/mnt");
        properties.error_dir=new File("/mnt");
        properties.selection_mode= DialogConfigs.SINGLE_MODE;
        properties.selection_type=DialogConfigs.FILE_SELECT;
        properties.extensions=new String[]{"mp3","MP3"};
        dialog_diff =new FilePickerDialog(this,properties);
        dialog_diff.setTitle("请选择一个音频");
        dialog_diff.setPositiveBtnName("选择");
        dialog_diff.setNegativeBtnName("取消");
        dialog_diff.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                // Only the first selected path is used; a file whose size, measured with unit code
                // 3, is 80 or more is rejected with the 80 MB message.
                if (FileUtil.getFileOrFilesSize(files[0],3)<80) {
                    allList_diff.add(new UploadBean(files[0],2));
                    dzAdapter_diff.notifyDataSetChanged();
                }else{
                    ToastHelper.showToastShort("请选择小于80MB的文件");
                }
            }
        });


    }
    /**
     * 录音
     */
    private void StartRecord() {

        // Opens the recording dialog only when permissions pass; on dismiss the recorded file is
        // added as audio, subject to the same size limit of 80 as picked mp3 files.
        boolean CheckPermission = CheckPermission();
        if (CheckPermission) {
            AudioDialogFragment audioDialogFragment = AudioDialogFragment.newInstance();
            audioDialogFragment.show(getSupportFragmentManager(),"Audio");
            audioDialogFragment.setOnDismissListener(new AudioDialogFragment.AudioDialogDismissListener() {
                @Override
                public void onDismiss(float currentPosition, String filename) {

                    if (FileUtil.getFileOrFilesSize(filename,3)<80) {
                        allList_diff.add(new UploadBean(filename,2));
                        dzAdapter_diff.notifyDataSetChanged();
                    }else{
                        ToastHelper.showToastShort("请选择小于80MB的文件");
                    }
                }
            });
        }
    }

    /**
     * 检查数据
     */
    private boolean checkdata() {
        // The range check runs first, but with no fix mDistance is still 0.0 and passes it, so the
        // third check is what catches a missing fix.
        if (mDistance> mConfig.getGpszone()){
            ToastHelper.showToastShort("未在打卡范围");
            return false;
        }
        if (AppUtils.isTextEmpty(interview_tips)){
            ToastHelper.showToastShort("请输入打卡详情");
            return false;
        }
        // Two markers means the target plus the geocoded user position, which startToAdd reads at
        // index 1; a distance of exactly 0.0 is treated as no result yet.
        if (ReporterMarkers.size()!=2||mDistance==0.0){
            ToastHelper.showToastShort("未获取到定位信息，请稍后重试");
            return false;
        }
        return true;
    }

    @OnClick({R.id.back, R.id.interview_uoload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.interview_uoload:
                // Submits only when checkdata passes; on failure checkdata has already shown a
                // toast explaining why.
                if (checkdata())
                    startToFiles();
                break;
        }
    }

    /**
     * 开始启动线程上传文件
     */
    private void startToFiles() {
        // The progress dialog stays up across both requests and is hidden by whichever callback
        // ends the chain.
        showProgressBar();
        // With attachments, the upload response feeds startToAdd; without attachments, the record
        // is sent with an empty file list.
        if (allList_diff.size()>0) {
            startTofinish_diff(filesToMultipartBody(allList_diff));
        }else{
            startToAdd(null,null);
        }
    }
    /**
     * 创建上传的文件form
     */
    private MultipartBody filesToMultipartBody(List<UploadBean> files) {
        // Each file becomes a part named onefile for the first and onefile1 upward after it, e.g.
        // three files give onefile, onefile1 and onefile2, the slots startToAdd reads back from
        // the response.
        MultipartBody.Builder mbody = new MultipartBody.Builder();
        for (int i=0;i<files.size();i++) {
            UploadBean files1=files.get(i);
            final File file = new File(files1.getUrl());
            // The content type is guessed from the file name alone, not from the file's contents.
            final RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            if (i==0)
                mbody.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition", "form-data; name=\"onefile\"; filename=\""+file.getName()+"\"").build(), requestBody);
            else
                mbody.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition", "form-data; name=\"onefile"+i+"\"; filename=\"" +file.getName()+"\"").build(), requestBody);
        }
        String time = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        // 添加time字段并生成apitoken
        String apitoken = AppUtils.putTimeAndGetToken(new StringBuilder(time), uuid, mbody, "time", time);
        // uuid and apitoken are added after putTimeAndGetToken has written the time field and
        // derived the token from that same time and uuid.
        mbody.addFormDataPart("uuid", uuid);
        mbody.addFormDataPart("apitoken", apitoken);
        // FORM makes the body multipart/form-data.
        mbody.setType(MultipartBody.FORM);
        return mbody.build();
    }
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        // A name the JDK file-name map does not recognise falls back to a generic binary type.
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * 上传文件
     */
    private void startTofinish_diff(MultipartBody multipartBody) {
        // The upload runs on the io scheduler and reports on the main thread; bindToLifecycle ties
        // the subscription to this activity's lifecycle.
        RetrofitHelper.getUploadAPI().upLoadzone(multipartBody)
                .compose(this.<UploadImgs>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UploadImgs>() {
                    @Override
                    public void accept(UploadImgs uploadImgs) throws Exception {
                        // Status 1 means success; only then does the record request follow, still
                        // under the same progress dialog.
                        if (uploadImgs.getStatus() == 1) {
                            startToAdd(uploadImgs,null);
                        } else {
                            AppUtils.showUploadMessage(uploadImgs,new StringBuilder(),"");
                            hideProgressBar();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parse failure ends the chain here, so no record is sent.
                        hideProgressBar();
                        ToastHelper.showToastShort("上传失败");
                    }
                });
    }

    /**
     * Sends the clock-in record: a fresh uuid, a signed apitoken and time, the derived sid, both
     * ids, the project id, the user marker coordinates, the trimmed note and the uploaded file
     * URLs.
     */
    private void startToAdd(UploadImgs uploadImgs,UploadImgs uploadImgs1) {
        String time = DateUtil.getTempDate();
        HashMap<String, String> mapElse = new HashMap<>();
        // putRandomUuid stores the uuid in the map and returns it, so signing uses the same value.
        String uuid = AppUtils.putRandomUuid(mapElse, "uuid");
        // 写入apitoken与time并得到sid
        String sid = AppUtils.putSignedParamAndGetSid(new StringBuilder(time),uuid,mapElse,"apitoken","time",time);
        mapElse.put("sid", sid);
        mapElse.put("supportid", supportid + "");
        mapElse.put("targetid", targetid + "");
        mapElse.put("prjid", mConfig.getPrjinfo().getId() + "");
        // The coordinates come from the geocoded user marker at index 1, not from the target.
        mapElse.put("longitude", "" + ReporterMarkers.get(1).getPosition().longitude);
        mapElse.put("latitude", ReporterMarkers.get(1).getPosition().latitude + "");
        mapElse.put("relativetext", interview_tips.getText().toString().trim() + "");
        // Stays empty when nothing was uploaded.
        String filestring="";
        if(uploadImgs!=null) {
            // Response slots are read in part-name order, onefile then onefile1 to onefile8, so
            // the URLs follow the attachment list; each later slot extends filestring through a
            // builder made from the current text and ','.
            if (uploadImgs.getData().getOnefile() != null) {
                filestring= AppUtils.getOneFileUrl(uploadImgs);
            }
            if (uploadImgs.getData().getOnefile1() !=null){
                filestring = AppUtils.appendFileUrl1(uploadImgs,AppUtils.newBuilderFromTwo(filestring,","));
            }
            if (uploadImgs.getData().getOnefile2() !=null){
                filestring = AppUtils.appendFileUrl2(uploadImgs,AppUtils.newBuilderFromTwo(filestring,","));
            }
            if (uploadImgs.getData().getOnefile3() !=null){
                filestring = AppUtils.appendFileUrl3(uploadImgs,AppUtils.newBuilderFromTwo(filestring,","));
            }
            if (uploadImgs.getData().getOnefile4() !=null){
                filestring = AppUtils.appendFileUrl4(uploadImgs,AppUtils.newBuilderFromTwo(filestring,","));
            }
            if (uploadImgs.getData().getOnefile5() !=null){
                filestring = AppUtils.appendFileUrl5(uploadImgs,AppUtils.newBuilderFromTwo(filestring,","));
            }
            if (uploadImgs.getData().getOnefile6() !=null){
                 filestring = AppUtils.newBuilderFromTwo(filestring,",").append(uploadImgs.getData().getOnefile6().getFurl()).toString();
            }
            if (uploadImgs.getData().getOnefile7() !=null){
                 filestring = AppUtils.newBuilderFromTwo(filestring,",").append(uploadImgs.getData().getOnefile7().getFurl()).toString();
            }
            if (uploadImgs.getData().getOnefile8() !=null){
                 filestring = AppUtils.newBuilderFromTwo(filestring,",").append(uploadImgs.getData().getOnefile8().getFurl()).toString();
            }
        }
        mapElse.put("relativefiles",filestring);
        RetrofitHelper.GetPunchAPI().addrecord(mapElse)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) throws Exception {
                        // On success the activity closes; the progress dialog is hidden in both
                        // branches.
                        if (baseInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("添加成功");
                            AddInterviewActivity.this.finish();
                        } else {
                            AppUtils.showMessageToast(baseInfo,new StringBuilder(),"");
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

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Stopping the client here makes this a one-shot fix; later map work relies on this single
        // location.
        mLocationClient.stop();
        if (bdLocation == null || mBaiduMap == null) {
            return;
        }
        // Centres the map on the fix at zoom 15.
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude())).zoom(15.0f).build());
        if (msu != null) {
            mBaiduMap.animateMapStatus(msu);
        }
        mBaiduMap.setOnMapLoadedCallback(this);
        // The raw fix itself gets no marker; the reverse geocode result places the user marker and
        // drives the distance check.
        LatLng point = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        // 反Geo搜索
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point).newVersion(0).radius(500));
    }
    /**
     * 定位
     */
    private void locationMyAddress() {
        // Registers this activity as the listener and asks for bd09ll coordinates, the same system
        // the map and the target point are drawn in, so no conversion is needed.
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(this);//注册定位事件
        LocationClientOption option = new LocationClientOption();
        option.setAddrType("all");//返回的定位结果包含地址信息
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度,默认值gcj02
        option.disableCache(true);//禁止启用缓存定位
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setOpenGps(true);
        option.setIsNeedAltitude(false);
        mLocationClient.setLocOption(option);//设置定位参数
        mLocationClient.start();//启动定位SDK
    }

    @Override
    public void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 绘制半径
     */
    private void setCircleOptions() {
        // Nothing is drawn until the target point is known.
        if (mDestinationPoint == null) {
            return;
        }
        // The radius is the configured zone, the same value used by checkdata and the distance
        // check, so the drawn area matches the rule.
        int radius = mConfig.getGpszone();
        CircleOptions circleOptions = new CircleOptions().fillColor(0x4057FFF8).center(mDestinationPoint)
                .stroke(new Stroke(1, 0xB6FFFFFF)).radius(radius);
        mBaiduMap.addOverlay(circleOptions);
        //设置终点
        setMarkerOptions(mDestinationPoint, R.mipmap.self);
    }

    /**
     * 根据坐标加值的类型来搞定标记
     */
    private void setMarkerOptions(LatLng point, int imgId) {
        // The marker added here is not stored in ReporterMarkers, so clearOverlay leaves it on the
        // map.
        if (point == null) {
            return;
        }
        BitmapDescriptor destinationIcon = BitmapDescriptorFactory.fromResource(imgId);
        MarkerOptions markerOption = new MarkerOptions().position(point).icon(destinationIcon);
        mBaiduMap.addOverlay(markerOption);
    }
    /**
     * 显示窗口
     */
    private void showInfoWindow(Marker marker) {
        String name = marker.getTitle();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.map_info_layout, null);
        TextView info_bus_stop_name = (TextView) view.findViewById(R.id.info_bus_stop_name);
        info_bus_stop_name.setText(name);
        LatLng latLng = marker.getPosition();
        // The -80 offset lifts the window above the marker icon.
        InfoWindow mInfoWindow = new InfoWindow(view, latLng, -80);
        mBaiduMap.showInfoWindow(mInfoWindow);
        // Remembered so onMarkerClick can skip the marker whose window is already open.
        curShowMessageMarker = marker;
    }

    @Override
    public void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_interview;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Camera and album accept every mime type; both album requests in SetUpload_diff reuse
        // mGlobalSetting.
        CameraSetting cameraSetting=new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofAll());
        AlbumSetting albumSetting = AppUtils.configureAlbumFilter(320, 320, 5242880,
                new AlbumSetting(false).mimeTypeSet(MimeType.ofAll()).countable(true), true).maxOriginalSize(10);
        mGlobalSetting = MultiMediaSetting.from(AddInterviewActivity.this).choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting( cameraSetting);
        // The extras supply the punch config under send_object, the target under send_int and the
        // support id under send_int_string, which defaults to -1.
        mConfig = (PunchConfig.PunchConfigData) getIntent().getExtras().get("send_object");
        target= (AdminInfo.Supporters) getIntent().getExtras().get("send_int");
        supportid=getIntent().getExtras().getInt("send_int_string",-1);
        mfilelimit=mConfig.getFilelimit();
        titleview.setText("打卡");
        interview_time.setText("" + DateUtil.getDateTimeHMS());
        targetid = target.getId();
        // target and mConfig must be set before loadData, which draws the circle and markers from
        // them.
        SetUpload_diff();
        loadData();
    }

    @Override
    public void loadData() {
        mBaiduMap = mMapView.getMap();
        // Fixed starting view at zoom 12, replaced once the location fix arrives.
        LatLng point = new LatLng(36.124502, 112.886290);
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(point)
                .zoom(12)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        mBaiduMap.setOnMarkerClickListener(this);
        mMapView.showZoomControls(false);
        // Same icon as the destination marker added in setCircleOptions.
        BD_locat = BitmapDescriptorFactory.fromResource(R.mipmap.self);
        mBaiduMap.setOnMapStatusChangeListener(this);
        //定位
        locationMyAddress();
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        // Set before setCircleOptions, which returns early while the point is null.
        mDestinationPoint=new LatLng(target.getLatitude(),target.getLongitude());
        setCircleOptions();
        // The titled target marker goes in at index 0 and shows its address window; the user
        // marker later takes index 1.
        MarkerOptions option = new MarkerOptions().position(mDestinationPoint).icon(BD_locat).title(target.getAddress());
        Marker mMarkerA = (Marker) (mBaiduMap.addOverlay(option));
        ReporterMarkers.add(0,mMarkerA);
        showInfoWindow(ReporterMarkers.get(0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // VideoCameraActivity answers request 110 with its own result code 3 instead of RESULT_OK;
        // an empty url adds nothing.
        if (requestCode == 110 && resultCode == VIDEO_CAMERA_RESULT) {
            String url = data.getExtras().getString("url", "");
            if (!url.equals("")) {
                allList_diff.add(new UploadBean(url, 1));
            }
            dzAdapter_diff.notifyDataSetChanged();
        }
        // Album results arrive with RESULT_OK; any Uri that cannot be turned into a file is
        // skipped.
        if (resultCode == RESULT_OK) {
            if (requestCode == PIC_SELECT_RESULT) {
                List<Uri> mSelected = MultiMediaSetting.obtainResult(data);
                for (int i = 0; i <mSelected.size() ; i++) {
                    File file = FileUtil.uriToFileApiQ(mSelected.get(i), this);
                    if (file != null) {
                        allList_diff.add(new UploadBean(file.getPath(),0));
                    }
                }
                dzAdapter_diff.notifyDataSetChanged();
            } else if (requestCode == VIDEO_SELECT_REUSLT) {
                List<Uri> mSelected = MultiMediaSetting.obtainResult(data);
                if (mSelected!=null && mSelected.size() > 0) {
                    File file = FileUtil.uriToFileApiQ(mSelected.get(0), this);
                    if (file == null || !file.exists())
                        return;
                    String oldfiles=file.getPath();
                    // The duration is in milliseconds and the limits are in seconds; with a 5 to
                    // 30 second limit, a 45000 ms clip is rejected and a 12000 ms clip passes.
                    int duration = CheckDuration(oldfiles);
                    int bit = CheckBit(oldfiles);
                    double filesize = FileUtil.getFileOrFilesSize(oldfiles, 3);
                    if (mfilelimit != null) {
                        // The size test runs before the duration test, so an oversized clip
                        // reports only the size problem.
                        if (filesize > mfilelimit.getMaxsize()) {
                            ToastHelper.showToastShort("请选择小于" + mfilelimit.getMaxsize() + "M的视频");
                            return;
                        }else if (duration>mfilelimit.getMaxduration()*1000||duration<mfilelimit.getMinduration()*1000) {
                            ToastHelper.showToastShort("请选择"+mfilelimit.getMinduration()+"~"+mfilelimit.getMaxduration()+"秒的视频");
                            return;
                        }
                    }else{
                        // Without limits, only clips over 60000 ms are rejected, and there is no
                        // minimum.
                        if (duration>60000) {
                            ToastHelper.showToastShort("请选择小于60秒的视频");
                            return;
                        }
                    }
                    // Above 300000 bits per second the video is re-encoded and joins the list only
                    // if FFmpeg succeeds; otherwise the original path is added as a video.
                    if (bit > 300000) {
                        compressVideo(oldfiles);
                    } else {
                        allList_diff.add(new UploadBean(oldfiles, 1));
                        dzAdapter_diff.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 压缩视频
     */
    private void compressVideo(String files) {
        // Output goes to a folder under SmartContent.SRC_PATH, created on first use, with a name
        // made of Video, a time stamp and .mp4.
        StringBuilder desttemppath=new StringBuilder(SmartContent.SRC_PATH).append("/");
        File destdir = new File(desttemppath.toString());
        if (!destdir.exists()) {
            destdir.mkdirs();
        }
        // On success the re-encoded file, not the original, is added; a cancel adds nothing and an
        // error shows a toast.
        mVideoProgress = new NormalProgressDialog(this, R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onOk(String outVideo) {
                allList_diff.add(new UploadBean(outVideo, 1));
                dzAdapter_diff.notifyDataSetChanged();
                ToastHelper.showToastShort("视频转码成功");
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(String info) {
                AppUtils.showConcatToast(info,"");
            }
        });
        // The dialog is shown before the command starts so the subscriber can update it;
        // DialogOnKeyListener handles key presses while it is open.
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();
        StringBuilder stringBuilder=new StringBuilder();
        String reencodeFileName_video = stringBuilder.append(desttemppath.toString()).append("Video").append(DateUtil.getTempDate()).append(".mp4").toString();
        runFFmpegRxJava(files, reencodeFileName_video);
    }

    private void runFFmpegRxJava(String inPath, String outPath) {
        // Re-encodes to H.264 high profile at about 2 Mbit/s and 25 fps with a keyframe every 250
        // frames, i.e. every 10 seconds, plus AAC audio at 48 kbit/s and 44.1 kHz in an mp4
        // container; -y overwrites any existing output file.
        RxFFmpegCommandList cmdList = new RxFFmpegCommandList();
        cmdList.append("-i");
        cmdList.append(inPath);
        cmdList.append("-vcodec");
        cmdList.append("libx264");
        cmdList.append("-preset");
        cmdList.append("medium");
        cmdList.append("-profile:v");
        cmdList.append("high");
        cmdList.append("-vb");
        cmdList.append("2000000");
        cmdList.append("-r");
        cmdList.append("25");
        cmdList.append("-g");
        cmdList.append("250");
        cmdList.append("-acodec");
        cmdList.append("libfdk_aac");
        cmdList.append("-ab");
        cmdList.append("48000");
        cmdList.append("-ar");
        cmdList.append("44100");
        cmdList.append("-f");
        cmdList.append("mp4");
        cmdList.append("-y");
        cmdList.append(outPath);
        String[] cmds = cmdList.build();
        // Kept in a field so onDestroy can dispose it.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(outPath, mVideoProgress);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmds)
                .subscribe(myRxFFmpegSubscriber);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {

    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * Reverse-geocodes the map centre; the result arrives in onGetReverseGeoCodeResult, the same
     * path the location fix uses.
     */
    private void updateMapState(MapStatus status) {
        LatLng ptCenter = status.target;
        // 反Geo搜索
         mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                 .location(ptCenter)
                 .newVersion(0)
                 .radius(500));
    }

    /**
     * Removes each stored marker from the map and empties the list; markers that were added
     * without being stored stay on the map.
     */
    private void clearOverlay(){
        if (ReporterMarkers!=null) {
            for (int i = 0; i < ReporterMarkers.size(); i++) {
                ReporterMarkers.get(i).remove();
            }
            ReporterMarkers.clear();
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // On failure ReporterMarkers keeps only the target, so checkdata continues to block
        // submission.
        if (reverseGeoCodeResult == null
                || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastHelper.showToastShort("抱歉，未能找到结果");
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions().position(reverseGeoCodeResult.getLocation())
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.blue_self)).title("我在这里  "+reverseGeoCodeResult.getAddress());
        Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
        // Inserted at index 1, where startToAdd and checkdata expect the user position.
        ReporterMarkers.add(1,marker);
        showInfoWindow(ReporterMarkers.get(1));
        // Straight-line metres from the target to the geocoded position; e.g. with a 200 m zone,
        // 150 m shows the in-range tip and 250 m the out-of-range tip.
        mDistance = DistanceUtil.getDistance(mDestinationPoint, reverseGeoCodeResult.getLocation());
        if (mDistance <= mConfig.getGpszone()) {
            img_daka.setBackgroundResource(R.drawable.tips_clockout_ok);
            img_text.setText("您已在打卡范围内");
        } else {
            img_daka.setBackgroundResource(R.drawable.tips_clockout);
            img_text.setText("未在打卡范围");
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the click, so the map does no default handling, and the window
        // already open is not rebuilt.
        if (curShowMessageMarker == marker) {
            return true;
        }
        showInfoWindow(marker);
        return true;
    }

    public void showProgressBar() {
        // Created once and then reused; the back key can cancel it, but a touch outside cannot.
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
        // Uses cancel rather than dismiss on the shared dialog.
        mProgressDialog.cancel();
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void onDestroy() {
        // Releases the location client, geocoder and map view before super, then disposes any
        // running FFmpeg subscription.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stop();
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }
}
