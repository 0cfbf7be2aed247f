/*
 * Shows LmInforList.LmData items as rows from xz_two_gv_item, each a rounded image and its name.
 * Unlike XiangZhenGridViewAdapter, the image height is set once per holder, in its constructor, at
 * a quarter of the screen width, so binding only loads the image and sets the text.
 * onCreateViewHolder must bind the context before it builds the holder, because that constructor
 * reads the adapter's context.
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
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import java.util.List;

public class XiangZhenGridTwoViewAdapter extends BaseRecyclerViewAdapter {

    private List<LmInforList.LmData> _list = null;

    public XiangZhenGridTwoViewAdapter(RecyclerView view, List<LmInforList.LmData> list) {
        super(view);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof XiangZhenAdapterViewHolder) {
            final XiangZhenGridTwoViewAdapter.XiangZhenAdapterViewHolder viewHolder = (XiangZhenGridTwoViewAdapter.XiangZhenAdapterViewHolder) holder;
            final LmInforList.LmData data = _list.get(position);
            // The full disk cache stores both the fetched and the transformed image; dontAnimate
            // swaps the result in without a transition.
            GlideApp.with(getContext())
                    .load(data.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .transform(new GlideRoundTransform(getContext(),7))
                    .dontAnimate()
                    .into(viewHolder.image);
            viewHolder.text.setText(data.getName());


        }
        // Runs for every holder, after this row's fields are set.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // bindContext comes first because the holder constructor sizes its image with the
        // adapter's getContext().
        this.bindContext(viewGroup.getContext());
        return new XiangZhenGridTwoViewAdapter.XiangZhenAdapterViewHolder(
                LayoutInflater.from(getContext()).inflate(
                        R.layout.xz_two_gv_item, viewGroup, false));
    }

    public class XiangZhenAdapterViewHolder extends BaseViewHolder {
        public ImageView image = $(R.id.xz_gv_img);
        public TextView text;
        public XiangZhenAdapterViewHolder(View view) {
            super(view);
            // Field initializers run after super(view), so image is already set here; on a
            // 1080-pixel screen the image is full width and 1080/4 = 270 pixels high, fixed for
            // the holder's life.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,DisplayUtil.getScreenWidth(XiangZhenGridTwoViewAdapter.this.getContext())/4);
            image.setLayoutParams(params);
            text = $(R.id.xz_gv_textview);
        }
    }

}
