/*
 * Lets the user write a question with a title, a description whose length is shown against 500,
 * and up to six picked images or videos, then submits it. Media returned by the album and camera
 * picker are turned into files and kept in allList, which the grid adapter displays. On submit,
 * all files go up in one multipart request. If that succeeds, the returned file URLs are joined
 * into a comma-separated list and posted with the text in a second request. With no files, the
 * question is posted at once with an empty photo list. One progress dialog covers both requests,
 * and the form is cleared after a successful post.
 */
package com.smart.core.questions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.clockout.MultiAdapter;
import com.smart.core.clockout.UploadBean;
import com.smart.shifang.R;
import com.smart.shifang.activity.ScanPictureActivity;
import com.smart.shifang.app.MyApplication;
import com.zhongjh.albumcamerarecorder.settings.AlbumSetting;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;

import app.util.AppUtils;
import app.openfail.silent.OpenFailSilentLogger4;

import gaode.zhongjh.com.common.enums.MimeType;

import io.reactivex.android.schedulers.AndroidSchedulers;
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

public class AskQuestionActivity extends RxBaseActivity {
  /**
   * Built once in initViews and reused each time the add tile is tapped.
   */
  private GlobalSetting mGlobalSetting;

  @BindView(R.id.noScrollgridview)
  public RecyclerView noScrollgridview;
  @BindView(R.id.input_title)
  public EditText input_title;
  @BindView(R.id.input_circle)
  public EditText input_circle;
  @BindView(R.id.total_length)
  public TextView total_length;
  @BindView(R.id.exit)
  public TextView back;
  @BindView(R.id.upload)
  public TextView upload;
  private MultiAdapter dzAdapter;

  /**
   * Passed to the adapter when it is built; the code here calls notifyDataSetChanged after every
   * change to this list.
   */
  private ArrayList<UploadBean> allList = new ArrayList<UploadBean>();

  /**
   * Request code that onActivityResult matches to recognise the picker's result.
   */
  public static final int PIC_SELECT_RESULT = 2;

