/*
 * Shows a fixed catalogue of loom bracelet patterns in a RecyclerView, keeps each item's favourite
 * flag across sessions, and opens a detail screen when a card is tapped. onCreateView reads the
 * saved list as JSON from the "MyPREFERENCES" preferences under "telar" plus grupoActual.
 * definirGrupo then rebuilds the catalogue and copies the saved favourite flags onto it by id, and
 * after that the adapter is attached. onStop writes the whole catalogue back under the same key.
 * Taps come back through the RecyclerViewListasListener callbacks: a card tap builds an Intent for
 * InformacionPulseraTelar, and a heart tap flips that item's favourite flag. Unless the "sinAds"
 * flag is set, an interstitial ad is loaded at start and may be shown between card taps; closing
 * the ad launches the pending Intent and starts loading the next ad.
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as its own adapter listener: ItemAdapter receives this fragment and calls the onViewClicked
 * methods with the tapped view id and row position.
 */
public class ListaPulserasTelarAngostas extends Fragment implements RecyclerViewListasListener {
    /**
     * Backing list handed to ItemAdapter. It is typed as Object for the adapter, but every entry
     * added here is a Pulsera, and the casts in this class rely on that.
     */
    private List<Object> listaPulseras = new ArrayList<>();
    /**
     * Scratch list used only by onStop to build the JSON. It is cleared after each save so that
     * repeated stops don't append the catalogue twice.
     */
    List<Pulsera> pulseras = new ArrayList<>();
    RecyclerView recycler;
    RecyclerView.Adapter adapterr;

    Intent intent;
    /**
     * Passed as the second constructor argument of every catalogue entry.
     */
    final int TIPO_TELAR = 0;
    /**
     * Appended to key, so the saved list is stored under "telar1".
     */
    int grupoActual = 1;
    Resources resources;
    String key = "telar";
    /**
     * Counts card taps of every access value. The ad alternation only starts once this exceeds 1.
     */
    int cuenta = 0;
    /**
     * Saved list parsed from preferences. It is null when nothing has been stored yet.
     */
    ArrayList<Pulsera> pulserasRecuperados;
    /**
     * Read once in onCreateView. When true, no ad is loaded and items with access 1 are sent to
     * the detail screen as access 0.
     */
    Boolean sinAds;
    SharedPreferences shref;
    /**
     * Flipped on access-0 card taps once cuenta is above 1, so at most every other such tap tries
     * to show an ad.
     */
    boolean mostrarInterts = false;
    /**
     * Set to true the first time an ad is shown and never reset in this class, so every later
     * Intent carries true.
     */
    boolean mostroInterts = false;
    /**
     * Shared-element options built on the most recent card tap.
     */
    ActivityOptionsCompat activityOptions;

    // anuncios
    InterstitialAd interstitialAd;
    String INTERSTITIAL_ID;
    SharedPreferences sPsinAds;
    SharedPreferences.Editor editor;

    public ListaPulserasTelarAngostas() {
    }

