/*
 * Lists the colours a Miyuki design uses, one row per colour with a bead swatch and its code. The
 * rows come from two parallel arrays: listaColores gives each swatch colour and
 * codigoColoresUtiliza the text at the same index. getItemCount follows listaColores, so the code
 * array must be at least as long. The text colour is picked from the swatch brightness by
 * getContrastColor.
 */
package com.meldaza.delikabeads.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaza.delikabeads.R;

public class FilaMiyukiInfoAdapter extends RecyclerView.Adapter<FilaMiyukiInfoAdapter.ViewHolder> {
    int [] listaColores;
    String[] codigoColoresUtiliza;
    LayoutInflater inflter;
    Context context;
    public FilaMiyukiInfoAdapter(Context context, int[] listaColores, String[] codigoColoresUtiliza) {
        this.listaColores = listaColores;
        this.context = context;
        this.codigoColoresUtiliza = codigoColoresUtiliza;
        // Built once from the constructor's context and reused for every row.
        inflter = (LayoutInflater.from(context));

    }
    @Override
    public FilaMiyukiInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflter.inflate(R.layout.adapter_piedra_miyuki_inf, parent, false);
        return new FilaMiyukiInfoAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(FilaMiyukiInfoAdapter.ViewHolder holder, int position) {

        // verdeBiche marks an unused slot. The bead is hidden but keeps its space, and its code
        // text is cleared. A recycled row shows its bead again for a real colour.
        if(listaColores[position] == ContextCompat.getColor(context, R.color.verdeBiche)){
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.textView.setText("");
        }else{
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setBackgroundColor(listaColores[position]);
            holder.textView.setText(codigoColoresUtiliza[position]);
        }


        // Runs for hidden slots too, where the text is already empty. Example: a black swatch
        // gives a contrast of 1, so its code is drawn in blanco; a white one gives 0 and uses the
        // primary text colour.
        if(getContrastColor(listaColores[position]) < 0.5){
            holder.textView.setTextColor(ContextCompat.getColor(context,R.color.primaryTextColor));
        }else{
            holder.textView.setTextColor(ContextCompat.getColor(context,R.color.blanco));
        }
    }

    /**
     * Returns 1 minus the weighted luminance of the red, green and blue channels, so the result
     * runs from 0 for white to 1 for black; alpha is ignored.
     */
    public static double getContrastColor(int clr){

        //  Counting the perceptive luminance - human eye favors green color...
        return 1 - (0.299 * Color.red(clr) + 0.587 * Color.green(clr) + 0.114 * Color.blue(clr)) / 255;

    }

    @Override
    public int getItemCount() {
        return listaColores.length;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageInfoMiyuki);
            textView = itemView.findViewById(R.id.colorPiedraMiyuki);
        }

    }
}
