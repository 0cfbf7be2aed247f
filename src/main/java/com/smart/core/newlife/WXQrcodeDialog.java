/*
 * Shows a centred dialog with a name, an ID label and a QR image; a long press on the image copies
 * the ID and opens the com.tencent.mm launcher activity, or shows a toast if that package is not
 * installed. The constructor that takes values stores them in fields and also in the fragment
 * arguments. onCreateDialog reads the values back from the arguments, inflates and binds the
 * layout, sizes the window and fills the views.
 */
package com.smart.core.newlife;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class WXQrcodeDialog extends DialogFragment {
    @BindView(R.id.qrcode_name)
    public TextView qrcode_name;
    @BindView(R.id.qrcode_wxname)
    public TextView qrcode_wxname;
    @BindView(R.id.qrcode_wximg)
    public ImageView qrcode_wximg;

    private Dialog dialog;
    /**
     * The empty-string defaults remain when no arguments were set or a key is absent.
     */
    private String name = "";
    private String wxname = "";
    private String img = "";

    /**
     * The system needs a no-argument constructor to recreate the fragment. The other constructor
     * also keeps the values in the arguments, and onCreateDialog reads them back from there.
     */
    public WXQrcodeDialog() { }
    @SuppressLint("ValidFragment")
    public WXQrcodeDialog(String name,String wxname,String img) {
        this.name = name;this.wxname =wxname;this.img =img;
        Bundle args = new Bundle();
        args.putString("name", name);args.putString("wxname", wxname);args.putString("img", img);
        setArguments(args);
    }

    public static boolean isAppAvailable(WXQrcodeDialog activity,Context context, String packageName) {
        return activity.isAvilible(context,packageName);
    }

    public static String getWxname(WXQrcodeDialog activity) {
        return activity.wxname;
    }

    /**
     * Collects the name of every installed package and checks whether the requested name is among
     * them; a null list from the package manager gives false.
     */
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager
                .getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);// 判断指定包名的应用是否已安装
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Each getString call falls back to the field's current value if its key is missing.
            name = getArguments().getString("name", name);wxname = getArguments().getString("wxname", wxname);img = getArguments().getString("img", img);
        }
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        Window window;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View peerView = View.inflate(getActivity(), R.layout.dialog_qrcode_layout, null);
        // Binding must happen before the setText calls below, because they use the bound fields.
        ButterKnife.bind(this, peerView);
        dialog.setContentView(peerView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The dialog is 85% of the screen width, truncated: 1080 px gives 918 px.
        params.width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.85);
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        qrcode_name.setText(name);
        qrcode_wxname.setText(AppUtils.newStringBuilder("微信号：").append(wxname).toString());

        // When img is null or empty, no Glide load is made and the default image is shown as the
        // background instead.
        if(img!=null && !"".equals(img)){
            AppUtils.applyImageOptions(GlideApp.with(getActivity()).load(img).fitCenter(), DiskCacheStrategy.ALL, R.mipmap.defaut500_500).into(qrcode_wximg);
        }else {
            qrcode_wximg.setBackgroundResource(R.mipmap.defaut500_500);
        }

        // Long press copies the WeChat ID and opens WeChat if it is installed
        qrcode_wximg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The check lists every installed package on each long press.
                if(isAppAvailable(WXQrcodeDialog.this,getActivity(),"com.tencent.mm")){
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(getWxname(WXQrcodeDialog.this));
                    Intent intent =new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp=new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // NEW_TASK launches the activity in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                }else {
                    ToastHelper.showToastShort("请下载安装微信");
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
