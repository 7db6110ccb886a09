/*
 * Shows a bead pattern's photo, name, texts, the distinct colors it uses with their codes, and its
 * size in rows, columns, centimeters and inches, then opens HacerPulseraLadrillo with the same
 * extras it received. The "acceso" extra decides the gate: 1 means the user must first watch a
 * rewarded ad, any other value shows the start button right away. controlBotones is where the
 * start button, the reward button and the status text are switched, and both onCreate and the ad
 * callbacks drive it. The intent field is shared: the start click fills it and the interstitial's
 * close callback launches it.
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

import androidx.appcompat.app.AppCompatActivity;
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
import com.meldaza.delikabeads.adapters.FilaMiyukiInfoAdapter;
import com.meldaza.delikabeads.utiles.CodigoColores;
import com.meldaza.delikabeads.utiles.ContarColores;
import com.meldaza.delikabeads.utiles.ContarInfAbiertas;

import java.text.DecimalFormat;

public class InformacionPulseraLadrillo extends AppCompatActivity {




    /**Block Variables**/

    // Toolbar
    ImageView cerrar;

    // Variables recibidas por Intent
    String nombre, dificul;
    /**
     * filas is filled from the "columnas" extra, while colummnas is derived from the pattern
     * length in onCreate.
     */
    int idColores, idColores40, idFoto, filas, colummnas, id;


    //-------------------------------
    ImageView fotoPulsera;
    TextView nombrePulsera, descripcion, material, filasXcolumnas, ancho, largo, aclaracion, estadoTxt;
    Button botonFlotante, botonRecompensado;
    RecyclerView gridColores;



    // Datos de Colores
    String codigoColoresUtiliza[];
    /**
     * coloresPatron holds one color per bead of the whole pattern; coloresUtiliza holds the
     * distinct colors found in it, in the order ContarColores returns them.
     */
    int coloresPatron[], coloresUtiliza[];

    //Adapter Contenido colores
    FilaMiyukiInfoAdapter adapterColores;
    /**
     * Filled only when the start button is clicked, and read again by the interstitial's
     * onAdClosed, so it must be set before the ad is shown.
     */
    Intent intent;


    //TRANSICION
    public static final String VIEW_FOTO_PULSERA = "detail:header:pulsera";
    public static final String VIEW_NOMBRE_PULSERA = "detail:header:title";
    public static final String VIEW_FAVORITOS = "detail:header:favoritos";


    // MiPublicidad
    String INTERSTITIAL_ID, REWARD_ID;
    InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;
    /**
     * mostroInterts comes from the caller; when true no interstitial is created and the start
     * button always navigates directly.
     */
    boolean isRewardLoaded, mostroInterts;

    /**
     * Retry counter for failed rewarded loads; it is never reset, so the activity gets at most two
     * retries in total, even across reloads started after the ad closes.
     */
    int llamada = 0;

    CardView quitarAds;
    Context context;
    Boolean sinAds;
    SharedPreferences sPsinAds;
    /**
     * Set by onUserEarnedReward before the ad closes, so onRewardedAdClosed can tell a finished
     * video from an abandoned one.
     */
    boolean recompensado = false;

    /**
     * RECOMPENSA and CARGANDO share the value 1, so controlBotones(RECOMPENSA) runs the CARGANDO
     * case and shows the loading text.
     */
    public static final int DIRECTO = 0 , RECOMPENSA = 1, CARGANDO = 1, AD_DISPONIBLE = 2, NO_INTERNET = 3, NO_CARGO = 4;
    public static final int LIBRE = 0;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**Fin Block Variables**/






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inforacion_pulseratelar_activity);


        // Toolbar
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

        // A missing "acceso" extra defaults to 1, so the screen is gated behind the rewarded ad
        // unless the caller says otherwise.
        int acceso = getIntent().getIntExtra("acceso", 1);
        mostroInterts = getIntent().getBooleanExtra("mostroInterts", false);

        context = this;



        sPsinAds = getSharedPreferences("SINADS", Context.MODE_PRIVATE);
        sinAds = sPsinAds.getBoolean("sinAds", false);
        quitarAds.setVisibility(sinAds ? View.GONE : View.VISIBLE);
        // The interstitial is loaded only if the caller has not already shown one and the user has
        // not bought ad removal.
        if(!mostroInterts){
            if(!sinAds){
                initInterstitialAd(context);
            }
        }
        // With no connection the rewarded ad is never created, so rewardedAd stays null and only
        // the no-internet text is shown.
        if(acceso == 1){
            if(!isConnected()){
                controlBotones(NO_INTERNET);
            }else{
                // Loading starts before the buttons are set to loading; the load callback later
                // switches them to AD_DISPONIBLE or NO_CARGO.
                initRewardedAd(context);
                controlBotones(RECOMPENSA);
            }
        }else{
            controlBotones(DIRECTO);
        }



        // Llamado de Extras
        nombre = getIntent().getStringExtra("nombre");
        dificul = getIntent().getStringExtra("dificul");
        idColores = getIntent().getIntExtra("idColores", 0);
        idColores40= getIntent().getIntExtra("idColores40", 0);
        idFoto = getIntent().getIntExtra("idFoto", 0);
        filas = getIntent().getIntExtra("columnas", 0);


        id = getIntent().getIntExtra("id", 0);
        //------------------------------------------------------------------------------



        /*
        TRANSICION
         */
        ViewCompat.setTransitionName(fotoPulsera, VIEW_FOTO_PULSERA);
        ViewCompat.setTransitionName(nombrePulsera, VIEW_NOMBRE_PULSERA);





        // Contando cuantos colores diferentes utiliza el patron
        ContarColores contarColores = new ContarColores();
        CodigoColores codigoColores = new CodigoColores();

        // Array Con los colores del Patron
        coloresPatron = getResources().getIntArray(idColores);

        //cantidad de columnas.
        colummnas = coloresPatron.length / filas;

        // Arra que almacena los colores utilizados en el Patron
        coloresUtiliza = contarColores.colores(this, coloresPatron);

        //Array donde guardo los codigos de colores de cada color utiliza en el patron
        codigoColoresUtiliza = new String[coloresUtiliza.length];

        // getCodigoMiyuki returns the array that replaces the one allocated just above, one code
        // per entry of coloresUtiliza.
        codigoColoresUtiliza = codigoColores.getCodigoMiyuki(this, coloresUtiliza);



        //ADAPTER DE LOS ESIMBOLOS Y COLORES DEL PATRON
        gridColores.setLayoutManager(new GridLayoutManager(this, 5));
        // Five colors per grid row; the adapter receives the colors and their codes as two
        // parallel arrays.
        adapterColores = new FilaMiyukiInfoAdapter(
                getApplicationContext(),
                coloresUtiliza,
                codigoColoresUtiliza);
        gridColores.setAdapter(adapterColores);
        //--------------------------------------------------


        int columnasX2 = (filas - 1);
        columnasX2 = columnasX2/2;

        DecimalFormat decimal = new DecimalFormat("#.#");
        // Example: with columnasX2 10 and colummnas 40, width is 10.5 * 0.172 = 1.806 and length
        // is 40 * 0.133 = 5.32, formatted to one decimal as 1.8 and 5.3.
        double medidaAncho = (columnasX2 + .5) * 0.172 ;
        double medidaLargo = colummnas * 0.133;

        String filasXcol = "" + columnasX2 +" "+getString(R.string.filas)+" x " +
                colummnas+ " " + getString(R.string.columnas);

        // The inch figure is the centimeter value divided by 2.54, formatted with the same
        // one-decimal pattern.
        String msjAncho = getString(R.string.ancho)+" "
                +decimal.format(medidaAncho)+ " cm " +
                getString(R.string.aprox) + " - "+
                decimal.format(medidaAncho/2.54) + " "+getString(R.string.pulgada)+
                " " + getString(R.string.aprox);

        String msjLargo = getString(R.string.largo)+" "
                +decimal.format(medidaLargo)+ " cm "+
                getString(R.string.aprox) + " - "+
                decimal.format(medidaLargo/2.54) + " "+getString(R.string.pulgada)+
                " " + getString(R.string.aprox);


        fotoPulsera.setImageResource(idFoto);
        nombrePulsera.setText(nombre);
        descripcion.setText(dificul);
        material.setText(getString(R.string.piedraMiyuki));
        filasXcolumnas.setText(filasXcol);
        ancho.setText(msjAncho);
        largo.setText(msjLargo);


        botonFlotante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras are forwarded under the same keys they arrived with, including filas
                // under "columnas", so the next screen reads them the same way.
                intent = new Intent(InformacionPulseraLadrillo.this, HacerPulseraLadrillo.class);
                intent.putExtra("nombre", nombre);
                intent.putExtra("dificul", dificul);
                intent.putExtra("idColores", idColores);
                intent.putExtra("idColores40", idColores40);
                intent.putExtra("columnas", filas);
                intent.putExtra("idFoto", idFoto);
                intent.putExtra("id", id);

                // The interstitial is shown only when one was loaded and acceso is 0. In every
                // other case the next screen opens at once and this one finishes. After showing
                // the ad, navigation waits for onAdClosed.
                if(!mostroInterts){
                    if(interstitialAd != null){
                        if(interstitialAd.isLoaded()){
                            if(acceso == DIRECTO){
                                interstitialAd.show();
                            }else{
                                startActivity(intent);
                                finish();
                            }
                        }else{
                            startActivity(intent);
                            finish();
                        }
                    }else{
                        startActivity(intent);
                        finish();
                    }
                }else{
                    startActivity(intent);
                    finish();
                }




            }
        });


        cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing after the transition lets the shared photo and name views animate back
                // to the calling screen.
                finishAfterTransition();
            }
        });

        // Resource id 0 has no entry name, so the analytics event is only logged when a photo id
        // was passed.
        if(idFoto != 0){
            String nombrePatron = getResources().getResourceEntryName(idFoto);


            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            // The item name is "Info_" plus the photo's resource entry name, so events can be told
            // apart per pattern.
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Info_"+nombrePatron);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Informacion_Pul_Ladrillo");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }

        // The instance is not kept; only the effects of its constructor are used.
        new ContarInfAbiertas(this);




    }










    @Override
    protected void onPause() {
        // Adds nothing beyond the superclass; ad objects are not paused or released here.
        super.onPause();

    }



    //PUBLICIDAD BANNER INTERSTICIAL
    //----------------------------------------------------------------------------------------------
    private void initInterstitialAd(Context context){

        INTERSTITIAL_ID = context.getString(R.string.INTERSTITIAL_ID);


        // The listener is attached after loadAd is called; only onAdClosed acts, launching the
        // intent built by the start click and closing this screen.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(INTERSTITIAL_ID);

        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener(){

            public void onAdLoaded (){
            }
            public void onAdFailedToLoad(int errorCode){
            }
            public void onAdOpened(){
            }
            public void onAdClosed(){
                startActivity(intent);
                finish();
            }
        });
    }

    //Cargar video por cargar publicidad recompensada
    //----------------------------------------------------------------------------------------------
    private void initRewardedAd(Context context){

        REWARD_ID = context.getString(R.string.REWARD_ID);

        // Each call creates a new RewardedAd, replacing the previous one, since a shown rewarded
        // ad is not shown again.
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
                // Ad failed to load.
                isRewardLoaded = false;

                // The same callback instance is passed to the retry. NO_CARGO is shown even while
                // a retry is pending, and a later success replaces it with AD_DISPONIBLE.
                if (llamada < 2) {
                    llamada++;
                    rewardedAd.loadAd(new AdRequest.Builder().build(), this);
                }
                controlBotones(NO_CARGO);
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }


    //Boton ir a comprar o ver mi publicidad
    //----------------------------------------------------------------------------------------------
    public void irComprarPublicidad(View v){
        // Opens the screen for removing ads; the View parameter lets this method serve as a click
        // handler.
        startActivity(new Intent(this, ComprarPublicidad.class));
    }

    //Mostrar video publicidad
    //----------------------------------------------------------------------------------------------
    public void displayRewardVideoAd(View v) {

        // The reward button is only made visible through AD_DISPONIBLE, after a load succeeded, so
        // the ad is normally ready when this runs.
        if (rewardedAd.isLoaded()) {
            // Display the ad.
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    // Ad opened.

                }

                @Override
                public void onRewardedAdClosed() {
                    // Ad closed.
                    // User returns to app

                    // Vuelve a cargar el Video si aun no ha sido completado por parte del usuario
                    controlBotones(RECOMPENSA);
                    // Example: if the user closes the video early, recompensado is still false and
                    // a fresh ad loads with the loading text shown. If the reward was earned,
                    // DIRECTO reveals the start button, and since acceso is still 1 the click
                    // skips the interstitial.
                    if (!recompensado) {
                        initRewardedAd(context);
                    }else{
                        controlBotones(DIRECTO);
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
            // The flag is cleared before showing because this ad object cannot be displayed again.
            isRewardLoaded = false;
            rewardedAd.show(this, adCallback);

        }else{
            controlBotones(NO_CARGO);
        }
    }

    public boolean isConnected()
    {
        ConnectivityManager conexion = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conexion.getActiveNetworkInfo();
        // No active network yields null and counts as offline; a connection still being set up
        // counts as online.
        return (info != null && info.isConnectedOrConnecting());
    }

    public void controlBotones(int estado){
        // Values outside 0 to 4 match no case and leave the views unchanged.
        switch (estado){
            case CARGANDO:
                botonFlotante.setVisibility(View.GONE);
                botonRecompensado.setVisibility(View.GONE);
                estadoTxt.setText(getString(R.string.cargando));
                estadoTxt.setVisibility(View.VISIBLE);
                break;
            case NO_INTERNET:
                botonFlotante.setVisibility(View.GONE);
                botonRecompensado.setVisibility(View.GONE);
                estadoTxt.setText(getString(R.string.sinconexion));
                estadoTxt.setVisibility(View.VISIBLE);
                break;
            case AD_DISPONIBLE:
                botonFlotante.setVisibility(View.GONE);
                botonRecompensado.setVisibility(View.VISIBLE);
                estadoTxt.setText("");
                estadoTxt.setVisibility(View.GONE);
                break;

            case NO_CARGO:
                botonFlotante.setVisibility(View.GONE);
                botonRecompensado.setVisibility(View.GONE);
                estadoTxt.setText(getString(R.string.nosepudo));
                estadoTxt.setVisibility(View.VISIBLE);
                break;

            // DIRECTO does not clear estadoTxt's text, it only hides the view.
            case DIRECTO:
                botonFlotante.setVisibility(View.VISIBLE);
                botonRecompensado.setVisibility(View.GONE);
                estadoTxt.setVisibility(View.GONE);
                break;

        }
    }

    @Override protected void onDestroy() {
        // Adds nothing beyond the superclass.
        super.onDestroy();
    }



}
