/*
 * An Android screen that walks the user through a bead necklace pattern one step at a time,
 * showing the image for the current step. The intent extras give resource ids for a step sequence,
 * drawable ids and storage file names. The saved step in the "fplPaso" preferences picks the
 * starting point, and onPause writes the step back. procesarImagen decides once whether images
 * come from bundled drawables or from Firebase Storage. For storage images, setImagen shows the
 * current one and precargarUrl warms the Picasso cache for nearby ones, sharing download URIs
 * through uriLoadsMap. Ads are a banner or an app-open ad, chosen by the restored step, plus an
 * interstitial on forward steps.
 */
package com.meldaza.delikabeads.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.meldaza.delikabeads.DelikaApplication;
import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.utiles.AppOpenAdManager;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class HacerCollarPasoaPaso extends AppCompatActivity {

    LinearLayout linearLayoutHCPP;
    BottomNavigationView bottomNavPP;
    Toolbar toolbar;
    FloatingActionButton reiniciar, anterior, siguiente;
    ImageView patron;
    TextView progressText;
    ProgressBar progressBar;
    /**
     * pasoNum is the zero-based position in listaSecuancia, and numPasos is that array's length.
     * apuntador is the image number read from the sequence at pasoNum; image lookups use apuntador
     * - 1 as their index.
     */
    int pasoNum, porcentajeNum, apuntador, numPasos, id, tamano, idFoto, idPatronDirec, idPatronGen, idColores, idSecuencia, idPatrones;
    String nombre, nombreCarpeta, porcentaje;
    private SharedPreferences mPreferences;
    Toast toastMessage;
    Context context;
    /**
     * tipoRecuso starts at TIPO_IDEF and is settled to TIPO_URL or TIPO_DRAW by the first
     * procesarImagen call, so later calls skip the probe.
     */
    int tipoRecuso;
    private static final int TIPO_URL = 0, TIPO_DRAW = 1, TIPO_IDEF = 3;
    //Declaración Firebase
    FirebaseStorage storage;
    StorageReference storageRef, storageRefPrecarga;
    /**
     * Storage file names, indexed like the typed array; numURLs is their count and bounds the
     * preloading.
     */
    String[] listaGsPatrones;
    int numURLs;
    /**
     * Typed array of drawable ids; an entry with no resource yields -1, which procesarImagen reads
     * as "load from storage".
     */
    TypedArray idPatron;
    int[] listaSecuancia;
    // Firebase analytics
    private FirebaseAnalytics mFirebaseAnalytics;

    AlertDialog.Builder builder;

    /**
     * Direction of the last navigation click, which decides whether precargarUrl looks ahead or
     * behind.
     */
    boolean clickAdelante = true;
    //Anuncios
    SharedPreferences sPsinAds;
    Boolean sinAds;
    String BANNER_ID, INTERSTITIAL_ID;
    LinearLayout bannerConatiner;
    AdView adViewBanner;
    /**
     * A restored step above pasosOpenAd switches from banner to app-open ads. cuentaNoInters
     * counts forward clicks since the last app-open ad, and an interstitial needs more than
     * pasosNoInters of them.
     */
    int pasosOpenAd = 12,pasosNoInters = 2, cuentaNoInters = 0;
    InterstitialAd interstitialAd;
    private AppOpenAdManager appOpenAdManager;
    //Pre-Carga
    LayoutAnimationController controler;
    /**
     * Download URIs keyed by zero-based index into listaGsPatrones, so each file's URL is
     * requested from storage only once per screen.
     */
    HashMap<Integer, Uri> uriLoadsMap =
            new HashMap<Integer, Uri>();
    /**
     * True while an interstitial is on screen, so onRestart does not stack an app-open ad on top
     * of it.
     */
    boolean mostrandoInterst = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hacer_collar_pasoapaso);

        bannerConatiner = findViewById(R.id.banner_container_hacer_collar);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        reiniciar = findViewById(R.id.buttonReiniciarHCPP);
        anterior = findViewById(R.id.buttonAntHCPP);
        siguiente = findViewById(R.id.buttonSigHCPP);
        patron = findViewById(R.id.hacerCollarPatron);
        bottomNavPP = findViewById(R.id.navigationHCPP);
        toolbar = findViewById(R.id.topAppBarHCPP);
        linearLayoutHCPP = findViewById(R.id.linearLayoutHCPP);
        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progressText);

        id = getIntent().getIntExtra("id",0);
        nombre = getIntent().getStringExtra("nombre");
        // Uses the same "nombre" extra as the title; it only feeds the analytics item name.
        nombreCarpeta = getIntent().getStringExtra("nombre");
        idPatrones = getIntent().getIntExtra("idPatrones", 0);
        tamano = getIntent().getIntExtra("tamano", 0);
        idFoto = getIntent().getIntExtra("idFoto",0);
        idPatronDirec = getIntent().getIntExtra("idPatronDirec",0);
        idPatronGen = getIntent().getIntExtra("idPatronGen", 0);
        idColores = getIntent().getIntExtra("idColores", 0);
        idSecuencia = getIntent().getIntExtra("idSecuencia", 0);
        listaSecuancia = getResources().getIntArray(idSecuencia);
        idPatron = getResources().obtainTypedArray(idPatrones);
        numPasos = listaSecuancia.length;

        setSupportActionBar(toolbar);
        toolbar.setTitle(nombre);
        toolbar.setTitleTextColor(getResources().getColor(R.color.negro));

        //SharedPreferences
        mPreferences = getSharedPreferences("fplPaso", MODE_PRIVATE);
        // The step is stored per necklace id, so each necklace resumes on its own step; it
        // defaults to 0.
        pasoNum = mPreferences.getInt("paso"+id,0);
        apuntador = listaSecuancia[pasoNum];
        context = HacerCollarPasoaPaso.this;

        //Conexion Firebase
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
        storageRefPrecarga = storage.getReference();
        // Forces the first procesarImagen call to probe which image source this necklace uses.
        tipoRecuso = TIPO_IDEF;

        procesarImagen();

        builder = new AlertDialog.Builder(HacerCollarPasoaPaso.this,  R.style.AlertDialogTheme);

        progressBar.setProgress(0);
        progressBar.setMax(numPasos);
        progressBar.setProgress(pasoNum);
        // Shows step plus one over the total with integer division. For example, pasoNum 4 of 20
        // gives 5*100/20 = 25%, and the last step gives 100%.
        porcentajeNum = (pasoNum + 1) * 100 / numPasos;
        porcentaje = porcentajeNum +"%";
        progressText.setText(porcentaje);

        // Registro analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Hacer_"+nombreCarpeta);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Hacer_Collares");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // Anuncios
        sPsinAds = context.getSharedPreferences("SINADS", MODE_PRIVATE);
        sinAds = sPsinAds.getBoolean("sinAds",false);
        if (!sinAds) {
            // Only one of the app-open manager and the banner is set up. appOpenAdManager stays
            // null in banner mode, which disables onRestart's ad.
            if (pasoNum > pasosOpenAd) {
                //App Open
                appOpenAdManager = ((DelikaApplication) this.getApplication()).getAppOpenAdManager();
            } else {
                //Banner
                initBannerAd(this);
            }
            initInterstitialAd(this);
        }

        // Navigation is refused while offline because storage-backed images need the network to
        // resolve.
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()){
                    clickAdelante = true;
                    // On the last step pasoNum stays put, but the image is still redrawn and
                    // cuentaNoInters still grows.
                    if(pasoNum < numPasos - 1){
                        pasoNum++;
                    }
                    progressBar.setProgress(pasoNum);
                    porcentajeNum = ((pasoNum + 1) * 100 / numPasos);
                    porcentaje = porcentajeNum +"%";
                    progressText.setText(porcentaje);
                    cuentaNoInters++;
                    apuntador = listaSecuancia[pasoNum];
                    procesarImagen();
                    // For example, reaching pasoNum 30 after at least three forward clicks since
                    // the last app-open ad, with a loaded interstitial, shows it.
                    if(pasoNum % 30 == 0 && interstitialAd != null && interstitialAd.isLoaded() && cuentaNoInters > pasosNoInters){
                        interstitialAd.show();
                    }
                }else{
                    motrarToastSinConexion();
                }
            }
        });

        anterior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()){
                    clickAdelante = false;
                    // Clamped at the first step; the image is redrawn even when nothing changed.
                    if(pasoNum > 0){
                        pasoNum--;
                    }
                    progressBar.setProgress(pasoNum);
                    porcentaje = (((pasoNum + 1) * 100) / numPasos)+"%";
                    progressText.setText(porcentaje);
                    // clickAdelante is false at this point, so procesarImagen preloads behind the
                    // current image.
                    apuntador = listaSecuancia[pasoNum];
                    procesarImagen();
                }else{
                    motrarToastSinConexion();
                }
            }
        });

        bottomNavPP.setOnNavigationItemSelectedListener( new BottomNavigationView.OnNavigationItemSelectedListener(){

            @Override
            public boolean onNavigationItemSelected( MenuItem menuItem){
                // Switches to the pattern view with the same extras and closes this screen. The
                // zero transition suppresses the animation between the two.
                if (menuItem.getItemId() == R.id.opcion3) {
                    Intent intent = new Intent( HacerCollarPasoaPaso.this, HacerCollarPatron.class);
                    intent.putExtra("id", id);
                    intent.putExtra("nombre", nombre);
                    intent.putExtra("idPatrones", idPatrones);
                    intent.putExtra("tamano", tamano);
                    intent.putExtra("idFoto", idFoto);
                    intent.putExtra("idPatronDirec", idPatronDirec);
                    intent.putExtra("idPatronGen", idPatronGen);
                    intent.putExtra("idColores", idColores);
                    intent.putExtra("idSecuencia", idSecuencia);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(0,0);
                }
                return true;
            }
        });

        reiniciar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    if (isConnected()){
                        // Reset is only offered past step 1; on steps 0 and 1 the button does
                        // nothing. The shared builder gets fresh listeners on each click.
                        if(pasoNum > 1){
                            builder.setMessage(R.string.dialog_reiniciar);
                            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Only the on-screen state is reset here; the stored step is
                                    // overwritten with 0 on the next onPause.
                                    pasoNum = 0;
                                    apuntador = listaSecuancia[pasoNum];
                                    progressBar.setProgress(pasoNum);
                                    porcentaje = (((pasoNum + 1) * 100) / numPasos)+"%";
                                    progressText.setText(porcentaje);
                                    procesarImagen();
                                }
                            });
                            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });

                            builder.create().show();
                        }
                    }else{
                        motrarToastSinConexion();
                    }

            }
        });

        // Marks this screen's tab. The listener only reacts to opcion3, so this selection does not
        // navigate.
        bottomNavPP.setSelectedItemId(R.id.opcion2);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences sPCalif = getSharedPreferences("PCALIF", MODE_PRIVATE);
        SharedPreferences.Editor editorCalifica = sPCalif.edit();
        // Raises the rating flag once progress reaches 40%. It is never cleared here, so it stays
        // set after a reset.
        if(porcentajeNum >= 40){
            editorCalifica.putBoolean("calificar40",true);
        }
        editorCalifica.apply();

        SharedPreferences.Editor editor = mPreferences.edit();
        // Saving in onPause keeps the step even if the process is later killed without onDestroy.
        editor.putInt("paso"+id,pasoNum);
        editor.apply();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user returns to this screen, only in app-open mode and when no
        // interstitial caused the pause. Resetting the counter makes the next interstitial wait at
        // least three more forward clicks.
        if (appOpenAdManager != null && !mostrandoInterst) {
            appOpenAdManager.showAdIfAvailable();
            cuentaNoInters = 0;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The typed array is read until the screen goes, so it is given back here.
        idPatron.recycle();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Shows the image for the current apuntador; for example, apuntador 5 reads index 4. On the
     * first call it loads the storage names and checks the typed array entry. A missing drawable
     * switches this screen to URL mode for good, with a load plus preloading; otherwise it
     * switches to drawable mode. The choice is made from one entry and then reused for every step.
     */
    private void procesarImagen(){
        switch (tipoRecuso){
            case TIPO_IDEF:
                listaGsPatrones = getResources().getStringArray(idPatrones);
                numURLs = listaGsPatrones.length;
                if (idPatron.getResourceId(apuntador - 1, -1) == -1) {
                    tipoRecuso = TIPO_URL;
                    setImagen(apuntador - 1);
                    precargarUrl(apuntador);

                } else {
                    tipoRecuso = TIPO_DRAW;
                    patron.setImageResource(idPatron.getResourceId(apuntador - 1, -1));
                }
                break;
            case TIPO_URL:
                setImagen(apuntador - 1);
                precargarUrl(apuntador);
                break;
            default:
                // Reached in TIPO_DRAW mode; drawables need no preloading.
                patron.setImageResource(idPatron.getResourceId(apuntador - 1, -1));
        }
    }

    //Precarga las imágenes cercanas en el sentido del avance
    private void precargarUrl(final int apuntador){
        if(clickAdelante) {
            for (int i = 0; i < 3; i++) {
                if (numURLs <= apuntador + i) {
                    break;
                }
                if (!uriLoadsMap.containsKey(apuntador+i)) {
                    final int finalI = i;
                    storageRef.child("/collares/" + listaGsPatrones[apuntador + i] + ".png").getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            uriLoadsMap.put(apuntador + finalI, uri);
                            // fetch() downloads into Picasso's cache without a target, so a later
                            // into() on this URI can be served from the cache.
                            Picasso.get().load(uri)
                                    .fetch();
                        }
                    }).addOnFailureListener(e -> {
                    });
                } else {
                    Picasso.get().load(uriLoadsMap.get(apuntador + i))
                            .fetch();
                }
            }
        } else {
            // Backward covers apuntador, apuntador-1 and apuntador-2, the image after the current
            // one, the current one and the one before it. For example, apuntador 1 tries 1 and 0,
            // then stops at -1.
            for (int i = 0; i < 3; i++) {
                // Stops before negative indices and skips one at or past numURLs.
                if (apuntador - i < 0)
                    break;
                if (numURLs <= apuntador - i)
                    continue;
                if (!uriLoadsMap.containsKey(apuntador - i)) {
                    Log.d("apuntador = ", "" + (apuntador - i));
                    final int finalI = i;
                    storageRef.child("/collares/" + listaGsPatrones[apuntador - i] + ".png").getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            uriLoadsMap.put(apuntador - finalI, uri);
                            Picasso.get().load(uri)
                                    .fetch();
                        }
                    }).addOnFailureListener(e -> {
                    });
                } else {
                    Picasso.get().load(uriLoadsMap.get(apuntador - i))
                            .fetch();
                }
            }
        }
    }
    //Cambio de imagen desde URL
    public void setImagen(final int index) {
        if (!uriLoadsMap.containsKey(index)) {

            storageRef.child("/collares/" + listaGsPatrones[index] + ".png").getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {
                    // A late answer for a step already left is only cached, not shown.
                    if (index == apuntador - 1) {
                        Picasso.get().load(uri)
                                .placeholder(R.drawable.animatorscale_carga)
                                .error(R.drawable.animatorscale_ico_splash)
                                .into(patron);
                    }
                    uriLoadsMap.put(index, uri);
                }
            }).addOnFailureListener(e -> patron.setImageResource(R.drawable.animatorscale_ico_splash));
        } else {
            Picasso.get().load(uriLoadsMap.get(index))
                    .placeholder(R.drawable.animatorscale_carga)
                    .error(R.drawable.animatorscale_ico_splash)
                    .into(patron);
        }
    }

    //Checa la conexion
    public boolean isConnected(){
        ConnectivityManager cm =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
    }

    //Mostrar toast con error de conexion
    public void motrarToastSinConexion(){
        // Cancels the previous toast so repeated offline taps replace one message instead of
        // queuing several.
        if(toastMessage != null)
            toastMessage.cancel();
        toastMessage = Toast.makeText(context,getString(R.string.sinconexion),Toast.LENGTH_LONG);
        toastMessage.show();
    }

    //Anuncios
    private void initBannerAd(Context context) {
        BANNER_ID = context.getString(R.string.BANNER_ID_HACER);
        adViewBanner = new AdView(this);
        adViewBanner.setAdUnitId(BANNER_ID);
        bannerConatiner.addView(adViewBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adViewBanner.setAdSize(adSize);
        adViewBanner.loadAd(adRequest);
        adViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) { }
        });
    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner.
     * For example, 1080 px at density 3.0 gives 360, and the ads library picks the height for that
     * width and orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Only one interstitial is created per screen and reused. After each close it loads again, so
     * a later thirtieth step can show a fresh ad, and the open and close callbacks frame
     * mostrandoInterst.
     */
    private void initInterstitialAd(Context context) {
        INTERSTITIAL_ID = context.getString(R.string.INTERSTITIAL_ID);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(INTERSTITIAL_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
                mostrandoInterst=true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
                mostrandoInterst = false;
            }
        });
    }
}
