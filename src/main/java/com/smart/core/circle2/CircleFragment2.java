/*
 * Shows a zone's posts (zone lmid, sub id subid) in a pull-to-refresh list with paging, and lets
 * signed-in users like posts or start an image or video upload. finishCreateView builds the list
 * in initRecyclerView and runs loadData, which replaces the posts with the first page. Reaching
 * the end of the list calls loadMoreData, which appends the next page keyed by a post id taken
 * from circleList. circleList is the one list shared by the adapter, the click handlers, the like
 * handler and both loaders. Each request is signed from one time value, answers on the main
 * thread, and ends in finishLoadData or finishLoadMoreData, which notify the footer-wrapping
 * adapter.
 */
package com.smart.core.circle2;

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
import com.smart.core.circle.CircleAdapter;
import com.smart.core.circle.Smallvideo;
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
 * 朋友圈Fragment
 */
public class CircleFragment2 extends RxLazyFragment  {

    /**
     * These four views are assigned by CircleFragment2_ViewBinding. Every method here that touches
     * them must run while the fragment's view is bound.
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
     * Created in finishCreateView and used only by the share click handler to show the share
     * dialog.
     */
    private ShareTools myshare;
    /**
     * Zone id, sent as "zoneid" in both list requests and as "send_int" to the upload screens. It
     * is read each time a request or Intent is built, so later calls see its current value.
     */
    private int lmid = 0;

    /**
     * A load-more page with fewer than this many posts is treated as the last page. For example, 5
     * posts are appended and the footer is removed, while 8 posts keep the footer for another
     * page.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;

    private boolean isInit = false;
    //是否正在刷新
    private boolean mIsRefreshing = false;
    /**
     * Footer inflated once in createLoadMoreView. It is visible only while a load-more request is
     * running, and it is detached from the wrapper after the last page.
     */
    private View loadMoreView = null;
    private CircleAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * The same instance is handed to CircleAdapter, so loaders change it in place and then notify.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    private List<CircleItem.Circle> circleList=new ArrayList<>();

    /**
     * Sent as "subid" in list requests and as "send_int_string" to the upload screens.
     */
    private int subid=0;


    @Override
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

    /**
     * lmid and subid are stored through setters rather than passed as arguments. Callers must
     * create the fragment here to get both values set.
     */
    public static CircleFragment2 newInstance(int lmid, int subid) {
        CircleFragment2 f = new CircleFragment2();
        f.setMulti(false);
        f.setLmid(lmid);
        f.setSubid(subid);

        return f;
    }

