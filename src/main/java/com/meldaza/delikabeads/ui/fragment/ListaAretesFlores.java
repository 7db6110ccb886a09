/*
 * Shows a fixed catalogue of flower earring patterns in a two-column staggered grid. When the view
 * is built, it restores each entry's favourite flag from JSON in shared preferences, and it writes
 * the whole list back when the fragment stops. A card click opens InformacionArete with the
 * entry's data as extras and a shared-element transition. For free entries an interstitial ad may
 * be shown first; the ad listener then starts the same activity once the ad closes. The "SINADS"
 * preference turns off ad loading and sends access 0 for entries whose access is 1.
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
 * Receives ItemAdapter's click callbacks; only the earring callback does any work here, while the
 * pulsera and collar callbacks are left empty.
 */
public class ListaAretesFlores extends Fragment implements RecyclerViewListasListener {

    RecyclerView recyclerAretes;
    /**
     * Shared with ItemAdapter and indexed by adapter position; every element added is an Arete,
     * which the casts in the restore, save and click code rely on.
     */
    private List<Object> listaAretes = new ArrayList<>();
    RecyclerView.Adapter adapterr;
    /**
     * Kept as a field so that onAdClosed can start the activity built by the card click that
     * showed the ad.
     */
    Intent intent;
    Resources resources;
    Toolbar toolbar;
    /**
     * Passed to every entry as its group value and sent back out through getTipo as the "grupo"
     * extra.
     */
    int FLOR = 1;
    /**
     * Counts card clicks on any entry and gates when mostrarInterts starts toggling.
     */
    int cuenta = 0;
    String INTERSTITIAL_ID;
    InterstitialAd interstitialAd;
    /**
     * mostrarInterts flips on each free-entry click once cuenta is above 1; mostroInterts turns
     * true the first time an ad is shown and nothing in this class sets it back to false.
     */
    boolean mostrarInterts = false;
    boolean mostroInterts = false;
    /**
     * Read once in onCreateView and unboxed in the click handler, so it must be set before any
     * card click arrives.
     */
    Boolean sinAds;
    SharedPreferences sPsinAds;
    ArrayList<Arete> aretesRecuperados;
    SharedPreferences shref;
    SharedPreferences.Editor editor;
    /**
     * Scratch list filled and emptied inside onStop only.
     */
    List<Arete> aretes = new ArrayList<>();
    /**
     * Preference key used both for reading and for writing the JSON list in "MyPREFERENCES".
     */
    String key = "aretesFlores";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.lista_proyectos, container, false);

        recyclerAretes = v.findViewById(R.id.recyclerProyectos);
        // Two vertical columns; the gap strategy lets items move between spans to close gaps left
        // by cards of different heights.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerAretes.setLayoutManager(manager);

        // A missing "sinAds" value counts as false, so ads load by default; when it is true,
        // interstitialAd stays null and the null check in the click handler skips ads.
        sPsinAds = getActivity().getSharedPreferences("SINADS", Context.MODE_PRIVATE);
        sinAds = sPsinAds.getBoolean("sinAds", false);

        if (sinAds == false) {
            initInterstitialAd(getActivity());
        }
        resources = getResources();

        aretesRecuperados = new ArrayList<>();

        aretesRecuperados.add(new Arete(-1, "", "", "", R.drawable.cc6_c, R.drawable.fondoc_amarillo,
                R.array.c6, R.array.c6_colores, R.drawable.c6direc,
                R.drawable.c6pat, R.array.c6_secuencia, 0, 0, 0, false));

        //sharedpreferences
        shref = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        // When nothing has been saved yet the default is an empty string, for which Gson returns
        // null, so aretesRecuperados may be null when definirGrupo runs.
        String json = shref.getString(key, "");
        Gson gson = new Gson();

        // The anonymous TypeToken subclass keeps the generic type, so Gson builds Arete objects
        // instead of generic maps.
        Type type = new TypeToken<List<Arete>>() {
        }.getType();
        aretesRecuperados = gson.fromJson(json, type);///gson list to array

        //aretes
        definirGrupo();
        // The adapter receives this same list object, so setFav calls made in the click handler
        // are seen both by the adapter and by onStop.
        adapterr = new ItemAdapter(getActivity(), listaAretes, this, resources);
        runAnimation(recyclerAretes);


        return v;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Copies the displayed entries, including any favourites toggled since the view was built,
        // into the list that will be serialized.
        for (int i = 0; i < listaAretes.size(); i++) {
            aretes.add((Arete) listaAretes.get(i));
        }

        shref = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);///sharedpreferences
        String json = new Gson().toJson(aretes);
        editor = shref.edit();
        // The removal is applied first, and the second apply then stores the new JSON, so the key
        // ends up holding only the current list.
        editor.remove(key).apply();
        editor.putString(key, json);
        editor.apply();

        // Emptied so that the next onStop starts from an empty list and does not save entries
        // twice.
        aretes.clear();
    }

    private void runAnimation(RecyclerView recyclerView) {
        // Attaches the adapter, forces a full rebind and returns to the top; requireNonNull throws
        // if no adapter is set.
        recyclerAretes.setAdapter(adapterr);
        Objects.requireNonNull(recyclerAretes.getAdapter()).notifyDataSetChanged();
        recyclerAretes.scrollToPosition(0);

    }

    private void definirGrupo() {
        // A view made again on this same fragment builds the list anew, not on top of the old one.
        listaAretes.clear();
        // The order of these calls is the grid order, and the first number is the id used to match
        // saved favourites, so changing an id drops that entry's saved flag.
        listaAretes.add(new Arete(56086, getString(R.string.flor_m4_1), getString(R.string.intermedio), "c10", R.drawable.flor_m4_1, -1,
                R.array.flor_m4_1, R.array.flor_m4_1_clrs, R.drawable.c10direc,
                R.drawable.c10pat, R.array.flor_m4_secuencia, 45, FLOR, 0, false));
        listaAretes.add(new Arete(56085, getString(R.string.flor_m3_3), getString(R.string.basico), "c10", R.drawable.flor_m3_3, -1,
                R.array.flor_m3_3, R.array.flor_m3_3_clrs, R.drawable.c10direc,
                R.drawable.c10pat, R.array.flor_m3_secuencia, 45, FLOR, 0, false));
        listaAretes.add(new Arete(3512, getString(R.string.flor_m2_2), getString(R.string.intermedio), "c10", R.drawable.flor_m2_2, -1,
                R.array.flor_m2_2, R.array.flor_m2_2_clrs, R.drawable.c10direc,
                R.drawable.c10pat, R.array.flor_m2_secuencia, 45, FLOR, 1, false));
        listaAretes.add(new Arete(56100, getString(R.string.flor_m5_3), getString(R.string.intermedio), "c10", R.drawable.flor_m5_3, -1,
                R.array.flor_m5_3, R.array.flor_m5_3_clrs, R.drawable.c10direc,
                R.drawable.c10pat, R.array.flor_m5_secuencia, 45, FLOR, 2, false));
        listaAretes.add(new Arete(3506, getString(R.string.flor_m1_2), getString(R.string.basico), "c13", R.drawable.flor_m1_2, -1,
                R.array.flor_m1_2, R.array.flor_m1_2_clrs, R.drawable.c13direc,
                R.drawable.c13pat, R.array.flor_m1_secuencia, 42, FLOR, 1, false));
        listaAretes.add(new Arete(56084, getString(R.string.flor_m3_2), getString(R.string.basico), "c10", R.drawable.flor_m3_2, -1,
                R.array.flor_m3_2, R.array.flor_m3_2_clrs, R.drawable.c10direc,
                R.drawable.c10pat, R.array.flor_m3_secuencia, 45, FLOR, 2, false));
        listaAretes.add(new Arete(56101, getString(R.string.flor_m6_1), getString(R.string.intermedio), "c10", R.drawable.flor_m6_1, -1,
                R.array.flor_m6_1, R.array.flor_m6_1_clrs, R.drawable.c10direc,
                R.drawable.c10pat, R.array.flor_m6_secuencia, 45, FLOR, 0, false));
        listaAretes.add(new Arete(56096, getString(R.string.flor_m4_5), getString(R.string.alto), "c10", R.drawable.flor_m4_5, -1,
                R.array.flor_m4_5, R.array.flor_m4_5_clrs, R.drawable.c10direc,
                R.drawable.c10pat, R.array.flor_m4_secuencia, 45, FLOR, 2, false));
        listaAretes.add(new Arete(3511, getString(R.string.flor_m2_1), getString(R.string.intermedio), "c10", R.drawable.flor_m2_1, -1,
                R.array.flor_m2_1, R.array.flor_m2_1_clrs, R.drawable.c10direc,
                R.drawable.c10pat, R.array.flor_m2_secuencia, 45, FLOR, 2, false));
        listaAretes.add(new Arete(3507, getString(R.string.flor_m1_3), getString(R.string.basico), "c6", R.drawable.flor_m1_3, -1,
                R.array.flor_m1_3, R.array.flor_m1_3_clrs, R.drawable.c6direc,
                R.drawable.c6pat, R.array.flor_m1_secuencia, 50, FLOR, 0, false));
        listaAretes.add(new Arete(56102, getString(R.string.flor_m6_2), getString(R.string.intermedio), "c10", R.drawable.flor_m6_2, -1,
                R.array.flor_m6_2, R.array.flor_m6_2_clrs, R.drawable.c10direc,
                R.drawable.c10pat, R.array.flor_m6_secuencia, 45, FLOR, 0, false));
        listaAretes.add(new Arete(56088, getString(R.string.flor_m4_3), getString(R.string.intermedio), "c10", R.drawable.flor_m4_3, -1,
                R.array.flor_m4_3, R.array.flor_m4_3_clrs, R.drawable.c10direc,
                R.drawable.c10pat, R.array.flor_m4_secuencia, 45, FLOR, 1, false));
        listaAretes.add(new Arete(56080, getString(R.string.flor_m2_4), getString(R.string.intermedio), "c10", R.drawable.flor_m2_4, -1,
                R.array.flor_m2_4, R.array.flor_m2_4_clrs, R.drawable.c10direc,
                R.drawable.c10pat, R.array.flor_m2_secuencia, 45, FLOR, 2, false));
        listaAretes.add(new Arete(3505, getString(R.string.flor_m1_1), getString(R.string.basico), "c3", R.drawable.flor_m1_1, -1,
                R.array.flor_m1_1, R.array.flor_m1_1_clrs, R.drawable.c3direc,
                R.drawable.c3pat, R.array.flor_m1_secuencia, 45, FLOR, 2, false));
        listaAretes.add(new Arete(56098, getString(R.string.flor_m5_1), getString(R.string.basico), "c10", R.drawable.flor_m5_1, -1,
                R.array.flor_m5_1, R.array.flor_m5_1_clrs, R.drawable.c10direc,
                R.drawable.c10pat, R.array.flor_m5_secuencia, 45, FLOR, 0, false));
        listaAretes.add(new Arete(56089, getString(R.string.flor_m4_4), getString(R.string.intermedio), "c10", R.drawable.flor_m4_4, -1,
                R.array.flor_m4_4, R.array.flor_m4_4_clrs, R.drawable.c10direc,
                R.drawable.c10pat, R.array.flor_m4_secuencia, 45, FLOR, 2, false));
        listaAretes.add(new Arete(3513, getString(R.string.flor_m2_3), getString(R.string.intermedio), "c10", R.drawable.flor_m2_3, -1,
                R.array.flor_m2_3, R.array.flor_m2_3_clrs, R.drawable.c10direc,
                R.drawable.c10pat, R.array.flor_m2_secuencia, 45, FLOR, 0, false));
        listaAretes.add(new Arete(56087, getString(R.string.flor_m4_2), getString(R.string.intermedio), "c10", R.drawable.flor_m4_2, -1,
                R.array.flor_m4_2, R.array.flor_m4_2_clrs, R.drawable.c10direc,
                R.drawable.c10pat, R.array.flor_m4_secuencia, 45, FLOR, 0, false));
        listaAretes.add(new Arete(56083, getString(R.string.flor_m3_1), getString(R.string.basico), "c10", R.drawable.flor_m3_1, -1,
                R.array.flor_m3_1, R.array.flor_m3_1_clrs, R.drawable.c10direc,
                R.drawable.c10pat, R.array.flor_m3_secuencia, 45, FLOR, 0, false));
        listaAretes.add(new Arete(3508, getString(R.string.flor_m1_4), getString(R.string.basico), "c10", R.drawable.flor_m1_4, -1,
                R.array.flor_m1_4, R.array.flor_m1_4_clrs, R.drawable.c10direc,
                R.drawable.c10pat, R.array.flor_m1_secuencia, 45, FLOR, 2, false));
        listaAretes.add(new Arete(56099, getString(R.string.flor_m5_2), getString(R.string.basico), "c10", R.drawable.flor_m5_2, -1,
                R.array.flor_m5_2, R.array.flor_m5_2_clrs, R.drawable.c10direc,
                R.drawable.c10pat, R.array.flor_m5_secuencia, 45, FLOR, 1, false));
        listaAretes.add(new Arete(56082, getString(R.string.flor_m2_6), getString(R.string.intermedio), "c10", R.drawable.flor_m2_6, -1,
                R.array.flor_m2_6, R.array.flor_m2_6_clrs, R.drawable.c10direc,
                R.drawable.c10pat, R.array.flor_m2_secuencia, 45, FLOR, 0, false));
        listaAretes.add(new Arete(56103, getString(R.string.flor_m6_3), getString(R.string.intermedio), "c10", R.drawable.flor_m6_3, -1,
                R.array.flor_m6_3, R.array.flor_m6_3_clrs, R.drawable.c10direc,
                R.drawable.c10pat, R.array.flor_m6_secuencia, 45, FLOR, 2, false));
        listaAretes.add(new Arete(3509, getString(R.string.flor_m1_5), getString(R.string.basico), "c10", R.drawable.flor_m1_5, -1,
                R.array.flor_m1_5, R.array.flor_m1_5_clrs, R.drawable.c10direc,
                R.drawable.c10pat, R.array.flor_m1_secuencia, 45, FLOR, 0, false));
        listaAretes.add(new Arete(56097, getString(R.string.flor_m4_6), getString(R.string.intermedio), "c10", R.drawable.flor_m4_6, -1,
                R.array.flor_m4_6, R.array.flor_m4_6_clrs, R.drawable.c10direc,
                R.drawable.c10pat, R.array.flor_m4_secuencia, 45, FLOR, 0, false));
        listaAretes.add(new Arete(56081, getString(R.string.flor_m2_5), getString(R.string.alto), "c10", R.drawable.flor_m2_5, -1,
                R.array.flor_m2_5, R.array.flor_m2_5_clrs, R.drawable.c10direc,
                R.drawable.c10pat, R.array.flor_m2_secuencia, 45, FLOR, 2, false));
        listaAretes.add(new Arete(3510, getString(R.string.flor_m1_6), getString(R.string.basico), "c10", R.drawable.flor_m1_6, -1,
                R.array.flor_m1_6, R.array.flor_m1_6_clrs, R.drawable.c10direc,
                R.drawable.c10pat, R.array.flor_m1_secuencia, 45, FLOR, 1, false));

        // Matches built entries against stored ones by id, in one of three branches chosen by
        // comparing list sizes. Each branch copies isFav from a stored entry onto the built entry
        // with the same id, and built entries with no match keep their initial flag.
        if (aretesRecuperados != null) {
            int tamTotalAretes = listaAretes.size();
            int tamAretesRecuperados = aretesRecuperados.size();
            boolean bandera = false;

            // Stored list longer than the catalogue, for example 30 stored against 27 built: the
            // outer loop walks the stored entries and searches the built list for each one.
            if (tamTotalAretes < tamAretesRecuperados) {

                List<Integer> proyEliminado = new ArrayList<>();
                bandera = false;

                for (int i = 0; i < tamAretesRecuperados; i++) {
                    for (int j = 0; j < listaAretes.size(); j++) {

                        if (aretesRecuperados.get(i).getId() == ((Arete) listaAretes.get(j)).getId()) {
                            ((Arete) listaAretes.get(j)).setFav(aretesRecuperados.get(i).isFav());
                            bandera = true;
                            break;
                        }

                    }
                    if (!bandera) {
                        proyEliminado.add(i);
                    }
                }


            } else if (tamTotalAretes > tamAretesRecuperados) {
                List<Integer> proyNoRecuperado = new ArrayList<>();
                List<Arete> aretesNoRecuperados = new ArrayList<>();
                bandera = false;

                for (int i = 0; i < tamTotalAretes; i++) {
                    for (int j = 0; j < tamAretesRecuperados; j++) {
                        if (((Arete) listaAretes.get(i)).getId() == aretesRecuperados.get(j).getId()) {
                            ((Arete) listaAretes.get(i)).setFav(aretesRecuperados.get(j).isFav());
                            bandera = true;
                            break;
                        }
                    }
                    if (!bandera) {
                        proyNoRecuperado.add(i);
                        aretesNoRecuperados.add(((Arete) listaAretes.get(i)));
                    }

                }

                // Inserts the recorded entries into aretesRecuperados at their own indexes in
                // ascending order; this changes only the parsed list, not the displayed one.
                for (int i = 0; i < proyNoRecuperado.size(); i++) {
                    aretesRecuperados.add(proyNoRecuperado.get(i), aretesNoRecuperados.get(i));
                }

            } else {
                // Equal sizes: only the favourite flags are copied, with no bookkeeping.
                for (int i = 0; i < tamTotalAretes; i++) {
                    for (int j = 0; j < tamAretesRecuperados; j++) {
                        if (((Arete) listaAretes.get(i)).getId() == aretesRecuperados.get(j).getId()) {
                            ((Arete) listaAretes.get(i)).setFav(aretesRecuperados.get(j).isFav());
                            break;
                        }
                    }

                }
            }

        }
    }

    @Override
    public void onViewClickedArete(int id, int position, View v, ItemAdapter.ItemArete vh) {

        // id is the clicked view's id and position indexes listaAretes.
        switch (id) {

            case R.id.cvArete:
                Arete posicionArete = (Arete) listaAretes.get(position);

                intent = new Intent(getActivity(), InformacionArete.class);

                intent.putExtra("id", posicionArete.getId());
                intent.putExtra("nombre", posicionArete.getNombre());
                intent.putExtra("dificul", posicionArete.getDificultad());
                intent.putExtra("nombreCarpeta", posicionArete.getNombreCarpera());
                //Lista de patrones
                intent.putExtra("idPatrones", posicionArete.getIdPatrones());
                //Se pasa el tamaño de la carpeta de patrones
                intent.putExtra("tamano", posicionArete.getTamano());
                //Se pasa el id de la primer foto
                intent.putExtra("idFoto", posicionArete.getIdFoto());
                ///Imagenes para cada direccion y patron generico
                intent.putExtra("idPatronDirec", posicionArete.getIdPatronDirec());
                intent.putExtra("idPatronGen", posicionArete.getIdPatronGen());
                //Lista de colores
                intent.putExtra("idColores", posicionArete.getIdColores());
                //Lista de secuencias
                intent.putExtra("idSecuencia", posicionArete.getIdSecuencia());
                //Saber si tiene acceso, si es free, etc
                if (posicionArete.getAcceso()==1&&sinAds) {
                    intent.putExtra("acceso", 0);
                } else {
                    intent.putExtra("acceso", posicionArete.getAcceso());
                }
                //Pasar el tipo de item
                intent.putExtra("grupo", posicionArete.getTipo());
                //Pasar si mostre interts o no
                intent.putExtra("mostroInterts", mostroInterts);

                // Links three views in the clicked card to transition names, which must match the
                // names set on the target activity's views for the animation to join them.
                ActivityOptionsCompat animation = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        getActivity(),
                        new Pair<View, String>(v.findViewById(R.id.fotoArete1), "detail:header:pulsera1"),
                        new Pair<View, String>(v.findViewById(R.id.fotoArete2), "detail:header:pulsera2"),
                        new Pair<View, String>(v.findViewById(R.id.nombreArete), "detail:header:title"));


                // Only free entries (access 0) can trigger an ad.
                if (posicionArete.getAcceso() == 0) {

                    // Trace: the first two clicks (cuenta 0 and 1) leave the flag false and open
                    // directly; the third click flips it to true, the fourth back to false, and so
                    // on. The flag flips even when no ad is loaded.
                    if (cuenta > 1) {
                        mostrarInterts = !mostrarInterts;
                    }
                    if (interstitialAd != null && interstitialAd.isLoaded() && mostrarInterts) {
                        mostroInterts = true;

                        // The activity is not started here; onAdClosed starts it with this same
                        // intent, so the extra set on the next line is already in place when it
                        // launches.
                        interstitialAd.show();
                        intent.putExtra("mostroInterts", mostroInterts);

                    } else {
                        ActivityCompat.startActivity(getActivity(), intent, animation.toBundle());
                    }
                } else {

                    // Entries with access 1 or 2 open with no ad; any other value opens nothing,
                    // yet the click is still counted below.
                    if (posicionArete.getAcceso() == 1 || posicionArete.getAcceso() == 2) {

                        ActivityCompat.startActivity(getActivity(), intent, animation.toBundle());
                    }


                }
                // Incremented for every card click, whatever branch was taken.
                cuenta += 1;

                break;
            case R.id.ico_favoritoArete:
                // Flips the flag on the list entry and swaps the icon on the holder directly,
                // without notifying the adapter; the change is saved only at onStop.
                if (((Arete) listaAretes.get(position)).isFav()) {
                    vh.btnFavorito.setImageResource(R.drawable.favorite_border);
                    ((Arete) listaAretes.get(position)).setFav(false);

                } else {
                    vh.btnFavorito.setImageResource(R.drawable.favorite_red);
                    ((Arete) listaAretes.get(position)).setFav(true);
                }
                break;
        }

    }

    @Override
    public void onViewClickedPulsera(int id, int position, View v, ItemAdapter.ItemPulsera vh) {

    }

    @Override
    public void onViewClickedCollar(int id, int position, View v, ItemAdapter.ItemCollar vh) {

    }

    private void initInterstitialAd(final Context context) {

        // The ad unit id comes from a string resource.
        final String adUnitId = context.getString(R.string.INTERSTITIAL_ID);
        INTERSTITIAL_ID = adUnitId;

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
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
                // Uses whatever intent the last card click stored, with no options bundle, so no
                // shared-element transition plays after an ad.
                ActivityCompat.startActivity(context, intent, null);
                // Starts loading the next ad right away so that a later click can show one.
                interstitialAd.loadAd(new AdRequest.Builder().build());


            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

        });
    }

}
