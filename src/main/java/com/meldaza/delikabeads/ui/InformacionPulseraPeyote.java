/*
 * Shows the details of one pattern passed in through the launching intent: its picture, name,
 * text, row and column count, a five-column grid of the colours it uses with their codes, and an
 * approximate finished width and length in centimetres and inches. The start button forwards the
 * same extras to HacerPulseraPeyote. When the "acceso" extra is RECOMPENSA, that button stays
 * hidden until a rewarded video has been watched through to the reward, and controlBotones
 * switches the screen between its five states as the ad callbacks arrive. Unless ads are turned
 * off or one was already shown, an interstitial is loaded and may play on the way out, and its
 * close handler then performs the navigation.
 */
package com.meldaza.delikabeads.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.adapters.FilaMiyukiInfoAdapter;
import com.meldaza.delikabeads.utiles.CodigoColores;
import com.meldaza.delikabeads.utiles.ContarColores;
import com.meldaza.delikabeads.utiles.ContarInfAbiertas;

import java.text.DecimalFormat;

public class InformacionPulseraPeyote extends AppCompatActivity {

    ImageView cerrar, fotoPulsera;
    TextView nombrePulsera, descripcion, material, filasXcolumnas,
            ancho, largo, aclaracion, estadoTxt;
    RecyclerView gridColores;
    Button botonFlotante, botonRecompensado;

    Context context;

    /**
     * idColores names an integer-array resource holding one colour per bead, and filas is the row
     * count used to split it into columns; id and idColores40 are only passed through to the next
     * screen.
     */
    int idFoto, idColores, idColores40, filas;
    int[] coloresPulsera, coloresUtiliza;
    String nombre, dificul;

    public static final String VIEW_NOMBRE_PULSERA = "detail:header:title";
    public static final String VIEW_FOTO_PULSERA= "detail:header:pulsera";
    public static final String VIEW_FAVORITOS = "detail:header:favoritos";

    String codigoColoresUtiliza[];
    FilaMiyukiInfoAdapter adapterColores;

    /**
     * Kept as a field because the start button's click handler builds it and the interstitial's
     * close callback later launches it.
     */
    Intent intent;

    Boolean sinAds;
    /**
     * True when the caller reports that an interstitial was already shown; then none is loaded
     * here and the start button navigates directly.
     */
    boolean mostroInterts;
    SharedPreferences sPsinAds;

    int id, colummnas;

    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    private com.google.android.gms.ads.rewarded.RewardedAd rewardedAd;

    CardView quitarAds;

    private FirebaseAnalytics mFirebaseAnalytics;
    String REWARD_ID, INTERSTITIAL_ID;
    boolean isRewardLoaded;
    /**
     * Counts reload attempts after a failed rewarded load; it is never reset, so one activity
     * instance retries at most twice in total, even across ads created again after a video is
     * closed.
     */
    int llamada = 0;

    /**
     * Set once the user earns the reward and never cleared, so every later close of a video
     * unlocks the start button instead of loading another ad.
     */
    boolean recompensado = false;

    /**
     * Values of the "acceso" extra: DIRECTO shows the start button at once, RECOMPENSA requires a
     * rewarded video first, and an absent extra counts as RECOMPENSA.
     */
    public static final int DIRECTO = 0;
    public static final int RECOMPENSA = 1;

    /**
     * Screen states passed to controlBotones.
     */
    public static final int LIBRE = 0;
    public static final int CARGANDO = 1;
    public static final int AD_DISPONIBLE = 2;
    public static final int NO_INTERNET = 3;
    public static final int NO_CARGO = 4;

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

        int acceso = getIntent().getIntExtra("acceso", RECOMPENSA);
        mostroInterts = getIntent().getBooleanExtra("mostroInterts", false);

        context = InformacionPulseraPeyote.this;

        // The ad-free flag is read from the private "SINADS" preferences and defaults to false, so
        // ads stay on until true is stored there.
        sPsinAds = getSharedPreferences("SINADS", MODE_PRIVATE);
        sinAds = sPsinAds.getBoolean("sinAds", false);

        if (sinAds){
            quitarAds.setVisibility(View.GONE);
        }else {
            quitarAds.setVisibility(View.VISIBLE);
        }

        // Loading starts here so the interstitial has the whole visit to get ready; the start
        // button shows it only if it has finished loading and acceso is DIRECTO, even though it is
        // also loaded in the RECOMPENSA case.
        if (!mostroInterts && !sinAds) {
            initInterstitialAd(context);
        }

