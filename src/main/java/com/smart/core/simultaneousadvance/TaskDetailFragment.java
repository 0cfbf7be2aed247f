/*
 * Shows one task's details from the server and, when codetype is 1, offers a popup to edit or
 * delete the task. newInstance stores taskid and codetype in fields, and finishCreateView builds
 * the popup and shows or hides the more button. Each onStart calls loadData, which shows a
 * progress dialog and requests gettaskinfo. It stores a successful result in mTaskDetailData, then
 * hides the dialog and fills the text views through finishLoadData. Edit sends mTaskDetailData to
 * EditTaskActivity. Delete asks for confirmation, calls removetask and closes the host activity
 * when the server reports status 1.
 */
package com.smart.core.simultaneousadvance;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class TaskDetailFragment extends RxLazyFragment {
    private int taskid=0;
    /**
     * Tracks whether the popup is open so one button can toggle it; the dismiss listener sets it
     * back to false however the popup closes.
     */
    private boolean isMorePopShowing=false;
    private PopupWindow morePop;
    private TextView task_modify,task_delete;
    private int codetype=0;
    /**
     * Stays null until a load succeeds; edit, delete and finishLoadData do nothing while it is
     * null.
     */
    private TaskDetail.TaskDetailData mTaskDetailData;
    /**
     * Created on first showProgressBar and reused after that, so every later show and cancel acts
     * on the same dialog.
     */
    private ProgressDialog selectorDialog=null;

    @BindView(R.id.task_title)
    public TextView content_title;

    @BindView(R.id.task_push_time)
    public TextView content_posttime;

    @BindView(R.id.task_finish_time)
    public TextView task_finish_time;

    @BindView(R.id.task_more)
    public ImageView task_more;


    @BindView(R.id.task_counts)
    public TextView task_counts;

    private void DeleteTask()
    {

        if(mTaskDetailData!=null) {
            String newDate=DateUtil.getTempDate();
            HashMap<String, String> params = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(params, "uuid");
            String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newBuilder(newDate), uuid, params, "apitoken", "time", newDate);
            StringBuilder applytaskid = AppUtils.putAndNewBuilder(params, "sid", sid);
            applytaskid.append(taskid).append("");
            params.put("taskid", applytaskid.toString());

            // The request runs on the io scheduler and its result is handled on the main thread;
            // bindToLifecycle ends the stream with the fragment, so a late reply does not touch a
            // dead view.
            RetrofitHelper.GetAdvanceAPI()
                    .removetask(params)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // A null response gives no message at all.
                            if (o != null) {
                                BaseInfo info = (BaseInfo) o;
                                // Status 1 is success: the host activity is finished because the
                                // task it shows no longer exists.
                                if (info.getStatus() == 1) {
                                    ToastHelper.showToastShort("删除成功");
                                    getActivity().finish();
                                } else {
                                    AppUtils.showMessageToast(info, new StringBuilder(), "");
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // On a network or parsing error the task stays and only a toast is
                            // shown.
                            ToastHelper.showToastShort("删除失败，请稍后重试");
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }
    private void initMorePopView()
    {
        Context context=getContext();
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View moreLayout=layoutInflater.inflate(R.layout.task_more_layout,null);
        task_modify=moreLayout.findViewById(R.id.task_modify);

        task_delete=moreLayout.findViewById(R.id.task_delete);
        // The popup is square, each side 4/15 of the screen width, with the division done first in
        // integers: for 1080 px, 1080/15 = 72 and 72*4 = 288 px.
        morePop=new PopupWindow(moreLayout,DisplayUtil.getScreenWidth(getContext())/15*4,DisplayUtil.getScreenWidth(getContext())/15*4);
        morePop.setAnimationStyle(R.style.MorePopupWindowStyle);
        // Focusable together with outside-touchable lets a tap outside or the back key dismiss the
        // popup, which fires the dismiss listener.
        morePop.setFocusable(true);
        task_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("确认删除任务吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener()  {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            // DeleteTask only starts the asynchronous request, so the popup closes
                            // before the server answers.
                            DeleteTask();
                            morePop.dismiss();
                            }
                        })
                        .setNegativeButton("取消",null)
                        .show();
            }
        });
        task_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                morePop.dismiss();
                if(mTaskDetailData!=null)
                {
                   Intent intent=new Intent(getContext(), EditTaskActivity.class);
                   Bundle bundle=new Bundle();
                   // The whole detail object travels as a Serializable extra under "send_object",
                   // so its type must stay serializable.
                   bundle.putSerializable("send_object",mTaskDetailData);
                   intent.putExtras(bundle);
                   getContext().startActivity(intent);
                }
            }
        });

        morePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isMorePopShowing=false;
            }
        });
        morePop.setOutsideTouchable(true);

    }
    public static TaskDetailFragment newInstance(int taskid,int codetype)
    {
        TaskDetailFragment fragment=new TaskDetailFragment();
        fragment.setMulti(false);
        fragment.setCodetype(codetype);
        fragment.setTaskid(taskid);
        return fragment;

    }
    /**
     * Opens the popup if it is closed and closes it if it is open. It is placed 150 px left of the
     * anchor's left edge and just below the anchor: an anchor at (900, 200) that is 60 px tall
     * gives (750, 260).
     */
    private void showMore(View anchor)
    {
        isMorePopShowing=!isMorePopShowing;
        if(isMorePopShowing) {
            int[] pos = new int[2];
            anchor.getLocationOnScreen(pos);
            morePop.showAtLocation(anchor, Gravity.NO_GRAVITY, pos[0]-150, pos[1]+anchor.getHeight());
        }else
        {
            morePop.dismiss();
       }
    }
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_taskdetail_sim;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initMorePopView();
        // Only codetype 1 shows the more button; with any other value the edit and delete actions
        // cannot be reached.
        if(codetype==1)
            task_more.setVisibility(View.VISIBLE);
        else
            task_more.setVisibility(View.GONE);
    }

    public void finishLoadData() {
        if(mTaskDetailData!=null) {
            content_title.setText(mTaskDetailData.getDescription());
            // lastendtime is in seconds. It is cast to long before it is multiplied by 1000, so
            // large second counts do not overflow int on the way to milliseconds.
            task_finish_time.setText(new StringBuilder("最迟完成时间:").append(DateUtil.getDateThree((long) mTaskDetailData.getLastendtime()*1000)).toString());
            // Months below 10 get a leading zero, so month 3 prints as "-03" and month 11 as
            // "-11".
            content_posttime.setText(new StringBuilder("分配时间:").append(mTaskDetailData.getYear()).append("-").append(mTaskDetailData.getMonth()>=10?mTaskDetailData.getMonth():new StringBuilder().append("0").append(mTaskDetailData.getMonth()).toString()).toString());
            task_counts.setText(new StringBuilder("最少走访次数:").append(mTaskDetailData.getCount()).toString());
        }

    }

    public int getCodetype() {
        return codetype;
    }

    public int getTaskid() {
        return taskid;
    }

    @Override
    public void hideProgressBar() {
        // selectorDialog has to exist here; loadData, the only caller in this class, always calls
        // showProgressBar first.
        this.selectorDialog.cancel();
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed together with the view so it is not left showing on a window whose
        // fragment view is gone.
        if (this.selectorDialog != null) {
            this.selectorDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Both the success and the error paths hide the dialog and redraw. After an error or a non-1
     * status, the previously loaded details stay on screen.
     */
    @Override
    public void loadData() {
        showProgressBar();
        String newDate= DateUtil.getTempDate();
        HashMap<String, Object> params=new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newBuilder(newDate), uuid, params, "apitoken", "time", newDate);
        params.put("id",taskid);
        RetrofitHelper.GetAdvanceAPI()
                .gettaskinfo(params)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            TaskDetail info = (TaskDetail) o;
                            if (info.getStatus() == 1) {
                                if(info.getData()!=null)
                                    mTaskDetailData=info.getData();
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * Reloading on every start also refreshes the details after returning from EditTaskActivity.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadData();
    }

    @OnClick({R.id.task_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.task_more:
                showMore(view);
                break;
        }
    }

    public void setCodetype(int codetype) {
        this.codetype = codetype;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    /**
     * The dialog is indeterminate and cancelable, so the user can dismiss it with back while the
     * request keeps running.
     */
    public void showProgressBar() {
        if(this.selectorDialog==null)
            this.selectorDialog=ProgressDialog.show(getContext(),null,"加载中，请稍候...",true,true);
        this.selectorDialog.show();
    }
}
