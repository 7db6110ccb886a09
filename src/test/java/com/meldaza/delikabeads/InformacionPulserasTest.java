/*
 * Drives the bracelet detail screens under Robolectric with native graphics, entering each one
 * from Home through a list card. The helper ficha checks one card: its image resource, its full
 * visible text, the remove-ads button, the make-bracelet button and close. One test walks the
 * rewarded-ad gate on one card of each list, including the offline case, and restores the network
 * it cleared. Another test sets the no-ads preference to show that the gate is skipped.
 */
package com.meldaza.delikabeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

// Las fichas de pulsera (peyote, ladrillo, telar) abiertas desde la tarjeta de su lista, y la puerta del boton "Hacer pulsera".
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InformacionPulserasTest {

    /**
     * Home -> lista -> primera tarjeta (acceso 0): la ficha muestra lo que dice el patron; "Quitar anuncios" abre
     * ComprarPublicidad, la X cierra, y "Hacer pulsera" abre el paso a paso despues del intersticial.
     */
    private void ficha(int boton, int foto, String textos, String hacer) throws Exception {
        // Pantallas.tarjeta yields the card's intent, which is handed to Pantallas.abrir, so the
        // detail receives exactly the extras the list put on that card.
        Activity info = Pantallas.abrir(Pantallas.tarjeta(Pantallas.tocar(Pantallas.home(), boton), 0));
        Pantallas.mostrar(info);
        // The photo is identified by the resource id its drawable was created from, read through
        // the Robolectric shadow, e.g. R.drawable.e7_10 for the peyote card.
        assertEquals(foto, shadowOf(((ImageView) info.findViewById(R.id.pulseraPIA)).getDrawable()).getCreatedFromResId());
        // The whole content text is compared as one string, so the expected value fixes label
        // order and wording, e.g. "8 filas x 1 columnas" followed by sizes in cm and inches and
        // the DB colour codes.
        assertEquals(textos, Pantallas.leer(info.findViewById(android.R.id.content)));

        info.findViewById(R.id.quitarAds).performClick();
        // getNextStartedActivity removes the intent it returns, so this remove-ads start does not
        // leak into the null check on the next click.
        assertEquals("com.meldaza.delikabeads.ui.ComprarPublicidad", shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        info.findViewById(R.id.boton_flotantePIA).performClick();
        // The null is checked before Pantallas.esperar because the step-by-step screen only starts
        // once pending work runs; checking after the wait would already find it started.
        assertNull(shadowOf(info).getNextStartedActivity());
        Pantallas.esperar(info);
        // The expected class is built from the hacer argument, e.g. "HacerPulseraTelar" for the
        // telar card.
        assertEquals("com.meldaza.delikabeads.ui." + hacer, shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        // Closing is exercised last so the earlier clicks still act on an activity that is not
        // finishing.
        info.findViewById(R.id.cerarPIA).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void peyote() throws Exception {
        // Each case passes the Home button, the expected photo resource, the full screen text and
        // the simple name of the step-by-step class.
        ficha(R.id.homePeyote, R.drawable.e7_10, "Peyote e7 10 Intermedio Piedra Miyuki 8 filas x 1 columnas"
                + " Ancho 1.1 cm aprox. - 0.4 pulg. aprox. Largo 0.2 cm aprox. - 0.1 pulg. aprox. Medidas aproximadas"
                + " Colores DB-004 DB-007 Hacer pulsera Quitar anuncios", "HacerPulseraPeyote");
    }

    @Test
    public void ladrillo() throws Exception {
        ficha(R.id.homeLadrillo, R.drawable.p7_1, "Ladrillo p7 1 Experto Piedra Miyuki 7 filas x 3 columnas"
                + " Ancho 1.3 cm aprox. - 0.5 pulg. aprox. Largo 0.4 cm aprox. - 0.2 pulg. aprox. Medidas aproximadas"
                + " Colores DB-003 DB-005 DB-008 Hacer pulsera Quitar anuncios", "HacerPulseraLadrillo");
    }

    @Test
    public void telar() throws Exception {
        ficha(R.id.homeTelar, R.drawable.f9_1, "Telar f9 1 Intermedio Mostacilla 9 filas x 3 columnas"
                + " Ancho 1.6 cm aprox. - 0.6 pulg. aprox. Largo 0.7 cm aprox. - 0.3 pulg. aprox. Medidas aproximadas"
                + " Colores M-06 M-03 M-01 Hacer pulsera Quitar anuncios", "HacerPulseraTelar");
    }

    /**
     * Acceso 1 (tarjetas de la lista Medianas): "cargando", luego el boton del anuncio; tocarlo sin anuncio cargado da
     * "nosepudo"; el anuncio visto hasta el premio deja "Hacer pulsera", que abre sin intersticial. Sin red: "sinconexion".
     */
    @Test
    public void puertaDelAnuncioRecompensado() throws Exception {
        Activity home = Pantallas.home();
        // Each pair holds a Home button and the second argument passed to Pantallas.tarjeta, which
        // picks the gated card in that list.
        int[][] listas = {{R.id.homePeyote, 1}, {R.id.homeLadrillo, 2}, {R.id.homeTelar, 2}};
        for (int[] lista : listas) {
            Intent intent = Pantallas.tarjeta(Pantallas.tocar(home, lista[0]), lista[1]);
            // The activity is built by hand and only created, not started, so the status text can
            // be read as it stands before start and resume.
            ActivityController<? extends Activity> control = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
            Activity info = control.get();
            TextView estado = info.findViewById(R.id.estadoTelar);
            // A hidden status view maps to an empty string, so this fails unless the view is
            // visible and reads "Cargando…".
            assertEquals("Cargando…", estado.getVisibility() == View.VISIBLE ? estado.getText().toString() : "");
            control.start().resume().visible();
            Pantallas.esperar(info);
            assertEquals("", Pantallas.leer(info.findViewById(R.id.estadoTelar)));
            assertEquals(View.VISIBLE, info.findViewById(R.id.botonRecompensadoTelar).getVisibility());
            assertEquals(View.GONE, info.findViewById(R.id.boton_flotantePIA).getVisibility());

            info.findViewById(R.id.botonRecompensadoTelar).performClick();
            info.findViewById(R.id.botonRecompensadoTelar).performClick();
            // No wait runs between the clicks and this check, so the click itself must set the
            // failure text.
            assertEquals("No se pudo cargar", Pantallas.leer(info.findViewById(R.id.estadoTelar)));
            Pantallas.esperar(info);
            // The make-bracelet button appears only after the pending work runs. On this path it
            // opens the step-by-step screen and finishes the detail with no further wait.
            assertEquals(View.VISIBLE, info.findViewById(R.id.boton_flotantePIA).getVisibility());
            info.findViewById(R.id.boton_flotantePIA).performClick();
            // startsWith lets one check cover the peyote, ladrillo and telar step-by-step classes
            // inside the same loop.
            assertTrue(shadowOf(info).getNextStartedActivity().getComponent().getClassName().startsWith("com.meldaza.delikabeads.ui.HacerPulsera"));
            assertTrue(info.isFinishing());

            ConnectivityManager red = (ConnectivityManager) info.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The active network is saved before it is cleared so it can be put back at the end of
            // the iteration; otherwise the next list in the loop would also open offline.
            NetworkInfo conectada = red.getActiveNetworkInfo();
            shadowOf(red).setActiveNetworkInfo(null);
            info = Pantallas.abrir(intent);
            assertEquals("Sin conexión", Pantallas.leer(info.findViewById(R.id.estadoTelar)));
            assertEquals(View.GONE, info.findViewById(R.id.botonRecompensadoTelar).getVisibility());
            shadowOf(red).setActiveNetworkInfo(conectada);
        }
    }

    /** Sin anuncios (compra hecha): la lista abre la misma tarjeta de acceso 1 como libre, sin "Quitar anuncios". */
    @Test
    public void sinAnunciosNoHayPuerta() throws Exception {
        // commit writes synchronously, so the flag is in place before Home and the list open. The
        // peyote card with the same second argument as in the gate test then shows the
        // make-bracelet button directly.
        RuntimeEnvironment.getApplication().getSharedPreferences("SINADS", Context.MODE_PRIVATE).edit().putBoolean("sinAds", true).commit();
        Activity info = Pantallas.abrir(Pantallas.tarjeta(Pantallas.tocar(Pantallas.home(), R.id.homePeyote), 1));
        assertEquals(View.GONE, info.findViewById(R.id.quitarAds).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.boton_flotantePIA).getVisibility());
        info.findViewById(R.id.boton_flotantePIA).performClick();
        assertEquals("com.meldaza.delikabeads.ui.HacerPulseraPeyote", shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }
}
