/*
 * Draws a wish's record list as a vertical timeline. Each row shows an item's message and
 * formatted time beside a dot with connector lines above and below it. The first row hides its
 * upper line. The last row hides its lower line and gets a larger dot with the desire_dot
 * background and red text, while other rows use a smaller round dot and grey text. The list is
 * held by reference, so the owner changes its contents in place and notifies the adapter.
 */
package com.smart.core.xwmcenter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import java.util.List;

public class DesireRecordAdapter extends BaseRecyclerViewAdapter {
    // 数据源

    private List<DesireDetail.Item> _list = null;

    public DesireRecordAdapter(RecyclerView view, List<DesireDetail.Item> list) {
        super(view);
        _list = list;
    }

    public class DesireRecordViewHolder extends BaseViewHolder {
        //标题
        public TextView itemDesc = null;

        public TextView itemTime = null;

        public View bottomLine = null;

        public View topLine = null;

        public ImageView topImg = null;

        public DesireRecordViewHolder(View itemView) {
            super(itemView);

            itemDesc = (TextView) $(R.id.item_des);
            itemTime = (TextView) $(R.id.item_time);
            topLine = $(R.id.top_line);
            bottomLine = $(R.id.bottom_line);
            topImg = (ImageView) $(R.id.top_img);

        }
    }

    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        }
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof DesireRecordViewHolder) {
            DesireRecordViewHolder vh = (DesireRecordViewHolder) holder;
            DesireDetail.Item indexBook = _list.get(position);
            vh.itemDesc.setText(indexBook.getMsg());
            // The item time is multiplied by 1000 as a long before formatting, so a seconds value
            // such as 1,600,000,000 becomes 1,600,000,000,000 without int overflow.
            vh.itemTime.setText(DateUtil.getDateThree2(indexBook.getTime()*1000L));
            // Holders are recycled, so every visibility, size, background and color is set on both
            // branches to overwrite values left by an earlier row.
            if (position==0){
                vh.topLine.setVisibility(View.INVISIBLE);
            }else{
                vh.topLine.setVisibility(View.VISIBLE);
            }

            int colorid;
            // Last-row test: with 3 items, position 2 gives 2 + 1 == 3. A single item is both
            // first and last, so it shows neither line.
            if ((_list.size() == position + 1)) {
                // 最后一项：大圆点
                int width  = DisplayUtil.dp2px(getContext(),16);
                // The existing layout params are edited in place to a 16dp square; the cast relies
                // on the dot sitting in a LinearLayout.
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)vh.topImg.getLayoutParams();

                linearParams.height = width;
                linearParams.width =width;

                vh.topImg.setBackgroundResource(R.drawable.desire_dot);
                vh.bottomLine.setVisibility(View.INVISIBLE);
                colorid = Color.parseColor("#ff0000");
            }else{
                int width  = DisplayUtil.dp2px(getContext(),10);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)vh.topImg.getLayoutParams();

                linearParams.height = width;
                linearParams.width =width;
                vh.topImg.setBackgroundResource(R.drawable.bg_btn_round);

                vh.bottomLine.setVisibility(View.VISIBLE);
                colorid = Color.parseColor("#666666");
            }
            vh.itemDesc.setTextColor(colorid);
            vh.itemTime.setTextColor(colorid);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is stored first because getContext is used for inflation here and
        // for dp conversion when binding.
        bindContext(parent.getContext());
        DesireRecordViewHolder vh = new DesireRecordViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.xwm_desirrecord_item_layout, parent, false));
        return vh;
    }
}
