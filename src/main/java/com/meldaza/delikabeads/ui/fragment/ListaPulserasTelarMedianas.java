/*
 * Builds a fixed catalogue of loom bracelet patterns, shows it in a RecyclerView and lets the user
 * mark favourites or open a pattern's detail screen. When the view is made, the favourite flags
 * saved as JSON under the key "telar2" are read back and copied onto the fresh catalogue by id,
 * and they are written back in onStop. Tapping a card starts InformacionPulseraTelar with the
 * pattern's data. For patterns whose access value is 0, an interstitial ad can be shown first, and
 * that ad's close callback starts the activity instead.
 */
package com.meldaza.delikabeads.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.adapters.ItemAdapter;
import com.meldaza.delikabeads.ui.InformacionPulseraTelar;
import com.meldaza.delikabeads.utiles.Pulsera;
import com.meldaza.delikabeads.utiles.RecyclerViewListasListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Receives the adapter's item clicks through RecyclerViewListasListener. Only the bracelet
 * callback does anything.
 */
public class ListaPulserasTelarMedianas extends Fragment implements RecyclerViewListasListener {

    /**
     * Backing list given to ItemAdapter. The position passed to the click callbacks indexes into
     * it, and every entry added is a Pulsera, so the casts hold.
     */
    private List<Object> listaPulseras = new ArrayList<>();

    /**
     * Scratch buffer used only in onStop. It is cleared after each save so that entries do not
     * pile up across stops.
     */
    List<Pulsera> pulseras = new ArrayList<>();
    ArrayList<Pulsera> pulserasRecuperados;

    Resources resources;

    RecyclerView recycler;
    RecyclerView.Adapter adapterr;
    SharedPreferences.Editor editor;
    SharedPreferences shref;

    ActivityOptionsCompat activityOptions;
    Intent intent;



    final int TIPO_TELAR = 0;


    /**
     * Joined with key to form the preferences key "telar2", used for both reading and writing.
     */
    int grupoActual = 2;
    /**
     * Number of card taps so far. It is incremented after every tap on a card, whatever the access
     * value.
     */
    int cuenta = 0;
    /**
     * mostrarInterts alternates on free-pattern taps once cuenta is above 1. mostroInterts becomes
     * true the first time an ad is shown and then stays true for every later intent.
     */
    boolean mostrarInterts = false, mostroInterts = false;
    String key = "telar";

    /**
     * Stays null when sinAds is true, because initInterstitialAd is then never called. The click
     * handler checks for null before using it.
     */
    InterstitialAd interstitialAd;
    String INTERSTITIAL_ID;
    SharedPreferences sPsinAds;
    Boolean sinAds;

    /**
     * Order matters here: the saved JSON is read before definirGrupo runs so the restore has data,
     * and definirGrupo fills listaPulseras before the adapter is created around it.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstance) {
        View view = inflater.inflate(R.layout.lista_proyectos, container, false);

        recycler = view.findViewById(R.id.recyclerProyectos);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A true value under "sinAds" in the SINADS preferences turns off ad loading and also
        // makes paid patterns open with access 0.
        sPsinAds = getActivity().getSharedPreferences("SINADS", Context.MODE_PRIVATE);
        sinAds = sPsinAds.getBoolean("sinAds", false);

        if (!sinAds) {
            initInterstitialAd(getActivity());
        }

        resources = getResources();

        pulserasRecuperados = new ArrayList<>();

        pulserasRecuperados.add(new Pulsera(-1, TIPO_TELAR, "", "", R.drawable.f2_1, R.drawable.fondoa_azul, R.array.f2_1, R.array.f2_1_40, 0, 0, TIPO_TELAR, false));

        shref = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);

        // With no saved entry the default "" reaches Gson, which returns null for empty input.
        // That null is why definirGrupo checks pulserasRecuperados before restoring.
        String json = shref.getString(key + grupoActual, "");
        Gson gson = new Gson();
        pulserasRecuperados = gson.fromJson(json, new TypeToken<List<Pulsera>>() {
        }.getType());


        definirGrupo();


        // The adapter shares listaPulseras, so a favourite toggled in the click handler is the
        // same object that onStop later saves.
        adapterr = new ItemAdapter(getActivity(), listaPulseras, this, resources);
        runAnimation(recycler);
        return view;
    }


    @Override
    public void onStop() {
        super.onStop();
        // Snapshots the current flags; listaPulseras holds the whole catalogue once, so each stop
        // saves the full list.
        for (int i = 0; i < listaPulseras.size(); i++) {
            pulseras.add((Pulsera) listaPulseras.get(i));
            Log.d("guardado", "" + i);
        }

        // Serialises every current Pulsera, favourite flag included, and replaces whatever was
        // stored under "telar2".
        shref = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        String json = new Gson().toJson(pulseras);
        editor = shref.edit();
        editor.remove(key + grupoActual).apply();
        editor.putString(key + grupoActual, json);
        editor.apply();

        // Without this clear, the next onStop would save the catalogue twice over.
        pulseras.clear();
        Log.d("listaArtes fragment", "onStop()");
    }

    /**
     * Ignores its parameter and works on the recycler field. It attaches the adapter, forces a
     * full redraw and scrolls back to the first item.
     */
    private void runAnimation(RecyclerView recyclerView) {
        recycler.setAdapter(adapterr);
        Objects.requireNonNull(recycler.getAdapter()).notifyDataSetChanged();
        recycler.scrollToPosition(0);
    }

