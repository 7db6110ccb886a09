package com.meldaza.delikabeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaza.delikabeads.ui.HacerPulseraLadrillo;
import com.meldaza.delikabeads.ui.HacerPulseraPeyote;
import com.meldaza.delikabeads.ui.HacerPulseraTelar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

// El paso a paso de las pulseras: peyote y ladrillo (pares de cuentas por pasos), telar (una fila a la vez).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HacerPulserasTest {

    /** Home -> lista -> primera tarjeta -> ficha -> "Hacer pulsera". */
    private Activity desdeLaLista(int boton) throws Exception {
        Activity info = Pantallas.abrir(Pantallas.tarjeta(Pantallas.tocar(Pantallas.home(), boton), 0));
        return Pantallas.tocar(info, R.id.boton_flotantePIA);
    }

    /** La pantalla con los extras que le pone su ficha. */
    private ActivityController<? extends Activity> hacer(Class<? extends Activity> clase, int idColores, int idColores40, int columnas, int id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), clase).putExtra("nombre", "Patron").putExtra("dificul", "Basico")
                .putExtra("idColores", idColores).putExtra("idColores40", idColores40).putExtra("columnas", columnas)
                .putExtra("idFoto", R.drawable.e3_1).putExtra("id", id);
        return Pantallas.controlar(intent);
    }

    private static void tocar(Activity a, int id, int veces) throws Exception {
        for (int i = 0; i < veces; i++) {
            a.findViewById(id).performClick();
            Pantallas.esperar(a);
        }
    }

    /** Cada cuenta desde la posicion dada, fila por fila: '+' a color, '.' atenuada, ' ' oculta (por hacer o vacia). */
    private static String cuentas(Activity a, int grilla, int sombra, int idColores, int idColores40, int columnas, int desde) {
        int[] a100 = a.getResources().getIntArray(idColores), a40 = a.getResources().getIntArray(idColores40);
        RecyclerView rv = a.findViewById(grilla);
        StringBuilder dibujo = new StringBuilder();
        for (int i = desde; i < a100.length; i++) {
            View cuenta = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(sombra);
            int color = ((ColorDrawable) cuenta.getBackground()).getColor();
            dibujo.append(i > desde && i % columnas == 0 ? "|" : "")
                    .append(cuenta.getVisibility() != View.VISIBLE ? ' ' : color == a100[i] ? '+' : color == a40[i] ? '.' : '?');
        }
        return dibujo.toString();
    }

    @Test
    public void peyoteDesdeLaLista() throws Exception {
        Activity h = desdeLaLista(R.id.homePeyote);
        tocar(h, R.id.buttonSigHPL, 2);
        Pantallas.mostrar(h);
        // Paso 3 (el primero se ve al abrir): los pares 14/22 y 7/15 a color, los pares de los pasos 1 y 2 atenuados.
        assertEquals(" . . . +|......++|. . . + ", cuentas(h, R.id.rvNumbers, R.id.sombrasPL, R.array.e7_10, R.array.e7_10_30, 8, 0));
        assertEquals("1 DB-007 1 DB-004", Pantallas.leer(h.findViewById(R.id.rvFilaHPL)));
        assertEquals(R.drawable.flecha_de_fin, shadowOf(((ImageView) h.findViewById(R.id.flechaHPL)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void ladrilloDesdeLaLista() throws Exception {
        Activity h = desdeLaLista(R.id.homeLadrillo);
        tocar(h, R.id.buttonSigHPL, 2);
        Pantallas.mostrar(h);
        // Paso 3: baja la columna 1 (1-2, 15-16), sube por 17-18 y baja otra vez por 3-4, a color.
        assertEquals(" ..++          |....           |               ",
                cuentas(h, R.id.rvNumbers, R.id.sombrasPL, R.array.p7_1, R.array.p7_1_20, 15, 0));
        assertEquals("1 DB-008", Pantallas.leer(h.findViewById(R.id.rvFilaHPL)));
        assertEquals(R.drawable.flecha_abajo_fin, shadowOf(((ImageView) h.findViewById(R.id.flechaHPL)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void telarDesdeLaLista() throws Exception {
        Activity h = desdeLaLista(R.id.homeTelar);
        // Empieza en la fila del centro; siguiente baja a la ultima fila, y ahi se queda.
        assertEquals(" ........|+++++++++|........ ", cuentas(h, R.id.gridPulsera, R.id.sombras, R.array.f9_1, R.array.f9_1_40, 9, 0));
        tocar(h, R.id.buttonSigHPT, 2);
        Pantallas.mostrar(h);
        assertEquals(" ........|.........|++++++++ ", cuentas(h, R.id.gridPulsera, R.id.sombras, R.array.f9_1, R.array.f9_1_40, 9, 0));
        assertEquals("1 M-03 1 M-06 1 M-01 1 M-03 1 M-06 1 M-01 1 M-03 1 M-06", Pantallas.leer(h.findViewById(R.id.gridFila)));
    }

    /** Peyote y ladrillo: al pasar el ultimo paso se ve el patron entero (sin vacias) y se ocultan los botones de paso. */
    @Test
    public void peyoteYLadrilloHastaElFin() throws Exception {
        Object[][] patrones = {{HacerPulseraPeyote.class, R.array.e3_1, R.array.e3_1_30, 4, 226, " +++|++++|+++ "},
                {HacerPulseraLadrillo.class, R.array.p7_1, R.array.p7_1_20, 15, 2851, " ++++++++++++++|+++++++++++++++|++++++++++++++ "}};
        for (Object[] p : patrones) {
            Activity h = hacer((Class<? extends Activity>) p[0], (int) p[1], (int) p[2], (int) p[3], (int) p[4]).get();
            for (int i = 0; i < 60 && h.findViewById(R.id.buttonSigHPL).getVisibility() == View.VISIBLE; i++) {
                tocar(h, R.id.buttonSigHPL, 1);
            }
            assertEquals(p[5], cuentas(h, R.id.rvNumbers, R.id.sombrasPL, (int) p[1], (int) p[2], (int) p[3], 0));
            assertEquals(View.INVISIBLE, h.findViewById(R.id.buttonSigHPL).getVisibility());
            assertEquals(View.INVISIBLE, h.findViewById(R.id.buttonAntHPL).getVisibility());
        }
    }

    /** Telar: siguiente hasta la ultima fila (51 filas, pasa los intersticiales de 13 y 23), el ojo y la ayuda. */
    @Test
    public void telarHastaElFin() throws Exception {
        Activity h = hacer(HacerPulseraTelar.class, R.array.f2_1, R.array.f2_1_40, 2, 161).get();
        tocar(h, R.id.buttonSigHPT, 26);
        assertEquals("..|..|+ ", cuentas(h, R.id.gridPulsera, R.id.sombras, R.array.f2_1, R.array.f2_1_40, 2, 96));
        tocar(h, R.id.buttonMascaraHPT, 1);
        assertEquals("++|++|+ ", cuentas(h, R.id.gridPulsera, R.id.sombras, R.array.f2_1, R.array.f2_1_40, 2, 96));
        assertEquals(View.INVISIBLE, h.findViewById(R.id.buttonSigHPT).getVisibility());
        tocar(h, R.id.buttonMascaraHPT, 1);
        assertEquals("..|..|+ ", cuentas(h, R.id.gridPulsera, R.id.sombras, R.array.f2_1, R.array.f2_1_40, 2, 96));
        tocar(h, R.id.ayudaTelar, 1);
        assertTrue(Pantallas.leer(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("una fila a la vez"));
    }

    /**
     * El paso se guarda como "paso"+id al salir y se repite al volver: la pantalla reabierta muestra lo que se veia al
     * salir (peyote y ladrillo cuentan los pasos que se ven, el primero incluido; telar, su desplazamiento desde el
     * centro, que no pasa de la primera fila).
     */
    @Test
    public void retomaElPasoGuardado() throws Exception {
        Object[][] patrones = {{HacerPulseraPeyote.class, R.array.e7_10, R.array.e7_10_30, 8, 3622, R.id.buttonSigHPL, R.id.rvNumbers, R.id.sombrasPL, 3},
                {HacerPulseraLadrillo.class, R.array.p7_1, R.array.p7_1_20, 15, 2851, R.id.buttonSigHPL, R.id.rvNumbers, R.id.sombrasPL, 3},
                {HacerPulseraTelar.class, R.array.f9_1, R.array.f9_1_40, 9, 2647, R.id.buttonAntHPT, R.id.gridPulsera, R.id.sombras, -1}};
        for (Object[] p : patrones) {
            ActivityController<? extends Activity> control = hacer((Class<? extends Activity>) p[0], (int) p[1], (int) p[2], (int) p[3], (int) p[4]);
            tocar(control.get(), (int) p[5], 2);
            String alSalir = cuentas(control.get(), (int) p[6], (int) p[7], (int) p[1], (int) p[2], (int) p[3], 0);
            control.pause().stop().destroy();
            assertEquals(p[8], control.get().getSharedPreferences("fplPaso", 0).getInt("paso" + p[4], 0));
            Activity otra = hacer((Class<? extends Activity>) p[0], (int) p[1], (int) p[2], (int) p[3], (int) p[4]).get();
            assertEquals(alSalir, cuentas(otra, (int) p[6], (int) p[7], (int) p[1], (int) p[2], (int) p[3], 0));
        }
    }

    /** Peyote y ladrillo: solo las cuentas del paso que se ve llevan flecha; las del anterior la pierden, tras un giro tambien. */
    @Test
    public void flechasSoloEnElPasoActual() throws Exception {
        Object[][] patrones = {{HacerPulseraPeyote.class, R.array.e3_2, R.array.e3_2_30, 4, 3, "----|----|----|FFFF|----"},
                {HacerPulseraLadrillo.class, R.array.p7_1, R.array.p7_1_20, 15, 2, "---F-----------|---F------"}};
        for (Object[] p : patrones) {
            Activity h = hacer((Class<? extends Activity>) p[0], (int) p[1], (int) p[2], (int) p[3], 1).get();
            tocar(h, R.id.buttonSigHPL, (int) p[4]);
            RecyclerView rv = h.findViewById(R.id.rvNumbers);
            StringBuilder flechas = new StringBuilder();
            for (int i = 0; flechas.length() < ((String) p[5]).length(); i++) {
                ImageView cuenta = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.sombrasPL);
                String dibujo = h.getResources().getResourceEntryName(shadowOf(cuenta.getDrawable()).getCreatedFromResId());
                flechas.append(i > 0 && i % (int) p[3] == 0 ? "|" : "").append(dibujo.startsWith("flecha") ? 'F' : '-');
            }
            assertEquals(p[5], flechas.toString());
        }
    }

    /** Peyote y ladrillo: anterior, el ojo (patron entero y vuelta), reiniciar con su confirmacion y la ayuda de cada punto. */
    @Test
    public void anteriorOjoReiniciarYAyuda() throws Exception {
        Object[][] patrones = {{HacerPulseraPeyote.class, R.array.e7_10, R.array.e7_10_30, 8, "(al final de la fila, gira)",
                " +++++++|++++++++|+++++++ "}, {HacerPulseraLadrillo.class, R.array.p7_1, R.array.p7_1_20, 15,
                "(al final de la columna, gira)", " ++++++++++++++|+++++++++++++++|++++++++++++++ "}};
        for (Object[] p : patrones) {
            Activity h = hacer((Class<? extends Activity>) p[0], (int) p[1], (int) p[2], (int) p[3], 1).get();
            String paso1 = cuentas(h, R.id.rvNumbers, R.id.sombrasPL, (int) p[1], (int) p[2], (int) p[3], 0);
            tocar(h, R.id.buttonSigHPL, 1);
            String paso2 = cuentas(h, R.id.rvNumbers, R.id.sombrasPL, (int) p[1], (int) p[2], (int) p[3], 0);
            tocar(h, R.id.buttonSigHPL, 1);
            tocar(h, R.id.buttonAntHPL, 1);
            // Anterior repite desde el inicio los pasos que quedan: tras dos siguientes, vuelve al paso 2.
            assertEquals(paso2, cuentas(h, R.id.rvNumbers, R.id.sombrasPL, (int) p[1], (int) p[2], (int) p[3], 0));

            tocar(h, R.id.buttonMascaraHPL, 1);
            assertEquals(p[5], cuentas(h, R.id.rvNumbers, R.id.sombrasPL, (int) p[1], (int) p[2], (int) p[3], 0));
            assertEquals(View.INVISIBLE, h.findViewById(R.id.buttonReiniciarHPL).getVisibility());
            tocar(h, R.id.buttonMascaraHPL, 1);
            assertEquals(paso2, cuentas(h, R.id.rvNumbers, R.id.sombrasPL, (int) p[1], (int) p[2], (int) p[3], 0));

            tocar(h, R.id.buttonSigHPL, 1);
            tocar(h, R.id.buttonReiniciarHPL, 1);
            AlertDialog confirmar = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(Pantallas.leer(confirmar.getWindow().getDecorView()).startsWith("¿Reiniciar el patrón?"));
            confirmar.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Pantallas.esperar(h);
            assertEquals(paso1, cuentas(h, R.id.rvNumbers, R.id.sombrasPL, (int) p[1], (int) p[2], (int) p[3], 0));
            // Tras reiniciar se cuenta el paso 1 que se ve: dos siguientes y anterior vuelven al paso 2.
            tocar(h, R.id.buttonSigHPL, 2);
            tocar(h, R.id.buttonAntHPL, 1);
            assertEquals(paso2, cuentas(h, R.id.rvNumbers, R.id.sombrasPL, (int) p[1], (int) p[2], (int) p[3], 0));

            tocar(h, R.id.ayudaTelar, 1);
            assertTrue(Pantallas.leer(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains((String) p[4]));
        }
    }
}
