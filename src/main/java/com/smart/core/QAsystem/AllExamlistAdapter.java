/*
 * Binds exams into RecyclerView rows, each showing the exam's title and its question count. The
 * adapter keeps the caller's list itself, not a copy, so rows follow whatever the list holds when
 * the caller notifies. onCreateViewHolder inflates allexamlist_item into an ExamHolder, which
 * looks up both text views, and onBindViewHolder fills them from the entry at the bound position.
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
 * One row per exam: its title and how many questions it has. The list is the caller's, refilled
 * in place before it notifies.
 */
public class AllExamlistAdapter extends BaseRecyclerViewAdapter {
    private List<Examlist.Examlistinfo> _list = null;

    public AllExamlistAdapter(RecyclerView recyclerView, List<Examlist.Examlistinfo> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getContext on the next line reads the context bound here, so this call must come first.
        bindContext(parent.getContext());
        return new ExamHolder(LayoutInflater.from(getContext()).inflate(R.layout.allexamlist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ExamHolder) {
            ExamHolder _holder = (ExamHolder) holder;
            Examlist.Examlistinfo exam = _list.get(position);
            // A null entry leaves the recycled row's old text in place, and a null title shows as
            // empty.
            if (exam != null) {
                _holder.title.setText(exam.getTitle() == null ? "" : exam.getTitle());
                // For example, a subjectnum of 12 shows as 共12题.
                _holder.number.setText("共" + exam.getSubjectnum() + "题");
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return _list == null ? 0 : _list.size();
    }

    public class ExamHolder extends BaseViewHolder {
        public TextView title;
        public TextView number;

        public ExamHolder(View view) {
            super(view);
            title = (TextView) $(R.id.exam_item_title);
            number = (TextView) $(R.id.exam_item_number);
        }
    }
}
