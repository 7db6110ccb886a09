/*
 * Builds one scrollable list of the items that are marked as favourites, drawn from earring
 * (Arete), necklace (Collar) and bracelet (Pulsera) lists stored as JSON in the "MyPREFERENCES"
 * SharedPreferences. onCreate reads every stored list into a source list, and copies only the
 * entries with the fav flag into the mixed list that the adapter shows. Taps on a card open a
 * detail screen, which sometimes goes through an interstitial ad. Taps on a heart flip the fav
 * flag on the shared item object. onPause copies those flags back into the source lists and
 * rewrites every preference key, so a flag removed here is saved even though the card stays
 * visible until the screen is rebuilt. The loaders must run in onCreate's order, because the first
 * one creates the preferences handle and Gson instance that the others reuse.
 */
package com.meldaza.delikabeads.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.adapters.ItemAdapter;
import com.meldaza.delikabeads.utiles.Arete;
import com.meldaza.delikabeads.utiles.Collar;
import com.meldaza.delikabeads.utiles.PedirCalificacion;
import com.meldaza.delikabeads.utiles.Pulsera;
import com.meldaza.delikabeads.utiles.RecyclerViewListasListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that acts as the adapter's click listener for all three card kinds, and as the listener
 * for the popup menu.
 */
public class ListaFavoritos extends AppCompatActivity implements RecyclerViewListasListener, PopupMenu.OnMenuItemClickListener {

    RecyclerView recyclerFavoritos;
    /**
     * Adapter built in onCreate over lista; card and heart taps come back through the
     * onViewClicked methods.
     */
    RecyclerView.Adapter adapterr;
    SharedPreferences.Editor editor;
    /**
     * Scratch field holding the JSON string most recently read by a loader; each loader overwrites
     * it.
     */
    String response;
    /**
     * Preferences handle assigned in cargarDatosAretesFlecos and reused by the later loaders;
     * onPause assigns it again before writing.
     */
    SharedPreferences shref;
    Gson gson;
    Context context;
    /**
     * Detail intent built by the most recent card tap; the interstitial's onAdClosed starts
     * whatever this holds, so it must be assigned before the ad is shown.
     */
    Intent intent;
    Toolbar toolbar;
    TextView noHayFav;

    Resources resources;

    /**
     * Mixed list of Arete, Collar and Pulsera objects whose fav flag was true at load time; the
     * adapter renders it and the click handlers index into it by position.
     */
    private List<Object> lista = new ArrayList<>();

    /**
     * Parsed source lists for the three earring keys and the necklace key; they stay null when the
     * key is missing, and onPause serialises them back after copying the flags.
     */
    ArrayList<Arete> aretesRecuperadosFlecos = new ArrayList<>();
    ArrayList<Arete> aretesRecuperadosFlores = new ArrayList<>();
    ArrayList<Arete> aretesRecuperadosFormas = new ArrayList<>();
    ArrayList<Collar> collaresRecuperados = new ArrayList<>();
    ArrayList<Pulsera> pulserasRecuperadosAux = new ArrayList<>();

    /**
     * Bracelet items kept per tipo and folder; only folders 1 to 3 are stored here, and onPause
     * writes back these nine lists alone.
     */
    ArrayList<Pulsera> listaTotalPulserasTelar1 = new ArrayList<>();
    ArrayList<Pulsera> listaTotalPulserasTelar2 = new ArrayList<>();
    ArrayList<Pulsera> listaTotalPulserasTelar3 = new ArrayList<>();
    ArrayList<Pulsera> listaTotalPulserasLadrillo1 = new ArrayList<>();
    ArrayList<Pulsera> listaTotalPulserasLadrillo2 = new ArrayList<>();
    ArrayList<Pulsera> listaTotalPulserasLadrillo3 = new ArrayList<>();
    ArrayList<Pulsera> listaTotalPulserasPeyote1 = new ArrayList<>();
    ArrayList<Pulsera> listaTotalPulserasPeyote2 = new ArrayList<>();
    ArrayList<Pulsera> listaTotalPulserasPeyote3 = new ArrayList<>();
    ArrayList<Arete> listaTotalAretesFlecos = new ArrayList<>();
    ArrayList<Arete> listaTotalAretesFlores = new ArrayList<>();
    ArrayList<Arete> listaTotalAretesFormas = new ArrayList<>();
    ArrayList<Collar> listaTotalcollares = new ArrayList<>();

    /**
     * Pulsera tipo values as stored on the items. Peyote is 3, and onViewClickedPulsera tests the
     * same values.
     */
    final int TIPO_TELAR = 0, TIPO_LADRILLO = 1, TIPO_PEYOTE = 3;
    /**
     * Arete tipo values; onPause compares getTipo() against them to pick the earring source list
     * that receives the flag.
     */
    final int TIPO_FLECO = 0, TIPO_FLOR = 1, TIPO_FORMA = 2;

    //Analytics
    private FirebaseAnalytics mFirebaseAnalytics;

