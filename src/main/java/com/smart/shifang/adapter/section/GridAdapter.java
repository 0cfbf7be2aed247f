/*
 * Backs an AdapterView grid of image URLs, with each tile sized to a third of the screen width
 * less 33dp. Glide loads, crops and rounds each tile image. getView inflates a tile once, caches
 * its views in a ViewHolder stored as the view's tag, and reads them back from the tag on recycled
 * views. A click on any tile passes the whole URL list and the tapped index to the optional
 * MyClickListener, which only the three-argument constructor sets.
 */
package com.smart.shifang.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import java.util.List;

public class GridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> item;
    private Context context;
    /**
     * Null when the two-argument constructor is used; clicks are then ignored.
     */
    private MyClickListener mListener;

    public GridAdapter(Context context, List<String> item) {
        this.inflater = LayoutInflater.from(context);
        this.item = item;
        this.context = context;
    }

    public GridAdapter(Context context, List<String> item, MyClickListener mListener) {
        this.inflater = LayoutInflater.from(context);
        this.item = item;
        this.context = context;
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        if (item != null) return item.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // With a null list, the position itself is returned, boxed as an Integer.
        if (item != null) return item.get(position);
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // convertView is null only when there is no view to recycle. Sizing and holder setup
        // happen only then, so recycled tiles keep the layout params they were given at inflation.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_circle_grid, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image_baoliao);
            holder.vod_bg = (ImageView) convertView.findViewById(R.id.common_load_image_video_bg);
            // Example: a 1080px screen with 33dp at density 3 (99px) gives (1080 - 99) / 3 = 327px
            // wide and 327 / 3 * 2 = 218px high. Integer division drops the remainders.
            int imageWidth = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dp2px(context, 33)) / 3;
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth / 3 * 2);
            holder.image.setLayoutParams(imageParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is set on every call, not only at inflation, so a recycled view reports the
        // position it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemImgClick(item, position);
                }
            }
        });
        // The new URL replaces whatever image the recycled tile showed; the placeholder shows
        // until the load finishes, and the rounding radius passed is 4.
        if (item != null) {
            GlideApp.with(context)
                    .load(item.get(position))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut500_500)
                    .transform(new GlideRoundTransform(context,4))
                    .dontAnimate()
                    .into(holder.image);
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
        public ImageView vod_bg;
    }

    /**
     * Receives the adapter's own list reference and the tapped index.
     */
    public interface MyClickListener {
        void onItemImgClick(List<String> imgvalue, int index);
    }
}
