/*
 * Binds a list of URL strings, one cell each; the cell count is the list size, or 0 when the list
 * is null. Each cell loads its URL through Glide with rounded corners and a placeholder, hides the
 * delete cross, and shows the play mark only for URLs ending in ".mp4". There is no add cell and
 * no click wiring in this class. Cells are sized three to a row with the same formula as
 * MultiAdapter10.
 */
package com.smart.core.xwmcenter;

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
import com.smart.shifang.R;

import java.util.List;

/**
 * Read-only grid of the files a volunteer attached when finishing a request
 * (XWMRequestDetailActivity's record): one cell per URL, ".mp4" files with the play mark. Taps go
 * to the item click listener.
 */
public class MultiAdapter11 extends BaseRecyclerViewAdapter<String> {
    /**
     * The caller's own list. After changing it, the caller must notify the adapter.
     */
    private List<String> mListStr;

    public MultiAdapter11(RecyclerView view, List<String> datas) {
        super(view);
        this.mListStr = datas;
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty grid rather than an exception.
        return mListStr == null ? 0 : mListStr.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseHolder, int position) {
        if (baseHolder instanceof FileViewHolder) {
            FileViewHolder holder = (FileViewHolder) baseHolder;
            String url = mListStr.get(position);
            GlideApp.with(getContext()).load(url).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut500_500).transform(new GlideRoundTransform(getContext(), 4))
                    .dontAnimate().into(holder.image);
            // endsWith is case-sensitive, so "clip.MP4" and other video extensions get no mark.
            holder.typeIcon.setVisibility(url != null && url.endsWith(".mp4") ? View.VISIBLE : View.GONE);
            // Hidden on every cell, since this grid offers no delete action.
            holder.deleteButton.setVisibility(View.GONE);
        }
        // Runs for every holder after this class's own binding.
        super.onBindViewHolder(baseHolder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must run before getContext is used below.
        bindContext(parent.getContext());
        return new FileViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.upload_item, parent, false));
    }

    public class FileViewHolder extends BaseViewHolder {
        public ImageView image, deleteButton, typeIcon;

        public FileViewHolder(View itemView) {
            super(itemView);
            image = $(R.id.tv_img);
            deleteButton = $(R.id.file_delete);
            typeIcon = $(R.id.file_type);
            int padding = DisplayUtil.dp2px(getContext(), 12);
            int imgPadding = padding / 2;
            // Example: a 1080px screen where 78dp is 234px gives (1080 - 234) / 3 = 282px images,
            // matching the upload grid.
            int cellWidth = (DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dp2px(getContext(), 78)) / 3;
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(cellWidth + padding, cellWidth + padding));
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(cellWidth, cellWidth);
            imageParams.setMargins(imgPadding, imgPadding, imgPadding, imgPadding);
            image.setLayoutParams(imageParams);
        }
    }
}
