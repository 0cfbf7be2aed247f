/*
 * Shows one circle post as the header of a RecyclerView, with its comment list underneath, and
 * handles pull-to-refresh, liking the post, and posting, replying to and deleting comments. Every
 * server call goes through RetrofitHelper's circle API or AppUtils helpers. Each call builds a
 * time/uuid/apitoken parameter map, runs on the io scheduler, delivers results on the main thread,
 * and is bound to the fragment lifecycle. State shared across callbacks: item (the post), newsList
 * (the comments backing the adapter), commentData (the comment last tapped) and mIsRefreshing
 * (blocks touches). item must be set, normally through newInstance, before finishCreateView runs,
 * because every request reads item.getId().
 */
package com.smart.shifang.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleDetail;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.OnRecyclerItemClickListener;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.core.widget.SmartGridView;
import com.smart.shifang.R;
import com.smart.shifang.activity.ScanPictureActivity;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.adapter.section.CircleCommentAdapter;
import com.smart.shifang.adapter.section.GridAdapter;
import com.smart.shifang.app.MyApplication;
import com.smart.z.LoggerEx;
import com.smart.z.NoFastClickListener;
import com.smart.z.dialog.ConfirmContentWindow;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

@SuppressLint("NonConstantResourceId")
public class CircleReplyFragment extends RxLazyFragment {
    private static final int PAGE_SIZE = 8;
    private TextView content;
    private TextView time;
    /**
     * The post being shown, set by setItem before the view exists. Like state and like count are
     * changed on it in place after a successful like request.
     */
    private CircleItem.Circle item;
    private TextView title;

    private int mLmID;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    private int preCount = 0;
    private boolean isInit = false;               //是否初始化

    @BindView(R.id.comment_bar)
    public View comment_bar;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * True from the start of a pull-to-refresh until finishLoadData. While it is true, the touch
     * listener installed by SetRecycleNoScroll consumes touches.
     */
    private boolean mIsRefreshing = false;

    private View headView = null;

    private View titleView = null;

    private View loadMoreView = null;

    private CircleCommentAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Backing list handed to CircleCommentAdapter in initRecyclerView. loadData and startRemove
     * change this same list object rather than assigning a new one, so the adapter's reference
     * stays valid.
     */
    private List<CommentList.Comment> newsList = new ArrayList<>();

    /**
     * 头部
     */
    private ImageView headimage;
    private ImageView dianzan;

    private TextView digg;
    private TextView comment;
    private TextView istop;

    private ImageView bottom_comment;

    /**
     * When true, each non-refresh load ends with a smooth scroll down to the comments (see
     * finishLoadData).
     */
    private boolean GotoComment = false;              //滑动到评论
    private ConfirmContentWindow confirmContentWindow;
    private ImageView vod_bg;
    private View rl_video;

    /**
     * Keeps the item touch listener added by recyclerAddTouchHelper.
     */
    public RecyclerView.OnItemTouchListener onitem;

    /**
     * 选中回复
     */
    public CommentList.Comment commentData;

    /**
     * 发送评论
     */
    @BindView(R.id.comment_edittext)
    public TextView commentContent;
    @BindView(R.id.comment_send)
    public ImageView comment_send;
    private SmartGridView talk_gridviwe;
    private ImageView myhelp_oneimg;
    private GridAdapter adapter;


