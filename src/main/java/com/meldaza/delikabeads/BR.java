/*
 * Integer IDs for the data-binding variables used in layouts. DataBinderMapperImpl's InnerBrLookup
 * maps each value back to its name, so both tables must list identical pairs.
 */
package com.meldaza.delikabeads;

public class BR {
    public static final int _all = 0;
    public static final int acceso = 1;
    public static final int botonPasoPaso = 2;
    public static final int botonRecompensadoVisib = 3;
    public static final int cardViewVisib = 4;
    public static final int gvm = 5;
    public static final int makePurchaseAd = 6;
    public static final int makePurchaseArete = 7;
    public static final int mpvm = 8;
    public static final int quitarAdsVisib = 9;
    public static final int sku = 10;
    public static final int skuDetails = 11;
    public static final int textoVisib = 12;
}