  @Override
  public void initViews(Bundle savedInstanceState) {

    CameraSetting cameraSetting = new CameraSetting();
    cameraSetting.mimeTypeSet(MimeType.ofAll());//展示所有的格式，默认是照片和视频都显示
    AlbumSetting albumSetting = AppUtils.applyAlbumLimits(320, 320, 5242880, new AlbumSetting(false)
      .mimeTypeSet(MimeType.ofAll())//展示所有的格式，默认是照片和视频都显示
      .countable(true), true)//显示选择的顺序
      .maxOriginalSize(10);
    //绑定到活动中
    mGlobalSetting = MultiMediaSetting.from(this)//参数可以设置 Activity 或者 Fragment ，来接收返回的对象
      .choose(MimeType.ofAll());//照片、视频的选择
    mGlobalSetting.albumSetting(albumSetting);//相册配置
    mGlobalSetting.cameraSetting(cameraSetting);//照相机配置

    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AskQuestionActivity.this.finish();
      }
    });
    upload.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A question is sent when the title is not blank or at least one file is attached; the
        // description alone does not count. For example, an empty title with description text and
        // no files shows the toast and sends nothing.
        if (!AskQuestionActivity.this.isHaveContent() && allList.size() == 0) {
          ToastHelper.showToastShort("请输入问题");
        } else {
          startToUpload();
        }
      }
    });
    dzAdapter = new MultiAdapter(noScrollgridview, allList, new MultiAdapter.FileClickListener() {
      @Override
      public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
        // A position equal to the list size is treated as the trailing add tile, and lower
        // positions are existing attachments.
        if (position == allList.size()) {
          // With six files already attached, adding is refused. Otherwise the limit 6 and the
          // current count allList.size() are passed to the picker.
          if (allList.size() < 6) {

            if (checkPermissions(false)) {
              // The picker opens only if checkPermissions passes, and its result returns under
              // PIC_SELECT_RESULT.
              AppUtils.setGlide4Engine(AppUtils.setSaveStrategy(true, "com.smart.shifang.fileprovider", "aabb", mGlobalSetting.setOnMainListener(OpenFailSilentLogger4.INSTANCE))).maxSelectablePerMediaType(null, 6, 0, 0, allList.size(), 0, 0).forResult(PIC_SELECT_RESULT);
            }
          } else {
            ToastHelper.showToastShort("最多选择6张图片");
          }

        } else {
          // Tapping an existing item opens the full-screen viewer over every attached path,
          // starting at the tapped one.
          ArrayList<String> temp = new ArrayList<String>();
          for (int i = 0; i < allList.size(); i++) {
            temp.add(allList.get(i).getUrl());
          }
          ScanPictureActivity.startActivity(AskQuestionActivity.this, temp, position);
        }
      }

      @Override
      public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean s, int position) {
        // Removes by object rather than by index, then redraws the whole grid.
        allList.remove(s);
        dzAdapter.notifyDataSetChanged();
      }
    });

    // Three columns with 15dp gaps between items.
    noScrollgridview.setLayoutManager(new GridLayoutManager(this, 3));
    int spacing = DisplayUtil.dp2px(this, 15.0F);
    noScrollgridview.addItemDecoration(new SpaceItemDecoration(spacing));
    noScrollgridview.setHasFixedSize(false);

    noScrollgridview.setAdapter(dzAdapter);
    dzAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
      }
    });

    input_circle.addTextChangedListener( new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Only shows the count, for example "12/500"; nothing here stops input past 500. The
        // counter stays unchanged until the first edit.
        total_length.setText(editable.length() + "/500");
      }
    });

  }

  private void startToUpload() {
    showProgressBar();
    // With no attachments the upload step is skipped, and null stands for "no uploaded files".
    if (allList.size() == 0){
      startTofinishQAQ(null);
    }
    else {
      MultipartBody requestBody = filesToMultipartBody(allList);
      // bindToLifecycle ends the subscription when the activity's lifecycle ends. The request runs
      // on the io scheduler and the callbacks run on the main thread.
      RetrofitHelper.getUploadAPI()
        .upLoadzone(requestBody)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Object>() {
          @Override
          public void accept(Object o) throws Exception {
            UploadImgs info = (UploadImgs) o;

            // Status 1 means success. Any other status stops here with the server's message, and
            // the question is not posted.
            if (info.getStatus() == 1) {
              AskQuestionActivity.this.startTofinishQAQ(info);
            }else {
              AskQuestionActivity.this.hideProgressBar();
              AppUtils.showUploadMessage(info,new StringBuilder(),"");

            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable e) throws Exception {
            AskQuestionActivity.this.hideProgressBar();
            ToastHelper.showToastShort("上传失败");
          }
        });
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled picks and other request codes change nothing.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case PIC_SELECT_RESULT:
          List<Uri> pics = MultiMediaSetting.obtainResult(data);
          for (int i = 0; i < pics.size(); i++) {
            // Each returned Uri is converted to a File. A Uri that can't be converted is skipped
            // without notice, so fewer items may be added than were picked.
            File file = FileUtil.uriToFileApiQ(pics.get(i), this);

            if (null != file){
              allList.add(new UploadBean(file.getPath(), 0));
            }
          }
          dzAdapter.notifyDataSetChanged();
          break;

      }
    }
  }

  //构造文件请求体
  private MultipartBody filesToMultipartBody(List<UploadBean> files) {
    MultipartBody.Builder builder = new MultipartBody.Builder();

    for (int i = 0; i < files.size(); i++) {
      File file = new File(files.get(i).getUrl());
      RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
      // The first file goes under the plain "onefile" name. Later files also pass their index i to
      // the header helper, so each part carries its own field. The response is read back from
      // slots onefile through onefile5, six in all, matching the six-file cap.
      if (i == 0) {
        // addUnsafeNonAscii lets a file name with non-ASCII characters go into the header, which
        // OkHttp's plain add would reject.
        builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition", AppUtils.appendFileName(file, AppUtils.newStringBuilder("form-data; name=\"onefile\"; filename=\""), "\"")).build(), requestBody);
      }else {
        builder.addPart(new Headers.Builder().addUnsafeNonAscii("Content-Disposition", AppUtils.appendFileName(file, AppUtils.newBuilderFromParts("form-data; name=\"onefile",i,"\"; filename=\""), "\"")).build(), requestBody);
      }
    }
    // One timestamp and a fresh UUID feed the signing helper, which also receives the builder and
    // the "time" field. The uuid and the returned token are then added here as form fields.
    String str_time = DateUtil.getTempDate();
    String uuid = UUID.randomUUID().toString();
    String apiToken = AppUtils.addSignedFormPart(AppUtils.newStringBuilder(str_time), uuid, builder, "time", str_time);
    builder.addFormDataPart("uuid", uuid);
    builder.addFormDataPart("apitoken", apiToken);
    // FORM makes the body multipart/form-data instead of OkHttp's default multipart/mixed.
    builder.setType(MultipartBody.FORM);
    MultipartBody mBody = builder.build();
    return mBody;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_ask_question;
  }

  @Override
  public void initToolBar() {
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

  /**
   * Runs after a successful post. notifyDataSetChanged is needed because allList is emptied in
   * place.
   */
  private void ResetLayout(){
    input_circle.setText("");
    input_title.setText("");
    allList.clear();
    dzAdapter.notifyDataSetChanged();
  }

  /**
   * 判断问题标题是否已填写。
   *
   * @return true: 已填， false：未填。
   */
  private boolean isHaveContent() {
    // A title made only of whitespace counts as empty.
    return !TextUtils.isEmpty(input_title.getText().toString().trim());
  }

  private ProgressDialog mProgressDialog;

  public void showProgressBar() {
    // The dialog is created once and reused. Back can cancel it but a tap outside cannot, and
    // cancelling it does not stop a running request.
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
    // Expects showProgressBar to have run first, since the dialog is only created there.
    mProgressDialog.cancel();
  }

  private void startTofinishQAQ(UploadImgs result){
    String str_time = DateUtil.getTempDate();
    HashMap<String, String> options = new HashMap<String, String>();
    // The returned uuid and the timestamp are passed to the helper that writes the "apitoken"
    // entry into options.
    String uuid = AppUtils.putRandomUuid(options,"uuid");
    AppUtils.putSignedParam(AppUtils.newStringBuilder(str_time), uuid, options, "apitoken", "time", str_time);
    // Starts empty, so when there is no upload result "photos" is sent as an empty string.
    String file_url = "";
    options.put("tags", "");
    options.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
    options.put("question", input_title.getText().toString());
    options.put("description", input_circle.getText().toString());
    // Each non-null slot from onefile to onefile5 is appended in order, and each later builder is
    // seeded with the text so far plus a comma. For example, with onefile and onefile1 set, the
    // value reads as the first URL, a comma, then the second.
    if (null != result){
      if (result.getData().getOnefile() != null){
        file_url = AppUtils.getOneFileUrl(result);
      }
      if (result.getData().getOnefile1() != null){
        file_url = AppUtils.appendFileUrl1(result, AppUtils.newBuilderFromTwo(file_url, ","));
      }
      if (result.getData().getOnefile2() != null){
        file_url = AppUtils.appendFileUrl2(result, AppUtils.newBuilderFromTwo(file_url, ","));
      }
      if (result.getData().getOnefile3() != null){
        file_url = AppUtils.appendFileUrl3(result, AppUtils.newBuilderFromTwo(file_url, ","));
      }
      if (result.getData().getOnefile4() != null){
        file_url = AppUtils.appendFileUrl4(result, AppUtils.newBuilderFromTwo(file_url, ","));
      }
      if (result.getData().getOnefile5() != null){
        file_url = AppUtils.appendFileUrl5(result, AppUtils.newBuilderFromTwo(file_url, ","));
      }
    }
    options.put("photos", file_url);
    RetrofitHelper.getQuestionsAnswersAPI()
      .putquestion(options)
      .compose(bindToLifecycle())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Consumer<Object>() {
        @Override
        public void accept(Object o) throws Exception {
          BaseInfo info = (BaseInfo) o;

          // On success the form is reset. In both cases the dialog is closed afterwards.
          if (info.getStatus() == 1) {
            ToastHelper.showToastShort("上传成功");
            AskQuestionActivity.this.ResetLayout();
          }else {
            AppUtils.showMessageToast(info, new StringBuilder(), "");
          }
          AskQuestionActivity.this.hideProgressBar();
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable e) throws Exception {
          AskQuestionActivity.this.hideProgressBar();
          ToastHelper.showToastShort("上传失败");
        }
      });
  }

  /**
   * Looks up the type from the file name's extension in the JDK's table; an extension not in the
   * table, such as "a.xyz", falls back to application/octet-stream.
   */
  private String guessMimeType(String path) {
    FileNameMap fileNameMap = URLConnection.getFileNameMap();
    String contentTypeFor = fileNameMap.getContentTypeFor(path);
    if (contentTypeFor == null) {
      contentTypeFor = "application/octet-stream";
    }
    return contentTypeFor;
  }
}
