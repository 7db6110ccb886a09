/*
 * Shows one loom bracelet from Intent extras: photo, name, difficulty, rows by columns,
 * approximate size in cm and inches, and an 8-column grid of its colours with their codes. It also
 * gates the button that opens HacerPulseraTelar. With acceso DIRECTO the button shows at once and
 * a preloaded interstitial may play before navigating; with RECOMPENSA a rewarded ad must load and
 * grant its reward first. controlBotones sets the two buttons and the status text for each state,
 * and onCreate and the ad callbacks call it. The "sinAds" preference skips the interstitial and
 * hides the remove-ads card.
 */
package com.meldaza.delikabeads.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.adapters.FilaMostacillaInfoAdapter;
import com.meldaza.delikabeads.utiles.CodigoColores;
import com.meldaza.delikabeads.utiles.ContarColores;
import com.meldaza.delikabeads.utiles.ContarInfAbiertas;

import java.text.DecimalFormat;

public class InformacionPulseraTelar extends ListaPulseraTelar {

    RecyclerView gridColores;
    TextView largo, ancho, nombrePulsera, descripcion, material, filasXcolumnas, aclaracion, estadoTxt;
    ImageView fotoPulsera, cerrar;
    /**
     * Shared between the floating button handler, which fills it with the extras for
     * HacerPulseraTelar, and the interstitial's onAdClosed, which launches whatever it holds at
     * that moment.
     */
    Intent intent;
    FilaMostacillaInfoAdapter adapterColores;
    String nombre, dificul, codigoColoresUtiliza[];
    int idColores, id, coloresPulsera[], filas, colummnas, idColores40, coloresUtiliza[], idFoto;
    Button botonFlotante, botonRecompensado;
    InterstitialAd interstitialAd;
    private FirebaseAnalytics mFirebaseAnalytics;
    Context context;
    SharedPreferences sPsinAds;
    /**
     * Counts reload attempts after a rewarded load failure; it is never reset, so the whole
     * activity makes at most two retries, even when initRewardedAd runs again after an ad is
     * closed.
     */
    int llamada = 0;
    /**
     * Set only by onUserEarnedReward and read when the rewarded ad closes, to choose between
     * unlocking the button and loading another ad.
     */
    boolean recompensado = false;
    CardView quitarAds;

    /**
     * Values for the "acceso" extra and for controlBotones.
     */
    public static final int DIRECTO = 0;
    public static final int RECOMPENSA = 1;
    public static final int AD_DISPONIBLE = 2;
    public static final int NO_INTERNET = 3;
    public static final int NO_CARGO = 4;
    /**
     * CARGANDO shares the value 1 with RECOMPENSA and LIBRE shares 0 with DIRECTO, so
     * controlBotones(CARGANDO) shows the loading text and controlBotones(LIBRE) shows the direct
     * button; LIBRE is also the default for missing int extras.
     */
    public static final int CARGANDO = 1;
    public static final int LIBRE = 0;

    /**
     * Shared-element transition names; the launching screen must use the same strings on its photo
     * and title for them to animate into this screen.
     */
    public static final String VIEW_FOTO_PULSERA = "detail:header:pulsera";
    public static final String VIEW_NOMBRE_PULSERA = "detail:header:title";
    public static final String VIEW_FAVORITOS = "detail:header:favoritos";

