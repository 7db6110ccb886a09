/*
 * Translates colour ints into code strings by looking each one up in a pair of parallel resource
 * arrays, one of colour ints and one of codes, with a separate pair behind each method name. Each
 * method reads both arrays from resources again on every call, scans linearly for the first equal
 * colour and takes the code at the same index. Results keep the input's order: slot i of the
 * output holds the code for input colour i.
 */
package com.meldaza.delikabeads.utiles;

import android.content.Context;

import com.meldaza.delikabeads.R;

import java.util.ArrayList;
import java.util.Vector;

public class CodigoColores {

    /**
     * A colour with no match leaves null in its slot, and an empty input gives an empty array.
     * codigo_mosta must be at least as long as colores_mosta and in the same order, or the lookup
     * throws or returns the wrong code.
     */
    public String[] getCodigoMosta(Context contex, int[] colores) {

        String[] codigoMosta = new String[colores.length];
        String[] codMos = contex.getResources().getStringArray(R.array.codigo_mosta);
        int[] coloresM = contex.getResources().getIntArray(R.array.colores_mosta);

        for (int i = 0; i < colores.length; i++) {
            for (int j = 0; j < coloresM.length; j++) {
                if (colores[i] == coloresM[j]) {
                    codigoMosta[i] = codMos[j];
                    break;
                }
            }
        }
        return codigoMosta;
    }

    public String[] getCodigoMosta(Context contex, Vector<Integer> colores) {

        String[] codigoMosta = new String[colores.size()];
        String[] codMos = contex.getResources().getStringArray(R.array.codigo_mosta);
        int[] coloresM = contex.getResources().getIntArray(R.array.colores_mosta);

        for (int i = 0; i < colores.size(); i++) {
            for (int j = 0; j < coloresM.length; j++) {
                // colores.get(i) is unboxed for the comparison with an int, so == compares values
                // rather than references.
                if (colores.get(i) == coloresM[j]) {
                    codigoMosta[i] = codMos[j];
                    break;
                }
            }
        }
        return codigoMosta;
    }


    public String[] getCodigoMiyuki(Context contex, int[] colores) {

        String[] codigoMiyuki = new String[colores.length];
        String[] codMiy = contex.getResources().getStringArray(R.array.codigo_miyuki);
        int[] coloresMiy = contex.getResources().getIntArray(R.array.colores_miyuki);

        for (int i = 0; i < colores.length; i++) {
            for (int j = 0; j < coloresMiy.length; j++) {
                if (colores[i] == coloresMiy[j]) {
                    codigoMiyuki[i] = codMiy[j];
                    break;
                }
            }
        }
        return codigoMiyuki;
    }

    public String[] getCodigoMiyuki(Context contex, ArrayList<Integer> colores) {

        String[] codigoMiyuki = new String[colores.size()];
        String[] codMiy = contex.getResources().getStringArray(R.array.codigo_miyuki);
        int[] coloresMiy = contex.getResources().getIntArray(R.array.colores_miyuki);


        for (int i =0; i < colores.size(); i++) {
            for (int j = 0; j < coloresMiy.length; j++) {
                if (colores.get(i) == coloresMiy[j]) {
                    codigoMiyuki[i] = codMiy[j];
                    break;
                }
            }
        }
        return codigoMiyuki;
    }

    /**
     * Returns the empty string, not null, when the colour is absent from its colour array.
     */
    public String getCodigoMiyuki(Context contex, Integer color) {

        String codigoColor = "";
        String[] codMiy = contex.getResources().getStringArray(R.array.codigo_miyuki);
        int[] coloresMiy = contex.getResources().getIntArray(R.array.colores_miyuki);

        for (int j = 0; j < coloresMiy.length; j++) {
            if (color == coloresMiy[j]) {
                codigoColor = codMiy[j];
                break;
            }
        }

        return codigoColor;
    }
}
