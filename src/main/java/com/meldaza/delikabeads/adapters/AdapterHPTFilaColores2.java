/*
 * Lists grouped bead colors for a loom pattern in a RecyclerView. The caller supplies three
 * parallel structures: a Vector of colors, a Vector of counts and an array of ready-made code
 * strings, so no code lookup happens here. Each row paints its color behind the piedra_telar_inf
 * drawable, writes the count and code, and hides rows of the verdeBiche color. getContrastColor's
 * darkness value then chooses dark or white label text. The color Vector alone sets the row count.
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

import java.util.Vector;

public class AdapterHPTFilaColores2 extends RecyclerView.Adapter<AdapterHPTFilaColores2.ViewHolder>{

    private LayoutInflater mInflater;
    Context context;
    Vector<Integer> coloresAgrupados;
    Vector<Integer> cantidadColores;
    String codigoColores[];
    /**
     * Reassigned on every onCreateViewHolder call, so it only refers to the latest holder created.
     */
    AdapterHPTFilaColores2.ViewHolder viewHolder;

    public AdapterHPTFilaColores2(Context context, Vector<Integer> coloresAgrupados, Vector<Integer> cantidadColores, String[] codigoColores){
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.coloresAgrupados = coloresAgrupados;
        this.cantidadColores = cantidadColores;
        this.codigoColores = codigoColores;
    }

    @Override
    public AdapterHPTFilaColores2.ViewHolder onCreateViewHolder(ViewGroup parent, int i){
        View v = mInflater.inflate(R.layout.adapter_piedra_telar_fila,parent,false);
        viewHolder = new AdapterHPTFilaColores2.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterHPTFilaColores2.ViewHolder holder, int position){
        // cantidadColores and codigoColores are read at the same position as coloresAgrupados, so
        // both must be at least as long as it or binding throws.
        String cantidad = cantidadColores.get(position).toString();

        holder.imageView.setBackgroundColor(coloresAgrupados.get(position));
        holder.textView.setText(cantidad);
        holder.codigo.setText(codigoColores[position]);
        holder.imageView.setImageResource(R.drawable.piedra_telar_inf);

        // Rows whose color equals verdeBiche are hidden with INVISIBLE rather than GONE. The row
        // keeps its slot, so the positions of the other rows do not shift. A recycled holder
        // shows its views again for any other color.
        if (coloresAgrupados.get(position) == ContextCompat.getColor(context, R.color.verdeBiche)) {
            // The Integer from the Vector is unboxed for the comparison above, so it compares
            // color values rather than object identity.
            holder.textView.setVisibility(View.INVISIBLE);
            holder.codigo.setVisibility(View.INVISIBLE);
            holder.imageView.setVisibility(View.INVISIBLE);
        } else {
            holder.textView.setVisibility(View.VISIBLE);
            holder.codigo.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.VISIBLE);
        }

        // The darkness is computed even for hidden rows; their labels are invisible, so the chosen
        // text color has no visible effect there.
        double oscuridad = getContrastColor(coloresAgrupados.get(position));

        // The threshold splits close to mid gray: 127,127,127 gives darkness ≈ 0.502 and white
        // text, while 128,128,128 gives ≈ 0.498 and primaryTextColor.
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

        // Luminance from the channel weights 0.299, 0.587 and 0.114; the alpha byte of the color
        // is not read.
        double y = Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114;

        // Regresar la oscuridad del color (0 = claro, 1 = oscuro)
        return 1- y / 255;

    }

    @Override
    public int getItemCount(){
        // Row count comes only from coloresAgrupados; the other two structures are never checked
        // against it.
        return coloresAgrupados.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView textView;
        TextView codigo;
        ImageView imageView;

        ViewHolder(View itemView){
            super(itemView);
            textView = itemView.findViewById(R.id.cantidadHPTfila);
            codigo = itemView.findViewById(R.id.colorPiedraFila);
            imageView = itemView.findViewById(R.id.imageHPTfila);
        }
    }

}
