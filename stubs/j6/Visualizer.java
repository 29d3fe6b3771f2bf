// Stand-in for the audio visualizer library's Visualizer (a = init, b = start): records the audio session, the surface and the current renderers; draws nothing.
package j6;

import android.view.SurfaceView;

import l6.Renderer;

public class Visualizer {
    /** 0 until a(int) is called, and again after release(). */
    public int audioSessionId;
    public SurfaceView surfaceView;
    /** The renderers last handed to b(...), or null before the first call and after release(). */
    public Renderer[] renderers;

    public Visualizer() {
    }

    /** init: attaches to the audio session. */
    public void a(int audioSessionId) {
        this.audioSessionId = audioSessionId;
    }

    public void init(int audioSessionId) {
        a(audioSessionId);
    }

    /** Starts drawing on the surface with these renderers, replacing any earlier ones. */
    public void b(SurfaceView surfaceView, Renderer[] renderers) {
        this.surfaceView = surfaceView;
        this.renderers = renderers;
    }

    /** start: b(...). */
    public void start(SurfaceView surfaceView, Renderer[] renderers) {
        b(surfaceView, renderers);
    }

    /** Stops drawing and detaches from the audio session. */
    public void release() {
        audioSessionId = 0;
        surfaceView = null;
        renderers = null;
    }
}
