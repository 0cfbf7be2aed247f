/*
 * Shows a list of answers in a RecyclerView using two row layouts: a video row when the answer has
 * a non-empty video URL, and a text-and-image row otherwise. getItemViewType picks the layout,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it from the answer
 * at that position. Taps are passed to an optional MyZanClickListener: text and load area go to
 * onItemClick, the like icon to onItemZanClick, and image tiles or the video area to
 * onItemImgClick. The adapter keeps a reference to the caller's list rather than copying it.
 */
package com.smart.core.questions;

import android.text.TextUtils;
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
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.questions.bean.AnswerListBean;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.core.widget.SmartGridView;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.GridAdapter;

import java.util.List;

public class AnswerMainListAdapter extends BaseRecyclerViewAdapter {
    /**
     * View type for rows whose answer has a video URL; ITEM_TYPE_ONE is used for every other row.
     */
    private static final int ITEM_TYPE_ZERO = 0;
    private static final int  ITEM_TYPE_ONE = 1;
    /**
     * May be null, in which case getItemCount reports 0, so the other methods that index into it
     * without a null check are never reached.
     */
    private List<AnswerListBean.AnswerList> _list = null;
    /**
     * Replaced with a new GridAdapter each time a row with images is bound, so it only ever refers
     * to the grid adapter created most recently.
     */
    private GridAdapter adapter;

    /**
     * Stays null when the two-argument constructor is used; each click handler checks for null, so
     * taps then do nothing.
     */
    private MyZanClickListener mListener;

    public AnswerMainListAdapter(RecyclerView rv, List<AnswerListBean.AnswerList> _list) {
        super(rv);
        this._list = _list;
    }

