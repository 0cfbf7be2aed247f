/*
 * Collects a new follower's cropped avatar, name, phone number, map-picked address, area and note,
 * then submits them in two signed requests. The avatar comes from the camera or gallery into
 * mFileTemp, goes through the system crop activity, and the result is read back as mRoundFile. The
 * area list is loaded into mcollist when the screen opens and feeds the area picker. On upload,
 * checkdata must pass first. startToUpload then sends the image as multipart, and only its success
 * path calls startTofinish, which posts the form to addtarget.
 */
package com.smart.core.clockout;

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
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.smart.core.xwmcenter.BDMapActivity;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddFollowerActivity extends RxBaseActivity {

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

    @BindView(R.id.guider_town)
    public TextView guider_town;

    @BindView(R.id.guider_tip)
    public EditText guider_tip;

    /**
     * Uncropped source image. checkStorage sets it under SmartContent.SRC_PATH when external
     * storage is mounted, otherwise in the app's internal files directory. The camera writes into
     * it, the gallery result is copied into it, and startCropImage reads from it.
     */
    private File mFileTemp;
    /**
     * Cropped avatar file. It is null until a crop result arrives, and a confirmed long press sets
     * it back to null. checkdata refuses to submit while it is null.
     */
    private File mRoundFile;

    private ProgressDialog progressDialog;

    /**
     * Fixed file name, so every capture or pick overwrites the previous raw image.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temp_headimage.jpg";

    /**
     * Must match the name uriToFileApiQ writes on Android 10 and later, because the crop result is
     * looked up by this name.
     */
    public static final String TEMP_ROUND_FILE_NAME = "round_headimage.jpg";

    /**
     * Request code for the map picker. The other three codes tell the gallery, camera and crop
     * results apart in onActivityResult.
     */
    private static final int REQUESTCODE = 196;
    public static final int REQUEST_CODE_GALLERY = 1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 2;
    public static final int REQUEST_CODE_CROP_IMAGE = 3;

    /**
     * Taken from the "send_int" extra, defaulting to -1. It is sent as supportid when the form is
     * submitted.
     */
    private int supportid = 0;
    /**
     * Areas fetched by loadData. While this list is empty, tapping the town field shows a toast
     * and retries the load instead of opening the picker.
     */
    private List<Areainfolist.ChildColumns> mcollist = new ArrayList<Areainfolist.ChildColumns>();

    private int prjid = 0;


    /**
     * Stays 0 until an area is picked. checkdata treats 0 as "no area chosen".
     */
    private int areaid = 0;
    /**
     * Both coordinates stay 0 until the map picker returns. checkdata treats (0, 0) as "no address
     * chosen".
     */
    private double latitude = 0;
    private double longitude = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_follower;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Calls getInt directly on getExtras(), so this screen must be started with an extras
        // bundle.
        supportid = getIntent().getExtras().getInt("send_int", -1);

        prjid = getIntent().getExtras().getInt("send_int_string", 0);

        // A long press on the avatar asks for confirmation, then clears the image and drops
        // mRoundFile, which forces the user to choose a new avatar before uploading.
        guider_head_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                new AlertDialog.Builder(AddFollowerActivity.this)
                        .setMessage("确认删除头像吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Without a cropped file there is nothing to clear, so the dialog
                                // then does nothing.
                                if (mRoundFile != null) {
                                    GlideApp.with(AddFollowerActivity.this).clear(guider_head_image);
                                    mRoundFile = null;
                                }

                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();

                // Returning true consumes the long press, so releasing it does not also
                // trigger the click handler on the same view.
                return true;
            }
        });

        // Starts the area list request right away, so the town picker is usually ready by the time
        // the user taps it.
        loadData();

    }


    @Override
    public void initToolBar() {

    }


    @OnClick({R.id.back, R.id.guider_head_image, R.id.guider_town, R.id.guider_uoload, R.id.locate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.guider_head_image:
                showChooseHeadImageDialog();
                break;
            case R.id.guider_town:
                // An empty list means the request failed, returned a non-1 status, or is still in
                // flight. A retry is started here.
                if (mcollist.size() == 0) {
                    ToastHelper.showToastShort("暂未获取到区域信息，请稍后重试");
                    loadData();
                    return;
                } else {
                    MultiDialog md = MultiDialog.newInstance(mcollist);
                    md.show(getSupportFragmentManager(), "CHANNEL");

                    // Keeps the selection only when the dialog returns a non-empty tag and a
                    // result other than -1. For example, tag "" or result -1 leaves areaid and the
                    // label unchanged.
                    md.setOnDismissListener(new MultiDialog.DialogDismissListener() {
                        @Override
                        public void onDismiss(int result, String tag) {
                            if (tag != null) {
                                if (!tag.equals("") && result != -1) {

                                    areaid = result;
                                    guider_town.setText(tag);

                                }
                            }
                        }
                    });
                }
                break;
            case R.id.guider_uoload:
                // 上传接口
                if (checkdata()) {
                    // Uploads only when every field passes validation. Otherwise checkdata has
                    // already shown the first error.
                    startToUpload();
                }

                break;
            case R.id.locate:
                Intent aintent = new Intent(AddFollowerActivity.this, BDMapActivity.class);
                // The map screen reports back through onActivityResult with REQUESTCODE, carrying
                // latitude, longitude and an address string.
                startActivityForResult(aintent, REQUESTCODE);
                break;

            default:
                break;
        }
    }


    @Override
    public void loadData() {

        // Each request is signed the same way: a fresh timestamp and random uuid, plus apitoken =
        // StringUtil.md5(timestamp followed by the app's stored token, uuid). filesToMultipartBody
        // repeats this scheme.
        String time = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();


        StringBuilder sb = new StringBuilder(time);
        sb.append(MyApplication.getInstance().getApitoken());
        String apitoken = StringUtil.md5(sb.toString(), uuid);

        HashMap<String, Object> param = new HashMap<>();
        param.put("uuid", uuid);
        param.put("apitoken", apitoken);
        param.put("time", time);

        // Requests run on the io scheduler and are delivered on the main thread, so mcollist is
        // only changed on the UI thread. bindToLifecycle ties the subscription to this activity's
        // lifecycle.
        RetrofitHelper.GetPunchAPI()
                .getareainfolist(param)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The response is replaced wholesale on status 1, so a retry never
                        // duplicates entries. Any other status keeps the old list.
                        if (o != null) {
                            Areainfolist info = (Areainfolist) o;
                            if (info.getStatus() == 1) {

                                mcollist.clear();
                                mcollist.addAll(info.getData());

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored here. The empty mcollist is what signals failure, and the
                    // next town tap retries.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }


    /**
     * Checks fields in a fixed order and toasts only the first failure. Returns false if any check
     * failed. The phone number must be exactly 11 characters after trimming, so "1380013800" (10
     * characters) fails.
     */
    private boolean checkdata() {
        boolean flag = true;
        String error_tips = null;
        if (mRoundFile == null) {
            error_tips = "请选择头像";
            flag = false;
        } else if (AppUtils.isTextEmpty(guider_name)) {
            error_tips = "请输入姓名";
            flag = false;
        } else if (AppUtils.isTextEmpty(guider_phone) || guider_phone.getText().toString().trim().length() != 11) {
            error_tips = "请输入正确的电话号码";
            flag = false;
        } else if (latitude == 0 && longitude == 0) {
            error_tips = "请选择住址";
            flag = false;
        } else if (AppUtils.isTextEmpty(guider_work)) {
            error_tips = "请输入或者选择住址";
            flag = false;
        } else if (TextUtils.isEmpty(guider_town.getText().toString().trim()) || areaid == 0) {
            error_tips = "请选择所属区域";
            flag = false;
        }

        if (error_tips != null) {
            ToastHelper.showToastShort(error_tips);
        }

        return flag;
    }


    @SuppressWarnings("deprecation")
    private void startTofinish(UploadImg uploadImg) {
        // Closes the dialog opened in startToUpload before the form request starts, so no progress
        // is shown during the second call.
        hideProgressBar();

        String timeStamp = DateUtil.getTempDate();

        HashMap<String, String> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        // The nested AppUtils calls are evaluated innermost first. The signature and timestamp
        // keys go into params before "sid", "supportid" and "prjid", and each call hands a
        // StringBuilder on to the next.
        StringBuilder builder = AppUtils.appendPutAndNewBuilder(AppUtils.appendPutAndNewBuilder(
                AppUtils.putAndNewBuilder(params, "sid",
                        AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(timeStamp), uuid, params, "apitoken", "time", timeStamp)),
                supportid, "", params, "supportid"), prjid, "", params, "prjid");
        StringBuilder phoneBuilder = AppUtils.putTrimmedText(guider_phone, builder, "", params, "phone");
        // The "photo" value is the builder returned after the "name" entry, followed by the
        // uploaded image path.
        params.put("photo", AppUtils.putTrimmedText(guider_name, phoneBuilder, "", params, "name")
                .append(uploadImg.getData()
                        .getImgshow())
                .append("").toString());
        StringBuilder addressBuilder = new StringBuilder();
        // "addresss" (spelled with three s's, as the key is named) and "areaid" come from the
        // form. The longitude and latitude doubles are turned into strings by appending them to
        // builders.
        params.put("latitude", AppUtils.putAndNewBuilder(params, "longitude",
                AppUtils.appendPutAndNewBuilder(AppUtils.putTrimmedText(guider_work, addressBuilder, "", params, "addresss"), areaid, "", params, "areaid")
                        .append(longitude).append("").toString())
                .append(latitude).append("").toString());

        // Success (status 1) toasts and closes the screen. Any other status is shown through
        // AppUtils.showMessageToast, and a network error shows a generic failure toast. The
        // activity stays open in both failure cases so the user can retry.
        RetrofitHelper.GetPunchAPI()
                .addtarget(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo info = (BaseInfo) o;
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort("增加成功");
                            finish();
                        } else {
                            AppUtils.showMessageToast(info, new StringBuilder(), "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("增加失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }


    /**
     * Builds the same parameters as the UploadImg overload, but takes the photo string directly.
     * It also adds "desc" from the trimmed note field. startToUpload calls it with "" when
     * mRoundFile is null.
     */
    private void startTofinish(String uploadImg) {
        hideProgressBar();

        String timeStamp = DateUtil.getTempDate();

        HashMap<String, String> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        StringBuilder builder = AppUtils.appendPutAndNewBuilder(AppUtils.appendPutAndNewBuilder(
                AppUtils.putAndNewBuilder(params, "sid",
                        AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(timeStamp), uuid, params, "apitoken", "time", timeStamp)),
                supportid, "", params, "supportid"), prjid, "", params, "prjid");

        StringBuilder phoneBuilder = AppUtils.putTrimmedText(guider_phone, builder, "", params, "phone");
        params.put("photo", AppUtils.putTrimmedText(guider_name, phoneBuilder, "", params, "name")
                .append(uploadImg)
                .append("").toString());

        StringBuilder addressBuilder = new StringBuilder();
        // Same nesting as the other overload, with one more level: after latitude, the trimmed
        // guider_tip text is appended and stored under "desc".
        params.put("desc", AppUtils.putAndNewBuilder(params, "latitude", AppUtils.putAndNewBuilder(params, "longitude",
                AppUtils.appendPutAndNewBuilder(AppUtils.putTrimmedText(guider_work, addressBuilder, "", params, "addresss"), areaid, "", params, "areaid")
                        .append(longitude).append("").toString()).append(latitude).append("").toString())
                .append(guider_tip.getText().toString().trim()).append("").toString());

        RetrofitHelper.GetPunchAPI()
                .addtarget(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo info = (BaseInfo) o;
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort("增加成功");
                            finish();
                        } else {
                            AppUtils.showMessageToast(info, new StringBuilder(), "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("增加失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }


    /**
     * Creates the dialog once and reuses it. It can be cancelled with back but not by tapping
     * outside it.
     */
    public void showProgressBar() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(AddFollowerActivity.this);
            progressDialog.setMessage("正在上传...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        // Cancels the dialog created by showProgressBar. Every upload path starts with
        // showProgressBar, so the dialog exists by the time this is reached from them.
        progressDialog.cancel();
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }



    /**
     * onFirst starts the camera, onTwo opens the gallery, and onThree does nothing.
     */
    private void showChooseHeadImageDialog() {

        String[] strings = new String[]{"上传头像", "拍照", "从相册中选择", "取消"};
        ChooseDialog chooseDialog = new ChooseDialog(this, strings, new ChooseDialog.OnCallBackListener() {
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
        chooseDialog.show();
    }

    private void openGallery() {
        // Sets mFileTemp before the pick, because the gallery result is copied into it when it
        // returns.
        checkStorage();
        Intent intent = null;
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            intent = new Intent(Intent.ACTION_PICK);

        } else {
            intent = new Intent(Intent.ACTION_PICK);
        }
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Creates the external directory when needed and points mFileTemp at the fixed temp name. It
     * returns the storage state so callers can decide whether to launch the camera.
     */
    private String checkStorage() {
        String sdStatus = Environment.getExternalStorageState();
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(SmartContent.SRC_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            mFileTemp = new File(SmartContent.SRC_PATH, TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
        return sdStatus;
    }

    /**
     * On Android 6.0 and later, a missing camera permission only triggers a request (code 234).
     * The capture itself is then started from onRequestPermissionsResult, not here.
     */
    private void takePicture() {

        String sdStatus = checkStorage();

        if (android.os.Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = checkSelfPermission(Manifest.permission.CAMERA);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        234);
            } else {
                if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                    // The output is passed as a FileProvider content Uri with read permission
                    // granted. The authority is the package name plus ".fileprovider".
                    Uri photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", this.mFileTemp);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }
            }

        } else {
            // Older releases take a plain file Uri. ActivityNotFoundException is caught so a
            // device with no camera app just logs the error.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.mFileTemp));
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent,
                            REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 地图选点返回
        if (requestCode == REQUESTCODE && resultCode == BDMapActivity.RESULT_MAP) {
            // Handled ahead of the RESULT_OK guard, so a map result is read even when its code
            // differs from RESULT_OK. The returned address also fills guider_work.
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            guider_work.setText(data.getStringExtra("address"));
        }

        // Cancelled or failed picks, captures and crops stop here without changing mFileTemp or
        // mRoundFile.
        if (resultCode != RESULT_OK)
            return;


        switch (requestCode) {

            case REQUEST_CODE_GALLERY:
                try {
                    // Copies the picked content into mFileTemp so that crop always starts from the
                    // same local file. Any failure is only logged, and no crop is started.
                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp);
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();

                    startCropImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case REQUEST_CODE_TAKE_PICTURE:
                // The camera has already written into mFileTemp through EXTRA_OUTPUT, so the crop
                // can start straight away.
                startCropImage();
                break;

            case REQUEST_CODE_CROP_IMAGE:

                // Reads the crop output from the same place startCropImage targeted: the app's
                // external Pictures directory on Android 10 and later, the external cache
                // directory before that.
                mRoundFile = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), TEMP_ROUND_FILE_NAME)
                        : new File(getExternalCacheDir(), TEMP_ROUND_FILE_NAME);

                if (mRoundFile != null) {
                    // The file path never changes between crops, so memory and disk caching are
                    // turned off. Otherwise Glide could show the previous avatar for the same
                    // path.
                    GlideApp.with(this)
                            .load(mRoundFile.getPath())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.default_upload)
                            .transform(new GlideCircleTransform(this))
                            .dontAnimate()
                            .into(guider_head_image);
                }
                break;

            default:
                break;

        }
        // Called after all cases, including the map result, so the base activity also sees every
        // result.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Builds the crop request. On Android 10 and later, uriToFileApiQ first copies the source into
     * app storage as round_headimage.jpg, and that file's Uri is both the input and the output. So
     * the crop overwrites its own copy, and onActivityResult reads it from there.
     */
    private void startCropImage() {

        Uri uri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(AddFollowerActivity.this, getApplicationContext().getPackageName() + ".fileprovider", mFileTemp);
        } else {
            uri = Uri.fromFile(mFileTemp);
        }
        // Before Android 10, the crop writes to a plain file Uri in the external cache, the same
        // location read back in onActivityResult.
        Uri outPutUri = Uri.fromFile(new File(getExternalCacheDir(), TEMP_ROUND_FILE_NAME));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // If the source cannot be turned into a local file (an unknown scheme or a failed
            // copy), no crop is started.
            File file = uriToFileApiQ(uri, AddFollowerActivity.this);
            if (file == null) {
                return;
            }
            outPutUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        }

        Intent intent = new Intent("com.android.camera.action.CROP");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.setDataAndType(outPutUri, "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }

        // 授予 Uri 读写权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        intent.putExtra("crop", "true");
        intent.putExtra("scale", true); // 保留比例
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            // 华为机型使用近似 1:1 的比例
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }

        // With return-data false, the cropped image is delivered only through the EXTRA_OUTPUT
        // file.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows progress, then uploads the avatar first. The form is submitted only from the upload's
     * success callback, because it needs the returned image path.
     */
    private void startToUpload() {
        showProgressBar();

        if (mRoundFile == null) {
            startTofinish("");
        } else {
            // After checkdata passes, this branch is the one taken, because mRoundFile was
            // required to be non-null.
            MultipartBody multipartBody = filesToMultipartBody(mRoundFile);

            RetrofitHelper.getUploadAPI().uploaduserface(multipartBody)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {

                        @Override
                        public void accept(Object o) throws Exception {
                            UploadImg info = (UploadImg) o;

                            // Only status 1 continues to startTofinish. Every other outcome hides
                            // the dialog and toasts, leaving the form open for another try.
                            if (info.getStatus() == 1) {
                                startTofinish(info);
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

    /**
     * Signs the request the same way as loadData, sending time, uuid and apitoken as form fields.
     * The image goes as the single part "onefile0", with the file's own name.
     */
    private MultipartBody filesToMultipartBody(File file) {
        String timeStamp = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();

        StringBuilder sb = new StringBuilder(timeStamp);
        sb.append(MyApplication.getInstance().getApitoken());
        String apitoken = StringUtil.md5(sb.toString(), uuid);

        MultipartBody.Builder builder = new MultipartBody.Builder();

        builder.addFormDataPart("time", timeStamp);
        builder.addFormDataPart("uuid", uuid);
        builder.addFormDataPart("apitoken", apitoken);


        String filePath = file.getPath();
        // The content type is sniffed from the image bytes, not the file extension.
        RequestBody body = RequestBody.create(MediaType.parse(getMimeType(filePath)), file);
        String fileName = file.getName();
        builder.addFormDataPart("onefile0", fileName, body);
        builder.setType(MultipartBody.FORM);

        return builder.build();
    }

    /**
     * Decodes only the image header (inJustDecodeBounds), so no bitmap is allocated. outMimeType
     * is whatever BitmapFactory detects, for example "image/jpeg".
     */
    public String getMimeType(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return options.outMimeType;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. It leaves both streams open, so the caller
     * must close them.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }


    /**
     * Code 234 is the camera permission requested by takePicture. On grant, the capture is
     * repeated with the same FileProvider setup. Code 456 opens the gallery picker when CAMERA is
     * granted. A denial shows "需要相机权限".
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 234:
                if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA) &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    String sdStatus = checkStorage();
                    if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                        Uri photoUri;
                        photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", this.mFileTemp);
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                    } else {
                        ToastHelper.showToastShort("SD卡不存在");
                    }

                } else {
                    ToastHelper.showToastShort("需要相机权限");
                }
                break;
            case 456:
                if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA) &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_CODE_GALLERY);
                } else {
                    ToastHelper.showToastShort("需要相机权限");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Android 10 及以上把Uri转换为File
     */
    @TargetApi(Build.VERSION_CODES.Q)
    public static File uriToFileApiQ(Uri uri, Context activity) {
        // Returns null for a null Uri, for any scheme other than file or content, and when the
        // content copy fails before completing.
        File file = null;
        if (uri == null) {
            return file;
        }
        // 按 scheme 区分处理
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            // A file Uri already names a path, so no copy is made.
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件保存到沙盒
            ContentResolver contentResolver = activity.getContentResolver();
            // The fixed name means each call overwrites the previous copy. startCropImage relies
            // on this, since the crop output is read back under TEMP_ROUND_FILE_NAME.
            String displayName = "round_headimage.jpg";
            try {
                InputStream is = contentResolver.openInputStream(uri);
                File cache = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), displayName);
                FileOutputStream fos = new FileOutputStream(cache);
                // android.os.FileUtils.copy exists only from Android 10, which is why this method
                // is limited to that level. file is assigned only after the copy succeeds.
                FileUtils.copy(is, fos);
                file = cache;
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

}
