/*
 * Shows one supporter's profile and the list of targets assigned to them in a project, driven by
 * the PunchConfigData passed in the "send_object" extra. initViews copies the supporter id, code,
 * project id and add permission from that config, then builds the list and calls loadData; without
 * a config none of this runs. loadData fetches the supporter info over the network, refills mlist
 * and stores mSupport. Both its success and error paths end in finishLoadData, which refreshes the
 * list and fills the header views from mSupport. onRestart calls loadData again, so the data is
 * refetched whenever the user comes back to this screen.
 */
package com.smart.core.clockout;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rance.library.ButtonEventListener;
import com.rance.library.SectorMenuButton;
import com.smart.GlideApp;
import com.smart.GlideRequest;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuiderDetailActivity extends RxBaseActivity {
    @BindView(R.id.guider_icon)
    public ImageView guider_icon;
    @BindView(R.id.guider_name)
    public TextView guider_name;
    @BindView(R.id.guider_sex)
    public TextView guider_sex;
    @BindView(R.id.guider_company)
    public TextView guider_company;
    @BindView(R.id.guider_phone)
    public TextView guider_phone;
    @BindView(R.id.guider_type)
    public TextView guider_type;
    @BindView(R.id.support_recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.add_target)
    public ImageView add_target;
    @BindView(R.id.passiveobj_title)
    public TextView passiveobj_title;

    private List<AdminInfo.Supporters> selectlList = new ArrayList<>();
    /**
     * The adapter holds this exact list, and loadData changes it in place, so the field must not
     * be reassigned to a new list.
     */
    private List<AdminInfo.Supporters> mlist = new ArrayList<>();
    private GuiderListAdapter mAdapter;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * supportid starts at -1 and prjid at 0; both are overwritten only in initViews, and only when
     * a config is present.
     */
    private int supportid = -1, codeype = 0, prjid = 0;
    private PunchConfig.PunchConfigData mConfig;
    /**
     * Null until the first load that returns status 1; the add actions and the header filling in
     * finishLoadData all depend on it.
     */
    private AdminInfo.Supporters mSupport;

    private int canaddactiveobj = 0;//是否可以添加 0不可以1可以

    @Override
    public int getLayoutId() {
        return R.layout.activity_guider_detail;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Requires the launching intent to carry an extras bundle; only the config taken from it
        // is checked for null.
        mConfig = (PunchConfig.PunchConfigData) this.getIntent().getExtras().get("send_object");
        if (mConfig != null) {
            supportid = mConfig.getUserinfo().getId();
            codeype = mConfig.getUserinfo().getCode();
            prjid = mConfig.getPrjinfo().getId();
            canaddactiveobj = mConfig.getPrjinfo().getCanaddactiveobj();
            // Values other than 0 and 1 leave the button's visibility as the layout sets it.
            switch (canaddactiveobj) {
                case 0:
                    add_target.setVisibility(View.GONE);
                    break;
                case 1:
                    add_target.setVisibility(View.VISIBLE);
                    break;
            }
            initRecyclerView();
            loadData();
        }
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager  linearLayoutManager = new LinearLayoutManager(GuiderDetailActivity.this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter reads mlist directly, so rows change only after loadData refills the list
        // and notifies.
        mAdapter = new GuiderListAdapter(mRecyclerView, mlist, new GuiderListAdapter.GuiderClickListener() {
            @Override
            public void onSelectClick(int position) {

            }

            @Override
            public void onItemDeleteClick(int position) {

            }

            @Override
            public void onAllClick(int position) {
                // Opens the follower detail screen for the tapped target, forwarding the target's
                // id, the supporter code and the whole config.
                if (mlist.get(position) != null) {
                    Intent intent = new Intent();
                    intent.setClass(GuiderDetailActivity.this, SimAdvTypeinforActivity.class);
                    intent.putExtra("send_title", "");
                    intent.putExtra("send_int", mlist.get(position).getId());
                    intent.putExtra("send_fragmenttype", "FollowerDetailFragment");
                    intent.putExtra("send_int_string", mConfig.getUserinfo().getCode());
                    intent.putExtra("send_object", mConfig);
                    startActivity(intent);
                }
            }
        }, codeype);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

            }
        });
        // The list is displayed through this wrapper, which is why finishLoadData notifies the
        // wrapper rather than the inner adapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        add_target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mSupport is only set once the supporter info has loaded
                if (mSupport == null) {
                    return;
                }
                Intent intent = new Intent(GuiderDetailActivity.this, AddFollowerActivity.class);
                intent.putExtra("send_int", mSupport.getId());
                intent.putExtra("send_int_string", prjid);
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        String curDate = DateUtil.getTempDate();
        final HashMap<String, Object> data = new HashMap<>();
        // The request map gets a random uuid, and AppUtils adds the apitoken and time entries
        // built from the current date string and that uuid, before the supporter and project ids
        // are added.
        String uuid = AppUtils.putRandomUuid(data, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(curDate),
                uuid, data, "apitoken", "time", curDate);
        data.put("supportid", supportid);//监督员id
        data.put("prjid", prjid);// 项目id
        // bindToLifecycle ties the request to the activity's lifecycle; the call runs on an io
        // thread and results arrive on the main thread, where the views are updated.
        RetrofitHelper.GetPunchAPI().getsupportinfo(data)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            GuiderUserInfo guiderUserInfo = (GuiderUserInfo) o;
                            // The list is cleared before the status check, so a reply with any
                            // status other than 1 leaves the list empty while mSupport keeps its
                            // previous value.
                            mlist.clear();
                            if (guiderUserInfo.getStatus() == 1) {
                                mSupport = guiderUserInfo.getData().getSupport();
                                mlist.addAll(guiderUserInfo.getData().getTargets());
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        // Both the success and error consumers end the same way, so the progress
                        // bar is hidden either way; after an error, the list and mSupport keep
                        // what they already held.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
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
        // Runs for both success and error; the header is filled only once a supporter has loaded.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        if (mSupport != null) {
            GlideRequest<Drawable> requestBuilder;
            // A null or empty photo URL falls back to the default icon, without the circle
            // transform.
            if (mSupport.getPhoto() != null && mSupport.getPhoto().length() > 0) {
                requestBuilder = GlideApp.with(this).load(mSupport.getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(this));
            } else {
                requestBuilder = GlideApp.with(this).load(R.mipmap.default_myicon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon);
            }
            requestBuilder.dontAnimate().into(guider_icon);
            guider_name.setText(mSupport.getName());
            // Sex is shown only when it is non-empty. The text is set either way, so a null value
            // becomes the text "null" on a hidden view.
            if (mSupport.getSex() != null && !"".equals(mSupport.getSex())) {
                guider_sex.setVisibility(View.VISIBLE);
            } else {
                guider_sex.setVisibility(View.GONE);
            }
            guider_sex.setText(mSupport.getSex() + "");
            // Company, phone and category are shown after fixed Chinese labels; the category and
            // the list title come from the project info in mConfig, not from the fetched
            // supporter.
            guider_company.setText(AppUtils.newStringBuilder("工作单位：")
                    .append(mSupport.getCompany()).toString());
            guider_phone.setText(AppUtils.newStringBuilder("联系电话：")
                    .append(mSupport.getPhone()).toString());
            guider_type.setText(AppUtils.newStringBuilder("类别：")
                    .append(mConfig.getPrjinfo().getActiveobj()).toString());
            passiveobj_title.setText(mConfig.getPrjinfo().getPassiveobj() + "列表");
        }
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The back button is the only view bound to this handler, and it closes the
                // screen.
                finish();
                break;
        }
    }

    /**
     * 点击事件
     */
    private void setListener(SectorMenuButton button) {
        // Menu index 1 opens the add-follower screen with the same extras as the add_target
        // button, and it does nothing until mSupport has loaded.
        button.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                if (index == 1) {
                    if (mSupport != null) {
                        Intent intent = new Intent(GuiderDetailActivity.this, AddFollowerActivity.class);
                        intent.putExtra("send_int", mSupport.getId());
                        intent.putExtra("send_int_string", prjid);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onExpand() {

            }

            @Override
            public void onCollapse() {
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads only when initViews found a config, because the request needs the ids taken from
        // it.
        if (mConfig != null) {
            loadData();
        }
    }
}
