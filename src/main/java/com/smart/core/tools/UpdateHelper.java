/*
 * Asks the server for the newest version with a uuid and signed time parameters, then compares the
 * answer with the installed version code. The request runs on the io scheduler, and its result is
 * handled on the main thread, where the dialog and the listener calls happen. A failed request, a
 * status other than 1 or missing data ends the check without any callback. The listener is
 * optional; when it is null, only the dialog and the download are done.
 */
package com.smart.core.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.AppVersion;
import com.smart.shifang.app.MyApplication;

import java.util.HashMap;

import app.util.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The app-update check. It asks the server for the newest version: when the installed version is
 * not older, the listener is told 0 ("already up to date"); otherwise the new version's note is
 * shown with 下载 / 取消, and 下载 tells the listener 1 and hands the download address to the system.
 */
public class UpdateHelper {
    /**
     * Sent to ChooseCallBack when the server's version code is not higher than the installed one.
     */
    public static final int RESULT_UP_TO_DATE = 0;
    /**
     * Sent when the user taps 下载; it is sent before the download address is opened.
     */
    public static final int RESULT_DOWNLOAD = 1;
    /**
     * Used for the dialog and for startActivity, so it has to be an activity context that is still
     * showing.
     */
    private final Context context;
    private final ChooseListener listener;

    public UpdateHelper(Context context, ChooseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void checkUpdateInfo() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // The uuid that comes back is passed on together with time to AppUtils.putSignedParam,
        // which fills the apitoken and time entries.
        String uuid = AppUtils.putRandomUuid(params, "uuid");
        AppUtils.putSignedParam(AppUtils.newStringBuilder(time), uuid, params, "apitoken", "time", time);
        RetrofitHelper.getImgAPI().getversion(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppVersion>() {
                    @Override
                    public void accept(AppVersion version) throws Exception {
                        // Any status other than 1, or an answer without data, stops here without
                        // telling the listener.
                        if (version.getStatus() != 1 || version.getData() == null) {
                            return;
                        }
                        // The comparison is strict. Server 12 against installed 12 reports up to
                        // date, while server 13 shows the dialog.
                        if (version.getData().getVersioncode() > MyApplication.getInstance().getVersionCode()) {
                            showUpdate(version.getData());
                        } else if (listener != null) {
                            listener.ChooseCallBack(RESULT_UP_TO_DATE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network or parse errors are taken here and end the check without any
                    // callback.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    private void showUpdate(final AppVersion.Version version) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 V" + version.getVersionname())
                .setMessage(version.getNote())
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.ChooseCallBack(RESULT_DOWNLOAD);
                        }
                        // ACTION_VIEW hands the URL to whatever app handles it. The download
                        // itself is not done in this class.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * isDownload receives RESULT_UP_TO_DATE or RESULT_DOWNLOAD.
     */
    public interface ChooseListener {
        void ChooseCallBack(int isDownload);
    }
}
