/*
 * Runs a step-by-step guide over a grid of stones stored row by row, columnas per row.
 * getPiedrasList builds the blank grid and seeds the position history, and each call to
 * resaltarPiedrasSiguientes advances one step. A step paints up to three runs of same-coloured
 * stones with their a100 colours, each stone together with the one columnas further on, and stores
 * each run's colour and count in the static coloresCantidad. The route goes through a zigzag
 * first-column pass, then alternates odd passes stepping +2 and even passes stepping -2, and each
 * turn between passes ends the step after one run. The siguientePorPintar methods pick the next
 * stone and the resaltar methods paint it; they share siguiente, ultimo, colActual and the flags
 * as mutable state, so getPiedrasList must run before the first step.
 */
package com.meldaza.delikabeads.utiles;

import android.widget.ImageView;

import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.ui.HacerPulseraPeyote;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * a100, a40, columnas and numDatos are not declared here; a100 and a40 are indexed by stone
 * position, and numDatos bounds the route.
 */
public class HacerPulseraPeyote_PiedraDataUtils2 extends HacerPulseraPeyote {

    /**
     * Only indices 0 and 1 are read: 0 holds the previous step's positions and 1 holds the current
     * step's. Each position stands for that stone and the stone columnas after it.
     */
    public List<Vector<Integer>> ultimos2Listas=new ArrayList<>();
    /**
     * Set to -1 before the first step. That makes siguientePiedraIgualColor return true, and since
     * -1 % 2 is -1 in Java, siguientePorPintarCol1 takes the odd branch: -1 + columnas + 1 gives
     * columnas as the first stone.
     */
    public int ultimo;
    /**
     * Static, so every instance shares it. After each step it holds two lists in matching order:
     * the colour of each painted run, then the stone count of each run.
     */
    public static List<ArrayList<Integer>> coloresCantidad=new ArrayList<>();
    public int pasosAtras=0;

    /**
     * colActual follows the column along the route. The first-column pass adds 1 per stone, odd
     * passes add 2 and even passes subtract 2, and the turn tests compare it with columnas,
     * columnas-1 and 2. filActuall only grows at odd and even turns.
     */
    public int filActuall,colActual;
    /**
     * Stone count of the run being painted; it goes back to 0 once the run is recorded.
     */
    public int piedrasPintadas=0;
    /**
     * Written by the siguientePorPintar methods. At a turn it is set back to ultimo, and at fin it
     * is set to ultimo, or to ultimo-1 in the first-column pass.
     */
    public int siguiente;
    /**
     * Read only at the start of resaltarPiedrasSiguientes. Its default of 0 makes the first step
     * run the first-column pass. A turn sets it to 2 from the first-column and odd passes, and to
     * 1 from the even pass.
     */
    public int estadoSiguiente; // 0:Col 1 (Si cambio: pinta 1), 1:Impares, 2:Pares
    public int estadoActual=0; // 0:Col 1, 1:Impares, 2:Pares
    public int estadoAnterior=0; // el recorrido del paso anterior, cuyas flechas se quitan
    /**
     * Once siguiente would pass numDatos, fin stops every painting loop for good. cambioCol stays
     * true from a turn until the next pass's first route call, and it picks the arrow image ending
     * in _fin.
     */
    public boolean fin=false,cambioCol=false;
    /**
     * Hold colActual as it was at the start of this step and of the step before. getionarFlechas
     * uses their parity to decide which stone of each first-column pair gets which drawable.
     */
    public int columnaAnterior,columnaAnteriorAnterior;
    /**
     * Counts the runs finished in the current step.
     */
    public int coloresPintados;
    /**
     * Limit on runs per step. It is normally 3 and drops to 1 at a turn, so the turn's run ends
     * the step. The next route call that is not a turn sets it back to 3.
     */
    public int numColoresAPintar;
    public boolean siguienteIgual;
    /**
     * Set when the even pass starts straight after the first-column pass, so getionarFlechas pairs
     * the previous stones by +columnas. getionarFlechas also clears it.
     */
    public boolean anteriorPrimeracol=false;

