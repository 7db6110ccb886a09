/*
 * Fills a grid, through BaseAdapter, with the beads of a brick pattern. Each cell gets its color
 * as the image background and its count as text. Cells alternate between two bead drawables by
 * index. verdeBiche cells are hidden and white cells get dark gray numbers. A color value of 0
 * hides only the bead image. A fresh view is inflated per call, so no earlier visibility or image
 * carries over.
 */
package com.meldaza.delikabeads.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meldaza.delikabeads.R;

import java.util.Vector;

public class AdapterPiedraLadrillo  extends BaseAdapter {
    Context context;
    int[] color;
    int[] numPiedras;

    LayoutInflater inflter;

    Vector<Integer> numeroPiedras;
    Vector<Integer> filaActualAgrupada;

    public AdapterPiedraLadrillo(Context context, int[] color, int[] numPiedras) {
        this.context = context;
        this.color = color;
        this.numPiedras = numPiedras;
        inflter = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return color.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflter.inflate(R.layout.adapter_piedra_ladrillo, null);
        ImageView sombras = view.findViewById(R.id.sombrasPL);
        TextView numero = view.findViewById(R.id.numeroPL);

        sombras.setBackgroundColor(color[i]);

        // Even indices switch to piedra_miyuki2, and odd indices keep the image from the layout,
        // so neighbouring cells alternate.
        if(i%2 == 0) {
            sombras.setImageResource(R.drawable.piedra_miyuki2);
        }

        if(color[i] == ContextCompat.getColor(context,R.color.verdeBiche)) {
            sombras.setVisibility(View.INVISIBLE);
            numero.setVisibility(View.INVISIBLE);
        }

        if(color[i] == ContextCompat.getColor(context,R.color.blanco)) {
            numero.setTextColor(ContextCompat.getColor(context,R.color.grisOscuro));
        }

        // Unlike verdeBiche, a color of 0 hides only the bead image, and the number view stays
        // visible with whatever text follows.
        if(color[i] == 0) {
            sombras.setVisibility(View.INVISIBLE);
        }

        // numPiedras must cover every index of color; a count of 0 writes an empty string so no
        // number appears.
        if (numPiedras[i] == 0)
            numero.setText("");
        else
            numero.setText("" + numPiedras[i]);

        return view;
    }
}
