package com.meldaza.delikabeads.utiles;

import android.widget.ImageView;

import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.ui.HacerPulseraLadrillo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/** Calcula, paso a paso, qué piedras del patrón de ladrillo se resaltan y qué flechas indican el recorrido.
 * Las posiciones pintadas en cada paso se guardan en un Vector.
 */
public class HacerPulseraLadrillo_PiedraDataUtils2 extends HacerPulseraLadrillo {
    public int siguiente;
    public int paso;
    public int colActual;
    public int filActual;
    public int filAnterior;
    public int filAnteriorAnterior;
    public boolean siguienteIgual;

    public List<Vector<Integer>> ultimos2Listas = new ArrayList<Vector<Integer>>(); // ultimas dos listas(filas) de piedras pintadas

    /**
     * Static, so every instance shares it. Each step clears it and then adds two lists: index 0
     * holds the step's colours, index 1 the number of pairs per colour, in the same order.
     */
    public static List<ArrayList<Integer>> coloresCantidad = new ArrayList<>();
    public int coloresPintados;
    public int numColoresAPintar;
    /**
     * Left stone of the last painted pair. A negative value means nothing is painted yet, which
     * siguientePiedraIgualColor treats as "same colour".
     */
    public int ultimo = 0;
    public int pasosAtras = 0;
    public int piedrasPintadas = 0;
    public int estadoActual = 0;
    public int estadoAnterior = 0;
    public int estadoSiguiente = 0;
    public boolean fin = false;
    public boolean cambioCol = false;

    public HacerPulseraLadrillo_PiedraDataUtils2() {
    }

