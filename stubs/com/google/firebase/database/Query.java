// Replacement for Firebase Realtime Database (no SDK here): a place in the JSON tree of FirebaseDatabase.
package com.google.firebase.database;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {

    final List<String> ruta;

    Query(List<String> ruta) {
        this.ruta = ruta;
    }

    /**
     * The children of this node as the file holds them now (FirebaseRecyclerAdapter reads them
     * here): an object's in key order, an array's in index order. A missing node has none.
     */
    public List<JsonElement> leerHijos() {
        JsonElement nodo = FirebaseDatabase.leerArbol();
        for (String segmento : ruta) {
            if (!nodo.isJsonObject() || !nodo.getAsJsonObject().has(segmento)) {
                return new ArrayList<>();
            }
            nodo = nodo.getAsJsonObject().get(segmento);
        }
        List<JsonElement> hijos = new ArrayList<>();
        if (nodo.isJsonObject()) {
            Map<String, JsonElement> porClave = new TreeMap<>();
            for (Map.Entry<String, JsonElement> hijo : nodo.getAsJsonObject().entrySet()) {
                porClave.put(hijo.getKey(), hijo.getValue());
            }
            hijos.addAll(porClave.values());
        } else if (nodo.isJsonArray()) {
            for (JsonElement hijo : nodo.getAsJsonArray()) {
                hijos.add(hijo);
            }
        }
        return hijos;
    }
}
