// Stand-in for the Kotlin standard library's Intrinsics.stringPlus (obfuscated k.f_2.a): string concatenation.
package k;

public final class f_2 {
    private f_2() {
    }

    public static String a(String first, Object second) {
        return first + second;
    }
}
