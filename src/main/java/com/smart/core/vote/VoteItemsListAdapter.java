/*
 * Shows vote entries in a RecyclerView, each with an image, a "seq号：title" line, a vote count and
 * a vote button, and passes button taps to a VoteClickListener. Even positions inflate one layout
 * and odd positions another. Both are bound by the same holder, which sizes each image area to
 * half of the screen width left after a fixed dp margin. The adapter reads the caller's list in
 * place, so a change to that list shows once the caller notifies the adapter.
 */
package com.smart.core.vote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import app.util.AppUtils;

import java.util.List;

public class VoteItemsListAdapter extends BaseRecyclerViewAdapter {

    private static final int ITEM_TYPE_ZERO = 0;
    private static final int ITEM_TYPE_ONE = 1;

    private List<VoteData.Items> _list = null;
    private VoteClickListener listener;

    public VoteItemsListAdapter(RecyclerView recyclerView, List<VoteData.Items> data, VoteClickListener itemBottomListener) {
        super(recyclerView);
        // The reference is kept, not copied, which is how the owning fragment's list updates reach
        // this adapter.
        _list = data;
        listener = itemBottomListener;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // Other holder types skip the vote binding but still reach the base-class call below.
        if (holder instanceof VoteItemsViewHolder) {
            final VoteItemsViewHolder holder2 = (VoteItemsViewHolder) holder;
            final VoteData.Items item = _list.get(position);
            // A null or empty thumbnail shows the default mipmap directly; otherwise Glide loads
            // it center-cropped with full disk caching, with the same default passed to
            // applyImageOptions.
            if (item.getThumbnail() != null && item.getThumbnail().length() > 0) {
                AppUtils.applyImageOptions(GlideApp.with(getContext())
                        .load(item.getThumbnail())
                        .centerCrop(), DiskCacheStrategy.ALL, R.mipmap.defaut500_500)
                        .into(holder2.voteImage);
            } else {
                holder2.voteImage.setImageResource(R.mipmap.defaut500_500);
            }
            // Example: seq "3" and title "Song" give "3号：Song"; vote count "12" gives "12票".
            holder2.voteTitle.setText(item.getSeq() + "号：" + item.getTitle());
            holder2.voteCount.setText(item.getVotecount() + "票");
            // Set again on each bind, so a recycled holder reports the item bound to it now; the
            // uncast holder is passed on.
            holder2.voteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener the vote button does nothing.
                    if (listener != null)
                        listener.onItemVoteClick(holder, item);
                }
            });
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (_list == null) {
            return 0;
        } else
            return _list.size();
    }

    @Override
    public int getItemViewType(int position) {//注意这里要重写
        // Example: position 4 gives type 0 (votelist_item_layout), position 5 gives type 1
        // (votelist_item2_layout).
        if (position % 2 == 0) {
            return ITEM_TYPE_ZERO;
        } else {
            return ITEM_TYPE_ONE;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The context is taken from the parent here, before inflation and the holder constructor
        // both use getContext.
        bindContext(viewGroup.getContext());
        if (viewType == ITEM_TYPE_ZERO) {
            View view1 = LayoutInflater.from(getContext()).inflate(R.layout.votelist_item_layout, viewGroup, false);
            return new VoteItemsViewHolder(view1);
        } else {
            View view1 = LayoutInflater.from(getContext()).inflate(R.layout.votelist_item2_layout, viewGroup, false);
            return new VoteItemsViewHolder(view1);
        }
    }

    public class VoteItemsViewHolder extends BaseViewHolder {
        public ImageView voteImage;
        public TextView voteCount;
        public TextView voteTitle;
        public TextView voteButton;
        public RelativeLayout voteLayout;

        public VoteItemsViewHolder(View view) {
            super(view);
            voteImage = $(R.id.vote_img);
            voteCount = $(R.id.vote_count);
            voteTitle = $(R.id.vote_title);
            voteButton = $(R.id.vote_btn);
            voteLayout = $(R.id.vote_rl);
            RelativeLayout rootLayout = $(R.id.root_rl);
            // Example: a 1080 px screen at density 3 loses 35+20*2+2 = 77 dp = 231 px, leaving
            // 849, so the image area is 424 px square after integer division.
            int w = DisplayUtil.getScreenWidth(VoteItemsListAdapter.this.getContext());
            int wimg = w - DisplayUtil.dp2px(VoteItemsListAdapter.this.getContext(), 35 + 20 * 2 + 2);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(wimg / 2, wimg / 2);
            voteLayout.setLayoutParams(param);
        }
    }

    /**
     * Called with the holder and the bound item when that item's vote button is tapped.
     */
    public interface VoteClickListener {
        void onItemVoteClick(BaseViewHolder holder, VoteData.Items item);
    }

}
