package com.meldaza.delikabeads.utiles;

import java.io.Serializable;

/**
 * Serializable holder for a set of progress values; the field names match fields of
 * HacerPulseraLadrillo_PiedraDataUtils2.
 */
public class HacerPulseraLadrillo_EstadoAvance implements Serializable {
    int ultimo;
    int numColoresAPintar;
    int colActual;
    int estado;
    int filActual;
    boolean cambioCol;

    /**
     * Parameter names differ from the fields: contador goes to numColoresAPintar, v2v to
     * filActual, blnCambioCol to cambioCol.
     */
    public HacerPulseraLadrillo_EstadoAvance(int ultimo, int contador, int colActual, int estado, int v2v, boolean blnCambioCol) {
        this.ultimo = ultimo;
        this.numColoresAPintar = contador;
        this.colActual = colActual;
        this.estado = estado;
        this.filActual = v2v;
        this.cambioCol = blnCambioCol;
    }

    public int getUltimo() {
        return ultimo;
    }

    public int getNumColoresAPintarEstado() {
        return numColoresAPintar;
    }

    public int getColActualEstado() {
        return colActual;
    }
    public int getEstado() {
        return estado;
    }

    public int getFilActualEstado() {
        return filActual;
    }
    public boolean getcambioColEstado() {
        return cambioCol;
    }

}
