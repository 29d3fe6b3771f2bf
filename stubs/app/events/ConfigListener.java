// Stand-in for the listener type held by app.config.Config (a library's configuration); Config only stores it, so it has no methods.
package app.events;

public interface ConfigListener {
}
