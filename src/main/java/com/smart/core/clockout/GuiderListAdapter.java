/*
 * Shows a list of AdminInfo.Supporters records in a RecyclerView, each as a card with a circular
 * photo, the name and a phone line. The public editMode flag, changed through setEditMode, decides
 * whether each row shows its check image and which GuiderClickListener callback a card tap
 * reaches. The adapter keeps the caller's list reference and reads each record's selected flag at
 * bind time. To change a check image, the caller updates the records and then has the rows
 * rebound.
 */
package com.smart.core.clockout;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

public class GuiderListAdapter extends BaseRecyclerViewAdapter{
	private List<AdminInfo.Supporters> _list = null;
	private int codetype = 0;
	private GuiderClickListener mlistener;
	public boolean editMode = false;
	public GuiderListAdapter(RecyclerView view, List<AdminInfo.Supporters> list,GuiderClickListener listener,int code) {
		super(view);
		_list = list;
		this.mlistener = listener;
		this.codetype = code;
	}
	
	@Override
	public int getItemCount() {
		// A null list counts as empty, so the RecyclerView shows no rows instead of failing.
		return _list == null ? 0 : _list.size();
	}
	
	@Override
	public void onBindViewHolder(final BaseViewHolder baseHolder,
			@SuppressLint("RecyclerView") final int position) {
		if (baseHolder instanceof GuiderViewHolder) {
			GuiderViewHolder holder = (GuiderViewHolder) baseHolder;
			final AdminInfo.Supporters g = _list.get(position);
			
			
			// Only a non-empty photo string is loaded as a remote image with the circle crop. A
			// null or "" photo falls back to the bundled default icon, without the transform.
			if(g.getPhoto() != null && g.getPhoto().length() >0) {
				GlideApp.with(getContext()).load(g.getPhoto()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).
				transform(new GlideCircleTransform(getContext())).dontAnimate().into(holder.icon);
			}else {
				GlideApp.with(getContext()).load(R.mipmap.default_myicon).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon)
				.dontAnimate().into(holder.icon);
			}
			
			
			holder.name.setText(g.getName());
			holder.address.setText("联系电话:"+g.getPhone());
			holder.cardView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mlistener != null) {
						
						// editMode is read when the tap happens, not when the row was bound, so a
						// mode switch already changes where taps go on rows that have not been
						// rebound yet.
						boolean editbool = editMode;
						GuiderClickListener listener = mlistener;
						if(editbool) {
							listener.onSelectClick(position);
						}else {
							listener.onAllClick(position);
						}
					}
				}
			});
			
			// In edit mode the check image mirrors the record's own selected flag. A listener that
			// toggles that flag must trigger a rebind before the image changes.
			if(editMode) {
				holder.checkBox.setVisibility(View.VISIBLE);
				boolean selected = g.isSelected();
				holder.checkBox.setImageResource(selected ? R.drawable.ic_checked : R.drawable.ic_uncheck);
			}else {
				holder.checkBox.setVisibility(View.GONE);
			}
          
		}
		
		super.onBindViewHolder(baseHolder, position);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Stores the parent's context in the base adapter. Every getContext() call during binding,
		// including the Glide loads, depends on this having run first.
		bindContext(parent.getContext());
		GuiderViewHolder myViewHolder = new GuiderViewHolder(LayoutInflater
				.from(getContext()).inflate(R.layout.guider_item_layout, parent, false));

		return myViewHolder;
	}

	public class GuiderViewHolder extends BaseViewHolder implements View.OnClickListener {
		public ImageView icon;
		public TextView address,name;
		public CardView cardView;
		public ImageView checkBox;
	

		public GuiderViewHolder(View itemView) {
			super(itemView);
			icon = $(R.id.tv_number_list_icon);
			address = $(R.id.tv_number_list_addr);
			name = $(R.id.tv_number_list_name);
			cardView = $(R.id.cardview);
			checkBox = $(R.id.check_box);
		}

		@Override
		public void onClick(View v) {
			int position = getAdapterPosition();
			_list.remove(position);
			notifyItemRemoved(position);
		}
	

	}
	
	/**
	 * Both callbacks receive the position captured when the row was bound: onSelectClick is used
	 * while editMode is on, and onAllClick otherwise.
	 */
	public interface GuiderClickListener{
		/**选择模式**/
		void onSelectClick(int position);
		/**全部模式**/
		void onAllClick(int position);
		/**删除**/
		void onItemDeleteClick(int position);
	}
	
	/**
	 * notifyDataSetChanged rebinds every visible row, so all check images appear or disappear at
	 * once.
	 */
	public void setEditMode(boolean edit) {
		this.editMode = edit;
		notifyDataSetChanged();
	}
	

}
