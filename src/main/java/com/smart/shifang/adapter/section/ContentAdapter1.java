/*
 * Shows a list of strings, one per row, each inflated from layout_search_item1 with the string
 * placed in tv_content. A tap on a row reports the view and its position to the listener installed
 * through setItemClickListener. A null list shows no rows.
 */
package com.smart.shifang.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.shifang.R;

import java.util.List;

public class ContentAdapter1 extends RecyclerView.Adapter<ContentAdapter1.ViewHolder> {


    /**
     * Read when a row is tapped, so a listener set after binding still receives clicks. It stays
     * null until set.
     */
    private OnItemClickListener itemClickListener;


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvContent;
        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);

        }
    }

    private Context context;

    private List<String> contentList;

    public ContentAdapter1(Context context, List<String> contentList) {
        this.context=context;
        this.contentList=contentList;

    }



    @Override
    public int getItemCount() {
        if(contentList==null){
            return 0;
        }
        return contentList.size();

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {



        /**
         * 给item设置事件监听
         */
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // The position is captured when the row is bound, so the reported index is the one
            // from the last bind of this view.
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });


        holder.tvContent.setText(contentList.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The parent is passed so its layout params apply, but attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_search_item1,parent,false);
        return new ViewHolder(view);

    }



    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
