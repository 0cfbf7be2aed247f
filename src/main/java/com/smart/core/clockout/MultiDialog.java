/*
 * Full-screen area picker that lets the user drill down a tree of Areainfolist.ChildColumns
 * entries, one ListView page per level, shown side by side in a ViewPager. Tapping an entry
 * records its name and id, empties every deeper level, and fills the next level with a copy of the
 * entry's children, creating that page through CreateNextPage when it does not exist yet. The
 * lists views, DictDialogAdapters and alllist are indexed by level and are grown together. When
 * the dialog is dismissed by the OK or back button, the listener receives the last tapped id and
 * name, unless curlmid is still -1.
 */
package com.smart.core.clockout;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.shifang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 多菜单级 选择弹出框
 */
public class MultiDialog extends DialogFragment {

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.multi_ok)
    public TextView multi_ok;
    @BindView(R.id.cur_area)
    public TextView cur_area;
    @BindView(R.id.viewpager)
    public MyViewPager mViewPager;
    /**
     * Name of the most recently tapped entry at any level; it is shown in cur_area and handed to
     * the listener together with curlmid.
     */
    private String namestr = "";
    // 每级页面、对应适配器及数据
    private List<View> views = new ArrayList<>();
    /**
     * Index i of views, DictDialogAdapters and alllist all describe level i, so the click handlers
     * read index i from one list assuming the others have it too; level 0 is added in processLogic
     * and deeper levels only in CreateNextPage.
     */
    private List<DictDialogAdapter> DictDialogAdapters = new ArrayList<>();
    /**
     * The lists the click handlers read tapped entries from; deeper levels hold copies of child
     * lists, so clearing them in place leaves the model's own child lists intact.
     */
    private List<List<Areainfolist.ChildColumns>> alllist = new ArrayList<>();

    /******* 当前状态参数 *********/
    private DialogDismissListener mOnDismissListener;//回调

    /**
     * -1 means nothing chosen; onDismiss then skips the callback.
     */
    private int curlmid = -1;//更新多级 项id标识

    /******* 待填充参数 *********/
    private List<Areainfolist.ChildColumns> mlist = new ArrayList<>();

    /****************  回调监听类  ****************/
    public interface DialogDismissListener {
        /**
         * @param id 子项id标识
         */
        void onDismiss(int id, String namestr);
    }

    public static MultiDialog newInstance( List<Areainfolist.ChildColumns> mlist) {
        MultiDialog dialog = new MultiDialog();
        dialog.setMlist(mlist);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is the normal dialog style, with the app theme applied to the window.
        setStyle(0, R.style.AppTheme);
    }

    /**
     * 初始化UI/view
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is not shown as a dialog, so the slide animation
        // is only set when a window exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.dialogSlideAnim);
        }
        return inflater.inflate(R.layout.multi_channel, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first: processLogic writes to title, cur_area, mViewPager and
        // multi_ok.
        ButterKnife.bind(this, view);
        processLogic();
    }

    @SuppressLint("RestrictedApi")
    private void processLogic() {
        title.setText("区域选择");
        // Builds level 0, which shows mlist itself.
        View page1 = LayoutInflater.from(getContext()).inflate(R.layout.page1, null);
        ListView listView1 = (ListView) page1.findViewById(R.id.listview1);

        DictDialogAdapter adapter1 = new DictDialogAdapter(getContext(), mlist);
        listView1.setAdapter(adapter1);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //View view 点击当前项
            //int position 第几项
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Areainfolist.ChildColumns cchildren = mlist.get(position);//第一级列置
                namestr = cchildren.getName();
                cur_area.setText("当前选择区域："+namestr);
                List<Areainfolist.ChildColumns>  list1= new ArrayList<>();
                // Empties every level from 1 onward in place, so a page left from an earlier,
                // deeper path shows no stale entries; level 0 is never cleared because the loop
                // starts at 1.
                for(int i=1;i<views.size();i++) {//页级连锁清空联动刷新
                    alllist.get(i).clear();
                    DictDialogAdapters.get(i).setData(alllist.get(i));
                    DictDialogAdapters.get(i).notifyDataSetChanged();
                }

                // Children are copied into the new list1 instead of shared, since later taps clear
                // deeper levels with clear() and would otherwise empty the model's child lists.
                if (cchildren.getChildColumns() != null && cchildren.getChildColumns().size() > 0) {
                    int sub_size = cchildren.getChildColumns().size();
                    if (cchildren.getChildColumns() != null) {
                        for (int j = 0; j < sub_size; j++) {
                            list1.add(cchildren.getChildColumns().get(j));
                        }
                        // Reuses level 1 when it exists by swapping in the new data; otherwise
                        // CreateNextPage(list1, 1) appends it, which works because level 0 already
                        // occupies index 0.
                        if((1) < DictDialogAdapters.size()&&DictDialogAdapters.get(1)!=null){
                            DictDialogAdapters.get(1).setData(list1);
                            DictDialogAdapters.get(1).notifyDataSetChanged();
                            alllist.set((1),list1);
                        }else {
                            CreateNextPage(list1,1);
                        }
                    }
                }else{
                    // A leaf entry leaves level 1 showing an empty list; alllist(1) was already
                    // cleared by the loop above.
                    if((1) < DictDialogAdapters.size()&&DictDialogAdapters.get(1)!=null){
                        list1.clear();
                        DictDialogAdapters.get(1).setData(list1);
                        DictDialogAdapters.get(1).notifyDataSetChanged();
                    }
                }
                if (adapter1 != null) {
                    adapter1.setSelectedItem(position);
                }
                // Updated on every tap, whether or not the entry has children, so the reported id
                // is the deepest level the user last touched.
                curlmid = cchildren.getId();//id
            }
        });
        // The lists are empty here, so inserting at index 0 appends level 0. MyPagerAdapter keeps
        // this same views list, so pages appended later appear once its notifyDataSetChanged runs.
        views.add(0, page1);
        DictDialogAdapters.add(0, adapter1);
        alllist.add(0, mlist);
        MyPagerAdapter adapter = new MyPagerAdapter(views);
        mViewPager.setAdapter(adapter);

        multi_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing runs onDismiss, which delivers the selection.
                MultiDialog.this.dismiss();
            }
        });
    }

    /**
     * Builds the page for level curCreatePage showing list and inserts it at that index. Callers
     * only reach this when that level is missing and the level above exists, so the index equals
     * the current list size and the insert appends. The click handler captures curCreatePage, so
     * each page knows its own level, and its taps call this method again to grow one level deeper.
     */
    private void CreateNextPage(List<Areainfolist.ChildColumns> list,int curCreatePage) {//动态创建页 curCreatePage当前创建页
        View pages = LayoutInflater.from(getContext()).inflate(R.layout.page1, null);
        ListView listView2 = (ListView) pages.findViewById(R.id.listview1);
        DictDialogAdapter adapter2 = new DictDialogAdapter(getContext(), list);
        listView2.setAdapter(adapter2);
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {//下级点击触发监听
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos_cur3, long id) {
                // Reads from alllist rather than the list parameter, because re-tapping a parent
                // replaces this level's list through alllist.set.
                Areainfolist.ChildColumns channel3 =alllist.get(curCreatePage).get(pos_cur3);//当前级列置
                namestr = channel3.getName();//获取当前级列置名称
                cur_area.setText("当前选择区域："+namestr);
                List<Areainfolist.ChildColumns>  list2= new ArrayList<>();
                // Clears every level below this one. Example: with pages 0 to 3 and a tap on level
                // 2, only level 3 is cleared before being refilled with the tapped entry's
                // children.
                for(int i=curCreatePage+1;i<views.size();i++) {//页级连锁清空联动刷新
                    alllist.get(i).clear();
                    DictDialogAdapters.get(i).setData(alllist.get(i));
                    DictDialogAdapters.get(i).notifyDataSetChanged();
                }
                if (channel3.getChildColumns() != null && channel3.getChildColumns().size() > 0) {
                    int sub_size = channel3.getChildColumns().size();  //获取下级数量
                    if (channel3.getChildColumns() != null) {
                        for (int j = 0; j < sub_size; j++) {
                            list2.add(channel3.getChildColumns().get(j));
                        }
                        if((curCreatePage+1) < DictDialogAdapters.size()&&DictDialogAdapters.get(curCreatePage+1)!=null){
                            DictDialogAdapters.get(curCreatePage+1).setData(list2);
                            DictDialogAdapters.get(curCreatePage+1).notifyDataSetChanged();
                            alllist.set((curCreatePage+1),list2);
                        }else {
                            CreateNextPage(list2,curCreatePage+1);
                        }
                        // Unlike level 0, taps here also scroll the pager to the tapped level;
                        // posting it with a 300 ms delay makes it run after this click handling
                        // and the adapter change have finished.
                        mViewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mViewPager.setCurrentItem(curCreatePage);
                            }
                        }, 300);
                    }
                }else{

                    if((curCreatePage+1) < DictDialogAdapters.size()&&DictDialogAdapters.get(curCreatePage+1)!=null){
                        list2.clear();
                        DictDialogAdapters.get(curCreatePage+1).setData(list2);
                        DictDialogAdapters.get(curCreatePage+1).notifyDataSetChanged();
                    }
                }

                if (adapter2 != null) {
                    adapter2.setSelectedItem(pos_cur3);
                }
                curlmid = channel3.getId();//select item id
            }
        });
        // Inserting at the same index in all three lists keeps them aligned; notifyDataSetChanged
        // then makes the pager read the new count.
        views.add(curCreatePage, pages);
        alllist.add(curCreatePage,list);
        DictDialogAdapters.add(curCreatePage, adapter2);
        mViewPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * 点击事件
     */
    @OnClick(R.id.back)
    public void onClick(View view) {
        // The back button takes the same dismiss path as OK, so it also reports any selection
        // made.
        dismiss();
    }

    /**
     * 当对话框销毁时，触发调用 onDismiss
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The callback needs both a listener and a selection; dismissing before any tap (and
        // without setCurlmid) reports nothing.
        if ((mOnDismissListener != null) && (this.curlmid != -1)) {
            mOnDismissListener.onDismiss(this.curlmid,namestr);
        }
    }

    /****************************
     * set/get
     ********************************/
    public void setOnDismissListener(DialogDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    public int getCurlmid() {
        return curlmid;
    }

    /**
     * Presetting a value other than -1 makes onDismiss report it even if the user taps nothing,
     * together with whatever namestr holds.
     */
    public void setCurlmid(int curlmid) {
        this.curlmid = curlmid;
    }

    public List<Areainfolist.ChildColumns>  getMlist() {
        return mlist;
    }

    public void setMlist(List<Areainfolist.ChildColumns>  mlist) {
        this.mlist = mlist;
    }

}
