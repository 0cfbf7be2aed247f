package com.smart.core.twoandone;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 我的帮扶信息: TargetInfoFragment for the signed-in user who is a target of the scheme. The
 * server finds the target by the user's sid, and the reply names the helper. TypeinforActivity
 * shows it with an add-result button that opens AddProductActivity; the list reloads on return.
 */
public class MyTargetInfoFragment extends TargetInfoFragment {

    public static MyTargetInfoFragment newInstance(boolean islazyload) {
        MyTargetInfoFragment fragment = new MyTargetInfoFragment();
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    @Override
    protected Observable<TargetInfo> request(HashMap<String, Object> map) {
        return RetrofitHelper.getSupportAPI().getmytargetinfo(map);
    }
}
