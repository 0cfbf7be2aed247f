/*
 * Hosts a content view and a hidden, full-size failure image inside a white RelativeLayout.
 * addDateView adds the content as the first child and the image above it, and showLoadFail swaps
 * their visibility. Tapping the image swaps back and calls the CallBackListener so the caller can
 * retry. Both swaps refer to the content as child 0, so it must be the first view added.
 */
package com.smart.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.smart.shifang.R;

public class ShowFailView extends RelativeLayout {

    private ImageView mImageFail;
    private RelativeLayout.LayoutParams mParams;
    private RelativeLayout.LayoutParams mParams2;

    public ShowFailView(Context context) {
        this(context, null);
    }

    public ShowFailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);

        // The content fills the view, anchored to the top and centered horizontally.
        mParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        mParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        mParams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The failure image also fills the view and is centered.
        mParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        mImageFail = new ImageView(getContext());
        // The image is decoded once here and reused for every failure.
        Bitmap bm = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.smart_loadfail_bg);
        mImageFail.setImageBitmap(bm);
        mImageFail.setVisibility(GONE);
    }


    public void addDateView(View mView, final CallBackListener callBackListener) {
        // A null view adds nothing and sets no listener.
        if (mView != null) {
            addView(mView, mParams);
            // The image is added second so it draws over the content.
            addView(mImageFail, mParams2);

            invalidate();

            mImageFail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The content is restored before the listener is notified, so the retry starts
                    // with the content visible.
                    getChildAt(0).setVisibility(VISIBLE);
                    mImageFail.setVisibility(GONE);
                    if (callBackListener != null) {
                        callBackListener.failBgOnClick();
                    }
                }
            });

        }
    }

    public void showLoadFail() {
        try {
            mImageFail.setVisibility(VISIBLE);
            // INVISIBLE keeps the content's space in the layout. If addDateView was never called,
            // child 0 is missing and the resulting exception is caught and printed.
            getChildAt(0).setVisibility(INVISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface CallBackListener {

        public void failBgOnClick();
    }


}
