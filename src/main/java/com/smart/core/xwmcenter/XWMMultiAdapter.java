/*
 * Shows the picked media files as a grid of square tiles. The grid has at most two cells, and an
 * add tile fills the next free cell while fewer than two files are listed. onBindViewHolder picks
 * each cell's look by comparing its position with the list size and by the file's filetype, and
 * loads previews through Glide. Taps on a preview, on the add tile or on a delete badge go to the
 * XWMFileClickListener given at construction, which owns any change to the list.
 */
package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.GlideRequest;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.clockout.UploadBean;
import com.smart.shifang.R;

import app.util.AppUtils;

import java.util.List;

public class XWMMultiAdapter extends BaseRecyclerViewAdapter {
    /**
     * May be null; both click handlers check it before calling it.
     */
    private XWMFileClickListener mListener;
    /**
     * Holds the caller's list by reference, so the caller's later changes show on the next notify.
     */
    private List<UploadBean> mListStr;//本地媒体文件列表



    public XWMMultiAdapter(RecyclerView recyclerView, List<UploadBean> listStr, XWMFileClickListener listener) {
        super(recyclerView);
        mListStr = listStr;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        //最多两张图片。
        int count = mListStr.size() >= 2 ? 2 : mListStr.size() + 1;
        return count;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This must run before the holder is built, because the holder's constructor sizes itself
        // with getContext().
        bindContext(parent.getContext());
        return new XWMUploadViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.upload_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if(holder instanceof XWMUploadViewHolder) {
            XWMUploadViewHolder viewHolder = (XWMUploadViewHolder) holder;
            // Only the cell whose position equals the list size is the add tile; every lower
            // position maps straight to a list index.
            if (position != mListStr.size()) {
                final UploadBean data = mListStr.get(position);
                // A null or empty url skips Glide and shows the audio placeholder drawable
                // directly.
                if(data.getUrl() != null && data.getUrl().length() > 0) {
                    // filetype 1 loads through AppUtils.applyImageOptions and shows the type
                    // badge; filetypes 0 and 2 load with their own placeholders and hide it.
                    if (data.getFiletype() == 1) {
                        AppUtils.applyImageOptions(GlideApp.with(getContext())
                                .load(data.getUrl())
                                .centerCrop(), DiskCacheStrategy.ALL, R.mipmap.defaut500_500)
                                .into(viewHolder.imageView);
                        viewHolder.typeIcon.setVisibility(View.VISIBLE);
                    } else if (data.getFiletype() == 0) {

                        GlideRequest<Drawable> builder = GlideApp.with(getContext()).load(data.getUrl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut500_500);
                        builder.dontAnimate().into(viewHolder.imageView);

                        viewHolder.typeIcon.setVisibility(View.GONE);

                    } else if (data.getFiletype() == 2) {
                        GlideRequest<Drawable> builder = GlideApp.with(getContext()).load(data.getUrl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.audio_img);
                        builder.dontAnimate().into(viewHolder.imageView);
                        viewHolder.typeIcon.setVisibility(View.GONE);
                    }
                }else {
                    // Clearing first cancels any Glide request still pending for this recycled
                    // view, so it cannot overwrite the drawable set next.
                    GlideApp.with(getContext()).clear(viewHolder.imageView);
                    viewHolder.imageView.setImageResource(R.drawable.audio_img);
                    viewHolder.typeIcon.setVisibility(View.GONE);
                }
                viewHolder.deleteIcon.setVisibility(View.VISIBLE);
                // The listener gets the bean and the position captured at bind time; neither is
                // looked up again when the tap happens.
                viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mListener != null){
                            mListener.onDeleteClick(holder, data, position);
                        }
                    }
                });
            } else {
                viewHolder.typeIcon.setVisibility(View.GONE);
                // Same clear-then-set order as above, so a late preview load cannot replace the
                // add icon.
                GlideApp.with(getContext()).clear(viewHolder.imageView);
                viewHolder.imageView.setImageResource(R.drawable.icon_addpic_unfocused);
                viewHolder.deleteIcon.setVisibility(View.GONE);
            }
            // Bound for file cells and the add cell alike with only the position; a position equal
            // to the list size is the add cell.
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mListener != null){
                        mListener.onFileClick(holder, position);
                    }
                }
            });
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * Static access to the listener for code that holds only the adapter.
     */
    public static XWMFileClickListener getListener(XWMMultiAdapter adapter){
        return adapter.mListener;
    }

    public class XWMUploadViewHolder extends BaseViewHolder {
        public ImageView imageView;
        public ImageView deleteIcon;
        public ImageView typeIcon;

        public XWMUploadViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) $(R.id.tv_img);
            deleteIcon = (ImageView) $(R.id.file_delete);
            typeIcon = (ImageView) $(R.id.file_type);
            // Tiles are square, each a third of what is left of the screen width after 110 dp. For
            // example, on a 1080 px screen where dp2px returns 330, each side is (1080 - 330) / 3
            // = 250 px.
            int width = (DisplayUtil.getScreenWidth(XWMMultiAdapter.this.getContext()) - DisplayUtil.dp2px(XWMMultiAdapter.this.getContext(), 110)) / 3;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
            itemView.setLayoutParams(lp);
        }

    }

    /**
     * Swaps the list reference without notifying, so the caller must call a notify method
     * afterwards for the grid to change.
     */
    public void setDatas(List<UploadBean> datas){
        this.mListStr = datas;
    }

    /**
     * onFileClick fires for both preview and add cells; onDeleteClick fires only for file cells,
     * with the bound bean.
     */
    public interface XWMFileClickListener{
        void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position);
        void onDeleteClick( BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean bean, int position);
    }



}
