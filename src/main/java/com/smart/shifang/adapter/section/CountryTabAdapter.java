/*
 * Horizontal tab strip of LmData entries, each with a circular icon and a name. The icon size is
 * derived from screen width so four icons with their margins fill one row. The inherited
 * BaseRecyclerViewAdapter supplies the context used for inflating, image loading and sizing, so
 * onCreateViewHolder binds it first.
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
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import java.util.List;

public class CountryTabAdapter extends BaseRecyclerViewAdapter {

	private List<LmInforList.LmData> _list = null;

	public CountryTabAdapter(RecyclerView list, List<LmInforList.LmData> array) {
		super(list);
		_list = array;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Must run before getContext is used, including inside CountryViewHolder's constructor,
		// which sizes the icon from the screen width.
		bindContext(parent.getContext());
		return new CountryViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.countrytab_item, parent, false));
	}

	@Override
	public int getItemCount() {
		return _list == null ? 0 : _list.size();
	}
	
	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		if (holder instanceof CountryViewHolder) {
			CountryViewHolder home_holder = (CountryViewHolder) holder;
			LmInforList.LmData lm_info = _list.get(position);
			home_holder.title.setText(lm_info.getName());
			// With an image URL, Glide loads it cropped to a circle over a placeholder.
			if(lm_info.getImg()!=null&&lm_info.getImg().length()>0){
				GlideApp.with(getContext()).load(lm_info.getImg())
						.diskCacheStrategy(DiskCacheStrategy.ALL)//原图
						.placeholder(R.mipmap.defaut500_500)
						.transform(new GlideCircleTransform(getContext()))
						.dontAnimate()
						.into(home_holder.icon);	
			}else{
				
				// Without a URL, any pending Glide request on this recycled view is cancelled
				// first. Otherwise an earlier row's image could land on top of the default icon
				// set next.
				GlideApp.with(getContext()).clear(home_holder.icon);
				home_holder.icon.setImageResource(R.mipmap.defaut500_500);
			}

		}
		super.onBindViewHolder(holder, position);
	}

	public class CountryViewHolder extends BaseViewHolder {
		public ImageView icon;
		public TextView title;

		public CountryViewHolder(View itemView) {
			super(itemView);

			icon = $(R.id.home_item_icon);
			title = $(R.id.home_item_title);

			// 控制图标和图标的Margin间隔
			int padding =DisplayUtil.dp2px(getContext(), 20);
			int width = DisplayUtil.getScreenWidth(getContext()) - padding * 8;
			int s = width / 4;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(s, s);
			layoutParams.setMargins(padding, 0, padding, 0);
			icon.setLayoutParams(layoutParams);

		}
	}

}
