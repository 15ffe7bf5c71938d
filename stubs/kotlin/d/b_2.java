// Stand-in for the obfuscated name under which the decompiled code reaches Kotlin's math helpers
// (kotlin.math, no such name in any published kotlin-stdlib): f(x) is roundToInt, the nearest whole
// number (halves round up).
package kotlin.d;

public final class b_2 {
    private b_2() {
    }

    public static int f(double x) {
        return kotlin.math.MathKt.roundToInt(x);
    }
}
