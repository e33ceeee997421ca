package com.galnefen.livesdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Records every call on a listener interface as "name arg1,arg2" and waits for them. */
final class Rec {
    final List<String> events = new ArrayList<>();

    <T> T of(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : "Rec";
            String s = Arrays.toString(a == null ? new Object[0] : a);
            synchronized (events) {
                events.add(m.getName() + " " + s.substring(1, s.length() - 1).replace(", ", ","));
            }
            return null;
        }));
    }

    /** Idles the main looper until an event starting with prefix is recorded; takes it off the list. */
    String await(String prefix) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (events) {
                for (String e : events) {
                    if (e.startsWith(prefix)) {
                        events.remove(e);
                        return e;
                    }
                }
            }
        }
        throw new AssertionError("no " + prefix + " in " + events);
    }

    /** Runs the main looper for a while and gives what was recorded, clearing the list. */
    List<String> settle(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        synchronized (events) {
            List<String> out = new ArrayList<>(events);
            events.clear();
            return out;
        }
    }
}
