/*
 * Shows a banner cell with one image loaded from a URL through Glide, or a placeholder when there
 * is no URL. A play-style flag is shown for URLs ending in .mp4. The views are bound by the
 * (Context, layoutId) constructor.
 */
package com.smart.shifang.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.shifang.R;

import app.util.AppUtils;

public class GoodsBannerItemView extends RelativeLayout {
	@BindView(R.id.widget_banner_item_img) public ImageView img;
	@BindView(R.id.banner_item_title_bg) public ImageView img_bg;
	@BindView(R.id.widget_banner_item_media_flag) public ImageView mediaType;

	public GoodsBannerItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GoodsBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public GoodsBannerItemView(Context context, int layoutId){
		this(context, null);
		LayoutInflater.from(getContext()).inflate(layoutId, this, true);
		ButterKnife.bind(this);
	}

	/**
	 * The title background is always hidden. A null or empty URL sets the placeholder as the
	 * background instead of loading anything.
	 */
	public void attachEntity(String url){
		img_bg.setVisibility(View.GONE);
		if(url != null && url.length()>0){
			AppUtils.applyImageOptions(GlideApp.with(this).load(url).centerInside(), DiskCacheStrategy.ALL, R.mipmap.defaut640_360).into(img);
		}
		else{
			img.setBackgroundResource(R.mipmap.defaut640_360);
		}

		// The suffix match is case-sensitive: "clip.mp4" shows the flag, but "clip.MP4" does not.
		if(url != null && url.endsWith(".mp4")){
			mediaType.setVisibility(View.VISIBLE);
		}
		else{
			mediaType.setVisibility(View.GONE);
		}
	}
}
