/*
 * Binds a list of comments into item_comment rows and forwards taps to a MyItemClickListener,
 * which may be null. Each bind loads the avatar as a circle, formats the time, builds the reply
 * label and the content text, and shows a delete button only for the user's own comments. It also
 * sets a like icon and a colour chosen by isdigg. The subclass binding runs first and the base
 * adapter's onBindViewHolder runs after it. The context used during binding is the one handed to
 * bindContext when holders are created.
 */
package com.smart.shifang.adapter.section;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.shifang.R;

import java.util.List;

/**
 * Comment rows of a live room (and of the graphic-live and xwm live screens), in the item_comment
 * layout: avatar, name, time, content (with the quoted reply), reply count, like count and, on the
 * user's own comments, a delete button. Taps go to the MyItemClickListener.
 */
public class LiveCommentAdapter extends BaseRecyclerViewAdapter {

    /**
     * The comment list is held by reference, so changes the caller makes show up on its next
     * refresh.
     */
    private List<CommentList.Comment> mList;
    private MyItemClickListener mListener;

    /**
     * The holder-less onItemClick fires from a tap on the comment text (open the replies), the one
     * with a holder from a tap on the like count, onDeleteClick from the delete button.
     */
    public interface MyItemClickListener {
        void onItemClick(CommentList.Comment comment);

        void onItemClick(LmTypeItemViewHolder holder, CommentList.Comment comment);

        void onDeleteClick(LmTypeItemViewHolder holder, CommentList.Comment comment);
    }

    public LiveCommentAdapter(RecyclerView recyclerView, List<CommentList.Comment> list, MyItemClickListener listener) {
        super(recyclerView);
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindContext is called before getContext is read, both in the inflate below and later in
        // onBindViewHolder.
        bindContext(parent.getContext());
        return new LmTypeItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        if (baseViewHolder instanceof LmTypeItemViewHolder) {
            final LmTypeItemViewHolder holder = (LmTypeItemViewHolder) baseViewHolder;
            final CommentList.Comment comment = mList.get(position);
            GlideApp.with(getContext()).load(comment.getUserface())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(getContext()))
                    .dontAnimate()
                    .into(holder.iv_avatar);
            holder.tv_name.setText(comment.getUsername());
            // The time is in seconds, and the long literal keeps the product out of int range;
            // 1,700,000,000 s becomes 1,700,000,000,000 ms.
            holder.tv_time.setText(DateUtil.getDate(comment.getTime() * 1000L));
            // With 5 replies this reads "   5回复   ", and with none it reads "   回复   ". The spaces
            // pad the tap target.
            holder.tv_reply.setText(comment.getReplys() > 0 ? "   " + comment.getReplys() + "回复   " : "   回复   ");
            // A reply to another comment shows the quoted name and text after this comment.
            if (comment.getReplyusername() != null && comment.getReplyusername().length() > 0) {
                // With content "好", reply name "A" and reply text "B", the text is "好//@A:B".
                holder.tv_content.setFullString(comment.getContent() + "//@" + comment.getReplyusername()
                        + ":" + comment.getReplycontent());
            } else {
                holder.tv_content.setFullString(comment.getContent());
            }
            holder.tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(comment);
                    }
                }
            });
            // The reply label opens the same reply view as a tap on the content.
            holder.tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(comment);
                    }
                }
            });
            // Only the user's own comments (isself 1) can be deleted.
            if (comment.getIsself() == 1) {
                holder.tv_delete.setVisibility(View.VISIBLE);
                holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onDeleteClick(holder, comment);
                        }
                    }
                });
            } else {
                holder.tv_delete.setVisibility(View.GONE);
                // The handler is cleared because a recycled holder that last showed an own comment
                // would otherwise keep its delete handler.
                holder.tv_delete.setOnClickListener(null);
            }
            holder.tv_like_count.setText(comment.getDiggs() + "");
            Drawable likeDrawable;
            // isdigg 1 picks zan_nor with the primary colour, and any other value picks zan with
            // 333333.
            if (comment.getIsdigg() == 1) {
                likeDrawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                holder.tv_like_count.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            } else {
                likeDrawable = getContext().getResources().getDrawable(R.drawable.zan);
                holder.tv_like_count.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            }
            // setCompoundDrawables draws using the bounds, so they must be set. Here they are half
            // the intrinsic size, so 48×48 becomes 24×24, and the icon sits above the count.
            likeDrawable.setBounds(0, 0, (int) (likeDrawable.getIntrinsicWidth() * 0.5), (int) (likeDrawable.getIntrinsicHeight() * 0.5));
            holder.tv_like_count.setCompoundDrawables(null, likeDrawable, null, null);
            holder.tv_like_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(holder, comment);
                    }
                }
            });
        }
        // The base binding runs after the fields above have been filled.
        super.onBindViewHolder(baseViewHolder, position);
    }

    /**
     * Its view lookups assume item_comment holds these ids with these view types, and a mismatch
     * fails the casts.
     */
    public class LmTypeItemViewHolder extends BaseViewHolder {
        public ImageView iv_avatar;
        public TextView tv_name;
        public TextView tv_time;
        public CollapsibleTextView tv_content;
        public TextView tv_reply;
        public TextView tv_delete;
        public TextView tv_like_count;

        public LmTypeItemViewHolder(View itemView) {
            super(itemView);
            iv_avatar = (ImageView) $(R.id.iv_avatar);
            tv_name = (TextView) $(R.id.tv_name);
            tv_time = (TextView) $(R.id.tv_time);
            tv_content = (CollapsibleTextView) $(R.id.tv_content);
            tv_reply = (TextView) $(R.id.tv_reply);
            tv_delete = (TextView) $(R.id.tv_delete);
            tv_like_count = (TextView) $(R.id.tv_like_count);
        }
    }
}
