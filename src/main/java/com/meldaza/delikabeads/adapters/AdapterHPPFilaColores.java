/*
 * Works like the ladrillo row list, but inflates adapter_piedra_peyote_fila and draws the color
 * behind the rotated piedra_miyuki_completa_girada image. coloresCantidad again carries two
 * parallel lists: entry 0 holds colors and sets the row count, and entry 1 holds counts at the
 * same index. Each bind looks up the code text through CodigoColores and chooses label colors from
 * the darkness computed by getContrastColor.
 */
package com.meldaza.delikabeads.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.utiles.CodigoColores;

import java.util.ArrayList;
import java.util.List;

public class AdapterHPPFilaColores extends RecyclerView.Adapter<AdapterHPPFilaColores.ViewHolder> {

    private LayoutInflater mInflater;
    Context context;
    List<ArrayList<Integer>> coloresCantidad;
    String codigoColoresFila;
    /**
     * Only the last holder created is kept here, overwritten on every onCreateViewHolder call.
     */
    AdapterHPPFilaColores.ViewHolder viewHolder;
    CodigoColores codigoColores;

    public AdapterHPPFilaColores(Context context, List<ArrayList<Integer>> coloresCantidad){
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.coloresCantidad = coloresCantidad;
        this.codigoColores = new CodigoColores();
    }

    @Override
    public AdapterHPPFilaColores.ViewHolder onCreateViewHolder(ViewGroup parent, int i){
        View v = mInflater.inflate(R.layout.adapter_piedra_peyote_fila,parent,false);
        viewHolder = new AdapterHPPFilaColores.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterHPPFilaColores.ViewHolder holder, int position){
        codigoColoresFila = codigoColores.getCodigoMiyuki(context, coloresCantidad.get(0).get(position));
        // The count list in entry 1 must be at least as long as the color list in entry 0, or
        // get(position) throws for the trailing rows.
        String cantidad = coloresCantidad.get(1).get(position).toString();

        holder.imageView.setBackgroundColor(coloresCantidad.get(0).get(position));
        holder.textView.setText(cantidad);
        holder.codigo.setText(codigoColoresFila);
        holder.imageView.setImageResource(R.drawable.piedra_miyuki_completa_girada);

        double oscuridad = getContrastColor(coloresCantidad.get(0).get(position));

        // Light swatches (darkness under 0.5) get primaryTextColor for both labels; all others get
        // white.
        if(oscuridad < 0.5) {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
            holder.codigo.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        }
        else {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.blanco));
            holder.codigo.setTextColor(ContextCompat.getColor(context, R.color.blanco));
        }
    }

    public static double getContrastColor(int color){

        // Channel weights sum to 1, so y stays within 0 to 255 and the result within 0 to 1. For
        // example, pure blue gives y ≈ 29.1 and darkness ≈ 0.89, so its labels are white.
        double y = Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114;

        // Regresar la oscuridad del color (0 = claro, 1 = oscuro)
        return 1- y / 255;

    }

    @Override
    public int getItemCount(){
        return coloresCantidad.get(0).size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView textView;
        TextView codigo;
        ImageView imageView;

        ViewHolder(View itemView){
            super(itemView);
            // The peyote row layout must define these same ids, or the fields stay null and the
            // first bind fails on them.
            textView = itemView.findViewById(R.id.cantidadHPLfila);
            codigo = itemView.findViewById(R.id.colorPiedraMiyukiFila);
            imageView = itemView.findViewById(R.id.imageHPLfila);
        }
    }

}
