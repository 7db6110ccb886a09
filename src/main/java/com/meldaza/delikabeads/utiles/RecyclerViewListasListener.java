package com.meldaza.delikabeads.utiles;

import android.view.View;

import com.meldaza.delikabeads.adapters.ItemAdapter;

/**
 * One click callback per item type, each given the clicked view's id, the position, the clicked view
 * and the item.
 */
public interface RecyclerViewListasListener {

    void onViewClickedPulsera(int viewId, int posicion, View view, ItemAdapter.ItemPulsera item);

    void onViewClickedCollar(int viewId, int posicion, View view, ItemAdapter.ItemCollar item);

    void onViewClickedArete(int viewId, int posicion, View view, ItemAdapter.ItemArete item);

}