    /**
     * Builds the grid with every stone uncoloured (colour 0) and restarts the walk at column 1,
     * row 0. a100 needs at least 3 entries.
     */
    public List<HacerPulseraLadrillo_Piedra> getPiedrasList() {
        List<HacerPulseraLadrillo_Piedra> piedras = new ArrayList<>();
        colActual = 1; filActual = 0; paso = 0;

        for (int i = 0; i < a100.length; i++) {
            if (i%2==0){ // para que los ojos vayan alternos
                piedras.add(new HacerPulseraLadrillo_Piedra(i, 0, R.drawable.piedra_miyuki2,true));
            } else
                piedras.add(new HacerPulseraLadrillo_Piedra(i, 0, R.drawable.piedra_miyuki1, true));
        }
        // ultimo is still 0 here, so this lights the first pair, stones 1 and 2.
        piedras.get(1).setColorFondo(a100[ultimo + 1]);  // paso 1
        piedras.get(2).setColorFondo(a100[ultimo + 2]);
        // With ultimo = -columnas, siguientePorPintarCol1 at row 0 gives -columnas + columnas + 1
        // = 1, so the first step starts on the pair lit above.
        ultimo = - columnas;

        // Both history entries are the same Vector holding 0, so the first step's
        // transparentarPiedras resets stones 0 and 1 to their a40 colours.
        Vector<Integer> posicionesAnteriores = new Vector<>();
        posicionesAnteriores.add(0);
        ultimos2Listas.add(posicionesAnteriores);
        ultimos2Listas.add(posicionesAnteriores);

        coloresCantidad.add(new ArrayList<Integer>(Arrays.asList(0,0,0)));
        coloresCantidad.add(new ArrayList<Integer>(Arrays.asList(0,0,0)));

        List<HacerPulseraLadrillo_Piedra> lista = new ArrayList<HacerPulseraLadrillo_Piedra>();
        lista.add(new HacerPulseraLadrillo_Piedra(0,0,R.drawable.piedra_miyuki1,true));
        HacerPulseraLadrillo_Paso paso = new HacerPulseraLadrillo_Paso(0, 0, 0, 0, 0, 0, 0, 0, 0,
                lista, ultimos2Listas);
        return piedras;
    }
    /**
     * Full pattern: every stone gets its final a100 colour, with the same alternating drawables as
     * getPiedrasList.
     */
    public List<HacerPulseraLadrillo_Piedra> getPiedrasList100() {
        List<HacerPulseraLadrillo_Piedra> piedras = new ArrayList<>();
        for (int i = 0; i < a100.length; i++) {
            if (i%2==0){ // para que los ojos vayan alternos
                piedras.add(new HacerPulseraLadrillo_Piedra(i, a100[i], R.drawable.piedra_miyuki2,true));
            } else
                piedras.add(new HacerPulseraLadrillo_Piedra(i, a100[i], R.drawable.piedra_miyuki1,true));
        }
        return piedras;
    }
    /**
     * One step: fades the previous step's pairs, paints the next colour runs, moves the arrows and
     * sets the direction image on flecha.
     */
    public List<HacerPulseraLadrillo_Piedra> resaltarPiedrasSiguientes(List<HacerPulseraLadrillo_Piedra> piedras2, ImageView flecha){
        List<HacerPulseraLadrillo_Piedra> piedras = new ArrayList<>();
        Vector<Integer> posiciones = new Vector<Integer>();
        ArrayList<Integer> coloresArray = new ArrayList<>();
        ArrayList<Integer> cantidadArray = new ArrayList<>();
        coloresPintados = 0; //contador de colores pintados en este paso
        // The rows shift before painting, so getionarFlechas can read where this step started
        // (filAnterior) and where the previous one started (filAnteriorAnterior).
        filAnteriorAnterior = filAnterior;
        filAnterior = filActual;
        // The route of the previous step, whose arrows getionarFlechas clears.
        estadoAnterior = estadoActual;

        coloresCantidad.clear();

        transparentarPiedras(piedras2,ultimos2Listas.get(1)); // transparentar todas las piedras de la lista de abajo (la penultima que se pintó)

        // There is only a default branch; paso++ just counts the steps.
        switch (paso++) {
            default:
                // se pinta una piedra del nuevo color
                switch (estadoSiguiente){
                    case 0: //primera columna, recorrido raro
                        siguienteIgual = siguientePiedraIgualColor(siguiente = siguientePorPintarCol1(ultimo)) ;
                        // The previous step's positions move to index 0. This step's empty Vector,
                        // filled by the calls below, becomes index 1.
                        ultimos2Listas.set(0,ultimos2Listas.get(1));
                        ultimos2Listas.set(1, posiciones);
                        // Both branches paint at least one pair and keep going while the next pair
                        // matches, so one iteration is one colour run. Every siguientePorPintar
                        // call rewrites numColoresAPintar, so at a column end the bound can drop
                        // to 1 mid-step.
                        while (coloresPintados < numColoresAPintar & !fin) {
                            // color siguiente igual al anterior
                            if (siguienteIgual) {
                                while (siguienteIgual) {
                                    resaltarPiedrasPrimeraCol(posiciones, piedras2);
                                }
                            } else {
                                resaltarPiedrasPrimeraCol(posiciones, piedras2);
                                while (siguienteIgual) {
                                    resaltarPiedrasPrimeraCol(posiciones, piedras2);
                                }
                            }
                            coloresPintados++;
                            // ultimo is the run's last pair, so its colour is the run's colour;
                            // piedrasPintadas is the run length in pairs.
                            coloresArray.add(a100[ultimo]);
                            cantidadArray.add(piedrasPintadas);
                            piedrasPintadas = 0;
                        }
                        // cambioCol means the column end was reached, which is shown with the _fin
                        // arrow.
                        if (cambioCol) {
                            flecha.setImageResource(R.drawable.flecha_abajo_fin);
                        } else {flecha.setImageResource(R.drawable.flecha_abajo);}
                        break;
                    case 1: //recorrido impar
                        // se pinta una piedra del nuevo color
                        siguienteIgual = siguientePiedraIgualColor(siguiente = siguientePorPintarImpar(ultimo)) ;
                        ultimos2Listas.set(0,ultimos2Listas.get(1));
                        ultimos2Listas.set(1, posiciones);
                        while (coloresPintados < numColoresAPintar & !fin) {
                            // color siguiente igual al anterior
                            if (siguienteIgual) {
                                while (siguienteIgual) {
                                    resaltarPiedrasImpar(posiciones, piedras2);
                                }
                            } else {
                                resaltarPiedrasImpar(posiciones, piedras2);
                                while (siguienteIgual) {
                                    resaltarPiedrasImpar(posiciones, piedras2);
                                }
                            }
                            coloresPintados++;
                            coloresArray.add(a100[ultimo]);
                            cantidadArray.add(piedrasPintadas);
                            piedrasPintadas = 0;
                        }
                        if (cambioCol) {
                            flecha.setImageResource(R.drawable.flecha_abajo_fin);
                        } else {flecha.setImageResource(R.drawable.flecha_abajo);}
                        break;
                    case 2: //recorrido par
                        siguienteIgual = siguientePiedraIgualColor(siguiente = siguientePorPintarPar(ultimo)) ;
                        ultimos2Listas.set(0,ultimos2Listas.get(1));
                        ultimos2Listas.set(1, posiciones);
                        while (coloresPintados < numColoresAPintar & !fin) {
                            // color siguiente igual al anterior
                            if (siguienteIgual) {
                                while (siguienteIgual) {
                                    resaltarPiedrasPar(posiciones, piedras2);
                                }
                            } else {
                                resaltarPiedrasPar(posiciones, piedras2);
                                while (siguienteIgual) {
                                    resaltarPiedrasPar(posiciones, piedras2);
                                }
                            }
                            coloresPintados++;
                            coloresArray.add(a100[ultimo]);
                            cantidadArray.add(piedrasPintadas);
                            piedrasPintadas = 0;
                        }
                        // The even route walks upward, hence the upward arrows.
                        if (cambioCol) {
                            flecha.setImageResource(R.drawable.flecha_arriba_fin);
                        } else {flecha.setImageResource(R.drawable.flecha_arriba);}
                        break;
                }
                break;
        }
        // estadoActual is set by whichever siguientePorPintar call ran last, so it names this
        // step's route.
        if (estadoActual == 2) { // cuando el ultimo paso fue tipo par, se invierte el orden
            Collections.reverse(coloresArray);
            Collections.reverse(cantidadArray);
        }

        // Must run after the rotation, since it reads index 1 as this step's pairs and index 0 as
        // the previous ones.
        piedras = getionarFlechas(piedras2);
        coloresCantidad.add(coloresArray);
        coloresCantidad.add(cantidadArray);

        HacerPulseraLadrillo_Paso paso1 = new HacerPulseraLadrillo_Paso(ultimo, siguiente, paso, colActual, filActual, filAnterior, filAnteriorAnterior, estadoActual,
                estadoSiguiente, piedras, ultimos2Listas);

        return piedras;
    }

