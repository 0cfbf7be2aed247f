/*
 * Shows the signed-in user's followed accounts in a pull-to-refresh list, where each row can
 * toggle follow/unfollow and tapping a row opens that user's profile. finishCreateView builds the
 * RecyclerView inside a header/footer wrapper, wires the swipe refresh and the login prompt, then
 * calls lazyLoad, which starts the first loadData. loadData fills the shared newsList that the
 * adapter renders, and finishLoadData ends every load cycle by stopping the spinners and
 * redrawing. mIsRefreshing blocks touches on the list from the start of a swipe until
 * finishLoadData, and every resume after the first reloads the list.
 */
package com.smart.shifang.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_2.UserCareList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.adapter.section.UserCareListAdapter;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserCareListFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.loginview)
    public View loginview;

    private int preCount = 0;
    /**
     * Becomes true after the first fetch in lazyLoad, so later lazyLoad calls never fetch again.
     */
    private boolean isInit = false;
    private static final int PAGE_SIZE = 8;
    /**
     * Set on swipe and cleared in finishLoadData; the touch listener returns it, so touches are
     * swallowed only while it is true.
     */
    private boolean mIsRefreshing = false;

    /**
     * Footer view; it is hidden when created, and finishLoadData adds it back if the wrapper has
     * lost all its footers.
     */
    private View loadMoreView = null;

    private UserCareListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_carehome_list;
    }


    /**
     * The adapter holds this same list instance, so loads must change it in place with
     * clear/addAll and never reassign it, or the adapter would keep showing the old list.
     */
    private List<UserCareList.UserCareInfo> newsList = new ArrayList<>();

    /**
     * With islazyload false, lazyLoad skips the visibility checks and fetches as soon as the view
     * is created.
     */
    public static UserCareListFragment newInstance(boolean islazyload) {
        UserCareListFragment fragment = new UserCareListFragment();
        fragment.setMulti(false);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so the list ignores touches until finishLoadData clears the
                // flag.
                mIsRefreshing = true;
                loadData();
            }
        });
        // isLoaded marks the view as ready so that the check in lazyLoad can pass.
        isLoaded = true;
        lazyLoad();
        // Without a signed-in user the prompt opens the login screen; otherwise it reloads, and
        // loadData hides the prompt once a user exists.
        loginview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent i = new Intent();
                    i.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(i);
                } else {
                    loadData();
                }
            }
        });
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The follow button's click on a row goes to StartCare with that row's holder and item, so
        // the button can be updated in place.
        mAdapter = new UserCareListAdapter(mRecyclerView, newsList, new UserCareListAdapter.MyCareClickListener() {
            @Override
            public void onItemClick(UserCareListAdapter.UserCareListViewHolder careViewHolde, UserCareList.UserCareInfo userCareInfo) {
                StartCare(careViewHolde, userCareInfo);
            }
        }, 3);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Opens the profile screen for the tapped entry, passing its uid and username.
                NewsUtil.GoTypeinforActivity(getContext(), newsList.get(position).getUid(), "FansInfoFragment", newsList.get(position).getUsername(), 0);
            }
        });
        // The RecyclerView is given the wrapper rather than mAdapter, so redraws must be notified
        // on the wrapper, as finishLoadData does.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        SetRecycleNoScroll();
    }

    /**
     * 刷新期间拦截列表触摸
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the event, so the list can't be scrolled or tapped while
                // a swipe reload runs.
                return mIsRefreshing;
            }
        });
    }

    /**
     * Sends a follow or unfollow request for one row's user and restyles that row's button on
     * success. A user must be signed in, because getSid is called directly on getCurrentUser().
     */
    private void StartCare(final UserCareListAdapter.UserCareListViewHolder careViewHolder, final UserCareList.UserCareInfo userCareInfo) {
        String time = DateUtil.getTempDate();
        HashMap<String, String> parms = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(parms, "uuid");
        // The id value is built by starting a builder with the timestamp, passing it through
        // AppUtils.putSignedAndNewBuilder with the uuid, the params and the keys apitoken and
        // time, and then appending the target uid.
        parms.put("id", AppUtils.putSignedAndNewBuilder(AppUtils.newStringBuilder(time), uuid, parms, "apitoken", "time", time)
                .append(userCareInfo.getUid()).append("").toString());
        parms.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // "0" unfollows a followed user and "1" follows one; the success branch checks the same
        // value to decide how to restyle the button.
        final String type = userCareInfo.isIsguanzhu() ? "0" : "1";
        parms.put("type", type);
        RetrofitHelper.getActionAPI().efollow(parms).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            BaseInfo result = (BaseInfo) object;
                            // Status 1 means the change was made; any other status shows the
                            // server's message and leaves the row as it was.
                            if (result.getStatus() == 1) {
                                //关注状态切换成功
                                if (type.equals("0")) {
                                    // The model flag is flipped as well, so the next tap sends the
                                    // opposite type.
                                    userCareInfo.setIsguanzhu(false);
                                    careViewHolder.tv_guanzhu.setText("+关注");
                                    careViewHolder.tv_guanzhu.setBackgroundResource(R.drawable.border_btn_guanzhu);
                                    careViewHolder.tv_guanzhu.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                                } else {
                                    userCareInfo.setIsguanzhu(true);
                                    // An isfollow value of 1 means the other user follows back, so
                                    // the row is labelled as a mutual follow.
                                    if (userCareInfo.getIsfollow() == 1)
                                        careViewHolder.tv_guanzhu.setText("互相关注");
                                    else
                                        careViewHolder.tv_guanzhu.setText("已关注");
                                    careViewHolder.tv_guanzhu.setBackgroundResource(R.drawable.border_btn_guanzhued);
                                    careViewHolder.tv_guanzhu.setTextColor(Color.parseColor("#000000"));
                                }
                            } else {
                                ToastHelper.showToastShort(result.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a request error only a generic network toast is shown, and the row
                        // keeps its old state.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    private void createHeadView() {
    }

    private void createLoadMoreView() {
        // Inflated without attaching to the list, because the wrapper adapter places it as a
        // footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more,
                mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * With lazy loading on, a fetch happens only when the view is ready (isLoaded), the user can
     * see it and no first load has run yet. For example, the first visible call has true, true and
     * false, so it fetches. If all three are true, only finishLoadData runs, and every other case
     * returns doing nothing.
     */
    @Override
    public void lazyLoad() {
        if (islazyload) {
            if (!isLoaded || !isUserVisible || isInit) {
                if (isLoaded && isUserVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }

        showProgressBar();
        loadData();
        // Clearing isLoaded and setting isInit make every later lazyLoad call skip the fetch.
        isLoaded = false;
        isInit = true;
    }

    /**
     * Skips the resume that comes with first display and leaves the first load to lazyLoad; later
     * resumes, such as a return from the login screen, reload the list.
     */
    private boolean isfirst = true;

    @Override
    public void onResume() {
        super.onResume();
        if (isfirst) {
            isfirst = false;
        } else {
            loadData();
        }
    }

    @Override
    public void loadData() {
        // The login prompt is shown only when no user is signed in, so it reflects the current
        // state on every load.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            loginview.setVisibility(View.GONE);
        } else {
            loginview.setVisibility(View.VISIBLE);
        }
        String time = DateUtil.getTempDate();
        HashMap<String, Object> parms = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(parms, "uuid");
        // apitoken is StringUtil.md5 over the timestamp joined with the app's api token, with the
        // uuid given as the second argument.
        String apitoken = StringUtil.md5(AppUtils.newStringBuilder(time).append(MyApplication.getInstance().getApitoken()).toString(), uuid);
        parms.put("apitoken", apitoken);
        parms.put("time", time);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            // sid is sent only for a signed-in user; without it the request goes out with only
            // uuid, apitoken and time.
            AppUtils.putCurrentSid(parms, "sid");
        }
        RetrofitHelper.getActionAPI().getemyfollows(parms).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            UserCareList result = (UserCareList) object;
                            if (result.getStatus() == 1) {
                                // On success the list's contents are replaced, and every entry is
                                // marked as followed because this is the user's own follow list.
                                // Their buttons therefore show as followed, and a tap on one sends
                                // type "0".
                                newsList.clear();
                                newsList.addAll(result.getData());
                                for (int i = 0; i < newsList.size(); i++) {
                                    newsList.get(i).setIsguanzhu(true);
                                }
                            } else {
                                // A non-success status empties the list, while a null response
                                // leaves it unchanged; finishLoadData runs in both cases.
                                newsList.clear();
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors also end the load cycle, so the spinner and the touch block are
                        // cleared and the old list stays on screen.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Closes any load cycle: stops the swipe indicator, restores the footer if it is missing,
     * redraws from newsList, hides the progress view and turns touches back on.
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

    public void showProgressBar() {
        // The null check lets this run when the view isn't bound, for example before the binding
        // is made or after unbind.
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

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * Defaults to lazy loading; newInstance overwrites it after construction.
     */
    private boolean islazyload = true;//是否启用LAZYLOAD

}
