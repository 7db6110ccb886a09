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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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

/**
 * Shows one pattern image per step. pasoNum indexes listaSecuancia, and the value there,
 * apuntador, is a 1-based image number, so image arrays are read at apuntador - 1. The step is
 * saved per pattern id in "fplPaso".
 */
public class HacerAretePasoaPaso extends AppCompatActivity {
    ImageView patron;
    /**
     * FLECO, FLOR and FORMA are compared against the "grupo" extra to pick the storage folder.
     */
    int id, idColores, idFoto, idPatronDirec, idSecuencia, grupo, acceso, tamano, idPatrones, apuntador,
            pasoNum, porcentajeNum, numPasos, idPatronGen, numURLs, FLECO = 0, FLOR = 1, FORMA = 2;
    FloatingActionButton reiniciar, anterior, siguiente;
    BottomNavigationView bottomNavPP;
    Toolbar toolbar;
    AlertDialog.Builder builder;
    int[] listaSecuancia;
    String grupoS, nombre, nombreCarpeta, porcentaje;
    Context context;
    ProgressBar progressBar;
    TextView progressText;
    FirebaseStorage storage;
    StorageReference storageRef;
    StorageReference storageRefPrecarga;
    String[] listaGsPatrones;
    TypedArray idPatron;
    LinearLayout linearLayoutHCPP, bannerConatiner;
    /**
     * TIPO_IDEF is only the starting state. The first procesarImagen call switches to TIPO_URL or
     * TIPO_DRAW, and it never goes back.
     */
    private static final int TIPO_URL = 0, TIPO_DRAW = 1, TIPO_IDEF = 3;
    int tipoRecuso;
    Toast toastMessage;
    LayoutAnimationController controler;
    boolean clickAdelante = true;

    //Variables para comprobar Sharedpreferences de comprar sin anuncios
    SharedPreferences sPsinAds;
    Boolean sinAds;
    //MULTIPLES ANUNCIOS
    AdView adViewBanner;
    InterstitialAd interstitialAd;
    String BANNER_ID, INTERSTITIAL_ID;
    //Variables opean AD
    private AppOpenAdManager appOpenAdManager;
    /**
     * If the saved step is above this, the app-open ad manager is used instead of a banner.
     */
    int pasosOpenAd = 12;
    /**
     * An interstitial needs more than pasosNoInters forward presses since cuentaNoInters was last
     * reset.
     */
    int pasosNoInters = 2, cuentaNoInters = 0;

    //Analitics
    private FirebaseAnalytics mFirebaseAnalytics;

    // Variables para controlar los pasos
    private SharedPreferences mPreferences;
    /**
     * Download URIs keyed by index into listaGsPatrones, so each Storage path is resolved at most
     * once while the URI stays cached here.
     */
    HashMap<Integer, Uri> uriLoadsMap = new HashMap<>();

