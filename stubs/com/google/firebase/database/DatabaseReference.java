// Stand-in for Firebase Realtime Database's DatabaseReference (not served here). The tree is an
// in-memory map of path to JSON, empty by default; setValue puts data in (as the server would).
// Listeners get the current value on the main looper and again after each change.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DatabaseReference {
    private static final Map<String, JsonElement> VALUES = new HashMap<>();
    private static final Map<String, List<ValueEventListener>> LISTENERS = new HashMap<>();

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        synchronized (VALUES) {
            List<ValueEventListener> listeners = LISTENERS.get(path);
            if (listeners == null) {
                listeners = new ArrayList<>();
                LISTENERS.put(path, listeners);
            }
            listeners.add(listener);
            deliver(listener, VALUES.get(path));
        }
        return listener;
    }

    public void setValue(Object value) {
        synchronized (VALUES) {
            JsonElement json = value == null ? null : new Gson().toJsonTree(value);
            // Values and listeners are keyed by the exact path string, so writing a child path
            // neither changes nor notifies its parent, as it would in Firebase. setValue also
            // returns void here, not a Task.
            VALUES.put(path, json);
            List<ValueEventListener> listeners = LISTENERS.get(path);
            if (listeners != null) {
                for (ValueEventListener listener : listeners) {
                    deliver(listener, json);
                }
            }
        }
    }

    private static void deliver(final ValueEventListener listener, final JsonElement json) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(json));
            }
        });
    }
}
