/*
 * Lets the user record or pick a single video, add text, and publish it either as a circle post or
 * as a help request, depending on the "send_string" extra. initViews reads the launch extras and
 * sets up the video grid, the shoot-or-pick dialog, the text counter and the category list; in
 * "help" mode it also loads the categories through loadData. A chosen video comes back in
 * onActivityResult, which checks its duration and bitrate and then either stores the path in
 * selectedPaths or passes it to compressVideo and runFFmpegRxJava, whose listener stores the
 * transcoded path. The upload button starts a two-stage chain: startToUpload sends the file as
 * multipart, then startTofinishCircle or startTofinishHelp publishes the returned file URL with
 * the text. selectedPaths, classid, subid and type are the state these steps share.
 */
package com.smart.shifang.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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

public class UploadVodActivity extends RxBaseActivity {

    /**
     * Mode read from the "send_string" extra. "circle" hides the category panel and publishes
     * through the circle API; "help" shows the panel, requires a category and publishes through
     * the help API. Any other value leaves the panel at its layout default, and after a successful
     * file upload neither publish method is called.
     */
    private String type = "";
    private static final String TAG = UploadVodActivity.class.getSimpleName();
    private ShootOffChooseDialog chooseDialog;

    /**
     * Selected category id. It starts from the "send_int" extra and is then overwritten by a tap
     * in the category list. In "help" mode the value 0 means no category is chosen, and the upload
     * button refuses to proceed.
     */
    private int classid = 0;
    /**
     * Sent as "subid" only by the circle publish call. initViews replaces this initial 1 with the
     * "send_int_string" extra, which defaults to 0.
     */
    private int subid = 1;
    /**
     * Result code that VideoCameraActivity is expected to return for request 110. onActivityResult
     * matches on this code instead of RESULT_OK.
     */
    public static final int VIDEO_CAMERA_RESULT = 3;
    /**
     * Request code passed to the album picker's forResult. onActivityResult matches it together
     * with RESULT_OK.
     */
    public static final int VIDEO_SELECT_REUSLT = 4;
    @BindView(R.id.exit)
    public TextView back;
    @BindView(R.id.upload)
    public TextView upload;
    @BindView(R.id.input_circle)
    public EditText input_circle;
    @BindView(R.id.total_length)
    public TextView total_length;
    @BindView(R.id.noScrollgridview)
    public GridView noScrollgridview;
    /**
     * Local file paths of the chosen video. Every add is preceded by clear(), so the flow keeps at
     * most one entry. The grid adapter, the click handlers and the multipart builder all read this
     * list.
     */
    public ArrayList<String> selectedPaths = new ArrayList<String>();

    private BlGridAdapter adapter;

    /**
     * Created lazily by showProgressBar and reused afterwards. hideProgressBar must only run after
     * showProgressBar has created it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Album picker configuration built in initViews. The "pick" option of the choose dialog adds a
     * listener, a save strategy, an image engine and limits before launching it.
     */
    private GlobalSetting mGlobalSetting;
    // 压缩进度条
    private NormalProgressDialog mVideoProgress;

    @BindView(R.id.class_layout)
    public View class_layout;
    @BindView(R.id.recyclerView_class)
    public RecyclerView recyclerView_class;
    /**
     * Backs mlmAdapter. loadData replaces its contents, and the item click reads the id at the
     * tapped position, so indexes must stay in step with the adapter.
     */
    private List<ProblemClassList.ProblemClass> mLmDatas = new ArrayList<ProblemClassList.ProblemClass>();
    private ChannelAdapter mlmAdapter;
    /**
     * Shared request code for both the all-files settings screen and the runtime storage
     * permission request.
     */
    private static final int REQUEST_CODE = 1099;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vodupload;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Storage access is requested before anything else so that picking, scanning and
        // compressing can read and write files. On Android 11 and later this may open the system
        // settings screen over the activity.
        requestPermission();
        CameraSetting cs = new CameraSetting();
        cs.mimeTypeSet(MimeType.ofVideo());
        // The album is limited to videos, with numbered selection and an original-size option. The
        // GifSizeFilter receives 320 by 320 and a limit of 5 * 1024 * 1024 = 5,242,880 bytes.
        AlbumSetting as = new AlbumSetting(false);
        as.mimeTypeSet(MimeType.ofVideo())
                .countable(true)
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .originalEnable(true);
        as.maxOriginalSize(10);
        // The picker is opened for videos only. The album setting is attached here, and the
        // remaining options are added when the user chooses to pick.
        mGlobalSetting = MultiMediaSetting.from(this)
                .choose(MimeType.ofVideo());
        mGlobalSetting.albumSetting(as);

