/*
 * Shows a list of Publisher.Lmlist entries as selectable chips in a RecyclerView. The selection
 * state lives in each entry's selected flag, not in the adapter. notifychange rewrites those flags
 * so that at most one entry is selected, then rebinds all rows. onBindViewHolder reads the flag to
 * choose the chip's background and text color.
 */
package com.smart.shifang.adapter.section;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_2.Publisher;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

public class CmsColCheckAdapter extends BaseRecyclerViewAdapter {

    private List<Publisher.Lmlist> mListStr;

    public CmsColCheckAdapter(RecyclerView recyclerView, List<Publisher.Lmlist> list) {
        super(recyclerView);
        mListStr = list;
    }


    @Override
    public int getItemCount() {
        return mListStr == null ? 0 : mListStr.size();
    }

    /**
     * Sets the flag only on the entry at position and clears it on every other entry. A position
     * outside 0..size-1 leaves none selected. This changes the caller's list objects in place.
     */
    public void notifychange(int position) {
        for (int i = 0; i < mListStr.size(); i++) {
            Publisher.Lmlist lmlist = mListStr.get(i);
            if (i == position) {
                lmlist.setSelected(true);
            } else {
                lmlist.setSelected(false);
            }
        }

        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ChannelViewHolder) {
            ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
            channelViewHolder.title.setText(mListStr.get(position).getName());
            // Both branches set the background and the text color, so a recycled holder never
            // keeps the previous row's selected look.
            if (mListStr.get(position).isSelected()) {
                channelViewHolder.root.setBackgroundResource(R.drawable.border_select);
                channelViewHolder.title.setTextColor(Color.parseColor("#ffffff"));
            } else {
                channelViewHolder.root.setBackgroundResource(R.drawable.border_select_nor);
                channelViewHolder.title.setTextColor(Color.parseColor("#666666"));
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Records the parent's context so that getContext is available to the inflater below.
        bindContext(viewGroup.getContext());
        ChannelViewHolder channelViewHolder = new ChannelViewHolder(
                LayoutInflater.from(
                        getContext()).inflate(R.layout.item_channel_cms, viewGroup, false));
        return channelViewHolder;
    }

    public class ChannelViewHolder extends BaseViewHolder {
        public View root;
        public TextView title;

        public ChannelViewHolder(final View itemView) {
            super(itemView);
            // The root is the whole item view, so the selection border covers the full chip.
            root = itemView;
            title = $(R.id.tvChannel);


        }

    }
}
