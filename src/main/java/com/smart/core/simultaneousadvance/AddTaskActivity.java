/*
 * Shows a form for creating a visit task and posts it to the server. initViews renumbers the radio
 * buttons and builds two date pickers. The pickers' callbacks store the chosen start month and
 * finish time as epoch seconds in stime and etime, and write formatted text into the form. A tap
 * on the upload view runs CheckData, which stops at the first invalid field with a toast, and only
 * then Uoload, which turns the form and the stored times into request parameters and sends them on
 * an IO thread. A success status shows a toast and closes the activity; any other status or an
 * error shows a message and leaves the form open.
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

public class AddTaskActivity extends RxBaseActivity{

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

    /**
     * Its child IDs are overwritten with 1..n in initViews, so the checked ID is the 1-based
     * position of the chosen button.
     */
    @BindView(R.id.rg_1)
    public RadioGroup radioGrouptype;

    @BindView(butterknife.R.id.title)
    public TextView titleview;

    /**
     * Full date-and-time picker for the finish time, shown with the tag "end_time".
     */
    private TimePickerDialog mDialogAll;
    /**
     * Year-and-month picker for the start time, shown with the tag "start_time".
     */
    private TimePickerDialog mDialogYear;

    /**
     * Start month in epoch seconds, from the year-month picker, and 0 until a month is picked.
     * Dividing by 1000 drops the milliseconds, so 90,500 ms is stored as 90.
     */
    private long stime = 0;
    /**
     * Finish time in epoch seconds; 0 means not picked, which CheckData uses to skip the order
     * check.
     */
    private long etime = 0;


    /**
     * Checks run in this order and only the first failure is reported. With nothing picked, both
     * times are 0 and pass the comparison. With no finish picked, the comparison is skipped and
     * the missing finish time is reported later.
     */
    private boolean CheckData(){
        String msg;
        if(AppUtils.isTextEmpty(task_title))
            msg = "请输入任务标题";
        else if(AppUtils.isTextEmpty(task_detail))
            msg = "请输入任务描述";
        else if(etime != 0 && stime > etime)
            msg = "分配时间不能大于完成时间";
        else if(!AppUtils.isTextEmpty(task_count)){
            try{
                // A non-numeric or out-of-int-range count reaches the catch and returns false with
                // a toast. "0" and negatives get the toast below.
                int count = Integer.parseInt(task_count.getText().toString().trim());
                if(count <= 0){
                    ToastHelper.showToastShort("走访次数必须大于0");
                    return false;
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
                ToastHelper.showToastShort("请输入正确的走访次数");
                return false;
            }
            // Reached only with a valid positive count. The two time fields are judged by their
            // displayed text, which the picker callbacks fill.
            if(TextUtils.isEmpty(task_push_time.getText().toString().trim())){
                msg = "请输入任务分配时间";
            }else if(TextUtils.isEmpty(task_finish_time.getText().toString().trim())){
                msg = "请输入任务最后完成时间";
            }else{
                return true;
            }
        }else{
            msg = "请输入走访次数";
        }

        ToastHelper.showToastShort(msg);
        return false;

    }

    private void Uoload() {
        // The same timestamp seeds the signing builder and is sent as the "time" value.
        final String timesmptemp = DateUtil.getTempDate();
        //请求参数
        HashMap<String, String> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        String sid = AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(timesmptemp), uuid, params, "apitoken", "time", timesmptemp);
        // The type value is the builder returned after storing sid, with the checked radio ID
        // appended; appending "" before toString adds nothing.
        String type = AppUtils.putAndNewBuilder(params, "sid", sid).append(radioGrouptype.getCheckedRadioButtonId()).append("").toString();
        params.put("type",type);
        // stime holds seconds, so it is scaled back to milliseconds, and both year and month come
        // from the picked start month.
        String year = DateUtil.getDateyear(stime * 1000);
        String month = DateUtil.getDatemonth(stime * 1000);
        params.put("year", year);
        params.put("month", month);
        AppUtils.putTrimmedTextValue(task_title, params, "title");
        AppUtils.putTrimmedTextValue(task_detail, params, "description");
        AppUtils.putTrimmedTextValue(task_count, params, "count");
        // lastendtime uses the same formatter as the text the finish-time picker writes into the
        // form.
        params.put("lastendtime", DateUtil.getDateThree2(etime * 1000));

        // bindToLifecycle ties the request to the activity's lifecycle so it is disposed with it.
        // The call runs on an IO thread and the callbacks run on the main thread, where the toasts
        // and finish are allowed.
        RetrofitHelper.GetAdvanceAPI()
                .addtask(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            BaseInfo info = (BaseInfo) result;
                            // Status 1 is the only success case. Any other status is passed to
                            // AppUtils.showMessageToast and the form stays open.
                            if(info.getStatus() == 1){
                                ToastHelper.showToastShort("添加成功");
                                finish();
                            }
                            else
                                AppUtils.showMessageToast(info, new StringBuilder(), "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing errors land here, and the form keeps its input so the
                        // user can retry.
                        ToastHelper.showToastShort("添加失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_task_sim;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle bundle) {
        titleview.setText("添加任务");

        // Replacing each child ID with its position plus one makes getCheckedRadioButtonId report
        // 1, 2, 3 for the first, second and third button; check(1) then preselects the first.
        for(int i = 0; i < radioGrouptype.getChildCount(); i++){
            radioGrouptype.getChildAt(i).setId(i+1);
        }
        radioGrouptype.check(1);
        initTime();
    }


    private void initTime() {
        // This callback ignores any tag but "end_time", which matches how the dialog is shown
        // below.
        mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog dialog, long millseconds) {
                        if(dialog.getTag().equals("end_time")){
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
                .setMinMillseconds(System.currentTimeMillis() - (long) 2 * 365 * 1000 * 60 * 60 * 24)
                .setMaxMillseconds(System.currentTimeMillis()+ (long) 2 * 365 * 1000 * 60 * 60 * 24)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(14)
                .build();
        // This picker works on year and month only. Picking also replaces the task title with the
        // formatted month followed by a fixed suffix, overwriting anything typed there.
        mDialogYear = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog dialog, long millseconds) {
                        if(dialog.getTag().equals("start_time")){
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
                .setMinMillseconds(System.currentTimeMillis() - (long) 2 * 365 * 1000 * 60 * 60 * 24)
                .setMaxMillseconds(System.currentTimeMillis()+ (long) 2 * 365 * 1000 * 60 * 60 * 24)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(14)
                .build();
        //时间选择
        task_push_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when CommonUtil.isFastClick returns true.
                if(CommonUtil.isFastClick())
                {
                    mDialogYear.show(getSupportFragmentManager(), "start_time");
                }
            }});
        //时间选择
        task_finish_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonUtil.isFastClick())
                {
                    mDialogAll.show(getSupportFragmentManager(), "end_time");
                }
            }});
    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * AddTaskActivity_ViewBinding wires these two IDs to this method through debouncing click
     * listeners.
     */
    @OnClick({R.id.task_uoload, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.task_uoload:
                // On failure CheckData has already shown its message.
                if(CheckData())
                    Uoload();
                break;
            default:
                break;
        }
    }
}
