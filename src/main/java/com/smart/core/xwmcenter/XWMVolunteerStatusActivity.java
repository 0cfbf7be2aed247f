/*
 * Shows a pending volunteer application read from the launching intent's serialized extra, with a
 * fixed under-review line and one labelled line per field. The extra is read once in initViews;
 * when it is missing, every detail view keeps its layout text. loadData does nothing, so the
 * screen never asks the server for newer data.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.DateUtil;
import com.smart.shifang.R;

/**
 * Status of a volunteer application still under review (userisregister type 99). XWMGirdBannerItemView
 * hands over the returned registration as "send_object"; the screen shows it.
 */
public class XWMVolunteerStatusActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.volunteer_state)
    public TextView volunteer_state;
    @BindView(R.id.volunteer_name)
    public TextView volunteer_name;
    @BindView(R.id.volunteer_sex)
    public TextView volunteer_sex;
    @BindView(R.id.volunteer_mobile)
    public TextView volunteer_mobile;
    @BindView(R.id.volunteer_org)
    public TextView volunteer_org;
    @BindView(R.id.volunteer_address)
    public TextView volunteer_address;
    @BindView(R.id.volunteer_addtime)
    public TextView volunteer_addtime;

    /**
     * Set from the intent in initViews; null when the caller passed no send_object extra.
     */
    private VuserDetali.VuserDetaliData mData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmvolunteer_status;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText("志愿者申请");
        mData = (VuserDetali.VuserDetaliData) getIntent().getSerializableExtra("send_object");
        // The state line is fixed text and does not depend on mData.
        volunteer_state.setText("审核中，请耐心等待");
        if (mData != null) {
            volunteer_name.setText("姓名：" + text(mData.getName()));
            volunteer_sex.setText("性别：" + text(mData.getSex()));
            volunteer_mobile.setText("电话：" + text(mData.getMobile()));
            volunteer_org.setText("组织：" + text(mData.getOrgname()));
            volunteer_address.setText("地址：" + text(mData.getAddress()));
            // addtime carries the application's time in seconds, as a string
            String addtime = mData.getAddtime();
            // Worked case: addtime "1600000000" becomes 1600000000000 milliseconds before
            // DateUtil.getDateThree2 formats it; a null or empty string shows the label alone.
            volunteer_addtime.setText("申请时间：" + (TextUtils.isEmpty(addtime) ? ""
                    : DateUtil.getDateThree2(Long.parseLong(addtime) * 1000L)));
        }
    }

    /**
     * Maps a null field to the empty string so a label is never followed by the word null.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
