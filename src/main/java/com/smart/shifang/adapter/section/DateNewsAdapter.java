/*
 * Lists news entries as rows with a date-and-time label and a text line. The inherited
 * BaseRecyclerViewAdapter supplies the context, which onCreateViewHolder binds before inflating
 * datenews_item_layout. A null list counts as zero rows.
 */
package com.smart.shifang.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.shifang.R;

import java.util.List;

public class DateNewsAdapter extends BaseRecyclerViewAdapter {

	private List<NewsInfoList.NewsInfo> _list = null;

	public DateNewsAdapter(RecyclerView list, List<NewsInfoList.NewsInfo> array) {
		super(list);
		_list = array;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		bindContext(parent.getContext());
		return new DateNewsViewHolder(LayoutInflater.from(getContext())
				.inflate(R.layout.datenews_item_layout, parent, false));
	}

	@Override
	public int getItemCount() {
		return _list == null ? 0 : _list.size();
	}
	
	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		if (holder instanceof DateNewsViewHolder) {
			DateNewsViewHolder home_holder = (DateNewsViewHolder) holder;
			NewsInfoList.NewsInfo newinf_info = _list.get(position);
			// The time is in seconds and becomes milliseconds through a long multiply before
			// formatting.
			home_holder.time.setText(DateUtil.getDate_hours(newinf_info.getTime()*1000L));

			// The description is preferred. The title is used when the description is null or
			// empty.
			if(newinf_info.getDes()!=null&&newinf_info.getDes().length()>0){

				home_holder.name.setText(newinf_info.getDes());
			}else{
				home_holder.name.setText(newinf_info.getTitle());
			}


		}
		super.onBindViewHolder(holder, position);
	}

	public class DateNewsViewHolder extends BaseViewHolder {

		public TextView name,time;

		public DateNewsViewHolder(View itemView) {
			super(itemView);


			name = $(R.id.tv_name);
			time = $(R.id.tv_time);




		}
	}

}
