// Stand-in for the richzjc network-events library (not served here): keeps the objects registered for
// network events; nothing here posts such events.
package com.richzjc.network;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class EventRegistry {
    private static final Set<Object> REGISTERED = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    public static void register(Object target) {
        REGISTERED.add(target);
    }

    public static void unregister(Object target) {
        REGISTERED.remove(target);
    }
}
