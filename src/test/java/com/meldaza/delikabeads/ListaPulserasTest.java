/*
 * Opens each bracelet list from one Home activity and reaches its tab pages by selecting a tab and
 * looking up the page fragment by tag. One helper walks a full list: title, starting tab, card
 * count and first name per tab, then the first thick card's intent extras and detail screen. Other
 * tests cover the heart saved as JSON in MyPREFERENCES and matched back by id, and the
 * interstitial on the third tap. They also cover the no-ads preference, page views rebuilt on the
 * same fragment, and one telar card's 40-colour array.
 */
package com.meldaza.delikabeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meldaza.delikabeads.ui.InformacionPulseraLadrillo;
import com.meldaza.delikabeads.ui.InformacionPulseraPeyote;
import com.meldaza.delikabeads.ui.InformacionPulseraTelar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// Las listas de pulseras (peyote, ladrillo, telar) abiertas desde Home: pestañas, tarjetas, corazón y anuncios.
@RunWith(RobolectricTestRunner.class)
public class ListaPulserasTest {

    @Test
    public void cadaListaMuestraSusPestanasYAbreElDetalle() throws Exception {
        Activity home = Pantallas.home();
        // Peyote tabs hold 21, 24 and 26 cards. The card opened is the first thick one, "Peyote
        // e13 3", which must send id 3654, array e13_3, 14 columns and acceso 1.
        revisar(home, R.id.homePeyote, "Peyote", new int[]{21, 24, 26},
                new String[]{"Peyote e3 1", "Peyote e7 10", "Peyote e13 3"},
                InformacionPulseraPeyote.class, 3654, R.array.e13_3, 14, 1);
        revisar(home, R.id.homeLadrillo, "Ladrillo", new int[]{21, 21, 26},
                new String[]{"Ladrillo p3 1", "Ladrillo p7 1", "Ladrillo p13 3"},
                InformacionPulseraLadrillo.class, 2886, R.array.p13_3, 27, 0);
        revisar(home, R.id.homeTelar, "Telar", new int[]{56, 42, 50},
                new String[]{"Telar f2 1", "Telar f9 1", "Telar f15 2"},
                InformacionPulseraTelar.class, 41216, R.array.f15_2, 15, 0);
    }

    private void revisar(Activity home, int boton, String titulo, int[] cantidades, String[] primeros,
                         Class<?> detalle, int id, int idColores, int columnas, int acceso) throws Exception {
        Activity lista = Pantallas.tocar(home, boton);
        assertEquals(titulo, ((Toolbar) lista.findViewById(toolbar(boton))).getTitle().toString());
        // The pager opens on item 1, Medianas, before any tab is selected.
        assertEquals(1, ((ViewPager2) lista.findViewById(R.id.viewPager)).getCurrentItem());
        String[] pestanas = {"Angostas", "Medianas", "Gruesas"};
        RecyclerView r = null;
        // The loop leaves r on the last tab, Gruesas, so the card clicked below is the first thick
        // card, whose name is primeros[2].
        for (int i = 0; i < 3; i++) {
            r = pestana(lista, i);
            assertEquals(pestanas[i], ((TabLayout) lista.findViewById(R.id.tabLayoutSunny)).getTabAt(i).getText());
            assertEquals(cantidades[i], r.getAdapter().getItemCount());
            assertEquals(primeros[i], texto(tarjeta(r, 0), R.id.nombrePulsera));
        }
        tarjeta(r, 0).performClick();
        Intent intent = shadowOf(lista).getNextStartedActivity();
        assertEquals(detalle.getName(), intent.getComponent().getClassName());
        assertEquals(primeros[2], intent.getStringExtra("nombre"));
        assertEquals(id, intent.getIntExtra("id", -1));
        assertEquals(idColores, intent.getIntExtra("idColores", -1));
        assertEquals(columnas, intent.getIntExtra("columnas", -1));
        assertEquals(acceso, intent.getIntExtra("acceso", -1));
        // The detail opened from that intent must show the same name, read through its decor view.
        assertEquals(primeros[2], texto(Pantallas.abrir(intent).getWindow().getDecorView(), R.id.nombrePIA));
        ((AppCompatActivity) lista).onSupportNavigateUp();
        assertTrue(lista.isFinishing());
    }

