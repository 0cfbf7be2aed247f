/*
 * Lets the user reorder channels in a four-column grid and move them between a subscribed and an
 * unsubscribed section, then stores the result. newInstance packs both channel lists into the
 * arguments and sets Indexcolnum. onViewCreated binds the views and calls processLogic, which
 * flattens headers and channels into mDatas. That one list is what the adapter is built from, what
 * drag callbacks edit and what the save code reads. Drag events arrive through the
 * OnChannelDragListener methods, which move entries in mDatas and pass header-adjusted indices to
 * an optional OnChannelListener. Tapping the collapse icon or pressing back turns mDatas into
 * ChannelItem rows, writes them through ChannelManage and dismisses; onDismiss then calls the
 * optional dismiss listener.
 */
package com.smart.shifang.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.cmsdata.model.v1_1.Channel;
import com.smart.core.listener.ItemDragHelperCallBack;
import com.smart.core.listener.OnChannelDragListener;
import com.smart.core.listener.OnChannelListener;
import com.smart.core.mycolinfo.bean.ChannelItem;
import com.smart.core.mycolinfo.bean.ChannelManage;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.shifang.R;
import com.smart.shifang.adapter.section.ChannelAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * dialogFragment
 * 频道选择对话框
 */
public class ChannelDialogFragment extends DialogFragment implements OnChannelDragListener {

    /**
     * No-argument constructor used when the framework recreates the fragment; Indexcolnum, which
     * newInstance sets through a setter, is brought back from saved state in onCreate.
     */
    public ChannelDialogFragment() {
        // Intentionally empty
    }

    /**
     * Flat list in display order: subscribed header, subscribed channels, unsubscribed header,
     * unsubscribed channels; onMove edits it in place and tells the adapter.
     */
    private List<Channel> mDatas = new ArrayList<>();//所有数据
    private ChannelAdapter mAdapter;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Created in processLogic; onStarDrag uses it to start a drag on a holder.
     */
    private ItemTouchHelper mHelper;

    //频道选中回调
    private OnChannelListener mOnChannelListener;
    //对话框消失回调
    private DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * Highest position that can neither be dragged nor be an end of onItemMove; with the default
     * 1, position 0 (subscribed header) and position 1 (first subscribed channel) stay fixed.
     */
    private int Indexcolnum = 1;


    /**
     * Both lists go into the arguments through a Serializable cast, so each passed list object
     * must be serializable or the cast throws ClassCastException; n goes straight into the field.
     */
    public static ChannelDialogFragment newInstance(List<Channel> dataSelected, List<Channel> dataUnselected, int n) {
        ChannelDialogFragment dialogFragment = new ChannelDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataSelected", (Serializable) dataSelected);
        bundle.putSerializable("dataUnselected", (Serializable) dataUnselected);
        dialogFragment.setArguments(bundle);
        dialogFragment.setIndexcolnum(n);
        return dialogFragment;
    }

