package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.ralnerio.playmusic.R;
import com.ralnerio.playmusic.services.PlayMusicService;

import app.media.MediaSessionStyleParams;
import app.media.NotificationMediaStyles;

/**
 * The media notification of PlayMusicService: title, artist and the actions previous, play or
 * pause, next and stop.
 *
 * PlayMusicService.showNotification starts it: it reads the session's metadata and playback state
 * through {@link #controller}, builds the notification with {@link #createNotification()},
 * registers {@link #controllerCallback} and this receiver for the action broadcasts, and puts the
 * service in the foreground with {@link #NOTIFICATION_ID}. While started, every metadata or state
 * change of the session posts the notification again (the play/pause action follows the state).
 * The service stays in the foreground while playing; when paused the notification stays but can be
 * swiped away.
 */
public class NotificationHelper extends BroadcastReceiver {

    /** The id PlayMusicService passes to startForeground. */
    public static final int NOTIFICATION_ID = 999;
    public static final String CHANNEL_ID = "com.ralnerio.playmusic.playback";

    /** The actions PlayMusicService registers this receiver for. */
    public static final String ACTION_PREV = "com.ralnerio.playmusic.prev";
    public static final String ACTION_PAUSE = "com.ralnerio.playmusic.pause";
    public static final String ACTION_PLAY = "com.ralnerio.playmusic.play";
    public static final String ACTION_NEXT = "com.ralnerio.playmusic.next";
    public static final String ACTION_STOP = "com.ralnerio.playmusic.stop";

    /** Compact view: previous, play or pause, next. */
    public static final int[] COMPACT_ACTIONS = {0, 1, 2};

    public final PlayMusicService service;
    public final MediaControllerCompat controller;
    public final NotificationManager notificationManager;

    /** True from showNotification until stopNotification. */
    public boolean started;
    public MediaMetadataCompat metadata;
    public PlaybackStateCompat playbackState;

    public final PendingIntent previousIntent;
    public final PendingIntent pauseIntent;
    public final PendingIntent playIntent;
    public final PendingIntent nextIntent;
    public final PendingIntent stopIntent;

    /** Keeps the notification in step with the session while it is shown. */
    public final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat newMetadata) {
            metadata = newMetadata;
            refreshNotification();
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            playbackState = state;
            refreshNotification();
        }
    };

    /**
     * The service must have set its session token (PlayMusicService.onCreate does so before it
     * makes the helper).
     */
    public NotificationHelper(PlayMusicService service) throws RemoteException {
        this.service = service;
        this.controller = new MediaControllerCompat(service, service.getSessionToken());
        this.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        previousIntent = actionIntent(ACTION_PREV, 100);
        pauseIntent = actionIntent(ACTION_PAUSE, 101);
        playIntent = actionIntent(ACTION_PLAY, 102);
        nextIntent = actionIntent(ACTION_NEXT, 103);
        stopIntent = actionIntent(ACTION_STOP, 104);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /** Broadcast of one action to this package. */
    private PendingIntent actionIntent(String action, int requestCode) {
        Intent intent = new Intent(action);
        intent.setPackage(service.getPackageName());
        return PendingIntent.getBroadcast(service, requestCode, intent, 0);
    }

    public boolean isPlaying() {
        return playbackState != null && playbackState.getState() == PlaybackStateCompat.STATE_PLAYING;
    }

    /** The notification for the current metadata and state, or null while there is no metadata. */
    @SuppressWarnings("deprecation")
    public Notification createNotification() {
        if (metadata == null) {
            return null;
        }
        MediaDescriptionCompat description = metadata.getDescription();
        boolean playing = isPlaying();

        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(service, CHANNEL_ID)
                : new Notification.Builder(service);

        builder.addAction(android.R.drawable.ic_media_previous, "Previous", previousIntent);
        if (playing) {
            builder.addAction(R.drawable.ic_baseline_pause_24, "Pause", pauseIntent);
        } else {
            builder.addAction(R.drawable.ic_baseline_play_arrow_24, "Play", playIntent);
        }
        builder.addAction(android.R.drawable.ic_media_next, "Next", nextIntent);
        builder.addAction(android.R.drawable.ic_menu_close_clear_cancel, "Stop", stopIntent);

        MediaSessionStyleParams styleParams = new MediaSessionStyleParams();
        styleParams.compactActions = COMPACT_ACTIONS;
        styleParams.token = service.getSessionToken();
        Notification.MediaStyle mediaStyle = NotificationMediaStyles.configureMediaStyle(
                NotificationMediaStyles.newMediaStyle(), styleParams.compactActions, styleParams.token);
        NotificationMediaStyles.applyStyle(builder, mediaStyle);

        builder.setSmallIcon(R.drawable.ic_baseline_music_note_24)
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setLargeIcon(description.getIconBitmap())
                .setOngoing(playing);
        return builder.build();
    }

    /** Posts the notification again after a session change; playing keeps the service in front. */
    @SuppressWarnings("deprecation")
    private void refreshNotification() {
        if (!started) {
            return;
        }
        Notification notification = createNotification();
        if (notification == null) {
            return;
        }
        if (isPlaying()) {
            service.startForeground(NOTIFICATION_ID, notification);
        } else {
            notificationManager.notify(NOTIFICATION_ID, notification);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                service.stopForeground(Service.STOP_FOREGROUND_DETACH);
            } else {
                service.stopForeground(false);
            }
        }
    }

    /** Removes the notification and leaves the foreground; does nothing when it is not shown. */
    @SuppressWarnings("deprecation")
    public void stopNotification() {
        if (!started) {
            return;
        }
        started = false;
        controller.unregisterCallback(controllerCallback);
        service.unregisterReceiver(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
        } else {
            service.stopForeground(true);
        }
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /** The notification's actions, as broadcast by its PendingIntents. */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case ACTION_PREV:
                service.playPrevious();
                break;
            case ACTION_PAUSE:
                service.pausePlayback();
                break;
            case ACTION_PLAY:
                service.resumePlayback();
                break;
            case ACTION_NEXT:
                service.playNext();
                break;
            case ACTION_STOP:
                service.stopPlayback();
                break;
            default:
                break;
        }
    }
}
