/*
 * Shows a fixed catalog of 50 Pulsera items in a vertical RecyclerView, keeps each item's favorite
 * flag across visits, and opens a detail screen when an item is tapped. onCreateView loads a JSON
 * list saved under key+grupoActual in the "MyPREFERENCES" store, definirGrupo rebuilds the catalog
 * and copies the favorite flags onto it by id, and onStop writes the whole current list back under
 * the same key. Taps reach this fragment through RecyclerViewListasListener callbacks from
 * ItemAdapter. Opening a free item may first show an interstitial ad, in which case the ad's close
 * callback starts the detail activity using the shared intent field.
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

public class ListaPulserasTelarGruesas extends Fragment implements RecyclerViewListasListener {

    /**
     * True when the "SINADS" preference says ads are off; then no interstitial is created and
     * items with access 1 are sent to the detail screen as access 0.
     */
    Boolean sinAds;

    SharedPreferences sPsinAds;

    /**
     * Holds only Pulsera objects, but its element type is Object, so every read casts to Pulsera;
     * the adapter renders this same list instance.
     */
    private List<Object> listaPulseras = new ArrayList<Object>();
    SharedPreferences shref;
    SharedPreferences.Editor editor;

    /**
     * List decoded from preferences in onCreateView; definirGrupo reads favorite flags from it and
     * may insert entries into it.
     */
    ArrayList<Pulsera> pulserasRecuperados;
    /**
     * Scratch buffer for onStop; it is cleared after each save so a later onStop does not
     * serialize items twice.
     */
    List<Pulsera> pulseras = new ArrayList<>();
    final int TIPO_TELAR = 0;

    /**
     * Together with key this forms the preferences key, "telar" + 3 = "telar3", used for both
     * loading and saving.
     */
    int grupoActual = 3;
    RecyclerView recycler;
    RecyclerView.Adapter adapterr;

    /**
     * Kept as a field because the ad listener's onAdClosed starts whatever intent was built by the
     * last item tap.
     */
    Intent intent;
    /**
     * Counts item taps; the ad toggle only starts flipping once this exceeds 1.
     */
    int cuenta = 0;
    boolean mostrarInterts = false;
    /**
     * Set to true the first time an ad is shown and never reset while this fragment instance
     * lives; it is passed to the detail screen.
     */
    boolean mostroInterts = false;

    InterstitialAd interstitialAd;
    ActivityOptionsCompat activityOptions;
    String INTERSTITIAL_ID;
    String key = "telar";
    Resources resources;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View root =  inflater.inflate(R.layout.lista_proyectos, container, false);


        recycler = root.findViewById(R.id.recyclerProyectos);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The ad-free flag is read on each view creation, so a change in that preference takes
        // effect the next time the view is built.
        sPsinAds = getActivity().getSharedPreferences("SINADS", Context.MODE_PRIVATE);
        sinAds = sPsinAds.getBoolean("sinAds",false);
        if(!sinAds){
            initInterstitialAd(getActivity());
        }
        resources = getResources();

        pulserasRecuperados = new ArrayList<>();
        pulserasRecuperados.add(new Pulsera(-1,TIPO_TELAR,"","",R.drawable.f2_1,R.drawable.fondoa_azul,R.array.f2_1,R.array.f2_1_40,0,0,0,false));

        shref = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // If nothing is saved under the key, the decode can yield null rather than a list;
        // definirGrupo checks for null before merging.
        String json = shref.getString(key+grupoActual,"");
        Type type = new TypeToken<List<Pulsera>>() {}.getType();
        pulserasRecuperados = gson.fromJson(json, type);


        // Must run after pulserasRecuperados is loaded, since it copies saved favorites, and
        // before the adapter is built, so the first draw shows the full list.
        definirGrupo();

        adapterr = new ItemAdapter(getActivity(), listaPulseras, this,resources);
        runAnimation(recycler);

        return root;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Copies each displayed item, including its current favorite flag, into the buffer that is
        // serialized below.
        for(int i = 0; i<listaPulseras.size();i++){
            pulseras.add((Pulsera)listaPulseras.get(i));
            Log.d("guardado",""+i);
        }

        shref = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        // The saved JSON is the whole current list in display order; definirGrupo later matches it
        // back by id, not by position.
        String json = new Gson().toJson(pulseras);
        editor= shref.edit();
        editor.remove(key+grupoActual).apply();
        editor.putString(key+grupoActual, json);
        editor.apply();
        // Without this clear, the next onStop would append the same items again and save a list
        // twice as long.
        pulseras.clear();

        Log.d("listaArtes fragment","onStop()");
    }


    /**
     * Attaches the adapter, forces a full redraw and resets the scroll to the first item; the
     * recyclerView parameter is not read, the field is used instead.
     */
    private void runAnimation(RecyclerView recyclerView){

        recycler.setAdapter(adapterr);
        Objects.requireNonNull(recycler.getAdapter()).notifyDataSetChanged();
        recycler.scrollToPosition(0);
    }

    /**
     * Builds the displayed list in a fixed order and then applies saved favorites from
     * pulserasRecuperados, choosing one of three merge paths by comparing the two list sizes.
     */
    private void definirGrupo(){
        // A view made again on this same fragment builds the list anew, not on top of the old one.
        listaPulseras.clear();
        // The order of these add calls is the on-screen order and also the order in which onStop
        // saves items.
        listaPulseras.add(new Pulsera(41216,TIPO_TELAR,getString(R.string.f15_2),getString(R.string.experto),
                R.drawable.f15_2,R.drawable.fondoa_verde,R.array.f15_2,R.array.f15_2_40,15,3 ,0,false));


        listaPulseras.add(new Pulsera(2713,TIPO_TELAR,getString(R.string.f15_1),getString(R.string.intermedio),
                R.drawable.f15_1,R.drawable.fondoa_amarillo,R.array.f15_1,R.array.f15_1_40,15,3 ,1,false));

        listaPulseras.add(new Pulsera(41217,TIPO_TELAR,getString(R.string.f15_3),getString(R.string.alto),
                R.drawable.f15_3,R.drawable.fondoa_gris,R.array.f15_3,R.array.f15_3_40,15,3 ,0,false));

        listaPulseras.add(new Pulsera(41218,TIPO_TELAR,getString(R.string.f15_4),getString(R.string.intermedio),
                R.drawable.f15_4,R.drawable.fondoa_gris2,R.array.f15_4,R.array.f15_4_40,15,3 ,0,false));

        listaPulseras.add(new Pulsera(41219,TIPO_TELAR,getString(R.string.f15_5),getString(R.string.alto),
                R.drawable.f15_5,R.drawable.fondoa_azul,R.array.f15_5,R.array.f15_5_40,15,3 ,1,false));

        listaPulseras.add(new Pulsera(41220,TIPO_TELAR,getString(R.string.f15_6),getString(R.string.experto),
                R.drawable.f15_6,R.drawable.fondoa_cafe,R.array.f15_6,R.array.f15_6_40,15,3 ,1,false));

        listaPulseras.add(new Pulsera(41221,TIPO_TELAR,getString(R.string.f15_7),getString(R.string.intermedio),
                R.drawable.f15_7,R.drawable.fondoa_verde,R.array.f15_7,R.array.f15_7_40,15,3 ,0,false));

        listaPulseras.add(new Pulsera(41222,TIPO_TELAR,getString(R.string.f15_8),getString(R.string.experto),
                R.drawable.f15_8,R.drawable.fondoa_blanco2,R.array.f15_8,R.array.f15_8_40,15,3 ,1,false));

        listaPulseras.add(new Pulsera(41223,TIPO_TELAR,getString(R.string.f15_9),getString(R.string.intermedio),
                R.drawable.f15_9,R.drawable.fondoa_amarillo,R.array.f15_9,R.array.f15_9_40,15,3 ,0,false));

        listaPulseras.add(new Pulsera(41224,TIPO_TELAR,getString(R.string.f16_1),getString(R.string.alto),
                R.drawable.f16_1,R.drawable.fondoa_amarillo,R.array.f16_1,R.array.f16_1_40,16,3 ,0,false));


        listaPulseras.add(new Pulsera(41225,TIPO_TELAR,getString(R.string.f16_2),getString(R.string.alto),
                R.drawable.f16_2,R.drawable.fondoa_gris2,R.array.f16_2,R.array.f16_2_40,16,3 ,1,false));


        listaPulseras.add(new Pulsera(41232,TIPO_TELAR,getString(R.string.f17_1),getString(R.string.experto),
                R.drawable.f17_1,R.drawable.fondoa_negro,R.array.f17_1,R.array.f17_1_40,17,3 ,0,false));

        listaPulseras.add(new Pulsera(41233,TIPO_TELAR,getString(R.string.f17_2),getString(R.string.alto),
                R.drawable.f17_2,R.drawable.fondoa_cafe,R.array.f17_2,R.array.f17_2_40,17,3 ,0,false));

        listaPulseras.add(new Pulsera(41234,TIPO_TELAR,getString(R.string.f17_3),getString(R.string.experto),
                R.drawable.f17_3,R.drawable.fondoa_azul,R.array.f17_3,R.array.f17_3_40,17,3 ,1,false));

        listaPulseras.add(new Pulsera(41235,TIPO_TELAR,getString(R.string.f17_4),getString(R.string.alto),
                R.drawable.f17_4,R.drawable.fondoa_rosa2,R.array.f17_4,R.array.f17_4_40,17,3 ,0,false));

        listaPulseras.add(new Pulsera(41236,TIPO_TELAR,getString(R.string.f17_5),getString(R.string.experto),
                R.drawable.f17_5,R.drawable.fondoa_gris,R.array.f17_5,R.array.f17_5_40,17,3 ,0,false));

        listaPulseras.add(new Pulsera(41237,TIPO_TELAR,getString(R.string.f17_6),getString(R.string.experto),
                R.drawable.f17_6,R.drawable.fondoa_amarillo,R.array.f17_6,R.array.f17_6_40,17,3 ,1,false));

        listaPulseras.add(new Pulsera(41238,TIPO_TELAR,getString(R.string.f17_7),getString(R.string.alto),
                R.drawable.f17_7,R.drawable.fondoa_verde,R.array.f17_7,R.array.f17_7_40,17,3 ,0,false));

        listaPulseras.add(new Pulsera(41239,TIPO_TELAR,getString(R.string.f17_8),getString(R.string.alto),
                R.drawable.f17_8,R.drawable.fondoa_cafe,R.array.f17_8,R.array.f17_8_40,17,3 ,0,false));

        listaPulseras.add(new Pulsera(41240,TIPO_TELAR,getString(R.string.f17_9),getString(R.string.alto),
                R.drawable.f17_9,R.drawable.fondoa_azul,R.array.f17_9,R.array.f17_9_40,17,3 ,1,false));

        listaPulseras.add(new Pulsera(41248,TIPO_TELAR,getString(R.string.f17_11),getString(R.string.experto),
                R.drawable.f17_11,R.drawable.fondoa_amarillo,R.array.f17_11,R.array.f17_11_40,17,3 ,1,false));

        listaPulseras.add(new Pulsera(41249,TIPO_TELAR,getString(R.string.f17_12),getString(R.string.alto),
                R.drawable.f17_12,R.drawable.fondoa_verde,R.array.f17_12,R.array.f17_12_40,17,3 ,0,false));

        listaPulseras.add(new Pulsera(41250,TIPO_TELAR,getString(R.string.f17_13),getString(R.string.intermedio),
                R.drawable.f17_13,R.drawable.fondoa_gris,R.array.f17_13,R.array.f17_13_40,17,3 ,0,false));

        listaPulseras.add(new Pulsera(41251,TIPO_TELAR,getString(R.string.f17_14),getString(R.string.alto),
                R.drawable.f17_14,R.drawable.fondoa_negro,R.array.f17_14,R.array.f17_14_40,17,3 ,1,false));


        listaPulseras.add(new Pulsera(41252,TIPO_TELAR,getString(R.string.f17_15),getString(R.string.experto),
                R.drawable.f17_15,R.drawable.fondoa_blanco2,R.array.f17_15,R.array.f17_15_40,17,3 ,1,false));

        listaPulseras.add(new Pulsera(41253,TIPO_TELAR,getString(R.string.f17_16),getString(R.string.alto),
                R.drawable.f17_16,R.drawable.fondoa_rosa,R.array.f17_16,R.array.f17_16_40,17,3 ,0,false));

        listaPulseras.add(new Pulsera(41254,TIPO_TELAR,getString(R.string.f17_17),getString(R.string.alto),
                R.drawable.f17_17,R.drawable.fondoa_gris,R.array.f17_17,R.array.f17_17_40,17,3 ,0,false));


        listaPulseras.add(new Pulsera(41255,TIPO_TELAR,getString(R.string.f18_1),getString(R.string.experto),
                R.drawable.f18_1,R.drawable.fondoa_azul,R.array.f18_1,R.array.f18_1_40,18,3 ,0,false));

        listaPulseras.add(new Pulsera(41256,TIPO_TELAR,getString(R.string.f19_1),getString(R.string.alto),
                R.drawable.f19_1,R.drawable.fondoa_gris2,R.array.f19_1,R.array.f19_1_40,19,3 ,0,false));

        listaPulseras.add(new Pulsera(41257,TIPO_TELAR,getString(R.string.f19_2),getString(R.string.alto),
                R.drawable.f19_2,R.drawable.fondoa_cafe,R.array.f19_2,R.array.f19_2_40,19,3 ,1,false));

        listaPulseras.add(new Pulsera(41264,TIPO_TELAR,getString(R.string.f19_3),getString(R.string.alto),
                R.drawable.f19_3,R.drawable.fondoa_negro,R.array.f19_3,R.array.f19_3_40,19,3 ,1,false));

        listaPulseras.add(new Pulsera(41265,TIPO_TELAR,getString(R.string.f19_4),getString(R.string.alto),
                R.drawable.f19_4,R.drawable.fondoa_azul,R.array.f19_4,R.array.f19_4_40,19,3 ,0,false));

        listaPulseras.add(new Pulsera(41266,TIPO_TELAR,getString(R.string.f19_5),getString(R.string.experto),
                R.drawable.f19_5,R.drawable.fondoa_amarillo,R.array.f19_5,R.array.f19_5_40,19,3 ,0,false));

        listaPulseras.add(new Pulsera(41267,TIPO_TELAR,getString(R.string.f19_6),getString(R.string.experto),
                R.drawable.f19_6,R.drawable.fondoa_gris,R.array.f19_6,R.array.f19_6_40,19,3 ,1,false));

        listaPulseras.add(new Pulsera(41268,TIPO_TELAR,getString(R.string.f20_1),getString(R.string.alto),
                R.drawable.f20_1,R.drawable.fondoa_verde,R.array.f20_1,R.array.f20_1_40,20,3 ,0,false));

        listaPulseras.add(new Pulsera(41269,TIPO_TELAR,getString(R.string.f20_2),getString(R.string.intermedio),
                R.drawable.f20_2,R.drawable.fondoa_blanco2,R.array.f20_2,R.array.f20_2_40,20,3 ,0,false));

        listaPulseras.add(new Pulsera(41270,TIPO_TELAR,getString(R.string.f21_1),getString(R.string.alto),
                R.drawable.f21_1,R.drawable.fondoa_azul,R.array.f21_1,R.array.f21_1_40,21,3 ,0,false));

        listaPulseras.add(new Pulsera(41271,TIPO_TELAR,getString(R.string.f21_2),getString(R.string.experto),
                R.drawable.f21_2,R.drawable.fondoa_gris2,R.array.f21_2,R.array.f21_2_40,21,3 ,1,false));

        listaPulseras.add(new Pulsera(41272,TIPO_TELAR,getString(R.string.f22_1),getString(R.string.experto),
                R.drawable.f22_1,R.drawable.fondoa_amarillo,R.array.f22_1,R.array.f22_1_40,22,3 ,1,false));

        listaPulseras.add(new Pulsera(41273,TIPO_TELAR,getString(R.string.f22_2),getString(R.string.experto),
                R.drawable.f22_2,R.drawable.fondoa_gris,R.array.f22_2,R.array.f22_2_40,22,3 ,0,false));


        listaPulseras.add(new Pulsera(41280,TIPO_TELAR,getString(R.string.f23_1),getString(R.string.experto),
                R.drawable.f23_1,R.drawable.fondoa_cafe,R.array.f23_1,R.array.f23_1_40,23,3 ,1,false));

        listaPulseras.add(new Pulsera(41281,TIPO_TELAR,getString(R.string.f23_2),getString(R.string.alto),
                R.drawable.f23_2,R.drawable.fondoa_negro,R.array.f23_2,R.array.f23_2_40,23,3 ,0,false));

        listaPulseras.add(new Pulsera(41282,TIPO_TELAR,getString(R.string.f23_3),getString(R.string.alto),
                R.drawable.f23_3,R.drawable.fondoa_azul,R.array.f23_3,R.array.f23_3_40,23,3 ,0,false));

        listaPulseras.add(new Pulsera(41283,TIPO_TELAR,getString(R.string.f24_1),getString(R.string.alto),
                R.drawable.f24_1,R.drawable.fondoa_gris2,R.array.f24_1,R.array.f24_1_40,24,3 ,0,false));

        listaPulseras.add(new Pulsera(41284,TIPO_TELAR,getString(R.string.f24_2),getString(R.string.experto),
                R.drawable.f24_2,R.drawable.fondoa_gris,R.array.f24_2,R.array.f24_2_40,24,3 ,1,false));

        listaPulseras.add(new Pulsera(41285,TIPO_TELAR,getString(R.string.f25_1),getString(R.string.alto),
                R.drawable.f25_1,R.drawable.fondoc_rosa2,R.array.f25_1,R.array.f25_1_40,25,3 ,0,false));

        listaPulseras.add(new Pulsera(41286,TIPO_TELAR,getString(R.string.f25_2),getString(R.string.experto),
                R.drawable.f25_2,R.drawable.fondoa_verde,R.array.f25_2,R.array.f25_2_40,25,3 ,0,false));


        listaPulseras.add(new Pulsera(41287,TIPO_TELAR,getString(R.string.f25_3),getString(R.string.alto),
                R.drawable.f25_3,R.drawable.fondoa_negro,R.array.f25_3,R.array.f25_3_40,25,3 ,1,false));

        listaPulseras.add(new Pulsera(41288,TIPO_TELAR,getString(R.string.f25_4),getString(R.string.experto),
                R.drawable.f25_4,R.drawable.fondoa_amarillo,R.array.f25_4,R.array.f25_4_40,25,3 ,0,false));

        listaPulseras.add(new Pulsera(41289,TIPO_TELAR,getString(R.string.f40_1),getString(R.string.experto),
                R.drawable.f40_1,R.drawable.fondoc_cafe2,R.array.f40_1,R.array.f40_1_40,40,3 ,0,false));

        // With no saved data every item keeps the state its constructor gave it.
        if(pulserasRecuperados != null){
            int tamListaPulseras = listaPulseras.size();
            int tamPulserasRecuperados = pulserasRecuperados.size();

            // Saved list longer than the catalog: for each saved entry, the first catalog item
            // with the same id takes its favorite flag.
            if(tamListaPulseras<tamPulserasRecuperados){
                boolean contiene = false;
                List<Integer> posPulserasRecov = new ArrayList<>();

                for(int i = 0; i< tamPulserasRecuperados; i++){
                    for(int j = 0; j<listaPulseras.size(); j++){

                        if(pulserasRecuperados.get(i).getId() == ((Pulsera)listaPulseras.get(j)).getId() ){
                            ((Pulsera)listaPulseras.get(j)).setFav(pulserasRecuperados.get(i).isFav());
                            contiene = true;
                            // Stops at the first id match, so if two catalog items shared an id
                            // only the earlier one would receive the flag.
                            break;
                        }
                    }

                    if(!contiene) posPulserasRecov.add(i);
                }

            }
            else if(tamListaPulseras>tamPulserasRecuperados){
                // Catalog longer than the saved list, for example 50 items against 48 saved:
                // matching items take the saved flag, and recorded unmatched items are queued for
                // insertion into the saved list.
                boolean contiene = false;
                List<Integer> posListaPulserasPred = new ArrayList<>();
                List<Pulsera> pulserasNuevas = new ArrayList<>();

                for(int i = 0; i< tamListaPulseras; i++){
                    for(int j = 0; j<tamPulserasRecuperados; j++){

                        if(((Pulsera)listaPulseras.get(i)).getId() == pulserasRecuperados.get(j).getId() ){
                            ((Pulsera)listaPulseras.get(i)).setFav(pulserasRecuperados.get(j).isFav());
                            contiene = true;
                            break;
                        }
                    }

                    if(!contiene) {
                        posListaPulserasPred.add(i);
                        pulserasNuevas.add((Pulsera)listaPulseras.get(i));
                    }
                }

                // Indexes were recorded in ascending order, so each insert lands at the index the
                // item has in listaPulseras, e.g. an item at index 5 goes in at 5 after earlier
                // inserts have shifted the list.
                for (int k=0;k<posListaPulserasPred.size();k++){
                    pulserasRecuperados.add(posListaPulserasPred.get(k), pulserasNuevas.get(k));
                }
            }else{
                // Equal sizes: flags are still matched by id, so a saved list in a different order
                // still maps each favorite to the right item.
                for(int i = 0; i< tamListaPulseras; i++){
                    for(int j = 0; j<tamPulserasRecuperados; j++){

                        if(((Pulsera)listaPulseras.get(i)).getId() == pulserasRecuperados.get(j).getId() ){
                            ((Pulsera)listaPulseras.get(i)).setFav(pulserasRecuperados.get(j).isFav());
                            break;
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onViewClickedPulsera(int accion, int position, View view,ItemAdapter.ItemPulsera holder) {
        // accion is the id of the view that was tapped inside the row: the card opens the detail
        // screen, the heart icon toggles the favorite.
        switch (accion) {
            case R.id.cvPulsera: {
                // position indexes listaPulseras directly, which is valid because the adapter was
                // given this same list.
                Pulsera pulseraElegida = ((Pulsera)listaPulseras.get(position));

                intent = new Intent(getActivity(), InformacionPulseraTelar.class);
                intent.putExtra("nombre", pulseraElegida.getNombre());
                intent.putExtra("dificul", pulseraElegida.getDescripcion());
                intent.putExtra("idColores", pulseraElegida.getIdColores());
                intent.putExtra("idColores40", pulseraElegida.getIdColores40());
                intent.putExtra("columnas",pulseraElegida.getColumnas());
                intent.putExtra("idFoto", pulseraElegida.getIdFoto());
                intent.putExtra("id", pulseraElegida.getId());
                // Ad-free users get access-1 items treated as access 0 on the detail screen; the
                // unchanged value still decides the branch below.
                if(pulseraElegida.getAcceso() == 1 && sinAds){
                    intent.putExtra("acceso",0);
                }else{
                    intent.putExtra("acceso",pulseraElegida.getAcceso());
                }
                // Records whether an ad has already been shown; overwritten with true below if one
                // is shown on this tap.
                intent.putExtra("mostroInterts", mostroInterts);

                // Pairs the row's photo and name views with transition names so the detail screen
                // can animate them as shared elements.
                activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                        new Pair<View, String>(view.findViewById(R.id.fotoPulsera), "detail:header:pulsera"),
                        new Pair<View, String>(view.findViewById(R.id.nombrePulsera), "detail:header:title"));

                if(pulseraElegida.getAcceso()==0){
                    // Trace: taps 1 and 2 never toggle; on tap 3 cuenta is 2 so the flag turns
                    // true, on tap 4 false, and so on, so from the third tap every other access-0
                    // tap may show an ad.
                    if(cuenta>1) mostrarInterts = !mostrarInterts;
                    // The null check covers ad-free users, for whom no interstitial exists; an
                    // unloaded ad also falls through to opening the detail screen at once.
                    if(interstitialAd != null && interstitialAd.isLoaded() && mostrarInterts){
                        mostroInterts = true;
                        // The activity is not started here; onAdClosed starts it once the ad is
                        // dismissed.
                        interstitialAd.show();
                        intent.putExtra("mostroInterts", mostroInterts);

                    }else{
                        ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());

                    }
                }else if(pulseraElegida.getAcceso() ==1){
                    // Access-1 items never show an ad; an access value other than 0 or 1 opens
                    // nothing, though cuenta still counts the tap.
                    ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
                }


                // Counted on every card tap regardless of access, so access-1 taps also move the
                // ad toggle closer to starting.
                cuenta +=1;
                break;
            }
            case R.id.ico_favoritoPulsera: {

                // The icon is updated through the holder immediately, and the new flag is stored
                // in the list item, to be saved when onStop runs.
                if(((Pulsera)listaPulseras.get(position)).isFav()){
                    holder.btnFavorito.setImageResource(R.drawable.favorite_border);
                    ((Pulsera)listaPulseras.get(position)).setFav(false);
                }
                else {
                    holder.btnFavorito.setImageResource(R.drawable.favorite_red);
                    ((Pulsera)listaPulseras.get(position)).setFav(true);
                }

                break;
            }
        }
    }

    /**
     * Left empty because this list holds only Pulsera items, so the adapter has no collar rows to
     * report.
     */
    @Override
    public void onViewClickedCollar(int accion,int position,View view,ItemAdapter.ItemCollar holder) {

    }

    /**
     * Left empty for the same reason: no earring rows exist in this list.
     */
    @Override
    public void onViewClickedArete(int accion, int position, View view,ItemAdapter.ItemArete holder) {

    }

    /**
     * Creates one interstitial per view creation with the unit id from resources and begins
     * loading it right away, so it may be ready by the time the toggle first allows an ad.
     */
    private void initInterstitialAd(Context context) {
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
                // Opens the detail screen for the item tapped before the ad, without the
                // shared-element options, then loads a fresh ad so a later tap can show another.
                ActivityCompat.startActivity(context, intent, null);
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }
}
