/*
 * Lets a user compose a post with a title, optional body text, up to nine content images and up to
 * three cover images, then uploads the images and submits the post. Each image strip shows its
 * picks in a horizontal RecyclerView, and tapping the slot after the last item opens the shared
 * media picker configured in initViews. Submission starts when the upload button or the column
 * label is clicked and the entries pass validation; a column-choice dialog then appears, and the
 * upload begins only once it is dismissed with a column id other than -1. Uploads are chained
 * through callbacks: content images first, then cover images, then a form carrying the returned
 * file URLs. A single progress dialog stays up across the whole chain and is hidden on every final
 * success, failure or error.
 */
package com.smart.shifang.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.clockout.MultiAdapter;
import com.smart.core.clockout.UploadBean;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.cmsdata.model.v1_2.Publisher;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.MultiAdapter_fabu;
import com.smart.shifang.fragment.CmsColDialogFragment;
import com.zhongjh.albumcamerarecorder.settings.AlbumSetting;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;

import app.util.AppUtils;

import gaode.zhongjh.com.common.enums.MimeType;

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
 * Two image lists are held here, the content list and the cover list, and both adapters read them
 * directly. Because of this, every add or remove must be followed by a notify call on the matching
 * adapter.
 */
public class AddFaBuActivity extends RxBaseActivity {
    /**
     * The request code for content-image picks; onActivityResult adds those results to
     * allList_diff.
     */
    public static final int PIC_SELECT_RESULT = 2;
    public static final int VIDEO_CAMERA_RESULT = 3;
    /**
     * The request code for cover-image picks, despite its name; onActivityResult adds those
     * results to allList_step.
     */
    public static final int VIDEO_SELECT_REUSLT = 4;
    private static final int REQUEST_CODE = 1099; // 存储权限请求码
    /**
     * The selected index of this spinner selects a layout: 0 is one small image, 1 is three small
     * images, 2 is one large image and 3 is no image. The order comes from the list built in
     * initViews, and checkdata and the "style" form value both rely on it.
     */
    @BindView(R.id.fabu_type)
    public MaterialSpinner fabu_type;
    @BindView(R.id.interview_task_title)
    public EditText interview_task_title;
    @BindView(R.id.interview_difficult)
    public EditText interview_difficult;
    @BindView(R.id.recycle_difficult)
    public RecyclerView recycle_difficult;
    @BindView(R.id.recycle_step)
    public RecyclerView recycle_step;
    @BindView(R.id.interview_lm)
    public TextView interview_lm;
    private ArrayList<UploadBean> allList_diff = new ArrayList<>(); //内容图
    private ArrayList<UploadBean> allList_step = new ArrayList<>(); //封面图

    private MultiAdapter dzAdapter_diff;
    private MultiAdapter_fabu dzAdapter_step;
    private CmsColDialogFragment dialogFragment;
    /**
     * Holds the labels for the fabu_type spinner, in the same order as the index meanings that
     * checkdata and startToAdd use.
     */
    private List<String> mlist = new ArrayList<>();

    /**
     * Holds the columns received from the launching intent; both the selection dialog and the
     * id-to-name lookup in onDismiss read this list.
     */
    private List<Publisher.Lmlist> mcollist = new ArrayList<>();

    /**
     * Holds the chosen column id. -1 means none has been chosen yet; the value is set only when a
     * dialog dismissal matches an id in mcollist, and it is sent as "lmid".
     */
    private int lmid = -1;

    /**
     * Created lazily on the first showProgressBar call and then reused for every later upload
     * attempt.
     */
    private ProgressDialog mProgressDialog;


    /**
     * Built once in initViews, which must run first, and then reused by both picker launches so
     * they share the same album and camera settings.
     */
    private GlobalSetting mGlobalSetting;

    private void ResetLayout() {
        allList_diff.clear();
        allList_step.clear();

        dzAdapter_diff.notifyDataSetChanged();
        dzAdapter_step.notifyDataSetChanged();

    }

