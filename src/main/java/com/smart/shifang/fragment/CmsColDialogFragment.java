/*
 * Shows a wrapping list of Publisher.Lmlist columns, lets the user pick one and reports the chosen
 * id when the dialog closes. newInstance stores the list and the preselected id in fields.
 * processLogic runs from onViewCreated, marks the matching entry selected and installs a click
 * listener that updates curlmid. The OK icon closes only when curlmid is not -1, and the collapse
 * icon sets it to -1 and closes. onDismiss hands curlmid to the optional DialogDismissListener, so
 * -1 there means no column was chosen.
 */
package com.smart.shifang.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.smart.core.cmsdata.model.v1_2.Publisher;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.CmsColCheckAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择栏目对话框
 *
 */
public class CmsColDialogFragment extends DialogFragment {

    public CmsColDialogFragment() {
        // Intentionally empty
    }

    /**
     * setmLmDatas stores the caller's list object, so the selected flags set in processLogic
     * change the caller's entries; neither this list nor curlmid is put in arguments or saved
     * state.
     */
    private List<Publisher.Lmlist> mLmDatas = new ArrayList<>();//所有数据
    private CmsColCheckAdapter mlmAdapter;
    @BindView(R.id.recyclerView_lm)
    public RecyclerView recyclerView_lm;
    /**
     * -1 means nothing is chosen; onClick and onDismiss both test for or report this value.
     */
    private int curlmid=-1;


    public interface DialogDismissListener {
        void onDismiss(int curlmid);
    }
    //对话框消失回调
    private DialogDismissListener mOnDismissListener;


    public static CmsColDialogFragment newInstance(int lmId, List<Publisher.Lmlist> lmlist) {
        CmsColDialogFragment dialogFragment = new CmsColDialogFragment();
        dialogFragment.setmLmDatas(lmlist);
        dialogFragment.setCurlmid(lmId);
        return dialogFragment;
    }


    //初始化数据及设置
    private void processLogic() {
        // Marks exactly the entries whose id equals curlmid; with curlmid -1 and no entry of id
        // -1, every entry ends up unselected.
        for (int i = 0; i < mLmDatas.size(); i++) {
            if (mLmDatas.get(i).getId()==curlmid)
                mLmDatas.get(i).setSelected(true);
            else
                mLmDatas.get(i).setSelected(false);
        }
        mlmAdapter = new CmsColCheckAdapter(recyclerView_lm,mLmDatas);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager (getContext());
        // ROW with WRAP places items left to right and starts a new line when a row is full, and
        // SPACE_AROUND spreads the spare width around the items.
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.SPACE_AROUND);
        flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);
        recyclerView_lm.setLayoutManager(flexboxLayoutManager);
        recyclerView_lm.setAdapter(mlmAdapter);
        mlmAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Only ChannelViewHolder taps change curlmid, while notifychange(position) runs
                // for every tap.
                if (holder instanceof CmsColCheckAdapter.ChannelViewHolder){
                    CmsColDialogFragment fragment = CmsColDialogFragment.this;
                    fragment.setCurlmid(((Publisher.Lmlist) getLmDatas(fragment).get(position)).getId());
                }

                getLmAdapter(CmsColDialogFragment.this).notifychange(position);
            }
        });
    }

    public static List getLmDatas(CmsColDialogFragment cmsColDialogFragment) {
        return cmsColDialogFragment.mLmDatas;
    }
    public static CmsColCheckAdapter getLmAdapter(CmsColDialogFragment cmsColDialogFragment) {
        return cmsColDialogFragment.mlmAdapter;
    }


    @OnClick({R.id.icon_collapse, R.id.icon_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_collapse:
                // Collapse drops the choice, so the dismiss listener receives -1.
                curlmid=-1;
                break;
            case R.id.icon_ok:
                // OK with nothing chosen shows a toast and returns before dismiss, keeping the
                // dialog open.
                if (curlmid==-1){
                    ToastHelper.showToastShort("请选择栏目");
                    return;
                }
                break;
            // Any other id returns without dismissing.
            default:
                return;
        }
        dismiss();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        processLogic();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**设置对话框样式**/
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            //设置动画效果
            dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        }

        return inflater.inflate(R.layout.cmscol_channel, null);
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            // Passes curlmid, which is -1 after collapse or when nothing was picked.
            mOnDismissListener.onDismiss(curlmid);
        }
    }

    public int getCurlmid() {
        return curlmid;
    }

    public void setOnDismissListener(DialogDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public void setCurlmid(int curlmid) {
        this.curlmid = curlmid;
    }

    public void setmLmDatas(List<Publisher.Lmlist> mLmDatas) {
        this.mLmDatas = mLmDatas;
    }
    public List<Publisher.Lmlist> getmLmDatas() {
        return mLmDatas;
    }

}
