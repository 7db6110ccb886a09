/*
 * Shows a list of peyote bracelet patterns, keeps each pattern's favourite flag across sessions,
 * and opens a pattern's detail screen, sometimes after an interstitial ad. onCreateView reads the
 * saved list from SharedPreferences as JSON. definirGrupo then builds the fixed catalogue and
 * copies saved favourite flags onto it by id. After that the adapter is attached. Clicks from the
 * adapter arrive in onViewClickedPulsera, which either starts InformacionPulseraPeyote or shows
 * the ad; the ad listener then starts the same stored intent. onStop writes the catalogue, with
 * current favourites, back under the same key.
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

/**
 * A fragment representing a list of Items.
 */
public class ListaPulserasPeyoteMedianas extends Fragment  implements RecyclerViewListasListener{

    RecyclerView recycler;
    RecyclerView.Adapter adapterr;
    /**
     * Catalogue shown by the adapter and mutated in place by favourite clicks; typed as Object for
     * the adapter, so every read casts to Pulsera.
     */
    private List<Object> listaPulseras = new ArrayList<>();
    /**
     * Scratch list filled and emptied within each onStop call to give Gson a typed list.
     */
    List<Pulsera> pulseras = new ArrayList<>();

    SharedPreferences shref;
    SharedPreferences.Editor editor;

    SharedPreferences sPsinAds;
    Resources resources;
    final int TIPO_PEYOTE = 3;
    ArrayList<Pulsera> pulserasRecuperados;
    /**
     * grupoActual is 2, so the preferences key is always "peyote2"; cuenta counts card clicks and
     * drives the ad alternation.
     */
    int  grupoActual = TIPO_PEYOTE-1, cuenta=0;
    Boolean sinAds;
    Intent intent;
    ActivityOptionsCompat activityOptions;
    InterstitialAd interstitialAd;
    String INTERSTITIAL_ID;
    /**
     * mostrarInterts flips on each eligible click after the second; mostroInterts becomes true
     * once an ad is shown and is never reset here.
     */
    boolean mostrarInterts = false, mostroInterts= false;

    String key = "peyote";