    @Test
    public void elCorazonSeGuardaYVuelvePorIdAunqueLaListaGuardadaSeaMasLargaOMasCorta() throws Exception {
        Activity home = Pantallas.home();
        ActivityController<? extends Activity> c = Pantallas.controlar(home, R.id.homePeyote);
        // Medianas card 1 starts unmarked, and the click swaps its drawable to the red heart at
        // once.
        View corazon = tarjeta(pestana(c.get(), 1), 1).findViewById(R.id.ico_favoritoPulsera);
        assertEquals(R.drawable.favorite_border, icono(corazon));
        corazon.performClick();
        assertEquals(R.drawable.favorite_red, icono(corazon));
        c.pause().stop().destroy();
        // Reopening the list after destroy shows whether the mark is restored from saved data.
        corazonesAlVolver(home);

        // Más larga: una entrada que ya no existe, marcada, delante de todas.
        SharedPreferences sp = home.getSharedPreferences("MyPREFERENCES", 0);
        // guardada is read once and reused, so the shorter list below is cut from the stored
        // original, not from the version with the extra entry.
        String guardada = sp.getString("peyote2", "");
        JsonArray larga = JsonParser.parseString(guardada).getAsJsonArray();
        // The extra entry copies the first one so it carries every field, then gets id 99999 and a
        // true fav. If marks were matched by position, the first card would turn red.
        JsonObject vieja = larga.get(0).getAsJsonObject().deepCopy();
        vieja.addProperty("id", 99999);
        vieja.addProperty("fav", true);
        JsonArray conVieja = new JsonArray();
        conVieja.add(vieja);
        conVieja.addAll(larga);
        sp.edit().putString("peyote2", conVieja.toString()).commit();
        corazonesAlVolver(home);

        // Más corta: falta la primera entrada (una nueva de la app).
        JsonArray corta = JsonParser.parseString(guardada).getAsJsonArray();
        // Removing the first stored entry shifts the rest by one; the second card must still be
        // red, so the lookup goes by id here too.
        corta.remove(0);
        sp.edit().putString("peyote2", corta.toString()).commit();
        corazonesAlVolver(home);
    }

    /** Vuelve a abrir la lista de peyote: la segunda tarjeta de Medianas marcada, la primera no. */
    private void corazonesAlVolver(Activity home) throws Exception {
        RecyclerView r = pestana(Pantallas.controlar(home, R.id.homePeyote).get(), 1);
        // 24 is the Medianas peyote count from the first test, so extra or missing stored entries
        // never change how many cards are shown.
        assertEquals(24, r.getAdapter().getItemCount());
        assertEquals(R.drawable.favorite_border, icono(tarjeta(r, 0).findViewById(R.id.ico_favoritoPulsera)));
        assertEquals(R.drawable.favorite_red, icono(tarjeta(r, 1).findViewById(R.id.ico_favoritoPulsera)));
    }

    @Test
    public void elIntersticialSaleUnaVezSiYOtraNoDesdeElTercerToque() throws Exception {
        Activity home = Pantallas.home();
        Activity lista = Pantallas.tocar(home, R.id.homePeyote);
        assertEquals(1, ((LinearLayout) lista.findViewById(R.id.banner_container_lista_pulsera_peyote)).getChildCount());
        View tarjeta = tarjeta(pestana(lista, 1), 0);
        for (int toque = 1; toque <= 4; toque++) {
            tarjeta.performClick();
            Intent inmediato = shadowOf(lista).getNextStartedActivity();
            // Taps 1 and 2 start the detail at once with mostroInterts false. Tap 3 starts nothing
            // until the wait and then carries true. Tap 4 starts at once with true.
            if (toque == 3) {
                assertNull(inmediato);
                Pantallas.esperar(lista);
                Intent trasAnuncio = shadowOf(lista).getNextStartedActivity();
                assertEquals(InformacionPulseraPeyote.class.getName(), trasAnuncio.getComponent().getClassName());
                assertTrue(trasAnuncio.getBooleanExtra("mostroInterts", false));
            } else {
                assertEquals(toque > 3, inmediato.getBooleanExtra("mostroInterts", false));
            }
            // Waiting after every tap lets the delayed start of tap 3 and any other pending work
            // finish before the next tap.
            Pantallas.esperar(lista);
        }
    }