    /** resaltarPiedrasPrimeraCol - Pinta las dos piedras siguientes recorriendo la primera columna */
    List<HacerPulseraLadrillo_Piedra> resaltarPiedrasPrimeraCol (Vector<Integer> posicionPiedras, List<HacerPulseraLadrillo_Piedra> piedras) {

        // Each recorded position p stands for the pair p, p+1, so p+1 must stay inside the list.
        piedras.get(siguiente).setColorFondo(a100[siguiente]);
        piedras.get(siguiente+1).setColorFondo(a100[siguiente+1]);
        ultimo = siguiente;
        filActual++;
        posicionPiedras.add(ultimo);
        piedrasPintadas++;
        siguienteIgual = siguientePiedraIgualColor(siguiente = siguientePorPintarCol1(ultimo));
        return piedras;
    }
    /** SiguientePorPintarCol - calcula la posición de la siguiente piedra que no tenga color */
    int siguientePorPintarCol1 (int s) {
        estadoActual = 0;
        int sig;
        // Brick offset: alternate rows shift one stone. With columnas = 10, from s = 1 after row
        // 1: row 2 is even, so sig = 1 + 9 = 10; after row 2, sig = 10 + 11 = 21.
        if ((filActual+1)%2==0){ //fila es par
            sig = s + columnas - 1;
        } else //fila impar
            sig = s + columnas + 1;

        numColoresAPintar = 3;
        // The next pair would land in the last row, so turn into the next column: stay on s, show
        // one colour, switch to the even route, and set cambioCol so the next comparison breaks
        // the run.
        if (sig > numDatos - columnas) {
            colActual ++;
            numColoresAPintar = 1;
            estadoSiguiente = 2;
            cambioCol = true;
            sig = s;
        }
        if (sig > numDatos) {
            fin = true;
            sig = s - 1;
        }

        return sig;
    }
    /** resaltarPiedrasImpar - Pinta las dos piedras siguientes en un recorrido impar */
    List<HacerPulseraLadrillo_Piedra> resaltarPiedrasImpar (Vector<Integer> posicionPiedras, List<HacerPulseraLadrillo_Piedra> piedras) {
        piedras.get(siguiente).setColorFondo(a100[siguiente]);
        piedras.get(siguiente+1).setColorFondo(a100[siguiente+1]);
        ultimo = siguiente;
        filActual++;
        posicionPiedras.add(ultimo);
        piedrasPintadas++;
        siguienteIgual = siguientePiedraIgualColor(siguiente = siguientePorPintarImpar(ultimo));
        return piedras;
    }
    /** siguientePorPintarImpar - calcula la posición de la siguiente piedra que no tenga color.
     * Calcula cuando el recorrido del patrón ha de ser Impar, ya que si estubiese cambiando de columna, se recorrería Par*/
    int siguientePorPintarImpar (int s) {
        estadoActual = 1;
        int sig;
        // First call after a turn: one row up and one stone right (s - columnas + 1). Clearing the
        // flag here limits this offset to one call; numColoresAPintar keeps the 1 set at the turn.
        if (cambioCol){
            sig = s - columnas + 1;
            cambioCol = false;
        } else {
            // Two rows down keeps the same column index, e.g. columnas = 10, s = 5 gives 25.
            sig = s + columnas *2;
            numColoresAPintar = 3;
        }
        if (sig > numDatos - columnas) {
            colActual ++;
            numColoresAPintar = 1;
            estadoSiguiente = 2;
            cambioCol = true;
            sig = s;
        }
        // On overflow s is returned unchanged, and fin ends the loop in resaltarPiedrasSiguientes.
        if (sig > numDatos)
            fin = true;
        else
            s = sig;
        return s;
    }
    /** resaltarPiedrasPar - Pinta las dos piedras siguientes en un recorrido par */
    List<HacerPulseraLadrillo_Piedra> resaltarPiedrasPar (Vector<Integer> posicionPiedras, List<HacerPulseraLadrillo_Piedra> piedras) {
        piedras.get(siguiente).setColorFondo(a100[siguiente]);
        piedras.get(siguiente+1).setColorFondo(a100[siguiente+1]);
        ultimo = siguiente;
        filActual--;
        posicionPiedras.add(ultimo);
        piedrasPintadas++;
        siguienteIgual = siguientePiedraIgualColor(siguiente = siguientePorPintarPar(ultimo));
        return piedras;
    }
    /** siguientePorPintarPar - calcula la posición de la siguiente piedra que no tenga color.
     * Calcula cuando el recorrido del patrón ha de ser Par, ya que si estubiese cambiando de columna, se recorrería Impar*/
    int siguientePorPintarPar (int s) {
        estadoActual = 2;
        int sig;
        if (cambioCol) {
            // Turn step: from column 2 the pair moves two stones right; otherwise one row down and
            // one right.
            if (colActual == 2)
                sig = s + 2;
            else
                sig = s + columnas + 1;
            cambioCol = false;
        } else {
            // Upward by two rows, e.g. columnas = 10, s = 45 gives 25.
            sig = s - columnas * 2;
            numColoresAPintar = 3;
        }
        // The pair would enter the first row (index below columnas), so turn into the next column
        // and switch back to the odd route.
        if (sig < columnas) {
            colActual ++;
            numColoresAPintar = 1;
            estadoSiguiente = 1;
            cambioCol = true;
            sig = s;
        }
        if (sig > numDatos)
            fin = true;
        else
            s = sig;
        return s;
    }

