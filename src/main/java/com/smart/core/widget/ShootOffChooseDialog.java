/*
 * Shows a dialog for choosing a media source and reports the choice as an integer index to an
 * optional listener. The constructors decide whether the album button and the two audio buttons
 * are visible. onCreate sets the layout, wires every button to onClick and applies that
 * visibility. Each tap dismisses the dialog, whether or not it produced an index.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.smart.shifang.R;

public class ShootOffChooseDialog extends Dialog implements View.OnClickListener {

    /**
     * Both flags default to false, so the one- and two-argument constructors hide the album and
     * audio buttons.
     */
    private boolean isalbum = false;
    private boolean isaudio = false;

    public ShootOffChooseDialog(Context context) {
        super(context);
    }

    public ShootOffChooseDialog(Context context, int theme, boolean isalbum, boolean isaudio) {
        super(context, theme);
        this.isalbum = isalbum;
        this.isaudio = isaudio;
    }

    public ShootOffChooseDialog(Context context, int theme, boolean isalbum) {
        super(context, theme);
        this.isalbum = isalbum;
    }

    public ShootOffChooseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shootoff_choose_dialog);

        findViewById(R.id.btn_takephoto).setOnClickListener(this);
        findViewById(R.id.btn_album).setOnClickListener(this);
        findViewById(R.id.btn_localvideo).setOnClickListener(this);
        findViewById(R.id.btn_canecl).setOnClickListener(this);
        findViewById(R.id.btn_takevideo).setOnClickListener(this);

        findViewById(R.id.btn_audio).setOnClickListener(this);
        findViewById(R.id.btn_localaudio).setOnClickListener(this);

        // Album visibility comes only from isalbum; the other buttons keep the visibility set in
        // the layout.
        View visible = findViewById(R.id.btn_album);
        if (isalbum) {
            visible.setVisibility(View.VISIBLE);
        } else {
            visible.setVisibility(View.GONE);
        }

        // Both audio buttons show or hide together.
        if (isaudio) {
            findViewById(R.id.btn_audio).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_localaudio).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_audio).setVisibility(View.GONE);
            findViewById(R.id.btn_localaudio).setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {

        // The indices sent are album 2, record video 3, local video 4, record audio 5 and local
        // audio 6.
        switch (v.getId()) {
            case R.id.btn_audio://录音
                dialogClick(5);
                break;
            case R.id.btn_localaudio://本地音频
                dialogClick(6);
                break;
            case R.id.btn_takevideo://录像

                dialogClick(3);
                break;
            // The take-photo button sends no index and only dismisses, as cancel does through the
            // default branch.
            case R.id.btn_takephoto://拍照
                break;
            case R.id.btn_localvideo://本地视频

                dialogClick(4);
                break;
            case R.id.btn_album://相册
                dialogClick(2);
                break;

            default:
                break;
        }

        // This runs for every click, including cancel.
        this.dismiss();
    }


    private void dialogClick(int index) {

        // A missing listener is allowed, and the index is then dropped.
        if (onDialogOnClickListenr != null) {
            onDialogOnClickListenr.onDialogOnClick(index);
        }
    }

    private OnDialogOnClickListenr onDialogOnClickListenr;

    public void setOnDialogOnClickListener(OnDialogOnClickListenr onOnDialogOnClickListenr) {
        this.onDialogOnClickListenr = onOnDialogOnClickListenr;
    }

    public interface OnDialogOnClickListenr {

        public void onDialogOnClick(int index);

    }
}
