/*
 * Lets RecyclerView's DiffUtil compare two lists of stones. Items count as the same when their ids
 * match. Contents count as the same when background colour and drawable both match, so a step that
 * only recolours or changes the drawables of some stones rebinds just those. getChangePayload
 * returns the superclass result.
 */
package com.meldaza.delikabeads.utiles;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class PiedraPulseraLadrillo_DiffCallback extends DiffUtil.Callback {

    private final List<HacerPulseraLadrillo_Piedra> mOldPiedraList;

    private final List<HacerPulseraLadrillo_Piedra> mNewPiedraList;

    public PiedraPulseraLadrillo_DiffCallback(List<HacerPulseraLadrillo_Piedra> oldPiedraList, List<HacerPulseraLadrillo_Piedra> newPiedraList) {
        mOldPiedraList = oldPiedraList;
        mNewPiedraList = newPiedraList;
    }

    @Override
    public int getOldListSize() {
        return mOldPiedraList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewPiedraList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return mOldPiedraList.get(oldItemPosition).getId() == mNewPiedraList.get(newItemPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Only these two values are compared, so a change to any other property of a stone
        // triggers no rebind.
        return mOldPiedraList.get(oldItemPosition).getColorFondo() == mNewPiedraList.get(newItemPosition).getColorFondo()
                && mOldPiedraList.get(oldItemPosition).getDrawableMiyuki() == mNewPiedraList.get(newItemPosition).getDrawableMiyuki();
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
