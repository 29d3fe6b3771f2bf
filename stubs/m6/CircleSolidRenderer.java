// Stand-in for the audio visualizer library's CircleSolidRenderer: draws nothing.
package m6;

import l6.Renderer;

public class CircleSolidRenderer extends Renderer {
    public CircleSolidRenderer() {
    }
}
