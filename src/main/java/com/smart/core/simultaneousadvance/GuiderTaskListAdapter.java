/*
 * Shows task entries in a list, each with a title and a formatted time taken from an
 * AdminInfo.Tasks item. It holds the caller's list by reference and handles no clicks.
 */
package com.smart.core.simultaneousadvance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.shifang.R;

import java.util.List;

public class GuiderTaskListAdapter extends BaseRecyclerViewAdapter {
    private List<AdminInfo.Tasks> _list = null;


    public GuiderTaskListAdapter(RecyclerView recyclerView, List<AdminInfo.Tasks> list) {
        super(recyclerView);
        this._list = list;

    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());

        return new GuiderTaskListViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.guidertaskitem_layout_sim, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof GuiderTaskListViewHolder) {
            GuiderTaskListViewHolder holder1 = (GuiderTaskListViewHolder) holder;
            AdminInfo.Tasks item = _list.get(position);
            holder1.title.setText(item.getTitle());
            // The cast applies to the getter's value before the multiply, so scaling by 1000 is
            // done in long arithmetic. For example, 2,000,000,000 × 1000 gives 2,000,000,000,000,
            // which is far past the int maximum of 2,147,483,647.
            holder1.time.setText(DateUtil.getDateThree((long)item.getLastendtime()*1000));

        }
        super.onBindViewHolder(holder, position);
    }

    public class GuiderTaskListViewHolder extends BaseViewHolder{
        public TextView title;
        public TextView time;

        public GuiderTaskListViewHolder(View parentView) {
            super(parentView);
            title = (TextView) $(R.id.task_title);
            time = (TextView) $(R.id.task_time);
        }

    }

}