    String INTERSTITIAL_ID, REWARD_ID;
    private RewardedAd rewardedAd;
    boolean isRewardLoaded, mostroInterts;
    Boolean sinAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inforacion_pulseratelar_activity);
        cerrar = findViewById(R.id.cerarPIA);
        fotoPulsera = findViewById(R.id.pulseraPIA);
        nombrePulsera = findViewById(R.id.nombrePIA);
        descripcion = findViewById(R.id.descripcionPIA);
        material = findViewById(R.id.materialPIA);
        filasXcolumnas = findViewById(R.id.filasxcolumasPIA);
        aclaracion = findViewById(R.id.aclaracionTelar);
        botonRecompensado = findViewById(R.id.botonRecompensadoTelar);
        botonFlotante = findViewById(R.id.boton_flotantePIA);
        gridColores = findViewById(R.id.gridColoresPIA);
        ancho = findViewById(R.id.anchoPIA);
        largo = findViewById(R.id.largoPIA);
        estadoTxt = findViewById(R.id.estadoTelar);
        quitarAds = findViewById(R.id.quitarAds);

        intent = getIntent();
        // A missing "acceso" extra defaults to 1, which is RECOMPENSA, so callers must pass
        // DIRECTO explicitly to skip the rewarded ad.
        final int acceso = intent.getIntExtra("acceso", 1);
        mostroInterts = intent.getBooleanExtra("mostroInterts", false);
        context = this;
        sPsinAds = getSharedPreferences("SINADS", Context.MODE_PRIVATE);
        sinAds = sPsinAds.getBoolean("sinAds", false);
        quitarAds.setVisibility(sinAds?View.GONE:View.VISIBLE);
        // Loaded only if the previous screen has not already shown an interstitial and the user
        // has not removed ads; otherwise interstitialAd stays null and the button navigates
        // directly.
        if(!mostroInterts && !sinAds) {
            initInterstitialAd(context);
        }
        if (acceso == RECOMPENSA) {
            if (!isConnected()) {
                // Without a network the rewarded ad cannot load, so both buttons stay hidden and
                // the status text reports it; no later attempt is started from here.
                controlBotones(NO_INTERNET);
            } else {
                initRewardedAd(context);
                // The load callbacks arrive later and replace this loading state with
                // AD_DISPONIBLE or NO_CARGO.
                controlBotones(CARGANDO);
            }
        } else {
            controlBotones(DIRECTO);
        }

        nombre = getIntent().getStringExtra("nombre");
        dificul = getIntent().getStringExtra("dificul");
        idColores = getIntent().getIntExtra("idColores", LIBRE);
        idColores40 = getIntent().getIntExtra("idColores40", LIBRE);
        idFoto = getIntent().getIntExtra("idFoto",LIBRE);
        // The extra named "columnas" holds the row count; the button handler writes filas back
        // under the same key, so HacerPulseraTelar receives the same value.
        filas = getIntent().getIntExtra("columnas", LIBRE);
        id = getIntent().getIntExtra("id", LIBRE);

        ViewCompat.setTransitionName(fotoPulsera, VIEW_FOTO_PULSERA);
        ViewCompat.setTransitionName(nombrePulsera, VIEW_NOMBRE_PULSERA);

        ContarColores contarColores = new ContarColores();
        CodigoColores codigoColores = new CodigoColores();



        // idColores must name a real integer-array resource; with the default LIBRE (0)
        // getIntArray throws Resources.NotFoundException.
        coloresPulsera = getResources().getIntArray(idColores);
        // Integer division, so filas must be non-zero (0 throws ArithmeticException) and any
        // remainder is dropped; 400 beads with filas 10 give 40 columns.
        colummnas = coloresPulsera.length / filas;
        coloresUtiliza = contarColores.colores(this, coloresPulsera);
        codigoColoresUtiliza = new String[coloresUtiliza.length];
        codigoColoresUtiliza = codigoColores.getCodigoMosta(this, coloresUtiliza);
        gridColores.setLayoutManager(new GridLayoutManager(this, 8));
        adapterColores = new FilaMostacillaInfoAdapter(getApplicationContext(), coloresUtiliza, codigoColoresUtiliza);
        gridColores.setAdapter(adapterColores);

        DecimalFormat df = new DecimalFormat("#.#");
        // Each row adds 0.176 cm of width and each column 0.220 cm of length: 10 rows and 40
        // columns give 1.76 cm, shown as "1.8", and 8.8 cm. Dividing by 2.54 gives the inch
        // figures "0.7" and "3.5". The "#.#" pattern keeps at most one decimal and drops a
        // trailing zero.
        double anchoAproximados = (filas * 0.176);
        double largoAproximados = (colummnas * 0.220);

        String filasXcol = filas+ " "+getString(R.string.filas) + " x " + colummnas+ " "+getString(R.string.columnas);
        String anch = getString(R.string.ancho)+ " " +df.format(anchoAproximados)+" cm "+ getString(R.string.aprox) +" - "+df.format(anchoAproximados/ 2.54)+" "+getString(R.string.pulgada)+" "+getString(R.string.aprox);
        String larg = getString(R.string.largo)+ " " + df.format(largoAproximados)+" cm "+getString(R.string.aprox)+" - "+df.format(largoAproximados/ 2.54)+" "+getString(R.string.pulgada)+" "+getString(R.string.aprox);

        fotoPulsera.setImageResource(idFoto);
        nombrePulsera.setText(nombre);
        descripcion.setText(dificul);
        material.setText(getString(R.string.piedraMostacilla));
        filasXcolumnas.setText(filasXcol);
        ancho.setText(anch);
        largo.setText(larg);

        botonFlotante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rebuilt on each click so onAdClosed, which runs after this handler returns,
                // launches the next screen with the same extras.
                intent = new Intent(InformacionPulseraTelar.this, HacerPulseraTelar.class);
                intent.putExtra("nombre", nombre);
                intent.putExtra("dificul", dificul);
                intent.putExtra("idColores", idColores);
                intent.putExtra("idColores40", idColores40);
                intent.putExtra("columnas", filas);
                intent.putExtra("idFoto", idFoto);
                intent.putExtra("id", id);

                // The interstitial plays only for DIRECTO access, when one is loaded and none was
                // shown earlier; rewarded access never gets it. When it plays, navigation waits
                // for onAdClosed; otherwise it happens at once.
                if(!mostroInterts && interstitialAd != null && interstitialAd.isLoaded() && acceso == DIRECTO ) {
                    interstitialAd.show();
                }else {
                    startActivity(intent);
                    // Finishing here means going back from HacerPulseraTelar skips this details
                    // screen.
                    finish();
                }
            }
        });
        cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses the shared-element transition on the photo and title rather than
                // closing abruptly.
                finishAfterTransition();
            }
        });

        // getResourceEntryName throws for id 0, the default when "idFoto" is missing, so the event
        // is logged only for a real image, with "Info_" plus the drawable's entry name as item
        // name.
        if(idFoto!=0) {
            String nombreImagen = getResources().getResourceEntryName(idFoto);
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Info_" + nombreImagen);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Informacion_Pul_Telar");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }

        // The instance is not stored; only its construction with this activity matters here.
        new ContarInfAbiertas(this);
    }

    /**
     * Only onAdClosed acts: it continues to HacerPulseraTelar with the intent built by the button
     * and finishes this screen, like the branch without an ad.
     */
    private void initInterstitialAd(Context context) {
        INTERSTITIAL_ID = context.getString(R.string.INTERSTITIAL_ID);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(INTERSTITIAL_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Each call creates a new RewardedAd for the configured unit and starts loading it.
     */
    private void initRewardedAd(Context context) {
        REWARD_ID = context.getString(R.string.REWARD_ID);
        rewardedAd = new RewardedAd(this,REWARD_ID);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
                isRewardLoaded = true;
                // Reveals the rewarded button and hides the status text.
                controlBotones(AD_DISPONIBLE);
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                // Ad failed to load.
                isRewardLoaded = false;
                // Retries pass this same callback, so each further failure returns here until
                // llamada reaches 2. NO_CARGO is shown right away even while a retry is pending; a
                // later success replaces it with AD_DISPONIBLE.
                if (llamada < 2)
                {
                    llamada++;
                    AdRequest adRequestR = new AdRequest.Builder().build();
                    rewardedAd.loadAd(adRequestR,this);
                }
                controlBotones(NO_CARGO);
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        rewardedAd.loadAd(adRequest, adLoadCallback);

    }

    /**
     * Opens the ad-removal purchase screen on top without finishing this one; the View parameter
     * lets a layout onClick attribute call it.
     */
    public void irComprarPublicidad(View view) {
        Intent intent = new Intent(this,ComprarPublicidad.class);
        startActivity(intent);
    }

    /**
     * Requires rewardedAd to have been created by initRewardedAd, which happens only for
     * RECOMPENSA access with a connection; if the ad is not loaded, NO_CARGO hides both buttons
     * and shows the failure text.
     */
    public void displayRewardVideoAd(View v) {
        if (rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {

                @Override
                public void onRewardedAdOpened() {
                    // Ad opened.
                }

                @Override
                public void onRewardedAdClosed() {
                    // Ad closed.
                    controlBotones(RECOMPENSA);
                    // RECOMPENSA has just hidden both buttons and shown the loading text. If no
                    // reward was granted, a fresh ad is requested so the user can try again.
                    // Otherwise LIBRE, the same value as DIRECTO, reveals the button that opens
                    // HacerPulseraTelar.
                    if (!recompensado) {
                        initRewardedAd(context);
                    } else {
                        controlBotones(LIBRE);
                    }
                }

                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    // User earned reward.
                    recompensado = true;


                }

                @Override
                public void onRewardedAdFailedToShow(AdError adError) {
                    // Ad failed to display.
                }
            };
            // A rewarded ad is shown once, so the loaded flag is cleared before showing it.
            isRewardLoaded = false;
            rewardedAd.show(this, adCallback);
        } else {
            controlBotones(NO_CARGO);
        }
    }

    /**
     * Returns false when there is no active network; a network that is still connecting counts as
     * connected.
     */
    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Sets the direct button, the rewarded button and the status text for one state; values
     * outside 0 to 4 match no case and change nothing.
     */
    public void controlBotones(int estado) {
        switch (estado) {
            case DIRECTO:
                botonFlotante.setVisibility(View.VISIBLE);
                botonRecompensado.setVisibility(View.GONE);
                estadoTxt.setVisibility(View.GONE);

                break;
            case RECOMPENSA:
                botonFlotante.setVisibility(View.GONE);
                botonRecompensado.setVisibility(View.GONE);
                estadoTxt.setText(getString(R.string.cargando));
                estadoTxt.setVisibility(View.VISIBLE);
                break;
            case AD_DISPONIBLE:
                botonFlotante.setVisibility(View.GONE);
                botonRecompensado.setVisibility(View.VISIBLE);
                estadoTxt.setText("");
                estadoTxt.setVisibility(View.GONE);

                break;
            case NO_INTERNET:
                botonFlotante.setVisibility(View.GONE);
                botonRecompensado.setVisibility(View.GONE);
                estadoTxt.setText(getString(R.string.sinconexion));
                estadoTxt.setVisibility(View.VISIBLE);
                break;
            case NO_CARGO:
                botonFlotante.setVisibility(View.GONE);
                botonRecompensado.setVisibility(View.GONE);
                estadoTxt.setText(getString(R.string.nosepudo));
                estadoTxt.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
