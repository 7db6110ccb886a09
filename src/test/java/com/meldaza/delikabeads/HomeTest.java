/*
 * Checks under Robolectric that each Home button opens its own screen. The button ids and the
 * expected activity names are paired by index, and every button is tapped on the same Home
 * activity.
 */
package com.meldaza.delikabeads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Desde el inicio de la app (Splash, luego Home) cada botón de Home abre su pantalla.
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void cadaBotonAbreSuPantalla() throws Exception {
        Activity home = Pantallas.home();
        int[] botones = {R.id.homePeyote, R.id.homeLadrillo, R.id.homeTelar, R.id.homeAretes,
                R.id.homeCollares, R.id.homeFavoritos, R.id.homeQuitarAds};
        String[] pantallas = {"ListaPulseraPeyote", "ListaPulseraLadrillo", "ListaPulseraTelar", "ListaAretes",
                "ListaCollares", "ListaFavoritos", "ComprarPublicidad"};
        for (int i = 0; i < botones.length; i++) {
            // Only the simple class name is compared, so the package of each screen is not checked
            // here.
            assertEquals(pantallas[i], Pantallas.tocar(home, botones[i]).getClass().getSimpleName());
        }
    }
}
