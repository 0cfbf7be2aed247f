/*
 * Builds a feed of posts by one author for a RecyclerView, using two row layouts chosen by each
 * item's mtype: a video row with one thumbnail, or a news row with no image, one cover or an image
 * grid. The avatar and nickname passed to the constructor are the same for every row.
 * onBindViewHolder resets every view on each bind, because RecyclerView reuses holders. It routes
 * taps on the content, like button, images, video and share controls to the MyNewsClickListener
 * from the constructor. Every callback checks that this listener is non-null.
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
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.core.widget.SmartGridView;
import com.smart.shifang.R;

import java.util.List;

/**
 * @Description:圈子资讯适配器
 */
public class PublishinfoAdapter extends BaseRecyclerViewAdapter {

    private List<NewsInfoList.NewsInfo> _list = null;
    /**
     * icon and name are shared by all rows. Each post shows the same avatar URL and nickname,
     * given once at construction.
     */
    private String icon = "";
    private String name = "";
    /**
     * Receives every click this adapter forwards. It may be null, and each callback checks for
     * that before calling it.
     */
    private FaBuNewsListAdapter.MyNewsClickListener mListener;

    public PublishinfoAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list, String icon, String name,
                              FaBuNewsListAdapter.MyNewsClickListener myclick) {
        super(recyclerView);
        this._list = list;
        this.icon = icon;
        this.name = name;
        this.mListener = myclick;
    }

    /**
     * Holds the GridAdapter from the most recent multi-image bind only. Each grid view keeps its
     * own instance through setAdapter.
     */
    private GridAdapter adapter;

    /**
     * ITEM_TYPE_ZERO is returned for items whose mtype is 1 and leads to the video layout.
     * ITEM_TYPE_ONE covers every other mtype and leads to the news layout.
     */
    private static final int ITEM_TYPE_ZERO = 0;
    private static final int ITEM_TYPE_ONE = 1;


    @Override
    public int getItemCount() {
        if (null == _list) {
            return 0;
        }
        return _list.size();
    }

    /**
     * For example, mtype 1 returns 0, and onCreateViewHolder then inflates circle_voditem_layout
     * into a FaBuVodViewHolder. mtype 2, or any value other than 1, returns 1 and gets
     * circle_item_layout.
     */
    public int getItemViewType(int position) {
        if (_list.get(position).getMtype() == 1) {
            return ITEM_TYPE_ZERO;
        } else {
            return ITEM_TYPE_ONE;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The holder type was fixed by getItemViewType, so the news branch handles items whose
        // mtype is not 1.
        if (holder instanceof FaBuNewsViewHolder) {
            final FaBuNewsViewHolder newsViewHolder = (FaBuNewsViewHolder) holder;
            final NewsInfoList.NewsInfo info = _list.get(position);
            if (null != info) {
                // The image count picks the layout: more than one image fills the grid, exactly
                // one loads the single cover, and null or empty hides both.
                if (info.getImgs() != null && info.getImgs().size() > 1) {
                    // The grid's callback ignores its own imgs argument. It forwards the holder,
                    // the whole info and the tapped index, so the listener reads the images from
                    // info.
                    adapter = new GridAdapter(getContext(), info.getImgs(), new GridAdapter.MyClickListener() {
                        @Override
                        public void onItemImgClick(List<String> imgs, int pos) {
                            if (mListener != null) {
                                mListener.onItemImgClick(holder, info, pos);
                            }
                        }
                    });
                    // Both views get an explicit visibility in every branch, because a recycled
                    // holder may still show the grid or the cover of a different post.
                    newsViewHolder.gridView.setAdapter(adapter);
                    newsViewHolder.gridView.setVisibility(View.VISIBLE);
                    newsViewHolder.coverImage.setVisibility(View.GONE);

                } else if (info.getImgs() != null && info.getImgs().size() == 1) {
                    // A single image is fitted and rounded with radius 4, and shown in the fixed
                    // 16:9 box sized in the holder's constructor.
                    GlideApp.with(getContext())
                            .load(info.getImgs().get(0))
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360)
                            .transform(new GlideRoundTransform(getContext(), 4))
                            .dontAnimate()
                            .into(newsViewHolder.coverImage);
                    newsViewHolder.gridView.setVisibility(View.GONE);
                    newsViewHolder.coverImage.setVisibility(View.VISIBLE);
                } else {
                    newsViewHolder.gridView.setVisibility(View.GONE);
                    newsViewHolder.coverImage.setVisibility(View.GONE);
                }
                //加载头像
                if (icon != null && icon.length() > 0) {
                    // Every row loads the same adapter-wide icon. A null or empty icon falls
                    // through to the bundled default.
                    GlideApp.with(getContext())
                            .load(icon)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_myicon)
                            .transform(new GlideCircleTransform(getContext()))
                            .into(newsViewHolder.headImage);

                } else {
                    // The default resource goes through the same circle transform, so rows without
                    // an icon keep the round look.
                    GlideApp.with(getContext())
                            .load(R.mipmap.default_myicon)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_myicon)
                            .transform(new GlideCircleTransform(getContext()))
                            .into(newsViewHolder.headImage);
                }
                newsViewHolder.nicknameText.setText(name);

                // 赞成否
                if (info.getIsdigg() == 1) {
                    // An isdigg of 1 selects the _nor drawable and the FF963A color. Any other
                    // value restores the other pair. Both must be set on every bind, because the
                    // holder may last have shown a liked post.
                    newsViewHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                    newsViewHolder.digg.setTextColor(getContext().getResources().getColor(R.color.color_FF963A));
                } else {
                    newsViewHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                    newsViewHolder.digg.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                }

                //设置发表时间
                String date = DateUtil.getDateThree1(info.getTime() * 1000L);
                // The date text comes from getTime() multiplied by 1000L. The product is computed
                // as a long before DateUtil formats it.
                newsViewHolder.postTimeText.setText(date);
                //设置内容
                newsViewHolder.contentText.setFullString(info.getTitle());
                // The full title is set even when it is empty. A tap on the text reports the whole
                // item through onItemClick.
                newsViewHolder.contentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onItemClick(info);
                        }
                    }
                });
                // Adding "" passes a String to setText. A bare int would be taken by setText(int)
                // as a resource id.
                newsViewHolder.digg.setText(info.getDiggs() + "");
                newsViewHolder.commentCountText.setText(info.getComment() + "");

                // A null or empty title hides the content view instead of leaving a blank gap.
                if (null != info.getTitle() && info.getTitle().length() > 0) {
                    //显示内容
                    newsViewHolder.contentText.setVisibility(View.VISIBLE);
                } else {
                    newsViewHolder.contentText.setVisibility(View.GONE);
                }
                // The holder is passed with the item so the listener can update this row's like
                // state and count.
                newsViewHolder.dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            //点赞
                            mListener.onItemZanClick(holder, info);
                        }
                    }
                });

                newsViewHolder.headImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                // A tap on the single cover reports image index 0 through the same callback the
                // grid uses.
                newsViewHolder.coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onItemImgClick(holder, info, 0);
                        }
                    }
                });
                // The share icon and the share label both call onShareClick with the same item.
                newsViewHolder.shareIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            //分享
                            mListener.onShareClick(info);
                        }
                    }
                });
                newsViewHolder.shareText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            //分享
                            mListener.onShareClick(info);
                        }
                    }
                });
            }

        } else if (holder instanceof FaBuVodViewHolder) {
            // The video branch has the same header, counts, like state and share wiring as the
            // news branch, but it shows one thumbnail instead of a grid.
            FaBuVodViewHolder vodViewHolder = (FaBuVodViewHolder) holder;
            final NewsInfoList.NewsInfo info = _list.get(position);
            if (null != info) {
                //加载头像
                if (icon != null && icon.length() > 0) {
                    GlideApp.with(getContext())
                            .load(icon)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_myicon)
                            .transform(new GlideCircleTransform(getContext()))
                            .into(vodViewHolder.headImage);

                } else {
                    GlideApp.with(getContext())
                            .load(R.mipmap.default_myicon)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_myicon)
                            .transform(new GlideCircleTransform(getContext()))
                            .into(vodViewHolder.headImage);
                }
                vodViewHolder.nicknameText.setText(name);
                //设置发表时间
                String date = DateUtil.getDateThree1(info.getTime() * 1000L);
                // The time is converted and formatted the same way as in the news branch.
                vodViewHolder.postTimeText.setText(date);
                //设置内容
                vodViewHolder.contentText.setFullString(info.getTitle());
                vodViewHolder.contentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onItemClick(info);
                        }
                    }
                });
                // The counts use string concatenation here too, so setText does not read them as
                // resource ids.
                vodViewHolder.commentCountText.setText(info.getComment() + "");
                vodViewHolder.digg.setText(info.getDiggs() + "");


                // 赞成否
                if (info.getIsdigg() == 1) {
                    vodViewHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                    vodViewHolder.digg.setTextColor(getContext().getResources().getColor(R.color.color_FF963A));
                } else {
                    vodViewHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                    vodViewHolder.digg.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                }

                // A null or empty title hides the content view, as in the news rows.
                if (null != info.getTitle() && info.getTitle().length() > 0) {
                    //显示内容
                    vodViewHolder.contentText.setVisibility(View.VISIBLE);
                } else {
                    vodViewHolder.contentText.setVisibility(View.GONE);
                }
                vodViewHolder.dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            //点赞
                            mListener.onItemZanClick(holder, info);
                        }
                    }
                });

                //缩略图
                if (null != info.getImgs() && info.getImgs().size() > 0) {
                    // Only the first image is used as the thumbnail. It is center-cropped into the
                    // fixed 16:9 box rather than fitted.
                    GlideApp.with(getContext())
                            .load(info.getImgs().get(0))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360)
                            .transform(new GlideRoundTransform(getContext(), 4))
                            .dontAnimate()
                            .into(vodViewHolder.coverImage);
                    // An index of -1 tells the shared onItemImgClick callback that the video area
                    // was tapped, not an image at 0 or above.
                    vodViewHolder.videoLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null) {
                                //查看视频
                                mListener.onItemImgClick(holder, info, -1);
                            }
                        }
                    });
                } else {
                    // With no thumbnail, the pending load is cancelled and the default image
                    // shown. The click listener is removed so a recycled row does not keep opening
                    // the previous post's video.
                    GlideApp.with(getContext()).clear(vodViewHolder.coverImage);
                    vodViewHolder.coverImage.setImageResource(R.mipmap.defaut640_360);
                    vodViewHolder.videoLayout.setOnClickListener(null);
                }
                vodViewHolder.headImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                vodViewHolder.shareIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            //分享
                            mListener.onShareClick(info);
                        }
                    }
                });
                vodViewHolder.shareText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            //分享
                            mListener.onShareClick(info);
                        }
                    }
                });

            }
        }
        // The base adapter's bind runs after this row's views are filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        // viewType is only ever 0 or 1 here. Any value other than ITEM_TYPE_ZERO gets the news
        // layout.
        if (viewType == ITEM_TYPE_ZERO) {
            return new FaBuVodViewHolder(LayoutInflater.from(getContext()).inflate(
                    R.layout.circle_voditem_layout, parent, false));
        } else {
            return new FaBuNewsViewHolder(LayoutInflater.from(getContext()).inflate(
                    R.layout.circle_item_layout, parent, false));
        }
    }

    /**
     * Returns the listener given to the adapter's constructor, which may be null.
     */
    public static FaBuNewsListAdapter.MyNewsClickListener getClickListener(PublishinfoAdapter myCollect) {
        return myCollect.mListener;
    }


    public class FaBuNewsViewHolder extends BaseViewHolder {
        public ImageView headImage;
        public TextView nicknameText;
        public TextView postTimeText;
        public CollapsibleTextView contentText;
        public TextView commentCountText;
        public ImageView shareIcon;
        public TextView shareText;
        public ImageView dianzan;
        public TextView digg;
        public SmartGridView gridView;
        public ImageView coverImage;

        /**
         * All lookups happen once per holder. The ids must exist in circle_item_layout.
         */
        public FaBuNewsViewHolder(View v) {
            super(v);
            headImage = $(R.id.circle_headimage);
            dianzan = $(R.id.bottom_good_image);
            nicknameText = $(R.id.circle_nickname);
            postTimeText = $(R.id.circle_posttime);
            TextView itemZd = $(R.id.item_zd);
            contentText = $(R.id.circle_text_content);
            commentCountText = $(R.id.bottom_comments);
            digg = $(R.id.bottom_good_count);
            shareIcon = $(R.id.bottom_share);
            shareText = $(R.id.bottom_share_text);
            gridView = $(R.id.circle_gridviwe);
            coverImage = $(R.id.myhelp_oneimg);

            // The values use integer division. On a 1080-pixel-wide screen, 1080/3 is 360, times 2
            // gives a width of 720, and 720*9/16 gives a height of 405. On a 1000-pixel screen,
            // 1000/3 is 333, giving 666 wide and 374 high.
            int viewWidth = DisplayUtil.getScreenWidth(getContext()) / 3 * 2;
            int height = viewWidth * 9 / 16;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewWidth, height);
            // The 15dp margin is applied on the left, right and bottom, with none on top.
            int margin = DisplayUtil.dp2px(getContext(), 15);
            lp.setMargins(margin, 0, margin, margin);
            // These are RelativeLayout params, so they take effect when the cover's parent in the
            // layout is a RelativeLayout.
            coverImage.setLayoutParams(lp);
        }
    }

    public class FaBuVodViewHolder extends BaseViewHolder {
        public ImageView headImage;
        public TextView nicknameText;
        public TextView postTimeText;
        public CollapsibleTextView contentText;
        public TextView commentCountText;
        public ImageView shareIcon;
        public TextView shareText;
        public ImageView dianzan;
        public TextView digg;
        public ImageView coverImage;
        public View videoLayout;

        /**
         * This holder adds the rl_video tap area and uses homepage_sub_item_img as its cover.
         * Otherwise the ids match the news holder, looked up in circle_voditem_layout.
         */
        public FaBuVodViewHolder(View v) {
            super(v);
            headImage = $(R.id.circle_headimage);
            dianzan = $(R.id.bottom_good_image);
            nicknameText = $(R.id.circle_nickname);
            postTimeText = $(R.id.circle_posttime);
            TextView itemZd = $(R.id.item_zd);
            contentText = $(R.id.circle_text_content);
            videoLayout = $(R.id.rl_video);
            commentCountText = $(R.id.bottom_comments);
            digg = $(R.id.bottom_good_count);
            shareIcon = $(R.id.bottom_share);
            shareText = $(R.id.bottom_share_text);

            coverImage = $(R.id.homepage_sub_item_img);
            // The sizing is the same as the news cover: two thirds of the screen width, at 16:9,
            // so a 1080-pixel screen gives 720 by 405.
            int viewWidth = DisplayUtil.getScreenWidth(getContext()) / 3 * 2;
            int height = viewWidth * 9 / 16;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewWidth, height);
            int margin = DisplayUtil.dp2px(getContext(), 15);
            lp.setMargins(margin, 0, margin, margin);
            coverImage.setLayoutParams(lp);
        }
    }

}
