package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.shifang.R;

/**
 * Host screen of the civilisation practice centre's pages, as TypeinforActivity is for the app's:
 * the page named by "send_fragmenttype" goes into R.id.seach_fl under the title "send_title", for
 * the id "send_int" and the banner flag "send_int_string" (XWMNewsUtil.GoXWMTypeActivity and
 * NewsUtil.GoXWMTypeActivity). A name that matches no page leaves the container empty.
 */
public class XWMTypeActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;

    private String title;
    private String type;
    private int id = 0;
    private int hasbanner = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmtype;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        title = getIntent().getExtras().getString("send_title", "");
        id = getIntent().getExtras().getInt("send_int", 0);
        type = getIntent().getExtras().getString("send_fragmenttype", "");
        hasbanner = getIntent().getExtras().getInt("send_int_string", 1);
        switch (type) {
            case "XWMFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, XWMFragment.newInstance(id, false, hasbanner)).commit();
                break;
            case "XWMCountryFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, XWMCountryFragment.newInstance(id, false, hasbanner)).commit();
                break;
            case "XWMFragmentColNews":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, XWMFragmentColNews.newInstance(id, false, hasbanner, -1)).commit();
                break;
            // The classroom page is the column's news list drawn as cards.
            case "XWMFragmentClassRoom":
                XWMFragmentColNews classRoom = XWMFragmentColNews.newInstance(id, false, hasbanner, -1);
                classRoom.setClassRoom(true);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, classRoom).commit();
                break;
            case "CircleFragment3":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, CircleFragment3.newInstance(id)).commit();
                break;
            case "XWMMyApplyFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, XWMMyApplyFragment.newInstance(false)).commit();
                break;
            // The volunteer's own services, from the personal page.
            case "XWMMyServiceFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, new XWMMyServiceFragment()).commit();
                break;
            // A live item's comment wall; id is the item's.
            case "XWMLiveCommentFragment":
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, XWMLiveCommentFragment.newInstance(id)).commit();
                break;
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText(title);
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
