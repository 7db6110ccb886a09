package com.meldaza.delikabeads.utiles;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

/**
 * Shows the in-app review dialog at most once every 24 hours. It only does so when the app was
 * already started before and at least one of the four stored flags is set.
 */
public class PedirCalificacion {

    Activity activity;
    SharedPreferences cali, data;
    boolean vecesAbiertaApp, isYaIniciada;
    boolean calificar40;
    boolean calificarFav;
    boolean calificarInfAbiertas;
    boolean calificar;
    long dateUltimo;

    public PedirCalificacion(Activity activity) {
        this.activity = activity;
        // Both handles open the same "PCALIF" file, so the flags and the timestamp share storage.
        cali = activity.getSharedPreferences("PCALIF", Context.MODE_PRIVATE);
        data = activity.getSharedPreferences("PCALIF", Context.MODE_PRIVATE);

        vecesAbiertaApp = cali.getBoolean("calificarVecesAbierta", false);
        calificar40 = cali.getBoolean("calificar40", false);
        calificarFav = cali.getBoolean("calificarFav", false);
        calificarInfAbiertas = cali.getBoolean("calificarInfAbiertas", false);

        isYaIniciada = new ComprobarPrimeraVez().isYaIniciada(activity);

        // On a first start calificar keeps its default false.
        if (isYaIniciada) {

            if (!vecesAbiertaApp && !calificar40 && !calificarFav && !calificarInfAbiertas) {
                calificar = false;
            } else {//quiere decir que va a calificar
                calificar = true;
            }
        }

    }

    public void calificar() {

        if (calificar && pasoUnDia()) {
            ReviewManager manager = ReviewManagerFactory.create(activity);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                try {//si no va obviar el error porque esto no es vital
                    if (task.isSuccessful()) {
                        // We got the ReviewInfo object
                        ReviewInfo reviewInfo = task.getResult();

                        Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                        // This runs whether the flow succeeds or fails. If requestReviewFlow
                        // itself fails, no timestamp is stored and the next call tries again.
                        flow.addOnCompleteListener(task1 -> {
                            SharedPreferences.Editor editor = data.edit();
                            editor.putLong("dateUltimo", System.currentTimeMillis());
                            editor.apply();
                            // The flow has finished. The API does not indicate whether the user
                            // reviewed or not, or even whether the review dialog was shown. Thus, no
                            // matter the result, we continue our app flow.
                        });
                    }
                } catch (Exception e) {}
            });
        }
    }


    private boolean pasoUnDia() {

        dateUltimo = data.getLong("dateUltimo", 0);
        // 86400000 ms is 24 hours. With the default 0 the first check always passes.
        long dia = 86400000;
        return dateUltimo + dia < System.currentTimeMillis();
    }


}
