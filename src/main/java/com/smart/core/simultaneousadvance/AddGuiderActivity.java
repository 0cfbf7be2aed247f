/*
 * Collects a new contact cadre's name, phone, workplace, sex, type and optional avatar, then
 * submits them to the server. The avatar comes from the camera or the gallery. Either way it lands
 * in mFileTemp, goes through a crop activity, and the cropped result becomes mRoundFile, shown as
 * a circle. On submit, checkdata gates the flow, and startToUpload uploads mRoundFile as multipart
 * when it is present. One of the startTofinish overloads then posts the form fields with the
 * returned image path, or with an empty photo when no avatar was chosen. Permission, camera,
 * gallery and crop results come back through onRequestPermissionsResult and onActivityResult,
 * which start the next step.
 */
package com.smart.core.simultaneousadvance;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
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

public class AddGuiderActivity extends RxBaseActivity {
    /**
     * Names of the pre-crop photo and the cropped avatar. The same names are reused on every pick,
     * so each new photo overwrites the previous one.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temp_headimage.jpg";//临时的头像文件
    public static final String TEMP_ROUND_FILE_NAME = "round_headimage.jpg";//临时的头像文件
    /**
     * Request codes for startActivityForResult; onActivityResult matches them to decide whether to
     * copy, crop or show the result.
     */
    public static final int REQUEST_CODE_GALLERY = 0x1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    public static final int REQUEST_CODE_CROP_IMAGE = 0x3;


    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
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

    /**
     * Holds the full picked or captured photo before cropping. Its location is chosen by
     * checkStorage, which must run before any camera or gallery intent is sent.
     */
    private File mFileTemp;
    /**
     * Created on first use by showProgressBar and reused afterwards.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Cropped avatar to upload. Null means no avatar, and the form is then submitted with an empty
     * photo.
     */
    private File mRoundFile;

