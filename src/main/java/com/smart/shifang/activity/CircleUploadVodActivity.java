/*
 * Lets a user attach one video, write text, and publish it either to a circle feed or as a help
 * request filed under a category. initViews reads the mode from the launching intent. It wires the
 * attachment strip, the shoot-or-pick dialog, the character counter and the category grid, and
 * loads categories only in help mode. Videos arrive through onActivityResult from the camera
 * screen or the album picker; album picks longer than 60 seconds are rejected, and high-bitrate
 * ones are re-encoded with FFmpeg first. Publishing takes two requests: a multipart upload of the
 * file, then a publish call carrying the returned file URL and the trimmed text, after which the
 * form is cleared. allList_diff is the state shared by the adapter, the result handlers, the
 * compression callback and the uploader.
 */
package com.smart.shifang.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.clockout.MultiAdapter;
import com.smart.core.clockout.UploadBean;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.listener.DialogOnKeyListener;
import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.core.myhelp.ChannelAdapter;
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
import com.smart.shifang.app.MyApplication;
import com.smart.shifang.app.SmartContent;
import com.zhongjh.albumcamerarecorder.settings.AlbumSetting;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;

import app.util.AppUtils;
import app.openfail.toast.OpenFailToastLogger5;

import gaode.zhongjh.com.common.enums.MimeType;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.FileNameMap;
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
 * The base activity calls getLayoutId, initViews and loadData; finishLoadData and
 * finishLoadMoreData are empty here.
 */
public class CircleUploadVodActivity extends RxBaseActivity{
    private static final String TAG = CircleUploadVodActivity.class.getSimpleName();
    /**
     * Request code handed to the album picker's forResult and matched in onActivityResult together
     * with RESULT_OK.
     */
    public static final int VIDEO_SELECT_REUSLT = 4;
    /**
     * A result code, not a request code: the camera screen is opened with request code 110, and
     * this value must come back as resultCode for its path to be read.
     */
    public static final int VIDEO_CAMERA_RESULT = 3;
    /**
     * Shared by the runtime storage permission request and the all-files-access settings screen.
     */
    private static final int REQUEST_CODE = 1099;
    /**
     * Created lazily by showProgressBar and reused for every later upload.
     */
    private ProgressDialog mProgressDialog;

    @BindView(R.id.exit)
    public TextView back;
    @BindView(R.id.upload)
    public TextView upload;
    @BindView(R.id.noScrollgridview)
    public RecyclerView noScrollgridview;
    @BindView(R.id.total_length)
    public TextView total_length;
    @BindView(R.id.input_circle)
    public EditText input_circle;
    /**
     * 0 means no category is chosen, and help mode refuses to upload while it is 0. A tap in the
     * category grid sets it, and both publish calls send it as "classid".
     */
    private int classid=0;
    /**
     * Replaced in initViews by the intent extra, which defaults to 0, so this initial 1 is always
     * overwritten; only the circle publish sends it.
     */
    private int subid=1;

    @BindView(R.id.class_layout)
    public View class_layout;
    @BindView(R.id.recyclerView_class)
    public RecyclerView recyclerView_class;


    private ChannelAdapter mlmAdapter;

    /**
     * Backs dzAdapter_diff. Every code path that adds an entry clears the list first, so it holds
     * at most one video.
     */
    private ArrayList<UploadBean> allList_diff = new ArrayList<>();
    private MultiAdapter dzAdapter_diff;

    /**
     * Either "circle" or "help". It decides whether the category grid is shown and categories are
     * loaded, and which publish endpoint follows the file upload.
     */
    private String type="";

    private ShootOffChooseDialog chooseDialog;
    private GlobalSetting mGlobalSetting;

