/*
 * Adds one to a counter in the PCALIF preferences each time it is constructed, and raises a flag
 * once the count reaches 25.
 */
package com.meldaza.delikabeads.utiles;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class ContarInfAbiertas {

    public ContarInfAbiertas(Activity activity) {

        SharedPreferences sp = activity.getSharedPreferences("PCALIF", Context.MODE_PRIVATE);
        int infAbiertas = sp.getInt("vecesInfAbiertas", 0);
        Log.d("vecesInfAbiertas", "" + infAbiertas);

        int sumar = infAbiertas+1;

        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putInt("vecesInfAbiertas", sumar);

        // The flag is only ever set to true here, so it stays set on later constructions.
        if(sumar >= 25){
            spEditor.putBoolean("calificarInfAbiertas",true);
        }

        spEditor.apply();
    }
}
