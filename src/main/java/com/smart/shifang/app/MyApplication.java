/*
 * Holds process-wide state for the app: the singleton set in onCreate, a list of open activities
 * that other code registers and finishes, playback ids and the radio cache, the current user,
 * registration info and the audio service. On start it sets the radio result activity and fetches
 * an API token in the background, which it stores decrypted through PreferencesHelper. It also
 * records whether the build is debuggable and installs a default font for inflated views. The
 * static accessors read mInstance, so they work only after onCreate has run.
 */
package com.smart.shifang.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;

import com.smart.core.audioservice.BaseNewsAudioService;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.Token;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.RC4Util;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;
import com.smart.shifang.activity.MainActivity;
import com.smart.shifang.activity.NewsDetailActivity;
import com.smart.shifang.activity.SplashActivity;

import general.smart.uicompotent.radioservice.Audio;
import general.smart.uicompotent.radioservice.NativeRadioService;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    private BaseNewsAudioService audioService = null;
    private Boolean isDebug = false;

    public static BaseNewsAudioService getAudioService() {
        return mInstance.audioService;
    }

    public static void setAudioService(BaseNewsAudioService _audioService) {
        mInstance.audioService = _audioService;
    }

    private List<Activity> oList;
    private List<Audio> radioCache = new ArrayList<Audio>();//播放缓存
    public int curAudio_id = -1;//当前播放音频ID
    public int curRadio_id = -1;//当前收听电台ID
    public int curDay = -1;//当前收听周几

    public int getCurAudio_id() {
        return curAudio_id;
    }

    public void setCurAudio_id(int curAudio_id) {
        this.curAudio_id = curAudio_id;
    }

    public int getCurRadio_id() {
        return curRadio_id;
    }
    private User.UserInfo currentUser = null;

    public User.UserInfo getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(User.UserInfo currentUser) {
        this.currentUser = currentUser;
    }

    public void setCurRadio_id(int curRadio_id) {
        this.curRadio_id = curRadio_id;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setCurDay(int curDay) {
        this.curDay = curDay;
    }

    public List<Audio> getRadioCache() {
        return radioCache;
    }

    public void setRadioCache(List<Audio> radioCache) {
        this.radioCache = radioCache;
    }

    private Register.RegistInfo mRegistInfo;

    public Boolean getDebug() {
        return isDebug;
    }

    public void setDebug(Boolean debug) {
        isDebug = debug;
    }

    public static MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Never returns null. If the lookup fails, an empty PackageInfo comes back, so getVersionCode
     * gives 0 and getVersionName gives null.
     */
    public PackageInfo getPackageInfo() {
        PackageInfo pi = null;

        try {
            PackageManager pm = getPackageManager();
            pi = pm.getPackageInfo(getPackageName(),
                    0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        if (pi == null) {
            pi = new PackageInfo();
        }
        return pi;
    }

    /**
     * Skips an activity already in the list, so one registered twice is not finished twice by
     * removeALLActivity.
     */
    public void addActivity(Activity mActivity) {
        if(!oList.contains(mActivity)){
            oList.add(mActivity);
        }
    }
    /**
     * remove Activity
     */
    public void removeActivity(Activity activity) {
        // Finishes only activities that were registered; an unknown one is left running.
        if(oList.contains(activity)){
            oList.remove(activity);
            activity.finish();
        }
    }

    /***
     * remove All
     */
    public void removeALLActivity() {
        // Finishes every tracked activity but does not clear oList, so the entries stay in it.
        for(Activity o:oList){
            o.finish();
        }
    }

    public int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static MyApplication mInstance;

    private Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            if (handleException(ex)) {
                try{
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }
            restartApp();
        }
    };

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                ToastHelper.showToastShort("很抱歉应用出现异常,即将重启");
                Looper.loop();
            }
        }.start();
        return true;
    }

    public void restartApp() {
        Intent intent = new Intent(this, SplashActivity.class);
        PendingIntent restartIntent = PendingIntent.getActivity(MyApplication.getInstance().getApplicationContext(), 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);

        AlarmManager mgr = (AlarmManager)MyApplication.getInstance().getSystemService(Context.ALARM_SERVICE);

        // The alarm must be set before killProcess, since nothing after that call runs. About 500
        // ms later the PendingIntent opens SplashActivity; RTC does not wake a sleeping device.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, restartIntent);
        removeALLActivity();
        Process.killProcess(Process.myPid());
    }

    /**
     * Finishes each NewsDetailActivity in the list, leaving it in oList and other activities
     * untouched. GTGeTuiService calls this before opening a pushed news item.
     */
    public void removeNewsActivity() {
        for(int i=0;i<oList.size();i++)
        {
            if(oList.get(i) instanceof NewsDetailActivity)
            {
                oList.get(i).finish();
            }
        }
    }
    private void init() {
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the installed app's flags and returns false if the package
     * lookup fails. It goes through getInstance, so it works only after onCreate has assigned
     * mInstance.
     */
    public static boolean isDebuggable() {
        PackageManager pm = MyApplication.getInstance().getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(MyApplication.getInstance().getPackageName(), 0);
            return (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because isDebuggable and the loadData callback both reach the app through
        // getInstance.
        mInstance = this;
        NativeRadioService.setResultActivityClass(MainActivity.class);
        init();
        // Must exist before any activity calls addActivity or a push calls removeNewsActivity.
        oList = new ArrayList<Activity>();
        loadData();
        isDebug = isDebuggable();
        // Adds a Calligraphy interceptor so inflated text views use fonts/text_normal.TTF unless a
        // fontPath attribute names another font.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/text_normal.TTF")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
    }

    /**
     * Reads through PreferencesHelper instead of a field, so each call returns the value last
     * saved by setApitoken.
     */
    public String getApitoken() {
        return PreferencesHelper.getInstance().getApitoken();
    }

    public void setApitoken(String apitoken) {
        PreferencesHelper.getInstance().saveApitoken(apitoken);
    }



    public Register.RegistInfo getmRegistInfo() {
        return mRegistInfo;
    }

    public void setmRegistInfo(Register.RegistInfo mRegistInfo) {
        this.mRegistInfo = mRegistInfo;
    }

    public void loadData() {
        // The request runs on the io scheduler and its callbacks on the main thread. A token is
        // saved only when status is 1 and data is not "", after RC4Util decrypts it. Errors and
        // completion are ignored, so a failed fetch leaves any earlier saved token in place.
        RetrofitHelper.GetTokenAPI().getapitoken().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                Token _Token = (Token)result;
                if(_Token.getStatus()==1 && !"".equals(_Token.getData()))
                {
                    String token = RC4Util.decryRC4(_Token.getData(),"YOUR_RC4_KEY");
                    MyApplication.getInstance().setApitoken(token);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }
}