    /**
     * Gives every a100 index a stone with colour 0 and resets the walk to column 1 with ultimo at
     * -1.
     */
    public List<HacerPulseraLadrillo_Piedra> getPiedrasList(){

        List<HacerPulseraLadrillo_Piedra> lista = new ArrayList<>();
        filActuall=1;
        colActual=1;

        ultimo=-1;

        Integer i,fil=0;

        // A new row starts each time i is a multiple of columnas, and the two drawables swap on
        // alternate rows. With columnas 4, indices 0 to 3 (row 1, odd) get drawables 2,1,2,1 and
        // indices 4 to 7 get 1,2,1,2.
        for(i=0;i<a100.length;i++) {

            if(i%columnas==0)//para pasar a segunda fila
                fil++;
            if (fil%2==0) {
                if(i%2==0)
                    lista.add(new HacerPulseraLadrillo_Piedra(i, 0, R.drawable.piedrav_miyuki1, true));
                else
                    lista.add(new HacerPulseraLadrillo_Piedra(i, 0, R.drawable.piedrav_miyuki2, true));
            }else{
                if(i%2==0)
                    lista.add(new HacerPulseraLadrillo_Piedra(i, 0, R.drawable.piedrav_miyuki2, true));
                else
                    lista.add(new HacerPulseraLadrillo_Piedra(i, 0, R.drawable.piedrav_miyuki1, true));
            }
        }

        //A ponerle el color de la primera manualmente
        lista.get(columnas).setColorFondo(a100[columnas]);
        // Colours the stones at columnas and 2*columnas in advance; the first step paints this
        // same pair first.
        lista.get(columnas+columnas).setColorFondo(a100[columnas+columnas]);

        //Empiezo el arraylist con una arraylist con primera posicion empezada nada más. 0,0
        Vector<Integer> posicionesActuales=new Vector<>();
        posicionesActuales.add(columnas);
        Vector<Integer> posicionesAnteriores=new Vector<>();
        posicionesAnteriores.add(0);

        // Previous is [0] and current is [columnas]. The first step's transparentarPiedras
        // therefore sets stones columnas and 2*columnas to their a40 colours before they are
        // repainted.
        ultimos2Listas.add(posicionesAnteriores);
        ultimos2Listas.add(posicionesActuales);

        // Two zero lists give coloresCantidad its two entries before any step; each step clears
        // and replaces them.
        coloresCantidad.add(new ArrayList<>(Arrays.asList(0, 0,0)));
        coloresCantidad.add(new ArrayList<>(Arrays.asList(0, 0,0)));


        return lista;
    }

    /**
     * Returns a fully coloured view in which each stone gets its a100 colour. Drawables alternate
     * by index parity only, not by row.
     */
    public List<HacerPulseraLadrillo_Piedra> getPiedrasList100(){

        List<HacerPulseraLadrillo_Piedra> lista = new ArrayList<>();

        for(int i=0; i<a100.length;i++){

            if(i%2==0)
                lista.add(new HacerPulseraLadrillo_Piedra(i, a100[i], R.drawable.piedra_miyuki2, true));
            else
                lista.add(new HacerPulseraLadrillo_Piedra(i, a100[i], R.drawable.piedra_miyuki1, true));
        }
        return lista;
    }

