/*
 * Base activity that runs a fixed setup order in onCreate. It sets the layout from getLayoutId,
 * binds views with ButterKnife, and calls initViews. It then applies the immersion bar, turns the
 * window gray when a preference asks for it, and registers the activity with the application;
 * onDestroy undoes the binding and the registration. Every getResources call applies a font scale
 * taken from a stored size preference. The base context is wrapped by ViewPump so its interceptors
 * see inflated views.
 */
package com.smart.core.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.core.tools.PreferencesHelper;
import com.smart.general.R;
import com.smart.shifang.app.MyApplication;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * RxJava 的基类
 */
public abstract class RxBaseActivity extends RxAppCompatActivity {
    /**
     * 初始化工具栏
     */
    public abstract void initToolBar();

    /**
     * 初始化RecyclerView
     */
    public void initRecyclerView() {
    }

    /**
     * 初始化refreshlayout and 刷新回调
     */
    public void initRefreshLayout() {
    }

    /**
     * 初始Views布局
     */
    public abstract void initViews(Bundle savedInstanceState);

    /**
     * 读取数据
     */
    public abstract void loadData();

    /**
     * 完成加载数据
     */
    public abstract void finishLoadData();

    /**
     * 完成加载更多数据
     */
    public abstract void finishLoadMoreData();

    /**
     * 获取布局文件
     *
     * @return id
     */
    public abstract int getLayoutId();

    /**
     * Created in onCreate and released in onDestroy.
     */
    private Unbinder bind;
    private RxBaseActivity oContext;
    private MyApplication application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The navigation bar color is set on the window before super.onCreate.
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
        super.onCreate(savedInstanceState);
        // initViews runs only after binding, so subclasses can use their @BindView fields there.
        setContentView(getLayoutId());
        bind = ButterKnife.bind(this);
        initViews(savedInstanceState);
        ImmersionBar.with(this).init();
        // A color matrix with saturation 0, used as the paint of a hardware layer on the decor
        // view, draws the whole window in grayscale.
        if (PreferencesHelper.getInstance().getIsGray()) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        if (application == null) {
            application = (MyApplication) getApplication();
        }
        oContext = this;
        // The application keeps this activity until onDestroy removes it, so removeALLActivity can
        // reach it.
        application.addActivity(oContext);
    }

    public void removeALLActivity() {
        application.removeALLActivity();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // ViewPump's wrapper lets its interceptors change views as they are inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public Resources getResources() {
        // This runs on every call, so a changed size preference takes effect the next time
        // resources are read.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.fontScale = getfontScale(PreferencesHelper.getInstance().getNewsSize());//1为标准字体,0.8和1.5为最小和最大字体
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 获取字体大小
     */
    private float getfontScale(int index) {
        // Index 0 gives 0.8, 2 gives 1.2, 3 gives 1.5; 1 and any other value keep 1.0.
        float fontScale = 1.0f;
        switch (index) {
            case 0:
                fontScale = (float) 0.8;
                break;
            case 2:
                fontScale = (float) 1.2;
                break;
            case 3:
                fontScale = (float) 1.5;
                break;
        }
        return fontScale;
    }

    public boolean checkPermissions(boolean beChecked) {
        // Before API 23 permissions are granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        boolean storageGranted = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean microphoneGranted = ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        boolean cameraGranted = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        // Only when all three are granted does it return true; otherwise it requests all three
        // under code 100 and returns false, and the user's answer arrives later in
        // onRequestPermissionsResult.
        if (storageGranted && microphoneGranted && cameraGranted) return true;
        final int requestCode = 100;
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                requestCode);
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding comes after super.onDestroy.
        bind.unbind();
        application.removeActivity(oContext);
    }

    /**
     * Empty default; subclasses that show progress override it.
     */
    public void hideProgressBar() {
    }
}
