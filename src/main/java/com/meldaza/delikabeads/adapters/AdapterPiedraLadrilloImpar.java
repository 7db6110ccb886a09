/*
 * Binds a brick-stitch bead row in a RecyclerView from a color array and two caller-built Vectors
 * of drawable ids. Each bead gets its color as the image background and one of the two drawables,
 * chosen by the parity of its position. Beads whose color is verdeBiche or 0 are made invisible,
 * keeping their slot. The color array sets the item count.
 */
package com.meldaza.delikabeads.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaza.delikabeads.R;

import java.util.Vector;

public class AdapterPiedraLadrilloImpar extends RecyclerView.Adapter<AdapterPiedraLadrilloImpar.ViewHolder> {

    private LayoutInflater mInflater;
    Context context;
    int[] color;
    int numDatos;
    int filas;
    AdapterPiedraLadrilloImpar.ViewHolder viewHolder;
    Vector<Integer> drawablePrimeraPiedra;
    Vector<Integer> drawableSegundaPiedra;

    boolean esPar[];

    public AdapterPiedraLadrilloImpar(Context context, int[] color, int numDatos, int filas, Vector<Integer> drawablePrimeraPiedra, Vector<Integer> drawableSegundaPiedra){
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.color = color;
        this.numDatos = numDatos;
        this.filas = filas;
        this.drawablePrimeraPiedra = drawablePrimeraPiedra;
        this.drawableSegundaPiedra = drawableSegundaPiedra;
    }

    @Override
    public AdapterPiedraLadrilloImpar.ViewHolder onCreateViewHolder(ViewGroup parent, int i){
        View v = mInflater.inflate(R.layout.adapter_piedra_ladrillo2,parent,false);
        // Only the latest holder created is kept; earlier ones are overwritten.
        viewHolder = new AdapterPiedraLadrilloImpar.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterPiedraLadrilloImpar.ViewHolder holder, int position){

        holder.sombras.setBackgroundColor(color[position]);

        // Both Vectors are indexed by the absolute position, not by the index within a row, so
        // each needs at least color.length entries. Even positions read drawableSegundaPiedra and
        // odd positions read drawablePrimeraPiedra.
        if(position%2 == 0) {
            holder.sombras.setImageResource(drawableSegundaPiedra.get(position));
        }
        else{
            holder.sombras.setImageResource(drawablePrimeraPiedra.get(position));
        }

        // The else branch restores visibility because a recycled holder may have been hidden for
        // an earlier position.
        if(color[position] == ContextCompat.getColor(context,R.color.verdeBiche) || color[position] == 0) {
            holder.sombras.setVisibility(View.INVISIBLE);
        }
        else{
            holder.sombras.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount(){
        // Count comes from color.length.
        return color.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView sombras;

        ViewHolder(View itemView){
            super(itemView);
            sombras = itemView.findViewById(R.id.sombrasPL);
        }
    }

}
