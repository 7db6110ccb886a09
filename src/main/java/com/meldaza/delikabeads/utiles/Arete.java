/*
 * Holds one record's data as plain fields: names, a difficulty string, and a set of integer ids
 * and codes passed in once through the constructor and read back through getters. Only nombre,
 * dificultad, IdFoto and fav can change later, through the four setters. Every field is a
 * primitive or a String, so default Java serialization handles instances with no extra code.
 */
package com.meldaza.delikabeads.utiles;

import java.io.Serializable;

public class Arete implements Serializable {
    int id;
    String nombre, dificultad, nombreCarpera;
    /**
     * Package access lets any class in this package read or write these fields directly, bypassing
     * the getters and setters.
     */
    int IdFoto, IdFotoFondo, idPatrones, idColores, idDirec, idPat, idSecuencia, tamano, tipo, acceso;
    boolean fav;

    /**
     * Stores every argument as given with no checks; null strings and any int values are kept as
     * they are.
     */
    public Arete(int id, String nombre, String dificultad, String nombreCarpera, int idFoto, int idFotoFondo, int idPatrones, int idColores, int idDirec, int idPat, int idSecuencia, int tamano, int tipo, int acceso, boolean fav) {
        this.id = id;
        this.nombre = nombre;
        this.dificultad = dificultad;
        this.nombreCarpera = nombreCarpera;
        IdFoto = idFoto;
        IdFotoFondo = idFotoFondo;
        this.idPatrones = idPatrones;
        this.idColores = idColores;
        this.idDirec = idDirec;
        this.idPat = idPat;
        this.idSecuencia = idSecuencia;
        this.tamano = tamano;
        this.tipo = tipo;
        this.acceso = acceso;
        this.fav = fav;
    }

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getNombreCarpera() {
        return nombreCarpera;
    }

    public String getDificultad() {
        return dificultad;
    }

    public int getIdFoto() {
        return IdFoto;
    }

    public int getIdFotoFondo() {
        return IdFotoFondo;
    }

    public int getIdPatrones() {
        return idPatrones;
    }

    public int getIdColores() {
        return idColores;
    }

    /**
     * Returns idDirec, the constructor's idDirec argument.
     */
    public int getIdPatronDirec() {
        return idDirec;
    }

    /**
     * Returns idPat, the constructor's idPat argument.
     */
    public int getIdPatronGen() {
        return idPat;
    }

    public int getIdSecuencia() {
        return idSecuencia;
    }

    public int getTamano() {
        return tamano;
    }

    public int getTipo() {
        return tipo;
    }

    public int getAcceso() {
        return acceso;
    }

    public boolean isFav() {
        return fav;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setDificultad(String dificultad) {
        this.dificultad = dificultad;
    }

    public void setIdFoto(int idFoto) {
        IdFoto = idFoto;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }
}
