/*
 * Collects a service request (name, phone, ID number, an address picked on a map, a service type
 * and free text) and lets the user attach a voice recording plus pictures and videos before
 * submitting it. loadData fetches the service types into types and mXWMServicetype, and
 * onOptionPicker maps a picked index back to a type id and description. Attachments gather in
 * allList_step through the chooser built in SetUpload_step and the results handled in
 * onActivityResult; some large videos are first transcoded with FFmpeg. On submit, isCanUp
 * validates the fields and then either sends the form at once or has startToUpload post the files
 * as one multipart request and pass the returned urls to StartSignUp. The progress dialog opened
 * by showProgressBar stays up across both requests and is closed by their callbacks.
 */
package com.smart.core.xwmcenter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.listener.DialogOnKeyListener;
import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.core.record.manager.AudioRecordButton;
import com.smart.core.record.manager.MediaManager;
import com.smart.core.record.utils.CommonsUtils;
import com.smart.core.record.utils.PermissionHelper;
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
import com.smart.core.cloudnewyear.IDUtils;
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

import app.util.AppUtils;
import app.openfail.album.OpenFailAlbumLogger3;
import app.openfail.album.OpenFailAlbumLogger4;

import gaode.zhongjh.com.common.enums.MimeType;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class XWMSpeakActivity extends RxBaseActivity implements View.OnClickListener {

    /**
     * Request code for the map screen; onActivityResult pairs it with BDMapActivity.RESULT_MAP to
     * read the picked location. The other request codes are literals: 2 for album pictures, 4 for
     * an album video and 110 for a camera recording.
     */
    private static final int REQUESTCODE = 1;

    @BindView(R.id.back)
    public View back;

    /**
     * Attachment chooser created in SetUpload_step; the index it reports decides which source is
     * opened.
     */
    private ShootOffChooseDialog chooseDialog_speak;

    /**
     * Grid adapter built on allList_step itself, so every add to or remove from that list must be
     * followed by notifyDataSetChanged for the grid to match.
     */
    private XWMMultiAdapter dzAdapter_speak;

    @BindView(R.id.iea_iv_delete)
    public TextView ieaIvDelete;

    @BindView(R.id.iea_iv_voiceLine)
    public ImageView ieaIvVoiceLine;

    @BindView(R.id.iea_ll_singer)
    public LinearLayout ieaLlSinger;

    @BindView(R.id.iea_tv_voicetime1)
    public TextView ieaTvVoicetime1;

    /**
     * Created in initRecord; onRequestPermissionsResult forwards the system's answer to it.
     */
    public PermissionHelper permissionHelper;

    @BindView(R.id.ll_record)
    public LinearLayout llRecord;

    @BindView(R.id.locate)
    public ImageView locate;

    /**
     * Recording is switched off on this button until initRecord's permission request succeeds.
     */
    @BindView(R.id.bt_record)
    public AudioRecordButton mEmTvBtn;

    /**
     * Album and camera settings built once in initViews and reused each time the chooser opens the
     * album.
     */
    private GlobalSetting mGlobalSetting;

    /**
     * Created on the first showProgressBar call and reused afterwards; hideProgressBar cancels it.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Progress dialog for a transcode; runFFmpegRxJava hands it to the FFmpeg subscriber together
     * with the output path.
     */
    private NormalProgressDialog mVideoProgress;

    /**
     * Latest service-type response, stored even when its status is not 1; onOptionPicker reads ids
     * and descriptions from it.
     */
    private XWMServicetype mXWMServicetype;

    @BindView(R.id.more)
    public ImageView more;

    @BindView(R.id.my_turn)
    public TextView my_turn;

    @BindView(R.id.speak_context)
    public EditText speak_context;

    @BindView(R.id.speak_files)
    public RecyclerView speak_files;

    @BindView(butterknife.R.id.title)
    public TextView titleview;

    @BindView(R.id.volunteer_addr)
    public EditText volunteer_addr;

    @BindView(R.id.volunteer_addr1)
    public TextView volunteer_addr1;

    @BindView(R.id.volunteer_cancer)
    public Button volunteer_cancer;

    @BindView(R.id.volunteer_codeid)
    public EditText volunteer_codeid;

    @BindView(R.id.volunteer_idcode)
    public TextView volunteer_idcode;

    @BindView(R.id.volunteer_name)
    public EditText volunteer_name;

    @BindView(R.id.volunteer_name1)
    public TextView volunteer_name1;

    @BindView(R.id.volunteer_phone)
    public EditText volunteer_phone;

    @BindView(R.id.volunteer_phone1)
    public TextView volunteer_phone1;

    @BindView(R.id.volunteer_service)
    public TextView volunteer_service;

    @BindView(R.id.volunteer_service1)
    public TextView volunteer_service1;

    @BindView(R.id.volunteer_signup)
    public Button volunteer_signup;

    /**
     * Coordinates from the map screen; they stay 0.0 until a location is picked and are sent as
     * they are.
     */
    private double latitude = 0.0d;
    private double longitude = 0.0d;
    /**
     * Description of the selected service type, shown by the more button; empty until a type is
     * picked.
     */
    private String typedes = "";
    /**
     * Service type names in response order, so a picker index into this list also indexes
     * mXWMServicetype's data.
     */
    private List<String> types = new ArrayList();
    /**
     * Local path of the current recording. onFinished clears it before adding, so it holds zero or
     * one path, and deleteRecord empties it; startToUpload puts it ahead of the attachments.
     */
    public ArrayList<String> recordPaths = new ArrayList<>();
    private boolean isPlay = false;
    /**
     * Local file of the latest recording; deleteRecord deletes this file from storage.
     */
    private String fileRecord = "";
    /**
     * Server url of the uploaded recording, set from a type 3 slot in the upload response and sent
     * as voicefile.
     */
    private String voiceFile = "";
    /**
     * Service type id sent as "type"; stays 0 when no type was picked or the picked index had no
     * data entry.
     */
    private int type = 0;
    /**
     * Attachments in display order. A filetype of 0 is a picture and 1 is a video; onFileClick
     * also plays type 2.
     */
    private ArrayList<UploadBean> allList_step = new ArrayList<>();
    /**
     * Kept so onDestroy can dispose a transcode that is still running.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;

    /**
     * Bit rate read from the file's metadata through AppUtils; onActivityResult uses it to decide
     * whether a chosen video is kept, transcoded or rejected.
     */
    private int CheckBit(String path) {
        return AppUtils.extractMetadataInt(path, MediaMetadataRetriever.METADATA_KEY_BITRATE);
    }

    private int CheckDuration(String path) {
        return AppUtils.extractMetadataInt(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    /**
     * Below API 23, where runtime permissions do not exist, the result is always true; otherwise
     * PermissionChecker decides. A false result shows a toast, and onFileClick then leaves the
     * chooser closed.
     */
    private boolean CheckPermission() {
        boolean granted = true;
        PermissionChecker permissionChecker = new PermissionChecker(this);
        if (Build.VERSION.SDK_INT < 23 || permissionChecker.checkPermission()) {
        }else {
            granted = false;
        }
        if (!granted) {
            ToastHelper.showToastShort("部分权限被禁止");
        }
        return granted;
    }

    /**
     * Must run after the views are bound, since the adapter and the layout settings use
     * speak_files.
     */
    private void SetUpload_step() {
        this.chooseDialog_speak = new ShootOffChooseDialog(this, R.style.dialog, true, false);
        this.chooseDialog_speak.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {


            // Index 2 opens the album for a picture, 3 opens VideoCameraActivity and 4 opens the
            // album for a video; any other index does nothing. Each branch first counts the
            // attachments of its own kind and refuses with a toast when one already exists.
            @Override
            public void onDialogOnClick(int index) {
                if (index != 2) {
                    if (index != 3) {
                        if (index == 4) {
                            int videoCount = 0;
                            for (int i = 0; i < XWMSpeakActivity.getAllList_step(XWMSpeakActivity.this).size(); i++) {
                                if (((UploadBean) XWMSpeakActivity.getAllList_step(XWMSpeakActivity.this).get(i)).getFiletype() == 1) {
                                    videoCount++;
                                }
                            }
                            if (videoCount >= 1) {
                                ToastHelper.showToastShort("只能选择一个视频");
                                return;
                            } else if (XWMSpeakActivity.this.checkPermissions(false)) {
                                // The album result comes back to onActivityResult with request
                                // code 4, where size and bit rate are checked.
                                AppUtils.setGlide4Engine(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb", XWMSpeakActivity.getMGlobalSetting(XWMSpeakActivity.this).setOnMainListener(OpenFailAlbumLogger4.INSTANCE)) ).maxSelectablePerMediaType(null, 0, 1, 0, 0, 0, 0).forResult(4);
                                return;
                            } else {
                                return;
                            }
                        }
                        return;
                    }
                    int videoCount = 0;
                    for (int i = 0; i < XWMSpeakActivity.getAllList_step(XWMSpeakActivity.this).size(); i++) {
                        if (((UploadBean) XWMSpeakActivity.getAllList_step(XWMSpeakActivity.this).get(i)).getFiletype() == 1) {
                            videoCount++;
                        }
                    }
                    if (videoCount >= 1) {
                        ToastHelper.showToastShort("只能选择一个视频");
                        return;
                    }
                    // The recording comes back to onActivityResult with request code 110 and is
                    // added without the size checks used for album videos.
                    Intent intent = new Intent(XWMSpeakActivity.this, VideoCameraActivity.class);
                    XWMSpeakActivity.this.startActivityForResult(intent, 110);
                    return;
                } else {
                    int pictureCount = 0;
                    for (int i = 0; i < XWMSpeakActivity.getAllList_step(XWMSpeakActivity.this).size(); i++) {
                        if (((UploadBean) XWMSpeakActivity.getAllList_step(XWMSpeakActivity.this).get(i)).getFiletype() == 0) {
                            pictureCount++;
                        }
                    }
                    if (pictureCount >= 1) {
                        ToastHelper.showToastShort("只能选择一个图片");
                        return;
                    }
                    if (XWMSpeakActivity.this.checkPermissions(false)) {
                        // The album result comes back to onActivityResult with request code 2;
                        // each returned Uri is turned into a file and added as a picture.
                        AppUtils.setGlide4Engine(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb", XWMSpeakActivity.getMGlobalSetting(XWMSpeakActivity.this).setOnMainListener(OpenFailAlbumLogger3.INSTANCE)) ).maxSelectablePerMediaType(null, 1, 0, 0, 0, 0, 0).forResult(2);
                        return;
                    } else {
                        return;
                    }
                }
            }
        });
        this.dzAdapter_speak = new XWMMultiAdapter(this.speak_files, this.allList_step, new XWMMultiAdapter.XWMFileClickListener() {
            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, UploadBean uploadBean, int position) {
                // List.remove(Object) drops the first element equal to the bean; the grid is then
                // refreshed from the same list.
                XWMSpeakActivity.getAllList_step(XWMSpeakActivity.this).remove(uploadBean);
                XWMSpeakActivity.getDzAdapter_speak(XWMSpeakActivity.this).notifyDataSetChanged();
            }

            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, int position) {
                // A position equal to the list size is one past the last attachment. The chooser
                // opens there only while fewer than two attachments exist, permissions are granted
                // and the dialog is not already showing; with two attachments a toast is shown
                // instead.
                if (position == XWMSpeakActivity.getAllList_step(XWMSpeakActivity.this).size()) {
                    if (XWMSpeakActivity.getAllList_step(XWMSpeakActivity.this).size() < 2) {
                        if (XWMSpeakActivity.isPermissionGranted(XWMSpeakActivity.this) && !XWMSpeakActivity.getChooseDialog_speak(XWMSpeakActivity.this).isShowing()) {
                            XWMSpeakActivity.getChooseDialog_speak(XWMSpeakActivity.this).show();
                            Window window = XWMSpeakActivity.getChooseDialog_speak(XWMSpeakActivity.this).getWindow();
                            Display defaultDisplay = XWMSpeakActivity.this.getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams attributes = window.getAttributes();
                            // The dialog is sized to 60% of the display width, truncated to int;
                            // on a 1080 px wide display that is 648 px.
                            attributes.width = (int) (defaultDisplay.getWidth() * 0.6d);
                            window.setAttributes(attributes);
                            return;
                        }
                        return;
                    }
                    ToastHelper.showToastShort("最多选择1个视频和1个图片");
                } else if (((UploadBean) XWMSpeakActivity.getAllList_step(XWMSpeakActivity.this).get(position)).getFiletype() == 0) {
                    ArrayList<String> pictureUrls = new ArrayList<>();
                    int pictureIndex = position;
                    for (int i = 0; i < XWMSpeakActivity.getAllList_step(XWMSpeakActivity.this).size(); i++) {
                        if (((UploadBean) XWMSpeakActivity.getAllList_step(XWMSpeakActivity.this).get(i)).getFiletype() == 0) {
                            pictureUrls.add(((UploadBean) XWMSpeakActivity.getAllList_step(XWMSpeakActivity.this).get(i)).getUrl());
                        } else if (i < position) {
                            pictureIndex--;
                        }
                    }
                    ScanPictureActivity.startActivity(XWMSpeakActivity.this, pictureUrls, pictureIndex);
                } else if (((UploadBean) XWMSpeakActivity.getAllList_step(XWMSpeakActivity.this).get(position)).getFiletype() != 1 && ((UploadBean) XWMSpeakActivity.getAllList_step(XWMSpeakActivity.this).get(position)).getFiletype() != 2) {
                } else {
                    // Reached for file types 1 and 2 only; any other type falls into the empty
                    // branch above and the tap does nothing. An empty url shows a toast instead of
                    // opening the player.
                    if (!StringUtil.isEmpty(((UploadBean) XWMSpeakActivity.getAllList_step(XWMSpeakActivity.this).get(position)).getUrl())) {
                        Intent intent = new Intent();
                        intent.setClass(XWMSpeakActivity.this, PlayVideoActivity.class);
                        intent.putExtra("send_string", ((UploadBean) XWMSpeakActivity.getAllList_step(XWMSpeakActivity.this).get(position)).getUrl());
                        XWMSpeakActivity.this.startActivity(intent);
                        return;
                    }
                    ToastHelper.showToastShort("文件不存在");
                }
            }
        });
        // Three columns with 5 dp spacing. The item click listener is empty, so taps are handled
        // only through XWMFileClickListener.
        this.speak_files.setLayoutManager(new GridLayoutManager(this, 3));
        this.speak_files.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dp2px(this, 5.0f)));
        this.speak_files.setHasFixedSize(false);
        this.speak_files.setAdapter(this.dzAdapter_speak);
        this.dzAdapter_speak.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            public void onItemClick(int i, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
            }
        });
    }

    /**
     * Sends the request form. voiceUrl, videoUrl and pictureUrl are the voice, video and picture
     * urls, empty when absent. The caller must show the progress dialog first, since both callbacks
     * hide it.
     */
    private void StartSignUp(String voiceUrl, String videoUrl, String pictureUrl) {
        // The request carries uuid, time, apitoken and sid, all produced by AppUtils helpers from
        // this timestamp and a fresh uuid, along with the trimmed form fields.
        String tempDate = DateUtil.getTempDate();
        HashMap hashMap = new HashMap();
        String uuid = AppUtils.putUuid(hashMap, "uuid");
        StringBuilder sb = new StringBuilder();
        sb.append(tempDate);
        hashMap.put("sid", AppUtils.putTokenAndTime(sb, uuid, hashMap, "apitoken", "time", tempDate));
        hashMap.put("name", this.volunteer_name.getText().toString().trim());
        hashMap.put("phone", this.volunteer_phone.getText().toString().trim());
        hashMap.put("address", this.volunteer_addr.getText().toString().trim());
        hashMap.put("idcard", this.volunteer_codeid.getText().toString().trim());
        // The longitude is stored through putAndNewBuilder, and the latitude is appended to the
        // builder it returns; that text becomes the "latitude" entry.
        hashMap.put("latitude", AppUtils.putAndNewBuilder(hashMap, "longitude", String.valueOf(this.longitude)).append(this.latitude).append("").toString());
        hashMap.put("type", String.valueOf(this.type));
        // String.valueOf turns a null url into the text "null". An empty string is sent when no
        // file of that kind exists.
        hashMap.put("voicefile", String.valueOf(voiceUrl));
        hashMap.put("vodfile", String.valueOf(videoUrl));
        hashMap.put("picfile", String.valueOf(pictureUrl));
        hashMap.put("remark", this.speak_context.getText().toString().trim());
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can touch views and dialogs.
        RetrofitHelper.getXWMAPI().needservice(hashMap).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            public void accept(Object obj) throws Exception {
                // Status 1 shows a toast and closes the screen. Any other status shows the
                // server's message and leaves the form filled in for another try.
                if (obj != null) {
                    XWMSpeakActivity.this.hideProgressBar();
                    BaseInfo baseInfo = (BaseInfo) obj;
                    if (baseInfo.getStatus() == 1) {
                        ToastHelper.showToastShort("提交成功,请等待审核");
                        XWMSpeakActivity.this.finish();
                    } else {
                        AppUtils.showMessage(baseInfo, new StringBuilder(), "");
                    }
                }
                XWMSpeakActivity.this.finishLoadData();
            }
        }, new Consumer<Throwable>() {
            // A failed request leaves the form as it is, so the user can submit again.
            public void accept(Throwable th) throws Exception {
                ToastHelper.showToastShort("提交失败，请稍后重试");
                XWMSpeakActivity.this.hideProgressBar();
                XWMSpeakActivity.this.finishLoadData();
            }

        }, new Action() {
            public void run() throws Exception {
            }
        });
    }

    /**
     * Creates the output folder under SmartContent.SRC_PATH if it is missing, shows the progress
     * dialog and starts FFmpeg on a file named "Video" plus DateUtil.getTempDate() plus ".mp4".
     * The video becomes an attachment only when onOk runs; on error only a toast appears and
     * nothing is added.
     */
    private void compressVideo(String inputPath) {
        StringBuilder sb = new StringBuilder();
        sb.append(SmartContent.SRC_PATH);
        sb.append("/");
        String folderPath = sb.toString();
        File file = new File(folderPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        this.mVideoProgress = new NormalProgressDialog(this, R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String errorMsg) {
                AppUtils.showMsgToast(errorMsg, "");
            }

            @Override
            public void onOk(String path) {
                // The transcoded output, not the source file, is what gets added and later
                // uploaded.
                XWMSpeakActivity.getAllList_step(XWMSpeakActivity.this).add(new UploadBean(path, 1));
                XWMSpeakActivity.getDzAdapter_speak(XWMSpeakActivity.this).notifyDataSetChanged();
                ToastHelper.showToastShort("视频转码成功");
            }
        });
        this.mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        this.mVideoProgress.show();
        StringBuilder sb3 = new StringBuilder();
        sb3.append("Video");
        sb3.append(DateUtil.getTempDate());
        sb3.append(".mp4");
        runFFmpegRxJava(inputPath, AppUtils.concat(folderPath, sb3.toString()));
    }

    /**
     * Resets both the local path and the server url, so a later submit sends no voice file.
     * INVISIBLE hides the recording row but keeps its space in the layout.
     */
    private void deleteRecord() {
        FileUtil.removeFile(this.fileRecord);
        this.fileRecord = "";
        this.voiceFile = "";
        this.recordPaths.clear();
        this.llRecord.setVisibility(View.INVISIBLE);
    }

    public static String getTypedes(XWMSpeakActivity xWMSpeakActivity) {
        return xWMSpeakActivity.typedes;
    }

    /**
     * Each path becomes one part named "onefile" for the first file and "onefileN" for the N-th
     * after it. Example: [voice.amr, a.jpg, b.mp4] gives onefile, onefile1 and onefile2, the slots
     * startToUpload reads back. time and apitoken are added as form fields after the files.
     */
    private MultipartBody filesToMultipartBody(List<String> paths) {
        Headers headers;
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            File file = new File(path);
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            if (i == 0) {
                String[] strArr = new String[2];
                strArr[0] = "Content-Disposition";
                StringBuilder sb = new StringBuilder();
                sb.append("form-data; name=\"onefile\"; filename=\"");
                sb.append(file.getName());
                sb.append("\"");
                strArr[1] = sb.toString();
                // addUnsafeNonAscii lets a file name with non-ASCII characters into the
                // Content-Disposition header, which OkHttp's ordinary add would reject.
                headers = new Headers.Builder().addUnsafeNonAscii(strArr[0], strArr[1]).build();
            } else {
                String[] strArr2 = new String[2];
                strArr2[0] = "Content-Disposition";
                StringBuilder sb2 = new StringBuilder();
                sb2.append("form-data; name=\"onefile");
                sb2.append(i);
                sb2.append("\"; filename=\"");
                sb2.append(file.getName());
                sb2.append("\"");
                strArr2[1] = sb2.toString();
                headers = new Headers.Builder().addUnsafeNonAscii(strArr2[0], strArr2[1]).build();
            }
            builder.addPart(headers, requestBody);
        }
        String tempDate = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        StringBuilder sb3 = new StringBuilder();
        sb3.append(tempDate);
        String apitoken = AppUtils.signAndAddUuid(sb3, uuid, builder, "uuid", uuid);
        builder.addFormDataPart("time", tempDate);
        builder.addFormDataPart("apitoken", apitoken);
        // FORM sets the multipart/form-data content type that the server reads the parts and
        // fields from.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    public static String setTypedes(XWMSpeakActivity xWMSpeakActivity, String typedes) {
        xWMSpeakActivity.typedes = typedes;
        return typedes;
    }

    /**
     * Looks the extension up in the JDK file name map; names it doesn't know, or names with no
     * extension, fall back to application/octet-stream.
     */
    private String guessMimeType(String fileName) {
        String contentTypeFor = URLConnection.getFileNameMap().getContentTypeFor(fileName);
        if (contentTypeFor == null) {
            return "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * Static accessors like this one let the anonymous listeners read and write this activity's
     * fields through an explicit instance.
     */
    public static ArrayList getAllList_step(XWMSpeakActivity xWMSpeakActivity) {
        return xWMSpeakActivity.allList_step;
    }

    public static XWMServicetype getMXWMServicetype(XWMSpeakActivity xWMSpeakActivity) {
        return xWMSpeakActivity.mXWMServicetype;
    }

    /**
     * Recording stays off while the request for RECORD_AUDIO and WRITE_EXTERNAL_STORAGE is
     * pending. On grant the button is switched on and a finish listener is installed; on denial it
     * stays off and a toast is shown.
     */
    private void initRecord() {
        this.mEmTvBtn.setHasRecordPromission(false);
        this.permissionHelper = new PermissionHelper(this);
        this.permissionHelper.requestPermissions("请授予[录音]，[读写]权限，否则无法录音", new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permissions) {
                XWMSpeakActivity.this.mEmTvBtn.setHasRecordPromission(true);
                XWMSpeakActivity.this.mEmTvBtn.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {


                    @Override
                    public void onFinished(float seconds, String filePath) {
                        // The length is truncated to whole seconds and shown with a minimum of
                        // one: 0.6 s shows 1'' and 3.8 s shows 3''.
                        final int wholeSeconds = (int) seconds;
                        XWMSpeakActivity.setFileRecord(XWMSpeakActivity.this, filePath);
                        XWMSpeakActivity.getFileRecord(XWMSpeakActivity.this);

                        XWMSpeakActivity.this.recordPaths.clear();
                        XWMSpeakActivity.this.recordPaths.add(filePath);
                        XWMSpeakActivity.this.ieaTvVoicetime1.setText(wholeSeconds <= 0 ? "1''" : wholeSeconds + "''");
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) XWMSpeakActivity.this.ieaIvVoiceLine.getLayoutParams();
                        // The voice line's width grows with the whole seconds, as computed by
                        // CommonsUtils.getVoiceLineWight.
                        layoutParams.width = CommonsUtils.getVoiceLineWight(XWMSpeakActivity.this, wholeSeconds);

                        XWMSpeakActivity.this.ieaIvVoiceLine.setLayoutParams(layoutParams);
                        XWMSpeakActivity.this.llRecord.setVisibility(View.VISIBLE);
                        // Each new recording replaces this listener, so a tap always plays the
                        // filePath of the latest recording.
                        XWMSpeakActivity.this.ieaIvVoiceLine.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The animation is started first. If a sound is already playing,
                                // the tap stops playback and rewinds the animation to frame 0;
                                // otherwise any earlier sound is released and this file plays
                                // until onCompletion resets the flag and the animation.
                                AnimationDrawable animationDrawable = (AnimationDrawable) XWMSpeakActivity.this.ieaLlSinger.getBackground();
                                animationDrawable.start();
                                if (XWMSpeakActivity.isPlay(XWMSpeakActivity.this)) {
                                    XWMSpeakActivity.setPlay(XWMSpeakActivity.this, false);
                                    MediaManager.release();
                                    animationDrawable.stop();
                                    animationDrawable.selectDrawable(0);
                                    return;
                                }
                                XWMSpeakActivity.setPlay(XWMSpeakActivity.this, true);
                                XWMSpeakActivity.setPlay(XWMSpeakActivity.this, true);
                                MediaManager.release();
                                MediaManager.playSound(filePath, new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        XWMSpeakActivity.setPlay(XWMSpeakActivity.this, false);
                                        animationDrawable.selectDrawable(0);
                                        animationDrawable.stop();
                                    }
                                });
                                XWMSpeakActivity.this.llRecord.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
            }

            @Override
            public void doAfterDenied(String... permissions) {
                XWMSpeakActivity.this.mEmTvBtn.setHasRecordPromission(false);
                Toast.makeText(XWMSpeakActivity.this, "请授权,否则无法录音", Toast.LENGTH_SHORT).show();
            }
        }, "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Checks run in order: name, an 11-character phone number, an ID number that passes IDUtils, a
     * chosen service type, the request text and finally the address. The first failure sets the
     * toast message; only when all pass is anything sent.
     */
    private void isCanUp() {
        String message;
        if (!AppUtils.isEmpty(this.volunteer_name)) {
            if (AppUtils.isEmpty(this.volunteer_phone) || this.volunteer_phone.getText().toString().length() != 11) {
                message = "请输入真实手机号码";
            } else if (!IDUtils.isIDNumber(this.volunteer_codeid.getText().toString().trim())) {
                message = "请输入真实身份证号码";
            } else if (TextUtils.isEmpty(this.volunteer_service.getText().toString().trim())) {
                message = "请选择服务类型";
            } else if (AppUtils.isEmpty(this.speak_context)) {
                message = "请输入您的需求";
            } else {
                if (!AppUtils.isEmpty(this.volunteer_addr)) {
                    // With no recording and no attachments the form goes straight to StartSignUp
                    // with three empty urls; otherwise startToUpload posts the files first. Both
                    // paths open the progress dialog that the request callbacks close.
                    if (this.recordPaths.size() <= 0 && this.allList_step.size() <= 0) {
                        showProgressBar();
                        StartSignUp("", "", "");
                    } else {
                        startToUpload();
                    }
                    return;
                }
                message = "请先定位";
            }
        } else {
            message = "请输入姓名";
        }
        ToastHelper.showToastShort(message);
    }

    public static XWMServicetype setMXWMServicetype(XWMSpeakActivity xWMSpeakActivity, XWMServicetype xWMServicetype) {
        xWMSpeakActivity.mXWMServicetype = xWMServicetype;
        return xWMServicetype;
    }

    public static List getTypes(XWMSpeakActivity xWMSpeakActivity) {
        return xWMSpeakActivity.types;
    }

    public static int setType(XWMSpeakActivity xWMSpeakActivity, int type) {
        xWMSpeakActivity.type = type;
        return type;
    }

    public static String getVoiceFile(XWMSpeakActivity xWMSpeakActivity) {
        return xWMSpeakActivity.voiceFile;
    }

    public static String setVoiceFile(XWMSpeakActivity xWMSpeakActivity, String voiceFile) {
        xWMSpeakActivity.voiceFile = voiceFile;
        return voiceFile;
    }

    /**
     * Entry point used by the upload callback to send the form with the urls the server returned.
     */
    public static void startSignUpFor(XWMSpeakActivity xWMSpeakActivity, String voiceUrl, String videoUrl, String pictureUrl) {
        xWMSpeakActivity.StartSignUp(voiceUrl, videoUrl, pictureUrl);
    }

    public static GlobalSetting getMGlobalSetting(XWMSpeakActivity xWMSpeakActivity) {
        return xWMSpeakActivity.mGlobalSetting;
    }

    public static XWMMultiAdapter getDzAdapter_speak(XWMSpeakActivity xWMSpeakActivity) {
        return xWMSpeakActivity.dzAdapter_speak;
    }

    public static boolean isPermissionGranted(XWMSpeakActivity xWMSpeakActivity) {
        return xWMSpeakActivity.CheckPermission();
    }

    /**
     * Reads rotation, width and height from the source video's metadata before building the FFmpeg
     * command; the retriever is released right after.
     */
    private void runFFmpegRxJava(String inputPath, String outputPath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(inputPath);
        int rotation = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)).intValue();
        int width = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)).intValue();
        int height = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)).intValue();
        try {
            mediaMetadataRetriever.release();
        } catch (Exception e) {
        }
        // Encodes the video as H.264 (libx264, medium preset, high profile) at 2,000,000 bit/s, 25
        // frames per second and a keyframe every 250 frames, with AAC audio (libfdk_aac) at 48,000
        // bit/s and 44,100 Hz.
        RxFFmpegCommandList rxFFmpegCommandList = new RxFFmpegCommandList();
        rxFFmpegCommandList.append("-i");
        rxFFmpegCommandList.append(inputPath);
        rxFFmpegCommandList.append("-vcodec");
        rxFFmpegCommandList.append("libx264");
        rxFFmpegCommandList.append("-preset");
        rxFFmpegCommandList.append("medium");
        rxFFmpegCommandList.append("-profile:v");
        rxFFmpegCommandList.append("high");
        rxFFmpegCommandList.append("-vb");
        rxFFmpegCommandList.append("2000000");
        rxFFmpegCommandList.append("-r");
        rxFFmpegCommandList.append("25");
        rxFFmpegCommandList.append("-g");
        rxFFmpegCommandList.append("250");
        rxFFmpegCommandList.append("-acodec");
        rxFFmpegCommandList.append("libfdk_aac");
        rxFFmpegCommandList.append("-ab");
        rxFFmpegCommandList.append("48000");
        rxFFmpegCommandList.append("-ar");
        rxFFmpegCommandList.append("44100");
        // Only sources wider than 1920 are scaled, to a height of 720 with integer division.
        // Example: 3840x2160 at rotation 0 gives 3840*720/2160 = 1280, so "1280x720"; at rotation
        // 90 the same file gives "720x1280".
        if (width > 1920) {
            StringBuilder sb = new StringBuilder();
            sb.append("720x");
            sb.append(width * 720 / height);
            String size = sb.toString();
            if (rotation == 0 || rotation == 180 || rotation == -180) {
                size = (width * 720 / height) + "x720";
            }
            rxFFmpegCommandList.append("-s");
            rxFFmpegCommandList.append(size);
        }
        // -f mp4 fixes the container, and -y overwrites an existing file at the output path.
        rxFFmpegCommandList.append("-f");
        rxFFmpegCommandList.append("mp4");
        rxFFmpegCommandList.append("-y");
        rxFFmpegCommandList.append(outputPath);
        String[] commands = rxFFmpegCommandList.build();
        // Stored in a field so onDestroy can dispose it if the activity closes mid-transcode.
        this.myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(outputPath, this.mVideoProgress);
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(this.myRxFFmpegSubscriber);
    }

    public static ShootOffChooseDialog getChooseDialog_speak(XWMSpeakActivity xWMSpeakActivity) {
        return xWMSpeakActivity.chooseDialog_speak;
    }

    private void startToUpload() {
        showProgressBar();
        // Attachments are appended after any voice recording copied from recordPaths, so a
        // recording, when present, is the onefile part.
        ArrayList<String> uploadPaths = new ArrayList<>(this.recordPaths);
        // Attachment urls here are local file paths taken from allList_step.
        for (int i = 0; i < this.allList_step.size(); i++) {
            uploadPaths.add(this.allList_step.get(i).getUrl());
        }
        RetrofitHelper.getUploadAPI().upLoaderacaudio(filesToMultipartBody(uploadPaths)).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {

            @Override
            public void accept(Object obj) throws Exception {
                // The response has up to three slots, onefile, onefile1 and onefile2, matching the
                // part names from filesToMultipartBody. Each non-null slot is sorted by type: 3
                // goes to voiceFile, 2 to videoUrl and any other type to pictureUrl. A later slot
                // of the same kind overwrites an earlier one.
                UploadImgs uploadImgs = (UploadImgs) obj;
                String videoUrl = "";
                if (uploadImgs.getStatus() == 1 && uploadImgs.getData() != null) {
                    String pictureUrl = "";
                    if (uploadImgs.getData().getOnefile() != null) {
                        if (uploadImgs.getData().getOnefile().getType() == 3) {
                            XWMSpeakActivity.setVoiceFile(XWMSpeakActivity.this, uploadImgs.getData().getOnefile().getFurl());
                        } else if (uploadImgs.getData().getOnefile().getType() == 2) {
                            videoUrl = AppUtils.getOneFileUrl(uploadImgs);
                        } else {
                            pictureUrl = AppUtils.getOneFileUrl(uploadImgs);
                        }
                    }
                    if (uploadImgs.getData().getOnefile1() != null) {
                        if (uploadImgs.getData().getOnefile1().getType() == 3) {
                            XWMSpeakActivity.setVoiceFile(XWMSpeakActivity.this, uploadImgs.getData().getOnefile1().getFurl());
                        } else if (uploadImgs.getData().getOnefile1().getType() == 2) {
                            videoUrl = uploadImgs.getData().getOnefile1().getFurl();
                        } else {
                            pictureUrl = uploadImgs.getData().getOnefile1().getFurl();
                        }
                    }
                    if (uploadImgs.getData().getOnefile2() != null) {
                        if (uploadImgs.getData().getOnefile2().getType() == 3) {
                            XWMSpeakActivity.setVoiceFile(XWMSpeakActivity.this, uploadImgs.getData().getOnefile2().getFurl());
                        } else if (uploadImgs.getData().getOnefile2().getType() == 2) {
                            videoUrl = uploadImgs.getData().getOnefile2().getFurl();
                        } else {
                            pictureUrl = uploadImgs.getData().getOnefile2().getFurl();
                        }
                    }
                    // videoUrl and pictureUrl stay empty when no slot of that kind came back.
                    XWMSpeakActivity.startSignUpFor(XWMSpeakActivity.this, XWMSpeakActivity.getVoiceFile(XWMSpeakActivity.this), videoUrl, pictureUrl);
                    return;
                }
                // Reached when the status is not 1 or data is null; the dialog is closed and the
                // server's upload message is shown, so the form is not sent.
                XWMSpeakActivity.this.hideProgressBar();
                AppUtils.showUploadMsg(uploadImgs, new StringBuilder(), "");
            }
        }, new Consumer<Throwable>() {



            @Override
            public void accept(Throwable th) throws Exception {
                // A network or parsing failure closes the dialog, shows a toast and leaves the
                // form unsent.
                XWMSpeakActivity.this.hideProgressBar();
                ToastHelper.showToastShort("上传失败");
            }
        });
    }

    public static String getFileRecord(XWMSpeakActivity xWMSpeakActivity) {
        return xWMSpeakActivity.fileRecord;
    }

    public static String setFileRecord(XWMSpeakActivity xWMSpeakActivity, String fileRecord) {
        xWMSpeakActivity.fileRecord = fileRecord;
        return fileRecord;
    }

    public static boolean isPlay(XWMSpeakActivity xWMSpeakActivity) {
        return xWMSpeakActivity.isPlay;
    }

    public static boolean setPlay(XWMSpeakActivity xWMSpeakActivity, boolean isPlay) {
        xWMSpeakActivity.isPlay = isPlay;
        return isPlay;
    }

    /**
     * Base-class hooks left empty here; the request callbacks still call finishLoadData.
     */
    public void finishLoadData() {
    }

    public void finishLoadMoreData() {
    }

    public int getLayoutId() {
        return R.layout.activity_xwmspeak;
    }

    /**
     * Cancels the dialog opened by showProgressBar; each request callback calls it on completion.
     */
    public void hideProgressBar() {
        this.mProgressDialog.cancel();
    }

    public void initToolBar() {
    }

    /**
     * Camera capture accepts all media types, and the album uses the same types with counting on.
     * The values 320, 320 and 5242880 (5 * 1048576) go to AppUtils.configureAlbumFilter, and
     * maxOriginalSize is 10.
     */
    public void initViews(Bundle bundle) {


        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofAll());

        AlbumSetting albumSetting = AppUtils.configureAlbumFilter(320, 320, 5242880,
                new AlbumSetting(false).mimeTypeSet(MimeType.ofAll()).countable(true), true).maxOriginalSize(10);

        mGlobalSetting = MultiMediaSetting.from(this)
                .choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);




        // Releases any playing sound before finishing, so playback doesn't outlive the screen.
        this.back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MediaManager.release();
                XWMSpeakActivity.this.finish();
            }
        });
        this.titleview.setText("有事您说话");
        // The permission request starts as soon as the screen opens, and loadData fetches the
        // service types the picker needs.
        initRecord();
        loadData();
        this.my_turn.setText("我的请求");
        this.my_turn.setVisibility(View.VISIBLE);
        this.my_turn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                XWMNewsUtil.GoXWMTypeActivity(XWMSpeakActivity.this, 0, "XWMMyApplyFragment", "我的请求", 1);
            }
        });
        this.volunteer_service.setOnClickListener(this);
        this.volunteer_signup.setOnClickListener(this);
        this.locate.setOnClickListener(this);
        this.ieaIvDelete.setOnClickListener(this);
        this.volunteer_cancer.setOnClickListener(this);
        // setCompoundDrawables uses the drawable's bounds, so they are set here to 60% of the
        // intrinsic size (a 40 px star draws at 24 px). One drawable instance is shared by all
        // five labels.
        Drawable drawable = getResources().getDrawable(R.drawable.xwm_star);
        drawable.setBounds(0, 0, (int) (((double) drawable.getIntrinsicWidth()) * 0.6d), (int) (((double) drawable.getIntrinsicHeight()) * 0.6d));
        this.volunteer_name1.setCompoundDrawables(drawable, null, null, null);
        this.volunteer_phone1.setCompoundDrawables(drawable, null, null, null);
        this.volunteer_addr1.setCompoundDrawables(drawable, null, null, null);
        this.volunteer_service1.setCompoundDrawables(drawable, null, null, null);
        this.volunteer_idcode.setCompoundDrawables(drawable, null, null, null);
        // The chooser and the grid are set up after mGlobalSetting, which the chooser passes to
        // the album when it opens it.
        SetUpload_step();
        this.more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String message;
                // Without a chosen service type a toast is shown; otherwise a dialog titled with
                // the type shows typedes.
                if (TextUtils.isEmpty(XWMSpeakActivity.this.volunteer_service.getText().toString().trim())) {
                    message = "请选择服务类型";
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(XWMSpeakActivity.this);
                    builder.setTitle(XWMSpeakActivity.this.volunteer_service.getText().toString().trim());
                    builder.setMessage(XWMSpeakActivity.getTypedes(XWMSpeakActivity.this));
                    builder.setPositiveButton("关闭", null);
                    builder.show();
                    return;
                }
                ToastHelper.showToastShort(message);
            }
        });
    }

    /**
     * Signs the request with an apitoken from StringUtil.md5 over the timestamp followed by the
     * application's apitoken, with the uuid as second argument, and sends the uuid and time
     * alongside.
     */
    public void loadData() {
        String tempDate = DateUtil.getTempDate();
        HashMap hashMap = new HashMap();
        String uuid = AppUtils.putUuid(hashMap, "uuid");
        StringBuilder sb = new StringBuilder();
        sb.append(tempDate);
        sb.append(MyApplication.getInstance().getApitoken());
        hashMap.put("apitoken", StringUtil.md5(sb.toString(), uuid));
        hashMap.put("time", tempDate);
        RetrofitHelper.getXWMAPI().getservicetypes(hashMap).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            public void accept(Object obj) throws Exception {
                // The types list is rebuilt only when the status is 1 and data is present;
                // otherwise it keeps its previous contents, and onOptionPicker stays silent while
                // it is empty.
                if (obj != null) {
                    XWMServicetype xWMServicetype = (XWMServicetype) obj;
                    XWMSpeakActivity.setMXWMServicetype(XWMSpeakActivity.this, xWMServicetype);
                    if (xWMServicetype.getStatus() == 1 && xWMServicetype.getData() != null) {
                        XWMSpeakActivity.getTypes(XWMSpeakActivity.this).clear();
                        for (int i = 0; i < xWMServicetype.getData().size(); i++) {
                            XWMSpeakActivity.getTypes(XWMSpeakActivity.this).add(xWMServicetype.getData().get(i).getName());
                        }
                    }
                }
                XWMSpeakActivity.this.finishLoadData();
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable th) throws Exception {
                XWMSpeakActivity.this.finishLoadData();
            }
        }, new Action() {
            public void run() throws Exception {
            }
        });
    }

    /**
     * Each result is matched by request code and result code, so only one of the blocks below acts
     * on a given result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 110 && resultCode == VideoCameraActivity.VIDEO_CAMERA_RESULT) {
            // The camera screen returns its file as the "url" extra; an empty url adds nothing,
            // though the grid is refreshed anyway.
            String videoPath = intent.getExtras().getString("url", "");
            if (!videoPath.equals("")) this.allList_step.add(new UploadBean(videoPath, 1));
            this.dzAdapter_speak.notifyDataSetChanged();
        }
        // Missing coordinates default to 0.0; the address text fills volunteer_addr, which isCanUp
        // requires before sending.
        if (requestCode == REQUESTCODE && resultCode == BDMapActivity.RESULT_MAP) {
            this.latitude = intent.getDoubleExtra("latitude", 0.0d);
            this.longitude = intent.getDoubleExtra("longitude", 0.0d);
            this.volunteer_addr.setText(intent.getStringExtra("address"));
        }
        if (resultCode == RESULT_OK) {
            // Each Uri is converted with FileUtil.uriToFileApiQ, and those that yield no file are
            // skipped.
            if (requestCode == 2) {
                List<Uri> pictureUris = MultiMediaSetting.obtainResult(intent);
                int i = 0;
                while (i < pictureUris.size()) {
                    File pictureFile = FileUtil.uriToFileApiQ(pictureUris.get(i), this);
                    if (pictureFile != null) this.allList_step.add(new UploadBean(pictureFile.getPath(), 0));
                    i++;
                }
                this.dzAdapter_speak.notifyDataSetChanged();
            } else {
                List<Uri> videoUris;
                // Anything other than request 4 with at least one Uri returns here; only the first
                // Uri is used.
                if (requestCode != 4 || (videoUris = MultiMediaSetting.obtainResult(intent)) == null || videoUris.size() <= 0) {
                    return;
                }
                File file = FileUtil.uriToFileApiQ(videoUris.get(0), this);
                if (file == null || !file.exists()) {
                    return;
                }
                String path = file.getPath();
                int bitrate = CheckBit(path);
                // The size is in whole MiB, truncated, so a 120.9 MiB file counts as 120 and
                // passes the 120 MiB limit.
                long length = new File(path).length() / 1048576;
                if (length > 120) {
                    ToastHelper.showToastShort("请选择小于120M的视频");
                    return;
                }
                // videos over 40M with a medium bit rate are transcoded before they are added
                if (length > 40 && length <= 120) {
                    // The thresholds are 20 * 1048576 and 3 * 1048576 bit/s. Example at 50 MiB: a
                    // rate above the upper threshold is added as it is, one between them is
                    // transcoded, and one at or below the lower threshold is added as it is. At 70
                    // MiB a rate above the upper threshold is rejected. Files of 40 MiB or less
                    // are always added.
                    if (bitrate > 20971520) {
                        if (length > 60) {
                            ToastHelper.showToastShort("请选择的视频码率太大了");
                            return;
                        }
                        allList_step.add(new UploadBean(path, 1));
                    } else if (bitrate > 3145728 && bitrate <= 20971520) {
                        // Returns before the refresh below; compressVideo's onOk adds the
                        // transcoded file and refreshes the grid itself.
                        compressVideo(path);
                        return;
                    } else {
                        allList_step.add(new UploadBean(path, 1));
                    }
                } else allList_step.add(new UploadBean(path, 1));
                this.dzAdapter_speak.notifyDataSetChanged();
            }
        }
    }

    /**
     * Click handler for the views registered in initViews; the delete control drops the recording,
     * and cancel stops playback before closing the screen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iea_iv_delete:
                deleteRecord();
                return;
            case R.id.locate:
                startActivityForResult(new Intent(this, BDMapActivity.class), REQUESTCODE);
                return;
            case R.id.volunteer_cancer:
                MediaManager.release();
                finish();
                return;
            case R.id.volunteer_service:
                onOptionPicker();
                return;
            case R.id.volunteer_signup:
                isCanUp();
                return;
            default:
        }
    }

    /**
     * Releases sound playback and disposes any running transcode subscriber once the activity is
     * destroyed.
     */
    public void onDestroy() {
        super.onDestroy();
        MediaManager.release();
        if (this.myRxFFmpegSubscriber != null) {
            this.myRxFFmpegSubscriber.dispose();
        }
    }

    /**
     * Shows the picker only when types is non-empty, so it does nothing before loadData succeeds.
     */
    public void onOptionPicker() {
        if (this.types.size() > 0) {
            XWMDialog1Fragment.newInstance(this.types, new XWMDialog1Fragment.Select1Listener() {
                @Override
                public void Select(String typeName, int index) {
                    XWMSpeakActivity.this.volunteer_service.setText(typeName);
                    // types was filled from getData() in the same order, so index names the same
                    // entry. The bounds check skips the update when index falls outside the data
                    // list.
                    if (XWMSpeakActivity.getMXWMServicetype(XWMSpeakActivity.this) != null && XWMSpeakActivity.getMXWMServicetype(XWMSpeakActivity.this).getData() != null && XWMSpeakActivity.getMXWMServicetype(XWMSpeakActivity.this).getData().size() > index) {
                        XWMSpeakActivity.setType(XWMSpeakActivity.this, XWMSpeakActivity.getMXWMServicetype(XWMSpeakActivity.this).getData().get(index).getId());
                        // A description equal to the literal text "null" is stored as an empty
                        // string.
                        XWMSpeakActivity.setTypedes(XWMSpeakActivity.this, "null".equals(XWMSpeakActivity.getMXWMServicetype(XWMSpeakActivity.this).getData().get(index).getDescription()) ? "" : XWMSpeakActivity.getMXWMServicetype(XWMSpeakActivity.this).getData().get(index).getDescription());
                    }
                }
            }).show(getSupportFragmentManager(), "XWMDialog1Fragment");
        }
    }

    /**
     * Forwards the system's answer to the helper created in initRecord, which holds the grant and
     * denial listener passed there.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        this.permissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The dialog can be dismissed with back but not by touching outside it; later calls reuse the
     * same instance.
     */
    public void showProgressBar() {
        if (this.mProgressDialog == null) {
            this.mProgressDialog = new ProgressDialog(this);
            this.mProgressDialog.setMessage("正在上传...");
            this.mProgressDialog.setCanceledOnTouchOutside(false);
            this.mProgressDialog.setCancelable(true);
        }
        this.mProgressDialog.show();
    }
}
