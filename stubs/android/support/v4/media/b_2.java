// Stand-in for AndroidX Media (androidx.media:media): the obfuscated helper android.support.v4.media.b_2 (a(s) = new StringBuilder(s)).
package android.support.v4.media;

public final class b_2 {

    private b_2() {
    }

    public static StringBuilder a(String s) {
        return new StringBuilder(s);
    }
}
