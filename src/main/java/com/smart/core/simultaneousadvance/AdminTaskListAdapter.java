/*
 * Adapts a list of tasks into rows that show a title and a last end time, used for the horizontal
 * strip in the admin header. The adapter keeps the caller's list by reference, so rows change only
 * after the owner changes that list and calls a notify method. A null list shows no rows.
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

public class AdminTaskListAdapter extends BaseRecyclerViewAdapter {

    private List<AdminInfo.Tasks>   _list = null;

    public AdminTaskListAdapter(RecyclerView recyclerView, List<AdminInfo.Tasks> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return (_list == null) ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be bound first because getContext() on the next line reads it.
        super.bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.admintaskitem_layout_sim, parent, false);
        return new AdminTaskListViewHolder(view);
    }

    public class AdminTaskListViewHolder extends BaseViewHolder {

        public TextView titleText;

        public TextView timeText;

        public AdminTaskListViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) $(R.id.task_title);
            timeText = (TextView) $(R.id.task_time);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof AdminTaskListViewHolder) {
            AdminTaskListViewHolder itemholder = (AdminTaskListViewHolder) holder;
            AdminInfo.Tasks one = _list.get(position);
            itemholder.titleText.setText(one.getTitle());
            // The stored time is multiplied by 1000 before DateUtil formats it. Using 1000L makes
            // the product a long, so a value such as 2,000,000,000 does not overflow int
            // arithmetic.
            itemholder.timeText.setText(DateUtil.getDateThree(one.getLastendtime()*1000L));
        }
        // The base binding runs after the text is set, so whatever it adds to the row sees the new
        // values.
        super.onBindViewHolder(holder, position);
    }
}
