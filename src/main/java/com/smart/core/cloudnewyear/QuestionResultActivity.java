package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;

import java.util.HashMap;

import io.reactivex.Observable;

/**
 * Shows one answered riddle of the new-year quiz: the quiz result screen, loading the riddle from
 * the new-year service. The answer id and the riddle id come in send_int and send_int_string.
 */
public class QuestionResultActivity extends com.smart.core.QAsystem.QuestionResultActivity {

    @Override
    protected Observable<?> request(HashMap<String, Object> map, int answerid, int subjectid) {
        map.put("aswerid", answerid);
        map.put("qid", subjectid);
        return RetrofitHelper.getNewYearAPI().getonecdmanswerdetail(map);
    }
}
