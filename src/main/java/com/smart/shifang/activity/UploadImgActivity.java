/*
 * Lets the user write a post of text and picked images, then publish it as a "circle" post or a
 * "help" request, depending on the "send_string" extra. Picked images go into allList as local
 * paths, and the grid adapter shows them with an extra add slot at index allList.size(). On
 * upload, any images are first sent together as one multipart request. The file URLs returned are
 * joined into a comma-separated "photos" field for a second, type-specific publish request. Every
 * request is signed the same way with a time, a random uuid and an MD5-derived apitoken, and
 * "help" posts also need a category picked from a list loaded from the server.
 */
package com.smart.shifang.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.myhelp.ChannelAdapter;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.GifSizeFilter;
import com.smart.core.tools.Glide4Engine;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.clockout.MultiAdapter;
import com.smart.core.clockout.SpaceItemDecoration;
import com.smart.core.clockout.UploadBean;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;
import com.zhongjh.albumcamerarecorder.settings.AlbumSetting;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;

import gaode.zhongjh.com.common.entity.SaveStrategy;
import gaode.zhongjh.com.common.enums.MimeType;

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

public class UploadImgActivity extends RxBaseActivity {
    /**
     * Request code given to the picker's forResult and matched in onActivityResult to collect the
     * chosen images.
     */
    public static final int PIC_SELECT_RESULT = 2;
    /**
     * One code is shared by the all-files-access settings screen and the runtime storage
     * permission request; onRequestPermissionsResult answers only to this value.
     */
    private static final int REQUEST_CODE = 1099;

    @BindView(R.id.noScrollgridview) public RecyclerView noScrollgridview;
    @BindView(R.id.exit) public TextView back;
    @BindView(R.id.upload) public TextView upload;
    @BindView(R.id.total_length) public TextView total_length;
    @BindView(R.id.input_circle) public EditText input_circle;
    @BindView(R.id.recyclerView_class) public RecyclerView recyclerView_class;

    @BindView(R.id.class_layout) public View class_layout;

    private ProgressDialog mProgressDialog;
    private GlobalSetting mGlobalSetting;
    /**
     * Adapter for the image grid; a click at position allList.size() is treated as the add-image
     * slot.
     */
    private MultiAdapter dzAdapter;

    private ChannelAdapter mlmAdapter;

