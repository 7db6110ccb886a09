/*
 * Holds an author and a URL string; the empty constructor leaves both null, and there are no
 * setters.
 */
package com.meldaza.delikabeads.utiles;

public class FotoReal {

    String autor;
    String url;

    public FotoReal(){

    }

    public FotoReal(String autor, String url) {
        this.autor = autor;
        this.url = url;
    }

    public String getAutor() {
        return autor;
    }

    public String getUrl() {
        return url;
    }
}