    /**
     * 移动
     * 从UI上移动，数据上移动，更新adapter
     *
     * @param fromPosition
     * @param toPosition
     */
    private  void onMove(int fromPosition, int toPosition) {
        // Remove then insert, so toPosition is read against the shortened list, matching
        // notifyItemMoved; moving 2 to 5 shifts the entries at 3..5 down one and places the item
        // at 5.
        Channel channel =  mDatas.get(fromPosition);
        mDatas.remove(fromPosition);
        mDatas.add(toPosition, channel);
        mAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    //初始化数据及设置
    private void processLogic() {
        // With S selected channels the layout becomes: 0 the subscribed header, 1..S selected, S+1
        // the unsubscribed header, then the rest; the minus-one and minus-size offsets in the drag
        // callbacks depend on this order.
        mDatas.add(new Channel(ChannelAdapter.TYPE_MY_CHANNEL_HEADER, "我订阅的频道 点击进入、长按排序", ""));
        Bundle bundle = getArguments();
        // Unchecked casts; a missing key yields null and setDataType then throws on list.size().
        List<Channel> selectedChannels = (List<Channel>) bundle.getSerializable("dataSelected");
        List<Channel> unselectedChannels = (List<Channel>) bundle.getSerializable("dataUnselected");
        //已经选择的Item的Type
        setDataType(selectedChannels, ChannelAdapter.TYPE_MY_CHANNEL);
        //可选择的Item的Type
        setDataType(unselectedChannels, ChannelAdapter.TYPE_OTHER_CHANNEL);
        // Selected channels now carry TYPE_MY_CHANNEL and the others TYPE_OTHER_CHANNEL; the save
        // code picks rows by this tag, not by position.
        mDatas.addAll(selectedChannels);

        mDatas.add(new Channel(ChannelAdapter.TYPE_OTHER_CHANNEL_HEADER, "未订阅的频道 点击添加频道", ""));
        mDatas.addAll(unselectedChannels);
        mAdapter = new ChannelAdapter(mDatas,Indexcolnum);
        //设置 GridLayoutManager 的 SpanSizeLookup
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        // Four columns per row, the same 4 that full-width rows return from getSpanSize below.
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        //在这个回调中，返回每一个位置占据的列数
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //只有正常Item占用 1 列，其他的都占用 4 列
                int viewType=getChannelAdapter(ChannelDialogFragment.this).getItemViewType(position);
                // View types 3 and 4 take one column, so four of them share a row; every other
                // view type fills the whole row.
                if (viewType == 3 || viewType == 4) {
                    return 1;
                }

                return 4;
            }
        });

        // The drag callback and the adapter both get this fragment as their listener, so reorders
        // and section moves end in the methods below.
        ItemDragHelperCallBack callback = new ItemDragHelperCallBack(this);
        mHelper = new ItemTouchHelper(callback);
        //来回拖动调用的接口
        mAdapter.setOnChannelDragListener(this);
        //将mRecyclerView添加进helper中
        mHelper.attachToRecyclerView(mRecyclerView);
    }

    /**
     * Static accessors let the anonymous listeners reach mDatas and mAdapter; the list is returned
     * as a raw List, so callers cast each element to Channel.
     */
    public static List getChannelDatas(ChannelDialogFragment channelDialogFragment) {
        return channelDialogFragment.mDatas;
    }
    public static ChannelAdapter getChannelAdapter(ChannelDialogFragment channelDialogFragment) {
        return channelDialogFragment.mAdapter;
    }


    /**
     * 工具：设置数据类型
     *
     * @param list
     * @param type Recycle item type
     */
    private void setDataType(List<Channel> list, int type) {
        // Sets the type on each passed Channel object itself; an empty list does nothing.
        for (int i = 0; i < list.size(); i++) {
            Channel channel = list.get(i);
            channel.setItemType(type);
        }
    }

    public int getIndexcolnum() {
        return Indexcolnum;
    }


    /**
     * Collapse saves and closes; the back-key handler in onCreateView repeats the same conversion,
     * so a change to the saved fields must be made in both places.
     */
    @OnClick(R.id.icon_collapse)
    public void onClick(View view) {
        // 关闭时保存频道数据
        ArrayList<ChannelItem> userItems=new ArrayList<>();
        ArrayList<ChannelItem> otherItems=new ArrayList<>();
        // Walks mDatas in display order; entries whose type is neither TYPE_MY_CHANNEL nor
        // TYPE_OTHER_CHANNEL are not saved.
        for (int i = 0; i < this.mDatas.size(); i++) {
            if (this.mDatas.get(i).getItemType()==ChannelAdapter.TYPE_MY_CHANNEL){
                ChannelItem channelItem=new ChannelItem();
                // channelCode must be a decimal integer string; otherwise Integer.valueOf throws
                // NumberFormatException before any ChannelManage call runs.
                channelItem.setId(Integer.valueOf(this.mDatas.get(i).channelCode));
                channelItem.setName(this.mDatas.get(i).title);
                channelItem.setSelected(1);
                // The order id is the mDatas index, header included, so the first subscribed
                // channel gets 1, the next 2; unsubscribed rows get no order id.
                channelItem.setOrderId(i);
                channelItem.setContent(this.mDatas.get(i).getCol_content());
                channelItem.setType(this.mDatas.get(i).getCol_type());
                channelItem.setStyle(this.mDatas.get(i).getCol_style());
                channelItem.setHasbanner(this.mDatas.get(i).getCol_hasbanner());
                userItems.add(channelItem);
            }else if (this.mDatas.get(i).getItemType()==ChannelAdapter.TYPE_OTHER_CHANNEL){
                ChannelItem channelItem=new ChannelItem();
                channelItem.setId(Integer.valueOf(this.mDatas.get(i).channelCode));
                channelItem.setName(this.mDatas.get(i).title);
                channelItem.setSelected(0);
                channelItem.setContent(this.mDatas.get(i).getCol_content());
                channelItem.setType(this.mDatas.get(i).getCol_type());
                channelItem.setStyle(this.mDatas.get(i).getCol_style());
                channelItem.setHasbanner(this.mDatas.get(i).getCol_hasbanner());
                otherItems.add(channelItem);
            }
        }
        // deleteAllChannel is called before the two saves, so it cannot act on the rows they
        // write.
        ChannelManage.getManage(DBHelper.getInstance()).deleteAllChannel();
        ChannelManage.getManage(DBHelper.getInstance()).saveUserChannel(userItems);
        ChannelManage.getManage(DBHelper.getInstance()).saveOtherChannel(otherItems);

        // dismiss leads to onDismiss, which passes the event to mOnDismissListener if one is set.
        dismiss();
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before processLogic, which uses mRecyclerView.
        ButterKnife.bind(this, view);
        processLogic();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores Indexcolnum after recreation, keeping the current field value if the key is
        // absent.
        if (savedInstanceState != null) {
            Indexcolnum = savedInstanceState.getInt("Indexcolnum", Indexcolnum);
        }
        /**设置对话框样式**/
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with onCreate so a value given to newInstance survives recreation.
        outState.putInt("Indexcolnum", Indexcolnum);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is not shown as a dialog, and then neither the
        // animation nor the key listener is set.
        Dialog dialog = getDialog();
        if (dialog != null) {
            //设置动画效果
            dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        }
        // 按返回键关闭时保存频道数据
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                     // Back key: builds ChannelItem rows exactly as onClick does, reading mDatas
                     // through getChannelDatas, saves them, dismisses and returns true so the
                     // dialog does not also handle the key.
                     if (keyCode == KeyEvent.KEYCODE_BACK) {
                         ArrayList<ChannelItem> userItems=new ArrayList<>();
                         ArrayList<ChannelItem> otherItems=new ArrayList<>();
                         for (int i = 0; i < ChannelDialogFragment.getChannelDatas(ChannelDialogFragment.this).size(); i++) {
                             if (((Channel)ChannelDialogFragment.getChannelDatas(ChannelDialogFragment.this).get(i)).getItemType()==ChannelAdapter.TYPE_MY_CHANNEL){
                                 ChannelItem channelItem=new ChannelItem();
                                 channelItem.setId(Integer.valueOf(((Channel)ChannelDialogFragment.getChannelDatas(ChannelDialogFragment.this).get(i)).channelCode));
                                 channelItem.setName(((Channel)ChannelDialogFragment.getChannelDatas(ChannelDialogFragment.this).get(i)).title);
                                 channelItem.setSelected(1);
                                 // Same order rule as onClick: the index in mDatas, counting the
                                 // header at 0.
                                 channelItem.setOrderId(i);
                                 channelItem.setContent(((Channel)ChannelDialogFragment.getChannelDatas(ChannelDialogFragment.this).get(i)).getCol_content());
                                 channelItem.setType(((Channel)ChannelDialogFragment.getChannelDatas(ChannelDialogFragment.this).get(i)).getCol_type());
                                 channelItem.setStyle(((Channel)ChannelDialogFragment.getChannelDatas(ChannelDialogFragment.this).get(i)).getCol_style());
                                 channelItem.setHasbanner(((Channel)ChannelDialogFragment.getChannelDatas(ChannelDialogFragment.this).get(i)).getCol_hasbanner());

                                 userItems.add(channelItem);
                             }else if (((Channel)ChannelDialogFragment.getChannelDatas(ChannelDialogFragment.this).get(i)).getItemType()==ChannelAdapter.TYPE_OTHER_CHANNEL){
                                 ChannelItem channelItem=new ChannelItem();
                                 channelItem.setId(Integer.valueOf(((Channel)ChannelDialogFragment.getChannelDatas(ChannelDialogFragment.this).get(i)).channelCode));
                                 channelItem.setName(((Channel)ChannelDialogFragment.getChannelDatas(ChannelDialogFragment.this).get(i)).title);
                                 channelItem.setSelected(0);
                                 channelItem.setContent(((Channel)ChannelDialogFragment.getChannelDatas(ChannelDialogFragment.this).get(i)).getCol_content());
                                 channelItem.setType(((Channel)ChannelDialogFragment.getChannelDatas(ChannelDialogFragment.this).get(i)).getCol_type());
                                 channelItem.setStyle(((Channel)ChannelDialogFragment.getChannelDatas(ChannelDialogFragment.this).get(i)).getCol_style());
                                 channelItem.setHasbanner(((Channel)ChannelDialogFragment.getChannelDatas(ChannelDialogFragment.this).get(i)).getCol_hasbanner());

                                 otherItems.add(channelItem);
                             }
                         }
                         ChannelManage.getManage(DBHelper.getInstance()).deleteAllChannel();
                         ChannelManage.getManage(DBHelper.getInstance()).saveUserChannel(userItems);
                         ChannelManage.getManage(DBHelper.getInstance()).saveOtherChannel(otherItems);

                         dismiss();
                        return true;
                    }else if (keyCode == KeyEvent.KEYCODE_MENU) {
                        //按菜单键的拦截处理
                        return true;
                    }
                    // Keys other than back and menu are left to the dialog's own handling; the
                    // menu key is consumed with no action.
                    return false;
                }
            });
        }

        // Inflated with a null parent, so the layout root's layout params are not resolved against
        // a container.
        return inflater.inflate(R.layout.fragment_channel, null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional and receives the same DialogInterface after the base class has
        // handled the dismissal.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }


    /**
     * Ignores the move if either end is at or before Indexcolnum; with Indexcolnum 1, moving 3 to
     * 1 is dropped while 3 to 2 proceeds.
     */
    @Override
    public void onItemMove(int starPos, int endPos) {
        //前 Indexcolnum 个位置不参与移动
        if (starPos <= Indexcolnum || endPos <= Indexcolnum) {
            return;
        }
        // The listener hears the move before mDatas changes, with the header at 0 removed from
        // both indices: moving 3 to 2 reports 2 to 1.
        if (mOnChannelListener != null) {
            //功能型channel是第0个位置，需要减掉1
            mOnChannelListener.onItemMove(starPos - 1, endPos - 1);
        }
        onMove(starPos, endPos);
    }

    @Override
    public void onMoveToMyChannel(int starPos, int endPos) {
        // onMove runs first, so getMyChannelSize is read after the entry has moved; with starPos 6
        // and a size of 3 the reported start is 6 - 1 - 3 = 2, while the end only drops the
        // header, e.g. 3 becomes 2.
        onMove(starPos, endPos);
        if (mOnChannelListener != null) {
            mOnChannelListener.onMoveToMyChannel(starPos - 1 - mAdapter.getMyChannelSize(), endPos - 1);
        }
    }

    @Override
    public void onMoveToOtherChannel(int starPos, int endPos) {
        onMove(starPos, endPos);
        // The start drops one header; the end drops both headers and mAdapter.getMyChannelSize(),
        // read after onMove: endPos 6 with a size of 2 reports 6 - 2 - 2 = 2.
        if (mOnChannelListener != null) {
            //功能型channel是第0个位置，需要减掉1
            mOnChannelListener.onMoveToOtherChannel(starPos - 1, endPos - 2 - mAdapter.getMyChannelSize());
        }
    }


    /**
     * Holders at positions up to Indexcolnum never start a drag; with the default 1 that is the
     * header and the first subscribed channel.
     */
    @Override
    public void onStarDrag(BaseViewHolder baseViewHolder) {
        //前 Indexcolnum 个位置不可拖动
        if (baseViewHolder.getPosition()<= Indexcolnum) {
            return;
        }
        mHelper.startDrag(baseViewHolder);

    }

    /**
     * newInstance calls this before the dialog is shown; a later call changes the drag checks but
     * not the adapter, which received the old value when it was built.
     */
    public void setIndexcolnum(int indexcolnum) {
        this.Indexcolnum = indexcolnum;
    }

    /**
     * Optional; without it drags still reorder mDatas but no outside code is told.
     */
    public void setOnChannelListener(OnChannelListener onChannelListener) {
        mOnChannelListener = onChannelListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }



}
