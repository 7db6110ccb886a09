/*
 * Shows a fixed catalog of narrow peyote bracelet patterns in a vertical list, keeps the user's
 * favourite marks across visits, and opens a detail screen when a card is tapped. onCreateView
 * reads the saved JSON list from shared preferences, definirGrupo rebuilds the catalog and copies
 * the saved favourite flags onto it by id, and ItemAdapter is given the list with this fragment as
 * its tap listener. onStop writes the whole list back under the same key. Unless the no-ads
 * preference is set, an interstitial is loaded and shown on some taps, and in that case the detail
 * screen starts only when the ad closes.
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
import com.meldaza.delikabeads.ui.InformacionPulseraPeyote;
import com.meldaza.delikabeads.utiles.Pulsera;
import com.meldaza.delikabeads.utiles.RecyclerViewListasListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ListaPulserasPeyoteAngostas extends Fragment implements RecyclerViewListasListener {

    RecyclerView recycler;
    RecyclerView.Adapter adapterr;

    /**
     * Typed as Object because ItemAdapter is built with this list; every entry added here is a
     * Pulsera and is cast back wherever it is read, and its order is the adapter position order.
     */
    private List<Object> listaPulseras = new ArrayList<>();
    /**
     * Scratch list filled only while onStop serializes, then cleared so that a later stop does not
     * write the old entries twice.
     */
    List<Pulsera> pulseras = new ArrayList<>();
    final int TIPO_PEYOTE = 3;
    /**
     * Suffix of the preference key; it stays 1 in this class, so the list is read and written
     * under "peyote1".
     */
    int grupoActual = 1;

    SharedPreferences shref;
    SharedPreferences.Editor editor;

    Intent intent;
    ActivityOptionsCompat activityOptions;

    ArrayList<Pulsera> pulserasRecuperados;

    Resources resources;

    /**
     * Counts every tap on a card, whatever its access value; once it passes 1, each free-access
     * tap flips mostrarInterts.
     */
    int cuenta = 0;

    String INTERSTITIAL_ID;
    InterstitialAd interstitialAd;
    boolean mostrarInterts = false;
    /**
     * Set true once an ad has been shown and never reset in this class; it is sent to the detail
     * screen on every later tap.
     */
    boolean mostroInterts = false;

    Boolean sinAds;
    SharedPreferences sPsinAds;

    String key = "peyote";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootview = inflater.inflate(R.layout.lista_proyectos, container, false);


        recycler = rootview.findViewById(R.id.recyclerProyectos);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        sPsinAds = getActivity().getSharedPreferences("SINADS", Context.MODE_PRIVATE);
        // Defaults to false when the flag was never stored, so ads load unless the no-ads flag was
        // explicitly saved as true.
        sinAds = sPsinAds.getBoolean("sinAds", false);

        if (!sinAds)
            initInterstitialAd(getActivity());


        resources = getResources();

        pulserasRecuperados = new ArrayList<Pulsera>();

        pulserasRecuperados.add(new Pulsera(-1, 0, "", "", R.drawable.f2_1,
                R.drawable.fondoa_azul, R.array.f2_1, R.array.f2_1_40, 0, 0, 0, false));

        shref = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);

        // Gson returns null for the empty default string, so on a first run pulserasRecuperados is
        // null and definirGrupo skips the favourite restore.
        pulserasRecuperados = new Gson().fromJson(shref.getString(key + grupoActual, ""),
                new TypeToken<List<Pulsera>>() {
                }.getType());

        // Must run after the saved list is read, because it copies the favourite flags from it.
        definirGrupo();

        adapterr = new ItemAdapter(getActivity(), listaPulseras, this, resources);
        runAnimation(recycler);


        return rootview;
    }


    @Override
    public void onViewClickedPulsera(int viewId, int position, View view, ItemAdapter.ItemPulsera holder) {

        switch (viewId) {
            case R.id.cvPulsera:
                // The position indexes listaPulseras directly, which relies on the adapter holding
                // this same list in the same order.
                Pulsera pulsera = (Pulsera) listaPulseras.get(position);

                intent = new Intent(getActivity(), InformacionPulseraPeyote.class);
                intent.putExtra("nombre", pulsera.getNombre());
                intent.putExtra("dificul", pulsera.getDescripcion());
                intent.putExtra("idColores", pulsera.getIdColores());
                intent.putExtra("idColores40", pulsera.getIdColores40());
                intent.putExtra("columnas", pulsera.getColumnas());
                intent.putExtra("idFoto", pulsera.getIdFoto());
                intent.putExtra("id", pulsera.getId());

                // With the no-ads flag set, an item whose access value is 1 reaches the detail
                // screen as 0; in every other case the stored value is passed unchanged.
                if (pulsera.getAcceso() == 1 && sinAds) {
                    intent.putExtra("acceso", 0);
                } else {
                    intent.putExtra("acceso", pulsera.getAcceso());
                }

                intent.putExtra("mostroInterts", mostroInterts);

                // These transition options are used only when the activity starts directly here;
                // the start from onAdClosed passes null options, so no shared-element animation
                // plays after an ad.
                activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                        new Pair<View, String>(view.findViewById(R.id.fotoPulsera), "detail:header:pulsera"),
                        new Pair<View, String>(view.findViewById(R.id.nombrePulsera), "detail:header:title"));

                // Trace for free-access taps only: taps one and two (cuenta 0 and 1) start
                // directly; tap three flips mostrarInterts to true and shows the ad if it is
                // loaded; tap four flips it back and starts directly, and so on in alternation.
                if (pulsera.getAcceso() == 0) {
                    if (cuenta > 1) {
                        mostrarInterts = !mostrarInterts;
                    }
                    // When the ad is shown, nothing is started here; onAdClosed starts the field
                    // intent, so the extra is rewritten on that same object before the ad closes.
                    if (interstitialAd != null && interstitialAd.isLoaded() && mostrarInterts) {
                        mostroInterts = true;
                        interstitialAd.show();
                        intent.putExtra("mostroInterts", mostroInterts);
                    } else {
                        ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
                    }

                } else if (pulsera.getAcceso() == 1) {
                    ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
                }

                cuenta++;

                break;

            // Toggles the flag on the list item and the icon on the tapped holder only; the change
            // reaches storage when onStop saves the list.
            case R.id.ico_favoritoPulsera:
                if (((Pulsera) listaPulseras.get(position)).isFav()) {
                    holder.btnFavorito.setImageResource(R.drawable.favorite_border);
                    ((Pulsera) listaPulseras.get(position)).setFav(false);
                } else {
                    holder.btnFavorito.setImageResource(R.drawable.favorite_red);
                    ((Pulsera) listaPulseras.get(position)).setFav(true);
                }
                break;


        }

    }

    @Override
    public void onViewClickedArete(int viewId, int position, View view, ItemAdapter.ItemArete itemArete) {

    }

    @Override
    public void onViewClickedCollar(int viewId, int position, View view, ItemAdapter.ItemCollar itemCollar) {

    }

    @Override
    public void onStop() {
        super.onStop();

        // Copies each item as a Pulsera so Gson serializes the concrete type rather than plain
        // Object elements.
        for (int i = 0; i < listaPulseras.size(); i++) {
            pulseras.add((Pulsera) listaPulseras.get(i));
            Log.d("guardado", i + "");
        }

        shref = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        String pulserasJson = new Gson().toJson(pulseras);

        editor = shref.edit();
        // Written under key plus grupoActual, the same key onCreateView reads, so the next visit
        // restores these favourites.
        editor.remove(key + grupoActual).apply();

        editor.putString(key + grupoActual, pulserasJson);
        editor.apply();
        // Clearing is needed because pulseras is a field that outlives this call and would
        // otherwise grow on every stop.
        pulseras.clear();

    }

    private void runAnimation(RecyclerView recyclerView) {
        // The adapter is attached here rather than in onCreateView; the list must already be
        // filled by definirGrupo before this runs.
        recycler.setAdapter(adapterr);
        Objects.requireNonNull(recycler.getAdapter()).notifyDataSetChanged();
        recycler.scrollToPosition(0);
    }

    /**
     * Builds the same 21 entries in a fixed order on every call; the ids are what link an entry to
     * its saved copy, so changing an id loses that bracelet's saved favourite.
     */
    private void definirGrupo() {
        // A view made again on this same fragment builds the list anew, not on top of the old one.
        listaPulseras.clear();

        listaPulseras.add(new Pulsera(226, TIPO_PEYOTE, getString(R.string.e3_1), getString(R.string.basico), R.drawable.e3_1,
                R.drawable.fondoa_amarillo, R.array.e3_1, R.array.e3_1_30, 4, 1, 1, false));

        listaPulseras.add(new Pulsera(227, TIPO_PEYOTE, getString(R.string.e3_2), getString(R.string.basico), R.drawable.e3_2,
                R.drawable.fondoa_blanco, R.array.e3_2, R.array.e3_2_30, 4, 1, 0, false));

        listaPulseras.add(new Pulsera(228, TIPO_PEYOTE, getString(R.string.e3_4), getString(R.string.basico), R.drawable.e3_4,
                R.drawable.fondoa_gris2, R.array.e3_4, R.array.e3_4_30, 4, 1, 1, false));

        listaPulseras.add(new Pulsera(229, TIPO_PEYOTE, getString(R.string.e3_6), getString(R.string.basico), R.drawable.e3_6,
                R.drawable.fondoa_azul, R.array.e3_6, R.array.e3_6_30, 4, 1, 0, false));

        listaPulseras.add(new Pulsera(230, TIPO_PEYOTE, getString(R.string.e3_7), getString(R.string.intermedio), R.drawable.e3_7,
                R.drawable.fondoa_gris, R.array.e3_7, R.array.e3_7_30, 4, 1, 0, false));

        listaPulseras.add(new Pulsera(231, TIPO_PEYOTE, getString(R.string.e3_11), getString(R.string.intermedio), R.drawable.e3_11,
                R.drawable.fondoa_azul, R.array.e3_11, R.array.e3_11_30, 4, 1, 0, false));

        listaPulseras.add(new Pulsera(232, TIPO_PEYOTE, getString(R.string.e3_12), getString(R.string.intermedio), R.drawable.e3_12,
                R.drawable.fondoa_rosa2, R.array.e3_12, R.array.e3_12_30, 4, 1, 1, false));

        listaPulseras.add(new Pulsera(233, TIPO_PEYOTE, getString(R.string.e3_14), getString(R.string.intermedio), R.drawable.e3_14,
                R.drawable.fondoa_cafe, R.array.e3_14, R.array.e3_14_30, 4, 1, 0, false));

        listaPulseras.add(new Pulsera(3600, TIPO_PEYOTE, getString(R.string.e3_15), getString(R.string.basico), R.drawable.e3_15,
                R.drawable.fondoa_azul, R.array.e3_15, R.array.e3_15_30, 4, 1, 0, false));

        listaPulseras.add(new Pulsera(3601, TIPO_PEYOTE, getString(R.string.e3_17), getString(R.string.basico), R.drawable.e3_17,
                R.drawable.fondoa_blanco2, R.array.e3_17, R.array.e3_17_30, 4, 1, 1, false));

        listaPulseras.add(new Pulsera(3602, TIPO_PEYOTE, getString(R.string.e3_18), getString(R.string.intermedio), R.drawable.e3_18,
                R.drawable.fondoa_amarillo, R.array.e3_18, R.array.e3_18_30, 4, 1, 0, false));

        listaPulseras.add(new Pulsera(3603, TIPO_PEYOTE, getString(R.string.e3_19), getString(R.string.intermedio), R.drawable.e3_19,
                R.drawable.fondoa_gris2, R.array.e3_19, R.array.e3_19_30, 4, 1, 0, false));

        listaPulseras.add(new Pulsera(3604, TIPO_PEYOTE, getString(R.string.e3_20), getString(R.string.intermedio), R.drawable.e3_20,
                R.drawable.fondoa_negro, R.array.e3_20, R.array.e3_20_30, 4, 1, 1, false));

        listaPulseras.add(new Pulsera(3605, TIPO_PEYOTE, getString(R.string.e3_21), getString(R.string.basico), R.drawable.e3_21,
                R.drawable.fondoa_azul, R.array.e3_21, R.array.e3_21_30, 4, 1, 0, false));

        listaPulseras.add(new Pulsera(3606, TIPO_PEYOTE, getString(R.string.e3_22), getString(R.string.intermedio), R.drawable.e3_22,
                R.drawable.fondoa_rosa, R.array.e3_22, R.array.e3_22_30, 4, 1, 0, false));

        listaPulseras.add(new Pulsera(3607, TIPO_PEYOTE, getString(R.string.e4_1), getString(R.string.basico), R.drawable.e4_1,
                R.drawable.fondoa_verde, R.array.e4_1, R.array.e4_1_30, 4, 2, 0, false));

        listaPulseras.add(new Pulsera(3608, TIPO_PEYOTE, getString(R.string.e4_2), getString(R.string.intermedio), R.drawable.e4_2,
                R.drawable.fondoa_gris2, R.array.e4_2, R.array.e4_2_30, 4, 2, 0, false));


        listaPulseras.add(new Pulsera(3609, TIPO_PEYOTE, getString(R.string.e5_4), getString(R.string.intermedio), R.drawable.e5_4,
                R.drawable.fondoa_cafe, R.array.e5_4, R.array.e5_4_30, 6, 2, 1, false));

        listaPulseras.add(new Pulsera(3616, TIPO_PEYOTE, getString(R.string.e5_7), getString(R.string.intermedio), R.drawable.e5_7,
                R.drawable.fondoa_amarillo, R.array.e5_7, R.array.e5_7_30, 6, 2, 0, false));

        listaPulseras.add(new Pulsera(3617, TIPO_PEYOTE, getString(R.string.e5_13), getString(R.string.intermedio), R.drawable.e5_13,
                R.drawable.fondoa_blanco, R.array.e5_13, R.array.e5_13_30, 6, 2, 0, false));


        listaPulseras.add(new Pulsera(3618, TIPO_PEYOTE, getString(R.string.e6_3), getString(R.string.alto), R.drawable.e6_3,
                R.drawable.fondoa_gris, R.array.e6_3, R.array.e6_3_30, 6, 2, 1, false));


        // Restore saved favourite flags by matching ids with the stored list
        if (pulserasRecuperados != null) {
            // Branches on which list is longer, but in each branch a catalog item gets its flag
            // only from a saved entry with the same id; an item with no match keeps the false it
            // was constructed with. Example: a saved entry with id 227 and fav true makes catalog
            // item 227 a favourite.
            if (listaPulseras.size() < pulserasRecuperados.size()) {
                List<Integer> index = new ArrayList<>();
                boolean band = false;
                for (int i = 0; i < pulserasRecuperados.size(); i++) {
                    for (int j = 0; j < listaPulseras.size(); j++) {
                        if (pulserasRecuperados.get(i).getId() == ((Pulsera) listaPulseras.get(j)).getId()) {
                            ((Pulsera) listaPulseras.get(j)).setFav(pulserasRecuperados.get(i).isFav());
                            band = true;
                            break;
                        }
                    }
                    if (!band)
                        index.add(i);
                }

            } else if (listaPulseras.size() > pulserasRecuperados.size()) {
                List<Integer> index = new ArrayList<>();
                List<Pulsera> nuevasLista = new ArrayList<>();
                boolean band = false;
                // Walks the catalog this time, so a bracelet newly added since the last save finds
                // no stored id and simply stays unfavourited.
                for (int i = 0; i < listaPulseras.size(); i++) {
                    for (int j = 0; j < pulserasRecuperados.size(); j++) {
                        if (((Pulsera) listaPulseras.get(i)).getId() == pulserasRecuperados.get(j).getId()) {
                            ((Pulsera) listaPulseras.get(i)).setFav(pulserasRecuperados.get(j).isFav());
                            band = true;
                            break;
                        }
                    }
                    if (!band) {
                        index.add(i);
                        nuevasLista.add((Pulsera) listaPulseras.get(i));
                    }
                }

                for (int i = 0; i < index.size(); i++) {
                    pulserasRecuperados.add(index.get(i), nuevasLista.get(i));
                }
            } else {
                // Equal sizes: a plain id match per catalog item, stopping at the first saved
                // entry with that id.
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
     * Creates and starts loading one interstitial per view creation; it is reloaded after each
     * close so a later tap can show it again.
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
                // Starts whichever intent the field holds when the ad closes, which is the one
                // built by the tap that showed the ad, using the context captured at creation.
                ActivityCompat.startActivity(context, intent, null);
                // Requests the next ad right away; until it arrives, isLoaded is false and taps
                // start the detail screen directly.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }

}
