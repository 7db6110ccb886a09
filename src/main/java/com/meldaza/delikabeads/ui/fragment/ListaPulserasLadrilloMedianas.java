/*
 * Shows a fixed catalogue of Pulsera entries in a vertical list. It restores each entry's
 * favourite flag from JSON kept in shared preferences and writes the whole list back when the
 * fragment stops. onCreateView reads the saved JSON and the no-ads flag, builds the list through
 * definirGrupo, and attaches an ItemAdapter whose taps come back through onViewClickedPulsera. A
 * heart tap flips a favourite in memory, and onStop saves it. A card tap opens the detail activity
 * with the chosen entry's data, sometimes after an interstitial ad, in which case the ad listener
 * starts the activity once the ad closes.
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
import com.meldaza.delikabeads.ui.InformacionPulseraLadrillo;
import com.meldaza.delikabeads.utiles.Pulsera;
import com.meldaza.delikabeads.utiles.RecyclerViewListasListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ListaPulserasLadrilloMedianas extends Fragment implements RecyclerViewListasListener {

    SharedPreferences sPsinAds;
    SharedPreferences shref;
    /**
     * Typed as Object, but every read casts to Pulsera, so anything else added here would throw
     * ClassCastException on a click or in onStop.
     */
    private List<Object> listaPulseras = new ArrayList<>();
    RecyclerView.Adapter adapterr;
    RecyclerView recycler;
    /**
     * Scratch buffer used only by onStop to turn listaPulseras into a typed List<Pulsera> for
     * Gson. It is cleared after each save so entries are not added twice on the next stop.
     */
    List<Pulsera> pulseras = new ArrayList<>();
    /**
     * Type code passed as the second constructor argument of every catalogue entry.
     */
    final int TIPO_LADRILLO = 1;
    SharedPreferences.Editor editor;
    Intent intent;
    ArrayList<Pulsera> pulserasRecuperados;
    /**
     * Appended to key to form the preferences entry name, so this fragment reads and writes
     * "ladrillo" + 2 = "ladrillo2".
     */
    int grupoActual = 2;
    /**
     * Counts every card tap, whatever the entry's access value, and drives the interstitial pacing
     * in onViewClickedPulsera.
     */
    int cuenta = 0;
    Resources resources;
    ActivityOptionsCompat activityOptions;
    InterstitialAd interstitialAd;
    /**
     * Flipped on each access-0 card tap once cuenta is past 1, so ads are tried on alternate taps.
     */
    boolean mostrarInterts = false;
    Boolean sinAds;
    String INTERSTITIAL_ID;
    /**
     * Becomes true the first time an interstitial is shown and is never reset in this class, so
     * every later detail intent carries true.
     */
    boolean mostroInterts = false;
    String key = "ladrillo";

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them from
     * saved state.
     */
    public ListaPulserasLadrilloMedianas() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lista_proyectos, container, false);
        recycler = view.findViewById(R.id.recyclerProyectos);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // When the no-ads flag is set, initInterstitialAd is skipped, so on a first view
        // interstitialAd stays null, and the click handler then opens the detail screen directly.
        sPsinAds = getActivity().getSharedPreferences("SINADS", Context.MODE_PRIVATE);
        sinAds = sPsinAds.getBoolean("sinAds", false);
        if (!sinAds) {
            initInterstitialAd(getActivity());
        }
        resources = getResources();
        pulserasRecuperados = new ArrayList<Pulsera>();

        pulserasRecuperados.add(new Pulsera(-1, 0, "", "", R.drawable.f2_1, R.drawable.fondoa_azul, R.array.f2_1, R.array.f2_1_40, 0, 0, 0,false));
        shref = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // With no saved entry the default is the empty string, which Gson turns into null, so
        // definirGrupo skips the favourite merge and every entry starts unfavourited.
        String json = shref.getString(key+grupoActual, "");
        // The anonymous TypeToken subclass keeps the generic List<Pulsera> type, so Gson builds
        // Pulsera objects rather than generic maps.
        Type type = new TypeToken<List<Pulsera>>() {
        }.getType();
        pulserasRecuperados = gson.fromJson(json, type);
        // Must run after pulserasRecuperados is loaded, since the merge reads it, and before the
        // adapter is built on the filled list.
        definirGrupo();
        adapterr = new ItemAdapter(getActivity(), listaPulseras, this, resources);
        runAnimation(recycler);
        return view;
    }


    @Override
    public void onStop() {
        super.onStop();
        // Copies each entry, with its current fav flag, into the typed buffer. Favourite toggles
        // made in onViewClickedPulsera reach storage only here.
        int size = listaPulseras.size();
        for (int i = 0; i < size; i++) {
            pulseras.add((Pulsera) listaPulseras.get(i));
            Log.d("guardado", i + "");
        }

        shref = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        String json = new Gson().toJson(pulseras);
        editor = shref.edit();
        // The old value is removed and applied first, then the new JSON is written under the same
        // key with a second apply.
        editor.remove(key+grupoActual).apply();
        editor.putString(key+grupoActual, json);
        editor.apply();
        pulseras.clear();
        Log.d("listaArtes fragment", "onStop()");

    }

    /**
     * Attaching the adapter, forcing a full rebind and scrolling to position 0 makes each new view
     * show the freshly built list from its first item.
     */
    private void runAnimation(RecyclerView mRecyclerView) {
        recycler.setAdapter(adapterr);
        Objects.requireNonNull(recycler.getAdapter()).notifyDataSetChanged();
        recycler.scrollToPosition(0);
    }


    private void definirGrupo() {
        // A view made again on this same fragment builds the list anew, not on top of the old one.
        listaPulseras.clear();


        // Fixed catalogue of 21 entries, each built with fav false and a unique id between 2851
        // and 2885. The favourite merge and the saved JSON match on these ids, so changing an id
        // drops that entry's saved favourite.
        listaPulseras.add(new Pulsera(2851, TIPO_LADRILLO, getString(R.string.p7_1), getString(R.string.experto), R.drawable.p7_1, R.drawable.fondoa_blanco, R.array.p7_1, R.array.p7_1_20, 15, 3, 0,false));
        listaPulseras.add(new Pulsera(2852, TIPO_LADRILLO, getString(R.string.p7_4), getString(R.string.alto), R.drawable.p7_4, R.drawable.fondoa_gris, R.array.p7_4, R.array.p7_4_20, 15, 3, 0,false));
        listaPulseras.add(new Pulsera(2853, TIPO_LADRILLO, getString(R.string.p7_9), getString(R.string.experto), R.drawable.p7_9, R.drawable.fondoa_azul, R.array.p7_9, R.array.p7_9_20, 15, 3, 1,false));
        listaPulseras.add(new Pulsera(2854, TIPO_LADRILLO, getString(R.string.p7_10), getString(R.string.alto), R.drawable.p7_10, R.drawable.fondoa_gris2, R.array.p7_10, R.array.p7_10_20, 15, 3, 0,false));
        listaPulseras.add(new Pulsera(2855, TIPO_LADRILLO, getString(R.string.p8_1), getString(R.string.alto), R.drawable.p8_1, R.drawable.fondoa_blanco2, R.array.p8_1, R.array.p8_1_20, 19, 3, 1,false));
        listaPulseras.add(new Pulsera(2856, TIPO_LADRILLO, getString(R.string.p9_5), getString(R.string.alto), R.drawable.p9_5, R.drawable.fondoa_amarillo, R.array.p9_5, R.array.p9_5_20, 19, 3, 0,false));
        listaPulseras.add(new Pulsera(2857, TIPO_LADRILLO, getString(R.string.p9_10), getString(R.string.alto), R.drawable.p9_10, R.drawable.fondoa_rosa, R.array.p9_10, R.array.p9_10_20, 19, 3, 0,false));
        listaPulseras.add(new Pulsera(2864, TIPO_LADRILLO, getString(R.string.p9_11), getString(R.string.alto), R.drawable.p9_11, R.drawable.fondoa_cafe, R.array.p9_11, R.array.p9_11_20, 19, 3, 1,false));
        listaPulseras.add(new Pulsera(2866, TIPO_LADRILLO, getString(R.string.p10_1), getString(R.string.alto), R.drawable.p10_1, R.drawable.fondoa_negro, R.array.p10_1, R.array.p10_1_20, 21, 4, 0,false));
        listaPulseras.add(new Pulsera(2867, TIPO_LADRILLO, getString(R.string.p10_2), getString(R.string.alto), R.drawable.p10_2, R.drawable.fondoa_rosa2, R.array.p10_2, R.array.p10_2_20, 21, 4, 0,false));
        listaPulseras.add(new Pulsera(2868, TIPO_LADRILLO, getString(R.string.p10_3), getString(R.string.alto), R.drawable.p10_3, R.drawable.fondoa_azul, R.array.p10_3, R.array.p10_3_20, 21, 4, 1,false));
        listaPulseras.add(new Pulsera(2869, TIPO_LADRILLO, getString(R.string.p10_4), getString(R.string.experto), R.drawable.p10_4, R.drawable.fondoa_amarillo, R.array.p10_4, R.array.p10_4_20, 21, 4, 1,false));
        listaPulseras.add(new Pulsera(2870, TIPO_LADRILLO, getString(R.string.p10_6), getString(R.string.experto), R.drawable.p10_6, R.drawable.fondoa_verde, R.array.p10_6, R.array.p10_6_20, 21, 4, 0,false));
        listaPulseras.add(new Pulsera(2871, TIPO_LADRILLO, getString(R.string.p11_5), getString(R.string.experto), R.drawable.p11_5, R.drawable.fondoa_gris, R.array.p11_5, R.array.p11_5_20, 23, 4, 0,false));
        listaPulseras.add(new Pulsera(2873, TIPO_LADRILLO, getString(R.string.p12_1), getString(R.string.alto), R.drawable.p12_1, R.drawable.fondoa_rosa2, R.array.p12_1, R.array.p12_1_20, 25, 4, 0,false));
        listaPulseras.add(new Pulsera(2880, TIPO_LADRILLO, getString(R.string.p12_2), getString(R.string.alto), R.drawable.p12_2, R.drawable.fondoa_gris2, R.array.p12_2, R.array.p12_2_20, 25, 4, 0,false));
        listaPulseras.add(new Pulsera(2881, TIPO_LADRILLO, getString(R.string.p12_3), getString(R.string.alto), R.drawable.p12_3, R.drawable.fondoa_amarillo, R.array.p12_3, R.array.p12_3_20, 25, 4, 1,false));
        listaPulseras.add(new Pulsera(2882, TIPO_LADRILLO, getString(R.string.p12_4), getString(R.string.experto), R.drawable.p12_4, R.drawable.fondoa_rosa2, R.array.p12_4, R.array.p12_4_20, 25, 4, 0,false));
        listaPulseras.add(new Pulsera(2883, TIPO_LADRILLO, getString(R.string.p12_5), getString(R.string.alto), R.drawable.p12_5, R.drawable.fondoa_negro, R.array.p12_5, R.array.p12_5_20, 25, 4, 1,false));
        listaPulseras.add(new Pulsera(2884, TIPO_LADRILLO, getString(R.string.p12_6), getString(R.string.alto), R.drawable.p12_6, R.drawable.fondoa_blanco2, R.array.p12_6, R.array.p12_6_20, 27, 4, 0,false));
        listaPulseras.add(new Pulsera(2885, TIPO_LADRILLO, getString(R.string.p12_7), getString(R.string.alto), R.drawable.p12_7, R.drawable.fondoa_azul, R.array.p12_7, R.array.p12_7_20, 27, 4, 0,false));
        //RECUPERAR FAV

        if (pulserasRecuperados != null) {
            // The merge is chosen by comparing counts. With 21 catalogue entries, a saved list of
            // 23 takes this branch, 20 takes the next one and 21 takes the last.
            if (listaPulseras.size() < pulserasRecuperados.size()) {
                boolean found = false;
                List<Integer> indicesFaltantes = new ArrayList<>();
                // For each saved entry, the first catalogue entry with the same id takes its fav
                // flag. Saved ids no longer in the catalogue leave listaPulseras untouched.
                for (int i = 0; i < pulserasRecuperados.size(); i++) {
                    for (int j = 0; j < listaPulseras.size(); j++) {
                        if (pulserasRecuperados.get(i).getId() == ((Pulsera) listaPulseras.get(j)).getId()) {
                            ((Pulsera) listaPulseras.get(j)).setFav(pulserasRecuperados.get(i).isFav());
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        indicesFaltantes.add(i);
                    }
                }
            } else if (listaPulseras.size() > pulserasRecuperados.size()) { //cuando hay menos guardados que productos totales
                boolean encontrado = false;
                List<Integer> indicesFaltantes = new ArrayList<>();
                List<Pulsera> pulserasFaltantes = new ArrayList<>();
                // For each catalogue entry, the first saved entry with the same id supplies its
                // fav flag. Catalogue entries with no saved match keep the false they were built
                // with.
                for (int i = 0; i < listaPulseras.size(); i++) {
                    for (int j = 0; j < pulserasRecuperados.size(); j++) {
                        if (((Pulsera) listaPulseras.get(i)).getId() == pulserasRecuperados.get(j).getId()) {
                            ((Pulsera) listaPulseras.get(i)).setFav(pulserasRecuperados.get(j).isFav());
                            encontrado = true;
                            break;
                        }
                    }
                    if (!encontrado) {
                        indicesFaltantes.add(i);
                        pulserasFaltantes.add((Pulsera) listaPulseras.get(i));
                    }
                }
                // Collected entries are inserted into pulserasRecuperados at their catalogue
                // positions, in ascending index order.
                for (int i = 0; i < indicesFaltantes.size(); i++) {
                    pulserasRecuperados.add(indicesFaltantes.get(i), pulserasFaltantes.get(i));
                }
            } else {
                // Equal counts: a plain id match copies each saved fav flag onto its catalogue
                // entry.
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

    @Override
    public void onViewClickedPulsera(int accion, int posicion, View v, ItemAdapter.ItemPulsera vh) {
        // accion is the id of the tapped view, so the switch tells a heart tap from a card tap.
        // Any other id does nothing.
        switch (accion) {
            case R.id.ico_favoritoPulsera:
                // Only the in-memory flag and the icon on this holder change here. The flag is
                // written to preferences in onStop.
                if (((Pulsera) listaPulseras.get(posicion)).isFav()) {
                    vh.btnFavorito.setImageResource(R.drawable.favorite_border);
                    ((Pulsera) listaPulseras.get(posicion)).setFav(false);
                } else {
                    vh.btnFavorito.setImageResource(R.drawable.favorite_red);
                    ((Pulsera) listaPulseras.get(posicion)).setFav(true);
                }
                break;
            case R.id.cvPulsera:
                Pulsera proyectoElegido = (Pulsera) listaPulseras.get(posicion);
                intent = new Intent(getActivity(), InformacionPulseraLadrillo.class);
                intent.putExtra("nombre", proyectoElegido.getNombre());
                intent.putExtra("dificul", proyectoElegido.getDescripcion());
                intent.putExtra("idColores", proyectoElegido.getIdColores());
                intent.putExtra("idColores40", proyectoElegido.getIdColores40());
                intent.putExtra("columnas", proyectoElegido.getColumnas());
                intent.putExtra("idFoto", proyectoElegido.getIdFoto());
                intent.putExtra("id", proyectoElegido.getId());
                // An entry with acceso 1 is sent to the detail screen as 0 when the no-ads flag is
                // set. Any other value is passed through unchanged.
                if (proyectoElegido.getAcceso() == 1) {
                    if (sinAds) {
                        intent.putExtra("acceso", 0);
                    } else {
                        intent.putExtra("acceso", proyectoElegido.getAcceso());
                    }
                } else {
                    intent.putExtra("acceso", proyectoElegido.getAcceso());
                }
                // Put before the ad decision. If an ad is shown below, this extra is replaced with
                // true before the listener launches the same intent.
                intent.putExtra("mostroInterts", mostroInterts);
                // The card's photo and name views are paired with transition names for a
                // shared-element animation into the detail screen.
                activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                        new Pair<View, String>(v.findViewById(R.id.fotoPulsera), "detail:header:pulsera"),
                        new Pair<View, String>(v.findViewById(R.id.nombrePulsera), "detail:header:title"));
                // Only acceso-0 entries can trigger an ad. For access-0 taps in a row, taps 1 and
                // 2 (cuenta 0 and 1) open directly. Tap 3 (cuenta 2) flips mostrarInterts to true
                // and shows the ad if it is loaded. Tap 4 flips it back and opens directly, and so
                // on alternately.
                if (proyectoElegido.getAcceso() == 0) {
                    if (cuenta > 1) {
                        mostrarInterts = !mostrarInterts;
                    }
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded() && mostrarInterts) {
                            mostroInterts = true;
                            // When the ad is shown, the activity is not started here. The
                            // listener's onAdClosed starts it from the intent field, which is why
                            // intent is held in a field and not a local.
                            interstitialAd.show();
                            intent.putExtra("mostroInterts", mostroInterts);
                        } else {
                            ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
                        }
                    } else {
                        ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
                    }
                } else if (proyectoElegido.getAcceso() == 1) {
                    ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
                }
                cuenta++;
                break;
            default:
        }
    }

    /**
     * The listener interface also reports taps for other item kinds. This list holds only Pulsera
     * entries, so these callbacks do nothing.
     */
    @Override
    public void onViewClickedArete(int accion, int posicion, View v, ItemAdapter.ItemArete vh) {

    }

    @Override
    public void onViewClickedCollar(int accion, int posicion, View v, ItemAdapter.ItemCollar vh) {

    }


    /**
     * Creates one interstitial tied to the given context and requests its first ad at once, so it
     * may be loaded by the third card tap.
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

            // Starts the detail activity that was held back when the ad was shown, without the
            // transition options. It then requests the next ad so a later tap can show one.
            @Override
            public void onAdClosed() {
                ActivityCompat.startActivity(context, intent, null);
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }
}
