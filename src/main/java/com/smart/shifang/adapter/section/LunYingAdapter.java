/*
 * Binds news items into lunying_item cells. Each cover is sized from the screen width and loaded
 * centre-cropped. If the item's own image is empty, the first of its image list is used instead.
 * Titles are shown in grey for read items and in dark grey otherwise. The base adapter's
 * onBindViewHolder runs after each bind.
 */
package com.smart.shifang.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import java.util.List;

/**
 * Two-column grid of news items (LunYingFragment): a 16:9 cover with the title below it. Read
 * items show their title in grey.
 */
public class LunYingAdapter extends BaseRecyclerViewAdapter {

    private List<NewsInfoList.NewsInfo> _list;

    public LunYingAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        // A null list gives no cells.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new LunYingViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.lunying_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LunYingViewHolder) {
            LunYingViewHolder viewHolder = (LunYingViewHolder) holder;
            NewsInfoList.NewsInfo item = _list.get(position);
            // Two columns with 15px gaps, 16:9 covers.
            int width = (DisplayUtil.getScreenWidth(getContext()) - 45) / 2;
            // On a 1080px screen the width is (1080 − 45) / 2 = 517. Then 517 / 16 = 32 in integer
            // division, and × 9 gives a height of 288. These are LinearLayout params, so the
            // image's parent must be a LinearLayout.
            viewHolder.img.setLayoutParams(new LinearLayout.LayoutParams(width, width / 16 * 9));
            String img = item.getImg();
            // A null or empty img falls back to the first image of the list. With neither present,
            // img stays as it was and Glide shows the placeholder.
            if ((img == null || img.length() == 0) && item.getImgs() != null && item.getImgs().size() > 0) {
                img = item.getImgs().get(0);
            }
            GlideApp.with(getContext()).load(img).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .into(viewHolder.img);
            viewHolder.title.setText(item.getTitle());
            // The colour is set on every bind so that a recycled cell never keeps the grey of a
            // read item.
            viewHolder.title.setTextColor(item.isReaded() ? 0xff999999 : 0xff333333);
        }
        // The base binding runs after the cell is filled.
        super.onBindViewHolder(holder, position);
    }

    public class LunYingViewHolder extends BaseViewHolder {
        public ImageView img;
        public TextView title;

        public LunYingViewHolder(View view) {
            super(view);
            img = (ImageView) $(R.id.lunying_img);
            title = (TextView) $(R.id.lunying_title);
        }
    }
}
