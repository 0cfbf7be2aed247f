/*
 * Routes taps on news items, banners, column entries, push messages and saved items to the
 * matching screen, mostly by a numeric content type. The entry points are the two showNewsContent
 * overloads, showBannerContent, showLMActivity and showCollect. Each builds an Intent and hands
 * off to the smaller Go helpers, some only after a request through RetrofitHelper. Requests run on
 * the io scheduler, and their callbacks run on the main thread, where they start activities or
 * show toasts. Userhasbind and GetDetail share the one static progress dialog, and their callbacks
 * close it through getProgressDialog. Numeric strings from the server mostly go through parseInt,
 * which turns bad input into -1.
 */
package com.smart.core.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.smart.core.QAsystem.QATypeActivity;
import com.smart.core.QAsystem.UserBindActivity;
import com.smart.core.QAsystem.UserBindInfo;
import com.smart.core.circle.CircleReplyActivity;
import com.smart.core.circle2.Circle2Activity;
import com.smart.core.clockout.PunchConfig;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.cmsdata.model.v1_1.IndexInfo;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.Viewnews;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.cmsdata.model.v1_2.PushNews;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.newlife.NewLifeInfoActivity;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.simultaneousadvance.SimAdvTypeinforActivity;
import com.smart.core.tuwenlive.BarrageLiveActivity;
import com.smart.core.tuwenlive.BarrageLivePortraitActivity;
import com.smart.core.tuwenlive.TuWenDetail;
import com.smart.core.tuwenlive.TuWenDetailActivity;
import com.smart.core.vlcplayer.Vlc_VideoPlayerActivity;
import com.smart.core.vote.VoteActivity;
import com.smart.core.xwmcenter.XWMTypeActivity;
import com.smart.shifang.R;
import com.smart.shifang.activity.AudioDetailActivity;
import com.smart.shifang.activity.FaBuNewsDetailActivity;
import com.smart.shifang.activity.FaBuVodDetailActivity;
import com.smart.shifang.activity.LifeInfoActivity;
import com.smart.shifang.activity.LiveActivity;
import com.smart.shifang.activity.MuseumActivity;
import com.smart.shifang.activity.NewsDetailActivity;
import com.smart.shifang.activity.NewsScanPicActivity;
import com.smart.shifang.activity.ShowWapActivity;
import com.smart.shifang.activity.TypeinforActivity;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.activity.VodDetailActivity;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class NewsUtil {
    /**
     * Shared by Userhasbind and GetDetail. A call makes a new one with its own Context unless the
     * current one is still showing, in which case it is shown and cancelled again.
     */
    private static ProgressDialog mProgressDialog;
    
    /**
     * Reads the run of digits right after the first colon, so "zone:42abc" gives 42. It returns 0
     * for empty input, for input without "zone:", and when no digit follows the colon. The colon
     * used is the first one anywhere in the string; the only caller passes strings that start with
     * "zone:", so that colon is the one in the prefix. A digit run too long for an int makes
     * Integer.parseInt throw NumberFormatException.
     */
    private static int getIdByUrl(String url){
        if(TextUtils.isEmpty(url)||!url.contains("zone:")){
            return 0;
        }
        String id = "";
        int start = url.indexOf(":");
        if(start>=0){
            int begin = start + 1;
            // Stops at the first non-digit, so a sign, space or slash ends the id.
            for (int i = begin; i < url.length(); i++) {
                if(Character.isDigit(url.charAt(i))){
                    id = id + url.charAt(i);
                }else {
                    break;
                }
            }
        }

        if(!TextUtils.isEmpty(id)){
            return Integer.parseInt(id);
        }
        return 0;
    }

    /**
     * Asks the QA service whether the signed-in user is bound. If bound, it opens the quiz list
     * when id is -1, or the single quiz screen for any other id. If not bound, it opens the bind
     * screen. Both callers in showNewsContent check for a signed-in user first. Content type 12
     * passes parseInt of turnurl, so a turnurl that is not a number also arrives as -1 and opens
     * the list.
     */
    private static void Userhasbind(final Context context, final int id) {
        // A dialog that is still showing is reused instead of stacking a second one; show() below
        // runs in either case.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false); // 点击外边不消失
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
        String newTime = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // 公共参数：uuid、apitoken、time，另加 sid
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        // Unlike the other requests here, this one also sends a sid, taken from the return value
        // of putTokenTimeAndGetSid.
        map.put("sid", AppUtils.putTokenTimeAndGetSid(new StringBuilder(newTime), uuid, map, "apitoken", "time", newTime));
        RetrofitHelper.getQAAPI().userhasbind(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //指定观察者运行在UI线程
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   // The cast assumes the QA API emits UserBindInfo. A status
                                   // other than 1 or missing data closes the dialog and opens
                                   // nothing.
                                   if (o != null) {
                                       getProgressDialog().cancel();
                                       UserBindInfo info = (UserBindInfo) o;
                                       if (info!=null&&info.getStatus() == 1) {
                                           if (info.getData() != null) {
                                               if (info.getData().getHasbind() == 1){
                                                   // -1 comes from content type 11 and means no
                                                   // particular quiz was chosen, so the user's own
                                                   // userinfoid from the reply is sent to the list
                                                   // fragment instead.
                                                   if(id == -1){
                                                       Intent intent = new Intent(context, QATypeActivity.class);
                                                       intent.putExtra("send_int", info.getData().getUserinfoid());
                                                       intent.putExtra("send_title", context.getResources().getString(R.string.QA_answer));
                                                       intent.putExtra("send_fragmenttype", "ExamlistFragment");
                                                       context.startActivity(intent);
                                                   }else {
                                                       // For a concrete quiz the id itself is sent, with
                                                       // send_int_string set to 0 and the single-quiz
                                                       // fragment named.
                                                       Intent intent = new Intent(context, QATypeActivity.class);
                                                       intent.putExtra("send_int", id);
                                                       intent.putExtra("send_int_string", 0);
                                                       intent.putExtra("send_title", context.getResources().getString(R.string.QA_answer));
                                                       intent.putExtra("send_fragmenttype", "ExamInfoFragment");
                                                       context.startActivity(intent);
                                                   }
                                               }else{
                                                   // For an unbound user the bind screen gets the same
                                                   // id, -1 included, so it can carry on to the right
                                                   // quiz after binding.
                                                   Intent intent = new Intent(context, UserBindActivity.class);
                                                   intent.putExtra("send_int", id);
                                                   context.startActivity(intent);
                                               }
                                           }
                                       }
                                   }
                               }

                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Any network or cast failure closes the dialog and shows a
                                   // short retry toast. The completion action below is empty.
                                   getProgressDialog().cancel();
                                   ToastHelper.showToastShort("获取权限失败，请稍后重试");
                               }
                           }, new Action() {      //完成数据后执行
                               @Override
                               public void run() throws Exception {
                               }
                           }

                );
    }

    /**
     * Opens a fixed vote page in the in-app web screen. The first WapOpinion URL has the signed-in
     * user's uid appended and the second is the bare page. Without a signed-in user it shows a
     * long toast and opens the login screen instead. Both branches end in the one startActivity
     * call; only the target class and extras differ.
     */
    public static void GoZhangziActivity(Context context, NewsInfoList.NewsInfo newsinfo, boolean cancomment, boolean iscomment) {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastLong("请登录后扫描二维码参与活动");
            intent.setClass(context, UserLoginActivity.class);
        } else {
            String imageurl = "";
            // Only the first image is used as the page picture; a null or empty image list leaves
            // an empty string.
            if (newsinfo.getImgs() != null && newsinfo.getImgs().size() > 0) {
                imageurl = newsinfo.getImgs().get(0);
            }
            WapOpinion WapOpinion = new WapOpinion(cancomment, iscomment,
                    "https://www.votecenter.example/ProjectVote/DoVote?uid=" + MyApplication.getInstance().getCurrentUser().getUid(),
                    "https://www.votecenter.example/ProjectVote/DoVote", imageurl, newsinfo.getTitle(),newsinfo.getId());
            intent.setClass(context, ShowWapActivity.class);
            intent.putExtra("send_object", WapOpinion);
        }
        context.startActivity(intent);
    }

    /**
     * Loads a live item by the id held in turnurl and picks the screen from its flags. Nothing
     * opens unless hasvideo or hasimagetext is 1.
     */
    private static void GetDetail(String id, Context context) {
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false); // 点击外边不消失
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
        String newTime = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // 公共参数：uuid、apitoken、time
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putApiTokenAndTime(new StringBuilder(newTime), uuid, map, "apitoken", "time", newTime);
        // The id goes to the server as the raw turnurl string and is never parsed here.
        map.put("id", id);
        RetrofitHelper.getTuWenLiveAPI().getgldetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //指定观察者运行在UI线程
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object obj) throws Exception {
                                   TuWenDetail im = (TuWenDetail) obj;
                                   // A status other than 1 or a null detail falls to the toast
                                   // with the server message.
                                   if (im != null && im.getStatus() == 1 && im.getData().getDetail() != null) {
                                       if (im.getData().getDetail().getHasvideo() == 1 || im.getData().getDetail().getHasimagetext() == 1) {
                                           // Image-text wins: when both flags are 1, the
                                           // image-text detail screen opens and showmode is never
                                           // read.
                                           if (im.getData().getDetail().getHasimagetext() == 1) {
                                               Intent intent = new Intent();
                                               intent.setClass(context, TuWenDetailActivity.class);
                                               intent.putExtra("send_int", im.getData().getDetail().getId());
                                               intent.putExtra("send_string", im.getData().getDetail().getCancomment());
                                               context.startActivity(intent);
                                           } else {
                                               Intent intent = new Intent();
                                               // Only the exact string landscape selects the
                                               // landscape player. Calling equals on the literal
                                               // means a null showmode also falls through to the
                                               // portrait player without throwing.
                                               if("landscape".equals(im.getData().getDetail().getShowmode())){
                                                   intent.setClass(context, BarrageLiveActivity.class);
                                               }else {
                                                   intent.setClass(context, BarrageLivePortraitActivity.class);
                                               }
                                               intent.putExtra("send_int", im.getData().getDetail().getId());
                                               context.startActivity(intent);
                                           }
                                       }
                                   } else {
                                       ToastHelper.showToastShort(im.getMessage());
                                   }
                                   // Cancelled after routing on every success path, including when
                                   // neither flag is 1 and nothing was opened.
                                   getProgressDialog().cancel();
                               }

                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Failure shows a no-content toast, then closes the dialog so
                                   // the spinner does not stay up after a timeout.
                                   ToastHelper.showToastShort("暂无内容");
                                   getProgressDialog().cancel();
                               }
                           }, new Action() {      //完成数据后执行
                               @Override
                               public void run() throws Exception {
                               }
                           }

                );
    }

    /**
     * Reports a view of item id to the news service. When the reply has integral 1 and typeid is
     * 1, it shows a credits toast for reading. Nothing waits on the reply, and errors are
     * swallowed by the empty error consumer. Callers pass the content type as typeid, so only type
     * 1 items can earn the toast; showCollect passes -1, which never does.
     */
    public static void SendClickHistory(final int id, final int typeid) {

        String newTime = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // 公共参数：uuid、apitoken、time
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putApiTokenAndTime(new StringBuilder(newTime), uuid, map, "apitoken", "time", newTime);

        // The sid is added only when putIntAndGetUser, which also receives the id and the map with
        // key id, returns non-null.
        if (AppUtils.putIntAndGetUser(id, map, "id") != null) {
            AppUtils.putCurrentSid(map, "sid");
        }

        RetrofitHelper.getLminfolistAPI().viewnews(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //指定观察者运行在UI线程
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object obj) throws Exception {
                                   if (obj != null) {

                                       Viewnews im = (Viewnews) obj;

                                       if (im.getStatus() == 1) {

                                           if (im.getData() != null) {

                                               // Both must hold: the server granted the point, and
                                               // the item is content type 1.
                                               if (im.getData().getIntegral() == 1 && typeid == 1) {
                                                   ToastHelper.showCreditsToastShort("阅读 积分 +1");
                                               }

                                           }

                                       }
                                   }
                               }

                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {

                               }
                           }, new Action() {      //完成数据后执行
                               @Override
                               public void run() throws Exception {

                               }
                           }

                );
    }

    //点击跳转到直播页面
    private static void GoLiveActivity(final Context context) {
        // Fetches the video live list first and passes its whole data to LiveActivity, so the live
        // screen opens only after the request succeeds. A status other than 1 shows the server
        // message, and a failure shows a no-content toast. Unlike GetDetail, no progress dialog is
        // shown while waiting.
        String newTime = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // 公共参数：uuid、apitoken、time
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        AppUtils.putApiTokenAndTime(new StringBuilder(newTime), uuid, map, "apitoken", "time", newTime);
        // type is fixed to video, so only video lives are requested.
        map.put("type", "video");

        RetrofitHelper.getLiveAPI().getList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //指定观察者运行在UI线程
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object obj) throws Exception {
                                   LiveList im = (LiveList) obj;
                                   if(im!=null&&im.getStatus() == 1){
                                       Intent intent = new Intent();
                                       intent.setClass(context, LiveActivity.class);
                                       // The cast means getData must return something
                                       // Serializable; otherwise a ClassCastException is thrown
                                       // inside the callback.
                                       intent.putExtra("send_object", (Serializable) im.getData());
                                       context.startActivity(intent);
                                   }else {
                                       ToastHelper.showToastShort(im.getMessage());
                                   }
                               }

                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ToastHelper.showToastShort("暂无内容");
                               }
                           }, new Action() {      //完成数据后执行
                               @Override
                               public void run() throws Exception {

                               }
                           }

                );
    }

    public static void updateView(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {

    }

    /**
     * Opens url through the system VIEW action, limited to browsable handlers. Uri.parse does not
     * validate the string, and startActivity throws ActivityNotFoundException when no installed
     * app can handle it.
     */
    public static void ShowBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }


    /**
     * Passes the whole NewsInfo under data, so the player reads what it needs from the item itself
     * rather than from an id.
     */
    public static void GoVlcPlay(final Context context, NewsInfoList.NewsInfo data) {
        Intent intent = new Intent(context, Vlc_VideoPlayerActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * Used for column and topic items whose turnurl holds the column id. For example, turnurl "37"
     * sends 37, while "abc" or null sends 0 instead of throwing. Unlike parseInt below, which
     * would give -1, the fallback here is 0. send_int_string is always 1 on this path.
     */
    public static void GoTypeinforActivity(Context context, NewsInfoList.NewsInfo info, String fragmenttype) {
        Intent intent = new Intent();
        intent.setClass(context, TypeinforActivity.class);
        intent.putExtra("send_title", info.getTitle());
        int id = 0;
        try {
            id = Integer.parseInt(info.getTurnurl());
        } catch (NumberFormatException e) {
            id = 0;
        }
        intent.putExtra("send_int", id);
        intent.putExtra("send_fragmenttype", fragmenttype);
        intent.putExtra("send_int_string", 1);
        context.startActivity(intent);
    }

    /**
     * Same screen, with the caller choosing every extra. showLMActivity opens most column screens
     * through it with i as 1, while showCollect passes 0 and an empty title.
     */
    public static void GoTypeinforActivity(Context context, int id, String fragmenttype, String title, int i) {
        Intent intent = new Intent();
        intent.setClass(context, TypeinforActivity.class);
        intent.putExtra("send_title", title);
        intent.putExtra("send_int", id);
        intent.putExtra("send_fragmenttype", fragmenttype);
        intent.putExtra("send_int_string", i);
        context.startActivity(intent);
    }

    /**
     * Extras match the TypeinforActivity launcher, but send_int_string is set to 1 whatever i is.
     */
    public static void GoXWMTypeActivity(Context context, int id, String fragmenttype, String title, int i) {
        Intent intent = new Intent();
        intent.setClass(context, XWMTypeActivity.class);
        intent.putExtra("send_title", title);
        intent.putExtra("send_int", id);
        intent.putExtra("send_fragmenttype", fragmenttype);
        intent.putExtra("send_int_string", 1);
        context.startActivity(intent);
    }

    /**
     * Opens SimAdvTypeinforActivity from the simultaneousadvance package with the usual title, id,
     * fragment and flag extras, plus a freshly constructed PunchConfigData under send_object.
     */
    public static void GoAdvTypeinforActivity(Context context, int id, String fragmenttype, String title, int i) {
        Intent intent = new Intent();
        intent.setClass(context, SimAdvTypeinforActivity.class);
        intent.putExtra("send_title", title);
        intent.putExtra("send_int", id);
        intent.putExtra("send_fragmenttype", fragmenttype);
        intent.putExtra("send_int_string", i);
        PunchConfig. PunchConfigData data = new PunchConfig. PunchConfigData();
        intent.putExtra("send_object",data);
        context.startActivity(intent);
    }

    /**
     * Same extras as GoAdvTypeinforActivity, but the target is the SimAdvTypeinforActivity in the
     * clockout package. The two classes share a simple name, so this one is written fully
     * qualified.
     */
    public static void GoClockOutTypeinforActivity(Context context, int id, String fragmenttype, String title, int i) {
        Intent intent = new Intent();
        intent.setClass(context, com.smart.core.clockout.SimAdvTypeinforActivity.class);
        intent.putExtra("send_title", title);
        intent.putExtra("send_int", id);
        intent.putExtra("send_fragmenttype", fragmenttype);
        intent.putExtra("send_int_string", i);
        PunchConfig. PunchConfigData data = new PunchConfig. PunchConfigData();
        intent.putExtra("send_object",data);
        context.startActivity(intent);
    }

    /**
     * Wraps a link item for the in-app web screen: turnurl serves as both WapOpinion URLs, the
     * first image as the picture, and cancomment and iscomment pass straight through. Content
     * types 6, 7, 10 and 190 call it with true, true, and types 8 and 9 with true, false.
     */
    public static void GoShowWapActivity(Context context, NewsInfoList.NewsInfo newsinfo, boolean cancomment, boolean iscomment) {
        String imageurl = "";
        if (newsinfo.getImgs() != null && newsinfo.getImgs().size() > 0) {
            imageurl = newsinfo.getImgs().get(0);
        }
        WapOpinion WapOpinion = new WapOpinion(cancomment, iscomment,
                newsinfo.getTurnurl(),
                newsinfo.getTurnurl(), imageurl, newsinfo.getTitle(),newsinfo.getId());
        Intent intent = new Intent();
        intent.setClass(context, ShowWapActivity.class);
        intent.putExtra("send_object", WapOpinion);
        context.startActivity(intent);
    }

    /**
     * For callers that have already built a WapOpinion, such as column type 3 in showLMActivity.
     */
    public static void GoShowWapActivity(Context context, WapOpinion data) {
        Intent intent = new Intent();
        intent.setClass(context, ShowWapActivity.class);
        intent.putExtra("send_object", data);
        context.startActivity(intent);
    }

    /**
     * Opens the article screen by id alone, with boolean true under send_int_string. Nothing opens
     * when CommonUtil.isFastClick returns false.
     */
    public static void GoNewInforActivity(Context context, int id) {
        if(CommonUtil.isFastClick()){
            Intent intent = new Intent();
            intent.setClass(context, NewsDetailActivity.class);
            intent.putExtra("send_int", id);
            intent.putExtra("send_int_string", true);
            context.startActivity(intent);
        }
    }

    /**
     * Chooses the detail screen by mtype: 1 opens video, 2 opens audio, and any other value opens
     * the article screen. Each gets only the item id. Like every launcher here that calls
     * isFastClick, it does nothing when that returns false.
     */
    public static void GoNewInforActivity(Context context, NewsInfoList.NewsInfo newsinfo) {
        if(CommonUtil.isFastClick()){
            Intent intent = new Intent();
            if (newsinfo.getMtype() == 1) {
                intent.setClass(context, VodDetailActivity.class);
            } else if (newsinfo.getMtype() == 2) {
                intent.setClass(context, AudioDetailActivity.class);
            } else {
                intent.setClass(context, NewsDetailActivity.class);
            }
            intent.putExtra("send_int", newsinfo.getId());
            context.startActivity(intent);
        }
    }

    public static void GoScanPictureActivity(Context context, NewsInfoList.NewsInfo newsinfo) {
        // An image set opens only when the item carries at least one image; otherwise a toast
        // reports that the set is empty.
        if (newsinfo.getImgs() != null && newsinfo.getImgs().size() > 0) {
            NewsScanPicActivity.startActivity(context,newsinfo.getId());
        } else {
            ToastHelper.showToastShort("当前图集没有图片");
        }
    }


    /**
     * The circle goes through a Bundle as a Serializable under send_object, and the flag b goes
     * under send_boolean.
     */
    public static void GoCircleReplyActivity(Context context, CircleItem.Circle circle,
            boolean b) {
        Intent intent = new Intent(context, CircleReplyActivity.class);
        intent.putExtra("send_boolean", b);
        Bundle bundle = new Bundle();
        bundle.putSerializable("send_object", circle);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same mtype routing as the NewsInfo overload, for a detail record.
     */
    public static void GoNewInforActivity(Context context, NewsDetailInfo.DetailInfo newsinfo) {
        if(CommonUtil.isFastClick()){
            Intent intent = new Intent();
            if (newsinfo.getMtype() == 1) {
                intent.setClass(context, VodDetailActivity.class);
            } else if (newsinfo.getMtype() == 2) {
                intent.setClass(context, AudioDetailActivity.class);
            } else {
                intent.setClass(context, NewsDetailActivity.class);
            }
            intent.putExtra("send_int", newsinfo.getId());
            context.startActivity(intent);
        }
    }

    /**
     * Here the screen comes from the type argument, not from the collected item. targetid is the
     * id passed on, and cancomment goes under send_boolean.
     */
    public static void GoNewInforActivity(Context context, CollectList.Collect collect,int type, boolean cancomment) {
        if(CommonUtil.isFastClick()){
            Intent intent = new Intent();
            if (type == 1) {
                intent.setClass(context, VodDetailActivity.class);
            } else if (type == 2) {
                intent.setClass(context, AudioDetailActivity.class);
            } else {
                intent.setClass(context, NewsDetailActivity.class);
            }
            intent.putExtra("send_boolean", cancomment);
            intent.putExtra("send_int", collect.getTargetid());
            context.startActivity(intent);
        }
    }

    /**
     * Mtype routing for published items: 1 and the default open the FaBu variants of the video and
     * article screens, while 2 shares the ordinary audio screen.
     */
    public static void GoFaBuNewInforActivity(Context context, NewsInfoList.NewsInfo newsinfo) {
        if(CommonUtil.isFastClick()){
            Intent intent = new Intent();
            if (newsinfo.getMtype() == 1) {
                intent.setClass(context, FaBuVodDetailActivity.class);
            } else if (newsinfo.getMtype() == 2) {
                intent.setClass(context, AudioDetailActivity.class);
            } else {
                intent.setClass(context, FaBuNewsDetailActivity.class);
            }
            intent.putExtra("send_int", newsinfo.getId());
            context.startActivity(intent);
        }
    }

    /**
     * Opens the life page for id without a comment flag; the three-argument overload adds one.
     */
    public static void GoLifeActivity(Context context, int id) {
        Intent intent = new Intent();
        intent.setClass(context, LifeInfoActivity.class);
        intent.putExtra("send_int", id);
        context.startActivity(intent);

    }

    /**
     * Same single extra as GoLifeActivity, but opens NewLifeInfoActivity.
     */
    public static void GoNewLifeActivity(Context context, int id) {
        Intent intent = new Intent();
        intent.setClass(context, NewLifeInfoActivity.class);
        intent.putExtra("send_int", id);
        context.startActivity(intent);

    }

    public static void GoLifeActivity(Context context, int targetid, boolean cancomment) {
        Intent intent = new Intent();
        intent.setClass(context, LifeInfoActivity.class);
        intent.putExtra("send_int", targetid);
        intent.putExtra("send_boolean", cancomment);
        context.startActivity(intent);
    }


    /**
     * Turns a push message into a NewsInfo and routes it by ctype. ctype arrives as a string, so
     * every case label is a string, and a null ctype makes the switch throw NullPointerException.
     * For link types the value becomes turnurl and the id is -1; for articles and image sets the
     * value is parsed as the id. Types 1 and 3 open nothing. Unlike the NewsInfo overload, view
     * history is sent only for type 2 and the default case.
     */
    public static void showNewsContent(Context context, PushNews info) {
        NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();
        switch (info.getCtype()){
            case "4":
                newsInfo.setTitle(info.getTitle());
                newsInfo.setId(-1);
                newsInfo.setCtype(parseInt(info.getCtype()));
                newsInfo.setTurnurl(info.getValue());
                GoTypeinforActivity(context,  newsInfo, "FragmentColNews");
                break;
            case "5":
                newsInfo.setTitle(info.getTitle());
                newsInfo.setId(-1);
                newsInfo.setCtype(parseInt(info.getCtype()));
                newsInfo.setTurnurl(info.getValue());
                GoTypeinforActivity(context,  newsInfo, "SubjectFragment");
                break;
            case "6":
            case "7":
            case "10":
                newsInfo.setTitle(info.getTitle());
                newsInfo.setId(-1);
                newsInfo.setCtype(parseInt(info.getCtype()));
                newsInfo.setTurnurl(info.getValue());
                GoShowWapActivity(context, newsInfo,true,true);
                break;
            case "8":
            case "9":
                newsInfo.setTitle(info.getTitle());
                newsInfo.setId(-1);
                newsInfo.setCtype(parseInt(info.getCtype()));
                newsInfo.setTurnurl(info.getValue());
                GoShowWapActivity(context, newsInfo,true,false);
                break;
            case "100":
                newsInfo.setTitle(info.getTitle());
                // The value serves as both id and turnurl. A value that is not a number gives id
                // -1, but the page addresses are still built from the raw string.
                newsInfo.setId(parseInt(info.getValue()));
                newsInfo.setCtype(parseInt(info.getCtype()));
                newsInfo.setTurnurl(info.getValue());
                String imageurl = "";
                if (newsInfo.getImgs() != null && newsInfo.getImgs().size() > 0) {
                    imageurl = newsInfo.getImgs().get(0);
                }

                // The two page addresses differ only by type=1 in the first. Their base is
                // whatever StringUtil.checkUrl returns for the default host and the share value
                // held by PreferencesHelper.
                WapOpinion WapOpinion = new WapOpinion(true, true,
                        StringUtil.checkUrl("http://www.newsportal.example", PreferencesHelper.getInstance().getShare()) + "/Heroic/mark?type=1&id=" + newsInfo.getTurnurl(),
                        StringUtil.checkUrl("http://www.newsportal.example", PreferencesHelper.getInstance().getShare()) + "/Heroic/mark?id=" + newsInfo.getTurnurl(),
                        imageurl, newsInfo.getTitle(),newsInfo.getId());
                Intent intent = new Intent();
                intent.setClass(context, MuseumActivity.class);
                intent.putExtra("send_object", WapOpinion);
                context.startActivity(intent);
                break;
            case "1":
            case "3":
                break;
            case "2":
                newsInfo.setTitle(info.getTitle());
                newsInfo.setId(parseInt(info.getValue()));
                newsInfo.setCtype(parseInt(info.getCtype()));
                SendClickHistory(newsInfo.getId(), newsInfo.getCtype());
                GoScanPictureActivity(context, newsInfo);
                break;
            default:
                newsInfo.setTitle(info.getTitle());
                newsInfo.setId(parseInt(info.getValue()));
                newsInfo.setCtype(parseInt(info.getCtype()));
                // mtype is forced to 0 so GoNewInforActivity always picks the article screen. For
                // example, ctype "0" with value "512" opens NewsDetailActivity with send_int 512,
                // after history is sent for 512.
                newsInfo.setMtype(0);
                SendClickHistory(newsInfo.getId(), newsInfo.getCtype());
                GoNewInforActivity(context, newsInfo);
        }


    }
    //链接内容判断
    public static void showNewsContent(Context context, NewsInfoList.NewsInfo newsinfo) {

        // View history is sent before routing for every content type, including types that then
        // fail or only show a login prompt.
        SendClickHistory(newsinfo.getId(), newsinfo.getCtype());
        switch (newsinfo.getCtype()) {
            case 170:
                // turnurl is passed on as the live id string; GetDetail decides the screen after
                // its request returns.
                GetDetail(newsinfo.getTurnurl(), context);
                break;
            case 180://投票      跳转到投票页面
                Intent intent = new Intent();
                intent.setClass(context, VoteActivity.class);
                // A turnurl that is not a number becomes -1 through parseInt instead of throwing.
                intent.putExtra("send_int", parseInt(newsinfo.getTurnurl()));
                context.startActivity(intent);
                break;
            case 190://需登录
                // Only signed-in users get the link page, with comments on; everyone else gets a
                // toast and the login screen.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("请先登录");
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(context, UserLoginActivity.class);
                    context.startActivity(loginIntent);
                } else {
                    GoShowWapActivity(context, newsinfo,true,true);
                }
                break;
            case 11:
                // Quiz types pass only when isFastClick returns true, and Userhasbind runs only
                // for a signed-in user. Type 11 asks for the quiz list with -1; type 12 asks for
                // the quiz whose id is turnurl.
                if(CommonUtil.isFastClick()){
                    if (MyApplication.getInstance().getCurrentUser() == null) {
                        Intent loginIntent = new Intent();
                        loginIntent.setClass(context, UserLoginActivity.class);
                        context.startActivity(loginIntent);
                        ToastHelper.showToastShort("请登录");
                    } else {
                        Userhasbind(context, -1);
                    }
                }
                break;
            case 12:
                if(CommonUtil.isFastClick()){
                    if (MyApplication.getInstance().getCurrentUser() == null) {
                        Intent loginIntent = new Intent();
                        loginIntent.setClass(context, UserLoginActivity.class);
                        context.startActivity(loginIntent);
                        ToastHelper.showToastShort("请登录");
                    } else {
                        Userhasbind(context, parseInt(newsinfo.getTurnurl()));
                    }
                }
                break;
            case 100://史馆       跳转到史馆详情页
                // Built the same way as push type 100: the first image, or an empty string, is the
                // picture, and turnurl goes into both page addresses.
                String image = "";
                if (newsinfo.getImgs() != null && newsinfo.getImgs().size() > 0) {
                    image = newsinfo.getImgs().get(0);
                }

                WapOpinion WapOpinion = new WapOpinion(true, true,
                        StringUtil.checkUrl("http://www.newsportal.example", PreferencesHelper.getInstance().getShare()) + "/Heroic/mark?type=1&id=" + newsinfo.getTurnurl(),
                        StringUtil.checkUrl("http://www.newsportal.example", PreferencesHelper.getInstance().getShare()) + "/Heroic/mark?id=" + newsinfo.getTurnurl(),
                        image, newsinfo.getTitle(),newsinfo.getId());
                Intent shiguan = new Intent();
                shiguan.setClass(context, MuseumActivity.class);
                shiguan.putExtra("send_object", WapOpinion);
                context.startActivity(shiguan);
                break;
            case 2://图集      跳转到图片详情页
                GoScanPictureActivity(context, newsinfo);
                break;
            // Link types 6, 7 and 10 open with comments shown; 8 and 9 pass iscomment false.
            case 6:
            case 7:
            case 10:
                GoShowWapActivity(context, newsinfo,true,true);
                break;
            case 8:
            case 9:
                GoShowWapActivity(context, newsinfo,true,false);
                break;
            case 999:
                // Type 999 sends the whole item to the VLC player screen without any request.
                GoVlcPlay(context, newsinfo);
                break;
            case 3://跳转到直播页面
                GoLiveActivity(context);
                break;
            case 5://专题页     跳转到专题页
                GoTypeinforActivity(context, newsinfo, "SubjectFragment");
                break;
            case 4:
                GoTypeinforActivity(context, newsinfo, "FragmentColNews");
                break;
            // Type 1, and any type not listed, goes through mtype routing in GoNewInforActivity.
            case 1:
            default:
                GoNewInforActivity(context, newsinfo);
        }

    }

    //Banner链接内容判断
    public static void showBannerContent(Context context, BannerInfoList.BannerInfo newsinfo) {

        // Copies the banner's routing fields into a fresh NewsInfo with style 0 and routes it as a
        // list item. Banners therefore get the same view history and the same type handling.
        NewsInfoList.NewsInfo info = new NewsInfoList.NewsInfo();
        info.setCtype(newsinfo.getCtype());
        info.setId(newsinfo.getId());
        info.setImgs(newsinfo.getImgs());
        info.setMtype(newsinfo.getMtype());
        info.setTitle(newsinfo.getTitle());
        info.setTurnurl(newsinfo.getTurnurl());
        info.setStyle(0);
        showNewsContent(context,info);

    }

    //显示需要跳转的界面
    public static void showLMActivity(Context context, LmInforList.LmData info) {
        // Routes a column entry. Type 0, and type 1 with styles 1, 2 or 100, pick a fragment name
        // and fall through to one GoTypeinforActivity call at the end. Type 1 with modeltype 4 or
        // another style, type 2 zone links and type 3 web links launch on their own and return.
        // Any other type, and a type 2 turnurl that is neither zone nor starts with zone:, opens
        // nothing. Every path reaching the end has assigned id, name and fragmentType, as Java's
        // definite assignment requires.
        int id;
        String name;
        String fragmentType;
        if (info.getType() == 0) {
            // Styles 1 to 9, 11 and 12 map to named fragments. Style 10 and any other value fall
            // to HomeFragment.
            switch (info.getStyle()) {
                case 1:
                    id = info.getId();
                    name = info.getName();
                    fragmentType = "ZhengWuFragment";
                    break;
                case 2:
                    id = info.getId();
                    name = info.getName();
                    fragmentType = "XiangZhengFragment";
                    break;
                case 3:
                    id = info.getId();
                    name = info.getName();
                    fragmentType = "SingleFragment";
                    break;
                case 4:
                    id = info.getId();
                    name = info.getName();
                    fragmentType = "TianFuFragment";
                    break;
                case 5:
                    id = info.getId();
                    name = info.getName();
                    fragmentType = "ListvodFragment";
                    break;
                case 6:
                    id = info.getId();
                    name = info.getName();
                    fragmentType = "XWMFragment";
                    break;
                case 7:
                    GoTypeinforActivity(context, info.getId(), "XWMCountryFragment", info.getName(), 1);
                    id = info.getId();
                    name = info.getName();
                    fragmentType = "XiangZhengTwoFragment";
                    break;
                case 8:
                    id = info.getId();
                    name = info.getName();
                    fragmentType = "XiangZhengTwoFragment";
                    break;
                case 9:
                    id = info.getId();
                    name = info.getName();
                    fragmentType = "SlidingTabFragment";
                    break;
                case 11:
                    id = info.getId();
                    name = info.getName();
                    fragmentType = "CountryTabFragment";
                    break;
                case 12:
                    id = info.getId();
                    name = info.getName();
                    fragmentType = "FragmentCountryNews";
                    break;
                default:
                    id = info.getId();
                    name = info.getName();
                    fragmentType = "HomeFragment";
            }
        } else if (info.getType() == 1) {
            // modeltype 4 overrides style and always opens the column news list.
            if (info.getModeltype() == 4) {
                GoTypeinforActivity(context, info.getId(), "FragmentColNews", info.getName(), 1);
                return;
            }
            switch (info.getStyle()) {
                case 1:
                    id = info.getId();
                    name = info.getName();
                    fragmentType = "HuoDongFragment";
                    break;
                case 2:
                    id = info.getId();
                    name = info.getName();
                    fragmentType = "LunYingFragment";
                    break;
                case 100:
                    id = info.getId();
                    name = info.getName();
                    fragmentType = "BigShopFragment";
                    break;
                default:
                    GoTypeinforActivity(context, info.getId(), "FragmentColNews", info.getName(), 1);
                    return;
            }
        } else if (info.getType() == 2) {
            // For type 2, turnurl must be non-null, since equals and startsWith are called on it
            // directly.
            if (info.getTurnurl().equals("zone")) {
                id = info.getId();
                name = info.getName();
                fragmentType = "FragmentCircle";
            } else if(info.getTurnurl().startsWith("zone:")){
                // For example, "zone:42" opens the circle screen on 42, while "zone:" with no
                // digits sends 0.
                int idb = getIdByUrl(info.getTurnurl());
                Intent intent = new Intent();
                intent.setClass(context, Circle2Activity.class);
                intent.putExtra("send_title", info.getName());
                intent.putExtra("send_int", idb);
                context.startActivity(intent);
                return;
            }else{
                return;
            }
        } else if(info.getType()==3){
            String image = "";
            // A null or empty image string leaves the picture empty.
            if (info.getImg() != null && info.getImg().length() > 0) {
                image = info.getImg();
            }

            // Type 3 links show the comment option with iscomment false, and use -1 in place of an
            // item id.
            WapOpinion WapOpinion = new WapOpinion(true, false,
                    info.getTurnurl(),
                    info.getTurnurl(), image, info.getName(),-1);
            GoShowWapActivity(context, WapOpinion);
            return;
        }else{
            return;
        }
        // Shared exit for type 0, the fragment-bearing type 1 styles and the bare zone link,
        // always with send_int_string 1.
        GoTypeinforActivity(context, id, fragmentType, name, 1);

    }

    /**
     * Returns -1 instead of throwing for null, empty, non-numeric or out-of-range strings. For
     * example, "12" gives 12 and "12a" gives -1. Callers treat -1 as their fallback id and type.
     */
    public static int parseInt(String s) {
        int index = -1;
        try {
            index = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            index = -1;
        }
        return index;
    }

    /**
     * Returns the shared dialog that the request callbacks cancel. It stays null until Userhasbind
     * or GetDetail has run once.
     */
    public static ProgressDialog getProgressDialog() {
        return mProgressDialog;
    }

    /**
     * Routes a saved item by typeid. Type 0 sends history with typeid -1, so no credits toast
     * appears, then opens the detail screen chosen by info_type. Type 1 opens the topic with an
     * empty title and send_int_string 0. Type 29 opens the life page with the comment flag. Any
     * other type does nothing.
     */
    public static void showCollect(Context context, CollectList.Collect info,int info_type,boolean cancomment) {

        switch (info.getTypeid()) {
            case 0:
                SendClickHistory(info.getTargetid(), -1);
                GoNewInforActivity(context, info,info_type, cancomment);
                break;
            case 1://专题
                GoTypeinforActivity(context, info.getTargetid(), "SubjectFragment", "", 0);
                break;
            case 29://生活号
                GoLifeActivity(context, info.getTargetid(), cancomment);
                break;
            default:
                break;
        }

    }


    /**
     * Marks each item read or unread by whether DBHelper has its id stored. The flag is written on
     * every item, so stale true values are cleared too. The same list is changed in place and
     * returned.
     */
    public static List<NewsInfoList.NewsInfo> isRead(List<NewsInfoList.NewsInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            if (DBHelper.getInstance().isExistNews(list.get(i).getId())) {
                list.get(i).setReaded(true);
            } else {
                list.get(i).setReaded(false);
            }
        }
        return list;
    }

    /**
     * Same marking for index scroll items, looked up by their id in the same store.
     */
    public static List<IndexInfo.Scroll> isReadScroll(List<IndexInfo.Scroll> list) {
        for (int i = 0; i < list.size(); i++) {
            if (DBHelper.getInstance().isExistNews(list.get(i).getId())) {
                list.get(i).setReaded(true);
            } else {
                list.get(i).setReaded(false);
            }
        }
        return list;
    }

}
