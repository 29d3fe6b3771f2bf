// Stand-in for the audio visualizer library's ColumnarRenderer3: draws nothing.
package n6;

import l6.Renderer;

public class ColumnarRenderer3 extends Renderer {
    public ColumnarRenderer3() {
    }
}
