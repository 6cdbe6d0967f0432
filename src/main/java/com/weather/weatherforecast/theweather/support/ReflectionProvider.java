package com.weather.weatherforecast.theweather.support;

import java.lang.reflect.Type;

/**
 * Default provider for ReflectionUtils when no Kotlin reflection is on the class path. It renders
 * an object as the function type its class implements, e.g.
 * "UnaryFunction<java.lang.String, java.lang.Integer>".
 */
public class ReflectionProvider {
    private static final String FUNCTIONS_PACKAGE = "com.weather.weatherforecast.theweather.functions.";

    public String render(ReflectiveObject any) {
        Type[] interfaces = any.getClass().getGenericInterfaces();
        // A class that implements no interface of its own is shown by its name.
        String result = interfaces.length > 0 ? interfaces[0].toString() : any.getClass().getName();
        return result.startsWith(FUNCTIONS_PACKAGE) ? result.substring(FUNCTIONS_PACKAGE.length()) : result;
    }
}
