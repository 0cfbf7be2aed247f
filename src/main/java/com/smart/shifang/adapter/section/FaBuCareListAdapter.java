/*
 * Grid of followed publishers followed by one extra add tile. getItemCount reserves the last
 * position for that tile whenever the list is non-empty. onBindViewHolder then draws either the
 * add icon or a publisher's circular logo and name. The inherited BaseRecyclerViewAdapter supplies
 * the context bound in onCreateViewHolder.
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
import com.smart.core.cmsdata.model.v1_2.PublisherList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

public class FaBuCareListAdapter extends BaseRecyclerViewAdapter {

	private List<PublisherList.PublisherData> _list = null;

	public FaBuCareListAdapter(RecyclerView list, List<PublisherList.PublisherData> array) {
		super(list);
		_list = array;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		bindContext(parent.getContext());
		return new FaBuCareListViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.fabu_girditem_layout, parent, false));
	}


	@Override
	public int getItemCount() {
		// An empty list shows nothing, not even the add tile. Otherwise there is one extra item:
		// e.g. 3 publishers give 4 items, where positions 0–2 are publishers and 3 is the add
		// tile.
		if (_list.size() == 0){
			return 0;
		}else{ //最后显示添加按钮
			return  _list.size() + 1;
		}

	}
	
	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		if (holder instanceof FaBuCareListViewHolder) {
			FaBuCareListViewHolder home_holder = (FaBuCareListViewHolder) holder;

			// The position equal to the list size is the add tile. Its icon is not cropped to a
			// circle. Its title is blanked so a recycled cell does not keep an earlier publisher's
			// name.
			if(position == _list.size()){
				GlideApp.with(getContext())
						.load(R.drawable.publish_add)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.drawable.publish_add).into(home_holder.icon);
				home_holder.title.setText("");
			}else{
				PublisherList.PublisherData care_list = _list.get(position);
				if (care_list.getLogo() != null && !care_list.getLogo().isEmpty()) {//有图片的
					GlideApp.with(getContext())
							.load(care_list.getLogo())
							.diskCacheStrategy(DiskCacheStrategy.ALL)//原图
							.placeholder(R.mipmap.default_myicon)
							.transform(new GlideCircleTransform(getContext()))
							.dontAnimate()
							.into(home_holder.icon);
				} else {
					// With no logo, the default icon is still loaded through Glide with the same
					// circle crop. This keeps it matching other tiles and replaces any earlier
					// request on this recycled view.
					GlideApp.with(getContext()).load(R.mipmap.default_myicon)
							.diskCacheStrategy(DiskCacheStrategy.ALL)//原图
							.placeholder(R.mipmap.default_myicon)
							.transform(new GlideCircleTransform(getContext()))
							.dontAnimate()
							.into(home_holder.icon);
				}
				home_holder.title.setText(care_list.getName());

			}


		}
		super.onBindViewHolder(holder, position);
	}

	public class FaBuCareListViewHolder extends BaseViewHolder {
		public ImageView icon;
		public TextView title;

		public FaBuCareListViewHolder(View itemView) {
			super(itemView);

			icon = $(R.id.home_item_icon);
			title = $(R.id.home_item_title);

		}
	}

}
