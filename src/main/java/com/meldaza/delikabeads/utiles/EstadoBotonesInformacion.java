/*
 * Turns one state code from DelikaRepository into visibility values for four views plus a text
 * string, which callers read through the getters. Each known code sets all four visibilities:
 * CARGANDO, NO_INTERNET and NO_CARGO show only estadoTxt, AD_DISPONIBLE shows only
 * botonRecompensado, OFRECER shows only cardView, and DIRECTO and COMPRADO show only
 * botonPasoaPaso.
 */
package com.meldaza.delikabeads.utiles;

import android.util.Log;
import android.view.View;

public class EstadoBotonesInformacion {

    /**
     * Ints default to 0, which equals View.VISIBLE, so a code with no case, such as PAGO_CARGANDO
     * (7), leaves all four views visible and text null.
     */
    int botonPasoaPasoVisib, botonRecompensadoVisib, estadoTxtVisib, cardViewVisib;
    /**
     * Stays null for CARGANDO, NO_INTERNET and NO_CARGO, because those cases never assign it.
     */
    String text;
    public EstadoBotonesInformacion(int estado) {

        // RECOMPENSA (1) and PAGO (2) land in the CARGANDO and AD_DISPONIBLE cases, since they
        // share those values, and LIBRE (0) lands in DIRECTO.
        switch (estado){
            case DelikaRepository.DIRECTO:
                Log.d("infoAretes", "estado = DIRECTO");
                botonPasoaPasoVisib = View.VISIBLE;
                botonRecompensadoVisib = View.GONE;
                estadoTxtVisib = View.GONE;
                cardViewVisib = View.GONE;
                text = "";

                break;

            case DelikaRepository.CARGANDO:
                Log.d("infoAretes", "estado = CARGANDO");
                botonPasoaPasoVisib = View.GONE;
                botonRecompensadoVisib = View.GONE;
                estadoTxtVisib = View.VISIBLE;
                cardViewVisib = View.GONE;

                break;
            case DelikaRepository.AD_DISPONIBLE:
                //recompensado listo
                Log.d("infoAretes", "estado = AD_DISPONIBLE");
                botonPasoaPasoVisib = View.GONE;
                botonRecompensadoVisib = View.VISIBLE;
                estadoTxtVisib = View.GONE;
                cardViewVisib = View.GONE;
                text = "";

                break;
            case DelikaRepository.NO_INTERNET:
                Log.d("infoAretes", "estado = NO_INTERNET");
                botonPasoaPasoVisib = View.GONE;
                botonRecompensadoVisib = View.GONE;
                estadoTxtVisib = View.VISIBLE;
                cardViewVisib = View.GONE;

                break;
            case DelikaRepository.NO_CARGO:
                Log.d("infoAretes", "estado = NO_CARGO");
                botonPasoaPasoVisib = View.GONE;
                botonRecompensadoVisib = View.GONE;
                estadoTxtVisib = View.VISIBLE;
                cardViewVisib = View.GONE;

                break;
            case DelikaRepository.OFRECER:
                Log.d("infoAretes", "estado = OFRECER");
                botonPasoaPasoVisib = View.GONE;
                botonRecompensadoVisib = View.GONE;
                estadoTxtVisib = View.GONE;
                cardViewVisib = View.VISIBLE;
                text = "";
                break;

            case DelikaRepository.COMPRADO:
                Log.d("infoAretes", "estado = COMPRADO");
                botonPasoaPasoVisib = View.VISIBLE;
                botonRecompensadoVisib = View.GONE;
                estadoTxtVisib = View.GONE;
                cardViewVisib = View.GONE;
                 text = "";

                break;

            default:
                break;
        }

    }

    public int getBotonPasoaPasoVisib() {
        return botonPasoaPasoVisib;
    }

    public int getBotonRecompensadoVisib() {
        return botonRecompensadoVisib;
    }

    public int getEstadoTxtVisib() {
        return estadoTxtVisib;
    }

    public int getCardViewVisib() {
        return cardViewVisib;
    }

    public String getText() {
        return text;
    }
}
