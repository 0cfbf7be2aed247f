/*
 * Lets the user update an existing clock-in record by editing its text and attachments and
 * resubmitting it with the current position. initViews reads a punch config, a target place and an
 * optional existing record from the intent, then pre-fills the text, the time and the attachment
 * grid. loadData draws the target and its allowed circle on the map and starts one location fix.
 * The fix is reverse-geocoded, and the result sets mDistance and adds the user's marker, both of
 * which checkdata requires before a submit. On submit, local attachments are uploaded as one
 * multipart request first, and their returned URLs plus the already-remote ones are then sent with
 * the record update.
 */
package com.smart.core.clockout;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.smart.core.tools.GifSizeFilter;
import com.smart.core.tools.Glide4Engine;
import com.smart.core.tools.MD5UtilString;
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

/*
 * 二次打卡
 * */
public class EditInterviewActivity extends RxBaseActivity implements BDLocationListener, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener {
    //录音及音频
    public static final int AUDIO_RESULT = 0x5;
    /**
     * Request and result codes for launched screens; the album picker uses the literal request
     * code 2, which has the same value as PIC_SELECT_RESULT and is handled by case 2 in
     * onActivityResult.
     */
    public static final int AUDIO_SELECT_RESULT = 0x6;
    public static final int PIC_SELECT_RESULT;

    static {
        PIC_SELECT_RESULT = 0x2;
    }

    /**
     * Compared against resultCode, not requestCode: the video camera screen is started with
     * request 110 and reports success by returning this value as its result code.
     */
    public static final int VIDEO_CAMERA_RESULT = 0x3;
    /**
     * Used as the request code for the single-video picker, and matched in onActivityResult only
     * when resultCode is RESULT_OK.
     */
    public static final int VIDEO_SELECT_REUSLT = 0x4;
    public static final int TASKID_SELECT_RESULT = 0x78;

