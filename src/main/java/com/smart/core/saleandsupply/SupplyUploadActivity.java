/*
 * Lets a user fill in a supply listing (category, unit, quality, name, count, map address,
 * description, contact, phone), attach pictures or one video plus a separate thumbnail, and
 * publish it. On start, two independent requests fill the category spinner and the unit and
 * quality spinners. Submitting validates the form, uploads every file in one multipart request,
 * then sends the returned file URLs with the form fields in a second request, finishing the screen
 * on success. allList is the same list the grid adapter displays, so picker results, camera
 * results and transcoding callbacks all add to it and then call notifyDataSetChanged.
 */
package com.smart.core.saleandsupply;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.cmsdata.model.v1_2.SaleClassInfo;
import com.smart.core.cmsdata.model.v1_2.SupplyConfig;
import com.smart.core.listener.DialogOnKeyListener;
import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.MyRxFFmpegSubscriber;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.clockout.MultiAdapter;
import com.smart.core.clockout.SpaceItemDecoration;
import com.smart.core.clockout.UploadBean;
import com.smart.core.videocut.NormalProgressDialog;
import com.smart.core.videocut.VideoCameraActivity;
import com.smart.core.widget.ShootOffChooseDialog;
import com.smart.core.xwmcenter.BDMapActivity;
import com.smart.shifang.R;
import com.smart.shifang.activity.PlayVideoActivity;
import com.smart.shifang.activity.ScanPictureActivity;
import com.smart.shifang.activity.UploadAllActivity;
import com.smart.shifang.app.MyApplication;
import com.smart.shifang.app.SmartContent;
import com.zhongjh.albumcamerarecorder.settings.AlbumSetting;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;

import app.util.AppUtils;
import app.openfail.upload.listeners.OpenFailDefaultPicLogger;
import app.openfail.upload.OpenFailUploadLogger2;
import app.openfail.upload.OpenFailUploadLogger3;

import gaode.zhongjh.com.common.enums.MimeType;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Screen state lives in fields shared by the click handlers, the activity results and the network
 * callbacks. The form can only be submitted after loadData has filled classlist and msupplyConfig,
 * because the selected spinner indexes are read back from those lists.
 */
public class SupplyUploadActivity extends RxBaseActivity {
	
	public static final int PIC_DEFAULT_RESULT=1; // 缩略图的
	/**
	 * Request code for the multi-picture picker; its results are appended to allList as type 0
	 * (picture).
	 */
	public static final int PIC_SELECT_RESULT = 2;
	/**
	 * Used as the result code VideoCameraActivity returns under request code 110, not as a request
	 * code.
	 */
	public static final int VIDEO_CAMERA_RESULT = 3;
	/**
	 * Request code for the single-video picker; the picked video may be transcoded before it
	 * reaches allList.
	 */
	public static final int VIDEO_SELECT_REUSLT = 4;
	
	@BindView(R.id.recycle_supply)
	public RecyclerView recyclerView;
	
	@BindView(R.id.supply_class)
	public MaterialSpinner supply_class;
	
	@BindView(R.id.supply_size)
	public MaterialSpinner supply_size;
	
	@BindView(R.id.supply_quality)
	public MaterialSpinner supply_quality;
	
	@BindView(R.id.supply_defaultimg)
	public ImageView supply_defaultimg;
	
	@BindView(R.id.supply_name)
	public EditText supply_name;
	@BindView(R.id.supply_count)
	public EditText supply_count;
	@BindView(R.id.supply_address)
	public TextView supply_address;
	@BindView(R.id.supply_des)
	public EditText supply_des;
	@BindView(R.id.supply_people)
	public EditText supply_people;
	@BindView(R.id.supply_phone)
	public EditText supply_phone;
	
	
	private ShootOffChooseDialog chooseDialog;
	private MultiAdapter dzAdapter;
	private GlobalSetting mGlobalSetting;
	private ProgressDialog mProgressDialog;
	private NormalProgressDialog mVideoProgress;
	/**
	 * Holds the unit and quality lists from the config request; stays null until that request
	 * succeeds, which checkdata treats as not ready to submit.
	 */
	private SupplyConfig.Config msupplyConfig;
	/**
	 * Local file path of the thumbnail; empty until a picture is picked under PIC_DEFAULT_RESULT,
	 * and checkdata refuses to submit while it is empty.
	 */
	private String defaultpic="";
	/**
	 * Latitude and longitude stay 0 until the map screen returns a location; they are sent as text
	 * in startToAdd.
	 */
	private double latitude=0;
	private double longitude=0;
	
