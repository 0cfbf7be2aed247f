/*
 * Binds a list of news entries to RecyclerView rows and picks one of several row layouts for each
 * entry. getItemViewType maps each entry's style value to a view type. onCreateViewHolder inflates
 * the matching layout and wraps it in a holder that sizes its images from the screen width.
 * onBindViewHolder then chooses a binding branch by the holder's class. Every branch loads images
 * through Glide with a rounded-corner transform and a fallback drawable, and most branches also
 * fill the title, hit count, time and a source label. bindContext must run in onCreateViewHolder
 * before any holder is built, because the holders read getContext() while sizing themselves.
 */
package com.smart.shifang.adapter.section;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.GlideRequest;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.myhelp.CenterAlignImageSpan;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.NiceImageView;
import com.smart.shifang.R;

import java.util.List;

public class NewsLinerAdapter extends BaseRecyclerViewAdapter {
    /**
     * This is the list the caller passed in, stored as the same reference. getItemCount,
     * getItemViewType and onBindViewHolder all read it by position.
     */
    private List<NewsInfoList.NewsInfo> _list = null;

    /**
     * These view type ids are only compared for equality between getItemViewType and
     * onCreateViewHolder, so they only need to be distinct from each other.
     */
    private static final int ITEM_TYPE_ZERO = 0;
    private static final int ITEM_TYPE_ONE = 1;
    private static final int ITEM_TYPE_TWO = 2;
    private static final int ITEM_TYPE_THREE = 3;
    private static final int ITEM_TYPE_FOUR = 4;
    private static final int ITEM_TYPE_FIVE=5;
    /**
     * The RecyclerView goes to the base class. A null list gives an empty adapter through
     * getItemCount.
     */
    public NewsLinerAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the entry's style to a view type: 2 gives TWO (text with one wide image), 1 gives
        // THREE (three-picture row), 3 gives ZERO (text only), and 4 gives FIVE (long image with
        // title). Any other style, for example 0 or 7, falls through to ONE, which
        // onCreateViewHolder serves with the default news row.
        if(_list.get(position).getStyle()==2){
            return ITEM_TYPE_TWO;
        }else if(_list.get(position).getStyle()==1){
            return ITEM_TYPE_THREE;
        }
        else if(_list.get(position).getStyle()==3){
            return ITEM_TYPE_ZERO;
        }else if(_list.get(position).getStyle()==4){
            return ITEM_TYPE_FIVE;
        }
        return ITEM_TYPE_ONE;
    }

    // Replaces the first character of the text with the "hot" badge image
    private void Spann(TextView textView, String content){
        // content must have at least one character, because the span covers index 0 to 1. Every
        // caller prepends three spaces, so the badge covers the first space and the other two
        // leave a gap before the title.
        SpannableString spannableString = new SpannableString(content);
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.cell);

        // A drawable has empty bounds until setBounds is called, and then the image span would
        // draw nothing. Here the bounds are fixed at 30 by 17 dp, converted to pixels for this
        // screen.
        drawable.setBounds(0, 0, DisplayUtil.dip2px(getContext(), 30), DisplayUtil.dip2px(getContext(), 17));
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        spannableString.setSpan(imageSpan,0,1,1);
        textView.setText(spannableString);
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never asks this adapter for a position.
        if (_list == null) {
            return 0;
        }
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // The branch is chosen by the holder's runtime class, so it follows the view type to
        // holder mapping in onCreateViewHolder.
        if (baseViewHolder instanceof NewsItemViewHolder) {
            NewsItemViewHolder holder = (NewsItemViewHolder) baseViewHolder;
            NewsInfoList.NewsInfo entry = _list.get(position);
            // A null entry is skipped, and its row is not rebound.
            if (entry != null) {
                // The first image URL is center-cropped, rounded with a corner value of 4, cached
                // on disk in both original and transformed form, and shown without the placeholder
                // crossfade.
                if (entry.getImgs() != null && entry.getImgs().size() > 0) {
                    GlideApp.with(getContext())
                            .load(entry.getImgs().get(0))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut600_400)
                            .transform(new GlideRoundTransform(getContext(), 4))
                            .dontAnimate()
                            .into(holder.p);
                } else {
                    // With no images, the fallback drawable is loaded explicitly instead of
                    // leaving the view untouched, so a recycled holder does not keep the previous
                    // entry's picture.
                    GlideApp.with(getContext())
                            .load(R.mipmap.defaut600_400)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut600_400)
                            .transform(new GlideRoundTransform(getContext(), 4))
                            .dontAnimate()
                            .into(holder.p);
                }
                // q is shown only when mtype is 1. Both branches set the visibility because the
                // same holder is reused for different entries.
                if(entry.getMtype()==1){
                    holder.q.setVisibility(View.VISIBLE);
                }
                else{
                    holder.q.setVisibility(View.GONE);
                }
                // When hot is 1, the badge goes in front of the title through Spann. Otherwise the
                // plain title replaces any badge span left from an earlier bind.
                if(entry.getHot()==1) {
                    Spann(holder.title,"   "+entry.getTitle());
                }
                else {
                    holder.title.setText(entry.getTitle());
                }
                // The colour is set on every bind, so a reused title view always ends up black.
                holder.title.setTextColor(Color.BLACK);
                // Concatenation builds the text form of the hit count, so setText receives a
                // CharSequence and not a number.
                holder.r.setText("" + entry.getHits());
                // The entry time is turned into display text by DateUtil.getQAQTime.
                holder.s.setText(DateUtil.getQAQTime(entry.getTime()));
                holder.t.setText(entry.getDes());
                // The source label is hidden only when publishname, copyfrom and author are all
                // empty. If any one of them has text, the label is visible.
                if (StringUtil.isEmpty(entry.getPublishname()) && StringUtil.isEmpty(entry.getCopyfrom()) && StringUtil.isEmpty(entry.getAuthor())) {
                    holder.u.setVisibility(View.GONE);
                } else {
                    holder.u.setVisibility(View.VISIBLE);
                }
                // The source text takes publishname first, then copyfrom, then author. For
                // example, empty publishname, copyfrom "A" and author "B" give "A". When all three
                // are empty the text is set to "", so the hidden view holds no stale source.
                if (StringUtil.isEmpty(entry.getPublishname())) {
                    if (!StringUtil.isEmpty(entry.getCopyfrom())) {
                        holder.u.setText(entry.getCopyfrom());
                    } else if (StringUtil.isEmpty(entry.getAuthor())) {
                        holder.u.setText("");
                    } else {
                        holder.u.setText(entry.getAuthor());
                    }
                } else {
                    holder.u.setText(entry.getPublishname());
                }
            }
        } else if (baseViewHolder instanceof PicItemViewHolder) {
            PicItemViewHolder holder = (PicItemViewHolder) baseViewHolder;
            NewsInfoList.NewsInfo entry = _list.get(position);
            if (entry != null) {
                // The three picture slots are filled by index: slot k shows imgs[k-1] only when
                // the list has at least k entries, and otherwise shows the fallback. For example,
                // two images fill p and q, and r gets the fallback.
                if (entry.getImgs() != null && entry.getImgs().size() >= 1) {
                    GlideApp.with(getContext())
                            .load(entry.getImgs().get(0))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut600_400)
                            .transform(new GlideRoundTransform(getContext(), 4))
                            .dontAnimate()
                            .into(holder.p);
                } else {
                    GlideApp.with(getContext())
                            .load(R.mipmap.defaut600_400)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut600_400)
                            .transform(new GlideRoundTransform(getContext(), 4))
                            .dontAnimate()
                            .into(holder.p);
                }
                // The second slot needs at least two images and uses index 1.
                if (entry.getImgs() != null && entry.getImgs().size() >= 2) {
                    GlideApp.with(getContext())
                            .load(entry.getImgs().get(1))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut600_400)
                            .transform(new GlideRoundTransform(getContext(), 4))
                            .dontAnimate()
                            .into(holder.q);
                } else {
                    GlideApp.with(getContext())
                            .load(R.mipmap.defaut600_400)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut600_400)
                            .transform(new GlideRoundTransform(getContext(), 4))
                            .dontAnimate()
                            .into(holder.q);
                }
                // The third slot needs at least three images and uses index 2.
                if (entry.getImgs() != null && entry.getImgs().size() >= 3) {
                    GlideApp.with(getContext())
                            .load(entry.getImgs().get(2))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut600_400)
                            .transform(new GlideRoundTransform(getContext(), 4))
                            .dontAnimate()
                            .into(holder.r);
                } else {
                    GlideApp.with(getContext())
                            .load(R.mipmap.defaut600_400)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut600_400)
                            .transform(new GlideRoundTransform(getContext(), 4))
                            .dontAnimate()
                            .into(holder.r);
                }

                // This is the same badge rule as the single-image row.
                if(entry.getHot()==1) {
                    Spann(holder.title,"   "+entry.getTitle());
                }
                else {
                    holder.title.setText(entry.getTitle());
                }
                holder.title.setTextColor(Color.BLACK);
                // In this holder s holds the hit count and t the time, while in NewsItemViewHolder
                // those are r and s.
                holder.s.setText("" + entry.getHits());
                holder.t.setText(DateUtil.getQAQTime(entry.getTime()));
                if (StringUtil.isEmpty(entry.getPublishname()) && StringUtil.isEmpty(entry.getCopyfrom()) && StringUtil.isEmpty(entry.getAuthor())) {
                    holder.u.setVisibility(View.GONE);
                } else {
                    holder.u.setVisibility(View.VISIBLE);
                }

                // This uses the same publishname, copyfrom, author priority as above, so both rows
                // label a given entry the same way.
                if (StringUtil.isEmpty(entry.getPublishname())) {
                    if (!StringUtil.isEmpty(entry.getCopyfrom())) {
                        holder.u.setText(entry.getCopyfrom());
                    } else if (StringUtil.isEmpty(entry.getAuthor())) {
                        holder.u.setText("");
                    } else {
                        holder.u.setText(entry.getAuthor());
                    }
                } else {
                    holder.u.setText(entry.getPublishname());
                }
            }

        } else if (baseViewHolder instanceof TextItemViewHolder) {
            TextItemViewHolder holder = (TextItemViewHolder) baseViewHolder;
            NewsInfoList.NewsInfo entry = _list.get(position);
            if (entry != null) {
                // The text-only row has no image. Here p holds the hits, q the description and r
                // the time.
                if(entry.getHot()==1) {
                    Spann(holder.title,"   "+entry.getTitle());
                }
                else {
                    holder.title.setText(entry.getTitle());
                }
                holder.title.setTextColor(Color.BLACK);
                holder.p.setText("" + entry.getHits());
                holder.q.setText(entry.getDes());
                holder.r.setText(DateUtil.getQAQTime(entry.getTime()));
                if (StringUtil.isEmpty(entry.getPublishname()) && StringUtil.isEmpty(entry.getCopyfrom()) && StringUtil.isEmpty(entry.getAuthor())) {
                    holder.s.setVisibility(View.GONE);
                } else {
                    holder.s.setVisibility(View.VISIBLE);
                }
                // This is the same source priority written as a flat else-if chain. The first
                // non-empty field wins, and an empty result clears the text.
                if (!StringUtil.isEmpty(entry.getPublishname())) {
                    holder.s.setText(entry.getPublishname());
                } else if (!StringUtil.isEmpty(entry.getCopyfrom())) {
                    holder.s.setText(entry.getCopyfrom());
                } else if (StringUtil.isEmpty(entry.getAuthor())) {
                    holder.s.setText("");
                } else {
                    holder.s.setText(entry.getAuthor());
                }
            }

        } else if (baseViewHolder instanceof GGItemViewHolder) {
            // This branch binds only the image, with the 640_240 fallback. No text fields are set.
            GGItemViewHolder holder = (GGItemViewHolder) baseViewHolder;
            NewsInfoList.NewsInfo entry = _list.get(position);
            if (entry != null) {
                if (entry.getImgs() != null && entry.getImgs().size() >= 1) {
                    GlideApp.with(getContext())
                            .load(entry.getImgs().get(0))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_240)
                            .transform(new GlideRoundTransform(getContext(), 4))
                            .dontAnimate()
                            .into(holder.p);
                } else {
                    GlideApp.with(getContext())
                            .load(R.mipmap.defaut640_240)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_240)
                            .transform(new GlideRoundTransform(getContext(), 4))
                            .dontAnimate()
                            .into(holder.p);
                }


            }
        }else if (baseViewHolder instanceof TextImgViewHolder) {
            // This is a single wide image plus the title, hits, time and source. Unlike the
            // default row, it has no description and no mtype overlay.
            TextImgViewHolder holder = (TextImgViewHolder) baseViewHolder;
            NewsInfoList.NewsInfo entry = _list.get(position);
            if (entry != null) {
                if (entry.getImgs() != null && entry.getImgs().size() >= 1) {
                    GlideApp.with(getContext())
                            .load(entry.getImgs().get(0))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_240)
                            .transform(new GlideRoundTransform(getContext(),4))
                            .dontAnimate()
                            .into(holder.p);
                } else {
                    GlideApp.with(getContext())
                            .load(R.mipmap.defaut640_240)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_240)
                            .transform(new GlideRoundTransform(getContext(), 4))
                            .dontAnimate()
                            .into(holder.p);
                }


                if(entry.getHot()==1) {
                    Spann(holder.title,"   "+entry.getTitle());
                }
                else {
                    holder.title.setText(entry.getTitle());
                }
                holder.title.setTextColor(Color.BLACK);
                holder.q.setText("" + entry.getHits());
                holder.r.setText(DateUtil.getQAQTime(entry.getTime()));
                if (StringUtil.isEmpty(entry.getPublishname()) && StringUtil.isEmpty(entry.getCopyfrom()) && StringUtil.isEmpty(entry.getAuthor())) {
                    holder.s.setVisibility(View.GONE);
                } else {
                    holder.s.setVisibility(View.VISIBLE);
                }
                if (!StringUtil.isEmpty(entry.getPublishname())) {
                    holder.s.setText(entry.getPublishname());
                } else if (!StringUtil.isEmpty(entry.getCopyfrom())) {
                    holder.s.setText(entry.getCopyfrom());
                } else if (StringUtil.isEmpty(entry.getAuthor())) {
                    holder.s.setText("");
                } else {
                    holder.s.setText(entry.getAuthor());
                }
            }

        }else if (baseViewHolder instanceof LongImgItemViewHolder) {
            // The long image uses a corner value of 5 and the 640_140 fallback. The title sits in
            // q rather than in a field named title.
            LongImgItemViewHolder holder = (LongImgItemViewHolder) baseViewHolder;
            NewsInfoList.NewsInfo entry = _list.get(position);
            if (entry != null) {
                if (entry.getImgs() != null && entry.getImgs().size() >= 1) {
                    GlideApp.with(getContext())
                            .load(entry.getImgs().get(0))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_140)
                            .transform(new GlideRoundTransform(getContext(),5))
                            .dontAnimate()
                            .into(holder.p);
                } else {
                    GlideApp.with(getContext())
                            .load(R.mipmap.defaut640_140)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_140)
                            .transform(new GlideRoundTransform(getContext(), 5))
                            .dontAnimate()
                            .into(holder.p);
                }

                if(entry.getHot()==1) {
                    Spann(holder.q,"   "+entry.getTitle());
                }
                else {
                    holder.q.setText(entry.getTitle());
                }
                holder.q.setTextColor(Color.BLACK);
            }

        }

        // Every holder type reaches the base adapter's bind after its own fields are set,
        // including when the entry is null.
        super.onBindViewHolder(baseViewHolder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is bound before inflating, because each holder constructor calls
        // NewsLinerAdapter.this.getContext() to compute its image size.
        bindContext(parent.getContext());
        // THREE builds the three-picture row, ZERO the text row, TWO the wide single image, FOUR
        // the image-only row and FIVE the long image.
        if (viewType == ITEM_TYPE_THREE) {
            return new PicItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_piclayout_item, parent, false));
        } else if (viewType == ITEM_TYPE_ZERO) {
            return new TextItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_textlayout_item, parent, false));
        }else if (viewType == ITEM_TYPE_TWO) {
            return new TextImgViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_imglayout_item, parent, false));
        } else if (viewType == ITEM_TYPE_FOUR) {
            return new GGItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_gglayout_item, parent, false));
        } else if (viewType == ITEM_TYPE_FIVE) {
            return new LongImgItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_bigimg_item, parent, false));
        }
        // ONE, and any view type not matched above, gets the default row with one small image.
        return new NewsItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_linearlayout_item, parent, false));
    }

    public class GGItemViewHolder extends BaseViewHolder {
        /**
         * Field initializers run right after super(itemView) returns and before the constructor
         * body, so these lookups happen once itemView has been handed to the base holder.
         */
        public NiceImageView p = (NiceImageView) $(R.id.homepage_sub_item_img);

        public GGItemViewHolder(View itemView) {
            super(itemView);
            // The image fills the width and is 3/8 of the screen width tall; for example, 1080 px
            // gives 405 px. The outer constructor copies the inner params object.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(NewsLinerAdapter.this.getContext()) * 3 / 8));
            p.setLayoutParams(params);
        }
    }

    public class TextItemViewHolder extends BaseViewHolder {
        public TextView p = (TextView) $(R.id.views_news);
        public TextView q = (TextView) $(R.id.homepage_sub_item_des);
        public TextView r = (TextView) $(R.id.item_posttime);
        public TextView s = (TextView) $(R.id.item_copyfrom);
        public TextView title = (TextView) $(R.id.homepage_sub_item_title);

        public TextItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class LongImgItemViewHolder extends BaseViewHolder {
        public NiceImageView p = (NiceImageView) $(R.id.homepage_sub_item_img);
        /**
         * q holds the title text in this holder.
         */
        public TextView q= (TextView) $(R.id.homepage_sub_item_title);

        public LongImgItemViewHolder(View itemView) {
            super(itemView);
            // The image is full width and a quarter of the screen width tall; for example, 1080 px
            // gives 270 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(NewsLinerAdapter.this.getContext()) * 1 / 4);
            p.setLayoutParams(params);

        }
    }

    public class TextImgViewHolder extends BaseViewHolder {
        public NiceImageView p = (NiceImageView) $(R.id.homepage_sub_item_img);
        public TextView r = (TextView) $(R.id.item_posttime);
        public TextView s = (TextView) $(R.id.item_copyfrom);
        public TextView q = (TextView) $(R.id.views_news);
        public TextView title = (TextView) $(R.id.homepage_sub_item_title);

        public TextImgViewHolder(View itemView) {
            super(itemView);
            // The height is 3/8 of the screen width minus 24 px; for example, 1080 px gives 1056 ×
            // 3 / 8 = 396 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (DisplayUtil.getScreenWidth(NewsLinerAdapter.this.getContext()) -24) * 3 / 8));
            p.setLayoutParams(params);
        }
    }


    public class PicItemViewHolder extends BaseViewHolder {
        public NiceImageView p = (NiceImageView) $(R.id.pic_1);
        public NiceImageView q = (NiceImageView) $(R.id.pic_2);
        public NiceImageView r = (NiceImageView) $(R.id.pic_3);
        /**
         * These text views are looked up in the constructor body after the pictures are sized.
         * Until then they are null.
         */
        public TextView title;
        public TextView s;
        public TextView t;
        public TextView u;
        public PicItemViewHolder(View itemView) {
            super(itemView);
            // Each picture gets one third of the screen width after 33 dp are taken off. For
            // example, a 1080 px screen at 3× density loses 99 px, and 981 / 3 = 327 px.
            int width = (DisplayUtil.getScreenWidth(NewsLinerAdapter.this.getContext()) - DisplayUtil.dp2px(NewsLinerAdapter.this.getContext(), 33)) / 3;
            // Integer division happens before the multiply: 327 / 3 = 109, and 109 × 2 = 218. The
            // result is about two thirds of the width, rounded down.
            int height = width / 3 * 2;

            // Each picture gets its own params object with the same width and height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            p.setLayoutParams(params);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width, height);
            q.setLayoutParams(params1);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width, height);
            r.setLayoutParams(params2);
            title = (TextView) $(R.id.homepage_sub_item_title);
            s = (TextView) $(R.id.views_news);
            t = (TextView) $(R.id.item_posttime);
            u = (TextView) $(R.id.item_copyfrom);
        }
    }

    public class NewsItemViewHolder extends BaseViewHolder {
        public NiceImageView p = (NiceImageView) $(R.id.homepage_sub_item_img);
        /**
         * q's visibility is switched on each bind according to the entry's mtype.
         */
        public ImageView q = (ImageView) $(R.id.common_item_image_video_bg);
        public TextView r = (TextView) $(R.id.views_news);
        public TextView s = (TextView) $(R.id.item_posttime);
        public TextView t = (TextView) $(R.id.item_description);
        public TextView u = (TextView) $(R.id.item_copyfrom);
        public TextView title = (TextView) $(R.id.homepage_sub_item_title);

        public NewsItemViewHolder(View itemView) {
            super(itemView);
            // This uses the same width formula as PicItemViewHolder, so the single image matches
            // one picture cell: 327 × 218 px on a 1080 px, 3× screen.
            int width = (DisplayUtil.getScreenWidth(NewsLinerAdapter.this.getContext()) - DisplayUtil.dp2px(NewsLinerAdapter.this.getContext(), 33)) / 3;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width / 3 * 2);
            p.setLayoutParams(params);
        }
    }
}
