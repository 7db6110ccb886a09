/*
 * Serializable holder for one catalogue entry: id, type, group, name, description, access value,
 * favourite flag, two photo ids, two colour ids and a column count, all set in the constructor.
 * Only the name, description, main photo id and favourite flag can change afterwards. Every other
 * value keeps what the constructor received for the object's whole life.
 */
package com.meldaza.delikabeads.utiles;

import java.io.Serializable;

public class Pulsera implements Serializable {

    int id;
    int tipo;
    int grupo;
    String nombre;
    String descripcion;
    int acceso;
    boolean fav;
    int IdFoto;
    int IdFotoFondo;
    int idColores, idColores40;
    int columnas;


    /**
     * The parameter order differs from the field order: grupo and acceso come after columnas.
     * Because every parameter except the strings and fav is an int, a caller that swaps them still
     * compiles, so callers must follow this exact order.
     */
    public Pulsera(int id, int tipo, String nombre, String descripcion, int idFoto, int idFotoFondo, int idColores, int idColores40, int columnas, int grupo, int acceso, boolean fav) {
        this.id = id;
        this.tipo = tipo;
        this.nombre = nombre;
        this.descripcion = descripcion;
        IdFoto = idFoto;
        IdFotoFondo = idFotoFondo;
        this.idColores = idColores;
        this.idColores40 = idColores40;
        this.columnas = columnas;
        this.grupo = grupo;
        this.acceso = acceso;
        this.fav = fav;
    }

    public int getId() {
        return id;
    }

    public int getTipo() {
        return tipo;
    }

    public String getNombre() {
        return nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public int getIdFoto() {
        return IdFoto;
    }

    public int getIdFotoFondo() {
        return IdFotoFondo;
    }

    public int getIdColores() {
        return idColores;
    }

    public int getIdColores40() {
        return idColores40;
    }

    public int getColumnas() {
        return columnas;
    }

    public int getGrupo() {
        return grupo;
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

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setIdFoto(int idFoto) {
        IdFoto = idFoto;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }
}
