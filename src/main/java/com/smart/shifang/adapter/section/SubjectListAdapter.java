/*
 * Lists subjects in a RecyclerView as banner cards with an image, a title, a formatted post time
 * and a flag icon. The banner height is worked out from the screen width on each bind.
 * onCreateViewHolder binds the parent's context, which the binding code then reads with
 * getContext(). A null list shows no rows.
 */
package com.smart.shifang.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import app.util.AppUtils;

import general.smart.common.utils.DateUtils;

import java.util.List;

public class SubjectListAdapter extends BaseRecyclerViewAdapter {
    private List<SubjectContent.Subject> _list = null;

    public SubjectListAdapter(RecyclerView view, List<SubjectContent.Subject> list) {
        super(view);
        _list = list;
    }

    @Override
    public int getItemCount() {
        if (null == _list)
            return 0;
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof HuoDongViewHolder) {
            HuoDongViewHolder viewHolder = (HuoDongViewHolder) holder;
            SubjectContent.Subject data = _list.get(position);

            // The height is 6/16 of the screen width minus 40, and the division comes first. A
            // 1080-wide screen gives 1040/16*6 = 390. A 720-wide screen gives 680/16*6 = 252, not
            // 255.
            int columnWidth = DisplayUtil.getScreenWidth(getContext()) - 40;
            int columnHeight = columnWidth / 16 * 6;
            // Only the height comes from the calculation. The width fills the parent, and the
            // params assume a RelativeLayout parent.
            viewHolder.image.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, columnHeight));


           // A null or empty image URL loads the default banner as the content. This also replaces
           // whatever a recycled holder was showing.
           if (data.getImg() != null && data.getImg().length() > 0) {
                AppUtils.applyImageOptions(
                        GlideApp.with(getContext()).load(data.getImg()).centerCrop(), DiskCacheStrategy.ALL, R.mipmap.defaut640_240)
                        .into(viewHolder.image);
            } else {

               AppUtils.applyImageOptions(
                       GlideApp.with(getContext()).load(R.mipmap.defaut640_240), DiskCacheStrategy.ALL, R.mipmap.defaut640_240)
                       .into(viewHolder.image);
            }

            viewHolder.hd_title.setText(data.getTitle());
            // The time is multiplied by 1000 using a long literal, so the multiply happens in long
            // arithmetic. If getTime returns an int, a value such as 1,600,000,000 does not
            // overflow when scaled.
            viewHolder.postTime.setText(DateUtils.getDateThree(data.getTime()*1000l));
            // The flag is set and shown on every bind, whatever the data.
            viewHolder.flagImage.setBackgroundResource(R.drawable.flag_huodong);
            viewHolder.flagImage.setVisibility(View.VISIBLE);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.huodong_item, parent, false);
        return new HuoDongViewHolder(view);
    }

    public class HuoDongViewHolder extends BaseViewHolder {
        public ImageView image;
        public TextView hd_title;
        public TextView postTime;
        public ImageView flagImage;

        public HuoDongViewHolder(View v) {
            super(v);
            image = $(R.id.hd_img);
            hd_title = $(R.id.hd_title);
            postTime = $(R.id.hd_posttime);
            flagImage = $(R.id.hd_img_flag);
        }
    }
}
