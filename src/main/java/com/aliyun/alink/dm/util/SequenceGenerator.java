/*
 * Hands out process-wide int ids from one atomic counter.
 */
package com.aliyun.alink.dm.util;

import java.util.concurrent.atomic.AtomicInteger;

public class SequenceGenerator {
    static private AtomicInteger counter = new AtomicInteger();

    static public int nextId() {
        // Starts at 1 and wraps past Integer.MAX_VALUE.
        return counter.incrementAndGet();
    }
}
