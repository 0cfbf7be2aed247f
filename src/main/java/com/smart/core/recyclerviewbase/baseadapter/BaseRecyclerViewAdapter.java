package com.smart.core.recyclerviewbase.baseadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list adapters. Subclasses create their holders (subclasses of BaseViewHolder,
 * whose fields find their views with $(id)) and call super.onBindViewHolder, which wires the row's
 * click and long click to the listeners set here. The context is bound by the subclass, usually
 * from the parent in onCreateViewHolder. T names the type of item shown; subclasses keep their own
 * list.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder> {
    protected RecyclerView mRecyclerView;
    private Context context;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public BaseRecyclerViewAdapter(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        if (recyclerView != null) {
            this.context = recyclerView.getContext();
        }
    }

    public void bindContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public abstract BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Wires the row's clicks to the listeners set on this adapter. The position is the holder's
     * current one, shifted by the offset seen at bind, so it indexes the subclass's own list even when a
     * HeaderFooterViewAdapter wraps this adapter. Without a listener the row keeps whatever click
     * handling the subclass gave it.
     */
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        final int offset = holder.getLayoutPosition() - position;
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = holder.getAdapterPosition();
                    if (itemClickListener != null && current != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(current - offset, holder);
                    }
                }
            });
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int current = holder.getAdapterPosition();
                    return itemLongClickListener != null && current != RecyclerView.NO_POSITION
                            && itemLongClickListener.onItemLongClick(current - offset, holder);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, BaseViewHolder holder);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position, BaseViewHolder holder);
    }

    /**
     * Holder with view lookup helpers; found views are cached by id.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T $(int id) {
            return (T) itemView.findViewById(id);
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (T) view;
        }

        public BaseViewHolder setText(int id, CharSequence text) {
            TextView view = getView(id);
            view.setText(text);
            return this;
        }

        public BaseViewHolder setTextColor(int id, int color) {
            TextView view = getView(id);
            view.setTextColor(color);
            return this;
        }
    }
}
