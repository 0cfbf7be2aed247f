/*
 * Edits an existing visit task. The activity receives the task as a serializable extra, fills the
 * form from it, lets the user change fields and two times through picker dialogs, checks the input
 * and posts the changes. The start of the task's month and its deadline are kept as Unix seconds
 * in stime and etime. initViews seeds them, the picker callbacks overwrite them, and CheckData and
 * Uoload read them. Tapping upload runs CheckData, then Uoload only if the check passes. Uoload
 * sends the form with RxJava and closes the screen when the server reports status 1.
 */
package com.smart.core.simultaneousadvance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class EditTaskActivity extends RxBaseActivity {
    @BindView(R.id.task_title)
    public EditText task_title;
    @BindView(R.id.task_detail)
    public EditText task_detail;
    @BindView(R.id.task_push_time)
    public TextView task_push_time;
    @BindView(R.id.task_finish_time)
    public TextView task_finish_time;
    @BindView(R.id.task_count)
    public EditText task_count;
    @BindView(R.id.rg_1)
    public RadioGroup radioGrouptype;
    @BindView(R.id.title)
    public TextView titleview;
    /**
     * Full date-and-time picker for the deadline, shown with the tag end_time.
     */
    private TimePickerDialog mDialogAll;
    /**
     * Year-and-month picker for the month the task is assigned to, shown with the tag start_time.
     */
    private TimePickerDialog mDialogYear;
    /**
     * Start of the assigned month in Unix seconds; it stays 0 until initViews or the year-month
     * picker sets it.
     */
    private long stime = 0;
    /**
     * Deadline in Unix seconds; it stays 0 until set. CheckData rejects the form when stime
     * exceeds it.
     */
    private long etime = 0;
    /**
     * Task being edited. If it is null the form stays empty and Uoload sends nothing.
     */
    private TaskDetail.TaskDetailData mTaskDetailData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_task_sim;

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleview.setText("修改任务");
        // Reads the task that the caller passed under the key send_object.
        mTaskDetailData = (TaskDetail.TaskDetailData) getIntent().getExtras().getSerializable("send_object");
        // Renumbers the radio buttons 1, 2, … in child order, so the checked id also serves as the
        // type value that Uoload sends.
        for (int i = 0; i < radioGrouptype.getChildCount(); i++) {
            View child = radioGrouptype.getChildAt(i);
            child.setId(i + 1);
        }
        initTime();
        if (mTaskDetailData != null) {
            task_title.setText(mTaskDetailData.getTitle());
            task_detail.setText(mTaskDetailData.getDescription());
            // The deadline is stored in seconds; multiplying by 1000L gives the milliseconds that
            // DateUtil receives.
            task_finish_time.setText(DateUtil.getDateThree(mTaskDetailData.getLastendtime() * 1000L));
            // Pads single-digit months with a zero: month 5 is shown as year-05, and month 11 as
            // year-11.
            task_push_time.setText(mTaskDetailData.getYear() + "-" + (mTaskDetailData.getMonth() >= 10 ? mTaskDetailData.getMonth() : "0" + mTaskDetailData.getMonth()));
            task_count.setText(mTaskDetailData.getCount() + "");
            // the radio buttons were given the ids 1 and 2 above
            radioGrouptype.check(mTaskDetailData.getType() == 1 ? 1 : 2);
            // Rebuilds the first moment of the task's month from the same padded text, parses it
            // to milliseconds and divides by 1000, so stime uses the same seconds unit as etime.
            stime = DateUtil.toDatelong(mTaskDetailData.getYear() + "-" + (mTaskDetailData.getMonth() >= 10 ? mTaskDetailData.getMonth() : "0" + mTaskDetailData.getMonth()) + "-01 00:00:00") / 1000;
            etime = mTaskDetailData.getLastendtime();
        }
    }


    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {

    }

    /**
     * The view binding dispatches both ids here; any other id falls through the switch and does
     * nothing.
     */
    @OnClick({R.id.task_uoload, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.task_uoload:
                if (CheckData()) {
                    Uoload();
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Checks fields in a fixed order and reports only the first problem found: title, description,
     * time order, count, assigned month, deadline. Returns true only when every check passes.
     */
    private boolean CheckData() {
        String msg = "";
        boolean bl = true;
        if (AppUtils.isTextEmpty(task_title)) {
            bl = false;
            msg = "请输入任务标题";
        } else if (AppUtils.isTextEmpty(task_detail)) {
            bl = false;
            msg = "请输入任务描述";
        } else if (stime > etime) {
            bl = false;
            msg = "分配时间不能大于完成时间";
        } else {
            // The count must parse as a positive int. An empty field, zero, a negative value or
            // text that does not parse shows a toast.
            if (!AppUtils.isTextEmpty(task_count)) {
                try {
                    int tt = Integer.parseInt(task_count.getText().toString().trim());
                    if (tt <= 0) {
                        ToastHelper.showToastShort("走访次数必须大于0");
                        return false;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ToastHelper.showToastShort("请输入正确的走访次数");
                    return false;
                }
            } else {
                ToastHelper.showToastShort("请输入走访次数");
                return false;
            }
            // These checks catch a form whose times were never filled in: stime and etime both
            // stay 0 and pass the earlier comparison.
            if (TextUtils.isEmpty(task_push_time.getText().toString().trim())) {
                bl = false;
                msg = "请输入任务分配时间";
            } else if (TextUtils.isEmpty(task_finish_time.getText().toString().trim())) {
                bl = false;
                msg = "请输入任务最后完成时间";
            }
        }
        // Count failures have already shown their own toast and returned, so only messages from
        // the other branches reach this point.
        if (!bl) {
            ToastHelper.showToastShort(msg);
        }
        return bl;
    }

    /**
     * Builds the request parameters from the form and posts them. Nothing is sent when no task was
     * passed in.
     */
    private void Uoload() {
        if (mTaskDetailData != null) {
            String date = DateUtil.getTempDate();
            StringBuilder str = new StringBuilder().append(date);
            final Map<String, String> params = new HashMap<>();
            String uuid = AppUtils.putRandomUuid(params, "uuid");
            String sid = AppUtils.putSignedParamAndGetSid(str, uuid, params, "apitoken", "time", date);
            // taskid is the text of the builder returned by putParamAndGetBuilder after adding
            // sid, with the task id appended.
            params.put("taskid", AppUtils.putParamAndGetBuilder(params, "sid", sid).append(mTaskDetailData.getId()).append("").toString());
            // Because initViews renumbered the buttons, this sends 1 for the first button and 2
            // for the second.
            params.put("type", radioGrouptype.getCheckedRadioButtonId() + "");
            // stime is in seconds, so it is scaled back to milliseconds before the year and month
            // are extracted.
            params.put("year", DateUtil.getDateyear(stime * 1000));
            params.put("month", DateUtil.getDatemonth(stime * 1000));
            AppUtils.putTrimmedTextValue(task_title, params, "title");
            AppUtils.putTrimmedTextValue(task_detail, params, "description");
            AppUtils.putTrimmedTextValue(task_count, params, "count");
            params.put("lastendtime", DateUtil.getDateThree2(etime * 1000));
            // The request runs on the IO scheduler and its result is handled on the main thread,
            // where toasts and finish() must run. bindToLifecycle ties the subscription to this
            // activity's lifecycle.
            RetrofitHelper.GetAdvanceAPI().edittask(params)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object obj) throws Exception {
                                       BaseInfo baseInfo;
                                       // A null response is ignored and shows no toast.
                                       if (obj != null) {
                                           baseInfo = (BaseInfo) obj;
                                           // Status 1 means success, so the screen shows a toast
                                           // and closes. Any other status is passed to
                                           // AppUtils.showMessageToast and the screen stays open.
                                           if (baseInfo.getStatus() == 1) {
                                               ToastHelper.showToastShort("修改成功");
                                               finish();
                                           } else {
                                               AppUtils.showMessageToast(baseInfo, new StringBuilder(), "");
                                           }
                                       }
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Any error in the stream ends with a generic failure toast
                                    // and leaves the screen open for another try.
                                    ToastHelper.showToastShort("修改失败，请稍后重试");
                                }
                            }, new Action() {
                                @Override
                                public void run() throws Exception {
                                }
                            });
        }
    }


    /**
     * Builds both pickers once and opens them from the two time views. Each callback acts only
     * when its dialog was shown with its own tag. Both allow two 365-day years on either side of
     * now: 2 * 365 * 24 * 3600000L = 63,072,000,000 ms, and the L keeps the product in long
     * arithmetic.
     */
    private void initTime() {
        /**
         * 根据不同的模式，建立不同的构造器
         */
        mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // On a match, the deadline is stored in seconds and shown as the chosen
                        // date and time.
                        if (timePickerView.getTag().equals("end_time")) {
                            etime = millseconds / 1000;
                            task_finish_time.setText(DateUtil.getDateThree2(millseconds));
                        }
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("请选择")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 2 * 365 * 24 * 3600000L)
                .setMaxMillseconds(System.currentTimeMillis() + 2 * 365 * 24 * 3600000L)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(14)
                .build();
        /**
         * 根据不同的模式，建立不同的构造器
         */
        mDialogYear = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        if (timePickerView.getTag().equals("start_time")) {
                            // Choosing a month also overwrites the task title with the month text
                            // plus a fixed suffix, which discards any title the user typed.
                            stime = millseconds / 1000;
                            task_push_time.setText(DateUtil.getDateThree4(millseconds));
                            task_title.setText(DateUtil.getDateThree3(millseconds) + "走访任务");
                        }
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("请选择")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 2 * 365 * 24 * 3600000L)
                .setMaxMillseconds(System.currentTimeMillis() + 2 * 365 * 24 * 3600000L)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(14)
                .build();
        // Each dialog opens only when CommonUtil.isFastClick() returns true, so that call gates
        // repeated taps.
        task_push_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtil.isFastClick())
                    mDialogYear.show(getSupportFragmentManager(), "start_time");
            }
        });
        task_finish_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtil.isFastClick())
                    mDialogAll.show(getSupportFragmentManager(), "end_time");
            }
        });
    }
}
