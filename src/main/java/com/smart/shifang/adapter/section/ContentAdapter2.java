/*
 * Shows a list of search strings as rows, with the row count capped by displayCount and delete
 * icons switched on or off by showDelete. displayCount starts at 0, so no rows appear until
 * setDisplayCount is called and the list is refreshed. A tap on a row or on its delete icon is
 * passed, with the bound position, to whichever listener is set when the tap happens.
 */
package com.smart.shifang.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.shifang.R;

import java.util.List;

/**
 * Search-history grid: like ContentAdapter1, but shows only the first displayCount entries and, in
 * delete mode, a delete icon on every entry.
 */
public class ContentAdapter2 extends RecyclerView.Adapter<ContentAdapter2.ViewHolder> {

    private OnItemClickListener itemClickListener;
    private OnItemDeleteListener itemDeleteListener;

    private Context context;
    private List<String> contentList;
    /**
     * The row cap, starting at 0; with 10 set and 4 entries, 4 rows show.
     */
    private int displayCount = 0;
    private boolean showDelete = false;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvContent;
        private ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    public ContentAdapter2(Context context, List<String> contentList) {
        this.context = context;
        this.contentList = contentList;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, so onBindViewHolder is never asked to index it.
        if (contentList == null) {
            return 0;
        }
        // Never more rows than there are entries, even if the count was set higher.
        return Math.min(displayCount, contentList.size());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The position is captured when the row is bound and reported on each later tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        // This is set on every bind because recycled holders keep the visibility of the row they
        // showed before.
        holder.ivDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemDeleteListener != null) {
                    itemDeleteListener.onItemDelete(v, position);
                }
            }
        });
        holder.tvContent.setText(contentList.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_search_item2, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Sets how many entries are shown; the caller refreshes the list.
     */
    public void setDisplayCount(int displayCount) {
        // Nothing is redrawn here, unlike setShowDelete.
        this.displayCount = displayCount;
    }

    /**
     * Shows or hides the delete icons and redraws the rows.
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        // The listener is read at tap time, so it can be set after rows are bound; null makes row
        // taps do nothing.
        this.itemClickListener = listener;
    }

    public void setItemDeleteListener(OnItemDeleteListener listener) {
        // As with the click listener, null makes delete taps do nothing.
        this.itemDeleteListener = listener;
    }
}
