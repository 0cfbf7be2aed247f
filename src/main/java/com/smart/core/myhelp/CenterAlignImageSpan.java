/*
 * An ImageSpan that draws its image vertically centered on the line's text, not sitting on the
 * baseline.
 */
package com.smart.core.myhelp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * 图片和文字一起，图片会自动居中
 */
public class CenterAlignImageSpan extends ImageSpan {
    public CenterAlignImageSpan(Bitmap b) {
        super(b);
    }

    public CenterAlignImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        // y is the baseline and ascent is negative, so this is y + (ascent + descent) / 2, the
        // middle of the glyph box; e.g. y=100, ascent=-40, descent=10 gives 85.
        int fontHeight = (paint.getFontMetricsInt().descent + y + y + paint.getFontMetricsInt().ascent) / 2;
        // Lifting by half the drawable's bottom centers it there: a bottom of 30 draws the image
        // from 70 to 100.
        int yTranslate = fontHeight - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, yTranslate);
        b.draw(canvas);
        canvas.restore();
    }
}
