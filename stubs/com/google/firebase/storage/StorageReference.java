// Replacement for Firebase Storage (no SDK here): a path under the served folder; its download Uri is the file's Uri when the file exists.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {

    private final String ruta;

    StorageReference(String ruta) {
        this.ruta = ruta;
    }

    public StorageReference child(String pathString) {
        StringBuilder hijo = new StringBuilder(ruta);
        for (String segmento : pathString.split("/")) {
            if (!segmento.isEmpty()) {
                if (hijo.length() > 0) {
                    hijo.append('/');
                }
                hijo.append(segmento);
            }
        }
        return new StorageReference(hijo.toString());
    }

    public Task<Uri> getDownloadUrl() {
        File archivo = new File(FirebaseStorage.carpeta(), ruta);
        if (archivo.isFile()) {
            return Tasks.forResult(Uri.fromFile(archivo));
        }
        return Tasks.forException(new FileNotFoundException(ruta));
    }
}