    /**
     * Set while an interstitial is on screen, so onRestart does not also show an app-open ad.
     */
    boolean mostrandoInterst = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hacer_collar_pasoapaso);

        //BANNER
        bannerConatiner = findViewById(R.id.banner_container_hacer_collar);
        //Mantener activao el brillo de la pantalla en estar activity
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //Enlazar los controles del Layout
        reiniciar = findViewById(R.id.buttonReiniciarHCPP);
        anterior = findViewById(R.id.buttonAntHCPP);
        siguiente = findViewById(R.id.buttonSigHCPP);
        patron = findViewById(R.id.hacerCollarPatron);
        bottomNavPP = findViewById(R.id.navigationHCPP);
        toolbar = findViewById(R.id.topAppBarHCPP);
        linearLayoutHCPP = findViewById(R.id.linearLayoutHCPP);
        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progressText);

        // Recuperar datos enviados en el Intent
        id = getIntent().getIntExtra("id", 0);
        nombre = getIntent().getStringExtra("nombre");
        nombreCarpeta = getIntent().getStringExtra("nombreCarpeta");
        idPatrones = getIntent().getIntExtra("idPatrones", 0);
        tamano = getIntent().getIntExtra("tamano", 0);
        idFoto = getIntent().getIntExtra("idFoto", 0);
        idPatronDirec = getIntent().getIntExtra("idPatronDirec", 0);
        idPatronGen = getIntent().getIntExtra("idPatronGen", 0);
        idColores = getIntent().getIntExtra("idColores", 0);
        idSecuencia = getIntent().getIntExtra("idSecuencia", 0);
        grupo = getIntent().getIntExtra("grupo", 0);
        // acceso defaults to 1; only the value 2 turns ads off below.
        acceso = getIntent().getIntExtra("acceso", 1);

        // Recuperar la lista completa de la secuencia completa de pasos para ese patrón;
        listaSecuancia = getResources().getIntArray(idSecuencia);
        idPatron = getResources().obtainTypedArray(idPatrones);
        // numPasos is the divisor of every percentage, so the sequence must not be empty.
        numPasos = listaSecuancia.length;


        //Poner el título a la toolbar
        setSupportActionBar(toolbar);
        toolbar.setTitle(nombre);
        toolbar.setTitleTextColor(getResources().getColor(R.color.negro));


        // Obtener SharedPreferences para memorizar el paso en el que se queda y poner progresBar;
        mPreferences = getSharedPreferences("fplPaso", Context.MODE_PRIVATE);
        //Recuperamos el paso de patrones.id en el que se quedo
        pasoNum = mPreferences.getInt("paso" + id, 0);
        //Poner en apuntador el paso del vector listaSecuencia (1 a la izquierda respecto al archivo de imagen)
        apuntador = listaSecuancia[pasoNum];

        // Obtner contexto de la activity
        context = this;

        // Seleccionar el nombre the carpeta de las imagenes desde el que se recojen las imágenes
        if (grupo == FLECO) {
            grupoS = "flleco/";
        } else if (grupo == FLOR) {
            grupoS = "flor/";
        } else {
            grupoS = "forma/";
        }

        // Referencia a la raíz de FireBase Storage
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
        storageRefPrecarga = storage.getReference();

        // Makes the first procesarImagen call choose between bundled drawables and Storage URLs.
        tipoRecuso = TIPO_IDEF;

        // Needs grupoS, storageRef and idPatron set above. clickAdelante starts true, so the first
        // preload looks forward.
        procesarImagen();


        // Instaciar builder de AlertDialog
        builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);

        // Inicializar progressBar
        progressBar.setProgress(0);
        progressBar.setMax(numPasos);
        // setMax must come first: ProgressBar clamps progress to the current max (100 by default),
        // which would cut off saved steps above 100.
        progressBar.setProgress(pasoNum);

        // Establecer porcentaje del progressBar inicial;
        porcentajeNum = ((pasoNum + 1) * 100) / numPasos;
        porcentaje = porcentajeNum + "%";
        progressText.setText(porcentaje);

        //Firebase analitics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundleItem = new Bundle();
        bundleItem.putString(FirebaseAnalytics.Param.ITEM_NAME, "Hacer_" + nombreCarpeta);
        bundleItem.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Hacer_Collares");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleItem);

        //Variable sinAds de comprar sin publicidad para despues comprobarla
        sPsinAds = context.getSharedPreferences("SINADS", Context.MODE_PRIVATE);
        // Read only here, so a change to "sinAds" applies the next time this activity is created.
        sinAds = sPsinAds.getBoolean("sinAds", false);

        //Si sinAds es false y acceso es != 2 se cargan los anuncios
        if (sinAds == false && acceso != 2 ) {

            // Decided from the saved step only. Resuming at step 13 uses the app-open manager and
            // shows no banner; at step 12 or below a banner is shown. The interstitial loads in
            // both cases.
            if (pasoNum > pasosOpenAd) {
                appOpenAdManager = ((DelikaApplication)getApplication()).getAppOpenAdManager();
            } else {
                initBannerAd(this);
            }

            initInterstitialAd(this);

        }

        // Capturar el Clik del toton siguiente para pasar al siguiente paso del patrón
        siguiente.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Steps are blocked offline because images may come from Firebase Storage.
                if (isConnected() == true) {

                    clickAdelante = true;

                    // Stays on the last step. A press there still counts toward cuentaNoInters and
                    // redraws the image.
                    if (pasoNum < numPasos - 1) pasoNum++;
                    progressBar.setProgress(pasoNum);
                    // Only forward presses and onCreate update porcentajeNum, which onPause reads
                    // for the 40% flag.
                    porcentajeNum = ((pasoNum + 1) * 100) / numPasos;
                    porcentaje = porcentajeNum + "%";
                    progressText.setText(porcentaje);

                    cuentaNoInters++;
                    apuntador = listaSecuancia[pasoNum];
                    procesarImagen();

                    // Shows only at steps 30, 60, 90 and so on. The ad must be loaded, and there
                    // must be more than pasosNoInters forward presses since the last reset.
                    if(pasoNum%30 == 0 && interstitialAd != null && interstitialAd.isLoaded()&& cuentaNoInters>pasosNoInters) {interstitialAd.show();}
                } else motrarToastSinConexion();

            }
        });


        // Capturar el Clik del toton anterior para pasar al paso anterior del patrón
        anterior.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isConnected() == true) {
                    // Makes precargarUrl warm the images around and behind the current one.
                    clickAdelante = false;
                    if (pasoNum > 0) pasoNum--;
                    progressBar.setProgress(pasoNum);
                    porcentaje = (((pasoNum + 1) * 100) / numPasos) + "%";
                    progressText.setText(porcentaje);

                    apuntador = listaSecuancia[pasoNum];

                    procesarImagen();

                } else motrarToastSinConexion();
            }
        });
        // Capturar el Clik del toton ir al patrón
        bottomNavPP.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Only opcion3 navigates. True is returned for every item, so the selection
                // highlight always moves.
                if (item.getItemId() == R.id.opcion3) {
                    // These extras mirror those read in onCreate, so the pattern screen opens on
                    // the same pattern.
                    Intent intent = new Intent(HacerAretePasoaPaso.this, HacerAretePatron.class);
                    intent.putExtra("id", id);
                    intent.putExtra("nombre", nombre);
                    intent.putExtra("idPatrones", idPatrones);
                    intent.putExtra("tamano", tamano);
                    intent.putExtra("idFoto", idFoto);
                    intent.putExtra("idPatronDirec", idPatronDirec);
                    intent.putExtra("idPatronGen", idPatronGen);
                    intent.putExtra("idColores", idColores);
                    intent.putExtra("idSecuencia", idSecuencia);
                    intent.putExtra("grupo", grupo);
                    intent.putExtra("acceso", acceso);
                    startActivity(intent);
                    // finish with a 0,0 transition swaps screens without animation and without
                    // stacking them.
                    finish();
                    overridePendingTransition(0, 0);
                }
                return true;
            }
        });


        //Capturar Click en el botón Reiniciar
        reiniciar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isConnected() == true) {
                    // The confirmation only appears from step 2 on.
                    if (pasoNum > 1) {
                        // Si el pasoNum es 0 o 1 no se ejecuta esto
                        builder.setMessage(R.string.dialog_reiniciar);
                        // builder is shared, so its message and buttons are set again on each
                        // press.
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The reset step is stored by onPause, not here.
                                pasoNum = 0;
                                apuntador = listaSecuancia[pasoNum];
                                progressBar.setProgress(pasoNum);
                                porcentaje = (((pasoNum + 1) * 100) / numPasos) + "%";
                                progressText.setText(porcentaje);
                                procesarImagen();
                            }
                        });
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.create().show();
                    }
                } else motrarToastSinConexion();

            }
        });

        //Marcar en el menú el ítem de pasoapaso
        bottomNavPP.setSelectedItemId(R.id.opcion2);

        //Acción del boton flecha para regresar a la activity anterior
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }

        });


    }// Fin del onCreate(Bundle savedInstanceState)

    //Guardar Sharepreferences (en pasoNum);
    @Override
    protected void onPause() {
        // Runs on every pause, so the next onCreate for this pattern resumes at the stored step.
        super.onPause();

        //guardar Sharepreferences para pedir calificar en 40%
        SharedPreferences sharedPrefCalificacion = getSharedPreferences("PCALIF", MODE_PRIVATE);
        SharedPreferences.Editor editPCALIF = sharedPrefCalificacion.edit();
        // The flag is only ever set here, never cleared.
        if (porcentajeNum >= 40) {
            editPCALIF.putBoolean("calificar40", true);
        }
        editPCALIF.apply();

        // Guarda el estado del paso interrumpido en el SharedPreferences del paso actual (del id del patrón)
        SharedPreferences.Editor preferencesEditor = mPreferences.edit();
        preferencesEditor.putInt("paso" + id, pasoNum);
        preferencesEditor.apply();
    }


    @Override
    protected void onRestart() {
        super.onRestart();

        // appOpenAdManager exists only when ads are on and the saved step was above pasosOpenAd.
        // It is held back while mostrandoInterst is set.
        if (appOpenAdManager != null && !mostrandoInterst) {
            appOpenAdManager.showAdIfAvailable();
            // Reset whether or not an ad was actually available, which delays the next
            // interstitial.
            cuentaNoInters = 0;
        }


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The source is chosen on the first call, from the first step shown. Later steps reuse that
     * choice.
     */
    private void procesarImagen() {
        if (tipoRecuso == TIPO_IDEF) {  // Si el tipo es idef tratamos de extraer la imágen como TIPO_IDEF
            listaGsPatrones = getResources().getStringArray(idPatrones);
            numURLs = listaGsPatrones.length;

            // getResourceId returns the default -1 when that entry holds no resource reference.
            if (idPatron.getResourceId(apuntador - 1, -1) == -1) {   // Si Sale -1 no existe por lo tanto probamos con TIPO_URL
                tipoRecuso = TIPO_URL;   // El tipo es url porque no existe el idef
                setImagen(apuntador - 1);
                // listaGsPatrones and numURLs are loaded only on this first call; URL mode relies
                // on them afterwards.
                precargarUrl(apuntador);
            } else {
                tipoRecuso = TIPO_DRAW;   // Si existe el patrón en idef cambiamos el formato de tipoRecuso para los demás pasos
                patron.setImageResource(idPatron.getResourceId(apuntador - 1, -1));
            }
        } else if (tipoRecuso == TIPO_URL) {   // Si es url el formato bajamos  de FireBase la imagen
            setImagen(apuntador - 1);
            precargarUrl(apuntador);
        } else {
            patron.setImageResource(idPatron.getResourceId(apuntador - 1, -1));  // Si es tipo drawable cargamos la imagen
        }
    }// Fin de procesarImagen

    ///
    ///
    ///Método para precagar con picasso las imagenes
    private void precargarUrl(int apuntador) {// Siempres se llama despues de setImagen para no duplicar en la caché
        // Forward: warms listaGsPatrones[apuntador] to [apuntador + 2], the three images after the
        // one shown (apuntador - 1). With numURLs 7 and apuntador 5, indices 5 and 6 are fetched
        // and 7 is skipped.
        if (clickAdelante) { /// si se pulso adelante en el paso anterior

            for (int i = 0; i < 3; i++) {
                if (numURLs > 3 + apuntador || numURLs > apuntador + i) {
                    // Known URIs go straight to Picasso; fetch() only fills its cache and displays
                    // nothing.
                    if (!uriLoadsMap.containsKey(apuntador + i)) {
                        int finalI = i;
                        // A failed lookup stores nothing, so the next call tries again.
                        storageRef.child("/aretes/" + grupoS + listaGsPatrones[apuntador + i] + ".png").getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {

                                // Task listeners added without an executor run on the main thread,
                                // so uriLoadsMap is only touched there. finalI captures the loop
                                // value for the callback.
                                uriLoadsMap.put(apuntador + finalI, uri);
                                Picasso.get().load(uri).fetch();
                            }
                        }).addOnFailureListener(e -> {
                        });
                    } else {
                        Picasso.get().load(uriLoadsMap.get(apuntador + i)).fetch();
                    }
                }
            }

        } else {

            // Backward: walks indices apuntador down to apuntador - 2, stops before a negative
            // index and skips one at or past numURLs.
            for (int i = 0; i < 3; i++) {
                if (apuntador - i < 0) {
                    break;
                } else if (apuntador - i < numURLs) {
                    if (!uriLoadsMap.containsKey(apuntador - i)) {
                        int finalI=i;
                        storageRef.child("/aretes/" + grupoS + listaGsPatrones[apuntador - i] + ".png").getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {

                                uriLoadsMap.put(apuntador - finalI, uri);
                                Picasso.get().load(uri).fetch();
                            }
                        }).addOnFailureListener(e -> {
                        });
                    } else {
                        Picasso.get().load(uriLoadsMap.get(apuntador - i)).fetch();

                    }
                }

            }


        }


    }

    /**
     * Shows image pos of listaGsPatrones, resolving its Storage URL once and caching it. A failed
     * lookup shows the splash icon.
     */
    public void setImagen(int pos) {

        if (!uriLoadsMap.containsKey(pos)) {

            storageRef.child("/aretes/" + grupoS + listaGsPatrones[pos] + ".png").getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {

                    // A late answer for a step already left is only cached, not shown.
                    if (pos == apuntador - 1) {
                        Picasso.get().load(uri)
                                .placeholder(R.drawable.animatorscale_carga)
                                .error(R.drawable.animatorscale_ico_splash)
                                .into(patron);
                    }
                    uriLoadsMap.put(pos, uri);
                }

            }).addOnFailureListener(e -> patron.setImageResource(R.drawable.animatorscale_ico_splash));

        } else {
            Picasso.get().load(uriLoadsMap.get(pos))
                    .placeholder(R.drawable.animatorscale_carga)
                    .error(R.drawable.animatorscale_ico_splash)
                    .into(patron);
        }

    }

    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting also counts as connected.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    public void motrarToastSinConexion() {
        // Cancels the previous toast so repeated offline taps do not queue up toasts.
        if (toastMessage != null) toastMessage.cancel();
        toastMessage = Toast.makeText(context, getString(R.string.sinconexion), Toast.LENGTH_LONG);
        toastMessage.show();
    }

    /**
     * Only called when ads are on and the saved step is at or below pasosOpenAd.
     */
    private void initBannerAd(Context context) {
        BANNER_ID = context.getString(R.string.BANNER_ID_HACER);

        adViewBanner = new AdView(this);
        adViewBanner.setAdUnitId(BANNER_ID);  //initialize ID Banner

        bannerConatiner.addView(adViewBanner);
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        adViewBanner.setAdSize(adSize);


        adViewBanner.loadAd(adRequest);

        adViewBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

            }

        });
    }

    //Size del banner
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Adaptive banners take the width in dp: 1080 px at density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    private void initInterstitialAd(Context context) {
        INTERSTITIAL_ID = context.getString(R.string.INTERSTITIAL_ID);
        // Loaded at creation so it can be ready by step 30.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(INTERSTITIAL_ID);  // initialize ID Interstitial
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                // Read by onRestart to hold back the app-open ad.
                mostrandoInterst = true;

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // A shown interstitial has to be loaded again before isLoaded() is true for the
                // next multiple of 30.
                interstitialAd.loadAd(new AdRequest.Builder().build());

                mostrandoInterst= false;
            }
        });
    }



}
