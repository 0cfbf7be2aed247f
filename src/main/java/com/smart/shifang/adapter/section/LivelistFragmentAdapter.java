/*
 * Binds live-channel entries into livelist_item cells. The cover of each cell is sized from the
 * screen width and loaded centre-cropped, with a placeholder. Below it come the title and a type
 * label chosen from ctype. The base adapter's onBindViewHolder runs after each bind.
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
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import java.util.List;

/**
 * Two-column grid of live channels (TV ctype 11, radio ctype 12): a 16:9 cover with a type mark
 * and the channel name.
 */
public class LivelistFragmentAdapter extends BaseRecyclerViewAdapter {

    private List<LiveList.Liveinfor> _list;

    public LivelistFragmentAdapter(RecyclerView recyclerView, List<LiveList.Liveinfor> list) {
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
        return new LiveViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.livelist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LiveViewHolder) {
            LiveViewHolder viewHolder = (LiveViewHolder) holder;
            LiveList.Liveinfor item = _list.get(position);
            // On a 1080px screen this gives (1080 − 35) / 2 = 522px per cell.
            int width = (DisplayUtil.getScreenWidth(getContext()) - 35) / 2;
            // The integer division runs first, so 522 / 16 = 32 and × 9 gives a height of 288px.
            // The params are RelativeLayout params, which the image's parent in livelist_item must
            // match.
            viewHolder.img.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 16 * 9));
            GlideApp.with(getContext()).load(item.getImg()).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .into(viewHolder.img);
            viewHolder.title.setText(item.getTitle());
            // Only ctype 12 shows "广播"; every other value, 11 included, shows "电视".
            viewHolder.type.setText(item.getCtype() == 12 ? "广播" : "电视");
        }
        // The base binding runs after the cell is filled.
        super.onBindViewHolder(holder, position);
    }

    public class LiveViewHolder extends BaseViewHolder {
        public ImageView img;
        public TextView title;
        public TextView type;

        public LiveViewHolder(View view) {
            super(view);
            img = (ImageView) $(R.id.live_item_img);
            title = (TextView) $(R.id.live_item_title);
            type = (TextView) $(R.id.live_item_type);
        }
    }
}
