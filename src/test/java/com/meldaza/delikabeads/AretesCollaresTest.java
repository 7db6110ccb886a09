/*
 * Drives the earrings and necklaces screens from Home through Robolectric. A Home button opens a
 * list, tocarFila taps a row, and the Intent the list starts is opened with Pantallas.abrir so its
 * extras and views can be checked. Rows are read through the RecyclerView's layout manager, which
 * only returns rows that are laid out, so tests pick visible positions or scroll first. Favourites
 * are checked across lifecycles with lista, which returns the ActivityController so the test can
 * pause, stop and destroy each list itself, and the paid earring is unlocked by handing a purchase
 * straight to the app's billing listener.
 */
package com.meldaza.delikabeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;
import java.util.Collections;

// Aretes y collares: las listas, sus corazones, las pantallas de información, sus fotos reales y el arete de pago.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AretesCollaresTest {

    /** Toca la tarjeta (o su corazón) de la fila pos y abre la pantalla que esto inicia, si inicia una. */
    static Activity tocarFila(Activity a, int idLista, int pos, int idVista) throws Exception {
        RecyclerView lista = a.findViewById(idLista);
        // Scrolling first gives the row a view holder; findViewHolderForAdapterPosition returns
        // null for rows that are not laid out, and the click below would then throw.
        lista.scrollToPosition(pos);
        Pantallas.esperar(a);
        lista.findViewHolderForAdapterPosition(pos).itemView.findViewById(idVista).performClick();
        Pantallas.esperar(a);
        // getNextStartedActivity takes the next recorded Intent off the queue, so each call sees
        // only what this click started; when the tap opens nothing, as with a heart, null is
        // returned instead of a screen.
        Intent siguiente = shadowOf(a).getNextStartedActivity();
        return siguiente == null ? null : Pantallas.abrir(siguiente);
    }

    /**
     * Gives null when the row at pos is not laid out, so callers pass rows already shown after a
     * tocarFila or a mostrar.
     */
    static View fila(Activity a, int idLista, int pos) {
        return ((RecyclerView) a.findViewById(idLista)).getLayoutManager().findViewByPosition(pos);
    }

    @Test
    public void listaAretesAbreSuArete() throws Exception {
        Activity lista = Pantallas.tocar(Pantallas.home(), R.id.homeAretes);
        Pantallas.mostrar(lista);
        // Row 0 of the earrings list; the extras checked below are what that row's click puts on
        // the Intent for the item.
        Activity info = tocarFila(lista, R.id.recyclerProyectos, 0, R.id.cvArete);
        Intent extras = info.getIntent();
        assertEquals(3489, extras.getIntExtra("id", 0));
        assertEquals("aflem1_1", extras.getStringExtra("nombreCarpeta"));
        assertEquals(R.array.fleco_m1_secuencia, extras.getIntExtra("idSecuencia", 0));
        // Access 0 pairs with a visible step-by-step button and a hidden sale card, the free case;
        // aretePagadoSoloSeAbreComprado checks the access 2 case.
        assertEquals(0, extras.getIntExtra("grupo", -1));
        assertEquals(0, extras.getIntExtra("acceso", -1));
        Pantallas.mostrar(info);
        assertEquals("Fleco m1 1", ((TextView) info.findViewById(R.id.nombreICA)).getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.botonPasoPasoArete).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.cardVenta).getVisibility());
        // Las fotos reales de aflem1_1: Rosa y un video.
        assertEquals(2, ((RecyclerView) info.findViewById(R.id.reciclerAretesReales)).getAdapter().getItemCount());
    }

    @Test
    public void listaCollaresAbreSuCollar() throws Exception {
        Activity lista = Pantallas.tocar(Pantallas.home(), R.id.homeCollares);
        Pantallas.mostrar(lista);   // el primer dibujo empieza la animación de entrada; aquí el tiempo de dibujo no avanza
        RecyclerView filas = lista.findViewById(R.id.recyclerCollares);
        // Clearing each row's entry animation lets the second mostrar draw the rows in their final
        // place before the card is clicked.
        for (int i = 0; i < filas.getChildCount(); i++) {
            filas.getChildAt(i).clearAnimation();
        }
        Pantallas.mostrar(lista);
        Activity info = tocarFila(lista, R.id.recyclerCollares, 0, R.id.cvCollar);
        Intent extras = info.getIntent();
        // c3 is row 0 of the necklaces list; its id 195, folder name and colour array all travel
        // as extras.
        assertEquals(195, extras.getIntExtra("id", 0));
        assertEquals("c3", extras.getStringExtra("nombreCarpeta"));
        assertEquals(R.array.c3_colores, extras.getIntExtra("idColores", 0));
        Pantallas.mostrar(info);
        assertEquals("Collar c3", ((TextView) info.findViewById(R.id.nombreICA)).getText().toString());
        // Only a substring is checked, so the size text may hold more around the centimetre and
        // inch figures.
        assertTrue(((TextView) info.findViewById(R.id.tamanoICA)).getText().toString().contains("45 cm - 17.7"));
        // perla, rojo y lila, ordenados, con sus códigos de mostacilla.
        RecyclerView colores = info.findViewById(R.id.gridColoresICA);
        assertEquals(3, colores.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, info.findViewById(R.id.boton_pasoICA).getVisibility());
    }

    @Test
    public void fotosRealesDeSuCarpetaYNingunaSinCarpeta() throws Exception {
        Activity lista = Pantallas.tocar(Pantallas.home(), R.id.homeCollares);
        // c3: una foto de Ana y un video.
        Activity c3 = tocarFila(lista, R.id.recyclerCollares, 0, R.id.cvCollar);
        // Row 0 of c3's real-photo list is the photo; its author text and the first pixel of the
        // loaded image are compared with the stub file c3_r1.png.
        View foto = fila(c3, R.id.reciclerCollaresReales, 0);
        assertEquals("Ana", ((TextView) foto.findViewById(R.id.autor)).getText().toString());
        assertEquals(BitmapFactory.decodeStream(new FileInputStream("stubs/data/fotos/c3_r1.png")).getPixel(0, 0),
                Pantallas.esperarImagen(c3, foto.findViewById(R.id.fotoCollarReal)).getPixel(0, 0));
        Pantallas.mostrar(c3);
        // Row 1 is the video: the video view shows while the photo and author views are GONE.
        View video = fila(c3, R.id.reciclerCollaresReales, 1);
        assertEquals(View.VISIBLE, video.findViewById(R.id.videoView1).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.fotoCollarReal).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.autor).getVisibility());
        // c6: el autor "null" no se muestra.
        Activity c6 = tocarFila(lista, R.id.recyclerCollares, 2, R.id.cvCollar);
        Pantallas.esperar(c6);
        // The author view is INVISIBLE rather than GONE, so the row keeps the author's space while
        // hiding the text.
        assertEquals(View.INVISIBLE, fila(c6, R.id.reciclerCollaresReales, 1).findViewById(R.id.autor).getVisibility());
        // c10 no tiene carpeta de fotos.
        Activity c10 = tocarFila(lista, R.id.recyclerCollares, 3, R.id.cvCollar);
        assertEquals("c10", c10.getIntent().getStringExtra("nombreCarpeta"));
        // A necklace without a photo folder still gets an adapter, just with no items, so
        // getAdapter() is non-null here.
        assertEquals(0, ((RecyclerView) c10.findViewById(R.id.reciclerCollaresReales)).getAdapter().getItemCount());
    }

    @Test
    public void aretePagadoSoloSeAbreComprado() throws Exception {
        Activity lista = Pantallas.tocar(Pantallas.home(), R.id.homeAretes);
        Activity info = tocarFila(lista, R.id.recyclerProyectos, 3, R.id.cvArete);   // Fleco m6 7, acceso 2
        assertEquals(55858, info.getIntent().getIntExtra("id", 0));
        assertEquals(2, info.getIntent().getIntExtra("acceso", 0));
        Pantallas.mostrar(info);
        assertEquals(View.VISIBLE, info.findViewById(R.id.cardVenta).getVisibility());
        // While the earring is not bought, the sale card shows the price and the step-by-step
        // button stays hidden.
        assertTrue(((TextView) info.findViewById(R.id.skuBuy)).getText().toString().contains("US$ 0.99"));
        assertEquals(View.GONE, info.findViewById(R.id.botonPasoPasoArete).getVisibility());
        // La compra en el sustituto de Billing termina cancelada: sigue cerrado.
        info.findViewById(R.id.skuBuy).performClick();
        Pantallas.esperar(info);
        assertEquals(View.GONE, info.findViewById(R.id.botonPasoPasoArete).getVisibility());
        // Play entrega la compra de su SKU al oyente de compras.
        ((DelikaApplication) info.getApplication()).getAppContainer().billingDataSource.onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase("{\"productId\":\"0x" + Integer.toHexString(55858) + "f\"}", "")));
        // The productId is "0x" plus the id in hex plus "f", so 55858 gives "0xda32f"; after the
        // wait the test expects the step button shown and the sale card hidden, so that SKU
        // unlocks this earring.
        Pantallas.esperar(info);
        assertEquals(View.VISIBLE, info.findViewById(R.id.botonPasoPasoArete).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.cardVenta).getVisibility());
    }

    /** Abre desde Home la lista del botón, con su controlador para pausarla y pararla. */
    static ActivityController<? extends Activity> lista(Activity home, int idBoton) throws Exception {
        // The list is built with its own controller and setup(), so the caller drives its
        // lifecycle; Class.forName resolves the class named in the Intent's component.
        home.findViewById(idBoton).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        Pantallas.esperar(c.get());
        return c;
    }

    static int icono(Activity a, int idLista, int pos, int idCorazon) {
        // getCreatedFromResId tells which drawable resource the heart was set from, which is how
        // favorite_red and favorite_border are told apart.
        return shadowOf(((ImageView) fila(a, idLista, pos).findViewById(idCorazon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void corazonesSeGuardanYVuelvenPorId() throws Exception {
        Activity home = Pantallas.home();
        ActivityController<? extends Activity> collares = lista(home, R.id.homeCollares);
        // Taps the heart of necklace row 1; no screen opens, so tocarFila's null result is
        // ignored.
        tocarFila(collares.get(), R.id.recyclerCollares, 1, R.id.ico_favoritoCollar);
        assertEquals(R.drawable.favorite_red, icono(collares.get(), R.id.recyclerCollares, 1, R.id.ico_favoritoCollar));
        collares.pause().stop().destroy();   // collares se guardan en onPause
        // The same Home activity is reused for every list, so each list starts from an Intent
        // fired by its Home button.
        ActivityController<? extends Activity> aretes = lista(home, R.id.homeAretes);
        tocarFila(aretes.get(), R.id.recyclerProyectos, 2, R.id.ico_favoritoArete);
        aretes.pause().stop().destroy();     // aretes, en onStop
        // Fresh list activities must show the saved hearts: necklace row 1 and earring row 2 stay
        // red while row 0 of each stays bordered, so a heart is stored for its own item only.
        Activity collares2 = lista(home, R.id.homeCollares).get();
        assertEquals(R.drawable.favorite_red, icono(collares2, R.id.recyclerCollares, 1, R.id.ico_favoritoCollar));
        assertEquals(R.drawable.favorite_border, icono(collares2, R.id.recyclerCollares, 0, R.id.ico_favoritoCollar));
        Activity aretes2 = lista(home, R.id.homeAretes).get();
        assertEquals(R.drawable.favorite_red, icono(aretes2, R.id.recyclerProyectos, 2, R.id.ico_favoritoArete));
        assertEquals(R.drawable.favorite_border, icono(aretes2, R.id.recyclerProyectos, 0, R.id.ico_favoritoArete));
    }
}
