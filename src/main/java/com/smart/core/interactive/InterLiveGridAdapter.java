package com.smart.core.interactive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

/**
 * Grid of the files attached to one live post (TwenWenLiveItemAdapter): one cell per URL, an
 * ".mp4" file shown with a play mark over its first frame. The list is kept by reference.
 */
public class InterLiveGridAdapter extends BaseRecyclerViewAdapter<String> {
    private List<String> _list = null;

    public class InterLiveGridViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        public ImageView image = (ImageView) $(R.id.item_grid_image);
        public ImageView vodFlag = (ImageView) $(R.id.item_grid_vod_flag);

        public InterLiveGridViewHolder(View itemView) {
            super(itemView);
        }
    }

    public InterLiveGridAdapter(RecyclerView recyclerView, List<String> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        if (_list == null)
            return 0;
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof InterLiveGridViewHolder) {
            InterLiveGridViewHolder viewHolder = (InterLiveGridViewHolder) holder;
            String url = _list.get(position);
            // Same test as the caller's click handler: a case-sensitive ".mp4" suffix is a video.
            viewHolder.vodFlag.setVisibility(url != null && url.endsWith(".mp4") ? View.VISIBLE : View.GONE);
            GlideApp.with(getContext())
                    .load(url)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut500_500)
                    .dontAnimate()
                    .into(viewHolder.image);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_interlive_grid, parent, false);
        return new InterLiveGridViewHolder(view);
    }
}