    //resalta las siguientes piedras por pintar y guarda sus colores y cantidades
    public List<HacerPulseraLadrillo_Piedra> resaltarPiedrasSiguientes(List<HacerPulseraLadrillo_Piedra> lista,ImageView flecha){

        List<Vector<Integer>> vector2=new ArrayList<>();
        // Collects this step's painted positions. It becomes ultimos2Listas[1] before painting
        // starts, so it fills in place.
        Vector<Integer> posiciones=new Vector<>();
        ArrayList<Integer> cantidadesF=new ArrayList<>();
        ArrayList<Integer> colores=new ArrayList<>();

        // Saves the column and pass of the step now ending, because the route calls below
        // overwrite colActual and estadoActual and getionarFlechas needs the old values to restore
        // the previous stones.
        coloresPintados=0;
        columnaAnteriorAnterior=columnaAnterior;
        columnaAnterior=colActual;
        estadoAnterior=estadoActual;
        coloresCantidad.clear();

        //TRANSPARENTAR LAS DE ANTES
        lista=transparentarPiedras(lista,ultimos2Listas.get(1));

        // The last route call of the previous step set estadoSiguiente, so a turn reached there
        // picks the new pass here. The three cases differ only in their route method, their paint
        // method and the arrow image.
        switch (estadoSiguiente) {
            case 0://COL 1
                siguiente=siguientePorPintarCol1(ultimo);
                siguienteIgual=siguientePiedraIgualColor(siguiente);
                // The current list becomes the previous one, and posiciones, filled by the highlight
                // calls, becomes the current one.
                ultimos2Listas.set(0, ultimos2Listas.get(1));
                ultimos2Listas.set(1, posiciones);//resetear el ultimo vector

                // Each outer iteration paints one run of same-coloured stones and records it. Both
                // branches paint the first stone, then keep painting while siguienteIgual holds.
                // With colours A,A,B,C,C,D ahead, the runs are A×2, B×1 and C×2, and the step
                // stops before D. A turn or fin makes siguienteIgual false and ends the run.
                while (coloresPintados < numColoresAPintar & !fin) {
                    if(siguienteIgual){
                        while(siguienteIgual)
                            lista=resaltarPiedrasPrimeraCol(posiciones,lista);
                    }else{
                        lista=resaltarPiedrasPrimeraCol(posiciones,lista);
                            if(siguienteIgual){//si el siguiente es del mismo color
                                while(siguienteIgual)
                                    lista=resaltarPiedrasPrimeraCol(posiciones,lista);
                            }
                    }
                    // ultimo is the run's last stone, so a100[ultimo] is the run's colour.
                    coloresPintados++;
                    colores.add(a100[ultimo]);//colores de ultimo
                    cantidadesF.add(piedrasPintadas);//cantidades de ultimo
                    piedrasPintadas = 0;
                }
                // cambioCol is still true here only when this step ended on a turn, because the
                // next pass's first route call clears it.
                if(cambioCol){
                    flecha.setImageResource(R.drawable.flecha_de_fin);
                }else{
                    flecha.setImageResource(R.drawable.flecha_de);
                }

                break;
            case 1: //IMPAR
                siguiente=siguientePorPintarImpar(ultimo);
                siguienteIgual=siguientePiedraIgualColor(siguiente);
                ultimos2Listas.set(0, ultimos2Listas.get(1));
                ultimos2Listas.set(1,posiciones); //se resetea el ultimo vector

                while (coloresPintados < numColoresAPintar & !fin) {

                    if(siguienteIgual){
                        while(siguienteIgual)
                            lista=resaltarPiedrasImpar(posiciones,lista);
                    }else{
                        lista=resaltarPiedrasImpar(posiciones,lista);
                        if(siguienteIgual){//si el siguiente es del mismo color
                            while(siguienteIgual)
                                lista=resaltarPiedrasImpar(posiciones,lista);
                        }
                    }
                    coloresPintados++;
                    colores.add(a100[ultimo]);//colores de ultimo
                    cantidadesF.add(piedrasPintadas);//cantidades de ultimo
                    piedrasPintadas=0;
                }

                if(cambioCol){
                    flecha.setImageResource(R.drawable.flecha_de_fin);
                }else{
                    flecha.setImageResource(R.drawable.flecha_de);
                }

                break;
            case 2://PAR
                siguiente=siguientePorPintarPar(ultimo);
                siguienteIgual=siguientePiedraIgualColor(siguiente);
                ultimos2Listas.set(0, ultimos2Listas.get(1));
                ultimos2Listas.set(1,posiciones); //se resetea el ultimo vector

                while (coloresPintados < numColoresAPintar & !fin) {
                            if(siguienteIgual){
                                while(siguienteIgual)
                                    lista=resaltarPiedrasPar(posiciones,lista);
                            }else{
                                lista=resaltarPiedrasPar(posiciones,lista);
                                if(siguienteIgual){//si el siguiente es del mismo color
                                    while(siguienteIgual)
                                        lista=resaltarPiedrasPar(posiciones,lista);
                                }
                            }
                          coloresPintados++;
                    colores.add(a100[ultimo]);//colores de ultimo
                    cantidadesF.add(piedrasPintadas);//cantidades de ultimo
                    piedrasPintadas=0;
                }

                if(cambioCol){
                    flecha.setImageResource(R.drawable.flecha_iz_fin);
                }else{
                    flecha.setImageResource(R.drawable.flecha_iz);
                }
                break;
        }
        // Only the even pass leaves estadoActual at 2. That pass walks indices downward by 2, so
        // reversing both lists puts the runs in ascending index order.
        if(estadoActual==2){
            Collections.reverse(colores);
            Collections.reverse(cantidadesF);
        }

      // Called after all painting, so it sees the final contents of this step's positions.
      lista=getionarFlechas(lista);
        coloresCantidad.add(colores);
        coloresCantidad.add(cantidadesF);
      return lista;
    }

