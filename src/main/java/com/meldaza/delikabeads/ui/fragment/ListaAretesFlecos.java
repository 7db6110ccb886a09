/*
 * Shows the Arete catalogue as a two-column grid, keeps each entry's favourite flag across visits,
 * and opens a detail Activity when a card is tapped, sometimes after an interstitial ad.
 * onCreateView reads a JSON list from SharedPreferences. definirGrupo then rebuilds the hard-coded
 * catalogue and copies the saved favourite flags onto it by id, and ItemAdapter renders
 * listaAretes. onStop writes listaAretes back as JSON under the same key. Taps come back through
 * the RecyclerViewListasListener callbacks: a favourite tap flips a flag, and a card tap builds an
 * Intent that is kept in a field so onAdClosed can launch it after an ad.
 */
package com.meldaza.delikabeads.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.adapters.ItemAdapter;
import com.meldaza.delikabeads.ui.InformacionArete;
import com.meldaza.delikabeads.utiles.Arete;
import com.meldaza.delikabeads.utiles.RecyclerViewListasListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Passes itself to ItemAdapter as the listener, so card and favourite taps in the grid come back
 * to onViewClickedArete with the adapter position.
 */
public class ListaAretesFlecos extends Fragment implements RecyclerViewListasListener{

    RecyclerView recyclerAretes;
    RecyclerView.Adapter adapterr;
    /**
     * Holds the favourite state read in onCreateView. It is null when nothing was stored, and
     * definirGrupo then skips the whole merge.
     */
    ArrayList<Arete> aretesRecuperados;
    /**
     * Holds the catalogue actually displayed. It is filled by definirGrupo, handed to ItemAdapter,
     * indexed by position in onViewClickedArete and saved in onStop. The adapter takes a List of
     * Object, so every read here casts back to Arete.
     */
    private List<Object> listaAretes = new ArrayList<>();
    SharedPreferences shref, sPsinAds;
    /**
     * The same value goes into every Arete built in definirGrupo.
     */
    int FLECO = 0;
    /**
     * Read once in onCreateView from the "SINADS" preferences. When true, no ad is created and
     * entries with access level 1 are sent to the detail screen as level 0.
     */
    Boolean sinAds;
    SharedPreferences.Editor editor;
    /**
     * Holds the most recent detail Intent built by a card tap. It is a field because onAdClosed
     * launches it after the ad closes, so it always matches the latest tap.
     */
    Intent intent;

    Toolbar toolbar;

    /**
     * Stays null when sinAds was true at onCreateView; the show check in onViewClickedArete tests
     * for that.
     */
    InterstitialAd interstitialAd;
    String  INTERSTITIAL_ID;
    /**
     * A scratch list used only inside onStop to give Gson typed Arete items. It is cleared at the
     * end of each stop.
     */
    List<Arete> aretes = new ArrayList<>();
    Resources resources;
    /**
     * Counts every card tap, including access levels 1 and 2, but not favourite taps. The ad
     * alternation starts only once this exceeds 1.
     */
    int cuenta = 0;
    /**
     * Flipped on each level-0 card tap once cuenta exceeds 1, so an ad is attempted on every other
     * such tap.
     */
    boolean mostrarInterts = false;
    /**
     * Becomes true the first time an ad is shown and is never reset, so every later detail Intent
     * carries true in its "mostroInterts" extra.
     */
    boolean mostroInterts = false;


