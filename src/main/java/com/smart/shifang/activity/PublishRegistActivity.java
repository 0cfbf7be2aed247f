/*
 * Collects an application to become a publisher: name, phone, subject and description fields, plus
 * an optional round head image. The image path runs from showChooseHeadImageDialog to takePicture
 * or openGallery, then onActivityResult, then startCropImage, then onActivityResult again, which
 * sets mRoundFile and shows the image circle-cropped. On submit, an existing mRoundFile is
 * uploaded first by startToUpload, and the returned URL lands in headimgurl before startToAdd
 * posts the form. With no cropped file, startToAdd posts at once with headimgurl as it stands.
 * mFileTemp, mRoundFile, headimgurl and mProgressDialog carry state between these steps.
 */
package com.smart.shifang.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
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
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.ChooseDialog;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;
import com.smart.shifang.app.SmartContent;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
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

public class PublishRegistActivity extends RxBaseActivity {

	@BindView(R.id.helper_head_image)
	public ImageView helper_head_image;

	@BindView(R.id.head_image_add)
	public ImageView head_image_add;

	@BindView(R.id.helper_name)
	public EditText helper_name;

	@BindView(R.id.helper_phone)
	public EditText helper_phone;

	@BindView(R.id.helper_idcode)
	public EditText helper_idcode;

	@BindView(R.id.helper_des)
	public EditText helper_des;

	@BindView(R.id.title)
	public TextView title;

	/**
	 * Created lazily by showProgressBar and reused afterwards; hideProgressBar cancels it, so
	 * showProgressBar must have run before any hide.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Working copy of the picked or captured photo; checkStorage sets its location, so it runs
	 * before any capture or gallery copy writes here.
	 */
	private File mFileTemp;
	/**
	 * Cropped result, set only after a successful crop; its existence decides in onViewClicked
	 * whether an upload precedes the form post.
	 */
	private File mRoundFile;
	/**
	 * These codes tell the three onActivityResult callbacks apart and must stay distinct.
	 */
	public static final int REQUEST_CODE_GALLERY = 0x1;
	public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
	public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
	/**
	 * Fixed names, so each new pick or crop overwrites the previous file.
	 */
	public static final String TEMP_PHOTO_FILE_NAME = "temp_headimage.jpg";
	public static final String TEMP_ROUND_FILE_NAME = "round_headimage.jpg";

	private String icon = "";
	/**
	 * Server URL of the uploaded head image; startToAdd appends it into the logo value, and it is
	 * reset to "" after a finished or failed application.
	 */
	private String headimgurl = "";

	/**
	 * Static forwarders that call the private methods on the given activity; the anonymous dialog
	 * and Rx callbacks go through them.
	 */
	public static void startToFilesFor(PublishRegistActivity activity) {
		activity.startToFiles();
	}

	/**
	 * Stores param as the head image URL and returns it unchanged.
	 */
	public static String setHeadImgUrl(PublishRegistActivity activity, String param) {
		activity.headimgurl = param;
		return param;
	}

	private void ResetLayout(){
	    headimgurl = "";
    }

    public static void takePictureFor(PublishRegistActivity activity) {
		activity.takePicture();
	}
	public static void openGalleryFor(PublishRegistActivity activity) {
		activity.openGallery();
	}
    public static void resetLayoutFor(PublishRegistActivity activity) {
        activity.ResetLayout();
    }

	@Override
	public int getLayoutId() {
		return R.layout.activity_publish_regist;
	}

