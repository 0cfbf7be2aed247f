/*
 * Lays out LmInforList.LmData items as tiles from vod_gv_item, each holding an image and its name.
 * Each bind works out the image size again from the screen width so that two tiles fit across. It
 * then loads the image with a center crop and a placeholder.
 */
package com.smart.shifang.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import java.util.List;

public class VodGirdAdapter extends BaseRecyclerViewAdapter {

    private List<LmInforList.LmData> _list = null;

    public VodGirdAdapter(RecyclerView view, List<LmInforList.LmData> list) {
        super(view);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof VodGirdAdapterViewHolder) {
            final VodGirdAdapterViewHolder viewHolder = (VodGirdAdapterViewHolder) holder;
            final LmInforList.LmData data = _list.get(position);

            // two columns, 16:9 images
            int screenwidth = (DisplayUtil.getScreenWidth(getContext()) - 35) / 2;
            // Width is half the screen after 35 pixels are taken off, and height is width/16*9 in
            // integer steps; on a 1080-pixel screen that is (1080-35)/2 = 522 wide and 522/16 =
            // 32, times 9 = 288 high, so the height rounds down to a multiple of 9.
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(screenwidth,(screenwidth/16)*9);
            viewHolder.icon.setLayoutParams(params);
            // centerCrop fills the fixed box set just above without stretching the image; the
            // placeholder shows until the load finishes.
            GlideApp.with(getContext()).load(data.getImg()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).into(viewHolder.icon);
            viewHolder.title.setText(data.getName());


        }
        // Base binding runs after the row is filled, for every holder type.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Bound before inflating, since the inflater and the screen-width lookup in binding both
        // use getContext().
        this.bindContext(viewGroup.getContext());
        return new VodGirdAdapterViewHolder(
                LayoutInflater.from(getContext()).inflate(
                        R.layout.vod_gv_item, viewGroup, false));
    }

    public class VodGirdAdapterViewHolder extends BaseViewHolder {
        public ImageView icon = $(R.id.vod_lm_img);
        public TextView title = $(R.id.vod_lm_title);
        public VodGirdAdapterViewHolder(View view) {
            super(view);
        }
    }

}