    /*
     * 内容图
     * */
    private void SetUpload_diff() {
        // Sets up the content-image strip; the click listener treats an item whose position equals
        // the list size as the add slot after the last item, and treats any other position as an
        // existing item to preview.
        dzAdapter_diff = new MultiAdapter(recycle_difficult, allList_diff, new MultiAdapter.FileClickListener() {
            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                if (position == allList_diff.size()) {
                    // At most nine content images are allowed, so the picker opens only while
                    // fewer than nine are held. The current count is passed in with the cap, so
                    // the picker can allow only the remaining number.
                    if (allList_diff.size() < 9) {
                        if (checkPermissions(false)) {
                            // 打开失败时提示
                            AppUtils.setGlide4Engine(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb", mGlobalSetting.setOnMainListener(errorMessage -> ToastHelper.showToastShort(errorMessage)))).maxSelectablePerMediaType(null,9,0,0,allList_diff.size(),0,0).forResult(PIC_SELECT_RESULT);

                        }
                    } else {
                        ToastHelper.showToastShort("最多选择9张图片");
                    }

                } else {
                    // Filetype 0 is an image, previewed in a gallery holding only the images;
                    // filetypes 1 and 2 open the player with the item's URL, and any other type
                    // does nothing.
                    if (allList_diff.get(position).getFiletype() == 0) {
                        ArrayList<String> urls = new ArrayList<>();
                        // Turns the position in the mixed list into a position among images only.
                        // For [image, video, image] with position 2, urls gets two entries and
                        // viewPosition drops to 1.
                        int viewPosition = position;
                        for (int i = 0; i < allList_diff.size(); i++) {
                            if (allList_diff.get(i).getFiletype() == 0) {
                                urls.add(allList_diff.get(i).getUrl());
                            } else {
                                if (i < position) {
                                    viewPosition--;
                                }
                            }
                        }
                        ScanPictureActivity.startActivity(AddFaBuActivity.this, urls, viewPosition);
                    } else if (allList_diff.get(position).getFiletype() == 1 || allList_diff.get(position).getFiletype() == 2) {
                        if (!StringUtil.isEmpty(allList_diff.get(position).getUrl())) {
                            Intent intent = new Intent();
                            intent.setClass(AddFaBuActivity.this, PlayVideoActivity.class);
                            intent.putExtra("send_string", allList_diff.get(position).getUrl());
                            startActivity(intent);
                        } else {
                            ToastHelper.showToastShort("文件不存在");
                        }
                    }
                }
            }

            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean file, int position) {
                // Removes the item by object rather than by index, then redraws the whole strip so
                // the add slot moves back.
                allList_diff.remove(file);
                dzAdapter_diff.notifyDataSetChanged();

            }
        });
        dzAdapter_diff.setType(1);//图片
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A horizontal layout lets the images and the add slot sit in one scrolling row.
        recycle_difficult.setLayoutManager(linearLayoutManager);
        recycle_difficult.setHasFixedSize(false);
        recycle_difficult.setAdapter(dzAdapter_diff);
        dzAdapter_diff.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {

            }
        });
    }

    /*
     * 封面图
     * */
    private void SetUpload_step() {
        // Sets up the cover-image strip. It mirrors the content strip, but the cap is three and
        // picks return under VIDEO_SELECT_REUSLT.
        dzAdapter_step = new MultiAdapter_fabu(recycle_step, allList_step, new MultiAdapter_fabu.FileClickListener() {
            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                if (position == allList_step.size()) {
                    // At most three covers are allowed, which matches the most that checkdata ever
                    // requires, three for the "three small images" layout.
                    if (allList_step.size() < 3) {
                        if (checkPermissions(false)) {
                            // 打开失败时提示
                            AppUtils.setGlide4Engine(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb", mGlobalSetting.setOnMainListener(errorMessage -> ToastHelper.showToastShort(errorMessage)))).maxSelectablePerMediaType(null,3,0,0,allList_step.size(),0,0).forResult(VIDEO_SELECT_REUSLT);
                        }
                    } else {
                        ToastHelper.showToastShort("最多选择3张封面图片");
                    }
                } else {
                    if (allList_step.get(position).getFiletype() == 0) {
                        ArrayList<String> urls = new ArrayList<>();
                        // Maps the tapped position to its index among images only, in the same way
                        // as the content strip, before the gallery opens.
                        int viewPosition = position;
                        for (int i = 0; i < allList_step.size(); i++) {
                            if (allList_step.get(i).getFiletype() == 0) {
                                urls.add(allList_step.get(i).getUrl());
                            } else {
                                if (i < position) {
                                    viewPosition--;
                                }
                            }
                        }
                        ScanPictureActivity.startActivity(AddFaBuActivity.this, urls, viewPosition);
                    } else if (allList_step.get(position).getFiletype() == 1 || allList_step.get(position).getFiletype() == 2) {
                        if (!StringUtil.isEmpty(allList_step.get(position).getUrl())) {
                            Intent intent = new Intent();
                            intent.setClass(AddFaBuActivity.this, PlayVideoActivity.class);
                            intent.putExtra("send_string", allList_step.get(position).getUrl());
                            startActivity(intent);
                        } else {
                            ToastHelper.showToastShort("文件不存在");
                        }
                    }
                }
            }

            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean file, int position) {
                // Removes by object, so a repeated tap on a stale holder cannot drop a different
                // item by index.
                allList_step.remove(file);
                dzAdapter_step.notifyDataSetChanged();

            }
        });
        dzAdapter_step.setType(1);//图片

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle_step.setLayoutManager(linearLayoutManager);
        recycle_step.setHasFixedSize(false);
        recycle_step.setAdapter(dzAdapter_step);
        dzAdapter_step.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_fa_bu;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Validates the form before the column dialog opens. It checks the title first, then the cover
     * count the chosen layout needs: index 0 or 2 needs at least one cover, index 1 needs at least
     * three, and index 3 needs none. The body text and content images are never required. On
     * failure it shows the first problem found and returns false.
     */
    private boolean checkdata() {
        String message = "";
        if (AppUtils.isTextEmpty(interview_task_title)) {
            message = "请输入标题";
        } else if ((fabu_type.getSelectedIndex() == 0 || fabu_type.getSelectedIndex() == 2) && allList_step.size() < 1) {
            message = "请选择一张封面图片";
        } else if ((fabu_type.getSelectedIndex() == 1) && allList_step.size() < 3) {
            message = "请选择三张封面图片";
        } else {
            return true;
        }
        ToastHelper.showToastShort(message);
        return false;
    }

    /**
     * Runs setup in order: it asks for storage access, builds the picker settings, reads the
     * column list, builds both image strips and the column dialog, and then fills the layout
     * spinner.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        //申请文件读写权限
        requestPermission();

        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofAll());

        // Album picks accept every media type and show a count on each selection; the size limits
        // go to the AppUtils filter helper as given.
        AlbumSetting albumSetting = AppUtils.applyAlbumFilter(320, 320, 5242880,
                new AlbumSetting(false)
                        .mimeTypeSet(MimeType.ofAll())
                        .countable(true), true)
                .maxOriginalSize(10);


        mGlobalSetting = MultiMediaSetting.from(this)
                .choose(MimeType.ofAll());

        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);


        // The launching intent must carry extras holding a serializable column list under
        // "send_object". The cast is unchecked, so another list type would fail only when an
        // element is read later.
        mcollist = (List<Publisher.Lmlist>) this.getIntent().getExtras().getSerializable("send_object");
        SetUpload_step();
        SetUpload_diff();




        // The dialog is created once, with the column id as it stands at this point (-1), and the
        // same instance is shown again on each valid submit click.
        dialogFragment = CmsColDialogFragment.newInstance(lmid, mcollist);
        dialogFragment.setOnDismissListener(new com.smart.shifang.fragment.CmsColDialogFragment.DialogDismissListener() {
            @Override
            public void onDismiss(int colId) {
                // A colId of -1 means the dialog closed without a choice, so no upload starts.
                if (colId != -1) {
                    String lmname = "";
                    // Looks up the chosen id in mcollist to set both lmid and the label. If no
                    // entry matches, lmid keeps its old value and the label shows an empty name,
                    // yet the upload still starts.
                    for (int i = 0; i < mcollist.size(); i++) {
                        if (mcollist.get(i).getId() == colId) {
                            lmid = colId;
                            lmname = mcollist.get(i).getName();
                        }
                    }

                    interview_lm.setText("当前栏目：" + lmname);

                    AddFaBuActivity.this.startToFiles();
                }
            }
        });

        // Caps the spinner's dropdown height at 700; the four labels are added in the order that
        // gives each index its meaning.
        fabu_type.setDropdownMaxHeight(700);
        mlist.add("一张小图");
        mlist.add("三张小图");
        mlist.add("一张大图");
        mlist.add("无图");

        fabu_type.setItems(mlist);

    }

    /**
     * 存储权限就绪后调用，目前无操作
     */
    private void writeFile() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Handles picker results only when they come back with RESULT_OK. Each returned URI becomes a
     * file path, and URIs that FileUtil cannot resolve to a File are skipped. Every new entry is
     * stored with filetype 0 (image), whatever the media was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PIC_SELECT_RESULT) {
                List<Uri> resultUriList = MultiMediaSetting.obtainResult(data);
                for (int i = 0; i < resultUriList.size(); i++) {
                    File file = FileUtil.uriToFileApiQ(resultUriList.get(i), this);
                    if (file != null) {
                        UploadBean bean = new UploadBean(file.getPath(), 0);
                        allList_diff.add(bean);
                    }
                }
                dzAdapter_diff.notifyDataSetChanged();
                // Scrolling to the position equal to the list size brings the add slot after the
                // new items into view; cover picks do not scroll.
                recycle_difficult.scrollToPosition(allList_diff.size());
            } else if (requestCode == VIDEO_SELECT_REUSLT) {
                List<Uri> resultUriList = MultiMediaSetting.obtainResult(data);
                for (int i = 0; i < resultUriList.size(); i++) {
                    File file = FileUtil.uriToFileApiQ(resultUriList.get(i), this);
                    if (file != null) {
                        UploadBean bean = new UploadBean(file.getPath(), 0);
                        allList_step.add(bean);
                    }
                }
                dzAdapter_step.notifyDataSetChanged();
            }

        }
    }

    /**
     * Handles only the runtime request sent from requestPermission on API 23 to 29. The
     * all-files-access settings screen opened on API 30 and up returns through onActivityResult
     * with REQUEST_CODE, and that method leaves this code unhandled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {//这里的requestCode是我自己定义的一个请求码
            boolean isAllow;
            // Checks the current grant state of both permissions rather than reading grantResults,
            // so a grant counts only when read and write are both held.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                isAllow = true;
            } else {
                isAllow = false;
            }
            if (isAllow) {
                this.writeFile();
            } else {
                ToastHelper.showToastShort("存储权限获取失败");
            }
        }
    }

    /**
     * The exit button closes the screen without saving. The other two buttons open the column
     * dialog only after checkdata passes, so the upload itself starts in the dialog's dismiss
     * listener.
     */
    @OnClick({R.id.exit, R.id.interview_uoload, R.id.interview_lm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exit:
                finish();
                break;
            // This path also runs checkdata before opening the same dialog.
            case R.id.interview_lm:

                if (checkdata()) {
                    dialogFragment.show(getSupportFragmentManager(), "CHANNEL");
                }
                break;
            case R.id.interview_uoload:
                if (checkdata()) {
                    dialogFragment.show(getSupportFragmentManager(), "CHANNEL");
                }

                break;
        }
    }

    /**
     * Picks a storage-access path by API level: all-files access through system settings on API 30
     * and up, runtime read and write permissions on API 23 to 29, and nothing to ask below 23.
     * writeFile runs right away whenever access is already held.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) { // 先获取是否已经赋予其他特殊权限了
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                // The "package:" URI opens the settings page for this app, not the general list of
                // apps.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE);
            } else { // 真正开始走读写文件io逻辑
                writeFile();
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE
                        , android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
            } else {
                writeFile();
            }
        } else {
            writeFile();
        }
    }


    /**
     * Builds one multipart upload from a list of local paths. The first file goes under the part
     * name "onefile" and each later file under "onefile" plus its index, so three files give
     * onefile, onefile1 and onefile2. The onefile-to-onefile8 accessors read back in startToAdd
     * use the same numbering.
     */
    private MultipartBody filesToMultipartBody(List<UploadBean> list) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < list.size(); i++) {//第一张添加onefile 头，随后依次增加1，2，3，。。。
            UploadBean bean = list.get(i);
            File file = new File(bean.getUrl());
            // Each part's media type is guessed from the file name, so a file without a known
            // extension is sent as a generic binary stream.
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            if (i == 0) {
                // addUnsafeNonAscii allows file names with non-ASCII characters, such as Chinese
                // names, in the header; the plain add would reject them.
                builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition",
                        "form-data; name=\"" + "onefile" + "\"; filename=\"" + file.getName() + "\"").build(), requestBody);
            } else {
                builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition",
                        "form-data; name=\"" + "onefile" + i + "\"; filename=\"" + file.getName() + "\"").build(), requestBody);
            }
        }
        // A timestamp and a random UUID go to the signing helper, which adds the uuid part and
        // returns the token sent as "apitoken" beside "time".
        String timeStr = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        String sid = AppUtils.addSignedFormPart(new StringBuilder(timeStr), uuid, builder, "uuid", uuid);
        builder.addFormDataPart("time", timeStr);
        builder.addFormDataPart("apitoken", sid);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Looks up a content type from the file name's extension using the JDK's built-in FileNameMap,
     * for example "a.jpg" maps to "image/jpeg". It falls back to "application/octet-stream" when
     * the map knows no type.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileNameMap.getContentTypeFor(path);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return contentType;
    }

    /**
     * Sends the final post request. Either argument may be null when that image group was empty,
     * and the matching field is then sent as an empty string. The AppUtils chain fills the
     * signature fields, title and lmid into the map as side effects. "style" ends with the
     * spinner's selected index, for example 1 for three small images.
     */
    private void startToAdd(UploadImgs mdiff_upload, UploadImgs mstep_upload) {
        String tempDate = DateUtil.getTempDate();

        HashMap<String, String> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        StringBuilder sid = AppUtils.putAndNewBuilder(map, "sid", AppUtils.putSignedParamAndGetSid(new StringBuilder(tempDate), uuid, map, "apitoken", "time", tempDate));
        map.put("style", AppUtils.appendPutAndNewBuilder(AppUtils.putTrimmedText(interview_task_title, sid, "", map, "title"), lmid, "", map, "lmid").append(fabu_type.getSelectedIndex()).append("").toString());
        map.put("content", interview_difficult.getText().toString().trim() + "");
        // Joins the returned content-image URLs with commas, in the order onefile, then onefile1
        // through onefile8, skipping missing entries. That gives up to nine URLs, matching the
        // nine-image cap.
        if (mdiff_upload != null) {
            String imgs = "";
            if (mdiff_upload.getData().getOnefile() != null) {
                imgs = AppUtils.getOneFileUrl(mdiff_upload);
            }
            if (mdiff_upload.getData().getOnefile1() != null) {
                imgs = AppUtils.appendFileUrl1(mdiff_upload, AppUtils.newBuilderFromTwo(imgs, ","));
            }
            if (mdiff_upload.getData().getOnefile2() != null) {
                imgs = AppUtils.appendFileUrl2(mdiff_upload, AppUtils.newBuilderFromTwo(imgs, ","));
            }
            if (mdiff_upload.getData().getOnefile3() != null) {
                imgs = AppUtils.appendFileUrl3(mdiff_upload, AppUtils.newBuilderFromTwo(imgs, ","));
            }
            if (mdiff_upload.getData().getOnefile4() != null) {
                imgs = AppUtils.appendFileUrl4(mdiff_upload, AppUtils.newBuilderFromTwo(imgs, ","));
            }
            if (mdiff_upload.getData().getOnefile5() != null) {
                imgs = AppUtils.appendFileUrl5(mdiff_upload, AppUtils.newBuilderFromTwo(imgs, ","));
            }
            if (mdiff_upload.getData().getOnefile6() != null) {
                imgs = AppUtils.newBuilderFromTwo(imgs, ",").append(mdiff_upload.getData().getOnefile6().getFurl()).toString();
            }
            if (mdiff_upload.getData().getOnefile7() != null) {
                imgs = AppUtils.newBuilderFromTwo(imgs, ",").append(mdiff_upload.getData().getOnefile7().getFurl()).toString();
            }
            if (mdiff_upload.getData().getOnefile8() != null) {
                imgs = AppUtils.newBuilderFromTwo(imgs, ",").append(mdiff_upload.getData().getOnefile8().getFurl()).toString();
            }
            map.put("imgs", imgs);
        } else {
            map.put("imgs", "");
        }

        String defaultpic = "";
        // Only the first three returned entries are read for covers, matching the three-cover cap
        // in the cover strip.
        if (mstep_upload != null) {
            if (mstep_upload.getData().getOnefile() != null) {
                defaultpic = AppUtils.getOneFileUrl(mstep_upload);
            }
            if (mstep_upload.getData().getOnefile1() != null) {
                defaultpic = AppUtils.appendFileUrl1(mstep_upload, AppUtils.newBuilderFromTwo(defaultpic, ","));
            }
            if (mstep_upload.getData().getOnefile2() != null) {
                defaultpic = AppUtils.appendFileUrl2(mstep_upload, AppUtils.newBuilderFromTwo(defaultpic, ","));
            }
        }

        map.put("defaultpic", defaultpic);


        RetrofitHelper.getFaBuAPI().userpublishinfo(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo info = (BaseInfo) o;
                        // Status 1 means the server accepted the post. The toast says it is
                        // waiting for review, and the screen closes; any other status shows the
                        // server's message and keeps the form open for another try.
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort("添加成功，请等待审核");
                            AddFaBuActivity.this.finish();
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
     * Starts the upload chain after showing the progress dialog. With no images at all it posts
     * straight away. With content images it uploads those first, and startTofinish_diff then
     * decides whether covers follow. With covers only, it skips the content upload and passes null
     * for the content result.
     */
    private void startToFiles() {
        showProgressBar();
        if (allList_diff.size() == 0 && allList_step.size() == 0) {
            AddFaBuActivity.this.startToAdd(null, null);
        } else if (allList_diff.size() > 0) {
            AddFaBuActivity.this.startTofinish_diff(AddFaBuActivity.this.filesToMultipartBody(allList_diff));
        } else {
            AddFaBuActivity.this.startTofinish_step(null, AddFaBuActivity.this.filesToMultipartBody(allList_step));
        }
    }

    /**
     * Uploads the content images. On status 1 it passes the result on, either to the cover upload
     * when covers exist or straight to startToAdd. Any other status or an error ends the chain and
     * hides the progress dialog.
     */
    private void startTofinish_diff(MultipartBody multipartBody) {
        RetrofitHelper.getUploadAPI().upLoadzone(multipartBody)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        UploadImgs result = (UploadImgs) o;
                        if (result.getStatus() == 1) {
                            // The cover body is built here, before the size check, so the same
                            // allList_step contents as at this moment are what get uploaded.
                            MultipartBody body2 = AddFaBuActivity.this.filesToMultipartBody(allList_step);
                            if (allList_step.size() > 0) {
                                AddFaBuActivity.this.startTofinish_step(result, body2);
                            } else {
                                AddFaBuActivity.this.startToAdd(result, null);
                            }

                        } else {
                            AppUtils.showUploadMessage(result, new StringBuilder(), "");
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
     * Uploads the cover images and carries upload1, the content-upload result or null, through to
     * startToAdd, so the final post gets both URL sets from a single call.
     */
    private void startTofinish_step(UploadImgs upload1, MultipartBody multipartBody) {

        RetrofitHelper.getUploadAPI().upLoadzone(multipartBody)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        UploadImgs result = (UploadImgs) o;
                        if (result.getStatus() == 1) {
                            AddFaBuActivity.this.startToAdd(upload1, result);
                        } else {
                            AppUtils.showUploadMessage(result, new StringBuilder(), "");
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
     * Creates the dialog once. A touch outside cannot dismiss it, but the back key can; dismissing
     * it does not stop requests already running.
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
        // Expects showProgressBar to have run earlier, because mProgressDialog is created only
        // there; every call in this class comes after startToFiles has shown it.
        mProgressDialog.cancel();
    }
}
