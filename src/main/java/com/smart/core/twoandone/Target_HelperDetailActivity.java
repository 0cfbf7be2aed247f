/*
 * Shows one helper's details and that helper's targets, with no editing. initViews takes the
 * helper from the intent, hides the add button, builds the target list, draws the passed helper
 * and calls loadData. loadData asks the server for that helper by id. On a status 1 reply it
 * replaces the helper and refills the target list, and finishLoadData redraws both whether the
 * request succeeds or fails. Tapping a target opens TargetInfoActivity only when the target's
 * status is 1.
 */
package com.smart.core.twoandone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.Mysupportinfo;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 帮扶人详情 seen from the helper list (SupportListFragment): the helper handed over in
 * "send_object" is shown at once, then the server's record of that helper replaces it and brings
 * the targets. Same page as HelperDetailActivity, but read-only: no adding targets, and only a
 * confirmed target opens (TargetInfoActivity, with the helper's photo, name and phone).
 */
public class Target_HelperDetailActivity extends RxBaseActivity {
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.support_icon)
    public ImageView support_icon;
    @BindView(R.id.support_name)
    public TextView support_name;
    @BindView(R.id.support_sex)
    public TextView support_sex;
    @BindView(R.id.support_zzmm)
    public TextView support_zzmm;
    @BindView(R.id.support_job)
    public TextView support_job;
    @BindView(R.id.support_company)
    public TextView support_company;
    @BindView(R.id.support_certcode)
    public TextView support_certcode;
    @BindView(R.id.support_address)
    public TextView support_address;
    @BindView(R.id.support_recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.add_target)
    public View add_target;

    /**
     * Starts as the record passed in and is replaced by the server's record when the reply has
     * one; while null, nothing is loaded or drawn.
     */
    private Mysupportinfo.Support support;
    private TargetsAdapter mAdapter;
    /**
     * Shared with TargetsAdapter and refilled in place.
     */
    private final List<Mysupportinfo.Targets> mlist = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_helper_detail;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The extra must be a serialized Mysupportinfo.Support. Without it support stays null, no
        // helper is drawn and no request is made.
        support = (Mysupportinfo.Support) getIntent().getSerializableExtra("send_object");
        titleview.setText("帮扶人详情");
        // The shared layout has an add-target button, which this page hides.
        add_target.setVisibility(View.GONE);
        initRecyclerView();
        // Drawing before loading shows the passed helper at once; the reply's record then redraws
        // over it.
        showSupport();
        loadData();
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TargetsAdapter(mRecyclerView, mlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Mysupportinfo.Targets item = mlist.get(position);
                // A null entry in the list is ignored.
                if (item == null) {
                    return;
                }
                // Only status 1 opens the target; any other status shows a toast and stops.
                if (item.getStatus() != 1) {
                    ToastHelper.showToastShort("该帮扶对象尚未确认");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(Target_HelperDetailActivity.this, TargetInfoActivity.class);
                // The target id goes under send_int, and the helper's photo, name and phone go
                // under send_string, send_title and send_strings. These come from the latest
                // helper record.
                intent.putExtra("send_int", item.getTargetid());
                intent.putExtra("send_string", support.getPhoto());
                intent.putExtra("send_title", support.getName());
                intent.putExtra("send_strings", support.getPhone());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        // Without a helper there is no id to ask for, so the list stays empty.
        if (support == null) {
            return;
        }
        String toTime = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        String sid = AppUtils.putSignedParamAndGetSid(new StringBuilder(toTime), uuid, map, "apitoken", "time", toTime);
        map.put("sid", sid);
        // The helper's id is added after the sid is computed; the reply brings the helper and its
        // targets.
        map.put("id", support.getId());
        RetrofitHelper.getSupportAPI().getsupportinfo(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Mysupportinfo>() {
                    @Override
                    public void accept(Mysupportinfo entry) throws Exception {
                        // A successful reply without a helper keeps the current helper but still
                        // replaces the target list; a null target list leaves the list empty.
                        if (entry != null && entry.getStatus() == 1 && entry.getData() != null) {
                            if (entry.getData().getSupport() != null) {
                                support = entry.getData().getSupport();
                            }
                            mlist.clear();
                            if (entry.getData().getTargets() != null) {
                                mlist.addAll(entry.getData().getTargets());
                            }
                        }
                        // Success and failure both redraw, so the screen shows the current helper
                        // and list.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public void finishLoadData() {
        showSupport();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishLoadMoreData() {
    }

    private void showSupport() {
        if (support == null) {
            return;
        }
        // A null or empty photo shows the default icon.
        if (support.getPhoto() != null && support.getPhoto().length() > 0) {
            GlideApp.with(this).load(support.getPhoto())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(this))
                    .dontAnimate()
                    .into(support_icon);
        } else {
            support_icon.setImageResource(R.mipmap.default_myicon);
        }
        // Name and phone share one line, separated by a spaced bar.
        support_name.setText(support.getName() + "   |   " + support.getPhone());
        support_sex.setText(support.getSex());
        support_zzmm.setText(support.getZzmm());
        support_job.setText(support.getJob());
        support_company.setText(support.getCompany());
        support_certcode.setText(new StringBuilder("证件号：").append(support.getCertcode()).toString());
        support_address.setText(new StringBuilder("住址：").append(support.getAddress()).toString());
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        // Only the back button is bound; this check stops any other id from closing the page.
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
