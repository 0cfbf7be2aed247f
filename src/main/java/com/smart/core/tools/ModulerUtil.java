/*
 * Routes a tapped column entry (ColInfo) to the screen that its numeric type selects, and helps
 * with a few related launch tasks. GoModuler switches on getType() and usually hands the content,
 * parsed by parseInt, to NewsUtil.GoTypeinforActivity with a fragment name. Other types build
 * Intents directly, or go to the Go* helpers, which pick a fragment or activity from the entry's
 * style or content. Several types first need a logged-in user and a pass of
 * CommonUtil.isFastClick(). The request methods send signed parameters through RetrofitHelper on
 * an io thread and handle the answer on the main thread, sharing one static progress dialog.
 */
package com.smart.core.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.smart.core.QAsystem.QATypeActivity;
import com.smart.core.QAsystem.UserBindActivity;
import com.smart.core.QAsystem.UserBindInfo;
import com.smart.core.QAsystem2.QATypeActivity2;
import com.smart.core.QAsystem2.UserBindActivity2;
import com.smart.core.bdspeech.RecogActivity;
import com.smart.core.cloudnewyear.CloudNewYearIndexActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.consult.ConsultActivity;
import com.smart.core.creditshop.CreditActivity;
import com.smart.core.interactive.InteractiveDetailActivity;
import com.smart.core.myhelp.ClassHelpActivity;
import com.smart.core.newlife.NewLifeActivity;
import com.smart.core.numberingdirectory.NumberingDirectoryActivity;
import com.smart.core.saleandsupply.SupplyActivity;
import com.smart.core.simultaneousadvance.AdvanceUser;
import com.smart.core.simultaneousadvance.GuiderDetailActivity;
import com.smart.core.tuwenlive.BarrageLiveActivity;
import com.smart.core.tuwenlive.BarrageLivePortraitActivity;
import com.smart.core.tuwenlive.TuWenDetail;
import com.smart.core.tuwenlive.TuWenDetailActivity;
import com.smart.core.vote.VoteActivity;
import com.smart.core.xwmcenter.XWMHomeActivity;
import com.smart.shifang.R;
import com.smart.shifang.activity.LifeActivity;
import com.smart.shifang.activity.LiveActivity;
import com.smart.shifang.activity.MuseumActivity;
import com.smart.shifang.activity.RadioPlayActivity;
import com.smart.shifang.activity.ShowDiscuzActivity;
import com.smart.shifang.activity.ShowWapActivity;
import com.smart.shifang.activity.UploadAllActivity;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;

/**
 * All members are static, and the only state kept between calls is the shared progress dialog used
 * by the request methods.
 */
public class ModulerUtil {


