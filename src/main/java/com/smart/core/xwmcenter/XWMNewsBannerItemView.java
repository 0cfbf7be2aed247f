/*
 * A banner page view that inflates a given layout into itself and binds it. attachEntity fills the
 * bound views from one NewsInfo. It changes nothing when the item is null or has an id of zero or
 * less, so a reused page keeps its previous content in that case.
 */
package com.smart.core.xwmcenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.shifang.R;

import app.util.AppUtils;

/**
 * One banner page of the civilisation practice centre's columns (XWMFragment, XWMCountryFragment):
 * the item's first image, its title over a shade, and a play mark for a video.
 */
public class XWMNewsBannerItemView extends RelativeLayout {
    @BindView(R.id.widget_banner_item_img)
    public ImageView img;
    @BindView(R.id.banner_item_title_bg)
    public ImageView img_bg;
    @BindView(R.id.widget_banner_item_title)
    public TextView title;
    @BindView(R.id.widget_banner_item_media_flag)
    public ImageView mediaType;

    /**
     * Inflates the given layout, then binds.
     */
    public XWMNewsBannerItemView(Context context, int BannerContent) {
        // Chains to the three-argument constructor with no attributes and style 0. It inflates
        // with attachToRoot true, so the layout's root becomes this view's child. Binding comes
        // only afterwards, because it looks the ids up inside this view and needs all of them, the
        // unused content flag included, to be present.
        this(context, null);
        LayoutInflater.from(getContext()).inflate(BannerContent, this, true);
        ButterKnife.bind(this);
    }

    public XWMNewsBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XWMNewsBannerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void attachEntity(NewsInfoList.NewsInfo entity) {
        if (entity == null || entity.getId() <= 0)
            return;

        if (entity.getImgs() != null && entity.getImgs().size() > 0) {
            // The first image is loaded with full disk caching. The same default drawable is
            // handed to AppUtils and is also set directly when there are no images.
            AppUtils.applyImageOptions(GlideApp.with(this).load(entity.getImgs().get(0)), DiskCacheStrategy.ALL, R.drawable.xwmdefaut640_360).into(img);
        } else
            img.setImageResource(R.drawable.xwmdefaut640_360);

        if (entity.getTitle() != null && entity.getTitle().length() > 0) {
            title.setText(entity.getTitle());
            img_bg.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
        } else {
            img_bg.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
        }

        // Only mtype 1 shows the play mark; any other value hides it.
        mediaType.setVisibility(entity.getMtype() == 1 ? View.VISIBLE : View.GONE);
    }
}
