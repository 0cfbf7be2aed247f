// Stand-in for the unserved Rance SectorMenu library: a menu button. The first ButtonData is the
// main button; a tap on it opens the menu (the other buttons appear above it) or closes it. A tap
// on any button reports its index; a tap on one of the others also closes the menu.
package com.rance.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SectorMenuButton extends LinearLayout {
    private final List<ImageView> buttons = new ArrayList<>();
    private ButtonEventListener listener;
    private boolean expanded;

    public SectorMenuButton(Context context) {
        this(context, null);
    }

    public SectorMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    public void setButtonDatas(List<ButtonData> datas) {
        removeAllViews();
        buttons.clear();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < datas.size(); i++) {
            ButtonData data = datas.get(i);
            ImageView button = new ImageView(getContext());
            button.setImageResource(data.getIconResId());
            button.setBackgroundColor(data.getBackgroundColor());
            int padding = (int) (data.getIconPaddingDp() * density);
            button.setPadding(padding, padding, padding, padding);
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clicked(index);
                }
            });
            buttons.add(button);
        }
        // the main button sits at the bottom, the others above it in order
        for (int i = buttons.size() - 1; i >= 1; i--) {
            ImageView button = buttons.get(i);
            button.setVisibility(GONE);
            addView(button);
        }
        if (!buttons.isEmpty()) {
            addView(buttons.get(0));
        }
        expanded = false;
    }

    public void setButtonEventListener(ButtonEventListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void clicked(int index) {
        if (listener != null) {
            listener.onButtonClicked(index);
        }
        if (index == 0) {
            setExpanded(!expanded);
        } else {
            setExpanded(false);
        }
    }

    private void setExpanded(boolean expand) {
        if (expand == expanded) {
            return;
        }
        expanded = expand;
        for (int i = 1; i < buttons.size(); i++) {
            buttons.get(i).setVisibility(expand ? VISIBLE : GONE);
        }
        if (listener != null) {
            if (expand) {
                listener.onExpand();
            } else {
                listener.onCollapse();
            }
        }
    }
}
