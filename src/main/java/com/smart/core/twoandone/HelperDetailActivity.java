/*
 * Shows one helper's profile and the list of people assigned to them. initViews sets up the list
 * and requests data, and onResume requests it again whenever a current user exists. loadData
 * builds a parameter map with uuid, time and sid, calls the support API off the main thread, and
 * keeps the response's data in supportinfo only when the status is 1. Success and error both end
 * in finishLoadData, which fills the profile views and copies the targets into mlist, the list the
 * adapter reads. Tapping a row opens a confirm screen or an info screen, depending on that
 * target's status.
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
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 帮扶人详情及帮扶对象列表页面
 */
public class HelperDetailActivity extends RxBaseActivity{
    @BindView(R.id.support_icon)public ImageView support_icon;
    @BindView(R.id.support_name)public TextView support_name;
    @BindView(R.id.support_sex)public TextView support_sex;
    @BindView(R.id.support_zzmm)public TextView support_zzmm;
    @BindView(R.id.support_job)public TextView support_job;
    @BindView(R.id.support_company)public TextView support_company;
    @BindView(R.id.support_certcode)public TextView support_certcode;
    @BindView(R.id.support_address)public TextView support_address;
    @BindView(R.id.support_recyclerView)public RecyclerView mRecyclerView;
    /**
     * Null until a reply with status 1 arrives; a later failed or non-1 reply leaves the previous
     * value, so finishLoadData redraws the old data.
     */
    private Mysupportinfo.Supportinfo supportinfo;
    private TargetsAdapter mAdapter;
    /**
     * The adapter holds this same list object, so it is changed in place with clear and addAll;
     * assigning a new list would leave the adapter on the old one.
     */
    private List<Mysupportinfo.Targets> mlist = new ArrayList<>();

    public static final int DEFAULT_VALUE = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_helper_detail;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initRecyclerView();
        loadData();
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new TargetsAdapter(mRecyclerView, mlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vholder) {
                // position indexes mlist directly, since the adapter was built on this list.
                if (mlist.get(position) != null) {
                    Intent intent = null;
                    // Status 0 or 2 opens HelperConfirmActivity with only the target id; status 1
                    // opens TargetInfoActivity and also passes the helper's photo, name and phone;
                    // any other status, e.g. 3, returns without navigating.
                    if (mlist.get(position).getStatus() == 0 || mlist.get(position).getStatus() == 2){
                        intent = new Intent();
                        intent.setClass(HelperDetailActivity.this, HelperConfirmActivity.class);
                        intent.putExtra("send_int", mlist.get(position).getTargetid());
                    }else if (mlist.get(position).getStatus() == 1){
                        intent = new Intent();
                        intent.setClass(HelperDetailActivity.this, TargetInfoActivity.class);
                        intent.putExtra("send_int", mlist.get(position).getTargetid());
                        // supportinfo is non-null whenever mlist has rows, because rows are copied
                        // in only from supportinfo.
                        intent.putExtra("send_string", supportinfo.getSupport().getPhoto());
                        intent.putExtra("send_title", supportinfo.getSupport().getName());
                        intent.putExtra("send_strings", supportinfo.getSupport().getPhone());
                    }else{
                        return;
                    }
                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    // 获取我的帮扶对象信息
    @Override
    public void loadData(){
        // The same time string is placed in the map under "time" and also starts the builder
        // passed to the signing call, so both use one value.
        String toTime = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The returned uuid is passed to the signing call, so it must be obtained before sid is
        // computed.
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        StringBuilder stringBuilder = new StringBuilder(toTime);
        String sid = AppUtils.putSignedParamAndGetSid(stringBuilder, uuid, map, "apitoken",
                "time", toTime);
        map.put("sid", sid);
        // bindToLifecycle ties the request to the activity lifecycle; the network call runs on the
        // io scheduler, and results arrive on the main thread because the callbacks touch views.
        RetrofitHelper.getSupportAPI().getmysupportinfo(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o != null){
                            // The cast assumes the API emits a Mysupportinfo; any other type
                            // throws inside this consumer and is not caught by it.
                            Mysupportinfo entry = (Mysupportinfo)o;
                            if (entry != null && entry.getStatus() == 1){
                                supportinfo = entry.getData();
                            }
                        }
                        // Called whether or not the data was accepted, so the screen is redrawn
                        // from whatever supportinfo currently holds.
                        HelperDetailActivity.this.hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // An error leaves supportinfo unchanged: the previous data is shown again,
                        // or nothing if none has loaded yet.
                        HelperDetailActivity.this.hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {
        if (supportinfo != null && supportinfo.getSupport() != null){
            // An empty photo string goes to the else branch like null; otherwise Glide loads the
            // photo with full disk caching, a placeholder and a circular crop.
            if (supportinfo.getSupport().getPhoto() != null && supportinfo.getSupport().getPhoto().length() > 0 ) {
                GlideApp.
                        with(this)
                        .load(supportinfo.getSupport().getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(this))
                        .dontAnimate()
                        .into(support_icon);
            }else{
                support_icon.setBackgroundResource(R.mipmap.default_myicon);
            }

            // Name and phone are joined with a spaced bar, e.g. "A" and "123" give "A   |   123";
            // a null value is concatenated as the text "null".
            support_name.setText(supportinfo.getSupport().getName()+"   |   "+supportinfo.getSupport().getPhone());
            support_sex.setText(supportinfo.getSupport().getSex());
            support_zzmm.setText(supportinfo.getSupport().getZzmm());
            support_job.setText(supportinfo.getSupport().getJob());
            support_company.setText(supportinfo.getSupport().getCompany());
            // The labels mean "ID number:" and "Address:"; appending a null value produces the
            // text "null" after the label.
            support_certcode.setText((new StringBuilder("证件号：")).append(supportinfo.getSupport().getCertcode()).toString());
            support_address.setText((new StringBuilder("住址：")).append(supportinfo.getSupport().getAddress()).toString());
        }
        if (supportinfo != null && supportinfo.getTargets() != null) {
            // clear followed by addAll replaces the rows, and notifyDataSetChanged rebinds all of
            // them; if targets is null, the old rows stay.
            mlist.clear();
            mlist.addAll(supportinfo.getTargets());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume while a user is present, so returning from the add, confirm or
        // info screens refreshes the profile and list.
        if (MyApplication.getInstance().getCurrentUser() != null){
            loadData();
        }
    }

    @OnClick({R.id.add_target, R.id.back})
    public void onViewClicked(View view) {
        // back closes this screen; add_target opens AddTargetActivity with no extras; any other id
        // is ignored.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_target:
                Intent intent = new Intent();
                intent.setClass(this, AddTargetActivity.class);
                startActivity(intent);
                break;

        }
    }
}
