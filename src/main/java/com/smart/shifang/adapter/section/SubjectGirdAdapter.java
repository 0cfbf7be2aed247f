/*
 * Shows subjects as a two-column grid of images through BaseQuickAdapter. On each bind, convert
 * sizes the image from the screen width to a fixed width/height ratio, then loads the item's image
 * centre-cropped through Glide. The default picture comes through AppUtils.
 */
package com.smart.shifang.adapter.section;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import app.util.AppUtils;

import java.util.List;

public class SubjectGirdAdapter extends BaseQuickAdapter<SubjectContent.Subject, BaseViewHolder> {
    private Context mContext;

    public SubjectGirdAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<SubjectContent.Subject> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, SubjectContent.Subject item) {
        // 35 is taken off the screen width before splitting it into two columns. The height then
        // uses a 12:29 ratio of the width. The division happens before the multiply and drops the
        // remainder: a 720-wide screen gives (720-35)/2 = 342 and 342/29*12 = 132, not 141.
        int columnWidth = DisplayUtil.getScreenWidth(mContext) - 35;
        columnWidth = columnWidth/2;
        int columnHeight=columnWidth/29*12;


        ImageView image = (ImageView) helper.getView(R.id.shop_img);
        // LinearLayout params are created, so the image is expected to sit in a LinearLayout for
        // this size to apply.
        image.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnHeight));

        AppUtils.applyImageOptions(
                GlideApp.with(mContext).load(item.getImg()).centerCrop(), DiskCacheStrategy.ALL, R.mipmap.defaut640_360)
                .into((ImageView)helper.getView(R.id.shop_img));
    }
}
