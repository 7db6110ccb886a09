package com.meldaza.delikabeads.utiles;

import android.view.View;

import com.meldaza.delikabeads.adapters.ItemAdapter;

/**
 * One click callback per item type, each given the position, a type code, the clicked view and the
 * item.
 */
public interface RecyclerViewListasListener {

    void onViewClickedPulsera(int posicion, int tipo, View view, ItemAdapter.ItemPulsera item);

    void onViewClickedCollar(int posicion, int tipo, View view, ItemAdapter.ItemCollar item);

    void onViewClickedArete(int posicion, int tipo, View view, ItemAdapter.ItemArete item);

}
