/*
 * Shows one circle post with its comment thread in a pull-to-refresh list, and lets a signed-in
 * user like the post or a comment, post a comment, or delete one. The post is drawn as the first
 * header of a HeaderFooterViewAdapter that wraps CommentAdapter, with a title row as the second
 * header and a load-more footer, so comments in newsList start at list position 2.
 * finishCreateView builds the list first, then loadData fetches the first page and the post's
 * current like state while sendRecord logs a view; reaching the end of the list calls
 * loadMoreData, which pages by the last comment's id. Every request carries a timestamp, a fresh
 * uuid and an apitoken hashed from both, and each result is handled on the main thread, bound to
 * the fragment's lifecycle. The post must be set through newInstance or setItem before the view is
 * created, because loadData, sendRecord and the header all read item.
 */
package com.smart.core.xwmcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleDetail;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.CommentList.Comment;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.core.widget.SmartGridView;
import com.smart.shifang.R;
import com.smart.shifang.activity.ScanPictureActivity;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.adapter.section.CommentAdapter;
import com.smart.shifang.adapter.section.GridAdapter;
import com.smart.shifang.app.MyApplication;
import com.smart.shifang.fragment.ReplyDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class Circle3ReplyFragment extends RxLazyFragment {

    private CircleItem.Circle item;
    private TextView content;
    private TextView title;
    private TextView time;
    private ImageView headimage;
    private ImageView bottom_comment;
    private ImageView dianzan;
    private TextView comment;
    private TextView digg;
    private TextView istop;
    private SmartGridView talk_gridviwe;
    private View rl_video;
    private ImageView vod_bg;
    private GridAdapter adapter;


    private int		preCount			= 0;
    private boolean	isInit  			= false;
    /**
     * True while a pull-to-refresh reload is running; the touch listener reads it to swallow list
     * touches, and finishLoadData clears it.
     */
    private boolean	mIsRefreshing		= false;
    private int		mLmID;
    /**
     * A load-more page with fewer comments than this is taken as the last page, and the footer is
     * removed.
     */
    private static final int PAGE_SIZE = 8;
    private View headView = null;
    private View titleView = null;
    private View loadMoreView = null;
    private CommentAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Backs CommentAdapter and is shared by every loader: loadData replaces its contents,
     * loadMoreData appends, and startRemove deletes an entry, so the adapter must be notified
     * after each change.
     */
    private List<Comment> newsList = new ArrayList<>();
    /**
     * When set, and when the first load is not a pull-to-refresh, finishLoadData scrolls the first
     * comment to the top of the list.
     */
    private boolean GotoComment = false;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.comment_edittext)
    public TextView commentContent;
    @BindView(R.id.comment_send)
    public ImageView comment_send;
    @BindView(R.id.comment_bar)
    public View comment_bar;

    /**
     * Static accessor used by Circle3ReplyRefreshListener to reach the private load-more listener;
     * it returns null until initRecyclerView has run.
     */
    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(Circle3ReplyFragment fragment) {
        return fragment.mLoadMoreOnScrollListener;
    }

    /**
     * Lets the refresh listener set the private flag; it returns the same value it was given.
     */
    public static boolean setIsRefreshing(Circle3ReplyFragment fragment, boolean mIsRefreshing) {
        fragment.mIsRefreshing = mIsRefreshing;
        return mIsRefreshing;
    }

    /**
     * Returning the flag from onTouch consumes every touch while a refresh is running, so the list
     * cannot be scrolled or tapped until finishLoadData sets the flag back to false.
     */
    private void SetRecycleNoScroll() {
        // 禁止滚动
        mRecyclerView.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return Circle3ReplyFragment.this.mIsRefreshing;
            }
        });
    }

    /**
     * Toggles the current user's like on the post itself through diggzone, using item's isdigg
     * flag to choose the direction. It reads the current user's sid without a null check, so
     * callers must make sure a user is signed in.
     */
    private void StartCircleCommentZan() {
        final String date = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uuid", UUID.randomUUID().toString());
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), (String) map.get("uuid")));
        map.put("time", date);
        map.put("id", item.getId());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The request direction is the inverse of the current flag: a liked post (isdigg 1) sends
        // type 0 to cancel, anything else sends type 1 to like.
        final int type = item.getIsdigg() == 1 ? 0 : 1;
        map.put("type", type);

        // subscribeOn runs the call on the io scheduler, and observeOn moves the callbacks onto
        // the main thread, where the header views can be touched; bindToLifecycle ties the
        // subscription to the fragment's lifecycle.
        RetrofitHelper.getCircle3API().diggzone(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                               @Override
                               public void accept(BaseInfo info) throws Exception {
                                   if(null!=info){
                                       if(info.getStatus()==1){
                                           // Local state and the header change only after the
                                           // server confirms, following the type the request
                                           // sent. A count of 5 becomes 4 on cancel or 6 on like,
                                           // and stays when the flag already matches.
                                           if(type == 0){
                                               ToastHelper.showToastShort("已取消");
                                               item.setDiggs(item.getDiggs()-item.getIsdigg());
                                               item.setIsdigg(0);
                                               dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                               digg.setText(item.getDiggs() + "");
                                           }else{
                                               ToastHelper.showToastShort("点赞成功");
                                               item.setDiggs(item.getDiggs()+1-item.getIsdigg());
                                               item.setIsdigg(1);
                                               dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                               digg.setText(item.getDiggs() + "");
                                           }

                                       }else{
                                           // A non-success status leaves the local count and icon
                                           // unchanged and only shows the server's message.
                                           ToastHelper.showToastShort(info.getMessage() );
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
                           }
                );

    }

    /**
     * Toggles the user's like on one comment through diggcomment and, on success, updates that
     * comment's model and its row in place through the given holder instead of refreshing the
     * whole list.
     */
    private void StartCommentZan(final BaseViewHolder holder,  final Comment comment) {
        final String date = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uuid", UUID.randomUUID().toString());
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), (String) map.get("uuid")));
        map.put("time", date);
        map.put("id", comment.getId());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        final int type = comment.getIsdigg() == 1 ? 0 : 1;
        map.put("type", type);

        RetrofitHelper.getCircle3API().diggcomment(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                               @Override
                               public void accept(BaseInfo info) throws Exception {
                                   if(null!=info){
                                       if(info.getStatus()==1){
                                           if(type == 0){
                                               ToastHelper.showToastShort("已取消");
                                               // Subtracting the old flag gives 7 to 6 when the
                                               // comment was liked, or leaves 7 when the flag was
                                               // already 0, so a repeated cancel does not drop
                                               // below the server's count.
                                               comment.setDiggs(comment.getDiggs()-comment.getIsdigg());
                                               comment.setIsdigg(0);
                                               Drawable drawable_go = getContext().getResources().getDrawable(R.drawable.zan);
                                               // The icon is drawn at half its intrinsic size; a 48
                                               // by 48 drawable gets bounds of 24 by 24.
                                               // setCompoundDrawables needs bounds set beforehand,
                                               // unlike the WithIntrinsicBounds variant.
                                               drawable_go.setBounds(0, 0, (int)(drawable_go.getIntrinsicWidth() * 0.5),(int) (drawable_go.getIntrinsicHeight() * 0.5));
                                               ((TextView)holder.getView(R.id.tv_like_count)).setCompoundDrawables(null, drawable_go, null, null);
                                               holder.setText(R.id.tv_like_count, comment.getDiggs() + "");
                                               holder.setTextColor(R.id.tv_like_count,getContext().getResources().getColor(R.color.color_333333));

                                           }else{
                                               ToastHelper.showToastShort("点赞成功");
                                               // Adding 1 minus the old flag raises 7 to 8 when the
                                               // comment was not liked, and leaves 8 at 8 if it
                                               // already was.
                                               comment.setDiggs(comment.getDiggs()+1-comment.getIsdigg());
                                               comment.setIsdigg(1);
                                               Drawable drawable_go = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                               drawable_go.setBounds(0, 0, (int)(drawable_go.getIntrinsicWidth() * 0.5),(int) (drawable_go.getIntrinsicHeight() * 0.5));
                                               ((TextView)holder.getView( R.id.tv_like_count)).setCompoundDrawables(null, drawable_go, null, null);
                                               holder.setText(R.id.tv_like_count, comment.getDiggs() + "");
                                               holder.setTextColor(R.id.tv_like_count,getContext().getResources().getColor(R.color.color_FF963A));

                                           }

                                       }else{
                                           ToastHelper.showToastShort(info.getMessage() );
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
                           }
                );

    }

    /**
     * Order matters: initRecyclerView must create the adapters and header views before loadData
     * runs, because its callbacks call finishLoadData, which uses mHeaderFooterViewAdapter and the
     * header's like views.
     */
    @Override
    public void finishCreateView(Bundle state) {

        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new Circle3ReplyRefreshListener(this));

        // The spinner is shown before the first request, and finishLoadData or finishLoadMoreData
        // hide it.
        showProgressBar();
        loadData();
        sendRecord();
        isInit = true;
        // This button does not send anything; a signed-in user only gets a toast, and others are
        // sent to login. Comments are submitted through the CommentDialog opened from
        // commentContent.
        comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    ToastHelper.showToastShort("评论字数不能小于两个字");
                } else {
                    ToastHelper.showToastShort(R.string.comment_need_login);
                    Intent intent = new Intent(getContext(), UserLoginActivity.class);
                    getContext().startActivity(intent);
                }

            }
        });
        // Tapping the comment field opens CommentDialog for signed-in users, and its send callback
        // passes the typed text to sendCommentA; signed-out users are sent to UserLoginActivity
        // instead.
        this.commentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort(R.string.comment_need_login);
                    getContext().startActivity(new Intent(getContext(), UserLoginActivity.class));
                    return;
                }
                CommentDialog dialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String input) {
                        sendCommentA(input);
                    }
                });
                dialog.show(getChildFragmentManager(), "comment");
            }
        });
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

    /**
     * Builds the comment list: CommentAdapter over newsList, wrapped in HeaderFooterViewAdapter so
     * that the post header, the title row and the load-more footer can sit around the comments.
     * The header and footer can only be added once the wrapper exists, so they are created after
     * setAdapter.
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // CommentAdapter reports three row actions: delete (after a confirm dialog), like via the
        // holder overload, and reply via the single-argument overload, which opens
        // ReplyDialogFragment for that comment.
        mAdapter = new CommentAdapter(getContext(),R.layout.item_comment, newsList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onDeleteClick(BaseViewHolder holder, final Comment comment) {
                new  AlertDialog.Builder(getContext()).setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startRemove(comment);
                            }
                        }).setNegativeButton("取消",null).show();
            }

            @Override
            public void onItemClick(BaseViewHolder holder, Comment news) {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(getContext(), UserLoginActivity.class);
                    startActivity(intent);

                } else {
                    if(Circle3ReplyFragment.this.newsList != null)
                        StartCommentZan(holder, news);
                }
            }

            @Override
            public void onItemClick(Comment news) {
                ReplyDialogFragment replyDialogFragment=ReplyDialogFragment.newInstance(news);
                replyDialogFragment.show(getChildFragmentManager(),"ReplyDialogFragment");
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions are shifted by the two header views added in createHeadView, the post
                // and the title row, so list position 2 maps to newsList index 0.
                int realPosition=position-2;
                ReplyDialogFragment replyDialogFragment=ReplyDialogFragment.newInstance(newsList.get(realPosition));
                replyDialogFragment.show(getChildFragmentManager(),"ReplyDialogFragment");
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();
        // When scrolling reaches the end, the next page is requested and the footer is shown, but
        // only if some comments are already loaded, matching loadMoreData's early return on an
        // empty list.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                if (newsList.size() > 0) {
                    loadMoreView.setVisibility(View.VISIBLE);
                }
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        // Installed last, once the list and its adapters exist.
        SetRecycleNoScroll();
    }
    /**
     * Deletes one comment through deletecomment and, on success, removes that object from newsList
     * and notifies the inner adapter; on failure the list is left unchanged.
     */
    private void startRemove(final Comment comment){
        final String date = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uuid", UUID.randomUUID().toString());
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), (String) map.get("uuid")));
        map.put("time", date);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("id", comment.getId());
        RetrofitHelper.getCircle3API().deletecomment(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Consumer<BaseInfo>() {
                               @Override
                               public void accept(BaseInfo info) throws Exception {
                                   if(null!=info){
                                       if(info.getStatus()==1){
                                           ToastHelper.showToastShort( "删除成功");
                                           newsList.remove(comment);
                                           mAdapter.notifyDataSetChanged();
                                       }else{
                                           ToastHelper.showToastShort(info.getMessage() );
                                       }

                                   }

                               }

                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ToastHelper.showToastShort("删除失败,请稍后重试");
                               }

                           }, new io.reactivex.functions.Action() {
                               @Override
                               public void run() throws Exception {


                               }
                           }
                );

    }
    /**
     * Inflates the post header from item: a video layout when mediaurl is non-empty, otherwise a
     * layout with an image grid. It then binds author, time, text, like state and click handlers,
     * and adds the header followed by the title row as the two list headers. With no item it
     * returns before adding either header.
     */
    private void createHeadView(){
        if(item==null)
            return ;
        if(item.getMediaurl()!=null&&item.getMediaurl().length()>0){
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.circle_reply_voditem_layout, mRecyclerView, false);
            // $ searches headView, so these lookups are valid only after headView has been
            // inflated just above.
            vod_bg = (ImageView)$(R.id.homepage_sub_item_img);
            rl_video = $(R.id.rl_video);
            // The cover is two thirds of the screen width at 16:9; on a 1080 px wide screen that
            // is 1080 / 3 * 2 = 720 wide and 720 * 9 / 16 = 405 high, with 15 dp margins on the
            // left, right and bottom.
            int img_width = DisplayUtil.getScreenWidth(getContext()) / 3 * 2;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(img_width,
                    img_width * 9 / 16);
            int margin = DisplayUtil.dp2px(getContext(), 15);
            lp.setMargins(margin, 0, margin, margin);
            vod_bg.setLayoutParams(lp);
        }else{
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.circle_reply_item_layout, mRecyclerView, false);
            talk_gridviwe = (SmartGridView)$(R.id.circle_gridviwe);
        }
        // Both header layouts are expected to contain these ids, since they are looked up after
        // either branch.
        bottom_comment = (ImageView)$(R.id.bottom_comment);
        headimage = (ImageView)$(R.id.circle_headimage);
        dianzan = (ImageView)$(R.id.bottom_good_image);
        title =(TextView)$(R.id.circle_nickname);
        time =(TextView)$(R.id.circle_posttime);
        comment = (TextView)$(R.id.bottom_comments);
        digg = (TextView)$(R.id.bottom_good_count);
        istop = (TextView)$(R.id.item_zd);
        content = (TextView)$(R.id.circle_text_content);

        if(item.getUserface()!=null&&item.getUserface().length()>0){
            GlideApp.with(getContext()).load(item.getUserface()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(getContext())).into(headimage);
        }else{
            headimage.setImageResource(R.mipmap.default_myicon);
        }
        // An isdigg of 1 means the current user already likes the post and selects the highlighted
        // icon and orange count; any other value shows the plain icon and dark count.
        if(item.getIsdigg() == 1){
            dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
            digg.setTextColor(getContext().getResources().getColor(R.color.color_FF963A));

        }else{
            dianzan.setBackgroundResource(R.drawable.bottom_good_image);
            digg.setTextColor(getContext().getResources().getColor(R.color.color_333333));

        }

        title.setText(item.getUsername());
        // The stored time is multiplied by 1000, as for seconds to milliseconds, and the L keeps
        // the product in long so large values do not overflow int.
        time.setText(DateUtil.getDateThree1(item.getTime()*1000L));
        content.setText(item.getContent());
        digg.setText(item.getDiggs() + "");
        comment.setText(item.getReplys() + "");
        // The reply count is set but kept hidden together with its icon, so only the like control
        // shows in this header.
        comment.setVisibility(View.GONE);
        bottom_comment.setVisibility(View.GONE);
        if (item.getIstop() == 1) {
            istop.setVisibility(View.VISIBLE);
        } else {
            istop.setVisibility(View.GONE);
        }
        if(item.getContent()!=null&&item.getContent().length()>0){
            content.setVisibility(View.VISIBLE);
        }else{
            content.setVisibility(View.GONE);
        }
        // Liking the post needs a signed-in user; unlike the comment rows, a signed-out tap only
        // shows a toast and does not open login.
        dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    StartCircleCommentZan();
                } else {
                    ToastHelper.showToastShort("登录后才能点赞");
                }
            }
        });
        if(item.getMediaurl()!=null&&item.getMediaurl().length()>0){
            GlideApp.with(getContext())
                    .load(item.getMediaurl())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .transform(new GlideRoundTransform(getContext(), 4))
                    .dontAnimate()
                    .into((vod_bg));
            rl_video.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View arg0) {
                    if(!StringUtil.isEmpty(item.getMediaurl())){
                        // PlayVideoDialog needs an Activity, so the fragment's context is cast;
                        // the URL is checked again at click time.
                        new PlayVideoDialog((Activity) getContext(), item.getMediaurl())
                                .show();
                    }else {
                        ToastHelper.showToastShort("视频不存在");
                    }

                }
            });
        }else{
            // A tap on a picture opens ScanPictureActivity with the post's full image list and the
            // tapped index.
            adapter = new GridAdapter(getContext(), item.getImgs(), new GridAdapter.MyClickListener() {
                @Override
                public void onItemImgClick(List<String > url, int position) {
                    ScanPictureActivity.startActivity(getContext(),item.getImgs(),position);

                }
            });

            talk_gridviwe.setAdapter(adapter);
            talk_gridviwe.setVisibility(View.VISIBLE);
        }

        // Header order sets the list positions: the post is position 0 and the title row is
        // position 1, which the position - 2 offset and the scroll target of 2 depend on.
        mHeaderFooterViewAdapter.addHeaderView(headView);
        titleView = LayoutInflater.from(getActivity()).inflate(R.layout.baoliaoreply_center_layout, mRecyclerView, false);
        mHeaderFooterViewAdapter.addHeaderView(titleView);
    }
    /**
     * The footer starts hidden and is only shown by the load-more listener while a page is
     * loading.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView,
                false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Stores the post, the id and the scroll-to-comments flag on a new fragment before its view
     * exists; these fields are read later in finishCreateView and the loaders.
     */
    public static Circle3ReplyFragment newInstance(CircleItem.Circle item, Boolean GotoComment, int id) {
        Circle3ReplyFragment fragment = new Circle3ReplyFragment();
        fragment.setItem(item);
        fragment.setmLmID(id);
        fragment.setGotoComment(GotoComment);
        fragment.setMulti(true);
        return fragment;
    }
    /**
     * Submits a new top-level comment on the post through commentzone. On success the input field
     * is cleared and the user is told the comment awaits review, so newsList is not updated here.
     */
    private void sendCommentA(String input){
        final String date = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uuid", UUID.randomUUID().toString());
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), map.get("uuid")));
        map.put("time", date);

        // This map holds only strings, so the int id is turned into text before it is added.
        map.put("id", new StringBuilder().append(item.getId()).append("").toString());

        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("from", "2");
        map.put("content", input);
        RetrofitHelper.getCircle3API().commentzone(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                               @Override
                               public void accept(BaseInfo info) throws Exception {
                                   if(info.getStatus()==1){

                                       ToastHelper.showToastShort("已提交，请等待审核");
                                       commentContent.setText("");
                                   }else{
                                       ToastHelper.showToastShort(new StringBuilder().append(info.getMessage()).append("").toString() );
                                   }

                               }

                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ToastHelper.showToastShort("提交失败");
                               }

                           }
                );

    }

    /**
     * Reports a view of the post through viewzone; the reply, errors and completion are all
     * ignored, and sid is sent only when a user is signed in.
     */
    private void sendRecord(){//查看点击
        final String date = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", item.getId());
        map.put("time", date);
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        // The same uuid that goes into the map is passed to the hash, so the request's uuid and
        // apitoken stay paired.
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }

        RetrofitHelper.getCircle3API().viewzone(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {

                               }

                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {

                               }

                           }, new io.reactivex.functions.Action() {
                               @Override
                               public void run() throws Exception {


                               }
                           }
                );


    }
    /**
     * Generic view lookup scoped to headView, with the cast inferred from the assignment target;
     * it must not be called before headView is inflated.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T $(@IdRes int id) {
        return (T) headView.findViewById(id);
    }
    /**
     * Shared completion step for the first page, called after both success and failure. A
     * pull-to-refresh just stops its spinner; otherwise, with GotoComment set, the list scrolls so
     * position 2, the first comment, snaps to the top.
     */
    public void finishLoadData() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }else if(GotoComment){
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
                @Override protected int getVerticalSnapPreference() { return LinearSmoothScroller.SNAP_TO_START; }//指定item居顶部显示
            };
            smoothScroller.setTargetPosition(2);
            mRecyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
        }
        // loadMoreData removes the footer after a short page, so it is added back here so that
        // paging can show it again after a reload.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {

            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag last lets list touches through again once the data is in place.
        mIsRefreshing = false;
    }
    /**
     * Completion step for a load-more page: it redraws the list with the appended comments and
     * hides both the footer and the spinner.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public CircleItem.Circle getItem() {
        return item;
    }

    public boolean isGotoComment() {
        return GotoComment;
    }

    /**
     * Loads the first page of comments through getzonecomment and, in parallel, the post's detail
     * through loaddetailCircle. The list contents are replaced only on status 1; any other status
     * or an error keeps the old comments, but finishLoadData still runs.
     */
    @Override
    public void loadData() {
        final String date = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", item.getId());
        map.put("time", date);
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getCircle3API().getzonecomment(map)
                .compose(this.<CommentList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentList>() {
                               @Override
                               public void accept(CommentList list) throws Exception {
                                   if(null!=list){
                                       if(list.getStatus()==1){
                                           newsList.clear();
                                           newsList.addAll(list.getData());
                                       }

                                   }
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
                           }
                );
        // This call starts right after the comment request is subscribed, not after it finishes,
        // so the two replies can arrive in either order.
        loaddetailCircle(item.getId());
    }

    /**
     * Fetches the page after the last loaded comment through getzonecommentmore, using that
     * comment's id as the plid cursor, and appends the result to newsList.
     */
    public void loadMoreData() {
        // Without any loaded comment there is no cursor to page from, so nothing is requested.
        if (newsList.size() <= 0) {
            return;
        }
        final String date = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uuid", UUID.randomUUID().toString());
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), (String) map.get("uuid")));
        map.put("time", date);
        map.put("id", item.getId());
        Comment lastNews = newsList.get(newsList.size() - 1);
        map.put("plid", lastNews.getId());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getCircle3API().getzonecommentmore(map)
                .compose(this.<CommentList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentList>() {
                               @Override
                               public void accept(CommentList list) throws Exception {
                                   if(null!=list){
                                       if(list.getStatus()==1){
                                           // A short page ends paging: with PAGE_SIZE 8, a reply
                                           // of 5 comments hides and removes the footer, while a
                                           // full page of 8 keeps it for the next load.
                                           if(list.getData().size() < PAGE_SIZE){
                                               loadMoreView.setVisibility(View.GONE);
                                               mHeaderFooterViewAdapter.removeFootView();
                                           }
                                           newsList.addAll(list.getData());
                                       }

                                   }
                                   finishLoadMoreData();
                               }

                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Errors and completion both hide the footer and spinner, and
                                   // finishLoadMoreData does the same after a reply, so the footer
                                   // never stays visible after a request ends.
                                   loadMoreView.setVisibility(View.GONE);
                                   hideProgressBar();
                               }

                           }, new io.reactivex.functions.Action() {
                               @Override
                               public void run() throws Exception {
                                   loadMoreView.setVisibility(View.GONE);
                                   hideProgressBar();
                               }
                           }
                );
    }
    /**
     * Fetches the post's detail and copies its like flag and count into item, then redraws the
     * header's like icon, count and colour; errors are ignored, and the values from the list item
     * stay in place.
     */
    public void loaddetailCircle(int id){
        final String date = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uuid", UUID.randomUUID().toString());
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), (String) map.get("uuid")));
        map.put("time", date);
        map.put("id", id);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }

        RetrofitHelper.getCircle3API().getdetail(map)
                .compose(this.<CircleDetail>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CircleDetail>() {
                               @Override
                               public void accept(CircleDetail detail) throws Exception {
                                   if(null!=detail&&detail.getData()!=null){
                                       // Overwriting item keeps later like toggles in
                                       // StartCircleCommentZan working from the server's state
                                       // instead of the possibly older list data.
                                       item.setIsdigg(detail.getData().getIsdigg());
                                       item.setDiggs(detail.getData().getDiggs());
                                       if(detail.getData().getIsdigg() == 1){
                                           dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                           digg.setTextColor(getResources().getColor(R.color.color_FF963A));

                                       }else{
                                           dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                           digg.setTextColor(getResources().getColor(R.color.color_333333));
                                       }

                                       digg.setText(detail.getData().getDiggs() + "");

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
                           }
                );

    }
    public void setGotoComment(boolean gotoComment) {
        GotoComment = gotoComment;
    }

    public void setItem(CircleItem.Circle item) {
        this.item = item;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    /**
     * Shown when the view is created, and hidden again by whichever load finishes.
     */
    public void showProgressBar() {

        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

}