    /**
     * Paints siguiente and its +columnas partner with a100 colours and makes siguiente the new
     * ultimo. It then asks the route for the next stone and whether that stone continues the run,
     * so each call moves one stone along.
     */
    List<HacerPulseraLadrillo_Piedra> resaltarPiedrasPrimeraCol(Vector<Integer> posicionPiedras,List<HacerPulseraLadrillo_Piedra> lista){

        lista.get(siguiente).setColorFondo(a100[siguiente]);
        lista.get(siguiente + columnas).setColorFondo(a100[siguiente + columnas]);
        ultimo=siguiente;
        colActual++;
        posicionPiedras.add(siguiente);//añadir el anterior al vector
        piedrasPintadas++;
        siguiente=siguientePorPintarCol1(ultimo);
        siguienteIgual=siguientePiedraIgualColor(siguiente);
        return lista;
    }

    /**
     * Zigzags between rows: an even ultimo goes back columnas and then on 1, and an odd ultimo
     * goes forward columnas and then on 1. With columnas 10 the route is 10, 1, 12, 3, 14.
     */
    int siguientePorPintarCol1(int ultimo){
        siguiente=ultimo;
        estadoActual=0;
        if(ultimo%2==0){ //es par
            siguiente-=columnas;
        }else{          //es impar
            siguiente=ultimo+columnas;
        }
        siguiente+=1;
        numColoresAPintar=3;
        // colActual already counts the stone just painted, so this fires after columnas stones.
        // The next stone becomes ultimo itself and the following pass is even.
        if(colActual>columnas){//aqui columnas es fijo y colActual empieza en 1
            colActual=columnas;
            numColoresAPintar=1;
            estadoSiguiente=2;
            cambioCol=true;
            siguiente=ultimo;
        }
        // fin also makes siguientePiedraIgualColor return false, which ends the loops.
        if(siguiente > (numDatos) ){
            fin=true;
            siguiente=ultimo-1;
        }
        return siguiente;
    }

    /**
     * Paints like the first-column version, but colActual moves by 2 per stone.
     */
    List<HacerPulseraLadrillo_Piedra> resaltarPiedrasImpar(Vector<Integer>posicionPiedras,List<HacerPulseraLadrillo_Piedra> lista){

        lista.get(siguiente).setColorFondo(a100[siguiente]);
        lista.get(siguiente + columnas).setColorFondo(a100[siguiente + columnas]);
        ultimo=siguiente;
        colActual+=2;
        posicionPiedras.add(siguiente);//añadir el anterior al vector
        piedrasPintadas++;
        siguiente=siguientePorPintarImpar(ultimo);
        siguienteIgual=siguientePiedraIgualColor(siguiente);
        return lista;
    }

    //Como las de arriba empiezo en pares y las de abajo en impares.
    int siguientePorPintarImpar(int ultimo){
        siguiente=ultimo;
        estadoActual=1;
        // First call after an even-pass turn. Moving back 3 takes colActual from 2 to -1, and the
        // +2 in resaltarPiedrasImpar makes the first odd stone column 1. numColoresAPintar stays 1
        // here and goes back to 3 on the next stone's call.
        if(cambioCol){//esta es para alinear las de abajo
            siguiente+=columnas-1;
            cambioCol =false;
            colActual-=3;
        }else{
            siguiente+=2; //cuando se va por la segunda empieza a ir de dos en dos
            numColoresAPintar =3;
        }
        // Fires once the stone at column columnas-1 has been painted; the step ends after this run
        // and hands over to the even pass.
        if(colActual==columnas-1){//lateral par
            filActuall++;
            numColoresAPintar =1;
            estadoSiguiente=2;
            cambioCol=true;
            siguiente=ultimo;
        }

        if(siguiente> (numDatos) ){
            fin=true;
            siguiente=ultimo;
        }
        return siguiente;
    }

