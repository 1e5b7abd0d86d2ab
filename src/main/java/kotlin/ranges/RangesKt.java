/*
 * Static entry point for Kotlin range helpers. Each method passes its arguments unchanged to the
 * same-named method of RangesKt___RangesKt and returns that result. The overloads cover float, int
 * and long, plus a ClosedRange<Long> form of coerceIn. The private constructor stops instances, so
 * all access goes through the static methods.
 */
package kotlin.ranges;

import kotlin.SinceKotlin;
import kotlin.random.Random;

import org.jetbrains.annotations.NotNull;

public final class RangesKt extends RangesKt___RangesKt {
    private RangesKt() {
    }

    /**
     * Returns the first value, or the second one if the first is below it; for example,
     * coerceAtLeast(3, 5) gives 5.
     */
    public static float coerceAtLeast(float f, float f2) {
        return RangesKt___RangesKt.coerceAtLeast(f, f2);
    }

    public static int coerceAtLeast(int i, int i2) {
        return RangesKt___RangesKt.coerceAtLeast(i, i2);
    }

    public static long coerceAtLeast(long j, long j2) {
        return RangesKt___RangesKt.coerceAtLeast(j, j2);
    }

    /**
     * The mirror of coerceAtLeast: coerceAtMost(7, 5) gives 5, and coerceAtMost(3, 5) gives 3.
     */
    public static float coerceAtMost(float f, float f2) {
        return RangesKt___RangesKt.coerceAtMost(f, f2);
    }

    public static int coerceAtMost(int i, int i2) {
        return RangesKt___RangesKt.coerceAtMost(i, i2);
    }

    public static long coerceAtMost(long j, long j2) {
        return RangesKt___RangesKt.coerceAtMost(j, j2);
    }

    /**
     * Clamps the value to the bounds, so coerceIn(12, 0, 10) gives 10. It throws
     * IllegalArgumentException when the minimum is greater than the maximum.
     */
    public static float coerceIn(float f, float f2, float f3) {
        return RangesKt___RangesKt.coerceIn(f, f2, f3);
    }

    public static int coerceIn(int i, int i2, int i3) {
        return RangesKt___RangesKt.coerceIn(i, i2, i3);
    }

    public static long coerceIn(long j, long j2, long j3) {
        return RangesKt___RangesKt.coerceIn(j, j2, j3);
    }

    public static long coerceIn(long j, @NotNull ClosedRange<Long> range) {
        return RangesKt___RangesKt.coerceIn(j, range);
    }

    /**
     * Counts down and includes both ends: downTo(5, 2) yields 5, 4, 3, 2.
     */
    @NotNull
    public static IntProgression downTo(int i, int i2) {
        return RangesKt___RangesKt.downTo(i, i2);
    }

    /**
     * Throws NoSuchElementException when the range is empty.
     */
    @SinceKotlin(version = "1.3")
    public static int random(@NotNull IntRange intRange, @NotNull Random random) {
        return RangesKt___RangesKt.random(intRange, random);
    }

    /**
     * The step must be positive, or IllegalArgumentException is thrown.
     */
    @NotNull
    public static IntProgression step(@NotNull IntProgression intProgression, int i) {
        return RangesKt___RangesKt.step(intProgression, i);
    }

    @NotNull
    public static LongProgression step(@NotNull LongProgression longProgression, long j) {
        return RangesKt___RangesKt.step(longProgression, j);
    }

    /**
     * The end is excluded: until(1, 4) yields 1, 2, 3, and until(4, 4) is empty.
     */
    @NotNull
    public static IntRange until(int i, int i2) {
        return RangesKt___RangesKt.until(i, i2);
    }

    @NotNull
    public static LongRange until(long j, long j2) {
        return RangesKt___RangesKt.until(j, j2);
    }
}
