/*
 * Edits channel subscriptions within one list. Each Channel's item type picks its layout and
 * binder, and taps change that type in place. The moves themselves are left to the
 * OnChannelDragListener, which receives the source and target positions, while the adapter only
 * retypes the item and refreshes one row. mIsEdit is shared by every binder and flipped through
 * setEditMode, which rebinds the whole list. indexcolnum marks the fixed range, which is checked
 * both when binding and on clicks.
 */
package com.smart.shifang.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.cmsdata.model.v1_1.Channel;
import com.smart.core.listener.OnChannelDragListener;
import com.smart.shifang.R;

import java.util.List;

/**
 * Channel editor grid of ChannelDialogFragment. The list holds a type 1 header, the subscribed
 * channels (type 3), a type 2 header and the other channels (type 4). Tapping another channel
 * subscribes it; in edit mode (the header's 编辑 button or a long press) tapping a subscribed
 * channel unsubscribes it and a long press starts dragging. The first indexcolnum positions are
 * fixed channels that can be neither moved nor removed.
 *
 * (com.smart.core.myhelp.ChannelAdapter is a different adapter: a single-choice list of help
 * classes built from ProblemClassList; it shares only the name.)
 */
public class ChannelAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * getItemViewType returns the Channel's item type directly, so these values must match it; any
     * value other than 1 to 3 is drawn as an other channel.
     */
    public static final int TYPE_MY_CHANNEL_HEADER = 1;
    public static final int TYPE_OTHER_CHANNEL_HEADER = 2;
    public static final int TYPE_MY_CHANNEL = 3;
    public static final int TYPE_OTHER_CHANNEL = 4;

    private List<Channel> mData;
    /**
     * Positions 0 up to and including indexcolnum count as fixed. With the header at 0 and
     * indexcolnum 2, the channels at 1 and 2 stay grey, show no delete icon and ignore taps and
     * long presses.
     */
    private int indexcolnum;
    private boolean mIsEdit = false;
    private OnChannelDragListener onChannelDragListener;

    public ChannelAdapter(List<Channel> data, int indexcolnum) {
        this.mData = data;
        this.indexcolnum = indexcolnum;
    }

    public void setOnChannelDragListener(OnChannelDragListener onChannelDragListener) {
        this.onChannelDragListener = onChannelDragListener;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only called for positions below getItemCount, so a null list never reaches here.
        return mData.get(position).getItemType();
    }

    /**
     * Number of subscribed channels (type 3) in the list.
     */
    public int getMyChannelSize() {
        // Counts every type 3 item wherever it sits, not only those between the headers.
        int size = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getItemType() == TYPE_MY_CHANNEL) {
                size++;
            }
        }
        return size;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case TYPE_MY_CHANNEL_HEADER:
            case TYPE_OTHER_CHANNEL_HEADER:
                view = inflater.inflate(R.layout.item_channel_title, parent, false);
                break;
            case TYPE_MY_CHANNEL:
                view = inflater.inflate(R.layout.item_channel_my, parent, false);
                break;
            // Type 4 and any unknown type use the other-channel layout.
            default:
                view = inflater.inflate(R.layout.item_channel_other, parent, false);
                break;
        }
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        final Channel channel = mData.get(position);
        switch (channel.getItemType()) {
            case TYPE_MY_CHANNEL_HEADER:
            case TYPE_OTHER_CHANNEL_HEADER:
                bindHeader(holder, channel);
                break;
            case TYPE_MY_CHANNEL:
                bindMyChannel(holder, channel, position);
                break;
            default:
                bindOtherChannel(holder, channel);
                break;
        }
    }

    private void bindHeader(BaseViewHolder holder, Channel channel) {
        TextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
        final TextView tvEdit = holder.itemView.findViewById(R.id.tvEdit);
        tvTitle.setText(channel.title);
        // Only the first header gets the edit toggle. The second hides it and clears its listener,
        // since a recycled header view may still carry the first header's listener.
        if (channel.getItemType() == TYPE_MY_CHANNEL_HEADER) {
            tvEdit.setVisibility(View.VISIBLE);
            tvEdit.setText(mIsEdit ? "完成" : "编辑");
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setEditMode(!mIsEdit);
                }
            });
        } else {
            tvEdit.setVisibility(View.GONE);
            tvEdit.setOnClickListener(null);
        }
    }

    private void bindMyChannel(final BaseViewHolder holder, Channel channel, int position) {
        TextView tvChannel = holder.itemView.findViewById(R.id.tvChannel);
        ImageView ivDelete = holder.itemView.findViewById(R.id.ivDelete);
        tvChannel.setText(channel.title);
        // The fixed state comes from the bind position, while the click handlers re-read
        // getAdapterPosition, because positions shift after moves without a rebind.
        final boolean fixed = position <= indexcolnum;
        tvChannel.setTextColor(fixed ? 0xff999999 : 0xff333333);
        ivDelete.setVisibility(mIsEdit && !fixed ? View.VISIBLE : View.GONE);
        tvChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = holder.getAdapterPosition();
                if (!mIsEdit || currentPosition <= indexcolnum || currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Unsubscribe: the channel goes to the first place of the other channels.
                int otherFirstPosition = getOtherFirstPosition();
                // With no other channels the target is the end of the list. The listener gets
                // otherFirstPosition - 1 because removing the item from above shifts the first
                // other channel up by one. For example, with subscribed channels at 1–5, the
                // header at 6 and others from 7, tapping position 3 passes (3, 6).
                if (otherFirstPosition == -1) {
                    otherFirstPosition = mData.size();
                }
                mData.get(currentPosition).setItemType(TYPE_OTHER_CHANNEL);
                if (onChannelDragListener != null) {
                    onChannelDragListener.onMoveToOtherChannel(currentPosition, otherFirstPosition - 1);
                }
                // Refreshing the target row rebinds whatever sits there with its new type once the
                // listener has moved it.
                notifyItemChanged(otherFirstPosition - 1);
            }
        });
        tvChannel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press even on fixed channels, so no click
                // follows it.
                if (holder.getAdapterPosition() <= indexcolnum) {
                    return true;
                }
                if (!mIsEdit) {
                    // A long press outside edit mode switches edit mode on first, which rebinds
                    // every row and shows the delete icons.
                    setEditMode(true);
                }
                if (onChannelDragListener != null) {
                    onChannelDragListener.onStarDrag(holder);
                }
                return true;
            }
        });
    }

    private void bindOtherChannel(final BaseViewHolder holder, Channel channel) {
        TextView tvChannel = holder.itemView.findViewById(R.id.tvChannel);
        tvChannel.setText(channel.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Subscribe: the channel goes after the last subscribed channel.
                int myLastPosition = getMyLastPosition();
                // myLastPosition is read before the retyping, so the clicked item itself is not
                // counted. The target is just after the last subscribed channel: with subscribed
                // channels at 1–5 and the header at 6, tapping 9 passes (9, 6).
                mData.get(currentPosition).setItemType(TYPE_MY_CHANNEL);
                if (onChannelDragListener != null) {
                    onChannelDragListener.onMoveToMyChannel(currentPosition, myLastPosition + 1);
                }
                notifyItemChanged(myLastPosition + 1);
            }
        });
    }

    /**
     * Index of the last subscribed channel, or of the first header when there is none.
     */
    private int getMyLastPosition() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            if (mData.get(i).getItemType() == TYPE_MY_CHANNEL) {
                return i;
            }
        }
        // Returning 0 when there are no subscribed channels makes the target position 1, right
        // under the first header.
        return 0;
    }

    /**
     * Index of the first other channel, or -1 when there is none.
     */
    private int getOtherFirstPosition() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getItemType() == TYPE_OTHER_CHANNEL) {
                return i;
            }
        }
        return -1;
    }

    private void setEditMode(boolean isEdit) {
        // notifyDataSetChanged rebinds the headers and channels, so the edit label and every
        // delete icon follow the new mode.
        mIsEdit = isEdit;
        notifyDataSetChanged();
    }
}
