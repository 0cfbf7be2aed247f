/*
 * Lists tasks, each with a select button, and taps keep at most one task selected. The selected
 * flag is stored on each AdminInfo.Tasks item, and selectid mirrors it as the selected position or
 * -1. Tapping an unselected row clears every other flag through notifychange and redraws the list.
 * Tapping the selected row clears only that row.
 */
package com.smart.core.simultaneousadvance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.shifang.R;

import java.util.List;

public class SelectTaskListAdapter extends BaseRecyclerViewAdapter {
    private List<AdminInfo.Tasks> _list = null;
    /**
     * Position of the selected task, or -1 when none; callers read it through getSelectid.
     */
    private int selectid = -1;


    public SelectTaskListAdapter(RecyclerView recyclerview, List<AdminInfo.Tasks> list) {
        super(recyclerview);
        _list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new SelectTaskListViewHolder(LayoutInflater.from(
                getContext()).inflate(R.layout.selecttaskitem_layout_sim, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        if (viewHolder instanceof SelectTaskListViewHolder) {
            final SelectTaskListViewHolder holder = (SelectTaskListViewHolder) viewHolder;
            final AdminInfo.Tasks data = _list.get(position);
            holder.taskTitle.setText(data.getTitle());
            // lastendtime is in seconds and is multiplied by 1000L to give milliseconds.
            holder.taskTime.setText(DateUtil.getDateThree(data.getLastendtime()*1000L));

            holder.taskSelect.setSelected(data.isSelected()?true:false);
            holder.taskSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deselecting updates this row's button directly, without refreshing the list.
                    if (data.isSelected()) {
                        data.setSelected(false);
                        holder.taskSelect.setSelected(false);
                        selectid = -1;
                    }else {
                        notifychange(position);
                        selectid = position;
                    }
                }
            });

        }

        super.onBindViewHolder(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        }
        return _list.size();
    }

    /**
     * Marks only index v as selected and clears all others; e.g. v = 2 in a list of 4 leaves only
     * index 2 selected, and an index outside the list clears every item. notifyDataSetChanged then
     * rebinds all rows so their buttons match the flags.
     */
    public void notifychange(int v){
        for (int position = 0; position < _list.size(); position++) {
            AdminInfo.Tasks data;
            data = _list.get(position);
            if (position == v){
                data.setSelected(true);
            }else {
                data.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public class SelectTaskListViewHolder extends BaseViewHolder {
        public Button taskSelect;
        public TextView taskTime;
        public TextView taskTitle;

        public SelectTaskListViewHolder(View itemView) {
            super(itemView);
            taskSelect = $(R.id.task_select);
            taskTime = $(R.id.task_time);
            taskTitle = $(R.id.task_title);
        }
    }

    public int getSelectid() {
        return selectid;
    }

    public void setSelectid(int selectid) {
        this.selectid = selectid;
    }
}
