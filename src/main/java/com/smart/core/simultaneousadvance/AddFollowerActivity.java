/*
 * Form screen that collects a name, phone, address, notes and two radio choices, optionally with a
 * round-cropped head image, and posts them through the advance API. A head image goes from the
 * camera or gallery into mFileTemp, then through the system crop activity into a file that
 * mRoundFile points at, and is shown in guider_head_image. On upload, startToUpload either sends
 * the form at once with an empty photo value, or first uploads mRoundFile as multipart and then
 * sends the form with the returned image path. The request codes tie each launched activity to its
 * own branch in onActivityResult.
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

public class AddFollowerActivity extends RxBaseActivity {

    /**
     * Name of the scratch file that receives the camera shot, or a copy of the gallery pick,
     * before cropping; checkStorage puts it on external storage or in the app's files dir.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temp_headimage.jpg";
    /**
     * Name of the cropped output; startCropImage writes it to the external cache dir below Android
     * 10 and to the external Pictures dir from Android 10, and onActivityResult rebuilds
     * mRoundFile at the matching path.
     */
    public static final String TEMP_ROUND_FILE_NAME = "round_headimage.jpg";
    /**
     * The request codes are routed in onActivityResult, so the three values must stay distinct for
     * each result to reach its own branch.
     */
    public static final int REQUEST_CODE_GALLERY = 0x1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
    @BindView(R.id.back)
    public View back;
    @BindView(butterknife.R.id.title)
    public TextView titleview;
    @BindView(R.id.guider_head_image)
    public ImageView guider_head_image;
    @BindView(R.id.rg_1)
    public RadioGroup rg_1;
    @BindView(R.id.rg_2)
    public RadioGroup rg_2;
    @BindView(R.id.guider_name)
    public EditText guider_name;
    @BindView(R.id.guider_phone)
    public EditText guider_phone;
    @BindView(R.id.guider_work)
    public EditText guider_work;
    @BindView(R.id.guider_tips)
    public EditText guider_tips;
    /**
     * Set by checkStorage before each camera or gallery launch and read again when the result
     * arrives, so that call must come first.
     */
    private File mFileTemp;
    /**
     * Non-null only after a crop completes and until a long-press deletion; startToUpload treats
     * null as "send the form without a photo".
     */
    private File mRoundFile;
    /**
     * Taken from the send_int extra (-1 when absent) and sent as the supportid form field.
     */
    private int supportid = 0;
    /**
     * Created lazily by showProgressBar and reused for later uploads.
     */
    private ProgressDialog mProgressDialog;

    /**
     * These static accessors let the anonymous listener classes reach this instance's private
     * state and methods through an explicit activity argument.
     */
    public static File getRoundFile(AddFollowerActivity activity) {
        return activity.mRoundFile;
    }

    /**
     * Drops the cropped head image so the next upload sends no photo; the file argument is ignored
     * and the result is always null.
     */
    public static File clearRoundFile(AddFollowerActivity activity, File file) {
        activity.mRoundFile = null;
        return null;
    }

    public static void openGalleryOf(AddFollowerActivity activity) {
        activity.openGallery();
    }

    public static void takePictureOf(AddFollowerActivity activity) {
        activity.takePicture();
    }

    public static void startFinishWithImage(AddFollowerActivity activity, UploadImg uploadImg) {
        activity.startTofinish(uploadImg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_follower_sim;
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

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        supportid = getIntent().getExtras().getInt("send_int", -1);
        titleview.setText("添加联系户");
        // Renumbers the radio buttons 0..n-1 so startTofinish can compare getCheckedRadioButtonId
        // with 0; with two buttons, checking the second yields 1.
        for (int i = 0; i < rg_1.getChildCount(); i++) {
            rg_1.getChildAt(i).setId(i);
        }
        // Preselects the first option so the sex field always has a value.
        rg_1.check(0);
        for (int i = 0; i < rg_2.getChildCount(); i++) {
            rg_2.getChildAt(i).setId(i);
        }
        // Preselects the first option so type defaults to "0".
        rg_2.check(0);
        guider_head_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new AlertDialog.Builder(AddFollowerActivity.this).setMessage("确认删除头像吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Acts only when a cropped image exists; otherwise the dialog
                                // closes with nothing to clear.
                                if (getRoundFile(AddFollowerActivity.this) != null) {
                                    GlideApp.with(AddFollowerActivity.this).clear(guider_head_image);
                                    clearRoundFile(AddFollowerActivity.this, null);
                                }
                            }
                        }).setNegativeButton("取消", null).show();
                // Returning true consumes the long press, so lifting the finger does not
                // deliver the normal click.
                return true;
            }
        });
    }

    /**
     * Chooses where the temp photo goes: on mounted external storage it creates
     * SmartContent.SRC_PATH if needed and uses it, otherwise the app's internal files dir. It
     * returns the storage state so callers can refuse camera capture when storage is not mounted.
     */
    private String checkStorage() {
        String sDStateString = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sDStateString)) {
            File file = new File(SmartContent.SRC_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            mFileTemp = new File(SmartContent.SRC_PATH, TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
        return sDStateString;
    }

    /**
     * Checks the three required fields in order and toasts only the first one that is missing; the
     * notes and the head image are optional.
     */
    private boolean checkdata() {
        if (AppUtils.isTextEmpty(guider_name)) {
            ToastHelper.showToastShort("请输入姓名");
        } else if (AppUtils.isTextEmpty(guider_phone)) {
            ToastHelper.showToastShort("请输入电话号码");
        } else if (AppUtils.isTextEmpty(guider_work)) {
            ToastHelper.showToastShort("请输入住址");
        } else {
            return true;
        }
        return false;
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
                // Uploads only after validation passes; a failed check leaves the form unchanged.
                if (checkdata()) {
                    startToUpload();

                }
                break;
        }
    }


    private void openGallery() {
        checkStorage();
        // Both branches launch the same image picker; the picked content is copied into mFileTemp
        // when the result returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK);
            pickIntent.setType("image/*");
            startActivityForResult(pickIntent, REQUEST_CODE_GALLERY);
        } else {
            Intent pickIntent = new Intent(Intent.ACTION_PICK);
            pickIntent.setType("image/*");
            startActivityForResult(pickIntent, REQUEST_CODE_GALLERY);
        }

    }

    private void showChooseHeadImageDialog() {
        String[] items = new String[]{"上传头像", "拍照", "从相册中选择", "取消"};
        // Callback wiring: onFirst starts the camera, onTwo opens the gallery, and onThree has no
        // action.
        new ChooseDialog(this, items, new ChooseDialog.OnCallBackListener() {
            @Override
            public void onFirst() {
                takePictureOf(AddFollowerActivity.this);
            }

            @Override
            public void onTwo() {
                openGalleryOf(AddFollowerActivity.this);
            }

            @Override
            public void onThree() {

            }
        }).show();
    }

    private void takePicture() {
        // Sets mFileTemp and reads the storage state first, because both the capture intent and
        // the later crop use mFileTemp.
        String sDStateString = checkStorage();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without camera permission it only requests it with code 234;
            // onRequestPermissionsResult then launches the same capture, so the user need not tap
            // again after granting.
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        234);
            } else {
                if (Environment.MEDIA_MOUNTED.equals(sDStateString)) {
                    // The camera gets a content Uri from the app's FileProvider rather than a file
                    // Uri; the authority is the package name plus .fileprovider and must match the
                    // provider declared in the manifest.
                    Uri imageUri = FileProvider.getUriForFile(AddFollowerActivity.this, getApplicationContext().getPackageName() + ".fileprovider", mFileTemp);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }
            }
        } else {
            // No runtime permission exists on this path, so the camera is launched directly with a
            // plain file Uri; an ActivityNotFoundException, raised when no camera app is present,
            // is only logged.
            Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                if (Environment.MEDIA_MOUNTED.equals(sDStateString)) {
                    takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
                    takeIntent.putExtra("return-data", true);
                    startActivityForResult(takeIntent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Must equal the request code passed to requestPermissions in takePicture.
        int CAMERA_PERMISSION_CODE = 234;
        if (requestCode == CAMERA_PERMISSION_CODE) {
            // Proceeds only when the first result is a granted camera permission; an empty result
            // array counts as a denial.
            if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Re-runs checkStorage so mFileTemp is set before the capture Uri is built.
                String sDStateString = checkStorage();
                if (Environment.MEDIA_MOUNTED.equals(sDStateString)) {
                    Uri imageUri = FileProvider.getUriForFile(AddFollowerActivity.this, getApplicationContext().getPackageName() + ".fileprovider", mFileTemp);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }
            } else {
                ToastHelper.showToastShort("需要相机权限");
            }
        } else if (requestCode == 456) {
            if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setType("image/*");
                startActivityForResult(pickIntent, REQUEST_CODE_GALLERY);
            } else {
                ToastHelper.showToastShort("需要相机权限");
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled or failed result stops here and leaves mFileTemp and mRoundFile unchanged,
        // so a cancelled crop keeps the previous head image.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_GALLERY: {
                try {
                    // Copies the picked image into mFileTemp so the crop works on the app's own
                    // file; try-with-resources closes both streams before cropping starts. Any
                    // failure, including a null data Uri, is logged and no crop starts.
                    try (InputStream inputStream = AddFollowerActivity.this.getContentResolver().openInputStream(data.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
                        copyStream(inputStream, fileOutputStream);
                    }
                    startCropImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            case REQUEST_CODE_TAKE_PICTURE: {
                // The camera already wrote into mFileTemp through EXTRA_OUTPUT, so cropping can
                // start straight away.
                startCropImage();
                break;
            }
            case REQUEST_CODE_CROP_IMAGE: {
                // Rebuilds the path the crop wrote to: from Android 10 it is the copy in the
                // external Pictures dir, below it the external cache dir, both named
                // TEMP_ROUND_FILE_NAME.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    mRoundFile = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), TEMP_ROUND_FILE_NAME);
                } else {
                    mRoundFile = new File(getExternalCacheDir(), TEMP_ROUND_FILE_NAME);
                }
                if (mRoundFile != null) {
                    // Caching is turned off because every crop reuses the same path; a cached
                    // entry would show the previous picture.
                    GlideApp.with(this).load(mRoundFile.getPath())
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.default_upload)
                            .transform(new GlideCircleTransform(AddFollowerActivity.this)).dontAnimate()
                            .into(guider_head_image);
                }
                break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a Uri for mFileTemp, chooses an output Uri and launches the system crop activity,
     * whose result comes back under REQUEST_CODE_CROP_IMAGE.
     */
    private void startCropImage() {
        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", mFileTemp);
        } else {
            imageUri = Uri.fromFile(mFileTemp);
        }
        // Default output below Android 10: a file Uri in the external cache dir.
        File file = new File(getExternalCacheDir(), TEMP_ROUND_FILE_NAME);
        Uri outUri = Uri.fromFile(file);
        //适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 the temp image is first copied through its content Uri into the
            // Pictures dir, and that copy serves as both input and output of the crop, which
            // overwrites it in place. If the copy fails, no crop starts.
            File copiedFile = uriToFileApiQ(imageUri, this);
            if (copiedFile == null) {
                return;
            }
            outUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", copiedFile);
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.setDataAndType(outUri, "image/*");
        } else {
            intent.setDataAndType(imageUri, "image/*");
        }
        // Grants the crop app read access to the input content Uri and write access to the output.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        //设置宽高比例
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // The crop writes to EXTRA_OUTPUT instead of returning a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // If no app handles the crop action, the exception is logged and no result arrives, so
        // mRoundFile stays as it was.
        try {
            startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; it neither flushes nor closes, leaving
     * that to the caller's try-with-resources.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * The dialog can be dismissed with the back button but not by touching outside it; dismissing
     * it does not stop the request.
     */
    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(AddFollowerActivity.this);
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

    private void startToUpload() {
        // Shows the progress dialog first; every path below ends in a startTofinish overload or a
        // failure branch, and each of these hides it again.
        showProgressBar();
        if (mRoundFile == null) {
            // No head image: the form is sent at once with an empty string as the photo suffix.
            startTofinish("");
        } else {
            MultipartBody multipartBody = filesToMultipartBody(mRoundFile);
            // bindToLifecycle ties the request to the activity's lifecycle; it runs on the IO
            // scheduler, and results are handled on the main thread.
            RetrofitHelper.getUploadAPI().uploaduserface(multipartBody).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object -> {
                        UploadImg uploadImg = object;
                        // Status 1 is the only success; the returned image data then goes into the
                        // photo field through the UploadImg overload.
                        if (uploadImg.getStatus() == 1) {
                            startFinishWithImage(AddFollowerActivity.this, uploadImg);
                        } else {
                            hideProgressBar();
                            ToastHelper.showToastShort("上传失败");
                        }
                    }, throwable -> {
                        hideProgressBar();
                        ToastHelper.showToastShort("上传失败");
                    });
        }

    }

    /**
     * Sends the add request without an uploaded image; p is appended last when the photo value is
     * built.
     */
    private void startTofinish(String p) {
        hideProgressBar();
        String date = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<String, String>();
        //依次写入签名参数和表单字段，每步返回下一个字段用的 StringBuilder
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(date), uuid, params, "apitoken", "time", date);
        StringBuilder supportidBuilder = AppUtils.appendIntPutAndNewBuilder(AppUtils.putAndNewBuilder(params, "sid", sid), supportid, "", params, "supportid");
        StringBuilder phoneBuilder = AppUtils.appendTextPutAndNewBuilder(guider_phone, supportidBuilder, "", params, "phone");
        StringBuilder nameBuilder = AppUtils.appendTextPutAndNewBuilder(guider_name, phoneBuilder, "", params, "name");
        params.put("photo", AppUtils.appendTextPutAndNewBuilder(guider_tips, nameBuilder, "", params, "mingdan").append(p).append("").toString());
        // The first rg_2 button (id 0) sends "0", and any other button sends "1".
        params.put("type", rg_2.getCheckedRadioButtonId() == 0 ? "0" : "1");
        // sex is "男" for the first rg_1 button and "女" otherwise; the address value appends the
        // trimmed guider_work text to the builder returned by that put.
        params.put("addresss", AppUtils.putAndNewBuilder(params, "sex", rg_1.getCheckedRadioButtonId() == 0 ? "男" : "女").append(guider_work.getText().toString().trim()).append("").toString());
        RetrofitHelper.GetAdvanceAPI().addtarget(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                    BaseInfo result = object;
                    // Status 1 closes the screen. Any other status shows the server's message
                    // through AppUtils.showMessageToast, and a network error shows a retry toast;
                    // in both cases the form stays open.
                    if (result.getStatus() == 1) {
                        ToastHelper.showToastShort("增加成功");
                        finish();
                    } else {
                        AppUtils.showMessageToast(result, new StringBuilder(), "");
                    }
                }, throwable -> {
                    ToastHelper.showToastShort("增加失败，请稍后重试");
                }, () -> {

                });
    }

    /**
     * Same request as startTofinish(String), but the form fields are appended in a different order
     * and the photo value ends with the path returned by the image upload.
     */
    private void startTofinish(UploadImg uploadImg) {
        hideProgressBar();
        String date = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<String, String>();
        //依次写入签名参数和表单字段，每步返回下一个字段用的 StringBuilder
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(date), uuid, params, "apitoken", "time", date);
        StringBuilder supportidBuilder = AppUtils.appendIntPutAndNewBuilder(AppUtils.putAndNewBuilder(params, "sid", sid), supportid, "", params, "supportid");
        StringBuilder tipsBuilder = AppUtils.appendTextPutAndNewBuilder(guider_tips, supportidBuilder, "", params, "mingdan");
        StringBuilder phoneBuilder = AppUtils.appendTextPutAndNewBuilder(guider_phone, tipsBuilder, "", params, "phone");
        params.put("photo", AppUtils.appendTextPutAndNewBuilder(guider_name, phoneBuilder, "", params, "name").append(uploadImg.getData().getImg()).append("").toString());
        params.put("type", rg_2.getCheckedRadioButtonId() == 0 ? "0" : "1");
        params.put("addresss", AppUtils.putAndNewBuilder(params, "sex", rg_1.getCheckedRadioButtonId() == 0 ? "男" : "女").append(guider_work.getText().toString().trim()).append("").toString());
        RetrofitHelper.GetAdvanceAPI().addtarget(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                    BaseInfo result = object;
                    if (result.getStatus() == 1) {
                        ToastHelper.showToastShort("增加成功");
                        finish();
                    } else {
                        AppUtils.showMessageToast(result, new StringBuilder(), "");
                    }
                }, throwable -> {
                    ToastHelper.showToastShort("增加失败，请稍后重试");
                }, () -> {

                });
    }

    /**
     * Builds the upload body as multipart/form-data: time, uuid and the signed apitoken as text
     * parts, then the file under the part name onefile0.
     */
    private MultipartBody filesToMultipartBody(File file) {
        String date = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString(); //使用UUID
        // The signature is StringUtil.md5 over the date followed by the stored API token, with a
        // fresh uuid as the second argument, so each upload carries a new uuid.
        String sign = StringUtil.md5(AppUtils.newStringBuilder(date).append(MyApplication.getInstance().getApitoken()).toString(), uuid);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("time", date);
        builder.addFormDataPart("uuid", uuid);
        builder.addFormDataPart("apitoken", sign);
        // The content type comes from decoding the image header, not from the file name.
        RequestBody body = RequestBody.create(MediaType.parse(getMimeType(file.getPath())), file);
        builder.addFormDataPart("onefile0", file.getName(), body);
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        return multipartBody;
    }

    /**
     * Decodes only the bounds, so no pixels are allocated; outMimeType is null when the file is
     * not a decodable image.
     */
    public String getMimeType(String path) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // 设置为true，则图片不会加载到内存中，只返回图片的宽高等信息
        opt.inJustDecodeBounds = true;
        // 返回为空，因为图片没有加载到内存
        BitmapFactory.decodeFile(path, opt);
        return opt.outMimeType;
    }

    /**
     * 兼容android 10版本的Uri转File.
     */
    @TargetApi(29)
    public static File uriToFileApiQ(Uri mUri, Context mContext) {
        // Returns null for a null Uri, for schemes other than file and content, and when copying
        // fails.
        File file = null;
        //android10以上转换
        if (mUri == null) {
            return null;
        }
        // A file Uri already names a path, so it is used directly without copying.
        if (mUri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(mUri.getPath());
        } else if (mUri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件保存到沙盒
            ContentResolver contentResolver = mContext.getContentResolver();
            try {
                try (InputStream is = contentResolver.openInputStream(mUri)) {
                    // The copy is written to the Pictures dir under TEMP_ROUND_FILE_NAME, the same
                    // path onActivityResult later loads as mRoundFile on Android 10 and up.
                    File copiedFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), TEMP_ROUND_FILE_NAME);
                    try (FileOutputStream fos = new FileOutputStream(copiedFile)) {
                        // FileUtils.copy exists only from API 29, which is why this method carries
                        // @TargetApi(29); file is set only after the copy finishes.
                        FileUtils.copy(is, fos);
                        file = copiedFile;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