    /**
     * Paints like the others, with colActual falling by 2 per stone.
     */
    List<HacerPulseraLadrillo_Piedra> resaltarPiedrasPar(Vector<Integer>posicionPiedras,List<HacerPulseraLadrillo_Piedra> lista){

        lista.get(siguiente).setColorFondo(a100[siguiente]);
        lista.get(siguiente + columnas).setColorFondo(a100[siguiente + columnas]);

        ultimo=siguiente;
        colActual-=2;
        posicionPiedras.add(siguiente);//añadir el anterior al vector
        piedrasPintadas++;
        siguiente=siguientePorPintarPar(ultimo);
        siguienteIgual=siguientePiedraIgualColor(siguiente);
        return lista;
    }

    int siguientePorPintarPar(int ultimo){
        siguiente=ultimo;
        estadoActual=2;
        // First call after a turn. Coming from the first-column pass (colActual equal to
        // columnas), the next stone is 2*columnas on; coming from an odd pass, it is columnas+1
        // on. Both raise colActual to columnas+2, so after the -2 in resaltarPiedrasPar the first
        // even stone sits at column columnas.
        if(cambioCol){//esta es para alinear las de arriba
            if(colActual==columnas){
                siguiente+=columnas*2;
                colActual+=2;
                anteriorPrimeracol=true;
            }else{//si no hay que ponerlo encima pues a sumarle 1 al +2 y a columnas
                siguiente+=columnas+1;
                colActual+=3;
            }
            cambioCol =false;
        }else{
            siguiente-=2; //cuando se va por la segunda empieza a ir de dos en dos
            numColoresAPintar =3;
        }
        // Fires once column 2 has been painted and hands over to the odd pass.
        if(colActual==2){//lateral impar
            filActuall++;
            colActual=2;
            numColoresAPintar =1;
            estadoSiguiente=1;
            cambioCol=true;
            siguiente=ultimo;
        }
        if(siguiente > (numDatos) ){
            fin=true;
            siguiente=ultimo;
        }
        return siguiente;
    }

     /**
      * True on the first call (ultimo<0), so the first run is entered. At a turn, and at fin,
      * siguiente equals ultimo, so without the cambioCol and fin checks the same stone would match
      * itself and repeat.
      */
     boolean siguientePiedraIgualColor(int siguiente){

        if(ultimo<0){
            return true;
        }else{

            return ((a100[ultimo]==a100[siguiente] && !cambioCol && !fin)) ;
        }
    }

    /**
     * Sets each listed stone and its +columnas partner to its a40 colour. The pairing is always
     * +columnas, whatever the pass.
     */
    private List<HacerPulseraLadrillo_Piedra> transparentarPiedras(List<HacerPulseraLadrillo_Piedra> lista,Vector<Integer> posicionPiedras) {

        for(int i=0;i<posicionPiedras.size();i++){
            lista.get(posicionPiedras.get(i)).setColorFondo(a40[posicionPiedras.get(i)]);
            lista.get(posicionPiedras.get(i)+columnas).setColorFondo(a40[posicionPiedras.get(i)+columnas]);
        }
        return lista;
    }

