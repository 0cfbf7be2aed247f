/*
 * Adapter over a CdmDetails.Details list held by reference. Each cell shows its 1-based position,
 * plus a text color and a background drawable chosen from the entry's result. getItemCount follows
 * the list's size, so the owner changes the list and then notifies the adapter.
 */
package com.smart.core.cloudnewyear;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.QAsystem2.CdmDetails;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

/**
 * One numbered cell per riddle of a finished quiz, blue with the right border when answered
 * right (result 1) and red with the error border when wrong (result 0).
 */
public class QuestionAdapter extends BaseRecyclerViewAdapter {
    /**
     * The caller's list; null gives zero cells.
     */
    private List<CdmDetails.Details> _list = null;

    public QuestionAdapter(RecyclerView recyclerView, List<CdmDetails.Details> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new QuestionHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_reult, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof QuestionHolder) {
            QuestionHolder _holder = (QuestionHolder) holder;
            CdmDetails.Details detail = _list.get(position);
            // A null entry sets nothing at all, so a reused cell keeps its previous number and
            // colors.
            if (detail != null) {
                // Position 0 shows "1"; the number comes from the position, not from the entry.
                _holder.number.setText((position + 1) + "");
                // Result 1 picks QA_blue and qa_right_border, and 0 picks QA_red and
                // qa_error_border. Any other value sets neither, so the cell keeps the color and
                // border it was last bound with.
                if (detail.getResult() == 1) {
                    _holder.number.setTextColor(getContext().getResources().getColor(R.color.QA_blue));
                    _holder.border.setBackground(getContext().getResources().getDrawable(R.drawable.qa_right_border));
                } else if (detail.getResult() == 0) {
                    _holder.number.setTextColor(getContext().getResources().getColor(R.color.QA_red));
                    _holder.border.setBackground(getContext().getResources().getDrawable(R.drawable.qa_error_border));
                }
            }
        }
        // The base binding runs for every holder type, after the cell is filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    public class QuestionHolder extends BaseViewHolder {
        public TextView number;
        public View border;

        public QuestionHolder(View view) {
            super(view);
            number = (TextView) $(R.id.qa_item_number);
            border = $(R.id.qa_item_border);
        }
    }
}
