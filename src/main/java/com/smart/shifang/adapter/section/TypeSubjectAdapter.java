/*
 * Shows subjects in a RecyclerView as cards with a portrait-shaped image, a title and a
 * description. onCreateViewHolder binds the parent's context for getContext() during binding.
 * onBindViewHolder loads the image through Glide, or falls back to a default background when the
 * URL is missing. A null list shows no rows.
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
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import app.util.AppUtils;

import java.util.List;

public class TypeSubjectAdapter extends BaseRecyclerViewAdapter {
	private List<SubjectContent.Subject> _list = null;

	public TypeSubjectAdapter(RecyclerView view, List<SubjectContent.Subject> list) {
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
		if (holder instanceof TypeSubjectViewHolder) {
			TypeSubjectViewHolder viewHolder = (TypeSubjectViewHolder) holder;
			SubjectContent.Subject data = _list.get(position);
			// A present URL loads through AppUtils, which applies full disk caching and the tall
			// default picture.
			if (data.getImg() != null && data.getImg().length() > 0) {
				AppUtils.applyImageOptions(
						GlideApp.with(getContext()).load(data.getImg()), DiskCacheStrategy.ALL, R.mipmap.defaut375_667)
						.into(viewHolder.image);
			} else {
				// This branch handles a missing URL. It cancels any pending Glide load on this
				// recycled view so that load cannot arrive later, then clears the drawable so the
				// default background is visible.
				GlideApp.with(getContext()).clear(viewHolder.image);
				viewHolder.image.setImageDrawable(null);
				viewHolder.image.setBackgroundResource(R.mipmap.defaut375_667);
			}
			viewHolder.hd_title.setText(data.getTitle());
			// The description goes into the view the holder calls position, which is the second
			// text line.
			viewHolder.position.setText(data.getDes());
		}
		super.onBindViewHolder(holder, position);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		bindContext(parent.getContext());
		View view = LayoutInflater.from(getContext()).inflate(R.layout.toppeople_item, parent, false);
		return new TypeSubjectViewHolder(view);
	}

	/**
	 * Finds the image, title and description views in toppeople_item once, when the row is
	 * created.
	 */
	public class TypeSubjectViewHolder extends BaseViewHolder {
		public ImageView image;
		public TextView hd_title;
		public TextView position;

		public TypeSubjectViewHolder(View v) {
			super(v);
			image = $(R.id.boss_faceimg);
			hd_title = $(R.id.boss_name);
			position= $(R.id.boss_position);
		}
	}
}
