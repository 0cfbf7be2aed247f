/*
 * Feeds a RecyclerView with a list of Circle posts, using one of two row layouts: a video row when
 * the post has a media URL and a normal row otherwise. getItemViewType picks the layout,
 * onCreateViewHolder inflates it, and onBindViewHolder fills avatar, name, time, text, like and
 * comment counts, pinned label and pictures. It then wires click listeners that forward each tap
 * to the optional MyZanClickListener. Both holders keep the bound Circle so their delete button
 * and setView can read it after binding. The isShowDel flag, set from outside, decides together
 * with each post's own isself flag whether the delete button shows, and setView reads it at bind
 * time.
 */
package com.smart.core.circle;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CircleItem.Circle;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.core.widget.SmartGridView;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.GridAdapter;
import com.smart.z.NoFastClickListener;

import java.util.List;

/**
 * Extends the project's base adapter, whose onBindViewHolder is still called at the end of every
 * bind in this class.
 */
public class CircleAdapter extends BaseRecyclerViewAdapter {
    /*有视频地址*/
    private static final int ITEM_TYPE_ZERO = 0;
    /*无视频地址*/
    private static final int ITEM_TYPE_ONE = 1;
    /**
     * Backing list, held by reference exactly as the caller passed it; a null list counts as empty
     * in getItemCount, and each position is read from it again on every bind.
     */
    private List<Circle> _list = null;
    /**
     * Receives every tap from the rows; it stays null with the two-argument constructor, and then
     * each click handler below does nothing.
     */
    private MyZanClickListener mListener;
    /**
     * Holds only the grid adapter made by the latest bind of a multi-image row; each such bind
     * replaces it with a new one.
     */
    private GridAdapter adapter ;
    /**
     * Delete mode switch; a row's delete button appears only while this is true and that post's
     * isself flag is 1.
     */
    private Boolean isShowDel = false ;

    public CircleAdapter(RecyclerView recyclerView, List<Circle> list) {
        super(recyclerView);
        _list = list;
    }

    public CircleAdapter(RecyclerView recyclerView, List<Circle> list, MyZanClickListener listener) {
        super(recyclerView);
        _list = list;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the other methods are not asked for any position.
        if (_list == null) {
            return 0;
        }
        return _list.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Layout choice rests only on the media URL: null or "" gives the normal row, and any
        // other text, even whitespace, gives the video row.
        if (TextUtils.isEmpty(_list.get(position).getMediaurl())) {
            return ITEM_TYPE_ONE;
        } else {
            return ITEM_TYPE_ZERO;
        }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Called before inflating because both holder constructors read getContext() to size their
        // images.
        bindContext(parent.getContext());
        BaseViewHolder holder = null;
        // Any viewType other than ITEM_TYPE_ZERO falls through to the normal row layout.
        if (viewType == ITEM_TYPE_ZERO) {
            return new CircleVodViewHolder(LayoutInflater.from(getContext()).inflate
                    (R.layout.circle_voditem_layout, parent, false));
        } else {
            holder = new CircleItemViewHolder(LayoutInflater.from(getContext()).inflate
                    (R.layout.circle_item_layout, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // The two instanceof checks are separate ifs, but a holder is only ever one of the two
        // types, so only one block fills it.
        if (holder instanceof CircleItemViewHolder) {
            final CircleItemViewHolder viewHolder = (CircleItemViewHolder) holder;
            final Circle circle = _list.get(position);
            if (circle != null) {
                // Image count picks the display: two or more go to the grid, exactly one to the
                // single image view, and none or a null list hides both. Each branch sets both
                // visibilities because a recycled holder may still show what an earlier post
                // needed.
                if (circle.getImgs() != null && circle.getImgs().size() > 1) {
                    // A new GridAdapter is made on each bind; its callback reports the index of
                    // the tapped image, which is passed on as the position argument of
                    // onItemImgClick.
                    adapter = new GridAdapter(getContext(), circle.getImgs(), new GridAdapter.MyClickListener() {
                        @Override
                        public void onItemImgClick(List<String> strings, int curPosition) {
                            if (getListener(CircleAdapter.this) != null) {
                                getListener(CircleAdapter.this).onItemImgClick(viewHolder, circle, curPosition);
                            }
                        }
                    });
                    viewHolder.gridView.setAdapter(adapter);
                    viewHolder.gridView.setVisibility(View.VISIBLE);
                    viewHolder.contentImage.setVisibility(View.GONE);
                } else if (circle.getImgs() != null && circle.getImgs().size() == 1) {
                    // Single picture is drawn with rounded corners (radius argument 4) and a
                    // placeholder while loading; dontAnimate makes a recycled view swap its image
                    // without a fade.
                    GlideApp.with(getContext()).load(circle.getImgs().get(0)).fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360)
                            .transform(new GlideRoundTransform(getContext(), 4)).dontAnimate().into(viewHolder.contentImage);
                    viewHolder.gridView.setVisibility(View.GONE);
                    viewHolder.contentImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.gridView.setVisibility(View.GONE);
                    viewHolder.contentImage.setVisibility(View.GONE);
                }

                // A null or empty avatar URL sets the default icon directly, so a recycled view
                // never keeps the avatar of the post it showed before.
                if (circle.getUserface() != null && circle.getUserface().length() > 0) {
                    GlideApp.with(getContext()).load(circle.getUserface())
                            .fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon)
                            .transform(new GlideCircleTransform(getContext()))
                            .into(viewHolder.headImage);
                } else {
                    viewHolder.headImage.setImageResource(R.mipmap.default_myicon);
                }

                // An isdigg of 1 marks a post this user has liked and gets the liked drawable and
                // highlight colour; any other value restores the normal look, which recycled views
                // also need.
                if (circle.getIsdigg() == 1) {
                    viewHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                    viewHolder.digg.setTextColor(getContext().getResources().getColor(R.color.color_FF963A));
                } else {
                    viewHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                    viewHolder.digg.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                }

                viewHolder.nickname.setText(circle.getUsername());
                // Stored time is multiplied by 1000 to get milliseconds; the long literal keeps
                // the product in long arithmetic, since for example 1,700,000,000 × 1000 would
                // overflow an int.
                viewHolder.postTime.setText(DateUtil.getDateThree1(circle.getTime() * 1000L));
                viewHolder.contentText.setFullString(circle.getContent());
                // Listeners are set anew on every bind so that each captures the Circle at the
                // current position, not the one from the holder's earlier use.
                viewHolder.contentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getListener(CircleAdapter.this) != null) {
                            getListener(CircleAdapter.this).onItemClick(circle);
                        }
                    }
                });

