/*
 * Shows a list of path strings as a grid of square thumbnails, three across, loaded through Glide
 * with a center crop, rounded corners and a placeholder. Entries whose path ends in ".mp4" also
 * show a file-type icon over the thumbnail. onCreateViewHolder binds the parent's context before
 * inflating, because the holder's constructor reads that context to size each cell.
 * onBindViewHolder fills the holder and then hands off to the base adapter's binding.
 */
package com.smart.core.simultaneousadvance;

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

public class FileGridAdapter extends BaseRecyclerViewAdapter {

    private List<String> mListStr;

    public FileGridAdapter(RecyclerView recyclerView, List<String> list) {
        super(recyclerView);
        mListStr = list;
    }

    @Override
    public int getItemCount() {
        return mListStr != null ? mListStr.size() : 0;
    }

    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // This must run before the holder is built, since the FileGridViewHolder constructor calls
        // getContext() to work out the cell size.
        bindContext(viewGroup.getContext());
        return new FileGridViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.support_girditem,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
        if(holder instanceof FileGridViewHolder){
            FileGridViewHolder vholder = (FileGridViewHolder) holder;
            // A position equal to the list size gets no image or icon change.
            if(position != mListStr.size()){
                String path = mListStr.get(position);
                // Null or empty paths skip both the image load and the icon update, so the holder
                // keeps whatever it last showed.
                if(path != null && path.length() > 0){
                    GlideApp.with(getContext()).load(path)
                            .centerCrop()
                            .diskCacheStrategy( DiskCacheStrategy.ALL )
                            .placeholder(R.mipmap.defaut500_500)
                            .transform(new GlideRoundTransform(getContext(), 8))
                            .dontAnimate()
                            .into(vholder.image);
                    // The check is case-sensitive, so only a lowercase ".mp4" suffix shows the
                    // icon.
                    if (path.endsWith(".mp4")){
                        vholder.fileTypeIcon.setVisibility(View.VISIBLE);
                    }else {
                        vholder.fileTypeIcon.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Runs after this adapter's own binding, whatever the holder type.
        super.onBindViewHolder(holder,position);
    }

    public class FileGridViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder{

        public ImageView image;
        public ImageView fileTypeIcon;

        public FileGridViewHolder(View itemView) {
            super(itemView);
            this.image = $(R.id.tv_img);
            this.fileTypeIcon = $(R.id.file_type);
            //针对手机设置宽高
            int width = (DisplayUtil.getScreenWidth(FileGridAdapter.this.getContext()) - DisplayUtil.dp2px(FileGridAdapter.this.getContext(), 68)) / 3;
            int margin = DisplayUtil.dp2px(FileGridAdapter.this.getContext(), 8);
            // Equal width and height make every cell square; the parent is expected to be a
            // RelativeLayout for these params to apply.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
            params.setMargins(margin, margin, margin, margin);
            itemView.setLayoutParams(params);
        }
    }
}
