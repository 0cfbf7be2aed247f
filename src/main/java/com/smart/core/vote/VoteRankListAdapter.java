/*
 * Binds each rank row from the shared list by position: the rank text, a centre-cropped Glide
 * thumbnail with a default image, the seq joined to the title, and the count with a unit suffix. A
 * null list counts as zero rows. Holders are created from voterank_item_layout, and the base
 * adapter's binding runs after each row is filled.
 */
package com.smart.core.vote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import app.util.AppUtils;

import java.util.List;

/**
 * Vote ranking rows: rank, thumbnail, "N号：title" and the vote count. The list is held by
 * reference, so the fragment changes it in place and notifies.
 */
public class VoteRankListAdapter extends BaseRecyclerViewAdapter {

    /**
     * May be null, which getItemCount treats as empty.
     */
    private List<VoteData.Items> _list = null;

    public VoteRankListAdapter(RecyclerView recyclerView, List<VoteData.Items> data) {
        super(recyclerView);
        _list = data;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof VoteRankViewHolder) {
            VoteRankViewHolder rankHolder = (VoteRankViewHolder) holder;
            VoteData.Items item = _list.get(position);
            // The server's ranking is shown when it has one; otherwise the row's place in the list.
            rankHolder.rankView.setText(String.valueOf(item.getRanking() > 0 ? item.getRanking() : position + 1));
            // A null or empty thumbnail sets the default image directly, which also clears the old
            // picture in a recycled row.
            if (item.getThumbnail() != null && item.getThumbnail().length() > 0) {
                AppUtils.applyImageOptions(GlideApp.with(getContext())
                        .load(item.getThumbnail())
                        .centerCrop(), DiskCacheStrategy.ALL, R.mipmap.defaut500_500)
                        .into(rankHolder.imageView);
            } else {
                rankHolder.imageView.setImageResource(R.mipmap.defaut500_500);
            }
            // For example, seq 12 shows 12, then the label, then the title.
            rankHolder.titleView.setText(item.getSeq() + "号：" + item.getTitle());
            // The count is followed by its unit label, e.g. 35 and then the label.
            rankHolder.countView.setText(item.getVotecount() + "票");
        }
        // Runs for every holder, after this class's own binding.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getContext() during binding returns the context stored here.
        bindContext(viewGroup.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.voterank_item_layout, viewGroup, false);
        return new VoteRankViewHolder(view);
    }

    /**
     * Caches the four row views so that binding does no lookups by id.
     */
    public class VoteRankViewHolder extends BaseViewHolder {
        public TextView rankView;
        public ImageView imageView;
        public TextView titleView;
        public TextView countView;

        public VoteRankViewHolder(View view) {
            super(view);
            rankView = $(R.id.vote_rank);
            imageView = $(R.id.vote_img);
            titleView = $(R.id.vote_title);
            countView = $(R.id.vote_count);
        }
    }
}
