/*
 * Shows a list of comments fetched as CollectList.Collect items, pages through it, opens the item
 * each comment belongs to, toggles likes, and deletes selected or all comments. loadData replaces
 * newsList with the first page and loadMoreData appends later pages, using the last item's id as
 * the cursor. MyCommnentAdapter draws newsList inside a HeaderFooterViewAdapter that carries a
 * load-more footer. When setEditorStatus(true) is on, every tap handler toggles a selection
 * instead of navigating, and keeps selectlList, each item's selected flag and the delete_more
 * label in step. startRemove sends the selection as comma-joined ids. Each request signs its
 * params with a timestamp and a random uuid, runs on the io scheduler, is handled on the main
 * thread and is bound to the fragment lifecycle.
 */
package com.smart.shifang.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleDetail;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tuwenlive.BarrageLiveActivity;
import com.smart.core.tuwenlive.BarrageLivePortraitActivity;
import com.smart.core.tuwenlive.TuWenDetail;
import com.smart.core.tuwenlive.TuWenDetailActivity;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.xwmcenter.XWMNewsUtil;
import com.smart.shifang.R;
import com.smart.shifang.activity.LiveActivity;
import com.smart.shifang.adapter.section.MyCommnentAdapter;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCommnetFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    /**
     * Doubles as the selection counter. While n items are selected it reads "删除(n)" in #f05f5c,
     * and at zero it reads plain "删除" in #999999. Every selection handler, both delete callbacks
     * and setEditorStatus rewrite it from selectlList.size().
     */
    @BindView(R.id.delete_more)
    public TextView delete_more;
    /**
     * Bar holding the delete buttons. setEditorStatus shows it only in editor mode.
     */
    @BindView(R.id.check_rl)
    public View check_rl;

    /**
     * A more-page holding fewer items than this is treated as the last one. For example, 5 items
     * (5 < 8) removes the footer. A full page of exactly 8 keeps the footer, so one further
     * request may return nothing.
     */
    private static final int PAGE_SIZE = 8;

    /**
     * Modal dialog driven by the capitalised ShowProgressBar/HideProgressBar pair, which the news,
     * XWM and circle detail lookups use. List loads, the live list and the TuWen lookup use the
     * separate mProgress circle through the lowercase pair instead.
     */
    private ProgressDialog mProgressDialog;

    private int preCount = 0;
    private boolean isInit = false;
    /**
     * Set by pull-to-refresh and cleared in finishLoadData. While it is true, the touch listener
     * from SetRecycleNoScroll swallows every touch on the list.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer row shown while a further page loads. It is created by createLoadMoreView and may be
     * detached after a short page and reattached by finishLoadData.
     */
    private View loadMoreView = null;
    public MyCommnentAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Backing list handed to the adapter. loadData replaces its contents, loadMoreData appends to
     * it and a successful clear-all empties it. The position-based handlers index it with the
     * adapter position.
     */
    private List<CollectList.Collect> newsList = new ArrayList<>();
    /**
     * Items chosen in editor mode. Each entry also has its selected flag set to true. It is
     * emptied when editor mode ends and after a successful delete or clear, so a later delete
     * cannot resend old ids.
     */
    private List<CollectList.Collect> selectlList = new ArrayList<>();
    /**
     * When true, taps select rows instead of opening them or liking. Changed only through
     * setEditorStatus.
     */
    private boolean editorStatus = false;
    private String title = "";

    /**
     * Factory for a fresh fragment. The setMulti(false) call configures the RxLazyFragment base
     * before the fragment is attached.
     */
    public static MyCommnetFragment newInstance() {
        MyCommnetFragment fragment = new MyCommnetFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mycollect;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        //设置刷新控件
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Touches are blocked from here until finishLoadData resets the flag.
                mIsRefreshing = true;
                // In editor mode the list is not fetched again. The refresh only stops the spinner
                // and redraws, so the current items and their selections stay as they are.
                if (isEditorStatus()) {
                    finishLoadData();
                } else {
                    loadData();
                }
                //Load More重置Count
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // The first load uses the circle indicator. mIsRefreshing is not set here, so the list
        // still accepts touches while it loads.
        showProgressBar();
        loadData();
        isInit = true;
    }

    /**
     * Both buttons go through a confirmation dialog. The negative button has no listener and only
     * closes the dialog.
     */
    @OnClick({R.id.delete_all, R.id.delete_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_all:
                // Clearing is offered only when the list has items. It clears on the server
                // without regard to the current selection.
                if (newsList.size() > 0) {
                    new AlertDialog.Builder(getActivity()).setMessage("确认要清空评论吗？")
                            .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startRemoveAll();
                                }
                            }).setNegativeButton("取消", null).show();
                } else {
                    ToastHelper.showToastShort("还没有评论内容");
                }
                break;
            case R.id.delete_more:
                // The confirmation text includes the number selected. For example, three
                // selections read "确认删除3条评论吗？".
                if (selectlList.size() > 0) {
                    new AlertDialog.Builder(getActivity()).setMessage("确认删除" + selectlList.size() + "条评论吗？")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startRemove();
                                }
                            }).setNegativeButton("取消", null).show();
                } else {
                    ToastHelper.showToastShort("没选择任何项");
                }
                break;
        }
    }

    /**
     * Deletes the selected comments on the server. On success it drops them from the adapter and
     * resets the selection and the label.
     */
    private void startRemove() {
        String removes = CheckList();
        // CheckList returns an empty string when nothing is selected, so no request is sent.
        if (removes.length() == 0) {
            return;
        }
        // Every request here is built the same way: a timestamp from DateUtil, a random uuid
        // stored under "uuid", and params signed through AppUtils with "apitoken" and "time". Here
        // the returned sid is also stored under "sid".
        String time = DateUtil.getTempDate();
        HashMap<String, Object> p = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(p, "uuid");
        String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time), uuid,p, "apitoken", "time", time);
        p.put("sid", sid);
        // A single "id" entry carries every selected id joined by commas, as built by CheckList.
        p.put("id",removes);
        // bindToLifecycle ties the subscription to the fragment's lifecycle. The request runs on
        // the io scheduler, and the result comes back on the main thread so the callback can touch
        // views.
        RetrofitHelper.UpdateuserAPI().deletecomment(p)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            BaseInfo news = (BaseInfo) object;
                            // Status 1 marks success. Any other status shows the server's message
                            // and leaves the selection in place.
                            if (news.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // The adapter is asked to remove the selected items. selectlList
                                // is cleared afterwards, so the next delete starts from an empty
                                // selection.
                                mAdapter.remove(selectlList);
                                selectlList.clear();
                                delete_more.setText("删除");
                                delete_more.setTextColor(Color.parseColor("#999999"));

                            } else {
                                ToastHelper.showToastShort(news.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network or parse error the selection is kept, so the user can
                        // simply retry.
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Joins the selected ids in selection order. For example, ids 12, 15 and 20 give "12,15,20", a
     * single id 7 gives "7", and no selection gives "".
     */
    private String CheckList() {
        if (selectlList.size() > 0) {
            String ids = "" + selectlList.get(0).getId();
            for (int i = 1; i < selectlList.size(); i++) {
                ids += "," + selectlList.get(i).getId();
            }
            return ids;
        } else {
            return "";
        }
    }

    /**
     * Asks the server to clear every comment. The request carries only the signed params and sid,
     * with no ids.
     */
    private void startRemoveAll() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> p = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(p, "uuid");
        String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time), uuid,p, "apitoken", "time", time);
        p.put("sid", sid);
        RetrofitHelper.UpdateuserAPI().clearcomment(p)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            BaseInfo news = (BaseInfo) object;
                            if (news.getStatus() == 1) {
                                ToastHelper.showToastShort("已清空");
                                // Both local lists are emptied and finishLoadData redraws, so the
                                // screen shows an empty list without fetching again.
                                newsList.clear();
                                selectlList.clear();
                                delete_more.setText("删除");
                                delete_more.setTextColor(Color.parseColor("#999999"));
                                finishLoadData();

                            } else {
                                ToastHelper.showToastShort(news.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("清空失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Creates the dialog on first use and then reuses it. It can be dismissed with the back key
     * but not by touching outside.
     */
    public void ShowProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * Cancels the dialog. In this class it is only reached after a matching ShowProgressBar call
     * has created the dialog.
     */
    public void HideProgressBar() {
        mProgressDialog.cancel();
    }

    /**
     * Builds the list: layout manager, adapter callbacks, the header/footer wrapper, the load-more
     * footer and scroll listener, and the touch block during refresh.
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter reports three kinds of tap: a row, its image and its like button. All three
        // start with the same editor-mode selection toggle.
        mAdapter = new MyCommnentAdapter(mRecyclerView, newsList, new MyCommnentAdapter.MyZanClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.BaseViewHolder holder, final int pos) {
                // In editor mode a tap flips the item's selected flag and adds or removes the item
                // in selectlList. The label is then rewritten from the new count, so two taps on
                // one row return to the original state.
                if (isEditorStatus()) {
                    if (!newsList.get(pos).isSelected()) {
                        newsList.get(pos).setSelected(true);
                        selectlList.add(newsList.get(pos));
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        newsList.get(pos).setSelected(false);
                        selectlList.remove(newsList.get(pos));
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }

                    // A full redraw is needed so the adapter can show the changed selection mark
                    // on the row.
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                // Only approved comments (verify 1) open the reply dialog. Any other value shows
                // the "not reviewed yet" toast instead.
                if (newsList.get(pos).getVerify() == 1) {
                    CommentList.Comment reply = new CommentList.Comment();
                    reply.setUserface(MyApplication.getInstance().getCurrentUser().getUserface());
                    // The nickname is used when it is present and non-empty, otherwise the account
                    // name. An empty nickname "" therefore falls back to the name.
                    reply.setUsername(MyApplication.getInstance().getCurrentUser().getNick() != null && MyApplication.getInstance().getCurrentUser().getNick().length() > 0 ? MyApplication.getInstance().getCurrentUser().getNick() : MyApplication.getInstance().getCurrentUser().getName());
                    reply.setId(newsList.get(pos).getId());
                    reply.setContent(newsList.get(pos).getContent());
                    reply.setIsdigg(newsList.get(pos).getIsdigg());
                    reply.setTime(newsList.get(pos).getTime());
                    reply.setDiggs(newsList.get(pos).getDiggs());
                    // Marks the comment as written by the current user for the dialog.
                    reply.setIsself(1);

                    // The dialog is shown first and the dismiss listener is attached afterwards.
                    // The listener reads the dialog's isIsdelete and isIszan flags to decide what
                    // to apply to the row at pos.
                    final ReplyDialogFragment replyDialog = ReplyDialogFragment.newInstance(reply);
                    replyDialog.show(getChildFragmentManager(), "ReplyDialogFragment");
                    replyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // A delete done in the dialog takes priority. Only when nothing was
                            // deleted is a like change mirrored locally.
                            if (replyDialog.isIsdelete()) {
                                mAdapter.remove(newsList.get(pos));
                                mAdapter.notifyDataSetChanged();
                            } else if (replyDialog.isIszan()) {

                                // Mirrors the like toggle done in the dialog without fetching
                                // again. For example, diggs 3 with isdigg 1 becomes diggs 2 with
                                // isdigg 0, and the unliked "zan" icon is shown.
                                if (newsList.get(pos).getIsdigg() == 1) {
                                    newsList.get(pos).setIsdigg(0);
                                    newsList.get(pos).setDiggs(newsList.get(pos).getDiggs() - 1);
                                    Drawable zan_n = getContext().getResources().getDrawable(R.drawable.zan);
                                    // The icon is drawn at 60% of its natural size, with
                                    // truncation. For example, 45×41 becomes 27×24, since 41×0.6 =
                                    // 24.6.
                                    zan_n.setBounds(0, 0, (int) (zan_n.getIntrinsicWidth() * 0.6),
                                            (int) (zan_n.getIntrinsicHeight() * 0.6));
                                    // If the holder is not a NewsItemViewHolder the model is
                                    // already updated but the row's icon and count are left
                                    // unchanged.
                                    if (!(holder instanceof MyCommnentAdapter.NewsItemViewHolder)) {
                                        return;
                                    }
                                    MyCommnentAdapter.NewsItemViewHolder nHolder = (MyCommnentAdapter.NewsItemViewHolder) holder;
                                    nHolder.zan.setCompoundDrawables(zan_n, null, null, null);
                                    nHolder.zan.setText(newsList.get(pos).getDiggs() + "");
                                } else {
                                    // Liking adds one to the count, for example from 3 to 4, and
                                    // shows the "zan_nor" icon used for the liked state.
                                    newsList.get(pos).setIsdigg(1);
                                    newsList.get(pos).setDiggs(newsList.get(pos).getDiggs() + 1);
                                    Drawable zan_n = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    zan_n.setBounds(0, 0, (int) (zan_n.getIntrinsicWidth() * 0.6),
                                            (int) (zan_n.getIntrinsicHeight() * 0.6));
                                    if (!(holder instanceof MyCommnentAdapter.NewsItemViewHolder)) {
                                        return;
                                    }
                                    MyCommnentAdapter.NewsItemViewHolder nHolder = (MyCommnentAdapter.NewsItemViewHolder) holder;
                                    nHolder.zan.setCompoundDrawables(zan_n, null, null, null);
                                    nHolder.zan.setText(newsList.get(pos).getDiggs() + "");
                                }
                            }
                        }
                    });
                } else {

                    // Comments not yet approved cannot be opened.
                    ToastHelper.showToastShort("评论尚未审核，无法查看详情");
                }
            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect news) {
                if (isEditorStatus()) {
                    if (!news.isSelected()) {
                        news.setSelected(true);
                        selectlList.add(news);
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        news.setSelected(false);
                        selectlList.remove(news);
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                    return;
                }

                // Routes by the commented item's typeid. Values 0, 2, 19, 59 and 239 each have
                // their own loader, and any other value goes straight to NewsUtil.showCollect with
                // mtype 0.
                if (news.getTypeid() == 0) {
                    loaddetailData(news, false);
                } else if (news.getTypeid() == 2) {
                    // The live loader receives the target id, not the comment id.
                    loadliveData(news.getTargetid());
                } else if (news.getTypeid() == 19) {
                    loaddetailCircle(news);
                } else if (news.getTypeid() == 59) {
                    // For typeid 59, ctype 1 looks up the detail first and ctype 3 opens directly.
                    // Any other ctype does nothing.
                    if (news.getCtype() == 1) {
                        loadXWMdetail(news, false);
                    } else if (news.getCtype() == 3) {
                        XWMNewsUtil.showCollect(getContext(), news, 0, false);
                    }

                } else if (news.getTypeid() == 239) {
                    loaddetailTuWen(news);
                } else {
                    NewsUtil.showCollect(getContext(), news, 0, false);
                }
            }

            @Override
            public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect news) {

                if (isEditorStatus()) {
                    if (!news.isSelected()) {
                        news.setSelected(true);
                        selectlList.add(news);
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        news.setSelected(false);
                        selectlList.remove(news);
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                    return;
                }
                // Likes are refused only when verify is exactly 0. Any other value goes on to the
                // like request.
                if (news.getVerify() == 0) {

                    ToastHelper.showToastShort("评论尚未审核，无法点赞");
                    return;
                }
                // Sends a like or unlike depending on the item's current isdigg.
                StartNewsCommentZan(holder, news);
            }
        });

        // A tap on the row itself behaves exactly like onItemClick above: it selects in editor
        // mode, opens the reply dialog for approved comments, and otherwise shows a toast.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int pos, final BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if (isEditorStatus()) {
                    if (!newsList.get(pos).isSelected()) {
                        newsList.get(pos).setSelected(true);
                        selectlList.add(newsList.get(pos));
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        newsList.get(pos).setSelected(false);
                        selectlList.remove(newsList.get(pos));
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                    return;
                }
                if (newsList.get(pos).getVerify() == 1) {
                    CommentList.Comment reply = new CommentList.Comment();
                    reply.setUserface(MyApplication.getInstance().getCurrentUser().getUserface());
                    reply.setUsername(MyApplication.getInstance().getCurrentUser().getNick() != null && MyApplication.getInstance().getCurrentUser().getNick().length() > 0 ? MyApplication.getInstance().getCurrentUser().getNick() : MyApplication.getInstance().getCurrentUser().getName());
                    reply.setId(newsList.get(pos).getId());
                    reply.setContent(newsList.get(pos).getContent());
                    reply.setIsdigg(newsList.get(pos).getIsdigg());
                    reply.setTime(newsList.get(pos).getTime());
                    reply.setDiggs(newsList.get(pos).getDiggs());
                    reply.setIsself(1);

                    final ReplyDialogFragment replyDialog = ReplyDialogFragment.newInstance(reply);
                    replyDialog.show(getChildFragmentManager(), "ReplyDialogFragment");
                    replyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (replyDialog.isIsdelete()) {
                                mAdapter.remove(newsList.get(pos));
                                mAdapter.notifyDataSetChanged();
                            } else if (replyDialog.isIszan()) {

                                if (newsList.get(pos).getIsdigg() == 1) {
                                    newsList.get(pos).setIsdigg(0);
                                    newsList.get(pos).setDiggs(newsList.get(pos).getDiggs() - 1);
                                    Drawable zan_n = getContext().getResources().getDrawable(R.drawable.zan);
                                    zan_n.setBounds(0, 0, (int) (zan_n.getIntrinsicWidth() * 0.6),
                                            (int) (zan_n.getIntrinsicHeight() * 0.6));
                                    if (!(holder instanceof MyCommnentAdapter.NewsItemViewHolder)) {
                                        return;
                                    }
                                    MyCommnentAdapter.NewsItemViewHolder nHolder = (MyCommnentAdapter.NewsItemViewHolder) holder;
                                    nHolder.zan.setCompoundDrawables(zan_n, null, null, null);
                                    nHolder.zan.setText(newsList.get(pos).getDiggs() + "");
                                } else {
                                    newsList.get(pos).setIsdigg(1);
                                    newsList.get(pos).setDiggs(newsList.get(pos).getDiggs() + 1);
                                    Drawable zan_n = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    zan_n.setBounds(0, 0, (int) (zan_n.getIntrinsicWidth() * 0.6),
                                            (int) (zan_n.getIntrinsicHeight() * 0.6));
                                    if (!(holder instanceof MyCommnentAdapter.NewsItemViewHolder)) {
                                        return;
                                    }
                                    MyCommnentAdapter.NewsItemViewHolder nHolder = (MyCommnentAdapter.NewsItemViewHolder) holder;
                                    nHolder.zan.setCompoundDrawables(zan_n, null, null, null);
                                    nHolder.zan.setText(newsList.get(pos).getDiggs() + "");
                                }
                            }
                        }
                    });
                } else {

                    ToastHelper.showToastShort("评论尚未审核，无法查看详情");
                }
            }
        });
        // The wrapper is what the RecyclerView actually shows. Redraws after loads go through it,
        // so footer changes appear along with data changes.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();

        createLoadMoreView();

        // When scrolling reaches the end, the next page is requested and the footer is shown. The
        // load's callbacks hide the footer again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // The footer is shown even when loadMoreData sends nothing because newsList is
                // empty.
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();

    }

    /**
     * Consuming touches while mIsRefreshing is true stops scrolling and taps on rows during a
     * pull-to-refresh reload.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsRefreshing) {
                    return true;
                }
                return false;
            }
        });
    }

    private void createHeadView() {

    }

    /**
     * Inflating with the list as parent but attachToRoot false gives the footer proper layout
     * params without adding it twice. It starts hidden and is shown only while a page loads.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Fetches the whole "video" live list and opens LiveActivity with that list and the index of
     * the requested entry.
     */
    private void loadliveData(final int id) {
        showProgressBar();
        String time = DateUtil.getTempDate();
        HashMap<String, Object> p = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(p, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, p, "apitoken", "time", time);
        p.put("type", "video");
        RetrofitHelper.getLiveAPI().getList(p)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        hideProgressBar();
                        LiveList mLiveList = (LiveList) object;
                        if (mLiveList != null && mLiveList.getStatus() == 1) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), LiveActivity.class);
                            // An id of 0 opens the first entry. Otherwise the loop keeps the last
                            // index whose id matches. For example, ids [4, 9, 12] with id 9 give
                            // 1, and no match leaves 0.
                            if (id == 0) {
                                intent.putExtra("send_int", 0);
                            } else {
                                int index = 0;
                                for (int i = 0; i < mLiveList.getData().size(); i++) {
                                    if (mLiveList.getData().get(i).getId() == id) {
                                        index = i;
                                    }
                                }
                                intent.putExtra("send_int", index);
                            }
                            // The list is passed as a Serializable extra under "send_object", with
                            // the starting index under "send_int".
                            intent.putExtra("send_object", (Serializable) mLiveList.getData());
                            getContext().startActivity(intent);

                        } else {
                            ToastHelper.showToastShort(mLiveList.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("暂无内容");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Looks up an XWM news detail only to decide how to open it. isSave is passed through
     * unchanged to XWMNewsUtil.showCollect.
     */
    private void loadXWMdetail(final CollectList.Collect news, final boolean isSave) {
        ShowProgressBar();
        String time = DateUtil.getTempDate();
        HashMap<String, Object> p = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(p, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, p, "apitoken", "time", time);
        p.put("id", news.getTargetid());
        RetrofitHelper.getXWMAPI().getnewsdetail(p)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        HideProgressBar();
                        NewsDetailInfo newDetail = (NewsDetailInfo) object;
                        if (newDetail != null && newDetail.getData() != null) {
                            // An mtype of 1 is passed as 1. Any other mtype, for example 2, is
                            // passed as 0.
                            if (newDetail.getData().getMtype() == 1) {

                                XWMNewsUtil.showCollect(getContext(), news, 1, isSave);

                            } else {

                                XWMNewsUtil.showCollect(getContext(), news, 0, isSave);
                            }
                        } else {
                            // A response without data is treated like a network failure.
                            ToastHelper.showToastShort("网络状态差，请稍后重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络状态差，请稍后重试");
                        HideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Same lookup against the main news API. Here the detail's mtype is passed through to
     * NewsUtil.showCollect unchanged.
     */
    public void loaddetailData(final CollectList.Collect collect, final boolean isSave) {
        ShowProgressBar();
        String time = DateUtil.getTempDate();
        HashMap<String, Object> p = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(p, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, p, "apitoken", "time", time);
        p.put("id", collect.getTargetid());
        RetrofitHelper.getLminfolistAPI().getnewsdetail(p)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        HideProgressBar();
                        NewsDetailInfo newDetail = (NewsDetailInfo) object;
                        if (newDetail != null && newDetail.getData() != null) {
                            NewsUtil.showCollect(getContext(), collect, newDetail.getData().getMtype(), isSave);
                        } else {
                            ToastHelper.showToastShort("网络状态差，请稍后重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络状态差，请稍后重试");
                        HideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Opens a detail screen only when the fetched detail has hasvideo or hasimagetext 1; otherwise
     * nothing is opened. The sid is added only for a logged-in user.
     */
    private void loaddetailTuWen(final CollectList.Collect collect) {
        // Uses the circle indicator, unlike the other detail lookups, which use the dialog.
        showProgressBar();
        String time = DateUtil.getTempDate();
        HashMap<String, Object> p = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(p, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, p, "apitoken", "time", time);
        p.put("id", collect.getTargetid());
        // The sid is attached only when getCurrentUser() returns a user, so logged-out users can
        // still fetch.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            AppUtils.putCurrentSid(p, "sid");
        }
        RetrofitHelper.getTuWenLiveAPI().getgldetail(p)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            hideProgressBar();
                            TuWenDetail mDetail = (TuWenDetail) object;
                            if (mDetail.getStatus() == 1 && mDetail.getData() != null) {
                                if (mDetail.getData().getDetail().getHasvideo() == 1 || mDetail.getData().getDetail().getHasimagetext() == 1) {
                                    Intent starter;
                                    // When both flags are 1, image-text wins and
                                    // TuWenDetailActivity opens with the id and the cancomment
                                    // value.
                                    if (mDetail.getData().getDetail().getHasimagetext() == 1) {
                                        starter = new Intent();
                                        starter.setClass(getContext(), TuWenDetailActivity.class);
                                        starter.putExtra("send_int", mDetail.getData().getDetail().getId());
                                        starter.putExtra("send_string", mDetail.getData().getDetail().getCancomment());
                                    } else {
                                        starter = new Intent();
                                        // Only the exact string "landscape" picks the landscape
                                        // activity. Any other showmode, including null, opens the
                                        // portrait one.
                                        if ("landscape".equals(mDetail.getData().getDetail().getShowmode())) {
                                            starter.setClass(getContext(), BarrageLiveActivity.class);
                                        } else {
                                            starter.setClass(getContext(), BarrageLivePortraitActivity.class);
                                        }
                                        starter.putExtra("send_int", mDetail.getData().getDetail().getId());
                                    }
                                    startActivity(starter);
                                }
                            } else {
                                // Concatenating with "" turns a null message into the text "null".
                                ToastHelper.showToastShort(mDetail.getMessage() + "");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("暂无内容");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Fetches a circle post and opens its reply screen. It reads the sid straight from
     * getCurrentUser(), so it expects a logged-in user.
     */
    public void loaddetailCircle(final CollectList.Collect collect) {
        ShowProgressBar();
        String time = DateUtil.getTempDate();
        HashMap<String, Object> p = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(p, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, p, "apitoken", "time", time);
        p.put("id", collect.getTargetid());
        p.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        RetrofitHelper.getCircleAPI().getdetail(p)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        HideProgressBar();
                        CircleDetail detail = (CircleDetail) object;
                        if (detail != null && detail.getData() != null) {
                            NewsUtil.GoCircleReplyActivity(getContext(), detail.getData(), true);
                        } else {
                            ToastHelper.showToastShort("网络状态差，请稍后重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络状态差，请稍后重试");
                        HideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Sends a like or unlike for the comment itself, keyed by the comment id and not the target
     * id. The local count and icon change only after the server accepts.
     */
    private void StartNewsCommentZan(final BaseRecyclerViewAdapter.BaseViewHolder holder, final CollectList.Collect collect) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> p = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(p, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, p, "apitoken", "time", time);
        p.put("id", collect.getId());
        p.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        // 取消点赞时 type 为 0，点赞时为 1
        final int type = collect.getIsdigg() == 1 ? 0 : 1;
        // The stream returned by AppUtils.putTypeAndDigg for the prepared params is what gets
        // subscribed here.
        AppUtils.putTypeAndDigg(type, p, "type", p)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            BaseInfo mDetail = (BaseInfo) object;
                            if (mDetail.getStatus() == 1) {
                                if (type == 0) {
                                    ToastHelper.showToastShort("已取消");
                                    // Subtracting the current isdigg instead of a fixed 1 keeps
                                    // the count from going down twice. For example, diggs 5 with
                                    // isdigg 1 becomes 4, while diggs 5 with isdigg already 0
                                    // stays 5.
                                    collect.setDiggs(collect.getDiggs() - collect.getIsdigg());
                                    collect.setIsdigg(0);
                                    Drawable zan_n = getContext().getResources().getDrawable(R.drawable.zan);
                                    zan_n.setBounds(0, 0, (int) (zan_n.getIntrinsicWidth() * 0.6),
                                            (int) (zan_n.getIntrinsicHeight() * 0.6));
                                    // The count and flag are stored before this check, so the
                                    // model stays correct even when the row view cannot be
                                    // updated.
                                    if (!(holder instanceof MyCommnentAdapter.NewsItemViewHolder)) {
                                        return;
                                    }
                                    MyCommnentAdapter.NewsItemViewHolder nHolder = (MyCommnentAdapter.NewsItemViewHolder) holder;
                                    nHolder.zan.setCompoundDrawables(zan_n, null, null, null);
                                    nHolder.zan.setText(collect.getDiggs() + "");
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    // Adding 1 minus isdigg raises the count only when it was not
                                    // already liked. For example, 5 with isdigg 0 becomes 6, and 5
                                    // with isdigg 1 stays 5.
                                    collect.setDiggs(collect.getDiggs() + 1 - collect.getIsdigg());
                                    collect.setIsdigg(1);
                                    Drawable zan_n = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    zan_n.setBounds(0, 0, (int) (zan_n.getIntrinsicWidth() * 0.6),
                                            (int) (zan_n.getIntrinsicHeight() * 0.6));
                                    if (!(holder instanceof MyCommnentAdapter.NewsItemViewHolder)) {
                                        return;
                                    }
                                    MyCommnentAdapter.NewsItemViewHolder nHolder = (MyCommnentAdapter.NewsItemViewHolder) holder;
                                    nHolder.zan.setCompoundDrawables(zan_n, null, null, null);
                                    nHolder.zan.setText(collect.getDiggs() + "");
                                }
                            } else {
                                ToastHelper.showToastShort(mDetail.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the model and the row are left untouched.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Fetches the first page of comments with a signed request and replaces newsList with the
     * result.
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> p = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(p, "uuid");
        String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time), uuid, p, "apitoken", "time", time);
        p.put("sid", sid);
        RetrofitHelper.UpdateuserAPI().getmycomment(p)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // A null response leaves newsList as it was but still finishes the load.
                        if (object != null) {
                            CollectList mCollectList = (CollectList) object;
                            // Any status other than 1 empties the list, so the screen shows no
                            // comments instead of stale ones.
                            if (mCollectList.getStatus() == 1) {
                                newsList.clear();
                                newsList.addAll(mCollectList.getData());
                            } else {
                                newsList.clear();
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the previous list is kept. The spinner, footer and touch block
                        // are still reset.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Ends both the initial load and a refresh: it stops the swipe spinner, redraws through the
     * wrapper, hides the circle and unblocks touches.
     */
    public void finishLoadData() {
        if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A short page may have removed the footer. It is reattached here, so paging works again
        // after a refresh or a clear.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Requests the page that follows the last loaded comment and appends it to newsList.
     */
    public void loadMoreData() {
        // With an empty list there is no cursor id, so no request is made.
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> p = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(p, "uuid");
            String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time), uuid, p, "apitoken", "time", time);
            p.put("sid", sid);
            // The last item's id, sent as a string, marks where the next page starts.
            p.put("id", newsList.get(newsList.size() - 1).getId() + "");
            RetrofitHelper.UpdateuserAPI().getmycommentmore(p)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if (object != null) {
                                CollectList mCollectList = (CollectList) object;
                                if (mCollectList.getStatus() == 1) {
                                    // A page shorter than PAGE_SIZE ends paging by hiding and
                                    // removing the footer. Its items are still appended below.
                                    if (mCollectList.getData().size() < PAGE_SIZE) {
                                        // 不足一页，移除加载更多布局
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    newsList.addAll(mCollectList.getData());
                                }
                            }
                            // Runs after every response, including a null response or a failing
                            // status, so the footer and circle are always hidden.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error nothing is appended. Only the footer and the circle are
                            // hidden.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // The completion callback hides the footer and circle again after a
                            // successful response.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    /**
     * Redraws through the wrapper so appended rows and any footer removal both show, then hides
     * the indicators.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * The circle is used only when its view has been bound. Before that, the call does nothing.
     */
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public boolean isEditorStatus() {
        return editorStatus;
    }

    /**
     * Turning editor mode on only shows the delete bar. Turning it off also drops every selection
     * and resets the delete label.
     */
    public void setEditorStatus(boolean editorStatus) {
        this.editorStatus = editorStatus;
        if (editorStatus) {
            check_rl.setVisibility(View.VISIBLE);
        } else {
            check_rl.setVisibility(View.GONE);
            // Clearing selectlList and then every item's flag keeps the two in step. Without the
            // loop, items would still show as selected the next time editor mode opens.
            selectlList.clear();
            //设置choice 为 no
            for (int i = 0; i < newsList.size(); i++) {
                newsList.get(i).setSelected(false);
            }
            delete_more.setText("删除");
            delete_more.setTextColor(Color.parseColor("#999999"));

        }
    }
}
