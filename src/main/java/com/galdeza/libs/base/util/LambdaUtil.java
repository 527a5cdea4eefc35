/*
 * Wraps a collection in a backport stream by copying it into an array; a null collection yields
 * null rather than an empty stream.
 */
package com.galdeza.libs.base.util;

import java.util.Collection;

import java8.util.stream.RefStreams;
import java8.util.stream.Stream;

public class LambdaUtil {
    public static <T> Stream<T> stream(Collection<T> list) {
        if (list == null) return null;
        return RefStreams.of((T[]) list.toArray());
    }
}
