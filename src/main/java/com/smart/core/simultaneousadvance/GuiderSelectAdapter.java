/*
 * Lists supporter entries as cards with a round photo, a name and a phone line, with no edit mode
 * or selection. Each row has two cards: a tap on cardView1 reports onItemDeleteClick and a tap on
 * cardView reports onAllClick, both with the row's index. The list is held by reference and read
 * on each bind.
 */
package com.smart.core.simultaneousadvance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

public class GuiderSelectAdapter extends BaseRecyclerViewAdapter {
    private List<AdminInfo.Supporters> _list = null;
    private GuiderSelectClickListener mlistener;
    private int codetype = 0;

    public GuiderSelectAdapter(RecyclerView recyclerView, List<AdminInfo.Supporters> list, GuiderSelectClickListener listener, int code) {
        super(recyclerView);
        this._list = list;
        this.mlistener = listener;
        this.codetype = code;
    }


    public static interface GuiderSelectClickListener{
        void onAllClick(int position);
        void onItemDeleteClick(int position);

    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        bindContext(parent.getContext());

        return new GuiderSelectViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.guider_no_delete_layout_sim, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof GuiderSelectViewHolder) {
            GuiderSelectViewHolder holder1 = (GuiderSelectViewHolder) holder;
            final AdminInfo.Supporters item = _list.get(position);
            // A null or empty photo falls back to the default icon without the circle transform.
            // Both branches load through Glide, so a recycled row's earlier request is replaced.
            boolean isImg = item.getPhoto() != null && item.getPhoto().length() > 0;
            if (isImg) {
                GlideApp.with(getContext()).load(item.getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(getContext()))
                        .dontAnimate().into(holder1.icon);
            } else {
                GlideApp.with(getContext()).load(R.mipmap.default_myicon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .dontAnimate().into(holder1.icon);
            }
            holder1.name.setText(item.getName());
            holder1.address.setText(new StringBuilder().append("联系电话:").append(item.getPhone()).toString());
            // Both listeners capture position as it was when the row was bound. They report that
            // value until the row is bound again, so the caller's list must match what was last
            // bound.
            holder1.cardView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mlistener!=null){
                        mlistener.onItemDeleteClick(position);
                    }

                }
            });
            holder1.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener, both cards ignore taps.
                    if(mlistener!=null){
                        mlistener.onAllClick(position);
                    }

                }
            });



        }
        super.onBindViewHolder(holder, position);
    }
    public class GuiderSelectViewHolder extends BaseViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView address;
        public TextView name;
        public CardView cardView1;
        public CardView cardView;

        public GuiderSelectViewHolder(View parentView) {
            super(parentView);
            icon = (ImageView) $(R.id.tv_number_list_icon);

            address = (TextView) $(R.id.tv_number_list_addr);
            name = (TextView) $(R.id.tv_number_list_name);
            cardView1 = (CardView) $(R.id.cardview1);
            cardView = (CardView) $(R.id.cardview);

        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            GuiderSelectAdapter.getList(GuiderSelectAdapter.this).remove(position);
            notifyItemRemoved(position);

        }
    }


    /**
     * Returns the backing list itself, so changes made through it show once the adapter is
     * notified.
     */
    public static List getList(GuiderSelectAdapter adapter) {
        return adapter._list;
    }

    /**
     * Returns the listener given at construction, which may be null.
     */
    public static GuiderSelectClickListener getListener(GuiderSelectAdapter adapter) {
        return adapter.mlistener;
    }
}
