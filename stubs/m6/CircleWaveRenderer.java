// Stand-in for the audio visualizer library's CircleWaveRenderer: draws nothing.
package m6;

import l6.Renderer;

public class CircleWaveRenderer extends Renderer {
    public CircleWaveRenderer() {
    }
}
