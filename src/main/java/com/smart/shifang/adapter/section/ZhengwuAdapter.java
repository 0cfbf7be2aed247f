/*
 * Lists LmInforList.LmData items with zhengwu_listview_item, giving each row an image and a title.
 * onCreateViewHolder binds the adapter's context and inflates the row. onBindViewHolder loads the
 * entry's image as it is, with no crop or transform, and shows a placeholder until the image
 * arrives.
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
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

public class ZhengwuAdapter extends BaseRecyclerViewAdapter {

    private List<LmInforList.LmData> _list = null;

    public ZhengwuAdapter(RecyclerView view, List<LmInforList.LmData> list) {
        super(view);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ZhengwuAdapterViewHolder) {
            final ZhengwuAdapterViewHolder viewHolder = (ZhengwuAdapterViewHolder) holder;
            final LmInforList.LmData data = _list.get(position);
            // The request targets the holder's own ImageView, so Glide replaces any earlier load
            // on a recycled row with this entry's image.
            GlideApp.with(getContext()).load(data.getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).into(viewHolder.image);
            viewHolder.title.setText(data.getName());
        }
        // Base binding runs after, for every holder type.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Done before inflating because the inflater is built from getContext().
        this.bindContext(viewGroup.getContext());
        return new ZhengwuAdapterViewHolder(
                LayoutInflater.from(getContext()).inflate(
                        R.layout.zhengwu_listview_item, viewGroup, false));
    }

    public class ZhengwuAdapterViewHolder extends BaseViewHolder {
        public ImageView image = $(R.id.zhengwu_item_img);
        public TextView title = $(R.id.zhengwu_item_title);
        public ZhengwuAdapterViewHolder(View view) {
            super(view);
        }
    }

}
