/*
 * Covers the remove-ads purchase screen, reached from Home and from a bracelet detail card. The
 * unpaid path clicks the buy button and follows the in-progress view through the screen's data
 * binding. The paid path hands an OK purchase for quitar_ad straight to the app's billing
 * listener, then checks the SINADS flag, a list's banner space and the splash timing.
 */
package com.meldaza.delikabeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

// Quitar anuncios: la compra sin pagar (la respuesta del sustituto de Billing) y, por código de prueba, pagada.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComprarPublicidadTest {

    private static boolean sinAds() {
        // False is the default, so when nothing has been saved ads count as shown.
        return RuntimeEnvironment.getApplication().getSharedPreferences("SINADS", 0).getBoolean("sinAds", false);
    }

    @Test
    public void compraDesdeHomeQuedaSinPagar() throws Exception {
        Activity compra = Pantallas.tocar(Pantallas.home(), R.id.homeQuitarAds);
        Pantallas.mostrar(compra);
        Button comprar = compra.findViewById(R.id.comprarSinAd);
        assertEquals("Quitar anuncios US$ 1.99", comprar.getText().toString());
        assertTrue(comprar.isShown() && comprar.isClickable());

        comprar.performClick();
        // The in-progress view is read by reflection from the binding's field mboundView3;
        // executePendingBindings applies the change from the click before its visibility is read.
        ViewDataBinding binding = DataBindingUtil.findBinding(comprar);
        binding.executePendingBindings();
        View enCurso = ReflectionHelpers.getField(binding, "mboundView3");
        assertEquals(View.VISIBLE, enCurso.getVisibility());

        // After the wait the in-progress view is gone again, the button stays usable and the flag
        // stays false, because the purchase was not paid.
        Pantallas.esperar(compra);
        assertEquals(View.GONE, enCurso.getVisibility());
        assertTrue(comprar.isShown() && comprar.isClickable());
        assertFalse(compra.findViewById(R.id.textSinAdComprado).isShown());
        assertFalse(sinAds());
    }

    @Test
    public void abreDesdeLaTarjetaDeUnDetalleYLaFlechaCierra() throws Exception {
        Activity lista = Pantallas.tocar(Pantallas.home(), R.id.homePeyote);
        Activity detalle = Pantallas.tocar(lista, R.id.cvPulsera);
        Activity compra = Pantallas.tocar(detalle, R.id.quitarAds);
        assertEquals("Quitar anuncios US$ 1.99", ((Button) compra.findViewById(R.id.comprarSinAd)).getText().toString());

        Toolbar barra = compra.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked, which includes the navigation arrow;
        // the screen must then be finishing.
        for (int i = 0; i < barra.getChildCount(); i++) {
            if (barra.getChildAt(i) instanceof ImageButton) {
                barra.getChildAt(i).performClick();
            }
        }
        assertTrue(compra.isFinishing());
    }

    @Test
    public void compraPagadaQuitaLosAnuncios() throws Exception {
        Activity home = Pantallas.home();
        Activity compra = Pantallas.tocar(home, R.id.homeQuitarAds);
        // El BillingDataSource es el PurchasesUpdatedListener que la app registra en Billing.
        PurchasesUpdatedListener escucha = ((DelikaApplication) compra.getApplication()).getAppContainer().billingDataSource;
        // An OK result holding one Purchase whose JSON names productId quitar_ad, the same form
        // the listener gets when a purchase goes through.
        escucha.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase("{\"productId\":\"quitar_ad\",\"purchaseToken\":\"t1\"}", "")));
        Pantallas.esperar(compra);
        Pantallas.mostrar(compra);
        assertTrue(compra.findViewById(R.id.textSinAdComprado).isShown());
        // INVISIBLE rather than GONE, so the button keeps its place in the layout while it cannot
        // be seen.
        assertEquals(View.INVISIBLE, compra.findViewById(R.id.comprarSinAd).getVisibility());
        assertTrue(sinAds());

        Activity lista = Pantallas.tocar(home, R.id.homePeyote);
        assertEquals(View.GONE, lista.findViewById(R.id.banner_espacio).getVisibility());
        // Ya instalada: con anuncios abriría Home a 1,5 s tras el anuncio; sin anuncios espera 2,3 s.
        Pantallas.esperarHome(Pantallas.splash(), 2300);
    }
}