	private final static String TAG = UploadAllActivity.class.getSimpleName();
	/**
	 * Attachments in display order, each a path plus a file type (0 picture, 1 video); the adapter
	 * holds the same list instance.
	 */
	private ArrayList<UploadBean> allList=new ArrayList<UploadBean>();
	
	/**
	 * Order must match the items given to supply_class, since startToAdd looks up the id by the
	 * spinner's selected index.
	 */
	private List<SaleClassInfo.SaleClass> classlist = new ArrayList<>();
	
	/**
	 * Reads the bitrate through MediaMetadataRetriever, which reports it in bits per second.
	 */
	private int CheckBit(String videoPath)
	{
		return AppUtils.extractMetadataInt(videoPath, MediaMetadataRetriever.METADATA_KEY_BITRATE);
	}
	
	/**
	 * MediaMetadataRetriever reports duration in milliseconds, so 60000 here means 60 seconds.
	 */
	private int CheckDuration(String videoPath)
	{
		return AppUtils.extractMetadataInt(videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION);
	}
	
	private static final  int MAP_CODE=198;
	/**
	 * Runtime permissions exist only from API 23, so below that the check always passes; on 23 and
	 * up a failed PermissionChecker check shows a toast and returns false.
	 */
	private boolean CheckPermission()
	{
		PermissionChecker checker = new PermissionChecker(this);
		boolean ispermission = true;
		if ( (Build.VERSION.SDK_INT >= 23 && !checker.checkPermission()) ) {
			ispermission = false;
		}

		if (!ispermission) {
			ToastHelper.showToastShort("部分权限被禁止");
		}

		return ispermission;
	}
	
