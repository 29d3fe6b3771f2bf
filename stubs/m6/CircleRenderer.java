// Stand-in for the audio visualizer library's CircleRenderer: draws nothing, so the drawing option is not kept.
package m6;

import l6.Renderer;

public class CircleRenderer extends Renderer {
    public CircleRenderer(boolean option) {
    }
}
