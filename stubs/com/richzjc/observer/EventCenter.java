// Stand-in for the richzjc observer library (not served here): a small event bus. Observers register for
// event keys; posting a key calls update(key, args) on each observer registered for it, in the caller's thread.
package com.richzjc.observer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventCenter {
    private static final EventCenter INSTANCE = new EventCenter();
    private final Map<Observer, int[]> observers = new LinkedHashMap<>();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Observer observer, int... keys) {
        observers.put(observer, keys);
    }

    public void registerObserver(Observer observer, int... keys) {
        register(observer, keys);
    }

    public void addObserver(Observer observer, int... keys) {
        register(observer, keys);
    }

    public synchronized void unregister(Observer observer) {
        observers.remove(observer);
    }

    public void unregisterObserver(Observer observer) {
        unregister(observer);
    }

    public void post(int key, Object... args) {
        List<Observer> receivers = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Observer, int[]> entry : observers.entrySet()) {
                for (int k : entry.getValue()) {
                    if (k == key) {
                        receivers.add(entry.getKey());
                        break;
                    }
                }
            }
        }
        for (Observer observer : receivers) {
            observer.update(key, args);
        }
    }

    public void notifyEvent(int key, Object... args) {
        post(key, args);
    }
}
