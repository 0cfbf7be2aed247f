// Stand-in for the unserved RxFFmpeg library (which runs ffmpeg through native code). There is
// no ffmpeg here, so a command finishes by copying its input file (the argument after "-i") to
// its output path (the last argument), reporting progress by the bytes copied; a missing input or
// an unwritable output ends the command with an error. The work runs on the io scheduler and the
// events arrive on the main thread.
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.create(new FlowableOnSubscribe<RxFFmpegProgress>() {
            @Override
            public void subscribe(FlowableEmitter<RxFFmpegProgress> emitter) throws Exception {
                run(command, emitter);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void run(String[] command, FlowableEmitter<RxFFmpegProgress> emitter) {
        String input = null;
        for (int i = 0; i + 1 < command.length; i++) {
            if ("-i".equals(command[i])) {
                input = command[i + 1];
            }
        }
        String output = command.length > 0 ? command[command.length - 1] : null;
        if (input == null || output == null || output.equals(input) || output.startsWith("-")) {
            emitter.onError(new IllegalArgumentException("ffmpeg: no input or output in the command"));
            return;
        }
        File in = new File(input);
        File out = new File(output);
        if (!in.isFile()) {
            emitter.onError(new IOException(input + ": No such file or directory"));
            return;
        }
        long total = Math.max(1, in.length());
        long start = System.nanoTime();
        byte[] buffer = new byte[64 * 1024];
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            long done = 0;
            int lastPercent = -1;
            int n;
            while ((n = is.read(buffer)) > 0) {
                if (emitter.isCancelled()) {
                    return;
                }
                os.write(buffer, 0, n);
                done += n;
                int percent = (int) (done * 100 / total);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_PROGRESS, percent,
                            (System.nanoTime() - start) / 1000));
                }
            }
        } catch (IOException e) {
            emitter.onError(e);
            return;
        }
        emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100, (System.nanoTime() - start) / 1000));
        emitter.onComplete();
    }
}