    /**
     * Fills listaPulseras with 42 hard-coded patterns in display order, then copies the saved
     * favourite flags onto them. Every entry starts with its flag false, so an item with no saved
     * match stays unfavourited.
     */
    private void definirGrupo() {
        // A view made again on this same fragment builds the list anew, not on top of the old one.
        listaPulseras.clear();
        // The ids grow in order but have gaps, for example 2649 then 2656. Matching with the saved
        // list uses getId, so ids must not change once flags have been saved.
        listaPulseras.add(new Pulsera(2647, TIPO_TELAR, getString(R.string.f9_1), getString(R.string.intermedio), R.drawable.f9_1, R.drawable.fondoa_amarillo, R.array.f9_1, R.array.f9_1_40, 9, 2, 0, false));
        listaPulseras.add(new Pulsera(2648, TIPO_TELAR, getString(R.string.f9_2), getString(R.string.intermedio), R.drawable.f9_2, R.drawable.fondoa_verde, R.array.f9_2, R.array.f9_2_40, 9, 2, 0, false));
        listaPulseras.add(new Pulsera(2649, TIPO_TELAR, getString(R.string.f9_3), getString(R.string.intermedio), R.drawable.f9_3, R.drawable.fondoa_rosa, R.array.f9_3, R.array.f9_3_40, 9, 2, TIPO_TELAR + 1, false));
        listaPulseras.add(new Pulsera(2656, TIPO_TELAR, getString(R.string.f9_4), getString(R.string.intermedio), R.drawable.f9_4, R.drawable.fondoa_cafe, R.array.f9_4, R.array.f9_4_40, 9, 2, 0, false));
        listaPulseras.add(new Pulsera(2657, TIPO_TELAR, getString(R.string.f9_5), getString(R.string.basico), R.drawable.f9_5, R.drawable.fondoa_amarillo, R.array.f9_5, R.array.f9_5_40, 9, 2, 0, false));
        listaPulseras.add(new Pulsera(2658, TIPO_TELAR, getString(R.string.f9_6), getString(R.string.alto), R.drawable.f9_6, R.drawable.fondoa_negro, R.array.f9_6, R.array.f9_6_40, 9, 2, TIPO_TELAR + 1, false));
        listaPulseras.add(new Pulsera(2659, TIPO_TELAR, getString(R.string.f9_7), getString(R.string.alto), R.drawable.f9_7, R.drawable.fondoa_azul, R.array.f9_7, R.array.f9_7_40, 9, 2, 0, false));
        listaPulseras.add(new Pulsera(2660, TIPO_TELAR, getString(R.string.f9_10), getString(R.string.alto), R.drawable.f9_10, R.drawable.fondoa_amarillo, R.array.f9_10, R.array.f9_10_40, 9, 2, TIPO_TELAR + 1, false));
        listaPulseras.add(new Pulsera(2661, TIPO_TELAR, getString(R.string.f9_8), getString(R.string.intermedio), R.drawable.f9_8, R.drawable.fondoa_verde, R.array.f9_8, R.array.f9_8_40, 9, 2, 0, false));
        listaPulseras.add(new Pulsera(2662, TIPO_TELAR, getString(R.string.f9_11), getString(R.string.intermedio), R.drawable.f9_11, R.drawable.fondoa_gris2, R.array.f9_11, R.array.f9_11_40, 9, 2, 0, false));
        listaPulseras.add(new Pulsera(2663, TIPO_TELAR, getString(R.string.f9_9), getString(R.string.alto), R.drawable.f9_9, R.drawable.fondoa_blanco2, R.array.f9_9, R.array.f9_9_40, 9, 2, TIPO_TELAR + 1, false));

        listaPulseras.add(new Pulsera(2664, TIPO_TELAR, getString(R.string.f10_1), getString(R.string.intermedio), R.drawable.f10_1, R.drawable.fondoa_blanco, R.array.f10_1, R.array.f10_1_40, 10, 2, 0, false));
        listaPulseras.add(new Pulsera(2665, TIPO_TELAR, getString(R.string.f10_2), getString(R.string.alto), R.drawable.f10_2, R.drawable.fondoa_rosa2, R.array.f10_2, R.array.f10_2_40, 10, 2, 0, false));
        listaPulseras.add(new Pulsera(2672, TIPO_TELAR, getString(R.string.f10_3), getString(R.string.alto), R.drawable.f10_3, R.drawable.fondoa_azul, R.array.f10_3, R.array.f10_3_40, 10, 2, 0, false));
        listaPulseras.add(new Pulsera(2673, TIPO_TELAR, getString(R.string.f10_4), getString(R.string.experto), R.drawable.f10_4, R.drawable.fondoa_amarillo, R.array.f10_4, R.array.f10_4_40, 10, 2, TIPO_TELAR + 1, false));
        listaPulseras.add(new Pulsera(2674, TIPO_TELAR, getString(R.string.f10_5), getString(R.string.alto), R.drawable.f10_5, R.drawable.fondoa_blanco, R.array.f10_5, R.array.f10_5_40, 10, 2, 0, false));
        listaPulseras.add(new Pulsera(2675, TIPO_TELAR, getString(R.string.f10_6), getString(R.string.alto), R.drawable.f10_6, R.drawable.fondoa_verde, R.array.f10_6, R.array.f10_6_40, 10, 2, TIPO_TELAR + 1, false));

        listaPulseras.add(new Pulsera(2676, TIPO_TELAR, getString(R.string.f11_1), getString(R.string.alto), R.drawable.f11_1, R.drawable.fondoa_cafe, R.array.f11_1, R.array.f11_1_40, 11, 2, 0, false));
        listaPulseras.add(new Pulsera(2677, TIPO_TELAR, getString(R.string.f11_2), getString(R.string.alto), R.drawable.f11_2, R.drawable.fondoa_azul, R.array.f11_2, R.array.f11_2_40, 11, 2, 0, false));
        listaPulseras.add(new Pulsera(2678, TIPO_TELAR, getString(R.string.f11_3), getString(R.string.experto), R.drawable.f11_3, R.drawable.fondoa_blanco2, R.array.f11_3, R.array.f11_3_40, 11, 2, TIPO_TELAR + 1, false));
        listaPulseras.add(new Pulsera(2679, TIPO_TELAR, getString(R.string.f11_4), getString(R.string.alto), R.drawable.f11_4, R.drawable.fondoa_cafe, R.array.f11_4, R.array.f11_4_40, 11, 2, 0, false));
        listaPulseras.add(new Pulsera(2680, TIPO_TELAR, getString(R.string.f11_5), getString(R.string.alto), R.drawable.f11_5, R.drawable.fondoa_gris, R.array.f11_5, R.array.f11_5_40, 11, 2, TIPO_TELAR + 1, false));
        listaPulseras.add(new Pulsera(2681, TIPO_TELAR, getString(R.string.f11_6), getString(R.string.experto), R.drawable.f11_6, R.drawable.fondoa_rosa, R.array.f11_6, R.array.f11_6_40, 11, 2, TIPO_TELAR + 1, false));
        listaPulseras.add(new Pulsera(2688, TIPO_TELAR, getString(R.string.f11_7), getString(R.string.alto), R.drawable.f11_7, R.drawable.fondoa_gris2, R.array.f11_7, R.array.f11_7_40, 11, 2, 0, false));
        listaPulseras.add(new Pulsera(2689, TIPO_TELAR, getString(R.string.f11_8), getString(R.string.experto), R.drawable.f11_8, R.drawable.fondoa_azul, R.array.f11_8, R.array.f11_8_40, 11, 2, TIPO_TELAR + 1, false));
        listaPulseras.add(new Pulsera(2690, TIPO_TELAR, getString(R.string.f11_9), getString(R.string.alto), R.drawable.f11_9, R.drawable.fondoa_negro, R.array.f11_9, R.array.f11_9_40, 11, 2, 0, false));

        listaPulseras.add(new Pulsera(2691, TIPO_TELAR, getString(R.string.f12_1), getString(R.string.intermedio), R.drawable.f12_1, R.drawable.fondoa_verde, R.array.f12_1, R.array.f12_1_40, 12, 2, 0, false));
        listaPulseras.add(new Pulsera(2692, TIPO_TELAR, getString(R.string.f12_2), getString(R.string.intermedio), R.drawable.f12_2, R.drawable.fondoa_blanco, R.array.f12_2, R.array.f12_2_40, 12, 2, 0, false));
        listaPulseras.add(new Pulsera(2693, TIPO_TELAR, getString(R.string.f12_3), getString(R.string.intermedio), R.drawable.f12_3, R.drawable.fondoa_amarillo, R.array.f12_3, R.array.f12_3_40, 12, 2, TIPO_TELAR + 1, false));
        listaPulseras.add(new Pulsera(2694, TIPO_TELAR, getString(R.string.f12_4), getString(R.string.alto), R.drawable.f12_4, R.drawable.fondoa_rosa2, R.array.f12_4, R.array.f12_4_40, 12, 2, 0, false));
        listaPulseras.add(new Pulsera(2695, TIPO_TELAR, getString(R.string.f12_5), getString(R.string.alto), R.drawable.f12_5, R.drawable.fondoa_negro, R.array.f12_5, R.array.f12_5_40, 12, 2, 0, false));

        listaPulseras.add(new Pulsera(2696, TIPO_TELAR, getString(R.string.f13_1), getString(R.string.experto), R.drawable.f13_1, R.drawable.fondoa_cafe, R.array.f13_1, R.array.f13_1_40, 13, 2, TIPO_TELAR + 1, false));
        listaPulseras.add(new Pulsera(2697, TIPO_TELAR, getString(R.string.f13_2), getString(R.string.alto), R.drawable.f13_2, R.drawable.fondoa_amarillo, R.array.f13_2, R.array.f13_2_40, 13, 2, 0, false));
        listaPulseras.add(new Pulsera(2704, TIPO_TELAR, getString(R.string.f13_3), getString(R.string.experto), R.drawable.f13_3, R.drawable.fondoa_azul, R.array.f13_3, R.array.f13_3_40, 13, 2, TIPO_TELAR + 1, false));
        listaPulseras.add(new Pulsera(2705, TIPO_TELAR, getString(R.string.f13_4), getString(R.string.alto), R.drawable.f13_4, R.drawable.fondoa_verde, R.array.f13_4, R.array.f13_4_40, 13, 2, 0, false));
        listaPulseras.add(new Pulsera(2706, TIPO_TELAR, getString(R.string.f13_5), getString(R.string.alto), R.drawable.f13_5, R.drawable.fondoa_amarillo, R.array.f13_5, R.array.f13_5_40, 13, 2, 0, false));
        listaPulseras.add(new Pulsera(2707, TIPO_TELAR, getString(R.string.f13_6), getString(R.string.intermedio), R.drawable.f13_6, R.drawable.fondoa_negro, R.array.f13_6, R.array.f13_6_40, 13, 2, 0, false));
        listaPulseras.add(new Pulsera(2708, TIPO_TELAR, getString(R.string.f13_7), getString(R.string.experto), R.drawable.f13_7, R.drawable.fondoa_gris2, R.array.f13_7, R.array.f13_7_40, 13, 2, TIPO_TELAR + 1, false));

        listaPulseras.add(new Pulsera(2709, TIPO_TELAR, getString(R.string.f14_1), getString(R.string.intermedio), R.drawable.f14_1, R.drawable.fondoa_blanco, R.array.f14_1, R.array.f14_1_40, 14, 2, TIPO_TELAR + 1, false));
        listaPulseras.add(new Pulsera(2710, TIPO_TELAR, getString(R.string.f14_2), getString(R.string.alto), R.drawable.f14_2, R.drawable.fondoa_cafe, R.array.f14_2, R.array.f14_2_40, 14, 2, 0, false));
        listaPulseras.add(new Pulsera(2711, TIPO_TELAR, getString(R.string.f14_3), getString(R.string.intermedio), R.drawable.f14_3, R.drawable.fondoa_azul, R.array.f14_3, R.array.f14_3_40, 14, 2, 0, false));
        listaPulseras.add(new Pulsera(2712, TIPO_TELAR, getString(R.string.f14_4), getString(R.string.intermedio), R.drawable.f14_4, R.drawable.fondoa_rosa2, R.array.f14_4, R.array.f14_4_40, 14, 2, TIPO_TELAR + 1, false));


        // Restore the saved favourite flags onto the current list, matching by id
        if (pulserasRecuperados != null) {
            // The saved list is longer than the catalogue. Favourite flags are copied onto items
            // whose id appears in both lists.
            if (listaPulseras.size() < pulserasRecuperados.size()) {
                List<Integer> indiceIds = new ArrayList<>();
                boolean esta = false;
                for (int t = 0; t < pulserasRecuperados.size(); t++) {
                    for (int i = 0; i < listaPulseras.size(); i++) {
                        if (pulserasRecuperados.get(t).getId() == ((Pulsera) listaPulseras.get(i)).getId()) {
                            ((Pulsera) listaPulseras.get(i)).setFav(pulserasRecuperados.get(t).isFav());
                            esta = true;
                            break;
                        }
                    }
                    if (!esta) {
                        indiceIds.add(t);
                    }
                }
            } else if (listaPulseras.size() > pulserasRecuperados.size()) {
                // The catalogue has grown. For example, with 40 saved entries and 42 current ones,
                // this branch runs: flags are copied for matched ids, and the entries gathered in
                // nuevasPulseras are inserted into pulserasRecuperados at the index they hold in
                // listaPulseras.
                List<Integer> indiceIds = new ArrayList<>();
                List<Pulsera> nuevasPulseras = new ArrayList<>();
                boolean esta = false;
                for (int p = 0; p < listaPulseras.size(); p++) {
                    for (int e = 0; e < pulserasRecuperados.size(); e++) {
                        if (((Pulsera) listaPulseras.get(p)).getId() == pulserasRecuperados.get(e).getId()) {
                            ((Pulsera) listaPulseras.get(p)).setFav(pulserasRecuperados.get(e).isFav());
                            esta = true;
                            break;
                        }
                    }
                    if (!esta) {
                        indiceIds.add(p);
                        nuevasPulseras.add(((Pulsera) listaPulseras.get(p)));
                    }
                }
                // Inserting in ascending index order keeps each later index valid after the
                // earlier insertions.
                for (int p = 0; p < indiceIds.size(); p++) {
                    pulserasRecuperados.add((indiceIds.get(p)), nuevasPulseras.get(p));
                }
            } else {
                // Same size: each current item takes the flag of the saved entry with the same id.
                // Each lookup stops at the first match, so a duplicated saved id only counts once.
                for (int k = 0; k < listaPulseras.size(); k++) {
                    for (int l = 0; l < pulserasRecuperados.size(); l++) {
                        if (((Pulsera) listaPulseras.get(k)).getId() == pulserasRecuperados.get(l).getId()) {
                            ((Pulsera) listaPulseras.get(k)).setFav(pulserasRecuperados.get(l).isFav());
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onViewClickedArete(int viewId, int position, View view, final ItemAdapter.ItemArete itemArete) {
    }

    @Override
    public void onViewClickedCollar(int viewId, int position, View view, final ItemAdapter.ItemCollar itemCollar) {

    }

    @Override
    public void onViewClickedPulsera(int viewId, int position, View view, final ItemAdapter.ItemPulsera itemPulsera) {
        // viewId tells whether the heart icon or the card itself was tapped, as reported by the
        // adapter.
        switch (viewId) {
            case R.id.ico_favoritoPulsera:
                // Flips both the icon and the in-memory flag. Nothing is written to storage until
                // onStop.
                if (((Pulsera) listaPulseras.get(position)).isFav()) {
                    itemPulsera.btnFavorito.setImageResource(R.drawable.favorite_border);
                    ((Pulsera) listaPulseras.get(position)).setFav(false);
                } else {
                    itemPulsera.btnFavorito.setImageResource(R.drawable.favorite_red);
                    ((Pulsera) listaPulseras.get(position)).setFav(true);
                }
                break;

            case R.id.cvPulsera:
                // The intent is kept in a field because onAdClosed, which runs later, starts this
                // same intent.
                Pulsera pulsera1 = (Pulsera) listaPulseras.get(position);

                intent = new Intent(getActivity(), InformacionPulseraTelar.class);
                intent.putExtra("nombre", pulsera1.getNombre());
                intent.putExtra("dificul", pulsera1.getDescripcion());
                intent.putExtra("idColores", pulsera1.getIdColores());
                intent.putExtra("idColores40", pulsera1.getIdColores40());
                intent.putExtra("columnas", pulsera1.getColumnas());
                intent.putExtra("idFoto", pulsera1.getIdFoto());
                intent.putExtra("id", pulsera1.getId());

                // Paid patterns (access 1) are passed on as free (access 0) for users who turned
                // ads off. Every other case forwards the stored value unchanged.
                if (pulsera1.getAcceso() == 1 && sinAds) {
                    intent.putExtra("acceso", 0);
                } else {
                    intent.putExtra("acceso", pulsera1.getAcceso());
                }
                intent.putExtra("mostroInterts", mostroInterts);


                // Shared-element pairs animate the photo and title into the detail screen. They
                // are used only on the direct start paths, because onAdClosed starts the activity
                // without options.
                activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        getActivity(),
                        new Pair<>(view.findViewById(R.id.fotoPulsera), "detail:header:pulsera"),
                        new Pair<>(view.findViewById(R.id.nombrePulsera), "detail:header:title"));
                if (pulsera1.getAcceso() == 0) {
                    // Trace with free patterns only: taps one and two (cuenta 0 and 1) open
                    // directly, tap three flips mostrarInterts to true, tap four flips it back to
                    // false. From the third tap on, an ad is therefore tried on every other free
                    // tap.
                    if (cuenta > 1) {
                        mostrarInterts = !mostrarInterts;
                    }
                    // When the ad is not loaded yet, or ads are off, the activity opens at once,
                    // so a slow ad never blocks navigation.
                    if (interstitialAd != null && interstitialAd.isLoaded() && mostrarInterts) {
                        mostroInterts = true;
                        interstitialAd.show();
                        // The extra is written again because mostroInterts was set to true only
                        // after the first putExtra.
                        intent.putExtra("mostroInterts", mostroInterts);
                    } else {
                        ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
                    }
                } else if (pulsera1.getAcceso() == 1) {
                    // Paid patterns never trigger an ad. Access values other than 0 or 1 start
                    // nothing, yet they still count toward cuenta.
                    ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
                }
                cuenta++;
                break;
        }
    }

    /**
     * Creates the interstitial, requests its first ad and registers the listener. It is called
     * only from onCreateView when sinAds is false.
     */
    private void initInterstitialAd(final Context context) {
        INTERSTITIAL_ID = context.getString(R.string.INTERSTITIAL_ID);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(INTERSTITIAL_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Opens the detail screen the user chose before the ad appeared, using the intent
                // field set in onViewClickedPulsera. A new ad is then requested so one is ready
                // for the next qualifying tap.
                ActivityCompat.startActivity(context, intent, null);
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }
}
