/*
 * A dialog that loads and submits a delivery address (consignee, address, mobile) for the item
 * given by ztid. newInstance stores the callback and ztid. onCreateDialog builds a centred, dimmed
 * window at 90% of screen width, wires the confirm and close buttons, and starts Getdata to
 * prefill the fields from the server. Confirming runs CmsLogin, which checks the fields, shows a
 * shared progress dialog, and posts the form through setTopicAddress. On status 1 it calls the
 * listener's onOk and closes. Both network calls subscribe on the io scheduler and handle results
 * on the main thread, so the field and dialog updates stay on the UI thread.
 */
package com.smart.core.cloudnewyear;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/*填写收货地址的dialog fragment
 */
public class AddressDialog extends DialogFragment implements View.OnClickListener  {
    private OnOkCancelListener onCallBackListener;
    private int ztid=0;
    private Dialog dialog;
    private Button ok;
    private ImageView close;
    private EditText login_addr,login_name,login_phone;
    /**
     * Create the dialog only through this factory: the listener is not restored in any other way,
     * and onOk is called on it after a successful save.
     */
    public static AddressDialog newInstance(OnOkCancelListener listener, int ztid) {
        AddressDialog fragment = new AddressDialog();
        fragment.onCallBackListener =listener;
        fragment.setZtid(ztid);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.ReviewDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.addressdialog_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (DisplayUtil.getScreenWidth(getContext())*0.9);
        lp.dimAmount =0.2f;
        // The returned view is cast to Button and used as the confirm button, so check_ok must be
        // a Button in this layout.
        ok = (Button) AppUtils.applyWindowParams(win, lp, WindowManager.LayoutParams.FLAG_DIM_BEHIND, view, R.id.check_ok);
        login_addr=view.findViewById(R.id.login_addr);
        login_name=view.findViewById(R.id.login_name);
        login_phone=view.findViewById(R.id.login_phone);
        close=view.findViewById(R.id.red_close);
        ok.setOnClickListener(this);
        close.setOnClickListener(this);
        // The prefill request starts before the dialog is shown. A slow reply fills the fields
        // later and may overwrite text the user has already typed.
        Getdata();
        return dialog;
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.check_ok) {
            CmsLogin();//点击ok，提交收货信息

        }
        if (id == R.id.red_close) {
            dismiss();
        }
    }
    /**
     * Created on first use and reused afterwards. CancleProgressDialog assumes ShowProgressDialog
     * has already run.
     */
    private ProgressDialog selectorDialog = null;
    public void ShowProgressDialog() {
        if (selectorDialog == null) {
            selectorDialog = ProgressDialog.show(getContext(), null, "加载中，请稍候...", true, false );

        }
        selectorDialog.show();
    }

    public void CancleProgressDialog() {
        selectorDialog.cancel();
    }
    //设置收货信息
    private void CmsLogin() {
        // Checks run in order (name, then address, then phone) and stop at the first failure, so
        // only one toast appears at a time. A phone of 10 or 12 characters after trimming is
        // rejected.
        if (login_name.getText().toString().trim().length() == 0) {
            ToastHelper.showToastShort("请输入姓名");
            return;
        }
        if (login_addr.getText().toString().trim().length() == 0) {
            ToastHelper.showToastShort("请输入正确的地址");
            return;
        }
        if (login_phone.getText().toString().trim().length() != 11) {
            ToastHelper.showToastShort("请输入正确的手机号码");
            return;
        }
        // The progress dialog is shown only after validation passes, so both callbacks below must
        // cancel it.
        ShowProgressDialog();
        String time = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        // The value returned by putRandomUuid is passed on as the apitoken argument, and the time
        // string feeds both the string builder and the time parameter. The id is the builder's
        // text with ztid appended; Getdata builds it the same way.
        String apitoken=AppUtils.putRandomUuid(map,"uuid");
        String sid= AppUtils.putAndNewBuilder(map,"sid",
                AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time),apitoken,map,"apitoken","time",time)).append(
                ztid).append("").toString();
        map.put("id",sid);
        AppUtils.putTrimmedTextValue(login_name,map,"consignee");
        AppUtils.putTrimmedTextValue(login_addr,map,"receivingaddress");
        // The mobile is sent as typed, untrimmed, unlike the two fields above, which go through
        // putTrimmedTextValue.
        map.put("contactmobile",login_phone.getText().toString());

        RetrofitHelper.getNewYearAPI().setTopicAddress(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                BaseInfo base=(BaseInfo) o;
                // Status 1 alone means success. Any other status leaves the dialog open so the
                // user can edit and confirm again.
                if (base.getStatus() == 1) {
                    ToastHelper.showToastShort("更新成功");
                    onCallBackListener.onOk();
                    dismiss();

                }else{
                    AppUtils.showMessageToast(base,new StringBuilder(),"");

                }
                // Runs after dismiss() on success, so the progress dialog closes in both branches.
                CancleProgressDialog();

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                // A failed request keeps the dialog and its input so the user can retry.
                ToastHelper.showToastShort("更新失败，请稍后重试");
                CancleProgressDialog();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });

    }
    //获取数据
    private void Getdata() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String apitoken=AppUtils.putRandomUuid(map,"uuid");
        map.put("id",
                AppUtils.putAndNewBuilder(map,"sid",
                        AppUtils.putSignedParamAndGetSid(AppUtils.newStringBuilder(time),apitoken,map,"apitoken","time",time))
                        .append(getZtid()).append("").toString());
        RetrofitHelper.getNewYearAPI().getTopicAddress(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Only a non-null reply with status 1 and data fills the fields. Every other
                // outcome, including an error, leaves them blank or as typed.
                if (o!=null) {

                    AddressInfo base = (AddressInfo) o;
                    if (base.getStatus() == 1) {
                        if (base.getData()!=null) {
                            // String concatenation turns each value into text before setText.
                            login_addr.setText(""+base.getData().getReceivingaddress());
                            login_name.setText(""+base.getData().getConsignee());
                            login_phone.setText(""+base.getData().getContactmobile());
                        }
                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });

    }
    public int getZtid() {
        return ztid;
    }

    public void setZtid(int ztid) {
        this.ztid = ztid;
    }
}
