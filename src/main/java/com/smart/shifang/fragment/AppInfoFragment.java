/*
 * Shows an about screen from the layout named in getLayoutResId; once the views exist,
 * finishCreateView writes the version name read from the application object behind a version
 * label, and the app's name from resources.
 */
package com.smart.shifang.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.shifang.R;
import com.smart.shifang.app.MyApplication;

public class AppInfoFragment extends RxLazyFragment {
    @BindView(R.id.about_version)
    public TextView about_version;
    @BindView(R.id.about_appname)
    public  TextView about_appname;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishCreateView(Bundle state) {
        about_version.setText("当前版本:V"+ MyApplication.getInstance().getVersionName());
        about_appname.setText(R.string.app_name);
    }

}
