// Stand-in for the audio visualizer library's Renderer base class: draws nothing.
package l6;

public abstract class Renderer {
}
