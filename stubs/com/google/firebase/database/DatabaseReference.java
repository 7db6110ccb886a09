// Replacement for Firebase Realtime Database (no SDK here): a reference walks the JSON tree by a slash path.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(List<String> ruta) {
        super(ruta);
    }

    public DatabaseReference child(String pathString) {
        List<String> hijo = new ArrayList<>(ruta);
        for (String segmento : pathString.split("/")) {
            if (!segmento.isEmpty()) {
                hijo.add(segmento);
            }
        }
        return new DatabaseReference(hijo);
    }
}
