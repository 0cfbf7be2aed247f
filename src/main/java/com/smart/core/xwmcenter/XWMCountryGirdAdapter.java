/*
 * Binds a list of column classes to grid cells, one cell per entry. Each cell shows the entry's
 * title and always hides the image view, so the xwm_gird_item layout is used as text only. The
 * adapter holds the caller's list by reference, so the caller's changes appear after the adapter
 * is notified.
 */
package com.smart.core.xwmcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

/**
 * Classes of a centre column (XWMGirdBannerItemView.attachEntity_xwm, four a row): the class's title; these entries carry no image.
 */
public class XWMCountryGirdAdapter extends BaseRecyclerViewAdapter<XWMNewsInforList.XWMLmData> {
    /**
     * Kept as the caller's list, not a copy; a null list gives zero cells.
     */
    private List<XWMNewsInforList.XWMLmData> _list = null;

    public class GirdViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        /**
         * Both views are looked up once per holder, from the view passed to the constructor.
         */
        public ImageView img = (ImageView) $(R.id.xwm_gird_img);
        public TextView text = (TextView) $(R.id.xwm_gird_text);

        public GirdViewHolder(View itemView) {
            super(itemView);
        }
    }

    public XWMCountryGirdAdapter(RecyclerView recyclerView, List<XWMNewsInforList.XWMLmData> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        if (_list == null)
            return 0;
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof GirdViewHolder) {
            GirdViewHolder viewHolder = (GirdViewHolder) holder;
            XWMNewsInforList.XWMLmData item = _list.get(position);
            // Hidden on every bind, so a recycled cell never shows an image.
            viewHolder.img.setVisibility(View.GONE);
            viewHolder.text.setText(item.getTitle());
        }
        // Runs after this class's own binding, and also for holders of any other type, so the base
        // adapter's binding is never skipped.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binds the parent's context first, because the next line inflates through getContext().
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.xwm_gird_item, parent, false);
        return new GirdViewHolder(view);
    }
}