    //Anuncios
    AdView adViewBanner;
    /**
     * Created only when sinAds is false, so it stays null otherwise; the click handlers check for
     * null before using it.
     */
    InterstitialAd interstitialAd;
    /**
     * Counts card taps that reach the detail branch, shared by all three handlers; it gates the
     * first toggle of mostrarInterts.
     */
    int cuenta = 0;
    /**
     * mostrarInterts alternates to decide whether this tap shows the interstitial; mostroInterts
     * becomes true after the first ad shown here and is passed to the detail screen.
     */
    boolean mostrarInterts = false, mostroInterts = false;
    String BANNER_ID, INTERSTITIAL_ID;
    /**
     * Read from the "SINADS" preferences; when true, no ads are created and items with acceso 1
     * are opened with acceso 0.
     */
    Boolean sinAds;
    SharedPreferences sPsinAds;
    //Banner
    LinearLayout bannerConatiner;

    /**
     * Preferences handle for the "PCALIF" file, assigned only when the list reaches twelve
     * favourites.
     */
    SharedPreferences cali;

    /**
     * Sets up the views and the adapter, loads all stored lists, logs an analytics event, starts
     * the ads, and may set a rating flag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, or the findViewById calls below return null.
        setContentView(R.layout.lista_favoritos_contenedor);

        //Conexion Anuncios Banner
        bannerConatiner = findViewById(R.id.banner_container_lista_favoritos);

        recyclerFavoritos = findViewById(R.id.recyclerFavoritos);
        LinearLayout adsBarBottomContainer = findViewById(R.id.banner_espacio);
        recyclerFavoritos.setLayoutManager(new LinearLayoutManager(this));
        noHayFav = findViewById(R.id.noHayFav);

        // The list size is declared fixed, which lets RecyclerView skip relayout of its own size
        // when items change.
        recyclerFavoritos.setHasFixedSize(true);
        toolbar = findViewById(R.id.toolbarFavoritos);
        setSupportActionBar(toolbar);

        // The action bar exists only after setSupportActionBar; the null check covers a theme
        // without one.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitle(R.string.favoritos);

        //Sin Anuncios
        sPsinAds = getSharedPreferences("SINADS", MODE_PRIVATE);
        // The no-ads choice defaults to false, so ads are shown unless this key was saved as true.
        sinAds = sPsinAds.getBoolean("sinAds", false);

        resources = getResources();
        // context must be assigned before the loaders run, because cargarDatosAretesFlecos uses it
        // to open the preferences.
        context = ListaFavoritos.this;
        // The adapter receives lista itself, and the loaders below add the favourites to that same
        // list.
        adapterr = new ItemAdapter(
                ListaFavoritos.this,
                lista,
                this,
                resources
        );

        // Attaches the adapter and schedules the entry animation; this happens before the loaders
        // fill lista.
        runAnimation(recyclerFavoritos);
        // The earring flecos loader must come first, since it creates shref and gson for every
        // later loader.
        cargarDatosAretesFlecos();
        cargarDatosAretesFlores();
        cargarDatosAretesFormas();
        cargarDatosCollares();
        // Each bracelet kind is read from eight keys, such as "telar1" to "telar8"; favourites
        // from all eight reach lista.
        cargarDatosPulserasTelar("telar", 8);
        cargarDatosPulserasLadrillo("ladrillo", 8);
        cargarDatosPulserasPeyote("peyote", 8);

        //Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logs a select_content event naming this list, once per onCreate.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Lista_Favoritos");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Lista");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        //Anuncios
        if(lista.size()>0){
            // With at least one favourite, the empty message is hidden and the banner is either
            // loaded or its space removed; with none, the message stays and no banner is
            // requested.
            noHayFav.setVisibility(View.GONE);
            if (!sinAds) {
                initAdSdk(this);
                initBannerAd();
            } else {
                adsBarBottomContainer.setVisibility(View.GONE);
            }
        }
        // The interstitial is prepared whenever ads are on, even with an empty list, because the
        // click handlers expect it for items with acceso 0.
        if (!sinAds) {
            initInterstitialAd(context);
        }

        // Twelve or more favourites sets "calificarFav" to true in "PCALIF"; smaller lists leave
        // that key as it was.
        if(lista.size()>=12) {
            cali = getSharedPreferences("PCALIF", MODE_PRIVATE);
            SharedPreferences.Editor calificarFav = cali.edit();
            calificarFav.putBoolean("calificarFav", true);
            calificarFav.apply();
        }
    }

    /**
     * Reads the "aretesFlecos" JSON, adds its fav entries to lista and keeps the full list; it
     * also creates the shared shref and gson.
     */
    public void cargarDatosAretesFlecos(){
        shref = context.getSharedPreferences("MyPREFERENCES" , context.MODE_PRIVATE);
        gson = new Gson();
        // A missing key yields "", which Gson parses to null, so the null check below is the only
        // guard against a first run.
        response = shref.getString("aretesFlecos", "");
        aretesRecuperadosFlecos = gson.fromJson(response, new TypeToken<List<Arete>>() {}.getType());

        if(aretesRecuperadosFlecos != null) {
            for (int i = 0; i < aretesRecuperadosFlecos.size(); i++) {
                if (aretesRecuperadosFlecos.get(i).isFav()) {
                    lista.add(aretesRecuperadosFlecos.get(i));
                }
            }
            // The same objects end up in lista and in the total list, so a flag changed through
            // lista is also visible here.
            listaTotalAretesFlecos.addAll(aretesRecuperadosFlecos);
        }
    }

