package com.lorrenex.pos.service;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue of HttpConnection tasks. Each task runs on its own thread, at most MAX_CONNECTIONS at a
 * time; the others wait in order until a running one reports didComplete.
 */
public class ConnectionManager {

    private static final int MAX_CONNECTIONS = 5;

    private static ConnectionManager instance;

    private final List<Runnable> queue = new ArrayList<Runnable>();
    private final List<Runnable> active = new ArrayList<Runnable>();

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    public synchronized void push(Runnable task) {
        queue.add(task);
        startNext();
    }

    public synchronized void didComplete(Runnable task) {
        active.remove(task);
        startNext();
    }

    private void startNext() {
        if (!queue.isEmpty() && active.size() < MAX_CONNECTIONS) {
            Runnable next = queue.remove(0);
            active.add(next);
            new Thread(next).start();
        }
    }
}
