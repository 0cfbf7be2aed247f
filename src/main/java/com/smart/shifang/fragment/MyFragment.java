/*
 * Builds the user's "my" page: onCreateView inflates the layout, then onViewCreated binds the
 * views with ButterKnife and calls finishCreateView to set click listeners, labels, icons and the
 * signed-in user's name and avatar. Clicks arrive by two routes: onClick for listeners set in
 * code, and onViewClicked for ids bound through @OnClick. Most targets open the login screen when
 * MyApplication has no current user, and open a feature screen otherwise. onResume refreshes the
 * labels and, for a signed-in user, loads follow, fan, point and post counts. The three server
 * calls sign their argument map the same way and deliver results on the main thread, tied to the
 * fragment lifecycle.
 */
package com.smart.shifang.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.QAsystem2.QATypeActivity2;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_2.IPublishInfo;
import com.smart.core.cmsdata.model.v1_2.PublishUser;
import com.smart.core.creditshop.CreditActivity;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.myhelp.MyFollowHelpActivity;
import com.smart.core.myhelp.MyHelpActivity;
import com.smart.core.myhelp.MyUploadHelpActivity;
import com.smart.core.share.ShareTools;
import com.smart.core.sign.UserSignActivity;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tools.UpdateHelper;
import com.smart.core.widget.InputDialog;
import com.smart.core.xwmcenter.XWMNewsUtil;
import com.smart.core.zxing.android.CaptureActivity;
import com.smart.core.zxing.bean.ZxingConfig;
import com.smart.shifang.R;
import com.smart.shifang.activity.MyCollectActivity;
import com.smart.shifang.activity.MyFaBuActivity;
import com.smart.shifang.activity.PersionalActivity;
import com.smart.shifang.activity.PublishRegistActivity;
import com.smart.shifang.activity.TypeinforActivity;
import com.smart.shifang.activity.UploadAllActivity;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.activity.VolunteerInfoActivity;
import com.smart.shifang.app.MyApplication;
import com.smart.shifang.app.SmartContent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 我的Fragment
 */
public class MyFragment extends RxFragment implements View.OnClickListener {

    /**
     * Request code that startToSaomiao passes to startActivityForResult, so a result can be
     * matched to the scanner launch.
     */
    public static final int REQUEST_CODE_CAPTURE = 111;
    /**
     * Host activity cached by onAttach and onCreateView and cleared by onDetach;
     * getApplicationContext reads it first.
     */
    private FragmentActivity activity;
    @BindView(R.id.my_user_head_image)
    public ImageView headImage;
    @BindView(R.id.my_user_name)
    public TextView nickName;
    @BindView(R.id.my_collect)
    public TextView my_collect;
    @BindView(R.id.my_comment)
    public TextView my_comment;
    @BindView(R.id.my_zan)
    public TextView my_zan;
    @BindView(R.id.my_history)
    public TextView my_history;
    @BindView(R.id.my_clean_cache)
    public View my_clean_cache;
    @BindView(R.id.my_clean_cache_text)
    public TextView my_clean_cache_text;
    @BindView(R.id.my_cache_size)
    public TextView my_cache_size;
    @BindView(R.id.my_update)
    public View my_update;
    @BindView(R.id.my_update_text)
    public TextView my_update_text;
    @BindView(R.id.my_version)
    public TextView my_version;
    @BindView(R.id.my_report)
    public View my_report;
    @BindView(R.id.my_report_text)
    public TextView my_report_text;
    @BindView(R.id.my_share)
    public View my_share;
    @BindView(R.id.my_share_text)
    public TextView my_share_text;
    @BindView(R.id.my_help)
    public View my_help;
    @BindView(R.id.my_sao)
    public View my_sao;
    @BindView(R.id.my_sao_text)
    public TextView my_sao_text;
    @BindView(R.id.my_shake)
    public View my_shake;
    @BindView(R.id.my_credit)
    public View my_credit;
    @BindView(R.id.my_sign)
    public View my_sign;
    @BindView(R.id.my_volunteer)
    public View my_volunteer;
    @BindView(R.id.my_yaoqingma)
    public View my_yaoqingma;
    @BindView(R.id.my_yaoqingma_text)
    public TextView my_yaoqingma_text;
    @BindView(R.id.my_uploadhelp)
    public View my_uploadhelp;
    @BindView(R.id.my_followhelp)
    public View my_followhelp;
    @BindView(R.id.my_baoliao)
    public View my_baoliao;
    @BindView(R.id.my_fabu)
    public View my_fabu;
    @BindView(R.id.my_fabu_text)
    public TextView my_fabu_text;
    @BindView(R.id.my_join)
    public View my_join;
    @BindView(R.id.my_service)
    public View my_service;
    @BindView(R.id.my_apply)
    public View my_apply;
    @BindView(R.id.my_about)
    public View my_about;
    @BindView(R.id.my_secret)
    public View my_secret;
    @BindView(R.id.my_secret_text)
    public TextView my_secret_text;
    @BindView(R.id.my_exam)
    public View my_exam;
    @BindView(R.id.my_front_size)
    public View my_front_size;
    @BindView(R.id.my_front_size_text)
    public TextView my_front_size_text;
    @BindView(R.id.front_size)
    public TextView front_size;
    /**
     * The four publish counters are filled from the server by GetUpublish, and onResume resets
     * them to "0" when no user is signed in.
     */
    @BindView(R.id.publish_total)
    public TextView publish_total;
    @BindView(R.id.publish_fans)
    public TextView publish_fans;
    @BindView(R.id.publish_points)
    public TextView publish_points;
    @BindView(R.id.publish_circles)
    public TextView publish_circles;
    /**
     * Fixed-size list from the my_strs2 string array; finishCreateView copies its entries into
     * mListStrtitle.
     */
    private List<String> mListtitle;
    private ShareTools myshare;
    /**
     * Unbinder returned by ButterKnife.bind, released in onDestroyView unless isMulti is set.
     */
    private Unbinder bind;
    private View parentView;
    /**
     * When true, onDestroyView keeps the ButterKnife bindings instead of unbinding them; set
     * through setMulti.
     */
    private boolean isMulti = false;
    private List<String> mListStrtitle = new ArrayList<>();
    /**
     * Created lazily by showProgressBar and reused for every later request.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Labels for the four news font levels, indexed by the stored news size; for example level 2
     * selects "大" (large) and level 3 "特大" (extra large).
     */
    private String[] fontSizes = new String[]{"小", "中", "大", "特大"};

