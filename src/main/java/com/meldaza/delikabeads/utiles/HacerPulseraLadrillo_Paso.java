package com.meldaza.delikabeads.utiles;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** La clase Paso se utiliza para guardar un patrón pre-generado. Cada paso guarda todos los datos necesarios
 * para poder dibujar el patrón.
 */
public class HacerPulseraLadrillo_Paso{
    int ultimo;
    int siguiente;
    int paso;
    int colActual;
    int filActual;
    int filAnterior;
    int filAnteriorAnterior;
    int estadoActual;
    int estadoSiguiente;
    List<HacerPulseraLadrillo_Piedra> piedras;
    /**
     * This empty list is only a default; the constructor always replaces it with the caller's
     * list.
     */
    List<Vector<Integer>> ultimos2Listas = new ArrayList<>();
    /**
     * Both lists are kept by reference, not copied, so later changes the caller makes to piedras or
     * ultimos2Listas show up in this object.
     */
    public HacerPulseraLadrillo_Paso(int ultimo, int siguiente, int paso, int colActual, int filActual, int filAnterior, int filAnteriorAnterior, int estadoActual, int estadoSiguiente, List<HacerPulseraLadrillo_Piedra> piedras, List<Vector<Integer>> ultimos2Listas ) {
        this.ultimo = ultimo;
        this.siguiente = siguiente;
        this.paso = paso;
        this.colActual = colActual;
        this.filActual = filActual;
        this.filAnterior = filAnterior;
        this.filAnteriorAnterior = filAnteriorAnterior;
        this.estadoActual = estadoActual;
        this.estadoSiguiente = estadoSiguiente;
        this.piedras = piedras;
        this.ultimos2Listas = ultimos2Listas;
    }

    public List<HacerPulseraLadrillo_Piedra> getPiedras() {
        return piedras;
    }
}
