/*
 * Shows a centered popup with the result of trying to get a goods item. newInstance stores a
 * callback and an optional GoodsInfoData; onCreateDialog builds a custom titleless dialog and
 * fills it: with data it shows the title, a success tip and the item photo loaded through Glide,
 * without data a "thank you for taking part" tip and a placeholder picture. Only the close image
 * reports back, by calling onOk before dismissing. The back key also dismisses the dialog but
 * skips the callback. onCreateView installs that key handler, relying on the dialog already built
 * by onCreateDialog.
 */
package com.smart.core.cloudnewyear;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import app.util.AppUtils;

public class GetGoodsDialog extends DialogFragment implements View.OnClickListener {

    /**
     * May be null; onClick checks before calling it.
     */
    private OnOkCancelListener onCallBackListener;

    private ImageView red_close ;
    private ImageView goods_img ;
    private TextView title ;
    private TextView goods_tips ;

    private GoodsInfo.GoodsInfoData mGoodsInfoData ;
    /**
     * Both values go into fields, not the argument bundle; a null mGoodsInfoData selects the
     * empty-result layout.
     */
    public static GetGoodsDialog newInstance(OnOkCancelListener onok, GoodsInfo.GoodsInfoData mGoodsInfoData) {

        GetGoodsDialog fragment =new GetGoodsDialog();
        fragment.onCallBackListener=onok;
        fragment.setmGoodsInfoData(mGoodsInfoData);
        return fragment;
    }

    private Dialog dialog ;
    public GoodsInfo.GoodsInfoData getmGoodsInfoData() {
        return mGoodsInfoData;
    }

    public void setmGoodsInfoData(GoodsInfo.GoodsInfoData mGoodsInfoData) {
        this.mGoodsInfoData = mGoodsInfoData;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close button is the only view given this listener; it calls onOk even though it
            // closes the dialog.
            case R.id.red_close:
                if (onCallBackListener != null) {
                    onCallBackListener.onOk();
                }
                dismiss();
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The layout is inflated and attached to a plain Dialog here, so the views are found by
        // hand instead of through a fragment view.
        dialog = new Dialog(getActivity(), R.style.ReviewDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(getActivity(), R.layout.goodsdialog_layout, null);
        dialog.setContentView(contentView);

        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        //dialog布局位置
        wl.gravity = Gravity.CENTER;
        // The width is 80% of the screen width, e.g. 864 px on a 1080 px screen, with the dialog
        // centered and the background dimmed to 0.8.
        wl.width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.8);
        wl.dimAmount = 0.8f;

        // AppUtils.applyWindowParams gets the window, the adjusted params, the dim flag, the
        // content view and the tips id, and its return value is used as the tips text view.
        goods_tips  = (TextView) AppUtils.applyWindowParams(window, wl,WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                contentView,R.id.goods_tips);

        red_close = contentView.findViewById(R.id.red_close);
        goods_img = contentView.findViewById(R.id.goods_img);
        // The title is looked up with the id from butterknife's R class, not the app's R, so the
        // layout must use that id.
        title = contentView.findViewById(butterknife.R.id.title);
        red_close.setOnClickListener(this);

        // Text and image are chosen entirely by whether goods data was given.
        if(mGoodsInfoData!=null){
            title.setText(""+mGoodsInfoData.getTitle());
            goods_tips.setText("恭喜秒到");

            title.setVisibility(View.VISIBLE);
            // A null or empty photo URL falls back to the default background image instead of
            // starting a load.
            if(mGoodsInfoData.getGoodphoto()!=null && mGoodsInfoData.getGoodphoto().length()>0){



                // The photo is cached on disk for both source and resized data, with the default
                // picture shown by the image options while loading or on failure.
                AppUtils.applyImageOptions(GlideApp.with(this)
                                .load(mGoodsInfoData.getGoodphoto()),
                        DiskCacheStrategy.ALL, R.mipmap.defaut500_500).into(goods_img);




            } else
                goods_img.setBackgroundResource(R.mipmap.defaut500_500);

        }else {

            // Hiding the title rather than clearing it collapses its space in the layout.
            title.setVisibility(View.GONE);
            goods_tips.setText("谢谢参与");
            goods_img.setBackgroundResource(R.drawable.no_goods);
        }



        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // getDialog is already non-null here because DialogFragment creates the dialog before
        // onCreateView.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Back is consumed and closes the dialog without calling onOk; other keys return
                // false and keep their normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    dismiss();
                    return true;
                }

                return false;
            }
        });
        // The content view was set on the dialog in onCreateDialog, so no separate layout is
        // inflated here.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds any annotated fields against the fragment's view; the dialog's own views were
        // already found in onCreateDialog.
        ButterKnife.bind(this, view);
    }
}
