// Stand-in for Google Play services ObjectWrapper (play-services-basement): wraps one local object; O1 unwraps it.
package f4;

public final class b_2<T> implements a_2 {
    private final T wrapped;

    public b_2(T wrapped) {
        this.wrapped = wrapped;
    }

    /** unwrap: the object inside a wrapper made here. */
    public static Object O1(a_2 wrapper) {
        if (wrapper instanceof b_2) {
            return ((b_2<?>) wrapper).wrapped;
        }
        throw new IllegalArgumentException("not a local object wrapper: " + wrapper);
    }
}
