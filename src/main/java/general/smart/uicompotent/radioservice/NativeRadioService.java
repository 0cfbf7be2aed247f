/*
 * Keeps its own copy of the play list, an index into it and at most one MediaPlayer, with the
 * prepared and preparing flags describing that player. play() releases any current player, and
 * prepare() builds a new one, registers its listeners and calls prepareAsync. onPrepared then
 * starts playback, posts the notification and reports onStart. Each listener ignores events from a
 * player that is no longer the current one, so a released player cannot disturb the next. On
 * completion the service moves to the next entry until the list ends, and on error it releases the
 * player. close() tears everything down once and stops the service.
 */
package general.smart.uicompotent.radioservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A service that plays a list of audio entries (files or streams) on Android's MediaPlayer, one
 * after the other. Started with the extra "radio_service_send_index" it plays that entry; bound,
 * it hands out a RadioBinder. While it plays it shows a notification that opens the activity
 * given to setResultActivityClass.
 */
public class NativeRadioService extends Service {
    public static final String EXTRA_INDEX = "radio_service_send_index";
    private static final String CHANNEL_ID = "radio_service";
    /**
     * A fixed id means each showNotification replaces the same notification, and
     * cancelNotification removes it.
     */
    private static final int NOTIFICATION_ID = 0x5AD10;

    /**
     * The field is static, so it can be set before any service instance exists and it applies to
     * every instance.
     */
    private static Class<?> resultActivityClass;

    private final List<Audio> playList = new ArrayList<>();
    private MediaPlayer player;
    private RadioBinder.RadioPlayStatusCallBack callBack;
    private int index;
    private boolean prepared;
    private boolean preparing;
    private boolean closed;

    /** The activity the playing notification opens. */
    public static void setResultActivityClass(Class<?> activityClass) {
        resultActivityClass = activityClass;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding or starting again clears closed, so a later close() runs its teardown again.
        closed = false;
        return new RadioBinder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        closed = false;
        if (intent != null && intent.hasExtra(EXTRA_INDEX)) {
            // The 0 default is never used, since hasExtra has already been checked.
            play(intent.getIntExtra(EXTRA_INDEX, 0));
        }
        // START_NOT_STICKY: if the system kills the process, the service is not recreated until it
        // is started or bound again.
        return START_NOT_STICKY;
    }

    void setCallBack(RadioBinder.RadioPlayStatusCallBack callBack) {
        this.callBack = callBack;
    }

    /** Replaces the list; the entry playing keeps playing until another is chosen. */
    public void setPlayList(List<Audio> list) {
        // Passing back the list from getPlayList() would clear it before copying and leave it
        // empty; this return prevents that.
        if (list == playList) {
            return;
        }
        playList.clear();
        if (list != null) {
            playList.addAll(list);
        }
        // The index resets when the list shrinks past it: index 4 with a new 3-entry list becomes
        // 0. The player keeps playing its old source.
        if (index >= playList.size()) {
            index = 0;
        }
    }

    public List<Audio> getPlayList() {
        return playList;
    }

    public int getIndex() {
        return index;
    }

    /** Plays the entry at position from its start. */
    public void play(int position) {
        if (position < 0 || position >= playList.size()) {
            return;
        }
        // onChangeAudio fires only for a different position, and before preparing starts.
        // Replaying the current entry restarts it without that callback.
        boolean changed = position != index;
        index = position;
        // Releasing before prepare keeps the service to a single live MediaPlayer.
        releasePlayer();
        if (changed && callBack != null) {
            callBack.onChangeAudio(position);
        }
        prepare(playList.get(position));
    }