    /**
     * Relies on shref and gson from cargarDatosAretesFlecos; called alone it would throw a
     * NullPointerException.
     */
    public void cargarDatosAretesFlores(){

        response = shref.getString("aretesFlores", "");
        aretesRecuperadosFlores = gson.fromJson(response, new TypeToken<List<Arete>>() {}.getType());

        if(aretesRecuperadosFlores != null) {
            for (int i = 0; i < aretesRecuperadosFlores.size(); i++) {
                if (aretesRecuperadosFlores.get(i).isFav()) {
                    lista.add(aretesRecuperadosFlores.get(i));
                }
            }
            listaTotalAretesFlores.addAll(aretesRecuperadosFlores);
        }
    }

    public void cargarDatosAretesFormas(){

        response = shref.getString("aretesFormas", "");
        aretesRecuperadosFormas = gson.fromJson(response, new TypeToken<List<Arete>>() {}.getType());

        if(aretesRecuperadosFormas != null) {
            for (int i = 0; i < aretesRecuperadosFormas.size(); i++) {
                if (aretesRecuperadosFormas.get(i).isFav()) {
                    lista.add(aretesRecuperadosFormas.get(i));
                }
            }
            listaTotalAretesFormas.addAll(aretesRecuperadosFormas);
        }
    }

    /**
     * Same scheme for the "collares" key: fav entries go to lista and collaresRecuperados keeps
     * the full parsed list for onPause.
     */
    public void cargarDatosCollares(){

        response = shref.getString("collares", "");
        collaresRecuperados = gson.fromJson(response, new TypeToken<List<Collar>>() {}.getType());
        if(collaresRecuperados != null) {
            for (int i = 0; i < collaresRecuperados.size(); i++) {
                if (collaresRecuperados.get(i).isFav()) {
                    lista.add(collaresRecuperados.get(i));
                }
            }
            listaTotalcollares.addAll(collaresRecuperados);
        }
    }

    /**
     * Loops folders 1 to cantidadFolders, reading the key titulo + folder number, so "telar" with
     * 8 reads telar1 to telar8.
     */
    public void cargarDatosPulserasTelar(String titulo, int cantidadFolders){

        // For each folder, favourites go to lista first; then, only for folders 1 to 3, the whole
        // folder is copied into its total list.
        for (int i = 1; i <= cantidadFolders; i++){
            response = shref.getString(titulo + i, "");
            // The same field pulserasRecuperadosAux is reused by all three pulsera loaders
            // and by every folder, so it only holds the current folder's list.
            pulserasRecuperadosAux = gson.fromJson(response, new TypeToken<List<Pulsera>>() {}.getType());

            if(pulserasRecuperadosAux != null) {
                for (int j = 0; j < pulserasRecuperadosAux.size(); j++) {
                    if (pulserasRecuperadosAux.get(j).isFav()) {
                        lista.add(pulserasRecuperadosAux.get(j));
                    }
                }
            }

            // For example, with i equal to 2 only the second block matches, and telar2's items are
            // appended to listaTotalPulserasTelar2.
            if (pulserasRecuperadosAux != null) {
                if (i == 1) {
                    listaTotalPulserasTelar1.addAll(pulserasRecuperadosAux);
                }
            }
            if (pulserasRecuperadosAux != null) {
                if (i == 2) {
                    listaTotalPulserasTelar2.addAll(pulserasRecuperadosAux);
                }
            }
            if (pulserasRecuperadosAux != null) {
                if (i == 3) {
                    listaTotalPulserasTelar3.addAll(pulserasRecuperadosAux);
                }
            }

            // Clearing the scratch list happens after addAll has copied its references, so lista
            // and the total lists keep their items.
            if (pulserasRecuperadosAux != null)
                pulserasRecuperadosAux.clear();
        }
    }

