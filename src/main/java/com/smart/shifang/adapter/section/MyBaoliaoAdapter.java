/*
 * Binds report entries into mybaoliao_item rows: a title, a message and, when there are
 * attachments, a grid of them. The grid gets a new BaoliaoGirdAdapter on every bind. That
 * adapter's tap is forwarded to MyHelpClickListener with this row's holder, the report and the
 * attachment index. The base adapter's onBindViewHolder runs after each bind.
 */
package com.smart.shifang.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.MyBaoliao;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.widget.SmartGridView;
import com.smart.shifang.R;

import java.util.List;

/**
 * Citizen reports (UGC爆料): title, text and a grid of the attached pictures and videos. A tap on
 * an attachment reports the report and the attachment's index to MyHelpClickListener.
 */
public class MyBaoliaoAdapter extends BaseRecyclerViewAdapter {

    private List<MyBaoliao.Baoliao> mList;
    private MyHelpClickListener mListener;

    public interface MyHelpClickListener {
        /**
         * position is the index of the tapped attachment within the report's attachlist, not the
         * row position.
         */
        void onItemImgClick(BaseViewHolder holder, MyBaoliao.Baoliao baoliao, int position);
    }

    public MyBaoliaoAdapter(RecyclerView recyclerView, List<MyBaoliao.Baoliao> list, MyHelpClickListener listener) {
        super(recyclerView);
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindContext is called before getContext is used here and when binding.
        bindContext(parent.getContext());
        return new BaoliaoViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.mybaoliao_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        if (baseViewHolder instanceof BaoliaoViewHolder) {
            final BaoliaoViewHolder holder = (BaoliaoViewHolder) baseViewHolder;
            final MyBaoliao.Baoliao baoliao = mList.get(position);
            holder.title.setText(baoliao.getTitle());
            holder.content.setText(baoliao.getMessage());
            if (baoliao.getAttachlist() != null && baoliao.getAttachlist().size() > 0) {
                holder.grid.setVisibility(View.VISIBLE);
                // A new grid adapter is built on each bind, so a recycled row always shows the
                // attachments of its current report.
                holder.grid.setAdapter(new BaoliaoGirdAdapter(getContext(), baoliao.getAttachlist(),
                        new BaoliaoGirdAdapter.MyClickListener() {
                            @Override
                            public void onItemImgClick(MyBaoliao.Attachlist attachlist, int index) {
                                if (mListener != null) {
                                    // The tapped Attachlist is not passed on; the listener gets
                                    // the report and the index instead.
                                    mListener.onItemImgClick(holder, baoliao, index);
                                }
                            }
                        }));
            } else {
                // The grid is hidden explicitly because a recycled row may still show an earlier
                // report's grid.
                holder.grid.setVisibility(View.GONE);
            }
        }
        // The base binding runs after the row is filled.
        super.onBindViewHolder(baseViewHolder, position);
    }

    public class BaoliaoViewHolder extends BaseViewHolder {
        public TextView title;
        public TextView content;
        public SmartGridView grid;

        public BaoliaoViewHolder(View itemView) {
            super(itemView);
            title = (TextView) $(R.id.baoliao_title);
            content = (TextView) $(R.id.baoliao_content);
            grid = (SmartGridView) $(R.id.baoliao_grid);
        }
    }
}
