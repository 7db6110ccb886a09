/*
 * Binds brick-stitch beads in a RecyclerView, choosing for each bead one of two drawables from its
 * position parity and a per-position flag in esPar. The constructor fills esPar once, row by row
 * from columnas, and onBindViewHolder only reads it. Beads whose color is verdeBiche or 0 are made
 * invisible but keep their slot. The color array sets the item count.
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

public class AdapterPiedraLadrilloPar extends RecyclerView.Adapter<AdapterPiedraLadrilloPar.ViewHolder> {

    private LayoutInflater mInflater;
    Context context;
    int[] color;
    int numDatos;
    int columnas;

    boolean esPar[];

    public AdapterPiedraLadrilloPar(Context context, int[] color, int numDatos, int columnas){
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.color = color;
        this.numDatos = numDatos;
        this.columnas = columnas;

        // esPar has numDatos entries and is indexed by position when binding, so numDatos must be
        // at least color.length. columnas must be positive, since i % columnas throws when it is
        // 0.
        esPar = new boolean[numDatos];
        int linea = 1;

        // Each row's first cell, at a multiple of columnas, is false, and the other cells are true
        // in rows 0, 2, 4 and false in rows 1, 3. With columnas = 4 and numDatos = 12 this gives F
        // T T T, F F F F, F T T T.
        for(int i = 0; i < numDatos; i++){

            if((linea) %2 == 0) {
                esPar[i] = true;
            }else{
                esPar[i] = false;
            }

            if(i%columnas==0){
                linea++;
                esPar[i]=false;
            }

        }

    }

    @Override
    public AdapterPiedraLadrilloPar.ViewHolder onCreateViewHolder(ViewGroup parent, int i){
        View v = mInflater.inflate(R.layout.adapter_piedra_ladrillo2,parent,false);
        return new AdapterPiedraLadrilloPar.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterPiedraLadrilloPar.ViewHolder holder, int position){
        holder.sombras.setBackgroundColor(color[position]);

        // Flagged cells put piedra_miyuki2 on even positions, and unflagged cells swap the pair.
        // For example, position 1 (flag true, odd) gets piedra_miyuki1, and position 5 (flag
        // false, odd) gets piedra_miyuki2.
        if(esPar[position]){
            if(position%2 == 0) {
                holder.sombras.setImageResource(R.drawable.piedra_miyuki2);
            }
            else{
                holder.sombras.setImageResource(R.drawable.piedra_miyuki1);
            }
        }
        else{
           if(position%2 == 0){
                holder.sombras.setImageResource(R.drawable.piedra_miyuki1);
            }
            else{
                holder.sombras.setImageResource(R.drawable.piedra_miyuki2);
            }
        }

        // Visibility is set in both branches, so a recycled holder hidden for one position shows
        // again for the next.
        if(color[position] == ContextCompat.getColor(context,R.color.verdeBiche) || color[position] == 0) {
            holder.sombras.setVisibility(View.INVISIBLE);
        }
        else{
            holder.sombras.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount(){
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
