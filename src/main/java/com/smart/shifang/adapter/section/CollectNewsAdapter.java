/*
 * Binds each CollectList.Collect in _list to one row through CollectViewHolder, then hands the
 * holder on to the base adapter's onBindViewHolder. The constructor keeps the caller's list
 * object, and remove deletes from it in place before a full refresh, so the caller sees the same
 * change.
 */
package com.smart.shifang.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.shifang.R;

import java.util.List;

/**
 * Rows of the user's favourite, liked or viewed items (MyCollectFragment, MyZanFragment,
 * MyHistoryFragment): a picture, the title and the time. In edit mode a selected row shows its check mark.
 */
public class CollectNewsAdapter extends BaseRecyclerViewAdapter {

    /**
     * The caller's list object itself; getItemCount treats null as empty.
     */
    private List<CollectList.Collect> _list = null;

    public CollectNewsAdapter(RecyclerView recyclerView, List<CollectList.Collect> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    /**
     * Removes every given item from the list and refreshes the view.
     */
    public void remove(List<CollectList.Collect> collects) {
        // removeAll matches by equals, so only entries equal to a given one are dropped. An empty
        // argument leaves the list unchanged but still refreshes the view.
        _list.removeAll(collects);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindContext runs before getContext() is used here to inflate the row and later by Glide
        // when binding.
        bindContext(parent.getContext());
        return new CollectViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.collect_news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof CollectViewHolder) {
            CollectViewHolder viewHolder = (CollectViewHolder) holder;
            CollectList.Collect item = _list.get(position);
            // Without a picture the row shows the placeholder, so a recycled row keeps no old one.
            if (item.getImg() != null && item.getImg().length() > 0) {
                GlideApp.with(getContext()).load(item.getImg()).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .into(viewHolder.image);
            } else {
                viewHolder.image.setImageResource(R.mipmap.defaut640_360);
            }
            viewHolder.title.setText(item.getTitle());
            // The stored time is multiplied by 1000 to get the milliseconds DateUtil.getDate
            // takes, e.g. 60 becomes 60000. The long literal keeps the product from overflowing an
            // int.
            viewHolder.time.setText(DateUtil.getDate(item.getTime() * 1000L));
            // The check mark follows each item's selected flag on every bind, so a recycled row
            // never keeps another item's mark.
            viewHolder.check.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        }
        // The base adapter's binding runs after the row is filled.
        super.onBindViewHolder(holder, position);
    }

    public class CollectViewHolder extends BaseViewHolder {
        public ImageView image;
        public TextView title;
        public TextView time;
        public ImageView check;

        public CollectViewHolder(View itemView) {
            super(itemView);
            image = $(R.id.collect_img);
            title = $(R.id.collect_title);
            time = $(R.id.collect_time);
            check = $(R.id.collect_check);
        }
    }
}
