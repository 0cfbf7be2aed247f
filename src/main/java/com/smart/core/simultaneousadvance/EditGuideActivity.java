/*
 * Edits one existing record received through the launching intent: the form is filled from it, the
 * user may replace or delete the head image, and saving sends the edited fields to the server. A
 * new head image comes from the camera or a gallery pick, is written to mFileTemp, passed to the
 * system crop activity, and the cropped result is read back into mRoundFile. On save, a cropped
 * file is first uploaded as a multipart form and the returned image path is used; otherwise the
 * current photo URL in icon, possibly empty, is sent directly. Results from the camera, gallery
 * and crop screens all return through onActivityResult, keyed by the request codes declared here.
 */
package com.smart.core.simultaneousadvance;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImg;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.ChooseDialog;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;
import com.smart.shifang.app.SmartContent;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditGuideActivity extends RxBaseActivity {

    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.guider_head_image)
    public ImageView guider_head_image;
    @BindView(R.id.guider_name)
    public EditText guider_name;
    @BindView(R.id.guider_phone)
    public EditText guider_phone;
    @BindView(R.id.guider_work)
    public EditText guider_work;
    @BindView(R.id.rg_1)
    public RadioGroup rg_1;
    @BindView(R.id.rg_2)
    public RadioGroup rg_2;

    //相册code
    public static final int REQUEST_CODE_GALLERY = 0x1;
    //相机code
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    //裁剪code
    public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
    /**
     * Fixed names mean each capture or pick overwrites the previous temporary image, and each crop
     * overwrites the previous cropped image, rather than accumulating files.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temp_headimage.jpg";
    public static final String TEMP_ROUND_FILE_NAME = "round_headimage.jpg";
    // 裁剪存放位置
    private File mFileTemp;
    /**
     * Set only when a crop finishes and cleared by the delete action; when non-null, saving
     * uploads this file instead of reusing icon.
     */
    private File mRoundFile;

    /**
     * The record being edited; checkdata refuses to save while it is null, and both save paths
     * read its id.
     */
    private  AdminInfo.Supporters mSupport;
    private ProgressDialog mProgressDialog;

    /**
     * URL of the photo already on the server, or empty when there is none or it was deleted;
     * startToUpload sends it unchanged when no new crop exists.
     */
    private String icon = "";

    /**
     * Picks where the raw picture goes: the shared SRC_PATH directory, created if missing, when
     * external storage is mounted, otherwise the app's internal files directory. It must run
     * before any capture or pick, since the camera, the gallery copy and the crop all use
     * mFileTemp. The storage state is returned so callers can refuse the camera when storage is
     * not mounted.
     */
    private String checkStorage() {
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            File path = new File(SmartContent.SRC_PATH);
            if (!path.exists()) {
                path.mkdirs();
            }
            mFileTemp = new File(SmartContent.SRC_PATH, TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
        return status;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_guide_sim;
    }



    @Override
    public void initViews(Bundle savedInstanceState) {
        Bundle extras_object = getIntent().getExtras();
        // getExtras() is dereferenced directly, so this screen expects to be started with extras;
        // a missing "send_object" only leaves mSupport null and the form empty.
        mSupport = (AdminInfo.Supporters) extras_object.getSerializable("send_object");
        titleview.setText("修改联户干部");
        // Child ids are renumbered so the checks below can use indices: rg_1 children become 0, 1,
        // … and rg_2 children 1, 2, …, which is what the save methods test (sex id 0 means "男",
        // type id 1 means "1").
        for (int i = 0; i < rg_1.getChildCount(); i++) {
            View childAt = rg_1.getChildAt(i);
            childAt.setId(i);
        }
        for (int i = 0; i < rg_2.getChildCount(); i++) {
            View childAt = rg_2.getChildAt(i);
            childAt.setId(i+1);
        }
        // These defaults select the first button in each group before any record values are
        // applied.
        rg_1.check(0);
        rg_2.check(1);
        if(mSupport!=null) {
            if(mSupport.getPhoto()!=null&&mSupport.getPhoto().length()>0){
                GlideApp.with(this)
                        // 要加载的图片地址
                        .load(mSupport.getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.default_upload)
                        .transform(new GlideCircleTransform(EditGuideActivity.this))//圆形图片主要是设置这行
                        .dontAnimate()
                        .into(guider_head_image);
                icon = mSupport.getPhoto();
            }else{
                guider_head_image.setBackgroundResource(R.drawable.default_upload);
            }
            // A long press offers deletion only when there is something to delete, a newly cropped
            // file or an existing URL; returning true consumes the press, while false lets it be
            // handled normally.
            guider_head_image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(mRoundFile!=null||!"".equals(icon)){
                        new AlertDialog.Builder(EditGuideActivity.this)
                                .setMessage("确认删除头像吗？")
                                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Clearing both mRoundFile and icon makes the next save
                                        // take the branch that sends an empty photo.
                                        GlideApp.with(EditGuideActivity.this).clear(guider_head_image);
                                        mRoundFile = null;
                                        icon="";
                                    }
                                })
                                .setNegativeButton("取消",null)
                                .show();
                        return true;
                    }
                    return false;
                }
            });
            guider_name.setText(mSupport.getName());
            // Any sex value other than "男", including null, selects the second button; for example
            // "女" gives id 1.
            int sexButtonId = 0;
            if (!"男".equals(mSupport.getSex()))
                sexButtonId = 1;
            rg_1.check(sexButtonId);
            // Type 1 selects rg_2's first button (id 1); every other type, such as 0 or 3, selects
            // id 2.
            int typeButtonId = 1;
            if (mSupport.getType() != 1)
                typeButtonId = 2;
            rg_2.check(typeButtonId);
            guider_phone.setText(mSupport.getPhone());
            guider_work.setText(mSupport.getCompany());

        }
    }

    /**
     * Returns false silently when there is no record, otherwise stops at the first empty field
     * among name, phone and company and shows a toast for it; this order decides which message the
     * user sees when several are empty.
     */
    private boolean checkdata() {
        if(mSupport==null)
            return false;
        if(AppUtils.isTextEmpty(guider_name)) {
            ToastHelper.showToastShort("请输入姓名");
            return false;
        }
        else if(AppUtils.isTextEmpty(guider_phone)) {
            ToastHelper.showToastShort("请输入电话号码");
            return false;
        }
        else if(AppUtils.isTextEmpty(guider_work)) {
            ToastHelper.showToastShort("请输入工作单位");
            return false;
        }
        return true;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Lazily creates one dialog and reuses it on later calls; hideProgressBar relies on this
     * having run first, since it cancels the same instance.
     */
    public void showProgressBar() {
        if(mProgressDialog==null){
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

    @OnClick({R.id.back, R.id.guider_head_image, R.id.guider_uoload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.guider_head_image:
                showChooseHeadImageDialog();
                break;
            case R.id.guider_uoload:
                // Saving goes through validation first; startToUpload then decides whether an
                // image upload comes before the edit request.
                if(checkdata())
                    startToUpload();
                break;
        }
    }

    /**
     * Copies all data from the input stream to the output stream.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream)
            throws IOException {
        // Copies in 1 KB chunks until read returns -1; neither stream is closed here, so the
        // caller owns both, as the try-with-resources in onActivityResult does.
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
    }


    private void showChooseHeadImageDialog() {
        String[] items = {"上传头像", "拍照", "从相册中选择","取消"};

        // The first callback starts the camera and the second opens the gallery; the third does
        // nothing, so choosing it just dismisses the choice.
        ChooseDialog dialog = new ChooseDialog(this, items, new ChooseDialog.OnCallBackListener() {
            @Override
            public void onFirst() {
                takePicture();
            }

            @Override
            public void onTwo() {
                openGallery();
            }

            @Override
            public void onThree() {

            }
        });
        dialog.show();
    }

    private void openGallery() {
        // checkStorage is called for its side effect of assigning mFileTemp, which
        // onActivityResult fills with the picked image before cropping.
        checkStorage();
        Intent photoPickerIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            photoPickerIntent = new Intent(Intent.ACTION_PICK);
        } else {
            photoPickerIntent = new Intent(Intent.ACTION_PICK);
        }

        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, REQUEST_CODE_GALLERY);

    }

    private void startCropImage() {
        Uri imageUri = null;
        // From API 23 the image is shared through a FileProvider content URI whose authority is
        // the package name plus ".fileprovider"; earlier versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= 23)
            imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", mFileTemp);
        else
            imageUri = Uri.fromFile(mFileTemp);//需要裁剪的头像，拍照、从相册中选择保存的位置
        //裁剪保存的位置
        Uri mdest = Uri.fromFile(new File(getExternalCacheDir(), TEMP_ROUND_FILE_NAME));

        // 打开系统自带裁剪
        if (Build.VERSION.SDK_INT >= 29) {
            // On API 29 and later the source is first copied by uriToFileApiQ into the app's
            // pictures directory under the round file name. That copy's content URI then becomes
            // both the crop input and its output, so the crop edits the copy in place. If the copy
            // fails, no crop is started.
            File myFile = uriToFileApiQ(imageUri,this);
            if (myFile == null)
                return;
            mdest = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", myFile);
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 29)
            intent.setDataAndType(mdest, "image/*");
        else
        intent.setDataAndType(imageUri, "image/*");
        //android6.0需要临时添加读取Url的权限
        if (Build.VERSION.SDK_INT >= 23)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The read and write grants added above let the crop activity open the content URI and
        // write its result back.
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // 华为设备使用的宽高比例
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            // Devices reporting this manufacturer get a different aspectX/aspectY pair; all others
            // get a square 1:1 crop.
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            /*
            设置宽高比例
             */
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // With return-data false the cropped image is expected in the EXTRA_OUTPUT file rather
        // than in the result intent, which is why onActivityResult reads it from disk.
        intent.putExtra("return-data", false);
        //裁剪后的图片路径。
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mdest);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // A failure to start the crop activity is only logged, leaving mRoundFile unchanged.
        try {
            startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Turns a URI into a File: a file URI maps straight to its path, and a content URI is copied
     * into round_headimage.jpg in the app's external pictures directory. Any other scheme, a null
     * URI, or an IOException during the copy yields null.
     */
    @TargetApi(29)
    public static File uriToFileApiQ(Uri uri, Context context) {
        File file = null;
        if (uri == null) {
            return file;
        }
        //android10以上转换
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {

            ContentResolver contentResolver = context.getContentResolver();
            try {
                File myflie=new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(),TEMP_ROUND_FILE_NAME);
                try (InputStream is = contentResolver.openInputStream(uri);
                     FileOutputStream os = new FileOutputStream(myflie)) {

                    FileUtils.copy(is, os);
                    // once copied, the file is returned even if closing the streams fails
                    file = myflie;
                }
                // Returning here skips the final return, so on a successful copy the caller gets
                // the copied file.
                return myflie;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
    /**
     * Three cases: no new crop and no URL sends an empty photo; no new crop but an existing URL
     * resends that URL; a cropped file is uploaded first, and the edit request is sent only when
     * the upload reply has status 1. For example, after deleting the image and not picking a new
     * one, the record is saved with an empty photo.
     */
    private void startToUpload() {
        if(mRoundFile==null&&icon.equals("")){
            startTofinish("");
        }else if(mRoundFile==null&&!icon.equals("")){
            startTofinish(icon);
        }else {
            showProgressBar();
            MultipartBody multipartBody = filesToMultipartBody(mRoundFile);
            // bindToLifecycle ties the request to this activity; the network call runs on the IO
            // scheduler, and the result callbacks run on the main thread, where views and dialogs
            // can be touched.
            RetrofitHelper.getUploadAPI().uploaduserface(multipartBody).compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            UploadImg newChatUnit = (UploadImg) o;
                            if (newChatUnit.getStatus() == 1) {
                                startTofinish(newChatUnit);
                            } else {
                                hideProgressBar();
                                ToastHelper.showToastShort("上传失败");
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

    private MultipartBody filesToMultipartBody(File file) {
        // The request is signed with the current time, a fresh random UUID, and an md5 value
        // derived from the time plus the app's API token together with the UUID; the file itself
        // goes in the part named "onefile0".
        String temtime = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        String sign = MyApplication.getInstance().getApitoken();
        String signData = StringUtil.md5(temtime + sign, uuid);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("time", temtime);
        builder.addFormDataPart("uuid", uuid);
        builder.addFormDataPart("apitoken", signData);
        RequestBody body = RequestBody.create(MediaType.parse(getMimeType(file.getPath())), file);
        builder.addFormDataPart("onefile0", file.getName(), body);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Decodes only the image header (inJustDecodeBounds), so no pixels are allocated; outMimeType
     * is null when the file can't be decoded as an image.
     */
    public String getMimeType(String pathUrl) {
        String mimeType = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathUrl, options);
        mimeType = options.outMimeType;
        return mimeType;
    }

    /**
     * Used after a successful upload: the photo value carries the image path returned in the
     * upload reply instead of the old URL.
     */
    private void startTofinish(UploadImg newChatUnit) {
        hideProgressBar();
        String tempTime = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");

        // The map is filled partly through AppUtils helpers that receive it together with key
        // names, and partly by direct puts for "id", "photo", "type" and "company"; the id entry
        // ends with the record's id.
        map.put("id", AppUtils.putAndNewBuilder(map,"sid", AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(tempTime), uuid, map, "apitoken", "time", tempTime)).append(mSupport.getId()).append("").toString());
        StringBuilder phoneBuilder = AppUtils.putTrimmedText(guider_phone, new StringBuilder(), "", map, "phone");
        map.put("photo",AppUtils.putTrimmedText(guider_name, phoneBuilder, "", map, "name").append(newChatUnit.getData().getImg()).append("").toString());
        // Radio ids follow the renumbering in initViews: rg_2 id 1 sends "1" and any other sends
        // "2"; rg_1 id 0 sends "男" and any other sends "女".
        map.put("type", rg_2.getCheckedRadioButtonId()==1?"1":"2");
        map.put("company", AppUtils.putAndNewBuilder(map,"sex", rg_1.getCheckedRadioButtonId()==0?"男":"女").append(guider_work.getText().toString().trim()).append("").toString());


        RetrofitHelper.GetAdvanceAPI().editsupport(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) {
                        // Status 1 means saved, so the screen shows success and closes; otherwise
                        // the server's message is shown through AppUtils and the screen stays open
                        // for another try.
                        if (baseInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("修改成功");
                            finish();
                        } else {
                            AppUtils.showMessageToast(baseInfo, new StringBuilder(), "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastHelper.showToastShort("增加失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() {
                    }
                });
        // subscribe returns as soon as the request is queued, so this runs before the reply
        // arrives; the dialog is already cancelled at the top of this method.
        hideProgressBar();
    }
    /**
     * Sends the same edit request as the upload overload, but with url (the existing photo URL or
     * an empty string) as the photo; no progress dialog is shown or hidden on this path.
     */
    private void startTofinish(String url) {
        String tempTime = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");

        map.put("id", AppUtils.putAndNewBuilder(map,"sid", AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(tempTime), uuid, map, "apitoken", "time", tempTime)).append(mSupport.getId()).append("").toString());
        StringBuilder phoneBuilder = AppUtils.putTrimmedText(guider_phone, new StringBuilder(), "", map, "phone");
        map.put("photo",AppUtils.putTrimmedText(guider_name, phoneBuilder, "", map, "name").append(url).append("").toString());
        map.put("type", rg_2.getCheckedRadioButtonId()==1?"1":"2");
        map.put("company", AppUtils.putAndNewBuilder(map,"sex", rg_1.getCheckedRadioButtonId()==0?"男":"女").append(guider_work.getText().toString().trim()).append("").toString());


        RetrofitHelper.GetAdvanceAPI().editsupport(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) {
                        if (baseInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("修改成功");
                            finish();
                        } else {
                            AppUtils.showMessageToast(baseInfo, new StringBuilder(), "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastHelper.showToastShort("增加失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() {
                    }
                });
    }

    /**
     * From API 23 the camera permission is checked first; when it is missing, request code 234 is
     * used and onRequestPermissionsResult repeats the launch once the permission is granted. The
     * camera writes its picture to mFileTemp through EXTRA_OUTPUT, so the result handler only has
     * to start the crop.
     */
    private void takePicture() {
        String status = checkStorage();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 234);
            } else {
                if (Environment.MEDIA_MOUNTED.equals(status)) {
                    Uri imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", mFileTemp);
                    Intent takePictureIntent = new Intent();
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    takePictureIntent.setAction("android.media.action.IMAGE_CAPTURE");
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }

            }
        } else {
            // Before API 23 no runtime permission is needed and a plain file URI is passed; a
            // missing camera app is only logged.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                if (!Environment.MEDIA_MOUNTED.equals(status)) {
                    ToastHelper.showToastShort("SD卡不存在");
                    return;
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
                intent.putExtra("return-data", true);
                startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results from any of the three screens are ignored, so the previous
        // image stays on screen.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                try {
                    // A picked image arrives as a content URI; copying it into mFileTemp gives the
                    // crop step the same input file as a camera capture.
                    try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
                        copyStream(inputStream, fileOutputStream);
                    }
                    startCropImage();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.showToastShort("图片读取失败");
                }
                break;
            case REQUEST_CODE_TAKE_PICTURE:
                startCropImage();
                break;
            case REQUEST_CODE_CROP_IMAGE:
                // Points mRoundFile at wherever the crop wrote its output: the copy in the
                // pictures directory on API 29 and later, or the cache directory earlier, matching
                // the destinations chosen in startCropImage.
                if(Build.VERSION.SDK_INT>=29)
                    mRoundFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(),
                            TEMP_ROUND_FILE_NAME);
                else
                    mRoundFile = new File(getExternalCacheDir(), TEMP_ROUND_FILE_NAME);

                if (mRoundFile != null) {
                    // Memory and disk caching are turned off because the cropped file keeps the
                    // same path each time, and a cached entry for that path could show the
                    // previous crop.
                    GlideApp.with(this)
                            // 要加载的图片地址
                            .load(mRoundFile.getPath())
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.default_upload)
                            .transform(new GlideCircleTransform(EditGuideActivity.this))//圆形图片主要是设置这行
                            .dontAnimate()
                            .into(guider_head_image);
                }

                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 234 resumes the camera launch started in takePicture, and code 456 opens the
        // gallery picker. A denial in either case falls through to the permission toast, while any
        // other code returns silently.
        switch (requestCode) {
            case 234:
                if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String status = checkStorage();
                    if (Environment.MEDIA_MOUNTED.equals(status)) {
                        Uri imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", mFileTemp);
                        Intent takePictureIntent = new Intent();
                        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        takePictureIntent.setAction("android.media.action.IMAGE_CAPTURE");
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PICTURE);
                    } else {
                        ToastHelper.showToastShort("SD卡不存在");
                    }
                    return;
                }
                break;
            case 456:
                if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    startActivityForResult(photoPickerIntent, REQUEST_CODE_GALLERY);
                    return;
                }
                break;
            default:
                return;
        }
        ToastHelper.showToastShort("需要相机权限");
    }

}
