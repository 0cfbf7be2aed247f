/*
 * Hosts one of two fragments inside a titled screen, picking the fragment from launch extras.
 * initViews reads the title, an int id, a type string, a code type and an optional punch
 * configuration from the intent extras, then puts the matching fragment into the seach_fl
 * container. The back and title views are bound through butterknife before initViews runs. The
 * remaining lifecycle hooks are left empty.
 */
package com.smart.core.clockout;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.base.RxLazyFragment;
import com.smart.shifang.R;

public class SimAdvTypeinforActivity extends RxBaseActivity {

    @BindView(R.id.back)
    public View   back;
    @BindView(R.id.title)
    public TextView  titleview;
   private String title;
    private int id=0;

    private String type;
    private int codetype=0;

    private PunchConfig.PunchConfigData mConfig;
    @Override
    public int getLayoutId() {
        return R.layout.activity_sim_adv_type;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {

        // The launching intent must carry an extras bundle: getExtras() is dereferenced directly,
        // so a bare intent fails here. Missing keys fall back to "" or 0.
        title=getIntent().getExtras().getString("send_title","");
        id=getIntent().getExtras().getInt("send_int",0);
        type=getIntent().getExtras().getString("send_fragmenttype","");
        codetype=getIntent().getExtras().getInt("send_int_string",0);
        // The extra must be a PunchConfigData or absent; absent yields null, which is passed to
        // the fragment as is.
        mConfig= (PunchConfig.PunchConfigData) getIntent().getExtras().get("send_object");
        RxLazyFragment fragment =null;
        // The type string is matched exactly against the class names below. Any other value,
        // including the "" default, leaves the container empty while the title still shows.
        switch (type){
            case "FollowerDetailFragment" :
                fragment = FollowerDetailFragment.newInstance(id,codetype,mConfig,false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;
            case "ClockoutEntranceFragment" :
                fragment = ClockoutEntranceFragment.newInstance(false,id);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
                break;


        }
        // The back view only closes this screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText(title);

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}
