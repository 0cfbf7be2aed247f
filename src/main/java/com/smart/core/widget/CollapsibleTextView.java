package com.smart.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text that is cut to a few lines, with a "全文" (full text) toggle below it when it is longer;
 * the toggle switches to "收起" (collapse) and back.
 */
public class CollapsibleTextView extends LinearLayout {
    private static final int COLLAPSED_LINES = 5;
    private final TextView mContent;
    private final TextView mToggle;
    private boolean mExpanded = false;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mContent = new TextView(context);
        mContent.setTextColor(Color.parseColor("#333333"));
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mContent.setLineSpacing(0, 1.2f);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mToggle = new TextView(context);
        mToggle.setTextColor(Color.parseColor("#3F51B5"));
        mToggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mToggle.setVisibility(GONE);
        mToggle.setText("全文");
        addView(mToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpanded = !mExpanded;
                apply();
            }
        });
    }

    public void setFullString(String text) {
        mExpanded = false;
        mContent.setText(text == null ? "" : text);
        mContent.setMaxLines(Integer.MAX_VALUE);
        mToggle.setVisibility(GONE);
        mContent.post(new Runnable() {
            @Override
            public void run() {
                if (mContent.getLineCount() > COLLAPSED_LINES) {
                    mToggle.setVisibility(VISIBLE);
                    apply();
                }
            }
        });
    }

    private void apply() {
        mContent.setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        mToggle.setText(mExpanded ? "收起" : "全文");
    }
}
