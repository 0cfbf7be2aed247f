/*
 * Presents one RecyclerView list made of header views, then the rows of a wrapped adapter, then
 * footer views, and converts each position between the two: outer position p is inner position p
 * minus the header count. The constructor's observer forwards the wrapped adapter's change events
 * with the same shift, so either adapter may be notified. Headers and footers get view types from
 * two reserved negative ranges, and onCreateViewHolder decodes these back into list indices to
 * hand out the stored View. onAttachedToRecyclerView makes fixed views span a whole grid row, and
 * adding or removing one refreshes the whole list.
 */
package com.smart.core.recyclerviewbase.baseadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter and adds header views before and footer views after its rows. Positions
 * handed to the wrapped adapter are its own (headers subtracted), and changes in the wrapped
 * adapter are passed on shifted by the header count. In a grid, headers and footers span the
 * whole row.
 */
public class HeaderFooterViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types count up from Integer.MIN_VALUE and footer types from half of it, so the two
     * ranges cannot meet below 2^30 headers. The wrapped adapter's own view types must stay
     * outside both ranges, or its rows would be taken for fixed views.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    /**
     * Kept raw so any adapter type can be wrapped; onBindViewHolder passes holders to it
     * unchecked.
     */
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mInnerAdapter;
    /**
     * List order is display order, and a view's index is also the offset of its view type.
     */
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    @SuppressWarnings("rawtypes")
    public HeaderFooterViewAdapter(RecyclerView.Adapter adapter) {
        this.mInnerAdapter = adapter;
        // Each range event is shifted by the header count read when the event arrives: with two
        // headers, an insert at inner position 0 is reported at outer position 2.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            // A move is passed on as a full refresh, not as shifted positions.
            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    public int getFooterCount() {
        return mFooterViews.size();
    }

    /**
     * Null and views already in the list are ignored, so one View never fills two positions.
     */
    public void addHeaderView(View view) {
        if (view != null && !mHeaderViews.contains(view)) {
            mHeaderViews.add(view);
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        if (view != null && !mFooterViews.contains(view)) {
            mFooterViews.add(view);
            notifyDataSetChanged();
        }
    }

    /**
     * The live lists are returned, and changing them directly skips the refresh that the add and
     * remove methods send.
     */
    public List<View> getHeaderViews() {
        return mHeaderViews;
    }

    public List<View> getFooterViews() {
        return mFooterViews;
    }

    /** Removes every footer view (the load-more footer). */
    public void removeFootView() {
        // The refresh is sent only when there was a footer to remove.
        if (!mFooterViews.isEmpty()) {
            mFooterViews.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // With 1 header, 10 rows and 1 footer this gives 12 positions: header 0, rows 1 to 10 and
        // footer 11.
        return getHeaderCount() + mInnerAdapter.getItemCount() + getFooterCount();
    }

    private boolean isHeader(int position) {
        return position < getHeaderCount();
    }

    private boolean isFooter(int position) {
        return position >= getHeaderCount() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With 1 header and 10 rows, position 0 gets TYPE_HEADER_BASE + 0, position 11 gets
        // TYPE_FOOTER_BASE + 0, and positions 1 to 10 ask the wrapped adapter about 0 to 9.
        if (isHeader(position)) {
            return TYPE_HEADER_BASE + position;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER_BASE + (position - getHeaderCount() - mInnerAdapter.getItemCount());
        }
        return mInnerAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public long getItemId(int position) {
        if (isHeader(position) || isFooter(position)) {
            // Fixed views report NO_ID; rows keep the wrapped adapter's ids.
            return RecyclerView.NO_ID;
        }
        return mInnerAdapter.getItemId(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each fixed type maps to exactly one stored View, which becomes the holder's item view
        // instead of being inflated.
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()) {
            return new FixedViewHolder(detach(mHeaderViews.get(viewType - TYPE_HEADER_BASE)));
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + mFooterViews.size()) {
            return new FixedViewHolder(detach(mFooterViews.get(viewType - TYPE_FOOTER_BASE)));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    private static View detach(View view) {
        // A View can have only one parent, so it is removed from any parent it still has before
        // RecyclerView adds it.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Views with no layout params get full width and wrap-content height.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fixed views carry their own content, so nothing is bound, and the wrapped adapter never
        // sees their positions.
        if (holder instanceof FixedViewHolder) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // The lookup already set is kept and asked with inner positions, so the rows keep
            // their span sizes; with no lookup each row takes one span.
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Fixed views take every span, for example 3 of 3, so each one fills its own
                    // row.
                    if (isHeader(position) || isFooter(position)) {
                        return grid.getSpanCount();
                    }
                    return old != null ? old.getSpanSize(position - getHeaderCount()) : 1;
                }
            });
        }
    }

    /**
     * Marker holder for header and footer views; onBindViewHolder recognises it by class.
     */
    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
