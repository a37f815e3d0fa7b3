/*
 * Static argument checks that throw IllegalArgumentException with a message of the form "Argument
 * '<name>' ...". Range bounds are exclusive, and there is a null-safe equality helper.
 */
package com.solsalor.util;

public class Args {
    private static final String IS_OUTSIDE_VALID_RANGE = "' is outside valid range!";
    private static final String CAN_NOT_BE_NULL = "' can not be null!";
    private static final String HAS_NOT_MET_REQUIRED_CONDITION = "' has not met required condition";
    private static final String ARGUMENT = "Argument '";

    public static void notNull(Object input, String name) {
        // The name is checked before the input, so a null name throws even when the input is
        // present.
        if (name == null) {
            throw new IllegalArgumentException(getNotNullMsg("name"));
        }
        if (input == null) {
            throw new IllegalArgumentException(ARGUMENT + name + CAN_NOT_BE_NULL);
        }
    }

    /**
     * Returns the same reference it was given, so a check can be done inline in an assignment.
     */
    public static <T> T guarded(final T toCheck, final String name) {
        notNull(toCheck, name);
        return toCheck;
    }

    public static void checked(boolean condition, final String name) {
        if (!condition) {
            throw new IllegalArgumentException(ARGUMENT + name + HAS_NOT_MET_REQUIRED_CONDITION);
        }
    }

    static String getNotNullMsg(String name) {
        if (name == null) {
            // This recursion stops after one call because the literal "name" is not null.
            throw new IllegalArgumentException(getNotNullMsg("name"));
        }
        return ARGUMENT + name + CAN_NOT_BE_NULL;
    }
    
    public static void moreThan(int input, int min, String name) {
        // The bound is strict: an input equal to min is rejected.
        if (input <= min) {
            throw new IllegalArgumentException(ARGUMENT + name + IS_OUTSIDE_VALID_RANGE);
        }
    }

    public static void lessThan(int input, int max, String name) {
        if (input >= max) {
            throw new IllegalArgumentException(ARGUMENT + name + IS_OUTSIDE_VALID_RANGE);
        }
    }

    public static void inRange(int input, int min, int max, String name) {
        // Both ends are excluded, so inRange(x, 0, 10, n) accepts only 1 through 9.
        if (input <= min || input >= max) {
            throw new IllegalArgumentException(ARGUMENT + name + IS_OUTSIDE_VALID_RANGE);
        }
    }

    public static boolean equals(Object obj1, Object obj2) {
        if (obj1 == null) {
            // Two nulls count as equal, and null never equals a non-null value.
            return obj2 == null;
        }
        return obj1.equals(obj2);
    }
}
