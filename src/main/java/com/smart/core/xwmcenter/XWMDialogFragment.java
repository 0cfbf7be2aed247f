/*
 * Shows a dialog anchored to the bottom of the screen with a single wheel picker filled from a
 * string-array resource, and passes the picked string to SelectListener when the confirm view is
 * tapped. newInstance stores the resource id both in a field and in the arguments; onCreateDialog
 * reads it back, builds and sizes the window, fills and styles the wheel, and wires the cancel and
 * confirm views, both of which dismiss the dialog. The listener lives only in a field, so a
 * fragment the system recreates with its no-argument constructor has no listener, and confirm then
 * only dismisses.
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

import butterknife.ButterKnife;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.util.ConvertUtils;
import cn.addapp.pickers.widget.WheelListView;

import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XWMDialogFragment extends DialogFragment {

    /**
     * Holds the dialog built in onCreateDialog; the local variable of the same name there shadows
     * it until it is assigned.
     */
    private Dialog dialog;
    private int resid;
    private WheelListView wheelListView;
    /**
     * Replaced in onCreateDialog by the fixed-size list from Arrays.asList, so adding to or
     * removing from it afterwards throws UnsupportedOperationException.
     */
    private List<String> list = new ArrayList<>();
    private TextView url_cancel, url_ok;
    /**
     * Public and may be null; it is not put in the arguments, so it does not survive recreation.
     */
    public SelectListener mSelectListener;

    /**
     * Returns null until onCreateDialog has run, because the wheel is only created there.
     */
    public static WheelListView getWheelListView(XWMDialogFragment fragment) {
        return fragment.wheelListView;
    }

    /**
     * resid must name a string-array resource and is read when the dialog is built, so it has to
     * be set before the fragment is shown; it is also kept in the arguments, for a recreated
     * fragment. The listener may be null.
     */
    public static XWMDialogFragment newInstance(int resid, SelectListener mSelectListener) {
        XWMDialogFragment fragment = new XWMDialogFragment();
        fragment.setResid(resid);
        fragment.setmSelectListener(mSelectListener);
        Bundle args = new Bundle();
        args.putInt("resid", resid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The argument value wins; the field value is the fallback when the key is absent.
            resid = getArguments().getInt("resid", resid);
        }
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog = dialog;
        View view = View.inflate(getActivity(), R.layout.xwmdialog_layout, null);
        this.dialog.setContentView(view);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window window = this.dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Combined with bottom gravity, full screen width makes the dialog a sheet along the
        // bottom edge.
        lp.width = DisplayUtil.getScreenWidth(getContext());
        // The returned view is cast to WheelListView, so the view with id wheelview_single in
        // xwmdialog_layout must be one.
        wheelListView = (WheelListView) AppUtils.applyWindowParams(window, lp, WindowManager.LayoutParams.FLAG_DIM_BEHIND, view, R.id.wheelview_single);
        // Throws Resources.NotFoundException if resid does not name a string-array, for example
        // when it was never set and is still 0.
        list = Arrays.asList(this.getResources().getStringArray(resid));
        wheelListView.setItems(list, 0);
        wheelListView.setSelectedTextColor(0xff2153d4);
        LineConfig config = new LineConfig();
        config.setColor(Color.parseColor("#2153d4"));
        config.setAlpha(100);
        config.setThick(ConvertUtils.toPx(getContext(), 1.0f));
        config.setShadowVisible(false);
        wheelListView.setLineConfig(config);
        // Nothing is tracked on change; confirm reads the current item through getSelectedItem
        // instead.
        wheelListView.setOnWheelChangeListener(new WheelListView.OnWheelChangeListener() {
            @Override
            public void onItemSelected(int position, String item) {
            }
        });
        url_cancel = view.findViewById(R.id.url_cancel);
        url_ok = view.findViewById(R.id.url_ok);
        url_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        url_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is skipped, and the dialog is dismissed either way.
                if (mSelectListener != null) {
                    mSelectListener.Select(getWheelListView(XWMDialogFragment.this).getSelectedItem());
                }
                dismiss();
            }
        });

        return this.dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public SelectListener getmSelectListener() {
        return mSelectListener;
    }

    public void setmSelectListener(SelectListener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }

    /**
     * Receives the string at the wheel's selected position when confirm is tapped.
     */
    public interface SelectListener {
        void Select(String str);
    }
}
