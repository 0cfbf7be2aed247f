package com.smart.core.QAsystem;

import com.smart.core.QAsystem2.QuestionResult2;
import com.smart.core.QAsystem2.QuestionResultActivity2;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.app.MyApplication;

import java.util.HashMap;

import app.util.AppUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows one answered question of a finished exam of the first quiz version: the second version's
 * result screen (right or wrong, the right answer and the user's, the question with its picture,
 * audio or video, and its options), loading the question from the first version's service. The
 * exam id and the subject id come in send_int and send_int_string.
 */
public class QuestionResultActivity extends QuestionResultActivity2 {

    @Override
    public void loadData() {
        showProgressBar();
        // The same tempDate is passed to the builder and to the signing call that adds apitoken and time.
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(map, "uuid");
        StringBuilder builder = AppUtils.newStringBuilder(tempDate);
        AppUtils.putSignedParam(builder, uuid, map, "apitoken", "time", tempDate);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        request(map, getIntent().getExtras().getInt("send_int", 0), getIntent().getExtras().getInt("send_int_string", 0))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (o != null) {
                        QuestionResult2 data = (QuestionResult2) o;
                        if (data.getStatus() == 1) {
                            setOneSubjectInfo(this, data.getData());
                        } else {
                            ToastHelper.showToastShort("" + data.getMessage());
                        }
                    }
                    hideProgressBar();
                    finishLoadData();
                }, e -> {
                    hideProgressBar();
                    ToastHelper.showToastShort("获取题目信息失败");
                });
    }

    /** The request for one answered question of exam examid. */
    protected Observable<?> request(HashMap<String, Object> map, int examid, int subjectid) {
        map.put("examid", examid);
        map.put("subjectid", subjectid);
        return RetrofitHelper.getQAAPI().getusersubjectdetail(map);
    }
}
