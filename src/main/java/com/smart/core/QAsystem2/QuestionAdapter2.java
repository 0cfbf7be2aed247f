/*
 * Shows one numbered cell per question result, coloured by whether the answer was right.
 * onCreateViewHolder binds the context before inflating, and onBindViewHolder relies on that
 * context for its colours and drawables. The list passed to the constructor is the one read on
 * every bind and count.
 */
package com.smart.core.QAsystem2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

public class QuestionAdapter2 extends BaseRecyclerViewAdapter {
    /**
     * May be null; getItemCount then reports 0.
     */
    private List<CdmDetails.Details> _list = null;

    public QuestionAdapter2(RecyclerView recyclerView, List<CdmDetails.Details> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be bound first, since getContext() supplies the inflater here and the
        // resources used when binding.
        bindContext(parent.getContext());
        return new QuestionHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_reult, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof QuestionHolder) {
            QuestionHolder _holder = (QuestionHolder) holder;
            CdmDetails.Details question_reult = _list.get(position);

            if (question_reult != null) {
                // Cells are numbered from 1, so position 0 shows "1".
                _holder.number.setText((position + 1) + "");
                // Result 1 marks a correct answer in blue with the right-answer border and 0 a
                // wrong one in red with the error border; any other value changes neither colour
                // nor border.
                if (question_reult.getResult() == 1) {
                    _holder.number.setTextColor(getContext().getResources().getColor(R.color.QA_blue));
                    _holder.border.setBackground(getContext().getResources().getDrawable(R.drawable.qa_right_border));
                } else if (question_reult.getResult() == 0) {
                    _holder.number.setTextColor(getContext().getResources().getColor(R.color.QA_red));
                    _holder.border.setBackground(getContext().getResources().getDrawable(R.drawable.qa_error_border));
                }
            }
        }
        // The base binding runs after styling, for every holder type, not just QuestionHolder.
        super.onBindViewHolder(holder, position);
    }


    @Override
    public int getItemCount() {
        if (_list == null) return 0;
        return _list.size();
    }

    public class QuestionHolder extends BaseViewHolder {
        public TextView number;
        public View border;

        public QuestionHolder(View view) {
            super(view);
            // Both views are looked up once when the holder is built and reused on each bind.
            number = (TextView) $(R.id.qa_item_number);
            border = $(R.id.qa_item_border);
        }
    }
}