    /** siguientePiedraIgualColor - Devuelve si el siguiente punto tiene el mismo color */
    boolean siguientePiedraIgualColor (int siguiente) {
        // Only true before the first pair. Returning here also keeps a100 from being read at a
        // negative index.
        if (ultimo < 0)
            return true;

        // While a turn is pending the run always breaks, even on equal colours, so the turn pair
        // counts as its own colour.
        if (a100[ultimo] == a100[siguiente] & cambioCol != true){
            return true;
        }
        return false;
    }

    /**
     * Changes colours only; drawables are left to getionarFlechas. Each entry p resets the pair p,
     * p+1 to its a40 colours.
     */
    private List<HacerPulseraLadrillo_Piedra> transparentarPiedras(List<HacerPulseraLadrillo_Piedra> piedras, Vector<Integer> posicionPiedras){
        for (int i=0; i<posicionPiedras.size(); i++){ // dibujar piedras transparentes, sin color de fondo
            piedras.get(posicionPiedras.get(i)).setColorFondo(a40[posicionPiedras.get(i)]);
            piedras.get(posicionPiedras.get(i) + 1).setColorFondo(a40[posicionPiedras.get(i)+1]);
        }
        return piedras;
    }
    /** Marca las piedras que han de tener una flecha y devuelve el dibujo normal a las del paso anterior */
    private List<HacerPulseraLadrillo_Piedra> getionarFlechas(List<HacerPulseraLadrillo_Piedra> piedras) {
        List<HacerPulseraLadrillo_Piedra> coordenadas = new ArrayList<>();

        // Index 0 holds the previous step's pairs and index 1 this step's; sizeAnterior and
        // sizeActual are their sizes in that order.
        int sizeAnterior = ultimos2Listas.get(0).size();
        int sizeActual = ultimos2Listas.get(1).size();
        // The previous step's arrows sit on p and on p + pareja, as its own route placed them
        // (after a column turn that route differs from this one).
        int pareja = estadoAnterior == 0 ? 1 : estadoAnterior == 1 ? columnas : -columnas;

        switch (estadoActual) {
            case 0: // siguiente al principio de columna
                // The parity of this step's starting row picks which stone of the first pair gets
                // the arrow; after that the sides alternate.
                if ((filAnterior + 1) % 2 == 0) { //fila siguiente es par, utiliza las piedras que inician por la izquierda, mirar lineas siguientes
                    for (int i = 0; i < sizeActual; i++) {
                        if (i % 2 == 0) {
                            piedras.get(ultimos2Listas.get(1).get(i) + 1).setDrawableMiyuki(R.drawable.flecha_curva_abajo11);
                        } else
                            piedras.get(ultimos2Listas.get(1).get(i)).setDrawableMiyuki(R.drawable.flecha_curva_abajo22);
                    }
                } else { //fila siguiente es impar
                    for (int i = 0; i < sizeActual; i++){
                        if (i % 2 == 0) {
                            piedras.get(ultimos2Listas.get(1).get(i)).setDrawableMiyuki(R.drawable.flecha_curva_abajo22);
                        } else
                            piedras.get(ultimos2Listas.get(1).get(i) + 1).setDrawableMiyuki(R.drawable.flecha_curva_abajo11);
                    }
                }
                // The previous step's pairs get plain drawables back, using the parity of the row
                // where that step started.
                if ((filAnteriorAnterior + 1) % 2 == 0) { //fila anterior es par
                    for (int i = 0; i < sizeAnterior; i++) {
                        if (i % 2 == 0) {
                            piedras.get(ultimos2Listas.get(0).get(i) + 1).setDrawableMiyuki(R.drawable.piedra_miyuki2);
                        } else
                            piedras.get(ultimos2Listas.get(0).get(i)).setDrawableMiyuki(R.drawable.piedra_miyuki1);
                    }
                } else { //fila anterior es impar
                    for (int i = 0; i < sizeAnterior; i++){
                        if (i % 2 == 0) {
                            piedras.get(ultimos2Listas.get(0).get(i)).setDrawableMiyuki(R.drawable.piedra_miyuki1);
                        } else
                            piedras.get(ultimos2Listas.get(0).get(i) + 1).setDrawableMiyuki(R.drawable.piedra_miyuki2);
                    }
                }
                break;

            case 1: // las piedras del mismo color son impares -> añadir flecha curva abajo
                // Arrows go on p and on p + columnas, one row further by index. This loop catches
                // nothing, so that index must exist.
                for (int i = 0; i < sizeActual; i++){
                    piedras.get(ultimos2Listas.get(1).get(i)).setDrawableMiyuki(R.drawable.flecha_curva_abajo22);
                    piedras.get(ultimos2Listas.get(1).get(i) + columnas).setDrawableMiyuki(R.drawable.flecha_curva_abajo11);

                }
                for (int i = 0; i < sizeAnterior; i++) {
                    piedras.get(ultimos2Listas.get(0).get(i)).setDrawableMiyuki(R.drawable.piedra_miyuki1);
                    // Near the last row p + pareja can pass the end of the list; the empty catch
                    // skips that stone.
                    try{
                        piedras.get(ultimos2Listas.get(0).get(i) + pareja).setDrawableMiyuki(R.drawable.piedra_miyuki2);
                    } catch (Exception e){}
                }
                break;

            case 2: // las piedras del mismo color son pares -> añadir flecha curva arriba
                // Mirror of case 1 going upward: arrows on p and p - columnas.
                for (int i = 0; i < sizeActual; i++) {
                    piedras.get(ultimos2Listas.get(1).get(i)).setDrawableMiyuki(R.drawable.flecha_curva_arriba1);
                    piedras.get(ultimos2Listas.get(1).get(i) - columnas).setDrawableMiyuki(R.drawable.flecha_curva_arriba22);
                }
                for (int i=0;i<sizeAnterior;i++){ // las piedras del mismo color son pares -> vaciar dibujo en la parte superior
                    piedras.get(ultimos2Listas.get(0).get(i)).setDrawableMiyuki(R.drawable.piedra_miyuki1);
                    // Near the first row p + pareja can be negative; the empty catch skips that
                    // stone.
                    try{
                        piedras.get(ultimos2Listas.get(0).get(i) + pareja).setDrawableMiyuki(R.drawable.piedra_miyuki2);
                    } catch (Exception e){}
                }
                break;
        }
        return piedras;
    }

    public int getUltimo() {
        return ultimo;
    }
}
