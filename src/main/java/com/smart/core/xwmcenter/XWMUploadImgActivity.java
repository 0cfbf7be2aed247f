/*
 * Lets the user write a text post with up to six picked images and publish it either as a circle
 * post or as a help request, depending on the "send_string" extra. initViews sets up the media
 * picker, reads the extras, and wires the grid, the text counter and the category list. Picked
 * files arrive in onActivityResult and collect in uploadBeans, which the grid adapter draws from.
 * On upload, startToUpload first sends any images in one multipart request, then hands the
 * UploadImgs reply to startTofinishCircle or startTofinishHelp, which post the text, category and
 * joined image URLs. In help mode, loadData fills the category list, and a category must be chosen
 * before upload goes on.
 */
package com.smart.core.xwmcenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.myhelp.ChannelAdapter;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.clockout.UploadBean;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;
import com.zhongjh.albumcamerarecorder.settings.AlbumSetting;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;

import app.util.AppUtils;
import app.openfail.album.OpenFailAlbumLogger5;

import gaode.zhongjh.com.common.enums.MimeType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class XWMUploadImgActivity extends RxBaseActivity {

    /**
     * Category id sent with every publish. It starts from the "send_int" extra and changes when a
     * category chip is tapped; 0 is the unset value that blocks help uploads.
     */
    private int classid = 0;
    private int subid =1;
    private BlGridAdapter adapter;
    private ProgressDialog mProgressDialog;

    /**
     * Local file paths of the picked images, in pick order. The order decides the multipart part
     * names, and the size drives the grid's add tile and the six-image cap.
     */
    public ArrayList<UploadBean> uploadBeans = new ArrayList<>();


    private GlobalSetting mGlobalSetting;


    /**
     * Selects the layout and the publish endpoint. Only "circle" and "help" are handled by the
     * branches below.
     */
    private String type = "";

    /**
     * Category list shared with mlmAdapter. loadData refills it in place, so the adapter keeps the
     * same list object.
     */
    private List<ProblemClassList.ProblemClass> mLmDatas = new ArrayList<>();
    private ChannelAdapter mlmAdapter;

    /**
     * Request code for the picker launch; onActivityResult only reads results that carry it.
     */
    public static final int PIC_SELECT_RESULT = 2;


    @BindView(R.id.exit)
    public TextView back;

    @BindView(R.id.noScrollgridview)
    public GridView noScrollgridview;

    @BindView(R.id.upload)
    public TextView upload;

    @BindView(R.id.total_length)
    public TextView total_length;

    @BindView(R.id.input_circle)
    public EditText input_circle;

    @BindView(R.id.recyclerView_class)
    public RecyclerView recyclerView_class;

    @BindView(R.id.class_layout)
    public View class_layout;


    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmupload_img;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofAll());
        AlbumSetting albumSetting = new AlbumSetting(false);
        albumSetting = albumSetting.mimeTypeSet(MimeType.ofAll()).countable(true);
        albumSetting = AppUtils.configureAlbumFilter(320,320,1024*1024*5,albumSetting,true);
        albumSetting = albumSetting.maxOriginalSize(10);
        // One GlobalSetting is built here and reused for every picker launch from the grid.
        mGlobalSetting = MultiMediaSetting.from(this).choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);

        // The extras are read once. When a key is absent, the defaults of 0 and "" apply.
        classid = getIntent().getExtras().getInt("send_int",0);
        subid = getIntent().getExtras().getInt("send_int_string",0);
        type = getIntent().getExtras().getString("send_string","");



        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload is refused only when the trimmed text is empty and no image is picked;
                // either one alone is enough.
                if(!isHaveContent() && uploadBeans.size() == 0){
                    ToastHelper.showToastShort("请输入内容或者选择图片");
                }else {

                    // Help requests also need a category, because classid 0 means none was chosen.
                    if(type.equals("help")){
                        if(classid == 0){
                            ToastHelper.showToastShort("请选择分类");
                            return;
                        }
                    }

                    startToUpload();
                }

            }
        });

        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // A column width of one third of the screen width gives three thumbnails per row.
        noScrollgridview.setColumnWidth(DisplayUtil.getScreenWidth(this)/3);
        adapter = new BlGridAdapter(this);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The cell whose index equals the image count is the add tile. The picker opens
                // only while fewer than six images are held and permissions are granted.
                if (position == uploadBeans.size()){
                    if (uploadBeans.size() < 6) {
                        if (checkPermissions(false)) {
                            // Passes the cap of 6 together with the number of images already
                            // chosen.
                            AppUtils.setGlide4Engine(
                                    AppUtils.setSaveStrategy(true,"com.smart.shifang.fileprovider","aabb",
                                            mGlobalSetting.setOnMainListener(OpenFailAlbumLogger5.INSTANCE)))
                                    .maxSelectablePerMediaType(null, 6, 0, 0, uploadBeans.size(), 0, 0)
                                    .forResult(PIC_SELECT_RESULT);
                        }
                    }

                }else {
                    ToastHelper.showToastShort("最多选择6张图片");
                }

            }
        });

        input_circle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 500. For example, 42 characters gives "42/500".
                // The limit itself is not enforced here.
                total_length.setText((s.length())+"/500");
            }
        });

        // Lays the category chips out in left-aligned rows that wrap when a row is full.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        //设置主轴排列方式
        manager.setFlexDirection(FlexDirection.ROW);
        //设置是否换行
        manager.setFlexWrap(FlexWrap.WRAP);
        //设置项目对齐方式
        manager.setJustifyContent(JustifyContent.FLEX_START);
        manager.setAlignItems(AlignItems.FLEX_START);

        mlmAdapter = new ChannelAdapter(recyclerView_class, mLmDatas);
        recyclerView_class.setLayoutManager(manager);
        recyclerView_class.setAdapter(mlmAdapter);

        mlmAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

                // Only real channel holders change classid. notifychange runs for every tapped
                // position.
                if (holder instanceof ChannelAdapter.ChannelViewHolder) {
                    classid = mLmDatas.get(position).getId();
                }
                mlmAdapter.notifychange(position);
            }
        });


        // Circle mode hides the category section. Help mode shows it and fetches the categories.
        if(type.equals("circle")){
            class_layout.setVisibility(View.GONE);
        }else if(type.equals("help")){
            class_layout.setVisibility(View.VISIBLE);
            loadData();
        }


    }


    /**
     * 开始上传
     */
    private void startToUpload(){
        //显示进度条
        showProgressBar();

        // With no images, the image upload is skipped and the publish step gets null, so "photos"
        // is sent empty.
        if(uploadBeans.size()==0){
            if(type.equals("circle")){
                startTofinishCircle(null);
            }else if(type.equals("help")){
                startTofinishHelp(null);
            }
        }else {
            // Builds a single request that holds every picked file plus the token fields.
            MultipartBody bodys = filesToMultipartBody(uploadBeans);

            // bindToLifecycle ties the request to the activity's lifecycle. Network work runs on
            // the io scheduler, and the callbacks run on the main thread so they can touch views
            // and the dialog.
            RetrofitHelper.getUploadAPI()
                    .upLoadzone(bodys)
                    .compose(this.<UploadImgs>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UploadImgs>() {
                        @Override
                        public void accept(UploadImgs base) throws Exception {
                            // Status 1 means the images were stored; only then does the publish
                            // step run, and the dialog stays up until it finishes. Any other
                            // status hides the dialog and shows the server's message.
                            if(base.getStatus() == 1){
                                if(type.equals("circle")){
                                    //帖子
                                    startTofinishCircle(base);
                                }else if(type.equals("help")){
                                    startTofinishHelp(base);
                                }
                            }else {
                                hideProgressBar();
                                AppUtils.showUploadMessage(base,new StringBuilder(),"");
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
     * 完成上传
     */
    private void startTofinishCircle(UploadImgs base){

        // apitoken is the md5 of the time string followed by the uuid. Both inputs are sent
        // alongside it as "time" and "uuid".
        String dateString = DateUtil.getTempDate();
        HashMap<String,String> params=new HashMap<String,String>();
        String random = UUID.randomUUID().toString();
        params.put("uuid", random);
        StringBuilder sBuilder=new StringBuilder();
        sBuilder.append(dateString);
        sBuilder.append(random);
        String md5_new = StringUtil.md5(sBuilder.toString());
        params.put("apitoken", md5_new);
        params.put("time",dateString);


        // classid is sent for circle posts too. It holds whatever the extra supplied, or a tapped
        // category.
        params.put("classid", classid + "");
        params.put("tags", "");
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        params.put("type", "0");
        params.put("media", "");
        params.put("content", input_circle.getText().toString().trim());

        //如果有图片上传了就需要绑定
        String photos = "";
        // photos starts with the first file's URL, and each further non-null file is appended
        // after a comma by string concatenation. For example, onefile and onefile1 present give
        // "url0," followed by onefile1's string form.
        if(base!=null){
            if(base.getData().getOnefile() != null){
                photos = base.getData().getOnefile().getUrl();
            }
            if(base.getData().getOnefile1() != null){
                photos +=","+ base.getData().getOnefile1();
            }
            if(base.getData().getOnefile2() != null){
                photos +=","+ base.getData().getOnefile2();
            }
            if(base.getData().getOnefile3() != null){
                photos +=","+ base.getData().getOnefile3();
            }
            if(base.getData().getOnefile4() != null){
                photos +=","+ base.getData().getOnefile4();
            }
            if(base.getData().getOnefile5() != null){
                photos +=","+ base.getData().getOnefile5();
            }
        }

        params.put("photos", photos);


        //开始调用接口
        RetrofitHelper.getCircle3API()
                .publishzone(params)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo base) throws Exception {

                        // On success the text and images are cleared. The dialog is hidden in both
                        // branches.
                        if(base.getStatus() == 1){
                            ToastHelper.showToastShort("上传成功");
                            ResetLayout();
                        }else {
                            AppUtils.showMessageToast(base,new StringBuilder(),"");
                        }
                        hideProgressBar();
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
     * Same steps as startTofinishCircle but sent to the help endpoint, with no "type" field. The
     * upload click has already checked that classid is nonzero.
     */
    private void startTofinishHelp(UploadImgs base){

        String dateString = DateUtil.getTempDate();
        HashMap<String,String> params=new HashMap<String,String>();
        String random = UUID.randomUUID().toString();
        params.put("uuid", random);
        StringBuilder sBuilder=new StringBuilder();
        sBuilder.append(dateString);
        sBuilder.append(random);
        String md5_new = StringUtil.md5(sBuilder.toString());
        params.put("apitoken", md5_new);
        params.put("time",dateString);

        params.put("tags", "");
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        params.put("media", "");

        params.put("classid", classid + "");

        params.put("content", input_circle.getText().toString().trim());

        //如果有图片上传了就需要绑定
        String photos = "";

        if(base!=null){
            if(base.getData().getOnefile() != null){
                photos = base.getData().getOnefile().getUrl();
            }
            if(base.getData().getOnefile1() != null){
                photos +=","+ base.getData().getOnefile1();
            }
            if(base.getData().getOnefile2() != null){
                photos +=","+ base.getData().getOnefile2();
            }
            if(base.getData().getOnefile3() != null){
                photos +=","+ base.getData().getOnefile3();
            }
            if(base.getData().getOnefile4() != null){
                photos +=","+ base.getData().getOnefile4();
            }
            if(base.getData().getOnefile5() != null){
                photos +=","+ base.getData().getOnefile5();
            }
        }

        params.put("photos", photos);


        //开始调用接口
        RetrofitHelper.getMyHelpAPI()
                .publishhelp(params)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo base) throws Exception {

                        if(base.getStatus() == 1){
                            ToastHelper.showToastShort("上传成功");
                            ResetLayout();
                        }else {
                            AppUtils.showMessageToast(base,new StringBuilder(),"");
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("上传失败");
                    }
                });
    }



    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }


    /**
     * Clearing the text drives the counter back to "0/500". Clearing uploadBeans and redrawing
     * leaves the grid with only the add tile.
     */
    private void ResetLayout(){
        input_circle.setText("");
        uploadBeans.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Whitespace-only input counts as empty because of trim.
     */
    private boolean isHaveContent(){
        return input_circle.getText().toString().trim().length() != 0;
    }

    /**
     * Guessing the MIME type of a file.
     * @param fileUrl the file name
     * @return the MIME type
     */
    private String guessMimeType(String fileUrl) {
        // Looks the MIME type up by file extension in the JDK's file name map; for example,
        // "a.jpg" gives image/jpeg. Names it does not know fall back to application/octet-stream.
        String guessMime = URLConnection.getFileNameMap().getContentTypeFor(fileUrl);
        return guessMime == null ? "application/octet-stream" : guessMime;
    }

    /**
     * Transform multiple file format to MultipartBody.
     * @param files files
     * @return MultipartBody
     */
    private MultipartBody filesToMultipartBody(List<UploadBean> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Part names are "onefile" for index 0, then "onefile1" to "onefile5". These match the
        // getOnefile to getOnefile5 fields read from the reply. addUnsafeNonAscii lets non-ASCII
        // file names go into the header.
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i).getUrl());
            final RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            builder.addPart(
                    i==0 ? new Headers.Builder().addUnsafeNonAscii("Content-Disposition",
                            "form-data; name=\"onefile\"; filename=\"" + file.getName() + "\"").build()
                            : new Headers.Builder().addUnsafeNonAscii("Content-Disposition",
                            "form-data; name=\"onefile"+i+"\"; filename=\"" + file.getName() + "\"").build(),
                    requestBody
            );
        }

        // Same token scheme as the publish calls: the md5 of the time followed by a fresh uuid,
        // with both sent as form fields.
        String dateString = DateUtil.getTempDate();

        String random_uuid = UUID.randomUUID().toString();
        StringBuilder sBuilder=new StringBuilder();
        sBuilder.append(dateString);
        sBuilder.append(random_uuid);
        String apitoken_md5 = StringUtil.md5(sBuilder.toString());

        builder.addFormDataPart("uuid",random_uuid);
        builder.addFormDataPart("time",dateString);
        builder.addFormDataPart("apitoken",apitoken_md5);
        // Sets the body type to multipart/form-data.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }




    /**
     * Reads the activity's uploadBeans directly, so a notifyDataSetChanged after any change to
     * that list redraws the grid.
     */
    public class BlGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * Only stored and returned by the accessors; getView never reads it.
         */
        private boolean shape;

        public class ViewHolder{
            public ImageView image;
        }

        public BlGridAdapter(Context context) {
            super();
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // With 6 images there are 6 cells and no add tile. For example, 2 images give 3 cells,
            // and cell 2 is the add tile.
            if(uploadBeans.size() == 6){
                return 6;
            }
            return (uploadBeans.size() + 1);
        }

        @Override
        public Object getItem(int i)
        {
            return uploadBeans.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            // Inflates a cell only when no recycled view exists and keeps its ImageView in the tag
            // for reuse.
            XWMUploadImgActivity.BlGridAdapter.ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_baoliao_grid, parent , false);
                holder = new XWMUploadImgActivity.BlGridAdapter.ViewHolder();
                holder.image = convertView.findViewById(R.id.item_grida_image_baoliao);
                convertView.setTag(holder);
            } else {
                holder = (XWMUploadImgActivity.BlGridAdapter.ViewHolder) convertView.getTag();
            }


            // Image cells load the local path through Glide, with a placeholder image for loading
            // and failure.
            if(i != uploadBeans.size()){
                if(uploadBeans.get(i).getUrl()!=null){
                    //设置 加载中 以及 加载失败的图片
                    AppUtils.applyImageOptions(GlideApp.with(getApplicationContext())
                            .load(uploadBeans.get(i).getUrl()),
                            DiskCacheStrategy.ALL,
                            R.mipmap.defaut500_500)
                            .into(holder.image);
                }else{
                    holder.image.setImageResource(R.mipmap.defaut500_500);
                }
            }else{
                // Clears any pending Glide load on a recycled view first, so an earlier image
                // request cannot overwrite the add icon.
                GlideApp.with(getApplicationContext())
                        .clear(holder.image);
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
            }


            return convertView;
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

    }



    /**
     * Fetches the help categories. Here the token is the md5 of the time followed by the stored
     * app apitoken, with the uuid passed as a second md5 argument. Errors are ignored, and the
     * list stays unchanged on failure or on a status other than 1.
     */
    @Override
    public void loadData() {
        String dateString = DateUtil.getTempDate();
        HashMap<String,Object> params=new HashMap<String,Object>();
        String random = UUID.randomUUID().toString();
        params.put("uuid", random);
        StringBuilder sBuilder=new StringBuilder();
        sBuilder.append(dateString);
        sBuilder.append(MyApplication.getInstance().getApitoken());
        String md5_new = StringUtil.md5(sBuilder.toString(),random);
        params.put("apitoken", md5_new);
        params.put("time",dateString);
        RetrofitHelper.getMyHelpAPI()
                .getclasslist(params)
                .compose(this.<ProblemClassList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProblemClassList>() {
                    @Override
                    public void accept(ProblemClassList problemClassList) throws Exception {
                        if (problemClassList != null) {
                            if ((problemClassList.getStatus() == 1) && (problemClassList.getData() != null)) {
                                // Clearing and then adding in place keeps the list object that
                                // mlmAdapter holds.
                                mLmDatas.clear();
                                mLmDatas.addAll(problemClassList.getData());
                                mlmAdapter.notifyDataSetChanged();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for the picker request are handled. Each URI is turned into a
        // file, any that fail to convert are skipped, and the rest are added after the images
        // already picked.
        if (resultCode == RESULT_OK) {
            if (requestCode == PIC_SELECT_RESULT) {
                List<Uri> uriList = MultiMediaSetting.obtainResult(data);
                for (int i = 0; i < uriList.size(); i++) {
                    File imagePc = FileUtil.uriToFileApiQ(uriList.get(i),this);
                    if(imagePc!=null){
                        uploadBeans.add(
                                new UploadBean(
                                        imagePc.getPath(),
                                        0));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * 显示进度条
     */
    public void showProgressBar(){
        // The dialog is created once and reused. The back key can cancel it, but a tap outside
        // cannot.
        if(mProgressDialog==null){
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * 隐藏进度条
     */
    @Override
    public void hideProgressBar(){
        // cancel also dismisses the dialog.
        mProgressDialog.cancel();
    }

}
