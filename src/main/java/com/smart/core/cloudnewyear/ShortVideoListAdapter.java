/*
 * Binds a caller-owned list of ShortVideo entries to grid cells. Each cell is inflated from
 * shortvideo_item, its VideoHolder looks up its three views once, and each bind fills them from
 * the entry at that position. The adapter keeps a reference to the caller's list, not a copy, so
 * the owner must call a notify method after changing that list.
 */
package com.smart.core.cloudnewyear;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

/**
 * Grid cells of new-year short videos (VideoYearActivity, MyUploadVideoActivity): a frame of the
 * video, its title and its likes. Tapping a cell opens the full-screen pager at that video.
 */
public class ShortVideoListAdapter extends BaseRecyclerViewAdapter {
    private List<ShortVideoinfolist.ShortVideo> _list = null;

    public ShortVideoListAdapter(RecyclerView recyclerView, List<ShortVideoinfolist.ShortVideo> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of failing.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindContext must come first, because the inflater here and Glide in onBindViewHolder
        // both read getContext.
        bindContext(parent.getContext());
        return new VideoHolder(LayoutInflater.from(getContext()).inflate(R.layout.shortvideo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof VideoHolder) {
            VideoHolder _holder = (VideoHolder) holder;
            ShortVideoinfolist.ShortVideo item = _list.get(position);
            Glide.with(getContext()).load(item.getMediaurl()).into(_holder.cover);
            _holder.title.setText(item.getTitle() == null ? "" : item.getTitle());
            // Prefixing an empty string turns the count into text; setText(int) would treat the
            // number as a string resource id.
            _holder.diggs.setText("" + item.getDiggs());
        }
        super.onBindViewHolder(holder, position);
    }

    public class VideoHolder extends BaseViewHolder {
        public ImageView cover;
        public TextView title;
        public TextView diggs;

        public VideoHolder(View view) {
            super(view);
            cover = (ImageView) $(R.id.shortvideo_cover);
            title = (TextView) $(R.id.shortvideo_title);
            diggs = (TextView) $(R.id.shortvideo_diggs);
        }
    }
}
