/*
 * Binds MyRedEnvelopeList.MyRedEnvelope records into rows of the myredenvelope_item layout, each
 * row showing the take time and a plus-prefixed amount. The adapter keeps a reference to the
 * caller's list, which the activity refills in place before notifying the adapter. getItemCount
 * reads that list's current size, and each bind reads the entry at the bound position.
 */
package com.smart.core.cloudnewyear;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.shifang.R;

import app.util.AppUtils;

import java.util.List;

public class MyRedEnvelopeListAdapter extends BaseRecyclerViewAdapter {

    /**
     * A null list yields zero rows through getItemCount.
     */
    private List<MyRedEnvelopeList.MyRedEnvelope> _list = null;

    public MyRedEnvelopeListAdapter(RecyclerView rv, List<MyRedEnvelopeList.MyRedEnvelope> list) {
        super(rv);
        _list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new MyRedViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.myredenvelope_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof MyRedViewHolder) {
            MyRedViewHolder vh = (MyRedViewHolder) holder;
            MyRedEnvelopeList.MyRedEnvelope bean = _list.get(position);
            // The cast to long happens before the multiply, so a taketime of 2,000,000,000 seconds
            // gives 2,000,000,000,000 ms without int overflow. The seconds become the milliseconds
            // the formatter takes.
            vh.timeView.setText(DateUtil.getDateThree1((long) bean.getTaketime() * 1000));
            // A value of 3 is shown as "+3".
            vh.moneyView.setText(AppUtils.newStringBuilder("+").append(bean.getMonney()).toString());
        }

        // The base binding runs for every holder type.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }


    /**
     * Looks up the time and amount TextViews once by id when the row is inflated.
     */
    public class MyRedViewHolder extends BaseViewHolder {

        public TextView timeView;
        public TextView moneyView;

        public MyRedViewHolder(View view) {
            super(view);
            timeView = $(R.id.red_time);
            moneyView = $(R.id.red_money);
        }
    }
}
