/*
 * Requests the audio live list, keeps the stations and their titles in two lists filled in the
 * same order, and shows the titles in a single-choice list. The index passed in is checked once
 * data arrives, and a tap ends the activity with the tapped index and the unchanged page value as
 * the result.
 */
package com.smart.shifang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Station list of the radio page (AudioFragment, started for a result): lists the radio stations,
 * marks the one playing ("send_int_string" is its index) and returns the tapped one as "current",
 * with the day ("send_fragmenttype") passed back as "send_int", under result code 118.
 */
public class BroadcastList extends RxBaseActivity {
    /**
     * Equals AudioFragment.RESULT_CODE.
     */
    public static final int RESULT_CODE = 118;

    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.broadcast_list)
    public ListView broadcast_list;

    /**
     * Station objects, indexed like names; only their titles are shown.
     */
    private final List<LiveList.Liveinfor> stations = new ArrayList<>();
    /**
     * The ArrayAdapter is built on this same list, so finishLoadData edits it in place and then
     * notifies the adapter.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /**
     * -1 means no row is checked; the value is only read by finishLoadData, never changed by a
     * tap.
     */
    private int current = -1;
    /**
     * Not used for paging here; it is only passed back unchanged as "send_int".
     */
    private int page = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_broadcast_list;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        current = getIntent().getIntExtra("send_int_string", -1);
        page = getIntent().getIntExtra("send_fragmenttype", 0);
        titleview.setText("节目单");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names);
        broadcast_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        broadcast_list.setAdapter(mAdapter);
        broadcast_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // position is the row index, which matches the index in stations because names is
                // built from it in order.
                data.putExtra("current", position);
                data.putExtra("send_int", page);
                setResult(RESULT_CODE, data);
                finish();
            }
        });
        loadData();
    }

    @Override
    public void loadData() {
        String key = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(key), uuid, params, "apitoken", "time", key);
        params.put("type", "audio");
        RetrofitHelper.getLiveAPI().getList(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        LiveList list = (LiveList) o;
                        // A status other than 1 shows the server's message and leaves any earlier
                        // list in place; a null reply does nothing.
                        if (list != null && list.getStatus() == 1 && list.getData() != null) {
                            stations.clear();
                            stations.addAll(list.getData());
                            finishLoadData();
                        } else if (list != null) {
                            ToastHelper.showToastShort(list.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any network or parse failure shows the same no-content toast.
                        ToastHelper.showToastShort("暂无内容");
                    }
                });
    }

    @Override
    public void finishLoadData() {
        names.clear();
        for (LiveList.Liveinfor info : stations) {
            names.add(info.getTitle());
        }
        mAdapter.notifyDataSetChanged();
        // The bounds check covers both -1 and an index past the end: with current 5 and three
        // stations no row is checked.
        if (current >= 0 && current < names.size()) {
            broadcast_list.setItemChecked(current, true);
        }
    }

    @Override
    public void finishLoadMoreData() {
    }
}