    public ListaPulserasPeyoteMedianas() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.lista_proyectos, container, false);
        recycler =  view.findViewById(R.id.recyclerProyectos);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A stored true in "sinAds" skips ad loading, leaving interstitialAd null, and also
        // unlocks items whose acceso is 1.
        sPsinAds = getActivity().getSharedPreferences("SINADS", Context.MODE_PRIVATE);
        sinAds = sPsinAds.getBoolean("sinAds", false);

        if(!sinAds) {
            initInterstitialAd(getActivity());
        }

        resources = getResources();
        pulserasRecuperados = new ArrayList<>();
        pulserasRecuperados.add( new Pulsera(-1, 0, "", "", R.drawable.f2_1, R.drawable.fondoa_azul, R.array.f2_1, R.array.f2_1_40, 0, 0,0,false));

        shref = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        // Replaces the list set just above; with no saved value the empty string is parsed, which
        // Gson turns into null, and definirGrupo checks for that.
        pulserasRecuperados = new Gson().fromJson(shref.getString(key+grupoActual, ""), new TypeToken<List<Pulsera>>(){}.getType());

        // Must run after pulserasRecuperados is loaded and before the adapter is built, since the
        // adapter receives the finished listaPulseras.
        definirGrupo();
        adapterr = new ItemAdapter(getActivity(), listaPulseras, this, resources);
        runAnimation(recycler);

        return view;
    }
    @Override
    public void onStop() {
        super.onStop();

        // Every catalogue item, including each current favourite flag, is copied so the whole list
        // is saved, not only the favourites.
        for (int i = 0; i < listaPulseras.size(); i++) {
            pulseras.add( (Pulsera) listaPulseras.get(i));
            Log.d("guardado", ""+i);
        }
        shref = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);

        String json = new Gson().toJson(pulseras);
        editor = shref.edit();
        // Removal and the new value are both applied, so the key ends holding the fresh JSON even
        // if the old entry had another shape.
        editor.remove(key+grupoActual).apply();
        editor.putString(key+grupoActual, json);
        editor.apply();
        // Without clearing, the next onStop would append the catalogue again and save duplicates.
        pulseras.clear();
        Log.d("listaArtes fragment", "onStop()");
    }
    /**
     * Attaches the adapter, refreshes it and returns to the first row; called once per view
     * creation.
     */
    private void runAnimation(RecyclerView recycler) {
        recycler.setAdapter(adapterr);
        Objects.requireNonNull(recycler.getAdapter()).notifyDataSetChanged();
        recycler.scrollToPosition(0);

    }
    /**
     * Rebuilds the catalogue, then merges saved favourite flags by id, whichever of the two lists
     * is longer.
     */
    private void definirGrupo(){
        // A view made again on this same fragment builds the list anew, not on top of the old one.
        listaPulseras.clear();

        // The first argument is the id that matches saved entries; changing an id makes its saved
        // favourite flag stop applying.
        listaPulseras.add( new Pulsera(3622, TIPO_PEYOTE, getString(R.string.e7_10), getString(R.string.intermedio), R.drawable.e7_10, R.drawable.fondoa_gris2, R.array.e7_10, R.array.e7_10_30, 8,3,0,false));
        listaPulseras.add( new Pulsera(3619, TIPO_PEYOTE, getString(R.string.e7_1), getString(R.string.alto), R.drawable.e7_1, R.drawable.fondoa_blanco, R.array.e7_1, R.array.e7_1_30, 8,3,1,false));
        listaPulseras.add( new Pulsera(3620, TIPO_PEYOTE, getString(R.string.e7_4), getString(R.string.intermedio), R.drawable.e7_4, R.drawable.fondoa_gris, R.array.e7_4, R.array.e7_4_30, 8,3,0,false));
        listaPulseras.add( new Pulsera(3621, TIPO_PEYOTE, getString(R.string.e7_9), getString(R.string.alto), R.drawable.e7_9, R.drawable.fondoa_azul, R.array.e7_9, R.array.e7_9_30, 8,3,1,false));
        listaPulseras.add( new Pulsera(3699, TIPO_PEYOTE, getString(R.string.e7_11), getString(R.string.intermedio), R.drawable.e7_11, R.drawable.fondoa_amarillo, R.array.e7_11, R.array.e7_11_30, 6,3,0, false));
        listaPulseras.add( new Pulsera(3700, TIPO_PEYOTE, getString(R.string.e7_12), getString(R.string.intermedio), R.drawable.e7_12, R.drawable.fondoa_verde, R.array.e7_12, R.array.e7_12_30, 10,3,0, false));
        listaPulseras.add( new Pulsera(3701, TIPO_PEYOTE, getString(R.string.e7_13), getString(R.string.alto), R.drawable.e7_13, R.drawable.fondoa_cafe, R.array.e7_13, R.array.e7_13_30, 8,3,0, false));

        listaPulseras.add( new Pulsera(3623, TIPO_PEYOTE, getString(R.string.e8_1), getString(R.string.intermedio), R.drawable.e8_1, R.drawable.fondoa_blanco2, R.array.e8_1, R.array.e8_1_30, 10,3,1,false));

        listaPulseras.add( new Pulsera(3624, TIPO_PEYOTE, getString(R.string.e9_5), getString(R.string.intermedio), R.drawable.e9_5, R.drawable.fondoa_amarillo, R.array.e9_5, R.array.e9_5_30, 10,3,0,false));
        listaPulseras.add( new Pulsera(3625, TIPO_PEYOTE, getString(R.string.e9_10), getString(R.string.alto), R.drawable.e9_10, R.drawable.fondoa_rosa, R.array.e9_10, R.array.e9_10_30, 10,3,1,false));

        listaPulseras.add( new Pulsera(3632, TIPO_PEYOTE, getString(R.string.e9_11), getString(R.string.intermedio), R.drawable.e9_11, R.drawable.fondoa_cafe, R.array.e9_11, R.array.e9_11_30, 10,3,1,false));

        listaPulseras.add( new Pulsera(3634, TIPO_PEYOTE, getString(R.string.e10_1), getString(R.string.intermedio), R.drawable.e10_1, R.drawable.fondoa_negro, R.array.e10_1, R.array.e10_1_30, 10, 4,0,false));

        listaPulseras.add( new Pulsera(3635, TIPO_PEYOTE, getString(R.string.e10_2), getString(R.string.alto), R.drawable.e10_2, R.drawable.fondoa_rosa2, R.array.e10_2, R.array.e10_2_30, 10,4,0,false));

        listaPulseras.add( new Pulsera(3636, TIPO_PEYOTE, getString(R.string.e10_3), getString(R.string.alto), R.drawable.e10_3, R.drawable.fondoa_azul, R.array.e10_3, R.array.e10_3_30, 10,4,1,false));

        listaPulseras.add( new Pulsera(3637, TIPO_PEYOTE, getString(R.string.e10_4), getString(R.string.experto), R.drawable.e10_4, R.drawable.fondoa_amarillo, R.array.e10_4, R.array.e10_4_30, 10, 4,0,false));
        listaPulseras.add( new Pulsera(3638, TIPO_PEYOTE, getString(R.string.e10_6), getString(R.string.experto), R.drawable.e10_6, R.drawable.fondoa_verde, R.array.e10_6, R.array.e10_6_30, 10,4,0,false));
        listaPulseras.add( new Pulsera(3639, TIPO_PEYOTE, getString(R.string.e11_5), getString(R.string.experto), R.drawable.e11_5, R.drawable.fondoa_gris, R.array.e11_5, R.array.e11_5_30, 12,4,0,false));

        listaPulseras.add( new Pulsera(3641, TIPO_PEYOTE, getString(R.string.e12_1), getString(R.string.alto), R.drawable.e12_1, R.drawable.fondoa_rosa2, R.array.e12_1, R.array.e12_1_30, 12,4,0,false));

        listaPulseras.add( new Pulsera(3648, TIPO_PEYOTE, getString(R.string.e12_2), getString(R.string.alto), R.drawable.e12_2, R.drawable.fondoa_gris2, R.array.e12_2, R.array.e12_2_30, 12,4,0,false));
        listaPulseras.add( new Pulsera(3649, TIPO_PEYOTE, getString(R.string.e12_3), getString(R.string.alto), R.drawable.e12_3, R.drawable.fondoa_amarillo, R.array.e12_3, R.array.e12_3_30, 12,4,1,false));
        listaPulseras.add( new Pulsera(3650, TIPO_PEYOTE, getString(R.string.e12_4), getString(R.string.experto), R.drawable.e12_4, R.drawable.fondoa_rosa2, R.array.e12_4, R.array.e12_4_30, 12,4,0,false));

        listaPulseras.add( new Pulsera(3651, TIPO_PEYOTE, getString(R.string.e12_5), getString(R.string.alto), R.drawable.e12_5, R.drawable.fondoa_negro, R.array.e12_5, R.array.e12_5_30, 12,4,1,false));
        listaPulseras.add( new Pulsera(3652, TIPO_PEYOTE, getString(R.string.e12_6), getString(R.string.alto), R.drawable.e12_6, R.drawable.fondoa_blanco2, R.array.e12_6, R.array.e12_6_30, 14,4,1,false));
        listaPulseras.add( new Pulsera(3653, TIPO_PEYOTE, getString(R.string.e12_7), getString(R.string.alto), R.drawable.e12_7, R.drawable.fondoa_azul, R.array.e12_7, R.array.e12_7_30, 14,4,0,false));


        //si la lista a recuperar es mayor o menor a la lista actual significa que se agrego un nuevo proyecto
        if(pulserasRecuperados != null ) {

            // Saved list longer than the catalogue: for each saved item the matching catalogue
            // item by id takes its favourite flag, and indices of saved items with no match are
            // gathered in ubicacion.
            if (listaPulseras.size() < pulserasRecuperados.size()) {

                int  coincideId=0;
                List<Integer> ubicacion  =  new ArrayList<>();
                int bandera=0;
                for (int i = 0; i < pulserasRecuperados.size(); i++) {
                    bandera=0;
                    for (int j = 0; j < listaPulseras.size(); j++) {
                        coincideId = pulserasRecuperados.get(i).getId();

                        if ((coincideId) == ((Pulsera) listaPulseras.get(j)).getId()) {// si coincide con algun id
                            ((Pulsera) listaPulseras.get(j)).setFav(pulserasRecuperados.get(i).isFav());
                            bandera=1;
                            break;
                        }
                    }
                    if(bandera==0){// si no coincide ninguno entonces no existe
                        ubicacion.add(i);

                    }
                }
            } else {
                // Catalogue longer than the saved list: each catalogue item copies the flag of its
                // saved match, and items with no match keep the false flag their constructor gave
                // them.
                if(listaPulseras.size() > pulserasRecuperados.size()) {
                    List<Integer> ubicacion = new ArrayList<>();
                    List<Pulsera> pulSeleccionados = new ArrayList<>();
                    int  coincideId=0;
                    int bandera=0;
                    for (int i = 0; i < listaPulseras.size(); i++) {
                        bandera=0;
                        for (int j = 0; j < pulserasRecuperados.size(); j++) {
                            coincideId = ((Pulsera) listaPulseras.get(i)).getId();

                            if ((coincideId) == (pulserasRecuperados.get(j).getId())) {// si coincide con algun id
                                ((Pulsera) listaPulseras.get(i)).setFav(pulserasRecuperados.get(j).isFav());
                                bandera=1;
                                break;
                            }
                        }
                        if(bandera==0){// no coincide
                            ubicacion.add(i);
                            pulSeleccionados.add((Pulsera) listaPulseras.get(i));

                        }
                    }

                    // Each unmatched catalogue item is inserted into pulserasRecuperados at its
                    // catalogue index; for example, an unmatched item at index 7 goes in at
                    // position 7, shifting the later saved entries down.
                    for (int k = 0;k<ubicacion.size() ;k++){
                        pulserasRecuperados.add(ubicacion.get(k), pulSeleccionados.get(k));

                    }
                }
                else {// si la lista es del mismo tamaño, entonces solo pasa los datos de los fav de pulserasRecuperados a listaPulseras
                    // Same size: only flags are copied by id; a saved id absent from the catalogue
                    // is ignored.
                    for (int i = 0; i < listaPulseras.size(); i++) {
                        for (int j = 0; j < pulserasRecuperados.size(); j++) {
                            if ((((Pulsera) listaPulseras.get(i)).getId() == pulserasRecuperados.get(j).getId())) {

                                ((Pulsera) listaPulseras.get(i)).setFav(pulserasRecuperados.get(j).isFav());
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onViewClickedPulsera(int opc, int pos, View v, ItemAdapter.ItemPulsera holder) {
        Pulsera data;
        // opc is the id of the clicked view inside the row, so one listener handles both the card
        // and its favourite button.
        switch (opc){
            case R.id.cvPulsera:
                data = (Pulsera) listaPulseras.get(pos);
                intent = new Intent(getActivity(), InformacionPulseraPeyote.class);
                intent.putExtra("nombre", data.getNombre());
                intent.putExtra("dificul", data.getDescripcion() );
                intent.putExtra("idColores", data.getIdColores());
                intent.putExtra("idColores40", data.getIdColores40());
                intent.putExtra("columnas", data.getColumnas());
                intent.putExtra("idFoto", data.getIdFoto());
                intent.putExtra("id", data.getId());
                // Ad-free users get acceso 0 for items marked 1, so the detail screen treats them
                // as open.
                if(data.getAcceso() ==1  && sinAds) {
                    intent.putExtra("acceso", 0);
                }else {
                    intent.putExtra("acceso", data.getAcceso());
                }intent.putExtra("mostroInterts", mostroInterts);

                // Pairs the row's photo and name views with transition names for the
                // shared-element animation into the detail screen.
                activityOptions = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(getActivity(),
                                new Pair<View, String>(v.findViewById(R.id.fotoPulsera), "detail:header:pulsera"),
                                new Pair<View, String>(v.findViewById(R.id.nombrePulsera), "detail:header:title")
                        );
                // Only acceso 0 items can trigger an ad; any acceso other than 0 or 1 opens
                // nothing but still increments cuenta.
                if (data.getAcceso() == 0) {

                    // cuenta starts at 0, so clicks one and two never show an ad; on click three
                    // it flips to true, click four false, click five true, and so on.
                    if(cuenta >1) {// despues de las dos primeras visitas se alterna si se muestra el anuncio
                        mostrarInterts = !mostrarInterts;
                    }

                    // When the ad is not loaded on a turn that allows one, the detail opens
                    // directly and that turn is lost rather than carried over.
                    if (interstitialAd != null && interstitialAd.isLoaded() && mostrarInterts) {

                        mostroInterts = true;
                        interstitialAd.show();
                        // The detail is not started here; the ad listener starts this same intent
                        // once the ad is closed.
                        intent.putExtra("mostroInterts", mostroInterts);
                    } else {
                        ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
                    }
                } else if (data.getAcceso() == 1  ) {
                    // acceso 1 items open directly without an ad, whether the user is ad-free or
                    // not.
                    ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
                }
                // Counts every card click, whether an ad was eligible or not, so acceso 1 clicks
                // also move the alternation forward.
                cuenta++;
                break;
            case R.id.ico_favoritoPulsera:
                // guarda en el objeto Pulsera el nuevo estado del boton y actualiza el icono
                if (((Pulsera) listaPulseras.get(pos)).isFav()) {
                    // The flag changes only in memory here; it reaches SharedPreferences when
                    // onStop saves listaPulseras.
                    holder.btnFavorito.setImageResource(R.drawable.favorite_border);
                    ((Pulsera) listaPulseras.get(pos)).setFav(false);
                } else {
                    holder.btnFavorito.setImageResource(R.drawable.favorite_red);
                    ((Pulsera) listaPulseras.get(pos)).setFav(true);
                }
                break;
        }

    }
    /**
     * Builds the interstitial once per view creation and starts its first load; only called when
     * sinAds is false.
     */
    private void initInterstitialAd(final Context context) {
        // obtienes el id del anuncio intersticial
        INTERSTITIAL_ID = context.getString(R.string.INTERSTITIAL_ID);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(INTERSTITIAL_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // The listener reads the intent field when the ad closes, so it opens whichever card was
        // clicked last, without the shared-element transition.
        interstitialAd.setAdListener(new AdListener() {
            // cuando el anuncio se cierra
            @Override
            public void onAdClosed() {
                // abre el detalle y pide un nuevo anuncio porque el anterior ya se uso
                ActivityCompat.startActivity(context, intent,null);
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
            // cuando el anuncio carga
            @Override
            public void onAdLoaded() {
            }
            // cuando se abre el anuncio
            @Override
            public void onAdOpened() {
            }
            // cuando falló el intento de cargar el anuncio
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
    }

    /**
     * Required by RecyclerViewListasListener; this list holds only bracelets, so collar clicks are
     * ignored.
     */
    @Override
    public void onViewClickedCollar(int opc, int pos, View v, ItemAdapter.ItemCollar holder) {

    }

    /**
     * Also required by the listener interface; earring clicks have no effect in this list.
     */
    @Override
    public void onViewClickedArete(int opc, int pos, View v, ItemAdapter.ItemArete holder) {

    }
}
