/*
 * Shows brick-stitch beads in a RecyclerView from a list of HacerPulseraLadrillo_Piedra objects,
 * each giving a background color and a drawable id. The constructor copies the given items into
 * mPiedras. updatePiedrasListItems diffs two caller-given lists with
 * PiedraPulseraLadrillo_DiffCallback, replaces mPiedras and sends the changes to the RecyclerView.
 * Since getItemViewType returns the position, every position is its own view type, so holders are
 * never shared between positions.
 */
package com.meldaza.delikabeads.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.ui.HacerPulseraLadrillo;
import com.meldaza.delikabeads.utiles.HacerPulseraLadrillo_Piedra;
import com.meldaza.delikabeads.utiles.PiedraPulseraLadrillo_DiffCallback;

import java.util.ArrayList;
import java.util.List;

public class AdapterPiedraLadrilloImpar2 extends RecyclerView.Adapter<AdapterPiedraLadrilloImpar2.ViewHolder> {
    /**
     * Adapter-owned list; callers change it only through updatePiedrasListItems.
     */
    private List<HacerPulseraLadrillo_Piedra> mPiedras = new ArrayList<>();

    Context context;
    AdapterPiedraLadrilloImpar2.ViewHolder viewHolder;

    public AdapterPiedraLadrilloImpar2(Context context, List<HacerPulseraLadrillo_Piedra> piedras) {
        mPiedras.addAll(piedras);
        this.context = context;
    }

    @Override
    public AdapterPiedraLadrilloImpar2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_piedra_ladrillo2, parent, false);
        // Kept so getViewHolder can return it; it refers only to the holder created last.
        viewHolder = new AdapterPiedraLadrilloImpar2.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterPiedraLadrilloImpar2.ViewHolder holder, int position) {
        HacerPulseraLadrillo_Piedra pedraNueva = mPiedras.get(position);

        holder.sombras.setBackgroundColor(pedraNueva.getColorFondo());
        holder.sombras.setImageResource(pedraNueva.getDrawableMiyuki());

        // Visibility reads the static HacerPulseraLadrillo.a100 at the same position as well as
        // the item's own color, so that array must have at least as many entries as mPiedras. The
        // else branch restores visibility on a rebound holder.
        if(HacerPulseraLadrillo.a100[position] == ContextCompat.getColor(context,R.color.verdeBiche)
                || pedraNueva.getColorFondo() == 0) {
            holder.sombras.setVisibility(View.INVISIBLE);
        }
        else{
            holder.sombras.setVisibility(View.VISIBLE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView sombras;

        public ViewHolder(View itemView){
            super(itemView);
            sombras = itemView.findViewById(R.id.sombrasPL);
        }
    }

    /**
     * The diff is computed from oldList, not from mPiedras, so oldList must match what the adapter
     * currently shows, or the dispatched changes will not fit the real data.
     */
    public void updatePiedrasListItems(List<HacerPulseraLadrillo_Piedra> oldList, List<HacerPulseraLadrillo_Piedra> newList) {
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new PiedraPulseraLadrillo_DiffCallback(oldList, newList));
        // Data is swapped after the diff and before dispatch, so the rebinds triggered by
        // dispatchUpdatesTo read the new items.
        mPiedras.clear();
        mPiedras.addAll(newList);
        result.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return mPiedras.size();
    }

    public ViewHolder getViewHolder(){
        return viewHolder;
    }

    @Override
    public long getItemId (int position){
        // Ids equal positions, so an item that moves is reported under a new id.
        return position;
    }

    @Override
    public int getItemViewType (final int position){
        // Each position becomes its own view type, so onCreateViewHolder runs for every position
        // and holders are reused only at the same position.
        return position;
    }

}
