// Stand-in for the audio visualizer library's LineRenderer: draws nothing, so the drawing option is not kept.
package o6;

import l6.Renderer;

public class LineRenderer extends Renderer {
    public LineRenderer(boolean option) {
    }
}
