/*
 * Binds a list of circle posts to full-size RecyclerView pages, each with a cover image, a round
 * avatar, text, reply and like counts, and playback widgets. onCreateViewHolder stores the
 * parent's context through bindContext and inflates one ScrollViewHolder per page.
 * onBindViewHolder then fills that holder from the Circle at the position, using the same context
 * for image loads. Holders are recycled, so every bind resets the progress widgets and replaces
 * both images before showing the new post.
 */
package com.smart.core.circle;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cloudnewyear.PlayTextureView;
import com.smart.core.cloudnewyear.VideoTouchView;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import app.util.AppUtils;

import java.util.List;

public class ScrollVodAdapter extends BaseRecyclerViewAdapter {
    /**
     * Kept by reference, not copied, so the caller's changes to this list appear after the next
     * notify; null counts as empty in getItemCount.
     */
    private List<CircleItem.Circle> _list = null;

    public ScrollVodAdapter(RecyclerView recyclerView, List<CircleItem.Circle> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ScrollViewHolder){
            final CircleItem.Circle _item = _list.get(position);
            ScrollViewHolder _holder = (ScrollViewHolder) holder;
            // A recycled holder may still show the previous post's playback position, so the
            // progress text and both progress values are zeroed first.
            _holder.tv_progress.setText("");
            _holder.pb_play_progress.setSecondaryProgress(0);
            _holder.pb_play_progress.setProgress(0);
            // The media URL itself is the cover source, so the cover is whatever Glide can decode
            // at that address.
            Glide.with(getContext()).load(_item.getMediaurl()).into(_holder.iv_cover);
            // A null or empty avatar URL skips the load and shows the default icon instead.
            if(_item.getUserface() != null && _item.getUserface().length()>0){
                AppUtils.applyImageOptions(GlideApp.with(getContext()).load(_item.getUserface()).fitCenter(), DiskCacheStrategy.ALL, R.mipmap.default_myicon).transform(new GlideCircleTransform(getContext())).into(_holder.smallvideo_icon);
            }else{
                // Clearing any pending avatar request stops a load started for an earlier post in
                // this recycled holder from landing after the default icon is set.
                Glide.with(getContext()).clear(_holder.smallvideo_icon);
                _holder.smallvideo_icon.setImageResource(R.mipmap.default_myicon);
            }
            // Null or empty content clears the text explicitly; otherwise a recycled view would
            // keep the last post's description.
            if(_item.getContent() != null && _item.getContent().length()>0){
                _holder.description.setText(_item.getContent()+"");
            }else{
                _holder.description.setText("");
            }
            _holder.username.setText(_item.getUsername() + "");
            _holder.commitNumber.setText(_item.getReplys() + "");
            _holder.smallvideo_zannumber.setText(_item.getDiggs() + "");
            // An isdigg of exactly 1 marks a post already liked and picks bottom_good_image_nor; 0
            // or any other value picks bottom_good_image.
            int diggFlag = _item.getIsdigg();
            if(diggFlag == 1){
                _holder.smallvideo_zan.setBackgroundResource(R.drawable.bottom_good_image_nor);
            }else{
                _holder.smallvideo_zan.setBackgroundResource(R.drawable.bottom_good_image);
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be bound before inflating, because getContext() here and in
        // onBindViewHolder returns what is stored by this call.
        bindContext(parent.getContext());
        return new ScrollViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_scroll_details,parent,false));
    }


    /**
     * Declared as an inner class so its constructor can reach the adapter's context through
     * ScrollVodAdapter.this.
     */
    public class ScrollViewHolder extends BaseViewHolder {
        /**
         * Java runs these field initializers after super(itemView) returns, so each $ lookup
         * happens once the base holder has its item view.
         */
        public VideoTouchView videoTouchView = $(R.id.videoTouchView);
        public PlayTextureView playTextureView = $(R.id.playTextureView);
        public ImageView iv_cover = $(R.id.iv_cover);
        public ProgressBar pb_video = $(R.id.pb_video);
        public ProgressBar pb_play_progress =$(R.id.pb_play_progress);
        public TextView tv_progress = $(R.id.tv_progress);
        public RelativeLayout rl_change_progress = $(R.id.rl_change_progress);
        public ImageView iv_change_progress = $(R.id.iv_change_progress);
        public TextView tv_change_progress = $(R.id.tv_change_progress);
        public ImageView smallvideo_write = $(R.id.smallvideo_write);
        public TextView description = $(R.id.smallvideo_des);
        public ImageView smallvideo_icon = $(R.id.smallvideo_icon);
        public TextView username = $(R.id.smallvideo_username);
        public ImageView smallvideo_zan= $(R.id.smallvideo_zan);
        public TextView smallvideo_zannumber = $(R.id.smallvideo_zannumber);
        public ImageView smallvideo_commit = $(R.id.smallvideo_commit);
        public TextView commitNumber = $(R.id.smallvideo_commitnumber);
        public ImageView smallvideo_share = $(R.id.smallvideo_share);
        public ImageView play_pause = $(R.id.play_pause);
        public ScrollViewHolder(View itemView) {
            super(itemView);
            // MATCH_PARENT in both directions makes each item fill the whole RecyclerView, giving
            // one post per screen.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            // SRC_IN tints the progress drawable white while keeping its own shape and alpha.
            pb_play_progress.getProgressDrawable().setColorFilter(ContextCompat.getColor(ScrollVodAdapter.this.getContext(), com.smart.general.R.color.white), PorterDuff.Mode.SRC_IN);
        }

    }
}
