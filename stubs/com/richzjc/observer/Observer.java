// Stand-in for the richzjc observer library (not served here): a receiver of EventCenter events.
package com.richzjc.observer;

public interface Observer {
    void update(int key, Object... args);
}
