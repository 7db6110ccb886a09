/*
 * Bundles six progress values (ultimo, numColoresAPintar, colActual, estado, filActual, cambioCol)
 * into one Serializable object. The constructor sets them all together and getters read them back;
 * the class has no setters.
 */
package com.meldaza.delikabeads.utiles;

import java.io.Serializable;

public class HacerPulseraLadrillo_EstadoAvance implements Serializable {
    int ultimo;
    int numColoresAPintar;
    int colActual;
    int estado;
    int filActual;
    boolean cambioCol;

    /**
     * The five ints are positional, so swapped arguments still compile; their order is ultimo,
     * numColoresAPintar, colActual, estado, filActual.
     */
    public HacerPulseraLadrillo_EstadoAvance(int ultimo, int numColoresAPintar, int colActual, int estado, int filActual, boolean cambioCol) {
        this.ultimo = ultimo;
        this.numColoresAPintar = numColoresAPintar;
        this.colActual = colActual;
        this.estado = estado;
        this.filActual = filActual;
        this.cambioCol = cambioCol;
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
