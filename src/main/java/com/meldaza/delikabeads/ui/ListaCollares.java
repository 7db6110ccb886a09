/*
 * Builds a fixed list of Collar items, shows them in an animated RecyclerView through ItemAdapter,
 * and opens InformacionCollar with a shared-element transition when a card is tapped. Favourite
 * flags persist as a Gson-serialized list in the "MyPREFERENCES" SharedPreferences: onCreate reads
 * that list, definirGrupo copies its flags onto the new items by id, and onPause writes the
 * current list back. Unless the "sinAds" flag is set, an adaptive banner is added to the layout
 * and an interstitial is loaded. On some taps the interstitial takes the place of the direct
 * start, and its close callback then launches the stored intent. Clicks arrive through the
 * RecyclerViewListasListener callbacks, and only the collar callback acts on them.
 */
package com.meldaza.delikabeads.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.LinearLayout;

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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.adapters.ItemAdapter;
import com.meldaza.delikabeads.utiles.Collar;
import com.meldaza.delikabeads.utiles.PedirCalificacion;
import com.meldaza.delikabeads.utiles.RecyclerViewListasListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ListaCollares extends AppCompatActivity implements RecyclerViewListasListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Detail intent built by the most recent tap; it is a field because the interstitial's
     * onAdClosed callback launches it later, outside the click handler.
     */
    Intent intent;

    private FirebaseAnalytics mFirebaseAnalytics;

    RecyclerView.Adapter adapterr;
    /**
     * Items shown by the adapter; typed as Object, but every entry added here is a Collar, so each
     * read casts back to Collar.
     */
    private List<Object> listaCollares = new ArrayList<>();
    /**
     * Scratch copy used only in onPause to serialize the items; it is cleared after each save.
     */
    List<Collar> collares = new ArrayList<>();
    /**
     * Saved list read back from preferences; onCreate replaces it with the Gson result, which can
     * be null when nothing has been stored yet.
     */
    ArrayList<Collar> collaresRecuperados = new ArrayList<>();
    /**
     * Preference key under which onPause stores the JSON list and onCreate reads it.
     */
    String key = "collares";
    Context context;
    LinearLayout bannerConatiner;
    RecyclerView recyclerCollares;
    SharedPreferences shref, sPsinAds;
    SharedPreferences.Editor editor;
    /**
     * True when "sinAds" is set in "SINADS"; it hides the banner space, skips interstitial loading
     * and makes items with acceso 1 open as acceso 0.
     */
    Boolean sinAds;
    InterstitialAd interstitialAd;
    /**
     * Number of card taps so far; the interstitial toggle only starts once it exceeds 1.
     */
    int cuenta = 0;
    /**
     * Flipped on each acceso 0 tap after the second, so interstitial attempts fall on alternate
     * taps.
     */
    boolean mostrarInterts = false;
    /**
     * Set to true once an interstitial has been shown and never cleared in this class; passed to
     * the detail screen as the "mostroInterts" extra.
     */
    boolean mostroInterts = false;
    String BANNER_ID;
    String INTERSTITIAL_ID;
    Toolbar toolbar;
    private SharedPreferences mPreferences;
    AdView adViewBanner;
    ActivityOptionsCompat activityOptions;
    Resources resources;
    Button buttonMas, buttonMenos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_collares_contenedor);

        bannerConatiner = findViewById(R.id.banner_container_lista_collares);
        final LinearLayout bannerEspacio = findViewById(R.id.banner_espacio);
        recyclerCollares = findViewById(R.id.recyclerCollares);
        recyclerCollares.setLayoutManager(new LinearLayoutManager(this));
        recyclerCollares.setHasFixedSize(true);

        sPsinAds = getSharedPreferences("SINADS", Context.MODE_PRIVATE);
        sinAds = sPsinAds.getBoolean("sinAds", false);
        context = this;

        // The banner setup is posted to the RecyclerView's queue, so it runs after onCreate
        // returns rather than during it; with ads disabled the reserved banner space is removed
        // instead.
        recyclerCollares.post(new Runnable() {
            @Override
            public void run() {
                if (!sinAds) {
                    initBannerAd(context);
                } else {
                    bannerEspacio.setVisibility(View.GONE);
                }
            }
        });
        // The interstitial starts loading at once so that it may be ready by the third tap.
        if (!sinAds) {
            initInterstitialAd(context);
        }

        toolbar = findViewById(R.id.toolbarCollares);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitle(R.string.collares);

        resources = getResources();



        collaresRecuperados.add(new Collar(-1, "", "", "", R.drawable.cc6_c, R.drawable.fondoc_amarillo, R.array.c6, R.array.c6_colores, R.drawable.c6direc, R.drawable.c6pat, R.array.c6_secuencia, 0, 0, 0, false));

        // The adapter wraps listaCollares while it is still empty; definirGrupo fills the same
        // list object below, still inside onCreate and before the first layout pass, so the items
        // appear without a further notify.
        adapterr = new ItemAdapter(this, listaCollares, this, resources);
        runAnimation(recyclerCollares);

        shref = context.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        // Reads the last saved list; when the key is absent the result can be null, a case that
        // definirGrupo skips.
        collaresRecuperados = new Gson().fromJson(shref.getString(key, ""), new TypeToken<List<Collar>>() {
        }.getType());
        // Must run after collaresRecuperados has been read, because it copies the saved favourite
        // flags onto the freshly built items.
        definirGrupo();

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        //Registramos el evento
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Lista_Collares");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Lista");
        // Logs one SELECT_CONTENT event each time the screen is created.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a PopupMenu anchored to v; no menu items are inflated into it here.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        try {
            // Fuerza a mostrar los iconos del menu mediante reflexion
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                // Finds PopupMenu's private mPopup helper and calls its setForceShowIcon(true) by
                // reflection; if any step throws, the stack trace is printed and the popup still
                // opens, only without forced icons.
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
     * Attaches the adapter and plays the fall-down layout animation once; the parameter supplies
     * only the context, while the adapter is set on the field of the same name.
     */
    private void runAnimation(RecyclerView recyclerCollares) {
        Context context = recyclerCollares.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_fall_down);

        this.recyclerCollares.setAdapter(adapterr);
        this.recyclerCollares.setLayoutAnimation(controller);
        // Notifying and then scheduling the layout animation makes the items animate on their next
        // layout; the list is then scrolled to the top.
        this.recyclerCollares.getAdapter().notifyDataSetChanged();
        this.recyclerCollares.scheduleLayoutAnimation();
        this.recyclerCollares.scrollToPosition(0);
    }

    /**
     * Fills listaCollares in display order with 17 hard-coded items, then reconciles them with the
     * saved list by id.
     */
    private void definirGrupo() {


        listaCollares.add(new Collar(195, getString(R.string.c3), getString(R.string.basico),
                "c3", R.drawable.cc3_c, R.drawable.fondoc_blanco, R.array.c3,
                R.array.c3_colores, R.drawable.c3direc, R.drawable.c3pat,
                R.array.c3_secuencia, 45, 1, 0, false));
        listaCollares.add(new Collar(3091, getString(R.string.c13), getString(R.string.alto),
                "c13", R.drawable.cc13_c, R.drawable.fondoc_cafe, R.array.c13,
                R.array.c13_colores, R.drawable.c13direc, R.drawable.c13pat,
                R.array.m1_secuencia, 42, 1, 1, false));

        listaCollares.add(new Collar(198, getString(R.string.c6), getString(R.string.intermedio),
                "c6", R.drawable.cc6_c, R.drawable.fondoc_rosa, R.array.c6,
                R.array.c6_colores, R.drawable.c6direc, R.drawable.c6pat,
                R.array.c6_secuencia, 50, 1, 0, false));

        listaCollares.add(new Collar(3088, getString(R.string.c10), getString(R.string.intermedio),
                "c10", R.drawable.cc10_c, R.drawable.fondoc_blanco, R.array.c10,
                R.array.c10_colores, R.drawable.c10direc, R.drawable.c10pat,
                R.array.c10_secuencia, 45, 1, 0, false));

        listaCollares.add(new Collar(199, getString(R.string.c7), getString(R.string.basico),
                "c7", R.drawable.ccc7_c, R.drawable.fondoc_amarillo, R.array.c7,
                R.array.c7_colores, R.drawable.c7direc, R.drawable.c7pat,
                R.array.c7_secuencia, 45, 1, 0, false));

        listaCollares.add(new Collar(3093, getString(R.string.c15), getString(R.string.alto),
                "c15", R.drawable.cc15_c, R.drawable.fondoc_oscuro2, R.array.c15,
                R.array.c15_colores, R.drawable.c15direc, R.drawable.c15pat,
                R.array.m1_secuencia, 42, 1, 1, false));

        listaCollares.add(new Collar(200, getString(R.string.c8), getString(R.string.intermedio),
                "c8", R.drawable.cc8_c, R.drawable.fondoc_rosa2, R.array.c8,
                R.array.c8_colores, R.drawable.c8direc, R.drawable.c8pat,
                R.array.c8_secuencia, 45, 1, 0, false));

        listaCollares.add(new Collar(3094, getString(R.string.c16), getString(R.string.alto),
                "c16", R.drawable.cc16_c, R.drawable.fondoc_blanco, R.array.c16,
                R.array.c16_colores, R.drawable.c16direc, R.drawable.c16pat,
                R.array.m2_secuencia, 42, 1, 1, false));

        listaCollares.add(new Collar(201, getString(R.string.c9), getString(R.string.alto),
                "c9", R.drawable.cc9_c, R.drawable.fondoc_azul, R.array.c9,
                R.array.c9_colores, R.drawable.c9direc, R.drawable.c9pat,
                R.array.c9_secuencia, 45, 1, 0, false));

        listaCollares.add(new Collar(3095, getString(R.string.c17), getString(R.string.alto),
                "c17", R.drawable.cc17_c, R.drawable.fondoc_azul3, R.array.c17,
                R.array.c17_colores, R.drawable.c17direc, R.drawable.c17pat,
                R.array.m2_secuencia, 42, 1, 1, false));

        listaCollares.add(new Collar(194, getString(R.string.c2), getString(R.string.alto),
                "c2", R.drawable.cc2_c, R.drawable.fondoc_azul2, R.array.c2,
                R.array.c2_colores, R.drawable.c2direc, R.drawable.c2pat,
                R.array.c2_secuencia, 46, 1, 0, false));

        listaCollares.add(new Collar(3092, getString(R.string.c14), getString(R.string.alto),
                "c14", R.drawable.cc14_c, R.drawable.fondoc_blanco2, R.array.c14,
                R.array.c14_colores, R.drawable.c14direc, R.drawable.c14pat,
                R.array.m1_secuencia, 42, 1, 1, false));

        listaCollares.add(new Collar(193, getString(R.string.c1), getString(R.string.alto),
                "c1", R.drawable.cc1_c, R.drawable.fondoc_amarillo, R.array.c1,
                R.array.c1_colores, R.drawable.c1direc, R.drawable.c1pat,
                R.array.c1_secuencia, 44, 1, 1, false));

        listaCollares.add(new Collar(3089, getString(R.string.c11), getString(R.string.alto),
                "c11", R.drawable.cc11_c, R.drawable.fondoc_azul, R.array.c11,
                R.array.c11_colores, R.drawable.c11direc, R.drawable.c11pat,
                R.array.c11_secuencia, 43, 1, 1, false));

        listaCollares.add(new Collar(3090, getString(R.string.c12), getString(R.string.alto),
                "c12", R.drawable.cc12_c, R.drawable.fondoc_oscuro1, R.array.c12,
                R.array.c12_colores, R.drawable.c12direc, R.drawable.c12pat,
                R.array.m2_secuencia, 42, 1, 1, false));

        listaCollares.add(new Collar(196, getString(R.string.c4), getString(R.string.intermedio),
                "c4", R.drawable.cc4_c, R.drawable.fondoc_blanco, R.array.c4,
                R.array.c4_colores, R.drawable.c4direc, R.drawable.c4pat,
                R.array.c4_secuencia, 45, 1, 0, false));

        // This item's name is a literal rather than a string resource, so it stays the same in
        // every locale.
        listaCollares.add(new Collar(3096, "Chocolate", getString(R.string.alto),
                "c18", R.drawable.c18_c, R.drawable.fondoc_oscuro2, R.array.c18,
                R.array.c18_colores, R.drawable.c18direc, R.drawable.c18pat,
                R.array.m1_secuencia, 42, 1, 1, false));

        // Which branch runs depends on whether the saved list is longer than, shorter than or as
        // long as the built list.
        int sizeLista = listaCollares.size();

        // Recupera el estado de favoritos guardado para cada collar
        if (collaresRecuperados != null) {
            int sizeFav = collaresRecuperados.size();
            // Saved list is longer: for each saved entry, the first built item with the same id
            // takes over its favourite flag.
            if (sizeLista < sizeFav) {
                List index = new ArrayList<Integer>();
                boolean bandera = false;
                for (int i = 0; i < sizeFav; i++) {
                    for (int j = 0; j < listaCollares.size(); j++) {
                        if (collaresRecuperados.get(i).getId() == ((Collar) listaCollares.get(j)).getId()) {
                            bandera = true;
                            ((Collar) listaCollares.get(j)).setFav(collaresRecuperados.get(i).isFav());
                            break;
                        }
                    }
                    if (bandera == false) {
                        index.add(i);
                    }
                }
            } else if (sizeLista > sizeFav) {
                List index = new ArrayList<Integer>();
                List collaresIndex = new ArrayList<Collar>();
                boolean bandera = false;
                for (int i = 0; i < sizeLista; i++) {
                    for (int j = 0; j < sizeFav; j++) {
                        if (((Collar) listaCollares.get(i)).getId() == collaresRecuperados.get(j).getId()) {
                            bandera = true;
                            ((Collar) listaCollares.get(i)).setFav(collaresRecuperados.get(j).isFav());
                            break;
                        }
                    }
                    if (bandera == false) {
                        index.add(i);
                        collaresIndex.add((Collar) listaCollares.get(i));
                    }
                }
                for (int i = 0; i < index.size(); i++) {
                    collaresRecuperados.add((int) index.get(i), (Collar) collaresIndex.get(i));
                }

            } else {

                // Same length: plain id matching, e.g. a saved entry with id 198 and fav true
                // marks the c6 item as a favourite.
                for (int i = 0; i < sizeLista; i++) {
                    for (int j = 0; j < sizeFav; j++) {
                        if (((Collar) listaCollares.get(i)).getId() == collaresRecuperados.get(j).getId()) {

                            ((Collar) listaCollares.get(i)).setFav(collaresRecuperados.get(j).isFav());
                            break;
                        }
                    }
                }
            }
        }
    }


    @Override
    protected void onPause() {
        // Snapshots every item, including the favourite flags toggled on this screen, into the
        // scratch list.
        for (int j = 0; j < listaCollares.size(); j++) {
            collares.add((Collar) listaCollares.get(j));
        }
        shref = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        // The whole item list is stored as JSON so that the next onCreate can restore the flags by
        // id.
        String json = new Gson().toJson(collares);
        editor = shref.edit();
        editor.remove(key).apply();
        editor.putString(key, json);
        editor.apply();
        // Cleared so that the next onPause starts from an empty buffer instead of serializing
        // every item twice.
        collares.clear();
        // The banner is paused with the activity and resumed in onResume; it is null when ads are
        // disabled or before the posted setup has run.
        if (adViewBanner != null) {
            adViewBanner.pause();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (adViewBanner != null) {
            adViewBanner.resume();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // calificar is invoked on a new PedirCalificacion each time the activity restarts, for
        // example on return from the detail screen.
        new PedirCalificacion(this).calificar();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner; the null check covers the cases where it was never created.
        if (adViewBanner != null) {
            adViewBanner.destroy();
        }
        super.onDestroy();

    }


    /**
     * onViewClickedArete and onViewClickedPulsera belong to the shared listener interface and do
     * nothing on this screen.
     */
    @Override
    public void onViewClickedArete(int operacion, int pos, View view, ItemAdapter.ItemArete holder) {

    }

    @Override
    public void onViewClickedPulsera(int operacion, int pos, View view, ItemAdapter.ItemPulsera holder) {

    }


    /**
     * Handles taps from ItemAdapter: operacion is compared against view ids to tell a card tap
     * from a favourite tap, and pos indexes listaCollares.
     */
    @Override
    public void onViewClickedCollar(int operacion, int pos, View view, ItemAdapter.ItemCollar holder) {
        switch (operacion) {
            case R.id.cvCollar:
                final Collar collar = (Collar) listaCollares.get(pos);
                // The detail screen receives the item's data as separate extras rather than the
                // Collar object.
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

                // With ads disabled, an item whose acceso is 1 is sent with acceso 0.
                if (collar.getAcceso() == 1 && sinAds) {
                    intent.putExtra("acceso", 0);
                } else {
                    intent.putExtra("acceso", collar.getAcceso());
                }
                intent.putExtra("mostroInterts", mostroInterts);


                // Shares the tapped card's photo and name views with the detail screen under the
                // transition names "detail:header:pulsera" and "detail:header:title".
                ActivityOptionsCompat activityOptions = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(this,
                                new Pair<View, String>(view.findViewById(R.id.fotoCollar),
                                        "detail:header:pulsera"),
                                new Pair<View, String>(view.findViewById(R.id.nombreCollar),
                                        "detail:header:title"));

                // Only acceso 0 items can trigger the interstitial and acceso 1 opens directly;
                // any other value opens nothing but still counts the tap.
                if (collar.getAcceso() == 0) {
                    // Trace, if every tap is on an acceso 0 item: at cuenta 0 and 1 the flag stays
                    // false, at 2 it becomes true, at 3 false, at 4 true, so the ad is attempted
                    // on the third, fifth and later alternate taps.
                    if (cuenta > 1) {
                        mostrarInterts = (mostrarInterts) ? false : true;
                    }
                    // When the ad is shown the activity is not started here; onAdClosed starts the
                    // intent field later, without the transition options. If the ad is not loaded,
                    // that turn is lost and the detail screen opens directly.
                    if (interstitialAd != null && interstitialAd.isLoaded() && mostrarInterts) {
                        mostroInterts = true;
                        interstitialAd.show();
                        // The extra is put again after the flag changes, because the earlier
                        // putExtra stored the old value.
                        intent.putExtra("mostroInterts", mostroInterts);
                    } else {
                        ActivityCompat.startActivity(this, intent, activityOptions.toBundle());
                    }
                } else if (collar.getAcceso() == 1) {
                    ActivityCompat.startActivity(this, intent, activityOptions.toBundle());
                }
                cuenta++;
                break;
            // Toggles the favourite flag and its heart icon in place; the change is persisted only
            // by the next onPause.
            case R.id.ico_favoritoCollar:
                if (((Collar) listaCollares.get(pos)).isFav()) {
                    holder.btnFavorito.setImageResource(R.drawable.favorite_border);
                    ((Collar) listaCollares.get(pos)).setFav(false);
                } else {
                    holder.btnFavorito.setImageResource(R.drawable.favorite_red);
                    ((Collar) listaCollares.get(pos)).setFav(true);
                }
                break;
        }
    }

    /**
     * Creo el AdView que carga dinamicamente el tamano del banner segun el dispositivo
     * e infla el bannerContainer que contiene el adView.
     */

    private void initBannerAd(Context context) {
        // The AdView goes into the container first, then receives its adaptive size before
        // loading; the listener is set after loadAd and its callbacks are empty, so load results
        // change nothing here.
        BANNER_ID = context.getString(R.string.BANNER_ID_LISTA);

        // Create an ad.
        adViewBanner = new AdView(this);
        adViewBanner.setAdUnitId(BANNER_ID);
        bannerConatiner.addView(adViewBanner);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        AdSize adSize = getAdSize();
        // Set the adSize (width and height) in dp of the ad.
        adViewBanner.setAdSize(adSize);
        adViewBanner.loadAd(adRequest);
        adViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
            }
        });

    }

    /**
     * Devuelve el tamano del banner adaptable segun el ancho de la pantalla del dispositivo.
     *
     * @return AdSize (tamano del banner para el ancho de la pantalla)
     */

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        // Example: a screen 1080 px wide at density 2.75 gives 1080 / 2.75 = 392.7, which the int
        // cast truncates to 392 dp.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Ad width in dp
        int adWidth = (int) (adWidthPixels / density);

        // Return an anchored adaptive banner size for the full width
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);


    }

    /**
     * InterstitialAd que se muestra al seleccionar un collar, de forma alterna a partir de la tercera seleccion.
     */

    private void initInterstitialAd(Context context) {
        // The listener completes any tap that showed the ad: onAdClosed starts the pending intent
        // and requests a fresh ad.
        INTERSTITIAL_ID = context.getString(R.string.INTERSTITIAL_ID);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(INTERSTITIAL_ID);
        //Empieza el cargue del Ad intersticial con un callback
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
                ActivityCompat.startActivity(ListaCollares.this, intent, null);
                // Reloads right after closing so that isLoaded can be true again on a later
                // alternate tap.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }
}
