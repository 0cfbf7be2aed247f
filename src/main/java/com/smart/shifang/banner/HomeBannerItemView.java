/*
 * Custom RelativeLayout for one home-banner slide. The layout-id constructor inflates a layout
 * into the view and binds the image, title and media-flag children through ButterKnife.
 * attachEntity or attachEntity_Life then fills them from a banner model. Both fill methods return
 * early on a null entity or an id of zero or less, which leaves the earlier content in place. The
 * image is the entity's first URL loaded through Glide, or the defaut640_360 mipmap when the list
 * is null or empty.
 */
package com.smart.shifang.banner;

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
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.glide.RoundedCornersTransform;
import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import app.util.AppUtils;

public class HomeBannerItemView extends RelativeLayout {


    @BindView(R.id.widget_banner_item_img)
    public ImageView img;

    @BindView(R.id.widget_banner_item_title)
    public TextView title;


    @BindView(R.id.widget_banner_item_media_flag)
    public ImageView mediaType;


    /**
     * Chains to the two-argument constructor, so attrs is null and defStyle is 0. It then inflates
     * the given layout id into this view with attachToRoot true. ButterKnife.bind must come after
     * inflation, because it finds the children by id and fails if any is absent.
     */
    public HomeBannerItemView(Context context, int BannerContent) {
        this(context, null);

        LayoutInflater.from(getContext()).inflate(BannerContent, this, true);

        ButterKnife.bind(this);

    }

    public HomeBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBannerItemView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
    }

    public void attachEntity(BannerInfoList.BannerInfo entity) {
        if (entity == null || entity.getId() <= 0)
            return;

        if (entity.getImgs() != null && entity.getImgs().size() > 0) {
            // The radius is 8dp converted to pixels for this screen's density, and all four
            // corners are rounded.
            RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(getContext(), DisplayUtil.dip2px(getContext(),8));
            roundedCornersTransform.setNeedCorner(true, true, true, true);
            GlideApp.with(this)
                    .load(entity.getImgs().get(0))
                    .centerInside()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .transform(roundedCornersTransform)
                    .dontAnimate()
                    .into(img);
        } else
            img.setBackgroundResource(R.mipmap.defaut640_360);

        if (entity.getTitle() != null && entity.getTitle().length() > 0) {
            title.setText(entity.getTitle());
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }

        // Only an mtype of 1 touches the flag; for any other value its visibility stays as the
        // layout or an earlier call left it.
        if(entity.getMtype()==1)
        {
            mediaType.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Variant for lifestyle banners: it crops to fill and leaves cache strategy and placeholder to
     * AppUtils.applyImageOptions. The title is set as given, with no change to its visibility.
     */
    public void attachEntity_Life(LifeData.LifeBanner entity) {
        if (entity == null || entity.getId() <= 0)
            return;

        if (entity.getImgs() != null && entity.getImgs().size() > 0) {
            AppUtils.applyImageOptions(GlideApp.with(this).load(entity.getImgs().get(0)).centerCrop(), DiskCacheStrategy.ALL, R.mipmap.defaut640_360).into(img);
        } else
            img.setImageResource(R.mipmap.defaut640_360);

        title.setText(entity.getTitle());

    }
}
