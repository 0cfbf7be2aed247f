/*
 * Adapts the shared answer list to two row layouts, chosen for each item by whether it has an
 * image. getItemViewType picks the type, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder fills the row according to the holder class before calling the base
 * binding. The list object belongs to the caller, so its changes appear after the caller notifies.
 */
package com.smart.core.questions;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.questions.bean.MyAnswerListBean;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.shifang.R;

import java.util.List;

public class MyAnswersListAdapter extends BaseRecyclerViewAdapter {

    private static final int ITEM_TYPE_ZERO  = 0;
    private static final int ITEM_TYPE_ONE = 1;
    /**
     * The same list instance as the fragment's mlist; a null list counts as zero items.
     */
    private List<MyAnswerListBean.MyAnswerList> _list = null;


    public MyAnswersListAdapter(RecyclerView recyclerView, List<MyAnswerListBean.MyAnswerList> list) {
        super(recyclerView);
        this._list=list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A non-empty img gives ITEM_TYPE_ZERO, the picture layout; a null or empty img gives
        // ITEM_TYPE_ONE.
        if(!TextUtils.isEmpty(_list.get(position).getImg()))
            return ITEM_TYPE_ZERO;
        else
            return ITEM_TYPE_ONE;
    }

    /**
     * Holder for the picture layout; the description view is looked up but not kept.
     */
    public class QuestionsOneViewHolder extends BaseViewHolder {
        public TextView title;
        public TextView p;
        public ImageView q;

        public QuestionsOneViewHolder(View itemView) {
            super(itemView);
            title = $(R.id.homepage_sub_item_title);
            $(R.id.item_description);
            p = $(R.id.item_answer_num);
            q = $(R.id.homepage_sub_item_img);
        }
    }
    /**
     * Holder for the plain layout, which fills only the title and the counts line.
     */
    public class QuestionsNoPicViewHolder extends BaseViewHolder{
        public TextView title;
        public TextView p;

        public QuestionsNoPicViewHolder(View itemView) {
            super(itemView);
            title=$(R.id.homepage_sub_item_title);
            $(R.id.homepage_sub_item_des);
            p=$(R.id.item_answer_num);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof QuestionsNoPicViewHolder)
        {
            QuestionsNoPicViewHolder viewHolder= (QuestionsNoPicViewHolder) holder;
            MyAnswerListBean.MyAnswerList mb=_list.get(position);
            if (mb!=null){
                // The title view shows the answer text when it is non-empty and otherwise falls
                // back to the question title.
                if (mb.getAnswer()!=null&&mb.getAnswer().length()>0)
                    viewHolder.title.setText(mb.getAnswer());
                else
                    viewHolder.title.setText(mb.getQtitle());
                // The counts line joins diggs and htis with fixed labels, so 3 and 120 give 3赞   ·
                // 120阅读.
                viewHolder.p.setText(new StringBuilder().append(mb.getDiggs()).append("赞   ·   ").append(mb.getHtis()).append("阅读").toString());
            }

        } else if (holder instanceof QuestionsOneViewHolder) {
            QuestionsOneViewHolder viewHolder = (QuestionsOneViewHolder) holder;
            MyAnswerListBean.MyAnswerList bean = _list.get(position);
            if (bean!=null) {
                if (bean.getImg() != null){
                    // Glide loads the image center-cropped, through GlideRoundTransform given 4,
                    // with disk caching, and shows the default picture until it loads.
                    GlideApp.with(getContext()).load(bean.getImg()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).
                            placeholder(R.mipmap.defaut400_300)
                            .transform(new GlideRoundTransform(getContext(), 4)).dontAnimate().into(viewHolder.q);
                }else
                    viewHolder.q.setImageResource(R.mipmap.defaut400_300);

                // A null question title clears the view, since a recycled holder would otherwise
                // keep the previous row's text.
                if (bean.getQtitle() != null)
                    viewHolder.title.setText(bean.getQtitle());
                else
                    viewHolder.title.setText("");
                viewHolder.p.setText(new StringBuilder().append(bean.getDiggs()).append("赞   ·   ").append(bean.getHtis()).append("阅读").toString());
            }
        }
        super.onBindViewHolder(holder, position);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindContext runs before getContext is used for inflation.
        bindContext(parent.getContext());
        // ITEM_TYPE_ZERO inflates the picture row; any other type gets the plain layout.
        if(viewType == ITEM_TYPE_ZERO)
            return new QuestionsOneViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.question_answers_list_item_one, parent, false));
        else
            return new QuestionsNoPicViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_my_question, parent, false));

    }
    }
