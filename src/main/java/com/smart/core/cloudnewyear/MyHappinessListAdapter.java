/*
 * Binds a list of MyHappinessBeanList.Item records into rows of the myredenvelope_item layout, one
 * row per item, each row showing a formatted time and a plus-prefixed amount. The adapter keeps a
 * reference to the caller's list rather than a copy. The caller therefore changes that list and
 * then notifies the adapter, and getItemCount reads the list's current size each time it is asked.
 */
package com.smart.core.cloudnewyear;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.shifang.R;

import java.util.List;

public class MyHappinessListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Shared with the creator. A null list makes getItemCount report zero rows.
     */
    private List<MyHappinessBeanList.Item> _list = null;

    public MyHappinessListAdapter(RecyclerView rv, List<MyHappinessBeanList.Item> list) {
        super(rv);
        _list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new MyHappinessViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.myredenvelope_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof MyHappinessViewHolder) {
            MyHappinessViewHolder vh = (MyHappinessViewHolder) holder;
            // Position indexes the shared list directly, so the list must not shrink between a
            // notify and the bind that follows. Multiplying by 1000L widens the result to long, so
            // an int value of 2,000,000,000 seconds gives 2,000,000,000,000 ms instead of
            // overflowing.
            MyHappinessBeanList.Item bean = _list.get(position);
            // times are in seconds, the formatter expects milliseconds
            vh.timeView.setText(DateUtil.getDateThree1(bean.getTime() * 1000L));
            // An amount of 5 is shown as "+5". The value is appended as returned, with no unit and
            // no rounding.
            vh.moneyView.setText(AppUtils.newStringBuilder("+").append(bean.getHasreward()).toString());
        }

        // The base binding runs for every holder, including holders that are not
        // MyHappinessViewHolder.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }


    /**
     * Holds the two TextViews, looked up once by id through $ when the row is inflated, so binding
     * does not search the view tree again.
     */
    public class MyHappinessViewHolder extends BaseViewHolder {

        public TextView timeView;
        public TextView moneyView;

        public MyHappinessViewHolder(View view) {
            super(view);
            timeView = $(R.id.red_time);
            moneyView = $(R.id.red_money);
        }
    }
}
