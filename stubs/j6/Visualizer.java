// Stand-in for the audio visualizer library's Visualizer: records the audio session, the surface and the current renderers; draws nothing.
package j6;

import android.view.SurfaceView;

import l6.Renderer;

public class Visualizer {
    /** 0 until init(int) is called, and again after release(). */
    public int audioSessionId;
    public SurfaceView surfaceView;
    /** The renderers last handed to start(...), or null before the first call and after release(). */
    public Renderer[] renderers;

    public Visualizer() {
    }

    /** Attaches to the audio session. */
    public void init(int audioSessionId) {
        this.audioSessionId = audioSessionId;
    }

    /** Starts drawing on the surface with these renderers, replacing any earlier ones. */
    public void start(SurfaceView surfaceView, Renderer[] renderers) {
        this.surfaceView = surfaceView;
        this.renderers = renderers;
    }

    /** Stops drawing and detaches from the audio session. */
    public void release() {
        audioSessionId = 0;
        surfaceView = null;
        renderers = null;
    }
}
