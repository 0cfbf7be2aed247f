/*
 * Turns the likes screen of MyZanFragment into the user's favourites by overriding its four
 * request hooks and its record name. The base class builds the signed parameters and calls list on
 * load, listMore when paging, delete for the selected ids and clear to empty everything. Only the
 * endpoints and message wording change.
 */
package com.smart.shifang.fragment;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;

import java.util.HashMap;

import io.reactivex.Observable;

/**
 * 我的收藏：当前用户收藏的内容，下拉刷新，按最后一条 id 分页；编辑状态下可多选删除或清空，平时点一条打开该内容。
 * The likes list (MyZanFragment) over the favourites.
 */
public class MyCollectFragment extends MyZanFragment {

    public static MyCollectFragment newInstance() {
        MyCollectFragment fragment = new MyCollectFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    protected String recordName() {
        // The name goes into the base messages, e.g. the clear prompt reads 确认要清空收藏记录吗？.
        return "收藏";
    }

    @Override
    protected Observable<?> delete(HashMap<String, Object> p) {
        // p already holds the signed user fields plus the comma-joined ids under "id".
        return RetrofitHelper.UpdateuserAPI().deletefavorite(p);
    }

    @Override
    protected Observable<?> clear(HashMap<String, Object> p) {
        return RetrofitHelper.UpdateuserAPI().clearfavorite(p);
    }

    @Override
    protected Observable<?> list(HashMap<String, Object> p) {
        return RetrofitHelper.UpdateuserAPI().getmyfavorite(p);
    }

    @Override
    protected Observable<?> listMore(HashMap<String, Object> p) {
        // p carries the last loaded record's id under "id" as a string.
        return RetrofitHelper.UpdateuserAPI().getmyfavoritemore(p);
    }
}
