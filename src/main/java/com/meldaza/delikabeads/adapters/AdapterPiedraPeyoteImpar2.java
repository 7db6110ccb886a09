/*
 * Shows each bead of a peyote pattern row as a coloured image cell in a RecyclerView. The adapter
 * keeps its own copy of the bead list, which updatePiedrasListItems replaces after diffing an old
 * and a new list. onBindViewHolder reads that list together with the shared static array
 * HacerPulseraPeyote.a100 at the same position, so that array must be at least as long as the
 * list.
 */
package com.meldaza.delikabeads.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.ui.HacerPulseraPeyote;
import com.meldaza.delikabeads.utiles.HacerPulseraLadrillo_Piedra;
import com.meldaza.delikabeads.utiles.PiedraPulseraLadrillo_DiffCallback;

import java.util.ArrayList;
import java.util.List;

public class AdapterPiedraPeyoteImpar2 extends RecyclerView.Adapter<AdapterPiedraPeyoteImpar2.ViewHolder> {

    /**
     * Filled by copying the caller's items, so later changes to the passed list do not reach the
     * adapter until updatePiedrasListItems runs.
     */
    private List<HacerPulseraLadrillo_Piedra> mPiedras = new ArrayList<>();
    ViewHolder viewHolder;
    Context context;

    public AdapterPiedraPeyoteImpar2(Context c, List<HacerPulseraLadrillo_Piedra> piedras){
        this.mPiedras.addAll(piedras );
        this.context =c;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_piedra_peyote2, parent, false);
        // Kept so getViewHolder can hand out the most recently created holder.
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        HacerPulseraLadrillo_Piedra piedra = mPiedras.get(position);
        holder.sombras.setBackgroundColor(piedra.getColorFondo());
        holder.sombras.setImageResource(piedra.getDrawableMiyuki());
        // A cell is hidden but keeps its space when the shared array marks its position with
        // verdeBiche or its own background colour is 0; the else branch makes a recycled holder
        // visible again.
        if (HacerPulseraPeyote.a100[position] == ContextCompat.getColor(context, R.color.verdeBiche) || piedra.getColorFondo()==0) {
            holder.sombras.setVisibility(View.INVISIBLE);
        } else {
            holder.sombras.setVisibility(View.VISIBLE);
        }
    }

    public void updatePiedrasListItems(List<HacerPulseraLadrillo_Piedra> oldList, List<HacerPulseraLadrillo_Piedra> newPiedrasList){
        // The diff compares the caller's oldList, not mPiedras, so oldList must match what is on
        // screen; the new items are copied in before dispatching so that rebound rows read them.
        final DiffUtil.DiffResult piedrasDiffResults = DiffUtil.calculateDiff(new PiedraPulseraLadrillo_DiffCallback(oldList, newPiedrasList));
        mPiedras.clear();
        mPiedras.addAll(newPiedrasList );
        piedrasDiffResults.dispatchUpdatesTo(this);
    }
    @Override
    public int getItemCount() {
        return mPiedras.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView sombras;

        public ViewHolder(View itemView) {
            super(itemView);
            sombras =  itemView.findViewById(R.id.sombrasPL);
        }
    } //Fin ViewHolder class
    public ViewHolder getViewHolder() {
        return viewHolder;
    }
    public long getItemId(int position){
        return position;
    }
    public int getItemViewType(int position){
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }


}
