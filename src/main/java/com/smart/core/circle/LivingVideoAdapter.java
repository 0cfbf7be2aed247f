/*
 * Shows circle posts as cards with a cover image, author avatar, author name, text and digg count,
 * and forwards taps to a UserClick listener. Each bind fills the holder from the list item and
 * stores that item on the holder. The delete and share listeners are set once per holder, so they
 * act on whatever post the holder currently shows. Visibility of delete and share depends on
 * isShowDel, which setShowDel only records; rows change the next time they are bound.
 */
package com.smart.core.circle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;
import com.smart.z.NoFastClickListener;

import app.util.AppUtils;

import java.util.List;

public class LivingVideoAdapter extends BaseRecyclerViewAdapter {
    private List<CircleItem.Circle> _list = null;
    private Boolean isShowDel = false;
    private UserClick mlistener;


    public LivingVideoAdapter(RecyclerView mRecyclerView, List<CircleItem.Circle> _list,
                              UserClick mlistener) {
        super(mRecyclerView);
        this._list = _list;
        this.mlistener = mlistener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of failing.
        if (_list != null) {
            return _list.size();
        }
        return 0;
    }

    public void setShowDel(Boolean showDel) {
        isShowDel = showDel;
    }

    public Boolean getShowDel() {
        return isShowDel;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is bound before inflating because getContext() here, and in the holder
        // constructor, reads it.
        bindContext(parent.getContext());
        return new TextItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.livingvideo_item_layout,
                parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof TextItemViewHolder) {
            final TextItemViewHolder holderItem = (TextItemViewHolder) holder;
            final CircleItem.Circle item = _list.get(position);
            if (item != null) {
                // A non-empty cover URL loads through Glide with corners rounded by 6 and a
                // default placeholder; otherwise the default is set as the view's background.
                if (item.getMediaurl() != null && item.getMediaurl().length() > 0) {
                    GlideApp.with(getContext()).load(item.getMediaurl()).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut375_667).transform(new GlideRoundTransform(getContext(),
                            6)).dontAnimate().into(holderItem.coverImage);
                } else {
                    holderItem.coverImage.setBackgroundResource(R.mipmap.defaut375_667);
                }

                // The avatar is cropped to a circle and falls back to the default icon both while
                // loading and when no URL is given.
                if (item.getUserface() != null && item.getUserface().length() > 0) {
                    AppUtils.applyImageOptions(GlideApp.with(getContext()).load(item.getUserface()).fitCenter(),
                            DiskCacheStrategy.ALL, R.mipmap.default_myicon)
                            .transform(new GlideCircleTransform(getContext())).into(holderItem.userIcon);
                } else {
                    holderItem.userIcon.setImageResource(R.mipmap.default_myicon);
                }
                holderItem.username.setText(item.getUsername());
                holderItem.description.setText(item.getContent());
                // Concatenating with an empty string forces the String overload of setText,
                // whatever type getDiggs returns.
                holderItem.hits.setText(item.getDiggs() + "");
                holderItem.userIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mlistener != null) {
                            mlistener.onUserIconClick(item);
                        }
                    }
                });
                // Tapping the name reports the same onUserIconClick as tapping the avatar.
                holderItem.username.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mlistener != null) {
                            mlistener.onUserIconClick(item);
                        }
                    }
                });
                // The item is stored before setView, which reads it. The delete and share
                // listeners read it at click time.
                holderItem.circle = _list.get(position);
                holderItem.setView();
            }
        }
        super.onBindViewHolder(holder, position);
    }

    public interface UserClick {
        void onUserIconClick(CircleItem.Circle item);

        void onItemClick(CircleItem.Circle item);

        void onDelItem(CircleItem.Circle item, String flag);
    }

    /**
     * Holds one card's views plus the post last bound to it.
     */
    public class TextItemViewHolder extends BaseViewHolder {
        public ImageView coverImage;
        public ImageView userIcon;
        public TextView username;
        public TextView hits;
        public TextView description;
        public RelativeLayout delLayout;
        public AppCompatImageView shareIcon;
        public CircleItem.Circle circle;

        public TextItemViewHolder(View itemView) {
            super(itemView);
            // Each card is half the screen width wide and 8/9 of it tall; on a 1080-pixel-wide
            // screen that is 540 by 960. The multiply runs before the divide, so integer rounding
            // is applied only once.
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.getScreenWidth(getContext()) / 2,
                    DisplayUtil.getScreenWidth(getContext()) * 8 / 9));
            shareIcon = (AppCompatImageView) $(R.id.iv_share_living_vod_item);
            TextView shareTitle = (TextView) $(R.id.tv_del_living_vod_item);
            delLayout = (RelativeLayout) $(R.id.layout_del_living_vod_item);
            username = (TextView) $(R.id.video_username);
            hits = (TextView) $(R.id.video_hits);
            description = (TextView) $(R.id.video_des);
            coverImage = (ImageView) $(R.id.video_img);
            userIcon = (ImageView) $(R.id.video_icon);
            // Delete and share both call onDelItem, with "del" and "share" as the flag, so the
            // listener tells them apart by that string.
            delLayout.setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View view) {
                    if (mlistener != null) {
                        mlistener.onDelItem(circle, "del");
                    }
                }
            });
            shareIcon.setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View view) {
                    if (mlistener != null) {
                        mlistener.onDelItem(circle, "share");
                    }
                }
            });
        }

        public void setView() {
            // Delete appears only for the viewer's own post (isself 1) while the flag is on, and
            // is otherwise GONE. Share shows whenever the flag is on, and is otherwise INVISIBLE
            // and keeps its space. A null isShowDel would make this unboxing throw.
            if (circle.getIsself() == 1 && isShowDel) {
                delLayout.setVisibility(View.VISIBLE);
            } else {
                delLayout.setVisibility(View.GONE);
            }
            shareIcon.setVisibility(isShowDel ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
