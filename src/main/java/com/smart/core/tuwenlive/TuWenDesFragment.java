package com.smart.core.tuwenlive;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.tools.DateUtil;
import com.smart.shifang.R;

import app.util.AppUtils;

/**
 * 活动介绍: the intro tab of TuWenDetailActivity. It shows the event the activity has loaded
 * (setMdata): its name, its start and end time, its picture and its description (HTML). The
 * activity may hand the detail over before this page's view exists; it is shown once the view is
 * made.
 */
public class TuWenDesFragment extends RxLazyFragment {

    @BindView(R.id.tuwen_des_title)
    public TextView tuwen_des_title;
    @BindView(R.id.tuwen_des_time)
    public TextView tuwen_des_time;
    @BindView(R.id.tuwen_des_img)
    public ImageView tuwen_des_img;
    @BindView(R.id.tuwen_des_content)
    public TextView tuwen_des_content;

    private TuWenList.TuWenData mdata;
    private boolean isViewCreated = false;

    public static TuWenDesFragment newInstance() {
        TuWenDesFragment fragment = new TuWenDesFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tuwen_des;
    }

    @Override
    public void finishCreateView(Bundle state) {
        isViewCreated = true;
        showData();
    }

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        super.onDestroyView();
    }

    public void setMdata(TuWenList.TuWenData mdata) {
        this.mdata = mdata;
        showData();
    }

    private void showData() {
        if (!isViewCreated || mdata == null || tuwen_des_title == null) {
            return;
        }
        tuwen_des_title.setText(mdata.getDisplayname() == null ? "" : mdata.getDisplayname());
        // Times are in seconds, e.g. 1700000000 is shown from 1700000000000 ms.
        if (mdata.getStarttime() > 0) {
            StringBuilder time = AppUtils.newStringBuilder("活动时间：").append(DateUtil.getDateThree(mdata.getStarttime() * 1000L));
            if (mdata.getEndtime() > 0) {
                time.append(" 至 ").append(DateUtil.getDateThree(mdata.getEndtime() * 1000L));
            }
            tuwen_des_time.setText(time.toString());
            tuwen_des_time.setVisibility(View.VISIBLE);
        } else {
            tuwen_des_time.setVisibility(View.GONE);
        }
        if (mdata.getPicurl() != null && mdata.getPicurl().length() > 0) {
            tuwen_des_img.setVisibility(View.VISIBLE);
            AppUtils.applyImageOptions(GlideApp.with(this).load(mdata.getPicurl()).centerCrop(),
                    DiskCacheStrategy.ALL, R.mipmap.defaut640_360).into(tuwen_des_img);
        } else {
            tuwen_des_img.setVisibility(View.GONE);
        }
        // The description is the event's rich text; without one the remark is shown.
        String content = mdata.getDescription() != null && mdata.getDescription().length() > 0
                ? mdata.getDescription() : mdata.getRemark();
        tuwen_des_content.setText(content == null ? "" : Html.fromHtml(content));
    }

    @Override
    public void loadData() {
        // The detail comes from TuWenDetailActivity through setMdata.
    }
}
