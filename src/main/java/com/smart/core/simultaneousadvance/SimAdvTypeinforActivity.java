/*
 * A host screen that reads a title, an int id, a fragment type name and an int code from the
 * launching Intent's extras. It places the one fragment chosen by the type name into
 * R.id.seach_fl, and an unknown name leaves the container empty. The title is shown in the title
 * view and the back view finishes the activity. The loading and toolbar hooks of the base class
 * are left empty.
 */
package com.smart.core.simultaneousadvance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.shifang.R;

public class SimAdvTypeinforActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;

    @BindView(R.id.title)
    public TextView titleview;
    private String title;
   private String type;
   private int id =0;
    private int codetype=0;
    /**
     * 每个子类负责实现自己的处理细节
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void initViews(Bundle savedInstanceState) {
        // getExtras() is dereferenced directly, so the Intent must carry extras; missing keys fall
        // back to the given defaults, so a missing type becomes "" and matches the default case.
        title = getIntent().getExtras().getString("send_title", "");
        id = getIntent().getExtras().getInt("send_int", 0);
        type = getIntent().getExtras().getString("send_fragmenttype", "");
        codetype = getIntent().getExtras().getInt("send_int_string", 0);
        // The extras are not used the same way in every case: FollowerDetailFragment and
        // TaskDetailFragment get both id and codetype, TaskListFragment and AdminFragment get only
        // id, and SimAdvSearchFragment gets neither.
        switch (type) {
            case "FollowerDetailFragment":

                FollowerDetailFragment followerDetailFragment = FollowerDetailFragment.newInstance(id, codetype, false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, followerDetailFragment).commit();
                break;
            case "SimAdvSearchFragment":

                // Created with lazyload false, so its lazyLoad starts the search request as soon
                // as its view is created.
                SimAdvSearchFragment alarmDetailFragment = SimAdvSearchFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, alarmDetailFragment).commit();
                break;
            case "TaskListFragment":

                TaskListFragment taskListFragment = TaskListFragment.newInstance(id, false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, taskListFragment).commit();
                break;
            case "TaskDetailFragment":

                TaskDetailFragment taskDetailFragment = TaskDetailFragment.newInstance(id, codetype);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, taskDetailFragment).commit();
                break;
            case "AdminFragment":
                AdminFragment adminFragment = AdminFragment.newInstance(id, false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, adminFragment).commit();
                break;

            default:
                break;
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleview.setText(title);
    }


    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sim_adv_type_sim;
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void initToolBar() {

    }
}
