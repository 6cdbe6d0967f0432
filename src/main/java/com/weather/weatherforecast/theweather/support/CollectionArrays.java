/*
 * Copies a collection into an array while allowing the collection's size to change during
 * iteration. Both toArray forms size the array from size() and then walk the iterator: if it runs
 * out early the result is cut to the elements read, and if more elements remain, fillArray keeps
 * growing the array. The typed form writes into the caller's array when it is large enough.
 */
package com.weather.weatherforecast.theweather.support;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class CollectionArrays {
    private static final Object[] EMPTY_ARRAY = new Object[0];

    public static Object[] toArray(Collection<?> collection) {
        int length = collection.size();
        if (length == 0) {
            // Every empty collection gets this same shared empty array instance.
            return EMPTY_ARRAY;
        } else {
            Object[] elements = new Object[length];
            Iterator collectionIterator = collection.iterator();

            for (int i = 0; i < length; ++i) {
                if (!collectionIterator.hasNext()) {
                    // The iterator ran out before size() elements; for example, a size of 5 with
                    // only 3 elements seen returns a copy of length 3.
                    return Arrays.copyOf(elements, i);
                }

                elements[i] = collectionIterator.next();
            }

            return collectionIterator.hasNext() ? fillArray(elements, collectionIterator) : elements;
        }
    }

    public static <T, E> T[] toArray(Collection<E> collection, T[] elements) {
        int length = collection.size();
        Object result;
        // The caller's array is filled in place only when it holds at least size() slots;
        // otherwise a new array of the same component type is made.
        if (elements.length >= length) {
            result = elements;
        } else {
            Class<?> componentType = elements.getClass().getComponentType();
            result = Array.newInstance(componentType, length);
        }

        Iterator collectionIterator = collection.iterator();

        for (int i = 0; i < ((Object[]) result).length; ++i) {
            if (!collectionIterator.hasNext()) {
                // With the caller's array, the slot after the last element is set to null and the
                // array is returned at full length; with a new array, it is cut to i.
                if (elements != result) {
                    return (T[]) Arrays.copyOf(((Object[]) result), i);
                }

                ((Object[]) result)[i] = null;
                return (T[]) result;
            }

            ((Object[]) result)[i] = collectionIterator.next();
        }

        return collectionIterator.hasNext() ? (T[]) fillArray(((Object[]) result), collectionIterator) : (T[]) result;
    }

    // Appends the remaining elements, growing the array as needed, and trims it to the filled length.
    private static <T> T[] fillArray(T[] array, Iterator<?> iterator) {
        int i = array.length;

        while (iterator.hasNext()) {
            int i1 = array.length;
            if (i == i1) {
                // New length is (n/2+1)*3, so 4 grows to 9 and 10 to 18. A result of j <= i1 means
                // the int overflowed, so the length is capped at Integer.MAX_VALUE, and an array
                // already at that length throws.
                int j = (i1/2 + 1) * 3;
                if (j <= i1) {
                    if (i1 == Integer.MAX_VALUE) {
                        throw new OutOfMemoryError("Required array size too large");
                    }

                    j = Integer.MAX_VALUE;
                }

                array = Arrays.copyOf(array, j);
            }

            array[i++] = (T) iterator.next();
        }

        // Example: a length-9 array with 6 slots filled returns a copy of length 6.
        return i != array.length ? Arrays.copyOf(array, i) : array;
    }
}
