/*
 * Follows earrings and necklaces into their step-by-step screens: informacion opens Home, a list
 * and one card's information screen, and the step and pattern screens are tapped open from there.
 * Earring steps are checked by the pixel at (8, 8) of the loaded bitmap against the stub storage
 * file, necklace steps by the drawable's resource id. Saved progress is checked by destroying and
 * rebuilding HacerCollarPasoaPaso with the same Intent, and one test points storage at an empty
 * folder for its duration only.
 */
package com.meldaza.delikabeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaza.delikabeads.ui.HacerCollarPasoaPaso;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;

// Hacer aretes y collares paso a paso: una imagen por paso (Storage + Picasso o drawables), avance guardado, y la pestaña del patrón.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HacerAretesCollaresTest {

    /**
     * A fresh empty folder for each test, removed afterwards; sinArchivoEnStorageNiRed uses it as
     * a storage with no files.
     */
    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    /** Home, la lista del botón, la tarjeta pos y su pantalla de información. */
    static Activity informacion(int idBoton, int idLista, int pos, int idTarjeta) throws Exception {
        Activity lista = Pantallas.tocar(Pantallas.home(), idBoton);
        RecyclerView filas = lista.findViewById(idLista);
        // There is no scroll here, so pos must be a row already laid out; every test passes row 0.
        filas.findViewHolderForAdapterPosition(pos).itemView.findViewById(idTarjeta).performClick();
        Pantallas.esperar(lista);
        return Pantallas.abrir(shadowOf(lista).getNextStartedActivity());
    }

    /** El color del centro de la imagen del paso, cuando Picasso la trae. */
    static int colorPatron(Activity a) throws Exception {
        // Pixel (8, 8) is sampled both here and in colorArchivo, so both images must be at least 9
        // by 9 pixels for the comparison to work.
        return Pantallas.esperarImagen(a, a.findViewById(R.id.hacerCollarPatron)).getPixel(8, 8);
    }

    static int colorArchivo(String ruta) throws Exception {
        return BitmapFactory.decodeStream(new FileInputStream("stubs/data/storage/" + ruta)).getPixel(8, 8);
    }

    static int recurso(Activity a, int idImagen) {
        // Only drawables set from a resource can be read this way; getCreatedFromResId names which
        // resource it was.
        return shadowOf(((ImageView) a.findViewById(idImagen)).getDrawable()).getCreatedFromResId();
    }

    static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aretePasoAPasoDesdeStorage() throws Exception {
        Activity info = informacion(R.id.homeAretes, R.id.recyclerProyectos, 0, R.id.cvArete);   // Fleco m1 1
        Activity paso = Pantallas.tocar(info, R.id.botonPasoPasoArete);
        // idPatrones carries the earring's pattern array, fleco_m1_1 for row 0.
        assertEquals(R.array.fleco_m1_1, paso.getIntent().getIntExtra("idPatrones", 0));
        assertEquals(colorArchivo("aretes/flleco/fleco_m1_1_p1.png"), colorPatron(paso));
        paso.findViewById(R.id.buttonSigHCPP).performClick();
        paso.findViewById(R.id.buttonSigHCPP).performClick();   // fleco_m1_secuencia: 1, 1, 2, ...
        assertEquals(colorArchivo("aretes/flleco/fleco_m1_1_p2.png"), colorPatron(paso));
        // Progress reads 3% on the first step and 9% once two clicks reach step 2.
        assertEquals("9%", texto(paso, R.id.progressText));
        Pantallas.mostrar(paso);
        // opcion3 opens the pattern tab, which shows the earring's whole pattern drawable.
        Activity patron = Pantallas.tocar(paso, R.id.opcion3);
        assertEquals(R.drawable.fleco_m1_1, recurso(patron, R.id.patronHCP));
        Pantallas.mostrar(patron);
    }

    @Test
    public void collarPasoAPasoDesdeDrawables() throws Exception {
        Activity info = informacion(R.id.homeCollares, R.id.recyclerCollares, 0, R.id.cvCollar);   // c3
        Activity paso = Pantallas.tocar(info, R.id.boton_pasoICA);
        // Necklace steps come from drawables, so resource ids are compared instead of pixels.
        assertEquals(R.drawable.c3_p1, recurso(paso, R.id.hacerCollarPatron));
        paso.findViewById(R.id.buttonSigHCPP).performClick();
        paso.findViewById(R.id.buttonSigHCPP).performClick();   // c3_secuencia: 1, 1, 2, ...
        assertEquals(R.drawable.c3_p2, recurso(paso, R.id.hacerCollarPatron));
        assertEquals("9%", texto(paso, R.id.progressText));
        Pantallas.mostrar(paso);
    }

    @Test
    public void sinArchivoEnStorageNiRed() throws Exception {
        Activity info = informacion(R.id.homeAretes, R.id.recyclerProyectos, 0, R.id.cvArete);
        // The property is global to the JVM, so it is cleared in finally; without that, later
        // tests would keep reading the empty folder.
        System.setProperty("firebase.storage.dir", carpeta.getRoot().getPath());   // Storage sin archivos
        try {
            Activity paso = Pantallas.tocar(info, R.id.botonPasoPasoArete);
            Pantallas.esperar(paso);
            // With no file to load, the step image keeps the splash icon resource.
            assertEquals(R.drawable.animatorscale_ico_splash, recurso(paso, R.id.hacerCollarPatron));
            // Sin red, Siguiente no avanza y lo dice.
            shadowOf((ConnectivityManager) paso.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            paso.findViewById(R.id.buttonSigHCPP).performClick();
            assertEquals(paso.getString(R.string.sinconexion), ShadowToast.getTextOfLatestToast());
            // Progress stays at the first step's 3%.
            assertEquals("3%", texto(paso, R.id.progressText));
        } finally {
            System.clearProperty("firebase.storage.dir");
        }
    }

    @Test
    public void reiniciarYPasoGuardado() throws Exception {
        Activity info = informacion(R.id.homeCollares, R.id.recyclerCollares, 0, R.id.cvCollar);   // c3, id 195
        info.findViewById(R.id.boton_pasoICA).performClick();
        Pantallas.esperar(info);
        Intent intent = shadowOf(info).getNextStartedActivity();
        // The controller is kept so the screen can be destroyed and rebuilt with the same Intent,
        // and so the same id 195.
        ActivityController<HacerCollarPasoaPaso> c = Robolectric.buildActivity(HacerCollarPasoaPaso.class, intent).setup();
        Activity paso = c.get();
        paso.findViewById(R.id.buttonSigHCPP).performClick();
        paso.findViewById(R.id.buttonReiniciarHCPP).performClick();   // en el paso 1 no pregunta
        // After one click the sequence 1, 1, 2 is still on image 1, so restart asks nothing and no
        // dialog has been shown.
        assertNull(ShadowDialog.getLatestDialog());
        paso.findViewById(R.id.buttonSigHCPP).performClick();
        c.pause().stop().destroy();
        // Vuelve al paso 2, guardado para su id.
        c = Robolectric.buildActivity(HacerCollarPasoaPaso.class, intent).setup();
        paso = c.get();
        assertEquals(R.drawable.c3_p2, recurso(paso, R.id.hacerCollarPatron));
        assertEquals("9%", texto(paso, R.id.progressText));
        // From step 2, restart asks for confirmation; its positive button brings back c3_p1 and
        // 3%.
        paso.findViewById(R.id.buttonReiniciarHCPP).performClick();
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Pantallas.esperar(paso);
        assertEquals(R.drawable.c3_p1, recurso(paso, R.id.hacerCollarPatron));
        assertEquals("3%", texto(paso, R.id.progressText));
        // Pausing writes the position under "paso" plus the id, paso195 in the fplPaso
        // preferences, and after the restart it holds 0.
        c.pause();
        assertEquals(0, paso.getSharedPreferences("fplPaso", 0).getInt("paso195", -1));
    }

    @Test
    public void patronDelCollarAlternaDirectoYGeneral() throws Exception {
        Activity info = informacion(R.id.homeCollares, R.id.recyclerCollares, 0, R.id.cvCollar);   // c3
        Activity patron = Pantallas.tocar(Pantallas.tocar(info, R.id.boton_pasoICA), R.id.opcion3);
        // The necklace pattern tab starts on c3direc with the eye icon; each botonHCP click swaps
        // both the pattern (c3direc, c3pat) and the button icon (i_ojo, i_patronn).
        assertEquals(R.drawable.c3direc, recurso(patron, R.id.patronHCP));
        patron.findViewById(R.id.botonHCP).performClick();
        assertEquals(R.drawable.c3pat, recurso(patron, R.id.patronHCP));
        assertEquals(R.drawable.i_patronn, recurso(patron, R.id.botonHCP));
        Pantallas.mostrar(patron);
        patron.findViewById(R.id.botonHCP).performClick();
        assertEquals(R.drawable.c3direc, recurso(patron, R.id.patronHCP));
        assertEquals(R.drawable.i_ojo, recurso(patron, R.id.botonHCP));
    }
}
