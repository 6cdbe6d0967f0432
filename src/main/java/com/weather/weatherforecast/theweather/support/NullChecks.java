/*
 * Throws argument and state exceptions for null values, with their stack traces cut so that they
 * start at the code that called these helpers and not inside this class.
 */
package com.weather.weatherforecast.theweather.support;

import com.weather.weatherforecast.theweather.NullCheckException;

import java.util.Arrays;
import java.util.List;

public class NullChecks {
    private NullChecks() {}

    private static <T extends Throwable> T trimStackTrace(T throwable) {
        return trimStackTrace(throwable, NullChecks.class.getName());
    }

    // Removes all frames up to and including the last one belonging to className.
    static <T extends Throwable> T trimStackTrace(T throwable, String className) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        // If no frame matches, this stays -1, so the sublist starts at 0 and the whole trace is
        // kept.
        int levelsToSkip = -1;

        for (int i = 0; i < stackTrace.length; ++i) {
            if (className.equals(stackTrace[i].getClassName())) {
                levelsToSkip = i;
            }
        }

        stackTrace = Arrays.asList(stackTrace).subList(levelsToSkip + 1, stackTrace.length).toArray(new StackTraceElement[0]);
        throwable.setStackTrace(stackTrace);
        return throwable;
    }

    public static void throwUnreachable() {
        // Throws NullCheckException with this class's frames removed from its trace.
        throw trimStackTrace(new NullCheckException());
    }

    public static void checkNotNull(Object value, String s) {
        if (value == null) {
            // Example: checkNotNull(null, "view") throws IllegalStateException with the message
            // "view must not be null".
            throw trimStackTrace(new IllegalStateException(s + " must not be null"));
        }
    }

    private static void throwParameterNotNull(String paramName) {
        // Frame 3 is read as the method that called checkParameterNotNull, so this method must be
        // reached directly through it; one more wrapper in between would name the wrong method.
        StackTraceElement element = Thread.currentThread().getStackTrace()[3];
        String className = element.getClassName();
        String methodName = element.getMethodName();
        throw trimStackTrace(
                new IllegalArgumentException("Parameter specified as non-null is null: " +
                        "method " + className + "." + methodName + ", parameter " + paramName));
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        if (value == null) {
            throwParameterNotNull(paramName);
        }
    }
}