    /** Resumes the current entry, or starts it when nothing is loaded. */
    public void start() {
        if (player != null && prepared) {
            if (!player.isPlaying()) {
                player.start();
                showNotification();
                if (callBack != null) {
                    callBack.onStart();
                }
            }
        } else if (player == null && !playList.isEmpty()) {
            prepare(playList.get(index));
        }
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            if (callBack != null) {
                callBack.onPause();
            }
        }
    }

    public void playPause() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void seekTo(int millis) {
        if (player != null && prepared) {
            player.seekTo(millis);
        }
    }

    /** Milliseconds; 0 until the entry is prepared, and for a live stream. */
    public int getDuration() {
        if (player == null || !prepared) {
            return 0;
        }
        // MediaPlayer reports -1 when no duration is available, as for a live stream; that becomes
        // 0.
        return Math.max(0, player.getDuration());
    }

    public int getCurrentPos() {
        return player == null || !prepared ? 0 : player.getCurrentPosition();
    }

    /** Stops playing and ends the service; the callback is told onClose. */
    public void close() {
        // A repeated close() does nothing, so onClose and stopSelf run only once until the service
        // is bound, started or prepared again.
        if (closed) {
            return;
        }
        closed = true;
        releasePlayer();
        cancelNotification();
        if (callBack != null) {
            callBack.onClose();
        }
        clearAudioService();
        stopSelf();
    }

    /** Called when the service closes or is destroyed, so its owner can drop its reference. */
    public void clearAudioService() {
    }

    private void prepare(Audio audio) {
        player = new MediaPlayer();
        prepared = false;
        preparing = true;
        closed = false;
        if (Build.VERSION.SDK_INT >= 21) {
            player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        }
        // mp is the player being set up here, and prepareAsync runs on it even if
        // callBack.onPrepare changes the player field.
        final MediaPlayer mp = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                // A player that has been replaced or released must not start or set the flags of
                // the current one.
                if (p != player) {
                    return;
                }
                prepared = true;
                preparing = false;
                p.start();
                showNotification();
                if (callBack != null) {
                    callBack.onStart();
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer p, int what, int extra) {
                if (callBack != null && p == player) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        callBack.onBuffer(true);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        callBack.onBuffer(false);
                    }
                }
                return false;
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                if (p == player) {
                    // The error releases the player and clears the notification. Returning true
                    // marks it handled, so MediaPlayer does not also call onCompletion.
                    releasePlayer();
                    cancelNotification();
                    if (callBack != null) {
                        callBack.onError();
                    }
                }
                return true;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (p != player) {
                    return;
                }
                if (callBack != null) {
                    callBack.onComplete();
                }
                // With 3 entries and index 2 there is no next entry: the notification is cancelled
                // and the finished player is kept.
                if (index + 1 < playList.size()) {
                    play(index + 1);
                } else {
                    cancelNotification();
                }
            }
        });
        // If setDataSource or prepareAsync throws, the new player is released and onError is
        // reported. onPrepare fires only once the source has been accepted.
        try {
            player.setDataSource(audio.getPath());
            if (callBack != null) {
                callBack.onPrepare();
            }
            mp.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            releasePlayer();
            if (callBack != null) {
                callBack.onError();
            }
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // The field is cleared before stop and release, so any callback from the old player
            // fails the identity checks.
            MediaPlayer old = player;
            player = null;
            prepared = false;
            preparing = false;
            try {
                old.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            // release runs whether or not stop succeeded, so the native player is always freed.
            old.release();
        }
    }

    private void showNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The list must not be empty, because the title is read from playList.get(index).
        if (manager == null || playList.isEmpty()) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel that already exists with the same values changes nothing, so this
            // runs on every call.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Radio", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // Uses the app's own icon, or the platform play icon when the app has none.
        int icon = getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.ic_media_play;
        builder.setSmallIcon(icon).setContentTitle(playList.get(index).getTitle()).setOngoing(true);
        if (resultActivityClass != null) {
            Intent intent = new Intent(this, resultActivityClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_IMMUTABLE is required for PendingIntents on newer Android releases.
            // FLAG_UPDATE_CURRENT reuses request code 0 and refreshes the intent.
            builder.setContentIntent(PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private void cancelNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    @Override
    public void onDestroy() {
        // Unlike close(), destruction does not tell the callback onClose.
        releasePlayer();
        cancelNotification();
        clearAudioService();
        super.onDestroy();
    }
}
