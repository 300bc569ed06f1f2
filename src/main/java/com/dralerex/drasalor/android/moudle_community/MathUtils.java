package com.dralerex.drasalor.android.moudle_community;

import java.util.Random;

/** Miscellaneous math utilities. */
public class MathUtils {
    /**
     * These are pi/180 and 180/pi in float precision, so conversions carry float rounding.
     */
    private static final float DEGREES_TO_RADIANS = 0.017453292F;
    private static final float RADIANS_TO_DEGREES = 57.295784F;
    private static final Random RANDOM = new Random();

    private MathUtils() {
        // Non-instantiable
    }

    /**
     * The wrappers below compute in double and narrow the result to float.
     */
    public static float   pow (float aValue, float aPower) {
        return (float) Math.pow(aValue, aPower);
    }

    public static float   tan (float angle) {
        return (float) Math.tan(angle);
    }

    public static float   acos (float value) {
        return (float) Math.acos(value);
    }

    public static float   asin (float value) {
        return (float) Math.asin(value);
    }

    public static float   atan (float value) {
        return (float) Math.atan(value);
    }

    public static float   atan2 (float y, float x) {
        return (float) Math.atan2(y, x);
    }

    /**
     * hypot avoids overflow in the intermediate squares; distance3D squares directly.
     */
    public static float   distance2D (float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static float   distance3D (float x1, float y1, float z1, float x2, float y2, float z2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float dz = z2 - z1;
        return (float) Math.sqrt(dx * dx  +  dy * dy  +  dz * dz);
    }

    public static float   exp (float value) {
        return (float) Math.exp(value);
    }

    public static float   log (float value) {
        return (float) Math.log(value);
    }

    public static float   hypot (float x, float y) {
        return (float) Math.hypot(x, y);
    }

    /** Returns the length of a 3 component vector.
      * @param x The x component of the vector.
      * @param y The y component of the vector.
      * @param z The z component of the vector. */
    public static float length3D (float x, float y, float z) {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /** Converts degrees to radians. */
    public static float   toRadians (float degrees) {
        return degrees * DEGREES_TO_RADIANS;
    }

    /** Converts radians to degrees. */
    public static float   toDegrees (float radians) {
        return radians * RADIANS_TO_DEGREES;
    }

    /** Squares the float. */
    public static float   square (float v) {
        return v * v;
    }

    /** Returns the absolute value of v
      * @param v the value
      * @return If v > 0, the value of v; otherwise, the negation of v */
    public static float   abs (float v) {
        // A NaN input gives NaN. -0.0f gives 0.0f because the negated branch is taken.
        return v > 0.0f  ?  v  :  -v;
    }

    /** Returns the output of applying a linear interpolation to the input.
      * @param start The lower bound; the output when input = 0; must not be NaN.
      * @param stop The upper bound; the output when input = 1; must not be NaN.
      * @param amount The input; between 0 and 1; must not be NaN.
      * @return The output; between lower and upper; may be NaN if input was NaN or infinity. */
    public static float  lerp (float start, float stop, float amount) {
        // amount outside 0 to 1 extrapolates past the bounds: lerp(10, 20, 0.25) is 12.5, and
        // lerp(10, 20, 2) is 30.
        return start + (stop - start) * amount;
    }

    /** Returns the largest of a and b.
      * @param a The first number.
      * @param b The second number.
      * @return The largest of a and b.
      * @see #min(float, float) */
    public static float max (float a, float b) {
        // If a is NaN the comparison fails and b is returned; if b is NaN, b is returned too.
        return (a > b)  ?  a  :  b;
    }

    /** Returns the largest of a, b and c.
      * @param a The first number.
      * @param b The second number.
      * @param c The third number.
      * @return The largest of a, b and c.
      * @see #max(float, float) */
    public static float max (float a, float b, float c) {
        // On ties the later argument wins: with a equal to b, the else branch returns b or c.
        if (a > b) {
            if (a > c)   return a;
        } else {
            if (b > c)   return b;
        }
        return c;
    }

    /** Returns the largest of a and b.
      * @param a The first number.
      * @param b The second number.
      * @return The largest of a and b.
      * @see #max(float, float) */
    public static float max (int a, int b) {
        // The int arguments are widened to float, so values above 2^24 may round, e.g. 16777217
        // becomes 16777216.0.
        return (a > b)  ?  a  :  b;
    }

    /** Returns the largest of a, b and c.
      * @param a The first number.
      * @param b The second number.
      * @param c The third number.
      * @return The largest of a, b and c.
      * @see #max(float, float) */
    public static float max (int a, int b, int c) {
        if (a > b) {
            if (a > c)   return a;
        } else {
            if (b > c)   return b;
        }
        return c;
    }

    /** Restricts a value to the given range.
      * @param amount The value to clamp.
      * @param low The minimum value.
      * @param high The maximum value. Must be greater than or equal to low.
      * @return The clamped value. */
    public static float clamp (float amount, float low, float high) {
        // low is checked first, so when low exceeds high an amount below low still returns low.
        if (amount < low)   return low;
        if (amount > high)   return high;
        return amount;
    }

    /** Restricts a value to the given range.
      * @param amount The value to clamp.
      * @param low The minimum value.
      * @param high The maximum value. Must be greater than or equal to low.
      * @return The clamped value. */
    public static int clamp (int amount, int low, int high) {
        if (amount < low)   return low;
        if (amount > high)   return high;
        return amount;
    }

    /** Restricts a value to the given range.
      * @param amount The value to clamp.
      * @param low The minimum value.
      * @param high The maximum value. Must be greater than or equal to low.
      * @return The clamped value. */
    public static long clamp (long amount, long low, long high) {
        if (amount < low)   return low;
        if (amount > high)   return high;
        return amount;
    }

    /** Returns the smallest of a and b.
      * @param a The first number.
      * @param b The second number.
      * @return The smallest of a and b.
      * @see #max(float, float) */
    public static float min (float a, float b) {
        return (a < b)  ?  a  :  b;
    }

    /** Returns the smallest of a, b and c.
      * @param a The first number.
      * @param b The second number.
      * @param c The third number.
      * @return The smallest of a, b and c.
      * @see #min(float, float) */
    public static float min (float a, float b, float c) {
        if (a < b) {
            if (a < c)   return a;
        } else {
            if (b < c)   return b;
        }
        return c;
    }

    /** Returns the smallest of a and b.
      * @param a The first number.
      * @param b The second number.
      * @return The smallest of a and b.
      * @see #min(float, float) */
    public static float min (int a, int b) {
        return (a < b)  ?  a  :  b;
    }

    /** Returns the smallest of a, b and c.
      * @param a The first number.
      * @param b The second number.
      * @param c The third number.
      * @return The smallest of a, b and c.
      * @see #min(float, float) */
    public static float min (int a, int b, int c) {
        if (a < b) {
            if (a < c)   return a;
        } else {
            if (b < c)   return b;
        }
        return c;
    }

    /** Returns the dot product of the input vectors. */
    public static float dot2D (float v1x, float v1y, float v2x, float v2y) {
        return v1x * v2x  +  v1y * v2y;
    }

    /** Returns the value of the z component of the vector occuring as a result of cross product( v1, v2), with v1 and v2 taken as 3D
     * vectors with zero z components. */
    public static float cross2D (float v1x, float v1y, float v2x, float v2y) {
        // Positive when v2 lies counterclockwise of v1 in y-up axes, zero when they are parallel.
        return v1x * v2y - v1y * v2x;
    }
}
