/*
 * Adapter over a list of MySubjectData that it holds by reference and never copies. getItemCount
 * reads the list's size, and onBindViewHolder writes each entry's name into the row's TextView, so
 * the owner refills the list and then notifies the adapter.
 */
package com.smart.core.cloudnewyear;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

/**
 * One row per event the user took part in, showing its name.
 */
public class MySubjectListAdapter extends BaseRecyclerViewAdapter {
    /**
     * The caller's list itself; null makes the adapter report zero rows.
     */
    private List<MySubjectList.MySubjectData> _list = null;

    public MySubjectListAdapter(RecyclerView recyclerView, List<MySubjectList.MySubjectData> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        return new SubjectHolder(LayoutInflater.from(getContext()).inflate(R.layout.mysubject_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof SubjectHolder) {
            MySubjectList.MySubjectData data = _list.get(position);
            ((SubjectHolder) holder).name.setText(data == null || data.getName() == null ? "" : data.getName());
        }
        // Runs after the text is set, and for every holder type, so the base adapter's own binding
        // is never skipped.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    public class SubjectHolder extends BaseViewHolder {
        public TextView name;

        public SubjectHolder(View view) {
            super(view);
            name = (TextView) $(R.id.mysubject_name);
        }
    }
}
