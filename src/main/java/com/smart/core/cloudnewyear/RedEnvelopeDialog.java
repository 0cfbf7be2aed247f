/*
 * Shows a red-envelope card dialog in which a tap on the card sends one grab request and flips the
 * front and back cards about once a second until the reply arrives. Send posts message 109, the
 * handler turns 109 into a delayed 110, and each 110 calls Send again, reloads the flip animators
 * and flips, so the loop runs until something removes both message codes. The reply handler writes
 * the bean count and tip text, swaps both card images and stops the loop. The close button and the
 * back key also stop it, call the listener's onOk and dismiss.
 */
package com.smart.core.cloudnewyear;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class RedEnvelopeDialog extends DialogFragment implements View.OnClickListener {
    private Dialog dialog;
    /**
     * Sent as "paperid" in the grab request; set by newInstance from its third argument and
     * restored in onCreate.
     */
    private int paperid;
    /**
     * Sent as "id" in the grab request; set by newInstance from its second argument and restored
     * in onCreate.
     */
    private int it_id;

    public int getIt_id() {
        return it_id;
    }

    public int getPaperid() {
        return paperid;
    }

    private TextView happy_beans, open_tips;

    public void setIt_id(int it_id) {
        this.it_id = it_id;
    }

    public void setPaperid(int paperid) {
        this.paperid = paperid;
    }

    private ImageView red_close, front_img, back_img;

    //抽奖动画
    private FrameLayout mFlContainer;
    private FrameLayout mFlCardFront;
    private FrameLayout mFlCardBack;
    private AnimatorSet mRightOutSet;
    private AnimatorSet mLeftInSet;
    /**
     * True while the back card is the one shown; setFlipCard reads it to pick which card rotates
     * out and then toggles it.
     */
    private boolean mIsShowBack;
    /**
     * Set by Send when the flip loop starts and cleared only when the request fails, so after a
     * successful reply further taps on the card do nothing.
     */
    private boolean mIsStart = false;
    /**
     * Delay in milliseconds between a 109 and the 110 it posts, which sets the pace of the flips.
     */
    private int TIME = 1000;

    // 109: 延时后发送 110；110: 翻转卡片并重新开始循环，直到请求返回
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 109) {
                // The flip is deferred to 110 so that consecutive flips are spaced by TIME.
                mHandler.sendEmptyMessageDelayed(110, TIME);
            } else if (msg.what == 110) {
                // Send runs first so the next 109 is already queued; if the reload below throws,
                // the exception is only printed and the loop still continues.
                Send();
                try {
                    // Fresh animator sets are loaded for each flip, each with new listeners bound
                    // to the container.
                    setAnimators(getContext(), mFlContainer);
                    setCameraDistance(getContext(), mFlCardFront, mFlCardBack);
                    setFlipCard();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.red_close:  //关闭
                // Both codes are removed because a 109 may be waiting to be handled or a 110 may
                // be waiting out its delay; leaving either would keep flipping after dismissal.
                mHandler.removeMessages(109);
                mHandler.removeMessages(110);
                if (onCallBackListener != null) {
                    onCallBackListener.onOk();
                }
                dismiss();
                break;
            case R.id.main_fl_container:  //拆红包
                // Blocks a second request while the loop runs or after a successful reply.
                if (mIsStart) {
                    return;
                }
                Open();
                // The first flip happens right away; Send then queues the repeating flips that
                // continue until Open's reply removes them.
                setFlipCard();
                Send();
                break;
        }
    }

    /**
     * Builds the signed request map with uuid, sid, id and paperid, then sends grabpaper on the io
     * scheduler and handles the reply on the main thread.
     */
    private void Open() {
        String s = DateUtil.getTempDate();
        HashMap<String, Object> d = new HashMap<>();
        // The returned value is reused as the access token when the sid is signed on the next
        // line.
        String access_token = AppUtils.putRandomUuid(d, "uuid");
        d.put("sid", AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(s), access_token, d, "apitoken", "time", s));
        d.put("id", it_id);
        d.put("paperid", paperid);
        RetrofitHelper.getNewYearAPI().grabpaper(d).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object integer) throws Exception {
                        if (integer != null) {
                            GrabpaperInfo info = (GrabpaperInfo) integer;
                            if (info.getStatus() == 1) {
                                // Status 1 with flag 1 is the only case that shows a non-zero
                                // count; every other reply shows "0颗" and the failure tip.
                                if (info.getData().getFlag() == 1) {
                                    String money = info.getData().getMonney() + "颗";
                                    SpannableString msp = new SpannableString(money);
                                    // The span covers every character except the trailing unit, so
                                    // the number is drawn at double size; for a count of 50 the
                                    // text "50颗" gets the span over indices 0 to 2.
                                    msp.setSpan(new RelativeSizeSpan(2f), 0, money.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    happy_beans.setText(msp);
                                    open_tips.setText("恭喜您抢到欢乐豆");
                                } else {
                                    SpannableString msp = new SpannableString("0颗");
                                    msp.setSpan(new RelativeSizeSpan(2f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    happy_beans.setText(msp);
                                    open_tips.setText("很遗憾未能抢到欢乐豆");
                                }
                            } else {
                                SpannableString msp = new SpannableString("0颗");
                                msp.setSpan(new RelativeSizeSpan(2f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                happy_beans.setText(msp);
                                open_tips.setText("很遗憾未能抢到欢乐豆");
                            }
                        }
                        // Runs for any reply, even a null one, so the card ends on the opened
                        // image and the loop stops.
                        front_img.setBackgroundResource(R.drawable.open_money);
                        back_img.setBackgroundResource(R.drawable.open_money);
                        mHandler.removeMessages(109);
                        mHandler.removeMessages(110);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the loop stops and mIsStart is cleared, so the user can tap
                        // the card to try again; the card stays on whichever side the last flip
                        // left.
                        mHandler.removeMessages(109);
                        mHandler.removeMessages(110);
                        ToastHelper.showToastShort("当前网络忙，请稍后重试");
                        mIsStart = false;
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Marks the loop as started and posts 109 for immediate handling, which leads to a flip about
     * TIME later.
     */
    private void Send() {
        mIsStart = true;
        Message m = new Message();
        m.what = 109;
        mHandler.sendMessage(m);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(),
                R.style.ReviewDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View convertView = View.inflate(getActivity(),
                R.layout.redenvelopedialog_layout, null);
        dialog.setContentView(convertView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);// 添加动画
        // 修改对话框的大小
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.8);
        // Height keeps a 21:26 ratio to width, with integer division first; a width of 864 gives
        // 864 / 21 = 41, then 41 * 26 = 1066.
        lp.height = lp.width / 21 * 26;
        lp.dimAmount = 0.8f; // 透明度
        // The window, its params and the dim flag go to AppUtils.applyParams, whose returned view
        // is used as the bean-count text.
        happy_beans = (TextView) AppUtils.applyParams(window, lp, WindowManager.LayoutParams.FLAG_DIM_BEHIND, convertView, R.id.happy_beans);
        open_tips = convertView.findViewById(R.id.open_tips);
        red_close = convertView.findViewById(R.id.red_close);
        mFlContainer = convertView.findViewById(R.id.main_fl_container);
        mFlCardBack = convertView.findViewById(R.id.main_fl_card_back);
        mFlCardFront = convertView.findViewById(R.id.main_fl_card_front);
        front_img = convertView.findViewById(R.id.front_img);
        back_img = convertView.findViewById(R.id.back_img);
        red_close.setOnClickListener(this);
        mFlContainer.setOnClickListener(this);
        // Animators and camera distance are set up here so the first tap can flip without waiting
        // for a 110.
        setAnimators(getContext(),mFlContainer);
        setCameraDistance(getContext(), mFlCardFront, mFlCardBack);
        return dialog;
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The back key is handled like the close button: stop the loop, call onOk, dismiss, and
        // return true to consume the key.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mHandler.removeMessages(109);
                    mHandler.removeMessages(110);
                    if (onCallBackListener != null) {
                        onCallBackListener.onOk();
                    }
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    /**
     * Loads the in and out flip animators and makes the container unclickable from the start of
     * the out set until the end of the in set, so a tap cannot land mid-flip.
     */
    public void setAnimators(Context context,final FrameLayout layout){
        mLeftInSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_in);
        mRightOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_out);
        //动画进行中禁止点击
        mRightOutSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                layout.setClickable(false);
            }
        });
        mLeftInSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                layout.setClickable(true);
            }
        });
    }

    /**
     * Rotates the shown card out and the hidden one in, with both sets starting together, then
     * records which side now faces the user.
     */
    public void setFlipCard(){
        if (!mIsShowBack) {
            mRightOutSet.setTarget(mFlCardFront);
            mLeftInSet.setTarget(mFlCardBack);
            mRightOutSet.start();
            mLeftInSet.start();
            mIsShowBack = true;
        } else {
            mRightOutSet.setTarget(mFlCardBack);
            mLeftInSet.setTarget(mFlCardFront);
            mRightOutSet.start();
            mLeftInSet.start();
            mIsShowBack = false;
        }
    }

    public static void setCameraDistance(Context context,FrameLayout mFlCardFront,FrameLayout mFlCardBack){
        // Scales the camera distance by display density so the 3D flip looks the same across
        // screens; a density of 3 gives 48000.
        float scale = context.getResources().getDisplayMetrics().density * 16000;
        mFlCardFront.setCameraDistance(scale);
        mFlCardBack.setCameraDistance(scale);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the two ids are restored; the listener from newInstance is not saved, so a fragment
        // recreated by the system has a null listener and the close paths skip the callback.
        if (savedInstanceState != null) {
            it_id = savedInstanceState.getInt("it_id", it_id);
            paperid = savedInstanceState.getInt("paperid", paperid);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("it_id", it_id);
        outState.putInt("paperid", paperid);
    }

    private OnOkCancelListener onCallBackListener;

    /**
     * id becomes the "id" field and id2 the "paperid" field of the grab request.
     */
    public static RedEnvelopeDialog newInstance(OnOkCancelListener callBackListener, int id, int id2) {
        RedEnvelopeDialog dlg = new RedEnvelopeDialog();
        dlg.onCallBackListener = callBackListener;
        dlg.setIt_id(id);
        dlg.setPaperid(id2);
        return dlg;
    }
}
