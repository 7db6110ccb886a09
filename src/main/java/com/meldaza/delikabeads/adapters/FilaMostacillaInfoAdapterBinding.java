/*
 * Lists bead colours with one swatch per row, taking the row views from the generated
 * AdapMostaInfBinding rather than from findViewById. Binding only paints each swatch with its
 * colour from listaColores and clears the text, so codigoColoresUtiliza, inflter and
 * getContrastColor do not affect what is shown.
 */
package com.meldaza.delikabeads.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldaza.delikabeads.databinding.AdapMostaInfBinding;

public class FilaMostacillaInfoAdapterBinding extends RecyclerView.Adapter<FilaMostacillaInfoAdapterBinding.ViewHolder> {

    int[] listaColores;
    String[] codigoColoresUtiliza;
    LayoutInflater inflter;
    Context context;

    public FilaMostacillaInfoAdapterBinding(Context context, int[] listaColores, String[] codigoColoresUtiliza) {

        this.listaColores = listaColores;
        this.context = context;
        this.codigoColoresUtiliza = codigoColoresUtiliza;
        inflter = (LayoutInflater.from(context));

    }

    @Override
    public FilaMostacillaInfoAdapterBinding.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates through the parent's context, not the stored inflter.
        return new FilaMostacillaInfoAdapterBinding.ViewHolder(AdapMostaInfBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(FilaMostacillaInfoAdapterBinding.ViewHolder holder, int position) {

        // There is no verdeBiche check here: every slot is painted in its own colour and left
        // visible, with empty text.
        holder.imageView.setBackgroundColor(listaColores[position]);
        holder.textView.setText("");

    }

    public static double getContrastColor(int clr){

        //  Counting the perceptive luminance - human eye favors green color...
        return 1 - (0.299 * Color.red(clr) + 0.587 * Color.green(clr) + 0.114 * Color.blue(clr)) / 255;

    }

    @Override
    public int getItemCount() {
        // The row count comes from listaColores alone.
        return listaColores.length;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        /**
         * Takes the inflated binding and keeps only the two views the bind step uses; the binding
         * root becomes the holder's itemView.
         */
        ViewHolder(AdapMostaInfBinding binding) {
            super(binding.getRoot());
            imageView = binding.imageInfoMostafila;
            textView = binding.colorPiedra;
        }

    }
}
