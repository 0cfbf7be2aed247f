/*
 * Fills a grid of images through BaseQuickAdapter. For each item, convert loads the item's image
 * URL into the row's image view with Glide. AppUtils applies full disk caching and a default
 * picture. The constructor stores the context because convert needs it for GlideApp.with.
 */
package com.smart.shifang.adapter.section;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.shifang.R;

import app.util.AppUtils;

import java.util.List;

public class SingleGirdAdapter extends BaseQuickAdapter<LmInforList.LmData, BaseViewHolder> {
    private Context mContext;

    public SingleGirdAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<LmInforList.LmData> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, LmInforList.LmData item) {

        // The image is the only view bound here. The layout passed to the constructor must contain
        // a view with id single_gv_img for the load to have a target.
        AppUtils.applyImageOptions(
                GlideApp.with(mContext).load(item.getImg()), DiskCacheStrategy.ALL, R.mipmap.defaut500_500)
                .into((ImageView) helper.getView(R.id.single_gv_img));
    }
}
