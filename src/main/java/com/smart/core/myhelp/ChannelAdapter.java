/*
 * Adapter for a list of category items in which at most one item is shown as selected.
 * notifychange moves the selection flag onto one position and redraws the list. onBindViewHolder
 * then picks each row's background and text color from that item's flag.
 */
package com.smart.core.myhelp;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

/*分类列表的adpter*/
public class ChannelAdapter extends BaseRecyclerViewAdapter {
    /**
     * Held by reference, so the selection flags written here also change the caller's items.
     */
    private List<ProblemClassList.ProblemClass> mListStr;

    public ChannelAdapter(RecyclerView recyclerView, List<ProblemClassList.ProblemClass> list) {
        super(recyclerView);
        mListStr = list;
    }

    /**
     * Clears the flag on every item except position, so at most one ends up selected; a position
     * outside the list clears them all. The whole list is redrawn because the earlier selection
     * may be on any row.
     */
    public void notifychange(int position) {
        for (int i = 0; i < mListStr.size(); i++) {
            ProblemClassList.ProblemClass modle = mListStr.get(i);
            if (i == position) {
                modle.setSelected(true);
            } else {
                modle.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        bindContext(parent.getContext());
        return new ChannelViewHolder(LayoutInflater
                .from(getContext()).inflate(R.layout.helpitem_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        if (baseViewHolder instanceof ChannelViewHolder) {
            ChannelViewHolder holder = (ChannelViewHolder) baseViewHolder;
            holder.title.setText(mListStr.get(position).getName());
            if (mListStr.get(position).isSelected()) {
                holder.rootView.setBackgroundResource(R.drawable.border_select);
                holder.title.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.rootView.setBackgroundResource(R.drawable.border_select_nor);
                holder.title.setTextColor(Color.parseColor("#666666"));
            }

        }
        // Called after the styling so the base class's own binding still runs for every holder.
        super.onBindViewHolder(baseViewHolder, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return mListStr == null ? 0 : mListStr.size();
    }

    /**
     * Keeps the row root, which carries the selected or normal background, and the title view,
     * whose color follows the same flag.
     */
    public class ChannelViewHolder extends BaseViewHolder {
        public View rootView;
        public TextView title;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            title = (TextView) $(R.id.tvChannel);
        }
    }
}
