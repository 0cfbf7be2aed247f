/*
 * Binds published posts as a single-layout list of cards showing a cover, title, view count, time,
 * description, source, review-status label, image count and hot marker. Each row has two tap
 * targets: one reports a delete action and one reports a whole-item action. Both report the row
 * position to FabuClickListener.
 */
package com.smart.shifang.adapter.section;

import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.NiceImageView;
import com.smart.shifang.R;

import java.util.List;

public class FabuNewsLinerAdapter extends BaseRecyclerViewAdapter {
    private List<NewsInfoList.NewsInfo> _list= null;
    private FabuClickListener mlistener;
    public FabuNewsLinerAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list, FabuClickListener listener) {
        super(recyclerView);
        _list = list;
        this.mlistener = listener;
    }
    /**
     * Both callbacks receive the adapter position that was captured when the row was bound.
     */
    public interface  FabuClickListener {
        public void onItemDeleteClick(int pos);
        public void onAllClick(int pos);
    }

    public class NewsItemViewHolder extends BaseViewHolder {
        public NiceImageView coverImage;
        public ImageView videoBg;
        public TextView title;
        public TextView viewsText;
        public TextView postTimeText;
        public TextView descriptionText;
        public TextView copyfromText;
        public TextView tjText;
        public TextView hotText;
        public View picLayout;
        public TextView picCountText;
        public CardView cardView1;
        public CardView cardView;
        public NewsItemViewHolder(View view) {
            super(view);
            coverImage = $(R.id.homepage_sub_item_img);
            videoBg = $(R.id.common_item_image_video_bg);
            title = $(R.id.homepage_sub_item_title);
            viewsText = $(R.id.views_news);
            postTimeText = $(R.id.item_posttime);
            descriptionText = $(R.id.item_description);
            copyfromText = $(R.id.item_copyfrom);
            tjText = $(R.id.item_tj);
            hotText = $(R.id.item_hot);
            picLayout = $(R.id.pic_layout);
            picCountText = $(R.id.pic_count);
            cardView1 = $(R.id.cardview1);
            cardView = $(R.id.cardview);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (_list == null) {
            return 0;
        }
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseHolder, final int position) {
        final NewsInfoList.NewsInfo info;
        if (baseHolder instanceof NewsItemViewHolder) {
            NewsItemViewHolder holder = (NewsItemViewHolder) baseHolder;
            info = _list.get(position);
            // A null entry skips row binding and only runs the base adapter's binding.
            if (info == null) {
                super.onBindViewHolder(baseHolder, position);
                return;
            }

            // The first image becomes a rounded, centre-cropped cover. The video marker is shown
            // only when mtype is 1, in both branches.
            if (info.getImgs() != null && info.getImgs().size() > 0) {
                GlideApp.with(getContext()).load(info.getImgs().get(0)).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut400_300)
                        .transform(new GlideRoundTransform(getContext(),4)).dontAnimate()
                        .into(holder.coverImage);
                if (info.getMtype() != 1){
                    holder.videoBg.setVisibility(View.GONE);
                }else {
                    holder.videoBg.setVisibility(View.VISIBLE);
                }
            } else {
                // Without images, the placeholder is set directly. The pic layout is hidden here,
                // but the image-count check further down decides its final visibility.
                holder.coverImage.setImageResource(R.mipmap.defaut400_300);
                holder.picLayout.setVisibility(View.GONE);
                if (info.getMtype() != 1){
                    holder.videoBg.setVisibility(View.GONE);
                }else {
                    holder.videoBg.setVisibility(View.VISIBLE);
                }
            }
            // The title goes in as a SpannableString, with the text colour reset to black every
            // bind.
            SpannableString spannableString = new SpannableString(info.getTitle());
            holder.title.setText(spannableString);
            holder.title.setTextColor(Color.BLACK);
            // cardView1 reports a delete request for this position, and cardView reports the
            // whole-item action for the same position.
            holder.cardView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mlistener != null){
                        mlistener.onItemDeleteClick(position);
                    }
                }
            });
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mlistener != null){
                        mlistener.onAllClick(position);
                    }
                }
            });
            // Concatenating with an empty string turns the hit count into text, so setText(int)
            // does not treat it as a resource id.
            holder.viewsText.setText(""+info.getHits());
            // Time is scaled by the long literal 1000L, so the product is computed as a long
            // before formatting.
            holder.postTimeText.setText(DateUtil.getDateThree1(info.getTime() * 1000L));
            holder.descriptionText.setText(info.getDes());
            holder.copyfromText.setText(info.getCopyfrom());
            // Verify values choose a status label. 0 shows the pending-review label; 19, 29 and 39
            // show the rejected label; 99 shows the review-withdrawn label; every other value
            // hides the label.
            if (info.getVerify() == 0){
                holder.tjText.setText("待审核");
                holder.tjText.setVisibility(View.VISIBLE);
            }else if (info.getVerify() == 19 || info.getVerify() == 29 || info.getVerify() == 39){
                holder.tjText.setText("驳回");
                holder.tjText.setVisibility(View.VISIBLE);
            }else if (info.getVerify() == 99){
                holder.tjText.setText("撤销审核");
                holder.tjText.setVisibility(View.VISIBLE);
            }else {
                holder.tjText.setVisibility(View.GONE);
            }
            // A count of zero hides the image-count badge. Otherwise the count is followed by a
            // character suffix, so 3 shows as "3图".
            if (info.getContentimagenums() == 0){
                holder.picLayout.setVisibility(View.GONE);
            }else {
                holder.picLayout.setVisibility(View.VISIBLE);
                holder.picCountText.setText(info.getContentimagenums()+"图");
            }
            // The hot marker shows only when hot equals 1.
            if (info.getHot() == 1){
                holder.hotText.setVisibility(View.VISIBLE);
            }else {
                holder.hotText.setVisibility(View.GONE);
            }
        }
        super.onBindViewHolder(baseHolder, position);
    }

    /**
     * Only one view type exists, so every row inflates the same layout after bindContext has set
     * the context used for inflation.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.bindContext(parent.getContext());
        NewsItemViewHolder mviewholder = new NewsItemViewHolder(LayoutInflater
                .from(getContext()).inflate(R.layout.bafu_linearlayout_item, parent, false));
        return mviewholder;
    }

    /**
     * Static accessor that returns the listener given to the constructor.
     */
    public static FabuClickListener getClickListener(FabuNewsLinerAdapter adapter) {
        return adapter.mlistener;
    }
}