    /**
     * How the content string is read depends on the case: a numeric column id for most types, a
     * web address for the wap types (39, 40, 30, 31, 1, 200), and a code string in
     * GoSpecialActivity. Non-numeric ids become -1 through parseInt, so type 0 with content "abc"
     * opens HomePageFragment with id -1 rather than failing. Types without a case fall to the
     * empty default and nothing opens.
     */
    public static void GoModuler(ColInfoList.ColInfo mInfo, Context context) {
        Intent intent;
        switch (mInfo.getType()) {
            case 38:
                intent = new Intent();
                intent.setClass(context, VoteActivity.class);
                // The vote id travels under "send_int", the same extra key that most screens
                // opened here use for their id.
                intent.putExtra("send_int",  parseInt(mInfo.getContent()));
                context.startActivity(intent);
                break;
            case 27:
                intent = new Intent();
                intent.setClass(context, NewLifeActivity.class);
                context.startActivity(intent);
                break;
            case 0:
                NewsUtil.GoTypeinforActivity(context,parseInt(mInfo.getContent()), "HomePageFragment", mInfo.getName(),mInfo.getHasbanner());
                break;
            case 36:
                // Type 36 passes the content unparsed; GetDetail puts it as-is into the "id"
                // request parameter and decides the screen from the reply.
                GetDetail(mInfo.getContent(),context);
                break;
            case 39:
            case 40:
                // Types 39 and 40 take the same path as type 1.
                GoShowWapActivity(context, mInfo);
                break;
            case 35:
                NewsUtil.GoTypeinforActivity(context,parseInt(mInfo.getContent()) , "TuWenListFragment", mInfo.getName(),mInfo.getHasbanner());
                break;
            case 5:
                NewsUtil.GoTypeinforActivity(context,parseInt(mInfo.getContent()) , "SubjectListFragment", mInfo.getName(),mInfo.getHasbanner());
                break;
            case 23:
                // Types 23 and 25 pass an empty title instead of mInfo.getName().
                NewsUtil.GoTypeinforActivity(context,parseInt(mInfo.getContent()) , "SubjectFragment", "",mInfo.getHasbanner());
                break;

            case 25:
                NewsUtil.GoTypeinforActivity(context,parseInt(mInfo.getContent()) , "TypeSubjectListFragment", "",mInfo.getHasbanner());
                break;
            case 17:
                intent = new Intent();
                intent.setClass(context, SupplyActivity.class);
                context.startActivity(intent);
                break;
            case 20:
                NewsUtil.GoTypeinforActivity(context,
                        parseInt(mInfo.getContent()), "RecommendFragment", mInfo.getName(),mInfo.getHasbanner());
                break;
            case 19://语音识别
                // The screen only opens when CommonUtil.isFastClick() returns true; a call it
                // rejects does nothing and shows no message.
                if (CommonUtil.isFastClick()) {
                    intent = new Intent(context, RecogActivity.class);
                    context.startActivity(intent);
                }
                break;
            case 34://打卡签到
                if (CommonUtil.isFastClick()) {
                    // With no current user the login screen opens and a short toast asks the user
                    // to log in. Types 29, 28, 42, 41 and 18 repeat this same guard.
                    if (MyApplication.getInstance().getCurrentUser() == null) {
                        intent = new Intent();
                        intent.setClass(context, UserLoginActivity.class);
                        context.startActivity(intent);
                        ToastHelper.showToastShort("请登录");
                    } else {
                        // Only getIsmobilerz() == 1 lets the user through. Any other value shows a
                        // long toast pointing to the screen where a phone number can be bound.
                        if (MyApplication.getInstance().getCurrentUser().getIsmobilerz()==1)
                        {
                            // This call passes 0 as the last argument rather than the entry's
                            // getHasbanner().
                            NewsUtil.GoClockOutTypeinforActivity(context, parseInt(mInfo.getContent()), "ClockoutEntranceFragment", mInfo.getName(), 0);
                        }
                        else
                        {
                            ToastHelper.showToastLong("请到 我的—>个人信息—>绑定手机 完善信息");
                        }
                    }
                }
                break;
            case 33:
                GoYearSubject(context, mInfo);
                break;
            case 30:
            case 31:
                GoNoShareWapActivity(context, mInfo);
                break;
            case 29:
                if (CommonUtil.isFastClick()) {
                    if (MyApplication.getInstance().getCurrentUser() == null) {
                        intent = new Intent();
                        intent.setClass(context, UserLoginActivity.class);
                        context.startActivity(intent);
                        ToastHelper.showToastShort("请登录");
                    } else {
                        // Type 29 sends the content id, which Userhasbind uses to open that exam.
                        // Type 28 below sends -1, which makes Userhasbind open the exam list for
                        // the user's own info id instead.
                        Userhasbind(context, parseInt(mInfo.getContent()));
                    }
                }
                break;
            case 28:
                if (CommonUtil.isFastClick()) {
                    if (MyApplication.getInstance().getCurrentUser() == null) {
                        intent = new Intent();
                        intent.setClass(context, UserLoginActivity.class);
                        context.startActivity(intent);
                        ToastHelper.showToastShort("请登录");
                    } else {
                        Userhasbind(context, -1);
                    }
                }
                break;
            case 42:
                if (CommonUtil.isFastClick()) {
                    if (MyApplication.getInstance().getCurrentUser() == null) {
                        intent = new Intent();
                        intent.setClass(context, UserLoginActivity.class);
                        context.startActivity(intent);
                        ToastHelper.showToastShort("请登录");
                    } else {
                        // Types 42 and 41 mirror 29 and 28 but go through Userhasbind2, which uses
                        // the second QA API and its own activities.
                        Userhasbind2(context, parseInt(mInfo.getContent()));
                    }
                }
                break;
            case 41:
                if (CommonUtil.isFastClick()) {
                    if (MyApplication.getInstance().getCurrentUser() == null) {
                        intent = new Intent();
                        intent.setClass(context, UserLoginActivity.class);
                        context.startActivity(intent);
                        ToastHelper.showToastShort("请登录");
                    } else {
                        Userhasbind2(context, -1);
                    }
                }
                break;
            case 18:
                if (CommonUtil.isFastClick()) {
                    if (MyApplication.getInstance().getCurrentUser() == null) {
                        intent = new Intent();
                        intent.setClass(context, UserLoginActivity.class);
                        context.startActivity(intent);
                        ToastHelper.showToastShort("请登录");
                    } else {
                        if (MyApplication.getInstance().getCurrentUser().getIsmobilerz()==1)
                        {
                            // The server reports the user's role, and GetSimultType chooses the
                            // screen from it.
                            GetSimultType(context);
                        }
                        else
                        {
                            ToastHelper.showToastLong("请到 我的—>个人信息—>绑定手机 完善信息");
                        }
                    }
                }
                break;
            case 6:
                // Type 6 is resolved by the content code in GoSpecialActivity; types 2, 3 and 4
                // are resolved by style in GoLmsActivity and GoLmActivity.
                GoSpecialActivity(context, mInfo);
                break;
            case 1:
                GoShowWapActivity(context, mInfo);
                break;
            case 2:
                GoLmsActivity(context, mInfo);
                break;
            case 3:
            case 4:
                GoLmActivity(context, mInfo);
                break;
            case 22:
                // The icon is used only when it is non-null and non-empty. Otherwise the empty
                // string goes into the WapOpinion.
                String imageUri = "";
                if (mInfo.getIcon() != null && mInfo.getIcon().length() > 0) {
                    imageUri = mInfo.getIcon();
                }
                // Both pages start from a base that StringUtil.checkUrl picks from a fixed default
                // and the share setting in PreferencesHelper. The first address adds type=1 before
                // the id, the second has only the id. The last argument is -1 here, where the
                // other WapOpinion builders pass mInfo.getId().
                WapOpinion mOpinion = new WapOpinion(true,
                        true,
                        StringUtil.checkUrl("http://www.media.example", PreferencesHelper.getInstance().getShare()) + "/Heroic/mark?type=1&id=" + mInfo.getContent(),
                        StringUtil.checkUrl("http://www.media.example", PreferencesHelper.getInstance().getShare()) + "/Heroic/mark?id=" + mInfo.getContent(),
                        imageUri,
                        mInfo.getName()
                        , -1);
                intent = new Intent();
                intent.setClass(context, MuseumActivity.class);
                intent.putExtra("send_object", mOpinion);
                context.startActivity(intent);
                break;
            case 15://圈子
                NewsUtil.GoTypeinforActivity(context,parseInt(mInfo.getContent()) , "FragmentCircle", mInfo.getName(),mInfo.getHasbanner());
                break;
            case 24:
                // Within type 24, style 1 picks LivingVideoFragment; every other style falls to
                // CircleFragment.
                if (mInfo.getStyle() == 1) {
                    NewsUtil.GoTypeinforActivity(context,parseInt(mInfo.getContent()) , "LivingVideoFragment", mInfo.getName(),mInfo.getHasbanner());
                } else {
                    NewsUtil.GoTypeinforActivity(context,parseInt(mInfo.getContent()) , "CircleFragment", mInfo.getName(),mInfo.getHasbanner());
                }
                break;
            case 9:
                intent = new Intent();
                intent.setClass(context, NumberingDirectoryActivity.class);
                intent.putExtra("send_int", parseInt(mInfo.getContent()));
                context.startActivity(intent);
                break;
            case 14:
                NewsUtil.GoTypeinforActivity(context,parseInt(mInfo.getContent()) , "ModulerFragment", mInfo.getName(),mInfo.getHasbanner());
                break;
            case 13:
                NewsUtil.GoTypeinforActivity(context, parseInt(mInfo.getContent()), "RMTListFragment", mInfo.getName(), mInfo.getHasbanner());
                break;
            case 10:
                NewsUtil.GoTypeinforActivity(context, parseInt(mInfo.getContent()), "FragmentColNews", mInfo.getName(), mInfo.getHasbanner());
                break;
            case 11:
                // Type 11 ignores the content and always passes id 1.
                NewsUtil.GoTypeinforActivity(context, 1, "QuestionsAnswersFragment", mInfo.getName(), mInfo.getHasbanner());
                break;
            case 16:
                // Content naming a help column (an id above 0) opens that column's list; otherwise
                // the list of all help posts.
                if (parseInt(mInfo.getContent()) > 0) {
                    intent = new Intent();
                    intent.setClass(context, ClassHelpActivity.class);
                    intent.putExtra("send_int", parseInt(mInfo.getContent()));
                    context.startActivity(intent);
                    break;
                }
                // This is reached when the parsed content is 0 or below. Content "0" passes 0 and
                // non-numeric content passes -1 to MyHelpFragment.
                NewsUtil.GoTypeinforActivity(context, parseInt(mInfo.getContent()), "MyHelpFragment", mInfo.getName(), mInfo.getHasbanner());
                break;
            case 8:
                intent = new Intent();
                // Without a user this opens the login screen but shows no toast, unlike the
                // guarded cases above.
                intent.setClass(context, MyApplication.getInstance().getCurrentUser() == null ? UserLoginActivity.class : CreditActivity.class);
                context.startActivity(intent);
                break;
            case 12:
                intent = new Intent();
                intent.setClass(context, InteractiveDetailActivity.class);
                intent.putExtra("send_int", parseInt(mInfo.getContent()));
                // InteractiveDetailActivity receives the id and, under "send_boolean", a fixed
                // true.
                intent.putExtra("send_boolean", true);
                context.startActivity(intent);
                break;
            case 21:
                intent = new Intent();
                intent.setClass(context, ConsultActivity.class);
                context.startActivity(intent);
                break;
            case 7:
                intent = new Intent();
                intent.setClass(context, LifeActivity.class);
                intent.putExtra("send_int", parseInt(mInfo.getContent()));
                context.startActivity(intent);
                break;
            case 200:
                // Type 200 builds the same WapOpinion as type 1 but opens the forum activity.
                GoDiscuzActivity(context, mInfo);
                break;
            // Unknown types fall through silently, with no toast or log.
            default:

                break;

        }
    }

