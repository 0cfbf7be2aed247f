/*
 * Shows the question list in a RecyclerView with pull-to-refresh and cursor-based paging,
 * optionally topped by a header that shows the signed-in user and links to the ask, answer and
 * ranking screens. finishCreateView builds the adapter chain (the list adapter wrapped by
 * HeaderFooterViewAdapter), then the refresh layout, then calls loadData. loadData replaces mlist
 * with the first page, and finishLoadData redraws it. Scrolling to the end calls loadMoreData,
 * which asks for items after the last item's id and appends them. mlist is shared by the adapter,
 * the item click handler and both requests, and mIsRefreshing blocks touches on the list while a
 * refresh runs.
 */
package com.smart.core.questions;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.questions.bean.QuestionAnswerListBean;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class QuestionsAnswersFragment extends RxLazyFragment {

    public static final int DEFAULT_TYPE = 0;
    /**
     * A load-more reply with fewer items than this is taken as the last page. For example, a reply
     * of 5 items (5 < 8) appends those 5 rows, then removes the footer so no further spinner
     * shows.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    private View headView = null;

    private TextView answersQuestion, askQuestion, find, name, tvNoLogin;
    private ImageView head;
    private LinearLayout headLl;
    private QuestionsAnswersListAdapter mAdapter;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Set to true when pull-to-refresh starts and back to false in finishLoadData. While it is
     * true, the touch listener swallows all touches on the list.
     */
    private boolean mIsRefreshing = false;
    /**
     * A value of 1 adds the user header. It is set only through newInstance, before the view
     * exists, because initRecyclerView and onResume both read it.
     */
    private int type = 0;
    /**
     * Backing list shared with mAdapter. It is changed in place with clear and addAll, so the
     * adapter keeps seeing the same list object.
     */
    private List<QuestionAnswerListBean.QuestionAnswerList> mlist = new ArrayList<>();
    private View loadMoreView = null;


    /**
     * Returning true from onTouch consumes the event. While mIsRefreshing is set, scrolls and row
     * taps are ignored, so nobody can touch rows whose data is about to be replaced.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }


    /**
     * Inflates the user header, wires its buttons and adds it to mHeaderFooterViewAdapter. It must
     * therefore run after that adapter is created in initRecyclerView.
     */
    private void createHeadView() {

        headView = LayoutInflater.from(getActivity())
                .inflate(R.layout.questions_answers_list_head_layout, mRecyclerView, false);
        headLl = headView.findViewById(R.id.ll_user_info);
        head = headView.findViewById(R.id.iv_head);
        name = headView.findViewById(R.id.tv_user_name);
        tvNoLogin = (TextView) headView.findViewById(R.id.tv_no_login);
        answersQuestion = headView.findViewById(R.id.tv_answers_question);
        askQuestion = headView.findViewById(R.id.tv_ask_question);
        find = headView.findViewById(R.id.tv_find);
        tvNoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToSign();
            }
        });
        // When signed in, the header shows the nickname, or the account name if the nickname is
        // null or empty, plus the avatar cropped to a circle. When signed out, it hides the user
        // row and shows the login prompt instead.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            tvNoLogin.setVisibility(View.GONE);
            name.setText(MyApplication.getInstance().getCurrentUser().getNick() !=null
                    && MyApplication.getInstance().getCurrentUser().getNick().length()>0?
                    MyApplication.getInstance().getCurrentUser().getNick():
                    MyApplication.getInstance().getCurrentUser().getName());



            GlideApp.with(getContext()).load(MyApplication.getInstance().getCurrentUser().getUserface())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(getApplicationContext()))
                    .dontAnimate().into(head);
        } else {
            headLl.setVisibility(View.GONE);
            tvNoLogin.setVisibility(View.VISIBLE);
        }
        // The login check is repeated at click time because the user may sign in or out after the
        // header was built.
        headLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    Intent intent = new Intent(getActivity(), MyQuestionAnswersActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ToastHelper.showToastShort("请先登录");
                    startToSign();
                }
            }
        });
        answersQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionsAnswersActivity.class);
                // The answering and ranking screens both reuse QuestionsAnswersActivity. They
                // differ only in the title text and the type value, 2 or 3.
                intent.putExtra("send_string", "答题");
                intent.putExtra("send_int", 2);
                getActivity().startActivity(intent);
            }
        });
        askQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    Intent intent = new Intent(getActivity(), AskQuestionActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ToastHelper.showToastShort("请先登录");
                    startToSign();
                }
            }
        });
        find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionsAnswersActivity.class);
                intent.putExtra("send_string", "榜单");
                intent.putExtra("send_int", 3);
                getActivity().startActivity(intent);
            }
        });

        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * The footer is added hidden. onLoadMore shows it once the list has at least one row, and
     * finishLoadMoreData or reaching the last page hides it again.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public QuestionsAnswersFragment() {

    }

    public static QuestionsAnswersFragment newInstance(int tp) {
        QuestionsAnswersFragment fragment = new QuestionsAnswersFragment();
        fragment.setType(tp);
        fragment.setMulti(true);
        return fragment;
    }

    private void setType(int tp) {
        this.type = tp;
    }

    /**
     * Opens the login screen when nobody is signed in.
     */
    private void startToSign() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(getActivity(), UserLoginActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Order matters here. The adapters and scroll listener must exist before the refresh listener
     * can reset that listener, and before loadData's callback notifies mHeaderFooterViewAdapter.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        loadData();

    }

    /**
     * Shared end step of a first-page load, whether it succeeded or failed. It stops the refresh
     * spinner and re-adds the load-more footer if an earlier last-page reply had removed it. It
     * then redraws the list and clears mIsRefreshing so touches work again.
     */
    public void finishLoadData() {

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Redraws the list after rows are appended and hides the footer spinner. Unlike
     * finishLoadData, it leaves the footer list as loadMoreData's callback set it, so a removed
     * footer stays removed until the next refresh.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_questions_answers;
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new QuestionsAnswersListAdapter(mRecyclerView, mlist);

        // position is used directly as an index into mlist. The question's id goes to
        // AnswerMainActivity under "send_int", and its title under "title".
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {

                Intent intent = new Intent(getActivity(), AnswerMainActivity.class);
                intent.putExtra("send_int", mlist.get(position).getId());
                intent.putExtra("title", mlist.get(position).getTitle());
                startActivity(intent);
            }
        });
        // The RecyclerView sees only this header/footer wrapper, so every notify call in this
        // class goes to the wrapper rather than to mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // The header exists only for type 1. For other types, headView and its child fields stay
        // null.
        if (type == 1) {
            //带用户信息的头部
            createHeadView();
        }
        createLoadMoreView();
        SetRecycleNoScroll();
        // onLoadMore sends the request first, then shows the footer only when mlist is non-empty.
        // That is the same condition loadMoreData checks, so with an empty list neither a request
        // nor a spinner appears.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {

                loadMoreData();
                if (mlist.size() > 0) {
                    loadMoreView.setVisibility(View.VISIBLE);
                }
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A refresh sets mIsRefreshing before loading. It also resets the scroll listener's count,
        // so paging starts over from the new first page.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
    }

    @Override
    public void loadData() {
        // Each request carries a fresh uuid, the time string, and a token built from that time,
        // the app's apitoken and the uuid. All three go into the same map so the server receives
        // the values that were used to build the token.
        String t = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        //请求签名：时间 + apitoken，以 uuid 做 md5
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);

        String token = StringUtil.md5(new StringBuilder(t).append(MyApplication.getInstance().getApitoken())
                .toString(), uuid);

        map.put("apitoken", token);
        map.put("time", t);

        // The network work runs on the io scheduler and the callbacks run on the main thread.
        // bindToLifecycle ties the subscription to the fragment's lifecycle, so the callbacks that
        // touch views follow it.
        RetrofitHelper.getQuestionsAnswersAPI()
                .getQuestionList(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object object) throws Exception {
                                // mlist is replaced only when the status is 1 and data is
                                // non-null. Any other reply keeps the current rows, but
                                // finishLoadData still runs to stop the spinner and unlock
                                // touches.
                                if (object != null) {
                                    QuestionAnswerListBean bean = (QuestionAnswerListBean) object;
                                    if (bean.getStatus() == 1) {
                                        if (bean.getData() != null) {
                                            mlist.clear();
                                            mlist.addAll(bean.getData());
                                        }
                                    }
                                }
                                finishLoadData();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure, the old rows stay and the same finish step runs, so
                                // a failed refresh does not leave the list locked.
                                finishLoadData();
                                hideProgressBar();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                hideProgressBar();
                            }
                        });
    }

    /**
     * Re-reads the signed-in user every time the fragment resumes, so the header reflects a login
     * or logout made in another screen. Only type 1 has header views, which is why the check on
     * type guards these otherwise null fields.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (type == 1) {
            if (MyApplication.getInstance().getCurrentUser() != null) {
                tvNoLogin.setVisibility(View.GONE);
                headLl.setVisibility(View.VISIBLE);
                name.setText(MyApplication.getInstance().getCurrentUser().getNick() !=null
                        && MyApplication.getInstance().getCurrentUser().getNick().length()>0?
                        MyApplication.getInstance().getCurrentUser().getNick():
                        MyApplication.getInstance().getCurrentUser().getName());
                GlideApp.with(getContext())
                        .load(MyApplication.getInstance().getCurrentUser().getUserface())
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getApplicationContext()))
                        .dontAnimate().into(head);
            } else {
                headLl.setVisibility(View.GONE);
                tvNoLogin.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Paging uses a cursor: the request asks for the items after the id of the last row in mlist.
     * That is why it runs only when mlist has at least one row.
     */
    public void loadMoreData() {
        if (mlist.size() > 0) {

            String t = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            map.put("uuid", uuid);
            map.put("apitoken", StringUtil.md5(new StringBuilder(t).append(MyApplication.getInstance().getApitoken())
                    .toString(), uuid));
            map.put("time", t);
            map.put("id", mlist.get(mlist.size() - 1).getId());
            RetrofitHelper.getQuestionsAnswersAPI().getQuestionListMore(map).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Consumer<Object>() {
                                @Override
                                public void accept(Object object) throws Exception {
                                    if (object != null) {
                                        QuestionAnswerListBean bean = (QuestionAnswerListBean) object;
                                        if (bean.getStatus() == 1) {
                                            // A null data list or a short page, such as 3 items
                                            // when PAGE_SIZE is 8, marks the end. The footer is
                                            // hidden and removed from the wrapper, and
                                            // finishLoadData adds it back after the next refresh.
                                            if (bean.getData() == null) {
                                                loadMoreView.setVisibility(View.GONE);
                                                mHeaderFooterViewAdapter.removeFootView();
                                            } else {
                                                if (bean.getData().size() < PAGE_SIZE) {
                                                    loadMoreView.setVisibility(View.GONE);
                                                    mHeaderFooterViewAdapter.removeFootView();
                                                }
                                                // New rows go after the existing ones, so the last
                                                // row stays the cursor for the next request.
                                                mlist.addAll(bean.getData());

                                            }
                                        }
                                    }
                                    finishLoadMoreData();
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // After an error, the scroll listener's count is reset, so
                                    // scrolling to the end again retries the same page from the
                                    // same last id.
                                    loadMoreView.setVisibility(View.GONE);
                                    mLoadMoreOnScrollListener.resetCurrentCount();
                                    hideProgressBar();
                                }
                            }, new Action() {
                                @Override
                                public void run() throws Exception {
                                    // Completion also hides the footer, covering replies where
                                    // finishLoadMoreData was not reached.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            });


        }
    }
}
