/*
 * Tests the support helpers directly, without Robolectric: the NullChecks calls must throw with
 * stack traces whose top frame is the calling test, CollectionArrays.toArray must copy exactly
 * what a collection's iterator yields whatever its size reports, and toString must render a
 * function type for a ReflectiveObject subclass and kotlin.Unit for KotlinUnit. Length and Resized
 * are fixtures: Length pairs ReflectiveObject with UnaryFunction so its rendered type can be
 * checked, and Resized lets size and iteration disagree.
 */
package com.weather.weatherforecast.theweather.support;

import com.weather.weatherforecast.theweather.KotlinUnit;
import com.weather.weatherforecast.theweather.NullCheckException;
import com.weather.weatherforecast.theweather.functions.UnaryFunction;

import org.junit.Test;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

/**
 * The support calls: null checks, array copies, reflective toString and KotlinUnit.
 */
public class SupportTest {

    /**
     * Implements UnaryFunction<String, Integer> so the last test can check that ReflectiveObject's
     * toString renders exactly that interface with its type arguments.
     */
    static class Length extends ReflectiveObject implements UnaryFunction<String, Integer> {
        Length() {
            super(1);
        }

        @Override
        public Integer apply(String param) {
            return param.length();
        }
    }

    /**
     * Reports a size that differs from what its iterator gives, as a collection changed while
     * being copied does.
     */
    static class Resized extends AbstractCollection<String> {
        final int size;
        final List<String> items;

        Resized(int size, String... items) {
            this.size = size;
            // Arrays.asList gives a fixed-size view of the varargs array, enough since the
            // collection is only iterated.
            this.items = Arrays.asList(items);
        }

        @Override
        public Iterator<String> iterator() {
            return items.iterator();
        }

        @Override
        public int size() {
            return size;
        }
    }

    @Test
    public void nullChecksThrowFromTheCaller() {
        // Non-null values pass both checks without throwing.
        NullChecks.checkNotNull("value", "name");
        NullChecks.checkParameterNotNull("value", "name");
        try {
            NullChecks.checkNotNull(null, "weather");
            fail();
        } catch (IllegalStateException e) {
            assertEquals("weather must not be null", e.getMessage());
            // The top frame is this test class, not NullChecks, so NullChecks' own frames are not
            // left on top of the trace.
            assertEquals(SupportTest.class.getName(), e.getStackTrace()[0].getClassName());
        }
        try {
            NullChecks.checkParameterNotNull(null, "place");
            fail();
        } catch (IllegalArgumentException e) {
            // The message names the calling class and method found on the stack, so renaming this
            // test method changes the expected text.
            assertEquals("Parameter specified as non-null is null: method " + SupportTest.class.getName()
                    + ".nullChecksThrowFromTheCaller, parameter place", e.getMessage());
            assertEquals("nullChecksThrowFromTheCaller", e.getStackTrace()[0].getMethodName());
        }
        try {
            NullChecks.throwUnreachable();
            fail();
        } catch (NullCheckException e) {
            assertEquals(SupportTest.class.getName(), e.getStackTrace()[0].getClassName());
        }
    }

    @Test
    public void toArrayCopiesWhatTheIteratorGives() {
        // Both calls return the same empty array: a Resized reporting size 0 gives it even though
        // its iterator still has an item.
        assertSame(CollectionArrays.toArray(Collections.emptyList()), CollectionArrays.toArray(new Resized(0, "a")));
        assertArrayEquals(new Object[]{"a", "b"}, CollectionArrays.toArray(Arrays.asList("a", "b")));
        // A reported size of 3 with one item gives a one-element array, and size 1 with four items
        // grows to all four, so the result follows the iterator.
        assertArrayEquals(new Object[]{"a"}, CollectionArrays.toArray(new Resized(3, "a")));
        assertArrayEquals(new Object[]{"a", "b", "c", "d"}, CollectionArrays.toArray(new Resized(1, "a", "b", "c", "d")));
    }

    @Test
    public void typedToArrayFillsTheGivenArrayOrANewOne() {
        String[] room = {"x", "x", "x"};
        // With enough room the given array is filled in place and the slot after the last element
        // set to null, as Collection.toArray(T[]) specifies; later slots keep their old values.
        String[] filled = CollectionArrays.toArray(Arrays.asList("a"), room);
        assertSame(room, filled);
        assertEquals("a", filled[0]);
        assertNull(filled[1]);
        assertEquals("x", filled[2]);

        String[] grown = CollectionArrays.toArray(Arrays.asList("a", "b"), new String[0]);
        assertArrayEquals(new String[]{"a", "b"}, grown);
        String[] trimmed = CollectionArrays.toArray(new Resized(3, "a"), new String[1]);
        assertArrayEquals(new String[]{"a"}, trimmed);
        // Growing past the reported size still yields a String[], so the larger array takes the
        // given array's component type rather than Object.
        String[] extended = CollectionArrays.toArray(new Resized(1, "a", "b"), new String[0]);
        assertEquals(String[].class, extended.getClass());
        assertArrayEquals(new String[]{"a", "b"}, extended);
    }

    @Test
    public void objectsRenderTheirFunctionType() {
        // Length's own class name does not appear; only the implemented interface with fully
        // qualified type arguments is rendered.
        assertEquals("UnaryFunction<java.lang.String, java.lang.Integer>", new Length().toString());
        assertEquals("kotlin.Unit", KotlinUnit.INSTANCE.toString());
    }
}