    public AnswerMainListAdapter(RecyclerView rv, List<AnswerListBean.AnswerList> _list, MyZanClickListener listener) {
        super(rv);
        this._list = _list;
        mListener=listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty is true for both null and "", so either of those gives ITEM_TYPE_ONE
        // and any other string gives ITEM_TYPE_ZERO.
        String vediourl=_list.get(position).getVediourl();
        if(!TextUtils.isEmpty(vediourl)) {
            return ITEM_TYPE_ZERO;
        }else{
            return ITEM_TYPE_ONE;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must run before the inflations below: getContext supplies the LayoutInflater, and the
        // CircleVodViewHolder constructor also reads it to size the thumbnail.
        bindContext(parent.getContext());
       if (viewType==ITEM_TYPE_ZERO){
           return new CircleVodViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.qaq_voditem_layout, parent, false));
       }else{
           return new CircleItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.qaq_item_layout, parent, false));
       }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        // Each branch is chosen by the holder's class, which onCreateViewHolder fixed from the
        // view type.
        if (viewHolder instanceof CircleItemViewHolder) {
            CircleItemViewHolder holderOne = (CircleItemViewHolder) viewHolder;
            final AnswerListBean.AnswerList answer = _list.get(position);
            if (answer != null) {
                // The grid is shown only when the first image string is non-empty; for example, a
                // list of ["", "x"] hides the whole grid.
                if (answer.getImgs() != null && answer.getImgs().size() > 0 && !StringUtil.isEmpty(answer.getImgs().get(0))) {
                    // The grid callback forwards the tapped tile index together with this row's
                    // holder and answer.
                    adapter = new GridAdapter(getContext(), answer.getImgs(), new GridAdapter.MyClickListener() {
                        @Override
                        public void onItemImgClick(List<String> listData, int imgPosition) {
                            if (getZanListener(AnswerMainListAdapter.this) != null) {
                                getZanListener(AnswerMainListAdapter.this).onItemImgClick(viewHolder, answer, imgPosition);
                            }
                        }
                    });
                    holderOne.imageGrid.setAdapter(adapter);
                    holderOne.imageGrid.setVisibility(View.VISIBLE);
                } else {
                    holderOne.imageGrid.setVisibility(View.GONE);
                }
                // An empty or null avatar URL falls through to the default icon.
                if (answer.getUserface() != null && answer.getUserface().length() > 0) {
                    GlideApp.with(getContext()).load(answer.getUserface()).fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_myicon)
                            .error(R.mipmap.default_myicon)
                            .transform(new GlideRoundTransform(getContext(), 3))
                            .into(holderOne.avatar);
                } else {
                    // Clearing any Glide request on the reused ImageView first stops an earlier
                    // load, started for a different answer, from replacing the default icon later.
                    GlideApp.with(getContext()).clear(holderOne.avatar);
                    holderOne.avatar.setImageResource(R.mipmap.default_myicon);
                }

                // An isdigg value of exactly 1 selects the _nor drawable; any other value selects
                // the plain one.
                if (answer.getIsdigg() == 1) {
                    holderOne.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                } else {
                    holderOne.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                }
                holderOne.nickname.setText(answer.getUsername());
                // The stored time is multiplied by 1000 to turn it into milliseconds, and the long
                // literal keeps that product in long arithmetic so large second counts cannot
                // overflow an int.
                holderOne.postTime.setText(DateUtil.getDateThree1(answer.getTime() * 1000L));
                holderOne.contentText.setFullString(answer.getAnswer());
                // Both the text and the load layout open the same answer through onItemClick.
                holderOne.contentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getZanListener(AnswerMainListAdapter.this) != null) {
                            getZanListener(AnswerMainListAdapter.this).onItemClick(answer);
                        }
                    }
                });
                holderOne.loadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getZanListener(AnswerMainListAdapter.this) != null) {
                            getZanListener(AnswerMainListAdapter.this).onItemClick(answer);
                        }
                    }
                });
                // Prepending "" turns the number into a String; passing an int to TextView.setText
                // would be treated as a string resource id instead.
                holderOne.hits.setText(""+answer.getHtis());
                holderOne.digg.setText(""+answer.getDiggs());
                holderOne.comments.setText(""+answer.getReplys());
                // Hides the collapsible text when the answer text is null or empty, so an
                // image-only answer leaves no blank gap.
                if(!TextUtils.isEmpty(answer.getAnswer())){
                    holderOne.contentText.setVisibility(View.VISIBLE);
                }else {
                    holderOne.contentText.setVisibility(View.GONE);
                }
                // The holder is passed along so the listener can update this row's like icon and
                // count in place.
                holderOne.dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getZanListener(AnswerMainListAdapter.this) != null) {
                            getZanListener(AnswerMainListAdapter.this).onItemZanClick(viewHolder, answer);
                        }
                    }
                });
            }
        }else if (viewHolder instanceof CircleVodViewHolder) {
            // Video rows go through the same avatar, text, count and like steps as above, but have
            // no image grid.
            CircleVodViewHolder holderOne = (CircleVodViewHolder) viewHolder;
            final AnswerListBean.AnswerList answer = _list.get(position);
            if (answer != null) {
                if (answer.getUserface() != null && answer.getUserface().length() > 0) {
                    GlideApp.with(getContext()).load(answer.getUserface()).fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_myicon)
                            .error(R.mipmap.default_myicon)
                            .transform(new GlideRoundTransform(getContext(), 3))
                            .into(holderOne.avatar);
                } else {
                    GlideApp.with(getContext()).clear(holderOne.avatar);
                    holderOne.avatar.setImageResource(R.mipmap.default_myicon);
                }
                holderOne.nickname.setText(answer.getUsername());
                holderOne.postTime.setText(DateUtil.getDateThree1(answer.getTime() * 1000L));
                holderOne.contentText.setFullString(answer.getAnswer());
                holderOne.contentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getZanListener(AnswerMainListAdapter.this) != null) {
                            getZanListener(AnswerMainListAdapter.this).onItemClick(answer);
                        }
                    }
                });
                holderOne.loadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getZanListener(AnswerMainListAdapter.this) != null) {
                            getZanListener(AnswerMainListAdapter.this).onItemClick(answer);
                        }
                    }
                });
                holderOne.hits.setText(""+answer.getHtis());
                holderOne.comments.setText(""+ answer.getReplys());
                holderOne.digg.setText(""+ answer.getDiggs());
                if (answer.getIsdigg() == 1) {
                    holderOne.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                } else {
                    holderOne.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                }
                if(!TextUtils.isEmpty(answer.getAnswer())){
                    holderOne.contentText.setVisibility(View.VISIBLE);
                }else {
                    holderOne.contentText.setVisibility(View.GONE);
                }
                holderOne.dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getZanListener(AnswerMainListAdapter.this) != null) {
                            getZanListener(AnswerMainListAdapter.this).onItemZanClick(viewHolder, answer);
                        }
                    }
                });
                if (answer.getVediourl() != null && answer.getVediourl().length() > 0) {
                    // The thumbnail is requested from the video URL itself, centre-cropped, with
                    // the 640x360 placeholder shown while loading and on error.
                    GlideApp.with(getContext()).load(answer.getVediourl()).centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360)
                            .error(R.mipmap.defaut640_360)
                            .into(holderOne.thumbnail);
                    holderOne.videoLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (getZanListener(AnswerMainListAdapter.this) != null) {
                                // Passes -1 as the position, which separates a video tap from a
                                // grid tap, since grid taps report a tile index of 0 or more.
                                getZanListener(AnswerMainListAdapter.this).onItemImgClick(viewHolder, answer, -1);
                            }
                        }
                    });
                }else{
                    holderOne.thumbnail.setImageResource(R.mipmap.defaut640_360);
                }
            }
        }
        // The base class binding runs after either branch has filled its holder.
        super.onBindViewHolder(viewHolder, position);
    }

    /**
     * Looks up every view once, when the holder is created, so later binds reuse the same
     * references.
     */
    public class CircleItemViewHolder extends BaseViewHolder {
        public ImageView avatar;
        public ImageView dianzan;
        public SmartGridView imageGrid;
        public TextView nickname;
        public TextView postTime;
        public CollapsibleTextView contentText;
        public TextView comments;
        public TextView digg;
        public TextView hits;
        public LinearLayout loadLayout;
        public CircleItemViewHolder(View view) {
            super(view);
            avatar = $(R.id.circle_headimage);
            nickname = $(R.id.circle_nickname);
            postTime = $(R.id.circle_posttime);
            dianzan = $(R.id.bottom_good_image);

            contentText = $(R.id.circle_text_content);
            imageGrid = $(R.id.circle_gridviwe);

            comments = $(R.id.bottom_comments);

            digg = $(R.id.bottom_good_count);
            hits = $(R.id.bottom_hits);
            TextView itemZd=($(R.id.item_zd));
            loadLayout=$(R.id.ll_load);
        }
    }
    /**
     * Built like CircleItemViewHolder, but has a video area and thumbnail instead of the image
     * grid.
     */
    public class CircleVodViewHolder extends BaseViewHolder {
        public ImageView avatar;
        public ImageView dianzan;
        public View videoLayout;
        public ImageView thumbnail;
        public TextView nickname;
        public TextView postTime;
        public CollapsibleTextView contentText;
        public TextView comments;
        public TextView digg;
        public TextView hits;
        public LinearLayout loadLayout;
        public CircleVodViewHolder(View view) {
            super(view);
            avatar = $(R.id.circle_headimage);
            nickname = $(R.id.circle_nickname);
            postTime = $(R.id.circle_posttime);
            dianzan = $(R.id.bottom_good_image);

            contentText = $(R.id.circle_text_content);
            videoLayout = $(R.id.rl_video);
            thumbnail = $(R.id.homepage_sub_item_img);
            // The thumbnail height keeps a 16:9 ratio of the screen width less 50dp; for example,
            // on a 1080 px screen where 50dp is 150 px, (1080 - 150) * 9 / 16 = 8370 / 16 = 523 px
            // after integer division.
            int dp50 = DisplayUtil.dp2px(AnswerMainListAdapter.this.getContext(), 50);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (DisplayUtil.getScreenWidth(AnswerMainListAdapter.this.getContext()) - dp50) * 9 / 16);
            // These margin values are raw pixels, not dp, so the visible spacing changes with
            // screen density.
            params.setMargins(0, 15, 15, 15);
            thumbnail.setLayoutParams(params);
            comments = $(R.id.bottom_comments);

            digg = $(R.id.bottom_good_count);
            hits = $(R.id.bottom_hits);
            TextView itemZd=($(R.id.item_zd));
            loadLayout=$(R.id.ll_load);
        }
    }
    /**
     * Static accessor the anonymous click handlers use to read the current listener at tap time
     * rather than at bind time.
     */
    public static MyZanClickListener getZanListener(AnswerMainListAdapter adapter) {
        return adapter.mListener;
    }
    /**
     * Receives every tap this adapter handles; implementations are given the bound answer and, for
     * likes and images, the row's holder.
     */
    public interface MyZanClickListener {
        void onItemZanClick(BaseViewHolder holder, final AnswerListBean.AnswerList item);

        /**
         * The position is the tapped tile index within the image grid, or -1 when the video area
         * was tapped.
         */
        void onItemImgClick(BaseViewHolder holder, final AnswerListBean.AnswerList item, int position);

        void onItemClick(final AnswerListBean.AnswerList item);
    }
}