    /**
     * Same loop as cargarDatosPulserasTelar, but it fills the three ladrillo total lists.
     */
    public void cargarDatosPulserasLadrillo(String titulo, int cantidadFolders){

        for (int i = 1; i <= cantidadFolders; i++){
            response = shref.getString(titulo + i, "");
            pulserasRecuperadosAux = gson.fromJson(response, new TypeToken<List<Pulsera>>() {}.getType());

            if(pulserasRecuperadosAux != null) {
                for (int j = 0; j < pulserasRecuperadosAux.size(); j++) {
                    if (pulserasRecuperadosAux.get(j).isFav()) {
                        lista.add(pulserasRecuperadosAux.get(j));
                    }
                }
            }

            if (pulserasRecuperadosAux != null) {
                if (i == 1) {
                    listaTotalPulserasLadrillo1.addAll(pulserasRecuperadosAux);
                }
            }
            if (pulserasRecuperadosAux != null) {
                if (i == 2) {
                    listaTotalPulserasLadrillo2.addAll(pulserasRecuperadosAux);
                }
            }
            if (pulserasRecuperadosAux != null) {
                if (i == 3) {
                    listaTotalPulserasLadrillo3.addAll(pulserasRecuperadosAux);
                }
            }

            if (pulserasRecuperadosAux != null)
                pulserasRecuperadosAux.clear();
        }
    }

    /**
     * Same loop again, filling the three peyote total lists.
     */
    public void cargarDatosPulserasPeyote(String titulo, int cantidadFolders){

        for (int i = 1; i <= cantidadFolders; i++){
            response = shref.getString(titulo + i, "");
            pulserasRecuperadosAux = gson.fromJson(response, new TypeToken<List<Pulsera>>() {}.getType());

            if(pulserasRecuperadosAux != null) {
                for (int j = 0; j < pulserasRecuperadosAux.size(); j++) {
                    if (pulserasRecuperadosAux.get(j).isFav()) {
                        lista.add(pulserasRecuperadosAux.get(j));
                    }
                }
            }

            if (pulserasRecuperadosAux != null) {
                if (i == 1) {
                    listaTotalPulserasPeyote1.addAll(pulserasRecuperadosAux);
                }
            }
            if (pulserasRecuperadosAux != null) {
                if (i == 2) {
                    listaTotalPulserasPeyote2.addAll(pulserasRecuperadosAux);
                }
            }
            if (pulserasRecuperadosAux != null) {
                if (i == 3) {
                    listaTotalPulserasPeyote3.addAll(pulserasRecuperadosAux);
                }
            }

            if (pulserasRecuperadosAux != null)
                pulserasRecuperadosAux.clear();
        }
    }

    /**
     * The toolbar's up arrow behaves like back, which finishes the activity and so runs onPause's
     * save.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * No item is handled here; every selection is passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a popup anchored to v, using reflection to ask the popup's internal helper to show
     * item icons.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        try {
            // Looks for the private field "mPopup" and calls setForceShowIcon(true) on the object
            // it holds; when no such field exists the loop ends without a change.
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            // Any reflection failure is only printed, and the popup is still shown, just without
            // forced icons.
            e.printStackTrace();
        }
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The popup inflates no menu, so it has no item to handle.
        return false;
    }

    /**
     * Loads the fall-down layout animation, attaches the adapter, refreshes it and scrolls to the
     * top so the animation starts at the first row.
     */
    private void runAnimation(RecyclerView recyclerView) {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layout_fall_down);

        recyclerFavoritos.setAdapter(adapterr);
        recyclerFavoritos.setLayoutAnimation(controller);
        // getAdapter() returns the adapter attached one line above, so it is not null at this
        // point.
        recyclerFavoritos.getAdapter().notifyDataSetChanged();
        recyclerFavoritos.scheduleLayoutAnimation();

