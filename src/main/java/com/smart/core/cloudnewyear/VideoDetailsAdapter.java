/*
 * Full-screen pages bound to a caller-owned list of ShortVideo entries. Each page is inflated from
 * item_video_details and stretched to fill the list. Its MyViewHolder exposes every player,
 * progress, overlay and action view as a public field. Binding first resets the page to its idle
 * look, with only the cover visible, then fills the cover, title and like count from the entry at
 * that position.
 */
package com.smart.core.cloudnewyear;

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
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

/**
 * One full-screen page per new-year short video. Page2Activity attaches the shared player to the
 * page that is snapped into view; this adapter only shows each page's cover, title and likes.
 */
public class VideoDetailsAdapter extends BaseRecyclerViewAdapter {
    private List<ShortVideoinfolist.ShortVideo> _list = null;

    public VideoDetailsAdapter(RecyclerView recyclerView, List<ShortVideoinfolist.ShortVideo> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero pages.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindContext must run before getContext is used, by the inflater here, by Glide on bind
        // and by the holder's color filter.
        bindContext(parent.getContext());
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_video_details, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Here the base bind runs before the page's own views are filled, the reverse of the order
        // in ShortVideoListAdapter.
        super.onBindViewHolder(holder, position);
        if (holder instanceof MyViewHolder) {
            ShortVideoinfolist.ShortVideo item = _list.get(position);
            MyViewHolder _holder = (MyViewHolder) holder;
            // Recycled pages must not keep the previous video's progress or state.
            _holder.tv_progress.setText("");
            _holder.pb_play_progress.setSecondaryProgress(0);
            _holder.pb_play_progress.setProgress(0);
            _holder.rl_change_progress.setVisibility(View.GONE);
            _holder.play_pause.setVisibility(View.GONE);
            _holder.pb_video.setVisibility(View.GONE);
            _holder.iv_cover.setVisibility(View.VISIBLE);
            // Glide shows a frame of the video as its cover.
            Glide.with(getContext()).load(item.getMediaurl()).into(_holder.iv_cover);
            _holder.smallvideo_des.setText(item.getTitle() == null ? "" : item.getTitle());
            // The empty-string prefix makes the count text; an int alone would be read as a
            // resource id.
            _holder.smallvideo_zannumber.setText("" + item.getDiggs());
        }
    }

    /**
     * Views this adapter never touches, such as videoTouchView, playTextureView and the action
     * icons, are public so the page's owner can reach them.
     */
    public class MyViewHolder extends BaseViewHolder {
        /**
         * Field initializers run right after super(itemView) and before the constructor body, so
         * every view below is already looked up when the body uses pb_play_progress.
         */
        public VideoTouchView videoTouchView = $(R.id.videoTouchView);
        public PlayTextureView playTextureView = $(R.id.playTextureView);
        public ImageView iv_cover = $(R.id.iv_cover);
        public ProgressBar pb_video = $(R.id.pb_video);
        public ProgressBar pb_play_progress = $(R.id.pb_play_progress);
        public TextView tv_progress = $(R.id.tv_progress);
        public RelativeLayout rl_change_progress = $(R.id.rl_change_progress);
        public ImageView iv_change_progress = $(R.id.iv_change_progress);
        public TextView tv_change_progress = $(R.id.tv_change_progress);
        public TextView smallvideo_des = $(R.id.smallvideo_des);
        public ImageView smallvideo_write = $(R.id.smallvideo_write);
        public ImageView smallvideo_zan = $(R.id.smallvideo_zan);
        public TextView smallvideo_zannumber = $(R.id.smallvideo_zannumber);
        public ImageView smallvideo_commit = $(R.id.smallvideo_commit);
        public ImageView smallvideo_share = $(R.id.smallvideo_share);
        public ImageView play_pause = $(R.id.play_pause);

        public MyViewHolder(View itemView) {
            super(itemView);
            // Each page is as large as the list, so the list moves one whole video at a time.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // SRC_IN tints the progress bar's drawable white, using the color from the general
            // resources package.
            pb_play_progress.getProgressDrawable().setColorFilter(ContextCompat.getColor(VideoDetailsAdapter.this.getContext(), com.smart.general.R.color.white), PorterDuff.Mode.SRC_IN);
        }
    }
}
