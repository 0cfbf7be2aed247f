/*
 * Shows a list of Deptlist.Dept entries in a RecyclerView, one row per entry with the department
 * name in a text view. The adapter keeps the caller's list by reference and reads it live for the
 * count and for binding. onCreateViewHolder inflates danwei_item_layout into a DanweiViewHolder,
 * and onBindViewHolder fills it and then runs the base class binding.
 */
package com.smart.core.QAsystem2;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.QAsystem.Deptlist;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

/**
 * 单位
 */

public class DanweiListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Not copied, so later changes to the caller's list show up after the adapter is notified; a
     * null list gives an empty view.
     */
    private List<Deptlist.Dept> _list = null;

    public DanweiListAdapter(RecyclerView recyclerView, List<Deptlist.Dept> mlist) {
        super(recyclerView);
        _list = mlist;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if (_list == null) {
            return 0;
        } else {
            return _list.size();
        }
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof DanweiViewHolder) {
            DanweiViewHolder mholder = (DanweiViewHolder) holder;
            // position indexes the list directly, so it must be below the current size.
            Deptlist.Dept mapListBase = _list.get(position);
            mholder.titleView.setText(mapListBase.getDeptname());
        }
        // The base binding runs after the title is set, for every holder type.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is bound here before getContext() is used to get the inflater.
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.danwei_item_layout, parent, false);
        return new DanweiViewHolder(view);
    }

    public class DanweiViewHolder extends BaseViewHolder {
        public TextView titleView;

        public DanweiViewHolder(View view) {
            super(view);
            // The title id comes from butterknife's R class, so danwei_item_layout must use that
            // id for the row text.
            titleView = (TextView) $(butterknife.R.id.title);
        }
    }
}