    /**
     * Assumes the fragment is attached, since getActivity() is dereferenced without a check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lista_proyectos, container, false);
        recycler = view.findViewById(R.id.recyclerProyectos);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Missing flag defaults to false, so ads stay on unless the "SINADS" file says otherwise.
        sPsinAds = getActivity().getSharedPreferences("SINADS", Context.MODE_PRIVATE);
        sinAds = sPsinAds.getBoolean("sinAds", false);
        if (!sinAds) {
            // *********** ir a buscar el anuncio ***************
            initInterstitialAd(getActivity());
        }

        resources = getResources();
        pulserasRecuperados = new ArrayList<>();
        pulserasRecuperados.add(new Pulsera(-1,0,"","",R.drawable.f2_1,R.drawable.fondoa_azul,R.array.f2_1,R.array.f2_1_40,0,0,0,false));

        shref = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        // With no saved entry this yields "", which Gson parses to null. definirGrupo then skips
        // the merge, and every item keeps fav false.
        String proyectoJSON = shref.getString(key+grupoActual,"");
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds Pulsera objects rather than
        // generic maps.
        Type type = new TypeToken<List<Pulsera>>(){}.getType();
        pulserasRecuperados = gson.fromJson(proyectoJSON, type);

        // Must run after pulserasRecuperados is parsed, because it copies the saved favourites. It
        // must also run before the adapter is built, so the adapter sees a filled list.
        definirGrupo();

        adapterr = new ItemAdapter(getActivity(), listaPulseras, this, resources);
        runAnimation(recycler);

        return view;
    }

    /**
     * Saves on every stop, so favourite taps made since the view was created are kept even if no
     * later callback runs.
     */
    @Override
    public void onStop() {
        super.onStop();
        for (int i = 0; i < listaPulseras.size(); i++) {
            // Cast is safe only because listaPulseras holds Pulsera entries alone; any other type
            // added to it would throw here.
            pulseras.add((Pulsera) listaPulseras.get(i));
            Log.d("guardado", "" + i);
        }

        shref = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        // Serialises every field of each item, not just the fav flag, so the next load can match
        // entries by id.
        String pulserasJSON = new Gson().toJson(pulseras);
        editor = shref.edit();
        // Removes and then writes the key, each followed by apply(). The stored JSON is replaced
        // whole, never merged with the previous value.
        editor.remove(key+grupoActual).apply();
        editor.putString(key+grupoActual, pulserasJSON);
        editor.apply();
        pulseras.clear();
        Log.d("listaArtes fragment", "onStop()");
    }

    /**
     * Attaches the adapter, forces a full rebind and scrolls to the first row, so a rebuilt view
     * always starts at the top.
     */
    private void runAnimation(RecyclerView recyclerView) {
        recycler.setAdapter(adapterr);
        Objects.requireNonNull(recycler.getAdapter()).notifyDataSetChanged();
        recycler.scrollToPosition(0);
    }

    /**
     * Collar and earring callbacks come from RecyclerViewListasListener. This list holds only
     * bracelets, so they do nothing.
     */
    @Override
    public void onViewClickedCollar(int idVista, final int posicion, View view, ItemAdapter.ItemCollar itemVistCollarHolder) {

    }

    @Override
    public void onViewClickedArete(int idVista, int posicion, View view, ItemAdapter.ItemArete itemVistAreteHolder) {

    }

