package com.smart.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text that is cut to a few lines when it is longer. It is a TextView, because the comment rows
 * also set styled text on it directly (holder.setText on the same view).
 */
public class CollapsibleTextView extends TextView {
    private static final int COLLAPSED_LINES = 5;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(Color.parseColor("#333333"));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        setLineSpacing(0, 1.2f);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setFullString(String text) {
        setText(text == null ? "" : text);
    }
}
