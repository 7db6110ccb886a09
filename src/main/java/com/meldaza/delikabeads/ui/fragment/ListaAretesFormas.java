/*
 * Shows a two-column staggered grid of earring patterns for the shape group and keeps each item's
 * favorite flag between sessions. onCreateView reads the saved JSON list from preferences.
 * definirGrupo rebuilds the fixed catalog and copies favorite flags from saved entries with the
 * same id. onStop writes the whole current list back under the same key. A card tap opens
 * InformacionArete with the item's data; for items whose acceso is 0 an interstitial may be shown
 * first, and the launch then happens in the ad's close callback. Interstitials are only set up
 * when the "sinAds" preference is false.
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
 * ItemAdapter receives this fragment as its listener, so card and favorite taps come back to
 * onViewClickedArete with the tapped position in listaAretes.
 */
public class ListaAretesFormas extends Fragment implements RecyclerViewListasListener {

    RecyclerView recyclerAretes;
    RecyclerView.Adapter adapterr;
    /**
     * The adapter holds this same list object, so favorite flags changed here are what it shows
     * and what onStop saves; entries are stored as Object and cast to Arete wherever they are
     * read.
     */
    private List<Object> listaAretes;
    /**
     * Scratch list used only by onStop to build the JSON, and emptied again after each save.
     */
    List<Arete> aretes;
    /**
     * Holds the list last saved by onStop, or null when nothing could be read back.
     */
    ArrayList<Arete> aretesRecuperados;
    /**
     * Kept as a field because onAdClosed starts whatever Intent the last card tap built.
     */
    Intent intent;
    SharedPreferences shref;
    SharedPreferences.Editor editor;
    Resources resources;
    /**
     * Passed as the tipo of every entry in this list and sent on as the "grupo" extra.
     */
    int FORMA = 2;
    /**
     * Counts card taps on items of any acceso; the interstitial toggle only starts once it is
     * above 1.
     */
    int cuenta = 0;
    boolean mostrarInterts = false;
    /**
     * Once set to true it is never reset, so every later Intent carries true for "mostroInterts".
     */
    boolean mostroInterts = false;
    SharedPreferences sPsinAds;
    /**
     * Read once per view creation; besides skipping ad setup, it also makes items with acceso 1
     * open with acceso 0.
     */
    Boolean sinAds;
    InterstitialAd interstitialAd;
    String INTERSTITIAL_ID;
    Toolbar toolbar;
    /**
     * Preference key under "MyPREFERENCES" that this list is saved to and read from.
     */
    String key = "aretesFormas";

    /**
     * The lists are created once per fragment instance and survive view rebuilds, which is why
     * definirGrupo clears listaAretes before filling it.
     */
    public ListaAretesFormas() {
        listaAretes = new ArrayList<Object>();
        aretes = new ArrayList<Arete>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.lista_proyectos, container, false);
        recyclerAretes = v.findViewById(R.id.recyclerProyectos);
        // Two vertical columns; the gap strategy lets items move between columns to close gaps
        // left by items of different heights.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerAretes.setLayoutManager(staggeredGridLayoutManager);
        sPsinAds = getActivity().getSharedPreferences("SINADS", Context.MODE_PRIVATE);
        // With no stored value the default false leaves ads on.
        sinAds = sPsinAds.getBoolean("sinAds", false);

        if(!sinAds){
            initInterstitialAd(getActivity());
        }

        resources = getResources();

        aretesRecuperados = new ArrayList<>();
        aretesRecuperados.add(0, new Arete(-1, "", "", "", R.drawable.cc6_c,
                R.drawable.fondoc_amarillo, R.array.c6, R.array.c6_colores,
                R.drawable.c6direc, R.drawable.c6pat, R.array.c6_secuencia, 0,
                0,0, false));

        shref = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // When no list has been saved yet, Gson can return null here, and definirGrupo checks for
        // that before merging.
        String json = shref.getString(key,"");
        Type type = new TypeToken<List<Arete>>(){}.getType();
        aretesRecuperados = gson.fromJson(json,type);

        // Must run after the saved list is read, because the favorite merge uses it, and before
        // the adapter is built, so the adapter sees the filled list.
        definirGrupo();

        adapterr = new ItemAdapter(getActivity(), listaAretes, this, resources);
        runAnimation(recyclerAretes);

        return v;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Copies the displayed items, with their current favorite flags, into the list that is
        // serialized.
        for(int i = 0; i < listaAretes.size(); i++) {
            aretes.add((Arete) listaAretes.get(i));
        }

        shref = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        String json = new Gson().toJson(aretes);
        editor = shref.edit();
        // The old entry is removed and the new JSON stored under the same key, so the saved list
        // always mirrors the current catalog.
        editor.remove(key).apply();
        editor.putString(key, json);
        editor.apply();

