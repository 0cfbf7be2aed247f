/*
 * Shows one user's zone posts as a paged, pull-to-refresh list with like, share, image, video and
 * profile actions. loadData fetches the first page for uid and lmid and replaces the contents of
 * circleList. loadMoreData asks for the next page after a post taken from the end of that list and
 * appends to it. Both requests are built the same way: timestamp, random uuid, signed token
 * entries, and a session id when a user is known. Their results reach the screen only through
 * notifyDataSetChanged on the header/footer wrapper. Pull-to-refresh sets mIsRefreshing, which
 * blocks list touches until finishLoadData clears it.
 */
package com.smart.core.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.UploadTypeDialog;
import com.smart.shifang.R;
import com.smart.shifang.activity.CircleUploadImgActivity;
import com.smart.shifang.activity.CircleUploadVodActivity;
import com.smart.shifang.activity.ScanPictureActivity;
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
 * description: 个人空间广场
 */
public class UserCircleFragment extends RxLazyFragment {
    /**
     * A load-more response with fewer posts than this is treated as the last page, and the
     * load-more footer is removed.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * lmid is sent as the zone id in both list requests and passed to the upload screens; uid is
     * sent as the user id in both list requests.
     */
    private int lmid = 0,uid=0, preCount = 0;
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData runs; while true, the touch listener set in
     * SetRecycleNoScroll consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;//加载更多的界面
    private CircleAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;//Header,Footer
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;//滚动监听器
    /**
     * These four views are assigned by UserCircleFragment_ViewBinding and set to null again when
     * it unbinds.
     */
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_upload)
    public ImageView circle_upload;
    /**
     * Created in finishCreateView and used only by the share callback.
     */
    private ShareTools myshare;
    /**
     * Handed to the adapter at construction and only ever changed in place with clear and addAll,
     * never reassigned.
     */
    private List<CircleItem.Circle> circleList = new ArrayList();

    @Override
    public void finishCreateView(Bundle state) {
        myshare = new ShareTools(getContext());
        //设置 Recycleview
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before the request so scrolling is blocked at once. The scroll
                // listener's count is reset so paging starts over with the new first page.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        showProgressBar();
        loadData();
        isInit = true;
        // The upload button starts hidden. When it is visible, its click handler still requires a
        // logged-in user.
        circle_upload.setVisibility(View.GONE);
        circle_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                        @Override
                        public void ClickType(int type) {
                            Intent it;
                            switch (type) {
                                case UploadTypeDialog.TYPE_IMAGE:
                                    it = new Intent();
                                    it.setClass(getContext(), CircleUploadImgActivity.class);
                                    // Both upload screens get the same extras: the zone id lmid,
                                    // the int 0, and the tag "circle".
                                    it.putExtra("send_int", lmid);
                                    it.putExtra("send_int_string", 0);
                                    it.putExtra("send_string","circle");
                                    getContext().startActivity(it);
                                    break;
                                case UploadTypeDialog.TYPE_VIDEO:
                                    it = new Intent();
                                    it.setClass(getContext(), CircleUploadVodActivity.class);
                                    it.putExtra("send_int", lmid);
                                    it.putExtra("send_int_string", 0);
                                    it.putExtra("send_string","circle");
                                    getContext().startActivity(it);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }, true).show(getChildFragmentManager(), "upload");
                } else {
                    // With no current user, no dialog is opened and only a toast is shown.
                    ToastHelper.showToastShort("登录后才能发布内容");
                }
            }
        });
    }

    /**
     * 取消主界面滑动事件
     */
    private void SetRecycleNoScroll() {
        // Returning true from onTouch consumes the event, so the RecyclerView gets no scroll
        // gestures while refreshing; returning false passes them through.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 如果正在刷新,则屏蔽滚动事件.否则可以滚动
                return mIsRefreshing;
            }
        });
    }
    /**
     * 点赞事件
     */
    private void StartCircleCommentZan(final BaseRecyclerViewAdapter.BaseViewHolder mViewHolder, final CircleItem.Circle circleItem) {
        // Precondition: a current user must exist, because its sid is read without a null check;
        // onItemZanClick checks this before calling. The parameters start with the same signed set
        // as the list requests, then the post id, the sid and the toggle type.
        String ts=DateUtil.getTempDate();
        HashMap<String,Object> mparam= new HashMap<>();
        String nonce=AppUtils.putRandomUuid(mparam,"uuid");
        StringBuilder sign= AppUtils.newStringBuilder(ts);
        AppUtils.putSignedParam(sign,nonce,mparam,"apitoken","time",ts);
        mparam.put("id",circleItem.getId());
        mparam.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        // Toggles against the item's current flag: an isdigg of 1 sends 0 (undo), and any other
        // value sends 1 (like).
        final int type = circleItem.getIsdigg() == 1? 0: 1;
        mparam.put("type", type);
        // Work runs on the io scheduler and results return on the main thread. The stream is bound
        // to the fragment lifecycle through the base class.
        RetrofitHelper.getCircleAPI().diggzone(mparam)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object baseinfo) throws Exception {
                        // A null result is ignored, and a status other than 1 only shows the
                        // server's message, so in both cases the item keeps its old count and
                        // flag.
                        if (baseinfo != null) {
                            BaseInfo mBaseInfo =(BaseInfo) baseinfo;
                            if (mBaseInfo.getStatus() == 1) {
                                // Local state changes only after the server returns status 1. The
                                // branch follows the sent type, and the count moves by one only
                                // when the flag changes, e.g. 12 becomes 11 on undo or 13 on like.
                                // The holder is repainted only if it is one of the two known
                                // holder types and still shows this item. Otherwise the new data
                                // shows on the next bind.
                                if (type == 0) {
                                    ToastHelper.showToastShort("已取消");
                                    // isdigg is read again at response time, so a second
                                    // successful undo for the same item leaves the count alone,
                                    // e.g. 11 minus 0 stays 11.
                                    circleItem.setDiggs(circleItem.getDiggs() - circleItem.getIsdigg());
                                    circleItem.setIsdigg(0);
                                    if (isHolderShowing(mViewHolder, circleItem) && mViewHolder instanceof CircleAdapter.CircleItemViewHolder) {
                                        CircleAdapter.CircleItemViewHolder mHolder = (CircleAdapter.CircleItemViewHolder) mViewHolder;
                                        // Undo shows the bottom_good_image drawable and grey text;
                                        // like shows bottom_good_image_nor and orange text.
                                        mHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                        mHolder.digg.setText(circleItem.getDiggs() + "");
                                        mHolder.digg.setTextColor(getResources().getColor(R.color.color_333333));
                                    }
                                    else if (isHolderShowing(mViewHolder, circleItem) && mViewHolder instanceof CircleAdapter.CircleVodViewHolder) {
                                        CircleAdapter.CircleVodViewHolder mHolder = (CircleAdapter.CircleVodViewHolder) mViewHolder;
                                        mHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                        mHolder.digg.setText(circleItem.getDiggs() + "");
                                        mHolder.digg.setTextColor(getResources().getColor(R.color.color_333333));
                                    }
                                }
                                else
                                {
                                    ToastHelper.showToastShort("点赞成功");
                                    // For example, 12 plus 1 minus 0 gives 13; a repeated like
                                    // with isdigg already 1 gives 13 plus 1 minus 1, which stays
                                    // 13.
                                    circleItem.setDiggs(circleItem.getDiggs() + 1 - circleItem.getIsdigg());
                                    circleItem.setIsdigg(1);
                                    if(isHolderShowing(mViewHolder, circleItem) && mViewHolder  instanceof CircleAdapter.CircleItemViewHolder)
                                    {
                                        CircleAdapter.CircleItemViewHolder mHolder = (CircleAdapter.CircleItemViewHolder) mViewHolder;
                                        mHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                        mHolder.digg.setText(circleItem.getDiggs() + "");
                                        mHolder.digg.setTextColor(getResources().getColor(R.color.color_FF963A));
                                    }
                                    else if (isHolderShowing(mViewHolder, circleItem) && mViewHolder instanceof CircleAdapter.CircleVodViewHolder) {
                                        CircleAdapter.CircleVodViewHolder mHolder = (CircleAdapter.CircleVodViewHolder) mViewHolder;
                                        mHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                        mHolder.digg.setText(circleItem.getDiggs() + "");
                                        mHolder.digg.setTextColor(getResources().getColor(R.color.color_FF963A));
                                    }
                                }
                            } else {
                                ToastHelper.showToastShort(mBaseInfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network failure changes no local state; the user can tap again.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
    /**
     * The holder may have been rebound to another row by the time the response arrives. It counts
     * as showing the item only if its adapter position is within circleList and holds the very
     * same object, compared by identity. A position of -1 (unknown) fails the range check.
     * Positions are compared straight against circleList, which matches only while the wrapper
     * holds no header views; createHeadView adds none.
     */
    private boolean isHolderShowing(BaseRecyclerViewAdapter.BaseViewHolder holder, CircleItem.Circle item) {
        int pos = holder.getAdapterPosition();
        return pos >= 0 && pos < circleList.size() && circleList.get(pos) == item;
    }
    /**
     * 设置 UI
     */
    public void initRecyclerView() {
        //设置一些属性,提高性能
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the same circleList instance that the load methods fill, and its
        // callbacks below route each tap.
        mAdapter = new CircleAdapter(mRecyclerView, circleList, new CircleAdapter.MyZanClickListener() {
            @Override
            public void onItemClick(CircleItem.Circle data) {
                NewsUtil.GoCircleReplyActivity(getContext(),data,false);
            }

            @Override
            public void onUserIconClick(CircleItem.Circle data) {
                // Opens the poster's profile screen with the "FansInfoFragment" tag, the poster's
                // name and 0.
                NewsUtil.GoTypeinforActivity(getContext(),data.getUserid(),"FansInfoFragment",data.getUsername(),0);
            }

            @Override
            public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder mHolder, CircleItem.Circle data) {
                // 添加赞
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    // Liking needs a logged-in user because StartCircleCommentZan reads the
                    // current user's sid.
                    StartCircleCommentZan(mHolder,data);
                } else
                {
                    ToastHelper.showToastShort("登录后才能点赞");
                }
            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder mHolder,CircleItem.Circle data,int position) {
                // A position of -1 means the video area was tapped; any other value is the index
                // of the tapped image in getImgs.
                if (position != -1)
                {
                      ScanPictureActivity.startActivity(getContext(),data.getImgs(),
                              position);
                }
                else
                {
                    // The video screen opens only when the post has a non-empty media url, with
                    // the post itself and 0 as extras.
                    if(!StringUtil.isEmpty(data.getMediaurl()))
                    {
                        Intent it= new Intent();
                        it.setClass(getContext(),Smallvideo.class);
                        it.putExtra("send_object",data);
                        it.putExtra("send_int",0);
                        startActivity(it);
                    }
                    else
                    {
                        ToastHelper.showToastShort("视频不存在");
                    }
                }
            }

            @Override
            public void onShareClick(CircleItem.Circle data) {
                // Title and description are the post content, or the username when the content is
                // empty. The link is the shared base from PreferencesHelper, passed with a default
                // base to StringUtil.checkUrl, plus the zone path and the post id.
                myshare.showShareDialog((data.getContent().isEmpty() ? data.getUsername() : data.getContent()), StringUtil.checkUrl("http://www.media.example", PreferencesHelper.getInstance().getShare()) +
                        "/show/zone?id=" + data.getId(), "", (data.getContent().isEmpty() ? data.getUsername() : data.getContent()), null, data.getId(), 1);
            }

            @Override
            public void onDelItem(CircleItem.Circle data) {

            }
        });
        // The wrapper, not mAdapter, is the RecyclerView's adapter, so every refresh below
        // notifies mHeaderFooterViewAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                 // The clicked row's position is used directly as an index into circleList.
                 NewsUtil.GoCircleReplyActivity(getContext(),circleList.get(position),false);
            }
        });
        //加载更多
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // The footer is shown as a loading row. finishLoadMoreData or the error and
                // completion handlers of loadMoreData hide it again.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        //添加监听器
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        //取消滑动
        SetRecycleNoScroll();
    }

    /**
     * 创建头布局
     */
    private void createHeadView() {
    }
    /**
     * 创建加载更多的布局
     */
    private void createLoadMoreView() {
        // Inflated against the list with attachToRoot false, then added to the wrapper as a footer
        // and kept hidden until a page load starts.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        //这里把加载更多的 View 当成普通的 Footer
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }
    /**
     * 初始化
     */
    public  static  UserCircleFragment newInstance(int id, int zoneid)
    {
        // The zone and user ids are stored before any view exists, so the first loadData already
        // sends them.
        UserCircleFragment f = new UserCircleFragment();
        f.setMulti(false);
        f.setLmid(id);
        f.setUid(zoneid);
        return f;
    }
    /**
     * 数据加载完成
     */
    public void finishLoadData() {
        // Ends a load or refresh: stops the refresh animation, restores the footer, repaints
        // through the wrapper, hides the spinner and unblocks touches.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A short page may have removed the footer earlier; it is added back here so paging works
        // again after a refresh. For example, a last page of 3 posts removes it, and the next
        // refresh restores it.
        if ( mHeaderFooterViewAdapter.getFooterViews().size()==0)
         if (loadMoreView != null) {
                                   mHeaderFooterViewAdapter.addFooterView(loadMoreView);
                                            }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * 加载完成更多
     */
    public void finishLoadMoreData() {
        // Repaints through the wrapper and hides both the footer and the spinner.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public void hideProgressBar() {
        // Hides the spinner and stops its animation; it can safely be called more than once per
        // load.
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }

    @Override
    public void loadData() {
        //第一次加载
        String ts=DateUtil.getTempDate();
        // The parameters hold a random uuid plus apitoken and time entries that AppUtils builds
        // from the timestamp and nonce, then the user id.
        HashMap<String,Object> mparam= new HashMap<>();
        String nonce=AppUtils.putRandomUuid(mparam,"uuid");
        StringBuilder sign= AppUtils.newStringBuilder(ts);
        AppUtils.putSignedParam(sign,nonce,mparam,"apitoken","time",ts);
        mparam.put("uid",uid);
        // putIntAndGetUser stores lmid under "zoneid"; the sid is added only when it returns a
        // non-null object.
        Object ub = AppUtils.putIntAndGetUser(lmid, mparam, "zoneid");
        if (ub != null)
            AppUtils.putCurrentSid(mparam,"sid");
        //开始处理
        RetrofitHelper.getActionAPI().getzoneinfolist(mparam)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object cinfo) throws Exception {
                        // Only a status of 1 replaces the list: it is cleared and then filled with
                        // the new data, if any. A null result or any other status keeps the old
                        // posts, and finishLoadData runs in every case.
                        if (cinfo != null) {
                            CircleItem mcircle = (CircleItem) cinfo;
                            if (mcircle.getStatus() == 1) {
                                getCircleListOf(UserCircleFragment.this).clear();
                                if ( mcircle.getData()!=null)
                                getCircleListOf(UserCircleFragment.this).addAll(mcircle.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request still ends the refresh state through finishLoadData
                        // before the base class shows its load-failure view.
                        finishLoadData();
                        hideProgressBar();
                        showLoadFail();
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });
    }
    /**
     * Runs only when the list already holds posts, since the request needs a post id from the end
     * of circleList.
     */
    public void loadMoreData() {
       if (circleList.size()>0) {
           showProgressBar();
           String ts=DateUtil.getTempDate();
           HashMap<String,Object> mparam= new HashMap<>();
           String nonce=AppUtils.putRandomUuid(mparam,"uuid");
           StringBuilder sign= AppUtils.newStringBuilder(ts);
           AppUtils.putSignedParam(sign,nonce,mparam,"apitoken","time",ts);
           mparam.put("uid",uid);
           mparam.put("zoneid",lmid);
           // lid carries the id of the post that AppUtils.getFromEnd takes from the end of
           // circleList; the server pages after it.
           mparam.put("lid",((CircleItem.Circle) AppUtils.getFromEnd(circleList,-1)).getId());
           // Unlike loadData, the zone id is put directly, and the sid is added only when
           // MyApplication has a current user.
           Object ub = MyApplication.getInstance().getCurrentUser();
           if (ub != null)
           {
               AppUtils.putCurrentSid(mparam,"sid");
           }

           RetrofitHelper.getActionAPI().getzoneinfomore(mparam)
                   .compose(this.bindToLifecycle())
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new Consumer<Object>() {
                                  @Override
                                  public void accept(Object cinfo) throws Exception {
                                      if (cinfo != null) {
                                          CircleItem mcircle = (CircleItem) cinfo;
                                          if (mcircle.getStatus() == 1) {
                                              if (mcircle.getData() != null) {
                                                  // With PAGE_SIZE 8, a page of 5 hides and removes
                                                  // the footer but still appends all 5 posts, while a
                                                  // full page of 8 keeps the footer for the next
                                                  // scroll. A null data list also removes the footer.
                                                  if (mcircle.getData().size() < PAGE_SIZE) {
                                                      loadMoreView.setVisibility(View.GONE);
                                                      mHeaderFooterViewAdapter.removeFootView();
                                                  }
                                                  getCircleListOf(UserCircleFragment.this).addAll(mcircle.getData());
                                              } else {
                                                  loadMoreView.setVisibility(View.GONE);
                                                  mHeaderFooterViewAdapter.removeFootView();
                                              }
                                          }
                                       }
                                      // Runs after any response, including a null result or a
                                      // status other than 1, so the footer and spinner are always
                                      // cleared.
                                      finishLoadMoreData();
                              }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // A failed page hides the footer and spinner without a message
                                    // and leaves the list unchanged.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            }, new io.reactivex.functions.Action() {
                                @Override
                                public void run() throws Exception {
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            });

        }
    }
    /**
     * Made visible and set spinning before each first load and each page load.
     */
    public void showProgressBar() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    /**
     * Static accessors that give code outside this class access to the fragment's private fields
     * through an instance.
     */
    public static LoadMoreOnScrollListener getLoadMoreOnScrollListenerOf(UserCircleFragment userCircleFragment) {
        return userCircleFragment.mLoadMoreOnScrollListener;
    }

    public static List getCircleListOf(UserCircleFragment userCircleFragment) {
        return userCircleFragment.circleList;
    }

    public static View getLoadMoreViewOf(UserCircleFragment userCircleFragment) {
        return userCircleFragment.loadMoreView;
    }

    public static HeaderFooterViewAdapter getHeaderFooterAdapterOf(UserCircleFragment userCircleFragment) {
        return userCircleFragment.mHeaderFooterViewAdapter;
    }

    /**
     * Sends the like toggle for the given holder and post; it has the same logged-in-user
     * precondition as StartCircleCommentZan.
     */
    public static void dispatchCircleCommentZan(UserCircleFragment userCircleFragment, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, CircleItem.Circle circle) {
        userCircleFragment.StartCircleCommentZan(baseViewHolder, circle);
    }

    public static ShareTools getMyshareOf(UserCircleFragment userCircleFragment) {
        return userCircleFragment.myshare;
    }

    public static boolean isRefreshingOf(UserCircleFragment userCircleFragment) {
        return userCircleFragment.mIsRefreshing;
    }

    /**
     * Assigns the flag that blocks list touches and returns the value just set.
     */
    public static boolean setRefreshingOf(UserCircleFragment userCircleFragment, boolean isRefreshing) {
        return  userCircleFragment.mIsRefreshing = isRefreshing;
    }

    public static int getLmidOf(UserCircleFragment userCircleFragment) {
        return userCircleFragment.lmid;
    }
}