    /**
     * Puts arrow drawables on the current step's stones and restores plain ones on the previous
     * step's. The partner offset depends on the pass: +columnas for the first column, +1 for odd,
     * -1 for even; the previous step's is that of its own pass. It must run after ultimos2Listas
     * is shifted.
     */
    private List<HacerPulseraLadrillo_Piedra> getionarFlechas(List<HacerPulseraLadrillo_Piedra> lista) {
        int i;
        List<Vector<Integer>> lista2=new ArrayList<>();
        int anterior=ultimos2Listas.get(0).size();
        int actual=ultimos2Listas.get(1).size();
        int pareja = estadoAnterior==2 ? -1 : 1;

     switch (estadoActual){
         case 0: //Col 1
             // Entries alternate between the stone itself and its +columnas partner.
             // columnaAnterior, the value of colActual when this step began, decides which comes
             // first; on the first step it is 1, so entry 0 marks the stone itself.
             if((columnaAnterior+1)%2==0){//es impar
                 for(i=0;i<actual;i++){
                     if(i%2==0)
                        lista.get(ultimos2Listas.get(1).get(i)).setDrawableMiyuki(R.drawable.flecha_curva_derecha1);
                     else
                         lista.get(ultimos2Listas.get(1).get(i)+columnas).setDrawableMiyuki(R.drawable.flecha_curva_derecha2);
                 }
             }else{//es par
                 for(i=0;i<actual;i++){
                     if(i%2==0)
                        lista.get(ultimos2Listas.get(1).get(i)+columnas).setDrawableMiyuki(R.drawable.flecha_curva_derecha2);
                     else
                         lista.get(ultimos2Listas.get(1).get(i)).setDrawableMiyuki(R.drawable.flecha_curva_derecha1);
                 }
             }

             // Restores the previous step's stones the same way, using that step's own starting
             // column.
             if((columnaAnteriorAnterior+1)%2==0){//es impar
                 for(i=0;i<anterior;i++){
                     if(i%2==0)
                        lista.get(ultimos2Listas.get(0).get(i)).setDrawableMiyuki(R.drawable.piedrav_miyuki1);
                     else
                         lista.get(ultimos2Listas.get(0).get(i)+columnas).setDrawableMiyuki(R.drawable.piedrav_miyuki2);
                 }
             }else{
                 for(i=0;i<anterior;i++){
                     if(i%2==0)
                         lista.get(ultimos2Listas.get(0).get(i)+columnas).setDrawableMiyuki(R.drawable.piedrav_miyuki2);
                     else
                         lista.get(ultimos2Listas.get(0).get(i)).setDrawableMiyuki(R.drawable.piedrav_miyuki1);
                 }
             }
             break;
         case 1://IMPARES
             for(i=0;i<anterior;i++){
                        lista.get(ultimos2Listas.get(0).get(i)).setDrawableMiyuki(R.drawable.piedrav_miyuki1);
                        lista.get(ultimos2Listas.get(0).get(i)+pareja).setDrawableMiyuki(R.drawable.piedrav_miyuki2);
             }

            for(i=0;i<actual;i++){
                    lista.get(ultimos2Listas.get(1).get(i)).setDrawableMiyuki(R.drawable.flecha_curva_derecha1);
                    lista.get(ultimos2Listas.get(1).get(i)+1).setDrawableMiyuki(R.drawable.flecha_curva_derecha2);
                }
             break;
         case 2:
                // When anteriorPrimeracol is set, this is the even pass's first step after the
                // first-column pass, so the previous stones are paired by +columnas. Both parity
                // branches do the same thing and clear the flag.
                if(!anteriorPrimeracol){

                    for(i=0;i<anterior;i++){
                        lista.get(ultimos2Listas.get(0).get(i)).setDrawableMiyuki(R.drawable.piedrav_miyuki1);
                        lista.get(ultimos2Listas.get(0).get(i) + pareja).setDrawableMiyuki(R.drawable.piedrav_miyuki2);
                    }
                }else{
                    if((columnaAnteriorAnterior+1)%2==0){//es impar
                        for(i=0;i<anterior;i++){
                            lista.get(ultimos2Listas.get(0).get(i)).setDrawableMiyuki(R.drawable.piedrav_miyuki1);
                            lista.get(ultimos2Listas.get(0).get(i)+columnas).setDrawableMiyuki(R.drawable.piedrav_miyuki2);
                            anteriorPrimeracol=false;
                        }
                    }else{//es par
                        for(i=0;i<anterior;i++){
                            lista.get(ultimos2Listas.get(0).get(i)).setDrawableMiyuki(R.drawable.piedrav_miyuki1);
                            lista.get(ultimos2Listas.get(0).get(i)+columnas).setDrawableMiyuki(R.drawable.piedrav_miyuki2);
                            anteriorPrimeracol=false;
                        }
                    }
                }

                for(i=0;i<actual;i++){
                    lista.get(ultimos2Listas.get(1).get(i)).setDrawableMiyuki(R.drawable.flecha_curva_izquierda1);
                    lista.get(ultimos2Listas.get(1).get(i)-1).setDrawableMiyuki(R.drawable.flecha_curva_izquierda2);
                }
        }

        return lista;
    }

    /**
     * Returns -1 until the first stone is painted.
     */
    public int getUltimo() {
        return ultimo;
    }

}