        // Without this, each later onStop would append the catalog again to the same field and
        // save duplicates.
        aretes.clear();
    }

    private void runAnimation(RecyclerView v){
        // Attaching the adapter, refreshing it and scrolling to the top shows the list from its
        // first item.
        recyclerAretes.setAdapter(adapterr);
        Objects.requireNonNull(recyclerAretes.getAdapter()).notifyDataSetChanged();
        recyclerAretes.scrollToPosition(0);
    }

    private void definirGrupo(){
        // A view made again on this same fragment builds the list anew, not on top of the old one.
        listaAretes.clear();
        // The order of these adds is the display order; the first argument is the id used to match
        // saved favorites, so changing an id drops that item's saved favorite.
        listaAretes.add(new Arete(3521, getString(R.string.form_m1_1), getString(R.string.alto), "afor1_1", R.drawable.form_m1_1, -1, R.array.forma_m1_1, R.array.form_m1_1_clrs, R.drawable.c3direc, R.drawable.c3pat, R.array.forma_m1_secuencia, 45, FORMA, 0, false));
        listaAretes.add(new Arete(56338, getString(R.string.form_m2_5), getString(R.string.basico), "c10", R.drawable.form_m2_5, -1, R.array.forma_m2_5, R.array.form_m2_5_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.forma_m2_secuencia, 45, FORMA, 1, false));
        listaAretes.add(new Arete(56345, getString(R.string.form_m3_5), getString(R.string.intermedio), "c10", R.drawable.form_m3_5, -1, R.array.forma_m3_5, R.array.form_m3_5_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.forma_m3_secuencia, 45, FORMA, 0, false));
        listaAretes.add(new Arete(3526, getString(R.string.form_m1_6), getString(R.string.alto), "c10", R.drawable.form_m1_6, -1, R.array.forma_m1_6, R.array.form_m1_6_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.forma_m1_secuencia, 45, FORMA, 1, false));
        listaAretes.add(new Arete(56342, getString(R.string.form_m3_2), getString(R.string.intermedio), "c10", R.drawable.form_m3_2, -1, R.array.forma_m3_2, R.array.form_m3_2_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.forma_m3_secuencia, 45, FORMA, 2, false));
        listaAretes.add(new Arete(3529, getString(R.string.form_m2_2), getString(R.string.basico), "c10", R.drawable.form_m2_2, -1, R.array.forma_m2_2, R.array.form_m2_2_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.forma_m2_secuencia, 45, FORMA, 1, false));
        listaAretes.add(new Arete(56353, getString(R.string.form_m3_7), getString(R.string.intermedio), "c10", R.drawable.form_m3_7, -1, R.array.forma_m3_7, R.array.form_m3_7_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.forma_m3_secuencia, 45, FORMA, 1, false));
        listaAretes.add(new Arete(3524, getString(R.string.form_m1_4), getString(R.string.intermedio), "c10", R.drawable.form_m1_4, -1, R.array.forma_m1_4, R.array.form_m1_4_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.forma_m1_secuencia, 45, FORMA, 2, false));
        listaAretes.add(new Arete(56343, getString(R.string.form_m3_3), getString(R.string.alto), "c10", R.drawable.form_m3_3, -1, R.array.forma_m3_3, R.array.form_m3_3_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.forma_m3_secuencia, 45, FORMA, 2, false));
        listaAretes.add(new Arete(56337, getString(R.string.form_m2_4), getString(R.string.basico), "c10", R.drawable.form_m2_4, -1, R.array.forma_m2_4, R.array.form_m2_4_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.forma_m2_secuencia, 45, FORMA, 0, false));
        listaAretes.add(new Arete(3525, getString(R.string.form_m1_5), getString(R.string.alto), "c10", R.drawable.form_m1_5, -1, R.array.forma_m1_5, R.array.form_m1_5_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.forma_m1_secuencia, 45, FORMA, 0, false));
        listaAretes.add(new Arete(56339, getString(R.string.form_m2_6), getString(R.string.basico), "c10", R.drawable.form_m2_6, -1, R.array.forma_m2_6, R.array.form_m2_6_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.forma_m2_secuencia, 45, FORMA, 0, false));
        listaAretes.add(new Arete(3523, getString(R.string.form_m1_3), getString(R.string.intermedio), "c6", R.drawable.form_m1_3, -1, R.array.forma_m1_3, R.array.form_m1_3_clrs, R.drawable.c6direc, R.drawable.c6pat, R.array.forma_m1_secuencia, 50, FORMA, 2, false));
        listaAretes.add(new Arete(56352, getString(R.string.form_m3_6), getString(R.string.alto), "c10", R.drawable.form_m3_6, -1, R.array.forma_m3_6, R.array.form_m3_6_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.forma_m3_secuencia, 45, FORMA, 1, false));
        listaAretes.add(new Arete(3528, getString(R.string.form_m2_1), getString(R.string.basico), "c10", R.drawable.form_m2_1, -1, R.array.forma_m2_1, R.array.form_m2_1_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.forma_m2_secuencia, 45, FORMA, 0, false));
        listaAretes.add(new Arete(3527, getString(R.string.form_m1_7), getString(R.string.alto), "c10", R.drawable.form_m1_7, -1, R.array.forma_m1_7, R.array.form_m1_7_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.forma_m1_secuencia, 45, FORMA, 1, false));
        listaAretes.add(new Arete(56341, getString(R.string.form_m3_1), getString(R.string.alto), "c10", R.drawable.form_m3_1, -1, R.array.forma_m3_1, R.array.form_m3_1_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.forma_m3_secuencia, 45, FORMA, 2, false));
        listaAretes.add(new Arete(56340, getString(R.string.form_m2_7), getString(R.string.basico), "c10", R.drawable.form_m2_7, -1, R.array.forma_m2_7, R.array.form_m2_7_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.forma_m2_secuencia, 45, FORMA, 0, false));
        listaAretes.add(new Arete(3522, getString(R.string.form_m1_2), getString(R.string.alto), "c13", R.drawable.form_m1_2, -1, R.array.forma_m1_2, R.array.form_m1_2_clrs, R.drawable.c13direc, R.drawable.c13pat, R.array.forma_m1_secuencia, 42, FORMA, 0, false));
        listaAretes.add(new Arete(56336, getString(R.string.form_m2_3), getString(R.string.basico), "c10", R.drawable.form_m2_3, -1, R.array.forma_m2_3, R.array.form_m2_3_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.forma_m2_secuencia, 45, FORMA, 2, false));
        listaAretes.add(new Arete(56344, getString(R.string.form_m3_4), getString(R.string.alto), "c10", R.drawable.form_m3_4, -1, R.array.forma_m3_4, R.array.form_m3_4_clrs, R.drawable.c10direc, R.drawable.c10pat, R.array.forma_m3_secuencia, 45, FORMA, 2, false));

        // Null means nothing was saved, so every item keeps the false favorite it was built with.
        if(aretesRecuperados != null) {

            int sizeAretes = listaAretes.size();
            int sizeAretesRecuperados = aretesRecuperados.size();
            int valorPos = 0;
            boolean encontrado = false;
            List<Integer> posicionesInsert = new ArrayList<>();
            List<Arete> aretesInsert = new ArrayList<>();

            // Saved list longer than the catalog: each saved entry looks for a catalog item with
            // the same id and hands over its favorite flag.
            if (sizeAretes < sizeAretesRecuperados) {

                for (int i = 0; i < sizeAretesRecuperados; i++) {
                    for (int j = 0; j < listaAretes.size(); j++) {

                        // Items are matched by id only, not by position, so reordering the adds
                        // above keeps saved favorites.
                        if (aretesRecuperados.get(i).getId() == ((Arete) listaAretes.get(j)).getId()) {

                            // Convierte el objeto a un arete y asigna el valor de favorito.
                            ((Arete) listaAretes.get(j)).setFav(aretesRecuperados.get(i).isFav());

                            encontrado = true;
                            break;
                        }
                    }

                    if (!encontrado) {

                        posicionesInsert.add(i);

                    }
                }

            } else if (sizeAretes > sizeAretesRecuperados) {

                // Catalog longer than the saved list, for example 21 items against 20 saved:
                // matched items take the saved flag, and unmatched ones are queued with their
                // catalog index.
                for (int i = 0; i < sizeAretes; i++) {
                    for (int j = 0; j < sizeAretesRecuperados; j++) {

                        if (((Arete) listaAretes.get(i)).getId() == aretesRecuperados.get(j).getId()) {

                            // Convierte el objeto a un arete y asigna el valor de favorito.
                            ((Arete) listaAretes.get(i)).setFav(aretesRecuperados.get(j).isFav());

                            encontrado = true;
                            break;
                        }
                    }

                    if (!encontrado) {

                        posicionesInsert.add(i);
                        aretesInsert.add((Arete) listaAretes.get(i));

                    }
                }

                // Insertar los aretes nuevos en sus respectivas ubicaciones.
                while (valorPos < posicionesInsert.size()) {
                    // Each queued item goes into the saved list at the same index it has in the
                    // catalog, working through the indexes in ascending order.
                    aretesRecuperados.add(posicionesInsert.get(valorPos), aretesInsert.get(valorPos));
                    valorPos++;
                }

            } else {

                // Same size: for each of the 21 catalog items the saved list is scanned for the
                // same id. If id 3521 was saved with fav true, the first catalog entry is set to
                // fav true. At most 21 × 21 comparisons are made.
                for (int i = 0; i < sizeAretes; i++) {
                    for (int j = 0; j < sizeAretesRecuperados; j++) {

                        if (((Arete) listaAretes.get(i)).getId() == aretesRecuperados.get(j).getId()) {

                            // Convierte el objeto a un arete y asigna el valor de favorito.
                            ((Arete) listaAretes.get(i)).setFav(aretesRecuperados.get(j).isFav());

                            break;
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onViewClickedArete(final int givenId, final int pos, View view, ItemAdapter.ItemArete holder) {
        // givenId is the id of the view that was tapped: the card opens the detail screen, and the
        // heart toggles the favorite.
        switch (givenId){
            case R.id.cvArete:
                Arete arete = (Arete) listaAretes.get(pos);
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
                // Items with acceso 1 open with acceso 0 when ads are off; every other value is
                // passed through unchanged.
                if (arete.getAcceso() == 1 && sinAds){
                    intent.putExtra("acceso", 0);
                } else {
                    intent.putExtra("acceso", arete.getAcceso());
                }
                intent.putExtra("grupo", arete.getTipo());
                intent.putExtra("mostroInterts", mostroInterts);
                // The three views are paired with transition names for a shared-element animation
                // into the detail screen.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                        new Pair<View, String>(view.findViewById(R.id.fotoArete1), "detail:header:pulsera1"),
                        new Pair<View, String>(view.findViewById(R.id.fotoArete2), "detail:header:pulsera2"),
                        new Pair<View, String>(view.findViewById(R.id.nombreArete), "detail:header:title")
                );
                // Only acceso 0 can trigger an interstitial; acceso 1 and 2 always open directly,
                // and any other value opens nothing.
                if (arete.getAcceso() == 0){
                    // ======================== Anuncio ======================== //
                    if(cuenta > 1){
                        // From the third card tap on, the flag flips on each acceso-0 tap: with
                        // cuenta at 2 it becomes true and an ad may show, with cuenta at 3 it
                        // becomes false and the item opens directly.
                        mostrarInterts = !mostrarInterts;
                    }

                    if(interstitialAd != null){
                        // When the ad is shown, no activity is started here; onAdClosed starts the
                        // stored Intent after the user closes the ad.
                        if(interstitialAd.isLoaded() && mostrarInterts){
                            mostroInterts = true;
                            interstitialAd.show();
                            intent.putExtra("mostroInterts", mostroInterts);
                        } else {
                            // No ad is ready or it is not this tap's turn, so the detail screen
                            // opens at once with the transition.
                            ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
                        }
                    } else {
                        // Interstitial is null when "sinAds" was true, so the item opens directly.
                        ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
                    }
                } else if (arete.getAcceso() == 1 || arete.getAcceso() == 2) {
                    ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
                }
                // Incremented after the branch, so the first two taps see cuenta at 0 and 1 and
                // never toggle.
                cuenta++;
                break;
            case R.id.ico_favoritoArete:
                // Flips the flag and the heart icon together; the new value is stored on the next
                // onStop.
                if(((Arete) listaAretes.get(pos)).isFav()){
                    holder.btnFavorito.setImageResource(R.drawable.favorite_border);
                    ((Arete) listaAretes.get(pos)).setFav(false);
                } else {
                    holder.btnFavorito.setImageResource(R.drawable.favorite_red);
                    ((Arete) listaAretes.get(pos)).setFav(true);
                }
                break;
        }
    }

    //Añadir un Interstitial a la app
    private void initInterstitialAd(final Context context){

        // The ad unit id comes from a string resource.
        INTERSTITIAL_ID = context.getString(R.string.INTERSTITIAL_ID);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(INTERSTITIAL_ID);

        // Loading starts as soon as the fragment's view is created, so an ad may already be ready
        // by the time the toggle first allows one.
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
                // Opens the Intent from the tap that showed the ad, without transition options.
                ActivityCompat.startActivity(context, intent,  null);
                // A shown interstitial cannot be shown again, so a new one is requested for the
                // next eligible tap.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Left empty: a bracelet tap does nothing in this fragment.
     */
    @Override
    public void onViewClickedPulsera(final int givenId, final int pos, View view, ItemAdapter.ItemPulsera holder) {

    }

    /**
     * Left empty: a necklace tap does nothing in this fragment.
     */
    @Override
    public void onViewClickedCollar(final int givenId, final int pos, View view, ItemAdapter.ItemCollar holder) {

    }
}
