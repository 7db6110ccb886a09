/*
 * Shows a fixed catalogue of peyote bracelet patterns in a RecyclerView, lets the user mark
 * favourites and opens a detail screen for a tapped pattern. onCreateView reads saved bracelets as
 * Gson JSON from the "MyPREFERENCES" preferences. definirGrupo then rebuilds the catalogue and
 * copies the saved favourite flags onto it by matching ids, and onStop writes the whole list back
 * under the same key. Taps arrive through the RecyclerViewListasListener callbacks from
 * ItemAdapter, which is given listaPulseras itself, so favourite toggles change the same objects
 * that are later saved. Unless the "SINADS" preference disables ads, an interstitial may be shown
 * first, and the detail screen is then started from the ad's close callback.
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

public class ListaPulserasPeyoteGruesas extends Fragment implements RecyclerViewListasListener {

    /**
     * Typed as Object because ItemAdapter takes this list; every element added in this class is a
     * Pulsera, and reads cast back to it.
     */
    private List<Object> listaPulseras = new ArrayList<>();
    RecyclerView recycler;
    RecyclerView.Adapter adapterr;
    Resources resources;
    SharedPreferences shref;
    SharedPreferences.Editor editor;
    /**
     * Bracelets parsed from the saved JSON, read during definirGrupo as the source of favourite
     * flags.
     */
    ArrayList<Pulsera> pulserasRecuperados;
    /**
     * Scratch list filled and emptied within each onStop to build the JSON that gets saved.
     */
    List<Pulsera> pulseras = new ArrayList<>();
    /**
     * Type tag passed to every catalogue entry built in definirGrupo.
     */
    final int TIPO_PEYOTE = 3;
    /**
     * Appended to key to form the preference key "peyote3" used for both loading and saving.
     */
    int grupoActual = 3;
    Intent intent;
    InterstitialAd interstitialAd;
    String INTERSTITIAL_ID;
    /**
     * Card taps since this fragment was created; the ad toggle only starts once this exceeds 1.
     */
    int cuenta = 0;
    /**
     * Flips on each tap of an acceso 0 card once cuenta exceeds 1, so an ad is attempted at most
     * on every other such tap.
     */
    boolean mostrarInterts = false;
    /**
     * Set to true after the first ad is shown and never reset, so every later detail intent
     * carries true.
     */
    boolean mostroInterts = false;
    ActivityOptionsCompat activityOptions;
    SharedPreferences sPsinAds;
    /**
     * Read on each view creation; true skips ad setup and sends acceso 1 entries to the detail
     * screen as acceso 0.
     */
    Boolean sinAds;
    String key = "peyote";

    public ListaPulserasPeyoteGruesas() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lista_proyectos, container, false);
        recycler = view.findViewById(R.id.recyclerProyectos);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        sPsinAds = getActivity().getSharedPreferences("SINADS", Context.MODE_PRIVATE);
        sinAds = sPsinAds.getBoolean("sinAds", false);
        if (!sinAds) {
            // When ads are disabled, interstitialAd stays null, which the tap handler checks
            // before showing.
            initInterstitialAd(getActivity());
        }
        resources = getResources();

        pulserasRecuperados = new ArrayList<>();
        pulserasRecuperados.add(new Pulsera(-1, 0, "", "", R.drawable.f2_1, R.drawable.fondoa_azul, R.array.f2_1, R.array.f2_1_40, 0, 0, 0, false));
        shref = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // The empty default is used when nothing has been saved under "peyote3" yet.
        String json = shref.getString(key + grupoActual, "");
        // The TypeToken keeps the generic List<Pulsera> type so Gson builds Pulsera objects; if
        // nothing parses, the result can be null, and definirGrupo then skips the merge.
        pulserasRecuperados = gson.fromJson(json, new TypeToken<List<Pulsera>>() {
        }.getType());
        // Must run after pulserasRecuperados is assigned, because the merge reads it.
        definirGrupo();

        // The adapter gets the live list and this fragment as its click listener.
        adapterr = new ItemAdapter(getActivity(), listaPulseras, this, resources);
        runAnimation(recycler);

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Copies each catalogue entry, with its current favourite flag, into the scratch list for
        // serialising.
        for (int i = 0; i < listaPulseras.size(); i++) {
            pulseras.add((Pulsera) listaPulseras.get(i));
            Log.d("guardado", i + "");
        }
        shref = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        String json = new Gson().toJson(pulseras);
        editor = shref.edit();
        // Removing and then putting through the same editor leaves the new JSON as the stored
        // value.
        editor.remove(key + grupoActual).apply();
        editor.putString(key + grupoActual, json);
        editor.apply();
        // Without clearing, the next onStop would append the same entries a second time.
        pulseras.clear();
        Log.d("listaArtes fragment", "onStop()");
    }

    /**
     * Attaches the adapter, forces a full rebind and scrolls back to the first item.
     */
    private void runAnimation(RecyclerView recycler) {
        recycler.setAdapter(adapterr);
        Objects.requireNonNull(recycler.getAdapter()).notifyDataSetChanged();
        recycler.scrollToPosition(0);
    }

    /**
     * Empty body; this list only holds Pulsera items.
     */
    @Override
    public void onViewClickedArete(int operacion, int index, View view, ItemAdapter.ItemArete itemArete) {

    }

    /**
     * Empty body for the same reason as the earring callback.
     */
    @Override
    public void onViewClickedCollar(int operacion, int index, View view, ItemAdapter.ItemCollar itemCollar) {

    }

    /**
     * operacion is the id of the tapped view: the card opens the detail screen, and the heart icon
     * toggles the favourite.
     */
    @Override
    public void onViewClickedPulsera(int operacion, int index, View view, ItemAdapter.ItemPulsera itemPulsera) {
        switch (operacion) {
            case R.id.cvPulsera:
                Pulsera pulsera = (Pulsera) listaPulseras.get(index);
                // Kept in a field so that onAdClosed can start this same intent after the ad.
                intent = new Intent(getActivity(), InformacionPulseraPeyote.class);
                intent.putExtra("nombre", pulsera.getNombre());
                intent.putExtra("dificul", pulsera.getDescripcion());
                intent.putExtra("idColores", pulsera.getIdColores());
                intent.putExtra("idColores40", pulsera.getIdColores40());
                intent.putExtra("columnas", pulsera.getColumnas());
                intent.putExtra("idFoto", pulsera.getIdFoto());
                intent.putExtra("id", pulsera.getId());
                // With ads disabled, acceso 1 entries are passed to the detail screen as acceso 0.
                if(pulsera.getAcceso()==1 && sinAds){
                    intent.putExtra("acceso",0);

                }else {
                    intent.putExtra("acceso",pulsera.getAcceso());
                }
                intent.putExtra("mostroInterts", mostroInterts);
                //--------------------------Crea la animación de salida hacia informacionActivity--------------------------------------
                activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                        new Pair<>(view.findViewById(R.id.fotoPulsera), "detail:header:pulsera"),
                        new Pair<>(view.findViewById(R.id.nombrePulsera), "detail:header:title"));

                // Trace: taps 1 and 2 see cuenta 0 and 1, so there is no toggle and the screen
                // opens directly. Tap 3 sees cuenta 2, flips mostrarInterts to true and shows the
                // ad if it has loaded. Tap 4 flips it back to false.
                if (pulsera.getAcceso() == 0) {
                    if (cuenta > 1) {
                        mostrarInterts = !mostrarInterts;
                    }
                    // If the ad hasn't loaded, the toggle has still flipped, so this tap just
                    // opens the screen directly.
                    if (interstitialAd != null && interstitialAd.isLoaded() && mostrarInterts) {
                        mostroInterts = true;
                        // The screen isn't started here; onAdClosed starts it from the intent
                        // field, without the shared-element transition.
                        interstitialAd.show();
                        // Adding the extra after show still takes effect, because the intent is
                        // only sent when the ad closes.
                        intent.putExtra("mostroInterts", mostroInterts);

                    } else {
                        ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
                    }
                } else if (pulsera.getAcceso() == 1) {

                    // acceso 1 entries open directly and never trigger an ad; an acceso value
                    // other than 0 or 1 opens nothing.
                    ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
                }
                // Counts every card tap, whichever branch ran, so acceso 1 taps also move the ad
                // schedule forward.
                cuenta++;
                break;
            case R.id.ico_favoritoPulsera:

                // The flag is changed on the list object, so the next onStop saves it; the icon is
                // updated directly on the bound holder.
                Pulsera pulsEnc = (Pulsera) listaPulseras.get(index);
                if (pulsEnc.isFav()) {
                    itemPulsera.btnFavorito.setImageResource(R.drawable.favorite_border);
                    pulsEnc.setFav(false);
                } else {
                    itemPulsera.btnFavorito.setImageResource(R.drawable.favorite_red);
                    pulsEnc.setFav(true);
                }
                break;
        }

    }

    /**
     * Rebuilds the catalogue in display order and merges favourite flags from pulserasRecuperados
     * by id. The 26 catalogue ids are distinct, so each saved entry matches at most one of them.
     */
    private void definirGrupo() {
        // A view made again on this same fragment builds the list anew, not on top of the old one.
        listaPulseras.clear();

        // The id is what links an entry to its saved copy; changing an id drops that entry's saved
        // favourite.
        listaPulseras.add(new Pulsera(3654, TIPO_PEYOTE, getString(R.string.e13_3), getString(R.string.experto), R.drawable.e13_3, R.drawable.fondoa_azul, R.array.e13_3, R.array.e13_3_30, 14, 5, 1, false));
        listaPulseras.add(new Pulsera(3655, TIPO_PEYOTE, getString(R.string.e13_4), getString(R.string.alto), R.drawable.e13_4, R.drawable.fondoa_verde, R.array.e13_4, R.array.e13_4_30, 14, 5, 0, false));
        listaPulseras.add(new Pulsera(3656, TIPO_PEYOTE, getString(R.string.e13_6), getString(R.string.alto), R.drawable.e13_6, R.drawable.fondoa_blanco2, R.array.e13_6, R.array.e13_6_30, 14, 5, 0, false));
        listaPulseras.add(new Pulsera(3657, TIPO_PEYOTE, getString(R.string.e13_7), getString(R.string.alto), R.drawable.e13_7, R.drawable.fondoa_verde, R.array.e13_7, R.array.e13_7_30, 14, 5, 0, false));
        listaPulseras.add(new Pulsera(3664, TIPO_PEYOTE, getString(R.string.e13_8), getString(R.string.experto), R.drawable.e13_8, R.drawable.fondoa_amarillo, R.array.e13_8, R.array.e13_8_30, 14, 5, 1, false));
        listaPulseras.add(new Pulsera(3665, TIPO_PEYOTE, getString(R.string.e14_1), getString(R.string.alto), R.drawable.e14_1, R.drawable.fondoa_blanco, R.array.e14_1, R.array.e14_1_30, 14, 5, 0, false));
        listaPulseras.add(new Pulsera(3666, TIPO_PEYOTE, getString(R.string.e14_2), getString(R.string.experto), R.drawable.e14_2, R.drawable.fondoa_cafe, R.array.e14_2, R.array.e14_2_30, 14, 5, 1, false));
        listaPulseras.add(new Pulsera(3667, TIPO_PEYOTE, getString(R.string.e14_3), getString(R.string.alto), R.drawable.e14_3, R.drawable.fondoa_azul, R.array.e14_3, R.array.e14_3_30, 14, 5, 0, false));

        listaPulseras.add(new Pulsera(3668, TIPO_PEYOTE, getString(R.string.e15_1), getString(R.string.alto), R.drawable.e15_1, R.drawable.fondoa_amarillo, R.array.e15_1, R.array.e15_1_30, 16, 5, 1, false));
        listaPulseras.add(new Pulsera(3669, TIPO_PEYOTE, getString(R.string.e15_2), getString(R.string.experto), R.drawable.e15_2, R.drawable.fondoa_verde, R.array.e15_2, R.array.e15_2_30, 16, 5, 0, false));
        listaPulseras.add(new Pulsera(3670, TIPO_PEYOTE, getString(R.string.e15_6), getString(R.string.experto), R.drawable.e15_6, R.drawable.fondoa_cafe, R.array.e15_6, R.array.e15_6_30, 16, 5, 0, false));
        listaPulseras.add(new Pulsera(3671, TIPO_PEYOTE, getString(R.string.e15_7), getString(R.string.alto), R.drawable.e15_7, R.drawable.fondoa_verde, R.array.e15_7, R.array.e15_7_30, 16, 5, 0, false));
        listaPulseras.add(new Pulsera(3672, TIPO_PEYOTE, getString(R.string.e15_8), getString(R.string.experto), R.drawable.e15_8, R.drawable.fondoa_blanco2, R.array.e15_8, R.array.e15_8_30, 16, 5, 1, false));
        listaPulseras.add(new Pulsera(3673, TIPO_PEYOTE, getString(R.string.e15_9), getString(R.string.alto), R.drawable.e15_9, R.drawable.fondoa_amarillo, R.array.e15_9, R.array.e15_9_30, 16, 5, 0, false));
        listaPulseras.add(new Pulsera(3680, TIPO_PEYOTE, getString(R.string.e15_10), getString(R.string.alto), R.drawable.e15_10, R.drawable.fondoa_blanco, R.array.e15_10, R.array.e15_10_30, 14, 5, 1, false));


        listaPulseras.add(new Pulsera(3681, TIPO_PEYOTE, getString(R.string.e16_1), getString(R.string.alto), R.drawable.e16_1, R.drawable.fondoa_amarillo, R.array.e16_1, R.array.e16_1_30, 16, 6, 0, false));

        listaPulseras.add(new Pulsera(3682, TIPO_PEYOTE, getString(R.string.e17_3), getString(R.string.experto), R.drawable.e17_3, R.drawable.fondoa_azul, R.array.e17_3, R.array.e17_3_30, 18, 6, 1, false));
        listaPulseras.add(new Pulsera(3683, TIPO_PEYOTE, getString(R.string.e17_6), getString(R.string.experto), R.drawable.e17_6, R.drawable.fondoa_cafe, R.array.e17_6, R.array.e17_6_30, 18, 6, 0, false));
        listaPulseras.add(new Pulsera(3684, TIPO_PEYOTE, getString(R.string.e17_7), getString(R.string.alto), R.drawable.e17_7, R.drawable.fondoa_verde, R.array.e17_7, R.array.e17_7_30, 18, 6, 0, false));
        listaPulseras.add(new Pulsera(3685, TIPO_PEYOTE, getString(R.string.e17_9), getString(R.string.alto), R.drawable.e17_9, R.drawable.fondoa_blanco2, R.array.e17_9, R.array.e17_9_30, 18, 6, 1, false));
        listaPulseras.add(new Pulsera(3686, TIPO_PEYOTE, getString(R.string.e17_11), getString(R.string.experto), R.drawable.e17_11, R.drawable.fondoa_amarillo, R.array.e17_11, R.array.e17_11_30, 16, 6, 0, false));
        listaPulseras.add(new Pulsera(3687, TIPO_PEYOTE, getString(R.string.e17_13), getString(R.string.alto), R.drawable.e17_13, R.drawable.fondoa_gris, R.array.e17_13, R.array.e17_13_30, 18, 6, 0, false));

        listaPulseras.add(new Pulsera(3688, TIPO_PEYOTE, getString(R.string.e19_1), getString(R.string.alto), R.drawable.e19_1, R.drawable.fondoa_gris2, R.array.e19_1, R.array.e19_1_30, 20, 7, 0, false));
        listaPulseras.add(new Pulsera(3689, TIPO_PEYOTE, getString(R.string.e19_2), getString(R.string.alto), R.drawable.e19_2, R.drawable.fondoa_cafe, R.array.e19_2, R.array.e19_2_30, 20, 7, 1, false));
        listaPulseras.add(new Pulsera(3696, TIPO_PEYOTE, getString(R.string.e19_6), getString(R.string.experto), R.drawable.e19_6, R.drawable.fondoa_gris, R.array.e19_6, R.array.e19_6_30, 20, 7, 0, false));

        listaPulseras.add(new Pulsera(3698, TIPO_PEYOTE, getString(R.string.e21_2), getString(R.string.experto), R.drawable.e21_2, R.drawable.fondoa_gris2, R.array.e21_2, R.array.e21_2_30, 22, 7, 1, false));

        // The three branches compare how many entries were saved with the catalogue's 26 entries.
        if (pulserasRecuperados != null) {
            // More saved entries than catalogue entries: flags are copied onto the catalogue
            // entries whose ids match.
            if (listaPulseras.size() < pulserasRecuperados.size()) {
                List<Integer> indicenfaltantes = new ArrayList<>();
                /*Obtiene valores guardados y los mete en listaPulseras para guardar el fav*/
                boolean encontrado = false;

                for (int i = 0; i < pulserasRecuperados.size(); i++) {
                    for (int k = 0; k < listaPulseras.size(); k++) {
                        if (pulserasRecuperados.get(i).getId() == ((Pulsera) listaPulseras.get(k)).getId()) {
                            ((Pulsera) listaPulseras.get(k)).setFav(pulserasRecuperados.get(i).isFav());
                            encontrado = true;
                            break;
                        }
                    }
                    if (!encontrado) {
                        indicenfaltantes.add(i);
                    }
                }

            } else if (listaPulseras.size() > pulserasRecuperados.size()) {
                // The catalogue is larger than what was saved: matching entries take the saved
                // favourite, and entries the scan marks as not found are recorded together with
                // their catalogue index.
                List<Integer> indicenfaltantes = new ArrayList<>();
                List<Pulsera> nuevosProyectos = new ArrayList<>();
                boolean encontrado = false;
                for (int i = 0; i < listaPulseras.size(); i++) {
                    for (int k = 0; k < pulserasRecuperados.size(); k++) {
                        if (((Pulsera) listaPulseras.get(i)).getId() == pulserasRecuperados.get(k).getId()) {
                            ((Pulsera) listaPulseras.get(i)).setFav(pulserasRecuperados.get(k).isFav());
                            encontrado = true;
                            break;
                        }
                    }
                    if (!encontrado) {

                        indicenfaltantes.add(i);
                        nuevosProyectos.add((Pulsera) listaPulseras.get(i));
                    }
                }
                // Inserts each recorded entry into pulserasRecuperados at the same index it has in
                // the catalogue.
                for (int i = 0; i < indicenfaltantes.size(); i++) {
                    pulserasRecuperados.add(indicenfaltantes.get(i), nuevosProyectos.get(i));
                }
            } else {

                // Equal counts: each catalogue entry takes the flag of the saved entry with the
                // same id, and an entry with no match keeps false.
                for (int i = 0; i < listaPulseras.size(); i++) {
                    for (int k = 0; k < pulserasRecuperados.size(); k++) {
                        if (((Pulsera) listaPulseras.get(i)).getId() == pulserasRecuperados.get(k).getId()) {
                            ((Pulsera) listaPulseras.get(i)).setFav(pulserasRecuperados.get(k).isFav());
                            break;
                        }
                    }
                }
            }
        }

    }
    /**
     * Loads one interstitial using the unit id from string resources; the listener reloads after
     * each close, so a later tap can show another ad.
     */
    private void initInterstitialAd(final Context context) {
        INTERSTITIAL_ID = context.getString(R.string.INTERSTITIAL_ID);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(INTERSTITIAL_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            // Load success and failure need no handling here; the tap handler checks isLoaded
            // before showing.
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            // Starts the detail screen that the tapped card prepared, since the tap handler didn't
            // start it when the ad was shown.
            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                ActivityCompat.startActivity(context, intent, null);
                // Requests a fresh ad for later taps; isLoaded reports false until it arrives.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }


        });

    }

}
