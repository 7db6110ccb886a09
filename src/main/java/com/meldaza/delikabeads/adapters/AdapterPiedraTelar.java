/*
 * Draws a loom pattern as a grid of coloured cells, each with an optional line marker, from two
 * parallel int arrays given at construction. getItemCount follows the color array, so numPiedras
 * must be at least as long. For each position onBindViewHolder sets visibility, text colour,
 * marker and background. The arrays are held by reference, so the caller's edits appear on the
 * next bind.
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
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.utiles.HacerPulseraLadrillo_Piedra;
import com.meldaza.delikabeads.utiles.PiedraPulseraLadrillo_DiffCallback;

import java.util.List;

public class AdapterPiedraTelar extends RecyclerView.Adapter<AdapterPiedraTelar.ViewHolder> {

    int[] color,numPiedras;
    ViewHolder viewHolder;
    Context context;

    public AdapterPiedraTelar(Context c, int[] color, int[] numPiedras){
        this.context =c;

        this.color = color;
        this.numPiedras = numPiedras;

    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView sombras;
        public TextView text;
        public ViewHolder(View itemView) {
            super(itemView);
            sombras =  itemView.findViewById(R.id.sombras);
            text = itemView.findViewById(R.id.numero);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.piedra_patron, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // verdeBiche marks an empty cell. INVISIBLE keeps its space in the grid; a recycled
        // holder shows its views again for any other colour.
        if(color[position] == ContextCompat.getColor(context, R.color.verdeBiche)){
            holder.sombras.setVisibility(View.INVISIBLE);
            holder.text.setVisibility(View.INVISIBLE);
        }else{
            holder.sombras.setVisibility(View.VISIBLE);
            holder.text.setVisibility(View.VISIBLE);
        }

        // A contrast near 0 means a light colour and near 1 a dark one: white gives 0, so the dark
        // primary text colour is used; pure red gives 1 - 0.299 = 0.701, so the text is white.
        if(getContrastColor(color[position]) < 0.5){
            holder.text.setTextColor(ContextCompat.getColor(context,R.color.primaryTextColor));
        }else{
            holder.text.setTextColor(ContextCompat.getColor(context,R.color.blanco));
        }
        // A count of 0 leaves the cell without a marker; any other count shows a box-drawing
        // horizontal line.
        if(numPiedras[position] == 0){
            holder.text.setText("");
        }else{
            holder.text.setText("\u2500");
        }
        holder.sombras.setBackgroundColor(color[position]);


    }

    /**
     * Weights the red, green and blue channels into a luminance between 0 and 1 and returns its
     * inverse, so black gives 1 and white 0; alpha is not used.
     */
    public static double getContrastColor(int clr){

        //  Counting the perceptive luminance - human eye favors green color...
        return 1 - (0.299 * Color.red(clr) + 0.587 * Color.green(clr) + 0.114 * Color.blue(clr)) / 255;

    }



    public void updatePiedrasListItems(List<HacerPulseraLadrillo_Piedra> oldList, List<HacerPulseraLadrillo_Piedra> newPiedrasList){
        // Only the diff between the two lists is sent to the RecyclerView; color and numPiedras
        // are not changed here, so rebound rows read whatever those arrays hold at that moment.
        final DiffUtil.DiffResult piedrasDiffResults = DiffUtil.calculateDiff(new PiedraPulseraLadrillo_DiffCallback(oldList, newPiedrasList));
        piedrasDiffResults.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {

        return color.length;
    }
    public ViewHolder getViewHolder() {
        return viewHolder;
    }
    public long getItemId(int position){
        return position;
    }
    public int getItemViewType(int position){
        // Each position gets its own view type, so holders are reused only for their own position.
        return position;
    }
}