    public MyFragment() {
    }

    /**
     * Layout that onCreateView inflates.
     */
    public int getLayoutResId() {
        return R.layout.fragment_my_layout;
    }

    /**
     * Asks the host activity for its framework ActionBar through getActionBar, not a support
     * action bar.
     */
    public ActionBar getSupportActionBar() {
        return this.getSupportActivity().getActionBar();
    }

    public FragmentActivity getSupportActivity() {
        return super.getActivity();
    }

    /**
     * The host must be a FragmentActivity, because this cast throws ClassCastException for any
     * other Activity.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
    }

    /**
     * Dropping the reference here keeps getApplicationContext from reading a detached activity.
     */
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    public Context getApplicationContext() {
        if (this.activity == null) {
            // Returns null when the fragment is neither attached nor has an activity.
            // Callers here use it for the Glide transform.
            return this.getActivity() == null ? null : this.getActivity().getApplicationContext();
        } else {
            // Prefers the activity cached at attach time.
            return this.activity.getApplicationContext();
        }
    }

    /**
     * Runs from onViewCreated after binding, because every step here reads bound view fields. It
     * sets up the share helper, copies the titles, routes clicks to onClick, picks which rows are
     * visible and fills the user, cache, version and font-size labels.
     */
    public void finishCreateView(Bundle state) {
        myshare = new ShareTools(getContext());
        // Arrays.asList yields a fixed-size list, so the loop below copies each title into the
        // growable mListStrtitle.
        mListtitle = Arrays.asList(this.getActivity().getResources().getStringArray(R.array.my_strs2));

        for (int i = 0; i < mListtitle.size(); ++i) {
            this.mListStrtitle.add(mListtitle.get(i));
        }

        // The views in this block route to onClick; the text ids listed in the @OnClick annotation
        // route to onViewClicked instead.
        headImage.setOnClickListener(this);
        my_collect.setOnClickListener(this);
        my_clean_cache.setOnClickListener(this);
        my_update.setOnClickListener(this);
        my_sao.setOnClickListener(this);
        my_shake.setOnClickListener(this);
        my_credit.setOnClickListener(this);
        my_sign.setOnClickListener(this);
        my_volunteer.setOnClickListener(this);
        my_report.setOnClickListener(this);
        my_yaoqingma.setOnClickListener(this);
        my_uploadhelp.setOnClickListener(this);
        my_followhelp.setOnClickListener(this);
        my_help.setOnClickListener(this);
        my_baoliao.setOnClickListener(this);
        my_comment.setOnClickListener(this);
        my_zan.setOnClickListener(this);
        my_history.setOnClickListener(this);
        my_fabu.setOnClickListener(this);
        my_join.setOnClickListener(this);
        my_service.setOnClickListener(this);
        my_apply.setOnClickListener(this);
        my_about.setOnClickListener(this);
        my_secret.setOnClickListener(this);
        my_exam.setOnClickListener(this);
        my_front_size.setOnClickListener(this);
        // Only a signed-in user whose group id is 2 sees the service and volunteer rows; a
        // signed-out user or any other group hides both with GONE, so they take no space.
        if (MyApplication.getInstance().getCurrentUser() != null && MyApplication.getInstance().getCurrentUser().getGroupid() == 2) {
            my_service.setVisibility(View.VISIBLE);
            my_volunteer.setVisibility(View.VISIBLE);
        } else {
            my_service.setVisibility(View.GONE);
            my_volunteer.setVisibility(View.GONE);
        }

        if (MyApplication.getInstance().getCurrentUser() != null) {
            // A non-empty nick wins; a null or empty nick falls back to the account name.
            if (MyApplication.getInstance().getCurrentUser().getNick() != null && MyApplication.getInstance().getCurrentUser().getNick().length() > 0) {
                this.nickName.setText(MyApplication.getInstance().getCurrentUser().getNick());
            } else {
                this.nickName.setText(MyApplication.getInstance().getCurrentUser().getName());
            }

            // Loads the avatar with every disk cache level enabled, shows the default icon while
            // loading, crops it to a circle and skips the fade animation.
            GlideApp.with(this.getContext()).load(MyApplication.getInstance().getCurrentUser().getUserface()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(getApplicationContext())).dontAnimate().into(this.headImage);
        } else {
            this.nickName.setText("请登录");
        }

        // FileUtil.getCacheSize is appended as-is inside the parentheses.
        this.my_cache_size.setText(AppUtils.newStringBuilder("缓存大小(").append(FileUtil.getCacheSize()).append(")").toString());
        this.my_version.setText(AppUtils.newStringBuilder("版本信息 (").append(MyApplication.getInstance().getVersionName()).append(")").toString());
        // The share link is the stored share preference, passed through StringUtil.checkUrl with a
        // built-in default base, plus the "/Show/downloadapp" path; the app name serves as both
        // title and text.
        this.my_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MyFragment.this.myshare.showShareDialog(MyFragment.this.getString(R.string.app_name), StringUtil.checkUrl("http://www.media.example", PreferencesHelper.getInstance().getShare()) + "/Show/downloadapp", "", MyFragment.this.getString(R.string.app_name), (Bitmap) null, -1, -1);
            }
        });
        // Each call puts the given icon above the label at half its natural size; see SetMargin.
        this.SetMargin(this.my_collect, R.mipmap.my_collect);
        this.SetMargin(this.my_comment, R.mipmap.my_comment);
        this.SetMargin(this.my_zan, R.mipmap.my_zan);
        this.SetMargin(this.my_history, R.mipmap.my_history);
        this.SetMargin(this.my_fabu_text, R.mipmap.my_fabu);
        this.SetMargin(this.my_yaoqingma_text, R.mipmap.my_yaoqingma);
        this.SetMargin(this.my_sao_text, R.mipmap.my_sao);
        this.SetMargin(this.my_share_text, R.mipmap.my_share);
        this.SetMargin(this.my_clean_cache_text, R.mipmap.my_clean_cache);
        this.SetMargin(this.my_update_text, R.mipmap.my_update);
        this.SetMargin(this.my_report_text, R.mipmap.my_report);
        this.SetMargin(this.my_secret_text, R.mipmap.my_secret);
        // Matches the stored font level (0 to 3) to its icon; any other value leaves the label
        // without an icon.
        if (PreferencesHelper.getInstance().getNewsSize() == 0) {
            this.SetMargin(this.my_front_size_text, R.mipmap.my_front_size0);
        } else if (PreferencesHelper.getInstance().getNewsSize() == 1) {
            this.SetMargin(this.my_front_size_text, R.mipmap.my_front_size);
        } else if (PreferencesHelper.getInstance().getNewsSize() == 2) {
            this.SetMargin(this.my_front_size_text, R.mipmap.my_front_size2);
        } else if (PreferencesHelper.getInstance().getNewsSize() == 3) {
            this.SetMargin(this.my_front_size_text, R.mipmap.my_front_size3);
        }

        // The stored level indexes a four-entry array, so it must be 0 to 3, or this throws
        // ArrayIndexOutOfBoundsException.
        this.front_size.setText(this.fontSizes[PreferencesHelper.getInstance().getNewsSize()]);
    }

    /**
     * Binding must come before finishCreateView, because that method reads the bound fields.
     */
    public void onViewCreated(View view, Bundle saveInstanceState) {
        super.onViewCreated(view, saveInstanceState);
        // The Unbinder is kept so onDestroyView can release the views.
        bind = ButterKnife.bind(this, view);
        this.finishCreateView(saveInstanceState);
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.parentView = inflater.inflate(this.getLayoutResId(), container, false);
        // Caches the host here as well, in case onAttach has not stored it.
        activity = this.getSupportActivity();
        return this.parentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With isMulti false the bindings are released when the view is torn down; with it true
        // they stay.
        if (!isMulti) {
            bind.unbind();
        }
    }

    /**
     * Controls whether onDestroyView unbinds; see isMulti.
     */
    public void setMulti(boolean multi) {
        isMulti = multi;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Forwards the visibility hint to the base fragment.
        super.setUserVisibleHint(isVisibleToUser);
        this.getUserVisibleHint();
    }

    /**
     * Returns true below API 23, where no runtime permission check is made; from API 23 it returns
     * whatever PermissionChecker.checkPermission reports, and shows a toast when that is false.
     */
    private boolean CheckPermission() {
        PermissionChecker mchecker = new PermissionChecker(this.getActivity());
        boolean success = true;
        if (Build.VERSION.SDK_INT >= 23 && !mchecker.checkPermission()) {
            success = false;
        }

        if (!success) {
            ToastHelper.showToastShort("部分权限被禁止");
        }

        return success;
    }

    /**
     * Scales the icon to half its intrinsic size: a 96x96 drawable gets bounds of 48x48, because
     * the width and height are each multiplied by 0.5 and truncated to int. setCompoundDrawables
     * uses these bounds as given, and only the top slot is filled.
     */
    private void SetMargin(TextView view, int drawid) {
        Drawable sao = this.getResources().getDrawable(drawid);
        sao.setBounds(0, 0, (int) ((double) sao.getIntrinsicWidth() * 0.5D), (int) ((double) sao.getIntrinsicHeight() * 0.5D));
        view.setCompoundDrawables((Drawable) null, sao, (Drawable) null, (Drawable) null);
    }

    /**
     * Dispatches on the view id. Most targets follow one pattern: open UserLoginActivity when no
     * user is signed in, else open the feature.
     */
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.my_about:
                // About opens the shared info screen with id -1 and the AppInfoFragment type; no
                // login is needed.
                NewsUtil.GoTypeinforActivity(this.getContext(), -1, "AppInfoFragment", "二维码", 0);
                break;
            case R.id.my_apply:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    intent = new Intent();
                    intent.setClass(this.getActivity(), UserLoginActivity.class);
                    this.startActivity(intent);
                } else {
                    // My requests ("我的请求") opens in the XWM screen with the XWMMyApplyFragment
                    // type.
                    XWMNewsUtil.GoXWMTypeActivity(this.getContext(), 0, "XWMMyApplyFragment", "我的请求", 1);
                }
                break;
            case R.id.my_baoliao:
                this.startToBaoliao();
                break;
            case R.id.my_clean_cache:
                this.startToCleanCache();
                break;
            case R.id.my_collect:
                // The collect, comment, like and history rows share startToCollect and differ only
                // in index 0, 1, 2 and 3.
                this.startToCollect(0);
                break;
            case R.id.my_comment:
                this.startToCollect(1);
                break;
            case R.id.my_credit:
                this.startToMyCredit();
                break;
            case R.id.my_exam:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    intent = new Intent();
                    intent.setClass(this.getActivity(), UserLoginActivity.class);
                    this.startActivity(intent);
                } else {
                    // Opens the quiz screen with the MyExamlistFragment2 type, an int of 0 and the
                    // QA_statistics string as its title.
                    intent = new Intent(this.getContext(), QATypeActivity2.class);
                    intent.putExtra("send_int", 0);
                    intent.putExtra("send_title", this.getResources().getString(R.string.QA_statistics));
                    intent.putExtra("send_fragmenttype", "MyExamlistFragment2");
                    this.startActivity(intent);
                }
                break;
            case R.id.my_fabu:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    intent = new Intent();
                    intent.setClass(this.getActivity(), UserLoginActivity.class);
                    this.startActivity(intent);
                } else {
                    // For a signed-in user, UserCheck asks the server for publisher status before
                    // deciding which screen to open.
                    this.UserCheck();
                }
                break;
            case R.id.my_followhelp:
                this.startToFollowHelp();
                break;
            case R.id.my_front_size:
                // The dialog preselects the level that is currently stored.
                this.showAlertDialog(this.fontSizes, PreferencesHelper.getInstance().getNewsSize());
                break;
            case R.id.my_help:
                this.startToHelp();
                break;
            case R.id.my_history:
                this.startToCollect(3);
                break;
            case R.id.my_join:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    intent = new Intent();
                    intent.setClass(this.getActivity(), UserLoginActivity.class);
                    this.startActivity(intent);
                } else {
                    XWMNewsUtil.GoXWMTypeActivity(this.getContext(), 0, "XWMMyJoinFragment", "我的活动", 1);
                }
                break;
            case R.id.my_report:
                intent = new Intent();
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    intent.setClass(this.getActivity(), UserLoginActivity.class);
                    this.startActivity(intent);
                } else {
                    // Opens the shared info screen with the report type; the extras name the
                    // title, an int of 1 and the fragment to show.
                    intent.setClass(this.getContext(), TypeinforActivity.class);
                    intent.putExtra("send_title", "举报");
                    intent.putExtra("send_int", 1);
                    intent.putExtra("send_fragmenttype", "ReportFragment");
                    this.startActivity(intent);
                }
                break;
            case R.id.my_sao:
                // The scanner opens only after CheckPermission reports that the permissions are
                // granted.
                if (this.CheckPermission()) {
                    this.startToSaomiao();
                }
                break;
            case R.id.my_secret:
                intent = new Intent();
                // The privacy guide needs no login and uses the AboutFragment type.
                intent.setClass(this.getContext(), TypeinforActivity.class);
                intent.putExtra("send_title", "隐私保护指引");
                intent.putExtra("send_int", 1);
                intent.putExtra("send_fragmenttype", "AboutFragment");
                this.startActivity(intent);
                break;
            case R.id.my_service:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    intent = new Intent();
                    intent.setClass(this.getActivity(), UserLoginActivity.class);
                    this.startActivity(intent);
                } else {
                    XWMNewsUtil.GoXWMTypeActivity(this.getContext(), 0, "XWMMyServiceFragment", "我的服务", 1);
                }
                break;
            case R.id.my_shake:
                // Shake only shows a "coming soon" toast ("敬请期待").
                ToastHelper.showToastShort("敬请期待");
                break;
            case R.id.my_sign:
                this.startToSign();
                break;
            case R.id.my_update:
                this.startToUpdate();
                break;
            case R.id.my_uploadhelp:
                this.startToUploadHelp();
                break;
            case R.id.my_user_head_image:
                this.startToLogin();
                break;
            case R.id.my_volunteer:
                // Unlike the other branches, this one starts the chosen screen through the host
                // activity rather than the fragment.
                intent = new Intent();
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    intent.setClass(this.getActivity(), UserLoginActivity.class);
                } else {
                    intent.setClass(this.getActivity(), VolunteerInfoActivity.class);
                }

                this.getActivity().startActivity(intent);
                break;
            case R.id.my_yaoqingma:
                intent = new Intent();
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    intent.setClass(this.getActivity(), UserLoginActivity.class);
                    this.startActivity(intent);
                } else {
                    // The invitation-code dialog needs the current user, so it opens only on this
                    // signed-in branch.
                    this.showReferceDialog();
                }
                break;
            case R.id.my_zan:
                this.startToCollect(2);
        }

    }

    /**
     * Report-upload entry: login for a signed-out user, UploadAllActivity otherwise.
     */
    private void startToBaoliao() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(this.getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(this.getActivity(), UploadAllActivity.class);
        }

        this.startActivity(intent);
    }

    /**
     * Shows the "no cache" toast only when the cache size, turned into text, equals "0M" exactly.
     * Any other text goes on to clear, after the storage permission check on API 23 and up.
     */
    private void startToCleanCache() {
        if ("0M".equals(FileUtil.getCacheSize() + "")) {
            ToastHelper.showToastShort("没有缓存可以清理");
        } else if (Build.VERSION.SDK_INT >= 23) {
            // Request code 123 ties this request to the branch in onRequestPermissionsResult that
            // starts the clean task.
            if (this.getApplicationContext().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
            } else {
                (new MyFragment.CleanAsyncTask()).execute(new String[0]);
            }
        } else {
            (new MyFragment.CleanAsyncTask()).execute(new String[0]);
        }

    }

    /**
     * Starts cleaning only when the first returned permission is the storage write permission and
     * it was granted; any other outcome for request 123 shows a toast that asks for storage
     * permission.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 123) {
            // an interrupted request delivers empty arrays
            if (permissions.length > 0 && grantResults.length > 0
                    && permissions[0].equals("android.permission.WRITE_EXTERNAL_STORAGE") && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                (new MyFragment.CleanAsyncTask()).execute(new String[0]);
            } else {
                ToastHelper.showToastShort("需要授予存储权限");
            }
        }

    }

    /**
     * The index travels as "send_int" to MyCollectActivity: 0 from the collect row, 1 from
     * comments, 2 from likes and 3 from history. A signed-out user gets the login screen, and the
     * index is dropped.
     */
    private void startToCollect(int index) {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(this.getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(this.getActivity(), MyCollectActivity.class);
            intent.putExtra("send_int", index);
        }

        this.startActivity(intent);
    }

    /**
     * Followed-help entry: login for a signed-out user, MyFollowHelpActivity otherwise.
     */
    private void startToFollowHelp() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(this.getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(this.getActivity(), MyFollowHelpActivity.class);
        }

        this.startActivity(intent);
    }

    /**
     * Opens the help list without any login check.
     */
    private void startToHelp() {
        Intent intent = new Intent();
        intent.setClass(this.getActivity(), MyHelpActivity.class);
        // MyHelpActivity reads its title from the extras, which must not be missing.
        intent.putExtra("send_title", "我的求助");
        this.startActivity(intent);
    }

    /**
     * Tapping the avatar opens login for a signed-out user, or the personal profile screen
     * otherwise.
     */
    private void startToLogin() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(this.getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(this.getActivity(), PersionalActivity.class);
        }

        this.startActivity(intent);
    }

    /**
     * Also used by the points counter in onViewClicked.
     */
    private void startToMyCredit() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(this.getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(this.getActivity(), CreditActivity.class);
        }

        this.startActivity(intent);
    }

    /**
     * Launches the QR scanner with beep and vibration on, and sends the settings under the
     * "zxingConfig" extra.
     */
    private void startToSaomiao() {
        Intent intent = new Intent(this.getContext(), CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        intent.putExtra("zxingConfig", config);
        this.startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    private void startToShake() {
    }

    /**
     * Sign-in entry: login for a signed-out user, UserSignActivity otherwise.
     */
    private void startToSign() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(this.getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(this.getActivity(), UserSignActivity.class);
        }

        this.startActivity(intent);
    }

    /**
     * UpdateHelper runs the version check; in this callback only result 0 produces a message, the
     * "already latest version" toast.
     */
    private void startToUpdate() {
        UpdateHelper updateHelper = new UpdateHelper(this.getActivity(), new UpdateHelper.ChooseListener() {
            public void ChooseCallBack(int result) {
                if (result == 0) {
                    ToastHelper.showToastShort("当前是最新版本");
                }

            }
        });
        updateHelper.checkUpdateInfo();
    }

    /**
     * Upload-help entry: login for a signed-out user, MyUploadHelpActivity otherwise.
     */
    private void startToUploadHelp() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(this.getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(this.getActivity(), MyUploadHelpActivity.class);
        }

        this.startActivity(intent);
    }

    /**
     * Runs on every resume, so signing in or out on another screen shows up here when the user
     * returns.
     */
    public void onResume() {
        super.onResume();
        // The cache label starts with "清理缓存 (" here and with "缓存大小(" in finishCreateView and
        // CleanAsyncTask.
        this.my_cache_size.setText(AppUtils.newStringBuilder("清理缓存 (").append(FileUtil.getCacheSize()).append(")").toString());
        this.my_version.setText(AppUtils.newStringBuilder("版本信息 (").append(MyApplication.getInstance().getVersionName()).append(")").toString());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            if (MyApplication.getInstance().getCurrentUser().getNick() != null && MyApplication.getInstance().getCurrentUser().getNick().length() > 0) {
                this.nickName.setText(MyApplication.getInstance().getCurrentUser().getNick());
            } else {
                this.nickName.setText(MyApplication.getInstance().getCurrentUser().getName());
            }

            GlideApp.with(this.getContext()).load(MyApplication.getInstance().getCurrentUser().getUserface()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(getApplicationContext())).dontAnimate().into(this.headImage);
            // The counters are requested only for a signed-in user, after the name and avatar are
            // shown.
            GetUpublish();
        } else {
            // Clearing the Glide target removes the previous user's avatar from the view after
            // sign-out.
            GlideApp.with(this.getContext()).clear(this.headImage);
            this.nickName.setText("请登录");
            this.publish_total.setText("0");
            this.publish_fans.setText("0");
            this.publish_points.setText("0");
            this.publish_circles.setText("0");
        }

    }

    /**
     * Builds the signed request: a random uuid goes into args under "uuid". A builder seeded with
     * the current time, the uuid, and the "apitoken" and "time" keys go to
     * AppUtils.putSignedParamAndGetSid, and its return value is sent as "sid".
     */
    private void GetUpublish() {
        final String time = DateUtil.getTempDate();
        HashMap<String, Object> args = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(args, "uuid");
        final StringBuilder origin = AppUtils.newStringBuilder(time);
        StringBuilder scrKey = origin;
        String token = uuid;
        String sign = AppUtils.putSignedParamAndGetSid(scrKey, token, args, "apitoken", "time", time);
        args.put("sid", sign);

        // bindToLifecycle ends the subscription with the fragment lifecycle; the request runs on
        // the io scheduler and the result is handled on the main thread.
        RetrofitHelper.getActionAPI()
            .getmyuserinfo(args)
            .compose(this.bindToLifecycle())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object obj) throws Exception {
                    // The response is cast to PublishUser, so getmyuserinfo must emit that type,
                    // or this throws ClassCastException.
                    PublishUser info = (PublishUser)obj;
                    // Status 1 with data fills the four counters; anything else shows the server
                    // message, where a null message appears as the text "null".
                    if(info.getStatus() == 1 && info.getData() != null){
                        publish_total.setText(info.getData().getFollows() + "");
                        publish_fans.setText(info.getData().getFans() + "");
                        publish_points.setText(info.getData().getIntegral() + "");
                        publish_circles.setText(info.getData().getDynamic() + "");
                        // Stores the server user id on the current user; the fans and posts
                        // entries in onViewClicked read it back through getUid.
                        MyApplication.getInstance().getCurrentUser().setUid(info.getData().getId());
                    }else{
                        ToastHelper.showToastShort(info.getMessage()+"");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A network or parse failure shows a generic "failed to get user, try later"
                    // toast and leaves the counters as they were.
                    ToastHelper.showToastShort("获取用户失败,请稍后重试");
                }
            }, new Action() {
                @Override
                public void run() throws Exception {

                }
            });
    }

    /**
     * Asks the server whether the user may publish and routes by the returned valid flag. 0 opens
     * PublishRegistActivity to register. 1 or 2 opens MyFaBuActivity with that flag and the
     * lmlist. Any other value opens nothing.
     */
    private void UserCheck() {
        final String time = DateUtil.getTempDate();
        HashMap<String, Object> args = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(args, "uuid");
        final StringBuilder origin = AppUtils.newStringBuilder(time);
        StringBuilder scrKey = origin;
        String token = uuid;
        String sign = AppUtils.putSignedParamAndGetSid(scrKey, token, args, "apitoken", "time", time);
        args.put("sid", sign);

        RetrofitHelper.getFaBuAPI()
            .checkipublish(args)
            .compose(this.bindToLifecycle())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            public void accept(Object obj) {
                // A null result is ignored without any message.
                if(obj != null){
                    IPublishInfo info = (IPublishInfo)obj;
                    if(info.getStatus() == 1 && info.getData() != null){
                        if(info.getData().getValid() == 0){
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), PublishRegistActivity.class);
                            startActivity(intent);
                        }else if(info.getData().getValid() == 1 || info.getData().getValid() == 2){
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), MyFaBuActivity.class);
                            // MyFaBuActivity receives the flag (1 or 2) as "send_int" and the list
                            // as "send_object".
                            intent.putExtra("send_int",info.getData().getValid());
                            // The list is cast to Serializable for the extra, so its runtime type
                            // must implement it, or the cast throws.
                            intent.putExtra("send_object",(Serializable)info.getData().getLmlist());
                            startActivity(intent);
                        }
                    }else{
                        ToastHelper.showToastShort(info.getMessage()+"");
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed request shows a "failed to get publish info" toast.
                ToastHelper.showToastShort("获取发布信息失败，请稍后重试");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }

    /**
     * Shows the four font levels with the current one, i, checked. Picking the same level only
     * closes the list. Picking another opens a confirmation, and only its restart button saves the
     * new level and restarts the app. For example, with level 1 stored, choosing 3 and confirming
     * saves 3; choosing 3 and cancelling keeps 1.
     */
    private void showAlertDialog(String[] items, int i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        builder.setSingleChoiceItems(items, i, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                if (i != which) {
                    new AlertDialog.Builder(MyFragment.this.getContext())
                            .setMessage(AppUtils
                                    .newStringBuilder("字号调整要重启")
                                    .append(MyFragment.this.getContext().getResources().getString(R.string.app_name))
                                    .append("才能生效")
                                    .toString())
                            .setPositiveButton("重启", new DialogInterface.OnClickListener() {
                                // The inner parameter i shadows the outer level; the saved value
                                // is the captured which, the item chosen in the list.
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    PreferencesHelper.getInstance().saveNewsSize(which);
                                    MyApplication.getInstance().restartApp();
                                }
                            }).setNegativeButton("取消",null).show();

                }
                // The choice list closes right away, whether or not the confirmation was opened.
                dialogInterface.dismiss();
            }
        });

        // Outside-touch cancel is set on the created dialog after it is shown.
        AlertDialog levelDialog = builder.create();
        levelDialog.show();
        levelDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * ButterKnife wires these ids to onViewClicked. Each counter is paired with its label id, so
     * both views of a pair trigger the same action.
     */
    @OnClick({R.id.publish_total
    ,R.id.publish_totals
    ,R.id.publish_fan
    ,R.id.publish_fans
    ,R.id.publish_point
    ,R.id.publish_points
    ,R.id.publish_circle
    ,R.id.publish_circles
    ,R.id.my_report_text
    ,R.id.my_share_text
    ,R.id.my_update_text
    ,R.id.my_yaoqingma_text
    ,R.id.my_clean_cache_text
    ,R.id.my_fabu_text
    ,R.id.my_sao_text
    ,R.id.my_secret_text
    ,R.id.my_front_size_text})
    public void onViewClicked(View v) {
        // Several text-id branches repeat the action of their row in onClick, so a tap on the text
        // and a tap on the row behave alike.
        Intent intent;
        switch (v.getId()) {
            case R.id.publish_total:
            case R.id.publish_totals:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    intent = new Intent();
                    intent.setClass(this.getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    // The follow list opens with id 0. The fans and posts lists below pass the
                    // current user's uid, which GetUpublish stores.
                    NewsUtil.GoTypeinforActivity(this.getContext(), 0, "UserCareListFragment", "我的关注", 0);
                }
                break;
            case R.id.publish_fan:
            case R.id.publish_fans:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    intent = new Intent();
                    intent.setClass(this.getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    NewsUtil.GoTypeinforActivity(this.getContext(), MyApplication.getInstance().getCurrentUser().getUid(), "FansFragment", "全部粉丝", 1);
                }
                break;
            case R.id.publish_point:
            case R.id.publish_points:
                // Points reuse the credit entry, which has its own login check.
                this.startToMyCredit();
                break;
            case R.id.publish_circle:
            case R.id.publish_circles:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    intent = new Intent();
                    intent.setClass(this.getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    NewsUtil.GoTypeinforActivity(this.getContext(), MyApplication.getInstance().getCurrentUser().getUid(), "MyDongtaiFragment", "动态", 0);
                }
                break;
            case R.id.my_report_text:
                intent = new Intent();
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    intent.setClass(this.getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this.getContext(), TypeinforActivity.class);
                    intent.putExtra("send_title", "举报");
                    intent.putExtra("send_int", 1);
                    intent.putExtra("send_fragmenttype", "ReportFragment");
                    this.startActivity(intent);
                }
                break;
            case R.id.my_share_text:
                // Same share call as the my_share listener set in finishCreateView.
                myshare.showShareDialog(getString(R.string.app_name), StringUtil.checkUrl("http://www.media.example", PreferencesHelper.getInstance().getShare()) + "/Show/downloadapp", "", getString(R.string.app_name), (Bitmap) null, -1, -1);
                break;
            case R.id.my_update_text:
                startToUpdate();
                break;
            case R.id.my_yaoqingma_text:
                intent = new Intent();
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    intent.setClass(this.getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    showReferceDialog();
                }
                break;
            case R.id.my_clean_cache_text:
                startToCleanCache();
                break;
            case R.id.my_fabu_text:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    intent = new Intent();
                    intent.setClass(this.getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    this.UserCheck();
                }
                break;
            case R.id.my_sao_text:
                // As in onClick, the scanner needs CheckPermission to pass first.
                if (CheckPermission()) {
                    startToSaomiao();
                }
                break;
            case R.id.my_secret_text:
                intent = new Intent();
                intent.setClass(this.getContext(), TypeinforActivity.class);
                intent.putExtra("send_title", "隐私保护指引");
                intent.putExtra("send_int", 1);
                intent.putExtra("send_fragmenttype", "AboutFragment");
                this.startActivity(intent);
                break;
            case R.id.my_front_size_text:
                // Opens the same font dialog as the my_front_size row.
                this.showAlertDialog(this.fontSizes, PreferencesHelper.getInstance().getNewsSize());
                break;
        }
    }



    /**
     * Lets a user set an invitation code once. A non-empty stored agent value ends here with a
     * toast, because updateReferce saves the code locally after the server accepts it. Callers
     * must make sure a user is signed in, since getCurrentUser is read without a null check.
     */
    private void showReferceDialog() {
        if (!StringUtil.isEmpty(MyApplication.getInstance().getCurrentUser().getAgent())){
            ToastHelper.showToastShort("你已经填写了邀请码");
            return;
        }
        // Four texts passed to InputDialog: "添加邀请码", an empty string, "请填写邀请码" and "不能为空".
        String[] oldStrs = new String[]{"添加邀请码", "", "请填写邀请码", "不能为空"};
        InputDialog dialog = new InputDialog(this.getActivity(), oldStrs, new InputDialog.OnInputDialogCallBackListener() {
            public void onCancel() {
            }

            public void onOk(String text) {
                // OK sends the entered text to updateReferce; cancel does nothing.
                MyFragment.this.updateReferce(text);
            }
        });
        dialog.show();
    }

    /**
     * Shows the progress dialog, then signs the args as in GetUpblish and adds the code under
     * "agent". Status 1 stores the code on the current user and toasts "填写成功"; any other status
     * toasts the server message. Both the success and error paths hide the progress dialog.
     */
    private void updateReferce(final String referce) {
        this.showProgressBar();
        final String time = DateUtil.getTempDate();
        HashMap<String, Object> args = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(args, "uuid");
        final StringBuilder origin = AppUtils.newStringBuilder(time);
        StringBuilder scrKey = origin;
        String token = uuid;
        String sign = AppUtils.putSignedParamAndGetSid(scrKey, token, args, "apitoken", "time", time);
        args.put("sid", sign);
        args.put("agent",referce);

        RetrofitHelper.LoginAPI()
            .useragent(args)
            .compose(this.bindToLifecycle())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            public void accept(Object obj) {
                String message = "";
                BaseInfo info = (BaseInfo)obj;
                if(info.getStatus() == 1){
                    MyApplication.getInstance().getCurrentUser().setAgent(referce);
                    message = "填写成功";
                }else{
                    // Appending to an empty builder turns a null message into the text "null".
                    message =  AppUtils.newStringBuilder("").append(info.getMessage()).toString();
                }
                ToastHelper.showToastShort(message);
                MyFragment.this.hideProgressBar();
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) {
                // On failure only the progress dialog is hidden; no message is shown.
                MyFragment.this.hideProgressBar();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }

    /**
     * Creates the dialog once. It ignores touches outside but can still be dismissed with the back
     * key.
     */
    public void showProgressBar() {
        if (this.mProgressDialog == null) {
            this.mProgressDialog = new ProgressDialog(this.getContext());
            this.mProgressDialog.setMessage("正在加载，请稍后...");
            this.mProgressDialog.setCanceledOnTouchOutside(false);
            this.mProgressDialog.setCancelable(true);
        }

        this.mProgressDialog.show();
    }

    /**
     * Only valid after showProgressBar has run at least once, because mProgressDialog is created
     * there.
     */
    public void hideProgressBar() {
        this.mProgressDialog.cancel();
    }

    /**
     * Raw AsyncTask: doInBackground deletes the app's private path off the main thread, and
     * onPostExecute, on the main thread, toasts "清理完成" and refreshes the cache label from a new
     * size reading.
     */
    public class CleanAsyncTask extends AsyncTask {
        private CleanAsyncTask() {
        }

        public Object doInBackground(Object[] objects) {
            return this.clearCache();
        }

        public void onPostExecute(Object o) {
            ToastHelper.showToastShort("清理完成");
            MyFragment.this.my_cache_size.setText(AppUtils.newStringBuilder("缓存大小(").append(FileUtil.getCacheSize()).append(")").toString());
            super.onPostExecute((String) o);
        }

        /**
         * Deletes everything under SmartContent.APP_PRI_PATH through FileUtil and returns an empty
         * string as the task result.
         */
        public String clearCache() {
            FileUtil.deleteFile(SmartContent.APP_PRI_PATH);
            return "";
        }
    }
}
