/*
 * Shows a necklace pattern's details (photo, name, difficulty, size in cm and inches, a bead
 * colour grid and a Firebase-backed grid of real photos) and controls the button that opens the
 * step-by-step screen. Intent extras bring the pattern's data in, and the button forwards them
 * unchanged to HacerCollarPasoaPaso. When the acceso extra is 1, the button stays hidden until a
 * rewarded ad has been watched: controlBotones switches the visible state as ad callbacks arrive,
 * and the recompensado flag decides whether closing the ad unlocks the button or loads another ad.
 * An interstitial may sit between the button tap and the next screen, and its close callback then
 * performs the navigation.
 */
package com.meldaza.delikabeads.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.adapters.FilaMostacillaInfoAdapter;
import com.meldaza.delikabeads.adapters.HolderFotoReal;
import com.meldaza.delikabeads.utiles.CodigoColores;
import com.meldaza.delikabeads.utiles.ContarColores;
import com.meldaza.delikabeads.utiles.ContarInfAbiertas;
import com.meldaza.delikabeads.utiles.FotoReal;

import java.text.DecimalFormat;
import java.util.List;

public class InformacionCollar extends AppCompatActivity {

    TextView nombrePulsera, dificultad, tamanoText, estadoTxt;
    Button botonPasoaPaso, botonRecompensado;
    ImageView fotoPulsera;
    /**
     * Pattern data read from the launching intent's extras in onCreate and passed on, field by
     * field, when the step-by-step screen is opened.
     */
    int id, tamano, idFoto, idPatronDirec, idPatronGen,idColores, idPatrones,idSecuencia;
    String nombre, dificul, nombreCarpeta;
    ImageView cerrar;
    /**
     * Built in the step button's click handler and also read by the interstitial's close callback,
     * so it must be assigned before the interstitial is shown.
     */
    Intent intent;
    private FirebaseRecyclerAdapter<FotoReal, HolderFotoReal> firebaseRecyclerAdapter;

    List<Integer> mImageList;

    public static final String VIEW_NOMBRE_PULSERA = "detail:header:title";
    public static final String VIEW_FAVORITOS = "detail:header:favoritos";
    public static final String VIEW_FOTO_PULSERA = "detail:header:pulsera";

    FilaMostacillaInfoAdapter adapterColores;
    RecyclerView gridColores;
    int[] coloresIds, coloresUtiliza;
    String[] codigoColoresUtiliza;
    CardView quitarAds;
    SharedPreferences sPsinAds;
    Boolean sinAds;
    SharedPreferences mPreferences;

    /**
     * Screen states accepted by controlBotones; each one decides which of the step button, reward
     * button and status text is visible.
     */
    public static final int LIBRE = 0;
    public static final int CARGANDO = 1;
    public static final int AD_DISPONIBLE = 2;
    public static final int NO_INTERNET = 3;
    public static final int NO_CARGO = 4;

    /**
     * Counts reload attempts after a rewarded ad fails to load. It is never reset, so across the
     * whole activity at most two retries are made.
     */
    int llamada = 0;
    boolean recompensado = false;

    /**
     * Compared against the acceso extra: the interstitial is offered only for value 0, while value
     * 1 routes through the rewarded-ad gate.
     */
    public static final int DIRECTO = 0;
    public static final int RECOMPENSA = 1;

    String INTERSTITIAL_ID, REWARD_ID;

