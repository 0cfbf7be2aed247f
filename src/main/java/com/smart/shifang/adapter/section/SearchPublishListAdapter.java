/*
 * Lists publishers in a RecyclerView, each with a round logo, name, fan count and a
 * follow/unfollow button. Taps on the button or the row go to a MyCareClickListener.
 * onCreateViewHolder binds the parent's context first, and onBindViewHolder then uses that context
 * through getContext() for Glide and resources. setData swaps the list and refreshes the rows, and
 * a null list shows no rows.
 */
package com.smart.shifang.adapter.section;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_2.PublisherList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

public class SearchPublishListAdapter extends BaseRecyclerViewAdapter {
    /**
     * May be null; getItemCount treats null as an empty list.
     */
    private List<PublisherList.PublisherData> _list = null;

    public SearchPublishListAdapter(RecyclerView view, List<PublisherList.PublisherData> list, MyCareClickListener listener) {
        super(view);
        _list = list;
        mlistener = listener;
    }

    /**
     * The click handlers read the listener through this method at click time and check it for
     * null, so with a null listener taps do nothing.
     */
    public static MyCareClickListener getListener(SearchPublishListAdapter adapter) {
        return adapter.mlistener;
    }

    private MyCareClickListener mlistener;

    /**
     * onCareClick gets the row's holder as well as the data, so the callee can reach that row's
     * follow button. onItemClick gets only the data.
     */
    public interface MyCareClickListener {
        void onCareClick(SearchPublishListViewHolder view, PublisherList.PublisherData data);

        void onItemClick(PublisherList.PublisherData data);

    }

    @Override
    public int getItemCount() {
        if (null == _list)
            return 0;
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof SearchPublishListViewHolder) {
            final SearchPublishListViewHolder viewHolder = (SearchPublishListViewHolder) holder;
            final PublisherList.PublisherData data = _list.get(position);
            // A null or empty logo loads the default icon as the real image. That way it still
            // goes through the circle transform, which a Glide placeholder alone does not get.
            if (data.getLogo() != null && data.getLogo().length() > 0) {
                GlideApp.with(getContext())
                        .load(data.getLogo())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()))
                        .dontAnimate()
                        .into(viewHolder.icon);
            } else {
                GlideApp.with(getContext())
                        .load(R.mipmap.default_myicon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()))
                        .dontAnimate()
                        .into(viewHolder.icon);
            }
            viewHolder.name.setText(data.getName());
            viewHolder.fans.setText(data.getFans() + "粉丝");
            // Any value other than 1 is shown as not followed.
            if (data.getIsFollow() == 1) { //1 已关注，0 未关注
                viewHolder.tv_guanzhu.setText("已关注");
                viewHolder.tv_guanzhu.setBackgroundResource(R.drawable.border_btn_guanzhued);
                viewHolder.tv_guanzhu.setTextColor(Color.parseColor("#000000"));
            } else {
                viewHolder.tv_guanzhu.setText("+关注");
                viewHolder.tv_guanzhu.setBackgroundResource(R.drawable.border_btn_guanzhu);
                viewHolder.tv_guanzhu.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            }
            // Both listeners are set again on every bind, so a recycled holder captures this
            // position's data and not the item it showed before.
            viewHolder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != getListener(SearchPublishListAdapter.this)) {
                        getListener(SearchPublishListAdapter.this).onCareClick(viewHolder, data);
                    }
                }
            });
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != getListener(SearchPublishListAdapter.this)) {
                        getListener(SearchPublishListAdapter.this).onItemClick(data);
                    }
                }
            });
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must run before getContext() is used here or in onBindViewHolder, because the context
        // comes from this call.
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.usercare_item_layout, parent, false);
        return new SearchPublishListViewHolder(view);
    }

    public class SearchPublishListViewHolder extends BaseViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView fans;
        public TextView tv_guanzhu;
        /**
         * Keeps the row's root view, which receives the whole-row click.
         */
        public View itemView;

        public SearchPublishListViewHolder(View v) {
            super(v);
            itemView = v;
            icon = $(R.id.tv_icon);
            name = $(R.id.tv_name);
            fans = $(R.id.tv_fabu);
            tv_guanzhu = $(R.id.tv_guanzhu);
        }
    }

    /**
     * Stores the given list by reference, and null is allowed. notifyDataSetChanged then redraws
     * every row.
     */
    public void setData(List<PublisherList.PublisherData> data) {
        _list = data;
        notifyDataSetChanged();
    }
}