    /**
     * Order matters: initRecyclerView must build mHeaderFooterViewAdapter and the footer before
     * loadData, because loadData's callbacks notify that adapter.
     */
    @Override
    public void finishCreateView(Bundle state) {
        myshare=new ShareTools(getContext());
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting this makes the list swallow touches until finishLoadData clears it. The
                // listener's count is reset so paging restarts from the first page that this
                // refresh brings back.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // Spinner for the first load. finishLoadData or the error and completion callbacks hide
        // it.
        showProgressBar();
        loadData();
        isInit = true;
        circle_upload.setVisibility(View.VISIBLE);
        circle_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a signed-in user gets the image/video choice dialog. Anyone else gets a
                // toast and no dialog.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                        @Override
                        public void ClickType(int type) {
                            // Both upload types send the same three extras and differ only in the
                            // target activity. Other type values do nothing.
                            switch (type) {
                                case UploadTypeDialog.TYPE_IMAGE:
                                    Intent imageUploadIntent = new Intent();
                                    imageUploadIntent.setClass(getContext(), CircleUploadImgActivity.class);
                                    imageUploadIntent.putExtra("send_int",lmid);
                                    imageUploadIntent.putExtra("send_int_string",subid);
                                    imageUploadIntent.putExtra("send_string","circle");
                                    getContext().startActivity(imageUploadIntent);
                                    break;
                                case UploadTypeDialog.TYPE_VIDEO:
                                    Intent videoUploadIntent = new Intent();
                                    videoUploadIntent.setClass(getContext(), CircleUploadVodActivity.class);
                                    videoUploadIntent.putExtra("send_int",lmid);
                                    videoUploadIntent.putExtra("send_int_string",subid);
                                    videoUploadIntent.putExtra("send_string","circle");
                                    getContext().startActivity(videoUploadIntent);
                                    break;
                                default:
                                    break;
                            }

                        }
                    },true).show(getChildFragmentManager(),"upload");
                } else {
                    ToastHelper.showToastShort("登录后才能发布内容");
                }

            }
        });

    }


    private void createHeadView() {

    }


    private void createLoadMoreView() {
        // Inflated against the RecyclerView without attaching it, so it gets RecyclerView layout
        // params. The wrapper adapter, not the inflater, adds it to the list.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }


    /**
     * Ends a first-page load or refresh. It stops the pull indicator, refreshes the whole list,
     * hides the spinner and re-enables touches.
     */
    public void finishLoadData() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // A previous last-page load-more may have removed the footer. Re-adding it here lets
        // paging work again after a refresh. For example, a 3-post page drops the footer, and a
        // pull-to-refresh puts it back.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }


    /**
     * Unlike finishLoadData, this leaves mIsRefreshing and the pull indicator alone and always
     * hides the footer.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();

    }


    @Override
    public void hideProgressBar() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }


    public void showProgressBar() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    public void initRecyclerView() {
        // Uses circleList as the backing data. Each listener callback receives the tapped post
        // object, not an index.
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new CircleAdapter(mRecyclerView, circleList, new CircleAdapter.MyZanClickListener() {
            @Override
            public void onShareClick(CircleItem.Circle mycircle) {
                // The share text is the post content, or the username when the content is empty.
                // The link is StringUtil.checkUrl's result for the fixed address and the stored
                // share preference, followed by "/show/zone?id=" and the post id.
                myshare.showShareDialog(mycircle.getContent().isEmpty() ? mycircle.getUsername() : mycircle.getContent(),
                        StringUtil.checkUrl("http://www.media-portal.example", PreferencesHelper.getInstance().getShare()) + "/show/zone?id=" + mycircle.getId(),
                        "",
                        mycircle.getContent().isEmpty() ? mycircle.getUsername() : mycircle.getContent(),
                        null,mycircle.getId(),1);
            }

            @Override
            public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CircleItem.Circle myCircle) {
                // Liking needs a signed-in user, because StartCircleCommentZan reads the current
                // user's sid without a null check.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    StartCircleCommentZan(holder, myCircle);
                } else
                    ToastHelper.showToastShort("登录后才能点赞");
            }

            @Override
            public void onUserIconClick(CircleItem.Circle mycircle) {
                NewsUtil.GoTypeinforActivity(getContext(), mycircle.getUserid(), "FansInfoFragment", mycircle.getUsername(), 0);
            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CircleItem.Circle mycircle, int position) {
                // A position of -1 marks a video post. It opens Smallvideo only if the media URL
                // is non-empty. Any other position opens the image viewer at that image index.
                if (position == -1) {//小视频
                    if (!StringUtil.isEmpty(mycircle.getMediaurl())) {
                        Intent playerIntent = new Intent();
                        playerIntent.setClass(getContext(), Smallvideo.class);
                        playerIntent.putExtra("send_object", mycircle);
                        playerIntent.putExtra("send_int", 0);
                        startActivity(playerIntent);
                    } else ToastHelper.showToastShort("视频不存在");
                } else ScanPictureActivity.startActivity(getContext(), mycircle.getImgs(), position);

            }

            @Override
            public void onDelItem(CircleItem.Circle circle) {

            }



            @Override
            public void onItemClick(CircleItem.Circle mycircle) {
                NewsUtil.GoCircleReplyActivity(getContext(), mycircle, false);
            }
        });
        // The wrapper adds the footer after the posts. From here on, RecyclerView talks only to
        // the wrapper, so every notify goes through mHeaderFooterViewAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                NewsUtil.GoCircleReplyActivity(getContext(), circleList.get(position), false);
            }
        });
        // When the scroll listener asks for more, the request is sent and the footer is shown.
        // loadMoreData's callbacks hide it again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    private void SetRecycleNoScroll() {

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so while a refresh is in flight the list
                // cannot be scrolled or tapped, and no load-more is started on a list that is
                // about to be cleared.
                return mIsRefreshing;
            }
        });
    }


    /**
     * 帖子点赞
     */
    private void StartCircleCommentZan(BaseRecyclerViewAdapter.BaseViewHolder holder, CircleItem.Circle myCircle) {
        // The same time is both signed into "apitoken" and sent as "time", so both must come from one
        // value.
        String time=DateUtil.getTempDate();
        // The request holds uuid, the signed apitoken and time, the post id, the user's sid and
        // the like type.
        final HashMap<String, Object> params = new HashMap<>();
        // The generated uuid is stored under "uuid" and is also used to sign apitoken, so both
        // must come from this one call.
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
        params.put("id", myCircle.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Toggles the current state. A post with isdigg 1 sends type 0 (unlike), and any other
        // value sends type 1 (like).
        final int type = myCircle.getIsdigg() == 1 ? 0 : 1;
        params.put("type", type);//0为取消点赞，1为点赞
        // bindToLifecycle ties the request to the fragment's lifecycle. The call runs on an io
        // thread and the callbacks run on the main thread.
        RetrofitHelper.getCircleAPI().diggzone(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo binfo = (BaseInfo) o;
                            if (binfo.getStatus() == 1) {
                                // The holder may have been recycled for another post while the
                                // request ran. Its views are updated only if its adapter position
                                // still indexes this same post object in circleList. For example,
                                // if position 3 now holds a different post, only the model
                                // changes.
                                boolean shown = holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < circleList.size() && circleList.get(holder.getAdapterPosition()) == myCircle;
                                if (type == 0) {
                                    //取消点赞
                                    ToastHelper.showToastShort("已取消");
                                    // Subtracts the old isdigg, so a liked post goes from 12 to
                                    // 11, and a post already at 0 keeps its count.
                                    myCircle.setDiggs(myCircle.getDiggs() - myCircle.getIsdigg());
                                    myCircle.setIsdigg(0);
                                    if (shown && holder instanceof CircleAdapter.CircleItemViewHolder) {
                                        CircleAdapter.CircleItemViewHolder circleHolder = (CircleAdapter.CircleItemViewHolder) holder;
                                        circleHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                        circleHolder.digg.setText(myCircle.getDiggs() + "");
                                    } else if (shown && holder instanceof CircleAdapter.CircleVodViewHolder) {
                                        CircleAdapter.CircleVodViewHolder circleHolder = (CircleAdapter.CircleVodViewHolder) holder;
                                        circleHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                        circleHolder.digg.setText(myCircle.getDiggs() + "");
                                    }
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    // Adds 1 minus the old isdigg. With isdigg 0, 12 becomes 13.
                                    // With isdigg 1, the count stays the same while the flag stays
                                    // 1.
                                    myCircle.setDiggs(myCircle.getDiggs() + 1 - myCircle.getIsdigg());
                                    myCircle.setIsdigg(1);
                                    if (shown && holder instanceof CircleAdapter.CircleItemViewHolder) {
                                        CircleAdapter.CircleItemViewHolder circleHolder = (CircleAdapter.CircleItemViewHolder) holder;
                                        circleHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                        circleHolder.digg.setText(myCircle.getDiggs() + "");
                                    } else if (shown && holder instanceof CircleAdapter.CircleVodViewHolder) {
                                        CircleAdapter.CircleVodViewHolder circleHolder = (CircleAdapter.CircleVodViewHolder) holder;
                                        circleHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                        circleHolder.digg.setText(myCircle.getDiggs() + "");
                                    }
                                }
                            } else
                                ToastHelper.showToastShort(binfo.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On any failure the post's model and views are left as they were, and a
                        // fixed message is shown.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }


    /**
     * Loads the first page for lmid and replaces circleList with it. This is used for the first
     * display and for each pull-to-refresh.
     */
    @Override
    public void loadData() {
        String time=DateUtil.getTempDate();
        final HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
        // sid is added only when AppUtils.putIntAndGetUser returns non-null. loadMoreData instead
        // puts subid directly and checks the current user itself.
        params.put("zoneid", lmid);
        if (AppUtils.putIntAndGetUser(subid, params, "subid") != null)
            AppUtils.putCurrentSid(params, "sid");
        RetrofitHelper.getCircleAPI().getzoneinfolist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            CircleItem circleItem = (CircleItem) o;
                            if (circleItem.getStatus() == 1) {
                                // The list is cleared only on status 1. A failed status keeps the
                                // posts already shown, and status 1 with null data leaves the list
                                // empty.
                                circleList.clear();
                                if (circleItem.getData() != null) {
                                    circleList.addAll(circleItem.getData());
                                }
                            }
                        }
                        // Runs for every reply, including null or failed status, so the refresh
                        // indicator and touch block are always released.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the list is kept, the loading state is ended, and the
                        // load-failure view is shown.
                        finishLoadData();
                        hideProgressBar();
                        showLoadFail();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });


    }


    /**
     * Paging needs at least one loaded post to key the next page. With an empty list nothing is
     * requested.
     */
    public void loadMoreData() {
        if (circleList.size()>0) {
            showProgressBar();
            String time=DateUtil.getTempDate();
            final HashMap<String, Object> params = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(params, "uuid");
            AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
            params.put("zoneid", lmid);
            params.put("subid", subid);
            // The paging key is the id of the post that AppUtils.getFromEnd(circleList, -1)
            // returns. The result is cast to CircleItem.Circle.
            params.put("id", ((CircleItem.Circle) AppUtils.getFromEnd(circleList, -1)).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                AppUtils.putCurrentSid(params, "sid");
            }
            RetrofitHelper.getCircleAPI().getzoneinfolistmore(params)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                CircleItem circleItem = (CircleItem) o;
                                if (circleItem.getStatus() == 1) {
                                    // Null data or a page smaller than PAGE_SIZE removes the
                                    // footer, so scrolling no longer shows it. finishLoadData adds
                                    // it back on the next refresh.
                                    if (circleItem.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if (circleItem.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        circleList.addAll(circleItem.getData());
                                    }
                                }

                            }
                            // Always notifies and hides the footer, even when the status is not 1
                            // or the reply is null.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors hide the footer and spinner but leave circleList unchanged
                            // and send no notify.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }



    /**
     * Set here only through newInstance. The value is read when each request and upload Intent is
     * built.
     */
    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public int getLmid() {
        return this.lmid;
    }

    public void setSubid(int lmid) {
        this.subid = lmid;
    }

    public int getSubid() {
        return this.subid;
    }

}
