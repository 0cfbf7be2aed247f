/*
 * Collects a registration form with a round-cropped head photo and submits it in two network
 * requests. The photo comes from the camera or the gallery. Either way it is first written to
 * mFileTemp. A system crop activity then writes the cropped copy to a file, which onActivityResult
 * stores in mRoundFile and shows in the ImageView. On submit, checkdata requires mRoundFile and
 * every text field; startToUpload then posts the image, and only a reply with status 1 leads
 * startTofinish to send the form fields plus the returned image path. checkStorage must run before
 * capture or crop because it is what sets mFileTemp.
 */
package com.smart.core.twoandone;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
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
import com.bumptech.glide.signature.ObjectKey;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImg;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.ChooseDialog;
import com.smart.shifang.R;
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

/**
 * Field views are bound by HelperRegisterActivity_ViewBinding; the RxBaseActivity loading hooks
 * are left empty because the screen loads nothing when it opens.
 */
public class HelperRegisterActivity extends RxBaseActivity {
    /**
     * Staging file for the raw photo. checkStorage points it at SmartContent.SRC_PATH when
     * external storage is mounted, otherwise at the app's internal files dir. Because the same
     * name is reused, each new pick overwrites the previous one.
     */
    private File mFileTemp;
    /**
     * Cropped head image. It stays null until the first crop result arrives, and checkdata blocks
     * submission while it is null.
     */
    private File mRoundFile;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_headimage.jpg";
    public static final String TEMP_ROUND_FILE_NAME = "round_headimage.jpg";
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.helper_head_image)
    public ImageView helper_head_image;//头像
    @BindView(R.id.rg_1)
    public RadioGroup rg_1;//性别
    @BindView(R.id.helper_name)
    public EditText helper_name;//姓名
    @BindView(R.id.helper_phone)
    public EditText helper_phone;//电话号码
    @BindView(R.id.helper_idcode)
    public EditText helper_idcode;//证件号码
    @BindView(R.id.helper_addr)
    public EditText helper_addr;//地址
    @BindView(R.id.helper_government)
    public EditText helper_government;//政治面貌
    @BindView(R.id.helper_work)
    public EditText helper_work;//工作单位
    @BindView(R.id.helper_job)
    public EditText helper_job;//职务
    /**
     * 拍照
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 2;
    /**
     * 从相册中选择
     */
    public static final int REQUEST_CODE_GALLERY = 1;
    /**
     * 从图片裁切
     */
    public static final int REQUEST_CODE_CROP_IMAGE = 3;

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleview.setText("扶贫人注册");
        // Each child's id is replaced with its index, so getCheckedRadioButtonId() returns 0 for
        // the first button and 1 for the second. startTofinish maps 0 to 男 and anything else to 女,
        // so the order of the children decides the sex value.
        for (int i = 0; i < rg_1.getChildCount(); i++) {
            rg_1.getChildAt(i).setId(i);
        }
        // Selects the first child by default, so a sex value is always checked.
        rg_1.check(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_helper_register;
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back, R.id.helper_uoload, R.id.helper_head_image})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.helper_head_image) {
            showChooseHeadImageDialog();
        } else if (id == R.id.helper_uoload) {
            // checkdata shows its own toast when it fails, so nothing else is needed here.
            if (checkdata())
                startToUpload();
        }
    }

    /**
     * Checks in a fixed order and reports only the first missing item. For example, with no photo
     * chosen and every field empty, the only toast asks for the head image.
     */
    private boolean checkdata() {
        String msg = null;
        if (mRoundFile == null) {
            msg = "请选择头像";
        } else if (AppUtils.isTextEmpty(helper_name)) {
            msg = "请输入姓名";
        } else if (AppUtils.isTextEmpty(helper_phone)) {
            msg = "请输入电话号码";
        } else if (AppUtils.isTextEmpty(helper_idcode)) {
            msg = "请输入证件号";
        } else if (AppUtils.isTextEmpty(helper_addr)) {
            msg = "请输入地址";
        } else if (AppUtils.isTextEmpty(helper_government)) {
            msg = "请输入政治面貌";
        } else if (AppUtils.isTextEmpty(helper_work)) {
            msg = "请输入工作单位";
        } else if (AppUtils.isTextEmpty(helper_job)) {
            msg = "请输入职务";
        } else
            return true;
        ToastHelper.showToastShort(msg);
        return false;
    }

    private void showChooseHeadImageDialog() {
        String[] strArray = {"上传头像", "拍照", "从相册中选择", "取消"};
        // Only the callbacks decide the action: onFirst opens the camera, onTwo opens the gallery,
        // and onThree does nothing.
        ChooseDialog dialog = new ChooseDialog(this, strArray, new ChooseDialog.OnCallBackListener() {

            @Override
            public void onTwo() {
                launchGallery(HelperRegisterActivity.this);
            }

            @Override
            public void onThree() {
            }

            @Override
            public void onFirst() {
                launchCamera(HelperRegisterActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * Creates the external folder when it is missing and sets mFileTemp. It returns the raw
     * storage state, which callers compare with MEDIA_MOUNTED to decide whether the camera may
     * write to the file.
     */
    private String checkStorage() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // 有存储的SDCard
            File file = new File(SmartContent.SRC_PATH);
            if (!file.exists()) {
                file.mkdirs();// 创建文件夹
            }
            mFileTemp = new File(SmartContent.SRC_PATH, TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
        return state;
    }

    /**
     * Static entry point that forwards to the instance's takePicture.
     */
    public static void launchCamera(HelperRegisterActivity activity) {
        activity.takePicture();
    }

    public static void launchGallery(HelperRegisterActivity activity) {
        activity.openGallery();
    }

    /**
     * checkStorage runs first so that mFileTemp is set before onActivityResult copies the picked
     * image into it. Both SDK branches send the same ACTION_PICK intent for any image type.
     */
    private void openGallery() {
        checkStorage();
        Intent intent;
        if (Build.VERSION.SDK_INT >= 23) {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_GALLERY);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_GALLERY);
        }
    }

    /**
     * Without a mounted storage state, this method only shows a toast, and neither branch launches
     * the camera.
     */
    private void takePicture() {
        String storageState = checkStorage();

        if (Build.VERSION.SDK_INT >= 23) {
            //check permission
            boolean camera_permmison = (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
            // On API 23+ without the CAMERA permission, this only requests it with code 234 and
            // returns. onRequestPermissionsResult launches the camera if the user grants it.
            if (!camera_permmison) {
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        234);
            } else {
                if (Environment.MEDIA_MOUNTED.equals(storageState)) {
                    // The camera app gets a FileProvider content URI for mFileTemp as
                    // EXTRA_OUTPUT, with read permission granted, so the photo lands directly in
                    // the staging file.
                    Uri photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", mFileTemp);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else
                    ToastHelper.showToastShort("SD卡不存在");
            }
        } else {
            // Below API 23, a plain file URI for mFileTemp is passed as the output location
            // instead.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                if (Environment.MEDIA_MOUNTED.equals(storageState)) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                    return;
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1, and leaves both streams open for the caller to
     * close. For example, a 2500-byte input is written as 1024, 1024 and then 452 bytes.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte buffer[] = new byte[1024];
        int len;
        while ((len = input.read(buffer)) != -1) {
            output.write(buffer, 0, len);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode,
                                    final Intent intent) {
        // Cancelled or failed results leave mRoundFile and the shown image unchanged.
        // super.onActivityResult is also skipped in this case.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                // Copies the picked content into mFileTemp so the crop step works from a local
                // file. Any exception, including one from a null result intent, is printed, and
                // the crop is then not started.
                try (InputStream inputStream = getContentResolver()
                            .openInputStream(intent.getData());
                     FileOutputStream fileOutputStream = new FileOutputStream(
                            mFileTemp)) {
                    copyStream(inputStream, fileOutputStream);
                    // Closing the output here, before startCropImage, makes sure the file is fully
                    // written before the crop app reads it. try-with-resources closes both streams
                    // again on exit.
                    fileOutputStream.close();
                    inputStream.close();
                    startCropImage();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case REQUEST_CODE_TAKE_PICTURE:
                // The camera has already written into mFileTemp through EXTRA_OUTPUT, so the crop
                // can start right away.
                startCropImage();
                break;
            case REQUEST_CODE_CROP_IMAGE:
                // This path matches where startCropImage sent the crop output: on Q+ it is the
                // Pictures-dir copy made by uriToFileApiQ, and below Q it is the external cache
                // dir.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    mRoundFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), TEMP_ROUND_FILE_NAME);
                } else {
                    mRoundFile = new File(getExternalCacheDir(), TEMP_ROUND_FILE_NAME);
                }

                if (mRoundFile != null) {
                    // Using lastModified as the signature gives each new crop a new cache key,
                    // even though the path never changes, so a re-cropped image replaces the old
                    // one in the view.
                    GlideApp.with(this).load(mRoundFile.getPath())
                            .signature(new ObjectKey(mRoundFile.lastModified()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.default_upload)
                            .transform(new GlideCircleTransform(this)).dontAnimate()
                            .into(helper_head_image);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Below M, both URIs are file URIs that point at mFileTemp and at round_headimage.jpg in the
     * external cache dir. From M onward, the input becomes a FileProvider URI.
     */
    private void startCropImage() {
        Uri inputUri = Uri.fromFile(mFileTemp);
        Uri outputUri = Uri.fromFile(new File(getExternalCacheDir(), TEMP_ROUND_FILE_NAME));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            inputUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", mFileTemp); //通过FileProvider创建一个content类型的Uri
        }
        // On Q+, the input is first copied by uriToFileApiQ into the Pictures dir as
        // round_headimage.jpg. That copy serves as both the crop's data and its output, so the
        // crop overwrites its own source. If the copy fails, no crop is started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = uriToFileApiQ(inputUri, this);
            if (file == null) {
                return;
            }
            outputUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        }
        Intent intent = new Intent("com.android.camera.action.CROP");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.setDataAndType(outputUri, "image/*");
        } else {
            intent.setDataAndType(inputUri, "image/*");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The crop app needs read access to the input URI and write access to the output URI
            // when they are content URIs.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);

        // 华为机型使用近似1:1的裁剪比例
        if (android.os.Build.MANUFACTURER.equals("HUAWEI")){
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        }else{
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // With return-data false, the result is written to EXTRA_OUTPUT rather than returned as a
        // bitmap in the intent. onActivityResult reads the file from disk accordingly.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // A missing crop handler is printed here, and the head image stays unchanged.
        try {
            startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the first of two requests and uploads mRoundFile. A reply with status 1 is handed to
     * startTofinish; any other status, or an error, hides the progress bar and shows a failure
     * toast. The network work runs on the io scheduler and the callbacks run on the main thread.
     * bindToLifecycle stops them once the activity's lifecycle ends.
     */
    private void startToUpload() {
        MultipartBody multipartBody = filesToMultipartBody(mRoundFile);

        RetrofitHelper.getUploadAPI().uploaduserface(multipartBody).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UploadImg>() {
            @Override
            public void accept(UploadImg s) throws Exception {
                if (s.getStatus()==1) {
                    startFinishUpload(HelperRegisterActivity.this, s);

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

    /**
     * Builds the registration parameters. The AppUtils helpers put uuid, time, apitoken and sid,
     * then each trimmed field under its key (phone, name, certcode, address, zzmm, company),
     * passing a StringBuilder from one call to the next.
     */
    private void startTofinish(UploadImg s) {

        String tempDate = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params,"uuid");
        StringBuilder sidBuilder = AppUtils.putAndNewBuilder(params, "sid", AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(tempDate), uuid, params, "apitoken", "time", tempDate));
        StringBuilder phoneBuilder = AppUtils.putTrimmedText(helper_phone, sidBuilder, "", params, "phone");
        // photo is the text of the builder returned after name, with the uploaded image path from
        // the first request appended.
        params.put("photo", AppUtils.putTrimmedText(helper_name, phoneBuilder, "", params, "name").append(s.getData().getImg()).append("").toString());
        // Reads the index id set in initViews: 0 means the first radio button.
        StringBuilder sexBuilder = AppUtils.putAndNewBuilder(params, "sex", rg_1.getCheckedRadioButtonId() == 0 ? "男" : "女");
        StringBuilder certcodeBuilder = AppUtils.putTrimmedText(helper_idcode, sexBuilder, "", params, "certcode");
        StringBuilder addrBuilder = AppUtils.putTrimmedText(helper_addr, certcodeBuilder, "", params, "address");
        StringBuilder zzmmBuilder = AppUtils.putTrimmedText(helper_government, addrBuilder, "", params, "zzmm");
        // job is the text of the builder returned after company, with the trimmed job text
        // appended.
        params.put("job", AppUtils.putTrimmedText(helper_work, zzmmBuilder, "", params, "company").append(helper_job.getText().toString().trim()).append("").toString());
        // On status 1, this shows a success toast and closes the screen. Other statuses go through
        // AppUtils.showMessageToast, and errors show a failure toast. The trailing Action is the
        // empty completion callback.
        RetrofitHelper.getSupportAPI().regsupport(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo s) throws Exception {
                        if (s.getStatus()==1) {
                            ToastHelper.showToastShort("上传成功");
                            finish();
                        } else {
                            AppUtils.showMessageToast(s, new StringBuilder(), "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("上传失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Static forwarder that the anonymous upload Consumer calls to start the second request.
     */
    public static void startFinishUpload(HelperRegisterActivity registerActivity, UploadImg s) {
        registerActivity.startTofinish(s);
    }

    /**
     * addSignedFormPart adds the uuid part and returns the value sent as apitoken, computed from
     * the time string and the uuid. The image is then added under onefile0 with its own file name,
     * using the media type read from its header.
     */
    private MultipartBody filesToMultipartBody(File files) {
        String tempDate = DateUtil.getTempDate();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        String uuid = UUID.randomUUID().toString();
        String apitoken = AppUtils.addSignedFormPart(AppUtils.newStringBuilder(tempDate), uuid, builder, "uuid", uuid);
        builder.addFormDataPart("time", tempDate);
        builder.addFormDataPart("apitoken", apitoken);
        RequestBody fileBody = RequestBody.create(MediaType.parse(getMimeType(files.getPath())), files);
        builder.addFormDataPart("onefile0", files.getName(), fileBody);

        // 设置类型
        builder.setType(MultipartBody.FORM);
        // 构建请求体
        return builder.build();
    }

    /**
     * 获取文件的Mime类型
     */
    public String getMimeType(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outMimeType;
    }


    /**
     * Code 234 matches takePicture's request. On a grant, this repeats the API 23+ camera launch:
     * checkStorage runs again to set mFileTemp, and then the FileProvider URI is passed as output.
     * A denial shows a toast saying the camera permission is needed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 234:
                if (permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String storageState = checkStorage();
                    if (Environment.MEDIA_MOUNTED.equals(storageState)) {
                        Uri photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", mFileTemp);
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                        return;
                    } else
                        ToastHelper.showToastShort("SD卡不存在");
                } else {
                    ToastHelper.showToastShort("需要相机权限");
                    return;
                }
                break;
            // Code 456 checks for a CAMERA grant and then opens the image picker with the gallery
            // request code.
            case 456:
                if (permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_CODE_GALLERY);
                    return;
                } else {
                    ToastHelper.showToastShort("需要相机权限");
                    return;
                }
            default:
                break;
        }
    }

    /**
     * A file-scheme URI maps straight to its path. A content-scheme URI is copied into the app's
     * Pictures dir as round_headimage.jpg, overwriting any earlier copy. The result is null for a
     * null URI, any other scheme, or a failed copy.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    public static File uriToFileApiQ(Uri uri, Context context) {
        File file = null;
        if (uri == null) return file;
        //android10以上适配
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件保存到沙盒
            ContentResolver contentResolver = context.getContentResolver();
            //获得文件输入流
            File cache = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), TEMP_ROUND_FILE_NAME);
            try (InputStream is = contentResolver.openInputStream(uri);
                 FileOutputStream fos = new FileOutputStream(cache)) {
                FileUtils.copy(is, fos);
                // file is set only after FileUtils.copy returns, so a copy that throws part-way
                // still yields null.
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
