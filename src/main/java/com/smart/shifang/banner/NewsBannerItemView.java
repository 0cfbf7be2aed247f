/*
 * Custom RelativeLayout for one news-banner slide. The layout-id constructor inflates a layout
 * into the view and binds its image, title-background, title and media-flag children. attachEntity
 * or attachEntity_Life then fills them from a banner model, and both ignore a null entity or an id
 * of zero or less. Images load without a corner transform, falling back to the defaut640_360
 * mipmap when there is no URL.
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
import com.smart.shifang.R;

import app.util.AppUtils;

public class NewsBannerItemView extends RelativeLayout {


    @BindView(R.id.widget_banner_item_img)
    public ImageView img;
    @BindView(R.id.banner_item_title_bg)
    public ImageView img_bg;

    @BindView(R.id.widget_banner_item_title)
    public TextView title;


    @BindView(R.id.widget_banner_item_media_flag)
    public ImageView mediaType;

    public NewsBannerItemView(Context context, int BannerContent) {
        this(context, null);

        // Inflation has to come first, because binding finds the four children by id in the
        // inflated tree.
        LayoutInflater.from(getContext()).inflate(BannerContent, this, true);

        ButterKnife.bind(this);

    }

    public NewsBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsBannerItemView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    public void attachEntity(BannerInfoList.BannerInfo entity) {
        if (entity == null || entity.getId() <= 0)
            return;

        if (entity.getImgs() != null && entity.getImgs().size() > 0) {
            AppUtils.applyImageOptions(GlideApp.with(this).load(entity.getImgs().get(0)), DiskCacheStrategy.ALL, R.mipmap.defaut640_360).into(img);
        } else
            img.setImageResource(R.mipmap.defaut640_360);

        // The title background follows the title, so a null or empty title hides both and no
        // background is shown without text.
        if (entity.getTitle() != null && entity.getTitle().length() > 0) {
            title.setText(entity.getTitle());
            img_bg.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
        }
        else
        {
            img_bg.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
        }

        if(entity.getMtype()==1)
        {
            mediaType.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Same image fallback as attachEntity but with centerCrop; the title is set as given, and
     * img_bg and mediaType are not changed.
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
