// Stand-in for the unserved RxFFmpeg library: the subscriber of a running command. It turns the
// command's events into onProgress / onFinish / onCancel / onError(String) calls; dispose() stops
// the command and reports it cancelled.
package io.microshow.rxffmpeg;

import org.reactivestreams.Subscription;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;

/**
 * Turns each progress event into onProgress, onFinish or onCancel, and a failure into onError with
 * its message or, lacking one, its text; dispose cancels the subscription and calls onCancel if
 * the command had subscribed and not yet ended.
 */
public abstract class RxFFmpegSubscriber implements FlowableSubscriber<RxFFmpegProgress>, Disposable {
    private Subscription upstream;
    private boolean disposed;
    private boolean ended;

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public final void onSubscribe(Subscription s) {
        synchronized (this) {
            if (disposed || upstream != null) {
                s.cancel();
                return;
            }
            upstream = s;
        }
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(RxFFmpegProgress event) {
        if (disposed) {
            return;
        }
        if (event.state == RxFFmpegProgress.STATE_FINISH) {
            ended = true;
            onFinish();
        } else if (event.state == RxFFmpegProgress.STATE_CANCEL) {
            ended = true;
            onCancel();
        } else {
            onProgress(event.progress, event.progressTime);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (disposed) {
            return;
        }
        ended = true;
        onError(t.getMessage() == null ? t.toString() : t.getMessage());
    }

    @Override
    public void onComplete() {
        ended = true;
    }

    @Override
    public void dispose() {
        Subscription s;
        boolean wasRunning;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            s = upstream;
            wasRunning = s != null && !ended;
        }
        if (s != null) {
            s.cancel();
        }
        if (wasRunning) {
            ended = true;
            onCancel();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