    /**
     * Handles taps inside a bracelet row. posicion indexes listaPulseras, and view is the row
     * whose photo and name become shared elements.
     */
    @Override
    public void onViewClickedPulsera(int idVista, final int posicion, View view, final ItemAdapter.ItemPulsera itemVistPulseraHolder) {
        switch (idVista) {
            case R.id.cvPulsera:

                final Pulsera pulsera = (Pulsera) listaPulseras.get(posicion);
                // Kept in a field because, when an ad is shown, onAdClosed launches this Intent
                // later.
                intent = new Intent(getActivity(), InformacionPulseraTelar.class);
                intent.putExtra("nombre", pulsera.getNombre());
                intent.putExtra("dificul", pulsera.getDescripcion());
                intent.putExtra("idColores", pulsera.getIdColores());
                intent.putExtra("idColores40", pulsera.getIdColores40());
                intent.putExtra("columnas", pulsera.getColumnas());
                intent.putExtra("idFoto", pulsera.getIdFoto());
                intent.putExtra("id", pulsera.getId());
                // With sinAds, an access-1 item is sent to the detail screen as access 0. The
                // branch below still tests the item's own access, so such a tap opens directly
                // with no ad.
                if (pulsera.getAcceso() == 1 && sinAds){  // sin anuncios se abre con acceso 0
                    intent.putExtra("acceso", 0);
                } else {
                    intent.putExtra("acceso", pulsera.getAcceso());
                }
                // Carries the current latch value. It is overwritten below when an ad is actually
                // shown on this tap.
                intent.putExtra("mostroInterts", mostroInterts);

                // Pairs the card's photo and name views with transition names; the detail screen
                // must use the same names for the shared-element animation to run.
                activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        getActivity(),

                        new Pair<>(view.findViewById(R.id.fotoPulsera), "detail:header:pulsera"),
                        new Pair<>(view.findViewById(R.id.nombrePulsera), "detail:header:title"));

                // Only access-0 items can lead to an ad. Trace for four access-0 taps in a row:
                // taps 1 and 2 (cuenta 0 and 1) do not toggle and open directly; tap 3 (cuenta 2)
                // sets mostrarInterts true and shows a loaded ad; tap 4 sets it false and opens
                // directly.
                if (pulsera.getAcceso() == 0) {
                    if (cuenta > 1) mostrarInterts = !mostrarInterts;
                    // If no ad is ready, or ads are off (interstitialAd stays null), the tap falls
                    // through to a direct launch, so a failed load never blocks navigation.
                    if (interstitialAd != null && interstitialAd.isLoaded() && mostrarInterts) {
                        mostroInterts = true;
                        // The activity is not started here. onAdClosed starts it from the intent
                        // field, and it does so without these transition options.
                        interstitialAd.show();
                        // Updating the extra after show() still works, because onAdClosed reads
                        // this same Intent object later.
                        intent.putExtra("mostroInterts", mostroInterts);
                    } else {
                        ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
                    }
                } else if (pulsera.getAcceso() == 1){
                    ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
                }
                cuenta++;
                break;
            // Heart icon tap: flips the in-memory flag and swaps the icon. The change is written
            // to preferences only when onStop runs.
            case R.id.ico_favoritoPulsera:

                if (((Pulsera) listaPulseras.get(posicion)).isFav()) {
                    itemVistPulseraHolder.btnFavorito.setImageResource(R.drawable.favorite_border);
                    ((Pulsera) listaPulseras.get(posicion)).setFav(false);
                } else {
                    itemVistPulseraHolder.btnFavorito.setImageResource(R.drawable.favorite_red);
                    ((Pulsera) listaPulseras.get(posicion)).setFav(true);
                }
                break;
        }
    }

    /**
     * Builds the fixed catalogue, then copies the saved favourite flags onto it.
     */
    private void definirGrupo(){
        // A view made again on this same fragment builds the list anew, not on top of the old one.
        listaPulseras.clear();

        // Ids are the key for matching saved data. Each must stay unique and unchanged, or that
        // item's saved favourite no longer applies. Every entry starts with fav false.
        listaPulseras.add(new Pulsera(161, TIPO_TELAR,getString(R.string.f2_1), getString(R.string.basico), R.drawable.f2_1, R.drawable.fondoa_azul, R.array.f2_1, R.array.f2_1_40, 2, 1, 0, false));
        listaPulseras.add(new Pulsera(162, TIPO_TELAR,getString(R.string.f2_2), getString(R.string.basico), R.drawable.f2_2, R.drawable.fondoa_cafe, R.array.f2_2, R.array.f2_2_40, 2, 1, 0, false));
        listaPulseras.add(new Pulsera(163, TIPO_TELAR,getString(R.string.f3_1), getString(R.string.basico), R.drawable.f3_1, R.drawable.fondoa_amarillo, R.array.f3_1, R.array.f3_1_40, 3, 1, 0, false));
        listaPulseras.add(new Pulsera(164, TIPO_TELAR,getString(R.string.f3_2), getString(R.string.basico), R.drawable.f3_2, R.drawable.fondoa_blanco, R.array.f3_2, R.array.f3_2_40, 3, 1, 0, false));
        listaPulseras.add(new Pulsera(165, TIPO_TELAR,getString(R.string.f3_3), getString(R.string.basico), R.drawable.f3_3, R.drawable.fondoa_verde, R.array.f3_3, R.array.f3_3_40, 3, 1, 1, false));
        listaPulseras.add(new Pulsera(166, TIPO_TELAR,getString(R.string.f3_4), getString(R.string.intermedio), R.drawable.f3_4, R.drawable.fondoa_gris2, R.array.f3_4, R.array.f3_4_40, 3, 1, 0, false));
        listaPulseras.add(new Pulsera(167, TIPO_TELAR,getString(R.string.f3_5), getString(R.string.basico), R.drawable.f3_5, R.drawable.fondoa_rosa, R.array.f3_5, R.array.f3_5_40, 3, 1, 0, false));
        listaPulseras.add(new Pulsera(168, TIPO_TELAR,getString(R.string.f3_6), getString(R.string.intermedio), R.drawable.f3_6, R.drawable.fondoa_azul, R.array.f3_6, R.array.f3_6_40, 3, 1, 0, false));
        listaPulseras.add(new Pulsera(169, TIPO_TELAR,getString(R.string.f3_7), getString(R.string.basico), R.drawable.f3_7, R.drawable.fondoa_gris, R.array.f3_7, R.array.f3_7_40, 3, 1, 0, false));
        listaPulseras.add(new Pulsera(2576, TIPO_TELAR,getString(R.string.f3_8), getString(R.string.intermedio), R.drawable.f3_8, R.drawable.fondoa_negro, R.array.f3_8, R.array.f3_8_40, 3, 1, 1, false));
        listaPulseras.add(new Pulsera(2577, TIPO_TELAR,getString(R.string.f3_9), getString(R.string.basico), R.drawable.f3_9, R.drawable.fondoa_blanco, R.array.f3_9, R.array.f3_9_40, 3, 1, 0, false));
        listaPulseras.add(new Pulsera(2578, TIPO_TELAR,getString(R.string.f3_10), getString(R.string.basico), R.drawable.f3_10, R.drawable.fondoa_gris, R.array.f3_10, R.array.f3_10_40, 3, 1, 0, false));
        listaPulseras.add(new Pulsera(2579, TIPO_TELAR,getString(R.string.f3_11), getString(R.string.basico), R.drawable.f3_11, R.drawable.fondoa_azul, R.array.f3_11, R.array.f3_11_40, 3, 1, 0, false));
        listaPulseras.add(new Pulsera(2580, TIPO_TELAR,getString(R.string.f3_12), getString(R.string.intermedio), R.drawable.f3_12, R.drawable.fondoa_rosa2, R.array.f3_12, R.array.f3_12_40, 3, 1, 0, false));
        listaPulseras.add(new Pulsera(2581, TIPO_TELAR,getString(R.string.f3_13), getString(R.string.basico), R.drawable.f3_13, R.drawable.fondoa_amarillo, R.array.f3_13, R.array.f3_13_40, 3, 1, 0, false));
        listaPulseras.add(new Pulsera(2582, TIPO_TELAR,getString(R.string.f3_14), getString(R.string.basico), R.drawable.f3_14, R.drawable.fondoa_cafe, R.array.f3_14, R.array.f3_14_40, 3, 1, 0, false));
        listaPulseras.add(new Pulsera(2583, TIPO_TELAR,getString(R.string.f3_15), getString(R.string.basico), R.drawable.f3_15, R.drawable.fondoa_azul, R.array.f3_15, R.array.f3_15_40, 3, 1, 0, false));
        listaPulseras.add(new Pulsera(2584, TIPO_TELAR,getString(R.string.f3_16), getString(R.string.basico), R.drawable.f3_16, R.drawable.fondoa_verde, R.array.f3_16, R.array.f3_16_40, 3, 1, 1, false));
        listaPulseras.add(new Pulsera(2585, TIPO_TELAR,getString(R.string.f3_17), getString(R.string.intermedio), R.drawable.f3_17, R.drawable.fondoa_cafe, R.array.f3_17, R.array.f3_17_40, 3, 1, 0, false));
        listaPulseras.add(new Pulsera(2592, TIPO_TELAR,getString(R.string.f3_18), getString(R.string.basico), R.drawable.f3_18, R.drawable.fondoa_amarillo, R.array.f3_18, R.array.f3_18_40, 3, 1, 0, false));
        listaPulseras.add(new Pulsera(2593, TIPO_TELAR,getString(R.string.f3_19), getString(R.string.basico), R.drawable.f3_19, R.drawable.fondoa_gris2, R.array.f3_19, R.array.f3_19_40, 3, 1, 0, false));
        listaPulseras.add(new Pulsera(2594, TIPO_TELAR,getString(R.string.f3_20), getString(R.string.intermedio), R.drawable.f3_20, R.drawable.fondoa_negro, R.array.f3_20, R.array.f3_20_40, 3, 1, 1, false));
        listaPulseras.add(new Pulsera(2595, TIPO_TELAR,getString(R.string.f3_21), getString(R.string.intermedio), R.drawable.f3_21, R.drawable.fondoa_azul, R.array.f3_21, R.array.f3_21_40, 3, 1, 0, false));
        listaPulseras.add(new Pulsera(2596, TIPO_TELAR,getString(R.string.f3_22), getString(R.string.intermedio), R.drawable.f3_22, R.drawable.fondoa_rosa, R.array.f3_22, R.array.f3_22_40, 3, 1, 0, false));
        listaPulseras.add(new Pulsera(2597, TIPO_TELAR,getString(R.string.f3_23), getString(R.string.basico), R.drawable.f3_23, R.drawable.fondoa_amarillo, R.array.f3_23, R.array.f3_23_40, 3, 1, 0, false));

        listaPulseras.add(new Pulsera(2598, TIPO_TELAR,getString(R.string.f4_1), getString(R.string.basico), R.drawable.f4_1, R.drawable.fondoa_verde, R.array.f4_1, R.array.f4_1_40, 4, 1, 0, false));
        listaPulseras.add(new Pulsera(2599, TIPO_TELAR,getString(R.string.f4_2), getString(R.string.intermedio), R.drawable.f4_2, R.drawable.fondoa_gris2, R.array.f4_2, R.array.f4_2_40, 4, 1, 0, false));
        listaPulseras.add(new Pulsera(2600, TIPO_TELAR,getString(R.string.f4_3), getString(R.string.basico), R.drawable.f4_3, R.drawable.fondoa_amarillo, R.array.f4_3, R.array.f4_3_40, 4, 1, 0, false));

        listaPulseras.add(new Pulsera(2601, TIPO_TELAR,getString(R.string.f5_1), getString(R.string.intermedio), R.drawable.f5_1, R.drawable.fondoa_azul, R.array.f5_1, R.array.f5_1_40, 5, 1, 1, false));
        listaPulseras.add(new Pulsera(2608, TIPO_TELAR,getString(R.string.f5_2), getString(R.string.intermedio), R.drawable.f5_2, R.drawable.fondoa_rosa2, R.array.f5_2, R.array.f5_2_40, 5, 1, 0, false));
        listaPulseras.add(new Pulsera(2609, TIPO_TELAR,getString(R.string.f5_3), getString(R.string.alto), R.drawable.f5_3, R.drawable.fondoa_cafe, R.array.f5_3, R.array.f5_3_40, 5, 1, 1, false));
        listaPulseras.add(new Pulsera(2610, TIPO_TELAR,getString(R.string.f5_4), getString(R.string.intermedio), R.drawable.f5_4, R.drawable.fondoa_verde, R.array.f5_4, R.array.f5_4_40, 5, 1, 0, false));
        listaPulseras.add(new Pulsera(2611, TIPO_TELAR,getString(R.string.f5_5), getString(R.string.intermedio), R.drawable.f5_5, R.drawable.fondoa_gris, R.array.f5_5, R.array.f5_5_40, 5, 1, 1, false));
        listaPulseras.add(new Pulsera(2612, TIPO_TELAR,getString(R.string.f5_6), getString(R.string.alto), R.drawable.f5_6, R.drawable.fondoa_rosa, R.array.f5_6, R.array.f5_6_40, 5, 1, 0, false));
        listaPulseras.add(new Pulsera(2613, TIPO_TELAR,getString(R.string.f5_7), getString(R.string.alto), R.drawable.f5_7, R.drawable.fondoa_amarillo, R.array.f5_7, R.array.f5_7_40, 5, 1, 0, false));
        listaPulseras.add(new Pulsera(2614, TIPO_TELAR,getString(R.string.f5_8), getString(R.string.alto), R.drawable.f5_8, R.drawable.fondoa_blanco2, R.array.f5_8, R.array.f5_8_40, 5, 1, 0, false));
        listaPulseras.add(new Pulsera(2615, TIPO_TELAR,getString(R.string.f5_9), getString(R.string.intermedio), R.drawable.f5_9, R.drawable.fondoa_azul, R.array.f5_9, R.array.f5_9_40, 5, 1, 1, false));
        listaPulseras.add(new Pulsera(2616, TIPO_TELAR,getString(R.string.f5_10), getString(R.string.basico), R.drawable.f5_10, R.drawable.fondoa_verde, R.array.f5_10, R.array.f5_10_40, 5, 1, 0, false));
        listaPulseras.add(new Pulsera(2617, TIPO_TELAR,getString(R.string.f5_11), getString(R.string.basico), R.drawable.f5_11, R.drawable.fondoa_gris2, R.array.f5_11, R.array.f5_11_40, 5, 1, 0, false));
        listaPulseras.add(new Pulsera(2624, TIPO_TELAR,getString(R.string.f5_12), getString(R.string.alto), R.drawable.f5_12, R.drawable.fondoa_cafe, R.array.f5_12, R.array.f5_12_40, 5, 1, 1, false));
        listaPulseras.add(new Pulsera(2625, TIPO_TELAR,getString(R.string.f5_13), getString(R.string.basico), R.drawable.f5_13, R.drawable.fondoa_amarillo, R.array.f5_13, R.array.f5_13_40, 5, 1, 0, false));
        listaPulseras.add(new Pulsera(2626, TIPO_TELAR,getString(R.string.f5_14), getString(R.string.intermedio), R.drawable.f5_14, R.drawable.fondoa_negro, R.array.f5_14, R.array.f5_14_40, 5, 1, 1, false));
        listaPulseras.add(new Pulsera(2627, TIPO_TELAR,getString(R.string.f5_15), getString(R.string.intermedio), R.drawable.f5_15, R.drawable.fondoa_verde, R.array.f5_15, R.array.f5_15_40, 5, 1, 0, false));

        listaPulseras.add(new Pulsera(2628, TIPO_TELAR,getString(R.string.f6_1), getString(R.string.intermedio), R.drawable.f6_1, R.drawable.fondoa_rosa2, R.array.f6_1, R.array.f6_1_40, 6, 1, 1, false));
        listaPulseras.add(new Pulsera(2629, TIPO_TELAR,getString(R.string.f6_2), getString(R.string.intermedio), R.drawable.f6_2, R.drawable.fondoa_blanco, R.array.f6_2, R.array.f6_2_40, 6, 1, 0, false));
        listaPulseras.add(new Pulsera(2630, TIPO_TELAR,getString(R.string.f6_3), getString(R.string.basico), R.drawable.f6_3, R.drawable.fondoa_gris, R.array.f6_3, R.array.f6_3_40, 6, 1, 0, false));

        listaPulseras.add(new Pulsera(2631, TIPO_TELAR,getString(R.string.f7_1), getString(R.string.alto), R.drawable.f7_1, R.drawable.fondoa_azul, R.array.f7_1, R.array.f7_1_40, 7, 1, 1, false));
        listaPulseras.add(new Pulsera(2632, TIPO_TELAR,getString(R.string.f7_2), getString(R.string.alto), R.drawable.f7_2, R.drawable.fondoa_amarillo, R.array.f7_2, R.array.f7_2_40, 7, 1, 0, false));
        listaPulseras.add(new Pulsera(2633, TIPO_TELAR,getString(R.string.f7_3), getString(R.string.alto), R.drawable.f7_3, R.drawable.fondoa_cafe, R.array.f7_3, R.array.f7_3_40, 7, 1, 0, false));
        listaPulseras.add(new Pulsera(2640, TIPO_TELAR,getString(R.string.f7_4), getString(R.string.intermedio), R.drawable.f7_4, R.drawable.fondoa_gris, R.array.f7_4, R.array.f7_4_40, 7, 1, 0, false));
        listaPulseras.add(new Pulsera(2641, TIPO_TELAR,getString(R.string.f7_5), getString(R.string.intermedio), R.drawable.f7_5, R.drawable.fondoa_rosa2, R.array.f7_5, R.array.f7_5_40, 7, 1, 1, false));
        listaPulseras.add(new Pulsera(2642, TIPO_TELAR,getString(R.string.f7_6), getString(R.string.alto), R.drawable.f7_6, R.drawable.fondoa_rosa, R.array.f7_6, R.array.f7_6_40, 7, 1, 1, false));
        listaPulseras.add(new Pulsera(2643, TIPO_TELAR,getString(R.string.f7_7), getString(R.string.alto), R.drawable.f7_7, R.drawable.fondoa_verde, R.array.f7_7, R.array.f7_7_40, 7, 1, 0, false));
        listaPulseras.add(new Pulsera(2644, TIPO_TELAR,getString(R.string.f7_8), getString(R.string.intermedio), R.drawable.f7_8, R.drawable.fondoa_cafe, R.array.f7_8, R.array.f7_8_40, 7, 1, 0, false));
        listaPulseras.add(new Pulsera(2645, TIPO_TELAR,getString(R.string.f7_9), getString(R.string.experto), R.drawable.f7_9, R.drawable.fondoa_azul, R.array.f7_9, R.array.f7_9_40, 7, 1, 1, false));
        listaPulseras.add(new Pulsera(2646, TIPO_TELAR,getString(R.string.f7_10), getString(R.string.intermedio), R.drawable.f7_10, R.drawable.fondoa_gris2, R.array.f7_10, R.array.f7_10_40, 7, 1, 0, false));


        // In all three branches a saved entry is matched to a catalogue entry by getId. A match
        // copies isFav onto the catalogue entry, which is the object the adapter shows and onStop
        // saves.
        if (pulserasRecuperados != null) {
            // More saved entries than catalogue entries. Saved entries whose id no longer appears
            // are simply not shown and are dropped at the next save.
            if (listaPulseras.size() < pulserasRecuperados.size()) { // caso cuando se borra algun item

                List<Integer> indiceFaltantes = new ArrayList<>();
                boolean encontrado = false;
                // Each saved entry scans the catalogue and stops at the first entry with the same
                // id.
                for (int i = 0; i < pulserasRecuperados.size(); i++) {
                    for (int j = 0; j < listaPulseras.size(); j++) {
                        if (pulserasRecuperados.get(i).getId() == ((Pulsera) listaPulseras.get(j)).getId()) {
                            ((Pulsera) listaPulseras.get(j)).setFav(pulserasRecuperados.get(i).isFav());
                            encontrado = true;
                            break;
                        }
                    }
                    if (!encontrado){
                        indiceFaltantes.add(i);
                    }
                }
            } else if(listaPulseras.size() > pulserasRecuperados.size()) { // caso que se agregue un item mas nuevo
                List<Integer> indiceFaltantes = new ArrayList<>();
                List<Pulsera> pulserasFaltantes = new ArrayList<>();
                boolean encontrado = false;
                for (int i = 0; i < listaPulseras.size(); i++) {
                    for (int j = 0; j < pulserasRecuperados.size(); j++) {
                        if (((Pulsera) listaPulseras.get(i)).getId() == pulserasRecuperados.get(j).getId()) {
                            ((Pulsera) listaPulseras.get(i)).setFav(pulserasRecuperados.get(j).isFav());
                            encontrado = true;
                            break;
                        }
                    }
                    if (!encontrado){
                        indiceFaltantes.add(i);
                        pulserasFaltantes.add((Pulsera) listaPulseras.get(i));
                    }
                }
                // agregar las pulseras faltantes a pulserasRecuperados
                for (int i = 0; i < indiceFaltantes.size(); i++) {
                    pulserasRecuperados.add(indiceFaltantes.get(i),pulserasFaltantes.get(i)) ;
                }
            } else {
                // Equal sizes do not guarantee equal ids. Catalogue entries with no match here
                // keep fav false.
                for (int i = 0; i < listaPulseras.size(); i++) {
                    for (int j = 0; j < pulserasRecuperados.size(); j++) {
                        if (((Pulsera) listaPulseras.get(i)).getId() == pulserasRecuperados.get(j).getId()) {
                            ((Pulsera) listaPulseras.get(i)).setFav(pulserasRecuperados.get(j).isFav());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates a single InterstitialAd bound to the given context and starts the first load. The
     * listener captures that context for later launches.
     */
    private void initInterstitialAd(final Context context) {
        // Ad unit id comes from a string resource, so it can differ per build without code
        // changes.
        INTERSTITIAL_ID = context.getString(R.string.INTERSTITIAL_ID);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(INTERSTITIAL_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // siguiente acción
                ActivityCompat.startActivity(context, intent, null);
                // volver a carga ad
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            // A failed load leaves isLoaded() false, so later card taps just open the detail
            // screen directly.
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
    }
}
