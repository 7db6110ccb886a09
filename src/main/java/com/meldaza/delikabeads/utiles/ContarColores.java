/*
 * Counts the distinct colour values in an int array, and the entries that are not verdeBiche.
 * colores sorts the caller's array in place and collapses it through eliminarDuplicados, which
 * also stores the verdeBiche count in the static nulos. totalPiedras reads nulos, so its answer
 * depends on the latest colores call made by any instance.
 */
package com.meldaza.delikabeads.utiles;

import android.content.Context;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.meldaza.delikabeads.R;

import java.util.Arrays;

public class ContarColores {
    static int nulos;

    public int[] colores(Context context, int[] listaColores){

        Arrays.sort(listaColores);
        int[] numColores = eliminarDuplicados(context, listaColores);

        int contF = 0;
        for (int l : numColores) {
            // Unused tail slots of numColores hold 0, so only non-zero entries count; a colour
            // whose int value is 0 is dropped as well.
            if (l != 0) {
                contF++;
            }
        }
        int[] resultado;
        if (contF <=2){
            resultado = new int[contF];
            for (int i=0;i<contF; i++){
                resultado[i] = numColores[i];
            }
        }else{
            // se salta el color verdeBiche
            boolean libre = false;
            // Example: numColores [a, V, b, 0] with V as verdeBiche gives contF 3 and length 2;
            // i=0 copies a, i=1 meets V and copies b, giving [a, b].
            resultado = new int[contF-1];
            for (int i=0; i<resultado.length; i++){
                if (numColores[i]==ContextCompat.getColor(context, R.color.verdeBiche)){
                    libre = true;
                }
                if (libre){
                    resultado[i] = numColores[i+1];
                }else{
                    resultado[i] = numColores[i];
                }
            }
        }

        return resultado;

    }

    public static int totalPiedras(Context context, int[] listaColores){

        Log.d("totalPiedras", "" + listaColores.length);
        Log.d("verdes T", "" + nulos);

        // Example: 10 entries, 3 of them verdeBiche, returns 7.
        return listaColores.length - nulos;
    }




    private static int[] eliminarDuplicados(Context context, int[] arrayOrdenado){
        int len = arrayOrdenado.length,i,cont=0;
        int[] arrayResu = new int[len];
        nulos=0;

        // Example: sorted [1,1,2,3,3] writes a value only where it differs from the next one, then
        // appends the last, giving [1,2,3,0,0]. The input must hold at least one element.
        for(i=0;i<len-1;i++){
            if(arrayOrdenado[i]!=arrayOrdenado[i+1] ){
                arrayResu[cont++]=arrayOrdenado[i];
            }
            if(arrayOrdenado[i]==ContextCompat.getColor(context, R.color.verdeBiche)){
                nulos++;

            }
        }
        if(arrayOrdenado[len-1]==ContextCompat.getColor(context, R.color.verdeBiche)){
            nulos++;
        }

        arrayResu[cont]=arrayOrdenado[len-1];
        return arrayResu;
    }

    
    
    
    /**
     * Returns the run lengths of equal values in sorted order, padded with zeros: [3,1,3,2] sorts
     * to [1,2,3,3] and gives [1,1,2,0]. It also sorts the input in place.
     */
    private static int[] encontrarElementosRepetidos(int[] arrayOrdenado){
        Arrays.sort(arrayOrdenado);
        int[]contadores = new int[arrayOrdenado.length];
        int numActual = arrayOrdenado[0], i=0,contF=0, cont=0;
        for (i = 0; i < arrayOrdenado.length; i++) {
            if (numActual == arrayOrdenado[i]) {
                cont++;
            }
            else {
                contadores[contF] = cont;
                numActual = arrayOrdenado[i];
                cont = 1;
                contF++;
            }
        }
        contadores[contF] = cont;
        return contadores;
    }


}