    @Override
    public void finishCreateView(Bundle state) {
        // Must run first: it creates the adapters and header views (dianzan, digg and the others)
        // that the callbacks of loadData and loaddetailCircle write into.
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so touches stay blocked until finishLoadData clears the
                // flag.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Resets the load-more listener's count so scroll tracking starts again with
                    // the reloaded list.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // The spinner is hidden again in finishLoadData, which runs on both success and failure of
        // loadData.
        showProgressBar();
        loadData();
        // Fetches fresh like state for the header independently of the comment list; the two
        // requests may complete in either order.
        loaddetailCircle(item.getId());
        sendRecord();
        isInit = true;

        comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a logged-in user this handler only shows the short toast and returns.
                // Without one it prompts for login and opens UserLoginActivity.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    ToastHelper.showToastShort("评论字数不能小于两个字");
                    return;
                }
                Intent intent;
                ToastHelper.showToastShort(R.string.comment_need_login);
                intent = new Intent(getContext(), UserLoginActivity.class);
                getContext().startActivity(intent);
            }
        });
        commentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-in user gets the input dialog; the request in sendCommentA reads
                // the current user's sid.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort(R.string.comment_need_login);
                    getContext().startActivity(new Intent(getContext(), UserLoginActivity.class));
                    return;
                }
                CommentDialog commentDialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String inputText) {
                        // A reply user id of 0 is sent for a comment on the post itself, as
                        // opposed to replyToCommentDo, which passes the target user's id.
                        sendCommentA(inputText, 0);
                    }
                });
                commentDialog.show(getChildFragmentManager(), "comment");
            }
        });

        //初始化
        initDialog();

    }

    /**
     * 刷新时不允许滑动
     */
    private void SetRecycleNoScroll() {

        // Returning true from onTouch consumes the event, so the list ignores drags while
        // mIsRefreshing is set and behaves normally once finishLoadData clears it.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return mIsRefreshing;
            }
        });
    }


    /**
     * Toggles the current user's like on the post. The caller must ensure a user is logged in,
     * because getSid is read from getCurrentUser without a null check; the dianzan click handler
     * does this.
     */
    private void StartCircleCommentZan() {
        String date1 = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid1 = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(date1), uuid1, params, "apitoken", "time", date1);
        params.put("id", item.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Requests the opposite of the current state: isdigg 1 (liked) sends type 0 (cancel),
        // anything else sends type 1 (like).
        final int type = item.getIsdigg() == 1 ? 0 : 1;
        params.put("type", type);
        //getCircleAPI为获取朋友圈API
        RetrofitHelper.getCircleAPI().diggzone(params).compose(CircleReplyFragment.this.<Object>bindToLifecycle())
                //IO线程，请求网络
                .subscribeOn(Schedulers.io())
                //主线程，处理返回结果
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object info) throws Exception {
                        if (info != null) {
                            BaseInfo baseInfo = (BaseInfo) info;
                            // Only status 1 counts as success; any other status shows the server's
                            // message and leaves item and the header views unchanged.
                            if (baseInfo.getStatus() == 1) {
                                // The branch follows the type that was sent. The count is
                                // adjusted by one locally, only when isdigg changes, rather than
                                // re-fetched.
                                if (type == 0) {
                                    ToastHelper.showToastShort("已取消");
                                    // Subtracting isdigg takes one off only if the post was still
                                    // marked liked: diggs 5 with isdigg 1 gives 4, while isdigg
                                    // already 0 leaves 5.
                                    item.setDiggs(item.getDiggs() - item.getIsdigg());
                                    item.setIsdigg(0);
                                    dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                    digg.setText("" + item.getDiggs());
                                    digg.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    // Adding 1 - isdigg adds one only if the post was not yet
                                    // liked: diggs 5 with isdigg 0 gives 6, while isdigg already 1
                                    // keeps 5.
                                    item.setDiggs(item.getDiggs() + 1 - item.getIsdigg());
                                    item.setIsdigg(1);
                                    dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                    digg.setText("" + item.getDiggs());
                                    digg.setTextColor(getContext().getResources().getColor(R.color.color_FF963A));
                                }
                            } else {
                                ToastHelper.showToastShort(baseInfo.getMessage());
                            }

                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Toggles the like on one comment and updates that comment's row through the given view holder
     * instead of reloading the list.
     */
    private void StartCommentZan(BaseViewHolder helper, CommentList.Comment item) {
        String date1 = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid1 = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(date1), uuid1, params, "apitoken", "time", date1);
        // The type sent is derived from the value putCommentIdAndSid returns: 1 sends type 0,
        // anything else sends type 1.
        AppUtils.diggComment(AppUtils.putCommentIdAndSid(item, params, "id", "sid") == 1 ? 0 : 1, params, "type", params)
                .compose(CircleReplyFragment.this.<Object>bindToLifecycle())
                //IO线程，请求网络
                .subscribeOn(Schedulers.io())
                //主线程，处理返回结果
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object info) throws Exception {
                        if (info != null) {
                            BaseInfo baseInfo = (BaseInfo) info;
                            if (baseInfo.getStatus() == 1) {
                                // The branch is chosen from the comment's isdigg at the moment the
                                // response arrives, and the local count moves by one in the
                                // matching direction.
                                if (item.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    item.setIsdigg(0);
                                    AppUtils.subtractDiggs(item, 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    // setCompoundDrawables draws with the drawable's own bounds,
                                    // so bounds are set explicitly at half the intrinsic size; a
                                    // 48 by 48 icon becomes 24 by 24.
                                    int width = (int) (drawable.getIntrinsicWidth() * 0.5);
                                    int height = (int) (drawable.getIntrinsicHeight() * 0.5);
                                    drawable.setBounds(0, 0, width, height);
                                    TextView view1 = (TextView) helper.getView(R.id.tv_like_count);
                                    view1.setCompoundDrawables(null, drawable, null, null);
                                    helper.setText(R.id.tv_like_count, "" + item.getDiggs());
                                    helper.setTextColor(R.id.tv_like_count, getContext().getResources().getColor(R.color.color_333333));
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    item.setIsdigg(1);
                                    AppUtils.addDiggs(item, 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    int width = (int) (drawable.getIntrinsicWidth() * 0.5);
                                    int height = (int) (drawable.getIntrinsicHeight() * 0.5);
                                    drawable.setBounds(0, 0, width, height);
                                    TextView view1 = (TextView) helper.getView(R.id.tv_like_count);
                                    view1.setCompoundDrawables(null, drawable, null, null);
                                    helper.setText(R.id.tv_like_count, "" + item.getDiggs());
                                    helper.setTextColor(R.id.tv_like_count, getContext().getResources().getColor(R.color.color_FF963A));
                                }
                            } else {
                                ToastHelper.showToastShort(baseInfo.getMessage());
                            }

                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }


    /**
     * 获取 发起的文章
     */
    public CircleItem.Circle getItem() {
        return item;
    }


    /**
     * 添加头部
     */
    private void createHeadView() {
        // Without a post there is nothing to show, and no header or title view is added to the
        // list.
        if (item == null) {
            return;
        }

        // A non-empty media URL selects the video header layout; otherwise the image layout with a
        // grid and a single-image view is used. Only views from the chosen layout are looked up.
        if (item.getMediaurl() != null && item.getMediaurl().length() > 0) {
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.circle_reply_voditem_layout, mRecyclerView, false);
            // $ searches headView, so headView has to be inflated first, as on the line above.
            vod_bg = $(R.id.homepage_sub_item_img);
            rl_video = $(R.id.rl_video);
            // The division happens before the multiplication. For a 1080 px screen this gives 360
            // * 2 = 720 px wide and 720 * 9 / 16 = 405 px tall, a 16:9 box.
            int avg_width = (DisplayUtil.getScreenWidth(getContext()) / 3) * 2;
            RelativeLayout.LayoutParams params_video = new RelativeLayout.LayoutParams(avg_width, avg_width * 9 / 16);
            int margin = DisplayUtil.dp2px(getContext(), 15);
            params_video.setMargins(margin, 0, margin, margin);
            vod_bg.setLayoutParams(params_video);
        } else {
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.circle_reply_item_layout, mRecyclerView, false);
            talk_gridviwe = $(R.id.circle_gridviwe);
            myhelp_oneimg = $(R.id.myhelp_oneimg);
        }


        // These ids are looked up in whichever layout was inflated above, so both header layouts
        // must contain them.
        bottom_comment = $(R.id.bottom_comment);


        headimage = $(R.id.circle_headimage);
        dianzan = $(R.id.bottom_good_image);
        title = $(R.id.circle_nickname);
        time = $(R.id.circle_posttime);
        comment = $(R.id.bottom_comments);
        digg = $(R.id.bottom_good_count);
        istop = $(R.id.item_zd);


        content = $(R.id.circle_text_content);

        if (item.getUserface() != null && item.getUserface().length() > 0) {
            AppUtils.applyImageOptions(GlideApp.with(getContext()).load(item.getUserface()).fitCenter(), DiskCacheStrategy.ALL, R.mipmap.default_myicon).transform(new GlideCircleTransform(getContext())).into(headimage);
        } else {
            headimage.setImageResource(R.mipmap.default_myicon);
        }

        headimage.setOnClickListener(new View.OnClickListener() {//点击用户头像
            @Override
            public void onClick(View v) {
                NewsUtil.GoTypeinforActivity(getContext(), item.getUserid(), "FansInfoFragment", item.getUsername(), 0);
            }
        });

        // The like button and count are hidden but still styled and filled below; loaddetailCircle
        // and StartCircleCommentZan keep updating them.
        dianzan.setVisibility(View.GONE);//隐藏点赞
        digg.setVisibility(View.GONE);
        if (item.getIsdigg() == 1) {
            dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
            digg.setTextColor(getContext().getResources().getColor(R.color.color_FF963A));
        } else {
            dianzan.setBackgroundResource(R.drawable.bottom_good_image);
            digg.setTextColor(getContext().getResources().getColor(R.color.color_333333));
        }


        title.setText(item.getUsername());
        // The stored time is in seconds. The long literal makes the multiplication happen in long
        // arithmetic, since an int would overflow for any value above 2,147,483.
        time.setText(DateUtil.getDateThree1(item.getTime() * 1000L));
        content.setText(item.getContent());

        digg.setText("" + item.getDiggs());//点赞
        comment.setText(item.getReplys() + "");//评论
        comment.setVisibility(View.GONE);
        bottom_comment.setVisibility(View.GONE);

        if (item.getIstop() == 1) {
            istop.setVisibility(View.VISIBLE);
        } else {
            istop.setVisibility(View.GONE);
        }

        if (item.getContent() != null && item.getContent().length() > 0) {
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }

        dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StartCircleCommentZan reads the current user's sid, so the request is only sent
                // with a logged-in user.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登录后才能点赞");
                    return;
                }
                StartCircleCommentZan();//开始点赞
            }
        });


        //判断是否为视频   和加载九宫图
        if (item.getMediaurl() != null && item.getMediaurl().length() > 0) {
            GlideApp.with(getContext()).load(item.getMediaurl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .transform(new GlideRoundTransform(getContext(), 4))
                    .dontAnimate()
                    .into(vod_bg);

            rl_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The same URL was checked as non-empty when the layout was chosen, so the
                    // "video does not exist" branch only runs if item's URL changes later.
                    if (!StringUtil.isEmpty(item.getMediaurl())) {
                        PlayVideoDialog playVideoDialog = new PlayVideoDialog((Activity) getContext(), item.getMediaurl());
                        playVideoDialog.show();
                    } else {
                        ToastHelper.showToastShort("视频不存在");
                    }

                }
            });

        } else if (item.getImgs() != null && item.getImgs().size() > 1) {

            adapter = new GridAdapter(getContext(), item.getImgs(), new GridAdapter.MyClickListener() {
                @Override
                public void onItemImgClick(List<String> imgList, int position) {
                    // The viewer gets the full image list of the post and the tapped index.
                    ScanPictureActivity.startActivity(getContext(), item.getImgs(), position);
                }
            });

            talk_gridviwe.setAdapter(adapter);
            talk_gridviwe.setVisibility(View.VISIBLE);
            myhelp_oneimg.setVisibility(View.GONE);
        } else if (item.getImgs() != null && item.getImgs().size() == 1) {

            int avg_width = (DisplayUtil.getScreenWidth(getContext()) / 3) * 2;
            RelativeLayout.LayoutParams params_video = new RelativeLayout.LayoutParams(avg_width, avg_width * 9 / 16);
            int margin = DisplayUtil.dp2px(getContext(), 15);
            params_video.setMargins(margin, 0, margin, margin);
            myhelp_oneimg.setLayoutParams(params_video);

            GlideApp.with(getContext()).load(item.getImgs().get(0)).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .transform(new GlideRoundTransform(getContext(), 4))
                    .dontAnimate()
                    .into(myhelp_oneimg);
            talk_gridviwe.setVisibility(View.GONE);
            myhelp_oneimg.setVisibility(View.VISIBLE);
            myhelp_oneimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScanPictureActivity.startActivity(getContext(), item.getImgs(), 0);
                }
            });

        } else {
            talk_gridviwe.setVisibility(View.GONE);
            myhelp_oneimg.setVisibility(View.GONE);

        }


        // Header order in the adapter is post first, then the title bar below it.
        mHeaderFooterViewAdapter.addHeaderView(headView);

        //添加下面标题
        titleView = LayoutInflater.from(getActivity()).inflate(R.layout.baoliaoreply_center_layout, mRecyclerView, false);
        // With this header the comments start after two header rows, which is what the scroll
        // target of 2 in finishLoadData relies on.
        mHeaderFooterViewAdapter.addHeaderView(titleView);
    }

    /**
     * 添加底部
     */
    private void createLoadMoreView() {
        // The load-more footer is added hidden. finishLoadData adds it again only if the adapter
        // has no footers.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);            //隐藏headview的foot
    }


    /**
     * 获取对话框
     */
    public static ConfirmContentWindow getConfirmContentWindow(CircleReplyFragment fragment) {
        // Static accessor that gives outside code the fragment's private confirm window.
        return fragment.confirmContentWindow;
    }

    /**
     * 初始化dialong
     */
    private void initDialog() {
        confirmContentWindow = new ConfirmContentWindow(getActivity());
        confirmContentWindow.setPopClickListener(new NoFastClickListener() {
            @Override
            public void fastPopClick(View v) {
                // Only the OK button triggers an action: it closes the window and deletes
                // commentData, which the long-press handler set just before showing the dialog.
                switch (v.getId()) {
                    case R.id.pop_dialog_ok:
                        confirmContentWindow.dismiss();
                        startRemove(commentData);
                        break;
                }
            }
        });
    }

    /**
     * 显示对话框
     *
     * @param title_ss   标题
     * @param content_ss 内容
     */
    public void showDialog(String title_ss, String content_ss) {
        if (confirmContentWindow == null) {
            return;
        }
        confirmContentWindow.setTitle_s(title_ss, content_ss);
        confirmContentWindow.showAtCenter();
    }

    /**
     * 实例化方法
     *
     * @param item
     * @param gotocomment
     * @return
     */
    public static CircleReplyFragment newInstance(CircleItem.Circle item, Boolean gotocomment, int userid) {
        // Stores the post, the id, the scroll-to-comments flag and the multi flag on the new
        // fragment before it is attached, so finishCreateView can read them.
        CircleReplyFragment fragment = new CircleReplyFragment();
        fragment.setItem(item);
        fragment.setmLmID(userid);
        fragment.setGotoComment(gotocomment);
        fragment.setMulti(true);
        return fragment;
    }

    public void recyclerAddTouchHelper(final RecyclerView mRecyclerView) {

        // The listener is also kept in onitem. A tap only logs the holder's adapter position and a
        // long press does nothing; comment actions are handled by the adapter's listeners set in
        // initRecyclerView.
        mRecyclerView.addOnItemTouchListener(this.onitem = new OnRecyclerItemClickListener(mRecyclerView) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                LoggerEx.eLogText("onItemClick:" + viewHolder.getAdapterPosition());
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {

            }
        });


    }


    /**
     * 回复评论
     *
     * @param userid 用户ID
     */
    public void replayToCommentDo(int userid) {
        CommentDialog commentDialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
            @Override
            public void sendComment(String inputText) {
                sendCommentA(inputText, userid);
            }
        });
        // Uses the activity's fragment manager, whereas the top-level comment dialog in
        // finishCreateView uses getChildFragmentManager.
        commentDialog.show(getActivity().getSupportFragmentManager(), "comment");
    }


    /**
     * 发送留言
     *
     * @param content 内容
     */
    private void sendCommentA(String content, int userid) {
        String date1 = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<>();
        //随机生成
        String uuid1 = AppUtils.putRandomUuid(params, "uuid");
        StringBuilder strMd5 = AppUtils.newStringBuilder(date1);
        strMd5 = AppUtils.putSignedAndNewBuilder(strMd5, uuid1, params, "apitoken", "time", date1);
        strMd5 = strMd5.append(item.getId());
        strMd5.append("");
        // The id parameter is the text of the builder returned by putSignedAndNewBuilder with the
        // post id appended, not the bare post id.
        params.put("id", strMd5.toString());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("from", "2");
        // The reply target is sent as its decimal text: 0 becomes "0".
        params.put("replyuserid", new StringBuilder().append(userid).append("").toString());
        params.put("content", content);  //内容


        //getCircleAPI为获取朋友圈API
        RetrofitHelper.getCircleAPI().commentSubmitApi(params).compose(CircleReplyFragment.this.<Object>bindToLifecycle())
                //IO线程，请求网络
                .subscribeOn(Schedulers.io())
                //主线程，处理返回结果
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object info) throws Exception {
                        BaseInfo baseInfo = (BaseInfo) info;
                        if (baseInfo.getStatus() == 1) {
                            commentContent.setText("");
                            // On success the input is cleared and the whole comment list is
                            // fetched again rather than inserting the new comment locally.
                            loadData();//刷新数据
                        } else {
                            AppUtils.showMessageToast(baseInfo, new StringBuilder(), "");
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("提交失败");
                    }
                });

    }

    public boolean isGotoComment() {
        return GotoComment;
    }

    public void setGotoComment(boolean gotoComment) {
        GotoComment = gotoComment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_comment_layout;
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

    public static ImageView getDianzan(CircleReplyFragment replyFragment) {
        return replyFragment.dianzan;
    }

    public static TextView getDigg(CircleReplyFragment replyFragment) {
        return replyFragment.digg;
    }

    /**
     * Static accessors that give other classes the fragment's private fields; the callbacks here
     * also go through getNewsList and getCommentAdapter.
     */
    public static List getNewsList(CircleReplyFragment fragment) {
        return fragment.newsList;
    }

    public static CircleCommentAdapter getCommentAdapter(CircleReplyFragment fragment) {
        return fragment.mAdapter;
    }

    @Override
    public void loadData() {

        String date1 = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // Builds the signed request inline: time, a fresh uuid, and an apitoken computed with
        // StringUtil.md5 from the time joined with the app's token, plus the uuid.
        params.put("id", item.getId());
        params.put("time", date1);
        String uuid1 = UUID.randomUUID().toString();
        params.put("uuid", uuid1);

        params.put("apitoken", StringUtil.md5(date1 + MyApplication.getInstance().getApitoken(), uuid1));

        // The sid is added only for a logged-in user, so anonymous viewers can still load
        // comments.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            AppUtils.putCurrentSid(params, "sid");
        }
        //调用getCircleAPI获取信息，并绑定周期表，绑定请求参数
        RetrofitHelper.getCircleAPI().circle_get_comment_api(params).compose(this.<Object>bindToLifecycle())
                //IO线程，请求网络
                .subscribeOn(Schedulers.io())
                //主线程，处理返回结果
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object info) throws Exception {

                        if (info != null) {
                            final CommentList circle_list_bean = (CommentList) info;
                            // Only status 1 replaces the list. Clearing and then adding everything
                            // swaps the whole page; with any other status the old comments stay.
                            if (circle_list_bean.getStatus() == 1) {
                                getNewsList(CircleReplyFragment.this).clear();
                                getNewsList(CircleReplyFragment.this).addAll(circle_list_bean.getData());
                            }
                        }
                        // Called on success and on error alike, so the spinner and refresh
                        // indicator always stop and mIsRefreshing is reset.
                        finishLoadData();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * 获取详情，刷新点赞状态
     *
     * @param id 文章ID
     */
    public void loaddetailCircle(int id) {
        String date1 = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid1 = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(date1), uuid1, params, "apitoken", "time", date1);
        // The sid is added only when putIdAndGetCurrentUser returns a user after putting the id.
        if (AppUtils.putIdAndGetCurrentUser(id, params, "id") != null) {
            AppUtils.putCurrentSid(params, "sid");
        }
        RetrofitHelper.getCircleAPI().getdetail(params).compose(this.<Object>bindToLifecycle())
                //IO线程，请求网络
                .subscribeOn(Schedulers.io())
                //主线程，处理返回结果
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object info) throws Exception {
                        CircleDetail detail = (CircleDetail) info;
                        // Uses the server's like state and count to restyle the hidden header
                        // controls; a null detail or data leaves them unchanged, and errors are
                        // ignored.
                        if (detail != null && detail.getData() != null) {
                            if (detail.getData().getIsdigg() == 1) {
                                dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                digg.setTextColor(getResources().getColor(R.color.color_FF963A));
                            } else {
                                dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                digg.setTextColor(getResources().getColor(R.color.color_333333));
                            }
                            digg.setText("" + detail.getData().getDiggs());
                        }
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


    public void finishLoadData() {
        // A pull-to-refresh only stops the indicator. The scroll to the comments happens only on
        // loads that were not started by a pull.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        } else {
            if (GotoComment) {
                // 滑动到评论位置
                LinearSmoothScroller linearSmoothScroller =
                        new LinearSmoothScroller(getContext()) {
                            @Override
                            public int getVerticalSnapPreference() {
                                // -1 is LinearSmoothScroller.SNAP_TO_START, so the target row ends
                                // up aligned with the top of the list.
                                return -1;
                            }
                        };
                // Position 2 counts the two header views added in createHeadView, so the scroll
                // lands on the first comment.
                linearSmoothScroller.setTargetPosition(2);
                mRecyclerView.getLayoutManager().startSmoothScroll(linearSmoothScroller);
            }
        }
        // The footer is added only when the adapter reports no footers, so repeated loads do not
        // stack copies of it.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // Notifies the wrapping adapter, not mAdapter, so header, comment and footer rows are all
        // rebound.
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();
        // Clears the flag that SetRecycleNoScroll checks, allowing the list to scroll again.
        mIsRefreshing = false;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    public void setItem(CircleItem.Circle item) {
        this.item = item;
    }

    /**
     * 删除评论
     *
     * @param mData 要删除的评论
     */
    private void startRemove(CommentList.Comment mData) {

        String date1 = DateUtil.getTempDate();

        HashMap<String, Object> params = new HashMap<>();

        String uuid1 = AppUtils.putRandomUuid(params, "uuid");

        StringBuilder strMd5 = AppUtils.newStringBuilder(date1);
        // The sid returned here is then put into the map, together with the comment's id, by
        // putUserAndGetUpdateService.
        String sid = AppUtils.putSignedParamAndGetSid(strMd5, uuid1, params, "apitoken", "time", date1);
        AppUtils.putUserAndGetUpdateService(params, "sid", sid, mData, "id").deletecomment(params)
                .compose(CircleReplyFragment.this.<Object>bindToLifecycle())
                //IO线程，请求网络
                .subscribeOn(Schedulers.io())
                //主线程，处理返回结果
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object upload_Bean) throws Exception {
                                   if (upload_Bean != null) {
                                       BaseInfo info = (BaseInfo) upload_Bean;
                                       if (info.getStatus() == 1) {
                                           ToastHelper.showToastShort("删除成功");
                                           // Removal is by object identity or equals on the
                                           // comment, so it only works while mData is still the
                                           // same element held in newsList.
                                           getNewsList(CircleReplyFragment.this).remove(mData);
                                           getCommentAdapter(CircleReplyFragment.this).notifyDataSetChanged();
                                           //刷新数据信息
                                           loadData();
                                       } else {
                                           ToastHelper.showToastShort(info.getMessage());
                                       }
                                   }
                               }

                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("删除失败,请稍后重试");
                            }
                        }, new io.reactivex.functions.Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    /**
     * 使用泛型获取控件，获取自己的头部元素
     *
     * @param id    获取某个控件的id
     * @param <T>   泛指类型
     * @return      View | ViewGroup 返回
     */
    public <T extends View> T $(@IdRes int id) {
        // Looks only inside headView, so calling it before createHeadView inflates headView throws
        // a NullPointerException.
        return headView.findViewById(id);
    }

    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(CircleReplyFragment fragment) {
        return fragment.mLoadMoreOnScrollListener;
    }

    public static boolean getIsRefreshing(CircleReplyFragment fragment) {
        return fragment.mIsRefreshing;
    }

    public static boolean setIsRefreshing(CircleReplyFragment fragment,boolean isRefreshing){
        // Assigns the flag and returns the newly assigned value.
        return fragment.mIsRefreshing = isRefreshing;
    }

    public static CircleItem.Circle getCircleItem(CircleReplyFragment fragment) {
        return fragment.item;
    }

    /**
     * Static bridges that let other classes trigger the fragment's private delete, like and send
     * operations.
     */
    public static void invokeStartRemove(CircleReplyFragment fragment,CommentList.Comment data) {
        fragment.startRemove(data);
    }

    public static void invokeCircleCommentZan(CircleReplyFragment fragment) {
        fragment.StartCircleCommentZan();
    }

    public static void invokeSendComment(CircleReplyFragment fragment,String content,int userid) {
        fragment.sendCommentA(content,userid);
    }



    /**
     * 记录浏览
     */
    private void sendRecord() {
        String date1 = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", item.getId());
        params.put("time", date1);
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(date1 + MyApplication.getInstance().getApitoken(), uuid));
        if (MyApplication.getInstance().getCurrentUser() != null) {//不为空
            AppUtils.putCurrentSid(params, "sid");
        }

        RetrofitHelper.getCircleAPI().viewzone(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object info) throws Exception {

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

    /**
     * 初始化RecyclerView
     */
    public void initRecyclerView() {
        // Fixed size is declared because the list's own bounds do not depend on its content; item
        // changes then skip a full relayout of the RecyclerView.
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter receives the same newsList that loadData refills, so later changes only need
        // a notify call.
        this.mAdapter = new CircleCommentAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemLongClickListener(new BaseRecyclerViewAdapter.OnItemLongClickListener() {


            @Override
            public boolean onItemLongClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
                if (MyApplication.getInstance().getCurrentUser() != null) {

                    // The position is used directly as an index into newsList, so it must count
                    // only comment rows, not the header views.
                    commentData = (CommentList.Comment) getNewsList(CircleReplyFragment.this).get(position);

                    // Only the author of a comment is offered deletion; long presses on others'
                    // comments do nothing for a logged-in user.
                    if (commentData.getUserid() == MyApplication.getInstance().getCurrentUser().getUserid()) {
                        showDialog("提示", "是否删除此条信息！");
                    }
                } else {
                    Intent intent = AppUtils.showToastAndNewIntent("请登陆");
                    intent.setClass(getContext(), UserLoginActivity.class);
                    startActivity(intent);
                }
                // Returning true consumes the long press in every case, including the login
                // redirect.
                return true;
            }
        });

        this.mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {

                if (MyApplication.getInstance().getCurrentUser() != null) {
                    commentData = (CommentList.Comment) getNewsList(CircleReplyFragment.this).get(position);

                    // Tapping someone else's comment opens a reply addressed to its author;
                    // tapping your own does nothing.
                    if (commentData.getUserid() != MyApplication.getInstance().getCurrentUser().getUserid()) {//用户ID不是自己，回复他，需要开启对话框
                        replayToCommentDo(commentData.getUserid());
                    }
                } else {
                    Intent intent = AppUtils.showToastAndNewIntent("请登陆");
                    intent.setClass(getContext(), UserLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        recyclerAddTouchHelper(mRecyclerView);

        // The comment adapter is wrapped so header and footer rows can surround the comments; the
        // wrapper must exist before createHeadView and createLoadMoreView add to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(this.mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();//创建头部
        createLoadMoreView();//底部

        // onLoadMore does nothing, but the listener is kept so onRefresh can call
        // resetCurrentCount on it.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener((LinearLayoutManager) mRecyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // Installed last so that touches are blocked exactly while mIsRefreshing is true.
        SetRecycleNoScroll();

    }


}
