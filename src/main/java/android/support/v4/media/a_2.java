package android.support.v4.media;

/**
 * A string helper that the app's code calls under this merged name.
 */
public final class a_2 {
    public static String c(String a, String b, String c) {
        return a + b + c;
    }
}
