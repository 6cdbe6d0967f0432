/*
 * Holds one ReflectionProvider for the whole process, chosen once when the class loads, and
 * renders objects to text through it.
 */
package com.weather.weatherforecast.theweather.support;

import com.weather.weatherforecast.theweather.typing.TypeMarker;

public class ReflectionUtils {
    private static final ReflectionProvider reflectionFactory;
    private static final TypeMarker[] typeTokens = new TypeMarker[0];

    static {
        // Use the full reflection implementation when it is available at runtime.
        ReflectionProvider instance = null;
        try {
            instance = (ReflectionProvider) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException
                | InstantiationException | IllegalAccessException ignored) {
        }
        // Any of the caught failures, including a class that is not a ReflectionProvider, leaves
        // instance null, so the plain ReflectionProvider is used.
        reflectionFactory = instance == null ? new ReflectionProvider() : instance;

    }

    public static String describe(ReflectiveObject any) {
        return reflectionFactory.render(any);
    }
}
