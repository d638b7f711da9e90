/*
 * Collects timestamped log lines in one static, unbounded queue shared by every instance. add
 * always succeeds and does not consult enabled, and destroy on any instance empties the queue for
 * all of them.
 */
package com.garnonia.loss.base.utils;

import com.garnonia.loss.base.mvpbase.Destroyable;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A queue of logs.
 */
public class LogQueue implements Destroyable {

    private final static LinkedBlockingQueue<String> messageQueue = new LinkedBlockingQueue<>();

    public static final AtomicBoolean enabled = new AtomicBoolean(false);

    public static void add(final String message) {
        messageQueue.offer(buildEntry(message));
    }

    private static String buildEntry(final String message) {
        return "TimeMillis : " + System.currentTimeMillis() + " , message : " + message;
    }

    @Override
    public void destroy() {
        messageQueue.clear();
    }
}
