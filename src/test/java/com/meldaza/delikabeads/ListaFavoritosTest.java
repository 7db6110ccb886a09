/*
 * Exercises the favourites screen from the same Home activity the lists are opened from, so marks
 * made in the collar and peyote lists are what favourites shows. Each list is taken through pause,
 * stop and destroy before favourites opens, and favourites is closed the same way before a list is
 * reopened. Each check therefore reads state left by a finished screen. Tests cover two marked
 * items, unmarking from favourites, the empty case, the rating flag after twelve marks and the
 * popup menus.
 */
package com.meldaza.delikabeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaza.delikabeads.ui.InformacionPulseraPeyote;
import com.meldaza.delikabeads.ui.ListaCollares;
import com.meldaza.delikabeads.ui.ListaFavoritos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

// Favoritos junta lo marcado en todas las listas guardadas, abre su detalle y devuelve los cambios a las listas.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListaFavoritosTest {

    @Test
    public void muestraLoMarcadoEnDosListasYAbreSuDetalle() throws Exception {
        Activity home = Pantallas.home();
        ActivityController<? extends Activity> collares = Pantallas.controlar(home, R.id.homeCollares);
        RecyclerView r = collares.get().findViewById(R.id.recyclerCollares);
        // Position 0 of the collar list is on screen without scrolling, so its view holder can be
        // taken at once.
        r.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ico_favoritoCollar).performClick();
        collares.pause().stop().destroy();
        // The range [1, 2) marks only the second Medianas card, which favourites later shows as
        // "Peyote e7 1".
        marcarPeyote(home, 1, 2);

        Activity favoritos = Pantallas.tocar(home, R.id.homeFavoritos);
        Pantallas.mostrar(favoritos);
        assertEquals(View.GONE, favoritos.findViewById(R.id.noHayFav).getVisibility());
        // With items present the banner container holds one child; the empty-favourites test
        // expects zero.
        assertEquals(1, ((LinearLayout) favoritos.findViewById(R.id.banner_container_lista_favoritos)).getChildCount());
        RecyclerView f = favoritos.findViewById(R.id.recyclerFavoritos);
        assertEquals(2, f.getAdapter().getItemCount());
        // Favourites lists the collar row before the peyote row, and each row reads its name from
        // its own view id, nombreCollar or nombrePulsera.
        assertEquals("Collar c3", texto(f, 0, R.id.nombreCollar));
        assertEquals("Peyote e7 1", texto(f, 1, R.id.nombrePulsera));

        f.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(favoritos).getNextStartedActivity();
        assertEquals(InformacionPulseraPeyote.class.getName(), intent.getComponent().getClassName());
        // The detail intent carries the same extras a peyote card sends, e.g. id 3619, colour
        // arrays e7_1 and e7_1_30, and acceso 1; the opened detail shows the matching name.
        assertEquals(3619, intent.getIntExtra("id", -1));
        assertEquals(R.array.e7_1, intent.getIntExtra("idColores", -1));
        assertEquals(R.array.e7_1_30, intent.getIntExtra("idColores40", -1));
        assertEquals(1, intent.getIntExtra("acceso", -1));
        Activity detalle = Pantallas.abrir(intent);
        assertEquals("Peyote e7 1", ((TextView) detalle.findViewById(R.id.nombrePIA)).getText().toString());
    }

    @Test
    public void desmarcarEnFavoritosLlegaALaLista() throws Exception {
        Activity home = Pantallas.home();
        marcarPeyote(home, 1, 2);
        ActivityController<? extends Activity> favoritos = Pantallas.controlar(home, R.id.homeFavoritos);
        ImageView corazon = ((RecyclerView) favoritos.get().findViewById(R.id.recyclerFavoritos))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ico_favoritoPulsera);
        corazon.performClick();
        // The icon switches to the empty heart at once, before favourites is destroyed.
        assertEquals(R.drawable.favorite_border, shadowOf(corazon.getDrawable()).getCreatedFromResId());
        favoritos.pause().stop().destroy();

        ActivityController<? extends Activity> lista = Pantallas.controlar(home, R.id.homePeyote);
        // The peyote list is reopened after favourites is destroyed, and Medianas card 1 must show
        // unmarked, so the change made in favourites reached the list's saved data.
        ImageView enLista = (ImageView) pestanaMedianas(lista.get())
                .findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ico_favoritoPulsera);
        assertEquals(R.drawable.favorite_border, shadowOf(enLista.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sinFavoritosMuestraElAvisoYNingunBanner() throws Exception {
        Activity favoritos = Pantallas.tocar(Pantallas.home(), R.id.homeFavoritos);
        assertEquals(View.VISIBLE, favoritos.findViewById(R.id.noHayFav).getVisibility());
        assertEquals(0, ((RecyclerView) favoritos.findViewById(R.id.recyclerFavoritos)).getAdapter().getItemCount());
        assertEquals(0, ((LinearLayout) favoritos.findViewById(R.id.banner_container_lista_favoritos)).getChildCount());
    }

    @Test
    public void calificarFavDesdeDoceFavoritos() throws Exception {
        Activity home = Pantallas.home();
        // First eleven cards, positions 0 to 10, are marked; opening and destroying favourites
        // with eleven leaves calificarFav unset.
        marcarPeyote(home, 0, 11);
        Pantallas.controlar(home, R.id.homeFavoritos).pause().stop().destroy();
        assertFalse(home.getSharedPreferences("PCALIF", 0).getBoolean("calificarFav", false));

        // Marking position 11 makes twelve, and merely opening favourites, without destroying it,
        // already sets the flag in PCALIF.
        marcarPeyote(home, 11, 12);
        Pantallas.controlar(home, R.id.homeFavoritos);
        assertTrue(home.getSharedPreferences("PCALIF", 0).getBoolean("calificarFav", false));
    }

    @Test
    public void elMenuEmergenteDeCollaresYFavoritosSeAbre() throws Exception {
        Activity home = Pantallas.home();
        ListaCollares collares = (ListaCollares) Pantallas.tocar(home, R.id.homeCollares);
        // Only that showPopup runs without throwing is checked, anchored on each screen's
        // recycler.
        collares.showPopup(collares.findViewById(R.id.recyclerCollares));
        ListaFavoritos favoritos = (ListaFavoritos) Pantallas.tocar(home, R.id.homeFavoritos);
        favoritos.showPopup(favoritos.findViewById(R.id.recyclerFavoritos));
        // The wait lets anything the popups queued run before the test ends.
        Pantallas.esperar(favoritos);
    }

    /** Abre la lista de peyote desde Home, marca el corazón de las tarjetas [desde, hasta) de Medianas y sale. */
    private static void marcarPeyote(Activity home, int desde, int hasta) throws Exception {
        ActivityController<? extends Activity> c = Pantallas.controlar(home, R.id.homePeyote);
        RecyclerView r = pestanaMedianas(c.get());
        for (int i = desde; i < hasta; i++) {
            // A RecyclerView keeps view holders only for laid-out rows, so each position is
            // scrolled to and given time to lay out first. Without that,
            // findViewHolderForAdapterPosition returns null past the first screenful.
            r.scrollToPosition(i);
            Pantallas.esperar(c.get());
            r.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ico_favoritoPulsera).performClick();
        }
        // The list is destroyed before returning, so the caller's next screen opens after the list
        // is fully closed.
        c.pause().stop().destroy();
    }

    private static RecyclerView pestanaMedianas(Activity lista) {
        // ViewPager2's FragmentStateAdapter tags page fragments "f" plus the item id, so "f1" is
        // the Medianas page, and that fragment's root view is cast to its RecyclerView.
        return (RecyclerView) ((FragmentActivity) lista).getSupportFragmentManager().findFragmentByTag("f1").getView();
    }

    private static String texto(RecyclerView r, int posicion, int id) {
        // The row must already be laid out, or findViewHolderForAdapterPosition returns null and
        // this throws.
        return ((TextView) r.findViewHolderForAdapterPosition(posicion).itemView.findViewById(id)).getText().toString();
    }
}
