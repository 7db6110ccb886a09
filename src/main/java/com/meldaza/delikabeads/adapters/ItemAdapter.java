/*
 * Binds one RecyclerView to a mixed list of Collar, Arete and Pulsera objects. getItemViewType
 * picks a view type from each item's runtime class. onCreateViewHolder uses that type to inflate
 * the matching row layout and build its holder. onBindViewHolder then picks a branch by the
 * holder's class and casts the item at the same position to the matching type, so the type and the
 * item must agree. Each holder gets one click listener when it is created, and that listener reads
 * the holder's position at click time rather than capturing it, so a recycled holder reports its
 * current row.
 */
package com.meldaza.delikabeads.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.utiles.Arete;
import com.meldaza.delikabeads.utiles.Collar;
import com.meldaza.delikabeads.utiles.Pulsera;
import com.meldaza.delikabeads.utiles.RecyclerViewListasListener;

import java.util.List;

/**
 * Rows for Pulsera, Collar and Arete items, one holder per class. The list is kept by reference,
 * so items added later by the caller show up. Card and heart clicks go to the listener as
 * (clicked view id, position, item view, holder).
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values only need to differ: getItemViewType returns them and RecyclerView hands the
     * same value back to onCreateViewHolder as tipo.
     */
    private static final int TIPO_PULSERA = 0;
    private static final int TIPO_COLLAR = 1;
    private static final int TIPO_ARETE = 2;

    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;
    Context context;
    List<Object> items;
    RecyclerViewListasListener listener;
    Resources resources;

    public ItemAdapter(Context context, List<Object> items, RecyclerViewListasListener listener, Resources resources) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.resources = resources;
    }

    /**
     * Only Collar and Arete are tested by class. Anything else, including a Pulsera or any other
     * object, gets TIPO_PULSERA and is later cast to Pulsera in onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof Collar) {
            return TIPO_COLLAR;
        } else if (item instanceof Arete) {
            return TIPO_ARETE;
        }
        return TIPO_PULSERA;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int tipo) {
        // Each branch inflates with attachToRoot false because RecyclerView adds the row to parent
        // itself. The holder is final so that the anonymous listener can read it.
        if (tipo == TIPO_COLLAR) {
            final ItemCollar holder = new ItemCollar(mInflater.inflate(R.layout.item_collar, parent, false));
            View.OnClickListener clic = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read through getAdapterPosition at click time, so it follows
                    // moves and removals. It can be RecyclerView.NO_POSITION if the row is no
                    // longer in the data set.
                    listener.onViewClickedCollar(v.getId(), holder.getAdapterPosition(), holder.itemView, holder);
                }
            };
            holder.cvCollar.setOnClickListener(clic);
            // The card and the heart share one listener. The listener method tells them apart by
            // the view id passed first, for example R.id.ico_favoritoCollar for the heart.
            holder.btnFavorito.setOnClickListener(clic);
            return holder;
        } else if (tipo == TIPO_ARETE) {
            final ItemArete holder = new ItemArete(mInflater.inflate(R.layout.item_arete, parent, false));
            View.OnClickListener clic = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onViewClickedArete(v.getId(), holder.getAdapterPosition(), holder.itemView, holder);
                }
            };
            holder.cvArete.setOnClickListener(clic);
            holder.btnFavorito.setOnClickListener(clic);
            return holder;
        }
        // Fallback for TIPO_PULSERA and for any unmatched type value.
        final ItemPulsera holder = new ItemPulsera(mInflater.inflate(R.layout.item_pulsera, parent, false));
        View.OnClickListener clic = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewClickedPulsera(v.getId(), holder.getAdapterPosition(), holder.itemView, holder);
            }
        };
        holder.cvPulsera.setOnClickListener(clic);
        holder.btnFavorito.setOnClickListener(clic);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item is fetched by position and cast according to the holder's class, which
        // onCreateViewHolder chose from the same item's view type.
        Object item = items.get(position);
        if (holder instanceof ItemCollar) {
            ItemCollar h = (ItemCollar) holder;
            Collar collar = (Collar) item;
            h.foto.setImageResource(collar.getIdFoto());
            // A value of -1 marks an item with no background image, and then setBackgroundResource
            // is not called.
            if (collar.getIdFotoFondo() != -1) {
                h.fondo.setBackgroundResource(collar.getIdFotoFondo());
            }
            h.nombre.setText(collar.getNombre());
            h.dificultad.setText(collar.getDificultad());
            // The heart icon is set from isFav() on every bind, so changing an item's fav flag and
            // notifying the adapter redraws it.
            h.btnFavorito.setImageResource(collar.isFav() ? R.drawable.favorite_red : R.drawable.favorite_border);
        } else if (holder instanceof ItemArete) {
            ItemArete h = (ItemArete) holder;
            Arete arete = (Arete) item;
            h.foto1.setImageResource(arete.getIdFoto());
            // Both earring images show the same drawable from getIdFoto().
            h.foto2.setImageResource(arete.getIdFoto());
            if (arete.getIdFotoFondo() != -1) {
                h.fondo.setBackgroundResource(arete.getIdFotoFondo());
            }
            h.nombre.setText(arete.getNombre());
            h.dificultad.setText(arete.getDificultad());
            h.btnFavorito.setImageResource(arete.isFav() ? R.drawable.favorite_red : R.drawable.favorite_border);
        } else {
            ItemPulsera h = (ItemPulsera) holder;
            Pulsera pulsera = (Pulsera) item;
            h.foto.setImageResource(pulsera.getIdFoto());
            if (pulsera.getIdFotoFondo() != -1) {
                h.fondo.setBackgroundResource(pulsera.getIdFotoFondo());
            }
            h.nombre.setText(pulsera.getNombre());
            // For bracelets this TextView shows getDescripcion(), not a difficulty.
            h.dificultad.setText(pulsera.getDescripcion());
            h.btnFavorito.setImageResource(pulsera.isFav() ? R.drawable.favorite_red : R.drawable.favorite_border);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row views, looked up once when the holder is created. btnFavorito is public; the
     * other fields are package-private.
     */
    public static class ItemPulsera extends RecyclerView.ViewHolder {

        CardView cvPulsera;
        View fondo;
        ImageView foto;
        TextView nombre;
        TextView dificultad;
        public ImageView btnFavorito;

        ItemPulsera(View itemView) {
            super(itemView);
            cvPulsera = itemView.findViewById(R.id.cvPulsera);
            fondo = itemView.findViewById(R.id.fondoPulsera);
            foto = itemView.findViewById(R.id.fotoPulsera);
            nombre = itemView.findViewById(R.id.nombrePulsera);
            dificultad = itemView.findViewById(R.id.dificultadPulsera);
            btnFavorito = itemView.findViewById(R.id.ico_favoritoPulsera);
        }
    }

    public static class ItemCollar extends RecyclerView.ViewHolder {

        CardView cvCollar;
        View fondo;
        ImageView foto;
        TextView nombre;
        TextView dificultad;
        public ImageView btnFavorito;

        ItemCollar(View itemView) {
            super(itemView);
            cvCollar = itemView.findViewById(R.id.cvCollar);
            fondo = itemView.findViewById(R.id.fondoCollar);
            foto = itemView.findViewById(R.id.fotoCollar);
            nombre = itemView.findViewById(R.id.nombreCollar);
            dificultad = itemView.findViewById(R.id.dificultadCollar);
            btnFavorito = itemView.findViewById(R.id.ico_favoritoCollar);
        }
    }

    /**
     * Like the other holders, but with two photo views, foto1 and foto2.
     */
    public static class ItemArete extends RecyclerView.ViewHolder {

        CardView cvArete;
        View fondo;
        ImageView foto1;
        ImageView foto2;
        TextView nombre;
        TextView dificultad;
        public ImageView btnFavorito;

        ItemArete(View itemView) {
            super(itemView);
            cvArete = itemView.findViewById(R.id.cvArete);
            fondo = itemView.findViewById(R.id.fondoArete);
            foto1 = itemView.findViewById(R.id.fotoArete1);
            foto2 = itemView.findViewById(R.id.fotoArete2);
            nombre = itemView.findViewById(R.id.nombreArete);
            dificultad = itemView.findViewById(R.id.dificultadArete);
            btnFavorito = itemView.findViewById(R.id.ico_favoritoArete);
        }
    }
}
