/*
 * Drives SplashActivity through the Pantallas helpers, which open it with the launcher Intent and
 * move the main-looper clock by hand. Each test checks when the splash starts Home and what its
 * private isAdShown field holds. Splashes opened within one test share the app's
 * SharedPreferences, so a second splash in the same test sees what the first one stored.
 */
package com.meldaza.delikabeads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;

import com.meldaza.delikabeads.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

// El splash según ComprobarPrimeraVez (primera vez, ya instalada, nueva versión), al volver a él, y su contador de aperturas.
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Reads the private field by reflection, so renaming isAdShown in SplashActivity breaks these
     * tests only at run time.
     */
    private static boolean anuncioMostrado(Activity splash) {
        return ReflectionHelpers.<Boolean>getField(splash, "isAdShown");
    }

    @Test
    public void primeraVezSinAnuncioLuegoYaInstaladaConAnuncio() throws Exception {
        Activity splash = Pantallas.splash();
        // Asserts that nothing is started by 1400 ms and that Home is started by 1600 ms.
        Pantallas.esperarHome(splash, 1500);
        assertFalse(anuncioMostrado(splash));

        splash = Pantallas.splash();
        Pantallas.esperarHome(splash, 1500);
        assertTrue(anuncioMostrado(splash));
    }

    @Test
    public void nuevaVersionVaAHomeSinAnuncio() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("FTIME", 0).edit()
                .putInt("app_first_time", 5).commit();
        Activity splash = Pantallas.splash();
        Pantallas.esperarHome(splash, 1500);
        assertFalse(anuncioMostrado(splash));
    }

    @Test
    public void quienSaleDelSplashYVuelveLlegaAHome() throws Exception {
        ActivityController<SplashActivity> splash = Pantallas.controlarSplash();
        Pantallas.avanzar(400);
        // While stopped, 7000 ms pass and nothing is started, so the countdown does not fire while
        // the splash is not resumed.
        splash.pause().stop();
        Pantallas.avanzar(7000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // Al volver la cuenta empieza de nuevo; ya lleva un tic, así que la comprobación llega a los 1000 ms.
        splash.restart().resume();
        Pantallas.esperarHome(splash.get(), 1000);
    }

    @Test
    public void calificarDesdeLaQuintaApertura() {
        SharedPreferences cali = RuntimeEnvironment.getApplication().getSharedPreferences("PCALIF", 0);
        // Each pass opens a fresh splash. The flag is still false after the first four opens and
        // must be true after the fifth.
        for (int i = 0; i < 5; i++) {
            assertFalse(cali.getBoolean("calificarVecesAbierta", false));
            Pantallas.splash();
        }
        assertTrue(cali.getBoolean("calificarVecesAbierta", false));
    }
}
