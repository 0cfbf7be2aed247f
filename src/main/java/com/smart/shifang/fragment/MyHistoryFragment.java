/*
 * Reuses the likes screen of MyZanFragment for the user's viewing history, replacing only the four
 * request hooks and the record name. The base class builds the signed parameters and decides when
 * each hook runs: list on load, listMore on paging, delete for the selection and clear for
 * everything.
 */
package com.smart.shifang.fragment;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;

import java.util.HashMap;

import io.reactivex.Observable;

/**
 * 浏览历史：当前用户看过的内容，下拉刷新，按最后一条 id 分页；编辑状态下可多选删除或清空，平时点一条打开该内容。
 * The likes list (MyZanFragment) over the viewing history.
 */
public class MyHistoryFragment extends MyZanFragment {

    public static MyHistoryFragment newInstance() {
        MyHistoryFragment fragment = new MyHistoryFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    protected String recordName() {
        // The name goes into the base messages, e.g. 还没有浏览记录 when there is nothing to clear.
        return "浏览";
    }

    @Override
    protected Observable<?> delete(HashMap<String, Object> p) {
        // p holds the signed user fields with the selected record ids, comma-joined, under "id".
        return RetrofitHelper.UpdateuserAPI().deletehistory(p);
    }

    @Override
    protected Observable<?> clear(HashMap<String, Object> p) {
        return RetrofitHelper.UpdateuserAPI().clearhistory(p);
    }

    @Override
    protected Observable<?> list(HashMap<String, Object> p) {
        return RetrofitHelper.UpdateuserAPI().getmyhistory(p);
    }

    @Override
    protected Observable<?> listMore(HashMap<String, Object> p) {
        // p carries the last shown record's id under "id" for the next page.
        return RetrofitHelper.UpdateuserAPI().getmyhistorymore(p);
    }
}
