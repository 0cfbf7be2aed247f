/*
 * Binds news entries to full-width rows showing an image, a title, a formatted post time, a source
 * label and a video marker. Each row shows the entry's first image through Glide with center crop
 * and full disk caching, or the defaut640_360 image when there is none. The image height is fixed
 * at 9/16 of the screen width when each holder is created. The source label falls back through
 * publish name, copy source and author, and the video marker appears only for mtype 1.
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
import com.smart.core.cmsdata.model.v1_1.NewsInfoList.NewsInfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.NiceImageView;
import com.smart.shifang.R;

import app.util.AppUtils;

import java.util.List;

/**
 * 视频点播中大图类型adapter
 *
 */
public class BigVodAdapter extends BaseRecyclerViewAdapter {
    /**
     * Held by reference; a null list shows no rows.
     */
    private List<NewsInfo> _list = null;

    public BigVodAdapter(RecyclerView rv, List<NewsInfo> list) {
        super(rv);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder _holder, int position) {
        if (_holder instanceof BigVodViewHolder) {
            final BigVodViewHolder holder = (BigVodViewHolder) _holder;
            final NewsInfo data = _list.get(position);
            if (data != null) {
                // A null or empty image list gets the default image directly; otherwise only the
                // first URL is used, so an entry with three images shows just the first.
                if (data.getImgs() == null || data.getImgs().size() < 1) {
                    holder.image.setImageResource(R.mipmap.defaut640_360);
                } else {
                    AppUtils
                            .applyImageOptions(GlideApp.with(getContext())
                                    .load(data.getImgs().get(0))
                                    .centerCrop(), DiskCacheStrategy.ALL,R.mipmap.defaut640_360).into(holder.image);
                }

                // The time is multiplied by 1000L, turning seconds into milliseconds in long
                // arithmetic; for example 1,700,000,000 becomes 1,700,000,000,000, which is beyond
                // the int range.
                holder.postTime.setText(DateUtil.getDateThree(data.getTime() * 1000L));
                holder.title.setText(data.getTitle());

                // The first non-empty of publish name, copy source and author is shown; for
                // example, an empty publish name with a copy source "X" shows "X". The final empty
                // text clears a label left over on a recycled row.
                if (!StringUtil.isEmpty(data.getPublishname())) {
                    holder.copyFrom.setText(data.getPublishname());
                } else if (!StringUtil.isEmpty(data.getCopyfrom())) {
                    holder.copyFrom.setText(data.getCopyfrom());
                } else if (!StringUtil.isEmpty(data.getAuthor())) {
                    holder.copyFrom.setText(data.getAuthor());
                } else {
                    holder.copyFrom.setText("");
                }

                // Both branches set visibility, so a recycled row does not keep the marker from an
                // earlier video entry.
                if (data.getMtype() ==  1 ){
                    holder.videoBg.setVisibility(View.VISIBLE);
                }else{
                    holder.videoBg.setVisibility(View.GONE);
                }
            }
        }
        super.onBindViewHolder(_holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent's context is bound before getContext is used for inflation and for the image
        // height in the holder.
        bindContext(parent.getContext());
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.big_vod_item, parent, false);

        return new BigVodViewHolder(itemView);
    }

    public class BigVodViewHolder extends BaseViewHolder {
        public NiceImageView image;
        public TextView title;
        public TextView postTime;
        public TextView copyFrom;
        public ImageView videoBg;


        public BigVodViewHolder(View itemView) {
            super(itemView);
            image = $(R.id.homepage_sub_item_img);
            title = $(R.id.homepage_sub_item_title);
            postTime = $(R.id.item_posttime);
            copyFrom = $(R.id.item_copyfrom);
            videoBg = $(R.id.common_item_image_video_bg);
            // 16:9 image height based on the screen width
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtil.getScreenWidth(BigVodAdapter.this.getContext()) * 9 / 16);
            // Integer arithmetic drops the fraction: a screen 1080 pixels wide gives 1080 * 9 =
            // 9720, and 9720 / 16 = 607 pixels. This runs once per holder, so the height is not
            // recomputed on bind.
            image.setLayoutParams(layoutParams);

        }
    }
}
