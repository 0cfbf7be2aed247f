/*
 * Keeps the caller's list of UploadBean and a listener. It shows one cell per file plus an add
 * cell while the list is shorter than 10, and exactly 10 file cells once the list reaches 10. A
 * file cell loads its URL with rounded corners (or shows the placeholder), marks non-picture types
 * and shows a delete cross. The add cell cancels any pending image load and shows the add icon.
 * Every tap passes its bind-time position to the listener. The listener's owner changes the list
 * and must notify the adapter so the cell count and positions update.
 */
package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.clockout.UploadBean;
import com.smart.shifang.R;

import java.util.List;

/**
 * Upload grid of XWMRequestDetailActivity's finishing form: the chosen files (pictures, videos)
 * plus a trailing "add" cell, at most 10 cells. As clockout.MultiAdapter, a tap on any cell goes to
 * onFileClick (the add cell is the one at position == list size) and the cross to onDeleteClick.
 */
public class MultiAdapter10 extends BaseRecyclerViewAdapter {
    /**
     * Example: 9 files give 9 + 1 = 10 cells with the add cell last; 10 files give 10 file cells
     * and no add cell; 12 files still show only the first 10.
     */
    private static final int MAX_CELLS = 10;

    private List<UploadBean> mListStr;
    private File10ClickListener mListener;

    public MultiAdapter10(RecyclerView view, List<UploadBean> datas, File10ClickListener listener) {
        super(view);
        this.mListStr = datas;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // The add cell counts only below the cap. At or above 10, every cell is a file.
        return mListStr.size() >= MAX_CELLS ? MAX_CELLS : mListStr.size() + 1;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder baseHolder, @SuppressLint("RecyclerView") final int position) {
        if (baseHolder instanceof UploadViewHolder) {
            UploadViewHolder holder = (UploadViewHolder) baseHolder;
            // With 3 files, positions 0 to 2 are files and position 3 is the add cell. Once the
            // list holds 10 or more, position never equals the size, so no add cell is drawn.
            if (position != mListStr.size()) {
                final UploadBean a = mListStr.get(position);
                // A null or empty URL skips Glide and shows the placeholder directly.
                if (a.getUrl() != null && a.getUrl().length() > 0) {
                    GlideApp.with(getContext()).load(a.getUrl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut500_500).transform(new GlideRoundTransform(getContext(), 4))
                            .dontAnimate().into(holder.image);
                } else {
                    holder.image.setImageResource(R.mipmap.defaut500_500);
                }
                // Videos (filetype 1) and recordings (2) carry the play mark.
                holder.typeIcon.setVisibility(a.getFiletype() == 0 ? View.GONE : View.VISIBLE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                // The bean and position are captured at bind time. After the list changes, the
                // adapter must be notified so the crosses report current positions.
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no listener, taps do nothing.
                        if (mListener != null) {
                            mListener.onDeleteClick(baseHolder, a, position);
                        }
                    }
                });
            } else {
                holder.typeIcon.setVisibility(View.GONE);
                // Cancels any load still aimed at this recycled view, so a finished request for a
                // file cannot overwrite the add icon.
                GlideApp.with(getContext()).clear(holder.image);
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
                // The add cell has no cross; only a tap on its image is reported.
                holder.deleteButton.setVisibility(View.GONE);
            }
            // Set on both kinds of cell. The listener tells them apart by comparing the position
            // with the list size.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onFileClick(baseHolder, position);
                    }
                }
            });
        }
        super.onBindViewHolder(baseHolder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        // Inflated without attaching, so RecyclerView adds the view itself.
        return new UploadViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.upload_item, parent, false));
    }

    public class UploadViewHolder extends BaseViewHolder {
        public ImageView image, deleteButton, typeIcon;

        public UploadViewHolder(View itemView) {
            super(itemView);
            image = $(R.id.tv_img);
            deleteButton = $(R.id.file_delete);
            typeIcon = $(R.id.file_type);
            // Three cells a row, as in clockout.MultiAdapter.
            int padding = DisplayUtil.dp2px(getContext(), 12);
            int imgPadding = padding / 2;
            // Example: on a 1080px screen where 12dp is 36px and 78dp is 234px, the image is (1080
            // - 234) / 3 = 282px, the cell is 318px square and the image margin is 18px on each
            // side.
            int cellWidth = (DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dp2px(getContext(), 78)) / 3;
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(cellWidth + padding, cellWidth + padding));
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(cellWidth, cellWidth);
            imageParams.setMargins(imgPadding, imgPadding, imgPadding, imgPadding);
            image.setLayoutParams(imageParams);
        }
    }

    /**
     * Both actions are left to the host; the adapter never changes the list itself.
     */
    public interface File10ClickListener {
        /** 删除 */
        void onDeleteClick(BaseViewHolder holder, UploadBean a, int position);

        /** 点击 */
        void onFileClick(BaseViewHolder holder, int position);
    }
}