    @Test
    public void sinAnunciosNoHayBannerNiIntersticialYElAcceso1VaComo0() throws Exception {
        Activity home = Pantallas.home();
        // commit writes synchronously, so the list reads the no-ads flag when it opens.
        home.getSharedPreferences("SINADS", 0).edit().putBoolean("sinAds", true).commit();
        Activity lista = Pantallas.tocar(home, R.id.homePeyote);
        assertEquals(View.GONE, lista.findViewById(R.id.banner_espacio).getVisibility());
        RecyclerView r = pestana(lista, 1);
        for (int toque = 1; toque <= 3; toque++) {
            tarjeta(r, 0).performClick();
            // The default passed to getBooleanExtra is true, so a missing extra fails; each of the
            // three taps must send it as false.
            assertEquals(false, shadowOf(lista).getNextStartedActivity().getBooleanExtra("mostroInterts", true));
        }
        tarjeta(r, 1).performClick();
        // Medianas card 1 sends acceso 1 with ads on, as the favourites test shows for "Peyote e7
        // 1"; with no ads it must send 0.
        assertEquals(0, shadowOf(lista).getNextStartedActivity().getIntExtra("acceso", -1));
    }

    /** Una pestaña cuya vista se hace de nuevo en la misma instancia (como al volver de la pila) no repite tarjetas. */
    @Test
    public void unaPestanaRehechaNoRepiteSusTarjetas() throws Exception {
        Activity home = Pantallas.home();
        // The aretes list is checked with the same tab id and f0 to f2 page tags as the bracelet
        // lists.
        for (int boton : new int[]{R.id.homePeyote, R.id.homeLadrillo, R.id.homeTelar, R.id.homeAretes}) {
            Activity lista = Pantallas.tocar(home, boton);
            FragmentManager fm = ((FragmentActivity) lista).getSupportFragmentManager();
            for (int i = 0; i < 3; i++) {
                int cantidad = pestana(lista, i).getAdapter().getItemCount();
                Fragment pagina = fm.findFragmentByTag("f" + i);
                // Detach and then attach, each committed now, destroy and recreate the page's view
                // on the same fragment instance, so the card count must equal the one read before.
                fm.beginTransaction().detach(pagina).commitNow();
                fm.beginTransaction().attach(pagina).commitNow();
                assertEquals(cantidad, ((RecyclerView) pagina.getView()).getAdapter().getItemCount());
            }
        }
    }

    @Test
    public void elTelarF11_6AbreConSusPropiosColoresDe40() throws Exception {
        Activity lista = Pantallas.tocar(Pantallas.home(), R.id.homeTelar);
        RecyclerView r = pestana(lista, 1);
        // Position 22 is off screen at first; scrolling and waiting lays it out so its view holder
        // exists.
        r.scrollToPosition(22);
        Pantallas.esperar(lista);
        tarjeta(r, 22).performClick();
        Intent intent = shadowOf(lista).getNextStartedActivity();
        assertEquals("Telar f11 6", intent.getStringExtra("nombre"));
        assertEquals(R.array.f11_6_40, intent.getIntExtra("idColores40", -1));
    }

    private static RecyclerView pestana(Activity lista, int i) throws Exception {
        ((TabLayout) lista.findViewById(R.id.tabLayoutSunny)).getTabAt(i).select();
        Pantallas.esperar(lista);
        return (RecyclerView) ((FragmentActivity) lista).getSupportFragmentManager().findFragmentByTag("f" + i).getView();
    }

    private static View tarjeta(RecyclerView r, int posicion) {
        return r.findViewHolderForAdapterPosition(posicion).itemView;
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int icono(View corazon) {
        // The heart state is read as the resource id its drawable was created from,
        // favorite_border or favorite_red.
        return shadowOf(((ImageView) corazon).getDrawable()).getCreatedFromResId();
    }

    private static int toolbar(int boton) {
        // Any button other than peyote or ladrillo maps to the telar toolbar.
        return boton == R.id.homePeyote ? R.id.toolbarPulseraPeyote
                : boton == R.id.homeLadrillo ? R.id.toolbarPulseraLadrillo : R.id.toolbarPulseraTelar;
    }
}