	/**
	 * Wires the add dialog's actions (2 pick pictures, 3 record video, 4 pick video) and the
	 * three-column attachment grid with its delete and open callbacks.
	 */
	private void SetUpload()
	{
		chooseDialog = new ShootOffChooseDialog(SupplyUploadActivity.this, R.style.dialog, true);
		chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr(){

            @Override
            public void onDialogOnClick(int action) {
                switch (action) {
                    case 2: { // pick pictures
                        if (!checkPermissions(false))
                            return;

                        // Passes the current attachment count along with the limit of 6 so the
                        // picker is configured with what is already selected.
                        AppUtils.setGlide4Engine(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb",
										mGlobalSetting.setOnMainListener(OpenFailUploadLogger2.INSTANCE)))
								.maxSelectablePerMediaType(null,6,0,0,allList.size(),0,0)
								.forResult(PIC_SELECT_RESULT);
                        }
                        break;
                    case 3: { // record a video
                        // Only one video is allowed in total, so recording is refused if any entry
                        // already has type 1.
                        for (int i = 0; i < allList.size(); i++) {
                            if (allList.get(i).getFiletype() == 1) {
                                ToastHelper.showToastShort("最多选择一个视频");
                                return;
                            }
                        }
                        Intent intent = new Intent(SupplyUploadActivity.this, VideoCameraActivity.class);
                        // The result comes back in onActivityResult under request code 110 with
                        // result code VIDEO_CAMERA_RESULT.
                        startActivityForResult(intent, 110);
                    }
                    break;
                    case 4: // pick a video
                        // Same single-video rule as recording; this check runs before the
                        // permission check, so the toast shows even without permissions.
                        for (int i = 0; i < allList.size(); i++) {
                            if (allList.get(i).getFiletype() == 1) {
                                ToastHelper.showToastShort("最多选择一个视频");
                                return;
                            }
                        }

                        if (!checkPermissions(false))
                            return;

                        AppUtils.setGlide4Engine(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb",
											mGlobalSetting.setOnMainListener(OpenFailUploadLogger3.INSTANCE)))
                                .maxSelectablePerMediaType(null,0,1,0,0,0,0)
                                .forResult(VIDEO_SELECT_REUSLT);
                        break;
                    default:
                        break;
                }
            }
        });
		
		GridLayoutManager mgr = new GridLayoutManager(this, 3);
		// Gap of 15 dp between grid cells, converted to pixels for the current screen density.
		int width = DisplayUtil.dp2px(this,15f);
		RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration(width);
		recyclerView.addItemDecoration(itemDecoration);
		dzAdapter= new MultiAdapter(recyclerView, allList, new MultiAdapter.FileClickListener()
						{
				@Override
				public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean item, int pos)
				{
					// Removes by object rather than by pos, so the right entry goes even if
					// positions shift.
					allList.remove(item);
					dzAdapter.notifyDataSetChanged();
				}

				@Override
				public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int pos)
				{
					// A position equal to the list size is past the last file and is handled as
					// the add tile; any smaller position opens an existing file.
					if (pos == allList.size())
					{
						// Caps attachments at 6; for example, with 6 entries the tap only shows
						// the limit toast.
						if (allList.size() < 6)
						{
							if (isPermissionGranted(SupplyUploadActivity.this))
							{
								if (!chooseDialog.isShowing())
								{
									chooseDialog.show();
									Window dialogWindow = chooseDialog.getWindow();
									WindowManager m = getWindowManager();
									Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
									WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
									// Dialog width is 60% of the screen width, e.g. 1080 px gives
									// 648 px; the attributes are applied after show() so the
									// window exists.
									p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
									dialogWindow.setAttributes(p);
								}
							}
						}
						else
						{
							ToastHelper.showToastShort("最多选择6个文件");
						}
					}
					else
					{
						// Pictures open in the image viewer with every attachment path and the
						// tapped index; videos open in the player only if their path is not empty.
						if(allList.get(pos).getFiletype()==0)
						{
							// The list holds every entry's URL, videos included, and pos indexes
							// into it.
							ArrayList<String> list = new ArrayList<>();
							for (int i = 0; i < allList.size(); i++) {
								list.add(allList.get(i).getUrl());
							}
							ScanPictureActivity.startActivity(SupplyUploadActivity.this, list, pos);
						}
						else if(allList.get(pos).getFiletype()==1)
						{
							if (!StringUtil.isEmpty(allList.get(pos).getUrl()))
							{
								Intent intent=new Intent();
								intent.setClass(SupplyUploadActivity.this, PlayVideoActivity.class);
								intent.putExtra("send_string",allList.get(pos).getUrl());
								startActivity(intent);
							}
							else
								ToastHelper.showToastShort("文件不存在");
						}
					}
				}
			}
		);
		recyclerView.setLayoutManager(mgr);
		recyclerView.setHasFixedSize(false);
		recyclerView.setAdapter(dzAdapter);
		dzAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

            }

        });
	}
	
	/**
	 * Validates in a fixed order and stops at the first failure with a toast, so the user sees one
	 * problem at a time.
	 */
	private boolean checkdata()
	{
		// If categories or config did not load, it starts loadData again and rejects this attempt;
		// the user must tap submit again later.
		if(classlist.size()==0 || msupplyConfig==null || msupplyConfig.getQualitys()==null || msupplyConfig.getUnits()==null)
		{
			ToastHelper.showToastShort("商品分类配置获取失败，请稍后提交");
			loadData();
			return false;
		}
		if(AppUtils.isTextEmpty(supply_name))
		{
			ToastHelper.showToastShort("请输入商品名称");
			return false;
		}
		if(AppUtils.isTextEmpty(supply_count))
		{
			ToastHelper.showToastShort("请输入商品数量");
			return false;
		}
		// A non-numeric count such as "abc" throws, leaves count at 0 and fails the > 0 check;
		// "2.5" parses and passes.
		double count=0;
		try {
			count = Double.parseDouble(supply_count.getText().toString().trim());
		}catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if(count<=0)
		{
			ToastHelper.showToastShort("商品数量必须大于0");
			return false;
		}
		if(AppUtils.isTextEmpty(supply_people))
		{
			ToastHelper.showToastShort("请输入联系人");
			return false;
		}
		if(AppUtils.isTextEmpty(supply_phone))
		{
			ToastHelper.showToastShort("请输入电话号码");
			return false;
		}
		// Accepts one or more digit groups separated by single commas: "123,456" matches, while
		// "123-456", "1,,2" and a trailing comma do not.
		Pattern pattern = Pattern.compile("^[0-9]+(,[0-9]+)*$");
		Matcher matcher =pattern.matcher(supply_phone.getText().toString().trim());
		if (matcher.matches()==false)
		{
			ToastHelper.showToastShort("电话号码格式不正确");
			return false;
		}
		if(TextUtils.isEmpty(supply_address.getText().toString().trim()))
		{
			ToastHelper.showToastShort("请选择联系地址");
			return false;
		}
		if(AppUtils.isTextEmpty(supply_des))
		{
			ToastHelper.showToastShort("请输入商品描述");
			return false;
		}
		// The thumbnail is checked separately from the attachments because it is uploaded as its
		// own part.
		if(defaultpic==null || defaultpic.equals(""))
		{
			ToastHelper.showToastShort("请选择上传商品缩略图");
			return false;
		}
		if(allList.size()==0)
		{
			ToastHelper.showToastShort("请选择上传商品附件");
			return false;
		}
		return true;
	}
	
	/**
	 * Re-encodes a video into SRC_PATH and, only when FFmpeg reports success, adds the output file
	 * to allList as a video.
	 */
	private void compressVideo(String filepath)
	{
		// The output folder is created first so FFmpeg can write there.
		String ffmpegpath=SmartContent.SRC_PATH + "/";
		File localFile = new File(ffmpegpath);
		if (!localFile.exists()) {
			localFile.mkdirs();
		}
	
		
		mVideoProgress=new NormalProgressDialog(this,R.layout.cutprogress_layout, new FFmpegCompleteListener()
				{

					@Override
					public void onOk(String text)
					{
						// The path passed to onOk is added as the video entry, so the attachment
						// points at the transcoded file rather than the picked one.
						AppUtils.addUploadBean(text,  1, allList);
			   				dzAdapter.notifyDataSetChanged();	
						ToastHelper.showToastShort("视频转码成功");
					}

					@Override
					public void onCancel()
					{

					}

					@Override
					public void onError(String text)
					{
						AppUtils.showConcatToast(text,  "");

					}
				});
		mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
		mVideoProgress.show();
		// Output name is "Video" plus the temp date string plus ".mp4", placed in the SRC_PATH
		// folder.
		String output = AppUtils.concatStrings(ffmpegpath, "Video" + DateUtil.getTempDate() + ".mp4");
		runFFmpegRxJava(filepath, output);
		
	}
	
	/**
	 * Static wrapper so the anonymous click listener can reach the private permission check.
	 */
	public static boolean isPermissionGranted(SupplyUploadActivity camera)
	{
		return camera.CheckPermission();
	}
	
	/**
	 * Builds one multipart form: the thumbnail as "onefile", each attachment as "onefile1",
	 * "onefile2" and so on in list order, then uuid, time and apitoken fields.
	 */
	private MultipartBody filesToMultipartBody(List<UploadBean> files) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		File file1 = new File(defaultpic);
		RequestBody body = RequestBody.create(MediaType.parse(guessMimeType(file1.getName())), file1);
		// Non-ASCII header values are allowed so file names with such characters can go into
		// Content-Disposition.
		builder.addPart(
						new Headers.Builder().addUnsafeNonAscii("Content-Disposition", AppUtils.appendFileName( file1,AppUtils.newStringBuilder("form-data; name=\"onefile\"; filename=\""), "\"")).build(),
						body);
		
		for (int i = 0; i < files.size(); i++) {
			UploadBean bean=files.get(i);
			File file = new File(bean.getUrl());
			RequestBody body1 = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
			// The index is shifted by one, so with three attachments the parts are onefile1,
			// onefile2 and onefile3; the response is read back by those same names.
			builder.addPart(
							new Headers.Builder().addUnsafeNonAscii("Content-Disposition", AppUtils.appendFileName(file , AppUtils.newStringBuilder( "form-data; name=\"onefile" ).append(i + 1).append( "\"; filename=\""), "\"")).build(),
							body1);
		}
		
		String time = DateUtil.getTempDate();
		String uuid = UUID.randomUUID().toString();
		// The returned token is signed from the time string and the uuid, and the helper also adds
		// the uuid field to the builder.
		String apitoken = AppUtils.addSignedFormPart(AppUtils.newStringBuilder( time ), uuid , builder, "uuid", uuid);

		builder.addFormDataPart("time", time);
		builder.addFormDataPart("apitoken", apitoken);
		builder.setType(MultipartBody.FORM);
		MultipartBody requestBody = builder.build();
		
		return requestBody;
	}

	/**
	 * Looks up the MIME type from the file name extension in the JDK's file name map, falling back
	 * to application/octet-stream for unknown ones.
	 */
	private String guessMimeType(String path) {
		FileNameMap fileNameMap = URLConnection.getFileNameMap();
		String contentTypeFor = fileNameMap.getContentTypeFor(path);
		if (contentTypeFor == null) {
			contentTypeFor = "application/octet-stream";
		}
		return contentTypeFor;
	}
	
	/**
	 * Publishes the listing using the URLs the upload step returned: "defaultpic" is the onefile
	 * URL and "fils" joins onefile1 to onefile6 with commas in that order.
	 */
	private void startToAdd(UploadImgs imgs)
	{
		String time = DateUtil.getTempDate();
		HashMap<String, String> params = new HashMap<>();
		String uuid = AppUtils.putRandomUuid(params, "uuid");
		String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder( time ), uuid, params, "apitoken", "time", time);
		params.put("sid", sid);
		// Spinner indexes map straight into classlist and the config lists, which were the sources
		// of the spinner items.
		params.put("classid", classlist.get(supply_class.getSelectedIndex()).getId()+"");
		// subid is always sent as "0".
		params.put("subid", 0+"");
		params.put("name",supply_name.getText().toString().trim());
		params.put("quality",msupplyConfig.getQualitys().get(supply_quality.getSelectedIndex())+"");
		params.put("unit",msupplyConfig.getUnits().get(supply_size.getSelectedIndex())+"");
		params.put("number",supply_count.getText().toString().trim());
		params.put("defaultpic",imgs.getData().getOnefile().getFurl()+"");
		AppUtils.putTrimmedText(supply_des, params, "description");
		AppUtils.putTrimmedText(supply_people, params, "contact");
		
		params.put("mobile",supply_phone.getText().toString().trim());
		params.put("longitude",longitude+"");
		params.put("latitude",latitude+"");
		params.put("address",supply_address.getText().toString().trim());

		// Each present onefileN is added after a comma; for example, URLs a and b for onefile1 and
		// onefile2 give "a,b".
		String fils="";
		if (imgs.getData().getOnefile1() != null) {
			fils = imgs.getData().getOnefile1().getFurl();
		}
		if (imgs.getData().getOnefile2() != null) {
			fils=AppUtils.appendFileUrl2(imgs,  AppUtils.newBuilderFromTwo(fils, ","));
		}
		if (imgs.getData().getOnefile3() != null) {
			fils=AppUtils.appendFileUrl3(imgs,  AppUtils.newBuilderFromTwo(fils, ","));
		}
		if (imgs.getData().getOnefile4() != null) {
			fils=AppUtils.appendFileUrl4(imgs,  AppUtils.newBuilderFromTwo(fils, ","));
		}
		if (imgs.getData().getOnefile5() != null) {
			fils=AppUtils.appendFileUrl5(imgs,  AppUtils.newBuilderFromTwo(fils, ","));
		}
		if (imgs.getData().getOnefile6() != null) {
			fils = AppUtils.newBuilderFromTwo(fils, ",").append(imgs.getData().getOnefile6().getFurl()).toString();
		}
		params.put("fils",fils);
		
		// Runs on the io scheduler, delivers on the main thread, and is bound to the activity
		// lifecycle so callbacks stop after destruction.
		RetrofitHelper.getSaleAPI()
				.publishsupply(params)
				.compose(bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<BaseInfo>(){

					@Override
					public void accept(BaseInfo info) throws Exception {
						if (info.getStatus() == 1) {
							ToastHelper.showToastShort("添加成功");
							// On success the screen finishes right away; hideProgressBar below
							// still runs to close the dialog.
							finish();
						} else {
							AppUtils.showMessageToast(info,  new StringBuilder(), "");
						}

						hideProgressBar();
					}},
					new Consumer<Throwable>(){

					@Override
					public void accept(Throwable e) throws Exception {
						hideProgressBar();
						ToastHelper.showToastShort("添加失败");
					}
				});
	}
	
	/**
	 * First network step: uploads the multipart body and, only on status 1, moves on to
	 * startToAdd; other outcomes hide the progress dialog here.
	 */
	private void startTofinish(MultipartBody params) {
		RetrofitHelper.getUploadAPI()
				.upLoadzone(params)
				.compose(bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<UploadImgs>(){

					@Override
					public void accept(UploadImgs imgs) throws Exception {
						// The progress dialog stays open on success because startToAdd hides it
						// when the publish request ends.
						if (imgs.getStatus() == 1) {
							startToAdd(imgs);
						} else {
							AppUtils.showUploadMessage(imgs,  new StringBuilder(), "");
							hideProgressBar();
						}

					}},
					new Consumer<Throwable>(){

					@Override
					public void accept(Throwable e) throws Exception {
						hideProgressBar();
						ToastHelper.showToastShort("上传失败");
					}
				});
	}
	
	/**
	 * Builds the body before showing progress, so the progress dialog appears only once the file
	 * parts are assembled.
	 */
	private void startToFiles()
	{
		MultipartBody partBody=filesToMultipartBody(allList);
		showProgressBar();
		startTofinish(partBody);
	}
	
	/**
	 * Kept so onDestroy can dispose a transcode still running when the screen closes.
	 */
	private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;
	
	/**
	 * Builds an FFmpeg command line and runs it through RxFFmpeg, reporting progress and the
	 * result to mVideoProgress.
	 */
	private void runFFmpegRxJava(String inputFiles,String outFile)
	{
		RxFFmpegCommandList c = new RxFFmpegCommandList();
		c.append("-i");
		c.append(inputFiles);
		c.append("-vcodec");
		// Video is encoded as H.264 with the medium preset and high profile.
		c.append("libx264");
		c.append("-preset");
		c.append("medium");
		c.append("-profile:v");
		c.append("high");
		// Video bitrate is 2,000,000 bits per second at 25 frames per second.
		c.append("-vb");
		c.append("2000000");
		c.append("-r");
		c.append("25");
		// A keyframe every 250 frames, which is one every 10 seconds at 25 fps.
		c.append("-g");
		c.append("250");
		// Audio is AAC at 48000 bits per second, resampled to 44100 Hz.
		c.append("-acodec");
		c.append("libfdk_aac");
		c.append("-ab");
		c.append("48000");
		c.append("-ar");
		c.append("44100");
		c.append("-f");
		c.append("mp4");
		// -y overwrites an existing file with the same output name.
		c.append("-y");
		c.append(outFile);

		String[] commands2 = c.build();
		
		
		myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(outFile,mVideoProgress);
		RxFFmpegInvoke.getInstance()
				.runCommandRxJava(commands2)
				.subscribe(myRxFFmpegSubscriber);
    }
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_supply_upload;
	}

	@Override
	public void initToolBar() {
		
	}

	/**
	 * Sets up the shared media picker configuration used by every pick action, the spinner heights
	 * and the address icon, then wires the grid and starts loading config.
	 */
	@Override
	public void initViews(Bundle savedInstanceState) {
		CameraSetting c = new CameraSetting()
				.mimeTypeSet(MimeType.ofAll())
				;
		AlbumSetting a = AppUtils.configureAlbumFilter(320, 320, 5 * 1024 * 1024,
				new AlbumSetting(false)
						.mimeTypeSet(MimeType.ofAll())
						.countable(true), true)
				.maxOriginalSize(10);

		mGlobalSetting = MultiMediaSetting.from(this)
				.choose(MimeType.ofAll())
		;
		mGlobalSetting.albumSetting(a);
		mGlobalSetting.cameraSetting(c);
		supply_class.setDropdownMaxHeight(700);
		supply_size.setDropdownMaxHeight(700);
		supply_quality.setDropdownMaxHeight(700);

		Drawable drawable= getResources().getDrawable(R.drawable.goods_bdlocate);
		// The location icon is drawn at half its intrinsic size on the right side of the address
		// field.
		drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.5), (int)(drawable.getIntrinsicHeight()*0.5));
		supply_address.setCompoundDrawables(null, null, drawable, null);
		
		SetUpload();
		loadData();
	}

	/**
	 * Sends two independent signed requests: one fills classlist and the category spinner, the
	 * other fills msupplyConfig and the unit and quality spinners. Errors are ignored here;
	 * checkdata notices missing data and calls this again.
	 */
	@Override
	public void loadData() {
		String time = DateUtil.getTempDate();
		HashMap<String, Object> params = new HashMap<>();
		String uuid = AppUtils.putRandomUuid(params, "uuid");
		// The token is an MD5 of the time string followed by the app's apitoken, computed together
		// with the fresh uuid.
		params.put("apitoken", StringUtil.md5(AppUtils.newStringBuilder( time ).append(MyApplication.getInstance().getApitoken()).toString(), uuid));
		params.put("time", time);

		RetrofitHelper.getSaleAPI()
				.getclassinfo(params)
				.compose(bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<SaleClassInfo>(){

					@Override
					public void accept(SaleClassInfo info) throws Exception {
						if (info.getStatus() == 1) {
							if (info.getData() != null) {
								// Clears before adding so a repeated load does not duplicate
								// categories.
								classlist.clear();
								classlist.addAll(info.getData());
								ArrayList<String> classnames = new ArrayList<>();
								for (int i = 0; i < classlist.size(); i++) {
									classnames.add(classlist.get(i).getName());
								}
								supply_class.setItems(classnames);
							}
						}

					}},
					new Consumer<Throwable>(){

					@Override
					public void accept(Throwable e) throws Exception {

					}
				},
					new Action(){
					@Override
					public void run() throws Exception {

					}});

		// A new time and uuid are generated so the second request carries its own signature.
		time = DateUtil.getTempDate();
		HashMap<String, Object> params2 = new HashMap<>();
		uuid = AppUtils.putRandomUuid(params2, "uuid");
		params2.put("apitoken", StringUtil.md5(AppUtils.newStringBuilder( time ).append(MyApplication.getInstance().getApitoken()).toString(), uuid));
		params2.put("time", time);

		RetrofitHelper.getSaleAPI()
				.getconfig(params2)
				.compose(bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<SupplyConfig>(){

					@Override
					public void accept(SupplyConfig info) throws Exception {
						if (info.getStatus() == 1) {
							if (info.getData() != null) {
								// Replaced only on status 1 with non-null data, so a failed reload
								// keeps any earlier config.
								msupplyConfig=info.getData();
								supply_size.setItems(msupplyConfig.getUnits());
								supply_quality.setItems(msupplyConfig.getQualitys());
							}
						}

					}},
					new Consumer<Throwable>(){

					@Override
					public void accept(Throwable e) throws Exception {

					}
				},
					new Action(){
					@Override
					public void run() throws Exception {

					}});
	}
	
	/**
	 * Static accessors expose private state to code holding an instance.
	 */
	public static List getClassList(SupplyUploadActivity instance) {
		return instance.classlist;
	}
	
	public static MultiAdapter getDzAdapter(SupplyUploadActivity instance) {
		return instance.dzAdapter;
	}
	
	public static GlobalSetting getGlobalSetting(SupplyUploadActivity instance) {
		return instance.mGlobalSetting;
	}
	
	public static SupplyConfig.Config getSupplyConfig(SupplyUploadActivity instance) {
		return instance.msupplyConfig;
	}
	
	public static SupplyConfig.Config setSupplyConfig(SupplyUploadActivity instance,SupplyConfig.Config config) {
		instance.msupplyConfig=config;
		return instance.msupplyConfig;
	}
	
	public static ArrayList getAllList(SupplyUploadActivity instance) {
		return instance.allList;
	}
	
	public static ShootOffChooseDialog getChooseDialog(SupplyUploadActivity instance) {
		return instance.chooseDialog;
	}
	
	public static void callStartToAdd(SupplyUploadActivity instance, UploadImgs imgs) {
		instance.startToAdd(imgs);
	}
	
	/**
	 * Back finishes the screen; address opens the map picker with a fast-click guard; upload
	 * validates then submits; the thumbnail opens a one-picture picker.
	 */
	@OnClick({R.id.supply_upload,R.id.supply_address,R.id.back,R.id.supply_defaultimg})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back: {
				finish();
			}
			break;
			case R.id.supply_address:
				if(CommonUtil.isFastClick())
				{
					Intent intent=new Intent(this, BDMapActivity.class);
					startActivityForResult(intent,MAP_CODE);
				}
				break;
			case R.id.supply_upload:
				if(checkdata())
					startToFiles();
				break;
			case R.id.supply_defaultimg:
				if(checkPermissions(false))
				{
					AppUtils.setGlide4Engine(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb",
											mGlobalSetting.setOnMainListener(OpenFailDefaultPicLogger.INSTANCE)))
							.maxSelectablePerMediaType(null,1,0,0,0,0,0)
							.forResult(PIC_DEFAULT_RESULT);
				}
				break;
		}
	}
	
	/**
	 * Handles request codes with custom result codes (camera 110 and the map) first, then request
	 * codes that need RESULT_OK; a return inside the video case skips the final refresh.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode)
		{
			case 110:
				// The camera screen reports success with its own result code, not RESULT_OK, so
				// this case never reaches the second switch.
				if(resultCode == VIDEO_CAMERA_RESULT)
				{
					Bundle bundle = data.getExtras();
		            String resultPath = bundle.getString("url", "");
		            // An empty "url" extra means nothing was recorded, but the grid is refreshed
		            // either way.
		            if (!resultPath.equals("")) {
						AppUtils.addUploadBean(resultPath,  1, allList);
					}
					dzAdapter.notifyDataSetChanged();
				}
			break;
			case MAP_CODE:
				// The map screen returns latitude, longitude and address text; missing coordinates
				// fall back to 0.
				if (resultCode == BDMapActivity.RESULT_MAP) {
		            latitude=data.getDoubleExtra("latitude", 0);
		            longitude=data.getDoubleExtra("longitude", 0);
		            supply_address.setText(data.getStringExtra("address"));
		        }
		        break;
		}
		
		if (resultCode == RESULT_OK) {
			boolean issucess = false;
			switch (requestCode) {
				case PIC_DEFAULT_RESULT: {
					// Only the first selected picture is used; if it can't be turned into a file,
					// the break leaves the switch and the previous thumbnail stays.
					List<Uri> mSelected = MultiMediaSetting.obtainResult(data);
					if (mSelected != null && mSelected.size() > 0)
					{
						File hh = FileUtil.uriToFileApiQ(mSelected.get(0), this);
						if (hh == null)
							break;
						defaultpic=hh.getPath();
						// Shows the picked thumbnail center-cropped, with a placeholder image,
						// caching on disk.
						AppUtils.applyImageOptions(GlideApp.with(this)
												.load(defaultpic)
												.centerCrop(),
										DiskCacheStrategy.ALL, R.mipmap.defaut500_500)
								.into(supply_defaultimg);
					}
				}
				break;
				case PIC_SELECT_RESULT: {// 图片
					List<Uri> mSelected = MultiMediaSetting.obtainResult(data);
					// Files that can't be resolved are skipped, so fewer entries than selected may
					// be added.
					for(int i=0;i<mSelected.size();i++)
					{
						File hh = FileUtil.uriToFileApiQ(mSelected.get(i), this);
						if (hh != null) {
							allList.add(new UploadBean( hh.getPath() ,  0));
						}
					}
					// Set even if no file resolved, so the grid is refreshed after any picture
					// result.
					issucess = true;
				}
				break;
				case VIDEO_CAMERA_RESULT:
					break;
				// Example: a 45-second video at 1,200,000 bps passes the length check (45000 ≤
				// 60000) but exceeds 300000, so it is transcoded and added later by the onOk
				// callback.
				case VIDEO_SELECT_REUSLT: {
					List<Uri> mSelected = MultiMediaSetting.obtainResult(data);
					if (mSelected != null && mSelected.size() > 0) {
						File hh = FileUtil.uriToFileApiQ(mSelected.get(0), this);
						if (hh != null && hh.exists()) {
							String videoPath = hh.getPath();
							int duration = CheckDuration(videoPath);
							int bit = CheckBit(videoPath);
							if (duration > 60000) {
								ToastHelper.showToastShort("请选择小于60秒的视频");
								return;
							}
							// videos above this bitrate are transcoded before upload
							if (bit > 300000) {
								// Returning here skips the refresh below; the grid is updated in
								// compressVideo's success callback instead.
								compressVideo(videoPath);
								return;
							}

							// A video at or under the bitrate threshold is added as picked,
							// without re-encoding.
							AppUtils.addUploadBean(videoPath,  1, allList);
							issucess = true;
						}
					}
				}
				break;
			}

			if (issucess) {
				dzAdapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Stops a transcode still in progress when the screen is destroyed.
		if (myRxFFmpegSubscriber != null) {
			myRxFFmpegSubscriber.dispose();
		}
	}

	@Override
	public void finishLoadData() {

	}

	@Override
	public void finishLoadMoreData() {

	}
	
	/**
	 * Creates the dialog once and reuses it; the back key can close it but a tap outside cannot.
	 */
	public void showProgressBar(){
        if(mProgressDialog==null){
            mProgressDialog=new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(true);

        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar(){
        // Cancels the dialog shown by showProgressBar; each upload and publish outcome ends here.
        mProgressDialog.cancel();
    }
	
}
