/*
 * Shows a list of sections, each a BianMingInfo with a title, a collapsible row and a grid of
 * entries. Each bound row gets its own GridAdapter over that section's items. Tapping a grid entry
 * either opens UserLoginActivity with a toast, when the entry needs registration and no user is
 * signed in, or opens the entry through ModulerUtil.GoModuler. The expanded or collapsed state is
 * kept in the BianMingInfo itself, so the more button's toggle survives row recycling, and the
 * button's rotation of 180 or 0 degrees mirrors that state.
 */
package com.smart.shifang.adapter.section;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.BianMingData.BianMingInfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.ModulerUtil;
import com.smart.core.widget.SmartGridView;
import com.smart.shifang.R;
import com.smart.shifang.activity.UserLoginActivity;
import com.smart.shifang.app.MyApplication;

import app.util.AppUtils;

import java.util.List;

public class BianMingAdapter extends BaseRecyclerViewAdapter {
    /**
     * Held by reference; a null list shows no rows.
     */
    private List<BianMingInfo> _list = null;

    public BianMingAdapter(RecyclerView rv, List<BianMingInfo> list) {
        super(rv);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder _holder, int position) {
        if (_holder instanceof BaoliaoItemViewHolder) {
            final BaoliaoItemViewHolder holder = (BaoliaoItemViewHolder) _holder;
            final BianMingInfo bianMingInfo = _list.get(position);
            if (bianMingInfo != null) {
                // A grid adapter is built only when the section has at least one item, which
                // GridAdapter.getCount relies on because it calls size() with no null check;
                // otherwise the grid is hidden.
                if (bianMingInfo.getItems() != null && bianMingInfo.getItems().size() > 0) {
                    adapter = new GridAdapter(getContext(), bianMingInfo);
                    holder.gridView.setAdapter(adapter);
                    holder.gridView.setVisibility(View.VISIBLE);
                    // position1 indexes the section's own items and is separate from the outer row
                    // position.
                    holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                            // An entry with needreg 1 needs a signed-in user; for example, needreg
                            // 1 with no current user opens the login screen instead of the entry.
                            if (bianMingInfo.getItems().get(position1).getNeedreg()== 1 && (MyApplication.getInstance().getCurrentUser() == null)) {
                                Intent intent = AppUtils.showToastAndNewIntent("请先登录");
                                intent.setClass(getContext(), UserLoginActivity.class);
                                getContext().startActivity(intent);
                            } else {
                                ModulerUtil.GoModuler(bianMingInfo.getItems().get(position1), getContext());
                            }
                        }
                    });
                }else{
                    holder.gridView.setVisibility(View.GONE);
                }
                // The stored flag, not the view's current state, decides visibility, so a recycled
                // view that still shows another section's expanded row is reset to this section's
                // state.
                if (bianMingInfo.isVisiable()){
                    holder.rowLayout.setVisibility(View.VISIBLE);
                    holder.moreButton.setRotation(180);
                }else{
                    holder.rowLayout.setVisibility(View.GONE);
                    holder.moreButton.setRotation(0);
                }
                holder.title.setText(bianMingInfo.getModule().getName());
                // The toggle changes the view and the stored flag together, so later binds of this
                // section show the same state.
                holder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bianMingInfo.isVisiable()){
                            holder.rowLayout.setVisibility(View.GONE);
                            bianMingInfo.setVisiable(false);
                            holder.moreButton.setRotation(0);
                        }else{
                            holder.rowLayout.setVisibility(View.VISIBLE);
                            bianMingInfo.setVisiable(true);
                            holder.moreButton.setRotation(180);
                        }
                    }
                });
            }
        }
        super.onBindViewHolder(_holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is bound before getContext is used for inflation here and for the
        // grid adapters and Glide calls during binding.
        bindContext(parent.getContext());
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.bianming_list_item, parent, false);

        return new BaoliaoItemViewHolder(itemView);
    }

    public class BaoliaoItemViewHolder extends BaseViewHolder {
        public TextView title;
        public SmartGridView gridView;
        public ImageView moreButton;
        public View rowLayout;

        public BaoliaoItemViewHolder(View itemView) {
            super(itemView);
            title = $(R.id.bm_part_title);
            gridView = $(R.id.bm_gridviwe);
            moreButton = $(R.id.second_part_more);
            rowLayout = $(R.id.rl4);
        }
    }

    /**
     * A shared field overwritten on every bind; each row's grid keeps its own adapter through
     * setAdapter, so this holds only the most recently built one.
     */
    private GridAdapter adapter;

    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private BianMingInfo item;

        public GridAdapter(Context context, BianMingInfo item) {
            inflater = LayoutInflater.from(context);
            this.item = item;
        }

        @Override
        public int getCount() {
            // Assumes the section's item list is non-null; the outer adapter creates this only
            // when that list has entries.
            return item.getItems().size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the index, not the entry; the click handler reads entries from the
            // BianMingInfo directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView,ViewGroup viewGroup) {
            ViewHolder holder;
            // A new cell is inflated and its views are looked up once; recycled cells get them
            // back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.bm_girditem_layout, viewGroup, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                holder.title = (TextView) convertView
                        .findViewById(R.id.item_grida_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // For a null or empty icon, any pending load is cleared and the default image is
            // shown.
            if (item.getItems().get(position).getIcon() != null && item.getItems().get(position).getIcon().length() >0 ) {
                AppUtils.applyImageOptions(GlideApp.with(getContext())
                        .load(item.getItems().get(position).getIcon())
                        .fitCenter(), DiskCacheStrategy.ALL,R.mipmap.defaut500_500).into(holder.image);
            } else {
                GlideApp.with(getContext()).clear(holder.image);
                holder.image.setImageResource(R.mipmap.defaut500_500);
            }

            // The title is set on every bind, so a recycled cell never keeps an old name.
            holder.title.setText(item.getItems().get(position).getName());
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public TextView title;
        }
    }

}
