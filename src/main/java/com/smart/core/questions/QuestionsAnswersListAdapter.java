/*
 * Binds question-and-answer list rows into a RecyclerView, choosing one of three row layouts by
 * how many images each item carries. getItemViewType maps an item's image count to a type code,
 * onCreateViewHolder inflates the matching layout and wraps it in one of the inner holder classes,
 * and onBindViewHolder recognises the holder by its class and fills its views from the same list
 * entry. The adapter keeps the caller's list by reference and reads it on every call, so the view
 * type and the bound data reflect whatever the list holds at that moment. The two picture holders
 * size their image area from the screen width when they are constructed.
 */
package com.smart.core.questions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.questions.bean.QuestionAnswerListBean;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.shifang.R;

import app.util.AppUtils;

import java.util.List;

/**
 * 说明 问答问题列表适配器
 *
 *
 */

public class QuestionsAnswersListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Caller-supplied rows, held by reference; getItemCount reports 0 while it is null.
     */
    private List<QuestionAnswerListBean.QuestionAnswerList> _list = null;

    /**
     * Type codes returned by getItemViewType; they must stay distinct, because onCreateViewHolder
     * tells the layouts apart by value alone.
     */
    private static final int ITEM_TYPE_THREE = 3;
    private static final int ITEM_TYPE_ONE = 1;
    private static final int ITEM_TYPE_ZERO = 0;

    /**
     * The list is stored as given, not copied, so changes the caller makes to it appear on the
     * next bind once the adapter is notified.
     */
    public QuestionsAnswersListAdapter(RecyclerView recyclerView, List<QuestionAnswerListBean.QuestionAnswerList> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Three or more images select the three-picture row, one or two select the single-picture
        // row, and a null or empty list selects the text-only row; for example 5 images give 3, 2
        // give 1 and 0 give 0.
        if (_list.get(position).getImgs() != null && _list.get(position).getImgs().size() >= 3) {
            return ITEM_TYPE_THREE;
        } else if (_list.get(position).getImgs() != null && _list.get(position).getImgs().size() != 0) {
            return ITEM_TYPE_ONE;
        } else {
            return ITEM_TYPE_ZERO;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        // The branch is chosen by holder class rather than by calling getItemViewType again, so
        // the holder built in onCreateViewHolder decides which fields are filled.
        if (holder instanceof QuestionsOneViewHolder) {
            QuestionsOneViewHolder viewHolder = (QuestionsOneViewHolder) holder;
            QuestionAnswerListBean.QuestionAnswerList bean = _list.get(position);
            if (bean != null) {
                // Only the first image is shown in this row; with no images the placeholder is set
                // explicitly, so a recycled view does not keep a picture from an earlier item.
                if (bean.getImgs() != null && bean.getImgs().size() > 0) {
                    AppUtils.applyImageOptions(GlideApp.with(getContext()).load(bean.getImgs().get(0)).centerCrop(), DiskCacheStrategy.ALL, R.mipmap.defaut400_300).into(viewHolder.r);
                } else {
                    viewHolder.r.setImageResource(R.mipmap.defaut400_300);
                }
                if (bean.getTitle() != null) {
                    viewHolder.title.setText(bean.getTitle());
                }
                // p takes the answer count with the 回答 suffix, for example 12 becomes "12回答", and
                // q takes the time as formatted by DateUtil.getQAQTime.
                viewHolder.p.setText(bean.getAnswers() + "回答");
                viewHolder.q.setText(DateUtil.getQAQTime(bean.getTime()));

            }
        } else if (holder instanceof QuestionsNoPicViewHolder) {
            QuestionsNoPicViewHolder viewHolder = (QuestionsNoPicViewHolder) holder;
            QuestionAnswerListBean.QuestionAnswerList bean = _list.get(position);
            if (bean != null) {

                if (bean.getTitle() != null) {
                    viewHolder.title.setText(bean.getTitle());
                }
                // In the text-only row q carries the description and r the formatted time, the
                // reverse of the single-picture row, where q is the time and r the image.
                if (bean.getDescription() != null) {
                    viewHolder.q.setText(bean.getDescription());
                }
                viewHolder.p.setText(bean.getAnswers() + "回答");
                viewHolder.r.setText(DateUtil.getQAQTime(bean.getTime()));

            }
        } else if (holder instanceof QuestionsThreeViewHolder) {
            QuestionsThreeViewHolder viewHolder = (QuestionsThreeViewHolder) holder;
            QuestionAnswerListBean.QuestionAnswerList bean = _list.get(position);
            if (bean != null) {
                // Indexes 0 to 2 are read directly; this holder is created only for type 3, which
                // getItemViewType returns when the list has at least three entries. An empty
                // string at an index falls back to the placeholder.
                if (bean.getImgs() != null && bean.getImgs().get(0).length() > 0) {
                    AppUtils.applyImageOptions(GlideApp.with(getContext()).load(bean.getImgs().get(0)).centerCrop(), DiskCacheStrategy.ALL, R.mipmap.defaut400_300).into(viewHolder.p);
                } else {
                    viewHolder.p.setImageResource(R.mipmap.defaut400_300);
                }
                if (bean.getImgs() != null && bean.getImgs().get(1).length() > 0) {
                    AppUtils.applyImageOptions(GlideApp.with(getContext()).load(bean.getImgs().get(1)).centerCrop(), DiskCacheStrategy.ALL, R.mipmap.defaut400_300).into(viewHolder.q);
                } else {
                    viewHolder.q.setImageResource(R.mipmap.defaut400_300);
                }
                if (bean.getImgs() != null && bean.getImgs().get(2).length() > 0) {
                    AppUtils.applyImageOptions(GlideApp.with(getContext()).load(bean.getImgs().get(2)).centerCrop(), DiskCacheStrategy.ALL, R.mipmap.defaut400_300).into(viewHolder.r);
                } else {
                    viewHolder.r.setImageResource(R.mipmap.defaut400_300);
                }

                if (bean.getTitle() != null) {
                    viewHolder.title.setText(bean.getTitle());
                }
                // Here s and t take the answer count and time, since p, q and r are the three
                // images.
                viewHolder.s.setText(bean.getAnswers() + "回答");
                viewHolder.t.setText(DateUtil.getQAQTime(bean.getTime()));

            }

        }
        super.onBindViewHolder(holder, position);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent's context is stored first because the holder constructors and the bind step
        // both read it through getContext().
        bindContext(parent.getContext());

        BaseViewHolder viewHolder = null;

        if (viewType == ITEM_TYPE_THREE) {
            viewHolder = new QuestionsThreeViewHolder(LayoutInflater.from(getContext()).
                    inflate(R.layout.questions_answers_list_item_three,
                            parent,
                            false));
            return viewHolder;
        } else if (viewType == ITEM_TYPE_ZERO) {
            viewHolder = new QuestionsNoPicViewHolder(LayoutInflater.from(getContext()).
                    inflate(R.layout.questions_answers_list_item_nopic,
                            parent,
                            false));
            return viewHolder;
        } else {
            viewHolder = new QuestionsOneViewHolder(LayoutInflater.from(getContext()).
                    inflate(R.layout.question_answers_list_item_one,
                            parent,
                            false));
            return viewHolder;
        }
    }

    /**
     * Holder for the single-picture row: p shows the answer count, q the time and r the first
     * image, and s is the container whose size is set in the constructor.
     */
    public class QuestionsOneViewHolder extends BaseViewHolder {

        public TextView title = $(R.id.homepage_sub_item_title);
        public TextView p = $(R.id.item_answer_num);
        public ImageView r = $(R.id.homepage_sub_item_img);
        public TextView q;
        public RelativeLayout s;

        public QuestionsOneViewHolder(View itemView) {
            super(itemView);
            TextView item_description = $(R.id.item_description);
            q = $(R.id.item_time);
            s = $(R.id.relative_img);
            // Horizontal padding taken off the screen width: 12 + 12 + 10 + 4 = 38 dp, converted
            // to pixels.
            int listPadding = DisplayUtil.dip2px(QuestionsAnswersListAdapter.this.getContext(), 12 + 12 + 10 + 4);
            // A quarter of the remaining width becomes the box height; for example, if the padding
            // came to 114 px on a 1080 px screen, itemWidth is (1080 - 114) / 4 = 241.
            int itemWidth = (DisplayUtil.getScreenWidth(QuestionsAnswersListAdapter.this.getContext()) - listPadding) / 4;
            // The cast requires the relative_img view's parent in the layout to be a LinearLayout;
            // any other parent type throws ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) s.getLayoutParams();
            layoutParams.height = itemWidth;
            // Width is four thirds of the height, divided first so integer truncation happens
            // before the multiply: 241 / 3 * 4 = 80 * 4 = 320, not 321.
            layoutParams.width = itemWidth / 3 * 4;
            s.setLayoutParams(layoutParams);

        }
    }

    /**
     * Holder for the text-only row, with no sizing work in its constructor.
     */
    public class QuestionsNoPicViewHolder extends BaseViewHolder {

        public TextView title = $(R.id.homepage_sub_item_title);
        public TextView p = $(R.id.item_answer_num);
        public TextView q = $(R.id.homepage_sub_item_des);
        public TextView r = $(R.id.item_time);

        public QuestionsNoPicViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the three-picture row; u is the strip that holds the images, and only its height
     * is set, using the same quarter-width rule as the single-picture row, so both picture rows
     * share one image height.
     */
    public class QuestionsThreeViewHolder extends BaseViewHolder {

        public ImageView p = $(R.id.pic_1);
        public ImageView q = $(R.id.pic_2);
        public ImageView r = $(R.id.pic_3);
        public TextView title = $(R.id.homepage_sub_item_title);
        public TextView s = $(R.id.item_answer_num);
        public TextView t = $(R.id.item_time);
        public LinearLayout u = $(R.id.linear_imgs);

        public QuestionsThreeViewHolder(View itemView) {
            super(itemView);
            int listPadding = DisplayUtil.dip2px(QuestionsAnswersListAdapter.this.getContext(), 12 + 12 + 10 + 4);
            int itemWidth = (DisplayUtil.getScreenWidth(QuestionsAnswersListAdapter.this.getContext()) - listPadding) / 4;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) u.getLayoutParams();
            layoutParams.height = itemWidth;
            u.setLayoutParams(layoutParams);
        }
    }


}
