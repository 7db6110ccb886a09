package com.meldaza.delikabeads.utiles;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.meldaza.delikabeads.BuildConfig;

public class ComprobarPrimeraVez {


    /* Function to check if it's the first time the app is run */
    public int appGetFirstTimeRun(Activity activity) {

        //0 = primera vez que se instala la app
        //1 = no es la primera vez
        //2 = nueva build

        SharedPreferences sp = activity.getSharedPreferences("FTIME", Context.MODE_PRIVATE);
        int appLastBuildVersion = sp.getInt("app_first_time", 0);
        Log.d("vez", "appLastBuildVersion = " + appLastBuildVersion);

       // VERSION_CODE is the marker this code writes. A stored 0 means no value yet. Any other number counts
       // as an earlier build.
       if (appLastBuildVersion == BuildConfig.VERSION_CODE) {

            Log.d("vez", "YA INICIADO");
            return 1;

        } else {
           // The marker is written before returning, so the next call returns 1. apply() writes
           // asynchronously.
           sp.edit().putInt("app_first_time", BuildConfig.VERSION_CODE).apply();

           if (appLastBuildVersion == 0) {
               Log.d("vez", "PRIMERA VEZ");
               return 0;

           } else {
               Log.d("vez", "ACTUALIZACION");

               return 2;
           }
        }
    }

    /**
     * Read-only check with the same marker. Unlike appGetFirstTimeRun, it never writes it.
     */
    public boolean isYaIniciada(Activity activity) {
        Log.d("vez", "isYaIniciada");
        SharedPreferences sp = activity.getSharedPreferences("FTIME", Context.MODE_PRIVATE);
        int appLastBuildVersion = sp.getInt("app_first_time", 0);
        return appLastBuildVersion == BuildConfig.VERSION_CODE;

    }
}