        recyclerFavoritos.scrollToPosition(0);
    }

    /**
     * Copies each favourite's current flag into its source list by id, then writes every source
     * list back to its preference key before the superclass pause.
     */
    @Override
    protected void onPause() {
        for (int x = 0; x < lista.size(); x++) {
            // Exact class comparison is used, so only objects whose runtime class is exactly
            // Arete, Collar or Pulsera are matched.
            Class c = lista.get(x).getClass();

            // For an earring, getTipo picks the source list by TIPO_FLECO, TIPO_FLOR or
            // TIPO_FORMA, and the first entry with the same id gets the flag.
            if (c == Arete.class) {
                int grupo = ((Arete) lista.get(x)).getTipo();

                if(grupo == TIPO_FLECO) {
                    for (int i = 0; i < aretesRecuperadosFlecos.size(); i++) {
                        if (((Arete) lista.get(x)).getId() == aretesRecuperadosFlecos.get(i).getId()) {
                            aretesRecuperadosFlecos.get(i).setFav(((Arete) lista.get(x)).isFav());
                            break;
                        }
                    }
                }

                if(grupo == TIPO_FLOR) {
                    for (int i = 0; i < aretesRecuperadosFlores.size(); i++) {
                        if (((Arete) lista.get(x)).getId() == aretesRecuperadosFlores.get(i).getId()) {
                            aretesRecuperadosFlores.get(i).setFav(((Arete) lista.get(x)).isFav());
                            break;
                        }
                    }
                }

                if(grupo == TIPO_FORMA) {
                    for (int i = 0; i < aretesRecuperadosFormas.size(); i++) {
                        if (((Arete) lista.get(x)).getId() == aretesRecuperadosFormas.get(i).getId()) {
                            aretesRecuperadosFormas.get(i).setFav(((Arete) lista.get(x)).isFav());
                            break;
                        }
                    }
                }
            } else {
                // Necklaces have a single source list, so only the id is matched.
                if (c == Collar.class) {
                    for (int i = 0; i < collaresRecuperados.size(); i++) {
                        if (((Collar) lista.get(x)).getId() == collaresRecuperados.get(i).getId()) {
                            collaresRecuperados.get(i).setFav(((Collar) lista.get(x)).isFav());
                            break;
                        }
                    }
                } else {
                    // For a bracelet, getTipo picks the kind and getGrupo the folder; an item from
                    // folder 4 or higher matches no block and its flag is not copied back.
                    if (c == Pulsera.class) {
                        int grupo = ((Pulsera) lista.get(x)).getTipo();
                        int folder = ((Pulsera) lista.get(x)).getGrupo();

                        // For example, an item with tipo 1 and grupo 2 is looked up by id in
                        // listaTotalPulserasLadrillo2.
                        if (grupo == TIPO_TELAR) {

                            if (folder == 1) {
                                for (int i = 0; i < listaTotalPulserasTelar1.size(); i++) {
                                    if (((Pulsera) lista.get(x)).getId() == listaTotalPulserasTelar1.get(i).getId()) {
                                        listaTotalPulserasTelar1.get(i).setFav(((Pulsera) lista.get(x)).isFav());
                                        break;
                                    }
                                }
                            }

                            if (folder == 2) {
                                for (int i = 0; i < listaTotalPulserasTelar2.size(); i++) {
                                    if (((Pulsera) lista.get(x)).getId() == listaTotalPulserasTelar2.get(i).getId()) {
                                        listaTotalPulserasTelar2.get(i).setFav(((Pulsera) lista.get(x)).isFav());
                                        break;
                                    }
                                }
                            }

                            if (folder == 3) {
                                for (int i = 0; i < listaTotalPulserasTelar3.size(); i++) {
                                    if (((Pulsera) lista.get(x)).getId() == listaTotalPulserasTelar3.get(i).getId()) {
                                        listaTotalPulserasTelar3.get(i).setFav(((Pulsera) lista.get(x)).isFav());
                                        break;
                                    }
                                }
                            }
                        } else if (grupo == TIPO_LADRILLO) {

                            if (folder == 1) {
                                for (int i = 0; i < listaTotalPulserasLadrillo1.size(); i++) {
                                    if (((Pulsera) lista.get(x)).getId() == listaTotalPulserasLadrillo1.get(i).getId()) {
                                        listaTotalPulserasLadrillo1.get(i).setFav(((Pulsera) lista.get(x)).isFav());
                                        break;
                                    }
                                }
                            }

                            if (folder == 2) {
                                for (int i = 0; i < listaTotalPulserasLadrillo2.size(); i++) {
                                    if (((Pulsera) lista.get(x)).getId() == listaTotalPulserasLadrillo2.get(i).getId()) {
                                        listaTotalPulserasLadrillo2.get(i).setFav(((Pulsera) lista.get(x)).isFav());
                                        break;
                                    }
                                }
                            }

                            if (folder == 3) {
                                for (int i = 0; i < listaTotalPulserasLadrillo3.size(); i++) {
                                    if (((Pulsera) lista.get(x)).getId() == listaTotalPulserasLadrillo3.get(i).getId()) {
                                        listaTotalPulserasLadrillo3.get(i).setFav(((Pulsera) lista.get(x)).isFav());
                                        break;
                                    }
                                }
                            }
                        } else if (grupo == TIPO_PEYOTE) {
                            if (folder == 1) {
                                for (int i = 0; i < listaTotalPulserasPeyote1.size(); i++) {
                                    if (((Pulsera) lista.get(x)).getId() == listaTotalPulserasPeyote1.get(i).getId()) {
                                        listaTotalPulserasPeyote1.get(i).setFav(((Pulsera) lista.get(x)).isFav());
                                        break;
                                    }
                                }
                            }

                            if (folder == 2) {
                                for (int i = 0; i < listaTotalPulserasPeyote2.size(); i++) {
                                    if (((Pulsera) lista.get(x)).getId() == listaTotalPulserasPeyote2.get(i).getId()) {
                                        listaTotalPulserasPeyote2.get(i).setFav(((Pulsera) lista.get(x)).isFav());
                                        break;
                                    }
                                }
                            }

                            if (folder == 3) {
                                for (int i = 0; i < listaTotalPulserasPeyote3.size(); i++) {
                                    if (((Pulsera) lista.get(x)).getId() == listaTotalPulserasPeyote3.get(i).getId()) {
                                        listaTotalPulserasPeyote3.get(i).setFav(((Pulsera) lista.get(x)).isFav());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // A fresh Gson local shadows the field; the serialised keys match the ones the loaders
        // read.
        shref = getSharedPreferences("MyPREFERENCES" , context.MODE_PRIVATE);
        Gson gson = new Gson();

        String colectFlecos = gson.toJson(aretesRecuperadosFlecos);
        editor = shref.edit();
        // Each key is removed and then rewritten with the new JSON, so it ends up holding the list
        // as it stands after the flag copy.
        editor.remove("aretesFlecos").apply();
        editor.putString("aretesFlecos", colectFlecos);
        editor.apply();

        String colectFlores = gson.toJson(aretesRecuperadosFlores);
        editor = shref.edit();
        editor.remove("aretesFlores").apply();
        editor.putString("aretesFlores", colectFlores);
        editor.apply();

        String colectFormas = gson.toJson(aretesRecuperadosFormas);
        editor = shref.edit();
        editor.remove("aretesFormas").apply();
        editor.putString("aretesFormas", colectFormas);
        editor.apply();

        String colectCollares = gson.toJson(collaresRecuperados);
        editor = shref.edit();
        editor.remove("collares").apply();
        editor.putString("collares", colectCollares);
        editor.apply();

        // From here on, the editor from the collares block is reused instead of a new one being
        // created; each remove and put is still applied in its own call.
        String colectTelar1 = gson.toJson(listaTotalPulserasTelar1);
        editor.remove("telar1").apply();
        editor.putString("telar1", colectTelar1);
        editor.apply();

        String colectTelar2 = gson.toJson(listaTotalPulserasTelar2);
        editor.remove("telar2").apply();
        editor.putString("telar2", colectTelar2);
        editor.apply();

        String colectTelar3 = gson.toJson(listaTotalPulserasTelar3);
        editor.remove("telar3").apply();
        editor.putString("telar3", colectTelar3);
        editor.apply();

        String colectLadrillo1 = gson.toJson(listaTotalPulserasLadrillo1);
        editor.remove("ladrillo1").apply();
        editor.putString("ladrillo1", colectLadrillo1);
        editor.apply();

        String colectLadrillo2 = gson.toJson(listaTotalPulserasLadrillo2);
        editor.remove("ladrillo2").apply();
        editor.putString("ladrillo2", colectLadrillo2);
        editor.apply();

        String colectLadrillo3 = gson.toJson(listaTotalPulserasLadrillo3);
        editor.remove("ladrillo3").apply();
        editor.putString("ladrillo3", colectLadrillo3);
        editor.apply();

        String colectPeyote1 = gson.toJson(listaTotalPulserasPeyote1);
        editor.remove("peyote1").apply();
        editor.putString("peyote1", colectPeyote1);
        editor.apply();

        String colectPeyote2 = gson.toJson(listaTotalPulserasPeyote2);
        editor.remove("peyote2").apply();
        editor.putString("peyote2", colectPeyote2);
        editor.apply();

        String colectPeyote3 = gson.toJson(listaTotalPulserasPeyote3);
        editor.remove("peyote3").apply();
        editor.putString("peyote3", colectPeyote3);
        editor.apply();

        // The superclass is called last, after all the writes have been applied.
        super.onPause();
    }

    /**
     * Runs when the activity returns to the front after being stopped, for example after a detail
     * screen closes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Builds a PedirCalificacion helper for this activity and calls calificar on each restart.
        new PedirCalificacion(this).calificar();
    }

    /**
     * Handles bracelet card taps, which open a detail screen, and heart taps, which flip the flag.
     */
    @Override
    public void onViewClickedPulsera(int id, int pos, View view, ItemAdapter.ItemPulsera vh) {
        switch (id) {
            case R.id.cvPulsera:

                // pos indexes lista, so it must be a position whose entry is a Pulsera, or the
                // cast throws.
                Pulsera pulsera = (Pulsera) lista.get(pos);
                ActivityOptionsCompat options;
                int tipo = pulsera.getTipo();
                // The tipo picks the detail activity; the shared photo and name views go into the
                // transition for all of them.
                if (tipo == TIPO_TELAR) {
                    intent = new Intent(context, InformacionPulseraTelar.class);
                    options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                            Pair.create(view.findViewById(R.id.fotoPulsera), "detail:header:pulsera"),
                            Pair.create(view.findViewById(R.id.nombrePulsera), "detail:header:title"));

                } else if (tipo == TIPO_LADRILLO) {
                    intent = new Intent(context, InformacionPulseraLadrillo.class);
                    options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                            Pair.create(view.findViewById(R.id.fotoPulsera), "detail:header:pulsera"),
                            Pair.create(view.findViewById(R.id.nombrePulsera), "detail:header:title"));
                } else if (tipo == TIPO_PEYOTE) {
                    intent = new Intent(context, InformacionPulseraPeyote.class);
                    options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                            Pair.create(view.findViewById(R.id.fotoPulsera), "detail:header:pulsera"),
                            Pair.create(view.findViewById(R.id.nombrePulsera), "detail:header:title"));
                } else {
                    // Any tipo other than the three constants falls back to the ladrillo detail
                    // screen.
                    intent = new Intent(context, InformacionPulseraLadrillo.class);
                    options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                            Pair.create(view.findViewById(R.id.fotoPulsera), "detail:header:pulsera"),
                            Pair.create(view.findViewById(R.id.nombrePulsera), "detail:header:title"));
                }
                intent.putExtra("id", pulsera.getId());
                intent.putExtra("nombre", pulsera.getNombre());
                intent.putExtra("dificul", pulsera.getDescripcion());
                intent.putExtra("idColores", pulsera.getIdColores());
                intent.putExtra("idColores40", pulsera.getIdColores40());
                intent.putExtra("columnas", pulsera.getColumnas());
                intent.putExtra("idFoto", pulsera.getIdFoto());
                // With ads disabled, an item with acceso 1 is passed as acceso 0; every other
                // value is passed unchanged.
                if (pulsera.getAcceso() == 1 && sinAds) {
                    intent.putExtra("acceso", 0);
                } else {
                    intent.putExtra("acceso", pulsera.getAcceso());
                }
                intent.putExtra("mostroInterts", mostroInterts);

                // Only acceso 0 can trigger the interstitial; acceso 1 opens directly, and any
                // other value starts nothing but still counts.
                if (pulsera.getAcceso() == 0) {
                    Log.d("cvPulsera", "mostrarInterts 1 = " + mostrarInterts);
                    // The first two counted taps never toggle: with cuenta 0 and 1 the flag stays
                    // false and the screen opens. From cuenta 2 on it alternates, so taps three,
                    // five, seven and so on try the ad.
                    if (cuenta > 1) {
                        mostrarInterts = !mostrarInterts;
                    }
                    Log.d("cvPulsera", "mostrarInterts 2 = " + mostrarInterts);
                    // When the ad is shown, the activity is started later by onAdClosed, using the
                    // field intent and no shared-element transition; when the ad is not loaded,
                    // the screen opens directly even on an ad turn.
                    if (interstitialAd != null && interstitialAd.isLoaded() && mostrarInterts) {
                        mostroInterts = true;
                        interstitialAd.show();
                        intent.putExtra("mostroInterts", mostroInterts);
                    } else {
                        ActivityCompat.startActivity(this, intent, options.toBundle());
                    }
                } else if (pulsera.getAcceso() == 1) {
                    ActivityCompat.startActivity(this, intent, options.toBundle());
                }
                // cuenta goes up for every card tap, including taps with acceso 1 and taps that
                // start nothing.
                cuenta++;
                break;

            case R.id.ico_favoritoPulsera:
                // Flips the flag on the object held in lista and updates the icon; the card stays
                // in the list, and onPause saves the new flag.
                if (((Pulsera) lista.get(pos)).isFav()) {
                    vh.btnFavorito.setImageResource(R.drawable.favorite_border);
                    ((Pulsera) lista.get(pos)).setFav(false);
                } else {
                    vh.btnFavorito.setImageResource(R.drawable.favorite_red);
                    ((Pulsera) lista.get(pos)).setFav(true);
                }
                break;
        }
    }

    /**
     * Same flow for necklace cards, with the necklace's own fields as extras and its photo and
     * name in the transition.
     */
    @Override
    public void onViewClickedCollar(int id, int pos, View view, ItemAdapter.ItemCollar vh) {
        switch (id) {
            case R.id.cvCollar:
                Collar collar = (Collar) lista.get(pos);
                intent = new Intent(context, InformacionCollar.class);
                intent.putExtra("id", collar.getId());
                intent.putExtra("nombre", collar.getNombre());
                intent.putExtra("dificul", collar.getDificultad());
                intent.putExtra("nombreCarpeta", collar.getNombreCarpera());
                intent.putExtra("idPatrones", collar.getIdPatrones());
                intent.putExtra("tamano", collar.getTamano());
                intent.putExtra("idFoto", collar.getIdFoto());
                intent.putExtra("idPatronDirec", collar.getIdPatronDirec());
                intent.putExtra("idPatronGen", collar.getIdPatronGen());
                intent.putExtra("idColores", collar.getIdColores());
                intent.putExtra("idSecuencia", collar.getIdSecuencia());
                if (collar.getAcceso() == 1 && sinAds) {
                    intent.putExtra("acceso", 0);
                } else {
                    intent.putExtra("acceso", collar.getAcceso());
                }
                intent.putExtra("mostroInterts", mostroInterts);

                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                        Pair.create(view.findViewById(R.id.fotoCollar), "detail:header:pulsera"),
                        Pair.create(view.findViewById(R.id.nombreCollar), "detail:header:title"));

                // The ad rule is the one described for bracelets and shares the same cuenta and
                // mostrarInterts, so the turn alternates across all card kinds.
                if (collar.getAcceso() == 0) {
                    if (cuenta > 1) {
                        mostrarInterts = !mostrarInterts;
                    }
                    if (interstitialAd != null && interstitialAd.isLoaded() && mostrarInterts) {
                        mostroInterts = true;
                        interstitialAd.show();
                        intent.putExtra("mostroInterts", mostroInterts);
                    } else {
                        ActivityCompat.startActivity(this, intent, options.toBundle());
                    }
                } else if (collar.getAcceso() == 1) {
                    ActivityCompat.startActivity(this, intent, options.toBundle());
                }
                cuenta++;
                break;

            // Flips the necklace's flag in lista; the change is saved by onPause.
            case R.id.ico_favoritoCollar:
                if (((Collar) lista.get(pos)).isFav()) {
                    vh.btnFavorito.setImageResource(R.drawable.favorite_border);
                    ((Collar) lista.get(pos)).setFav(false);
                } else {
                    vh.btnFavorito.setImageResource(R.drawable.favorite_red);
                    ((Collar) lista.get(pos)).setFav(true);
                }
                break;
        }
    }

    /**
     * Same flow for earring cards, which also pass their tipo as "grupo" and share two photo views
     * in the transition.
     */
    @Override
    public void onViewClickedArete(int id, int pos, View view, ItemAdapter.ItemArete vh) {
        switch (id) {
            case R.id.cvArete:
                Arete arete = (Arete) lista.get(pos);
                intent = new Intent(context, InformacionArete.class);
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
                if (arete.getAcceso() == 1 && sinAds) {
                    intent.putExtra("acceso", 0);
                } else {
                    intent.putExtra("acceso", arete.getAcceso());
                }
                intent.putExtra("grupo", arete.getTipo());
                intent.putExtra("mostroInterts", mostroInterts);

                // Three shared elements are used here, both earring photos and the name, against
                // two for the other card kinds.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                        Pair.create(view.findViewById(R.id.fotoArete1), "detail:header:pulsera1"),
                        Pair.create(view.findViewById(R.id.fotoArete2), "detail:header:pulsera2"),
                        Pair.create(view.findViewById(R.id.nombreArete), "detail:header:title"));

                if (arete.getAcceso() == 0) {
                    if (cuenta > 1) {
                        mostrarInterts = !mostrarInterts;
                    }
                    if (interstitialAd != null && interstitialAd.isLoaded() && mostrarInterts) {
                        mostroInterts = true;
                        interstitialAd.show();
                        intent.putExtra("mostroInterts", mostroInterts);
                    } else {
                        ActivityCompat.startActivity(this, intent, options.toBundle());
                    }
                } else if (arete.getAcceso() == 1 || arete.getAcceso() == 2) {
                    ActivityCompat.startActivity(this, intent, options.toBundle());
                }
                cuenta++;
                break;

            // Flips the earring's flag in lista; the change is saved by onPause.
            case R.id.ico_favoritoArete:
                if (((Arete) lista.get(pos)).isFav()) {
                    vh.btnFavorito.setImageResource(R.drawable.favorite_border);
                    ((Arete) lista.get(pos)).setFav(false);

                } else {
                    vh.btnFavorito.setImageResource(R.drawable.favorite_red);
                    ((Arete) lista.get(pos)).setFav(true);
                }
                break;
        }
    }

    //Anuncios
    private void initAdSdk(Context context){
        // BANNER_ID must be read here before initBannerAd runs, because the banner takes its unit
        // id from this field.
        BANNER_ID = context.getString(R.string.BANNER_ID_LISTA);


        // Starts the Mobile Ads SDK; the completion callback does nothing, so the banner request
        // below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    //Banner
    private void initBannerAd() {
        // Creates the banner, adds it to its container, sets an adaptive size and requests an ad;
        // both listener callbacks are empty.
        adViewBanner = new AdView(ListaFavoritos.this);
        adViewBanner.setAdUnitId(BANNER_ID);
        bannerConatiner.addView(adViewBanner);

        AdRequest request = new AdRequest.Builder().build();
        // The ad size must be set before loadAd, since a banner with no size cannot be requested.
        AdSize adSize = getAdSize();
        adViewBanner.setAdSize(adSize);
        adViewBanner.loadAd(request);
        adViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }
        });

    }

    /**
     * Works out the screen width in density-independent pixels and asks for an anchored adaptive
     * banner of that width.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // For example, 1080 pixels at density 2.625 gives 411.4, which the cast truncates to 411
        // dp.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    //Intersticial
    private void initInterstitialAd(Context context) {
        // Creates the interstitial, starts its first load and sets a listener that opens the
        // pending detail screen when the ad is closed.
        INTERSTITIAL_ID = context.getString(R.string.INTERSTITIAL_ID);
        interstitialAd = new InterstitialAd(ListaFavoritos.this);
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
                // Starts the intent saved by the click handler that showed the ad, then loads the
                // next ad, so isLoaded stays false until that load ends.
                ActivityCompat.startActivity(ListaFavoritos.this, intent, null);
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

        });
    }

}
