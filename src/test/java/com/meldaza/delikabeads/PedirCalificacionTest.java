package com.meldaza.delikabeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.meldaza.delikabeads.ui.ListaPulseraPeyote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// Volver a una lista (onRestart) pide la reseña sólo con la app ya iniciada, algún aviso puesto y más de 24 h desde la última.
@RunWith(RobolectricTestRunner.class)
public class PedirCalificacionTest {

    static final long HORA = 3600000L;

    @Test
    public void noPideSinIniciarSinAvisoNiAntesDe24Horas() throws Exception {
        SharedPreferences pcalif = RuntimeEnvironment.getApplication().getSharedPreferences("PCALIF", 0);
        SharedPreferences ftime = RuntimeEnvironment.getApplication().getSharedPreferences("FTIME", 0);

        pcalif.edit().putBoolean("calificarFav", true).commit();
        assertEquals(0L, volverALaLista(null));

        ftime.edit().putInt("app_first_time", 7).commit();
        pcalif.edit().putBoolean("calificarFav", false).commit();
        assertEquals(0L, volverALaLista(null));

        pcalif.edit().putBoolean("calificar40", true).putLong("dateUltimo", System.currentTimeMillis() - 23 * HORA).commit();
        long antes = pcalif.getLong("dateUltimo", 0);
        assertEquals(antes, volverALaLista(null));
    }

    @Test
    public void pideTrasCincoArranquesYGuardaLaHora() throws Exception {
        Activity home = null;
        for (int i = 0; i < 5; i++) {
            home = Pantallas.home();
        }
        SharedPreferences pcalif = home.getSharedPreferences("PCALIF", 0);
        pcalif.edit().putLong("dateUltimo", System.currentTimeMillis() - 25 * HORA).commit();
        long antes = System.currentTimeMillis();
        long hora = volverALaLista(home);
        assertTrue(hora >= antes);
    }

    /** Abre la lista de peyote (desde Home si la hay), la deja y vuelve a ella; da la hora guardada de la última reseña. */
    private long volverALaLista(Activity home) throws Exception {
        ActivityController<? extends Activity> lista = home != null ? Pantallas.controlar(home, R.id.homePeyote)
                : Pantallas.controlar(new Intent(RuntimeEnvironment.getApplication(), ListaPulseraPeyote.class));
        lista.pause().stop().restart().start().resume();
        return RuntimeEnvironment.getApplication().getSharedPreferences("PCALIF", 0).getLong("dateUltimo", 0);
    }
}