	@Override
	public void initToolBar() {

	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		title.setText("申请成为发布者");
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

	@OnClick({R.id.helper_uoload,R.id.helper_head_image,R.id.back})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.helper_head_image:
				// Without the needed permissions the chooser is not shown; CheckPermission has
				// already toasted.
				if(!CheckPermission()){
					return;
				}
				showChooseHeadImageDialog();
				break;
			case R.id.helper_uoload:
			    // Validation stops here on the first empty field. With no cropped file the dialog
			    // is shown and the form is posted directly; otherwise startToUpload shows the
			    // dialog and chains the post after the upload.
			    if(!checkdata()){
			        return;
                }
                if (mRoundFile == null || !mRoundFile.exists()) {
                    showProgressBar();
					startToFiles();
                } else {
                    //上传
					startToUpload();
                }
				break;
			case R.id.back:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Checks the four fields in order and toasts only the first empty one; for example, an empty
	 * name and phone give only the name hint. The helper_idcode hint asks for a subject name,
	 * matching the "subject" key it is sent under in startToAdd.
	 */
	private boolean checkdata() {
		String hint = "";
		if (AppUtils.isTextEmpty(helper_name)) {
			hint = "请输入姓名";
		} else if (AppUtils.isTextEmpty(helper_phone)) {
			hint = "请输入电话号码";
		} else if (AppUtils.isTextEmpty(helper_idcode)) {
			hint = "请输入主题名称";
		} else if (AppUtils.isTextEmpty(helper_des)) {
			hint = "请输入简单描述";
		} else {
			return true;
		}
		ToastHelper.showToastShort(hint);
		return false;
	}

	/**
	 * Below API M this always returns true, because PermissionChecker is consulted only from M
	 * onward.
	 */
	private boolean CheckPermission() {
		PermissionChecker permissionChecker = new PermissionChecker(PublishRegistActivity.this);
		boolean isGranted = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permissionChecker.checkPermission()) {
			isGranted = false;
		}
		if (!isGranted) {
			ToastHelper.showToastShort("部分权限被禁止");
		}
		return isGranted;
	}

	private void showChooseHeadImageDialog() {
		String[] strArray = new String[]{"上传头像", "拍照", "从相册中选择", "取消"};
		// onFirst launches the camera and onTwo the gallery, as their calls show; onThree has no
		// action.
		ChooseDialog chooseDialog = new ChooseDialog(PublishRegistActivity.this, strArray, new ChooseDialog.OnCallBackListener() {

			@Override
			public void onFirst() {
				// 拍照
			    takePictureFor(PublishRegistActivity.this);
			}

			@Override
			public void onTwo() {
				// 打开相册
			    openGalleryFor(PublishRegistActivity.this);

			}

			@Override
			public void onThree() {
			}
		});
		chooseDialog.show();
	}

	/**
	 * Places mFileTemp under SmartContent.SRC_PATH, creating the directory if missing, when
	 * external storage is mounted, and otherwise in the app's internal files directory. The
	 * storage state is returned so callers can refuse camera capture when it is not mounted.
	 */
	private String checkStorage(){
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File sdcard = new File(SmartContent.SRC_PATH);
			if (!sdcard.exists()) {
				sdcard.mkdirs();
			}
			mFileTemp = new File(SmartContent.SRC_PATH, TEMP_PHOTO_FILE_NAME);
		} else {
			mFileTemp = new File(this.getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}
		return state;
	}

