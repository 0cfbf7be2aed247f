/*
 * Edits an existing visit record passed in through the intent extras and sends the changed record
 * back to the server. Its attachments are split into two grids of at most nine files each: one
 * under the appeal text, one under the solution text. Images, videos and mp3 audio can be added
 * from an album, the camera, a recorder or a file picker, and videos above a bitrate threshold are
 * re-encoded with FFmpeg first. The shared isdiff flag must be set before any picker or recorder
 * is launched, because every asynchronous result is routed by it to one grid. On submit, local
 * files of the appeal grid are uploaded first, then those of the solution grid, and only then is
 * the edited record posted with each grid's URLs joined by commas.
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

import androidx.annotation.Nullable;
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
 * 走访
 */
public class EditInterviewActivity extends RxBaseActivity {
    /**
     * Tag used for the error log written when the media picker fails to open.
     */
    private static final String TAG = UploadAllActivity.class.getSimpleName();

    /**
     * Created lazily by showProgressBar and reused for every later submit.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Free-text fields; checkdata requires each to be non-empty, and startToAdd sends them trimmed
     * as appealtext, solutiontext, feedback and remark.
     */
    @BindView(R.id.interview_difficult)
    public EditText interview_difficult;

    @BindView(R.id.interview_step)
    public EditText interview_step;

    @BindView(R.id.interview_feedback)
    public EditText interview_feedback;

    @BindView(R.id.interview_tips)
    public EditText interview_tips;

    /**
     * Three-column grid showing allList_diff plus a trailing add slot.
     */
    @BindView(R.id.recycle_difficult)
    public RecyclerView recycle_difficult;

    /**
     * Three-column grid showing allList_step plus a trailing add slot.
     */
    @BindView(R.id.recycle_step)
    public RecyclerView recycle_step;

    /**
     * Adapters over allList_diff and allList_step; each list change below is followed by
     * notifyDataSetChanged on the matching adapter.
     */
    private MultiAdapter dzAdapter_diff, dzAdapter_step;


    /**
     * Source chooser for the appeal grid; its option index selects album image, camera video,
     * album video, recording or mp3 file.
     */
    private ShootOffChooseDialog chooseDialog_diff;

    /**
     * Local appeal files that still need uploading; refilled from allList_diff on each submit.
     */
    public List<UploadBean> pendingDiffFiles = new ArrayList<>();

    /**
     * Appeal entries whose URL starts with "http"; they are sent as they are, after the newly
     * uploaded URLs.
     */
    public List<String> remoteDiffUrls = new ArrayList<>();


    private ShootOffChooseDialog chooseDialog_step;

    /**
     * Local solution files that still need uploading; filled in startToFiles or in the appeal
     * upload callback.
     */
    public List<UploadBean> pendingStepFiles = new ArrayList<>();

    /**
     * Solution entries whose URL starts with "http"; appended after the solution upload URLs in
     * startToAdd.
     */
    public List<String> remoteStepUrls = new ArrayList<>();

    /**
     * Backing list of the appeal grid. Filetype 0 is an image, 1 a video and 2 an audio file, as
     * initViews assigns them.
     */
    private ArrayList<UploadBean> allList_diff = new ArrayList<>();

    /**
     * Backing list of the solution grid, using the same filetype codes as allList_diff.
     */
    private ArrayList<UploadBean> allList_step = new ArrayList<>();

    /**
     * Single-file mp3 pickers rooted at the audio directory, one per grid.
     */
    private FilePickerDialog dialog_diff, dialog_step;

    /**
     * Used as both request code and expected result code for the task chooser in onActivityResult.
     */
    public static final int TASKID_SELECT_RESULT = 120;

    /**
     * Request code of the album image picker; handled only when the result is RESULT_OK.
     */
    public static final int PIC_SELECT_RESULT = 2;

    /**
     * Result code that the camera screen returns for request code 110.
     */
    public static final int VIDEO_CAMERA_RESULT = 3;

    /**
     * Request code of the album video picker, which allows a single video.
     */
    public static final int VIDEO_SELECT_REUSLT = 4;

    public static final int AUDIO_RESULT = 5;

    public static final int AUDIO_SELECT_RESULT = 6;

    @BindView(R.id.interview_task_title)
    public TextView interview_title;

    @BindView(R.id.interview_task_title_delete)
    public ImageView interview_task_title_delete;

    @BindView(R.id.interview_time)
    public TextView interview_time;

    /**
     * Read from the "send_int" extra, -1 if absent, and sent as targetid.
     */
    private int targetid = -1;

    /**
     * Read from the "send_int_string" extra, -1 if absent; sent as supportid and passed to the
     * task chooser.
     */
    private int supportid = -1;

    /**
     * The record being edited. Its id is sent back to the server, and its fields fill the form and
     * both grids.
     */
    private FollowUserInfo.Records mRecords;

    /**
     * Date-time picker for interview_time, built once in initTime.
     */
    private TimePickerDialog mDialogAll;

    /**
     * Video limits loaded asynchronously by GetSimultType. It stays null until that request
     * succeeds, and the camera extras and video checks then fall back to their defaults.
     */
    private AdvanceUser.Filelimit mfilelimit;

    /**
     * Media picker configuration built in initViews and reused by every album launch.
     */
    private GlobalSetting mGlobalSetting;

    /**
     * Target grid for the next asynchronous media result: true means the appeal grid, false the
     * solution grid. It is set by each chooser option before launching and read when the result,
     * recording or transcode finishes.
     */
    private boolean isdiff = true;

    /**
     * Linked task id; 0 means no task, as initViews and the delete button treat it.
     */
    private int taskid = 0;

    /**
     * Progress dialog of the running transcode; MyRxFFmpegSubscriber receives it so the dialog can
     * follow the FFmpeg job.
     */
    private NormalProgressDialog mVideoProgress;

