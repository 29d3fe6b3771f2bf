// Stand-in for the audio visualizer library's ColumnarRenderer4: draws nothing.
package n6;

import l6.Renderer;

public class ColumnarRenderer4 extends Renderer {
    public ColumnarRenderer4() {
    }
}
