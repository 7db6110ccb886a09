// Replacement for Firebase Storage (no SDK here): serves the files under stubs/data/storage, or the folder named by -Dfirebase.storage.dir.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    private static FirebaseStorage instancia;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instancia == null) {
            instancia = new FirebaseStorage();
        }
        return instancia;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    static File carpeta() {
        return new File(System.getProperty("firebase.storage.dir", "stubs/data/storage")).getAbsoluteFile();
    }
}
