// Stand-in for the audio visualizer library's CircleBarRenderer: draws nothing.
package m6;

import l6.Renderer;

public class CircleBarRenderer extends Renderer {
    public CircleBarRenderer() {
    }
}