    /**
     * The key inside "MyPREFERENCES" under which onStop saves the JSON list and onCreateView reads
     * it back.
     */
    String  key = "aretesFlecos";




    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lista_proyectos, container, false);

        recyclerAretes = view.findViewById(R.id.recyclerProyectos);
        // Uses two vertical columns. The gap strategy lets the layout move items between spans to
        // fill gaps left by cards of different heights.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerAretes.setLayoutManager(staggeredGridLayoutManager);


        // Defaults to false, so on a device with no stored value the interstitial is created and
        // starts loading.
        sPsinAds =  getActivity().getSharedPreferences("SINADS", Context.MODE_PRIVATE);
        sinAds = sPsinAds.getBoolean("sinAds", false);

        if (sinAds == false){
            initInterstitialAd(getActivity());
        }
        resources = getResources();


        aretesRecuperados = new ArrayList<>();
        aretesRecuperados.add(new Arete(-1, "", "", "", R.drawable.cc6_c,
                R.drawable.fondoc_amarillo, R.array.c6, R.array.c6_colores, R.drawable.c6direc, R.drawable.c6pat, R.array.c6_secuencia, 0, 0, 0, false));

        shref = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // An empty default stands for no saved list. Gson returns null for empty input, which
        // leaves aretesRecuperados null.
        String json = shref.getString(key,"");
        // The TypeToken keeps the generic element type, so Gson builds Arete objects instead of
        // generic maps.
        Type type = new TypeToken<List<Arete>>() {}.getType();

        aretesRecuperados = gson.fromJson(json, type);

        // Must run after aretesRecuperados is read, because the merge uses it, and before the
        // adapter is built, so the adapter receives the filled list.
        definirGrupo();
        // The adapter is given listaAretes itself. Favourite changes made through taps therefore
        // land in the same list that onStop saves.
        adapterr = new ItemAdapter(getActivity(), listaAretes, this, resources);

        // Only attaches the adapter, refreshes it and scrolls to the top; no animation is started
        // here.
        runAnimation(recyclerAretes);

        return view;

    }



    @Override
    public void onStop() {
        super.onStop();
        // Copies the live list, including favourite flags changed by taps since onCreateView, into
        // the typed scratch list before serialising.
        for (int i = 0; i < listaAretes.size(); i++){
            aretes.add((Arete)listaAretes.get(i));
        }
        // Runs on every stop, so leaving the screen saves the whole catalogue with its current
        // flags, not only the favourites.
        shref = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        String json = new Gson().toJson(aretes);
        editor = shref.edit();
        editor.remove(key).apply();
        editor.putString(key, json);
        editor.apply();
        // Without this clear, each later stop would append another full copy of the catalogue to
        // the saved JSON.
        aretes.clear();
    }

    /**
     * The parameter shadows the field of the same name. The adapter must already exist, since the
     * refresh goes through getAdapter.
     */
    private void runAnimation(RecyclerView recyclerAretes) {
        recyclerAretes.setAdapter(adapterr);
        Objects.requireNonNull(recyclerAretes.getAdapter()).notifyDataSetChanged();
        recyclerAretes.scrollToPosition(0);
    }

    /**
     * Builds the fixed catalogue in display order, then merges saved favourites into it. Each
     * entry is built with false in its last argument, and only the setFav calls below change
     * favourite flags here.
     */
    private void definirGrupo() {
        // A view made again on this same fragment builds the list anew, not on top of the old one.
        listaAretes.clear();
        // The order of these calls is the grid order and the position used by onViewClickedArete.
        // The first argument is the id that links an entry to saved state, so changing an id loses
        // that entry's stored favourite.
        listaAretes.add(new Arete(3489, getString(R.string.fleco_m1_1), getString(R.string.alto), "aflem1_1", R.drawable.fleco_m1_1,
                -1, R.array.fleco_m1_1, R.array.fleco_m1_1_clrs, R.drawable.c3direc, R.drawable.c3pat, R.array.fleco_m1_secuencia, 45, FLECO,
                0, false));
        listaAretes.add(new Arete(55827, getString(R.string.fleco_m3_3), getString(R.string.basico), "aflem3_3", R.drawable.fleco_m3_3,
                -1, R.array.fleco_m3_3, R.array.fleco_m3_3_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m3_secuencia, 45, FLECO,
                1, false));
        listaAretes.add(new Arete(3491, getString(R.string.fleco_m1_3), getString(R.string.alto), "aflem1_3", R.drawable.fleco_m1_3,
                -1, R.array.fleco_m1_3, R.array.fleco_m1_3_clrs, R.drawable.c6direc, R.drawable.c6pat, R.array.fleco_m1_secuencia, 50, FLECO,
                1, false));

        listaAretes.add(new Arete(55858, getString(R.string.fleco_m6_7), getString(R.string.experto), "aflem6_7", R.drawable.fleco_m6_7,
                -1, R.array.fleco_m6_7, R.array.fleco_m6_7_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m6_secuencia, 45, FLECO,
                2, false));
        listaAretes.add(new Arete(55865, getString(R.string.fleco_m6_14), getString(R.string.experto), "aflem6_14", R.drawable.fleco_m6_14,
                -1, R.array.fleco_m6_14, R.array.fleco_m6_14_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m6_secuencia, 45, FLECO,
                1, false));
        listaAretes.add(new Arete(3490, getString(R.string.fleco_m1_2), getString(R.string.alto), "aflem1_2", R.drawable.fleco_m1_2,
                -1, R.array.fleco_m1_2, R.array.fleco_m1_2_clrs, R.drawable.c13direc, R.drawable.c13pat, R.array.fleco_m1_secuencia, 42, FLECO,
                2, false));
        listaAretes.add(new Arete(3495, getString(R.string.fleco_m2_2), getString(R.string.experto), "aflem2_2", R.drawable.fleco_m2_2,
                -1, R.array.fleco_m2_2, R.array.fleco_m2_2_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m2_secuencia, 45, FLECO,
                2, false));
        listaAretes.add(new Arete(55860, getString(R.string.fleco_m6_9), getString(R.string.experto), "aflem6_9", R.drawable.fleco_m6_9,
                -1, R.array.fleco_m6_9, R.array.fleco_m6_9_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m6_secuencia, 45, FLECO,
                2, false));
        listaAretes.add(new Arete(3493, getString(R.string.fleco_m1_5), getString(R.string.alto), "aflem1_5", R.drawable.fleco_m1_5,
                -1, R.array.fleco_m1_5, R.array.fleco_m1_5_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m1_secuencia, 45, FLECO,
                2, false));
        listaAretes.add(new Arete(3494, getString(R.string.fleco_m2_1), getString(R.string.experto), "aflem2_1", R.drawable.fleco_m2_1,
                -1, R.array.fleco_m2_1, R.array.fleco_m2_1_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m2_secuencia, 45, FLECO,
                0, false));
        listaAretes.add(new Arete(55863, getString(R.string.fleco_m6_12), getString(R.string.experto), "aflem6_12", R.drawable.fleco_m6_12,
                -1, R.array.fleco_m6_12, R.array.fleco_m6_12_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m6_secuencia, 45, FLECO,
                2, false));
        listaAretes.add(new Arete(55831, getString(R.string.fleco_m4_2), getString(R.string.alto), "aflem4_2", R.drawable.fleco_m4_2,
                -1, R.array.fleco_m4_2, R.array.fleco_m4_2_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m4_secuencia, 45, FLECO,
                0, false));
        listaAretes.add(new Arete(55824, getString(R.string.fleco_m2_5), getString(R.string.experto), "aflem2_5", R.drawable.fleco_m2_5,
                -1, R.array.fleco_m2_5, R.array.fleco_m2_5_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m2_secuencia, 45, FLECO,
                2, false));
        listaAretes.add(new Arete(55825, getString(R.string.fleco_m3_1), getString(R.string.basico), "aflem3_1", R.drawable.fleco_m3_1,
                -1, R.array.fleco_m3_1, R.array.fleco_m3_1_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m3_secuencia, 45, FLECO,
                0, false));
        listaAretes.add(new Arete(55859, getString(R.string.fleco_m6_8), getString(R.string.alto), "aflem6_8", R.drawable.fleco_m6_8,
                -1, R.array.fleco_m6_8, R.array.fleco_m6_8_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m6_secuencia, 45, FLECO,
                1, false));
        listaAretes.add(new Arete(55857, getString(R.string.fleco_m6_6), getString(R.string.alto), "aflem6_6", R.drawable.fleco_m6_6,
                -1, R.array.fleco_m6_6, R.array.fleco_m6_6_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m6_secuencia, 45, FLECO,
                2, false));
        listaAretes.add(new Arete(3496, getString(R.string.fleco_m2_3), getString(R.string.experto), "aflem2_3", R.drawable.fleco_m2_3,
                -1, R.array.fleco_m2_3, R.array.fleco_m2_3_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m2_secuencia, 45, FLECO,
                2, false));
        listaAretes.add(new Arete(55826, getString(R.string.fleco_m3_2), getString(R.string.basico), "aflem3_2", R.drawable.fleco_m3_2,
                -1, R.array.fleco_m3_2, R.array.fleco_m3_2_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m3_secuencia, 45, FLECO,
                0, false));
        listaAretes.add(new Arete(55862, getString(R.string.fleco_m6_11), getString(R.string.alto), "aflem6_11", R.drawable.fleco_m6_11,
                -1, R.array.fleco_m6_11, R.array.fleco_m6_11_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m6_secuencia, 45, FLECO,
                2, false));
        listaAretes.add(new Arete(55830, getString(R.string.fleco_m4_1), getString(R.string.alto), "aflem4_1", R.drawable.fleco_m4_1,
                -1, R.array.fleco_m4_1, R.array.fleco_m4_1_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m4_secuencia, 45, FLECO,
                2, false));
        listaAretes.add(new Arete(3497, getString(R.string.fleco_m2_4), getString(R.string.experto), "aflem2_4", R.drawable.fleco_m2_4,
                -1, R.array.fleco_m2_4, R.array.fleco_m2_4_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m2_secuencia, 45, FLECO,
                2, false));
        listaAretes.add(new Arete(55841, getString(R.string.fleco_m5_1), getString(R.string.alto), "aflem5_1", R.drawable.fleco_m5_1,
                -1, R.array.fleco_m5_1, R.array.fleco_m5_1_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m5_secuencia, 45, FLECO,
                1, false));
        listaAretes.add(new Arete(55846, getString(R.string.fleco_m6_1), getString(R.string.alto), "aflem6_1", R.drawable.fleco_m6_1,
                -1, R.array.fleco_m6_1, R.array.fleco_m6_1_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m6_secuencia, 45, FLECO,
                2, false));
        listaAretes.add(new Arete(55833, getString(R.string.fleco_m4_4), getString(R.string.intermedio), "aflem4_4", R.drawable.fleco_m4_4,
                -1, R.array.fleco_m4_4, R.array.fleco_m4_4_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m4_secuencia, 45, FLECO,
                2, false));
        listaAretes.add(new Arete(55842, getString(R.string.fleco_m5_2), getString(R.string.intermedio), "aflem5_2", R.drawable.fleco_m5_2,
                -1, R.array.fleco_m5_2, R.array.fleco_m5_2_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m5_secuencia, 45, FLECO,
                1, false));
        listaAretes.add(new Arete(55864, getString(R.string.fleco_m6_13), getString(R.string.alto), "aflem6_13", R.drawable.fleco_m6_13,
                -1, R.array.fleco_m6_13, R.array.fleco_m6_13_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m6_secuencia, 45, FLECO,
                1, false));
        listaAretes.add(new Arete(55832, getString(R.string.fleco_m4_3), getString(R.string.alto), "aflem4_3", R.drawable.fleco_m4_3,
                -1, R.array.fleco_m4_3, R.array.fleco_m4_3_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m4_secuencia, 45, FLECO,
                1, false));
        listaAretes.add(new Arete(55843, getString(R.string.fleco_m5_3), getString(R.string.intermedio), "aflem5_3", R.drawable.fleco_m5_3,
                -1, R.array.fleco_m5_3, R.array.fleco_m5_3_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m5_secuencia, 45, FLECO,
                2, false));
        listaAretes.add(new Arete(55844, getString(R.string.fleco_m5_4), getString(R.string.alto), "aflem5_4", R.drawable.fleco_m5_4,
                -1, R.array.fleco_m5_4, R.array.fleco_m5_4_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m5_secuencia, 45, FLECO,
                0, false));
        listaAretes.add(new Arete(55847, getString(R.string.fleco_m6_2), getString(R.string.experto), "aflem6_2", R.drawable.fleco_m6_2,
                -1, R.array.fleco_m6_2, R.array.fleco_m6_2_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m6_secuencia, 45, FLECO,
                1, false));
        listaAretes.add(new Arete(55840, getString(R.string.fleco_m4_5), getString(R.string.alto), "aflem4_5", R.drawable.fleco_m4_5,
                -1, R.array.fleco_m4_5, R.array.fleco_m4_5_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m4_secuencia, 45, FLECO,
                2, false));
        listaAretes.add(new Arete(55848, getString(R.string.fleco_m6_3), getString(R.string.intermedio), "aflem6_3", R.drawable.fleco_m6_3,
                -1, R.array.fleco_m6_3, R.array.fleco_m6_3_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m6_secuencia, 45, FLECO,
                0, false));
        listaAretes.add(new Arete(55828, getString(R.string.fleco_m3_4), getString(R.string.basico), "aflem3_4", R.drawable.fleco_m3_4,
                -1, R.array.fleco_m3_4, R.array.fleco_m3_4_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m3_secuencia, 45, FLECO,
                0, false));
        listaAretes.add(new Arete(55849, getString(R.string.fleco_m6_4), getString(R.string.alto), "aflem6_4", R.drawable.fleco_m6_4,
                -1, R.array.fleco_m6_4, R.array.fleco_m6_4_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m6_secuencia, 45, FLECO,
                0, false));
        listaAretes.add(new Arete(3492, getString(R.string.fleco_m1_4), getString(R.string.alto), "aflem1_4", R.drawable.fleco_m1_4,
                -1, R.array.fleco_m1_4, R.array.fleco_m1_4_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m1_secuencia, 45, FLECO,
                1, false));
        listaAretes.add(new Arete(55856, getString(R.string.fleco_m6_5), getString(R.string.experto), "aflem6_5", R.drawable.fleco_m6_5,
                -1, R.array.fleco_m6_5, R.array.fleco_m6_5_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m6_secuencia, 45, FLECO,
                0, false));
        listaAretes.add(new Arete(55829, getString(R.string.fleco_m3_5), getString(R.string.basico), "aflem3_5", R.drawable.fleco_m3_5,
                -1, R.array.fleco_m3_5, R.array.fleco_m3_5_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m3_secuencia, 45, FLECO,
                0, false));
        listaAretes.add(new Arete(55845, getString(R.string.fleco_m5_5), getString(R.string.alto), "aflem5_5", R.drawable.fleco_m5_5,
                -1, R.array.fleco_m5_5, R.array.fleco_m5_5_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m5_secuencia, 45, FLECO,
                2, false));
        // Entries can be added anywhere in this sequence. The branch for a longer catalogue below
        // notices them because their ids are missing from the stored list.
        listaAretes.add(new Arete(55861, getString(R.string.fleco_m6_10), getString(R.string.experto), "aflem6_10", R.drawable.fleco_m6_10,
                -1, R.array.fleco_m6_10, R.array.fleco_m6_10_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.fleco_m6_secuencia, 45, FLECO,
                2, false));

        //Lee si hay algo almacenado, de ser así, los carga.
        if (aretesRecuperados != null){
            // All three branches leave listaAretes the same way. Each entry whose id appears in
            // the stored list takes the fav value of the first matching stored item, and the
            // others keep false. The branches differ in which list drives the outer loop and in
            // what they record about ids that do not match.
            if (listaAretes.size() < aretesRecuperados.size()){
                List<Integer> posicionesNoEncontradasEnAretesRecuperados = new ArrayList<>();
                boolean encontrado = false;
                // The stored list is longer here, so it drives the outer loop. Stored items whose
                // id is absent from the catalogue have their index recorded and are otherwise
                // ignored.
                for (int j = 0; j < aretesRecuperados.size(); j++){
                    encontrado = false;
                    for (int i = 0; i < listaAretes.size(); i++){
                        if (aretesRecuperados.get(j).getId() == ((Arete) listaAretes.get(i)).getId()){
                            ((Arete) listaAretes.get(i)).setFav( aretesRecuperados.get(j).isFav());
                            encontrado = true;
                            // The break means that, if an id appears twice, only the first match
                            // is used.
                            break;
                        }
                    }
                    if (!encontrado){
                        posicionesNoEncontradasEnAretesRecuperados.add(j);
                    }
                }



            }else if (listaAretes.size() > aretesRecuperados.size()){
                List<Integer> posicionesNuevas = new ArrayList<>();
                List<Arete> listaDeAretesANoEncontrados = new ArrayList<>();
                boolean encontrado = false;
                for (int i = 0; i < listaAretes.size(); i++){
                    encontrado = false;
                    for (int j = 0; j < aretesRecuperados.size(); j++){
                        if (((Arete)listaAretes.get(i)).getId()==aretesRecuperados.get(j).getId()){
                            ((Arete) listaAretes.get(i)).setFav(aretesRecuperados.get(j).isFav());
                            encontrado = true;
                            break;
                        }
                    }
                    // A catalogue entry with no stored id keeps its default flag and is remembered
                    // with its catalogue index.
                    if (!encontrado){
                        posicionesNuevas.add(i);
                        listaDeAretesANoEncontrados.add( (Arete) listaAretes.get(i));
                    }
                }

                // Inserts each new entry into the stored list at its catalogue index, in ascending
                // order, so earlier inserts shift the later ones into place. For example, a
                // catalogue of 5 with new entries at 3 and 4 and a stored list of 3 gives add(3),
                // then add(4), ending with 5 items.
                for (int k = 0; k < posicionesNuevas.size(); k++){
                    int pos =  posicionesNuevas.get(k);
                    Arete arete = listaDeAretesANoEncontrados.get(k);
                    aretesRecuperados.add(pos, arete);
                }
            }else{
                // The sizes are equal here. The catalogue drives the loop, and ids with no stored
                // match are left unmarked without being recorded.
                for (int i = 0; i < listaAretes.size(); i++){
                    for (int j = 0; j < aretesRecuperados.size(); j++){
                        if (((Arete)listaAretes.get(i)).getId()==aretesRecuperados.get(j).getId()){
                            ((Arete) listaAretes.get(i)).setFav(aretesRecuperados.get(j).isFav());
                            break;
                        }
                    }
                }
            }
        }

    }



    /**
     * This list holds only Arete items, so the collar and pulsera callbacks of the shared listener
     * interface have empty bodies.
     */
    @Override
    public void onViewClickedCollar(int which, int position, View view, ItemAdapter.ItemCollar item) {

    }

    @Override
    public void onViewClickedPulsera(int which, int position, View view, ItemAdapter.ItemPulsera item) {

    }

    /**
     * which is the id of the tapped view: the card opens the detail screen, and the favourite icon
     * flips the flag. position indexes listaAretes directly, so it must match the adapter's order.
     */
    @Override
    public void onViewClickedArete(int which, final int position, final View view, ItemAdapter.ItemArete item) {
        switch (which){
            case R.id.cvArete:
                Arete arete = (Arete) listaAretes.get(position);

                // The detail screen receives the entry as separate extras, not as the Arete
                // object.
                intent = new Intent(getActivity(), InformacionArete.class);
                intent.putExtra("id", arete.getId());
                intent.putExtra("nombre", arete.getNombre());
                intent.putExtra("dificul", arete.getDificultad());
                intent.putExtra("nombreCarpeta", arete.getNombreCarpera());
                intent.putExtra("idPatrones", arete.getIdPatrones());
                intent.putExtra("tamano", arete.getTamano());
                intent.putExtra("idFoto", arete.getIdFoto());
                intent.putExtra("idPatronDirec", arete.getIdPatronDirec());
                intent.putExtra("idPatronGen", arete.getIdPatronGen());
                intent.putExtra("idColores", arete.getIdColores());
                intent.putExtra("idSecuencia", arete.getIdSecuencia());
                // With sinAds true, level 1 is sent as 0, and other levels pass through unchanged.
                // The branch below still tests the entry's own level, not the value that was sent.
                if (arete.getAcceso() == 1 && sinAds){
                    intent.putExtra("acceso", 0);
                }else{
                    intent.putExtra("acceso", arete.getAcceso());
                }
                intent.putExtra("grupo", arete.getTipo());
                intent.putExtra("mostroInterts", mostroInterts);

                // Pairs three views of the tapped card with transition names, which the detail
                // layout needs to match for the shared-element animation.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                        new Pair<View, String>(view.findViewById(R.id.fotoArete1), "detail:header:pulsera1"),
                        new Pair<View, String>(view.findViewById(R.id.fotoArete2), "detail:header:pulsera2"),
                        new Pair<View, String>(view.findViewById(R.id.nombreArete), "detail:header:title"));

                // Level 0 may be interrupted by an ad, and levels 1 and 2 open directly. Any other
                // level opens nothing, but the tap is still counted.
                if (arete.getAcceso() == 0) {
                    // Trace from a fresh fragment: the taps seen with cuenta 0 and 1 never toggle,
                    // so they open directly. The tap at cuenta 2 sets mostrarInterts to true and
                    // tries an ad, the next level-0 tap sets it to false, and so on. The flip
                    // happens whether or not an ad is loaded.
                    if (cuenta > 1){
                        mostrarInterts = !mostrarInterts;
                    }

                    // When the ad is shown, no Activity starts here; onAdClosed starts the intent
                    // field instead. When no ad is ready, that turn is lost, because
                    // mostrarInterts has already flipped.
                    if (interstitialAd != null && interstitialAd.isLoaded() && mostrarInterts) {
                        mostroInterts = true;
                        interstitialAd.show();
                        // The extra was first written before the flag became true, so it is
                        // written again for the Intent that onAdClosed will launch.
                        intent.putExtra("mostroInterts", mostroInterts);
                    }else{
                        ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
                    }
                }else if((arete.getAcceso() == 1)|| (arete.getAcceso() == 2)){
                    ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
                }
                // Incremented after the branch, so the tap that first sees cuenta equal to 2 is
                // the third card tap.
                cuenta++;
                break;
            case R.id.ico_favoritoArete:
                // Only the in-memory flag and the icon change here. The flag reaches
                // SharedPreferences at the next onStop.
                if (((Arete) listaAretes.get(position)).isFav()){
                    item.btnFavorito.setImageResource(R.drawable.favorite_border);
                    ((Arete) listaAretes.get(position)).setFav(false);
                }else{
                    item.btnFavorito.setImageResource(R.drawable.favorite_red);
                    ((Arete) listaAretes.get(position)).setFav(true);
                }
                break;

        }
    }
    /**
     * Reads the unit id from string resources and starts loading at once, so an ad can be ready by
     * the third card tap. The captured context is what onAdClosed uses to launch the pending
     * intent.
     */
    private void initInterstitialAd(final Context context) {

        INTERSTITIAL_ID = context.getString(R.string.INTERSTITIAL_ID);

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(INTERSTITIAL_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // Only onAdClosed acts. A failed load is not retried here, and while no ad is loaded the
        // show check opens the detail screen directly.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            // Launches with null options, so after an ad the detail screen opens without the
            // shared-element transition.
            @Override
            public void onAdClosed() {
                // Open the pending detail screen once the ad is dismissed, then preload the next ad
                ActivityCompat.startActivity(context, intent, null);
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

}
