/*
 * Fills a grid with attachment thumbnails from a list of MyBaoliao.Attachlist entries. Each file
 * path is loaded through Glide with center crop, caching of all variants and a default
 * placeholder. getView reuses recycled cells through a ViewHolder kept in the view's tag, and
 * shows a video overlay only when the entry's file type is "video". Taps go, with the entry and
 * its position, to an optional MyClickListener; the two-argument constructor leaves that listener
 * null, so taps then do nothing.
 */
package com.smart.shifang.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.MyBaoliao;
import com.smart.shifang.R;

import app.util.AppUtils;

import java.util.List;

public class BaoliaoGirdAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MyBaoliao.Attachlist> item;
	private Context context;

	/**
	 * Set only by the three-argument constructor; the click handler checks it for null before each
	 * call.
	 */
	private MyClickListener mListener;

	public interface MyClickListener{
		public void onItemImgClick(MyBaoliao.Attachlist attachlist,int position);
	}

	public BaoliaoGirdAdapter(Context context, List<MyBaoliao.Attachlist> item){
		inflater = LayoutInflater.from(context);
		this.item = item;
		this.context = context;
	}

	public BaoliaoGirdAdapter(Context context, List<MyBaoliao.Attachlist> item, MyClickListener listener){
		inflater = LayoutInflater.from(context);
		this.item = item;
		this.context = context;
		mListener = listener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid asks for no cells.
		if (item != null)
			return item.size();
		return 0;
	}

	@Override
	public Object getItem(int i) {
		if (item != null)
			return item.get(i);
		// With no list, the index itself is returned as the item object.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		final ViewHolder holder;
		// A new cell is inflated and its two image views are looked up once; recycled cells get
		// them back from the tag instead of searching again.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_circle_grid, viewGroup, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image_baoliao);
			holder.vod_bg = (ImageView) convertView.findViewById(R.id.common_load_image_video_bg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A new listener is set on every bind, so a recycled cell reports its current position
		// rather than the one it was built for; the entry is read from the list at tap time.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (getListener(BaoliaoGirdAdapter.this) != null)
					getListener(BaoliaoGirdAdapter.this).onItemImgClick((MyBaoliao.Attachlist) getItemList(BaoliaoGirdAdapter.this).get(position), position);
			}
		});
		if (item != null) {
			AppUtils.applyImageOptions(GlideApp.with(context)
					.load(item.get(position).getFilepath())
					.centerCrop(), DiskCacheStrategy.ALL,R.mipmap.defaut500_500).into(holder.image);
		}
		// Visibility is set in both branches because a recycled cell may still show the overlay
		// from an earlier video entry.
		if (item.get(position).getFiletype().equals("video")){
			holder.vod_bg.setVisibility(View.VISIBLE);
		}else {
			holder.vod_bg.setVisibility(View.GONE);
		}
		return convertView;
	}

	public static MyClickListener getListener(BaoliaoGirdAdapter adapter) {
		return adapter.mListener;
	}

	public static List getItemList(BaoliaoGirdAdapter adapter) {
		return adapter.item;
	}

	public class ViewHolder {
		public ImageView vod_bg;
		public ImageView image;
	}
}
