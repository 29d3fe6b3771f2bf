// Stand-in for AndroidX Media (androidx.media:media): PlaybackStateCompat and its CustomAction.
package android.support.v4.media.session;

import android.os.Bundle;

import java.util.List;

public final class PlaybackStateCompat {

    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_ERROR = 7;

    public static final long ACTION_SEEK_TO = 256L;

    private final int mState;

    /**
     * Only the state is kept; AndroidX keeps and exposes every other argument too.
     */
    public PlaybackStateCompat(int state, long position, long bufferedPosition, float speed, long actions,
                               int errorCode, CharSequence errorMessage, long updateTime,
                               List<CustomAction> customActions, long activeItemId, Bundle extras) {
        this.mState = state;
    }

    public int getState() {
        return mState;
    }

    public static final class CustomAction {
        private CustomAction() {
        }
    }
}
