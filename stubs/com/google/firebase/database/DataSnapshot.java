// Stand-in for Firebase Realtime Database's DataSnapshot (not served here): a copy of one node of
// the in-memory tree; getValue maps its fields onto a class with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DataSnapshot {
    private final JsonElement json;

    DataSnapshot(JsonElement json) {
        this.json = json;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (json != null && json.isJsonArray()) {
            for (JsonElement child : json.getAsJsonArray()) {
                if (!child.isJsonNull()) {
                    children.add(new DataSnapshot(child));
                }
            }
        } else if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> child : json.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(child.getValue()));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        // Maps by Gson's field rules, not Firebase's class mapper, which needs a no-argument
        // constructor and reads public fields and getters.
        return json == null ? null : new Gson().fromJson(json, valueType);
    }
}
