/*
 * Shows one household-liaison cadre's profile with the households and tasks assigned to that
 * cadre, and lets users with enough permission delete, add, edit or transfer those households. The
 * launching intent supplies the cadre id and a permission code. initViews sets which buttons are
 * visible from that code, builds both lists, and then calls loadData, which fires two independent
 * requests that fill mlist and mTasks. finishLoadData binds the profile header from mSupport and
 * leaves edit mode. Edit mode, toggled by guider_cancel, keeps selectlList in step with each row's
 * selected flag, and my_turn passes that selection to the transfer screen.
 */
package com.smart.core.simultaneousadvance;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
联户干部详情
 */
public class GuiderDetailActivity extends RxBaseActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * True while the transfer multi-select mode is on. guider_cancel sets it, and guider_cancel or
     * any finishLoadData call clears it again.
     */
    private boolean editorStatus = false;
    /**
     * Holds the rows that are currently marked selected in edit mode; every entry also reports
     * isSelected() true. It is never reassigned, so it stays an ArrayList, which the Serializable
     * cast in my_turn relies on.
     */
    private List<AdminInfo.Supporters> selectlList = new ArrayList<>();
    @BindView(R.id.support_recyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.guider_select_all)
    public TextView guider_select_all;

    @BindView(R.id.news_center)
    public RecyclerView centercycle;

    @BindView(R.id.add_target)
    public ImageView add_target;

    @BindView(R.id.guider_edit)
    public ImageView guider_edit;

    @BindView(R.id.guider_cancel)
    public TextView guider_cancel;

    @BindView(R.id.my_turn)
    public TextView my_turn;

    private GuiderListAdapter mAdapter;
    /**
     * The swipe touch listener is registered only for codes 1 and 2. It is detached while edit
     * mode is on and attached again when edit mode ends.
     */
    private SwipeItemLayout.OnSwipeItemTouchListener mlistener;
    /**
     * This same list instance is handed to GuiderListAdapter, so it is only changed in place
     * (clear, addAll, remove) followed by an adapter notify, and never replaced.
     */
    private List<AdminInfo.Supporters> mlist = new ArrayList<>();
    /**
     * Holds the cadre profile from the last successful getsupportinfo response. It is null until
     * then, and the add and edit buttons do nothing while it is null.
     */
    private AdminInfo.Supporters mSupport;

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
    @BindView(R.id.title)
    public TextView titleview;
    private GuiderTaskListAdapter mGuiderTaskListAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Shared in place with GuiderTaskListAdapter, in the same way mlist is shared with its
     * adapter.
     */
    private List<AdminInfo.Tasks> mTasks = new ArrayList<>();
    /**
     * Cadre id read from the "send_int" extra, or -1 when that extra is absent. It is sent as
     * supportid in both loads and passed on to the transfer screen.
     */
    private int supportid=-1;
    private int codeype=0;  //0 无权限、1 联户户超级权限、2联户户干部权限

    @Override
    public int getLayoutId() {
        return R.layout.activity_guider_detail_sim;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() must return a Bundle; if the activity is started without extras, this line
        // throws before anything is set up.
        supportid=getIntent().getExtras().getInt("send_int", -1);
        codeype=getIntent().getExtras().getInt("send_int_string",0);
        my_turn.setText("确定转移");
        titleview.setText("联户干部详情");
        // Code 1 shows both the edit and add buttons, code 2 shows only add, and 0 or any other
        // value hides both.
        switch (codeype) {
            case 1:
                guider_edit.setVisibility(View.VISIBLE);
                add_target.setVisibility(View.VISIBLE);
                break;
            case 2:
                guider_edit.setVisibility(View.GONE);
                add_target.setVisibility(View.VISIBLE);
                break;
            case 0:
            default:
                guider_edit.setVisibility(View.GONE);
                add_target.setVisibility(View.GONE);
                break;
        }
        // Both adapters must exist before loadData runs, because its callbacks notify them.
        initRecyclerView();
        InitCenterView();
        loadData();
    }

    @Override
    public void loadData() {
        //请求服务器获取列表数据
        String tempTime = DateUtil.getTempDate();
        String tempRand = "";

        // Both requests below share this one map, so the uuid, signature and supportid entries are
        // identical for the two calls.
        HashMap<String, Object> params = new HashMap<>();

        tempRand = AppUtils.putRandomUuid(params, "uuid");
        StringBuilder sbf = new StringBuilder();
        sbf.append(tempTime);
        AppUtils.putSignature(sbf, tempRand, params, "apitoken", "time", tempTime);

        params.put("supportid", supportid);
        // Loads the cadre profile and household list.
        RetrofitHelper.GetAdvanceAPI().getsupportinfo(params).compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            GuiderUserInfo baseinfo = (GuiderUserInfo) object;
                            // The list is cleared whenever a non-null response arrives. A status
                            // other than 1 therefore leaves it empty, and the header is still
                            // refreshed by finishLoadData.
                            mlist.clear();
                            if (baseinfo.getStatus() == 1) {
                                mSupport= baseinfo.getData().getSupport();
                                mlist.addAll(baseinfo.getData().getTargets());
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        // The success and error paths both end in finishLoadData. A failed load
                        // still exits edit mode, and mSupport keeps its previous value.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
        // Loads the task list independently of the request above; the two may complete in either
        // order. Errors are ignored, which leaves the previous mTasks in place.
        RetrofitHelper.GetAdvanceAPI().getsupporttask(params).compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            FollowTaskData baseinfo = (FollowTaskData) object;
                            mTasks.clear();
                            if (baseinfo.getStatus() == 1) {
                                mTasks.addAll(baseinfo.getData());
                            }
                        }
                        // Notifies even when the response is null or its status is not 1, so an
                        // emptied list is drawn as empty.
                        mGuiderTaskListAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Each return to this screen after it was stopped, for example from the add, edit or
        // transfer screens started in onViewClicked, fetches both lists again.
        loadData();
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mlistener = new SwipeItemLayout.OnSwipeItemTouchListener(GuiderDetailActivity.this);
        // Rows can only be swiped for codes 1 and 2. With code 0 the listener is never attached.
        if(codeype==1||codeype==2)
            mRecyclerView.addOnItemTouchListener(mlistener);
        mAdapter = new GuiderListAdapter(mRecyclerView, mlist,new GuiderListAdapter.GuiderClickListener(){

            @Override
            public void onAllClick(int position) {
                if (mlist.get(position)!=null){
                    // Opens the household detail for the tapped row's id and forwards the
                    // permission code.
                    NewsUtil.GoAdvTypeinforActivity(GuiderDetailActivity.this, mlist.get(position).getId(), "FollowerDetailFragment", "联系户详情",codeype);
                }
            }

            @Override
            public void onItemDeleteClick(final int position) {
                // Taps that isFastClick rejects are dropped, so no second dialog opens.
                if(CommonUtil.isFastClick()) {
                    final AdminInfo.Supporters item = mlist.get(position);
                    new AlertDialog.Builder(GuiderDetailActivity.this).setMessage("确认删除" + item.getName() + "吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The item is captured at tap time and looked up again on confirm,
                            // because a reload may replace mlist while the dialog is open. If the
                            // item is no longer found by equals, no delete request is sent.
                            if (mlist.indexOf(item) >= 0) {
                                Deleteitem(mlist.indexOf(item));
                            }
                        }
                    }).setNegativeButton("取消", null).show();
                }
            }

            @Override
            public void onSelectClick(int position) {
                // Taps are ignored outside edit mode. For example, tapping the same row twice
                // first sets the row selected and adds it, then clears it and removes it, so
                // selectlList returns to its earlier size.
                if (editorStatus){
                    if(mlist.get(position).isSelected() == false){
                        mlist.get(position).setSelected(true);
                        selectlList.add(mlist.get(position));
                    }else{
                        mlist.get(position).setSelected(false);
                        selectlList.remove(mlist.get(position));
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        },codeype);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

            }

        });
        // The RecyclerView shows this wrapper, which is why finishLoadData notifies the wrapper
        // rather than mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
    }

    @Override
    public void finishLoadData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        if(mSupport!=null){
            // A non-empty photo URL is loaded with the circle transform. A null or empty one shows
            // the default icon without any transform.
            if(mSupport.getPhoto()!=null&&mSupport.getPhoto().length()>0) {
                GlideApp.with(this).load(mSupport.getPhoto()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(this)).dontAnimate().into(guider_icon);
            }else{
                GlideApp.with(this).load(R.mipmap.default_myicon).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).dontAnimate().into(guider_icon);
            }
            guider_name.setText(mSupport.getName());
            if(mSupport.getSex()!=null){
                "".equals(mSupport.getSex());
            }
            guider_sex.setVisibility(View.GONE);
            guider_sex.setText(""+mSupport.getSex());
            guider_company.setText("工作单位："+mSupport.getCompany());
            guider_phone.setText("联系电话："+mSupport.getPhone());
            // A type of 1 shows 负责人; any other value shows 联系人.
            guider_type.setText("类别："+((mSupport.getType()==1)?"负责人":"联系人"));
        }
        // Every load completion leaves edit mode and clears all selections, so a selection made
        // before a reload does not survive it. Re-adding the swipe listener balances its removal
        // on entering edit mode.
        if (editorStatus){
            my_turn.setVisibility(View.GONE);
            guider_select_all.setVisibility(View.GONE);
            editorStatus = false;
            guider_cancel.setText("转移联系户");
            if(codeype==1||codeype==2)
                mRecyclerView.addOnItemTouchListener(mlistener);
            selectlList.clear();
            for (int i = 0;i<mlist.size();i++){
                mlist.get(i).setSelected(false);
            }
            mAdapter.setEditMode(editorStatus);
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    @OnClick({R.id.back, R.id.add_target, R.id.guider_edit, R.id.guider_select_all, R.id.guider_cancel, R.id.my_turn})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.guider_cancel:
                // Leaving edit mode follows the same reset steps as finishLoadData.
                if (editorStatus){
                    my_turn.setVisibility(View.GONE);
                    guider_select_all.setVisibility(View.GONE);
                    editorStatus = false;
                    guider_cancel.setText("转移联系户");
                    if(codeype==1||codeype==2)
                        mRecyclerView.addOnItemTouchListener(mlistener);
                    selectlList.clear();
                    for (int i = 0;i<mlist.size();i++){
                        mlist.get(i).setSelected(false);
                    }
                }else {
                    // With no households, edit mode is not entered and setEditMode below is
                    // skipped.
                    if(mlist == null || mlist.size() == 0){
                        ToastHelper.showToastShort("暂无联系户");
                        return;
                    }
                    guider_select_all.setVisibility(View.VISIBLE);
                    my_turn.setVisibility(View.VISIBLE);
                    editorStatus = true;
                    guider_cancel.setText("取消");
                    // While selecting, the swipe listener is detached; it is attached again when
                    // edit mode is left.
                    mRecyclerView.removeOnItemTouchListener(mlistener);
                }
                // Reached after either branch, and pushes the new mode to the adapter.
                mAdapter.setEditMode(editorStatus);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.add_target:
                if(mSupport!=null) {
                    intent = new Intent(this, AddFollowerActivity.class);
                    intent.putExtra("send_int", mSupport.getId());
                    startActivity(intent);
                }
                break;
            case R.id.guider_edit:
                if(mSupport!=null) {
                    intent = new Intent(this, EditGuideActivity.class);
                    Bundle mBundle = new Bundle();
                    // putSerializable only accepts a Serializable, so Supporters must implement it
                    // for this call to compile.
                    mBundle.putSerializable("send_object",
                            mSupport);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
                break;
            case R.id.guider_select_all: // 全选
                // The list is cleared first so select-all never duplicates entries. For example,
                // one row already selected followed by select-all on three rows gives three
                // entries, not four.
                selectlList.clear();
                for (int i = 0;i<mlist.size();i++){
                    mlist.get(i).setSelected(true);
                    selectlList.add(mlist.get(i));
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.my_turn:
                // At least one household must be selected before the transfer screen opens.
                if(selectlList == null || selectlList.size() == 0){
                    ToastHelper.showToastShort("请选择联系户");
                    return;
                }
                intent = new Intent();
                intent.setClass(GuiderDetailActivity.this,SelectGuiderActivity.class);
                intent.putExtra("send_title","转移联系户");
                intent.putExtra("send_fragmenttype","SimAdvGuiderSelectFragment");
                // The cast succeeds because selectlList is always the ArrayList created at its
                // declaration.
                intent.putExtra("send_object", (Serializable) selectlList);
                intent.putExtra("send_int",supportid);
                GuiderDetailActivity.this.startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void InitCenterView() {
        centercycle.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Tasks scroll sideways, unlike the vertical household list.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        centercycle.setLayoutManager(layoutManager);
        mGuiderTaskListAdapter = new GuiderTaskListAdapter(centercycle, mTasks);
        mGuiderTaskListAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Opens the task detail for the tapped task's id and forwards the permission code.
                NewsUtil.GoAdvTypeinforActivity(GuiderDetailActivity.this, mTasks.get(position).getId(), "TaskDetailFragment", "任务详情",codeype);
            }

        });
        centercycle.setAdapter(mGuiderTaskListAdapter);
    }

    /**
     * The position is the item's index when the delete dialog was confirmed. After a successful
     * response, that item is removed from wherever it now is.
     */
    private void Deleteitem(final int position) {
        String temptime = "";
        String tempuuid = "";
        String tempapitoken = "";

        temptime = DateUtil.getTempDate();
        // This map holds Strings, unlike the Object-valued map in loadData, because it goes to
        // deltarget.
        HashMap<String, String> params = new HashMap<>();

        tempuuid = AppUtils.putRandomUuid(params, "uuid");
        StringBuilder sbf = new StringBuilder();
        sbf.append(temptime);
        tempapitoken = AppUtils.putSignedParam(sbf, tempuuid, params, "apitoken", "time", temptime);

        // The id parameter is the builder returned by putAndCreateBuilder with the row's id
        // appended after whatever that builder already holds.
        StringBuilder ids = AppUtils.putAndCreateBuilder(params, "sid", tempapitoken);
        final AdminInfo.Supporters item = mlist.get(position);
        params.put("id", ids.append(item.getId()).append("").toString());
        RetrofitHelper.GetAdvanceAPI().deltarget(params).compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        hideProgressBar();
                        BaseInfo listinfo = (BaseInfo) object;
                        // Status 1 means deleted. Any other status is passed to
                        // AppUtils.showMessageToast, and the list is left unchanged.
                        if (listinfo.getStatus() == 1) {
                            ToastHelper.showToastShort("删除成功");
                            // The item is found again by equals instead of reusing position,
                            // because earlier removals or a reload may have shifted it. If it is
                            // gone, nothing is removed.
                            int index = mlist.indexOf(item);
                            if (index >= 0) {
                                mlist.remove(index);
                                mAdapter.notifyItemRemoved(index);
                            }
                        }else{
                            AppUtils.showMessageToast(listinfo, new StringBuilder(), "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a request error only a retry toast appears, and the list is left as
                        // it was.
                        hideProgressBar();
                        ToastHelper.showToastShort("删除失败，请稍后重试");
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }
}
