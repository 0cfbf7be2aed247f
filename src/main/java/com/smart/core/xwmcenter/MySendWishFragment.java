/*
 * addHeader inflates the input header and hands it to the list's header adapter. A tap on its send
 * text calls sendWish. sendWish checks the text, the login and the isSending flag. It then builds
 * a form map with a fresh uuid, a token, the time, sid, remark, name and phone, and posts it
 * through sendwish. On status 1 it clears the input and calls loadData. The request is bound to
 * the fragment's lifecycle, and its result is handled on the main thread.
 */
package com.smart.core.xwmcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.UUID;

/**
 * The user's own wishes (我的心愿), a page of DesireDetailActivity reached from DesireActivity: a
 * header to post a new wish (发布心愿) above XWMDesireFragment's list of getwishlist type 1. A posted
 * wish carries the user's name and phone; the list reloads after it is sent.
 */
public class MySendWishFragment extends XWMDesireFragment {
    /**
     * Set in addHeader and read in sendWish. Only the header's button calls sendWish, so the field
     * is set by then.
     */
    private EditText wishInput;
    /**
     * True from the moment a request is built until its response or error arrives, so extra taps
     * in between are ignored.
     */
    private boolean isSending = false;

    public static MySendWishFragment newInstance() {
        MySendWishFragment fragment = new MySendWishFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(false);
        fragment.setType(TYPE_SENT);
        return fragment;
    }

    @Override
    protected void addHeader() {
        // The list is passed as parent only for layout params. The header adapter adds the view,
        // so attachToRoot stays false.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_sendwish, mRecyclerView, false);
        wishInput = (EditText) headView.findViewById(R.id.wish_input);
        TextView send = (TextView) headView.findViewById(R.id.wish_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendWish();
            }
        });
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void sendWish() {
        final String remark = wishInput.getText().toString().trim();
        // The text was trimmed, so whitespace-only input counts as empty.
        if (remark.length() == 0) {
            ToastHelper.showToastShort("请输入心愿内容");
            return;
        }
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("请先登录");
            return;
        }
        // Checked after the content and login checks, so a tap with empty text during a send still
        // shows the empty-text toast.
        if (isSending) {
            return;
        }
        isSending = true;
        // The same string goes into the token input and the time field.
        String date = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<String, String>();
        // A new random uuid for each request. It is read back from the map on the next line, so it
        // must be put first.
        map.put("uuid", UUID.randomUUID().toString());
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), map.get("uuid")));
        map.put("time", date);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("remark", remark);
        String name = MyApplication.getInstance().getCurrentUser().getNick();
        // Null name and phone are sent as empty strings rather than left out.
        map.put("name", name == null ? "" : name);
        String phone = MyApplication.getInstance().getCurrentUser().getMobile();
        map.put("phone", phone == null ? "" : phone);
        // Lifecycle binding drops the result when the fragment ends. subscribeOn keeps the network
        // call off the main thread, and observeOn lets the callbacks touch the input and show
        // toasts.
        RetrofitHelper.getXWMAPI().sendwish(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        isSending = false;
                        // The cast assumes sendwish emits a BaseInfo.
                        BaseInfo info = (BaseInfo) o;
                        // Only status 1 counts as success. Any other status shows the server's
                        // message, or "发布失败" when there is none.
                        if (info != null && info.getStatus() == 1) {
                            ToastHelper.showToastShort("发布成功");
                            // The input is cleared only on success, so failed text stays for a
                            // retry.
                            wishInput.setText("");
                            loadData();
                        } else {
                            ToastHelper.showToastShort(info != null && info.getMessage() != null ? info.getMessage() : "发布失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The flag is reset here too, so the user can try again after an error.
                        isSending = false;
                        ToastHelper.showToastShort("网络状态差，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }
}
