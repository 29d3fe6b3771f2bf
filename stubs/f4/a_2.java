// Stand-in for Google Play services IObjectWrapper (play-services-basement): an opaque wrapped object.
package f4;

public interface a_2 {
}
