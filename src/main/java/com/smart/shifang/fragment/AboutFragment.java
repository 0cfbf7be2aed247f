/*
 * About screen: finishCreateView writes the version line from the application's version name and
 * builds one agreement string with two clickable ranges. Each range opens a ProtocolDialog with a
 * different integer under the "data" argument. loadData is empty.
 */
package com.smart.shifang.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.widget.ProtocolDialog;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

public class AboutFragment extends RxLazyFragment {
    @BindView(R.id.info)
    public TextView info;
    @BindView(R.id.serect)
    public TextView serect;
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_about_layout;
    }

    @Override
    public void finishCreateView(Bundle saveInstanceState) {
        info.setText(AppUtils.newStringBuilder("版本信息: V")
                .append(MyApplication.getInstance().getVersionName()).toString());
        inittv();
    }

    @Override
    public void loadData() {

    }
    private void inittv() {

        // The string has 15 chars: the first bracketed title spans indices 0–7, the separator sits
        // at 8, and the second title spans 9–14. The click ranges [0,8) and [9,15) therefore cover
        // one title each, and the separator is coloured but not clickable.
        SpannableString spanString = new SpannableString("《用户服务协议》、《隐私政策》");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0099EE"));
        spanString.setSpan(span, 0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        MyClickableSpan clickableSpan = new MyClickableSpan();
        spanString.setSpan(clickableSpan, 0, 8, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        MyClickableSpan2 clickableSpan2 = new MyClickableSpan2();
        spanString.setSpan(clickableSpan2, 9, spanString.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        serect.setMovementMethod(LinkMovementMethod.getInstance());
        serect.setText(spanString);
    }

    /**
     * Handles the second title and passes 0 under "data". updateDrawState only removes the
     * underline, so the text colour comes from the ForegroundColorSpan.
     */
    public class MyClickableSpan2 extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false); //去掉超链接的下划线
        }

        @Override
        public void onClick(View widget) {
            ProtocolDialog dialog = new ProtocolDialog();
            Bundle bd = new Bundle();
            bd.putSerializable("data", 0);
            dialog.setArguments(bd);
            dialog.show(getFragmentManager(), "ProtocolDialog");
        }

    }

    /**
     * Handles the first title and passes 1 under "data" to the dialog.
     */
    public class MyClickableSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false); //去掉超链接的下划线
        }

        @Override
        public void onClick(View widget) {
            ProtocolDialog dialog = new ProtocolDialog();
            Bundle bd = new Bundle();
            bd.putSerializable("data", 1);
            dialog.setArguments(bd);
            dialog.show(getFragmentManager(), "ProtocolDialog");
        }

    }
}
