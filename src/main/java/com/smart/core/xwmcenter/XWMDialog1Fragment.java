/*
 * Shows a full-width dialog at the bottom of the screen with a single wheel list. The names come
 * from newInstance and are read back from the arguments each time the dialog is built. The
 * listener is held only in a field, not in the arguments. When the fragment is recreated without
 * newInstance, the listener is null, so OK only closes the dialog.
 */
package com.smart.core.xwmcenter;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.util.ConvertUtils;
import cn.addapp.pickers.widget.WheelListView;

import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom wheel picker over a list of names, as XWMDialogFragment is over a string array: XWMSpeakActivity
 * picks the service type with it. OK reports the highlighted name and its index, Cancel only
 * closes.
 */
public class XWMDialog1Fragment extends DialogFragment {

    /**
     * Replaced in onCreateDialog by the copy stored in the arguments.
     */
    private List<String> list = new ArrayList<>();
    private WheelListView wheelListView;
    public Select1Listener mSelect1Listener;

    /**
     * The list is shown as given; index 0 is preselected. It is also kept in the arguments, for a
     * recreated fragment.
     */
    public static XWMDialog1Fragment newInstance(List<String> list, Select1Listener listener) {
        XWMDialog1Fragment fragment = new XWMDialog1Fragment();
        fragment.list = list;
        fragment.mSelect1Listener = listener;
        Bundle args = new Bundle();
        // Copied into an ArrayList because the bundle stores string lists in that form.
        args.putStringArrayList("list", new ArrayList<>(list));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments take precedence over the field whenever they are present.
        if (getArguments() != null) {
            list = getArguments().getStringArrayList("list");
        }
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.xwmdialog_layout, null);
        dialog.setContentView(view);
        // A tap outside the dialog closes it like Cancel, with no callback.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogSlideAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Full screen width, regardless of the style's default width.
        lp.width = DisplayUtil.getScreenWidth(getContext());
        window.setAttributes(lp);
        wheelListView = (WheelListView) view.findViewById(R.id.wheelview_single);
        wheelListView.setItems(list, 0);
        wheelListView.setSelectedTextColor(0xff2153d4);
        LineConfig config = new LineConfig();
        config.setColor(Color.parseColor("#2153d4"));
        config.setAlpha(100);
        // The divider line is 1 dp, converted to pixels for this screen.
        config.setThick(ConvertUtils.toPx(getContext(), 1.0f));
        config.setShadowVisible(false);
        wheelListView.setLineConfig(config);
        TextView url_cancel = view.findViewById(R.id.url_cancel);
        TextView url_ok = view.findViewById(R.id.url_ok);
        url_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        url_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list, OK closes the dialog without calling the listener.
                if (mSelect1Listener != null && list.size() > 0) {
                    mSelect1Listener.Select(wheelListView.getSelectedItem(), wheelListView.getSelectedIndex());
                }
                dismiss();
            }
        });
        return dialog;
    }

    public interface Select1Listener {
        /**
         * Receives the highlighted name and its position in the list.
         */
        void Select(String str, int index);
    }
}