        // With no connection the rewarded ad is never requested, so the screen stays on the
        // no-connection message and the start button remains hidden for this visit.
        if (acceso == RECOMPENSA) {
            if (!isConnected()) {
                controlBotones(NO_INTERNET);
            } else {
                initRewardedAd(context);
                controlBotones(CARGANDO);
            }
        } else {
            controlBotones(LIBRE);
        }

        nombre = getIntent().getStringExtra("nombre");
        dificul = getIntent().getStringExtra("dificul");
        idColores = getIntent().getIntExtra("idColores", 0);
        idColores40 = getIntent().getIntExtra("idColores40", 0);
        idFoto = getIntent().getIntExtra("idFoto", 0);
        // The extra keyed "columnas" is read into filas, and botonFlotante passes filas onward under
        // the same key, so both screens read that key the same way.
        filas = getIntent().getIntExtra("columnas", 0);
        id = getIntent().getIntExtra("id", 0);

        ViewCompat.setTransitionName(fotoPulsera, VIEW_FOTO_PULSERA);
        ViewCompat.setTransitionName(nombrePulsera, VIEW_NOMBRE_PULSERA);

        ContarColores contarColores = new ContarColores();
        CodigoColores codigoColores = new CodigoColores();

        coloresPulsera = getResources().getIntArray(idColores);
        // filas must be nonzero, because integer division by zero throws, and a missing "columnas"
        // extra defaults to 0; any beads left over from an uneven division are dropped.
        colummnas = coloresPulsera.length / filas;

        coloresUtiliza = contarColores.colores(this, coloresPulsera);
        codigoColoresUtiliza = new String[coloresUtiliza.length];
        codigoColoresUtiliza = codigoColores.getCodigoMiyuki(this, coloresUtiliza);

        //====================== GRID ========================================

        GridLayoutManager mlayoutManager = new GridLayoutManager(InformacionPulseraPeyote.this, 5);
        // The colour grid always uses five cells per row, however many colours the pattern has.
        gridColores.setLayoutManager(mlayoutManager);

        adapterColores = new FilaMiyukiInfoAdapter(getApplicationContext(), coloresUtiliza, codigoColoresUtiliza);
        gridColores.setAdapter(adapterColores);

        //====================================================================

        int columnas = (colummnas-1) / 2;

        // Worked example: 400 beads with filas 10 give colummnas 40 and columnas (40-1)/2 = 19;
        // the width (10+0.5)*0.133 = 1.3965 shows as 1.4 cm and 0.5 in, and the length 19*0.172 =
        // 3.268 shows as 3.3 cm and 1.3 in, because "#.#" keeps at most one decimal and drops a
        // trailing zero.
        DecimalFormat formatoDecimal2 = new DecimalFormat("#.#");
        double col1 = 0.133;            // medidas de las piedras Miyuki Delica
        double col2 = 0.172;

        double p = 2.54;                 //cm que tiene una pulgada

        // Width counts filas plus half a bead at the col1 size, while length uses the halved
        // column count at the col2 size; both are later divided by p to get inches.
        double an = (filas + 0.5) * col1;
        double lar = columnas * col2;

        String filasxcolumnas = filas + " " + getString(R.string.filas) + " x " + columnas + " " + getString(R.string.columnas);
        String anchoCm = getString(R.string.ancho) + " " + formatoDecimal2.format(an) + " cm " + getString(R.string.aprox);
        String largoCm = getString(R.string.largo) + " " + formatoDecimal2.format(lar) + " cm " + getString(R.string.aprox);
        String anchoPulgadas = " - " + formatoDecimal2.format((an/p)) + " " + getString(R.string.pulgada) + " " + getString(R.string.aprox);        // an = cm de tejido
        String largoPulgadas = " - " + formatoDecimal2.format( (lar/p) ) + " " + getString(R.string.pulgada) + " " + getString(R.string.aprox);   //lar = long de tejido

        fotoPulsera.setImageResource(idFoto);
        nombrePulsera.setText(nombre);
        descripcion.setText(dificul);
        material.setText(getString(R.string.piedraMiyuki));
        filasXcolumnas.setText(filasxcolumnas);
        ancho.setText(anchoCm + anchoPulgadas);
        largo.setText(largoCm + largoPulgadas);

        // The interstitial branch only shows the ad and leaves navigation and finish to
        // onAdClosed; the other branch navigates at once and finishes, so going back does not
        // return to this screen.
        botonFlotante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                intent = new Intent(InformacionPulseraPeyote.this, HacerPulseraPeyote.class);
                intent.putExtra("nombre", nombre);
                intent.putExtra("dificul", dificul);
                intent.putExtra("idColores", idColores);
                intent.putExtra("idColores40", idColores40);
                intent.putExtra("columnas", filas);
                intent.putExtra("idFoto", idFoto);
                intent.putExtra("id", id);