    /**
     * Category id sent as "classid"; it starts from the "send_int" extra and is replaced when a
     * category is tapped. For "help", 0 means no category and blocks upload.
     */
    private int classid = 0;
    /**
     * Taken from the "send_int_string" extra and sent only by the circle publish request.
     */
    private int subid = 0;
    /**
     * Local file paths of the picked images in pick order; that order decides the multipart part
     * names onefile, onefile1, onefile2 and so on.
     */
    private ArrayList<UploadBean> allList = new ArrayList<>();
    /**
     * Either "circle" or "help" picks the layout and the publish endpoint; any other value matches
     * neither branch here or in startToUpload.
     */
    private String type = "";
    /**
     * Category list shared with mlmAdapter; loadData refills it in place, so the adapter keeps
     * pointing at the same list object.
     */
    private List<ProblemClassList.ProblemClass> mLmDatas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_img;
    }

    @Override
    public void initToolBar() {

    }


    /**
     * Runs the permission check first, then builds the picker settings, reads the intent extras,
     * wires the listeners and both lists, and finally sets up the category area by type. The
     * starting intent must carry extras, because getExtras() is used without a null check.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        //请求权限
        requestPermission();
        CameraSetting cameraSetting = new CameraSetting();

        // The camera accepts every media type, the same as the album below.
        cameraSetting.mimeTypeSet(MimeType.ofAll());

        AlbumSetting albumSetting = new AlbumSetting(false)
                .mimeTypeSet(MimeType.ofAll())
                .countable(true);

        albumSetting = albumSetting.addFilter(new GifSizeFilter(320, 320, 5242880))
                .originalEnable(true)
                .maxOriginalSize(10);
        //数据设置
        mGlobalSetting = MultiMediaSetting.from(this)
                        .choose(MimeType.ofAll())
                        ;
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);

        // A missing key falls back to 0 or an empty string, so a missing "send_string" leaves type
        // matching neither "circle" nor "help".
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
                // Upload needs either non-blank text or at least one image; a "help" post also
                // needs a tapped category, so classid must not be 0.
                if (!isHaveContent() && allList.size() == 0) {
                    ToastHelper.showToastShort("请输入内容或者选择图片");
                } else {
                    if (type.equals("help") && classid == 0) {
                        ToastHelper.showToastShort("请选择分类");
                    } else {
                        startToUpload();
                    }
                }
            }
        });

        //创建适配器
        dzAdapter = new MultiAdapter(noScrollgridview,allList, new MultiAdapter.FileClickListener() {
            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int pos) {
                // Positions 0 to size-1 are real images, so pos == size is the add slot. With 6
                // images held, the tap only shows the limit toast.
                if (pos == allList.size()) {
                    //点击的是添加图片的位置
                    if (allList.size() < 6) {

                        // The picker opens only when checkPermissions(false) returns true;
                        // otherwise the tap does nothing here.
                        if (checkPermissions(false)) {

                            GlobalSetting globalSetting = mGlobalSetting.setOnMainListener(errorMessage -> {
                            });

                            String fileProvider = "com.smart.shifang.fileprovider";
                            globalSetting.allStrategy(new SaveStrategy(true, fileProvider, "aabb"))
                                    .imageEngine(new Glide4Engine())
                                    .maxSelectablePerMediaType(null,
                                            6, 0,
                                            0, allList.size(), 0, 0)
                                    .forResult(PIC_SELECT_RESULT);
                        }
                    } else {
                        ToastHelper.showToastShort("最多选择6张图片");
                    }

                } else {
                    // Paths are copied in allList order, so pos selects the tapped image in the
                    // preview.
                    ArrayList<String> templist = new ArrayList<>();

                    for (int i=0;i<allList.size();i++) {
                        templist.add(allList.get(i).getUrl());
                    }

                    ScanPictureActivity.startActivity(UploadImgActivity.this, templist, pos);

                }
            }

            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean item, int pos) {
                // Removes by object rather than index, then redraws the whole grid so the add slot
                // moves back into place.
                allList.remove(item);
                dzAdapter.notifyDataSetChanged();

            }
        });
        // Three columns with a 15dp gap from SpaceItemDecoration.
        noScrollgridview.setLayoutManager(new GridLayoutManager(this,3));
        int mDecorationWidth = DisplayUtil.dp2px(this,15);// 间距15dp

        noScrollgridview.addItemDecoration(new SpaceItemDecoration(mDecorationWidth));
        noScrollgridview.setHasFixedSize(false);
        noScrollgridview.setAdapter(dzAdapter);
        dzAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
            }
        });

        input_circle.addTextChangedListener(new TextWatcher(){
            //编辑之前
            @Override
            public  void  beforeTextChanged(CharSequence  s,  int  start,  int  count,int  after){

            }
            @Override
            public  void  onTextChanged(CharSequence  s,  int  start,  int  before,  int  count){
            }
            //编辑之后
            @Override
            public  void  afterTextChanged(Editable  s){
                // Only shows a count: typing 12 characters shows "12/500". Any limit on length is
                // not enforced in this listener.
                total_length.setText(s.length()+"/500");
            }
        });

        // Category chips flow left to right, wrap onto new rows and stay aligned to the start of
        // both axes.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);

        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        /**
         * 换行
         */
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        /**
         * 设置主轴的对齐方式
         */
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        /**
         * 设置纵轴的方向
         */
        flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);

        mlmAdapter = new ChannelAdapter(recyclerView_class, mLmDatas);

        recyclerView_class.setLayoutManager(flexboxLayoutManager);
        recyclerView_class.setAdapter(mlmAdapter);
        mlmAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

                // classid changes only for ChannelViewHolder rows, but notifychange(position) runs
                // for every tap.
                if (holder instanceof ChannelAdapter.ChannelViewHolder) {

                    classid = mLmDatas.get(position).getId();
                }

                mlmAdapter.notifychange(position);
            }
        });

        // "circle" hides the category area; "help" shows it and fetches the categories with
        // loadData.
        if (type.equals("circle")) {
            class_layout.setVisibility(View.GONE);
        } else  if (type.equals("help")) {
            class_layout.setVisibility(View.VISIBLE);
            loadData();
        }
    }

    /**
     * 请求读写权限
     */
    private void requestPermission() {
        // On Android 11 and later, access is sought through the all-files-access settings screen.
        // On Android 6 to 10, read and write storage permissions are requested at runtime. Below
        // Android 6 the checks are skipped. writeFile runs at once only when access is already
        // held; otherwise it runs later from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivityForResult(intent, REQUEST_CODE);
                return;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)||
                    (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
                return;
            }
        }

        writeFile();
    }

    private void writeFile() {
    }

    /**
     * 是否有输入内容
     */
    private boolean isHaveContent() {
        // Trimming means text made only of spaces counts as no content.
        return input_circle.getText().toString().trim().length() != 0;
    }

    /**
     * Shows the progress dialog first; every exit path below ends in hideProgressBar, either here
     * or in the publish methods. With no images, the upload step is skipped and null is passed on,
     * so "photos" is sent empty.
     */
    private void startToUpload() {
        showProgressBar();

        if (allList.size() == 0) {
            if (type.equals("circle")) {
                startTofinishCircle(null);
            } else if (type.equals("help")) {
                startTofinishHelp(null);
            }
        } else {
            // All images go in one request; on status 1 the dialog stays up and the result is
            // passed to the publish step chosen by type.
            MultipartBody multipartBody = filesToMultipartBody(allList);

            RetrofitHelper.getUploadAPI()
                    .upLoadzone(multipartBody)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (Object response) -> {
                                UploadImgs item = (UploadImgs) response;
                                if (item.getStatus() == 1) {
                                    if (type.equals("circle")) {
                                        startTofinishCircle(item);
                                    } else if (type.equals("help")) {
                                        startTofinishHelp(item);
                                    }
                                } else {
                                    hideProgressBar();
                                    ToastHelper.showToastShort(item.getMessage() + "");
                                }
                            },
                            throwable -> {
                                hideProgressBar();
                                ToastHelper.showToastShort("上传失败");
                            });

        }

    }

    /**
     * Publishes a circle post. Its signed fields match every other request here, with type fixed
     * at "0", empty tags and media, and subid included.
     */
    private void startTofinishCircle(UploadImgs imgs) {
        String time = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();

        HashMap<String, String> params = new HashMap<>();
        // Token is derived from the current time joined with the app's api token, plus the uuid;
        // time and uuid are also sent so the values can be matched.
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("uuid", uuid);

        params.put("classid", classid + "");
        params.put("tags", "");
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type", "0");
        params.put("media","");
        params.put("subid", subid + "");

        params.put("content", input_circle.getText().toString().trim());
        // URLs are read in the same slot order as the multipart part names and joined with commas:
        // slots onefile "a" and onefile1 "b" give "a,b".
        String photo_url = "";
        if (imgs != null) {
            if (imgs.getData().getOnefile() != null) {
                photo_url = imgs.getData().getOnefile().getUrl();
            }
            if (imgs.getData().getOnefile1() != null) {
                photo_url = photo_url + "," + imgs.getData().getOnefile1().getUrl();
            }
            if (imgs.getData().getOnefile2() != null) {
                photo_url = photo_url + "," + imgs.getData().getOnefile2().getUrl();
            }
            if (imgs.getData().getOnefile3() != null) {
                photo_url = photo_url + "," + imgs.getData().getOnefile3().getUrl();
            }
            if (imgs.getData().getOnefile4() != null) {
                photo_url = photo_url + "," + imgs.getData().getOnefile4().getUrl();
            }
            if (imgs.getData().getOnefile5() != null) {
                photo_url = photo_url + "," + imgs.getData().getOnefile5().getUrl();
            }
        }
        params.put("photos", photo_url);

        RetrofitHelper.getCircleAPI()
                .publishzone(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (Object response) -> {
                            BaseInfo item = (BaseInfo) response;
                            if (item.getStatus() == 1) {
                                ToastHelper.showToastShort("上传成功");
                                // The form is cleared only after a successful publish, so a
                                // rejected post keeps its text and images for another try.
                                ResetLayout();
                            } else {
                                ToastHelper.showToastShort(item.getMessage() + "");
                            }
                            // The dialog is hidden after both success and failure responses.
                            hideProgressBar();
                        },
                        throwable -> {
                            hideProgressBar();
                            ToastHelper.showToastShort("上传失败");
                        });
    }

    /**
     * Publishes a help request: it uses the same signing and "photos" joining as the circle post,
     * but sends neither type nor subid and posts to the help API.
     */
    private void startTofinishHelp(UploadImgs imgs) {
        String time = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();

        HashMap<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("uuid", uuid);

        params.put("tags", "");
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("media","");
        params.put("classid", classid + "");

        params.put("content", input_circle.getText().toString().trim());
        String photo_url = "";
        if (imgs != null) {
            if (imgs.getData().getOnefile() != null) {
                photo_url = imgs.getData().getOnefile().getUrl();
            }
            if (imgs.getData().getOnefile1() != null) {
                photo_url = photo_url + "," + imgs.getData().getOnefile1().getUrl();
            }
            if (imgs.getData().getOnefile2() != null) {
                photo_url = photo_url + "," + imgs.getData().getOnefile2().getUrl();
            }
            if (imgs.getData().getOnefile3() != null) {
                photo_url = photo_url + "," + imgs.getData().getOnefile3().getUrl();
            }
            if (imgs.getData().getOnefile4() != null) {
                photo_url = photo_url + "," + imgs.getData().getOnefile4().getUrl();
            }
            if (imgs.getData().getOnefile5() != null) {
                photo_url = photo_url + "," + imgs.getData().getOnefile5().getUrl();
            }
        }
        params.put("photos", photo_url);

        RetrofitHelper.getMyHelpAPI()
                .publishhelp(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (Object response) -> {
                            BaseInfo item = (BaseInfo) response;
                            if (item.getStatus() == 1) {
                                ToastHelper.showToastShort("上传成功");
                                ResetLayout();
                            } else {
                                ToastHelper.showToastShort(item.getMessage() + "");
                            }
                            hideProgressBar();

                        },
                        throwable -> {
                            hideProgressBar();
                            ToastHelper.showToastShort("上传失败");
                        });
    }

    /**
     * Clears the text, which makes the text watcher show "0/500", and empties the image list.
     * classid and the selected category are left as they are.
     */
    private void ResetLayout() {
        input_circle.setText("");
        allList.clear();
        dzAdapter.notifyDataSetChanged();
    }

    /**
     * 把待上传的图片组装成MultipartBody
     * @param lists
     */
    private MultipartBody filesToMultipartBody(List<UploadBean> lists) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < lists.size(); i++) {
            File file = new File(lists.get(i).getUrl());
            //根据文件的后缀名，获得文件类型
            RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName()))
                    , file);
            if (i == 0) {
                //给上传的文件添加上对应的键值
                builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition", "form-data; name=\"onefile\"; filename=\"" + file.getName() + "\"").build()
                        , fileBody);
            } else {
                //给上传的文件添加上对应的键值
                builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition", "form-data; name=\"onefile" + i + "\"; filename=\"" + file.getName() + "\"").build()
                        , fileBody);
            }
        }
        String time = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();

        String result = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid);
        builder.addFormDataPart("uuid", uuid);

        builder.addFormDataPart("time",time);
        builder.addFormDataPart("apitoken",result);

        //设置总的上传类型
        builder.setType(MultipartBody.FORM);
        //builder.build后直接生成MultipartBody
        return builder.build();
    }

    /**
     * 根据文件名获取MimeType，判断失败时使用application/octet-stream
     */
    private String guessMimeType(String name) {
        // Looks up the type by extension in the JDK's file name map; a name with no known
        // extension, such as "photo.xyz", falls back to application/octet-stream.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String type = fileNameMap.getContentTypeFor(name);
        if (type == null) {
            type = "application/octet-stream";
        }
        return type;
    }

    /**
     * Only a successful result with PIC_SELECT_RESULT is handled; the result from the
     * all-files-access settings screen, sent with REQUEST_CODE, is passed to super and nothing
     * more. New picks are appended to allList, not put in its place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PIC_SELECT_RESULT:
                    List<Uri> datas = MultiMediaSetting.obtainResult(data);
                    for (int i = 0; i < datas.size(); i++) {
                        // A Uri that cannot be turned into a File gives null and is skipped, so
                        // fewer images may be added than were picked.
                        File file = FileUtil.uriToFileApiQ(datas.get(i), this);

                        if (file != null) {
                            allList.add(new UploadBean(file.getPath(), 0));
                        }
                    }

                    dzAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    //请求权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            // Re-checks both permissions directly instead of reading grantResults, so either one
            // missing counts as a failure.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ToastHelper.showToastShort("存储权限获取失败");
            } else {
                writeFile();
            }
        }
    }

    /**
     * The dialog is made once on first use and reused. The back key can dismiss it but a touch
     * outside cannot; dismissing it does not stop a request in flight.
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
        mProgressDialog.cancel();
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        RetrofitHelper.getMyHelpAPI()
                .getclasslist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response != null) {
                                       ProblemClassList item = (ProblemClassList) response;
                                       if (item.getStatus() == 1 && item.getData() != null) {
                                           mLmDatas.clear();
                                           mLmDatas.addAll(item.getData());
                                           mlmAdapter.notifyDataSetChanged();
                                       }

                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

}
