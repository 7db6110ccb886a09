package com.meldaza.delikabeads;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.meldaza.delikabeads.utiles.CodigoColores;
import com.meldaza.delikabeads.utiles.ContarColores;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Los colores distintos de un patron (sin el verdeBiche, que marca un hueco) y sus codigos de catalogo.
@RunWith(RobolectricTestRunner.class)
public class ColoresTest {

    private final Context contexto = RuntimeEnvironment.getApplication();

    private int color(int id) {
        return ContextCompat.getColor(contexto, id);
    }

    @Test
    public void coloresDeUnPatronConVerdeBicheYSusCodigos() {
        // e3_1: verdeBiche, oro, rosa, onix (en orden de valor: onix, verdeBiche, oro, rosa).
        int[] usados = new ContarColores().colores(contexto, contexto.getResources().getIntArray(R.array.e3_1));
        assertArrayEquals(new int[]{color(R.color.onix), color(R.color.oro), color(R.color.rosa)}, usados);
        assertArrayEquals(new String[]{"DB-002", "DB-005", "DB-008"}, new CodigoColores().getCodigoMiyuki(contexto, usados));
        assertArrayEquals(new String[]{"M-02", "M-05", "M-08"}, new CodigoColores().getCodigoMosta(contexto, usados));

        // Con dos valores o menos no se quita nada: el verdeBiche queda, sin codigo (las fichas lo ocultan).
        int[] dos = new ContarColores().colores(contexto, new int[]{color(R.color.rojo), color(R.color.verdeBiche), color(R.color.rojo)});
        assertArrayEquals(new int[]{color(R.color.verdeBiche), color(R.color.rojo)}, dos);
        assertArrayEquals(new String[]{null, "DB-003"}, new CodigoColores().getCodigoMiyuki(contexto, dos));
    }
}
