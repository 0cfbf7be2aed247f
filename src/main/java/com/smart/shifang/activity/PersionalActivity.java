/*
 * Shows the signed-in user's profile as a list of labelled rows and a round avatar, and lets the
 * user edit the nickname, sex and password, bind a phone, add an invitation code, delete the
 * account or log out. loadData fetches the profile, and getDataOk stores it as the app's current
 * user and sets isOk, which unlocks row and avatar clicks. Each edit records the new value in
 * mUserTemp and the tapped row in curitem before a signed request goes out, so that updateOk can
 * refresh that row and the current user on success. The avatar moves through capture or gallery
 * pick, crop, multipart upload and then a profile update, with onActivityResult chaining each
 * step.
 */
package com.smart.shifang.activity;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImg;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.SmartViewHolder;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.BindPhoneDialog;
import com.smart.core.widget.ChooseDialog;
import com.smart.core.widget.InputDialog;
import com.smart.core.widget.UpdatePassword_dialog;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.PersionalListAdapter;
import com.smart.shifang.app.MyApplication;
import com.smart.shifang.app.SmartContent;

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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersionalActivity extends RxBaseActivity implements View.OnClickListener {

    /**
     * "what" codes passed with each update request, so that the success handlers and updateOk know
     * which field changed and which row or screen to refresh.
     */
    private static final int MSG_WHAT_USERNAME = 1;
    private static final int MSG_WHAT_SEX = 2;
    private static final int MSG_WHAT_PASSWORD = 3;
    private static final int MSG_WHAT_EMAIL = 4;
    private static final int MSG_WHAT_REFERCE = 5;
    private static final int MSG_WAHT_HEADIAMGE = 6;
    private static final int MSG_WHAT_PHONE = 7;
    private static final int MSG_WHAT_CLOSEID = 8;

    /**
     * Base row labels in display order, so a row's position in the list is also its case in the
     * click switch (0 username, 1 nickname, 2 sex, 3 password, 4 email, 5 phone, 6 delete
     * account).
     */
    private static final List<String> mListStr = Arrays.asList("用户名",  "昵称", "性别",
            "密码",  "邮箱","手机","注销账号(谨慎操作)");
    @BindView(R.id.persional_listview)
    public ListView mListView;
    @BindView(R.id.persion_user_head_image)
    public ImageView mHeadImageView;
    @BindView(R.id.persional_exit_login)
    public Button persional_exit_login;
    /**
     * Mutable copy of mListStr backing the adapter; getDataOk may append an invitation-code row at
     * index 7 and updateOk removes it again.
     */
    private List<String> mListData = new ArrayList<>();
    private PersionalListAdapter mAdapter;

    /**
     * Request codes told apart in onActivityResult to pick the next avatar step: a gallery pick or
     * photo leads to cropping, and a crop leads to upload.
     */
    public static final int REQUEST_CODE_GALLERY      = 0x1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    public static final int REQUEST_CODE_CROP_IMAGE   = 0x3;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_headimage.jpg";
    public static final String TEMP_ROUND_FILE_NAME = "round_headimage.jpg";

    /**
     * Camera and gallery input file, chosen by checkStorage; it must be set before the capture
     * intent or gallery copy uses it.
     */
    private File      mFileTemp;
    /**
     * Cropped avatar file that startToUpload sends; its folder depends on the SDK level in the
     * same way as the crop output in startCropImage.
     */
    private File      mRoundFile;
    /**
     * Server image path returned by the upload and held until the profile update succeeds, when it
     * becomes the user's userface and is reset to empty.
     */
    private String icon="";
    /**
     * Latest profile from loadData; edit methods write the pending value into its data before
     * sending, and updateOk reads it back to refresh the row and the current user.
     */
    private User mUserTemp=new User();
    /**
     * Set only by getDataOk after a successful profile fetch; until then list clicks and avatar
     * taps are ignored, because the edit paths read current-user fields.
     */
    private boolean isOk=false;
    @BindView(R.id.back)
    public View back;

    /**
     * Asks for confirmation first; only the positive button reaches startRemove, and the negative
     * button with a null listener just closes the dialog.
     */
    private void closeID(){
        new AlertDialog.Builder(this)
                .setMessage("确认删除账户信息吗？删除后不可恢复，请谨慎操作。")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRemove();
                    }
                })
                .setNegativeButton("取消",null)
                .show();

    }

    /**
     * Picks the location of mFileTemp from the external storage state. When storage is mounted it
     * creates SmartContent.SRC_PATH if needed and uses the temp name there; otherwise it uses the
     * app's internal files dir. The state string is returned so callers can compare it with
     * MEDIA_MOUNTED.
     */
    private String checkStorage() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File     dir    = new File(SmartContent.SRC_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File     f      = new File(SmartContent.SRC_PATH, TEMP_PHOTO_FILE_NAME);
            mFileTemp = f;
        } else {
            mFileTemp = new File(getFilesDir(),TEMP_PHOTO_FILE_NAME);
        }
        return state;
    }


    /**
     * Row view last tapped for an edit; updateView writes the refreshed value into its
     * SmartViewHolder when the request succeeds.
     */
    private View curitem;

    /**
     * The parameter is passed on as the request's sid (callers give the current user's sid). The
     * dialog is kept in mDialog so executeBind can close it on success.
     */
    private void BindPhone(String sid){
        mDialog=new BindPhoneDialog(this, new BindPhoneDialog.BindCallBackListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk(String phone, String code) {
                executeBind(phone,code,sid);
            }
        });
        mDialog.show();
    }

    private BindPhoneDialog mDialog;
    /**
     * Sends the phone and verification code with the signed fields uuid, apitoken and time. On
     * status 1 it closes the dialog, writes the phone into the tapped row and marks the current
     * user as phone-verified, which makes the phone row ignore later taps; on any other status it
     * shows the server message.
     */
    private void executeBind(String phone, String code,String sid) {
        String date=DateUtil.getTempDate();
        Map<String,Object> map=new HashMap<>();
        String uuid= UUID.randomUUID().toString();
        map.put("uuid",uuid);
        // The token comes from StringUtil.md5 over the timestamp joined with the app api token,
        // keyed by the fresh uuid; the same uuid and time are sent, and every request in this
        // class is built this way.
        map.put("apitoken",StringUtil.md5(date+MyApplication.getInstance().getApitoken(),uuid));
        map.put("time",date);
        map.put("code",code);
        map.put("sid",sid);
        map.put("phone",phone);

        RetrofitHelper.LoginAPI().validphone(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) throws Exception {
                        if (baseInfo.getStatus()==1){
                            ToastHelper.showToastShort("绑定成功");
                            mDialog.dismiss();
                            updateView(curitem,phone);
                            MyApplication.getInstance().getCurrentUser().setIsmobilerz(1);
                            MyApplication.getInstance().getCurrentUser().setMobile(phone);
                        }else {
                            ToastHelper.showToastShort(baseInfo.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("绑定失败，请重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Field update shared by nickname, email, sex and avatar: callers pass a field type code (1, 2
     * or 3) and the new value, sent as strings. On status 1 the avatar case also copies icon into
     * the current user and reloads the image before updateOk runs; any other status shows the
     * server message.
     */
    private void executeUpdate(final String apitoken, final String date, final String sid, final int type,
                               final String value, final int what, String uuid) {

        Map<String,String> map= new HashMap<>();
        map.put("uuid",uuid);
        map.put("apitoken",apitoken);
        map.put("time",date);
        map.put("sid",sid);
        map.put("type",type+"");
        map.put("value",value);
        RetrofitHelper.UpdateuserAPI().UpdateInfo(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) throws Exception {
                        if (baseInfo.getStatus() == 1) {
                            String toast = "";
                            if (what == MSG_WHAT_PASSWORD) {
                                toast = "密码修改成功,请重新登录";
                                ToastHelper.showToastShort(toast);
                            } else if (what == MSG_WAHT_HEADIAMGE) {
                                ToastHelper.showToastShort("上传成功");
                                MyApplication.getInstance().getCurrentUser().setUserface(icon);
                                loadHeadImage();
                                icon = "";
                            } else {
                                toast = "修改成功";
                                ToastHelper.showToastShort(toast);
                            }
                            updateOk(what);
                        } else {
                            ToastHelper.showToastShort("" + baseInfo.getMessage());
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

    /**
     * Map-based update used for the password change; it hides the progress dialog on both success
     * and error, matching the showProgressBar call in updatePassword.
     */
    private void executeUpdate(Map<String,String> map, final int what) {
        RetrofitHelper.UpdateuserAPI().Update(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) throws Exception {
                        hideProgressBar();
                        if (baseInfo.getStatus() == 1) {
                            String toast="";
                            if (what == MSG_WHAT_PASSWORD) {
                                toast = "密码修改成功,请重新登录";
                            } else {
                                toast = "修改成功";
                            }
                            ToastHelper.showToastShort(toast);
                            updateOk(what);
                        } else {
                            ToastHelper.showToastShort("" + baseInfo.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    /**
     * Static wrappers that take the activity and reach its private members; the click listener
     * calls them with PersionalActivity.this.
     */
    public static void startCloseId(PersionalActivity activity){
        activity.closeID();
    }

    public static void startBindPhone(PersionalActivity activity,String phone){
        activity.BindPhone(phone);
    }

        public static View getCurItem(PersionalActivity activity){
        return activity.curitem;
    }

    public static void invokeUpdateView(PersionalActivity activity,View v,String s){
        activity.updateView(v,s);
    }
    public static BindPhoneDialog getDialog(PersionalActivity activity){
        return activity.mDialog;
    }
    public static View setCurItem(PersionalActivity activity,View curitem){
        activity.curitem=curitem;
        return curitem;
    }

    public static void invokeUpdateOk(PersionalActivity activity, int what) {
        activity.updateOk(what);
    }

    /*
    修改成功后刷新界面和当前用户
     */
    private void updateOk(int what) {
        // Sex row text: null gives 保密, 男 stays 男, and any other value is shown as 女, while the raw
        // stored value is copied to the current user.
        if (what == MSG_WHAT_SEX) {
            String sex;
            if (mUserTemp.getData().getSex() == null) {
                sex="保密";
            } else if (mUserTemp.getData().getSex().equals("男")) {
                sex = "男";
            } else {
                sex = "女";
            }
            updateView(curitem, sex);
            MyApplication.getInstance().getCurrentUser().setSex(mUserTemp.getData().getSex());
        } else if (what == MSG_WHAT_EMAIL) {
            updateView(curitem, mUserTemp.getData().getMail());
            MyApplication.getInstance().getCurrentUser().setMail(mUserTemp.getData().getMail());
        } else if (what == MSG_WHAT_USERNAME) {
            updateView(curitem, mUserTemp.getData().getNick());
            MyApplication.getInstance().getCurrentUser().setNick(mUserTemp.getData().getNick());
        } else if (what == MSG_WAHT_HEADIAMGE) {
            loadHeadImage();
        } else if (what == MSG_WHAT_PASSWORD) {
            MyApplication.getInstance().setCurrentUser(null);
            startActivity(new Intent(this, UserLoginActivity.class));
            finish();
        }else if (what == MSG_WHAT_REFERCE){
            mListData.remove(7);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Assumes the row view's tag is a SmartViewHolder set by the list adapter.
     */
    private void updateView(View convertView, String str) {
        ((SmartViewHolder) convertView.getTag()).setText(R.id.persional_list_value, str);
    }

    private void showInputEmailDialog() {
    }

    /**
     * An invalid address, as judged by StringUtil.isEmailOk, returns quietly with no request sent.
     */
    private void updateEmail(String email) {
        if (!StringUtil.isEmailOk(email)) {
            return;
        }
        String date = DateUtil.getTempDate();
        mUserTemp.getData().setMail(email);
        String uuid = UUID.randomUUID().toString();
        String apiToken = StringUtil.md5(date+MyApplication.getInstance().getApitoken(),uuid);
        executeUpdate(apiToken,date,MyApplication.getInstance().getCurrentUser().getSid(),2,email,MSG_WHAT_EMAIL,uuid);
    }

    private void showInputUserNameDialog() {
        // The array holds the title, the current nickname as starting text, the hint and the
        // empty-input message.
        new InputDialog(this, new String[]{"修改昵称", MyApplication.getInstance().getCurrentUser().getNick(), "请输入昵称","昵称不能为空"},
                new InputDialog.OnInputDialogCallBackListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onOk(String userName) {
                        updateUserName(userName);
                    }
                }).show();
    }
        /**
         * Puts the new password into mUserTemp, then sends the old and new passwords with the
         * signed fields through the map-based executeUpdate, which hides the progress dialog this
         * method shows.
         */
        private void updatePassword(String oldPassword, String newPassword) {
        showProgressBar();
        String date =DateUtil.getTempDate();
        mUserTemp.getData().setPwd(newPassword);

        Map<String,String> map = new HashMap<>();
        String uuid=UUID.randomUUID().toString();
        map.put("uuid",uuid);
        map.put("apitoken",StringUtil.md5(date+MyApplication.getInstance().getApitoken(),uuid));
        map.put("time",date);
        map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        map.put("oldpwd",oldPassword);
        map.put("newpwd",newPassword);
        executeUpdate(map,MSG_WHAT_PASSWORD);
    }

    /**
     * Nicknames that fail StringUtil.isNicknameOk are dropped silently; valid ones are staged in
     * mUserTemp and sent with type 1.
     */
    private void updateUserName(String username) {
        if (!StringUtil.isNicknameOk(username)) {
            return;
        }
        mUserTemp.getData().setNick(username);
        String date = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        String apiToken = StringUtil.md5(date+MyApplication.getInstance().getApitoken(),uuid);
        executeUpdate(apiToken,date,MyApplication.getInstance().getCurrentUser().getSid(),1,username,MSG_WHAT_USERNAME,uuid);
    }

    /**
     * Loads the current user's userface through Glide with a circle transform, full disk caching
     * and the default icon as placeholder; an empty userface shows the default icon directly.
     */
    private void loadHeadImage() {
        if (!StringUtil.isEmpty(MyApplication.getInstance().getCurrentUser().getUserface())) {
            GlideApp.with(this).load(MyApplication.getInstance().getCurrentUser().getUserface()).fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(this))
                    .dontAnimate()
                    .into(mHeadImageView);
        } else {
            mHeadImageView.setImageResource(R.mipmap.default_myicon);
        }
    }

    private void showUpdatePasswordDialog() {
        new UpdatePassword_dialog(this, new UpdatePassword_dialog.OnUpdatePasswordCallBackListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk(String oldPassword, String newPassword) {
                updatePassword(oldPassword, newPassword);
            }
        }).show();
    }

    /**
     * Before it replaces the app's current user, the fetched data gets the pwd and sid of the
     * existing current user, so later signed requests keep the same sid. An empty agent appends
     * the invitation-code row, which becomes index 7.
     */
    private void getDataOk(User user) {
        isOk = true;
        user.getData().setPwd(MyApplication.getInstance().getCurrentUser().getPwd());
        user.getData().setSid(MyApplication.getInstance().getCurrentUser().getSid());
        MyApplication.getInstance().setCurrentUser(user.getData());
        loadHeadImage();
        if (StringUtil.isEmpty(user.getData().getAgent())) {
            mListData.add("邀请码");
        }
        mAdapter.notifyDataSetChanged();
    }

    private void showChooseHeadImageDialog() {
        // The first option starts the camera and the second the gallery; the third only closes the
        // dialog.
        ChooseDialog mChooseDialog = new ChooseDialog(this, new String[]{"更换头像", "拍照", "从相册中选择", "取消"}, new ChooseDialog.OnCallBackListener() {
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
        mChooseDialog.show();
    }

    private void showChooseSexDialog() {
        ChooseDialog mChooseDialog = new ChooseDialog(this, new String[]{"修改性别", "男", "女", "取消"},
                new ChooseDialog.OnCallBackListener() {
                    @Override
                    public void onFirst() {
                        updateSex("男");
                    }

                    @Override
                    public void onTwo() {
                        updateSex("女");
                    }

                    @Override
                    public void onThree() {

                    }
                });
        mChooseDialog.show();
    }

    /**
     * Sends a request only when the stored sex is null or differs from the choice; picking the
     * current value does nothing. It is sent with type 2.
     */
    private void updateSex(String sex) {
        String date =DateUtil.getTempDate();
        if (MyApplication.getInstance().getCurrentUser().getSex() == null||
                !MyApplication.getInstance().getCurrentUser().getSex().equals(sex)) {
           mUserTemp.getData().setSex(sex);
           String uuid = UUID.randomUUID().toString();
           String apiToken = StringUtil.md5(date+MyApplication.getInstance().getApitoken(),uuid);
           executeUpdate(apiToken,date,MyApplication.getInstance().getCurrentUser().getSid(),2,
                   sex+"",MSG_WHAT_SEX,uuid);
        }
    }

    /**
     * A user who already has an agent code gets no dialog, which keeps a second code from being
     * submitted.
     */
    private void showReferceDialog(){
        if (!StringUtil.isEmpty(MyApplication.getInstance().getCurrentUser().getAgent())) {
            return;
        }
        new InputDialog(this, new String[]{"添加邀请码", "", "请输入邀请码", "不能为空"}, new InputDialog.OnInputDialogCallBackListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk(String referce) {
                updateReferce(referce);
            }
        }).show();
    }

    /**
     * Sends the code as the agent field. On status 1, updateOk removes the invitation row; either
     * way the progress dialog is hidden, and hideProgressBar copes with a dialog that was never
     * created.
     */
    private void updateReferce(String referce) {
        String date = DateUtil.getTempDate();

        Map<String,Object> map = new HashMap<>();
        String uuid=UUID.randomUUID().toString();
        map.put("uuid",uuid);
        map.put("apitoken",StringUtil.md5(date+MyApplication.getInstance().getApitoken(),uuid));
        map.put("time",date);
        map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        map.put("agent",referce);

        RetrofitHelper.LoginAPI().useragent(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) throws Exception {
                        if (baseInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("填写成功");
                            updateOk(MSG_WHAT_REFERCE);
                        } else {
                            ToastHelper.showToastShort(new StringBuilder().append(baseInfo.getMessage()).toString());
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }



    /**
     * Deletes the account with the signed sid fields. On status 1 it clears the current user and
     * finishes; otherwise it shows the server message, and a network error shows a retry toast.
     */
    private void startRemove() {
        final String date = DateUtil.getTempDate();
        String uuid = UUID.randomUUID().toString();
        String apiToken = StringUtil.md5(date+MyApplication.getInstance().getApitoken(),uuid);

        Map<String,Object> map= new HashMap<>();
        map.put("uuid",uuid);
        map.put("apitoken",apiToken);
        map.put("time",date);
        map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.UpdateuserAPI().cancellation(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) throws Exception {
                        if (baseInfo.getStatus()==1){
                            ToastHelper.showToastShort("注销成功");
                            MyApplication.getInstance().setCurrentUser(null);
                            finish();
                        }else {
                            ToastHelper.showToastShort("" + baseInfo.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("注销失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }


    /**
     * Takes the upload response. A missing body or data fails with a toast; otherwise img is kept
     * in icon and imgshow is sent as the type 3 profile value. The progress dialog from
     * startToUpload is hidden in both branches.
     */
    private void startTofinish(UploadImg imgpath) {
        String date = DateUtil.getTempDate();
        if (imgpath == null||imgpath.getData()==null) {
            ToastHelper.showToastShort("上传失败");
        } else {
            icon=imgpath.getData().getImg();
            String uuid = UUID.randomUUID().toString();
            String apiToken = StringUtil.md5(date+MyApplication.getInstance().getApitoken(),uuid);
            executeUpdate(apiToken,date,MyApplication.getInstance().getCurrentUser().getSid(),3,
                    imgpath.getData().getImgshow(),MSG_WAHT_HEADIAMGE,uuid);
        }
        hideProgressBar();
    }

    /**
     * The file location matches the crop output in startCropImage: external Pictures files dir
     * above SDK 28, external cache dir otherwise. A status other than 1 or a network error hides
     * the progress dialog and reports the failure; success hands on to startTofinish.
     */
    private void startToUpload() {
        mRoundFile = Build.VERSION.SDK_INT>28?new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), TEMP_ROUND_FILE_NAME):
                new File(getExternalCacheDir(), TEMP_ROUND_FILE_NAME);
        if (mRoundFile == null) {
            return;
        }
        showProgressBar();
        MultipartBody multipartBody = filesToMultipartBody(mRoundFile);
        RetrofitHelper.getUploadAPI().uploaduserface(multipartBody)
                .compose(this.<UploadImg>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UploadImg>() {
                    @Override
                    public void accept(UploadImg uploadImg) throws Exception {
                        if (uploadImg.getStatus() == 1) {
                            startTofinish(uploadImg);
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
     * Builds the system crop intent. The source is a FileProvider URI for mFileTemp from SDK 23
     * and a file URI below that. Above SDK 28 the source is first copied into app-owned storage
     * and that copy's provider URI is both the input and the EXTRA_OUTPUT, so the crop overwrites
     * it in place; below that, output goes to the round file in the external cache dir.
     */
    private void startCropImage() {

        final Uri fromFile;
        int sdk=Build.VERSION.SDK_INT;
        if (sdk>=23){
            fromFile=  FileProvider.getUriForFile(PersionalActivity.this,getApplicationContext().getPackageName()+".fileprovider",
                    mFileTemp);
        }else {
            fromFile=  Uri.fromFile(mFileTemp);
        }

        final  Uri       fromFile2  = Uri.fromFile(new File(getExternalCacheDir(), TEMP_ROUND_FILE_NAME));
        Uri[] outuri={fromFile2};
        if (sdk>28){
            File file= uriToFileApiQ(fromFile,this);
            if (file == null) {
                ToastHelper.showToastShort("图片处理失败");
                return;
            }
            // The provider authority is the package name plus .fileprovider, the same as for the
            // capture URIs, so all the URIs come from one provider.
            outuri[0]=FileProvider.getUriForFile(this,getPackageName()+".fileprovider",file);
        }
        final Uri uriTo=outuri[0];

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sdk>28?outuri[0]:fromFile, "image/*");
        // From SDK 24 the crop app can only read and write these content URIs with the grant
        // flags.
        if (sdk>=24){
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // Devices whose manufacturer string matches get a different aspect pair than 1 by 1.
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // With return-data false the result is written to EXTRA_OUTPUT instead of being returned
        // in the intent, and startToUpload reads it from there.
        intent.putExtra("return-data", false);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriTo);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; neither stream is closed here, the caller
     * owns both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int    bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Fills the rows from mListStr, wires clicks and starts loadData. Rows are dispatched by
     * position; positions 0 and 4 have no case, and position 7 exists only after getDataOk adds
     * it.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        for (int i = 0; i < mListStr.size(); i++) {
            mListData.add(mListStr.get(i));
        }
        mAdapter = new PersionalListAdapter(getApplicationContext(), mListData, R.layout.persional_list_item);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                if (!isOk) {
                    return;
                }
                switch (position) {
                    case 3:
                        setCurItem(PersionalActivity.this,view);
                        showUpdatePasswordDialog();
                        break;
                    case 2:
                        setCurItem(PersionalActivity.this,view);
                        showChooseSexDialog();
                        break;
                    case 1:
                        setCurItem(PersionalActivity.this,view);
                        showInputUserNameDialog();
                        break;
                    case 6:
                        startCloseId(PersionalActivity.this);
                        break;
                    case 7:
                        startReferceDialog(PersionalActivity.this);
                        break;
                    case 5:
                        // The bind dialog opens only when CommonUtil.isFastClick() returns true
                        // and the current user's ismobilerz is 0, so a verified phone row is not
                        // editable.
                        if (CommonUtil.isFastClick()) {
                            if (MyApplication.getInstance().getCurrentUser().getIsmobilerz()==0){
                                setCurItem(PersionalActivity.this,view);
                                startBindPhone(PersionalActivity.this,MyApplication.getInstance().getCurrentUser().getSid());
                            }

                        }
                        break;
                }

            }
        });
        persional_exit_login.setOnClickListener(this);
        back.setOnClickListener(this);
        mHeadImageView.setOnClickListener(this);
        loadData();
    }

    public static void startReferceDialog(PersionalActivity activity){
        activity.showReferceDialog();
    }



    /**
     * Fetches the profile with the signed sid request. Status 1 goes to getDataOk; any other
     * status shows the message and leaves isOk false, so the rows stay locked. Network errors are
     * ignored.
     */
    @Override
    public void loadData() {
        String date = DateUtil.getTempDate();
        Map<String,Object> map = new HashMap<>();
        String uuid=UUID.randomUUID().toString();
        map.put("uuid",uuid);
        map.put("apitoken",StringUtil.md5(date+MyApplication.getInstance().getApitoken(),uuid));
        map.put("time",date);
        map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.LoginAPI().getInfo(map)
                .compose(this.<User>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        mUserTemp  = user;
                        if (mUserTemp .getStatus() == 1) {
                            getDataOk(mUserTemp );
                        } else {
                            ToastHelper.showToastShort(new StringBuilder().append(mUserTemp .getMessage()).toString());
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
    public int getLayoutId() {
        return R.layout.activity_persional;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {

    }

    /**
     * Logging out removes the saved user from preferences and clears the current user, then falls
     * through to the back case so that both finish the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.persional_exit_login:
                PreferencesHelper.getInstance().removeUser();
                MyApplication.getInstance().setCurrentUser(null);
            case R.id.back:
                finish();
                break;
            case R.id.persion_user_head_image:
                if (!isOk) {
                    return;
                }
                showChooseHeadImageDialog();
                break;
        }
    }

    private ProgressDialog mProgressDialog;

    /**
     * The dialog is built once and reused; a tap outside cannot dismiss it, but the back key can.
     */
    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        // 邀请码请求结束时进度框可能还未创建
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    /**
     * Calls checkStorage first so mFileTemp is set before onActivityResult copies the picked image
     * into it. Without CAMERA permission on SDK 23 and later it requests it with code 456 and
     * returns, and onRequestPermissionsResult then opens the picker.
     */
    private void openGallery() {
        checkStorage();
        Intent intent;
        if (Build.VERSION.SDK_INT>=23){
            boolean permission= checkSelfPermission(Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED;
            if (!permission){
                requestPermissions(new String[]{Manifest.permission.CAMERA},456);
                return;
            }
            intent = new Intent(Intent.ACTION_PICK);
        }else {
            intent = new Intent(Intent.ACTION_PICK);
        }

        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * On SDK 23 and later a missing CAMERA permission is requested with code 234 and the capture
     * is redone in onRequestPermissionsResult. With permission and mounted storage, the camera
     * writes into mFileTemp through a FileProvider URI; older versions pass a file URI instead.
     */
    private void takePicture() {
        String state=checkStorage();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission=checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

            if (!hasPermission){
                requestPermissions(new String[]{Manifest.permission.CAMERA},234);
                return;
            }

            if (Environment.MEDIA_MOUNTED.equals(state)) {

                Uri  uri = FileProvider.getUriForFile(PersionalActivity.this,getApplicationContext().getPackageName()+".fileprovider",
                        mFileTemp);
                Intent intent= new Intent();
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
            } else {
                ToastHelper.showToastShort("SD卡不存在");
            }

        }else {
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
        }
    }

    /**
     * Code 234 redoes the camera capture and code 456 opens the gallery picker once permission is
     * granted. Any other code returns early; a denial for either code falls through to the
     * permission toast at the end.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 请求被中断时结果数组为空
        boolean granted = permissions.length > 0 && grantResults.length > 0
                && permissions[0].equals(Manifest.permission.CAMERA)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == 234) {
            if (granted) {
                if (Environment.MEDIA_MOUNTED.equals(checkStorage())) {
                    Uri uri = FileProvider.getUriForFile(PersionalActivity.this,getApplicationContext().getPackageName()+".fileprovider",
                            mFileTemp);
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
            if (granted) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_GALLERY);
                return;
            }
        }
        ToastHelper.showToastShort("需要相机权限");
    }



    /**
     * Cancelled or failed results are ignored. A gallery pick is copied into mFileTemp, and both
     * it and a camera shot then go to cropping; a finished crop starts the upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                try {
                    // The try-with-resources closes both streams before startCropImage, so the
                    // crop reads a complete file; any exception skips the crop.
                    try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
                        copyStream(inputStream, fileOutputStream);
                    }
                    startCropImage();
                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;
            case REQUEST_CODE_TAKE_PICTURE:
                startCropImage();
                break;
            case REQUEST_CODE_CROP_IMAGE:
                startToUpload();
                break;
            default:
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With inJustDecodeBounds only the image header is read, which fills outMimeType without
     * decoding pixels; a file that cannot be decoded leaves it null.
     */
    public String getMimeType(String absolutePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(absolutePath, options);
        return options.outMimeType;
    }

    /**
     * Builds a form-type multipart body with its own uuid, time and apitoken signature plus the
     * file part named onefile0, whose media type comes from getMimeType.
     */
    private MultipartBody filesToMultipartBody(File uri) {
        String temp=DateUtil.getTempDate();
        String uuid= UUID.randomUUID().toString();
        String token=StringUtil.md5(temp+MyApplication.getInstance().getApitoken(),uuid);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("uuid", uuid);
        builder.addFormDataPart("time",temp);
        builder.addFormDataPart("apitoken",token );
        RequestBody body = RequestBody.create(MediaType.parse(getMimeType(uri .getPath())), uri);
        builder.addFormDataPart("onefile0", uri .getName(), body);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * A file URI maps straight to its path. A content URI is copied through the content resolver
     * into the round file in the external Pictures files dir, using android.os.FileUtils.copy, and
     * that file is returned. A null URI, another scheme or a failed copy returns null, which
     * startCropImage reports as a processing failure.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    public static File uriToFileApiQ(Uri uri, Context context) {
        File    file = null;
        //android10以上转换
        if (uri == null) {
            return file;
        }
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();
            File cache =new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(),
                    TEMP_ROUND_FILE_NAME);
            try (InputStream is = contentResolver.openInputStream(uri);
                 FileOutputStream fos   = new FileOutputStream(cache)) {
                FileUtils.copy(is, fos);
                file = cache;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

}
