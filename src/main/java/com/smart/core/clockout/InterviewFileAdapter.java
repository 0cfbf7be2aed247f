/*
 * Fills a grid of thumbnails from a list of file URL strings for a classic AdapterView. Each cell
 * picks its look from the end of the string: .mp3 gets a fixed audio image, .mp4 loads the URL
 * with a video overlay shown, and anything else loads as a rounded picture. A tap passes the whole
 * list and the position to an optional MyClickListener. The two-argument constructor leaves that
 * listener null, so taps do nothing.
 */
package com.smart.core.clockout;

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

	public InterviewFileAdapter(Context context, List<String> item) {
		inflater = LayoutInflater.from(context);
		this.item = item;
		this.context = context;
	}
	
	public InterviewFileAdapter(Context context, List<String> item,MyClickListener listener) {
		inflater = LayoutInflater.from(context);
		this.item = item;
		this.context = context;
		this.mListener = listener;
	}

	@Override
	public int getCount() {
		// A null list reports zero cells.
		if (item != null)
			return item.size();
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (item != null)
			return item.get(position);
		// With a null list this returns the position itself, boxed as an Integer, not a string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Only a freshly inflated view builds a ViewHolder and caches its two ImageViews in the
		// tag. A recycled view gets its holder back from that tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_circle_grid, parent,false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image_baoliao);
			holder.vod_bg = (ImageView) convertView.findViewById(R.id.common_load_image_video_bg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The listener is set again on every call because a recycled view may last have shown a
		// different position.
		convertView.setOnClickListener(new View.OnClickListener() {   //查看大图
			@Override
			public void onClick(View v) {
				if(mListener != null) {
					
					mListener.onItemImgClick(item,position);
				}
			}
		});

        if(item != null) {
        	
        	// Only the all-lowercase and all-uppercase spellings match. A name such as "a.Mp3"
        	// therefore goes to the final branch.
        	if(item.get(position).endsWith(".mp3") || item.get(position).endsWith(".MP3") ) {
				GlideApp.with(context).load(R.drawable.default_mp3).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_mp3).into(holder.image);
				// vod_bg is hidden explicitly in non-video branches because a recycled cell may
				// still show it from an earlier video item.
				holder.vod_bg.setVisibility(View.GONE);
			}else if(item.get(position).endsWith(".mp4") || item.get(position).endsWith(".MP4")) {

				// The video URL itself is handed to Glide for the thumbnail. vod_bg is then shown
				// over it to mark the cell as a video.
				GlideApp.with(context).load(item.get(position)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut500_500)
				.transform(new GlideRoundTransform(context, 5)).into(holder.image);
				
				holder.vod_bg.setVisibility(View.VISIBLE);
			}else {
				GlideApp.with(context).load(item.get(position)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut500_500)
				.transform(new GlideRoundTransform(context, 5)).into(holder.image);
				holder.vod_bg.setVisibility(View.GONE);
			}
        }
		
	

		return convertView;
	}

	public class ViewHolder {
		public ImageView image,vod_bg;
	}
	
	public interface MyClickListener{
		void  onItemImgClick(List<String> items,int position);
	}
}
