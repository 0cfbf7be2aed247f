package com.smart.z.http;

import android.annotation.SuppressLint;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class RestHelp {
    private static RestHelp restHelp;

    public HttpNetHelpInterface netHelper;


    /**
     * Created lazily on first call; every caller then shares one instance.
     */
    public static RestHelp getInstance() {
        if (restHelp == null) {
            restHelp = new RestHelp();
        }
        return restHelp;
    }

    // 一般api调用
    @SuppressLint("CheckResult")
    public void setNetHelper(final HttpNetHelpInterface netHelper, Observable<? extends Object> observable, final String tag) {
        // Only the first helper passed in is kept; helpers passed in later calls are ignored, and
        // all callbacks go to the first one.
        if (this.netHelper == null) {
            this.netHelper = netHelper;
        }
        // The returned Disposable is not kept, hence the CheckResult lint suppression.
        observable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
               RestHelp.this.netHelper.success(tag, object);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
               // The throwable is not passed on; the helper receives only the tag.
               RestHelp.this.netHelper.fail(tag);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
               // This runs on normal completion, so timeOut is called after a stream finishes.
               RestHelp.this.netHelper.timeOut(tag);
            }
        });
    }

    // 一般api调用 附带描述参数（未使用）
    @SuppressLint("CheckResult")
    public void setNetHelper(final HttpNetHelpInterface netHelper, Observable<? extends Object> observable, final String tag, String dec) {
        if (this.netHelper == null) {
            this.netHelper = netHelper;
        }
        observable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
               RestHelp.this.netHelper.success(tag, object);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
               RestHelp.this.netHelper.fail(tag);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
               RestHelp.this.netHelper.timeOut(tag);
            }
        });

    }


}
