/*
 * Queues reports on one shared background thread, so they run one at a time in the order they were
 * submitted.
 */
package com.mitanix.analytics.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the reports, so they are sent in order.
 */
public class ExecutorUtil {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void executor(Runnable runnable) {
        executor.execute(runnable);
    }
}
