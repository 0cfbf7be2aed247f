/*
 * Turns a list of phone-number strings into rows of item_life_number, each showing one number as
 * text. The base adapter's bind runs after the text is set.
 */
package com.smart.core.newlife;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

/**
 * The shop's phone numbers in a two-column grid on NewLifeDetailHeaderView. A tap asks to dial the
 * number through the header's item click listener.
 */
public class LifeNumberListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Held by reference, not copied. A null list means zero rows.
     */
    private List<String> _list = null;

    public LifeNumberListAdapter(RecyclerView recyclerView, List<String> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is bound before getContext() is used to inflate the row.
        bindContext(parent.getContext());
        return new LifeNumberViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.item_life_number, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LifeNumberViewHolder) {
            // Reached only for positions below getItemCount(), so _list is non-null here. A null
            // entry is shown as an empty string.
            String phone = _list.get(position);
            ((LifeNumberViewHolder) holder).number.setText(phone == null ? "" : phone);
        }
        // Called for every holder, whatever its type.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Caches the row's TextView for binding.
     */
    public class LifeNumberViewHolder extends BaseViewHolder {
        public TextView number;

        public LifeNumberViewHolder(View view) {
            super(view);
            number = $(R.id.life_number);
        }
    }
}
