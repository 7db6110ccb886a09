/*
 * Shows a fixed catalogue of 26 brick-type bracelet patterns in a RecyclerView, keeps each
 * pattern's favourite flag across sessions, and opens a pattern's detail screen when its card is
 * tapped. onCreateView reads the saved list from the MyPREFERENCES preferences. definirGrupo then
 * rebuilds the catalogue and copies saved favourite flags onto it by id, and onStop writes the
 * whole catalogue back as JSON under the same key. Card taps go through onViewClickedPulsera,
 * which may show an interstitial ad first; the detail screen then starts from the ad's close
 * callback, using the intent field. The interstitial is only set up when the SINADS preference
 * does not mark the user as ad-free.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Passed to the adapter as its click listener, so taps on list items come back to the
 * onViewClicked methods below.
 */
public class ListaPulserasLadrilloGruesas extends Fragment implements RecyclerViewListasListener {
    /**
     * Holds only Pulsera objects, typed as Object for the adapter, so every read casts back to
     * Pulsera. It is the list shown, changed by favourite taps and saved in onStop.
     */
    private List<Object> listaPulseras = new ArrayList<>();
    Intent intent;
    RecyclerView recycler;
    RecyclerView.Adapter adapterr;
    /**
     * Type code given to every catalogue entry built in definirGrupo.
     */
    final int TIPO_LADRILLO = 1;

    ActivityOptionsCompat activityOptions;
    /**
     * Scratch list used only inside onStop to build the JSON. It is cleared after each save so
     * that repeated stops don't append duplicates.
     */
    List<Pulsera> pulseras = new ArrayList<>();
    /**
     * Catalogue as last saved, or null when nothing usable was stored. It is read by definirGrupo.
     */
    ArrayList<Pulsera> pulserasRecuperados;
    SharedPreferences shref;
    SharedPreferences.Editor editor;
    Resources resources;
    /**
     * Joined with key to form the preference name, here "ladrillo3", so this group of patterns
     * stores its own list.
     */
    int grupoActual = 3;