        // getExtras() is not null-checked, so the activity must be started with an extras bundle.
        // Missing keys fall back to 0 or the empty string.
        classid = this.getIntent().getExtras().getInt("send_int", 0);
        subid = this.getIntent().getExtras().getInt("send_int_string", 0);
        type = this.getIntent().getExtras().getString("send_string", "");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In help mode a category must be chosen before the video check runs; circle mode
                // skips this step.
                if (type.equals("help")) {
                    if (classid == 0) {
                        ToastHelper.showToastShort("请选择分类");
                        return;
                    }
                }

                // The upload starts only when at least one path is selected; otherwise a toast
                // asks the user to shoot or choose a video.
                if (null != selectedPaths && selectedPaths.size() > 0) {
                    startToUpload();
                } else {
                    ToastHelper.showToastShort("请拍摄或者选择视频");
                    return;
                }
            }
        });
        // A transparent selector removes the default press highlight from the grid cells.
        noScrollgridview.setSelector(new ColorDrawable(
                Color.TRANSPARENT));
        // Each of the 3 columns gets a third of the screen width. For example, a 1080 px wide
        // screen gives 360 px cells.
        int colnum = 3, gridviewwidth = 0;
        gridviewwidth = DisplayUtil.getScreenWidth(this) / colnum;
        noScrollgridview.setColumnWidth(gridviewwidth);
        adapter = new BlGridAdapter(this);
        noScrollgridview.setAdapter(adapter);
        // The adapter shows one cell per path plus a trailing add cell, so position ==
        // selectedPaths.size() is the add cell. With one video, the add cell is at position 1 and
        // only shows the one-video limit toast. With no video, it is at position 0 and opens the
        // choose dialog once the permission check passes.
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {

                if (position == selectedPaths.size()) {
                    if (position == 1) {
                        ToastHelper.showToastShort("最多选择1个视频");
                    } else {
                        if (selectedPaths.size() == 0) {
                            // The isShowing check stops a quick second tap from showing the dialog
                            // again. chooseDialog is assigned later in initViews, but still before
                            // any tap can be delivered.
                            if (CheckPermission() && !chooseDialog.isShowing()) {
                                chooseDialog.show();
                                Window dialogWindow = chooseDialog.getWindow();
                                Display d = getWindowManager()
                                        .getDefaultDisplay(); // 获取屏幕宽、高用
                                WindowManager.LayoutParams p = dialogWindow
                                        .getAttributes(); // 获取对话框当前的参数值
                                // The dialog width becomes 60% of the display width. For example,
                                // a 1080 px display gives a 648 px wide dialog.
                                p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
                                dialogWindow.setAttributes(p);
                            }
                        } else {
                            ToastHelper.showToastShort("最多选择1个视频");
                        }
                    }
                } else {
                    // Tapping the one existing video cell plays that file in a PlayVideoDialog.
                    if (selectedPaths.size() == 1) {
                        PlayVideoDialog dialog = new PlayVideoDialog(UploadVodActivity.this,
                                selectedPaths.get(position));
                        dialog.show();
                    }
                }

            }
        });
        noScrollgridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,
                                           long arg3) {
                // When a video is chosen, position 1 is the add cell, so a long press there only
                // repeats the limit toast. A long press on position 0 with a video asks for
                // confirmation, then empties selectedPaths and refreshes the grid.
                if (position == 1) {
                    ToastHelper.showToastShort("最多选择1个视频");
                } else {
                    if (selectedPaths.size() != 0) {

                        new AlertDialog.Builder(UploadVodActivity.this)
                                .setTitle("提示")
                                .setMessage("确定删除？")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int whichButton) {
                                                selectedPaths.clear();

                                                ShowVideo();
                                            }
                                        }).setNegativeButton("取消", null).show();
                    }
                }

                // Returning true consumes the long press, so the grid does not also deliver a
                // normal item click.
                return true;
            }
        });
        chooseDialog = new ShootOffChooseDialog(this, R.style.dialog);
        chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {

            @Override
            public void onDialogOnClick(int type) {
                // Inside this callback the type parameter shadows the activity's type field.
                // Option 3 opens the in-app camera with request 110, which is answered in
                // onActivityResult through VIDEO_CAMERA_RESULT. Option 4 opens the album picker.
                switch (type) {
                    case 3:
                        Intent cameraIntent = new Intent(UploadVodActivity.this, VideoCameraActivity.class);
                        startActivityForResult(cameraIntent, 110);
                        break;
                    case 4:
                        boolean isCamera = false;
                        if (checkPermissions(isCamera)) {
                            // Picker errors are shown as toasts. The selected Uri list comes back
                            // in onActivityResult under VIDEO_SELECT_REUSLT.
                            mGlobalSetting.setOnMainListener(errorMessage -> ToastHelper.showToastShort(errorMessage))
                                    .allStrategy(new SaveStrategy(true, "com.smart.shifang.fileprovider", "aabb"))
                                    .imageEngine(new Glide4Engine())
                                    .maxSelectablePerMediaType(null, 0, 1, 0, 0, 0, 0)
                                    .forResult(VIDEO_SELECT_REUSLT);

                        }
                        break;
                }
            }
        });

        input_circle.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over 500; for example, 42 typed characters
                // display "42/500". This method only displays the limit and does not enforce it.
                total_length.setText(s.length() + "/" + 500);
            }
        });
        // Categories are laid out like tags: left to right, wrapping onto new rows, aligned to the
        // start.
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
                // classid changes only for channel view holders, but the highlighted position is
                // updated in both cases.
                if (holder instanceof ChannelAdapter.ChannelViewHolder) {
                    classid = mLmDatas.get(position).getId();
                }
                mlmAdapter.notifychange(position);
            }
        });
        // The mode decides whether the category panel appears. Only help mode loads the categories
        // from the server.
        if (type.equals("circle")) {
            class_layout.setVisibility(View.GONE);
        } else if (type.equals("help")) {
            class_layout.setVisibility(View.VISIBLE);
            loadData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result uses the custom result code and an "url" extra, and an empty url is
        // ignored. Unlike album picks, camera clips skip the duration and bitrate checks; the file
        // is passed to FileUtil.MediaScanner before the grid refreshes.
        if (requestCode == 110 && resultCode == VIDEO_CAMERA_RESULT) {
            String Url = data.getExtras().getString("url", "");
            if (!Url.equals("")) {
                selectedPaths.clear();
                selectedPaths.add(Url);
                FileUtil.MediaScanner(this, new File(Url));
                ShowVideo();
            }
        }
        // Only the first returned Uri is used. It is resolved to a File, and the result is dropped
        // without a message if resolution fails or the file is missing.
        if (resultCode == RESULT_OK && requestCode == VIDEO_SELECT_REUSLT) {
            List<Uri> list = MultiMediaSetting.obtainResult(data);
            if (null != list && list.size() > 0) {
                Uri uri = list.get(0);

                File file = FileUtil.uriToFileApiQ(uri, this);
                if (file == null || !file.exists()) {
                    //文件不存在
                    return;
                }
                String path = file.getPath();
                int duration = CheckDuration(path);
                int bit = CheckBit(path);
                // Clips longer than 60 * 1000 = 60,000 ms are rejected. Shorter clips above
                // 3,000,000 bits per second are recompressed. For example, a 45 s clip at
                // 8,000,000 bps goes to compressVideo, while one at 2,500,000 bps is used as is.
                // CheckBit returns 0 when no bitrate is recorded, so such a file is also used as
                // is.
                if (duration > 60 * 1000) {
                    ToastHelper.showToastShort("请选择小于60秒的视频");
                } else {
                    if (bit > (3 * 1000 * 1000)) {
                        compressVideo(path);
                    } else {
                        selectedPaths.clear();
                        selectedPaths.add(path);
                        ShowVideo();
                    }
                }
            }
        }
    }

    /**
     * Called after a successful publish so the screen is ready for another post. Setting the text
     * to empty also triggers the text watcher, which resets the counter to 0/500.
     */
    private void ResetLayout() {
        input_circle.setText("");
        selectedPaths.clear();
        adapter.notifyDataSetChanged();

    }

    /**
     * Refreshes the grid from selectedPaths. Every path change goes through this method or
     * notifyDataSetChanged directly.
     */
    private void ShowVideo() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Below API 23 permissions are granted at install time, so PermissionChecker is consulted only
     * on newer versions. When a permission is missing, a toast is shown and false is returned.
     */
    private boolean CheckPermission() {
        PermissionChecker mPermissionChecker = new PermissionChecker(this);
        boolean isLackPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isLackPermission = !mPermissionChecker.checkPermission();
        } else {
            isLackPermission = false;
        }
        if (isLackPermission) {
            ToastHelper.showToastShort("部分权限被禁止");
        }
        return !isLackPermission;
    }

    /**
     * Grid adapter over the activity's selectedPaths plus a trailing add cell. As an inner class
     * it reads the list directly, so callers must notify it after each change to the list.
     */
    public class BlGridAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public BlGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);

        }

        public class ViewHolder {
            public ImageView image;
        }

        /**
         * Returns one cell per path plus the add cell, except that six paths give exactly six
         * cells and no add cell. With the single-video flow this means 0 paths give 1 cell and 1
         * path gives 2 cells.
         */
        public int getCount() {
            if (selectedPaths.size() == 6) {
                return 6;
            }
            return (selectedPaths.size() + 1);
        }

        /**
         * Only valid for positions below selectedPaths.size(). The add cell at position
         * selectedPaths.size() has no path.
         */
        public Object getItem(int arg0) {

            return selectedPaths.get(arg0);
        }

        public long getItemId(int arg0) {

            return arg0;
        }

        /**
         * Views are recycled through the ViewHolder stored in the tag. A recycled ImageView may
         * still have a pending Glide request, so the add cell clears it before setting the plus
         * icon; otherwise a late thumbnail could land on the add cell.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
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
            if (position == selectedPaths.size()) {
                GlideApp.with(getApplicationContext()).clear(holder.image);
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
            } else {
                // Glide loads a frame from the local video path and shows the placeholder while
                // loading. A null entry shows the placeholder directly.
                if (selectedPaths.get(position) != null) {
                    GlideApp.with(getApplicationContext())
                            .load(selectedPaths.get(position))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut500_500)
                            .into(holder.image);
                } else {
                    holder.image.setImageResource(R.mipmap.defaut500_500);
                }
            }
            return convertView;
        }

    }

    /**
     * First stage of publishing. Only the video is sent here, and a status of 1 passes the result
     * to the publish method for the current mode. The progress dialog stays up across both stages
     * and is hidden by whichever callback ends the chain. bindToLifecycle drops the callbacks when
     * the activity goes away; the network work runs on io and the results arrive on the main
     * thread.
     */
    private void startToUpload() {
        showProgressBar();
        // This guard repeats the button's check, so it has to hide the dialog that was just shown.
        if (selectedPaths.size() == 0) {
            ToastHelper.showToastShort("请选择视频");
            hideProgressBar();
            return;
        }
        MultipartBody multipartBody = filesToMultipartBody(selectedPaths);

        RetrofitHelper.getUploadAPI()
                .upLoadzone(multipartBody)
                .compose(this.<UploadImgs>bindToLifecycle())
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
     * Publishes a circle post. The request is signed with a fresh UUID nonce and the current time
     * string: StringUtil.md5 combines the time, the app token and the nonce, and all three values
     * are sent. Circle posts also carry subid and type "0". media is the uploaded file's furl, or
     * empty when the response has no data or file.
     */
    private void startTofinishCircle(UploadImgs uploadImgs) {
        String date = DateUtil.getTempDate();
        HashMap<String, String> data = new HashMap<String, String>();
        String nonce = UUID.randomUUID().toString();
        data.put("uuid", nonce);
        data.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), nonce));
        data.put("time", date);
        data.put("classid", classid + "");
        data.put("tags", "");
        data.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        data.put("type", "0");
        data.put("subid", subid + "");
        if (uploadImgs.getData() != null && uploadImgs.getData().getOnefile() != null) {
            data.put("media", uploadImgs.getData().getOnefile().getFurl());
        } else {
            data.put("media", "");
        }
        data.put("content", input_circle.getText().toString().trim());
        data.put("photos", "");

        RetrofitHelper.getCircleAPI()
                .publishzone(data)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo info) throws Exception {
                        // Success clears the form. The dialog is hidden on both success and a
                        // non-1 status.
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

    /**
     * Same signing and payload as startTofinishCircle, but without subid and type, and posted to
     * the help API.
     */
    private void startTofinishHelp(UploadImgs uploadImgs) {
        String date = DateUtil.getTempDate();
        HashMap<String, String> data = new HashMap<String, String>();
        String nonce = UUID.randomUUID().toString();
        data.put("uuid", nonce);
        data.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), nonce));
        data.put("time", date);
        data.put("tags", "");
        data.put("classid", classid + "");
        data.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        if (uploadImgs.getData() != null && uploadImgs.getData().getOnefile() != null) {
            data.put("media", uploadImgs.getData().getOnefile().getFurl());
        } else {
            data.put("media", "");
        }
        data.put("content", input_circle.getText().toString().trim());
        data.put("photos", "");

        RetrofitHelper.getMyHelpAPI()
                .publishhelp(data)
                .compose(this.<BaseInfo>bindToLifecycle())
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

    /**
     * The first file goes under the field "onefile", and later files under "onefile1", "onefile2"
     * and so on; for example, three paths give onefile, onefile1 and onefile2. addUnsafeNonAscii
     * lets file names with non-ASCII characters into the Content-Disposition header. The same
     * uuid, time and apitoken signature is added as plain form fields.
     */
    private MultipartBody filesToMultipartBody(List<String> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // MediaType.parse() 里面是上传的文件类型。
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i));
            String fileName = file.getName();
            // The MIME type is guessed from the file name. The File is read when OkHttp writes the
            // body, not here.
            RequestBody body = RequestBody.create(MediaType.parse(guessMimeType(fileName)), file);
            if (i == 0) {
                builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition",
                        "form-data; name=\"onefile\"; filename=\"" + file.getName() + "\"").build(),
                        body)
                ;
            } else {
                builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition",
                        "form-data; name=\"onefile" + i + "\"; filename=\"" + file.getName() + "\"").build(),
                        body)
                ;
            }
        }
        String date = DateUtil.getTempDate();
        String nonce = UUID.randomUUID().toString();
        String apitoken = StringUtil.md5(date + MyApplication.getInstance().getApitoken(), nonce);
        builder.addFormDataPart("uuid", nonce);
        builder.addFormDataPart("time", date);
        builder.addFormDataPart("apitoken", apitoken);

        // Sets the multipart type to multipart/form-data, which the named Content-Disposition
        // parts rely on.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * The back key can cancel the dialog but an outside touch cannot. Cancelling only hides the
     * dialog, and the running requests continue.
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

    public void hideProgressBar() {
        mProgressDialog.cancel();
    }

    /**
     * Looks the file name up in the JDK's file-name-to-type map. Names the map does not know fall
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
     * Creates the output folder under SmartContent.SRC_PATH if needed. It then shows the progress
     * dialog, whose listener receives the FFmpeg outcome, and starts the transcode. The output
     * name embeds DateUtil.getTempDate(), giving Video<time>.mp4. onOk replaces the selection with
     * the new file; onError only shows a toast and leaves the selection unchanged.
     */
    private void compressVideo(String input) {
        //创建压缩文件目录
        String filePath = SmartContent.SRC_PATH + "/";
        File folder = new File(filePath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        mVideoProgress = new NormalProgressDialog(UploadVodActivity.this,
                R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String msg) {
                ToastHelper.showToastShort(msg + "");
            }

            @Override
            public void onOk(String path) {
                selectedPaths.clear();
                selectedPaths.add(path);
                ShowVideo();
                ToastHelper.showToastShort("视频转码成功");
            }
        });

        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();
        String output = filePath + "Video" + DateUtil.getTempDate() + ".mp4";
        runFFmpegRxJava(input, output);
    }

    /**
     * Kept so that onDestroy can dispose a running transcode. Each compressVideo call replaces it.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;

    /**
     * Builds the FFmpeg arguments: H.264 high profile at 2,000,000 bps, 25 fps, and a keyframe
     * every 250 frames (250 / 25 = 10 s). Audio is AAC at 48,000 bps and 44,100 Hz in an MP4
     * container, and -y overwrites an existing output file. The subscriber receives the output
     * path and the dialog so it can report progress and the result.
     */
    private void runFFmpegRxJava(final String input, final String output) {
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(input);
        //视频编码器
        cmdlist.append("-vcodec");
        cmdlist.append("libx264");
        //预设将会影响编码的速度和质量
        cmdlist.append("-preset");
        cmdlist.append("medium");
        //设置profile
        cmdlist.append("-profile:v");
        cmdlist.append("high");
        //视频比特率：2000kbps
        cmdlist.append("-vb");
        cmdlist.append("2000000");
        //输出视频的帧率
        cmdlist.append("-r");
        cmdlist.append("25");
        //-g [GOP大小]：两个I帧之间的间隔。
        // 注意：不指定该参数，ffmpeg会根据视频自动确定该值。
        cmdlist.append("-g");
        //取第250帧为I帧
        cmdlist.append("250");
        //指定输出文件中音频的编码器
        cmdlist.append("-acodec");
        cmdlist.append("libfdk_aac");
        //音频比率：48kbps
        cmdlist.append("-ab");
        cmdlist.append("48000");
        //音频采样率
        cmdlist.append("-ar");
        cmdlist.append("44100");
        //输出格式
        cmdlist.append("-f");
        cmdlist.append("mp4");
        //添加-y 参数跳过确认
        cmdlist.append("-y");
        cmdlist.append(output);
        String[] cmds = cmdlist.build();
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(output, mVideoProgress);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmds)
                .subscribe(myRxFFmpegSubscriber);
    }

    /**
     * Disposing the subscriber stops listening to an FFmpeg run that is still in progress after
     * the screen closes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    /**
     * Reads the duration in milliseconds from the file metadata. The retriever is released in
     * finally whether parsing succeeds or throws.
     */
    private int CheckDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            releaseRetriever(retriever);
        }
    }

    /**
     * Returns the bitrate in bits per second, or 0 when the metadata has no bitrate entry.
     */
    private int CheckBit(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            return bitrate == null ? 0 : Integer.parseInt(bitrate);
        } finally {
            releaseRetriever(retriever);
        }
    }

    /**
     * Exceptions from release are swallowed so that cleanup in a finally block cannot replace the
     * caller's return value or exception.
     */
    private void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the category list with the same uuid, time and apitoken signature. Only status 1
     * with non-null data replaces mLmDatas. Errors and completion are ignored, so the list keeps
     * its previous contents.
     */
    @Override
    public void loadData() {
        String date = DateUtil.getTempDate();
        HashMap<String, Object> data = new HashMap<String, Object>();
        String nonce = UUID.randomUUID().toString();
        data.put("uuid", nonce);
        // The StringBuilder produces the same date-plus-token string that the other methods build
        // with the + operator.
        String apitoken = StringUtil.md5(new StringBuilder(date)
                .append(MyApplication.getInstance().getApitoken())
                .toString(),
                nonce);
        data.put("apitoken", apitoken);
        data.put("time", date);

        RetrofitHelper.getMyHelpAPI()
                .getclasslist(data)
                .compose(this.<ProblemClassList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProblemClassList>() {
                    @Override
                    public void accept(ProblemClassList response) throws Exception {
                        if (response != null) {
                            if (response.getStatus() == 1) {
                                if (response.getData() != null) {
                                    mLmDatas.clear();
                                    mLmDatas.addAll(response.getData());
                                    mlmAdapter.notifyDataSetChanged();
                                }
                            }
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

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {

    }

    /**
     * On Android 11 (R) and later, broad storage access needs the all-files permission, which only
     * the system settings screen can grant, so that screen is opened with REQUEST_CODE. Below R,
     * the runtime read and write permissions are requested on API 23 and later if either is
     * missing; otherwise writeFile runs directly.
     */
    private void requestPermission() {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                //已经是最高权限了
                writeFile();
            }
        } else {
            boolean writexuanz = (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);

            if (currentapiVersion >= 23 && writexuanz) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
            } else {
                writeFile();
            }

        }
    }

    /**
     * Both permissions are rechecked instead of reading grantResults, so the decision reflects the
     * current state. Both must be granted before writeFile runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            boolean writexuanz = (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            if (writexuanz) {
                writeFile();
            } else {
                ToastHelper.showToastShort("存储权限获取失败");
            }
        }

    }

    private void writeFile() {
    }
}