                // Checking isLoaded means a still-loading or failed interstitial never blocks the
                // user. With acceso RECOMPENSA the user has already watched a video, so this check
                // always takes the direct path.
                if (!mostroInterts && interstitialAd != null && interstitialAd.isLoaded() && acceso == DIRECTO) {

                    interstitialAd.show();

                } else {

                    startActivity(intent);
                    finish();

                }
            }
        });

        cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs the exit transition before finishing, which pairs with the transition names
                // set on the photo and name in onCreate.
                finishAfterTransition();

            }
        });

        // Guarded because getResourceEntryName needs a real resource id and idFoto defaults to 0
        // when the extra is missing; the event records the resource's entry name prefixed with
        // "Info_".
        if (idFoto != 0) {
            String nombrePatron = getResources().getResourceEntryName(idFoto);

            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Info_" + nombrePatron);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Informacion_Pul_Peyote");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }

        // Constructed only for what its constructor does with this activity; no reference to it is
        // kept.
        new ContarInfAbiertas(InformacionPulseraPeyote.this);

    }

    /**
     * The ad unit id comes from a string resource. Of the listener callbacks, only onAdClosed
     * acts: it starts the intent field, which the start button fills before calling show, and then
     * finishes this screen.
     */
    private void initInterstitialAd(Context context) {

        INTERSTITIAL_ID = context.getString(R.string.INTERSTITIAL_ID);

        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(INTERSTITIAL_ID);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {

                // Code to be executed when when the interstitial ad is closed.
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Each call builds a new RewardedAd and requests it. On success the reward button appears. On
     * failure the same callback requests the ad again while the llamada budget lasts, and the
     * failure message shows in the meantime, to be replaced by the reward button if a retry
     * succeeds.
     */
    private void initRewardedAd(Context context){

        REWARD_ID = context.getString(R.string.REWARD_ID);

        rewardedAd = new com.google.android.gms.ads.rewarded.RewardedAd(this, REWARD_ID);

        RewardedAdLoadCallback adLoadCallback = new com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
                isRewardLoaded = true;
                controlBotones(AD_DISPONIBLE);
            }

            @Override
            public void onRewardedAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                // Ad failed to load.
                isRewardLoaded = false;
                if (llamada < 2) {
                    llamada++;
                    rewardedAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build(), this);
                }
                controlBotones(NO_CARGO);
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    /**
     * Opens ComprarPublicidad without finishing, so going back returns to this pattern.
     */
    public void irComprarPublicidad(View view) {

        Intent intent = new Intent(InformacionPulseraPeyote.this, ComprarPublicidad.class);
        startActivity(intent);

    }

    /**
     * Shows the loaded video, or the failure state if it is not ready. On close the screen first
     * goes to the loading state. If the reward was earned it switches to LIBRE and reveals the
     * start button; otherwise a new ad is requested, and the reward button reappears once that ad
     * loads.
     */
    public void displayRewardVideoAd(View view) {

        //============== BOTON PARA VER VIDEOP RECOMPENSADOP =====================

        if (rewardedAd.isLoaded()) {

            com.google.android.gms.ads.rewarded.RewardedAdCallback adCallback = new com.google.android.gms.ads.rewarded.RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    // Ad opened.
                }

                @Override
                public void onRewardedAdClosed() {
                    // Ad closed.
                    controlBotones(CARGANDO);
                    if (!recompensado) {
                        initRewardedAd(context);
                    } else {
                        controlBotones(LIBRE);
                    }
                }

                @Override
                public void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem rewardItem) {
                    recompensado = true;
                    // User earned reward.
                }

                @Override
                public void onRewardedAdFailedToShow(com.google.android.gms.ads.AdError adError) {
                    // Ad failed to display.
                }
            };

            isRewardLoaded = false;
            rewardedAd.show(this, adCallback);
        } else {
            controlBotones(NO_CARGO);
        }
    }

    /**
     * Returns true when there is an active network that is connected or still connecting, and
     * false when there is no active network.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
        return  activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Only LIBRE shows the start button and only AD_DISPONIBLE shows the reward button; the other
     * three states hide both buttons and put a message in estadoTxt. A value outside these five
     * leaves every view unchanged.
     */
    public void controlBotones(int condicion) {

        switch (condicion) {
            case LIBRE:
                botonFlotante.setVisibility(View.VISIBLE);
                botonRecompensado.setVisibility(View.GONE);
                estadoTxt.setVisibility(View.GONE);
                break;
            case CARGANDO:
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
