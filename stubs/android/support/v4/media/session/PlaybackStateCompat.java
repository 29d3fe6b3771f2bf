// Stand-in for AndroidX Media (androidx.media:media): PlaybackStateCompat (e = state) and its CustomAction.
package android.support.v4.media.session;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackStateCompat {

    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;

    public static final long ACTION_SEEK_TO = 256L;

    /** State. */
    public final int e;
    private final long position;
    private final long bufferedPosition;
    private final float speed;
    private final long actions;
    private final int errorCode;
    private final CharSequence errorMessage;
    private final long updateTime;
    private final List<CustomAction> customActions;
    private final long activeItemId;
    private final Bundle extras;

    public PlaybackStateCompat(int state, long position, long bufferedPosition, float speed, long actions,
                               int errorCode, CharSequence errorMessage, long updateTime,
                               List<CustomAction> customActions, long activeItemId, Bundle extras) {
        this.e = state;
        this.position = position;
        this.bufferedPosition = bufferedPosition;
        this.speed = speed;
        this.actions = actions;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.updateTime = updateTime;
        this.customActions = customActions == null ? new ArrayList<>() : new ArrayList<>(customActions);
        this.activeItemId = activeItemId;
        this.extras = extras;
    }

    public int getState() {
        return e;
    }

    @Override
    public String toString() {
        return "PlaybackState {state=" + e + ", position=" + position + ", buffered position=" + bufferedPosition
                + ", speed=" + speed + ", updated=" + updateTime + ", actions=" + actions
                + ", error code=" + errorCode + ", error message=" + errorMessage
                + ", custom actions=" + customActions + ", active item id=" + activeItemId + "}";
    }

    public static final class CustomAction {
        private CustomAction() {
        }
    }
}
