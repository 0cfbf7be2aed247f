/*
 * Feeds a grid of thumbnails from a list of path or URL strings and picks the picture by each
 * string's ending. An mp3 string shows a fixed drawable, an mp4 string is loaded through Glide
 * with vod_bg shown, and any other string is loaded as an image. Views are recycled through a
 * holder kept in each cell's tag. A tap on a cell passes the whole list and the cell's position to
 * an optional listener.
 */
package com.smart.core.simultaneousadvance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.shifang.R;

import java.util.List;

public class InterviewFileAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> item;
    private Context context;
    private MyClickListener mListener;

    /**
     * Without a listener, taps on cells do nothing.
     */
    public InterviewFileAdapter(Context context, List<String> item) {
        this.inflater = LayoutInflater.from(context);
        this.item = item;
        this.context = context;

    }
    public InterviewFileAdapter(Context context, List<String> item, MyClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.item = item;
        this.context = context;
        this.mListener = listener;

    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        if (item != null) {
            return item.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (item != null) {
            return item.get(position);
        } else {
            return position;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new cell inflates the layout and caches its two image views in the tag; a recycled
        // cell takes them back from the tag instead of searching again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_circle_grid, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_grida_image_baoliao);
            holder.vod_bg = (ImageView) convertView.findViewById(R.id.common_load_image_video_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is set on every call, so a recycled cell reports its current position
        // rather than the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onItemImgClick(item,position);
                }
            }
        });
        if(item!=null){
            // Matching is case-sensitive on the two listed spellings: "a.mp3" and "a.MP3" match,
            // while "a.Mp3" matches neither and takes the image branch.
            if (item.get(position).endsWith(".mp3") || item.get(position).endsWith(".MP3")) {
                GlideApp.with(context)
                        .load(R.drawable.default_mp3).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.default_mp3)
                        .into(holder.image);
                // Each branch sets vod_bg explicitly, because a recycled cell may still show it
                // from an earlier mp4.
                holder.vod_bg.setVisibility(View.GONE);
            } else if (item.get(position).endsWith(".mp4") || item.get(position).endsWith(".MP4")){

                    GlideApp.with(context)
                            .load(item.get(position)).centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut500_500).transform(
                            new GlideRoundTransform(context, 5))
                            .into(holder.image);
                holder.vod_bg.setVisibility(View.VISIBLE);

            }
            else {
                GlideApp
                        .with(context).load(item.get(position)).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500).transform(
                        new GlideRoundTransform(context, 5)).into(holder.image);
                holder.vod_bg.setVisibility(View.GONE);
            }
        }


        return convertView;

    }

    public class ViewHolder {
        public ImageView image;
        public ImageView vod_bg;

    }

    public interface MyClickListener{

       public void onItemImgClick(List<String> mList, int position);
    }

    public static MyClickListener getListener(InterviewFileAdapter adapter) {
        return adapter.mListener;
    }

    public static List getItems(InterviewFileAdapter adapter) {
        return adapter.item;
    }
}
