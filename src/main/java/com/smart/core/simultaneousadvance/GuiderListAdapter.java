/*
 * Shows supporter entries as cards with a round photo, a name and a phone line, and reports taps
 * to a GuiderClickListener. Each row has two cards that lead to different callbacks. The edit flag
 * switches both cards to the selection callback and shows a check mark that reflects each item's
 * selected state. The list is held by reference, so the caller changes it and then notifies the
 * adapter; setEditMode redraws every row.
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

public class GuiderListAdapter extends BaseRecyclerViewAdapter {
    private List<AdminInfo.Supporters> _list = null;
    private GuiderClickListener mlistener;
    private int codetype = 0;
    /**
     * The listeners read this when a tap happens, not at bind time, so a tap after setEditMode
     * already uses the new mode.
     */
    public boolean editMode = false;

    public GuiderListAdapter(RecyclerView recyclerView, List<AdminInfo.Supporters> list, GuiderClickListener listener, int code) {
        super(recyclerView);
        this._list = list;
        this.mlistener = listener;
        this.codetype = code;
    }


    public static interface GuiderClickListener{
        void onAllClick(int position);
        void onItemDeleteClick(int position);
        void onSelectClick(int position);

    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());

        return new GuiderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.guider_item_layout_sim, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof GuiderViewHolder) {
            GuiderViewHolder holder1 = (GuiderViewHolder) holder;
            final AdminInfo.Supporters item = _list.get(position);
            // A null or empty photo string counts as no photo, and the default icon is then loaded
            // without the circle transform. Both branches issue a Glide load into the icon, so a
            // recycled row's earlier request is replaced.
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
            // These listeners report the row's current index, shifted by the offset seen at bind,
            // so a row moved by a removal still reports its own item.
            final int offset = holder.getLayoutPosition() - position;
            holder1.cardView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = holder1.getAdapterPosition() - offset;
                    // The NO_POSITION check drops taps on a row that is being removed or is not
                    // yet laid out.
                    if(mlistener!=null && holder1.getAdapterPosition() != RecyclerView.NO_POSITION){
                        // On cardView1, a tap selects the item in edit mode and reports
                        // onItemDeleteClick otherwise; cardView below works the same way with
                        // onAllClick.
                        if(editMode){
                            mlistener.onSelectClick(current);
                        }else {
                            mlistener.onItemDeleteClick(current);
                        }
                    }

                }
            });
            holder1.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = holder1.getAdapterPosition() - offset;
                    if(mlistener!=null && holder1.getAdapterPosition() != RecyclerView.NO_POSITION){
                        if(editMode){
                            mlistener.onSelectClick(current);
                        }else {
                            mlistener.onAllClick(current);
                        }
                    }

                }
            });
            // The check image follows item.isSelected(), so a change in selection appears only
            // after this row is notified and rebound.
            if(editMode){
                holder1.checkBox.setVisibility(View.VISIBLE);
                holder1.checkBox.setImageResource(item.isSelected()?R.drawable.ic_checked:R.drawable.ic_uncheck);
            }else {
                holder1.checkBox.setVisibility(View.GONE);
            }



        }
        super.onBindViewHolder(holder, position);
    }
    public class GuiderViewHolder extends BaseViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView address;
        public TextView name;
        public CardView cardView1;
        public CardView cardView;
        public ImageView checkBox;

        public GuiderViewHolder(View parentView) {
            super(parentView);
            icon = (ImageView) $(R.id.tv_number_list_icon);

            address = (TextView) $(R.id.tv_number_list_addr);
            name = (TextView) $(R.id.tv_number_list_name);
            cardView1 = (CardView) $(R.id.cardview1);
            cardView = (CardView) $(R.id.cardview);
            checkBox = (ImageView) $(R.id.check_box);

        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            GuiderListAdapter.getList(GuiderListAdapter.this).remove(position);
            notifyItemRemoved(position);

        }
    }
    /**
     * Rebinding every row both shows or hides the check marks and refreshes each row's selected
     * image.
     */
    public void setEditMode(boolean mode){
        this.editMode = mode;
        notifyDataSetChanged();
    }


    /**
     * Returns the adapter's own list, so a removal through it changes getItemCount directly.
     */
    public static List getList(GuiderListAdapter adapter) {
        return adapter._list;
    }

    public static GuiderClickListener getListener(GuiderListAdapter adapter) {
        return adapter.mlistener;
    }
}
