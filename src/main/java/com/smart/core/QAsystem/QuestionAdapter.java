/*
 * Shows a finished exam's questions as numbered cells in a RecyclerView, one per entry in the
 * caller's details list. Only the list's size affects what is drawn: each cell shows its one-based
 * position, and no field of the entry is read.
 */
package com.smart.core.QAsystem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

/**
 * One numbered cell per question of a finished exam; tapping a cell opens that question's
 * result.
 */
public class QuestionAdapter extends BaseRecyclerViewAdapter {
    /**
     * Held by reference, not copied, so the cell count follows the caller's list; a null list
     * gives no cells.
     */
    private List<Userexamdetails.Details> _list = null;

    public QuestionAdapter(RecyclerView recyclerView, List<Userexamdetails.Details> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getContext on the next line reads the context bound here, so this call must come first.
        bindContext(parent.getContext());
        return new QuestionHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_reult, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof QuestionHolder) {
            // Numbers are one-based, so position 0 shows "1".
            ((QuestionHolder) holder).number.setText((position + 1) + "");
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    public class QuestionHolder extends BaseViewHolder {
        public TextView number;

        public QuestionHolder(View view) {
            super(view);
            number = (TextView) $(R.id.qa_item_number);
        }
    }
}