    /**
     * Set from an extra so that an interstitial already shown earlier is neither loaded nor shown
     * again on this screen.
     */
    boolean mostroInterts = false;
    InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;
    boolean isRewardLoaded;
    Context context;

    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.inforacion_collar_activity);

        cerrar = findViewById(R.id.cerarICA);
        fotoPulsera = findViewById(R.id.collarICA);
        nombrePulsera = findViewById(R.id.nombreICA);
        dificultad = findViewById(R.id.dificultadICA);
        tamanoText = findViewById(R.id.tamanoICA);
        botonPasoaPaso = findViewById(R.id.boton_pasoICA);
        botonRecompensado = findViewById(R.id.botonRecompensadoCollar);
        gridColores = findViewById(R.id.gridColoresICA);
        estadoTxt = findViewById(R.id.estadoCollar);
        quitarAds = findViewById(R.id.quitarAds);

        RecyclerView recyclerViewReal = findViewById(R.id.reciclerCollaresReales);


        // Defaults to 1 when the extra is missing, so an intent without it takes the rewarded-ad
        // path.
        int acceso =  getIntent().getIntExtra("acceso", 1);
        mostroInterts = getIntent().getBooleanExtra("mostroInterts", false);

        context = this;

        sPsinAds = getSharedPreferences("SINADS", Context.MODE_PRIVATE);
        // A stored true hides the remove-ads card and skips loading the interstitial.
        sinAds = sPsinAds.getBoolean("sinAds", false);

        if(sinAds) quitarAds.setVisibility(View.GONE);
        else quitarAds.setVisibility(View.VISIBLE);

        if (!mostroInterts && !sinAds) initInterstitialAd(context);

        if (acceso == 1) {

            // With no network the rewarded ad is never requested and the screen stays in
            // NO_INTERNET, so the step button remains hidden.
            if (!isConnected()) controlBotones(NO_INTERNET);
            else {

                initRewardedAd(context);
                // CARGANDO is set after the load has started; the load callbacks later replace it
                // with AD_DISPONIBLE or NO_CARGO.
                controlBotones(CARGANDO);
            }
        } else {
            controlBotones(LIBRE);
        }


        nombre = getIntent().getStringExtra("nombre");
        dificul = getIntent().getStringExtra("dificul");
        nombreCarpeta= getIntent().getStringExtra("nombreCarpeta");

        idPatrones = getIntent().getIntExtra("idPatrones", 0);
        tamano = getIntent().getIntExtra("tamano", 0);
        idFoto = getIntent().getIntExtra("idFoto", 0);
        idPatronDirec = getIntent().getIntExtra("idPatronDirec", 0);
        idPatronGen = getIntent().getIntExtra("idPatronGen", 0);
        idColores = getIntent().getIntExtra("idColores", 0);
        idSecuencia = getIntent().getIntExtra("idSecuencia", 0);
        id = getIntent().getIntExtra("id", 0);

        DecimalFormat df = new DecimalFormat("#.#");
        // Converts centimetres to inches with one optional decimal, for example tamano 40 gives 40
        // / 2.54 = 15.748, formatted as "15.7".
        String tamanoMostrar = getString(R.string.tamano) + " " + tamano + " cm - " + df.format(tamano / 2.54) + " " + getString(R.string.pulgada) + " " + getString(R.string.aprox);

        // Transition names let a shared-element animation from the launching screen land on the
        // photo and the name.
        ViewCompat.setTransitionName(fotoPulsera, VIEW_FOTO_PULSERA);
        ViewCompat.setTransitionName(nombrePulsera, VIEW_NOMBRE_PULSERA);

        ContarColores contador = new ContarColores();
        CodigoColores contadorCodigo = new CodigoColores();

        // idColores is an integer-array resource id, and its values become the bead colours shown
        // in the five-column grid.
        coloresIds = getResources().getIntArray(idColores);

        coloresUtiliza = new int[coloresIds.length];
        coloresUtiliza = contador.colores(this, coloresIds);

        codigoColoresUtiliza = new String[coloresUtiliza.length];
        codigoColoresUtiliza = contadorCodigo.getCodigoMosta(this,coloresIds);

        gridColores.setLayoutManager(new GridLayoutManager(this,5));

        adapterColores = new FilaMostacillaInfoAdapter(getApplicationContext(),coloresIds,codigoColoresUtiliza);
        gridColores.setAdapter(adapterColores);


        fotoPulsera.setImageResource(idFoto);
        nombrePulsera.setText(nombre);
        tamanoText.setText(tamanoMostrar);
        dificultad.setText(dificul);


        // Real photos are read from the Firebase node under Collares/FotosReales named by the
        // folder extra, with each child mapped to a FotoReal.
        DatabaseReference query = FirebaseDatabase.getInstance()
                .getReference()
                .child("Collares/FotosReales/"+nombreCarpeta);

        FirebaseRecyclerOptions<FotoReal> options =
                new FirebaseRecyclerOptions.Builder<FotoReal>()
                        .setQuery(query,FotoReal.class)
                        .build();

        // Two staggered columns, so photos of different heights pack vertically; the gap strategy
        // moves items between spans to close holes.
        final StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerViewReal.setLayoutManager(gridLayoutManager);
        firebaseRecyclerAdapter= new FirebaseRecyclerAdapter<FotoReal, HolderFotoReal>(options) {
            @Override
            protected void onBindViewHolder(@NonNull  HolderFotoReal holder, int position, @NonNull FotoReal model) {
                holder.setFotoReal(model);
            }

            @NonNull
            @Override
            public HolderFotoReal onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_collar_real, parent, false);
                return new HolderFotoReal(view);
            }
        };

        recyclerViewReal.setAdapter(firebaseRecyclerAdapter);


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // Logs a SELECT_CONTENT event whose item name is "Info_" plus the folder, which keeps
        // views of each pattern apart in analytics.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Info_"+nombreCarpeta);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Informacion_Collares");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);


        botonPasoaPaso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(InformacionCollar.this,HacerCollarPasoaPaso.class);
                intent.putExtra("id", id);
                intent.putExtra("nombre", nombre);
                intent.putExtra("dificul", dificul);
                intent.putExtra("nombreCarpeta", nombreCarpeta);
                intent.putExtra("idPatrones", idPatrones);
                intent.putExtra("tamano", tamano);
                intent.putExtra("idFoto", idFoto);
                intent.putExtra("idPatronDirec", idPatronDirec);
                intent.putExtra("idPatronGen", idPatronGen);
                intent.putExtra("idColores", idColores);
                intent.putExtra("idSecuencia", idSecuencia);
                // The interstitial is shown only if it has not been shown before, has finished
                // loading and access is direct. Otherwise navigation happens right away; when the
                // ad is shown, onAdClosed does the navigation instead.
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
            public void onClick(View view) {
                // Closes with the reverse shared-element transition instead of a plain finish.
                finishAfterTransition();
            }
        });

        new ContarInfAbiertas(this);
    }



    /**
     * Requests an interstitial ad at once. The listener is attached after loadAd, and only its
     * close event acts, by starting the stored intent and finishing this screen.
     */
    private void initInterstitialAd(Context context) {
        INTERSTITIAL_ID = context.getString(R.string.INTERSTITIAL_ID);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(INTERSTITIAL_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Continue to the step-by-step screen once the interstitial is dismissed.
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Builds a new RewardedAd each time it is called and requests it. Success sets AD_DISPONIBLE,
     * and failure retries with the same callback object while llamada is below 2.
     */
    private void initRewardedAd(Context context) {
        REWARD_ID = context.getString(R.string.REWARD_ID);
        rewardedAd = new RewardedAd(this, REWARD_ID);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
                isRewardLoaded = true;
                controlBotones(AD_DISPONIBLE);


            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                // Ad failed to load; retry a limited number of times.
                isRewardLoaded = false;
                if(llamada < 2){
                    llamada++;
                    rewardedAd.loadAd(new AdRequest.Builder().build(), this);
                }
                // NO_CARGO is set even while a retry is pending; if the retry succeeds,
                // onRewardedAdLoaded switches the state to AD_DISPONIBLE.
                controlBotones(NO_CARGO);
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    public void irComprarPublicidad(View v){
        startActivity(new Intent(this, ComprarPublicidad.class));
    }

    /**
     * Has the View-parameter signature used for layout click handlers. If no ad is ready it only
     * shows NO_CARGO; otherwise it shows the ad and marks it consumed.
     */
    public void displayRewardVideoAd(View v){

        if (rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    // Ad opened.
                }

                @Override
                public void onRewardedAdClosed() {
                    // Ad closed.
                    controlBotones(CARGANDO);
                    // Closing without the reward loads a fresh ad, which goes through CARGANDO
                    // again. Closing after onUserEarnedReward set recompensado moves straight to
                    // LIBRE and reveals the step button.
                    if (!recompensado) initRewardedAd(context);
                    else controlBotones(LIBRE);

                }

                @Override
                public void onUserEarnedReward(@NonNull RewardItem reward) {
                    // User earned reward.
                    recompensado = true;

                }

                @Override
                public void onRewardedAdFailedToShow(AdError adError) {
                    // Ad failed to display.
                }
            };
            isRewardLoaded = false;
            rewardedAd.show(this, adCallback);
        }else controlBotones(NO_CARGO);
    }



    /**
     * Treats a network that is connected or still connecting as online, and no active network as
     * offline.
     */
    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    /**
     * Any value outside the five state constants matches no case and leaves the views as they are.
     */
    public void controlBotones(int controlAds) {
        switch (controlAds) {
            case CARGANDO:
                estadoTxt.setText(getString(R.string.cargando));
                botonPasoaPaso.setVisibility(View.GONE);
                botonRecompensado.setVisibility(View.GONE);
                estadoTxt.setVisibility(View.VISIBLE);
                break;
            case AD_DISPONIBLE:
                // Only the reward button stays visible, so the step button can be reached only
                // after the reward.
                estadoTxt.setText("");
                estadoTxt.setVisibility(View.GONE);
                botonPasoaPaso.setVisibility(View.GONE);
                botonRecompensado.setVisibility(View.VISIBLE);
                break;
            case NO_CARGO:
                estadoTxt.setText(getString(R.string.nosepudo));
                estadoTxt.setVisibility(View.VISIBLE);
                botonPasoaPaso.setVisibility(View.GONE);
                botonRecompensado.setVisibility(View.GONE);
                break;
            case LIBRE:
                // The status text is hidden here but keeps its last message.
                botonPasoaPaso.setVisibility(View.VISIBLE);
                botonRecompensado.setVisibility(View.GONE);
                estadoTxt.setVisibility(View.GONE);
                break;
            case NO_INTERNET:
                estadoTxt.setText(getString(R.string.sinconexion));
                estadoTxt.setVisibility(View.VISIBLE);
                botonPasoaPaso.setVisibility(View.GONE);
                botonRecompensado.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The Firebase adapter delivers rows only between startListening and stopListening, which
        // ties updates of the photo grid to the time the activity is visible.
        firebaseRecyclerAdapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(firebaseRecyclerAdapter != null){
            firebaseRecyclerAdapter.stopListening();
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
