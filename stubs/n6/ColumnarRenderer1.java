// Stand-in for the audio visualizer library's ColumnarRenderer1: draws nothing.
package n6;

import l6.Renderer;

public class ColumnarRenderer1 extends Renderer {
    public ColumnarRenderer1() {
    }
}
