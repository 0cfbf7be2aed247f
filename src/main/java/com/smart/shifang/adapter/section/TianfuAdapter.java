/*
 * Shows a RecyclerView of banner images, one image per row, with nothing else bound. Each bind
 * works out the banner height from the screen width and loads the item's image through Glide with
 * a default picture. onCreateViewHolder binds the parent's context first so getContext() works
 * during binding. A null list shows no rows.
 */
package com.smart.shifang.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import app.util.AppUtils;

import java.util.List;

public class TianfuAdapter extends BaseRecyclerViewAdapter {
	private List<LmInforList.LmData> _list = null;

	public TianfuAdapter(RecyclerView view, List<LmInforList.LmData> list) {
		super(view);

		_list = list;
	}

	@Override
	public int getItemCount() {
		if (null == _list)
			return 0;
		return _list.size();
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		if (holder instanceof TianfuAdapterViewHolder) {
			TianfuAdapterViewHolder viewHolder = (TianfuAdapterViewHolder) holder;
			LmInforList.LmData data = _list.get(position);
			// The height is 6/16 of the screen width minus 40, with the division done first. A
			// 1080-wide screen gives 1040/16*6 = 390, and a 720-wide screen gives 252. The width
			// fills the parent, and the params assume a LinearLayout parent.
			int columnWidth = DisplayUtil.getScreenWidth(getContext()) - 40;
			int columnHeight = columnWidth / 16 * 6;
			viewHolder.image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					columnHeight));

			// The image is loaded whatever getImg returns. There is no empty-URL branch, so
			// AppUtils supplies the default picture.
			AppUtils.applyImageOptions(
					GlideApp.with(getContext()).load(data.getImg()), DiskCacheStrategy.ALL, R.mipmap.defaut640_240)
					.into(viewHolder.image);
		}
		super.onBindViewHolder(holder, position);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		bindContext(parent.getContext());

		View view = LayoutInflater.from(getContext()).inflate(R.layout.tianfu_listview_item, parent, false);
		return new TianfuAdapterViewHolder(view);

	}

	/**
	 * Holds only the banner image view found in tianfu_listview_item.
	 */
	public class TianfuAdapterViewHolder extends BaseViewHolder {
		public ImageView image;

		public TianfuAdapterViewHolder(View v) {
			super(v);
			image = $(R.id.tianfu_img);
		}
	}
}
