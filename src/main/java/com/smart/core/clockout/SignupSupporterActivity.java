/*
 * Drives a supporter sign-up form: it loads the area list at start, lets the user pick or shoot a
 * head image, crops it to a round file, validates the form, uploads the image and then posts the
 * sign-up fields. Image capture is a chain of activity results: the gallery or camera writes into
 * mFileTemp, startCropImage crops it, and the crop result sets mRoundFile, which checkdata
 * requires and startToUpload sends. The image path in the upload reply feeds startTofinish, which
 * submits the form and closes the screen on status 1. The area choice sets areaid through
 * MultiDialog, which is built from the mcollist that loadData fills.
 */
package com.smart.core.clockout;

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
import android.text.TextUtils;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 功能描述：支援者注册
 */
public class SignupSupporterActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.helper_head_image)
    public ImageView helper_head_image;
    @BindView(R.id.rg_1)
    public RadioGroup rg_1;
    @BindView(R.id.helper_name)
    public EditText helper_name;
    @BindView(R.id.helper_addr)
    public TextView helper_addr;
    @BindView(R.id.helper_work)
    public EditText helper_work;
    @BindView(R.id.helper_phone)
    public TextView helper_phone;

    /**
     * Stays 0 until the area dialog returns a valid id; checkdata treats 0 as no area chosen.
     */
    private int areaid = 0;
    /**
     * Project id read from the "send_int" extra and sent as prjid in startTofinish.
     */
    private int prjid = 0;
    private String titlestr = "";

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_GALLERY = 0x1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
    /**
     * Fixed names, so each new capture, pick or crop overwrites the previous image file.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temp_headimage.jpg";
    public static final String TEMP_ROUND_FILE_NAME = "round_headimage.jpg";
    /**
     * Camera output and gallery copy target; it is set by checkStorage, so checkStorage must run
     * before anything writes or reads it.
     */
    private File mFileTemp;
    /**
     * Null until a crop succeeds; checkdata blocks the upload while it is null.
     */
    private File mRoundFile;//圆形头像用于上传
    /**
     * Area tree from loadData; empty until the request succeeds, which onViewClicked checks before
     * opening the area dialog.
     */
    private List<Areainfolist.ChildColumns> mcollist = new ArrayList<>();


    /**
     * Chooses where mFileTemp lives: under SmartContent.SRC_PATH, creating the folder if missing,
     * when external storage is mounted, otherwise in the app's internal files dir. It returns the
     * raw state so callers can refuse the camera when storage is not mounted.
     */
    private String checkStorage() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            final String dir = SmartContent.SRC_PATH;
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            mFileTemp = new File(dir, TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
        return state;
    }

    /**
     * Checks the fields in a fixed order and toasts only the first failure: image, name, area
     * (both non-empty label text and a non-zero areaid), then company. For example, with an image
     * and a name but no area chosen, it shows the area message and returns false without looking
     * at the company.
     */
    private boolean checkdata() {
        String errstr = "";
        if (mRoundFile == null) {
            errstr = "请选择头像";
        } else if (AppUtils.isTextEmpty(helper_name)) {
            errstr = "请输入姓名";
        } else if (TextUtils.isEmpty(helper_addr.getText().toString().trim()) || areaid == 0) {
            errstr = "请选择所属区域";
        } else if (AppUtils.isTextEmpty(helper_work)) {
            errstr = "请输入工作单位";
        }
        if (!TextUtils.isEmpty(errstr)) {
            ToastHelper.showToastShort(errstr);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_support_register;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() must be non-null; starting this screen without extras throws here.
        prjid = getIntent().getExtras().getInt("send_int", 0);
        titlestr = getIntent().getExtras().getString("send_title", "");
        titleview.setText(titlestr + "注册");

        // Renumbers the radio buttons to their index so that the checked id equals the position;
        // startTofinish relies on id 0 meaning the first button, which it sends as "男".
        int i = 0;
        for (i = 0; i < rg_1.getChildCount(); i++) {
            rg_1.getChildAt(i).setId(i);
        }
        rg_1.check(0);

        // The phone is display-only and comes from the signed-in user.
        helper_phone.setText(MyApplication.getInstance().getCurrentUser().getMobile() + "");
        loadData();
    }

    @Override
    public void loadData() {

        // Signs the request: a random uuid goes into the map, and the token comes from
        // StringUtil.md5 over the time joined with the app api token, with the uuid as second
        // argument.
        String currentTime = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        StringBuilder builder = new StringBuilder();
        String token = StringUtil.md5(builder.append(currentTime).append(MyApplication.getInstance().getApitoken()).toString(), uuid);
        map.put("apitoken", token);
        map.put("time", currentTime);

        // bindToLifecycle drops the result once the screen is gone; the request runs on io and the
        // list update runs on the main thread.
        RetrofitHelper.GetPunchAPI().getareainfolist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            Areainfolist mbean = (Areainfolist) o;
                            // Only a status 1 reply with data replaces the list; any other outcome
                            // leaves it as it was, and tapping the area field retries.
                            if (mbean.getStatus() == 1 && mbean.getData() != null) {
                                mcollist.clear();
                                mcollist.addAll(mbean.getData());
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
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        // A cancelled or failed picker, camera or crop returns here before super is called,
        // leaving mRoundFile unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_CROP_IMAGE:
                // Must point at the same file startCropImage used as crop output: the pictures-dir
                // copy on API 29 and up, the external cache file below that.
                if (android.os.Build.VERSION.SDK_INT >= 29) {
                    mRoundFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), TEMP_ROUND_FILE_NAME);
                } else {
                    mRoundFile = new File(getExternalCacheDir(), TEMP_ROUND_FILE_NAME);
                }
                if (mRoundFile != null) {
                    // Both caches are skipped because the file name never changes; a cached load
                    // would show the previous crop.
                    GlideApp.with(this)
                            .load(mRoundFile.getPath())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.default_upload)
                            .transform(new GlideCircleTransform(this))
                            .dontAnimate()
                            .into(helper_head_image);
                }
                break;
            case REQUEST_CODE_GALLERY:
                try {
                    // Copies the picked content into mFileTemp so the crop works from a file this
                    // app owns; openGallery ran checkStorage first, so mFileTemp is set.
                    InputStream inputStream = getContentResolver().openInputStream(imageReturnIntent.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp);
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();
                    startCropImage();
                } catch (Exception e) {
                    // A failed copy is only logged, and no crop starts.
                    e.printStackTrace();
                }
                break;
            case REQUEST_CODE_TAKE_PICTURE:
                // The camera has already written into mFileTemp through EXTRA_OUTPUT.
                startCropImage();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Result of the request made in takePicture with code 234; on a grant it repeats the
            // FileProvider camera launch from there.
            case 234://申请拍照权限
                if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String state = checkStorage();
                    if (Environment.MEDIA_MOUNTED.equals(state)) {
                        //使用FileProvider获取Uri
                        Uri imageUri = FileProvider.getUriForFile(SignupSupporterActivity.this, getApplicationContext().getPackageName() + ".fileprovider", mFileTemp);
                        //相机拍摄以后保存的路径地址
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                    } else {
                        ToastHelper.showToastShort("SD卡不存在");
                        return;
                    }
                } else {
                    ToastHelper.showToastShort("需要相机权限");
                    return;
                }
                break;
            case 456://打开相册
                if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_CODE_GALLERY);
                } else {
                    ToastHelper.showToastShort("需要相机权限");
                    return;
                }
                break;
        }
    }

    /**
     * Decodes only the image header (inJustDecodeBounds), so no bitmap is allocated; outMimeType
     * stays null when the file is not a decodable image.
     */
    public String getMimeType(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return options.outMimeType;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; neither stream is closed here, so callers
     * must close both.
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
     * Sets mFileTemp first because the gallery result is copied into it; both version branches
     * build the same ACTION_PICK intent.
     */
    private void openGallery() {
        checkStorage();
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Intent.ACTION_PICK);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
        }
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    private void showChooseHeadImageDialog() {
        String[] array = {"上传头像", "拍照", "从相册中选择", "取消"};
        ChooseDialog chooseDialog = new ChooseDialog(this, array, new ChooseDialog.OnCallBackListener() {
            @Override
            public void onFirst() {//打开相机
                takePicture();
            }

            @Override
            public void onTwo() {//打开相册
                openGallery();
            }

            @Override
            public void onThree() {

            }
        });
        chooseDialog.show();
    }

    /**
     * Below Android 6 it launches the camera with a plain file Uri and no runtime check. From
     * Android 6 on it needs the CAMERA grant: with it, a FileProvider Uri with a read grant is
     * passed as EXTRA_OUTPUT; without it, it requests the permission with code 234 and
     * onRequestPermissionsResult carries on.
     */
    private void takePicture() {
        String state = checkStorage();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                if (Environment.MEDIA_MOUNTED.equals(state)) {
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
        } else {
            int permission = checkSelfPermission(Manifest.permission.CAMERA);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    //使用FileProvider获取Uri
                    Uri imageUri = FileProvider.getUriForFile(SignupSupporterActivity.this, getApplicationContext().getPackageName() + ".fileprovider", mFileTemp);

                    //相机拍摄以后保存的路径地址
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                    return;
                }
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 234);
            }
        }
    }


    /**
     * Builds the crop input Uri from mFileTemp (a FileProvider Uri from Android 6, a file Uri
     * before that). On API 29 and up, uriToFileApiQ first copies the source into
     * round_headimage.jpg in the pictures dir, and that one file's FileProvider Uri is both crop
     * input and output. Below 29 the input is mFileTemp and the output is the cache-dir file.
     * onActivityResult reads back the matching path.
     */
    private void startCropImage() {
        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android 6.0及以上使用FileProvider获取Uri
            imageUri = FileProvider.getUriForFile(SignupSupporterActivity.this, getApplicationContext().getPackageName() + ".fileprovider", mFileTemp);
        } else {
            imageUri = Uri.fromFile(mFileTemp);
        }

        Uri roundImageUri = Uri.fromFile(new File(getExternalCacheDir(), TEMP_ROUND_FILE_NAME));
        if (Build.VERSION.SDK_INT >= 29) {
            // This local shadows the field, which is set only in onActivityResult after a
            // successful crop; if the copy fails, no crop starts.
            File mRoundFile = uriToFileApiQ(imageUri, this);
            if (mRoundFile == null) {
                return;
            }
            roundImageUri = FileProvider.getUriForFile(SignupSupporterActivity.this, getPackageName() + ".fileprovider", mRoundFile);
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 29) {
            intent.setDataAndType(roundImageUri, "image/*");
        } else {
            intent.setDataAndType(imageUri, "image/*");
        }

        // From API 23 the crop activity needs both read and write grants, because it reads the
        // source and writes the output through content Uris.
        if (Build.VERSION.SDK_INT >= 23) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION); //对目标应用临时授权该Uri所代表的文件的读写
        }
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        //设置宽高比例
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            intent.putExtra("aspectX", 9998);//华为特有
            intent.putExtra("aspectY", 9999);//华为特有
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // The crop is written to the EXTRA_OUTPUT Uri rather than returned in the intent, so
        // onActivityResult reads the file.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, roundImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // If no crop activity can be started, the error is logged and the head image stays
        // unchanged.
        try {
            startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Turns a Uri into a file: a file-scheme Uri maps to its path, a content Uri is copied into a
     * fixed round_headimage.jpg in the app's pictures dir, and a null Uri or any other scheme
     * gives null. If the copy throws before file is assigned, null is returned.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    public static File uriToFileApiQ(Uri uri, Context context) {
        File file = null;
        if (uri == null) {
            return file;
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件保存到沙盒
            ContentResolver contentResolver = context.getContentResolver();
            try {
                InputStream is = contentResolver.openInputStream(uri);
                String displayName = "round_headimage.jpg";
                File cache = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), displayName);
                FileOutputStream fos = new FileOutputStream(cache);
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

    /**
     * First step of submission: uploads mRoundFile and moves on to startTofinish with the reply
     * only on status 1; a failed status or a network error hides the progress bar and shows a
     * toast.
     */
    private void startToUpload() {
        MultipartBody filebody = filesToMultipartBody(mRoundFile);
        RetrofitHelper.getUploadAPI().uploaduserface(filebody)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        UploadImg mbean = (UploadImg) o;
                        if (mbean.getStatus() == 1) {
                            startTofinish(mbean);
                        } else {
                            hideProgressBar();
                            ToastHelper.showToastShort("上传失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("上传失败");
                    }
                });
    }

    /**
     * Form parts are uuid (added through AppUtils.addSignedFormPart, which also returns the
     * token), time and apitoken, then the image as "onefile0", whose MIME type is read from the
     * file header.
     */
    private MultipartBody filesToMultipartBody(File file) {
        String currentTime = DateUtil.getTempDate();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        String uuid = UUID.randomUUID().toString();
        StringBuilder sb = AppUtils.newStringBuilder(currentTime);
        String token = AppUtils.addSignedFormPart(sb, uuid, builder, "uuid", uuid);
        builder.addFormDataPart("time", currentTime);
        builder.addFormDataPart("apitoken", token);
        String mmtype = file.getPath();
        RequestBody body = RequestBody.create(MediaType.parse(getMimeType(mmtype)), file);
        builder.addFormDataPart("onefile0", file.getName(), body);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Builds the sign-up map: uuid, time and signed fields through the AppUtils helpers, then
     * phone, name, photo (the image path from the upload reply), sex from the checked index (0
     * gives "男", anything else "女"), areaid, company and prjid. Status 1 shows a toast and closes
     * the screen; any other status shows the server message.
     */
    private void startTofinish(UploadImg mbean) {
        String currentTime = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        String token = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(currentTime), uuid, map, "apitoken", "time", currentTime);

        StringBuilder builder = AppUtils.putAndNewBuilder(map, "sid", token);
        String phone = builder.append(MyApplication.getInstance().getCurrentUser().getMobile()).append("").toString();
        map.put("phone", phone);

        StringBuilder builder1 = AppUtils.putTrimmedText(helper_name, new StringBuilder(), "", map, "name");
        String photo = builder1.append(mbean.getData().getImg()).append("").toString();
        map.put("photo", photo);

        StringBuilder builder2 = AppUtils.putAndNewBuilder(map, "sex", rg_1.getCheckedRadioButtonId() == 0 ? "男" : "女");
        StringBuilder builder3 = AppUtils.appendPutAndNewBuilder(builder2, areaid, "", map, "areaid");
        String name2 = AppUtils.putTrimmedText(helper_work, builder3, "", map, "company").append(prjid).append("").toString();
        map.put("prjid", name2);

        RetrofitHelper.GetPunchAPI().signupsupporter(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo mbean = (BaseInfo) o;
                        if (mbean.getStatus() == 1) {
                            ToastHelper.showToastShort("上传成功");
                            SignupSupporterActivity.this.finish();
                        } else {
                            AppUtils.showMessageToast(mbean, new StringBuilder(), "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastHelper.showToastShort("上传失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Listeners for these four ids are attached in SignupSupporterActivity_ViewBinding.
     */
    @OnClick({R.id.back, R.id.helper_addr, R.id.helper_head_image, R.id.helper_uoload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.helper_addr://所属区域
                // The area list is not loaded yet, so the user is told and loadData is retried
                // instead of opening an empty dialog.
                if (mcollist.size() == 0) {
                    ToastHelper.showToastShort("暂未获取到区域信息，请稍后重试");
                    loadData();
                    return;
                }
                MultiDialog dialog = MultiDialog.newInstance(mcollist);
                dialog.show(getSupportFragmentManager(), "CHANNEL");
                dialog.setOnDismissListener(new MultiDialog.DialogDismissListener() {
                    @Override
                    public void onDismiss(int colsid, String name) {
                        // Dismissals with no name or with colsid -1 are ignored, so any earlier
                        // choice stays.
                        if (name != null && !name.equals("") && colsid != -1) {
                            areaid = colsid;//区域ID
                            helper_addr.setText(name);
                        }
                    }
                });
                break;
            case R.id.helper_head_image:
                showChooseHeadImageDialog();
                break;
            case R.id.helper_uoload://上传
                // The upload starts only after validation passes; checkdata guarantees a non-null
                // mRoundFile for startToUpload.
                if (checkdata()) {
                    startToUpload();
                }
                break;
        }
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
