/*
 * Fills a grid, through BaseAdapter, with one bead per cell of a pattern: the bead image gets the
 * cell's color as its background, and a number from numPiedras is drawn over it. Black beads
 * switch to a separate layout, verdeBiche beads are hidden, white beads get dark gray numbers, and
 * a count of 0 leaves the number blank. getView inflates a new view on every call and does not
 * reuse the view passed in.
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

public class AdapterPiedra extends BaseAdapter {
    Context context;
    int[] color;
    int[] numPiedras;

    LayoutInflater inflter;

    Vector<Integer> numeroPiedras;
    Vector<Integer> filaActualAgrupada;

    public AdapterPiedra(Context context, int[] color, int[] numPiedras) {
        this.context = context;
        this.color = color;
        this.numPiedras = numPiedras;
        inflter = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // numPiedras is read with the same index, so it must be at least as long as color.
        return color.length;
    }

    @Override
    public Object getItem(int i) {
        // Cells expose no item object and every position reports id 0.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflter.inflate(R.layout.piedra_patron, null);
        ImageView sombras = view.findViewById(R.id.sombras);
        TextView numero = view.findViewById(R.id.numero);

        sombras.setBackgroundColor(color[i]);

        //Piedras negras
        if(color[i] == ContextCompat.getColor(context,R.color.negro)) {
            // Replaces the view inflated above, so the lookup and background are done again on the
            // black layout. The checks below come after this so they act on the view that is
            // returned.
            view = inflter.inflate(R.layout.piedra_patron_negro, null);
            sombras = view.findViewById(R.id.sombras);
            sombras.setBackgroundColor(color[i]);
            numero = view.findViewById(R.id.numero);
        }

        if(color[i] == ContextCompat.getColor(context,R.color.verdeBiche)) {
            sombras.setVisibility(View.INVISIBLE);
            numero.setVisibility(View.INVISIBLE);
        }

        if(color[i] == ContextCompat.getColor(context,R.color.blanco)) {
            numero.setTextColor(ContextCompat.getColor(context,R.color.grisOscuro));
        }

        //Para evitar que se imprima el numero de piedras encimadas, si la cantidad es 0
        if (numPiedras[i] == 0)
            numero.setText("");
        else
            numero.setText("" + numPiedras[i]);

        return view;
    }
}
