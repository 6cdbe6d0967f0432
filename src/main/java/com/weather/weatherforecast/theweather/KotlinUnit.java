/*
 * Singleton whose static initializer builds the one instance; the private constructor publishes
 * itself through INSTANCE, and toString returns "kotlin.Unit".
 */
package com.weather.weatherforecast.theweather;

public final class KotlinUnit
{
    public static KotlinUnit INSTANCE;

    static {
        new KotlinUnit();
    }

    private KotlinUnit() {
        INSTANCE = this;
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
