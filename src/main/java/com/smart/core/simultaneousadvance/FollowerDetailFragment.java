/*
 * Shows one followed person's details in a list header, with their visit records listed below it,
 * inside a swipe-to-refresh RecyclerView. finishCreateView builds the list through
 * initRecyclerView, which wraps InterviewListAdapter in a HeaderFooterViewAdapter and adds the
 * header and the load-more footer. loadData runs from onStart and on pull-to-refresh. It fetches
 * the target, the supporter id and the records, refills newsList, and then calls finishLoadData to
 * fill the header and notify the adapter. codeype is set through newInstance and decides which
 * edit, add and swipe controls appear. Delete and score requests change local data only after the
 * server answers with status 1.
 */
package com.smart.core.simultaneousadvance;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.activity.PlayVideoActivity;
import com.smart.shifang.activity.ScanPictureActivity;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowerDetailFragment extends RxLazyFragment {
    //  公共参数
    //  --------------------------------------------------------------------------------------------------------
    @BindView(R.id.recycle) public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress) public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout) public SwipeRefreshLayout mRefreshLayout;

    //标记"上拉加载"是显示还是隐藏
    private View centerView = null;
    /**
     * Footer inflated in createLoadMoreView and kept GONE. finishLoadData adds it back whenever
     * the wrapper adapter has no footer.
     */
    private View loadMoreView = null;
    //适配器
    private InterviewListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    private TextView follower_address;
    private ImageView follower_icon;
    private ImageView follower_edit;
    private TextView follower_name;
    private TextView follower_phone;
    private TextView follower_type;
    private TextView follower_sex;
    private TextView follower_tips;
    @BindView(R.id.add_interview) public ImageView add_interview;
    /**
     * Controls the UI by value: 1 shows the header edit button only, 2 shows edit and add, and 3
     * or any other value hides both. Swipe touch handling on rows is added only for 1 and 2.
     */
    private int codeype = 0;
    private int preCount = 0;
    /**
     * Set on the first pass of lazyLoad, which only shows the spinner. Later visible passes go
     * straight to finishLoadData.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData clears it. While it is true, the touch
     * listener from SetRecycleNoScroll consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;
    //当前页面数据
    private List<FollowUserInfo.Records> newsList = new ArrayList<>();
    /**
     * Stays -1 until a successful loadData. It is passed as "send_int_string" to the add and edit
     * screens.
     */
    private int supporterid =-1;
    private static final int PAGE_SIZE = 8;
    //被跟进着信息和跟进者信息
    private AdminInfo.Supporters target;
    //参数
    private boolean islazyload = true;
    /**
     * Sent to the server as "targetid" in loadData.
     */
    private int followerid = 0; //各种不同情况时候，提交给服务器的ID


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_guider_sim;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Must run before lazyLoad, because finishLoadData reads mHeaderFooterViewAdapter and the
        // header views that initRecyclerView creates.
        initRecyclerView();
        //设置刷新时动画的颜色
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so scrolling stays blocked until finishLoadData resets
                // the flag.
                mIsRefreshing = true;
                //重新加载数据
                loadData();
                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
        // isLoaded comes from the base class. Setting it here lets lazyLoad's first branch run if
        // the fragment is already visible.
        isLoaded = true;
        lazyLoad();
        add_interview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新增加走访记录
                if (target!=null){
                    Intent intent = new Intent(getContext(), AddInterviewActivity.class);
                    intent.putExtra("send_int",target.getId());
                    intent.putExtra("send_int_string",supporterid);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void lazyLoad() {

        // With lazy loading off, the first branch is always taken: it shows the spinner and clears
        // isLoaded. With it on, the first loaded and visible call shows the spinner and sets
        // isInit. A later call where isLoaded and isUserVisible both hold again, and isInit is
        // already set, rebinds through finishLoadData.
        if (!islazyload || (isLoaded && isUserVisible && !isInit)) {
            showProgressBar();
            isLoaded = false;
            isInit = true;
        } else if (isLoaded && isUserVisible && isInit) {
            finishLoadData();
        }

    }

    // 加载更多的具体逻辑
    public void loadMoreData() {

        // Requests no further page. It drops the footer and hides the spinner, and the footer
        // returns on the next finishLoadData.
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.removeFootView();
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }
    //删除走访记录
    private void Delrecord(int id){
        // The id argument is a position in newsList, not a record id; the record id sent to the
        // server is read from newsList at that position. The request carries a random uuid, a
        // signed "sid" and a time value built from the same date string.
        String date_only_string = DateUtil.getTempDate();
        //封装参数，sign除外
        HashMap<String, String> params = new HashMap<>();
        String uuid  = AppUtils.putRandomUuid(params,"uuid");
        //封装参数，main 除外
        StringBuilder send_sid = AppUtils.newStringBuilder(date_only_string);
        params.put("id",AppUtils.putAndNewBuilder(params,"sid",AppUtils.putSignedParamAndGetSid(send_sid,uuid,params,"apitoken","time",date_only_string)).append(newsList.get(id).getId()).append("").toString());
        RetrofitHelper.GetAdvanceAPI()
                .delrecord(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo response = (BaseInfo)o;
                        if(response.getStatus()==1){
                            ToastHelper.showToastShort("删除成功") ;
                            // The list entry is removed only after status 1. The same index goes
                            // to notifyItemRemoved so the list and the adapter stay in step.
                            newsList.remove(id);
                            mAdapter.notifyItemRemoved(id);
                        }else{
                            // Any other status leaves the list unchanged and shows the server's
                            // message from the response.
                            AppUtils.showMessageToast(response,new StringBuilder(),"") ;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // Network or parsing failures also leave the list untouched.
                        ToastHelper.showToastShort("删除失败，请稍后重试") ;
                    }
                });


    }
    //评分
    private void Score(FollowUserInfo.Records record, BaseRecyclerViewAdapter.BaseViewHolder holder, int score) {

        // Built the same way as Delrecord's request, with the record's id in "id" and the chosen
        // score as a string in "number".
        String date_only_string = DateUtil.getTempDate();
        //封装参数，sign除外
        HashMap<String, String> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        //封装参数，main 除外
        StringBuilder send_sid = AppUtils.newStringBuilder(date_only_string);
        params.put("id", AppUtils.putAndNewBuilder(params, "sid", AppUtils.putSignedParamAndGetSid(send_sid, uuid, params, "apitoken", "time", date_only_string)).append(record.getId()).append("").toString());
        //封装参数,main
        params.put("number", score + "");
        RetrofitHelper.GetAdvanceAPI()
                .evaluatet(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo response = (BaseInfo) o;
                        if (response.getStatus() == 1) {
                            ToastHelper.showToastShort("打分成功");
                            // The local record and the visible row are updated in place, without a
                            // reload. For example, a score of 4 sets number to 4 and the row's
                            // text to "4分".
                            record.setNumber(score);
                            // Only an InterviewListViewHolder has the score view. Other holder
                            // types still get the record update.
                            if (holder instanceof InterviewListAdapter.InterviewListViewHolder) {
                                ((InterviewListAdapter.InterviewListViewHolder) holder).interview_score.setText(record.getNumber()+"分");
                            }
                        } else {
                            AppUtils.showMessageToast(response, new StringBuilder(), "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("打分失败");
                    }
                });
    }

    /**
     * 刷新时禁止RecyclerView滚动
     */
    private void SetRecycleNoScroll() {
        // Returning true consumes the event, so the list ignores touches while mIsRefreshing is
        // set.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }



    /**
     * 创建头部的view
     */
    private void createHeadView() {
        // Inflated against mRecyclerView without attaching, so the layout params fit the list
        // while the wrapper adapter decides where the header goes.
        centerView = LayoutInflater.from(getContext()).inflate(R.layout.followertop_layout_sim, mRecyclerView, false);
        follower_icon = (ImageView) centerView.findViewById(R.id.follower_icon);
        follower_sex = (TextView)centerView.findViewById(R.id.follower_sex);
        follower_name = (TextView) centerView.findViewById(R.id.follower_name);
        follower_type = (TextView)centerView.findViewById(R.id.follower_type);
        follower_phone = (TextView) centerView.findViewById(R.id.follower_phone);
        follower_address = (TextView) centerView.findViewById(R.id.follower_address);
        follower_edit = (ImageView) centerView.findViewById(R.id.follower_edit);
        follower_tips = (TextView) centerView.findViewById(R.id.follower_tips);
        follower_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //修改资料
                if (target!=null){
                    Intent intent = new Intent(getContext(), EditFollowerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("send_object",target);
                    bundle.putInt("send_int",supporterid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        //根据类型控制编辑和新增按钮的显示
        switch (codeype){

            case 1:
                follower_edit.setVisibility(View.VISIBLE);
                add_interview.setVisibility(View.GONE);
                break;
            case 2:
                follower_edit.setVisibility(View.VISIBLE);
                add_interview.setVisibility(View.VISIBLE);
                break;
            case 3:
                follower_edit.setVisibility(View.GONE);
                add_interview.setVisibility(View.GONE);
                break;
            default:
                follower_edit.setVisibility(View.GONE);
                add_interview.setVisibility(View.GONE);
                break;

        }
        //添加头部到适配器
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }


    /**
     * 创建加载更多
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Hidden right after it is added, so an empty list shows no "load more" row.
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Stores the arguments in fields before the view exists; initRecyclerView, createHeadView and
     * loadData read them later.
     */
    public static FollowerDetailFragment newInstance(int followerid, int codeype,
                                                     boolean islazyload) {
        FollowerDetailFragment fragment = new FollowerDetailFragment();
        fragment.setMulti(false);
        fragment.setFollowerid(followerid);
        fragment.setCodeype(codeype);
        fragment.setIslazyload(islazyload);
        return fragment;
    }



    public void finishLoadData() {
        // Stops the pull-to-refresh spinner when this call ends a refresh.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        // Puts the footer back after loadMoreData removed it, without adding a duplicate when one
        // is already present.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null)
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        //设置信息
        if (target!=null){
            // A non-empty photo URL is loaded and cropped to a circle. A null or empty one falls
            // back to the default icon, without the crop.
            if (target.getPhoto() != null && target.getPhoto().length() > 0) {
                //加载头像
                GlideApp.with(this)
                        .load(target.getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()))//图片圆形显示
                        .dontAnimate()
                        .into(follower_icon);
            } else {
                //加载默认头像
                GlideApp.with(this)
                        .load(R.mipmap.default_myicon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .dontAnimate()
                        .into(follower_icon);
            }
            follower_name.setText(target.getName());
            if (target.getSex()!=null&&!"".equals(target.getSex())){
                follower_sex.setVisibility(View.GONE);
                follower_sex.setText(target.getSex()+"");
            }else{
                follower_sex.setVisibility(View.GONE);
                follower_sex.setText(target.getSex()+"");
            }
            follower_address.setText("住址："+(target.getAddress()!=null ?target.getAddress():""));
            follower_phone.setText("联系电话："+target.getPhone());
            follower_tips.setText("备注："+(target.getMingdan()!=null ?target.getMingdan():""));
            // Type 0 selects the first label; any other value selects the second.
            follower_type.setText(target.getType()==0 ?"非贫困户":"贫困户");
        }

        // Refreshes header and rows together, picking up the newsList changes made in loadData.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    public int getCodeype() {
        return codeype;
    }

    public int getFollowerid() {
        return followerid;
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * 初始化recycleView
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        //创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Same codeype values that show the edit button; other types get no swipe handling on
        // rows.
        if (codeype==1 || codeype ==2){
            mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        }

        // newsList is handed to the adapter here. loadData later refills newsList, and
        // finishLoadData notifies the wrapper.
        mAdapter = new InterviewListAdapter(mRecyclerView, newsList, codeype,new InterviewListAdapter.MyClickListener() {
            @Override
            public void onItemDeleteClick(int position) {
                // Asks for confirmation first. The adapter position given here is passed unchanged
                // to Delrecord as the newsList index.
                new android.app.AlertDialog.Builder(getContext()).setMessage("确认删除这条走访记录吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Delrecord(position);
                    }
                }).setNegativeButton("取消",null).show();
            }

            @Override
            public void onItemEditClick(FollowUserInfo.Records record) {
                //修改走访信息
                if (target!=null){
                    Intent intent = new Intent();
                    intent.setClass(getContext(),EditInterviewActivity.class);
                    intent.putExtra("send_int_string",supporterid);
                    intent.putExtra("send_int",target.getId());
                    intent.putExtra("send_object", record);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemImgClick(List<String> imglist, int position) {
                //点击走访的照片、音频、视频
                if (imglist.get(position).endsWith(".mp3") || imglist.get(position).endsWith(".MP3")|| imglist.get(position).endsWith(".mp4") ||
                        imglist.get(position).endsWith(".MP4")){
                    //是视频或音频
                    if (!StringUtil.isEmpty(imglist.get(position))){
                        //存在
                        Intent intent = new Intent();
                        intent.setClass(getContext(), PlayVideoActivity.class);
                        intent.putExtra("send_string",imglist.get(position));
                        startActivity(intent);
                    }else {
                        ToastHelper.showToastShort("文件不存在") ;
                    }
                }else{
                    //是图片
                    ArrayList<String> pictureList = new ArrayList<>();
                    //过滤掉所有的音频和视频
                    int newpostion = position;
                    // Media entries are removed from the picture list, and the index is shifted
                    // left once for each media entry before the tapped item. Example: [a.jpg,
                    // b.mp4, c.jpg] with position 2 gives the list [a.jpg, c.jpg] and index 1,
                    // which is still c.jpg.
                    for (int i =0;i<imglist.size();i++){
                        if (imglist.get(i).endsWith(".mp3") || imglist.get(i).endsWith(".MP3")|| imglist.get(i).endsWith(".mp4") ||
                                imglist.get(i).endsWith(".MP4")){
                            if (i < position){
                                newpostion = newpostion -1;
                            }
                        }else{
                            //只留下图片连接
                            pictureList.add(imglist.get(i));
                        }

                    }
                    ScanPictureActivity.startActivity(getContext(),pictureList,newpostion);
                }
            }

            @Override
            public void onItemScoreClick(final BaseRecyclerViewAdapter.BaseViewHolder holder, final FollowUserInfo.Records record) {
                //点击打分
                GradeDialogFragment fragment = new GradeDialogFragment(new GradeDialogFragment.OnScoreListener() {
                    @Override
                    public void onOk(int score) {
                        Score(record, holder, score);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                fragment.show(getChildFragmentManager(), "GradeDialogFragment");
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            //如果点击了，通过参数position和recyclerviewViewType可以知道点击的是哪个item
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

            }
        });

        //创建headerview的适配器
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        // The wrapper adapter is set on the list before the header and footer are added, because
        // both create methods add to it.
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        // Called when the scroll listener decides the end of the list is reached. It hands off to
        // loadMoreData.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                //上拉加载后要执行的操作
                loadMoreData();
            }
        };
        //加载更多
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        //设置RecycleView刷新时不能滑动
        SetRecycleNoScroll();
    }

    public boolean islazyload() {
        return islazyload;
    }

    @Override
    public void loadData() {
        //请求被跟进者信息
        String date_only_string = DateUtil.getTempDate();
        //封装参数，sign除外
        HashMap<String, Object> params = new HashMap<>();
        // Unlike the delete and score calls, this map holds Object values, so the target id goes
        // in as an int.
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        //封装参数，main 除外
        StringBuilder send_sid = AppUtils.newStringBuilder(date_only_string);
        AppUtils.putSignedParams(send_sid, uuid, params, "apitoken", "time", date_only_string);
        params.put("targetid",followerid);
        RetrofitHelper.GetAdvanceAPI()
                .gettargetinfo(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o !=null){
                                       FollowUserInfo response = (FollowUserInfo)o;
                                       // The list is cleared before the status check, so a non-1
                                       // status leaves no rows. target and supporterid keep their
                                       // earlier values in that case.
                                       newsList.clear();
                                       if (response.getStatus()==1){
                                           target = response.getData().getTarget();
                                           supporterid =response.getData().getSupport().getId();
                                           newsList.addAll(response.getData().getRecords());
                                       }else{
                                           newsList.clear();
                                       }
                                   } hideProgressBar();
                                       finishLoadData();
                               }
                           }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // On failure the current list and header are still re-shown, and the
                        // refresh flag is cleared.
                        finishLoadData();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so returning from the add, edit or edit-follower screens reloads
        // the details and records.
        loadData();
    }



    public void setCodeype(int codeype) {
        this.codeype = codeype;
    }

    public void setFollowerid(int followerid) {
        this.followerid = followerid;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }


}
