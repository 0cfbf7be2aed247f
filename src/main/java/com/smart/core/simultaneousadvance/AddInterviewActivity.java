/*
 * Records one visit: a time, four required text fields, an optional linked task, and up to two
 * attachment lists, one for difficulties and one for solution steps. Each list holds images (type
 * 0), videos (type 1) or audio (type 2). initViews reads the target and support ids, sets up the
 * media picker and both attachment grids, and asks the server for video limits. The shared isdiff
 * flag is set by whichever chooser dialog was used, and each later picker, recorder or compression
 * result reads it to pick its list. Submitting validates the fields, uploads difficulty files,
 * then step files, then posts the record with the returned URLs.
 */
package com.smart.core.simultaneousadvance;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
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

import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.listener.DialogOnKeyListener;
import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.core.record.manager.AudioDialogFragment;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.MyRxFFmpegSubscriber;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.clockout.MultiAdapter;
import com.smart.core.clockout.SpaceItemDecoration;
import com.smart.core.clockout.UploadBean;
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
 * 同步推进组长的添加走访记录
 */
public class AddInterviewActivity extends RxBaseActivity {
    /**
     * Tag for the media picker's error callback; the value comes from another activity's class
     * name.
     */
    private static final String TAG = UploadAllActivity.class.getSimpleName();
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.interview_time)
    public TextView interview_time;
    @BindView(R.id.interview_difficult)
    public EditText interview_difficult;
    @BindView(R.id.recycle_difficult)
    public RecyclerView recycle_difficult;
    @BindView(R.id.interview_step)
    public EditText interview_step;
    @BindView(R.id.recycle_step)
    public RecyclerView recycle_step;
    @BindView(R.id.interview_feedback)
    public EditText interview_feedback;
    @BindView(R.id.interview_tips)
    public EditText interview_tips;
    @BindView(R.id.interview_task_title)
    public TextView interview_title;
    @BindView(R.id.interview_task_title_delete)
    public ImageView interview_task_title_delete;
    //记录上传附件的类型是在难点还是解决措施的集合
    private boolean isdiff = true;
    /**
     * Shared by reference with dzAdapter_diff, so every add or remove here must be followed by
     * notifyDataSetChanged on that adapter; the grid cell at index size() is the add button, not
     * an item.
     */
    private ArrayList<UploadBean> allList_diff = new ArrayList<>();//难点记录上传附件
    /**
     * Same contract as allList_diff, paired with dzAdapter_step and recycle_step.
     */
    private ArrayList<UploadBean> allList_step = new ArrayList<>();//解决措施记录上传附件
    private TimePickerDialog mDialogAll;
    private ProgressDialog mProgressDialog;//上传图片进度框
    private MultiAdapter dzAdapter_diff;//图片适配器
    private MultiAdapter dzAdapter_step;//图片适配器
    private FilePickerDialog dialog_diff;
    private FilePickerDialog dialog_step;
    /**
     * Read from the launching intent's "send_int" extra; -1 when absent, and sent as "targetid"
     * when the record is saved.
     */
    private int targetid = -1;
    /**
     * Read from "send_int_string"; forwarded to the task picker and sent as "supportid" with the
     * record.
     */
    private int supportid = -1;
    /**
     * 0 means no linked task; set from the task picker result and reset to 0 by the delete icon.
     */
    private int taskid = 0;
    private ShootOffChooseDialog chooseDialog_diff;
    private ShootOffChooseDialog chooseDialog_step;
    /**
     * Request codes for the media picker; the picker branch in onActivityResult only runs when the
     * result code is RESULT_OK.
     */
    public static final int VIDEO_SELECT_REUSLT = 4;
    /**
     * Compared against the result code, not the request code: the camera screen is started with
     * request code 110 and must answer with 3.
     */
    public static final int VIDEO_CAMERA_RESULT = 3;
    public static final int AUDIO_RESULT = 5;
    public static final int AUDIO_SELECT_RESULT = 6;
    public static final int PIC_SELECT_RESULT = 2;
    /**
     * Stays null until checkuser answers with status 1 and data; until then camera extras are
     * skipped and a chosen video is only held to a 60 second limit.
     */
    private AdvanceUser.Filelimit mfilelimit;
    /**
     * Used as both request code and expected result code for the task picker.
     */
    public static final int TASKID_SELECT_RESULT = 120;
    private NormalProgressDialog mVideoProgress;//子线程处理的进度按钮
    /**
     * Kept so onDestroy can dispose the FFmpeg subscription of the last compression started.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;

    /**
     * On API levels below 23 this always returns true; from 23 up the answer comes from
     * PermissionChecker, and a refusal also shows a toast. Callers abort their action on false.
     */
    private boolean CheckPermission() {
        PermissionChecker mPermissionChecker = new PermissionChecker(this);
        boolean bCanGo = true;
        if (Build.VERSION.SDK_INT >= 23 && !mPermissionChecker.checkPermission()) {
            //缺少权限，进入权限设置页面
            bCanGo = false;
        }
        if (!bCanGo) {
            ToastHelper.showToastShort("部分权限被禁止");
        }
        return bCanGo;
    }

    /**
     * 联网获取方法
     */
    private void GetSimultType() {
        // The timestamp and a random uuid feed the signing helpers. The uuid goes into params
        // under "uuid", the helper gets the "apitoken" and "time" keys, and its return value is
        // stored as "sid".
        String tiemstring = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuids = AppUtils.putRandomUuid(params, "uuid");
        params.put("sid", AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(tiemstring), uuids, params, "apitoken", "time", tiemstring));
        // The work runs on the io scheduler and results come back on the main thread, so
        // mfilelimit is written on the same thread that reads it in the click and result handlers.
        RetrofitHelper.GetAdvanceAPI()
                .checkuser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // mfilelimit is replaced only on status 1 with non-null data; any other
                        // reply leaves the previous value, which is null on first load.
                        if (o != null) {
                            AdvanceUser user = (AdvanceUser) o;
                            if (user.getStatus() == 1) {
                                if (user.getData() != null) {
                                    mfilelimit = user.getData().getFilelimit();
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failure only shows a toast; the screen keeps working with the default
                        // video rules.
                        ToastHelper.showToastShort("获取权限失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Clears both lists in place rather than replacing them, because each adapter holds its own
     * list object and would not see a new one.
     */
    private void ResetLayout() {
        allList_diff.clear();
        allList_step.clear();
        dzAdapter_diff.notifyDataSetChanged();
        dzAdapter_step.notifyDataSetChanged();
    }

    /**
     * Builds the difficulty side: the chooser dialog, the grid adapter and the mp3 picker. Codes
     * from the chooser: 2 album images, 3 camera video, 4 one album video, 5 voice recording, 6 an
     * mp3 file. Each branch sets isdiff to true before anything async starts, so the later result
     * lands in allList_diff.
     */
    private void SetUpload_diff() {
        chooseDialog_diff = new ShootOffChooseDialog(AddInterviewActivity.this, R.style.dialog, true, true);
        chooseDialog_diff.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int number) {
                switch (number) {
                    case 2:
                        isdiff = true;
                        // Without permissions the picker is not opened and isdiff stays true,
                        // which does no harm because nothing is waiting on it.
                        if (!checkPermissions(false)) {
                            return;
                        }
                        AppUtils.setGlide4Engine(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb"
                                , mGlobalSetting.setOnMainListener(errorMessage -> Log.e(TAG, errorMessage))))
                                .maxSelectablePerMediaType(null, 9, 0, 0, allList_diff.size(), 0, 0)
                                .forResult(PIC_SELECT_RESULT);
                        break;
                    case 3:
                        isdiff = true;
                        //跳转到拍摄视频界面
                        Intent cameraIntent = new Intent(AddInterviewActivity.this, VideoCameraActivity.class);
                        // Duration limits go to the camera only when the server sent them;
                        // otherwise the camera screen uses its own defaults.
                        if (mfilelimit != null) {
                            cameraIntent.putExtra("send_int", mfilelimit.getMinduration());
                            cameraIntent.putExtra("send_int_string", mfilelimit.getMaxduration());
                        }
                        // Request code 110 is matched in onActivityResult together with result
                        // code VIDEO_CAMERA_RESULT.
                        startActivityForResult(cameraIntent, 110);
                        break;
                    case 4:
                        isdiff = true;
                        if (!checkPermissions(false)) {
                            return;
                        }
                        AppUtils.setGlide4Engine(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb"
                                , mGlobalSetting.setOnMainListener(errorMessage -> Log.e(TAG, errorMessage))))
                                .maxSelectablePerMediaType(null, 0, 1, 0, 0, 0, 0)
                                .forResult(VIDEO_SELECT_REUSLT);
                        break;
                    case 5:
                        isdiff = true;
                        StartRecord();
                        break;
                    case 6:
                        isdiff = true;
                        // The mp3 picker's listener adds the chosen file straight to allList_diff,
                        // so isdiff does not matter for this branch.
                        dialog_diff.show();
                        break;
                }
            }
        });

        dzAdapter_diff = new MultiAdapter(recycle_difficult, allList_diff, new MultiAdapter.FileClickListener() {
            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean itemBean, int position) {
                // remove(Object) drops the first element equal to itemBean, not necessarily the
                // one at position.
                allList_diff.remove(itemBean);
                dzAdapter_diff.notifyDataSetChanged();
            }

            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                String tips = "";
                // position equal to size() is the trailing add cell. It opens the chooser only
                // while fewer than 9 items are present, permissions pass and the dialog is not
                // already open; at 9 items it falls through to the toast.
                if (position == allList_diff.size()) {
                    if (allList_diff.size() < 9) {
                        if (CheckPermission()) {
                            if (!chooseDialog_diff.isShowing()) {
                                chooseDialog_diff.show();
                                Window dialogWindow = chooseDialog_diff.getWindow();
                                Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                                WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参值
                                // The width is set after show() so the window exists; on a 1080 px
                                // wide screen the dialog becomes 648 px wide.
                                p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
                                dialogWindow.setAttributes(p);
                            }
                        }
                        return;
                    } else {
                        tips = "最多选择9个文件";
                    }
                } else {
                    // For an image, index is shifted down by one for every non-image before it.
                    // For types [1,0,2,0] and position 3, listItem is [url1, url3] and index is
                    // 3-2=1, which points at url3.
                    if (allList_diff.get(position).getFiletype() == 0) {
                        ArrayList<String> listItem = new ArrayList<>();
                        // 图片在仅含图片的列表中的位置
                        int index = position;
                        for (int i = 0; i < allList_diff.size(); i++) {
                            if (allList_diff.get(i).getFiletype() == 0) {
                                listItem.add(allList_diff.get(i).getUrl());
                            } else if (i < position) {
                                index--;
                            }
                        }
                        ScanPictureActivity.startActivity(AddInterviewActivity.this, listItem, index);
                        return;
                    } else if (allList_diff.get(position).getFiletype() == 1
                            || allList_diff.get(position).getFiletype() == 2) {
                        if (!StringUtil.isEmpty(allList_diff.get(position).getUrl())) {
                            Intent intent = new Intent();
                            intent.setClass(AddInterviewActivity.this, PlayVideoActivity.class);
                            intent.putExtra("send_string", allList_diff.get(position).getUrl());
                            startActivity(intent);
                            return;
                        } else {
                            tips = "文件不存在";
                        }
                    } else {
                        // Any other file type is ignored without a toast.
                        return;
                    }
                }
                ToastHelper.showToastShort(tips);
            }
        });
        // Three-column grid with 5 dp gaps; setHasFixedSize(false) because the grid grows and
        // shrinks with the list.
        recycle_difficult.setLayoutManager(new GridLayoutManager(this, 3));
        int spacingInPixels = DisplayUtil.dp2px(AddInterviewActivity.this, 5);
        recycle_difficult.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        recycle_difficult.setHasFixedSize(false);
        recycle_difficult.setAdapter(dzAdapter_diff);
        dzAdapter_diff.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

            }
        });

        DialogProperties properties = new DialogProperties();
        File mPath = new File(SmartContent.SRC_AUDIO_PATH);
        // Creates the audio folder so the picker has a root to open; a failure here is swallowed
        // and the picker falls back to error_dir, which is the same path.
        if (!mPath.exists()) {
            try {
                mPath.mkdirs();
            } catch (Exception e) {
            }
        }
        // One file at a time, files only, limited to the mp3 and MP3 extensions, and browsing
        // starts and stays under SRC_AUDIO_PATH.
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
                double dddd = FileUtil.getFileOrFilesSize(files[0], 3);
                // Size unit 3 is compared against 80, the same limit the toast states as 80MB;
                // smaller files are added as type 2 (audio).
                if (dddd < 80) {
                    allList_diff.add(new UploadBean(files[0], 2));
                    dzAdapter_diff.notifyDataSetChanged();
                } else {
                    ToastHelper.showToastShort("请选择小于80MB的文件");
                }
            }
        });
    }

    /**
     * Mirrors SetUpload_diff line for line, but sets isdiff to false and works on allList_step,
     * dzAdapter_step, recycle_step and dialog_step. A change to one side normally needs the same
     * change on the other.
     */
    private void SetUpload_step() {
        chooseDialog_step = new ShootOffChooseDialog(AddInterviewActivity.this, R.style.dialog, true, true);
        chooseDialog_step.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int number) {
                switch (number) {
                    case 2:
                        isdiff = false;
                        if (!checkPermissions(false)) {
                            return;
                        }
                        AppUtils.setGlide4Engine(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb"
                                , mGlobalSetting.setOnMainListener(errorMessage -> Log.e(TAG, errorMessage))))
                                .maxSelectablePerMediaType(null, 9, 0, 0, allList_step.size(), 0, 0)
                                .forResult(PIC_SELECT_RESULT);
                        break;
                    case 3:
                        isdiff = false;
                        //跳转到拍摄视频界面
                        Intent cameraIntent = new Intent(AddInterviewActivity.this, VideoCameraActivity.class);
                        if (mfilelimit != null) {
                            cameraIntent.putExtra("send_int", mfilelimit.getMinduration());
                            cameraIntent.putExtra("send_int_string", mfilelimit.getMaxduration());
                        }
                        // Shares request code 110 with the difficulty side; isdiff being false is
                        // what sends the returned video to allList_step.
                        startActivityForResult(cameraIntent, 110);
                        break;
                    case 4:
                        isdiff = false;
                        if (!checkPermissions(false)) {
                            return;
                        }
                        AppUtils.setGlide4Engine(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb"
                                , mGlobalSetting.setOnMainListener(errorMessage -> Log.e(TAG, errorMessage))))
                                .maxSelectablePerMediaType(null, 0, 1, 0, 0, 0, 0)
                                .forResult(VIDEO_SELECT_REUSLT);
                        break;
                    case 5:
                        isdiff = false;
                        StartRecord();
                        break;
                    case 6:
                        isdiff = false;
                        // The mp3 picker for this side always appends to allList_step.
                        dialog_step.show();
                        break;
                }
            }
        });

        dzAdapter_step = new MultiAdapter(recycle_step, allList_step, new MultiAdapter.FileClickListener() {
            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean itemBean, int position) {
                // Removes the first element equal to itemBean from the step list only.
                allList_step.remove(itemBean);
                dzAdapter_step.notifyDataSetChanged();
            }

            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                String tips = "";
                // Same add-cell rule as the difficulty grid: the chooser opens below 9 items, and
                // the toast shows at 9.
                if (position == allList_step.size()) {
                    if (allList_step.size() < 9) {
                        if (CheckPermission()) {
                            if (!chooseDialog_step.isShowing()) {
                                chooseDialog_step.show();
                                Window dialogWindow = chooseDialog_step.getWindow();
                                Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                                WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参值
                                p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
                                dialogWindow.setAttributes(p);
                            }
                        }
                        return;
                    } else {
                        tips = "最多选择9个文件";
                    }
                } else {
                    // Same image-index shift as the difficulty grid, computed over allList_step.
                    if (allList_step.get(position).getFiletype() == 0) {
                        ArrayList<String> listItem = new ArrayList<>();
                        // 图片在仅含图片的列表中的位置
                        int index = position;
                        for (int i = 0; i < allList_step.size(); i++) {
                            if (allList_step.get(i).getFiletype() == 0) {
                                listItem.add(allList_step.get(i).getUrl());
                            } else if (i < position) {
                                index--;
                            }
                        }
                        ScanPictureActivity.startActivity(AddInterviewActivity.this, listItem, index);
                        return;
                    } else if (allList_step.get(position).getFiletype() == 1
                            || allList_step.get(position).getFiletype() == 2) {
                        if (!StringUtil.isEmpty(allList_step.get(position).getUrl())) {
                            Intent intent = new Intent();
                            intent.setClass(AddInterviewActivity.this, PlayVideoActivity.class);
                            intent.putExtra("send_string", allList_step.get(position).getUrl());
                            startActivity(intent);
                            return;
                        } else {
                            tips = "文件不存在";
                        }
                    } else {
                        return;
                    }
                }
                ToastHelper.showToastShort(tips);
            }
        });
        // Uses the same 3-column grid and 5 dp spacing as the difficulty grid.
        recycle_step.setLayoutManager(new GridLayoutManager(this, 3));
        int spacingInPixels = DisplayUtil.dp2px(AddInterviewActivity.this, 5);
        recycle_step.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        recycle_step.setHasFixedSize(false);
        recycle_step.setAdapter(dzAdapter_step);
        dzAdapter_step.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

            }
        });

        // Same audio-folder setup and mp3-only filter as the difficulty picker.
        DialogProperties properties = new DialogProperties();
        File mPath = new File(SmartContent.SRC_AUDIO_PATH);
        if (!mPath.exists()) {
            try {
                mPath.mkdirs();
            } catch (Exception e) {
            }
        }
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        properties.root = new File(SmartContent.SRC_AUDIO_PATH);
        properties.error_dir = new File(SmartContent.SRC_AUDIO_PATH);
        properties.offset = new File(SmartContent.SRC_AUDIO_PATH);
        properties.extensions = new String[]{"mp3", "MP3"};

        dialog_step = new FilePickerDialog(this, properties);
        dialog_step.setTitle("请选择一个音频");
        dialog_step.setPositiveBtnName("选择");
        dialog_step.setNegativeBtnName("取消");
        dialog_step.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                //files is the array of the paths of files selected by the Application User.
                double dddd = FileUtil.getFileOrFilesSize(files[0], 3);
                // Same 80 limit as the difficulty picker, on a value of the same size unit.
                if (dddd < 80) {
                    allList_step.add(new UploadBean(files[0], 2));
                    dzAdapter_step.notifyDataSetChanged();
                } else {
                    ToastHelper.showToastShort("请选择小于80MB的文件");
                }
            }
        });
    }

    /**
     * Opens the recorder dialog only after CheckPermission passes. When it is dismissed, the
     * recording's size is checked against 80 and the file is added as audio to whichever list
     * isdiff names at that moment.
     */
    private void StartRecord() {
        //申请音频权限
        if (CheckPermission()) {
            AudioDialogFragment audioDialogFragment = AudioDialogFragment.newInstance();
            audioDialogFragment.show(getSupportFragmentManager(), "Audio");
            // The listener is set right after show(); it is only used when the dialog is
            // dismissed, which cannot happen before this line runs.
            audioDialogFragment.setOnDismissListener(new AudioDialogFragment.AudioDialogDismissListener() {
                @Override
                public void onDismiss(float duration, String path) {
                    double dddd = FileUtil.getFileOrFilesSize(path, 3);
                    if (dddd < 80) {
                        if (isdiff) {
                            AppUtils.addUploadBean(path, 2, allList_diff);
                            dzAdapter_diff.notifyDataSetChanged();
                        } else {
                            AppUtils.addUploadBean(path, 2, allList_step);
                            dzAdapter_step.notifyDataSetChanged();
                        }
                    } else {
                        ToastHelper.showToastShort("请选择小于80MB的文件");
                    }
                }
            });
        }
    }

    /**
     * Duration in milliseconds, the unit of METADATA_KEY_DURATION; the video rules compare it
     * against seconds times 1000.
     */
    private int CheckDuration(String path) {
        return AppUtils.extractMetadataInt(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    /**
     * Bitrate in bits per second, the unit of METADATA_KEY_BITRATE; above 300000 the video is
     * re-encoded.
     */
    private int CheckBit(String path) {
        return AppUtils.extractMetadataInt(path, MediaMetadataRetriever.METADATA_KEY_BITRATE);
    }

    /**
     * Built in initViews and used by every album branch of both chooser dialogs, so initViews must
     * run before any chooser can be clicked.
     */
    private GlobalSetting mGlobalSetting;

    /**
     * 压缩视频
     *
     * @param videopath
     */
    private void compressVideo(String videopath) {
        // Output goes to SRC_PATH plus "/", and the folder is created if missing. The file name is
        // "Video" plus a timestamp plus ".mp4", so two compressions with the same timestamp write
        // to the same path, and -y lets FFmpeg overwrite it.
        String commAdress = AppUtils.appendTwoAndBuild(new StringBuilder(), SmartContent.SRC_PATH, "/");
        File pathFile = new File(commAdress);
        if (!pathFile.exists()) {//文件夹不存在则创建它
            pathFile.mkdirs();// 创建文件夹
        }
        String outfilepath = AppUtils.concatStrings(commAdress, "Video" + DateUtil.getTempDate() + ".mp4");
        // The dialog's FFmpegCompleteListener is the only route by which a compressed file reaches
        // a list. onOk adds it as type 1 to the list isdiff names when conversion finishes, not
        // when it started.
        mVideoProgress = new NormalProgressDialog(this, R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(String message) {
                AppUtils.showConcatToast(message, "");
            }

            @Override
            public void onOk(String filename) {
                //  获取到转码后的路径
                if (isdiff) {
                    AppUtils.addUploadBean(filename, 1, allList_diff);
                    dzAdapter_diff.notifyDataSetChanged();
                } else {
                    AppUtils.addUploadBean(filename, 1, allList_step);
                    dzAdapter_step.notifyDataSetChanged();
                }
                ToastHelper.showToastShort("视频转码成功");
            }
        });
        // DialogOnKeyListener takes over key presses while the progress dialog is shown.
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();
        // The dialog is shown before FFmpeg starts, and runFFmpegRxJava reads mVideoProgress,
        // which must already be assigned.
        runFFmpegRxJava(videopath, outfilepath);
    }

    /**
     * Builds one multipart form with one part per attachment, in list order, plus the signing
     * fields. The first part is named "onefile"; each later part is built from the same prefix,
     * its index and the filename fragment. startToAdd reads the results back from getOnefile
     * through getOnefile8, nine slots, which matches the nine-file cap on the add cell.
     */
    private MultipartBody filesToMultipartBody(List<UploadBean> beanList) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < beanList.size(); i++) {
            UploadBean info = beanList.get(i);
            File file = new File(info.getUrl());
            // 创建 RequestBody，用于封装 构建RequestBody
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            String contentdisposition = "";
            if (i == 0) {
                contentdisposition = AppUtils.appendFileName(file, AppUtils.newStringBuilder("form-data; name=\"onefile\"; filename=\""), "\"");
            } else {
                contentdisposition = AppUtils.appendFileName(file, AppUtils.newBuilderFromParts("form-data; name=\"onefile", i, "\"; filename=\""), "\"");
            }
            // addUnsafeNonAscii lets the Content-Disposition header carry non-ASCII file names,
            // which OkHttp's plain add would reject.
            builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition", contentdisposition).build(),
                    requestBody);
        }
        String tiemstring = DateUtil.getTempDate();
        String uuids = UUID.randomUUID().toString();
        // The signing helper gets a fresh timestamp and uuid and the builder, and its return value
        // is sent as "apitoken". Because uuid and apitoken parts are always added, build() has
        // parts even for an empty list and does not throw the IllegalStateException OkHttp raises
        // for an empty multipart body.
        String md5String = AppUtils.addSignedFormPart(AppUtils.newStringBuilder(tiemstring), uuids, builder, "time", tiemstring);
        builder.addFormDataPart("uuid", uuids);
        builder.addFormDataPart("apitoken", md5String);
        // FORM makes the body multipart/form-data, which the upload endpoint receives as named
        // fields.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * 猜测文件类型
     *
     * @param path
     * @return
     */
    private String guessMimeType(String path) {
        // Looks up the JDK's extension-to-MIME table; a name whose extension is not in the table
        // gets application/octet-stream.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String mimeType = fileNameMap.getContentTypeFor(path);
        if (mimeType == null) {
            mimeType = "application/octet-stream";
        }
        return mimeType;
    }

    /**
     * The picker offers year through minute and allows two years either side of now:
     * 2*365*24*60*60*1000 = 63,072,000,000 ms. Casting the first factor to long keeps that product
     * from overflowing int, whose maximum is 2,147,483,647.
     */
    private void initTime() {
        mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // The tag checked here is the one passed to show() below; a chosen time is
                        // written to interview_time only for that tag.
                        if (timePickerView.getTag().equals("end_time")) {
                            interview_time.setText(DateUtil.getDateThree2(millseconds));
                        }
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("请选择")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - (long) 2 * 365 * 24 * 60 * 60 * 1000)
                .setMaxMillseconds(System.currentTimeMillis() + (long) 2 * 365 * 24 * 60 * 60 * 1000)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(14)
                .build();

        interview_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when CommonUtil.isFastClick() returns true.
                if (CommonUtil.isFastClick()) {
                    mDialogAll.show(getSupportFragmentManager(), "end_time");
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Layout whose view ids the @BindView fields and the @OnClick handler refer to.
        return R.layout.activity_add_interview_sim;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Order matters. The picker settings must exist before SetUpload_diff and SetUpload_step wire
     * buttons that use mGlobalSetting, and the adapters must exist before any result handler calls
     * notifyDataSetChanged.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofAll());

        AlbumSetting albumSetting = new AlbumSetting(false)
                .mimeTypeSet(MimeType.ofAll())
                .countable(true);

        // The album filter helper gets fixed size values and the album setting, and its result
        // replaces albumSetting before maxOriginalSize is applied.
        albumSetting = AppUtils.configureAlbumFilter(320, 320,
                5242880, albumSetting, true)
                .maxOriginalSize(10);

        mGlobalSetting = MultiMediaSetting.from(this)
                .choose(MimeType.ofAll());

        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);

        titleview.setText("添加走访记录");
        // getExtras() is dereferenced directly, so the screen must be started with an extras
        // bundle; missing keys fall back to -1.
        targetid = getIntent().getExtras().getInt("send_int", -1);
        supportid = getIntent().getExtras().getInt("send_int_string", -1);
        SetUpload_diff();
        SetUpload_step();
        initTime();
        // Started last; until it answers, mfilelimit is null and the default video rules apply.
        GetSimultType();
    }


    /**
     * The screen has no list loading or paging, so the base-class load hooks stay empty.
     */
    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Created once and reused on later submits. Back cancels the dialog but not the upload chain,
     * whose callbacks still run and call hideProgressBar.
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
        // Assumes showProgressBar ran first; every call in this class sits in the chain started by
        // startToFiles, which shows the dialog.
        mProgressDialog.cancel();
    }

    @OnClick({R.id.back, R.id.interview_task_title, R.id.interview_task_title_delete,
            R.id.interview_uoload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Opens the task list for the current supportid; the chosen task returns through
            // TASKID_SELECT_RESULT in onActivityResult.
            case R.id.interview_task_title://选择关联的任务
                Intent intent = new Intent();
                intent.setClass(AddInterviewActivity.this, SimAdvTypeinforActivity.class);
                intent.putExtra("send_title", "关联任务");
                intent.putExtra("send_int", supportid);
                intent.putExtra("send_fragmenttype", "TaskListFragment");
                intent.putExtra("send_int_string", 2);
                startActivityForResult(intent, TASKID_SELECT_RESULT);
                break;
            case R.id.interview_task_title_delete:
                taskid = 0;
                interview_title.setText("");
                // INVISIBLE hides the icon but keeps its space, so the title row keeps its layout.
                interview_task_title_delete.setVisibility(View.INVISIBLE);
                break;
            case R.id.interview_uoload:
                // Nothing is uploaded unless every required field passes checkdata.
                if (checkdata()) {
                    startToFiles();
                }
                break;
        }
    }

    /**
     * Checks fields in screen order and reports only the first empty one: time, difficulty, steps,
     * feedback, remark. All five are required; attachments and the linked task are optional.
     */
    private boolean checkdata() {
        String tips = "";
        boolean flag = true;
        if (TextUtils.isEmpty(interview_time.getText().toString().trim())) {
            tips = "请选择时间";
            flag = false;
        } else if (AppUtils.isTextEmpty(interview_difficult)) {
            tips = "请输入困难诉求";
            flag = false;
        } else if (AppUtils.isTextEmpty(interview_step)) {
            tips = "请输入解决措施";
            flag = false;
        } else if (AppUtils.isTextEmpty(interview_feedback)) {
            tips = "请输入反馈情况";
            flag = false;
        } else if (AppUtils.isTextEmpty(interview_tips)) {
            tips = "请输入备注";
            flag = false;
        }
        if (!flag) {
            ToastHelper.showToastShort(tips);
        }
        return flag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera screen returns result code 3 rather than RESULT_OK, so this branch is
        // separate from the switch below. data is assumed non-null, and an empty "url" adds
        // nothing, though the grid is still refreshed.
        if (requestCode == 110 && resultCode == VIDEO_CAMERA_RESULT) {
            Bundle rData = data.getExtras();
            String url = rData.getString("url", "");
            if (isdiff) {
                if (!url.equals("")) {
                    AppUtils.addUploadBean(url, 1, allList_diff);
                }
                dzAdapter_diff.notifyDataSetChanged();
            } else {
                if (!url.equals("")) {
                    AppUtils.addUploadBean(url, 1, allList_step);
                }
                dzAdapter_step.notifyDataSetChanged();
            }
        }
        //TASKID_SELECT_RESULT
        if (requestCode == TASKID_SELECT_RESULT && resultCode == TASKID_SELECT_RESULT) {
            Bundle rData = data.getExtras();
            taskid = rData.getInt("taskid", 0);
            String tasktitle = rData.getString("tasktitle", "");
            if (tasktitle != null && !tasktitle.equals("")) {
                interview_title.setText(tasktitle);
                interview_task_title_delete.setVisibility(View.VISIBLE);
            }
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 从相册选择图片返回
                case PIC_SELECT_RESULT:
                    // Each returned Uri is copied to or resolved as a File; Uris that yield null
                    // are skipped and the rest are added as type 0 images.
                    List<Uri> uriList = MultiMediaSetting.obtainResult(data);
                    if (!isdiff) {
                        for (int index = 0; index < uriList.size(); index++) {
                            File ad = FileUtil.uriToFileApiQ(uriList.get(index), this);
                            if (ad != null) {
                                allList_step.add(new UploadBean(ad.getPath(), 0));
                            }
                        }
                        dzAdapter_step.notifyDataSetChanged();
                    } else {
                        for (int index = 0; index < uriList.size(); index++) {
                            File ad = FileUtil.uriToFileApiQ(uriList.get(index), this);
                            if (ad != null) {
                                allList_diff.add(new UploadBean(ad.getPath(), 0));
                            }
                        }
                        dzAdapter_diff.notifyDataSetChanged();
                    }
                    break;
                case VIDEO_SELECT_REUSLT:
                    List<Uri> uriListVideo = MultiMediaSetting.obtainResult(data);
                    // Only the first chosen video is used, and it must resolve to an existing
                    // file. The tests run in order: size against maxsize, then duration against
                    // the server's range, then bitrate.
                    if (uriListVideo != null && uriListVideo.size() > 0) {
                        File ad = FileUtil.uriToFileApiQ(uriListVideo.get(0), this);
                        if (ad != null && ad.exists()) {

                        } else {
                            return;
                        }
                        String url = ad.getPath();
                        int duration = CheckDuration(url);
                        int bitrate = CheckBit(url);
                        double file_flength = FileUtil.getFileOrFilesSize(url, 3);
                        if (mfilelimit != null) {
                            if (file_flength > mfilelimit.getMaxsize()) {
                                ToastHelper.showToastShort("请选择小于" + mfilelimit.getMaxsize() + "M的视频");
                                return;
                            } else if (duration > mfilelimit.getMaxduration() * 1000 || duration < mfilelimit.getMinduration() * 1000) {
                                ToastHelper.showToastShort("请选择" + mfilelimit.getMinduration() + "~" + mfilelimit.getMaxduration() + "秒的视频");
                                return;
                            }
                        } else {
                            // Without server limits there is no size or minimum check, only a
                            // 60000 ms maximum.
                            if (duration > 60000) {
                                ToastHelper.showToastShort("请选择小于" + "60" + "秒的视频");
                                return;
                            }
                        }
                        // Above 300000 bits per second the video goes through compressVideo and
                        // reaches the list asynchronously via onOk; otherwise the original file is
                        // added right away. An 8,000,000 bps phone clip is therefore compressed.
                        if (bitrate > 300000) {
                            compressVideo(url);
                        } else {
                            if (!isdiff) {
                                AppUtils.addUploadBean(url, 1, allList_step);
                                dzAdapter_step.notifyDataSetChanged();
                            } else {
                                AppUtils.addUploadBean(url, 1, allList_diff);
                                dzAdapter_diff.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Both upload results may be null, meaning that side had no files. The signing fields,
     * supportid, targetid, recordtime, taskid and the four text fields go in through chained
     * AppUtils helpers, each given its key. interview_difficult is sent as "appealtext",
     * interview_step as "solutiontext", interview_feedback as "feedback" and interview_tips as
     * "remark".
     */
    private void startToAdd(UploadImgs uploadImgs_diff, UploadImgs uploadImgs_step) {
        String tiemstring = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<>();
        String uuids = AppUtils.putRandomUuid(params, "uuid");
        StringBuilder builder = AppUtils.putAndNewBuilder(params, "sid",
                AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(tiemstring), uuids, params, "apitoken", "time", tiemstring));
        params.put("recordtime", AppUtils.appendPutAndNewBuilder(AppUtils.appendPutAndNewBuilder(builder, supportid, "", params, "supportid"), targetid, "", params, "targetid")
                .append(interview_time.getText().toString().trim()).append("").toString());
        StringBuilder appealBuilder = AppUtils.appendPutAndNewBuilder(new StringBuilder(), taskid, "", params, "taskid");
        StringBuilder solutionBuilder = AppUtils.putTrimmedText(interview_difficult, appealBuilder, "", params, "appealtext");
        StringBuilder feedbackBuilder = AppUtils.putTrimmedText(interview_step, solutionBuilder, "", params, "solutiontext");
        params.put("remark", AppUtils.putTrimmedText(interview_feedback, feedbackBuilder, "", params, "feedback")
                .append(interview_tips.getText().toString().trim()).append("").toString());

        String fileUrls;
        // A side without an upload sends an empty string, so the server always receives both file
        // keys.
        if (uploadImgs_diff == null) {
            params.put("appealfiles", "");
        } else {
            // Slot URLs are joined with commas in order onefile, onefile1 up to onefile8, and
            // empty slots are skipped; three uploaded files give "u0,u1,u2". getData() is read
            // without a null check, so a status-1 upload reply must carry data.
            fileUrls = "";
            if (uploadImgs_diff.getData().getOnefile() != null) {
                fileUrls = AppUtils.getOneFileUrl(uploadImgs_diff);
            }
            if (uploadImgs_diff.getData().getOnefile1() != null) {
                fileUrls = AppUtils.appendFileUrl1(uploadImgs_diff, new StringBuilder(fileUrls).append(","));
            }
            if (uploadImgs_diff.getData().getOnefile2() != null) {
                fileUrls = AppUtils.appendFileUrl2(uploadImgs_diff, new StringBuilder(fileUrls).append(","));
            }
            if (uploadImgs_diff.getData().getOnefile3() != null) {
                fileUrls = AppUtils.appendFileUrl3(uploadImgs_diff, new StringBuilder(fileUrls).append(","));
            }
            if (uploadImgs_diff.getData().getOnefile4() != null) {
                fileUrls = AppUtils.appendFileUrl4(uploadImgs_diff, new StringBuilder(fileUrls).append(","));
            }
            if (uploadImgs_diff.getData().getOnefile5() != null) {
                fileUrls = AppUtils.appendFileUrl5(uploadImgs_diff, new StringBuilder(fileUrls).append(","));
            }
            if (uploadImgs_diff.getData().getOnefile6() != null) {
                fileUrls = new StringBuilder(fileUrls).append(",").append(uploadImgs_diff.getData().getOnefile6().getFurl()).toString();
            }
            if (uploadImgs_diff.getData().getOnefile7() != null) {
                fileUrls = new StringBuilder(fileUrls).append(",").append(uploadImgs_diff.getData().getOnefile7().getFurl()).toString();
            }
            if (uploadImgs_diff.getData().getOnefile8() != null) {
                fileUrls = new StringBuilder(fileUrls).append(",").append(uploadImgs_diff.getData().getOnefile8().getFurl()).toString();
            }
            params.put("appealfiles", fileUrls);
        }
        if (uploadImgs_step == null) {
            params.put("solutionfiles", "");
        } else {
            // fileUrls is reset here so the step URLs do not inherit the difficulty string built
            // above.
            fileUrls = "";
            if (uploadImgs_step.getData().getOnefile() != null) {
                fileUrls = AppUtils.getOneFileUrl(uploadImgs_step);
            }
            if (uploadImgs_step.getData().getOnefile1() != null) {
                fileUrls = AppUtils.appendFileUrl1(uploadImgs_step, new StringBuilder(fileUrls).append(","));
            }
            if (uploadImgs_step.getData().getOnefile2() != null) {
                fileUrls = AppUtils.appendFileUrl2(uploadImgs_step, new StringBuilder(fileUrls).append(","));
            }
            if (uploadImgs_step.getData().getOnefile3() != null) {
                fileUrls = AppUtils.appendFileUrl3(uploadImgs_step, new StringBuilder(fileUrls).append(","));
            }
            if (uploadImgs_step.getData().getOnefile4() != null) {
                fileUrls = AppUtils.appendFileUrl4(uploadImgs_step, new StringBuilder(fileUrls).append(","));
            }
            if (uploadImgs_step.getData().getOnefile5() != null) {
                fileUrls = AppUtils.appendFileUrl5(uploadImgs_step, new StringBuilder(fileUrls).append(","));
            }
            if (uploadImgs_step.getData().getOnefile6() != null) {
                fileUrls = new StringBuilder(fileUrls).append(",").append(uploadImgs_step.getData().getOnefile6().getFurl()).toString();
            }
            if (uploadImgs_step.getData().getOnefile7() != null) {
                fileUrls = new StringBuilder(fileUrls).append(",").append(uploadImgs_step.getData().getOnefile7().getFurl()).toString();
            }
            if (uploadImgs_step.getData().getOnefile8() != null) {
                fileUrls = new StringBuilder(fileUrls).append(",").append(uploadImgs_step.getData().getOnefile8().getFurl()).toString();
            }
            params.put("solutionfiles", fileUrls);
        }
        // bindToLifecycle ends the subscription with the activity, so a reply that arrives after
        // the screen closes is not delivered.
        RetrofitHelper.GetAdvanceAPI()
                .addrecord(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo info = (BaseInfo) o;
                        // On status 1 the screen closes; on any other status the server's message
                        // is shown and the form stays, so the user can submit again. That
                        // resubmission uploads all attachments again.
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort("添加成功");
                            finish();
                        } else {
                            AppUtils.showMessageToast(info, new StringBuilder(), "");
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
     * Shows the progress dialog, then takes one of three routes: no files posts the record at
     * once; difficulty files present start with the difficulty upload, which chains to the step
     * upload; only step files go straight to the step upload with a null difficulty result.
     */
    private void startToFiles() {
        showProgressBar();
        if (allList_diff.size() == 0 && allList_step.size() == 0) {
            startToAdd(null, null);
        } else if (allList_diff.size() > 0) {
            MultipartBody multipartDate_diff = filesToMultipartBody(allList_diff);
            startTofinish_diff(multipartDate_diff);
        } else {
            MultipartBody multipartDate_step = filesToMultipartBody(allList_step);
            startTofinish_step(null, multipartDate_step);
        }

    }

    /**
     * Step two of the chain. A status-1 reply is handed on, either to the step upload or, when the
     * step list is empty, straight to startToAdd. A non-1 status or an error stops the chain and
     * hides the progress dialog.
     */
    private void startTofinish_diff(MultipartBody multipartDate_diff) {
        RetrofitHelper.getUploadAPI()
                .upLoadzone(multipartDate_diff)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        UploadImgs uploadImgs = (UploadImgs) o;
                        if (uploadImgs.getStatus() == 1) {
                            // The step body is built before the size check; with an empty list it
                            // is simply not used.
                            MultipartBody multipartDataStep = filesToMultipartBody(allList_step);
                            if (allList_step.size() > 0) {
                                startTofinish_step(uploadImgs, multipartDataStep);
                            } else {
                                startToAdd(uploadImgs, null);
                            }
                        } else {
                            AppUtils.showUploadMessage(uploadImgs, new StringBuilder(), "");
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
     * Last upload step. It carries the difficulty result through unchanged, which may be null, so
     * startToAdd gets both results together.
     */
    private void startTofinish_step(UploadImgs uploadImgs_diff, MultipartBody multipartDate_step) {
        RetrofitHelper.getUploadAPI()
                .upLoadzone(multipartDate_step)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        UploadImgs uploadImgs = (UploadImgs) o;
                        if (uploadImgs.getStatus() == 1) {
                            startToAdd(uploadImgs_diff, uploadImgs);
                        } else {
                            AppUtils.showUploadMessage(uploadImgs, new StringBuilder(), "");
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
     * Re-encodes to H.264 high profile with the medium preset at 2,000,000 b/s, 25 fps and a
     * keyframe every 250 frames, which is 10 seconds at 25 fps. Audio becomes AAC through
     * libfdk_aac at 48000 b/s and 44100 Hz, in an MP4 container, and -y overwrites any existing
     * output.
     */
    private void runFFmpegRxJava(String srcVideoPath, String convertedVideoPath) {
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(srcVideoPath);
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
        cmdlist.append(convertedVideoPath);

        String[] commands = cmdlist.build();

        // The subscriber gets the output path and mVideoProgress, the dialog that holds the
        // FFmpegCompleteListener set up in compressVideo.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(convertedVideoPath, mVideoProgress);
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(myRxFFmpegSubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no compression was started in this session; only the most recent subscription
        // is disposed.
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    @Override
    public void loadData() {

    }
}
