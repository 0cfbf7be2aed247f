/*
 * Lists items in a RecyclerView, each with a logo and a name. onCreateViewHolder binds the
 * parent's context for later getContext() calls. onBindViewHolder loads the logo through Glide, or
 * shows a default background when there is no logo. A null list shows no rows, and a null element
 * only clears the title.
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
import com.smart.core.cmsdata.model.v1_1.SystemList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import app.util.AppUtils;

import java.util.List;

public class SystemListAdapter extends BaseRecyclerViewAdapter {
	private List<SystemList.SystemData> _list = null;

	public SystemListAdapter(RecyclerView view, List<SystemList.SystemData> list) {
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
		if (holder instanceof SystemViewHolder) {
			SystemViewHolder viewHolder = (SystemViewHolder) holder;
			SystemList.SystemData data = _list.get(position);
			// For a null element, the image is left as the recycled holder had it, and the title
			// is set to null below.
			if (null != data) {
				if (data.getLogo() != null && data.getLogo().length() > 0) {
					AppUtils.applyImageOptions(
							GlideApp.with(getContext()).load(data.getLogo()), DiskCacheStrategy.ALL, R.mipmap.defaut500_500)
							.into(viewHolder.image);
				} else {
					// Clearing the Glide request first stops an earlier load for this recycled
					// view from finishing over the default. Removing the drawable then lets the
					// background resource show through.
					GlideApp.with(getContext()).clear(viewHolder.image);
					viewHolder.image.setImageDrawable(null);
					viewHolder.image.setBackgroundResource(R.mipmap.defaut500_500);
				}
			}
			// A null element clears the title instead of throwing.
			viewHolder.title.setText(null != data ? data.getName() : null);
		}
		super.onBindViewHolder(holder, position);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		bindContext(parent.getContext());
		View view = LayoutInflater.from(getContext()).inflate(R.layout.frieng_link_item_layout, parent, false);
		return new SystemViewHolder(view);
	}

	public class SystemViewHolder extends BaseViewHolder {
		public ImageView image;
		public TextView title;

		public SystemViewHolder(View v) {
			super(v);
			image = $(R.id.radio_img);
			title = $(R.id.radio_title);
		}
	}
}
