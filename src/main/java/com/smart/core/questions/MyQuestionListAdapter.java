/*
 * Shows a caller-supplied list of MyQuestion items in a RecyclerView, one item_my_question row per
 * entry with its title and answer count. The list is held by reference, so the owner changes it
 * and notifies the adapter for new rows to appear.
 */
package com.smart.core.questions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.questions.bean.MyQuestionListBean;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

public class MyQuestionListAdapter extends BaseRecyclerViewAdapter {
    private List<MyQuestionListBean.MyQuestion> _list = null;

    public MyQuestionListAdapter(RecyclerView recyclerView,List<MyQuestionListBean.MyQuestion> list){
        super(recyclerView);
        _list=list;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to index into it.
        if (_list == null) return 0;
        return _list.size();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (holder instanceof QuestionsNoPicViewHolder) {
            QuestionsNoPicViewHolder h = (QuestionsNoPicViewHolder) holder;

            MyQuestionListBean.MyQuestion item = _list.get(position);
            if (item != null) {
                if (item.getTitle() != null) {
                    h.title.setText(item.getTitle());
                }

                // getAnswers() is concatenated with the label suffix, e.g. 3 becomes "3回答".
                h.answerNum.setText(item.getAnswers() + "回答");
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is registered before getContext() is used to inflate the row.
        bindContext(parent.getContext());
        return new QuestionsNoPicViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_my_question, parent, false));
    }

    /**
     * onCreateViewHolder creates only this holder type, whatever the viewType.
     */
    public class QuestionsNoPicViewHolder extends BaseViewHolder {

        public TextView title;
        public TextView answerNum;

        public QuestionsNoPicViewHolder(View view) {
            super(view);
            title = (TextView)$(R.id.homepage_sub_item_title);
            answerNum = (TextView)$(R.id.item_answer_num);
            TextView des = (TextView)$(R.id.homepage_sub_item_des);
        }
    }
}
