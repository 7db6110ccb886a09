// Replacement for FirebaseUI (no SDK here): on startListening the query node's children, in key order, become models through Gson and rows.
package com.firebase.ui.database;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final FirebaseRecyclerOptions<T> options;
    private final List<T> modelos = new ArrayList<>();

    public FirebaseRecyclerAdapter(FirebaseRecyclerOptions<T> options) {
        this.options = options;
    }

    /**
     * Reads the children once, synchronously. FirebaseUI instead attaches a listener and keeps the
     * list updated as the data changes.
     */
    public void startListening() {
        Gson gson = new Gson();
        modelos.clear();
        for (JsonElement hijo : options.query.leerHijos()) {
            modelos.add(gson.fromJson(hijo, options.modelClass));
        }
        notifyDataSetChanged();
    }

    public void stopListening() {
        modelos.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return modelos.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, modelos.get(position));
    }

    protected abstract void onBindViewHolder(VH holder, int position, T model);
}