                // Prefixing "" turns the count into text; passing an int straight to setText would
                // be read as a string resource id.
                viewHolder.digg.setText("" + circle.getDiggs());
                viewHolder.comments.setText("" + circle.getReplys());

                // Only an istop of exactly 1 shows the pinned label; every other value hides it.
                if (circle.getIstop() == 1) {
                    viewHolder.topLabel.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.topLabel.setVisibility(View.GONE);
                }

                // Text view is hidden for null or empty content so an empty CollapsibleTextView
                // takes no space in the row.
                if ((circle.getContent()) != null && circle.getContent().length() > 0) {
                    viewHolder.contentText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.contentText.setVisibility(View.GONE);
                }

                viewHolder.dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getListener(CircleAdapter.this) != null) {
                            getListener(CircleAdapter.this).onItemZanClick(viewHolder, circle);
                        }
                    }
                });

                viewHolder.headImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getListener(CircleAdapter.this) != null) {
                            getListener(CircleAdapter.this).onUserIconClick(circle);
                        }
                    }
                });

                // A tap on the single picture reports position 0, the same index the grid would
                // give its first image.
                viewHolder.contentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getListener(CircleAdapter.this) != null) {
                            getListener(CircleAdapter.this).onItemImgClick(viewHolder, circle, 0);
                        }
                    }
                });

                // Share button and share text both lead to the same onShareClick callback.
                viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getListener(CircleAdapter.this) != null) {
                            getListener(CircleAdapter.this).onShareClick(circle);
                        }
                    }
                });

                viewHolder.shareText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getListener(CircleAdapter.this) != null) {
                            getListener(CircleAdapter.this).onShareClick(circle);
                        }
                    }
                });

                // Stored after the listeners and just before setView, which reads this post's
                // isself flag to show or hide the delete button.
                viewHolder.circle = _list.get(position);
                viewHolder.setView();
            }
        }

        // Video rows get the same avatar, text, counts, like state and pinned label handling as
        // normal rows, plus a video cover in place of pictures.
        if (holder instanceof CircleVodViewHolder) {
            final CircleVodViewHolder viewHolder = (CircleVodViewHolder) holder;
            final Circle circle = _list.get(position);
            if (circle != null) {
                if (circle.getUserface() != null && circle.getUserface().length() > 0) {
                    GlideApp.with(getContext()).load(circle.getUserface())
                            .fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon)
                            .transform(new GlideCircleTransform(getContext()))
                            .into(viewHolder.headImage);
                } else {
                    viewHolder.headImage.setImageResource(R.mipmap.default_myicon);
                }

                viewHolder.nickname.setText(circle.getUsername());
                viewHolder.postTime.setText(DateUtil.getDateThree1(circle.getTime() * 1000L));
                viewHolder.contentText.setFullString(circle.getContent());
                viewHolder.contentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getListener(CircleAdapter.this) != null) {
                            getListener(CircleAdapter.this).onItemClick(circle);
                        }
                    }
                });

                viewHolder.comments.setText("" + circle.getReplys());
                viewHolder.digg.setText("" + circle.getDiggs());

                if (circle.getIsdigg() == 1) {
                    viewHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                    viewHolder.digg.setTextColor(getContext().getResources().getColor(R.color.color_FF963A));
                } else {
                    viewHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                    viewHolder.digg.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                }

                if (circle.getIstop() == 1) {
                    viewHolder.topLabel.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.topLabel.setVisibility(View.GONE);
                }

                if ((circle.getContent()) != null && circle.getContent().length() > 0) {
                    viewHolder.contentText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.contentText.setVisibility(View.GONE);
                }

                viewHolder.dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getListener(CircleAdapter.this) != null) {
                            getListener(CircleAdapter.this).onItemZanClick(viewHolder, circle);
                        }
                    }
                });

                // In a video row the media URL is normally non-empty, since getItemViewType chose
                // this layout from it; it is loaded as the cover with centerCrop, while pictures
                // in normal rows use fitCenter.
                if (circle.getMediaurl() != null && circle.getMediaurl().length() > 0) {

                    GlideApp.with(getContext()).load(circle.getMediaurl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360)
                            .transform(new GlideRoundTransform(getContext(), 4)).dontAnimate().into(viewHolder.contentImage);

                    // A tap on the video area reports position -1, which sets it apart from
                    // picture taps, whose positions are 0 and up, in onItemImgClick.
                    viewHolder.videoLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getListener(CircleAdapter.this) != null) {
                                getListener(CircleAdapter.this).onItemImgClick(viewHolder, circle, -1);
                            }
                        }
                    });
                } else {
                    // With no media URL the default cover image is shown directly instead of
                    // loading anything.
                    viewHolder.contentImage.setImageResource(R.mipmap.defaut640_360);
                }

                viewHolder.headImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getListener(CircleAdapter.this) != null) {
                            getListener(CircleAdapter.this).onUserIconClick(circle);
                        }
                    }
                });

                viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getListener(CircleAdapter.this) != null) {
                            getListener(CircleAdapter.this).onShareClick(circle);
                        }
                    }
                });

                viewHolder.shareText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getListener(CircleAdapter.this) != null) {
                            getListener(CircleAdapter.this).onShareClick(circle);
                        }
                    }
                });

                viewHolder.circle = _list.get(position);
                viewHolder.setView();

            }

        }

        // The base class's bind runs last, after either holder type has been filled.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Views of the normal row, each looked up by id through the base holder's $ helper when the
     * holder is created.
     */
    public class CircleItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        public ImageView headImage = $(R.id.circle_headimage);
        public ImageView dianzan = $(R.id.bottom_good_image);
        public TextView nickname = $(R.id.circle_nickname);
        public TextView postTime = $(R.id.circle_posttime);
        public TextView comments = $(R.id.bottom_comments);
        public TextView digg = $(R.id.bottom_good_count);
        public ImageView shareButton = $(R.id.bottom_share);
        public TextView shareText = $(R.id.bottom_share_text);
        public SmartGridView gridView = $(R.id.circle_gridviwe);
        public TextView topLabel = $(R.id.item_zd);
        public CollapsibleTextView contentText = $(R.id.circle_text_content);
        public ImageView contentImage = $(R.id.myhelp_oneimg);
        public TextView delButton = $(R.id.tv_del_circle_normal_item);
        /**
         * Post last bound to this holder; onBindViewHolder sets it, and setView and the delete
         * listener read it.
         */
        public Circle circle;

        public CircleItemViewHolder(View view) {
            super(view);
            // Set only once per holder, but it reads circle when tapped, so it reports the post
            // last bound rather than the one present at creation.
            delButton.setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View v) {
                    if (getListener(CircleAdapter.this) != null) {
                        getListener(CircleAdapter.this).onDelItem(circle);
                    }
                }
            });
           // Image box is two thirds of the screen width with a 16:9 height, computed in integer
           // steps left to right: a width of 1080 gives 1080/3*2 = 720 and 720*9/16 = 405, while
           // 1000 gives 333*2 = 666 and 5994/16 = 374.
           int img_width = DisplayUtil.getScreenWidth(CircleAdapter.this.getContext()) / 3 * 2 ;
           RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(img_width, img_width * 9 / 16);
           // 15 dp converted to pixels is used for the left, right and bottom margins; the top
           // margin stays 0.
           int padd_24 = DisplayUtil.dp2px(CircleAdapter.this.getContext(), 15.0F);
            imgLayoutParams.setMargins(padd_24,0,padd_24,padd_24);
            this.contentImage.setLayoutParams(imgLayoutParams);
        }

        /**
         * Needs circle to be set first; the delete flag is read at bind time, so a later
         * setShowDel change appears only once the row is bound again.
         */
        public void setView() {
            if (this.circle.getIsself() == 1 && CircleAdapter.getIsShowDel(CircleAdapter.this) ){
                this.delButton.setVisibility(View.VISIBLE);
            }else{
                this.delButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Views of the video row: the same fields as the normal row, but with different ids for the
     * cover image and delete button, and with videoLayout catching taps on the video.
     */
    public class CircleVodViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        public ImageView headImage = $(R.id.circle_headimage);
        public ImageView dianzan = $(R.id.bottom_good_image);
        public TextView nickname = $(R.id.circle_nickname);
        public TextView postTime = $(R.id.circle_posttime);
        public TextView comments = $(R.id.bottom_comments);
        public TextView digg = $(R.id.bottom_good_count);
        public ImageView shareButton = $(R.id.bottom_share);
        public TextView shareText = $(R.id.bottom_share_text);
        public ImageView contentImage = $(R.id.homepage_sub_item_img);
        public TextView topLabel = $(R.id.item_zd);
        public CollapsibleTextView contentText = $(R.id.circle_text_content);
        public TextView delButton = $(R.id.tv_del_circle_vod_item);
        public View videoLayout = $(R.id.rl_video);
        public Circle circle;
        public CircleVodViewHolder(View view) {
            super(view);
            delButton.setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View v) {
                    if (getListener(CircleAdapter.this) != null) {
                        getListener(CircleAdapter.this).onDelItem(circle);
                    }
                }
            });
            // Same sizing as the normal row: two thirds of the screen width with a 16:9 height and
            // 15 dp margins on the left, right and bottom.
            int img_width = DisplayUtil.getScreenWidth(CircleAdapter.this.getContext()) / 3 * 2 ;
            RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(img_width, img_width * 9 / 16);
            int padd_24 = DisplayUtil.dp2px(CircleAdapter.this.getContext(), 15.0F);
            imgLayoutParams.setMargins(padd_24,0,padd_24,padd_24);
            this.contentImage.setLayoutParams(imgLayoutParams);
        }

        /**
         * Same rule as the normal row: the delete button shows only for the user's own post while
         * delete mode is on.
         */
        public void setView(){

            if (this.circle.getIsself() == 1 && CircleAdapter.getIsShowDel(CircleAdapter.this)){
                this.delButton.setVisibility(View.VISIBLE);
            }else{
                this.delButton.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Callbacks for row taps; in onItemImgClick the position is the grid index, 0 for a single
     * picture, or -1 for the video area.
     */
    public interface MyZanClickListener {
        void onItemClick(Circle circle);

        void onItemZanClick(BaseViewHolder viewHolder, Circle circle);

        void onUserIconClick(Circle circle);

        void onShareClick(Circle circle);

        void onItemImgClick(BaseViewHolder viewHolder, Circle circle, int position);

        void onDelItem(Circle circle);
    }

    /**
     * Static accessors take the adapter explicitly; the inner holders and anonymous listeners call
     * them with CircleAdapter.this.
     */
    public static CircleAdapter.MyZanClickListener getListener(CircleAdapter adapter) {
        return adapter.mListener;
    }

    /**
     * Returns the adapter's delete-mode flag, which both holders' setView methods read when a row
     * is bound.
     */
    public static Boolean getIsShowDel(CircleAdapter adapter) {
        return adapter.isShowDel;
    }


    public Boolean getShowDel() {
        return isShowDel;
    }

    /**
     * Does not rebind any rows itself; delete buttons already on screen change only when their
     * rows are next bound.
     */
    public void setShowDel(Boolean delMode) {
        isShowDel = delMode;
    }
}