    /**
     * Backs mlmAdapter and is replaced in place by loadData, so the adapter keeps the same list
     * instance.
     */
    private List<ProblemClassList.ProblemClass> mLmDatas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_upload_vod;
    }
    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Runs before any view setup; on Android 11 and later it may open the system settings
        // screen for all-files access.
        requestPermission();
        CameraSetting mCameraSetting=new CameraSetting();  //设置拍摄界面属性
        mCameraSetting.mimeTypeSet(MimeType.ofVideo());
        AlbumSetting mAlbumSetting_video=new AlbumSetting(false)
                .mimeTypeSet(MimeType.ofVideo())
                .countable(true);
        mAlbumSetting_video=AppUtils.configureAlbumFilter(320,320, 5242880, mAlbumSetting_video,true).maxOriginalSize(10);

        // The combined video-only album and camera settings are kept here for the choose dialog's
        // file option to launch the picker later.
        mGlobalSetting= MultiMediaSetting.from(CircleUploadVodActivity.this)
                .choose(MimeType.ofVideo());
        mGlobalSetting.albumSetting(mAlbumSetting_video);
        mGlobalSetting.cameraSetting(mCameraSetting);

        // Expects the launching intent to carry extras; missing keys fall back to 0, 0 and "", and
        // an empty type hides neither layout branch.
        classid=getIntent().getExtras().getInt("send_int",0);
        subid=getIntent().getExtras().getInt("send_int_string",0);
        type=getIntent().getExtras().getString("send_string","");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help requests must carry a category, so an unselected one stops the upload
                // before the attachment check.
                if(type.equals("help") && classid==0){
                    ToastHelper.showToastShort("请选择分类");
                    return;
                }
                if(allList_diff!=null && allList_diff.size()>0){
                    startToUpload();
                }else{
                    ToastHelper.showToastShort("请拍摄或者选择视频");
                }
            }
        });
        dzAdapter_diff=new MultiAdapter(noScrollgridview,allList_diff,new MultiAdapter.FileClickListener(){

            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder,UploadBean mUploadBean,int position) {
                allList_diff.remove(mUploadBean);
                dzAdapter_diff.notifyDataSetChanged();
            }

            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                // A position equal to the list size is handled as the add slot. The dialog opens
                // only while the list is empty, which together with the clearing adds keeps the
                // one-video limit.
                if(position== allList_diff.size()){
                    if(allList_diff.size()==0){
                        //点击添加按钮执行点击事件
                        if (CheckPermission() && !chooseDialog.isShowing()) {
                            //选择拍摄或者选择文件
                            chooseDialog.show();

                            Window dialogWindow = chooseDialog.getWindow();
                            WindowManager m =getWindowManager();
                            Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
                            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                            // Sizes the dialog to 60% of the display width; for example a
                            // 1080-pixel-wide screen gives int(1080 × 0.6) = 648 pixels.
                            p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6，根据实际情况调整

                            dialogWindow.setAttributes(p);
                        }
                    }else{
                        ToastHelper.showToastShort("最多选择1个视频");
                    }
                }else{
                    // Builds an image-only list for the viewer and shifts the index down once for
                    // each earlier non-image entry. For [video, image, image] tapped at 2,
                    // imageIndex goes 2 → 1, which is the second image in the two-image list.
                    if(allList_diff.get(position).getFiletype()==0){
                        //是图片类型
                        ArrayList<String> mArrayList=new ArrayList<>();
                        int imageIndex = position;
                        for(int i = 0; i< allList_diff.size(); i++){
                            if(allList_diff.get(i).getFiletype()==0){
                                mArrayList.add(allList_diff.get(i).getUrl());
                            }else{
                                if(i<position){
                                    imageIndex--;
                                }
                            }
                        }
                        ScanPictureActivity.startActivity(CircleUploadVodActivity.this,mArrayList,imageIndex);
                    }else if(allList_diff.get(position).getFiletype()==1 || allList_diff.get(position).getFiletype()==2){
                        //是本地或者刚才拍下来的视频，跳转播放
                        if(!StringUtil.isEmpty(allList_diff.get(position).getUrl())){
                            Intent mIntent=new Intent();
                            mIntent.setClass(CircleUploadVodActivity.this, PlayVideoActivity.class);
                            mIntent.putExtra("send_string",allList_diff.get(position).getUrl());
                            startActivity(mIntent);
                        }else{
                            ToastHelper.showToastShort("文件不存在");
                        }
                    }
                }
            }
        });
        dzAdapter_diff.setType(2);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The attachment strip scrolls horizontally.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        noScrollgridview.setLayoutManager(manager);
        noScrollgridview.setHasFixedSize(false);
        noScrollgridview.setAdapter(dzAdapter_diff);
        dzAdapter_diff.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
            }
        });
        // Created after the adapter is set, but still inside initViews, so it exists before any
        // add-slot tap can call isShowing on it.
        chooseDialog=new ShootOffChooseDialog(this,R.style.dialog);
        chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int flag) {
                // Flag 3 opens the recorder. Its path comes back under request code 110 with
                // resultCode VIDEO_CAMERA_RESULT.
                if(flag==3) {    //选择拍摄
                    //视频
                    Intent i = new Intent(CircleUploadVodActivity.this, VideoCameraActivity.class);
                    startActivityForResult(i, 110);
                }else if(flag==4){    //选择文件

                    // Flag 4 opens the album picker only if the base-class permission check
                    // passes; the selection returns under VIDEO_SELECT_REUSLT.
                    if (checkPermissions(false)) {
                        AppUtils.setGlide4Engine(AppUtils.setSaveStrategy(true,"com.smart.shifang.fileprovider","aabb",mGlobalSetting.setOnMainListener(OpenFailToastLogger5.INSTANCE)))
                                .maxSelectablePerMediaType(null, 0, 1, 0, 0, 0, 0)
                                .forResult(VIDEO_SELECT_REUSLT);
                    }
                }
            }
        });

        input_circle.addTextChangedListener(new TextWatcher(){

            public void afterTextChanged(Editable editable){
                // Shows the current length against 500, for example 12 typed characters display as
                // "12/500".
                total_length.setText(editable.length()+"/"+500);
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // Category chips flow left to right and wrap onto new rows, aligned to the start.
        FlexboxLayoutManager mgr = new FlexboxLayoutManager(CircleUploadVodActivity.this);
        mgr.setFlexDirection(FlexDirection.ROW);
        mgr.setFlexWrap(FlexWrap.WRAP);
        mgr.setJustifyContent(JustifyContent.FLEX_START);
        mgr.setAlignItems(AlignItems.FLEX_START);

        mlmAdapter = new ChannelAdapter(recyclerView_class,mLmDatas);
        recyclerView_class.setLayoutManager(mgr);
        recyclerView_class.setAdapter(mlmAdapter);
        mlmAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

                // Only taps on a ChannelViewHolder change classid, but notifychange is called with
                // the position either way.
                if (holder instanceof ChannelAdapter.ChannelViewHolder) {
                    classid=mLmDatas.get(position).getId();
                }
                mlmAdapter.notifychange(position);
            }
        });

        // Circle mode hides the category grid; help mode shows it and fetches categories straight
        // away.
        if(type.equals("circle")){
            class_layout.setVisibility(View.GONE);
        }else if(type.equals("help")){
            class_layout.setVisibility(View.VISIBLE);
            loadData();
        }
    }

    @Override
    public void loadData() {
        // Signing pattern also used by both publish calls: a fresh UUID per request, the
        // timestamp, and an apitoken made from timestamp plus stored token, passed to md5 together
        // with the UUID.
        String mTempDate=DateUtil.getTempDate();
        Map<String, Object> mMap = new HashMap<>();
        String mUuid = UUID.randomUUID().toString();
        mMap.put("uuid",mUuid);

        StringBuffer mBuffer=new StringBuffer();
        mBuffer.append(mTempDate).append(MyApplication.getInstance().getApitoken());
        mMap.put("apitoken", StringUtil.md5(mBuffer.toString(),mUuid));
        mMap.put("time", mTempDate);

        // bindToLifecycle ties the request to this activity; it runs on the IO scheduler and
        // delivers on the main thread so the adapter can be touched.
        RetrofitHelper.getMyHelpAPI()
                .getclasslist(mMap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (o != null) {
                        ProblemClassList mOpenPop = o;
                        // The category list is replaced only when status is 1 and data is present.
                        // Otherwise the current list stays as it is.
                        if (mOpenPop.getStatus() == 1 && mOpenPop.getData() != null) {
                            mLmDatas.clear();
                            mLmDatas.addAll(mOpenPop.getData());
                            mlmAdapter.notifyDataSetChanged();
                        }
                    }
                }, throwable -> {
                    // On failure only a toast is shown; the current category list is left
                    // unchanged.
                    ToastHelper.showToastShort("获取分类失败");
                }, () -> {
                });
    }
    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Used after a successful publish so the same screen can post again; classid and the category
     * selection are left as they were.
     */
    private void ResetLayout(){
        input_circle.setText("");
        allList_diff.clear();
        dzAdapter_diff.notifyDataSetChanged();
    }
    @Override
    public void onActivityResult(final int requestCode, int resultCode,
                                    Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        //视频返回
        if (requestCode == 110 && resultCode == VIDEO_CAMERA_RESULT) {
            String path = data.getExtras().getString("url","");
            if(!path.equals("")){
                allList_diff.clear();
                allList_diff.add(new UploadBean(path, 1));
                //刷新系统相册
                FileUtil.MediaScanner(CircleUploadVodActivity.this, new File(path));
                dzAdapter_diff.notifyDataSetChanged();
            }
        }
        // Album branch: only the first selected URI is used. It is converted to a local file, and
        // a null or missing file ends the handler silently.
        if (resultCode == RESULT_OK&&requestCode == VIDEO_SELECT_REUSLT) {
            List<Uri> mSelected = MultiMediaSetting.obtainResult(data);
            // 把content://视频路径转为本地路径
            if(null!=mSelected&&mSelected.size()>0){
                File file=FileUtil.uriToFileApiQ(mSelected.get(0),this);
                if(file==null || !file.exists()){
                    return;
                }
                String path=file.getPath();
                int CheckDuration=CheckDuration(path);
                int CheckBit=CheckBit(path);
                // The duration is compared as milliseconds, so a 75-second clip (75000) is
                // rejected while a 60-second one (60000) is accepted.
                if(CheckDuration>60000){
                    ToastHelper.showToastShort("请选择小于60秒的视频");
                    return;
                }
                // Above 3,000,000 bits per second the clip is re-encoded, and the attachment is
                // set only later in the compression callback. For example, 4,500,000 is compressed
                // and 2,500,000 is attached at once.
                if(CheckBit>3000000){
                    //显示进度条
                    compressVideo(path);
                }else{
                    allList_diff.clear();
                    allList_diff.add(new UploadBean(path, 1));
                    dzAdapter_diff.notifyDataSetChanged();
                }
            }

        }
    }
    /***
     * 获取视频时长
     * */
    private int CheckDuration(String path){
        // Reads the duration metadata key for the file at path.
        int duration= AppUtils.extractMetadataInt(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
        return duration;
    }
    /***
     * 获取视频码率
     * */
    private int CheckBit(String path){
        // Reads the bitrate metadata key for the file at path.
        int bitrate= AppUtils.extractMetadataInt(path, MediaMetadataRetriever.METADATA_KEY_BITRATE);
        return bitrate;
    }
    private boolean CheckPermission() {
        PermissionChecker checker = new PermissionChecker(CircleUploadVodActivity.this);
        // Runtime checks apply only from API 23; below that the permission check is treated as
        // passed.
        if (((Build.VERSION.SDK_INT >= 23) && !checker.checkPermission())) {
            ToastHelper.showToastShort("部分权限被禁止");
            return false;
        } else {
            return true;
        }
    }

    /**
     * The dialog can be dismissed with back but not by touching outside; later calls reuse the
     * same instance.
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
    @Override
    public void hideProgressBar(){
        // Expects showProgressBar to have run first, because the dialog is only created there.
        mProgressDialog.cancel();
    }
    private void startToUpload() {
        showProgressBar();
        // The click handler already requires a non-empty list; on an empty list the dialog is
        // shown and hidden again here.
        if(allList_diff.size()==0){
            ToastHelper.showToastShort("请选择视频");
            hideProgressBar();
            return;
        }
        //把所有的视频传过去
        MultipartBody multipartBody=filesToMultipartBody(allList_diff);
        RetrofitHelper.getUploadAPI()
                .upLoadzone(multipartBody)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    UploadImgs mUploadImgs = o;
                    // On status 1 the progress dialog stays up and the publish stage hides it when
                    // it ends; any other status hides it and shows the server message.
                    if (mUploadImgs.getStatus() == 1) {
                        if(type.equals("circle")){
                            startTofinishCircle(mUploadImgs);
                        }else if(type.equals("help")){
                            startTofinishHelp(mUploadImgs);
                        }
                    } else {
                        hideProgressBar();
                        AppUtils.showUploadMessage(mUploadImgs,new StringBuilder(),"");
                    }
                }, throwable -> {
                    hideProgressBar();
                    ToastHelper.showToastShort("上传失败");
                });
    }

    /**
     * Publishes to the circle feed with type "0", the intent's subid, the category, the user's sid
     * and the trimmed text; tags and photos are sent empty.
     */
    private void startTofinishCircle(UploadImgs mUploadImgs) {
        String mTempDate= DateUtil.getTempDate();
        Map<String, String> mMap = new HashMap<>();
        String mUuid = UUID.randomUUID().toString();
        mMap.put("uuid",mUuid);

        StringBuffer mBuffer=new StringBuffer();
        mBuffer.append(mTempDate).append(MyApplication.getInstance().getApitoken());
        mMap.put("apitoken", StringUtil.md5(mBuffer.toString(),mUuid));
        mMap.put("time", mTempDate);

        mMap.put("classid", classid + "");
        mMap.put("tags", "");
        mMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        mMap.put("type", "0");
        mMap.put("subid", subid + "");
        // Uses the URL of the uploaded "onefile" part when present, otherwise sends an empty media
        // field.
        if(mUploadImgs.getData()!=null && mUploadImgs.getData().getOnefile()!=null){
            mMap.put("media", mUploadImgs.getData().getOnefile().getFurl());
        }else{
            mMap.put("media","");
        }
        mMap.put("content", input_circle.getText().toString().trim());
        mMap.put("photos","");

        RetrofitHelper.getCircleAPI()
                .publishzone(mMap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    BaseInfo bean = o;
                    // Success clears the form; the progress dialog is hidden on success, server
                    // rejection and error alike.
                    if (bean.getStatus() == 1) {
                        ToastHelper.showToastShort("上传成功");
                        ResetLayout();
                    } else {
                        AppUtils.showMessageToast(bean,new StringBuilder(),"");
                    }
                    hideProgressBar();
                }, throwable -> {
                    hideProgressBar();
                    ToastHelper.showToastShort("上传失败");
                });
    }
    /**
     * The help variant sends the same signed fields, category, sid, media and text as the circle
     * publish, but no type or subid, to a different endpoint.
     */
    private void startTofinishHelp(UploadImgs mUploadImgs) {
        String mTempDate= DateUtil.getTempDate();
        Map<String, String> mMap = new HashMap<>();
        String mUuid = UUID.randomUUID().toString();
        mMap.put("uuid",mUuid);

        StringBuffer mBuffer=new StringBuffer();
        mBuffer.append(mTempDate).append(MyApplication.getInstance().getApitoken());
        mMap.put("apitoken", StringUtil.md5(mBuffer.toString(),mUuid));
        mMap.put("time", mTempDate);

        mMap.put("tags", "");
        mMap.put("classid", classid + "");
        mMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        if(mUploadImgs.getData()!=null && mUploadImgs.getData().getOnefile()!=null){
            mMap.put("media", mUploadImgs.getData().getOnefile().getFurl());
        }else{
            mMap.put("media","");
        }
        mMap.put("content", input_circle.getText().toString().trim());
        mMap.put("photos","");

        RetrofitHelper.getMyHelpAPI()
                .publishhelp(mMap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    BaseInfo bean = o;
                    if (bean.getStatus() == 1) {
                        ToastHelper.showToastShort("上传成功");
                        ResetLayout();
                    } else {
                        AppUtils.showMessageToast(bean,new StringBuilder(),"");
                    }
                    hideProgressBar();
                }, throwable -> {
                    hideProgressBar();
                    ToastHelper.showToastShort("上传失败");
                });
    }
    /**
     * Names the first file part "onefile" and later ones with their index appended; three files
     * become onefile, onefile1 and onefile2.
     */
    private MultipartBody filesToMultipartBody(List<UploadBean> mUploadBeanList) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for(int i=0;i<mUploadBeanList.size();i++) {
            File mFile = new File(mUploadBeanList.get(i).getUrl());
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(mFile.getName())), mFile);
            if(i==0){
                // addUnsafeNonAscii lets OkHttp accept a file name with non-ASCII characters in
                // the header value instead of rejecting it.
                builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition", "form-data; name=\"onefile\"; filename=\"" + mFile.getName() + "\"").build(), requestBody);
            }else{
                builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition", "form-data; name=\"onefile" + i + "\"; filename=\"" + mFile.getName() + "\"").build(), requestBody);
            }

        }
        // The upload's apitoken hashes timestamp plus UUID with the UUID, unlike the other
        // requests, which hash timestamp plus stored token.
        String mTempDate= DateUtil.getTempDate();
        String mUuid = UUID.randomUUID().toString();
        StringBuffer mStringBuffer=new StringBuffer();
        mStringBuffer.append(mTempDate).append(mUuid);
        builder.addFormDataPart("uuid",mUuid);
        builder.addFormDataPart("time",mTempDate);
        builder.addFormDataPart("apitoken",StringUtil.md5(mStringBuffer.toString(),mUuid));
        // FORM sets the multipart/form-data content type that the Content-Disposition parts
        // assume.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }
    /**
     * Looks up the content type by file-name extension in the JDK table, and falls back to
     * application/octet-stream when the extension is unknown.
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
     * Kept as a field so onDestroy can dispose the running FFmpeg subscription.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;
    private NormalProgressDialog mVideoProgress;
    private void compressVideo(final String mVideoPath) {
        // Output goes into the SRC_PATH directory, which is created on first use.
        String out_path =new StringBuilder().append(SmartContent.SRC_PATH).append("/").toString();
        File out_file=new File(out_path);
        if(!out_file.exists()){
            out_file.mkdirs();
        }
        // The dialog carries the completion callbacks. onOk replaces the attachment with the
        // re-encoded file, so the original high-bitrate clip is never attached.
        mVideoProgress = new NormalProgressDialog(this, R.layout.cutprogress_layout, new FFmpegCompleteListener(){

            @Override
            public void onOk(String outFilePath) {
                allList_diff.clear();
                allList_diff.add(new UploadBean(outFilePath, 1));
                dzAdapter_diff.notifyDataSetChanged();
                ToastHelper.showToastShort("视频转码成功");
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(String text) {
                // On error the message is shown and the attachment list stays as it was.
                AppUtils.showConcatToast(text,"");
            }
        });

        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();
        // The output name is built from the temp date, so each run writes a new file.
        String fileName = "Video"+ DateUtil.getTempDate() + ".mp4";
        runFFmpegRxJava(mVideoPath,AppUtils.concatStrings(out_path,fileName));
    }
    private void runFFmpegRxJava(final String mVideoPath,String out_path) {
        // FFmpeg options: H.264 at medium preset and high profile, 2,000,000 bit/s video (below
        // the 3,000,000 trigger), 25 fps, a keyframe every 250 frames, libfdk_aac audio at 48
        // kbit/s and 44.1 kHz, MP4 output, and -y to overwrite an existing file.
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(mVideoPath);
        cmdlist.append("-vcodec");
        cmdlist.append("libx264");
        cmdlist.append("-preset");
        cmdlist.append("medium").append("-profile:v").append("high").append("-vb");
        cmdlist.append("2000000").append("-r").append("25").append("-g");
        cmdlist.append("250").append("-acodec").append("libfdk_aac").append("-ab");
        cmdlist.append("48000").append("-ar").append("44100").append("-f");
        cmdlist.append("mp4").append("-y").append(out_path);
        String[] commands = cmdlist.build();
        // The subscriber is given the output path and the progress dialog, which is where the
        // onOk, onCancel and onError callbacks are defined.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(out_path,mVideoProgress);
        RxFFmpegInvoke.getInstance()
                    .runCommandRxJava(commands)
                    .subscribe(myRxFFmpegSubscriber);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing ends the FFmpeg subscription so no callback reaches the destroyed activity's
        // list and adapter.
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Proceeds to writeFile only when both read and write storage are granted, otherwise it
        // shows a toast.
        if (requestCode == REQUEST_CODE) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                writeFile();
            } else {
                ToastHelper.showToastShort("存储权限获取失败");
            }
        }
    }
    private void requestPermission(){
        // Android 11+ needs all-files access through a settings screen, Android 6 to 10 use
        // runtime permissions, and older versions grant at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            {
                if (!Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    Uri uri = Uri.parse(new StringBuilder().append("package:").append(getPackageName()).toString());
                    intent.setData(uri);
                    startActivityForResult(intent, REQUEST_CODE);
                } else {
                    writeFile();
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Returns here and waits for onRequestPermissionsResult, which continues with the
                // same REQUEST_CODE.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE);
                return;
            } else {
                writeFile();
            }
        } else {
            writeFile();
        }
    }
    private void writeFile() {

    }
}
