/*
 * Grid adapter that shows each LmData item as a circular image with its name beneath it.
 * BaseQuickAdapter calls convert once per cell with the holder and the item.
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
import com.smart.core.glide.GlideCircleTransform;
import com.smart.shifang.R;

import java.util.List;

public class CountryGirdAdapter extends BaseQuickAdapter {


    private Context mContext;
    public CountryGirdAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<LmInforList.LmData> data) {
        super(layoutResId, data);
        this.mContext=context;
    }


    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // The cast is needed because the raw adapter passes items as Object. Glide shows
        // defaut500_500 until the image URL loads, then crops it to a circle.
        LmInforList.LmData lmData = (LmInforList.LmData)item;
        GlideApp.with(mContext).load(lmData.getImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defaut500_500).transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.single_gv_img));
        helper.setText(R.id.single_gv_text, lmData.getName());

    }
}