	/**
	 * Asks a picker for any image type; the result arrives under REQUEST_CODE_GALLERY, where it is
	 * copied into mFileTemp before cropping.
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
		startActivityForResult(intent, REQUEST_CODE_GALLERY);
	}

	/**
	 * From API M, a missing CAMERA permission triggers a request with code 234 and returns;
	 * onRequestPermissionsResult then repeats the capture. With permission granted, the camera
	 * writes into mFileTemp through a FileProvider content URI. Below M, a plain file URI is
	 * passed instead.
	 */
	private void takePicture() {
		String state = checkStorage();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
				requestPermissions(new String[]{Manifest.permission.CAMERA},234);
			} else if (Environment.MEDIA_MOUNTED.equals(state)) {
				// The authority must match a provider declared as package name plus
				// ".fileprovider", or getUriForFile throws.
				Uri imageUri = FileProvider.getUriForFile(PublishRegistActivity.this, getApplicationContext().getPackageName() + ".fileprovider", mFileTemp);
				Intent captureIntent = new Intent();
				captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(captureIntent, REQUEST_CODE_TAKE_PICTURE);
			} else {
				ToastHelper.showToastShort("SD卡不存在");
			}
		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			try {
				if (Environment.MEDIA_MOUNTED.equals(state)) {
					intent.putExtra(MediaStore.EXTRA_OUTPUT,  Uri.fromFile(mFileTemp));
					intent.putExtra("return-data", true);
					startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
				} else {
					ToastHelper.showToastShort("SD卡不存在");
				}
			} catch (ActivityNotFoundException e) {
				//暂不做处理
				e.printStackTrace();
			}
		}
	}

	/**
	 * Launches the system crop action on mFileTemp. Below Q the crop reads sourceUri and writes
	 * round_headimage.jpg into the external cache directory. On Q and up, uriToFileApiQ first
	 * copies the source into the app's Pictures directory, and that copy is both crop input and
	 * output, which is why onActivityResult looks there on Q.
	 */
	private void startCropImage() {
		Uri sourceUri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			sourceUri = FileProvider.getUriForFile(PublishRegistActivity.this, getApplicationContext().getPackageName() + ".fileprovider", mFileTemp);
		}else{
			sourceUri = Uri.fromFile(mFileTemp);
		}
		Uri outUri = Uri.fromFile(new File(getExternalCacheDir(), TEMP_ROUND_FILE_NAME));
		if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
			File file = uriToFileApiQ(sourceUri,this);
			// If the copy fails, no crop starts.
			if (file == null) {
				return;
			}
			outUri = FileProvider.getUriForFile(PublishRegistActivity.this, getPackageName() + ".fileprovider", file);
		}
		Intent intent = new Intent("com.android.camera.action.CROP");
		// 这里要指定你要裁切的uri
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
			intent.setDataAndType(outUri, "image/*");
		}else{
			intent.setDataAndType(sourceUri, "image/*");
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Write permission lets the crop app save into outUri; read permission lets it open
			// the source.
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		//部分手机可能需要配置的属性
		if (Build.MANUFACTURER.equals("HUAWEI")){
			intent.putExtra("aspectX", 9998);
			intent.putExtra("aspectY", 9999);
		}else{
			// A 1:1 ratio gives a square crop for the circular preview.
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
		}
		// The crop result goes to the EXTRA_OUTPUT file rather than back as a bitmap in the
		// intent.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		try {
			startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * File URIs map straight to their path, while content URIs are copied into round_headimage.jpg
	 * in the app's external Pictures directory. A null uri, any other scheme, or an IOException
	 * during the copy returns null.
	 */
	@TargetApi(Build.VERSION_CODES.Q)
	public static File uriToFileApiQ(Uri uri, Context context) {
		File file = null;
		if (uri == null) {
			return null;
		}
		//android10以上转换
		if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
			file = new File(uri.getPath());
		} else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
			//把文件复制到沙盒目录
			ContentResolver contentResolver = context.getContentResolver();
			try {
				InputStream is = contentResolver.openInputStream(uri);
				File cache = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), TEMP_ROUND_FILE_NAME);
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
	 * Copies 1024 bytes at a time until read returns -1; neither stream is closed here, so callers
	 * close them.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[1024];
		int byteCount;
		while ((byteCount = input.read(buffer)) != -1) {
			output.write(buffer, 0, byteCount);
		}
	}

	/**
	 * inJustDecodeBounds reads only the image header, so no bitmap is allocated; outMimeType is
	 * null if the file cannot be decoded, and "image/jpeg" for the cropped JPEG.
	 */
	public String getMimeType(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path,options);
		return options.outMimeType;
	}

	/**
	 * On status 1 the returned img URL goes into headimgurl and startToAdd runs, so the dialog
	 * stays open until the form post ends. Any other status, or an error, hides the dialog and
	 * toasts a failure.
	 */
	private void startToUpload(){
		showProgressBar();
		MultipartBody multipartBody = filesToMultipartBody(mRoundFile);
		RetrofitHelper.getUploadAPI()
				.uploaduserface(multipartBody)
				.compose(bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {
						UploadImg uploadImg = (UploadImg) o;
						if (uploadImg.getStatus() == 1) {
							setHeadImgUrl(PublishRegistActivity.this, uploadImg.getData().getImg());
							startToFilesFor(PublishRegistActivity.this);
						}else{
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
	 * Passes the keys uuid, apitoken, time, sid, name, subject and mobile to AppUtils helpers with
	 * the field texts, and puts logo and des directly. On failure headimgurl is cleared but
	 * mRoundFile remains, so the next submit uploads the image again.
	 */
	private void startToAdd(){

		String time = DateUtil.getTempDate();
		HashMap<String, String> hashMap = new HashMap<>();
		String uuid = AppUtils.putRandomUuid(hashMap, "uuid");
		String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time), uuid, hashMap, "apitoken", "time", time);
		StringBuilder sb = AppUtils.putAndNewBuilder(hashMap, "sid", sid);
		StringBuilder name = AppUtils.putTrimmedText(helper_name, sb, "", hashMap, "name");
		StringBuilder subject = AppUtils.putTrimmedText(helper_idcode, name, "", hashMap, "subject");
		// logo is whatever the chained builder holds after the mobile step, with headimgurl
		// appended.
		String logo = AppUtils.putTrimmedText(helper_phone, subject, "", hashMap, "mobile").append(headimgurl).append("").toString();
		hashMap.put("logo", logo);
		hashMap.put("des",helper_des.getText().toString().trim());
		RetrofitHelper.getFaBuAPI().regpublishuser(hashMap)
				.compose(bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object obj) throws Exception {
						BaseInfo baseInfo = (BaseInfo) obj;
						if (baseInfo.getStatus() == 1) {
							ToastHelper.showToastShort("申请成功,请等待审核");
							resetLayoutFor(PublishRegistActivity.this);
							finish();
						}else{
							AppUtils.showMessageToast(baseInfo, new StringBuilder(), "");
							setHeadImgUrl(PublishRegistActivity.this, "");
						}
						// Runs on both status branches, including after finish().
						hideProgressBar();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
                        setHeadImgUrl(PublishRegistActivity.this, "");
						hideProgressBar();
						ToastHelper.showToastShort("申请失败");
					}
				});

	}


	/**
	 * Only forwards to startToAdd.
	 */
	private void startToFiles(){
		startToAdd();
	}

	public void showProgressBar() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("正在上传...");
			// Back can cancel the dialog but an outside touch cannot; cancelling does not stop a
			// request already in flight.
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(true);
		}
		mProgressDialog.show();
	}

	@Override
	public void hideProgressBar() {
		mProgressDialog.cancel();
	}

	/**
	 * uuid is a random UUID, time the current stamp, and apitoken is StringUtil.md5 over the time
	 * followed by the app's api token, with the UUID as its second argument. The file part is
	 * named "onefile0", and its MIME type is read from the file header.
	 */
	private MultipartBody filesToMultipartBody(File file) {

		String time = DateUtil.getTempDate();
		String format = UUID.randomUUID().toString();
		String md5 = StringUtil.md5(AppUtils.newStringBuilder(time).append(MyApplication.getInstance().getApitoken()).toString(), format);
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.addFormDataPart("uuid", format);
		builder.addFormDataPart("time", time);
		builder.addFormDataPart("apitoken", md5);
		RequestBody fileBody = RequestBody.create(MediaType.parse(getMimeType(file.getPath())), file);
		builder.addFormDataPart("onefile" + 0, file.getName(), fileBody);
		builder.setType(MultipartBody.FORM);
		MultipartBody multipartBody = builder.build();
		return multipartBody;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// 234 is the code takePicture uses, and a grant repeats its capture path; 456 checks
		// CAMERA and then opens the gallery picker.
		switch (requestCode){
			case 456:
				// Only index 0 is checked, because a single permission is requested.
				if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, REQUEST_CODE_GALLERY);
				}else{
					ToastHelper.showToastShort("需要相机权限");
				}
				break;

			case 234:
				if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
					String state = checkStorage();
					if (Environment.MEDIA_MOUNTED.equals(state)) {
						Uri imageUri = FileProvider.getUriForFile(PublishRegistActivity.this, getApplicationContext().getPackageName() + ".fileprovider", mFileTemp);
						Intent captureIntent = new Intent();
						captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
						captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
						startActivityForResult(captureIntent, REQUEST_CODE_TAKE_PICTURE);
					} else {
						ToastHelper.showToastShort("SD卡不存在");
					}
				}else{
					ToastHelper.showToastShort("需要相机权限");
				}
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// The chosen image is copied into mFileTemp so that cropping always starts from a
			// local file; any failure is only logged.
			case REQUEST_CODE_GALLERY:
				try {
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
				// The camera has already written mFileTemp, so cropping follows only on RESULT_OK.
				if (resultCode == RESULT_OK) {
					startCropImage();
				}
				break;
			case REQUEST_CODE_CROP_IMAGE:
				if (resultCode != RESULT_OK) {
					break;
				}
				// Points at the file startCropImage told the crop to write for this API level.
				if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
					mRoundFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), TEMP_ROUND_FILE_NAME);
				}else{
					mRoundFile = new File(getExternalCacheDir(), TEMP_ROUND_FILE_NAME);
				}
				if (mRoundFile == null) {
					return;
				}
				GlideApp.with(PublishRegistActivity.this)
						.load(mRoundFile.getPath())
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.skipMemoryCache(true)
						.placeholder(R.drawable.default_upload)
						.transform(new GlideCircleTransform(this))
						.dontAnimate()
						.into(helper_head_image);
				// Hides the add badge once a head image is shown.
				head_image_add.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}
}
