// Replacement for Firebase Realtime Database (no SDK here): the tree is the JSON file stubs/data/firebase-database.json, or the file named by -Dfirebase.database.file.
// Rule of that file: a string value that starts with "./" is a path relative to the JSON file's folder and is read as "file://" + its absolute path.
package com.google.firebase.database;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instancia;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instancia == null) {
            instancia = new FirebaseDatabase();
        }
        return instancia;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<>());
    }

    /**
     * Reads the whole tree from the file each time, so a query sees the file as it is now. With no
     * file the database is empty.
     */
    static JsonElement leerArbol() {
        File archivo = new File(System.getProperty("firebase.database.file", "stubs/data/firebase-database.json")).getAbsoluteFile();
        if (!archivo.isFile()) {
            Log.w("FirebaseDatabase", "sin datos: " + archivo);
            return JsonNull.INSTANCE;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(archivo), StandardCharsets.UTF_8)) {
            return resolverRutas(JsonParser.parseReader(reader), archivo.getParentFile());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static JsonElement resolverRutas(JsonElement elemento, File carpeta) {
        if (elemento.isJsonObject()) {
            for (Map.Entry<String, JsonElement> hijo : elemento.getAsJsonObject().entrySet()) {
                hijo.setValue(resolverRutas(hijo.getValue(), carpeta));
            }
        } else if (elemento.isJsonArray()) {
            JsonArray array = elemento.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolverRutas(array.get(i), carpeta));
            }
        } else if (elemento.isJsonPrimitive() && elemento.getAsJsonPrimitive().isString()
                && elemento.getAsString().startsWith("./")) {
            File destino = new File(carpeta, elemento.getAsString().substring(2));
            return new JsonPrimitive("file://" + destino.toPath().normalize());
        }
        return elemento;
    }
}
