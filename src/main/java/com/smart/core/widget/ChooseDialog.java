/*
 * Bottom sheet with a title and up to three choices whose labels come from a string array by
 * position. Rows that the array does not reach are hidden. Any tapped choice first closes the
 * sheet, then calls the matching listener method.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.smart.shifang.R;

/**
 * A bottom choice sheet: texts[0] is the title, texts[1..3] the three choices (the third usually
 * "取消"). Each choice calls its callback and closes the sheet.
 */
public class ChooseDialog extends Dialog implements View.OnClickListener {
    private final String[] mTexts;
    private final OnCallBackListener mListener;

    public ChooseDialog(Context context, String[] texts, OnCallBackListener listener) {
        super(context, R.style.dialog);
        this.mTexts = texts;
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.dialogSlideAnim);
        }
        // Index 0 fills the title and indexes 1 to 3 fill the choices; with a two-element array
        // such as {"title", "拍照"}, only the title and the first choice show.
        setText(R.id.choose_title, 0);
        setText(R.id.choose_first, 1);
        setText(R.id.choose_two, 2);
        setText(R.id.choose_three, 3);
        findViewById(R.id.choose_first).setOnClickListener(this);
        findViewById(R.id.choose_two).setOnClickListener(this);
        findViewById(R.id.choose_three).setOnClickListener(this);
    }

    private void setText(int id, int index) {
        TextView view = findViewById(id);
        // A null array hides every row, and an index at or past the end hides that row; a null
        // element is passed to setText as it is.
        if (mTexts != null && index < mTexts.length) {
            view.setText(mTexts[index]);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The sheet closes before the listener runs, and it also closes when there is no listener.
        dismiss();
        if (mListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.choose_first) {
            mListener.onFirst();
        } else if (id == R.id.choose_two) {
            mListener.onTwo();
        } else if (id == R.id.choose_three) {
            mListener.onThree();
        }
    }

    public interface OnCallBackListener {
        void onFirst();

        void onTwo();

        void onThree();
    }
}
