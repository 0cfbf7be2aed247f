/*
 * Shows recommended media outlets as RecyclerView cards, each with a background picture that has
 * corner rounding, a logo and a name, taken from RMTList.RMTdata items. onCreateViewHolder binds
 * the parent's context and inflates rmt_item_layout into an RMTViewHolder. The holder sets a fixed
 * background size from the screen width, and onBindViewHolder loads both images or falls back to
 * bundled defaults, then calls the base bind.
 */
package com.smart.shifang.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.RMTList;
import com.smart.core.creditshop.CornerTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.UIUtils;
import com.smart.shifang.R;

import java.util.List;

/**
 * Describe: 推荐媒体
 */
public class RMTListAdapter extends BaseRecyclerViewAdapter {

    private List<RMTList.RMTdata> _list = null;

    public RMTListAdapter(RecyclerView recyclerView, List<RMTList.RMTdata> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so binding never reaches _list.get.
        if (null == _list) {
            return 0;
        }
        return _list.size();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof RMTViewHolder) {
            RMTList.RMTdata info = _list.get(position);
            // A non-empty backpic URL is loaded with a corner transform of 10dp built fresh for
            // each bind. The four flags passed to setExceptCorner select which corners stay
            // square.
            if (info.getBackpic() != null && info.getBackpic().length() > 0) {

                //设置含圆角的圖片
                CornerTransform transformation = new CornerTransform(getContext(), UIUtils.dip2Px_(10));
                //只是绘制左上角和右上角圆角
                transformation.setExceptCorner(false, false, true, true);
                GlideApp.with(getContext())
                        .load(info.getBackpic())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut400_300)
                        .transform(transformation)
                        .dontAnimate()
                        .into(((RMTViewHolder) holder).backpicImage);
            }else {
                // Clearing first cancels any pending load on this recycled view. Setting the
                // drawable to null removes the previous card's picture, so the default background
                // shows through.
                GlideApp.with(getContext()).clear(((RMTViewHolder) holder).backpicImage);
                ((RMTViewHolder) holder).backpicImage.setImageDrawable(null);
                ((RMTViewHolder) holder).backpicImage.setBackgroundResource(R.mipmap.defaut400_300);
            }
            // The logo follows the same rule: a non-empty URL loads with a placeholder, and
            // otherwise the view is cleared and given the default background.
            if (info.getLogo() != null && info.getLogo().length() > 0) {
                GlideApp.with(getContext())
                        .load(info.getLogo())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .into(((RMTViewHolder) holder).logoImage);
            }else {
                // Without the null drawable, a recycled logo view would keep the previous item's
                // logo on top of its default background.
                GlideApp.with(getContext()).clear(((RMTViewHolder) holder).logoImage);
                ((RMTViewHolder) holder).logoImage.setImageDrawable(null);
                ((RMTViewHolder) holder).logoImage.setBackgroundResource(R.mipmap.defaut500_500);
            }
            ((RMTViewHolder) holder).nameText.setText(info.getName());
        }
        super.onBindViewHolder(holder, position);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is bound before inflating, because the inflater is created from
        // getContext().
        bindContext(parent.getContext());
        return new RMTViewHolder(LayoutInflater.from(getContext()).inflate(
                R.layout.rmt_item_layout, parent, false));
    }


    public class RMTViewHolder extends BaseViewHolder {
        public ImageView backpicImage;
        public ImageView logoImage;
        public TextView nameText;


        public RMTViewHolder(View view) {
            super(view);
            backpicImage = $(R.id.backpic);
            logoImage = $(R.id.logo);
            nameText = $(R.id.name);

            // If dp2px gives 72 for the 24dp margin, a 1080-pixel screen gives (1080-72)/2 = 504
            // as the width. This suggests two cards across, with the margin shared out.
            int margin = DisplayUtil.dp2px(getContext(), 24);
            int width = (DisplayUtil.getScreenWidth(getContext()) - margin) / 2;
            // The height is the width divided by 1.43 and truncated by the int cast, so 504/1.43
            // is about 352.4 and becomes 352.
            int height = (int) (width / 1.43);
            LinearLayout.LayoutParams logoLp = new LinearLayout.LayoutParams(width, height);
            // These are LinearLayout params, so the size takes effect when backpic sits in a
            // LinearLayout in rmt_item_layout. The logo and name keep their layout sizes.
            backpicImage.setLayoutParams(logoLp);
        }
    }

}
