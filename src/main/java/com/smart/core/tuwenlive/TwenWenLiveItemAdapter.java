/*
 * Renders live-feed entries as timeline rows with a time, the content text, a username and a dot
 * whose drawable marks the first row. The number of attached files picks the media layout. Two or
 * more go into a 3-column grid through InterLiveGridAdapter, exactly one is shown as a single
 * Glide-loaded image with a marker for .mp4, and none hides both. Tapping a media file opens
 * PlayVideoActivity for .mp4 URLs, or otherwise ScanPictureActivity with the full file list and
 * the tapped index. The context is bound in onCreateViewHolder before the holder is built, because
 * the holder's constructor, binding and click handlers all read it.
 */
package com.smart.core.tuwenlive;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.interactive.InterLiveGridAdapter;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.shifang.R;
import com.smart.shifang.activity.PlayVideoActivity;
import com.smart.shifang.activity.ScanPictureActivity;

import app.util.AppUtils;

import java.util.List;

public class TwenWenLiveItemAdapter extends BaseRecyclerViewAdapter {
    /**
     * Read by reference from the caller; a null list gives zero rows.
     */
    private List<TuWenLiveList.Items> _list = null;
    /**
     * Replaced on each bind of a multi-file row, so it holds the grid adapter of the row bound
     * most recently.
     */
    private InterLiveGridAdapter adapter;

    public TwenWenLiveItemAdapter(RecyclerView recyclerView, List<TuWenLiveList.Items> list) {
        super(recyclerView);
        _list = list;

    }

    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        } else
            return _list.size();
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
        if (holder instanceof TwenWenLiveViewHolder) {
            final TwenWenLiveViewHolder twenWenViewHolder = (TwenWenLiveViewHolder) holder;
            final TuWenLiveList.Items item = _list.get(position);
            // showtime is cast to long before multiplying so that large second counts don't
            // overflow int; for example, 1500 s becomes 1,500,000 ms.
            long millis = (long) item.getShowtime() * 1000;
            twenWenViewHolder.timeView.setText(DateUtil.getDateThree1(millis));
            twenWenViewHolder.textView.setText(item.getContent() != null && item.getContent().length() > 0 ? item.getContent() : "");
            //判断点的状态
            if (position == 0) { //第一个
                // The dot depends on position, so after a row is inserted at index 0, the former
                // first row must be rebound to change its drawable.
                twenWenViewHolder.pointView.setBackgroundResource(R.drawable.tuwen_point);
            } else {
                twenWenViewHolder.pointView.setBackgroundResource(R.drawable.tuwen_pointed);
            }
            twenWenViewHolder.nameView.setText("" + item.getUsername());

            //判断配图个数
            if (item.getFiles()!= null) {
                if (item.getFiles().size() >= 2) {
                    twenWenViewHolder.filesRecycler.setVisibility(View.VISIBLE);
                    twenWenViewHolder.rootLayout.setVisibility(View.GONE);
                    // A new grid adapter is built on each bind, because a recycled holder may
                    // still show another item's files.
                    adapter = new InterLiveGridAdapter(twenWenViewHolder.filesRecycler, item.getFiles());
                    twenWenViewHolder.filesRecycler.setAdapter(adapter);

                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, BaseViewHolder holder) {
                            if (item.getFiles().get(position).endsWith(".mp4")) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), PlayVideoActivity.class);
                                intent.putExtra("send_string", item.getFiles().get(position));
                                getContext().startActivity(intent);
                            } else {
                                // The whole file list and the tapped index are passed so the
                                // viewer opens on that file.
                                ScanPictureActivity.startActivity(getContext(), item.getFiles(), position);
                            }
                        }
                    });
                } else if (item.getFiles().size() == 1) {
                    twenWenViewHolder.filesRecycler.setVisibility(View.GONE);
                    twenWenViewHolder.rootLayout.setVisibility(View.VISIBLE);
                    // The listener is set again on each bind so a recycled holder never opens the
                    // previous item's file.
                    twenWenViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getFiles().get(0) != null && item.getFiles().get(0).endsWith(".mp4")) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), PlayVideoActivity.class);
                                intent.putExtra("send_string", item.getFiles().get(0));
                                getContext().startActivity(intent);
                            } else {
                                ScanPictureActivity.startActivity(getContext(), item.getFiles(), 0);
                            }
                        }
                    });

                    // A null or empty first URL loads the placeholder resource instead; the same
                    // resource is also handed to applyImageOptions.
                    AppUtils.applyImageOptions(item.getFiles().get(0) != null && item.getFiles().get(0).length() > 0 ? GlideApp.with(getContext())
                            .load(item.getFiles().get(0)) : GlideApp.with(getContext()).load(R.mipmap.defaut400_300),
                            DiskCacheStrategy.ALL, R.mipmap.defaut400_300).into(twenWenViewHolder.imageView);
                    // The marker is set both ways because holders are recycled between video and
                    // image rows.
                    if (item.getFiles().get(0) != null && item.getFiles().get(0).endsWith(".mp4")) {
                        twenWenViewHolder.fileTypeImage.setVisibility(View.VISIBLE);
                    } else {
                        twenWenViewHolder.fileTypeImage.setVisibility(View.GONE);
                    }
                } else {
                    twenWenViewHolder.filesRecycler.setVisibility(View.GONE);
                    twenWenViewHolder.rootLayout.setVisibility(View.GONE);
                }
            } else {
                twenWenViewHolder.filesRecycler.setVisibility(View.GONE);
                twenWenViewHolder.rootLayout.setVisibility(View.GONE);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Must run before getContext() is used below and in the holder's constructor.
        bindContext(viewGroup.getContext());
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View tuwen_content_Item = layoutInflater.inflate(R.layout.tuwencomment_item_layout, viewGroup, false);
        TwenWenLiveViewHolder viewHolder = new TwenWenLiveViewHolder(tuwen_content_Item);


        return viewHolder;
    }

    public class TwenWenLiveViewHolder extends BaseViewHolder {
        public TextView textView;
        public TextView timeView;
        public ImageView imageView, pointView, fileTypeImage;
        public RecyclerView filesRecycler;
        public TextView nameView;
        public RelativeLayout rootLayout;

        public TwenWenLiveViewHolder(View itemView) {
            super(itemView);
            textView = $(R.id.tv_text);
            timeView = $(R.id.tv_time);
            fileTypeImage = $(R.id.file_type);
            imageView = $(R.id.tv_image3);
            filesRecycler = $(R.id.tv_linear);
            pointView = $(R.id.point);
            nameView = $(R.id.tv_name);
            rootLayout= $(R.id.tv_rl);

            // The 3-column layout manager is set once per holder, at creation; it uses the context
            // bound just before in onCreateViewHolder.
            filesRecycler.setLayoutManager(new GridLayoutManager(TwenWenLiveItemAdapter.this.getContext(), 3));

            // Not fixed size, because the grid's height changes with the number of files in each
            // row.
            filesRecycler.setHasFixedSize(false);
        }
    }

}