    /**
     * Kept so onDestroy can dispose of a running FFmpeg job.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;

    @BindView(R.id.title)
    public TextView titleview;

    /**
     * Creates the upload dialog on first use only. Back can cancel it, but a touch outside it
     * cannot.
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
     * Only reached from upload and save callbacks, which run after startToFiles has called
     * showProgressBar, so the dialog exists by then.
     */
    @Override
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_interview_sim;
    }

    /**
     * Sets up the media picker, reads the extras, starts loading the video limits and fills the
     * form from the record.
     */
    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // Camera and album both accept every MIME type; the album counts selections.
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofAll());
        AlbumSetting albumSetting = new AlbumSetting(false).mimeTypeSet(MimeType.ofAll()).countable(true);
        // The third argument evaluates to 1024 * 1024 * 5 = 5,242,880.
        albumSetting = AppUtils.configureAlbumFilter(320, 320, 1024 * 1024 * 5, albumSetting, true);
        albumSetting = albumSetting.maxOriginalSize(10);
        // This global setting is later wrapped by AppUtils for each album launch in the chooser
        // callbacks.
        mGlobalSetting = MultiMediaSetting.from(this).choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);


        titleview.setText("修改走访记录");

        // getExtras() must not be null here, since getInt is called on it directly.
        targetid = getIntent().getExtras().getInt("send_int", -1);
        supportid = getIntent().getExtras().getInt("send_int_string", -1);

        mRecords = (FollowUserInfo.Records) getIntent().getExtras().
                getSerializable("send_object");

        // Fires the limits request without waiting; mfilelimit may still be null when the user
        // first picks a video.
        GetSimultType();

        // Without a record, neither grid, chooser nor picker dialog is built, and onViewClicked
        // skips submitting.
        if (mRecords != null) {
            initTime();

            // A task id of 0 leaves the title blank and keeps the delete icon hidden; otherwise
            // the title is shown and the icon becomes visible.
            if (mRecords.getTaskid() == 0) {
                interview_title.setText("");
            } else {
                interview_title.setText("" + mRecords.getTasktitle());
                interview_task_title_delete.setVisibility(View.VISIBLE);
            }
            taskid = mRecords.getTaskid();
            // recordtime is stored in seconds; multiplying by 1000L gives milliseconds in long
            // arithmetic. For example, 1,600,000,000 s becomes 1,600,000,000,000 ms.
            interview_time.setText(DateUtil.getDateThree2(mRecords.getRecordtime() * 1000L));

            interview_difficult.setText("" + mRecords.getAppealtext());
            interview_step.setText("" + mRecords.getSolutiontext());
            interview_feedback.setText("" + mRecords.getFeedback());
            interview_tips.setText("" + mRecords.getRemark());

            // Classifies each stored appeal URL by its extension: ".mp3" or ".MP3" gives 2, ".mp4"
            // or ".MP4" gives 1, and anything else gives 0 (image). Null entries are skipped. A
            // mixed-case ".Mp4" falls through to 0.
            if (mRecords.getAppealfiles() != null) {
                for (int i = 0; i < mRecords.getAppealfiles().size(); i++) {
                    if (mRecords.getAppealfiles().get(i) != null) {
                        if (mRecords.getAppealfiles().get(i).endsWith(".mp3") || mRecords.getAppealfiles().get(i).endsWith(".MP3")) {
                            allList_diff.add(new UploadBean(mRecords.getAppealfiles().get(i), 2));
                        } else if (mRecords.getAppealfiles().get(i).endsWith(".mp4") || mRecords.getAppealfiles().get(i).endsWith(".MP4")) {
                            allList_diff.add(new UploadBean(mRecords.getAppealfiles().get(i), 1));
                        } else {
                            allList_diff.add(new UploadBean(mRecords.getAppealfiles().get(i), 0));
                        }
                    }
                }
            }

            // Same extension rules as above, applied to the solution files.
            if (mRecords.getSolutionfiles() != null) {
                for (int i = 0; i < mRecords.getSolutionfiles().size(); i++) {
                    if (mRecords.getSolutionfiles().get(i) != null) {
                        if (mRecords.getSolutionfiles().get(i).endsWith(".mp3") || mRecords.getSolutionfiles().get(i).endsWith(".MP3")) {
                            allList_step.add(new UploadBean(mRecords.getSolutionfiles().get(i), 2));
                        } else if (mRecords.getSolutionfiles().get(i).endsWith(".mp4") || mRecords.getSolutionfiles().get(i).endsWith(".MP4")) {
                            allList_step.add(new UploadBean(mRecords.getSolutionfiles().get(i), 1));
                        } else {
                            allList_step.add(new UploadBean(mRecords.getSolutionfiles().get(i), 0));
                        }
                    }
                }
            }

            // Both grids are built only after their lists are filled, so each adapter starts with
            // the existing attachments.
            SetUpload_diff();
            SetUpload_step();
        }

    }

    /**
     * Duration from MediaMetadataRetriever, in milliseconds.
     */
    private int CheckDuration(String path) {
        return AppUtils.extractMetadataInt(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    /**
     * Bitrate from MediaMetadataRetriever, in bits per second; compared against 300000 in
     * onActivityResult.
     */
    private int CheckBit(String path) {
        return AppUtils.extractMetadataInt(path, MediaMetadataRetriever.METADATA_KEY_BITRATE);
    }

    /**
     * Builds the appeal grid: its chooser dialog, its adapter with the add, preview and delete
     * behaviour, its layout, and its mp3 picker. Every chooser option first sets isdiff to true so
     * the result lands in allList_diff.
     */
    private void SetUpload_diff() {
        chooseDialog_diff = new ShootOffChooseDialog(this, R.style.dialog, true, true);
        chooseDialog_diff.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int index) {
                // Index 2 opens the album for images, 3 the camera screen, 4 the album for one
                // video, 5 the recorder, and 6 the mp3 file picker.
                switch (index) {
                    case 2:
                        isdiff = true;
                        // Returns early without launching when checkPermissions fails. isdiff has
                        // already been set, which does no harm because no result follows.
                        if (!checkPermissions(false)) return;
                        // The current list size is passed to the picker together with the value 9
                        // when the album is opened for images.
                        AppUtils.configureGlobalSetting(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb",
                                mGlobalSetting.setOnMainListener(errorMessage -> Log.e(TAG, "onOpenFail: " + errorMessage)))).
                                maxSelectablePerMediaType(null, 9, 0, 0, allList_diff.size(), 0, 0).forResult(PIC_SELECT_RESULT);

                        break;
                    case 3:
                        isdiff = true;
                        Intent mIntentCamera = new Intent(EditInterviewActivity.this, VideoCameraActivity.class);
                        // Duration limits go to the camera only once GetSimultType has loaded
                        // them; otherwise the camera screen runs without these extras.
                        if (mfilelimit != null) {
                            mIntentCamera.putExtra("send_int", mfilelimit.getMinduration());
                            mIntentCamera.putExtra("send_int_string", mfilelimit.getMaxduration());
                        }
                        // The literal 110 must match the request code checked in onActivityResult
                        // for camera results.
                        startActivityForResult(mIntentCamera, 110);
                        break;
                    case 4:
                        isdiff = true;

                        if (!checkPermissions(false)) return;

                        AppUtils.configureGlobalSetting(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb",
                                mGlobalSetting.setOnMainListener(errorMessage -> Log.e(TAG, "onOpenFail: " + errorMessage)))).
                                maxSelectablePerMediaType(null, 0, 1, 0, 0, 0, 0).forResult(VIDEO_SELECT_REUSLT);


                        break;
                    case 5:
                        isdiff = true;
                        StartRecord();
                        break;
                    case 6:
                        isdiff = true;
                        dialog_diff.show();
                        break;
                }
            }
        });

        // Deletion removes the bean itself rather than the index and then refreshes the whole
        // grid.
        dzAdapter_diff = new MultiAdapter(recycle_difficult, allList_diff, new MultiAdapter.FileClickListener() {
            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean item, int position) {
                allList_diff.remove(item);
                dzAdapter_diff.notifyDataSetChanged();
            }

            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                // A position equal to the list size is the slot after the last file, which this
                // code treats as the add button. With 9 files the tap only shows a toast.
                if (position == allList_diff.size()) {
                    if (allList_diff.size() < 9) {
                        if (!CheckPermission()) return;
                        if (!chooseDialog_diff.isShowing()) {
                            chooseDialog_diff.show();
                            // The window width is set after show(). On a display 1080 px wide, for
                            // example, the dialog becomes (int) (1080 * 0.6) = 648 px wide.
                            Window window = chooseDialog_diff.getWindow();
                            Display d = getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams wlp = window.getAttributes();
                            wlp.width = (int) (d.getWidth() * 0.6);
                            window.setAttributes(wlp);
                        }
                    } else {
                        ToastHelper.showToastShort("最多选择9个文件");
                    }
                } else {
                    // For an image, every URL in the list is passed with the tapped position, so
                    // the viewer's index matches the grid index even when video or audio entries
                    // sit among the images.
                    if (allList_diff.get(position).getFiletype() == 0) {
                        ArrayList<String> arrays = new ArrayList<>();
                        for (int i = 0; i < allList_diff.size(); i++) {
                            arrays.add(allList_diff.get(i).getUrl());
                        }
                        ScanPictureActivity.startActivity(EditInterviewActivity.this, arrays, position);
                    } else if (allList_diff.get(position).getFiletype() == 1 || allList_diff.get(position).getFiletype() == 2) {
                        // Video (1) and audio (2) both open the same player, given the file's URL;
                        // an empty URL shows a toast instead.
                        if (!StringUtil.isEmpty(allList_diff.get(position).getUrl())) {
                            Intent intent = new Intent();
                            intent.setClass(EditInterviewActivity.this, PlayVideoActivity.class);
                            intent.putExtra("send_string", allList_diff.get(position).getUrl());
                            startActivity(intent);
                        } else {
                            ToastHelper.showToastShort("文件不存在");
                        }
                    }
                }
            }

        });
        // Three columns with 5 dp of spacing converted to pixels for the current screen density.
        recycle_difficult.setLayoutManager(new GridLayoutManager(this, 3));

        int spacing = DisplayUtil.dp2px(this, 5);
        SpaceItemDecoration decoration = new SpaceItemDecoration(spacing);
        recycle_difficult.addItemDecoration(decoration);

        // setHasFixedSize(false) because the grid grows and shrinks as files are added or deleted.
        recycle_difficult.setHasFixedSize(false);
        recycle_difficult.setAdapter(dzAdapter_diff);
        // Item clicks are left empty; taps go through the adapter's FileClickListener.
        dzAdapter_diff.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
            }
        });

        // The audio directory is created if missing so the picker has a root. Failures of mkdirs
        // are ignored.
        DialogProperties properties = new DialogProperties();
        File mAudioDir = new File(SmartContent.SRC_AUDIO_PATH);
        if (!mAudioDir.exists()) {
            try {
                mAudioDir.mkdirs();
            } catch (Exception e) {
            }
        }
        // Single-file mode, rooted, failing back and starting at the audio directory, listing only
        // mp3 files in either case.
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        properties.root = new File(SmartContent.SRC_AUDIO_PATH);
        properties.error_dir = new File(SmartContent.SRC_AUDIO_PATH);
        properties.offset = new File(SmartContent.SRC_AUDIO_PATH);
        properties.extensions = new String[]{"mp3", "MP3"};
        dialog_diff = new FilePickerDialog(EditInterviewActivity.this, properties);
        dialog_diff.setTitle("请选择一个音频");
        dialog_diff.setPositiveBtnName("选择");
        dialog_diff.setNegativeBtnName("取消");


        dialog_diff.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                // Single mode means only files[0] is read. The size, measured with unit 3, must be
                // below 80, the limit the toast gives in megabytes.
                if (FileUtil.getFileOrFilesSize(files[0], 3) < 80.0) {
                    allList_diff.add(new UploadBean(files[0], 2));
                    dzAdapter_diff.notifyDataSetChanged();
                } else {
                    ToastHelper.showToastShort("请选择小于80MB的文件");
                }
            }
        });
    }

    /**
     * Mirror of SetUpload_diff for the solution grid; each chooser option sets isdiff to false so
     * results land in allList_step.
     */
    private void SetUpload_step() {
        chooseDialog_step = new ShootOffChooseDialog(this, R.style.dialog, true, true);
        // Same option indices as the appeal chooser: 2 album images, 3 camera, 4 album video, 5
        // recorder, 6 mp3 file.
        chooseDialog_step.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int index) {
                switch (index) {
                    case 2:
                        isdiff = false;
                        if (!checkPermissions(false)) return;

                        AppUtils.configureGlobalSetting(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb",
                                mGlobalSetting.setOnMainListener(errorMessage -> Log.e(TAG, "onOpenFail: " + errorMessage)))).
                                maxSelectablePerMediaType(null, 9, 0, 0, allList_step.size(), 0, 0).
                                forResult(PIC_SELECT_RESULT);
                        break;

                    case 3:
                        isdiff = false;
                        Intent mIntentCamera = new Intent(EditInterviewActivity.this, VideoCameraActivity.class);
                        if (mfilelimit != null) {
                            mIntentCamera.putExtra("send_int", mfilelimit.getMinduration());
                            mIntentCamera.putExtra("send_int_string", mfilelimit.getMaxduration());
                        }
                        startActivityForResult(mIntentCamera, 110);
                        break;

                    case 4:
                        isdiff = false;
                        if (!checkPermissions(false)) return;

                        AppUtils.configureGlobalSetting(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb",
                                mGlobalSetting.setOnMainListener(errorMessage -> Log.e(TAG, "onOpenFail: " + errorMessage)))).
                                maxSelectablePerMediaType(null, 0, 1, 0, 0,
                                        0, 0).forResult(VIDEO_SELECT_REUSLT);

                        break;
                    case 5:
                        isdiff = false;
                        StartRecord();
                        break;
                    case 6:
                        isdiff = false;
                        dialog_step.show();
                        break;
                }
            }
        });

        // Same add, preview and delete behaviour as the appeal adapter, applied to allList_step.
        dzAdapter_step = new MultiAdapter(recycle_step, allList_step, new MultiAdapter.FileClickListener() {

            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean item, int position) {
                allList_step.remove(item);
                dzAdapter_step.notifyDataSetChanged();
            }

            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                // The trailing add slot; at nine files a toast replaces the chooser.
                if (position == allList_step.size()) {
                    if (allList_step.size() < 9) {
                        if (!CheckPermission()) return;
                        if (!chooseDialog_step.isShowing()) {
                            chooseDialog_step.show();
                            Window window = chooseDialog_step.getWindow();
                            Display d = getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams wlp = window.getAttributes();
                            wlp.width = (int) (d.getWidth() * 0.6);
                            window.setAttributes(wlp);
                        }
                    } else {
                        ToastHelper.showToastShort("最多选择9个文件");
                    }

                } else {

                    // Image taps pass every URL of the solution list with the tapped position to
                    // the viewer.
                    if (allList_step.get(position).getFiletype() == 0) {
                        ArrayList<String> arrays = new ArrayList<>();
                        for (int i = 0; i < allList_step.size(); i++) {
                            arrays.add(allList_step.get(i).getUrl());
                        }
                        ScanPictureActivity.startActivity(EditInterviewActivity.this, arrays, position);
                    } else if (allList_step.get(position).getFiletype() == 1 || allList_step.get(position).getFiletype() == 2) {
                        if (!StringUtil.isEmpty(allList_step.get(position).getUrl())) {
                            Intent intent = new Intent();
                            intent.setClass(EditInterviewActivity.this, PlayVideoActivity.class);
                            intent.putExtra("send_string", allList_step.get(position).getUrl());
                            startActivity(intent);
                        } else {
                            ToastHelper.showToastShort("文件不存在");
                        }
                    }
                }
            }
        });
        // Same three-column, 5 dp layout as the appeal grid.
        recycle_step.setLayoutManager(new GridLayoutManager(this, 3));

        int spacing = DisplayUtil.dp2px(this, 5);
        SpaceItemDecoration decoration = new SpaceItemDecoration(spacing);
        recycle_step.addItemDecoration(decoration);
        recycle_step.setHasFixedSize(false);
        recycle_step.setAdapter(dzAdapter_step);
        dzAdapter_step.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
            }
        });

        // A second picker over the same audio directory, which only differs in appending to
        // allList_step.
        DialogProperties properties = new DialogProperties();
        File mAudioDir = new File(SmartContent.SRC_AUDIO_PATH);
        if (!mAudioDir.exists()) {
            try {
                mAudioDir.mkdirs();
            } catch (Exception e) {
            }
        }
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        properties.root = new File(SmartContent.SRC_AUDIO_PATH);
        properties.error_dir = new File(SmartContent.SRC_AUDIO_PATH);
        properties.offset = new File(SmartContent.SRC_AUDIO_PATH);
        properties.extensions = new String[]{"mp3", "MP3"};
        dialog_step = new FilePickerDialog(EditInterviewActivity.this, properties);
        dialog_step.setTitle("请选择一个音频");
        dialog_step.setPositiveBtnName("选择");
        dialog_step.setNegativeBtnName("取消");


        dialog_step.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                // Same 80 size check as the appeal picker before adding a type-2 entry.
                if (FileUtil.getFileOrFilesSize(files[0], 3) < 80.0) {
                    allList_step.add(new UploadBean(files[0], 2));
                    dzAdapter_step.notifyDataSetChanged();
                } else {
                    ToastHelper.showToastShort("请选择小于80MB的文件");
                }
            }
        });
    }

    /**
     * Opens the audio recorder after the permission check. When it is dismissed, the recording is
     * added as type 2 to the grid chosen by isdiff, provided its size is below 80.
     */
    private void StartRecord() {
        if (!CheckPermission()) return;

        AudioDialogFragment audioDialogFragment = AudioDialogFragment.newInstance();
        audioDialogFragment.show(getSupportFragmentManager(), "Audio");

        // The listener is attached after show(); isdiff is read only at dismissal, so the option
        // tapped last decides the target grid.
        audioDialogFragment.setOnDismissListener(new AudioDialogFragment.AudioDialogDismissListener() {
            @Override
            public void onDismiss(float length, String path) {
                if (FileUtil.getFileOrFilesSize(path, 3) < 80.0) {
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

    /**
     * Returns true on API levels below 23 without checking anything. From 23 (Android 6.0) on it
     * asks PermissionChecker and shows a toast when a permission is missing.
     */
    private boolean CheckPermission() {
        PermissionChecker permissionChecker = new PermissionChecker(this);
        boolean isLackPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 如果 API level 是大于等于 23(Android 6.0) 时
            // 判断是否有权限
            isLackPermission = !permissionChecker.checkPermission();
        }
        if (isLackPermission) {
            ToastHelper.showToastShort("部分权限被禁止");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Handles back, the task chooser, clearing the linked task, and submit.
     */
    @OnClick({R.id.back, R.id.interview_task_title, R.id.interview_task_title_delete, R.id.interview_uoload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Opens the task list for this supportid and expects TASKID_SELECT_RESULT as both
            // request and result code.
            case R.id.interview_task_title:
                Intent intent = new Intent();
                intent.setClass(this, SimAdvTypeinforActivity.class);
                intent.putExtra("send_title", "关联任务");
                intent.putExtra("send_int", supportid);
                intent.putExtra("send_fragmenttype", "TaskListFragment");
                intent.putExtra("send_int_string", 2);
                this.startActivityForResult(intent, TASKID_SELECT_RESULT);
                break;
            // Clearing resets taskid to 0, so startToAdd sends "0" as the task.
            case R.id.interview_task_title_delete:
                taskid = 0;
                interview_title.setText("");
                interview_task_title_delete.setVisibility(View.INVISIBLE);
                break;
            case R.id.interview_uoload:
                // Submits only when every field passes checkdata and a record was loaded, since
                // startToAdd reads mRecords.getId().
                if (checkdata() && mRecords != null) {
                    startToFiles();
                }
                break;
        }
    }


    /**
     * Three independent checks run in turn: camera result, task selection, and album results (only
     * with RESULT_OK). Each media result goes to the grid chosen by isdiff.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results use request code 110 and result code VIDEO_CAMERA_RESULT. data must carry
        // extras here, since getExtras() is used directly.
        if (requestCode == 110 && resultCode == VIDEO_CAMERA_RESULT) {
            Bundle bundle2 = data.getExtras();
            String mUrl = bundle2.getString("url", "");
            if (isdiff) {
                // An empty "url" adds nothing, but the grid is still refreshed.
                if (!mUrl.equals("")) {
                    AppUtils.addUploadBean(mUrl, 1, allList_diff);
                }
                dzAdapter_diff.notifyDataSetChanged();
            } else {
                if (!mUrl.equals("")) {
                    AppUtils.addUploadBean(mUrl, 1, allList_step);
                }
                dzAdapter_step.notifyDataSetChanged();
            }

        }
        // taskid is taken from the result even when the returned title is empty; the title and
        // delete icon change only when a title came back.
        if (requestCode == TASKID_SELECT_RESULT && resultCode == TASKID_SELECT_RESULT) {
            Bundle bundle = data.getExtras();
            taskid = bundle.getInt("taskid", 0);
            String work_title = bundle.getString("tasktitle", "");
            if (work_title != null && !work_title.equals("")) {
                interview_title.setText(work_title);
                interview_task_title_delete.setVisibility(View.VISIBLE);
            }
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == PIC_SELECT_RESULT) {
                // Each selected Uri is turned into a File; Uris that cannot be converted are
                // skipped without a message.
                List<Uri> mSelected = MultiMediaSetting.obtainResult(data);
                if (!isdiff) {
                    for (int i = 0; i < mSelected.size(); i++) {
                        File file = FileUtil.uriToFileApiQ(mSelected.get(i), EditInterviewActivity.this);
                        if(file != null) {
                            allList_step.add(new UploadBean(file.getPath(), 0));
                        }
                    }
                    dzAdapter_step.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < mSelected.size(); i++) {
                        File file = FileUtil.uriToFileApiQ(mSelected.get(i), EditInterviewActivity.this);
                        if(file != null) {
                            allList_diff.add(new UploadBean(file.getPath(), 0));
                        }
                    }
                    dzAdapter_diff.notifyDataSetChanged();
                }

            } else if (requestCode == VIDEO_SELECT_REUSLT) {
                // Only the first selected video is used; an empty or missing selection ends
                // handling here.
                List<Uri> mSelected = MultiMediaSetting.obtainResult(data);
                if (mSelected == null || mSelected.size() <= 0) {
                    return;
                }
                File file = FileUtil.uriToFileApiQ(mSelected.get(0), EditInterviewActivity.this);
                if(file == null || !file.exists())return;
                String filepath = file.getPath();
                // duration is in milliseconds and bit in bits per second; filesize is measured
                // with unit 3 and compared against getMaxsize(), which the toast labels in
                // megabytes.
                int duration = CheckDuration(filepath);
                int bit = CheckBit(filepath);
                double filesize = FileUtil.getFileOrFilesSize(filepath, 3);

                // With limits loaded, size is checked first and then duration. The limits are in
                // seconds and are scaled by 1000. For min 5 and max 30, a clip of 45,000 ms fails
                // because 45,000 > 30,000.
                if (mfilelimit != null) {
                    if (filesize > mfilelimit.getMaxsize()) {
                        ToastHelper.showToastShort("请选择小于" + mfilelimit.getMaxsize() + "M的视频");
                        return;
                    }
                    if (duration > mfilelimit.getMaxduration() * 1000 || duration < mfilelimit.getMinduration() * 1000) {
                        ToastHelper.showToastShort("请选择" + mfilelimit.getMinduration() + "~" + mfilelimit.getMaxduration() + "秒的视频");
                        return;
                    }
                } else {
                    // Without limits only a 60,000 ms (60 s) ceiling applies, with no minimum and
                    // no size check.
                    if (duration > 60000) {
                        ToastHelper.showToastShort("请选择小于60秒的视频");
                        return;
                    }
                }

                // Above 300,000 bps the video is re-encoded, and the result is added later by
                // compressVideo's onOk. At or below that rate the original file is added directly.
                if (bit > 300000) {
                    compressVideo(filepath);
                    return;
                } else {
                    if (!isdiff) {
                        AppUtils.addUploadBean(filepath, 1, allList_step);
                        dzAdapter_step.notifyDataSetChanged();
                    } else {
                        AppUtils.addUploadBean(filepath, 1, allList_diff);
                        dzAdapter_diff.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Shows a progress dialog and starts an FFmpeg re-encode of filepath into the SRC_PATH
     * directory, creating that directory first if needed.
     */
    private void compressVideo(final String filepath) {
        String mBaseSrcPath = SmartContent.SRC_PATH + "/";
        File mPicDir = new File(mBaseSrcPath);
        if (!mPicDir.exists()) {
            mPicDir.mkdirs();
        }

        // onOk reads isdiff when the transcode finishes, not when it started, so changing the
        // target grid in between moves the result.
        mVideoProgress = new NormalProgressDialog(EditInterviewActivity.this, R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onOk(String path) {

                if (isdiff) {
                    AppUtils.addUploadBean(path, 1, allList_diff);
                    dzAdapter_diff.notifyDataSetChanged();
                } else {
                    AppUtils.addUploadBean(path, 1, allList_step);
                    dzAdapter_step.notifyDataSetChanged();
                }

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
        // The key listener is attached before show(); DialogOnKeyListener decides how keys behave
        // while encoding.
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();
        // The output name is "Video" plus DateUtil.getTempDate() plus ".mp4". Two calls with the
        // same date string would target the same file, which "-y" then overwrites.
        String out_file_path = mBaseSrcPath + "Video" + DateUtil.getTempDate() + ".mp4";
        runFFmpegRxJava(filepath, out_file_path);
    }


    /**
     * Builds and runs the FFmpeg argument list asynchronously. The subscriber reports to
     * mVideoProgress and is kept for disposal.
     */
    private void runFFmpegRxJava(String srcPath, String destFile) {
        // H.264 (libx264, preset medium, profile high) at 2,000,000 bps and 25 fps with a keyframe
        // every 250 frames, i.e. every 10 s. Audio is AAC (libfdk_aac) at 48,000 bps and 44,100 Hz
        // in an mp4 container.
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(srcPath);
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
        cmdlist.append("-y");// 输出文件覆盖
        cmdlist.append(destFile);
        // build() turns the appended tokens into the argument array in the order given; "-i" must
        // come before the source and the output path must come last.
        String[] commands = cmdlist.build();
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(destFile, mVideoProgress);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }

    /**
     * Starts the submit chain. Each grid is split into local files to upload and existing "http"
     * URLs to keep. If the appeal grid has local files, they are uploaded first and the solution
     * grid is handled in that callback. Otherwise the solution grid is split here. With nothing to
     * upload, the record is saved directly.
     */
    private void startToFiles() {
        this.showProgressBar();
        // All four lists are cleared so a repeated submit does not carry entries over from an
        // earlier attempt.
        pendingDiffFiles.clear();
        remoteDiffUrls.clear();

        pendingStepFiles.clear();
        remoteStepUrls.clear();
        // When both grids are empty the loops are skipped and startToAdd(null, null) sends empty
        // file lists.
        if (!(allList_diff.size() == 0 && allList_step.size() == 0)) {
            for (int i = 0; i < allList_diff.size(); i++) {
                // Anything not starting with "http" is treated as a local path and uploaded; the
                // rest is kept as a remote URL.
                if (!allList_diff.get(i).getUrl().startsWith("http")) {
                    pendingDiffFiles.add(allList_diff.get(i));
                } else {
                    remoteDiffUrls.add(allList_diff.get(i).getUrl());
                }
            }

            if (pendingDiffFiles.size() > 0) {
                startTofinish_diff(filesToMultipartBody(pendingDiffFiles));
                // Returns here so that startTofinish_diff, not this method, splits the solution
                // grid after the appeal upload succeeds. Example: appeal holds one local image,
                // solution one local video. The image is uploaded, then the video, then startToAdd
                // gets both responses.
                return;
            }

            for (int i = 0; i < allList_step.size(); i++) {
                if (!allList_step.get(i).getUrl().startsWith("http")) {
                    pendingStepFiles.add(allList_step.get(i));
                } else {
                    remoteStepUrls.add(allList_step.get(i).getUrl());
                }
            }

            // Reached only when the appeal grid had no local files, so pic1 is null for the
            // solution upload.
            if (pendingStepFiles.size() > 0) {
                startTofinish_step(null, filesToMultipartBody(pendingStepFiles));
                return;
            }

        }
        // Reached when neither grid has local files; only remote URLs end up in the saved record.
        startToAdd(null, null);
    }

    /**
     * Uploads the appeal files off the main thread and handles the response on the main thread.
     * Status 1 continues the chain; any other status or an error hides the progress dialog and
     * stops there.
     */
    private void startTofinish_diff(MultipartBody multipartBody) {
        RetrofitHelper.getUploadAPI().upLoadzone(multipartBody).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                                                                                                          Consumer<Object>() {
                                                                                                              @Override
                                                                                                              public void accept(Object o) throws Exception {
                                                                                                                  UploadImgs pic = (UploadImgs) o;

                                                                                                                  if (pic.getStatus() == 1) {

                                                                                                                      // Splits the solution grid only now; the lists were
                                                                                                                      // cleared in startToFiles, so nothing is counted
                                                                                                                      // twice.
                                                                                                                      for (int i = 0; i < allList_step.size(); i++) {
                                                                                                                          if (!allList_step.get(i).getUrl().startsWith("http")) {
                                                                                                                              pendingStepFiles.add(allList_step.get(i));
                                                                                                                          } else {
                                                                                                                              remoteStepUrls.add(allList_step.get(i).getUrl());
                                                                                                                          }
                                                                                                                      }

                                                                                                                      // Passes this response on as pic1, so startToAdd can
                                                                                                                      // read the appeal URLs after the solution upload
                                                                                                                      // returns.
                                                                                                                      if (pendingStepFiles.size() > 0) {
                                                                                                                          startTofinish_step(pic, filesToMultipartBody(pendingStepFiles));
                                                                                                                      } else {
                                                                                                                          startToAdd(pic, null);
                                                                                                                      }

                                                                                                                  } else {
                                                                                                                      // A failed status shows the server message and ends
                                                                                                                      // the chain without saving the record.
                                                                                                                      AppUtils.showUploadMessage(pic, new StringBuilder(), "");
                                                                                                                      EditInterviewActivity.this.hideProgressBar();
                                                                                                                  }
                                                                                                              }
                                                                                                          }, new Consumer<Throwable>() {
                                                                                                              @Override
                                                                                                              public void accept(Throwable throwable) throws Exception {
                                                                                                                  // A network or parse error also ends the chain; the
                                                                                                                  // record is not saved.
                                                                                                                  EditInterviewActivity.this.hideProgressBar();
                                                                                                                  ToastHelper.showToastShort("上传失败");
                                                                                                              }
                                                                                                          }
                );
    }

    /**
     * Uploads the solution files. pic1 is the appeal upload response, or null when the appeal grid
     * had nothing local. Success passes both responses to startToAdd.
     */
    private void startTofinish_step(final UploadImgs pic1, MultipartBody multipartBody) {
        RetrofitHelper.getUploadAPI().upLoadzone(multipartBody).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                UploadImgs pic2 = (UploadImgs) o;

                if (pic2.getStatus() == 1) {
                    startToAdd(pic1, pic2);
                } else {
                    AppUtils.showUploadMessage(pic2, new StringBuilder(), "");
                    EditInterviewActivity.this.hideProgressBar();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                EditInterviewActivity.this.hideProgressBar();
                ToastHelper.showToastShort("上传失败");
            }
        }
        );
    }

    /**
     * Builds the signed request for editing the record and posts it. The form values go in as
     * shown, including the displayed recordtime text, and each file list becomes one comma-joined
     * string.
     */
    private void startToAdd(UploadImgs pic1, UploadImgs pic2) {
        String date = DateUtil.getTempDate();
        HashMap<String, String> mHashMaps = new HashMap<>();

        // A random uuid and the current time are combined by AppUtils into the signature returned
        // as sid.
        String uuid = AppUtils.putRandomUuid(mHashMaps, "uuid");
        String sid = AppUtils.putSignedParamAndGetSid(new StringBuilder().append(date), uuid, mHashMaps, "apitoken", "time", date);
        mHashMaps.put("sid", sid);
        // id comes from the loaded record, which is why onViewClicked requires mRecords to be
        // non-null.
        mHashMaps.put("id", new StringBuilder().append(mRecords.getId()).append("").toString());
        mHashMaps.put("supportid", new StringBuilder().append(supportid).append("").toString());
        mHashMaps.put("targetid", new StringBuilder().append(targetid).append("").toString());
        // recordtime is the formatted text from interview_time, not the seconds value that came in
        // the record.
        mHashMaps.put("recordtime", new StringBuilder().append(interview_time.getText().toString().trim()).append("").toString());
        mHashMaps.put("taskid", new StringBuilder().append(taskid).append("").toString());
        mHashMaps.put("appealtext", new StringBuilder().append(interview_difficult.getText().toString().trim()).append("").toString());
        mHashMaps.put("solutiontext", new StringBuilder().append(interview_step.getText().toString().trim()).append("").toString());
        mHashMaps.put("feedback", new StringBuilder().append(interview_feedback.getText().toString().trim()).append("").toString());
        mHashMaps.put("remark", new StringBuilder().append(interview_tips.getText().toString().trim()).append("").toString());
        String filess1 = "";

        // Uploaded URLs are read in part order onefile, onefile1 … onefile8, matching the names
        // set in filesToMultipartBody, and the kept remote URLs follow. For uploads u0, u1 and one
        // remote r0 the result is "u0,u1,r0", so new uploads come first whatever their position in
        // the grid.
        if (pic1 != null) {

            if (pic1.getData().getOnefile() != null)
                filess1 = pic1.getData().getOnefile().getFurl();
            if (pic1.getData().getOnefile1() != null)
                filess1 = new StringBuilder().append(filess1).append(",").append(pic1.getData().getOnefile1().getFurl()).toString();
            if (pic1.getData().getOnefile2() != null)
                filess1 = new StringBuilder().append(filess1).append(",").append(pic1.getData().getOnefile2().getFurl()).toString();
            if (pic1.getData().getOnefile3() != null)
                filess1 = new StringBuilder().append(filess1).append(",").append(pic1.getData().getOnefile3().getFurl()).toString();
            if (pic1.getData().getOnefile4() != null)
                filess1 = new StringBuilder().append(filess1).append(",").append(pic1.getData().getOnefile4().getFurl()).toString();
            if (pic1.getData().getOnefile5() != null)
                filess1 = new StringBuilder().append(filess1).append(",").append(pic1.getData().getOnefile5().getFurl()).toString();
            if (pic1.getData().getOnefile6() != null)
                filess1 = new StringBuilder().append(filess1).append(",").append(pic1.getData().getOnefile6().getFurl()).toString();
            if (pic1.getData().getOnefile7() != null)
                filess1 = new StringBuilder().append(filess1).append(",").append(pic1.getData().getOnefile7().getFurl()).toString();
            if (pic1.getData().getOnefile8() != null)
                filess1 = new StringBuilder().append(filess1).append(",").append(pic1.getData().getOnefile8().getFurl()).toString();

            for (int i = 0; i < remoteDiffUrls.size(); i++) {
                if (filess1.equals("")) {
                    filess1 = remoteDiffUrls.get(i);
                } else {
                    filess1 = new StringBuilder().append(filess1).append(",").append(remoteDiffUrls.get(i)).toString();
                }
            }
        } else {
            // Without an appeal upload, only the kept remote URLs are joined, e.g. r0 and r1 give
            // "r0,r1"; with none the value is "".
            for (int i = 0; i < remoteDiffUrls.size(); i++) {
                if (filess1.equals("")) {
                    filess1 = remoteDiffUrls.get(i);
                } else {
                    filess1 = new StringBuilder().append(filess1).append(",").append(remoteDiffUrls.get(i)).toString();
                }
            }
        }

        mHashMaps.put("appealfiles", filess1);
        String filess2 = "";

        // Same joining for the solution files: upload parts in order, then remoteStepUrls.
        if (pic2 != null) {
            if (pic2.getData().getOnefile() != null)
                filess2 = pic2.getData().getOnefile().getFurl();
            if (pic2.getData().getOnefile1() != null)
                filess2 = new StringBuilder().append(filess2).append(",").append(pic2.getData().getOnefile1().getFurl()).toString();
            if (pic2.getData().getOnefile2() != null)
                filess2 = new StringBuilder().append(filess2).append(",").append(pic2.getData().getOnefile2().getFurl()).toString();
            if (pic2.getData().getOnefile3() != null)
                filess2 = new StringBuilder().append(filess2).append(",").append(pic2.getData().getOnefile3().getFurl()).toString();
            if (pic2.getData().getOnefile4() != null)
                filess2 = new StringBuilder().append(filess2).append(",").append(pic2.getData().getOnefile4().getFurl()).toString();
            if (pic2.getData().getOnefile5() != null)
                filess2 = new StringBuilder().append(filess2).append(",").append(pic2.getData().getOnefile5().getFurl()).toString();
            if (pic2.getData().getOnefile6() != null)
                filess2 = new StringBuilder().append(filess2).append(",").append(pic2.getData().getOnefile6().getFurl()).toString();
            if (pic2.getData().getOnefile7() != null)
                filess2 = new StringBuilder().append(filess2).append(",").append(pic2.getData().getOnefile7().getFurl()).toString();
            if (pic2.getData().getOnefile8() != null)
                filess2 = new StringBuilder().append(filess2).append(",").append(pic2.getData().getOnefile8().getFurl()).toString();

            for (int i = 0; i < remoteStepUrls.size(); i++) {
                if (filess2.equals("")) {
                    filess2 = remoteStepUrls.get(i);
                } else {
                    filess2 = new StringBuilder().append(filess2).append(",").append(remoteStepUrls.get(i)).toString();
                }
            }

            // Both branches store solutionfiles, so the key is always sent, possibly as "".
            mHashMaps.put("solutionfiles", filess2);
        } else {
            for (int i = 0; i < remoteStepUrls.size(); i++) {
                if (filess2.equals("")) {
                    filess2 = remoteStepUrls.get(i);
                } else {
                    filess2 = new StringBuilder().append(filess2).append(",").append(remoteStepUrls.get(i)).toString();
                }
            }
            mHashMaps.put("solutionfiles", filess2);
        }
        // On status 1 the screen closes after a toast; otherwise the server message is shown. The
        // progress dialog is hidden in both cases.
        RetrofitHelper.GetAdvanceAPI().editrecord(mHashMaps).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                BaseInfo bas = (BaseInfo) o;
                if (bas.getStatus() == 1) {
                    ToastHelper.showToastShort("修改成功");
                    EditInterviewActivity.this.finish();
                } else {
                    AppUtils.showMessageToast(bas, new StringBuilder(), "");
                }
                EditInterviewActivity.this.hideProgressBar();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Request failures keep the screen open so the user can submit again.
                EditInterviewActivity.this.hideProgressBar();
                ToastHelper.showToastShort("修改失败");
            }
        }
        );
    }

    /**
     * Builds one multipart form from the given files. The first part is named "onefile" and later
     * ones "onefile1", "onefile2" and so on; three files give onefile, onefile1 and onefile2.
     * startToAdd reads back at most nine, onefile through onefile8.
     */
    private MultipartBody filesToMultipartBody(List<UploadBean> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < files.size(); i++) {
            UploadBean uploadBean = files.get(i);
            File file = new File(uploadBean.getUrl());
            // Each part's type is guessed from the file name; files are read from their local
            // paths when the body is sent.
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            // addUnsafeNonAscii lets the Content-Disposition header hold file names with non-ASCII
            // characters, which the normal header builder rejects.
            if (i == 0) {
                builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition", "form-data; name=\"onefile\"; filename=\"" + file.getName() + "\"").build(), requestBody);
            } else {
                builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition", new StringBuilder().append("form-data; name=\"onefile").append(i).append("\"; filename=\"").append(file.getName()).append("\"").toString()).build(), requestBody);
            }
        }

        // The signature covers a fresh uuid and the current time; AppUtils adds the time part to
        // the builder and returns the value sent as apitoken.
        String date = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        String sid = AppUtils.addSignedFormPart(new StringBuilder().append(date), uuid, builder, "time", date);

        builder.addFormDataPart("uuid", uuid);
        builder.addFormDataPart("apitoken", sid);
        // FORM sets the multipart/form-data content type expected for file uploads.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Looks up the MIME type by file name through URLConnection's map; unknown extensions fall
     * back to application/octet-stream.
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
     * Requests the current user's advance info and keeps only the video file limits. The request
     * is signed the same way as the record save. Any failure leaves mfilelimit null, so the video
     * checks use the 60 s default.
     */
    private void GetSimultType() {
        String date = DateUtil.getTempDate();
        HashMap<String, Object> mHashMaps = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(mHashMaps, "uuid");
        String sid = AppUtils.putSignedParamAndGetSid(new StringBuilder().append(date), uuid, mHashMaps, "apitoken", "time", date);
        mHashMaps.put("sid", sid);
        RetrofitHelper.GetAdvanceAPI().checkuser(mHashMaps).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // A status other than 1 or missing data leaves mfilelimit unchanged.
                AdvanceUser bas = (AdvanceUser) o;
                if (bas != null) {
                    if (bas.getStatus() == 1) {
                        if (bas.getData() != null) {
                            mfilelimit = bas.getData().getFilelimit();
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Only a toast is shown on error; the screen stays usable with the default limits.
                ToastHelper.showToastShort("获取权限失败，请稍后重试");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }

    /**
     * Builds a year-to-minute picker whose range reaches two years before and after now. (long)
     * 365 * 1000 * 60 * 60 * 24 * 2 = 63,072,000,000 ms; the cast makes the product long, since it
     * is far above Integer.MAX_VALUE.
     */
    private TimePickerDialog getTimePickerDialogAll() {
        TimePickerDialog mDialogAAll = new TimePickerDialog.Builder().setCallBack(new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                // Reacts only to the tag "end_time", which is the tag initTime uses when showing
                // the picker; the chosen time is written back as formatted text.
                if (timePickerView.getTag().equals("end_time")) {
                    interview_time.setText(DateUtil.getDateThree2(millseconds));
                }
            }
        }).setCancelStringId("取消").setSureStringId("确定").setTitleStringId("请选择").setYearText("年").setMonthText("月").
                setDayText("日").setHourText("时").setMinuteText("分").setCyclic(false).
                setMinMillseconds(System.currentTimeMillis() - (long) 365 * 1000 * 60 * 60 * 24 * 2).
                setMaxMillseconds(System.currentTimeMillis() + (long) 365 * 1000 * 60 * 60 * 24 * 2).setCurrentMillseconds(System.currentTimeMillis()).
                setThemeColor(getResources().getColor(R.color.colorPrimary)).setType(Type.ALL).
                setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color)).
                setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary)).setWheelItemTextSize(14).build();

        // The dialog is returned unshown; initTime keeps it and shows it on demand.
        return mDialogAAll;
    }

    /**
     * Builds the picker once and shows it on taps of the time field.
     */
    private void initTime() {

        this.mDialogAll = getTimePickerDialogAll();


        interview_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is shown only when CommonUtil.isFastClick() returns true.
                if (CommonUtil.isFastClick()) {
                    mDialogAll.show(EditInterviewActivity.this.getSupportFragmentManager(), "end_time");
                }
            }
        });
    }

    /**
     * Checks the fields in order: time, appeal, solution, feedback, then remark. It shows the
     * first failure's toast and stops there, so only one message appears per tap.
     */
    private boolean checkdata() {

        if (TextUtils.isEmpty(interview_time.getText().toString().trim())) {
            ToastHelper.showToastShort("请选择时间");
            return false;
        }
        if (AppUtils.isTextEmpty(interview_difficult)) {
            ToastHelper.showToastShort("请输入困难诉求");
            return false;
        }
        if (AppUtils.isTextEmpty(interview_step)) {
            ToastHelper.showToastShort("请输入解决措施");
            return false;
        }
        if (AppUtils.isTextEmpty(interview_feedback)) {
            ToastHelper.showToastShort("请输入反馈情况");
            return false;
        }

        if (AppUtils.isTextEmpty(interview_tips)) {
            ToastHelper.showToastShort("请输入备注");
            return false;
        }
        return true;
    }

    /**
     * Disposing of the subscriber ends delivery from a transcode still running when the screen is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    /**
     * Required by the base activity; this screen loads its data in initViews instead.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}
