/*
 * Subscribes a caller's Observable and reports its outcome to an HttpNetHelpInterface, labelling
 * each callback with the caller's tag so one helper can tell several requests apart. getInstance
 * lazily creates one shared instance that keeps no per-call state. Each emitted item goes to
 * success, an error goes to fail, and completion goes to timeOut. No scheduler is set here, so
 * callbacks run on whatever thread the observable emits on.
 */
package com.smart.z.http;

import android.annotation.SuppressLint;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class RestHelp {
    private static RestHelp restHelp;


    /**
     * Creates the instance on the first call and returns that same instance afterwards.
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
        // Callbacks go to the helper passed in with each call; it is not kept on the shared instance.
        // The returned Disposable is not kept, hence the CheckResult lint suppression.
        observable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
               netHelper.success(tag, object);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
               // The Throwable is dropped; fail receives only the tag.
               netHelper.fail(tag);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
               // Despite its name, timeOut runs on normal completion, after every success call;
               // RxJava skips it when the stream errors.
               netHelper.timeOut(tag);
            }
        });
    }

    // 一般api调用 附带描述参数（未使用）
    @SuppressLint("CheckResult")
    public void setNetHelper(final HttpNetHelpInterface netHelper, Observable<? extends Object> observable, final String tag, String dec) {
        observable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
               netHelper.success(tag, object);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
               netHelper.fail(tag);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
               netHelper.timeOut(tag);
            }
        });

    }


}
