/*
 * Shows a RecyclerView list where each row is one bead color: the color is painted behind a
 * full-bead drawable, with its count and a code text that CodigoColores returns for that color.
 * coloresCantidad holds two parallel lists. Entry 0 holds the color ints and entry 1 holds the
 * counts at the same index, and the size of entry 0 sets the row count. On each bind,
 * getContrastColor turns the color into a darkness value, which picks dark or white text so the
 * count and code stay readable on the swatch.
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

public class AdapterHPLFilaColores extends RecyclerView.Adapter<AdapterHPLFilaColores.ViewHolder> {

    private LayoutInflater mInflater;
    Context context;
    List<ArrayList<Integer>> coloresCantidad;
    String codigoColoresFila;
    /**
     * Set to the holder most recently made by onCreateViewHolder; each new holder replaces it.
     */
    AdapterHPLFilaColores.ViewHolder viewHolder;
    CodigoColores codigoColores;

    public AdapterHPLFilaColores(Context context, List<ArrayList<Integer>> coloresCantidad){
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.coloresCantidad = coloresCantidad;
        this.codigoColores = new CodigoColores();
    }

    @Override
    public AdapterHPLFilaColores.ViewHolder onCreateViewHolder(ViewGroup parent, int i){
        View v = mInflater.inflate(R.layout.adapter_piedra_ladrillo_fila,parent,false);
        viewHolder = new AdapterHPLFilaColores.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterHPLFilaColores.ViewHolder holder, int position){
        codigoColoresFila = codigoColores.getCodigoMiyuki(context, coloresCantidad.get(0).get(position));
        // Entry 1 must have at least as many items as entry 0, since rows are counted from entry 0
        // and a shorter count list makes get(position) throw IndexOutOfBoundsException.
        String cantidad = coloresCantidad.get(1).get(position).toString();

        holder.imageView.setBackgroundColor(coloresCantidad.get(0).get(position));
        holder.textView.setText(cantidad);
        holder.codigo.setText(codigoColoresFila);
        holder.imageView.setImageResource(R.drawable.piedra_miyuki_completa);

        double oscuridad = getContrastColor(coloresCantidad.get(0).get(position));

        // Below 0.5 the swatch counts as light and takes primaryTextColor; at 0.5 or above both
        // labels turn white, so an exact 0.5 goes to white.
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

        // Weighted sum of the three channels, ranging from 0 to 255, with alpha ignored. White
        // gives y = 255 and darkness 0, black gives darkness 1, and pure red gives y ≈ 76.2 and
        // darkness ≈ 0.70, which is drawn with white text.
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
            textView = itemView.findViewById(R.id.cantidadHPLfila);
            codigo = itemView.findViewById(R.id.colorPiedraMiyukiFila);
            imageView = itemView.findViewById(R.id.imageHPLfila);
        }
    }

}
