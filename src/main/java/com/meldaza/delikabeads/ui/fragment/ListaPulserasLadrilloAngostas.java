/*
 * Shows a fixed catalogue of 21 bracelet patterns in a RecyclerView and keeps each pattern's
 * favourite flag across visits. onCreateView reads the saved list from the "MyPREFERENCES" JSON,
 * rebuilds the catalogue in definirGrupo, copies the saved flags onto it by id, and hands it to
 * ItemAdapter. Taps come back through the RecyclerViewListasListener callbacks: a card opens the
 * detail activity, sometimes behind an interstitial ad, and the heart toggles the flag. onStop
 * writes the whole list back under the same key, so the flags set here survive until the next
 * onCreateView.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ListaPulserasLadrilloAngostas extends Fragment implements RecyclerViewListasListener {
    /**
     * Typed as Object for the adapter, but every element is a Pulsera and is cast as such. The
     * adapter, the click handler and onStop all share this one instance.
     */
    private List<Object> listaPulseras = new ArrayList<>();
    RecyclerView recycler;
    Intent intent;
    ActivityOptionsCompat activityOptions;
    RecyclerView.Adapter adapterr;

    /**
     * Passed as the second constructor argument of every entry built in definirGrupo.
     */
    final int TIPO_LADRILLO = 1;

    // Shared Preferences
    SharedPreferences shref;
    SharedPreferences.Editor editor;
    /**
     * Decoded from the stored JSON and may be null when nothing has been saved yet, a case
     * definirGrupo checks first.
     */
    ArrayList<Pulsera> pulserasRecuperados;
    /**
     * Never changes, so the preference name is always key followed by this number, e.g. "ladrillo"
     * and 1 give "ladrillo1".
     */
    int grupoActual=1;
    Resources resources;
    /**
     * Scratch buffer filled and emptied inside each onStop.
     */
    List<Pulsera> pulseras = new ArrayList<Pulsera>();
    /**
     * Counts card taps of every access value, and from the third tap on it lets mostrarInterts
     * alternate.
     */
    int cuenta = 0;
    /**
     * Read once per view creation from "SINADS"; when true no ad is prepared and entries with
     * access 1 are opened with access 0.
     */
    Boolean sinAds;
    SharedPreferences sPsinAds;
    //Interstitial
    InterstitialAd interstitialAd;
    /**
     * Flipped on each eligible tap; an ad is shown only while this is true.
     */
    boolean mostrarInterts = false;
    /**
     * Once true it stays true and is sent to the detail activity as an extra.
     */
    boolean mostroInterts = false;
    String INTERSTITIAL_ID;
    String key = "ladrillo";

    public ListaPulserasLadrilloAngostas() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.lista_proyectos, container, false);
        recycler = view.findViewById(R.id.recyclerProyectos);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        sPsinAds = getActivity().getSharedPreferences("SINADS", Context.MODE_PRIVATE);
        sinAds = sPsinAds.getBoolean("sinAds", false);

        if (!sinAds)
            initInterstitialAd(getActivity());

        resources = getResources();
        pulserasRecuperados = new ArrayList<>();
        pulserasRecuperados.add(new Pulsera(-1,0,"","",R.drawable.f2_1,R.drawable.fondoa_azul,R.array.f2_1,R.array.f2_1_40,0,0,0,false));
        shref = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        // Must run before definirGrupo, which reads this list to restore the favourite flags.
        pulserasRecuperados =  new Gson().fromJson(shref.getString(key+grupoActual, ""), new TypeToken<List<Pulsera>>(){}.getType());
        definirGrupo();
        // Built only after definirGrupo has filled listaPulseras, so the adapter starts with the
        // full catalogue.
        adapterr = new ItemAdapter(getActivity(), listaPulseras, this,resources);
        runAnimation(recycler);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Copies the current entries, favourite flags included, so they can be serialised as a
        // List<Pulsera>.
        for(int i =0; i<listaPulseras.size(); i++){
            pulseras.add((Pulsera) listaPulseras.get(i));
            Log.d("guardado",""+i);
        }
        shref = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        String json = new Gson().toJson(pulseras);
        editor = shref.edit();
        // The remove and the later put go to the same key; the stored value ends up as the new
        // JSON.
        editor.remove(key+grupoActual).apply();
        editor.putString(key+grupoActual, json);
        editor.apply();
        // pulseras is a field, so without this each later onStop would append the list again and
        // save duplicates.
        pulseras.clear();
    }

    /**
     * Attaches the adapter, refreshes it and starts at the top; the parameter is not read, only
     * the recycler field.
     */
    private void runAnimation(RecyclerView view) {
        recycler.setAdapter(adapterr);
        Objects.requireNonNull(recycler.getAdapter()).notifyDataSetChanged();
        recycler.scrollToPosition(0);
    }

    /**
     * Rebuilds the 21 entries (ids 178 to 185 and 2832 to 2850) in display order, then overlays
     * the saved favourite flags.
     */
    private void definirGrupo(){
        // A view made again on this same fragment builds the list anew, not on top of the old one.
        listaPulseras.clear();
        //Intermedio
        listaPulseras.add(new Pulsera(178,TIPO_LADRILLO, getString(R.string.p3_1), getString(R.string.intermedio),R.drawable.p3_1,R.drawable.fondoa_amarillo,R.array.p3_1,R.array.p3_1_20,7,1,0,false));
        listaPulseras.add(new Pulsera(179,TIPO_LADRILLO, getString(R.string.p3_2), getString(R.string.intermedio),R.drawable.p3_2,R.drawable.fondoa_blanco,R.array.p3_2,R.array.p3_2_20,7,1,1,false));
        listaPulseras.add(new Pulsera(180,TIPO_LADRILLO, getString(R.string.p3_4), getString(R.string.intermedio),R.drawable.p3_4,R.drawable.fondoa_gris2,R.array.p3_4,R.array.p3_4_20,7,1,1,false));
        listaPulseras.add(new Pulsera(181,TIPO_LADRILLO, getString(R.string.p3_6), getString(R.string.intermedio),R.drawable.p3_6,R.drawable.fondoa_azul,R.array.p3_6,R.array.p3_6_20,7,1,0,false));
        listaPulseras.add(new Pulsera(182,TIPO_LADRILLO, getString(R.string.p3_7), getString(R.string.intermedio),R.drawable.p3_7,R.drawable.fondoa_gris,R.array.p3_7,R.array.p3_7_20,7,1,0,false));
        listaPulseras.add(new Pulsera(183,TIPO_LADRILLO, getString(R.string.p3_11), getString(R.string.intermedio),R.drawable.p3_11,R.drawable.fondoa_azul,R.array.p3_11,R.array.p3_11_20,7,1,0,false));
        listaPulseras.add(new Pulsera(184,TIPO_LADRILLO, getString(R.string.p3_12), getString(R.string.intermedio),R.drawable.p3_12,R.drawable.fondoa_rosa2,R.array.p3_12,R.array.p3_12_20,7,1,1,false));
        listaPulseras.add(new Pulsera(185,TIPO_LADRILLO, getString(R.string.p3_14), getString(R.string.intermedio),R.drawable.p3_14,R.drawable.fondoa_cafe,R.array.p3_14,R.array.p3_14_20,7,1,1,false));
        listaPulseras.add(new Pulsera(2832,TIPO_LADRILLO, getString(R.string.p3_15), getString(R.string.intermedio),R.drawable.p3_15,R.drawable.fondoa_azul,R.array.p3_15,R.array.p3_15_20,7,1,0,false));
        listaPulseras.add(new Pulsera(2833,TIPO_LADRILLO, getString(R.string.p3_17), getString(R.string.intermedio),R.drawable.p3_17,R.drawable.fondoa_cafe,R.array.p3_17,R.array.p3_17_20,7,1,0,false));
        listaPulseras.add(new Pulsera(2834,TIPO_LADRILLO, getString(R.string.p3_18), getString(R.string.intermedio),R.drawable.p3_18,R.drawable.fondoa_amarillo,R.array.p3_18,R.array.p3_18_20,7,1,1,false));
        listaPulseras.add(new Pulsera(2835,TIPO_LADRILLO, getString(R.string.p3_19), getString(R.string.intermedio),R.drawable.p3_19,R.drawable.fondoa_gris2,R.array.p3_19,R.array.p3_19_20,7,1,0,false));
        listaPulseras.add(new Pulsera(2836,TIPO_LADRILLO, getString(R.string.p3_20), getString(R.string.intermedio),R.drawable.p3_20,R.drawable.fondoa_negro,R.array.p3_20,R.array.p3_20_20,7,1,1,false));
        listaPulseras.add(new Pulsera(2837,TIPO_LADRILLO, getString(R.string.p3_21), getString(R.string.intermedio),R.drawable.p3_21,R.drawable.fondoa_azul,R.array.p3_21,R.array.p3_21_20,7,1,1,false));
        listaPulseras.add(new Pulsera(2838,TIPO_LADRILLO, getString(R.string.p3_22), getString(R.string.intermedio),R.drawable.p3_22,R.drawable.fondoa_rosa,R.array.p3_22,R.array.p3_22_20,7,1,0,false));
        listaPulseras.add(new Pulsera(2839,TIPO_LADRILLO, getString(R.string.p4_1), getString(R.string.intermedio),R.drawable.p4_1,R.drawable.fondoa_verde,R.array.p4_1,R.array.p4_1_20,9,2,0,false));
        listaPulseras.add(new Pulsera(2840,TIPO_LADRILLO, getString(R.string.p4_2), getString(R.string.intermedio),R.drawable.p4_2,R.drawable.fondoa_gris2,R.array.p4_2,R.array.p4_2_20,9,2,0,false));
        listaPulseras.add(new Pulsera(2841,TIPO_LADRILLO, getString(R.string.p5_4), getString(R.string.intermedio),R.drawable.p5_4,R.drawable.fondoa_verde,R.array.p5_4,R.array.p5_4_20,11,2,0,false));

        //Avanzado
        listaPulseras.add(new Pulsera(2848,TIPO_LADRILLO, getString(R.string.p5_7), getString(R.string.alto),R.drawable.p5_7,R.drawable.fondoa_amarillo,R.array.p5_7,R.array.p5_7_20,11,2,1,false));
        listaPulseras.add(new Pulsera(2849,TIPO_LADRILLO, getString(R.string.p5_13), getString(R.string.alto),R.drawable.p5_13,R.drawable.fondoa_blanco,R.array.p5_13,R.array.p5_13_20,11,2,1,false));
        listaPulseras.add(new Pulsera(2850,TIPO_LADRILLO, getString(R.string.p6_3), getString(R.string.alto),R.drawable.p6_3,R.drawable.fondoa_gris,R.array.p6_3,R.array.p6_3_20,13,2,0,false));


        // Copy the saved favourite flags onto the current list by matching ids
        if (pulserasRecuperados == null){ }
        else {
            // Saved list longer than the catalogue: each saved entry is searched for by id in the
            // catalogue and its flag copied over.
            if (listaPulseras.size() <pulserasRecuperados.size()){
                List<Integer> indices = new ArrayList<>();
                int band =0;
                for (int i=0; i<pulserasRecuperados.size(); i++){
                    for(int j=0; j<listaPulseras.size(); j++){
                        if(pulserasRecuperados.get(i).getId()==((Pulsera)listaPulseras.get(j)).getId()){
                            ((Pulsera)listaPulseras.get(j)).setFav(pulserasRecuperados.get(i).isFav());
                            band = 1;
                            break;
                        }
                    }
                    if(band==0){
                        indices.add(i);
                    }
                }
            }
            else if (listaPulseras.size() >pulserasRecuperados.size()){
                List<Integer> indices = new ArrayList<>();
                List<Pulsera> nuevasPulseras = new ArrayList<>();
                int band =0;
                for (int i=0; i<listaPulseras.size(); i++){
                    for(int j=0; j<pulserasRecuperados.size(); j++){
                        if(((Pulsera)listaPulseras.get(i)).getId()==pulserasRecuperados.get(j).getId()){
                            ((Pulsera)listaPulseras.get(i)).setFav(pulserasRecuperados.get(j).isFav());
                            band = 1;
                            break;
                        }
                    }
                    // Entries are gathered here while band is still 0, along with their positions
                    // in the catalogue.
                    if(band==0){
                        indices.add(i);
                        nuevasPulseras.add((Pulsera)listaPulseras.get(i));
                    }
                }
                // Each gathered entry is inserted into pulserasRecuperados at its catalogue
                // position. Only that list changes; what the screen shows is unaffected.
                for(int i=0; i<indices.size(); i++){
                    pulserasRecuperados.add(indices.get(i),nuevasPulseras.get(i));
                }
            }
            else{
                // Equal sizes: plain copy of flags by matching id; a catalogue entry without a
                // saved match keeps the flag from its constructor.
                for (int i=0; i<listaPulseras.size(); i++){
                    for(int j=0; j<pulserasRecuperados.size(); j++){
                        if(((Pulsera)listaPulseras.get(i)).getId()==pulserasRecuperados.get(j).getId()){
                            ((Pulsera)listaPulseras.get(i)).setFav(pulserasRecuperados.get(j).isFav());
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onViewClickedPulsera(int id, int position, View view, ItemAdapter.ItemPulsera existingViewHolder) {
        // id is the clicked view's id and position indexes listaPulseras.
        switch (id) {
            case R.id.cvPulsera:
                Pulsera pulsera = (Pulsera) listaPulseras.get(position);
                intent = new Intent(getActivity(), InformacionPulseraLadrillo.class);
                intent.putExtra("nombre",pulsera.getNombre());
                intent.putExtra("dificul", pulsera.getDescripcion());
                intent.putExtra("idColores",pulsera.getIdColores());
                intent.putExtra("idColores40", pulsera.getIdColores40());
                intent.putExtra("columnas", pulsera.getColumnas());
                intent.putExtra("idFoto", pulsera.getIdFoto());
                intent.putExtra("id",pulsera.getId());
                // Without ads, an entry with access 1 is sent as access 0; the local check below
                // still uses the real value.
                if (pulsera.getAcceso() == 1 && sinAds)
                    intent.putExtra("acceso", 0);
                else
                    intent.putExtra("acceso", pulsera.getAcceso());
                intent.putExtra("mostroInterts",mostroInterts);
                // Pairs the photo and the name of the tapped card with the transition names of the
                // detail screen's header.
                activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        getActivity(),
                        new Pair<View, String>(view.findViewById(R.id.fotoPulsera),
                                "detail:header:pulsera"),
                        new Pair<View, String>(view.findViewById(R.id.nombrePulsera),"detail:header:title")
                );

                // Access 0 may show an ad. Taps 1 and 2 (cuenta 0 and 1) open directly; tap 3
                // turns mostrarInterts on, tap 4 off, and so on. The flip happens even when no ad
                // is loaded.
                if(pulsera.getAcceso()==0) {
                    if (cuenta > 1)
                        mostrarInterts = !mostrarInterts;
                    if (interstitialAd != null && interstitialAd.isLoaded() && mostrarInterts) {
                        mostroInterts = true;
                        interstitialAd.show();
                        // The activity is not started here; onAdClosed starts the intent field,
                        // which carries this updated extra.
                        intent.putExtra("mostroInterts", mostroInterts);
                    } else {
                        ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
                    }
                }else if (pulsera.getAcceso()==1)
                    ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());

                cuenta++;
                break;

            // Only the in-memory flag and the icon change here; the flag is stored in the next
            // onStop.
            case R.id.ico_favoritoPulsera:
                if(((Pulsera)listaPulseras.get(position)).isFav()){
                    existingViewHolder.btnFavorito.setImageResource(R.drawable.favorite_border);
                    ((Pulsera)listaPulseras.get(position)).setFav(false);
                }
                else{
                    existingViewHolder.btnFavorito.setImageResource(R.drawable.favorite_red);
                    ((Pulsera)listaPulseras.get(position)).setFav(true);
                }
                break;
        }
    }

    /**
     * This screen lists only bracelets, so earring clicks do nothing.
     */
    @Override
    public void onViewClickedArete(int id, int position, View view, ItemAdapter.ItemArete existingViewHolder) {
    }

    /**
     * Necklace clicks likewise do nothing here.
     */
    @Override
    public void onViewClickedCollar(int id, int position, View view, ItemAdapter.ItemCollar existingViewHolder) {
    }

    /**
     * Loads the first ad now so that it can be ready by the time a tap asks for it.
     */
    private void initInterstitialAd(Context context){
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
                // Opens the intent last stored by the click handler, which is already set because
                // the ad is only shown after the intent is built. No transition options are
                // passed.
                ActivityCompat.startActivity(context, intent, null);
                // Requests a fresh ad, since a shown interstitial is not shown again.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

        });
    }

}
