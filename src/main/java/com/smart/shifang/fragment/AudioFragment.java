/*
 * Plays live audio stations fetched from a server through a bound background service and mirrors
 * the playback state in the UI. loadData fetches the stations, finishLoadData turns them into the
 * Audio playlist, and BindAudioService connects to the service, reuses the playlist cached in
 * MyApplication or starts fresh, and hooks callbacks that drive the play button and the spinning
 * picture. A handler polls the service every 500 ms to move the slider and time labels. The chosen
 * station, program and day are stored in MyApplication so a later bind can resume them, and the
 * program list screen returns a new choice through onActivityResult.
 */
package com.smart.shifang.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.audioservice.BaseNewsAudioService;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.MusicButton;
import com.smart.shifang.R;
import com.smart.shifang.activity.BroadcastList;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import general.smart.common.utils.DateUtils;
import general.smart.uicompotent.radioservice.Audio;
import general.smart.uicompotent.radioservice.RadioBinder;
import general.smart.uicompotent.widget.Slider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AudioFragment extends RxLazyFragment{
    @BindView(R.id.mp_bar_progress)
    public Slider mSlider;
    @BindView(R.id.radio_play_curret_time)
    public TextView mCurrentTime;
    @BindView(R.id.radio_play_total_time)
    public TextView mDuration;

    @BindView(R.id.radio_play_pause)
    public CheckBox mPlayPauseBtn;
    @BindView(R.id.radio_picture)
    public MusicButton radioPicture;
    @BindView(R.id.live_replay)
    public ImageView live_replay;
    /**
     * Created on the first bind and kept afterwards; the play button binds again only while it is
     * non-null.
     */
    private ServiceConnection mConnection=null;
    /**
     * Set as soon as bindService is called, before the connection arrives, and cleared by
     * UnBindAudioService, so repeated calls to either do nothing.
     */
    private boolean isBindService =false;

    @BindView(R.id.tv_radio_name)
    public TextView tvRadioName;
    /**
     * Playlist handed to the service on a fresh start; rebuilt from obj by finishLoadData.
     */
    public List<Audio> _list=new ArrayList<Audio>();
    private  ProgramInfoList.LiveProgram listBean;
    private List<Audio> listSecond=new ArrayList<Audio>();

    /**
     * Stations from the last successful fetch; replaced only when the server reports status 1.
     */
    private List<LiveList.Liveinfor> obj=new ArrayList<>();
    /**
     * Position in obj of the selected station; nothing in this class changes it from 0.
     */
    private int indexS = 0;
    /**
     * Index of the chosen program, -1 until one is restored from MyApplication or returned by the
     * program list.
     */
    private int item=-1;
    private int page=0;
    //进度条刷新消息	
    private Handler mHandler  = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 进度更新
            if (msg.what == 201) {
                // The refresh is skipped while no service is registered, but the message is still
                // re-posted, so polling continues until onDestroy removes it.
                if (MyApplication.getAudioService() != null) {
                    setProgress();
                }
                // 500毫秒后再更新
                mHandler.sendEmptyMessageDelayed(201, 500);
            }
        }
    };
    /**
     * Sets up the placeholder picture and the seek and play handlers and, on Android 6.0 and
     * later, asks for the draw-over-other-apps permission; called from finishCreateView after
     * loadData.
     */
    private void InitOtherView(){
        GlideApp.with(this).load(R.drawable.radiodefautimg).fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(radioPicture);
        mSlider.setOnValueChangedListener(new Slider.OnValueChangedListener() {
            @Override
            public void onValueChanged(int progress) {
                // Slider values run from 0 to 1000, so progress 500 on a 200000 ms track seeks to
                // 100000 ms; a paused service is started first so the seek lands in playback, and
                // the button is then shown as playing.
                if (MyApplication.getAudioService(
                ) != null) {
                    // 设置当前歌曲播放到手动拖拽到的位置
                    double curProgress = (double) progress / 1000 * MyApplication.getAudioService().getDuration();
                    if(!MyApplication.getAudioService().isPlaying()){
                        MyApplication.getAudioService().start();
                    }
                    MyApplication.getAudioService().seekTo((int) Math.round(curProgress));
                    mPlayPauseBtn.setChecked(true);
                }
            }
        });
        mPlayPauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no registered service, a click binds only if a connection was made before,
                // for example after onClose unbound it; otherwise it does nothing.
                if(MyApplication.getAudioService() != null){
                    MyApplication.getAudioService().playPause();
                }else if(mConnection != null){
                        BindAudioService();
                    }
            }
        });
        // 悬浮窗授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getApplicationContext())) {
                ToastHelper.showToastShort("请设置 通用 -- 应用管理 -- 更多 -- 配置应用 ---" +
                        " 在其他应用的上层显示 ---" + getString(R.string.app_name) + "-- 运行在其他应用的上层显示");
                // The result of the overlay permission screen comes back to onActivityResult with
                // request code 100.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getContext().getPackageName()));
                startActivityForResult(intent, 100);
            }
        }
    }
    /**
     * Request code for the program list screen; RESULT_CODE is the result that screen must return
     * for a new program to be played.
     */
    public static final int REQUEST_CODE=121;
    public static final int RESULT_CODE=118;

    /**
     * Unbinds only while the bound flag is set and clears it, so calls from both onClose and
     * onDestroy unbind once.
     */
    private void UnBindAudioService() {
        if(isBindService){
            getContext().unbindService(mConnection);
            isBindService = false;
        }
    }
    private  void firstStartService(int i){
            // Hands the service an index under radio_service_send_index; called with the station
            // index on a fresh bind and with the program index after the list screen returns.
            Intent intent =new Intent(getContext(),BaseNewsAudioService.class);
              intent.putExtra("radio_service_send_index",i);
              getContext().startService(intent);
    }
    private void setProgress() {
        if (MyApplication.getAudioService() != null) {
            int current = MyApplication.getAudioService().getCurrentPos();
            int total = MyApplication.getAudioService().getDuration();
            // A duration of 0 or less leaves the slider alone, which avoids dividing by zero; the
            // time labels are still updated.
            if (mSlider != null && total > 0){
                // The slider spans 0..1000: 30000 ms of 120000 ms gives 250. The long cast keeps
                // current * 1000 from overflowing int once current passes 2147483 ms.
                int progress = (int) ((long) current * 1000 / total);
                mSlider.setValue(progress);
            }
            if (mCurrentTime != null)
                mCurrentTime.setText(DateUtils.generateTime(current));
            if (mDuration != null)
                mDuration.setText(DateUtils.generateTime(total));
        }
    }
    public void BindAudioService(){
        // Repeated calls while bound do nothing; a new ServiceConnection is created on each bind.
        if(!isBindService){
            mConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    RadioBinder binder= (RadioBinder)service;
                    // An already registered service is kept; only when none exists is this
                    // binder's service published to MyApplication.
                    if (MyApplication.getAudioService()==null) {
                        MyApplication.setAudioService((BaseNewsAudioService) binder.getService());
                    }
                    // Resume case: the same station is cached in MyApplication with a non-empty
                    // playlist, so that playlist is reused and item and page are restored;
                    // otherwise _list is loaded and the service is started at the station index.
                    // obj must already hold the station at indexS, since its id is read here.
                    if(MyApplication.getInstance().getCurRadio_id()==obj.get(indexS).getId()
                            && MyApplication.getInstance().getRadioCache()!=null
                            && MyApplication.getInstance().getRadioCache().size()>0){
                        MyApplication.getAudioService().setPlayList(MyApplication.getInstance().getRadioCache());
                        MyApplication.getAudioService().start();
                        item = MyApplication.getInstance().getCurAudio_id();
                         page = MyApplication.getInstance().getCurDay();
                    }else{
                        MyApplication.getAudioService().setPlayList(_list);
                        firstStartService(indexS);
                    }
                    // Records the current station, program and day so the next bind can take the
                    // resume branch above.
                    MyApplication.getInstance().setCurRadio_id(obj.get(indexS).getId());
                    MyApplication.getInstance().setCurAudio_id(item);
                    MyApplication.getInstance().setCurDay(page);
                    radioPicture.startAction();
                    binder.setRadioPlayStatusCallBack(new RadioBinder.RadioPlayStatusCallBack() {
                        @Override
                        public void onPrepare() {

                        }

                        @Override
                        public void onStart() {
                            mPlayPauseBtn.setChecked(true);
                            radioPicture.resumeAction();
                        }

                        @Override
                        public void onBuffer(boolean bufferStart) {
                            // The play button shows unchecked while buffering and checked again
                            // once buffering ends.
                            if(bufferStart){
                                mPlayPauseBtn.setChecked(false);
                            }else{
                                mPlayPauseBtn.setChecked(true);
                            }
                        }

                        @Override
                        public void onPause() {
                            radioPicture.pauseAction();
                            mPlayPauseBtn.setChecked(false);
                        }

                        @Override
                        public void onClose() {
                            // When the service closes, the binding is dropped and the shared
                            // service cleared, so the next play click binds again through the
                            // saved connection.
                            radioPicture.stopMusic();
                            UnBindAudioService();
                            MyApplication.setAudioService(null);
                        }

                        @Override
                        public void onError() {
                            mPlayPauseBtn.setChecked(false);
                        }

                        @Override
                        public void onComplete() {
                            mPlayPauseBtn.setChecked(false);
                            radioPicture.stopMusic();
                        }

                        @Override
                        public void onChangeAudio(int index) {

                        }
                    });
                }
                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
            // BIND_AUTO_CREATE creates the service if needed; the flag is set at once, before
            // onServiceConnected runs.
            getContext().bindService(new Intent(getContext(), BaseNewsAudioService.class),mConnection,getContext().BIND_AUTO_CREATE);
            isBindService =true;
        }

    }
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audio;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // loadData runs before the views are wired and the polling starts; its result arrives
        // later on the main thread.
        loadData();
        InitOtherView();
        mHandler.sendEmptyMessageDelayed(201, 500);
        live_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the program list only once stations are loaded, passing the station id and
                // stream URL plus the current program and day; the answer comes back under
                // REQUEST_CODE.
                if(obj.size()>0){
                    Intent intent =new Intent();
                    intent.setClass(getContext(), BroadcastList.class);
                    intent.putExtra("send_int",obj.get(indexS).getId());
                    intent.putExtra("send_string",obj.get(indexS).getLive());
                    intent.putExtra("send_int_string",item);
                    intent.putExtra("send_fragmenttype",page);
                    startActivityForResult(intent,REQUEST_CODE);
                }
            }
        });
    }
    public void finishLoadData() {
        // Rebuilds _list from obj. Each Audio id is the station's position in obj,
        // and the stream URL becomes the path.
        _list.clear();
        for(int i=0;i<obj.size();i++){
            Audio info=new Audio();
            info.setId(i);
            info.setTitle(obj.get(i).getTitle());
            info.setPic("");
            info.setPath(obj.get(i).getLive());
            _list.add(info);
        }
        if(_list.size()>0){
            tvRadioName.setText(obj.get(indexS).getTitle());
        }
    }

    @Override
    public void loadData() {
        String key= DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid= AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(key),uuid,params,"apitoken","time",key);
        params.put("type", "audio");
        // The request runs on the io scheduler and is delivered on the main thread, so the
        // callbacks below can touch views.
        RetrofitHelper.getLiveAPI().getList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        LiveList obj1 = (LiveList) o;
                        // Only status 1 replaces the station list; any other status shows the
                        // server's message. finishLoadData runs either way, rebuilding _list from
                        // whatever obj holds.
                        if(null!=obj1&&obj1.getStatus()==1){
                            obj.clear();
                            obj.addAll(obj1.getData());
                        }else{
                            ToastHelper.showToastShort(  obj1.getMessage());
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    // Network errors show a short message, and the list stays as it was.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * 从节目列表返回时切换播放；悬浮窗授权返回时检查授权结果。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is checked before the request code, so any screen returning RESULT_CODE
        // with a current index switches playback. For example current 3 with send_int 1 sets item
        // 3 and page 1, stores both in MyApplication and passes 3 to the service.
        if (resultCode == RESULT_CODE) {
            if(data.getIntExtra("current",-1)!=-1){
                //更新播放
                item =data.getIntExtra("current",-1);
                page =data.getIntExtra("send_int",0);
                MyApplication.getInstance().setCurAudio_id( item);
                MyApplication.getInstance().setCurDay(page);
                firstStartService(item);
            }
        }else if(requestCode == 100){ // 悬浮窗授权
            // Only on Android 6.0 and later is the overlay permission checked again; a long toast
            // asks for manual setup if it is still missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(getContext())) {  //如果未授权，则提示手动设置
                    Toast.makeText(getContext(), "请设置 通用 -- 应用管理 -- " +
                            "更多 -- 配置应用 --- 在其他应用的上层显示 --- 智慧什邡 -- " +
                            "运行在其他应用的上层显示", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds the service and stops the 500 ms refresh so no message reaches the handler after
        // the fragment is gone.
        UnBindAudioService();
        if(null!=mHandler){
            mHandler.removeMessages(201);
        }
    }
}
