/*
 * Binds a list of published posts into a RecyclerView, using one of two row layouts depending on
 * each post's mtype. Rows with mtype 1 get a video-style row with one cover image; all other rows
 * get an image row that shows a grid, a single image or no image, depending on how many images the
 * post has. Author name and avatar come from gridlist, a separately supplied publisher list that
 * is matched by publisher id. Each tap is forwarded to the MyNewsClickListener passed in at
 * construction, together with the post and, where relevant, the holder or a position.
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
import com.smart.core.cmsdata.model.v1_2.PublisherList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.core.widget.SmartGridView;
import com.smart.shifang.R;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class FaBuNewsListAdapter extends BaseRecyclerViewAdapter {
    /**
     * Backing list held by reference and never copied, so changes the caller makes to it show up
     * after the adapter is notified.
     */
    private List<NewsInfoList.NewsInfo> _list= null;
    /**
     * Publisher lookup table used to resolve each post's author; it starts empty, so every row
     * shows the default avatar and fallback name until setGridlist supplies data.
     */
    private List<PublisherList.PublisherData> gridlist = new ArrayList<>();
    /**
     * Holds the grid adapter built by the most recent bind of a multi-image row; each such bind
     * replaces it.
     */
    private GridAdapter adapter;
    /**
     * View type for every post whose mtype is not 1; onCreateViewHolder builds a
     * FaBuNewsViewHolder for it.
     */
    private final static int ITEM_TYPE_ONE= 1;
    /**
     * View type for posts with mtype 1; onCreateViewHolder builds a FaBuVodViewHolder for it.
     */
    private final static int ITEM_TYPE_ZERO= 0;
    private MyNewsClickListener mListener;
    public FaBuNewsListAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list, MyNewsClickListener listener) {
        super(recyclerView);
        _list = list;
        this.mListener = listener;
    }
    /**
     * Callbacks for row taps; every call site checks mListener for null, so passing null disables
     * all click handling.
     */
    public interface  MyNewsClickListener{
        public void onItemImgClick(BaseViewHolder holder, NewsInfoList.NewsInfo item, int pos);
        public void onItemZanClick(BaseViewHolder holder, NewsInfoList.NewsInfo item);
        public void onItemClick(NewsInfoList.NewsInfo item);
        public void onShareClick(NewsInfoList.NewsInfo item);
        public void onUserIconClick(NewsInfoList.NewsInfo item, int pos);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows.
        if (_list == null) {
            return 0;
        }
        return _list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps mtype 1 to ITEM_TYPE_ZERO, the video layout, and every other value to
        // ITEM_TYPE_ONE. For example, mtype 1 gives 0, while mtype 0 or 2 gives 1.
        switch (_list.get(position).getMtype()){
            case 1:
                return ITEM_TYPE_ZERO;
            default:
                return ITEM_TYPE_ONE;
        }
    }
    /**
     * Linear search of gridlist for a publisher id. Because the loop keeps going after a match, it
     * returns the last matching index. It returns -1 when gridlist is null, empty or has no match.
     */
    private int Checkindex(int uid){
        if (gridlist == null || gridlist.size() == 0){
            return -1;
        }
        int index = -1;
        for (int i = 0;i < gridlist.size();i++){
            if (uid == gridlist.get(i).getId()){
                index = i;
                continue;
            }
        }
        return index;
    }
    @Override
    public void onBindViewHolder( final BaseViewHolder baseHolder, int position) {
        final NewsInfoList.NewsInfo info;
        if (baseHolder instanceof FaBuNewsViewHolder) {
            FaBuNewsViewHolder holder = (FaBuNewsViewHolder) baseHolder;
            info = _list.get(position);
            // A null entry gets no row-specific binding; only the base adapter's binding runs.
            if (info == null) {
                super.onBindViewHolder(baseHolder, position);
                return;
            }

            // Two or more images go into the grid, and the single-image view is hidden. A grid
            // image tap reports that image's position in the grid.
            if (info.getImgs() != null && info.getImgs().size() > 1) {
                adapter = new GridAdapter(getContext(), info.getImgs(), new GridAdapter.MyClickListener() {
                    @Override
                    public void onItemImgClick(List<String> imgs, int pos) {
                        if (mListener!= null){
                            mListener.onItemImgClick(baseHolder, info, pos);
                        }

                    }
                });
                holder.gridView.setAdapter(adapter);
                holder.gridView.setVisibility(View.VISIBLE);
                holder.singleImage.setVisibility(View.GONE);
            } else if (info.getImgs() != null && info.getImgs().size() == 1) {
                GlideApp.with(getContext()).load(info.getImgs().get(0)).fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360)
                        .transform(new GlideRoundTransform(getContext(),4)).dontAnimate()
                        .into(holder.singleImage);
                holder.gridView.setVisibility(View.GONE);
                holder.singleImage.setVisibility(View.VISIBLE);
            } else {
                // With no images, both image areas are hidden so a recycled row does not keep the
                // previous post's pictures.
                holder.gridView.setVisibility(View.GONE);
                holder.singleImage.setVisibility(View.GONE);

            }
            // The Integer is unboxed when passed to Checkindex, so a post needs a non-null publish
            // id here.
            Integer uid = info.getPublishid();
            int index = Checkindex(uid);
            // A matched publisher supplies the name and, if it has a non-empty logo, the avatar; a
            // matched publisher with an empty logo still gets the default avatar.
            if (index >= 0){
                if (gridlist.get(index).getLogo() != null && gridlist.get(index).getLogo().length() > 0){
                    AppUtils.applyImageOptions(GlideApp.with(getContext()).load(gridlist.get(index).getLogo()).fitCenter(), DiskCacheStrategy.ALL,R.mipmap.default_myicon)
                            .transform(new GlideCircleTransform(getContext())).into(holder.headImage);
                }else {
                    AppUtils.applyImageOptions(GlideApp.with(getContext()).load(R.mipmap.default_myicon).fitCenter(), DiskCacheStrategy.ALL,R.mipmap.default_myicon)
                            .transform(new GlideCircleTransform(getContext())).into(holder.headImage);
                }

                holder.nickname.setText(gridlist.get(index).getName());
            }else {
                AppUtils.applyImageOptions(GlideApp.with(getContext()).load(R.mipmap.default_myicon).fitCenter(), DiskCacheStrategy.ALL,R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext())).into(holder.headImage);
                // An unmatched publisher shows the default avatar and this fixed anonymous label.
                holder.nickname.setText("匿名");
            }
            // A selfdigg of 1 selects the highlighted like icon and orange count colour; any other
            // value restores the normal style, which recycled rows need.
            if (info.getSelfdigg() == 1){
                holder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                holder.digg.setTextColor(getContext().getResources().getColor(R.color.color_FF963A));
            }else {
                holder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                holder.digg.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            }
            // The post time is scaled by 1000 before formatting; the long literal makes the
            // product a long, so 1700000000 becomes 1700000000000.
            holder.postTime.setText(DateUtil.getDateThree1(info.getTime() * 1000L));
            holder.contentText.setFullString(info.getTitle());
            holder.contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        mListener.onItemClick(info);
                    }
                }
            });
            // Concatenating with an empty string turns the count into text, which avoids
            // setText(int) treating the number as a resource id.
            holder.digg.setText(""+info.getDiggs());
            holder.commentCount.setText(""+ info.getComment());
            // An empty or null title hides the collapsible text area altogether.
            if (info.getTitle() != null && info.getTitle().length() > 0 ){
                holder.contentText.setVisibility(View.VISIBLE);
            }else {
                holder.contentText.setVisibility(View.GONE);
            }
            holder.dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        mListener.onItemZanClick(baseHolder, info);
                    }
                }
            });
            holder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        // Passes the gridlist index found above, which is -1 when the publisher
                        // was not found.
                        mListener.onUserIconClick(info, index);
                    }
                }
            });
            holder.singleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        // The single image is always reported as position 0, matching the first
                        // entry of getImgs().
                        mListener.onItemImgClick(baseHolder, info, 0);
                    }
                }
            });
            holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        mListener.onShareClick(info);
                    }
                }
            });
            holder.shareText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        mListener.onShareClick(info);
                    }
                }
            });
        } else if (baseHolder instanceof FaBuVodViewHolder){
            FaBuVodViewHolder holder = (FaBuVodViewHolder)baseHolder;
            info = _list.get(position);
            if (info == null) {
                super.onBindViewHolder(baseHolder, position);
                return;
            }

            Integer uid = info.getPublishid();
            int index = Checkindex(uid);
            if (index >= 0){
                if (gridlist.get(index).getLogo() != null && gridlist.get(index).getLogo().length() > 0){
                    AppUtils.applyImageOptions(GlideApp.with(getContext()).load(gridlist.get(index).getLogo()).fitCenter(), DiskCacheStrategy.ALL,R.mipmap.default_myicon)
                            .transform(new GlideCircleTransform(getContext())).into(holder.headImage);
                }else {
                    AppUtils.applyImageOptions(GlideApp.with(getContext()).load(R.mipmap.default_myicon).fitCenter(), DiskCacheStrategy.ALL,R.mipmap.default_myicon)
                            .transform(new GlideCircleTransform(getContext())).into(holder.headImage);
                }

                holder.nickname.setText(gridlist.get(index).getName());
            }else {
                AppUtils.applyImageOptions(GlideApp.with(getContext()).load(R.mipmap.default_myicon).fitCenter(), DiskCacheStrategy.ALL,R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext())).into(holder.headImage);
                holder.nickname.setText("匿名");
            }
            holder.postTime.setText(DateUtil.getDateThree1(info.getTime() * 1000L));
            holder.contentText.setFullString(info.getTitle());
            holder.contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        mListener.onItemClick(info);
                    }
                }
            });
            holder.commentCount.setText(""+ info.getComment());
            holder.digg.setText(""+info.getDiggs());
            if (info.getSelfdigg() == 1){
                holder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                holder.digg.setTextColor(getContext().getResources().getColor(R.color.color_FF963A));
            }else {
                holder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                holder.digg.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            }
            if (info.getTitle() != null && info.getTitle().length() > 0 ){
                holder.contentText.setVisibility(View.VISIBLE);
            }else {
                holder.contentText.setVisibility(View.GONE);
            }
            holder.dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        mListener.onItemZanClick(baseHolder, info);
                    }
                }
            });
            // Any image list with at least one entry gives a centre-cropped cover. Tapping the
            // video area reports position -1, which tells the listener the tap was on a video
            // rather than on an indexed image.
            if (info.getImgs() != null && info.getImgs().size() > 0){
                GlideApp.with(getContext()).load(info.getImgs().get(0)).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360)
                        .transform(new GlideRoundTransform(getContext(),4)).dontAnimate()
                        .into(holder.videoImage);
                holder.videoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null){
                            mListener.onItemImgClick(baseHolder, info, -1);
                        }
                    }
                });
            }else {
                // Clearing cancels any Glide load still pending for a recycled view before the
                // placeholder is set. Removing the click listener stops a cover-less row from
                // firing taps.
                GlideApp.with(getContext()).clear(holder.videoImage);
                holder.videoImage.setImageResource(R.mipmap.defaut640_360);
                holder.videoLayout.setOnClickListener(null);
            }
            holder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        mListener.onUserIconClick(info, index);
                    }
                }
            });
            holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        mListener.onShareClick(info);
                    }
                }
            });
            holder.shareText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        mListener.onShareClick(info);
                    }
                }
            });
        }
        // Every path, including the null-entry early returns and holders of neither type, ends in
        // the base adapter's binding.
        super.onBindViewHolder(baseHolder, position);
    }

    /**
     * Holder for the image-post layout; it looks up its views once and gives the single image a
     * fixed 16:9 size.
     */
    public class FaBuNewsViewHolder extends BaseViewHolder {
        public ImageView headImage, dianzan,shareIcon,singleImage;
        public TextView nickname, commentCount, digg,shareText;
        public CollapsibleTextView contentText;
        public SmartGridView gridView;
        public TextView postTime;

        public FaBuNewsViewHolder(View view) {
            super(view);
            headImage = $(R.id.circle_headimage);
            dianzan = $(R.id.bottom_good_image);
            nickname = $(R.id.circle_nickname);
            postTime = $(R.id.circle_posttime);
            commentCount = $(R.id.bottom_comments);
            digg = $(R.id.bottom_good_count);
            shareText = $(R.id.bottom_share_text);
            contentText = $(R.id.circle_text_content);
            gridView = $(R.id.circle_gridviwe);
            singleImage = $(R.id.myhelp_oneimg);
            shareIcon = $(R.id.bottom_share);
            TextView zdText = $(R.id.item_zd);
            // Width is two thirds of the screen width, and height is 9/16 of that width. On a
            // 1080-pixel screen: 1080/3*2 = 720 wide and 720*9/16 = 405 high, with 15dp margins on
            // the left, right and bottom.
            int width = DisplayUtil.getScreenWidth(FaBuNewsListAdapter.this.getContext()) / 3 * 2;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width * 9 / 16);
            int margin = DisplayUtil.dp2px(FaBuNewsListAdapter.this.getContext(), 15.0F);
            layoutParams.setMargins(margin, 0, margin, margin);
            singleImage.setLayoutParams(layoutParams);
        }
    }

    /**
     * Holder for the video-post layout; the cover gets the same two-thirds-width 16:9 sizing as
     * the single image of the other holder.
     */
    public class FaBuVodViewHolder extends BaseViewHolder {
        public ImageView headImage, dianzan,shareIcon,videoImage;
        public TextView nickname, postTime, commentCount, digg,shareText;
        public CollapsibleTextView contentText;
        public View videoLayout;

        public FaBuVodViewHolder(View view) {
            super(view);
            headImage = $(R.id.circle_headimage);
            dianzan = $(R.id.bottom_good_image);
            nickname = $(R.id.circle_nickname);
            postTime = $(R.id.circle_posttime);
            commentCount = $(R.id.bottom_comments);
            digg = $(R.id.bottom_good_count);
            shareText = $(R.id.bottom_share_text);
            shareIcon = $(R.id.bottom_share);
            videoLayout = $(R.id.rl_video);
            videoImage = $(R.id.homepage_sub_item_img);
            TextView zdText = $(R.id.item_zd);
            contentText = $(R.id.circle_text_content);

            int width = DisplayUtil.getScreenWidth(FaBuNewsListAdapter.this.getContext()) / 3 * 2;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width * 9 / 16);
            int margin = DisplayUtil.dp2px(FaBuNewsListAdapter.this.getContext(), 15.0F);
            layoutParams.setMargins(margin, 0, margin, margin);
            videoImage.setLayoutParams(layoutParams);
        }
    }

    /**
     * bindContext runs first because both holders' constructors and the inflater call
     * getContext().
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.bindContext(parent.getContext());

        // ITEM_TYPE_ZERO, produced for mtype 1, inflates the video layout; every other type
        // inflates the image-post layout.
        if (viewType == ITEM_TYPE_ZERO){
            FaBuVodViewHolder listViewholder = new FaBuVodViewHolder(LayoutInflater
                    .from(getContext()).inflate(R.layout.circle_voditem_layout, parent, false));
            return listViewholder;
        }else {
            FaBuNewsViewHolder mviewholder = new FaBuNewsViewHolder(LayoutInflater
                    .from(getContext()).inflate(R.layout.circle_item_layout, parent, false));
            return mviewholder;
        }
    }

    /**
     * Static accessor that returns the listener given to the constructor.
     */
    public static MyNewsClickListener getListener(FaBuNewsListAdapter adapter) {
        return adapter.mListener;
    }
    public List<PublisherList.PublisherData> getGridlist() {
        return gridlist;
    }

    /**
     * Replaces the publisher lookup by reference without notifying the RecyclerView, so rows show
     * new names and avatars only once they are bound again.
     */
    public void setGridlist(List<PublisherList.PublisherData> gridlist) {
        this.gridlist = gridlist;
    }


}