    SharedPreferences sPsinAds;
    /**
     * Read once from the SINADS preferences. When true, no interstitial is created and locked
     * patterns are sent to the detail screen as open.
     */
    Boolean sinAds;
    String INTERSTITIAL_ID;
    /**
     * Stays null when sinAds is true; the null check in onViewClickedPulsera relies on that to
     * open patterns directly.
     */
    InterstitialAd interstitialAd;
    /**
     * Count of card taps in this fragment instance, whatever the pattern's access value.
     */
    int cuenta = 0;
    /**
     * Flipped on each open-pattern tap once cuenta is above 1, so ad turns and direct opens
     * alternate.
     */
    boolean mostrarInterts = false;
    /**
     * Set to true once an interstitial has been shown and never reset; it is forwarded to the
     * detail screen.
     */
    boolean mostroInterts = false;
    String key="ladrillo";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lista_proyectos,container,false);
        recycler = view.findViewById(R.id.recyclerProyectos);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));


        //--------ADSSHEREPREF--------------
        sPsinAds = getActivity().getSharedPreferences("SINADS",Context.MODE_PRIVATE);
        // Defaults to false, so a user with no stored flag gets ads.
        sinAds = sPsinAds.getBoolean("sinAds",false);
        if(!sinAds)
        {
            initInterstitialAd(getActivity());
        }

        resources = getResources();
        pulserasRecuperados = new ArrayList<>();
        //--------RECUPERAR LOS FAVORITOS ---------//
        pulserasRecuperados.add(new Pulsera(-1, 0, "", "", R.drawable.f2_1, R.drawable.fondoa_azul, R.array.f2_1
                , R.array.f2_1_40, 0, 0,0,false));
        shref = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Replaces the list built just above with the one saved under "ladrillo3". On a first run
        // the stored value is the empty default, and definirGrupo skips merging when the result is
        // null.
        pulserasRecuperados = gson.fromJson(shref.getString(key+grupoActual, ""), new TypeToken<List<Pulsera>>() {
        }.getType());
        //----------------------------------//
        definirGrupo();

        adapterr = new ItemAdapter(getActivity(), listaPulseras, this,resources);
        // Attaches the adapter, refreshes it and scrolls back to the first item.
        runAnimation(recycler);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Copies the current catalogue into the scratch list, including favourite flags toggled by
        // taps.
        for (int i = 0; i < listaPulseras.size(); i++) {
                pulseras.add((Pulsera) listaPulseras.get(i));
                Log.d("guardado", i+"");

        }
        shref = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        String json = new Gson().toJson(pulseras);
        editor = shref.edit();
        // The old entry is dropped and written again with the full list, so the stored list
        // matches the catalogue as it was at the last stop.
        editor.remove(key+grupoActual).apply();
        editor.putString(key+grupoActual, json);
        editor.apply();
        pulseras.clear();
        Log.d("listaArtes fragment", "onStop()");
    }

    private void runAnimation(RecyclerView recyclerView) {
        recycler.setAdapter(adapterr);
        Objects.requireNonNull(recycler.getAdapter()).notifyDataSetChanged();
        recycler.scrollToPosition(0);
    }
    /**
     * Builds the catalogue in display order, then merges favourites from the saved list. The merge
     * matches entries by id, never by position, and takes one of three paths depending on whether
     * the saved list is longer than, shorter than or the same size as the catalogue.
     */
    private void definirGrupo() {
        // A view made again on this same fragment builds the list anew, not on top of the old one.
        listaPulseras.clear();
        listaPulseras.add(new Pulsera(2886, TIPO_LADRILLO, getString(R.string.p13_3), getString(R.string.experto)
                , R.drawable.p13_3, R.drawable.fondoa_azul, R.array.p13_3
                , R.array.p13_3_20, 27,5, 0,false));
        listaPulseras.add(new Pulsera(2887, TIPO_LADRILLO, getString(R.string.p13_4), getString(R.string.alto)
                , R.drawable.p13_4, R.drawable.fondoa_verde, R.array.p13_4
                , R.array.p13_4_20, 27,5, 0,false));
        listaPulseras.add(new Pulsera(2888, TIPO_LADRILLO, getString(R.string.p13_6), getString(R.string.alto)
                , R.drawable.p13_6, R.drawable.fondoa_blanco2, R.array.p13_6
                , R.array.p13_6_20, 27,5, 1,false));
        listaPulseras.add(new Pulsera(2889, TIPO_LADRILLO, getString(R.string.p13_7), getString(R.string.alto)
                , R.drawable.p13_7, R.drawable.fondoa_verde, R.array.p13_7
                , R.array.p13_7_20, 27,5, 0,false));
        listaPulseras.add(new Pulsera(2896, TIPO_LADRILLO, getString(R.string.p13_8), getString(R.string.alto)
                , R.drawable.p13_8, R.drawable.fondoa_amarillo, R.array.p13_8
                , R.array.p13_8_20, 29, 5, 1,false));
        listaPulseras.add(new Pulsera(2897, TIPO_LADRILLO, getString(R.string.p14_1), getString(R.string.alto)
                , R.drawable.p14_1, R.drawable.fondoa_blanco, R.array.p14_1
                , R.array.p14_1_20, 29, 5, 0,false));
        listaPulseras.add(new Pulsera(2898, TIPO_LADRILLO, getString(R.string.p14_2), getString(R.string.experto)
                , R.drawable.p14_2, R.drawable.fondoa_cafe, R.array.p14_2
                , R.array.p14_2_20, 29, 5, 0,false));
        listaPulseras.add(new Pulsera(2899, TIPO_LADRILLO, getString(R.string.p14_3), getString(R.string.alto)
                , R.drawable.p14_3, R.drawable.fondoa_azul, R.array.p14_3
                , R.array.p14_3_20, 29, 5, 0,false));
        listaPulseras.add(new Pulsera(2900, TIPO_LADRILLO, getString(R.string.p15_1), getString(R.string.alto)
                , R.drawable.p15_1, R.drawable.fondoa_amarillo, R.array.p15_1
                , R.array.p15_1_20, 31, 5, 1,false));
        listaPulseras.add(new Pulsera(2901, TIPO_LADRILLO, getString(R.string.p15_2), getString(R.string.experto)
                , R.drawable.p15_2, R.drawable.fondoa_verde, R.array.p15_2
                , R.array.p15_2_20, 31, 5, 1,false));
        listaPulseras.add(new Pulsera(2902, TIPO_LADRILLO, getString(R.string.p15_6), getString(R.string.experto)
                , R.drawable.p15_6, R.drawable.fondoa_cafe, R.array.p15_6
                , R.array.p15_6_20, 31, 5, 0,false));
        listaPulseras.add(new Pulsera(2903, TIPO_LADRILLO, getString(R.string.p15_7), getString(R.string.alto)
                , R.drawable.p15_7, R.drawable.fondoa_verde, R.array.p15_7
                , R.array.p15_7_20, 31, 5, 0,false));
        listaPulseras.add(new Pulsera(2904, TIPO_LADRILLO, getString(R.string.p15_8), getString(R.string.experto)
                , R.drawable.p15_8, R.drawable.fondoa_blanco2, R.array.p15_8
                , R.array.p15_8_20, 31, 5, 1,false));
        listaPulseras.add(new Pulsera(2905, TIPO_LADRILLO, getString(R.string.p15_9), getString(R.string.alto)
                , R.drawable.p15_9, R.drawable.fondoa_amarillo, R.array.p15_9
                , R.array.p15_9_20, 31,5, 0,false));
        listaPulseras.add(new Pulsera(2912, TIPO_LADRILLO, getString(R.string.p15_10), getString(R.string.experto)
                , R.drawable.p15_10, R.drawable.fondoa_blanco, R.array.p15_10
                , R.array.p15_10_20, 29, 5, 1,false));
        listaPulseras.add(new Pulsera(2913, TIPO_LADRILLO, getString(R.string.p16_1), getString(R.string.experto)
                , R.drawable.p16_1, R.drawable.fondoa_amarillo, R.array.p16_1
                , R.array.p16_1_20, 33, 6, 0,false));
        listaPulseras.add(new Pulsera(2914, TIPO_LADRILLO, getString(R.string.p17_3), getString(R.string.experto)
                , R.drawable.p17_3, R.drawable.fondoa_azul, R.array.p17_3
                , R.array.p17_3_20, 35, 6, 1,false));
        listaPulseras.add(new Pulsera(2915, TIPO_LADRILLO, getString(R.string.p17_6), getString(R.string.experto)
                , R.drawable.p17_6, R.drawable.fondoa_cafe, R.array.p17_6
                , R.array.p17_6_20, 35, 6, 0,false));
        listaPulseras.add(new Pulsera(2916, TIPO_LADRILLO, getString(R.string.p17_7), getString(R.string.alto)
                , R.drawable.p17_7, R.drawable.fondoa_verde, R.array.p17_7
                , R.array.p17_7_20, 35, 6,0,false));
        listaPulseras.add(new Pulsera(2917, TIPO_LADRILLO, getString(R.string.p17_9), getString(R.string.alto)
                , R.drawable.p17_9, R.drawable.fondoa_blanco2, R.array.p17_9
                , R.array.p17_9_20, 35, 6, 0,false));
        listaPulseras.add(new Pulsera(2918, TIPO_LADRILLO, getString(R.string.p17_11), getString(R.string.experto)
                , R.drawable.p17_11, R.drawable.fondoa_amarillo, R.array.p17_11
                , R.array.p17_11_20, 35, 6, 1,false));
        listaPulseras.add(new Pulsera(2919, TIPO_LADRILLO, getString(R.string.p17_13), getString(R.string.alto)
                , R.drawable.p17_13, R.drawable.fondoa_gris, R.array.p17_13
                , R.array.p17_13_20, 35, 6, 0,false));
        listaPulseras.add(new Pulsera(2920, TIPO_LADRILLO, getString(R.string.p19_1), getString(R.string.alto)
                , R.drawable.p19_1, R.drawable.fondoa_gris2, R.array.p19_1
                , R.array.p19_1_20, 39, 7, 0,false));
        listaPulseras.add(new Pulsera(2921, TIPO_LADRILLO, getString(R.string.p19_2), getString(R.string.alto)
                , R.drawable.p19_2, R.drawable.fondoa_cafe, R.array.p19_2
                , R.array.p19_2_20, 39, 7,1,false));
        listaPulseras.add(new Pulsera(2928, TIPO_LADRILLO, getString(R.string.p19_6), getString(R.string.experto)
                , R.drawable.p19_6, R.drawable.fondoa_gris, R.array.p19_6
                , R.array.p19_6_20, 39, 7, 0,false));
        listaPulseras.add(new Pulsera(2930, TIPO_LADRILLO, getString(R.string.p21_2), getString(R.string.experto)
                , R.drawable.p21_2, R.drawable.fondoa_gris2, R.array.p21_2
                , R.array.p21_2_20, 43, 7, 1,false));
        //-----------------AGREGA NUEVOS ELEMENTOS EN CASO DE ACCTUALIZACIONES
        if(pulserasRecuperados != null) {
            //SI SE ELIMINARON ELEMENTOS DEL GRUPO
            if (listaPulseras.size()< pulserasRecuperados.size()){
                // Saved list is longer, as when patterns were dropped from the catalogue. Each
                // saved entry's favourite flag is copied onto the catalogue entry with the same
                // id, and saved ids absent from the catalogue find no match.
                List<Integer> indicesSinIdIguales = new ArrayList<>();
                boolean idIgual=false;
                for (int i=0;i<pulserasRecuperados.size();i++){
                    for (int j=0;j<listaPulseras.size();j++)
                        if(pulserasRecuperados.get(i).getId() == ((Pulsera) listaPulseras.get(j)).getId()) {
                            idIgual = true;
                           ((Pulsera) listaPulseras.get(j)).setFav(pulserasRecuperados.get(i).isFav());
                            break;
                        }

                    if (!idIgual) {
                        indicesSinIdIguales.add(i);
                    }
                }
            }//AGREGA SI SE AGREGARON ELEMENTOS AL GRUPO
            else if (listaPulseras.size()>pulserasRecuperados.size()){
                // Catalogue is longer, as when patterns were added. Favourites are copied by id,
                // while catalogue entries with no saved match are collected with their positions
                // and inserted into the saved list at those positions.
                List<Integer> indicesSinIdIguales = new ArrayList<>();
                List<Pulsera> sinIdIguales = new ArrayList<>();
                boolean idIgual = false;
                for (int i=0;i<listaPulseras.size();i++){
                    for (int j=0;j<pulserasRecuperados.size();j++){
                        if(((Pulsera) listaPulseras.get(i)).getId() == pulserasRecuperados.get(j).getId()) {
                            idIgual=true;
                            ((Pulsera) listaPulseras.get(i)).setFav(pulserasRecuperados.get(j).isFav());
                            break;
                        }
                    }
                    if (!idIgual){
                        indicesSinIdIguales.add(i);
                        sinIdIguales.add((Pulsera) listaPulseras.get(i));
                    }
                }

                for (int i=0;i<indicesSinIdIguales.size();i++){
                    pulserasRecuperados.add(indicesSinIdIguales.get(i),sinIdIguales.get(i));
                }
            }
            else {//PONE LOS FAVORITOS EN CASO DE QUE SEAN IGUALES
                // Same size: flags are still matched by id, so a moved entry keeps its flag. For
                // example, if 2888 was saved as a favourite at index 0 and now sits at index 2,
                // index 2 gets fav true.
                for (int i = 0; i < listaPulseras.size(); i++) {
                    for (int j = 0; j < pulserasRecuperados.size(); j++)
                        if (((Pulsera) listaPulseras.get(i)).getId() == pulserasRecuperados.get(j).getId()) {
                            ((Pulsera) listaPulseras.get(i)).setFav(pulserasRecuperados.get(j).isFav());
                            break;
                        }
                }
            }
        }
    }

    @Override
    public void onViewClickedPulsera(int tipoView, int posicion, View view, ItemAdapter.ItemPulsera itemPulsera) {
        // tipoView is the id of the clicked view inside the item. The card opens the detail
        // screen, and the heart toggles the favourite.
        switch (tipoView){
            case R.id.cvPulsera:
                // posicion indexes listaPulseras directly, since the adapter was built on this
                // same list.
                final Pulsera pulsera = (Pulsera) listaPulseras.get(posicion);
                intent = new Intent(getActivity(), InformacionPulseraLadrillo.class);
                intent.putExtra("nombre",pulsera.getNombre());
                intent.putExtra("dificul",pulsera.getDescripcion());
                intent.putExtra("idColores", pulsera.getIdColores());
                intent.putExtra("idColores40", pulsera.getIdColores40());
                intent.putExtra("columnas",pulsera.getColumnas());
                intent.putExtra("idFoto",pulsera.getIdFoto());
                intent.putExtra("id",pulsera.getId());
                // An ad-free user gets a locked pattern (acceso 1) passed as open (0). The pattern
                // object itself keeps acceso 1.
                if(pulsera.getAcceso()==1 && sinAds){
                    intent.putExtra("acceso",0);
                }else{
                    intent.putExtra("acceso",pulsera.getAcceso());
                }
                // Holds the value from before this tap; it is put again at the ad branch when an
                // ad is shown.
                intent.putExtra("mostroInterts",mostroInterts);
                // Pairs the item's photo and name views with transition names for a shared-element
                // animation into the detail screen.
                activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                        new Pair<View, String>(view.findViewById(R.id.fotoPulsera), "detail:header:pulsera"),
                        new Pair<View, String>(view.findViewById(R.id.nombrePulsera), "detail:header:title"));
                // Trace for open patterns: at cuenta 0 and 1 there is no flip, so the first two
                // taps open directly. Tap three (cuenta 2) flips mostrarInterts to true and shows
                // an ad if one is loaded. Tap four flips it back and opens directly, and so on.
                if(pulsera.getAcceso() == 0){//ABRE
                    if(cuenta>1){
                        mostrarInterts = !mostrarInterts;
                    }

                    // When the ad shows, the detail screen is not started here but in onAdClosed,
                    // without the transition. If no ad is loaded, the flag has still flipped, so
                    // the next tap opens directly too.
                    if (interstitialAd != null && interstitialAd.isLoaded() && mostrarInterts) {
                        mostroInterts = true;
                        interstitialAd.show();
                        intent.putExtra("mostroInterts",mostroInterts);
                    }else {
                        ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
                    }
                }else if(pulsera.getAcceso() == 1){//REVISAR ANUNCIO PARA ABRIR
                    ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
                }
                // Counted after the open logic, so the flip check above sees the count of earlier
                // taps only.
                cuenta++;

                break;
            case R.id.ico_favoritoPulsera:
                // Only the model and the icon change here; the new flag reaches storage when
                // onStop saves the list.
                if(((Pulsera) listaPulseras.get(posicion)).isFav()){
                    itemPulsera.btnFavorito.setImageResource(R.drawable.favorite_border);
                    ((Pulsera) listaPulseras.get(posicion)).setFav(false);
                }else {
                    itemPulsera.btnFavorito.setImageResource(R.drawable.favorite_red);
                    ((Pulsera) listaPulseras.get(posicion)).setFav(true);
                }
                break;
        }
    }
    /**
     * Only bracelet entries are built in this fragment, so the collar and earring callbacks have
     * nothing to handle.
     */
    @Override
    public void onViewClickedCollar(int tipoView, int posicion, View view, ItemAdapter.ItemCollar itemCollar) {

    }
    @Override
    public void onViewClickedArete(int tipoView, int posicion, View view, ItemAdapter.ItemArete itemArete) {

    }
    //----------INTERSTITIAL-------
    private void initInterstitialAd(final Context context){
        // Called only for users who are not ad-free. The first ad starts loading as soon as the
        // view is built, so it may be ready by the third open tap.
        INTERSTITIAL_ID = context.getString(R.string.INTERSTITIAL_ID);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(INTERSTITIAL_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener(){
            // These overrides only call the superclass. A failed load leaves no loaded ad, so taps
            // take the direct-open path.
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Starts the detail screen that was put off when the ad was shown, using the last
                // intent built by a card tap, then loads a fresh ad for the next ad turn.
                ActivityCompat.startActivity(context, intent, null);
                interstitialAd.loadAd(new AdRequest.Builder().build());


            }
        });
    }
}