    /**
     * Shared by every request method here. It is built with the Context that needs it and reused
     * while that Context asks again (a dialog of a finished activity can't be shown).
     * getProgressDialog returns null until one of those requests has run.
     */
    private static ProgressDialog mProgressDialog;

    /**
     * 获取是否授权
     * @param context
     * @param id
     */
    private static void Userhasbind(final Context context, final int id)
    {
        // A dialog is built only when none exists yet or the context differs from its owner
        // activity. Otherwise the existing one is shown again, so back-to-back requests from one
        // activity share a single dialog.
        if(mProgressDialog==null || mProgressDialog.getOwnerActivity()!=context) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        // The dialog shows before the request starts, and each callback below closes it with
        // cancel().
        mProgressDialog.show();
        String now = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // putRandomUuid stores a fresh uuid in the map under "uuid" and returns it. That uuid and
        // the time then feed the signing call, and the sid it returns is stored under "sid".
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        map.put("sid", AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(now), uuid, map, "apitoken", "time", now));
        // The request runs on the io scheduler and its results come back on the Android main
        // thread, so the consumers can close the dialog and start activities.
        RetrofitHelper.getQAAPI().userhasbind(map).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                Intent intent;
                if (result != null) {
                    mProgressDialog.cancel();
                    // The cast assumes this endpoint emits UserBindInfo; any other type would
                    // raise ClassCastException inside the consumer.
                    UserBindInfo data = (UserBindInfo) result;
                    // A reply with a status other than 1, or without data, only closes the dialog;
                    // no message is shown.
                    if (data.getStatus() == 1 && data.getData() != null) {
                        if (data.getData().getHasbind() ==1)
                        {
                            //绑定了 跳转到管理页面  -1
                            if (id==-1)
                            {
                                //跳转到相应界面
                                Intent examListIntent = new Intent(context, QATypeActivity.class);
                                // For id -1 the list is keyed by the server's userinfoid, not by a
                                // column id. The return below skips the shared startActivity at
                                // the end of the branch.
                                examListIntent.putExtra("send_int", data.getData().getUserinfoid());
                                examListIntent.putExtra("send_title",context.getResources().getString(R.string.QA_answer));
                                examListIntent.putExtra("send_fragmenttype", "ExamlistFragment");
                                context.startActivity(examListIntent);
                                return;
                            }
                            intent = new Intent(context, QATypeActivity.class);
                            intent.putExtra("send_int", id);
                            // For a specific exam, "send_int_string" is fixed at 0 and the
                            // fragment is ExamInfoFragment.
                            intent.putExtra("send_int_string", 0);
                            intent.putExtra("send_title", context.getResources().getString(R.string.QA_answer));
                            intent.putExtra("send_fragmenttype", "ExamInfoFragment");
                        }
                        else
                        {
                            //未绑定
                            intent = new Intent(context, UserBindActivity.class);
                            // An unbound user goes to the bind screen with the same id, so -1 is
                            // passed on unchanged from types 28 and 41.
                            intent.putExtra("send_int",id);
                        }

                        context.startActivity(intent);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On a request error the dialog closes and a short toast asks the user to retry
                // later.
                mProgressDialog.cancel();
                ToastHelper.showToastShort("获取权限失败，请稍后重试");
            }
        }, new Action() {
            // The completion callback is empty; everything happens in the success and error
            // consumers.
            @Override
            public void run() throws Exception {

            }
        });


    }
    /**
     * Follows the same steps as Userhasbind but calls getQAAPI2 and opens QATypeActivity2 and
     * UserBindActivity2, with fragment names ending in "2". A change to one method's flow usually
     * needs the same change in the other.
     */
    private static void Userhasbind2(final Context context, final int id)
    {
        if(mProgressDialog==null || mProgressDialog.getOwnerActivity()!=context) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
        String now = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        map.put("sid", AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(now), uuid, map, "apitoken", "time", now));
        RetrofitHelper.getQAAPI2().userhasbind(map).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                Intent intent;
                if (result != null) {
                    mProgressDialog.cancel();
                    UserBindInfo data = (UserBindInfo) result;
                    if (data.getStatus() == 1 && data.getData() != null) {
                        if (data.getData().getHasbind() ==1)
                        {
                            //绑定了 跳转到管理页面  -1
                            if (id==-1)
                            {
                                //跳转到相应界面
                                Intent examListIntent = new Intent(context, QATypeActivity2.class);
                                examListIntent.putExtra("send_int", data.getData().getUserinfoid());
                                examListIntent.putExtra("send_title",context.getResources().getString(R.string.QA_answer));
                                examListIntent.putExtra("send_fragmenttype", "ExamlistFragment2");
                                context.startActivity(examListIntent);
                                return;
                            }
                            intent = new Intent(context, QATypeActivity2.class);
                            intent.putExtra("send_int", id);
                            intent.putExtra("send_int_string", 0);
                            intent.putExtra("send_title", context.getResources().getString(R.string.QA_answer));
                            intent.putExtra("send_fragmenttype", "ExamInfoFragment2");
                        }
                        else
                        {
                            //未绑定
                            intent = new Intent(context, UserBindActivity2.class);
                            intent.putExtra("send_int",id);
                        }

                        context.startActivity(intent);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mProgressDialog.cancel();
                ToastHelper.showToastShort("获取权限失败，请稍后重试");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });


    }

    /**
     * 获取图文直播详情并跳转
     *
     * @param id
     * @param context
     */
    private static void GetDetail(String id, final Context context) {
        if(mProgressDialog==null || mProgressDialog.getOwnerActivity()!=context) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
        String now = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        // Unlike the bind and role requests, this one uses putSignedParam and adds no "sid"; the
        // live item's id is then added as a raw string.
        AppUtils.putSignedParam(AppUtils.newStringBuilder(now), uuid, map, "apitoken", "time", now);
        map.put("id", id);

        RetrofitHelper.getTuWenLiveAPI().
                getgldetail(map).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                Intent intent;
                TuWenDetail data = (TuWenDetail) result;
                // Detail screens open only when status is 1 and a detail object is present. Other
                // replies show the server's message.
                if (data != null && data.getStatus() == 1 && data.getData().getDetail() != null)
                {
                    // With neither video nor image text, nothing is opened and no message is shown;
                    // the dialog still closes below.
                    if (data.getData().getDetail().getHasvideo() ==1 || data.getData().getDetail().getHasimagetext() ==1)
                    {
                        if (data.getData().getDetail().getHasimagetext() ==1)
                        {
                            intent = new Intent();
                            intent.setClass(context, TuWenDetailActivity.class);
                            intent.putExtra("send_int", data.getData().getDetail().getId());
                            // The detail's cancomment value is passed on under "send_string" for
                            // the detail screen to read.
                            intent.putExtra("send_string", data.getData().getDetail().getCancomment());
                        }
                        else
                        {
                            intent = new Intent();
                            // Only an exact "landscape" picks the landscape activity. Null or any
                            // other show mode opens the portrait one, because equals is called on
                            // the literal.
                            if ("landscape".equals( data.getData().getDetail().getShowmode())) {
                                intent.setClass(context, BarrageLiveActivity.class);
                            }
                            else
                                {
                                    intent.setClass(context, BarrageLivePortraitActivity.class);
                                }
                            intent.putExtra("send_int", data.getData().getDetail().getId());
                        }
                        context.startActivity(intent);
                    }
                }
                else
                {
                    ToastHelper.showToastShort(data.getMessage());
                }
                // The dialog closes after the success branch in every case, including when nothing
                // was opened.
                mProgressDialog.cancel();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors show "暂无内容" here, not the retry message used by the bind and role
                // requests.
                ToastHelper.showToastShort("暂无内容");
                mProgressDialog.cancel();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });


    }

    /**
     * 按栏目样式打开对应页面
     *
     * @param context
     * @param mInfo
     */
    public static void GoLmActivity(Context context, ColInfoList.ColInfo mInfo) {
        // Types 3 and 4 use this style table: 100, 1 and 2 each pick their own fragment, and any
        // other style opens the column news list.
        switch (mInfo.getStyle()) {
            case 100:
                NewsUtil.GoTypeinforActivity(context,
                        parseInt(mInfo.getContent()), "BigShopFragment", mInfo.getName(),mInfo.getHasbanner());
                break;
            case 1:
                NewsUtil.GoTypeinforActivity(context,
                        parseInt(mInfo.getContent()), "HuoDongFragment", mInfo.getName(),mInfo.getHasbanner());
                break;
            case 2:
                NewsUtil.GoTypeinforActivity(context,
                        parseInt(mInfo.getContent()), "LunYingFragment", mInfo.getName(),mInfo.getHasbanner());
                break;
            default:
                NewsUtil.GoTypeinforActivity(context,
                        parseInt(mInfo.getContent()), "FragmentColNews", mInfo.getName(),mInfo.getHasbanner());
                break;
        }

    }

    /**
     * Type 2 uses this style table. Styles without a case, such as 10, open HomeFragment. The
     * chosen name and the parsed content go to a single GoTypeinforActivity call at the end.
     */
    public static void GoLmsActivity(Context context, ColInfoList.ColInfo mInfo) {
        String fragmentName;
        switch (mInfo.getStyle()) {
            case 1:
                fragmentName = "ZhengWuFragment";
                break;
            case 2:
                fragmentName = "XiangZhengFragment";
                break;
            case 3:
                fragmentName = "SingleFragment";
                break;
            case 4:
                fragmentName = "TianFuFragment";
                break;
            case 5:
                fragmentName = "ListvodFragment";
                break;
            case 6:
                fragmentName = "XWMFragment";
                break;
            case 7:
                fragmentName = "XWMCountryFragment";
                break;
            case 8:
                fragmentName = "XiangZhengTwoFragment";
                break;
            case 9:
                fragmentName = "SlidingTabFragment";
                break;
            case 11:
                fragmentName = "CountryTabFragment";
                break;
            case 12:
                fragmentName = "FragmentCountryNews";
                break;
            default:
                fragmentName = "HomeFragment";
                break;
        }
        NewsUtil.GoTypeinforActivity(context,
                parseInt(mInfo.getContent()), fragmentName, mInfo.getName(), mInfo.getHasbanner());
    }

    /**
     * 按栏目内容打开专题页面
     *
     * @param context
     * @param mInfo
     */
    public static void GoSpecialActivity(Context context, ColInfoList.ColInfo mInfo) {
        Intent intent;
        // A switch on a String calls hashCode, so getContent() must not be null here. Codes
        // without a case, such as "3", "4" or "8", open nothing.
        switch (mInfo.getContent()) {
            case "1":
                // The parsed content equals the case code here, so BianMingFragment gets id 1; "6"
                // and "5" likewise pass 6 and 5.
                NewsUtil.GoTypeinforActivity(context,
                        parseInt(mInfo.getContent()), "BianMingFragment", mInfo.getName(),mInfo.getHasbanner());
                break;
            case "2":
                intent = new Intent();
                // Code "2" opens the upload screen for a logged-in user and the login screen
                // otherwise, with no toast.
                intent.setClass(context, MyApplication.getInstance().getCurrentUser() == null ? UserLoginActivity.class : UploadAllActivity.class);
                context.startActivity(intent);
                break;
            case "6":
                NewsUtil.GoTypeinforActivity(context,
                        parseInt(mInfo.getContent()), "DateNewsFragment", mInfo.getName(),mInfo.getHasbanner());
                break;
            case "5":
                //爆料
                NewsUtil.GoTypeinforActivity(context,
                        parseInt(mInfo.getContent()), "UGCBaoLiaoFragment", mInfo.getName(),mInfo.getHasbanner());
                break;
            case "7":
                intent = new Intent(context, XWMHomeActivity.class);
                context.startActivity(intent);
                break;
            case "9":
                //视频直播
                String now = DateUtil.getTempDate();
                HashMap<String, Object> map = new HashMap<>();
                String uuid = AppUtils.putRandomUuid(map, "uuid");
                AppUtils.putSignedParam(AppUtils.newStringBuilder(now), uuid, map, "apitoken", "time", now);
                // The signed map gets type "video", and the result list goes to LiveActivity under
                // "send_object".
                map.put("type", "video");
                RetrofitHelper.getLiveAPI().
                        getList(map).
                        subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        LiveList data = (LiveList) result;
                        if (data !=null && data.getStatus() ==1)
                        {
                            Intent intent = new Intent();
                            intent.setClass(context, LiveActivity.class);
                            // The cast needs the list returned by getData() to be Serializable, or
                            // putExtra would fail at runtime with ClassCastException.
                            intent.putExtra("send_object", (Serializable)data.getData());
                            context.startActivity(intent);
                        }
                        else
                        {
                            ToastHelper.showToastShort(data.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("暂无内容");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
                break;
            case "10":
                //音频直播
                String now2 = DateUtil.getTempDate();
                HashMap<String, Object> map2 = new HashMap<>();
                String uuid2 = AppUtils.putRandomUuid(map2, "uuid");
                AppUtils.putSignedParam(AppUtils.newStringBuilder(now2), uuid2, map2, "apitoken", "time", now2);
                // The audio request differs only in type "audio". Its list goes to
                // RadioPlayActivity under "bean", with "index" 0 so playback starts at the first
                // entry.
                map2.put("type", "audio");
                RetrofitHelper.getLiveAPI().
                        getList(map2).
                        subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        LiveList data = (LiveList) result;
                        if (data !=null && data.getStatus() ==1)
                        {
                            Intent intent = new Intent(context, RadioPlayActivity.class);
                            intent.putExtra("index", 0);
                            intent.putExtra("bean", (Serializable) data.getData());
                            context.startActivity(intent);
                        }
                        else
                        {
                            ToastHelper.showToastShort(data.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("暂无内容");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
                break;
            default:

                break;
        }
    }

    /**
     * The installed check uses the given package name, but the toast and the opened URI are fixed.
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an activity.
     */
    public static void checkIsInstall(Context context, String packPath) {
        if ((isAvilible(packPath, context) == false)) {
            Toast.makeText(context, "未安装支付宝",
                    Toast.LENGTH_SHORT).show();
        }
        else {
            Intent intent = new Intent();
            intent.setData(Uri
                    .parse("alipays://platformapi/startapp?appId=20000193"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Returns true only when the package manager finds the package; a null context or name returns
     * false. GET_GIDS is only a request flag, and the returned info is not used.
     */
    public static boolean isAvilible(String packagePath, Context context) {
        if ((context == null) || (packagePath == null)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(
                    packagePath,
                    PackageManager.GET_GIDS);
            return true;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {

        }
        return false;
    }

    /**
     * Returns -1 instead of throwing for null, empty or malformed input, since Integer.parseInt
     * raises NumberFormatException for all of them. For example "12" gives 12, while " 12" and
     * "1.5" give -1, so a real id of -1 can't be told apart from bad input.
     */
    public static int parseInt(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * A logged-in user opens the new-year index with the parsed content id; otherwise the login
     * screen opens without a toast.
     */
    private static void GoYearSubject(Context context, ColInfoList.ColInfo mInfo) {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() != null) {
            intent.setClass(context, CloudNewYearIndexActivity.class);
            intent.putExtra("send_int", ModulerUtil.parseInt(mInfo.getContent()));
        } else {
            intent.setClass(context, UserLoginActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Differs from GoShowWapActivity only in passing false as the first WapOpinion flag. The
     * content is used for both addresses, and a non-zero getNeedreg() becomes true.
     */
    public static void GoNoShareWapActivity(Context context, ColInfoList.ColInfo mInfo) {
        String imageUri = "";
        if (mInfo.getIcon() != null && mInfo.getIcon().length() > 0) {
            imageUri = mInfo.getIcon();
        }
        WapOpinion mOpinion = new WapOpinion(false,
                mInfo.getNeedreg() == 0 ? false : true,
                mInfo.getContent(),
                mInfo.getContent(),
                imageUri,
                mInfo.getName(),
                mInfo.getId());
        Intent intent = new Intent();
        intent.setClass(context, ShowWapActivity.class);
        intent.putExtra("send_object", mOpinion);
        context.startActivity(intent);
    }

    /**
     * Builds the same WapOpinion as GoShowWapActivity: first flag true, content as both addresses,
     * icon or empty string, and the entry id. It opens ShowDiscuzActivity instead.
     */
    public static void GoDiscuzActivity(Context context, ColInfoList.ColInfo mInfo) {
        String imageUri = "";
        if (mInfo.getIcon() != null && mInfo.getIcon().length() > 0) {
            imageUri = mInfo.getIcon();
        }
        WapOpinion mOpinion = new WapOpinion(true,
                mInfo.getNeedreg() == 0 ? false : true,
                mInfo.getContent(),
                mInfo.getContent(),
                imageUri,
                mInfo.getName(),
                mInfo.getId());
        Intent intent = new Intent();
        intent.setClass(context, ShowDiscuzActivity.class);
        intent.putExtra("send_object", mOpinion);
        context.startActivity(intent);
    }

    /**
     * Any getNeedreg() other than 0, including negative values, becomes true; the content string
     * is passed on as both addresses.
     */
    public static void GoShowWapActivity(Context context, ColInfoList.ColInfo mInfo) {
        String imageUri = "";
        if (mInfo.getIcon() != null && mInfo.getIcon().length() > 0) {
            imageUri = mInfo.getIcon();
        }
        WapOpinion mOpinion = new WapOpinion(true,
                mInfo.getNeedreg() == 0 ? false : true,
                mInfo.getContent(),
                mInfo.getContent(),
                imageUri,
                mInfo.getName(),
                mInfo.getId());

        Intent intent = new Intent();
        intent.setClass(context, ShowWapActivity.class);
        intent.putExtra("send_object", mOpinion);
        context.startActivity(intent);
    }

    /**
     * 获取授权
     *
     * @param context
     */
    private static void GetSimultType(final Context context) {
        // Uses the same dialog reuse and sid signing as Userhasbind, then asks the advance API to
        // check the current user.
        if(mProgressDialog==null || mProgressDialog.getOwnerActivity()!=context) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
        String now = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        map.put("sid", AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(now), uuid, map, "apitoken", "time", now));
        RetrofitHelper.GetAdvanceAPI().checkuser(map).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                Intent intents;
                if (result != null) {
                    AdvanceUser data = (AdvanceUser) result;
                    if (data.getStatus() == 1 && data.getData() != null) {
                        // The code selects the role: 1 opens the admin list with id 0 and mode 1,
                        // 2 opens the guider detail for the returned id, 3 opens the follower
                        // detail for that id with mode 3, and any other code shows "暂无权限".
                        if (data.getData().getCode() == 1) {
                            //栏目管理员
                            NewsUtil.GoAdvTypeinforActivity(context,0,"AdminFragment","汶川县两联一进管理系统",1);
                        } else if (data.getData().getCode() == 2) {
                            //网格员
                            intents = new Intent(context, GuiderDetailActivity.class);
                            intents.putExtra("send_int", data.getData().getId());
                            // The guider detail receives a fixed 2 under "send_int_string",
                            // matching the role code that chose this branch.
                            intents.putExtra("send_int_string", 2);
                            context.startActivity(intents);
                        } else if (data.getData().getCode() == 3) {
                            //跟进人
                            NewsUtil.GoAdvTypeinforActivity(context, data.getData().getId(), "FollowerDetailFragment", "",3);

                        } else {
                            ToastHelper.showToastShort("暂无权限");
                        }
                    }
                    // The dialog closes after every non-null reply, whatever the status or code,
                    // so a status other than 1 ends silently.
                    mProgressDialog.cancel();

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On error the dialog closes first, then the retry toast shows.
                mProgressDialog.cancel();
                ToastHelper.showToastShort("获取权限失败，请稍后重试");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });


    }

    /**
     * The returned dialog may belong to an activity that has already finished, because it is
     * replaced only when another activity starts a request.
     */
    public static ProgressDialog getProgressDialog() {
        return mProgressDialog;
    }
}
