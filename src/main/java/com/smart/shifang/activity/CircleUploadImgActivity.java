/*
 * Lets a user write a short text post, attach picked images or videos, and publish it either as a
 * circle post or as a help request, chosen by the "send_string" extra. initViews reads the extras
 * and wires three pieces: the media grid (MultiAdapter over allList), the category chips
 * (ChannelAdapter over mLmDatas, loaded only in help mode) and a drag helper that reorders
 * allList. Publishing takes two steps. forwardToUpload first sends all selected files as one
 * multipart request, then hands the returned file URLs to startTofinishCircle or
 * startTofinishHelp, which post the text with a comma-joined photo list; with no files it goes
 * straight to the second step. One lazily created ProgressDialog is shown at the start and
 * cancelled when a request finishes or fails, and a successful publish clears the text and the
 * selection.
 */
package com.smart.shifang.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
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
import com.smart.core.myhelp.ChannelAdapter;
import com.smart.core.recyclerviewbase.OnRecyclerItemClickListener;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;
import com.smart.z.LoggerEx;
import com.zhongjh.albumcamerarecorder.settings.AlbumSetting;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;

import app.util.AppUtils;
import app.openfail.toast.OpenFailToastLogger4;

import gaode.zhongjh.com.common.enums.MimeType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CircleUploadImgActivity extends RxBaseActivity {

    /**
     * Media grid; besides the selected items it holds a trailing add tile, whose adapter position
     * equals allList.size().
     */
    @BindView(R.id.noScrollgridview)
    public RecyclerView noScrollgridview;
    @BindView(R.id.exit)
    public TextView back;
    @BindView(R.id.upload)
    public TextView upload;
    @BindView(R.id.total_length)
    public TextView total_length;
    @BindView(R.id.input_circle)
    public EditText input_circle;
    @BindView(R.id.class_layout)
    public View class_layout;
    @BindView(R.id.recyclerView_class)
    public RecyclerView recyclerView_class;
    /**
     * Request code for the media picker, matched in onActivityResult.
     */
    public static final int PIC_SELECT_RESULT = 2;
    private MultiAdapter dzAdapter;
    private ChannelAdapter mlmAdapter;
    /**
     * classid is the category sent with the post; in help mode 0 means none is picked yet and
     * blocks upload. subid comes only from the launching extras and is sent only with circle
     * posts.
     */
    private int classid = 0, subid = 0;
    private GlobalSetting mGlobalSetting;
    /**
     * Paths of the selected files in display order; delete, drag and ResetLayout change it. Index
     * order decides which onefile part each file is sent under.
     */
    private ArrayList<UploadBean> allList = new ArrayList<>();
    private String type = "";//circle代表圈子，help代表求助
    /**
     * Help categories from loadData; list positions match ChannelAdapter positions, so a tapped
     * position indexes straight into this list.
     */
    private List<ProblemClassList.ProblemClass> mLmDatas = new ArrayList<>();
    /**
     * Created on first use by showProgressBar and reused for later uploads.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_upload_img;
    }

    @Override
    public void initToolBar() {
    }

    /**
     * android 11.0权限检查
     */
    private static final int REQUEST_CODE = 1099;

    @Override
    public void initViews(Bundle savedInstanceState) {
        /*
         * android 11.0权限检查
         */
        requestPermission();

        CameraSetting cameraSetting = new CameraSetting();
        // 图片和视频可选
        cameraSetting.mimeTypeSet(MimeType.ofAll());
        AlbumSetting albumSetting = AppUtils.configureAlbumSetting(320, 320, 5242880,
                        new AlbumSetting(false).mimeTypeSet(MimeType.ofAll()) // 图片和视频可选
                                .countable(true), // 勾选后，可以显示多少张图片
                        true)
                .maxOriginalSize(10); // 原图大小上限
        // Built once here and reused every time the add tile opens the picker.
        mGlobalSetting = MultiMediaSetting.from(this)
                .choose(MimeType.ofAll()); // 图片和视频可选
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);
        // The launching intent must carry extras; getExtras() returning null would throw on these
        // reads.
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
                // Upload needs trimmed text or at least one file; help mode also needs a category
                // (classid non-zero), circle mode does not.
                if (hasContent() || allList.size() != 0) {
                    if (type.equals("help")) {
                        if (classid != 0) {
                            forwardToUpload();
                        } else {
                            ToastHelper.showToastShort("请选择分类");
                        }
                    } else {
                        forwardToUpload();
                    }
                } else {
                    ToastHelper.showToastShort("请输入内容或者选择图片");
                }
            }
        });
        /**图片视频选择器**/
        dzAdapter = new MultiAdapter(noScrollgridview, allList, new MultiAdapter.FileClickListener() {
            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                // The add tile sits after the last file, so its position equals allList.size();
                // any other position opens the viewer on that file.
                if (holder.getAdapterPosition() == allList.size()) {
                    int myAllowNumbaer = 6;
                    // The picker opens only while fewer than six files are held, and the current
                    // count is passed along with the limit of six.
                    if (allList.size() < 6) {
                        if (checkPermissions(false)) {
                            AppUtils.setGlide4Engine(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb", mGlobalSetting
                                    .setOnMainListener(OpenFailToastLogger4.INSTANCE)))
                                    .maxSelectablePerMediaType(null, myAllowNumbaer, 0, 0, allList.size(), 0, 0).forResult(PIC_SELECT_RESULT);
                        }
                    } else {
                        ToastHelper.showToastShort("最多选择" + myAllowNumbaer + "张图片");
                    }
                } else {
                    // The viewer gets every path plus the tapped index, so it can page through all
                    // selected files.
                    ArrayList<String> images = new ArrayList<>();
                    for (int i = 0; i < allList.size(); i++) {
                        images.add(allList.get(i).getUrl());
                    }
                    LoggerEx.eLogText("position:" + holder.getAdapterPosition());
                    LoggerEx.eLogText("position:" + allList.get(holder.getAdapterPosition()).getUrl());
                    ScanPictureActivity.startActivity(CircleUploadImgActivity.this, images, holder.getAdapterPosition());
                }

            }

            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean dataBean, int position) {
                // Removes by object, not position, so the right item goes even if the position is
                // stale; a full refresh also repositions the add tile.
                allList.remove(dataBean);
                dzAdapter.notifyDataSetChanged();
            }
        });
        dzAdapter.setType(1);
        /**选择器网格**/
        GridLayoutManager dgLayoutManager = new GridLayoutManager(this, 3);
        noScrollgridview.setLayoutManager(dgLayoutManager);

        noScrollgridview.setAdapter(dzAdapter);
        input_circle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the typed length over 500, e.g. 12 characters gives "12/500"; it also
                // resets to "0/500" when ResetLayout clears the text.
                total_length.setText(s.length() + "/500");
            }
        });
        // Row flex layout with wrapping, so category chips flow onto new lines instead of
        // scrolling sideways.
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
                // Only channel view holders set classid; notifychange gets the tapped position
                // either way.
                if (holder instanceof ChannelAdapter.ChannelViewHolder) {
                    classid = mLmDatas.get(position).getId();
                }
                mlmAdapter.notifychange(position);
            }
        });
        // Categories are needed only for help requests, so they are fetched and shown only in that
        // mode.
        if (type.equals("circle")) {
            class_layout.setVisibility(View.GONE);
        } else if (type.equals("help")) {
            class_layout.setVisibility(View.VISIBLE);
            loadData();
        }
        // Attached after the adapter and layout manager are set, since the drag callbacks read
        // both.
        recyclerAddTouchHelper();
    }

    /**
     * 请求存储权限
     */
    private void requestPermission() {
        // On Android 11 and later, storage access comes from the system all-files-access screen.
        // Its result returns through onActivityResult with REQUEST_CODE, and that method acts only
        // on PIC_SELECT_RESULT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                this.startActivityForResult(intent, REQUEST_CODE);
                return;
            }
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
                return;
            }
        }
        // Reached only when access is already held, or on versions below 6.0 where none is
        // requested at runtime.
        writeFile();
    }

    /**
     * 开始上传：先上传图片，再发布内容
     */
    private void forwardToUpload() {
        // Shown before branching so both the with-files and the no-files paths share one dialog.
        showProgressBar();
        // With no files the file request is skipped and null is passed on, so photos is sent as an
        // empty string.
        if (allList.size() == 0) {
            if (type.equals("circle")) {
                startTofinishCircle(null);
            } else if (type.equals("help")) {
                startTofinishHelp(null);
            }
        } else {
            // The body wraps the File objects; their bytes are read when the request runs on the
            // io scheduler.
            MultipartBody requestBody = filesToMultipartBody(allList);
            RetrofitHelper.getUploadAPI()
                    .upLoadzone(requestBody)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {
                            final UploadImgs testData = (UploadImgs) response;
                            // Status 1 means the files were stored; only then is the post
                            // published with their URLs.
                            if (testData.getStatus() == 1) {
                                if (type.equals("circle")) {
                                    startTofinishCircle(testData);
                                } else if (type.equals("help")) {
                                    startTofinishHelp(testData);
                                }
                            } else {
                                hideProgressBar();
                                AppUtils.showUploadMessage(testData, new StringBuilder(), "");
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
    }

    /**
     * 上传成功后上传内容
     */
    private void startTofinishCircle(UploadImgs testData) {
        // Each request is signed with a fresh timestamp and uuid; apitoken is StringUtil.md5 of
        // the timestamp plus the app's stored token, with the uuid as the second argument.
        String time = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        // Circle posts send classid and subid from the launching extras and a fixed type of "0".
        map.put("classid", classid + "");
        map.put("tags", "");
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type", "0");
        map.put("media", "");
        map.put("subid", "" + subid);
        map.put("content", input_circle.getText().toString().trim());
        String picurl = "";
        // Joins the returned URLs in slot order onefile to onefile5, comma-separated; e.g. onefile
        // "a" and onefile1 "b" give "a,b".
        if (testData != null) {
            if (testData.getData().getOnefile() != null) {
                picurl = testData.getData().getOnefile().getUrl();
            }
            if (testData.getData().getOnefile1() != null) {
                picurl = picurl + "," + testData.getData().getOnefile1().getUrl();
            }
            if (testData.getData().getOnefile2() != null) {
                picurl = picurl + "," + testData.getData().getOnefile2().getUrl();
            }
            if (testData.getData().getOnefile3() != null) {
                picurl = picurl + "," + testData.getData().getOnefile3().getUrl();
            }
            if (testData.getData().getOnefile4() != null) {
                picurl = picurl + "," + testData.getData().getOnefile4().getUrl();
            }
            if (testData.getData().getOnefile5() != null) {
                picurl = picurl + "," + testData.getData().getOnefile5().getUrl();
            }
        }
        map.put("photos", picurl);
        RetrofitHelper.getCircleAPI()
                .publishzone(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        final BaseInfo testData = (BaseInfo) response;
                        // On success the form is cleared for a new post; the dialog is cancelled
                        // whichever way the status goes.
                        if (testData.getStatus() == 1) {
                            ToastHelper.showToastShort("上传成功");
                            ResetLayout();
                        } else {
                            AppUtils.showMessageToast(testData, new StringBuilder(), "");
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
     * Same flow as startTofinishCircle but sent to the help endpoint with the chosen category, and
     * without type or subid.
     */
    private void startTofinishHelp(UploadImgs testData) {
        String time = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("tags", "");
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("media", "");
        map.put("classid", classid + "");
        map.put("content", input_circle.getText().toString().trim());
        String picurl = "";
        if (testData != null) {
            if (testData.getData().getOnefile() != null) {
                picurl = testData.getData().getOnefile().getUrl();
            }
            if (testData.getData().getOnefile1() != null) {
                picurl = picurl + "," + testData.getData().getOnefile1().getUrl();
            }
            if (testData.getData().getOnefile2() != null) {
                picurl = picurl + "," + testData.getData().getOnefile2().getUrl();
            }
            if (testData.getData().getOnefile3() != null) {
                picurl = picurl + "," + testData.getData().getOnefile3().getUrl();
            }
            if (testData.getData().getOnefile4() != null) {
                picurl = picurl + "," + testData.getData().getOnefile4().getUrl();
            }
            if (testData.getData().getOnefile5() != null) {
                picurl = picurl + "," + testData.getData().getOnefile5().getUrl();
            }
        }
        map.put("photos", picurl);
        RetrofitHelper.getMyHelpAPI()
                .publishhelp(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        final BaseInfo testData = (BaseInfo) response;
                        if (testData.getStatus() == 1) {
                            ToastHelper.showToastShort("上传成功");
                            ResetLayout();
                        } else {
                            AppUtils.showMessageToast(testData, new StringBuilder(), "");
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
     * 判断是否有内容
     */
    private boolean hasContent() {
        // Trimmed first, so whitespace-only input counts as empty.
        String content = input_circle.getText().toString().trim();
        if (content.length() == 0) {
            return false;
        }
        return true;
    }

    /**
     * 重置输入内容和已选图片
     */
    private void ResetLayout() {
        // Clearing the text also fires the watcher, resetting the counter to "0/500".
        input_circle.setText("");
        allList.clear();
        dzAdapter.notifyDataSetChanged();//刷新Adapter
    }

    private void writeFile() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results are handled. Each returned Uri is turned into a file; any Uri that
        // FileUtil cannot convert is left out.
        if (resultCode == RESULT_OK && requestCode == PIC_SELECT_RESULT) {//选择图片返回
            List<Uri> mSelected = MultiMediaSetting.obtainResult(data);
            for (int i = 0; i < mSelected.size(); i++) {
                File file = FileUtil.uriToFileApiQ(mSelected.get(i), CircleUploadImgActivity.this);
                if (file != null) {
                    allList.add(new UploadBean(file.getPath(), 0));
                }
            }
            dzAdapter.notifyDataSetChanged();//刷新Adapter
            // allList.size() is the add tile's position, so the grid scrolls to its end.
            noScrollgridview.scrollToPosition(allList.size());//跳到指定位置显示
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads the current permission state instead of grantResults; if either read or write is
        // missing it shows a failure toast.
        if (requestCode == REQUEST_CODE) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                writeFile();
            } else {
                ToastHelper.showToastShort("存储权限获取失败");
            }
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void initRecyclerView() {

    }

    /**
     * Fetches help categories, signed like the publish calls. The list is replaced only when
     * status is 1 and data is non-null, so other replies leave it unchanged; the completion Action
     * does nothing.
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        RetrofitHelper.getMyHelpAPI()
                .getclasslist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response != null) {
                                       ProblemClassList testData = (ProblemClassList) response;
                                       if (testData.getStatus() == 1) {
                                           if (testData.getData() != null) {
                                               mLmDatas.clear();
                                               mLmDatas.addAll(testData.getData());
                                               mlmAdapter.notifyDataSetChanged();
                                           }
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ToastHelper.showToastShort("分类加载失败");
                               }
                           }
                        , new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }

    /**
     * 将图片文件和校验参数组装为MultipartBody
     */
    private MultipartBody filesToMultipartBody(List<UploadBean> files) {
        // One part per file in allList order. The first file goes under the plain name onefile;
        // each later file has its index i passed into the name builder, matching the indexed
        // onefile slots that the response returns.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i).getUrl());
            // The part's content type is guessed from the file name.
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            if (i == 0) {
                builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition"
                        , AppUtils.appendFileName(file, AppUtils.newStringBuilder("form-data; name=\"onefile\"; filename=\""), "\"")
                ).build(), requestBody);
            } else {
                builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition"
                        , AppUtils.appendFileName(file, AppUtils.newBuilderFromParts("form-data; name=\"onefile", i, "\"; filename=\""), "\"")
                ).build(), requestBody);
            }
        }
        // The signing fields use their own timestamp and uuid; addSignedFormPart adds the uuid
        // part and returns the value sent as apitoken.
        String time = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        String md5 = AppUtils.addSignedFormPart(AppUtils.newStringBuilder(time), uuid, builder, "uuid", uuid);
        builder.addFormDataPart("time", time);
        builder.addFormDataPart("apitoken", md5);
        // FORM makes the request multipart/form-data, which the named parts need.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * 根据文件后缀名获得对应的MIME类型。
     */
    private String guessMimeType(String filePath) {
        // Uses the JDK's extension table; a name it doesn't know, such as "clip.xyz", falls back
        // to application/octet-stream.
        FileNameMap filenameMap = URLConnection.getFileNameMap();
        String contentType = filenameMap.getContentTypeFor(filePath);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return contentType;
    }

    @Override
    public void hideProgressBar() {
        // Needs showProgressBar to have created the dialog; every call in this class follows one.
        mProgressDialog.cancel();
    }

    /**
     * The instance initializer creates a helper and recyclerAddTouchHelper replaces it; the
     * replacement is the one attached and used by startDrag.
     */
    public ItemTouchHelper mItemTouchHelper;
    public RecyclerView.OnItemTouchListener onitem;
    public ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Grids allow dragging in four directions, other layouts only vertically; swipe flags
            // are 0, so no swipe gesture is offered.
            int dragFlags = 0;
            //首先回去RecyclerView的布局管理器
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP
                        | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT
                        | ItemTouchHelper.RIGHT;
            } else {
                dragFlags = ItemTouchHelper.UP
                        | ItemTouchHelper.DOWN;
            }
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            //得到当拖拽的viewHolder的Position
            int fromPosition = source.getAdapterPosition();
            //拿到当前拖拽到的item的viewHolder
            int toPosition = target.getAdapterPosition();
            // A drop onto the last adapter item (the add tile) is refused so the tile stays at the
            // end. Otherwise adjacent swaps shift the item; e.g. moving 0 to 2 swaps (0,1) then
            // (1,2), giving B,C,A from A,B,C.
            if (toPosition == dzAdapter.getItemCount() - 1) {
                return false;
            } else {
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(allList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(allList, i, i - 1);
                    }
                }
                dzAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }
        }


        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // With swipe disabled by getMovementFlags, this removal by position is not reached
            // through a swipe gesture.
            int position = viewHolder.getAdapterPosition();
            dzAdapter.notifyItemRemoved(position);
            allList.remove(position);
        }

        //关闭长按拖拽，拖拽由长按监听手动启动
        @Override
        public boolean isLongPressDragEnabled() {
            // Drag starts only from onItemLongClick, which skips the add tile.
            return false;
        }

        //获取拖拽状态下的view
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Any non-idle state (the drag) paints the held item blue; clearView restores a
            // transparent background when it is released.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.BLUE);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        /*清除拖拽状态的背景色*/
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    };

    {
        // Runs before the constructor body, so the field is non-null even before initViews.
        mItemTouchHelper = new ItemTouchHelper(callback);
    }

    /**
     * Registers the long-press listener and attaches the drag helper to the media grid; initViews
     * calls it after the adapter is set.
     */
    public void recyclerAddTouchHelper() {
        mItemTouchHelper = new ItemTouchHelper(callback);
        onitem = new OnRecyclerItemClickListener(noScrollgridview) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onItemLongClick(final RecyclerView.ViewHolder vh) {
                // The last position is the add tile, so it can't be dragged; other items start a
                // drag and vibrate for 70 ms.
                if (vh.getLayoutPosition() != dzAdapter.getItemCount() - 1) {
                    mItemTouchHelper.startDrag(vh);
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(70);
                }
            }
        };
        noScrollgridview.addOnItemTouchListener(onitem);
        mItemTouchHelper.attachToRecyclerView(noScrollgridview);
        //取消列表的焦点
        noScrollgridview.setFocusable(false);
    }

    public void showProgressBar() {
        // Created once and reused; outside touches can't dismiss it, but the back key can, while
        // the request keeps running and cancels it again when it ends.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            //点击其他地方是否可以取消
            mProgressDialog.setCanceledOnTouchOutside(false);
            //返回键是否可以取消
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }
}
