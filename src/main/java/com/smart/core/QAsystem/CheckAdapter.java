/*
 * Shows a list of CheckItem entries as RecyclerView rows labelled "index. title", and keeps
 * selection state on the items themselves. Callers choose single-choice behaviour with
 * notifychange or multi-choice behaviour with notifychangemore. Both methods flip isSelected in
 * the shared list and then redraw every row. onBindViewHolder then paints selected rows with the
 * select border and red text.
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

public class CheckAdapter extends BaseRecyclerViewAdapter {
    private List<CheckItem> mListStr;

    public CheckAdapter(RecyclerView recyclerView, List<CheckItem> data) {
        super(recyclerView);
        mListStr = data;
    }

    @Override
    public int getItemCount() {
        return mListStr == null ? 0 : mListStr.size();
    }

    /**
     * Single-choice selection: marks only the item at position and clears every other item, so at
     * most one stays selected. A position outside the list leaves none selected.
     */
    public void notifychange(int position) {
        for (int i = 0; i < mListStr.size(); i++) {
            CheckItem stringsuccess = mListStr.get(i);
            if (i == position) {
                stringsuccess.setSelected(true);
            } else {
                stringsuccess.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Multi-choice selection: toggles just this item and leaves the others as they are. Position
     * must be a valid index into the list.
     */
    public void notifychangemore(int position) {
        if (mListStr.get(position).isSelected()) {
            mListStr.get(position).setSelected(false);
        } else {
            mListStr.get(position).setSelected(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context so that getContext() here and in onBindViewHolder can reach
        // the inflater and resources.
        bindContext(parent.getContext());
        return new ChannelViewHolder(LayoutInflater.from(getContext()).
                inflate(R.layout.item_check, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ChannelViewHolder) {
            ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
            // The label joins the item's index and title, for example "3. Title".
            channelViewHolder.title.setText((mListStr.get(position)).getIndex() + ". " + (mListStr.get(position)).getTitle());
            // Both branches set the background and the text colour because holders are recycled.
            // Without the else branch, a reused row would keep an earlier row's selected look.
            if ((mListStr.get(position)).isSelected()) {
                channelViewHolder.rootView.setBackgroundResource(R.drawable.qa_border_select);
                ((ChannelViewHolder) holder).title.setTextColor(getContext().getResources().getColor(R.color.QA_red));
            } else {
                channelViewHolder.rootView.setBackgroundResource(R.drawable.qa_border_normal);
                ((ChannelViewHolder) holder).title.setTextColor(getContext().getResources().getColor(R.color.QA_text_gray));
            }
        }
        super.onBindViewHolder(holder, position);
    }

    public class ChannelViewHolder extends BaseViewHolder {
        public TextView title;
        public View rootView;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            title = $(R.id.qa_check_item);
        }
    }

}
