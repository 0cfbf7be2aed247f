/*
 * Lets a user edit one supporter record received through the launching intent, optionally replace
 * its avatar, and submit the changes to the server. initViews fills the form from the record; the
 * avatar path runs from a chooser dialog to the camera or gallery, then into a crop activity, and
 * onActivityResult moves from step to step by request code. mFileTemp holds the raw picked or
 * captured image and mRoundFile the cropped result. On submit, startToUpload either uploads the
 * cropped file first or goes straight to a startTofinish overload, which sends every field as a
 * flat parameter map.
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

public class EditFollowerActivity extends RxBaseActivity {

    /**
     * Fixed file names, so each new capture or crop overwrites the previous one instead of piling
     * up files.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temp_headimage.jpg";
    public static final String TEMP_ROUND_FILE_NAME = "round_headimage.jpg";

    /**
     * Cropped avatar waiting to be uploaded; null means no new image was chosen, or that it was
     * deleted by long press.
     */
    private File mRoundFile;
    /**
     * Where the raw camera or gallery image is written; checkStorage sets it before every capture
     * or pick.
     */
    private File mFileTemp;
    /**
     * Request codes that onActivityResult switches on to move from one step of the pick, capture
     * and crop chain to the next.
     */
    public static final int REQUEST_CODE_GALLERY = 1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 2;
    public static final int REQUEST_CODE_CROP_IMAGE = 3;
    /**
     * Read from the "send_int" extra and sent back unchanged as the "supportid" parameter.
     */
    private int supportid = -1;

    private ProgressDialog mProgressDialog;
    /**
     * Record being edited; checkdata refuses to submit while it is null, because both
     * startTofinish overloads read its id.
     */
    private AdminInfo.Supporters mSupport;
    /**
     * URL of the avatar already on the server, or "" when there is none or it was deleted;
     * startToUpload resends it when no new crop exists.
     */
    private String icon = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_follower_sim;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() must be non-null here, so this activity has to be started with an extras
        // bundle.
        mSupport = (AdminInfo.Supporters) this.getIntent().getExtras().getSerializable("send_object");
        supportid = this.getIntent().getExtras().getInt("send_int", -1);
        titleview.setText("修改联系户");
        // Each radio button gets its index as its id, so getCheckedRadioButtonId() later returns
        // the position (0 or 1), and check(0) and check(1) select by position.
        for (int i = 0; i < rg_1.getChildCount(); i++) {
            rg_1.getChildAt(i).setId(i);
        }
        for (int i = 0; i < rg_2.getChildCount(); i++) {
            rg_2.getChildAt(i).setId(i);
        }
        // These defaults remain only when no record was passed; otherwise the lines below replace
        // them.
        rg_1.check(0);
        rg_2.check(1);
        if (mSupport != null) {
            // With a remote photo, its URL is kept in icon, so submitting without a new crop keeps
            // the same photo.
            if (mSupport.getPhoto() != null && mSupport.getPhoto().length() > 0) {
                GlideApp.with(this).load(mSupport.getPhoto()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.default_upload).transform(new GlideCircleTransform(this)).dontAnimate()
                        .into(guider_head_image);
                icon = mSupport.getPhoto();
            } else {
                guider_head_image.setBackgroundResource(R.drawable.default_upload);
            }
            // Long press offers to delete whichever avatar is present: the new crop or the remote
            // one.
            guider_head_image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Deleting clears both mRoundFile and icon, so startToUpload then takes its
                    // first branch and sends an empty photo.
                    if (mRoundFile != null || !"".equals(icon)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(EditFollowerActivity.this);
                        builder.setMessage("确认删除头像吗？")
                                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        GlideApp.with(EditFollowerActivity.this).clear(guider_head_image);
                                        mRoundFile = null;
                                        icon = "";
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                        return true;
                    }
                    // With nothing to delete, returning false leaves the press unconsumed, so
                    // releasing it can also reach the click handler that opens the image chooser.
                    return false;
                }
            });
            guider_name.setText(mSupport.getName());
            // Any sex value other than "男" selects the second button, and any type other than 0
            // selects the second button.
            rg_1.check("男".equals(mSupport.getSex()) ? 0 : 1);
            rg_2.check(mSupport.getType() == 0 ? 0 : 1);
            guider_phone.setText(mSupport.getPhone());
            guider_work.setText((mSupport.getAddress() == null) ? "" : mSupport.getAddress());
            // Appending "" turns a non-string mingdan value into text before it is set.
            guider_tips.setText((mSupport.getMingdan() == null) ? "" : (mSupport.getMingdan() + ""));
        }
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

    @BindView(R.id.back)
    public View back;
    @BindView(R.id.guider_tips)
    public EditText guider_tips;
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
    @BindView(butterknife.R.id.title)
    public TextView titleview;
    @BindView(R.id.guider_head_image)
    public ImageView guider_head_image;

    @OnClick({R.id.back, R.id.guider_uoload, R.id.guider_head_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // The submit button; the upload starts only after validation passes.
            case R.id.guider_uoload:
                if (checkdata()) {
                    startToUpload();
                }
                break;
            // A normal click opens the avatar source chooser; a long press is handled by the
            // listener set in initViews.
            case R.id.guider_head_image:
                showChooseHeadImageDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Returns false silently when there is no record, otherwise stops at the first empty field
     * among name, phone and address and shows a toast for it; the tips field is optional.
     */
    private boolean checkdata() {
        if (mSupport == null) {
            return false;
        }
        if (AppUtils.isTextEmpty(guider_name)) {
            ToastHelper.showToastShort("请输入姓名");
            return false;
        } else if (AppUtils.isTextEmpty(guider_phone)) {
            ToastHelper.showToastShort("请输入电话号码");
            return false;
        } else if (AppUtils.isTextEmpty(guider_work)) {
            ToastHelper.showToastShort("请输入住址");
            return false;
        }
        return true;
    }

    /**
     * Builds the multipart form for the avatar upload: three auth fields plus the file as part
     * "onefile0".
     */
    private MultipartBody filesToMultipartBody(File file) {
        String time = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        String apitoken = MyApplication.getInstance().getApitoken();
        // The signature input is the current time string followed by the app's API token; it is
        // passed to StringUtil.md5 together with a fresh random uuid, and time and uuid are sent
        // as well.
        String toMD5 = time + apitoken;

        apitoken = StringUtil.md5(toMD5, uuid);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("time", time);
        builder.addFormDataPart("uuid", uuid);
        builder.addFormDataPart("apitoken", apitoken);
        // The declared content type comes from the image's decoded header, not from the file
        // extension.
        RequestBody requestBody = RequestBody.create(MediaType.parse(getMimeType(file.getPath())), file);
        builder.addFormDataPart("onefile0", file.getName(), requestBody);
        // FORM makes the body multipart/form-data.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Reads only the image header to learn its MIME type, such as "image/jpeg" for the JPEG crop
     * output.
     */
    public String getMimeType(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, BitmapFactory fills options without loading pixels, so no
        // bitmap is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        return options.outMimeType;
    }

    /**
     * Chooses between three paths: no new crop and no remote photo sends an empty photo; no new
     * crop with a remote photo resends its URL; a new crop is uploaded first and its returned path
     * is then submitted.
     */
    private void startToUpload() {
        if (mRoundFile == null && icon.equals("")) {
            startTofinish("");
        } else if (mRoundFile == null && !icon.equals("")) {
            startTofinish(icon);
        } else {
            showProgressBar();
            // mRoundFile points at the file the crop activity wrote, so the upload sends the
            // cropped image.
            MultipartBody requestBody = filesToMultipartBody(mRoundFile);
            // bindToLifecycle ties the request to this activity; the network work runs on the io
            // scheduler and the result is handled on the main thread, where the views can be
            // touched.
            RetrofitHelper.getUploadAPI()
                    .uploaduserface(requestBody)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            UploadImg info = (UploadImg) object;
                            // Status 1 is treated as success; any other status, like a network
                            // error, hides the dialog and shows the same failure toast.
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
     * Used after a successful upload: closes the progress dialog shown by startToUpload and
     * submits the form with the uploaded image path as "photo".
     */
    private void startTofinish(UploadImg img) {
        hideProgressBar();
        String time = DateUtil.getTempDate();
        HashMap<String, String> options = new HashMap<>();
        // 每个辅助方法写入一个参数，并返回下一个参数要用的 StringBuilder
        String apiTk = AppUtils.putRandomUuid(options);
        // The chain fills "apitoken", "time" and "sid" before "id" is put; its result is the
        // record id followed by "".
        options.put("id", AppUtils.putAndNewBuilder(options, "sid",
                AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time), apiTk, options, "apitoken", "time", time))
                .append(mSupport.getId()).append("").toString());
        // The StringBuilder each helper returns is the one the next call writes into, so these
        // calls depend on this order and on each builder being passed on.
        StringBuilder phoneBuilder = AppUtils.appendPutAndNewBuilder(new StringBuilder(), supportid, "", options, "supportid");
        StringBuilder nameBuilder = AppUtils.putTrimmedText(guider_phone, phoneBuilder, "", options, "phone");
        StringBuilder tipsBuilder = AppUtils.putTrimmedText(guider_name, nameBuilder, "", options, "name");
        // The builder returned after "mingdan" gets the server's image path appended to form the
        // "photo" value.
        options.put("photo", AppUtils.putTrimmedText(guider_tips, tipsBuilder, "", options, "mingdan")
                .append(img.getData().getImg()).append("").toString());
        // Because button ids equal their positions, position 0 sends type "0" and any other
        // selection sends "1".
        options.put("type", rg_2.getCheckedRadioButtonId() == 0 ? "0" : "1");
        // Position 0 of the first group sends "男" and any other selection sends "女"; the trimmed
        // address text goes under the key "addresss" as written.
        options.put("addresss", AppUtils.putAndNewBuilder(options, "sex", rg_1.getCheckedRadioButtonId() == 0 ? "男" : "女")
                .append(guider_work.getText().toString().trim()).append("").toString());
        // Same lifecycle binding and threading as the upload; the completion action is empty, so
        // only the success and error callbacks have any effect.
        RetrofitHelper.GetAdvanceAPI()
                .edittarget(options)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        BaseInfo info = (BaseInfo) object;
                        // On success the activity closes; otherwise the server's message is shown
                        // through AppUtils.showMessageToast and the form stays open for another
                        // try.
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort("修改成功");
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
     * Same submission as the UploadImg overload, but the photo value is passed in directly and no
     * progress dialog is touched, since none was shown on this path.
     */
    private void startTofinish(String photo) {
        String time = DateUtil.getTempDate();
        HashMap<String, String> options = new HashMap<>();
        String apiTk = AppUtils.putRandomUuid(options);
        // Builds the same parameters in the same order as the other overload; a change to one
        // overload's key set should be made in both.
        options.put("id", AppUtils.putAndNewBuilder(options, "sid",
                AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time), apiTk, options, "apitoken", "time", time))
                .append(mSupport.getId()).append("").toString());
        StringBuilder phoneBuilder = AppUtils.appendPutAndNewBuilder(new StringBuilder(), supportid, "", options, "supportid");
        StringBuilder nameBuilder = AppUtils.putTrimmedText(guider_phone, phoneBuilder, "", options, "phone");
        StringBuilder tipsBuilder = AppUtils.putTrimmedText(guider_name, nameBuilder, "", options, "name");
        // photo is "" when the avatar was deleted or never set, or the existing remote URL when it
        // was left unchanged.
        options.put("photo", AppUtils.putTrimmedText(guider_tips, tipsBuilder, "", options, "mingdan")
                .append(photo).append("").toString());
        options.put("type", rg_2.getCheckedRadioButtonId() == 0 ? "0" : "1");
        options.put("addresss", AppUtils.putAndNewBuilder(options, "sex", rg_1.getCheckedRadioButtonId() == 0 ? "男" : "女")
                .append(guider_work.getText().toString().trim()).append("").toString());
        // Success closes the activity; failure shows the server's message or a generic retry
        // toast.
        RetrofitHelper.GetAdvanceAPI()
                .edittarget(options)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        BaseInfo info = (BaseInfo) object;
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort("修改成功");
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
     * checkStorage() must run first because the picked image is copied into mFileTemp.
     */
    private void openGallery() {
        checkStorage();
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Intent.ACTION_PICK);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
        }
        intent.setType("image/*");
        // The result arrives in onActivityResult under REQUEST_CODE_GALLERY, where the picked
        // content is copied into mFileTemp.
        startActivityForResult(intent, REQUEST_CODE_GALLERY);

    }

    /**
     * Handles the camera permission request sent by takePicture (code 234) and code 456, and
     * retries the pending action once access is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Repeats the Android M+ capture path from takePicture, since the original attempt
            // stopped to ask for permission.
            case 234:
                if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String status = checkStorage();
                    if (Environment.MEDIA_MOUNTED.equals(status)) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes into mFileTemp through a FileProvider content URI for
                        // this package's ".fileprovider" authority.
                        Uri uriForFile = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", mFileTemp);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                    } else {
                        ToastHelper.showToastShort("SD卡不存在");
                    }
                } else {
                    ToastHelper.showToastShort("需要相机权限");
                }
                break;
            // On a grant, opens the gallery picker, like openGallery.
            case 456:
                if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_CODE_GALLERY);
                } else {
                    ToastHelper.showToastShort("需要相机权限");
                }
                break;
        }
    }

    /**
     * Chooses where mFileTemp lives: in SmartContent.SRC_PATH when external storage is mounted,
     * creating the folder if needed, or else in the app's internal files directory.
     */
    private String checkStorage() {
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            File fileDir = new File(SmartContent.SRC_PATH);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            mFileTemp = new File(SmartContent.SRC_PATH, TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(this.getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
        // The state is returned so callers can refuse to start the camera when storage is not
        // mounted, even though mFileTemp is always set.
        return status;
    }

    /**
     * Shows a four-item chooser; the callbacks map the capture item to takePicture and the gallery
     * item to openGallery.
     */
    private void showChooseHeadImageDialog() {
        String[] strings = {"上传头像", "拍照", "从相册中选择", "取消"};
        ChooseDialog dialog = new ChooseDialog(this, strings, new ChooseDialog.OnCallBackListener() {
            @Override
            public void onFirst() {
                takePicture();
            }

            @Override
            public void onTwo() {
                openGallery();
            }

            // The third callback does nothing, so that choice only closes the dialog.
            @Override
            public void onThree() {

            }
        });
        dialog.show();
    }

    /**
     * On Android M and later the camera permission is checked first; without it, permission is
     * requested under code 234 and onRequestPermissionsResult restarts the capture.
     */
    private void takePicture() {
        String status = checkStorage();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = checkSelfPermission(Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Nothing is launched here; the capture resumes only if the user grants the
                // permission.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 234);
            } else {
                if (Environment.MEDIA_MOUNTED.equals(status)) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri uriForFile = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", mFileTemp);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }
            }
        } else {
            // Below Android M a plain file URI is passed as the output, and a missing camera app
            // is caught instead of crashing.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                if (Environment.MEDIA_MOUNTED.equals(status)) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves through the avatar steps: gallery pick or camera capture leads to the crop, and the
     * crop result updates the preview. Cancelled results are ignored, and the super call always
     * runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GALLERY:
                    try {
                        // The picked content URI is copied into mFileTemp so the crop step always
                        // reads from the same file, whatever the gallery returned.
                        try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                             FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
                            copyStream(inputStream, fileOutputStream);
                        }
                        startCropImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // No copy is needed here, because the camera already wrote the photo into
                // mFileTemp through EXTRA_OUTPUT.
                case REQUEST_CODE_TAKE_PICTURE:
                    startCropImage();
                    break;
                case REQUEST_CODE_CROP_IMAGE:
                    // Points mRoundFile at the file startCropImage gave as the crop output: the
                    // pictures-dir copy on Android Q and later, the external cache file below it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        mRoundFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), TEMP_ROUND_FILE_NAME);
                    } else {
                        mRoundFile = new File(getExternalCacheDir(), TEMP_ROUND_FILE_NAME);
                    }
                    if (mRoundFile != null) {
                        // Memory and disk caching are off because the file name is reused for each
                        // crop; a cached image would show the previous crop.
                        GlideApp.with(this).load(mRoundFile.getPath()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.drawable.default_upload).transform(new GlideCircleTransform(this))
                                .dontAnimate().into(guider_head_image);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; it does not close either stream, so
     * callers close them, as in onActivityResult.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        int iRead;
        byte[] buffer = new byte[1024];
        while ((iRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, iRead);
        }
    }

    /**
     * Starts the system crop activity on mFileTemp, asking for a square JPEG written to a fixed
     * round_headimage.jpg location that onActivityResult then reads as mRoundFile.
     */
    private void startCropImage() {
        Uri src;
        // From Android M on, the source is exposed through FileProvider instead of a file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            src = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", mFileTemp);
        } else {
            src = Uri.fromFile(mFileTemp);
        }
        Uri desc = Uri.fromFile(new File(getExternalCacheDir(), TEMP_ROUND_FILE_NAME));
        // On Android Q and later the source is first copied into the app's pictures directory, and
        // that copy is both the crop input and its output, so the crop overwrites it in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = uriToFileApiQ(src, this);
            // If the copy fails, no crop is started, so mRoundFile keeps its earlier value.
            if (file == null) {
                return;
            }
            desc = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.setDataAndType(desc, "image/*");
        } else {
            intent.setDataAndType(src, "image/*");
        }
        // From API 23 the crop activity needs the read and write grants to use the URIs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // The aspect extras are what keep the crop square; this manufacturer gets its own pair of
        // values, every other device gets 1:1.
        if (android.os.Build.MANUFACTURER.equals("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // The cropped image is read back from the EXTRA_OUTPUT file, not from the result intent,
        // which is why onActivityResult ignores data for this request.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desc);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Failure to launch the crop activity is caught and only logged, so the avatar stays as it
        // was.
        try {
            startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android Q 适配：把 uri 指向的图片复制到应用的图片目录并返回该文件
     */
    @TargetApi(Build.VERSION_CODES.Q)
    public static File uriToFileApiQ(Uri uri, Context context) {
        // Returns null for a null URI, for a scheme other than file or content, or when the copy
        // fails.
        File file = null;
        if (uri == null) {
            return file;
        }
        // A file URI is used as it is, with no copy.
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver contentResolver = context.getContentResolver();

            try {
                File filesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                // A content URI is copied to round_headimage.jpg in the app's pictures directory,
                // the same path onActivityResult uses for mRoundFile on Android Q and later.
                File copied = new File(filesDir.getAbsolutePath(), TEMP_ROUND_FILE_NAME);
                try (InputStream is = contentResolver.openInputStream(uri);
                     FileOutputStream fos = new FileOutputStream(copied)) {
                    // file is set only after the copy finishes, so a copy that fails partway still
                    // leaves the result null.
                    FileUtils.copy(is, fos);
                    file = copied;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return file;
    }

    /**
     * Creates the dialog once and reuses it; it cannot be closed by touching outside but can be
     * cancelled with Back.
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
        // mProgressDialog is only created by showProgressBar, so this must run after it.
        mProgressDialog.cancel();
    }
}