    /**
     * Both lists are rebuilt on each submit by startToFiles: entries whose path starts with "http"
     * go to remoteUrls, and all others go to localUploads for uploading.
     */
    public List<UploadBean> localUploads = new ArrayList<>();
    public List<String> remoteUrls = new ArrayList<>();
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.bmapView)
    public MapView mMapView;
    @BindView(R.id.img_daka)
    public ImageView img_daka;
    @BindView(R.id.img_text)
    public TextView img_text;
    @BindView(R.id.recycle_difficult)
    public RecyclerView recycle_difficult;
    @BindView(R.id.interview_tips)
    public EditText interview_tips;
    @BindView(R.id.interview_time)
    public TextView interview_time;
    /**
     * Distance in metres from the reverse-geocoded user position to the target. It stays 0 until
     * the first geocode result arrives, and checkdata treats 0 as "no location yet".
     */
    private double mDistance = 0;
    private ProgressDialog mProgressDialog;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    /**
     * Target coordinates taken from target in loadData; they are the centre of the range circle
     * and the reference point for mDistance.
     */
    private LatLng mDestinationPoint;
    private AdminInfo.Supporters target;
    private FilePickerDialog dialog_diff;
    private ShootOffChooseDialog chooseDialog_diff;
    /**
     * Backing list of the attachment grid, shared with dzAdapter_diff by reference, so every add
     * or remove here is followed by notifyDataSetChanged. Filetype 0 is used for images, 1 for
     * videos and 2 for audio.
     */
    private ArrayList<UploadBean> allList_diff = new ArrayList<>();
    private PunchConfig.Filelimit mfilelimit;
    private PunchConfig.PunchConfigData mConfig;
    private MultiAdapter dzAdapter_diff;
    /**
     * Both ids start at -1 and are sent as decimal strings in startToAdd; supportid stays -1 when
     * the extra is missing.
     */
    private int targetid = -1;
    private int supportid = -1;
    private GlobalSetting mGlobalSetting;
    private FollowUserInfo.Records mRecords;

    /**
     * 显示坐标点的Marker
     */
    private List<Marker> ReporterMarkers = new ArrayList<>();
    private BitmapDescriptor BD_locat;
    /**
     * Marker whose info window is currently open; onMarkerClick compares against it to avoid
     * reopening the same window.
     */
    private Marker curShowMessageMarker;
    private GeoCoder mSearch = null;
    /**
     * Held in a field so that onDestroy can dispose a transcode that is still running.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;
    private NormalProgressDialog mVideoProgress;

    /**
     * Reads the container bitrate in bits per second. If the key is absent, extractMetadata
     * returns null and Integer.parseInt throws NumberFormatException to the caller. The retriever
     * is released in finally, and any error from release is swallowed so that it cannot hide the
     * result.
     */
    private int CheckBit(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        try {
            String bite = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            return Integer.parseInt(bite);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same pattern as CheckBit, but returns the duration in milliseconds; callers compare it with
     * limits given in seconds multiplied by 1000.
     */
    private int CheckDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        try {
            String bite = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Integer.parseInt(bite);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }


    /**
     * 检查录音权限
     */
    private boolean CheckPermission() {
        //检查权限
        PermissionChecker permissionChecker = new PermissionChecker(this);
        boolean ispermission = true;
        // Runtime permissions only exist from API 23, so on older devices the result stays true; a
        // denial shows a short toast and returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!permissionChecker.checkPermission()) {
                ispermission = false;
            }
        }
        if (!ispermission) {
            ToastHelper.showToastShort("部分权限被禁止");
        }

        return ispermission;
    }


    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_interview;
    }

    @Override
    public void hideProgressBar() {
        // Cancels the dialog that showProgressBar creates lazily, so showProgressBar must have run
        // first; startToFiles calls it before any network request.
        mProgressDialog.cancel();
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Sets up the shared media picker once: the camera and the album accept every MIME type,
        // and the album counts selections and offers originals.
        CameraSetting setting = new CameraSetting();
        setting.mimeTypeSet(MimeType.ofAll());

        AlbumSetting albumSetting = new AlbumSetting(false)
                .mimeTypeSet(MimeType.ofAll())
                .countable(true);
        // The last filter argument is 5 * 1024 * 1024 = 5,242,880 bytes.
        albumSetting = albumSetting.addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .originalEnable(true);

        AlbumSetting multiMediaSetting = albumSetting.maxOriginalSize(10);

        // Base picker settings reused by positions 2 and 4 of the choose dialog; each launch
        // reapplies the listener, save strategy and image engine on top of them.
        mGlobalSetting = MultiMediaSetting.from(this)
                .choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(multiMediaSetting);
        mGlobalSetting.cameraSetting(setting);


        //还有打卡配置信息
        mConfig = (PunchConfig.PunchConfigData) getIntent().getExtras().get("send_object");
        target = (AdminInfo.Supporters) getIntent().getExtras().get("send_int");
        mRecords = (FollowUserInfo.Records) getIntent().getExtras().get("send_strings");
        supportid = getIntent().getExtras().getInt("send_int_string", -1);
        if (mRecords != null) {
            interview_tips.setText("" + mRecords.getRelativetext());
            // addtime is in seconds and is scaled to milliseconds; the 1000L literal makes the
            // product a long, so 2,000,000,000 s becomes 2,000,000,000,000 ms instead of
            // overflowing an int.
            interview_time.setText("" + DateUtil.getDateThree2(mRecords.getAddtime() * 1000L));
            if (mRecords.getRelativefiles() != null) {
                for (int i = 0; i < mRecords.getRelativefiles().size(); i++) {
                    if (mRecords.getRelativefiles().get(i) != null) {
                        // The type is chosen by file ending: .mp3/.MP3 becomes audio (2),
                        // .mp4/.MP4 becomes video (1), and anything else, including mixed case
                        // such as ".Mp3", becomes an image (0). Null entries are skipped.
                        if (mRecords.getRelativefiles().get(i).endsWith(".mp3") || mRecords.getRelativefiles().get(i).endsWith(".MP3")) {
                            allList_diff.add(new UploadBean(mRecords.getRelativefiles().get(i), 2));
                        } else if (mRecords.getRelativefiles().get(i).endsWith(".mp4") || mRecords.getRelativefiles().get(i).endsWith(".MP4")) {
                            allList_diff.add(new UploadBean(mRecords.getRelativefiles().get(i), 1));
                        } else {
                            allList_diff.add(new UploadBean(mRecords.getRelativefiles().get(i), 0));
                        }
                    }
                }
            }
        }
        // mfilelimit may be null; the video paths then use a fixed 60-second maximum instead of
        // configured limits.
        mfilelimit = mConfig.getFilelimit();
        titleview.setText("更新打卡");
        targetid = target.getId();
        SetUpload_diff();
        loadData();
    }

    /*多媒体选择*/

    private void ResetLayout() {
        // Empties the attachment grid; dzAdapter_diff must already exist, so this only works after
        // SetUpload_diff.
        allList_diff.clear();
        dzAdapter_diff.notifyDataSetChanged();
    }

    private void SetUpload_diff() {
        // Choose-dialog positions: 2 picks images from the album, 3 records a video, 4 picks one
        // video, 5 records audio, and 6 picks an audio file.
        chooseDialog_diff = new ShootOffChooseDialog(EditInterviewActivity.this, R.style.dialog, true, true);
        chooseDialog_diff.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int position) {
                GlobalSetting mGlobalSetting_t = null;
                int alreadyImageCount = 0;
                int imageCount = 0;
                int videoCount = 0;
                int audioCount = 0;
                switch (position) {
                    //图片选择
                    case 2:
                        if (!checkPermissions(false)) {
                            return;
                        }
                        mGlobalSetting_t = mGlobalSetting.setOnMainListener(errorMessage -> {
                                })
                                .allStrategy(new SaveStrategy(true, "com.smart.shifang.fileprovider", "aabb"))
                                .imageEngine(new Glide4Engine());
                        // Allows up to 9 images and passes the current count of all attachments,
                        // of any type, as the number already selected.
                        imageCount = 9;
                        alreadyImageCount = allList_diff.size();
                        mGlobalSetting_t.maxSelectablePerMediaType(null, imageCount, videoCount, audioCount, alreadyImageCount, 0, 0).forResult(2);
                        break;
                    case 3:
                        //拍视频
                        Intent intent_video = new Intent(EditInterviewActivity.this, VideoCameraActivity.class);
                        // The configured minimum and maximum durations are passed under generic
                        // extra keys; without a limit the camera screen gets neither extra.
                        if (mfilelimit != null) {
                            intent_video.putExtra("send_int", mfilelimit.getMinduration());
                            intent_video.putExtra("send_int_string", mfilelimit.getMaxduration());
                        }
                        startActivityForResult(intent_video, 110);
                        break;
                    case 4:
                        if (!checkPermissions(false)) {
                            return;
                        }
                        mGlobalSetting_t = mGlobalSetting.setOnMainListener(errorMessage -> {
                                })
                                .allStrategy(new SaveStrategy(true, "com.smart.shifang.fileprovider", "aabb"))
                                .imageEngine(new Glide4Engine());

                        // Exactly one video and nothing else may be picked; the result arrives
                        // under VIDEO_SELECT_REUSLT.
                        imageCount = 0;
                        videoCount = 1;
                        audioCount = 0;
                        alreadyImageCount = 0;
                        mGlobalSetting_t.maxSelectablePerMediaType(null, imageCount, videoCount, audioCount, alreadyImageCount, 0, 0).forResult(VIDEO_SELECT_REUSLT);
                        break;
                    case 5:
                        //直接录制音频
                        StartRecord();
                        break;
                    case 6:
                        //选择音频
                        dialog_diff.show();
                        break;
                }
            }
        });
        //显示列表
        dzAdapter_diff = new MultiAdapter(recycle_difficult, allList_diff, new MultiAdapter.FileClickListener() {

            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder helper, UploadBean info, int position) {
                // Removes the item by object, not by position, and then redraws the whole grid.
                allList_diff.remove(info);
                dzAdapter_diff.notifyDataSetChanged();
            }

            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder helper, int position) {
                //展示图片预览
                if (position == allList_diff.size()) {
                    //新增才打开dialog
                    int uploadpiccount = allList_diff.size();
                    // Caps the attachments at 9 in total; with 9 present, tapping the add cell
                    // only shows a toast.
                    if (uploadpiccount < 9) {
                        if (CheckPermission()) {
                            if (!chooseDialog_diff.isShowing()) {
                                chooseDialog_diff.show();
                                //以下代码是将对话框调节至可视范围
                                Window dialogWindow = chooseDialog_diff.getWindow();
                                WindowManager m = getWindowManager();
                                Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
                                WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
                                // The dialog is resized after show() so that the window exists;
                                // for example, a 1080 px wide screen gives a width of 648 px.
                                p.width = (int) (d.getWidth() * 0.6);    //宽度设置为屏幕的0.6
                                dialogWindow.setAttributes(p);
                            }
                        }
                    } else {
                        ToastHelper.showToastShort("最多选择9个文件");
                    }
                } else {
                    // The preview screen gets only the image URLs, so the tapped index is shifted
                    // down by the number of non-images before it. For [video, image, audio,
                    // image], tapping position 3 gives newposition 1, the second image.
                    if (allList_diff.get(position).getFiletype() == 0) {
                        ArrayList<String> list = new ArrayList<>();
                        int newposition = position;
                        for (int i = 0; i < allList_diff.size(); i++) {
                            //获取文件
                            if (allList_diff.get(i).getFiletype() != 0) {
                                if (i < position) {
                                    newposition = newposition - 1;
                                }
                                continue;
                            }
                            list.add(allList_diff.get(i).getUrl());
                        }

                        ScanPictureActivity.startActivity(EditInterviewActivity.this, list, newposition);
                    } else if (allList_diff.get(position).getFiletype() == 1 || allList_diff.get(position).getFiletype() == 2) {
                        if (!StringUtil.isEmpty(allList_diff.get(position).getUrl())){
                            Intent intent = new Intent();
                            intent.setClass(EditInterviewActivity.this, PlayVideoActivity.class);
                            intent.putExtra("send_string", allList_diff.get(position).getUrl());
                            startActivity(intent);
                        }else {
                            ToastHelper.showToastShort("文件不存在");
                        }
                    }
                }
            }

        });
        // Three-column grid with 5 dp spacing converted to pixels for the item decoration.
        recycle_difficult.setLayoutManager(new GridLayoutManager(this, 3));
        int space = DisplayUtil.dp2px(this, 5);
        recycle_difficult.addItemDecoration(new SpaceItemDecoration(space));
        recycle_difficult.setHasFixedSize(false);
        recycle_difficult.setAdapter(dzAdapter_diff);
        dzAdapter_diff.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder helper) {

            }
        });
        //以下为音频选择dialog
        DialogProperties properties = new DialogProperties();
        //防止根目录不存在
        File file_media = new File(SmartContent.SRC_AUDIO_PATH);
        // Creates the audio folder before it is used as the picker's root, error and offset
        // directory; failures are ignored.
        if (!file_media.exists()) {
            try {
                file_media.mkdirs();
            } catch (Exception e) {

            }
        }

        // Single-file mode limited to .mp3/.MP3 files under the audio folder.
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        properties.root = new File(SmartContent.SRC_AUDIO_PATH);
        properties.error_dir = new File(SmartContent.SRC_AUDIO_PATH);
        properties.offset = new File(SmartContent.SRC_AUDIO_PATH);
        properties.extensions = new String[]{"mp3", "MP3"};
        dialog_diff = new FilePickerDialog(this, properties);
        dialog_diff.setTitle("请选择一个音频");
        dialog_diff.setPositiveBtnName("选择");
        dialog_diff.setNegativeBtnName("取消");
        dialog_diff.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                //files is the array of the paths of files selected by the Application User.
                double filesize_tree = FileUtil.getFileOrFilesSize(files[0], 3);
                if (filesize_tree < 80) {
                    allList_diff.add(new UploadBean(files[0], 2));
                    dzAdapter_diff.notifyDataSetChanged();
                } else {
                    ToastHelper.showToastShort("请选择小于80MB的文件");
                }
            }
        });


    }

    /**
     * Opens the recording dialog only when permissions pass; on dismiss, the recorded file goes
     * through the same 80 limit and is added as audio.
     */
    private void StartRecord() {
        if (CheckPermission()) {
            AudioDialogFragment audioDialogFragment = AudioDialogFragment.newInstance();
            audioDialogFragment.show(getSupportFragmentManager(), "Audio");
            audioDialogFragment.setOnDismissListener(new AudioDialogFragment.AudioDialogDismissListener() {
                @Override
                public void onDismiss(float duration, String filePath) {
                    double filesize_tree = FileUtil.getFileOrFilesSize(filePath, 3);
                    if (filesize_tree < 80) {
                        allList_diff.add(new UploadBean(filePath, 2));
                        dzAdapter_diff.notifyDataSetChanged();
                    } else {
                        ToastHelper.showToastShort("请选择小于80MB的文件");
                    }
                }
            });
        }
    }

    /**
     * The checks run in order: range, text, then location. Before any fix mDistance is 0, so the
     * range check passes and the third check rejects. With gpszone 500 and mDistance 620, the
     * first check rejects.
     */
    private boolean checkdata() {
        if (mDistance > mConfig.getGpszone()) {
            ToastHelper.showToastShort("未在打卡范围");
            return false;
        }

        if (TextUtils.isEmpty(interview_tips.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入打卡详情");
            return false;
        }
        // Requires both the target marker and the user marker in ReporterMarkers, because
        // startToAdd reads the coordinates from index 1.
        if (ReporterMarkers.size() != 2 || mDistance == 0) {
            ToastHelper.showToastShort("未获取到定位信息，请稍后重试");
            return false;
        }

        return true;
    }


    /**
     * Shows a fixed default centre at zoom 12 until onReceiveLocation animates the map to the fix
     * at zoom 15.
     */
    @Override
    public void loadData() {
        //百度地图相关
        mBaiduMap = mMapView.getMap();
        //设定中心点坐标
        LatLng cenpt = new LatLng(36.124502, 112.886290);
        //定义地图状态
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(cenpt)
                .zoom(12)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        mBaiduMap.setOnMarkerClickListener(this);
        //禁用缩放控制
        mMapView.showZoomControls(false);
        BD_locat = BitmapDescriptorFactory.fromResource(R.mipmap.self);
        mBaiduMap.setOnMapStatusChangeListener(this);
        //定位当前用户地址
        locationMyAddress();
        //地理编码
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);

        // Target point for the circle, the target marker and the distance check.
        mDestinationPoint = new LatLng(target.getLatitude(), target.getLongitude());
        //添加打卡范围圆
        setCircleOptions();

        MarkerOptions options = new MarkerOptions().position(mDestinationPoint)
                .icon(BD_locat).title(target.getAddress());
        // Index 0 always holds the target marker, titled with its address;
        // onGetReverseGeoCodeResult inserts the user marker at index 1.
        ReporterMarkers.add(0, (Marker) mBaiduMap.addOverlay(options));
        showInfoWindow(ReporterMarkers.get(0));

    }

    //清空地图上的marker
    private void clearOverlay() {
        // Removes each tracked marker from the map and then empties the list; the circle and the
        // untitled centre icon from setCircleOptions are not tracked and remain.
        if (ReporterMarkers != null) {
            for (int i = 0; i < ReporterMarkers.size(); i++) {
                ReporterMarkers.get(i).remove();
            }
            ReporterMarkers.clear();
        }
    }

    //压入压缩视频
    private void compressVideo(String video_file) {
        // Transcoded files go into the app's source folder, which is created when missing, under a
        // name built from "Video" and DateUtil.getTempDate().
        String outputDir = SmartContent.SRC_PATH + "/";
        File fileDir = new File(outputDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // A successful transcode adds the output path as a video; an error shows the reported
        // text.
        mVideoProgress = new NormalProgressDialog(this, R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onOk(String mPath) {
                allList_diff.add(new UploadBean(mPath, 1));
                dzAdapter_diff.notifyDataSetChanged();
                ToastHelper.showToastShort("视频转码成功");
            }

            @Override
            public void onError(String mPath) {
                ToastHelper.showToastShort(mPath + "");
            }

            @Override
            public void onCancel() {

            }
        });
        // Installs the shared key listener on the progress dialog before it is shown.
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();
        String outputPath = outputDir + "Video" + DateUtil.getTempDate() + ".mp4";

        runFFmpegRxJava(video_file, outputPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = "";
        if (requestCode == 110 && resultCode == VIDEO_CAMERA_RESULT) {
            String url = data.getExtras().getString("url", "");
            if (!url.equals("")) {
                allList_diff.add(new UploadBean(url, 1));
            }
            dzAdapter_diff.notifyDataSetChanged();
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // Each returned Uri is turned into a file path; Uris that cannot be resolved
                    // are skipped.
                    List<Uri> resul = MultiMediaSetting.obtainResult(data);
                    for (int i = 0; i < resul.size(); i++) {
                        File apoioDir = FileUtil.uriToFileApiQ(resul.get(i), EditInterviewActivity.this);
                        if (apoioDir == null) {
                            continue;
                        }
                        allList_diff.add(new UploadBean(apoioDir.getPath(), 0));
                    }
                    dzAdapter_diff.notifyDataSetChanged();
                    break;
                case VIDEO_SELECT_REUSLT:
                    //压缩，不压缩容易卡
                    List<Uri> resul_video = MultiMediaSetting.obtainResult(data);
                    if (resul_video != null && resul_video.size() > 0) {
                        File apoioDir_video = FileUtil.uriToFileApiQ(resul_video.get(0), EditInterviewActivity.this);
                        if (apoioDir_video == null || !apoioDir_video.exists()) {
                            return;
                        }
                        path = apoioDir_video.getPath();
                    } else {
                        return;
                    }

                    int filetime = CheckDuration(path);//读取文件时间信息
                    int bite = CheckBit(path);//文件码率信息

                    // The size is checked against maxsize, in the MB unit named by the toast. The
                    // duration must fall inside the configured range in milliseconds: with min 3
                    // and max 30, 3000 to 30000 ms passes and 2500 ms is rejected. Without limits,
                    // only more than 60000 ms is rejected.
                    double filesize = FileUtil.getFileOrFilesSize(path, 3);
                    if (mfilelimit != null) {
                        if (filesize > mfilelimit.getMaxsize()) {
                            ToastHelper.showToastShort("请选择小于" + mfilelimit.getMaxsize() + "M的视频");
                            return;
                        }
                        if ((filetime > mfilelimit.getMaxduration() * 1000) || (filetime < mfilelimit.getMinduration() * 1000)) {
                            ToastHelper.showToastShort("请选择" + mfilelimit.getMinduration() + "~" + mfilelimit.getMaxduration() + "秒的视频");
                            return;
                        }
                    } else {
                        if (filetime > 60 * 1000) {
                            ToastHelper.showToastShort("请选择小于60秒的视频");
                            return;
                        }
                    }
                    // Videos above 300,000 bits per second are transcoded before they are added,
                    // and lower ones are added as they are. For example, 8,000,000 takes the
                    // transcode path.
                    if (bite > 300000) {
                        compressVideo(path);//转码
                    } else {
                        allList_diff.add(new UploadBean(path, 1));
                        dzAdapter_diff.notifyDataSetChanged();
                    }

                    break;
            }
        }

    }

    /**
     * 使用 Media List + RxJava 异步方式
     */
    private void runFFmpegRxJava(String videopath, String outputPath) {

        // Builds the ffmpeg argument list: H.264 via libx264 with the medium preset and high
        // profile at a 2,000,000 bit/s video bitrate, 25 fps, a keyframe interval of 250 frames
        // (10 s at 25 fps), AAC audio via libfdk_aac at 48000 bit/s and 44100 Hz, an mp4
        // container, and -y to overwrite outputPath.
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(videopath);
        cmdlist.append("-vcodec");              // 视频编码器
        cmdlist.append("libx264");
        cmdlist.append("-preset");              //Set the encoding preset  (cf. x264 --fullhelp)
        cmdlist.append("medium");
        cmdlist.append("-profile:v");           //Specify profile the encoder should adhere to::定义压缩级别：baseline,main,high
        cmdlist.append("high");
        cmdlist.append("-vb");                  //设置视频码率
        cmdlist.append("2000000");
        cmdlist.append("-r");
        cmdlist.append("25");
        cmdlist.append("-g");
        cmdlist.append("250");
        cmdlist.append("-acodec");      //音频编码aac也就是mp4a.40.5，mp3有mp4a.6B,mp4a.69,mp4a.40.34，
        cmdlist.append("libfdk_aac");   //libmp3lame、aac、ac3、libfdk_aac，aac好像要小一些
        cmdlist.append("-ab");          //音频码率
        cmdlist.append("48000");
        cmdlist.append("-ar");          //采样率
        cmdlist.append("44100");

        cmdlist.append("-f");
        cmdlist.append("mp4");
        cmdlist.append("-y");
        cmdlist.append(outputPath);

        String[] commands = cmdlist.build();
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(
                outputPath,
                mVideoProgress);
        // Runs the command asynchronously; the subscriber is given the output path and the
        // progress dialog created in compressVideo.
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }

    /**
     * Requests a fresh fix with GPS enabled and caching disabled, in the bd09ll coordinate type;
     * onReceiveLocation stops the client on the first callback, so each start yields one fix.
     */
    private void locationMyAddress() {
        //开启定位
        mLocationClient = new LocationClient(this);
        //注册监听函数
        mLocationClient.registerLocationListener((BDLocationListener) this);
        LocationClientOption option = new LocationClientOption();
        option.setAddrType("all");//返回的定位结果包含地址信息
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度,默认值gcj02
        option.disableCache(true);//禁止启用缓存定位
        option.setIsNeedAddress(true);
        option.setOpenGps(true);//设置是否开启gps定位
        option.setIsNeedAltitude(false);//设置是否需要返回海拔高度信息，默认不需要，即参数为false
        //一次定位即可
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    // 添加范围圆
    private void setCircleOptions() {
        // The radius is gpszone in metres, the same unit DistanceUtil returns, so the drawn circle
        // matches the in-range test in onGetReverseGeoCodeResult.
        if (mDestinationPoint == null) {
            return;
        }
        // 添加圆形覆盖物
        CircleOptions circleOptions = new CircleOptions()
                .fillColor(0x40c7e2f8)
                .center(mDestinationPoint)
                .stroke(new Stroke(1, 0xb6e7f8ff))
                .radius(mConfig.getGpszone());
        mBaiduMap.addOverlay(circleOptions);

        // 添加圆中心标签坐标icon
        setMarkerOptions(mDestinationPoint, R.mipmap.self);
    }

    /**
     * 根据所给的经纬度标注坐标点
     */
    private void setMarkerOptions(LatLng geo, int resID) {
        if (geo == null) {
            return;
        }

        // Adds an untitled icon marker that is not stored in ReporterMarkers, so clicks on it open
        // an empty info window and clearOverlay never removes it.
        MarkerOptions mo = new MarkerOptions()
                .position(geo)
                .icon(BitmapDescriptorFactory
                        .fromResource(resID));
        mBaiduMap.addOverlay(mo);
    }

    /**
     * 显示InfoWindow
     */
    private void showInfoWindow(Marker curMarker) {
        // Inflates a popup showing the marker title, anchors it at the marker with a y offset of
        // -80, and records the marker as the one currently shown.
        String title = curMarker.getTitle();
        View popup = LayoutInflater.from(this).inflate(R.layout.map_info_layout, null);
        TextView titleView = (TextView) popup.findViewById(R.id.info_bus_stop_name);
        titleView.setText(title);

        InfoWindow window = new InfoWindow(popup, curMarker.getPosition(), -80);

        mBaiduMap.showInfoWindow(window);
        curShowMessageMarker = curMarker;
    }

    private void startToAdd(UploadImgs uploads, UploadImgs uploadat) {
        // The request is signed with the MD5 of the time string followed by the uuid, and the same
        // time and uuid are sent alongside the signature.
        String temp = DateUtil.getTempDate();
        HashMap<String, String> data = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        data.put("uuid", uuid);
        StringBuilder sig = new StringBuilder(); //签名参数
        sig.append(temp);
        sig.append(uuid);
        String sign = sig.toString();
        String sign_md5 = MD5UtilString.MD5(sign);
        data.put("apitoken", sign_md5);
        data.put("time", temp);
        data.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        data.put("id", new StringBuilder().append(mRecords.getId()).append("").toString());
        data.put("supportid", new StringBuilder().append(supportid).append("").toString());
        data.put("targetid", new StringBuilder().append(targetid).append("").toString());
        data.put("prjid", new StringBuilder().append(mConfig.getPrjinfo().getId()).append("").toString());
        // Coordinates come from the user marker at index 1, which is why checkdata requires two
        // markers.
        data.put("longitude", "" + ReporterMarkers.get(1).getPosition().longitude);
        data.put("latitude", new StringBuilder().append(ReporterMarkers.get(1).getPosition().latitude).append("").toString());
        data.put("relativetext", new StringBuilder().append(interview_tips.getText().toString().trim()).append("").toString());
        // Joins the uploaded URLs in part order, onefile and then onefile1 to onefile8 (matching
        // the part names from filesToMultipartBody), then appends the remote URLs with commas. For
        // example, uploads "a" and "b" plus remote "c" give "a,b,c".
        if (uploads != null) {
            String furls = "";
            if (uploads.getData().getOnefile() != null) {
                furls = uploads.getData().getOnefile().getFurl();
            }

            if (uploads.getData().getOnefile1() != null) {
                furls = new StringBuilder().append(furls).append(",").append(uploads.getData().getOnefile1().getFurl()).toString();
            }
            if (uploads.getData().getOnefile2() != null) {
                furls = new StringBuilder().append(furls).append(",").append(uploads.getData().getOnefile2().getFurl()).toString();
            }
            if (uploads.getData().getOnefile3() != null) {
                furls = new StringBuilder().append(furls).append(",").append(uploads.getData().getOnefile3().getFurl()).toString();
            }
            if (uploads.getData().getOnefile4() != null) {
                furls = new StringBuilder().append(furls).append(",").append(uploads.getData().getOnefile4().getFurl()).toString();
            }
            if (uploads.getData().getOnefile5() != null) {
                furls = new StringBuilder().append(furls).append(",").append(uploads.getData().getOnefile5().getFurl()).toString();
            }
            if (uploads.getData().getOnefile6() != null) {
                furls = new StringBuilder().append(furls).append(",").append(uploads.getData().getOnefile6().getFurl()).toString();
            }
            if (uploads.getData().getOnefile7() != null) {
                furls = new StringBuilder().append(furls).append(",").append(uploads.getData().getOnefile7().getFurl()).toString();
            }
            if (uploads.getData().getOnefile8() != null) {
                furls = new StringBuilder().append(furls).append(",").append(uploads.getData().getOnefile8().getFurl()).toString();
            }
            for (int j = 0; j < remoteUrls.size(); j++) {
                // When no uploaded URL was collected, the first remote URL starts the string, so
                // no leading comma is added.
                if (furls.equals("")) {
                    furls = remoteUrls.get(j);
                } else {
                    furls = new StringBuilder().append(furls).append(",").append(remoteUrls.get(j)).toString();
                }
            }
            data.put("relativefiles", furls);
        } else {
            // With no upload, only the previously remote URLs are sent; the value is an empty
            // string when there are none.
            String tmp_n = "";
            for (int j = 0; j < remoteUrls.size(); j++) {
                if (tmp_n.equals("")) {
                    tmp_n = remoteUrls.get(j);
                } else {
                    tmp_n = new StringBuilder().append(tmp_n).append(",").append(remoteUrls.get(j)).toString();
                }
            }
            data.put("relativefiles", tmp_n);//之前上传的图片
        }
        RetrofitHelper.GetPunchAPI().repunchcard(data)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        BaseInfo addinfo = (BaseInfo) response;

                        // Status 1 closes the screen; any other status shows the server message.
                        // The progress dialog is dismissed in both cases and on error.
                        if (addinfo.getStatus() == 1) {
                            ToastHelper.showToastShort("添加成功");
                            EditInterviewActivity.this.finish();
                        } else {
                            ToastHelper.showToastShort(new StringBuilder().append(addinfo.getMessage()).append("").toString());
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
     * Shows progress first, then splits the attachments by the "http" prefix (which also matches
     * "https"). Local files are uploaded before the record is sent; with none, the record is sent
     * straight away.
     */
    private void startToFiles() {
        showProgressBar();
        if (allList_diff.size() > 0) {
            localUploads.clear();
            remoteUrls.clear();
            for (int i = 0; i < allList_diff.size(); i++) {
                if (!allList_diff.get(i).getUrl().startsWith("http")) {
                    localUploads.add(allList_diff.get(i));
                } else {
                    remoteUrls.add(allList_diff.get(i).getUrl());
                }
            }
            if (localUploads.size() > 0) {
                startTofinish_diff(filesToMultipartBody(localUploads));
            } else {
                startToAdd(null, null);
            }
        } else {
            startToAdd(null, null);
        }
    }

    /**
     * Sends all local files in one request; on status 1 the uploaded URLs are passed to
     * startToAdd, and otherwise progress is hidden and the server message is shown.
     */
    private void startTofinish_diff(MultipartBody requestBody) {
        RetrofitHelper.getUploadAPI().upLoadzone(requestBody)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        UploadImgs uploads = (UploadImgs) response;
                        if (uploads.getStatus() == 1) {
                            startToAdd(uploads, null);
                        } else {
                            ToastHelper.showToastShort(new StringBuilder().append(uploads.getMessage()).append("").toString());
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

    /*
     * 将本地文件处理成multipartbody
     * */
    private MultipartBody filesToMultipartBody(List<UploadBean> info) {
        // Each file becomes one part with a guessed content type. addUnsafeNonAscii allows
        // non-ASCII file names in the Content-Disposition header.
        MultipartBody.Builder builder = new MultipartBody.Builder();

        for (int i = 0; i < info.size(); i++) {
            UploadBean imginfo = info.get(i);
            File file = new File(imginfo.getUrl());
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);

            // The first part is named "onefile", and later parts add their index, so these names
            // line up with getOnefile to getOnefile8 in startToAdd.
            if (i == 0) {
                builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition", new StringBuilder().append("form-data; name=\"onefile\"; filename=\"").append(file.getName()).append("\"").toString()).build(), requestBody);
            } else {
                // For example, i = 3 with x.jpg gives the header form-data; name="onefile3";
                // filename="x.jpg".
                builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition", new StringBuilder().append(new StringBuilder().append(new StringBuilder().append("form-data; name=\"onefile").append(i).append("").toString()).append("\"; filename=\"").append("").toString()).append(file.getName()).append("\"").toString()).build(), requestBody);
            }
        }
        // Adds a separately signed uuid/time/apitoken triple, built the same way as in startToAdd,
        // as plain form fields after the file parts.
        String temp = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        StringBuilder sig = new StringBuilder();//签名参数
        sig.append(temp);
        sig.append(uuid);
        String sign = sig.toString();
        String sign_md5 = MD5UtilString.MD5(sign);
        builder.addFormDataPart("uuid", uuid);
        builder.addFormDataPart("time", temp);
        builder.addFormDataPart("apitoken", sign_md5);
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();
        return requestBody;
    }

    private String guessMimeType(String path) {
        // Looks the type up from the file name in the JDK's extension table, and falls back to
        // application/octet-stream when the extension is unknown.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream"; // 至此，内容类型的匹配还有失败的可能。
        }
        return contentTypeFor;
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the click; a marker whose window is already open is not redrawn.
        if (curShowMessageMarker == marker) {
            return true;
        }
        showInfoWindow(marker);
        return true;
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


    /**
     * Reverse-geocodes the given map centre within a 500 m radius; results arrive in
     * onGetReverseGeoCodeResult.
     */
    private void updateMapState(MapStatus status) {
        LatLng currCenter = status.target;
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(currCenter)
                .newVersion(0)
                .radius(500));
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause (),实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases in order: stops and unregisters the location client, destroys the geocoder,
        // then the map view. After super, any running transcode subscription is disposed.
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

    // 定位SDK监听函数
    @Override
    public void onReceiveLocation(BDLocation location) {
        // Stops after the first callback so that only one fix is taken per screen open; a null
        // location or a missing map ends the handling here.
        mLocationClient.stop();
        // map view 销毁后不在处理新接收的位置
        if (location == null || mBaiduMap == null) {
            return;
        }
        MapStatusUpdate u;
        // Animates the map to the fix at zoom 15, then reverse-geocodes the same point within 500
        // m to get the address and the marker position.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(new LatLng(location.getLatitude(),
                        location.getLongitude()))
                .zoom(15)
                .build();
        u = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);

        if (null != u) {
            mBaiduMap.animateMapStatus(u);
        }
        mBaiduMap.setOnMapLoadedCallback(this);
        LatLng ptCenter = new LatLng(location.getLatitude(), location.getLongitude());
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(ptCenter)
                .newVersion(0)
                .radius(500));

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        //正向编码结果回调 暂未用
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On failure no user marker is added and mDistance keeps its previous value, so checkdata
        // keeps rejecting if no earlier result succeeded.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastHelper.showToastShort("抱歉，未能找到结果");
            return;
        }
        //反地理编码信息显示
        MarkerOptions options = new MarkerOptions()
                .position(result.getLocation())  //必传参数
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.blue_self))//必传参数
                .title("我在这里  " + result.getAddress());
        // Inserts the user marker at index 1, titled with the resolved address; this relies on the
        // target marker at index 0 already being in the list.
        ReporterMarkers.add(1, (Marker) mBaiduMap.addOverlay(options));
        showInfoWindow(ReporterMarkers.get(1));

        // Straight-line distance in metres to the target; values up to gpszone count as in range.
        // For example, with gpszone 300, a distance of 120 shows the in-range icon and text.
        mDistance = DistanceUtil.getDistance(mDestinationPoint, result.getLocation());
        if (mDistance <= mConfig.getGpszone()) {
            img_daka.setBackgroundResource(R.drawable.tips_clockout_ok);
            img_text.setText("您已在打卡范围内");
        } else {
            img_daka.setBackgroundResource(R.drawable.tips_clockout);
            img_text.setText("未在打卡范围");
        }
    }

    /**
     * Bound by ButterKnife: back closes the screen, and upload runs checkdata and submits only
     * when every check passes.
     */
    @OnClick({R.id.back, R.id.interview_uoload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.interview_uoload:

                if (checkdata()) {
                    startToFiles();
                }
                break;
        }
    }

    /**
     * Creates one dialog lazily and reuses it; it can be cancelled with back but not by touching
     * outside, and hideProgressBar cancels this same instance.
     */
    public void showProgressBar(){
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

}