    /**
     * Places mFileTemp under SmartContent.SRC_PATH when external storage is mounted, creating that
     * directory if needed, and otherwise in the app's internal files directory. It returns the
     * storage state so callers can refuse the camera when storage is not mounted.
     */
    private String checkStorage() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File dir = new File(SmartContent.SRC_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            mFileTemp = new File(SmartContent.SRC_PATH, TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
        return state;
    }

    /**
     * 检查信息
     */
    private boolean checkdata() {
        // Checks the fields in the order name, phone, workplace. Only the first one that
        // AppUtils.isTextEmpty reports as empty is toasted, and true is returned only when none is
        // empty.
        String msg;
        if (AppUtils.isTextEmpty(guider_name)) {
            msg = "请输入姓名";
        } else if (AppUtils.isTextEmpty(guider_phone)) {
            msg = "请输入电话号码";
        } else if (AppUtils.isTextEmpty(guider_work)) {
            msg = "请输入工作单位";
        } else {
            return true;
        }
        ToastHelper.showToastShort(msg);
        return false;
    }

    /**
     * 复制文件
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {

        // Copies in 1024-byte chunks until read returns -1. Neither stream is closed here, so the
        // caller owns both.
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }


    /**
     * 先转为图片文件在上传
     */
    private MultipartBody filesToMultipartBody(File file) {
        // Each upload signs itself: the time and a fresh UUID are sent as fields, and apitoken is
        // computed by StringUtil.md5 from the time joined with the app's api token, together with
        // the UUID.
        String time = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("time", time);
        builder.addFormDataPart("uuid", uuid);
        builder.addFormDataPart("apitoken", apitoken);
        // MediaType.parse() 里面是上传的文件类型。
        RequestBody body = RequestBody.create(MediaType.parse(getMimeType(file.getPath())), file);
        String filename = file.getName();
        // 参数分别为， 请求key ，文件名称 ， RequestBody
        builder.addFormDataPart("onefile0", filename, body);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Decodes only the image header, so no pixels are allocated. If BitmapFactory cannot read the
     * file, outMimeType stays null.
     */
    public String getMimeType(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return options.outMimeType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_guider_sim;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleview.setText("添加联户干部");
        // Child ids are rewritten to their positions so the checked-id tests in startTofinish do
        // not depend on layout ids. rg_1 gets 0,1,… with 0 checked, and rg_2 gets 1,2,… with 1
        // checked. With two buttons in rg_2, choosing the second gives id 2 and type "2".
        for (int i = 0; i < rg_1.getChildCount(); i++) {
            rg_1.getChildAt(i).setId(i);
        }
        rg_1.check(0);
        for (int i = 0; i < rg_2.getChildCount(); i++) {
            rg_2.getChildAt(i).setId(i + 1);
        }
        rg_2.check(1);

        // A long press offers to delete the avatar. Confirming clears the Glide image and sets
        // mRoundFile to null, so startToUpload skips the image upload; nothing changes when no
        // avatar was set.
        guider_head_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(AddGuiderActivity.this)
                        .setMessage("确认删除头像吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mRoundFile != null) {
                                    GlideApp.with(AddGuiderActivity.this).clear(guider_head_image);
                                    mRoundFile = null;
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                return true;
            }
        });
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

    @OnClick({R.id.back, R.id.guider_head_image, R.id.guider_uoload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.guider_head_image:
                showChooseHeadImageDialog();
                break;
            // Submission starts only after checkdata passes, and checkdata shows its own toast
            // when it fails.
            case R.id.guider_uoload:
                if (checkdata()) {
                    startToUpload();
                }
                break;
        }
    }


    private void showChooseHeadImageDialog() {
        String[] menu = {"上传头像", "拍照", "从相册中选择", "取消"};
        // The dialog's first callback opens the camera, the second opens the gallery, and the
        // third does nothing.
        new ChooseDialog(this, menu, new ChooseDialog.OnCallBackListener() {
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
        }).show();
    }

    private void takePicture() {
        // checkStorage runs first so that mFileTemp is set before the capture intent is built.
        String state = checkStorage();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查是否有权限
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //获得相机权限
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 234);
            } else {
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    // The camera app writes straight into mFileTemp through a FileProvider content
                    // URI with read permission granted. The authority is the package name plus
                    // ".fileprovider".
                    Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", mFileTemp);

                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }
            }
        } else {
            // Before M a plain file URI is passed. An ActivityNotFoundException, raised when no
            // camera app handles the intent, is only logged.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                if (Environment.MEDIA_MOUNTED.equals(state)) {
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

    //打开相册
    private void openGallery() {
        // Sets mFileTemp so that onActivityResult has a file to copy the picked image into.
        checkStorage();
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_GALLERY);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_GALLERY);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 234 answers the camera request from takePicture: on grant it runs checkStorage
        // again and launches capture the same way takePicture does. Code 456 with the camera
        // granted opens the gallery picker. Any other code returns silently, and a denial for
        // either code falls through to the "需要相机权限" toast.
        if (requestCode == 234) {
            if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Environment.MEDIA_MOUNTED.equals(checkStorage())) {
                    Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", mFileTemp);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                    return;
                }
                ToastHelper.showToastShort("SD卡不存在");
                return;
            }
        } else {
            if (requestCode != 456) {
                return;
            }
            if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_GALLERY);
                return;
            }
        }
        ToastHelper.showToastShort("需要相机权限");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results stop here, before super.onActivityResult is called.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                try {
                    // The gallery returns a content URI, and its bytes are copied into mFileTemp
                    // so the crop step always starts from that file. Any failure is logged and the
                    // crop is skipped.
                    try (InputStream inputStream = getContentResolver().openInputStream(intent.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
                        copyStream(inputStream, fileOutputStream);
                    }
                    startCropImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_CODE_TAKE_PICTURE:
                // The camera already wrote into mFileTemp through EXTRA_OUTPUT, so cropping can
                // start directly.
                startCropImage();
                break;
            case REQUEST_CODE_CROP_IMAGE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Must point at the same file that startCropImage named as the crop output:
                    // the Pictures folder of external files on Q and above, and the external cache
                    // directory below Q.
                    mRoundFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), TEMP_ROUND_FILE_NAME);
                } else {
                    mRoundFile = new File(getExternalCacheDir(), TEMP_ROUND_FILE_NAME);
                }
                if (mRoundFile != null) {
                    // The path is the same for every crop, so memory and disk caching are skipped.
                    GlideApp.with(this)
                            .load(mRoundFile.getPath())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.default_upload)
                            .transform(new GlideCircleTransform(AddGuiderActivity.this))
                            .dontAnimate()
                            .into(guider_head_image);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }


    /**
     * 裁剪方形图片
     */
    private void startCropImage() {
        // photoUri names mFileTemp and roundUri names the crop output. Below Q the cropper reads
        // mFileTemp and writes round_headimage.jpg in the external cache. On Q and above,
        // uriToFileApiQ first copies mFileTemp into round_headimage.jpg in the Pictures folder,
        // and that same file is both the input and the output of the crop.
        Uri photoUri;
        Uri roundUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //通过FileProvider创建一个content类型的Uri
            photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", mFileTemp);
            roundUri = Uri.fromFile(new File(getExternalCacheDir(), TEMP_ROUND_FILE_NAME));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //获取Q文件
                File file = uriToFileApiQ(photoUri, this);
                if (file == null) {
                    // If the copy fails, the crop never starts and no message is shown.
                    return;
                }
                roundUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            }
        } else {
            photoUri = Uri.fromFile(mFileTemp);
            roundUri = Uri.fromFile(new File(getExternalCacheDir(), TEMP_ROUND_FILE_NAME));
        }
        // Whichever app handles this crop action receives the extras set below. The aspect pair
        // differs on devices whose manufacturer is HUAWEI.
        final Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.setDataAndType(roundUri, "image/*");
        } else {
            intent.setDataAndType(photoUri, "image/*");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //加此flag包可以让其他app临时获取本app已获取的content Uri的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("scale", true);
        if ("HUAWEI".equals(Build.MANUFACTURER)) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        //裁剪后直接编码返回值，roundUri已经指定返回uri所有此处不需要返回
        intent.putExtra("return-data", false);
        intent.putExtra("output", roundUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // If no app handles the crop action, the exception is logged and the avatar stays
        // unchanged.
        try {
            startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 开始上传
     */
    private void startToUpload() {
        // The dialog stays up through the image upload. It is hidden in startTofinish or when the
        // upload fails.
        showProgressBar();
        if (mRoundFile == null) {
            // With no avatar the image upload is skipped and the form is submitted with an empty
            // photo.
            startTofinish("");
        } else {
            MultipartBody multipartBody = filesToMultipartBody(mRoundFile);
            // Runs on the io scheduler, delivers on the main thread and is composed with
            // bindToLifecycle. A status of 1 moves on with the returned image; any other status,
            // or an error, hides the dialog and toasts "上传失败".
            RetrofitHelper.getUploadAPI().uploaduserface(multipartBody)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            UploadImg uploadImg = (UploadImg) o;
                            if (uploadImg.getStatus() == 1) {//上传成功
                                startTofinish(uploadImg);
                            } else {
                                hideProgressBar();
                                ToastHelper.showToastShort("上传失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            AddGuiderActivity.this.hideProgressBar();
                            ToastHelper.showToastShort("上传失败");
                        }
                    });
        }
    }


    /**
     * 上传结束
     */
    private void startTofinish(UploadImg uploadImg) {
        // Builds the form for the addsupport request. AppUtils helpers supply a uuid, signed time
        // and apitoken values and a sid, followed by phone, name, photo from the image path in
        // uploadImg, type from rg_2, and the company value. The progress dialog is hidden before
        // the request starts, so this second request runs without it.
        hideProgressBar();
        String date = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");

        String sid = AppUtils.putSignedParamAndGetSid(new StringBuilder().append(date),
                uuid, map, "apitoken", "time", date);
        StringBuilder builder = AppUtils.putAndNewBuilder(map, "sid", sid);
        builder = AppUtils.putTrimmedText(guider_phone, builder, "", map, "phone");
        builder = AppUtils.putTrimmedText(guider_name, builder, "", map, "name");
        String photo = builder.append(uploadImg.getData().getImg()).append("").toString();

        map.put("photo", photo);

        // Relies on the ids set in initViews: type is "1" only when the rg_2 button with id 1 is
        // checked and "2" otherwise, and sex is "男" only when rg_1 id 0 is checked.
        map.put("type", rg_2.getCheckedRadioButtonId() == 1 ? "1" : "2");
        String sex = rg_1.getCheckedRadioButtonId() == 0 ? "男" : "女";
        sex = AppUtils.putAndNewBuilder(map, "sex", sex)
                .append(guider_work.getText().toString().trim()).append("").toString();

        map.put("company", sex);
        RetrofitHelper.GetAdvanceAPI().addsupport(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo baseInfo = (BaseInfo) o;
                        // Status 1 toasts success and closes the activity. Other statuses show the
                        // server's message through AppUtils.showMessageToast and leave the form
                        // open for another try.
                        if (baseInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("增加成功");
                            AddGuiderActivity.this.finish();
                        } else {
                            AppUtils.showMessageToast(baseInfo, new StringBuilder(), "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors only toast, and the form stays filled in.
                        ToastHelper.showToastShort("增加失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }


    /**
     * 上传结束
     */
    private void startTofinish(String photo) {
        // Works like the UploadImg overload, except that photo is built from the given string;
        // startToUpload passes "" when no avatar was chosen.
        hideProgressBar();
        String date = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");

        String sid = AppUtils.putSignedParamAndGetSid(new StringBuilder().append(date),
                uuid, map, "apitoken", "time", date);
        StringBuilder builder = AppUtils.putAndNewBuilder(map, "sid", sid);
        builder = AppUtils.putTrimmedText(guider_phone, builder, "", map, "phone");
        builder = AppUtils.putTrimmedText(guider_name, builder, "", map, "name");
        builder.append(photo).append("");
        map.put("photo", builder.toString());

        // Uses the same type and sex rules as the other overload.
        map.put("type", rg_2.getCheckedRadioButtonId() == 1 ? "1" : "2");
        String sex = rg_1.getCheckedRadioButtonId() == 0 ? "男" : "女";
        sex = AppUtils.putAndNewBuilder(map, "sex", sex)
                .append(guider_work.getText().toString().trim()).append("").toString();

        map.put("company", sex);
        RetrofitHelper.GetAdvanceAPI().addsupport(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo baseInfo = (BaseInfo) o;
                        if (baseInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("增加成功");
                            AddGuiderActivity.this.finish();
                        } else {
                            AppUtils.showMessageToast(baseInfo, new StringBuilder(), "");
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
     * The dialog can be cancelled with the back key but not by touching outside it.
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
        // Assumes showProgressBar ran first, since mProgressDialog is null until then.
        mProgressDialog.cancel();
    }

    /**
     * android 10适配，通过uri转换成file
     */
    @TargetApi(Build.VERSION_CODES.Q)
    public static File uriToFileApiQ(Uri photoUri, Context context) {
        // Returns null for a null URI, for a scheme other than file or content, or when the copy
        // fails. A file URI maps straight to its path. A content URI is copied into
        // round_headimage.jpg under the app's external Pictures folder, overwriting any earlier
        // copy. android.os.FileUtils.copy exists only from API 29, which the TargetApi annotation
        // marks.
        File file = null;
        //android10以上转换
        if (photoUri == null) {
            return file;
        }
        if (photoUri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(photoUri.getPath());
        } else if (photoUri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();
            try {
                File cache = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(),
                        TEMP_ROUND_FILE_NAME);
                try (InputStream is = contentResolver.openInputStream(photoUri);
                     FileOutputStream fos = new FileOutputStream(cache)) {
                    FileUtils.copy(is, fos);
                    file = cache;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
