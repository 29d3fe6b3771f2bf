// Stand-in for the audio visualizer library's ColumnarRenderer2: draws nothing.
package n6;

import l6.Renderer;

public class ColumnarRenderer2 extends Renderer {
    public ColumnarRenderer2() {
    }
}
