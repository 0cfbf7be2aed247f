/*
 * Drives an upload grid of up to nine cells: one per UploadBean, plus a trailing "add" cell while
 * fewer than nine beans are held. File cells show a rounded thumbnail chosen by filetype and a
 * delete button. The add cell shows an icon picked by the type field. Deletes and image taps both
 * go to the FileClickListener. setDatas and setType only store values, so the caller must notify
 * the adapter to redraw.
 */
package com.smart.core.clockout;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import java.util.List;

public class MultiAdapter extends BaseRecyclerViewAdapter {

	private List<UploadBean> mListStr;
	private FileClickListener mListener;
	private int type = 0;

	public MultiAdapter(RecyclerView view, List<UploadBean> datas,FileClickListener listener) {
		super(view);
		this.mListStr = datas;
		this.mListener = listener;
	}

	@Override
	public int getItemCount() {
		// Worked counts: 3 beans give 4 cells (3 plus add), 8 give 9, and 9 or more give 9 with no
		// add cell. Beans past the ninth are not shown.
		return mListStr.size() >= 9 ? 9: mListStr.size() + 1 ;
	}

	@Override
	public void onBindViewHolder(final BaseViewHolder baseHolder, @SuppressLint("RecyclerView") final int position) {

		if (baseHolder instanceof UploadViewHolder) {

			UploadViewHolder holder = (UploadViewHolder) baseHolder;
			// The cell at index size is the add cell. With 9 or more beans the count caps at 9, so
			// positions run 0 to 8 and none reaches size.
			if (position != mListStr.size()) {
				final UploadBean a = mListStr.get(position);
				if(a.getUrl() != null && a.getUrl().length() >0) {
					// filetype 1 leaves typeIcon visible, while 0 and 2 hide it, and 2 uses the
					// audio image as placeholder. Any other filetype leaves the image and icon as
					// the holder's last binding left them.
					if(a.getFiletype() == 1) {
						GlideApp.with(getContext()).load(a.getUrl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut500_500)
								.transform(new GlideRoundTransform(getContext(), 4)).into(holder.image);
						holder.typeIcon.setVisibility(View.VISIBLE);
					}else if(a.getFiletype() == 0) {
						GlideApp.with(getContext()).load(a.getUrl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).
						placeholder(R.mipmap.defaut500_500).transform(new GlideRoundTransform(getContext(), 4)).dontAnimate().into(holder.image);
						holder.typeIcon.setVisibility(View.GONE);
					}else if(a.getFiletype() == 2){
						GlideApp.with(getContext()).load(a.getUrl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).
						placeholder(R.drawable.audio_img).transform(new GlideRoundTransform(getContext(), 4)).dontAnimate().into(holder.image);
						holder.typeIcon.setVisibility(View.GONE);
					}
				}else {
					// The pending Glide load is cleared first so it cannot later overwrite the
					// fixed audio image on this recycled holder.
					GlideApp.with(getContext()).clear(holder.image);
					holder.image.setImageResource(R.drawable.audio_img);
					holder.typeIcon.setVisibility(View.GONE);
				}
				
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						 if(mListener != null) {
							 // The bean and the bind-time position are handed over; the adapter
							 // itself removes nothing.
							 mListener.onDeleteClick(baseHolder,a,position);
						 }
						
					}


				});
			} else {
				holder.typeIcon.setVisibility(View.GONE);
				GlideApp.with(getContext()).clear(holder.image);
				// type only affects the add cell. Any value other than 1 or 2 falls back to the
				// picture icon.
				if(type == 1) {
					holder.image.setImageResource(R.drawable.uopload_defaut);  //音频
				}else if(type == 2) {
					holder.image.setImageResource(R.drawable.icon_addvod);  //视频
				}else {
					holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
				}
				
				holder.deleteButton.setVisibility(View.GONE);
			}
			
			// File cells and the add cell fire the same callback. The listener can tell them apart
			// by comparing the position with the list size.
			holder.image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
				
					if(mListener != null) {
						mListener.onFileClick(baseHolder,position);
					}
				}
			});
			
		}

		super.onBindViewHolder(baseHolder, position);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		bindContext(parent.getContext());
		UploadViewHolder myViewHolder = new UploadViewHolder(
				LayoutInflater.from(getContext()).inflate(R.layout.upload_item, parent, false));
		return myViewHolder;
	}

	public class UploadViewHolder extends BaseViewHolder {
		public ImageView image,deleteButton,typeIcon;

		public UploadViewHolder(View itemView) {
			super(itemView);
			image = $(R.id.tv_img);
			deleteButton = $(R.id.file_delete);
			typeIcon = $(R.id.file_type);
			
			// Worked sizing at 3 px per dp on a 1080 px screen: 78 dp is 234 px, so cellWidth is
			// (1080 − 234) / 3 = 282 px. The item becomes 282 + 36 = 318 px square, and the image
			// is inset 18 px on each side.
			int padding = DisplayUtil.dp2px(getContext(), 12);
			int imgPadding = padding / 2;

			int cellWidth = (DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dp2px(getContext(), 78)) / 3;
			RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(cellWidth+padding,cellWidth+padding);
			itemView.setLayoutParams(itemParams);

			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(cellWidth, cellWidth);
			imageParams.setMargins(imgPadding, imgPadding, imgPadding, imgPadding);
			image.setLayoutParams(imageParams);
		}
	}

	/**
	 * Only the reference is swapped; no change notification is sent.
	 */
	public void setDatas(List<UploadBean> data) {
		this.mListStr = data;
	}

    public interface FileClickListener{
   	 /**删除**/
   	 void onDeleteClick(BaseViewHolder holder,UploadBean a, int position);
   	 
   	 /**图片点击**/
   	 void onFileClick(BaseViewHolder holder,int postion);
    }

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
