/*
 * Shows related items as rows of the news_linearlayout_item layout, filling only a black title and
 * a post-time label with an icon at 80% size, and always hiding the item_tj view. The adapter
 * reads the caller's list by reference, so the owner fills or clears that list and then notifies.
 * The context is bound when a holder is created and is read back while binding.
 */
package com.smart.core.tuwenlive;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.NiceImageView;
import com.smart.shifang.R;

import java.util.List;

public class TuWenRelateAdapter extends BaseRecyclerViewAdapter {
    private final static int ITEM_TYPE_ZERO = 0;
    private final static int ITEM_TYPE_ONE = 1;
    private final static int ITEM_TYPE_TWO = 2;
    private final static int ITEM_TYPE_THREE = 3;
    private final static int ITEM_TYPE_FOUR = 4;
    private final static int ITEM_TYPE_FIVE = 5;

    /**
     * Kept as the caller's list, not a copy; a null list gives zero rows.
     */
    private List<RelatedList.RelatedData> _list = null;

    public TuWenRelateAdapter(RecyclerView recyclerView, List<RelatedList.RelatedData> list) {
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
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (holder instanceof TuWenRelateViewHolder) {
            final TuWenRelateViewHolder tuWenRelateViewHolder = (TuWenRelateViewHolder) holder;
            final RelatedList.RelatedData node = _list.get(position);
            if (node != null) {
                // The title goes in a SpannableString so it is set as a spanned CharSequence
                // rather than a plain String.
                SpannableString ss = new SpannableString(node.getTitle());
                tuWenRelateViewHolder.title.setText(ss);
                tuWenRelateViewHolder.title.setTextColor(Color.BLACK);
                tuWenRelateViewHolder.tjImage.setVisibility(View.GONE);

                // addtime is in seconds and DateUtil takes milliseconds; for example, 1500 s
                // becomes 1,500,000 ms.
                long millis = node.getAddtime() * 1000;
                tuWenRelateViewHolder.timeView.setText(DateUtil.getDateThree(millis));
                Drawable img_big = getContext().getResources().getDrawable(R.drawable.item_posttime);
                // setCompoundDrawables draws with the bounds as given, so they are set here at 80%
                // of the intrinsic size; for example, a 20x20 icon becomes 16x16.
                img_big.setBounds(0, 0, (int) (img_big.getIntrinsicWidth() * 0.80), (int) (img_big.getIntrinsicHeight() * 0.80));
                tuWenRelateViewHolder.timeView.setCompoundDrawables(img_big, null, null, null);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context ctx = viewGroup.getContext();
        // Stores the context on the base adapter, because onBindViewHolder reads it back through
        // getContext(); RecyclerView creates a holder before it binds one.
        bindContext(ctx);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // The parent is passed so the root's layout params are resolved, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        View tuwen_content_Item = layoutInflater.inflate(R.layout.news_linearlayout_item, viewGroup, false);
        TuWenRelateViewHolder viewHolder = new TuWenRelateViewHolder(tuwen_content_Item);


        return viewHolder;
    }

    public class TuWenRelateViewHolder extends BaseViewHolder {
        public TextView title;
        public TextView timeView;
        // item_tj is a TextView badge in news_linearlayout_item (XWMNewsLinerAdapter sets its
        // text); this row only shows or hides it.
        public View tjImage;

        public TuWenRelateViewHolder(View itemView) {
            super(itemView);
            NiceImageView iconView = $(R.id.homepage_sub_item_img);
            ImageView movieView = $(R.id.common_item_image_video_bg);
            title = $(R.id.homepage_sub_item_title);
            TextView viewsNews = $(R.id.views_news);
            timeView = $(R.id.item_posttime);
            TextView desc = $(R.id.item_description);
            TextView copyFrom = $(R.id.item_copyfrom);
            tjImage = $(R.id.item_tj);
        }
    }

}
