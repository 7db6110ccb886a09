package com.meldaza.delikabeads.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.meldaza.delikabeads.DelikaApplication;
import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.utiles.AppOpenAdManager;
import com.meldaza.delikabeads.utiles.ComprobarPrimeraVez;

public class SplashActivity extends AppCompatActivity {
	AppOpenAdManager appOpenAdManager;
	private boolean isAdShown = false;
	private boolean isAdDismissed = false;


	private static final String TAG = "SplashActivity";

	AnimatedVectorDrawable animatedK;
	ImageView progressBar;
	Boolean primeraLamada = true;
	int tickNumero = 0;

	SharedPreferences cali;
	CountDownTimer timer;

	ComprobarPrimeraVez primeraVez = new ComprobarPrimeraVez();
	int estadodeVez;
	static final int PRIMERA_VEZ = 0;
	static final int YA_INSTALADA = 1;
	static final int NUEVA_VERSION = 2;
	SharedPreferences sPsinAds;
	Boolean sinAds;
	Long timeAd;
	Long timeLoad;
	Long intervalAd;
	Long intervalLoad;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		appOpenAdManager = ((DelikaApplication)getApplication()).getAppOpenAdManager();
		// The ad is fetched first so it can load while the countdown runs.
		appOpenAdManager.fetchAd();
		progressBar = findViewById(R.id.progressBarSplash);

		Log.d("vez", "onCreate");

		estadodeVez = primeraVez.appGetFirstTimeRun(this);

		sPsinAds = getSharedPreferences("SINADS", MODE_PRIVATE);
		sinAds = sPsinAds.getBoolean("sinAds", false);
		Log.d("SinAds", "splash " + sinAds);


		cali = getSharedPreferences("PCALIF", MODE_PRIVATE);
		// Every onCreate is counted. From the fifth opening on, the rating flag is set, and it is
		// never cleared here.
		int vecesAbierta = cali.getInt("vecesAbiertaApp", 0) + 1;
		SharedPreferences.Editor editor = cali.edit();
		editor.putInt("vecesAbiertaApp", vecesAbierta);
		if (vecesAbierta >= 5) {
			editor.putBoolean("calificarVecesAbierta", true);
		}
		editor.apply();

		//sin anuncios la espera es mas corta
		long tiempoCarga = (sinAds) ? 2300L : 6500L;
		timer = new CountDownTimer(tiempoCarga, 500L) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Checks begin on the fourth tick, about 1.5 s in, because onTick also fires once
				// at start.
				if (tickNumero > 2) {
					//compruebo si hay anuncio
					comprobarAd(timer);
				}
				tickNumero++;
			}

			@Override
			public void onFinish() {
				//Al terminar
				timerTerminado();
			}

		}.start();

	}

	private void comprobarAd(CountDownTimer timer) {
		// At most one ad is shown, and only for an already installed version with ads on.
		// primeraLamada stops a second show on later ticks.
		if (appOpenAdManager.isAdAvailable() && primeraLamada && estadodeVez == YA_INSTALADA && !sinAds) {
			primeraLamada = false;
			appOpenAdManager.showAdIfAvailable(new FullScreenContentCallback() {
				@Override
				public void onAdShowedFullScreenContent() {
					isAdShown = true;
				}

				@Override
				public void onAdDismissedFullScreenContent() {
					isAdDismissed = true;
					timerTerminado();
				}

				@Override
				public void onAdFailedToShowFullScreenContent(AdError adError) {
					isAdDismissed = true;
					timerTerminado();
				}
			});
			// Cancelling keeps onFinish from opening Home underneath the ad. The dismiss or
			// failure callback opens it instead.
			timer.cancel();
		}
		// First run and new version never get an ad and go straight to Home at the first check.
		if (estadodeVez == PRIMERA_VEZ || estadodeVez == NUEVA_VERSION) {
			//si es primera vez, no anuncio, continuo de una
			timer.cancel();
			timerTerminado();

		}
	}

	private void timerTerminado() {
		// If the ad is shown but not yet dismissed, nothing happens here, and the dismiss callback
		// launches Home later.
		if (isAdShown) {
			if (isAdDismissed) {
				//ya se mostro entonces lanzo home
				launchMainScreen();
			}
		} else {
			//no hay anuncio
			launchMainScreen();
		}
	}

	private void launchMainScreen() {
		Intent intent = new Intent(this, Home.class);

		//no hacer animacion di toco alguno por error, se ira de una
		//no deja retroceder
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		overridePendingTransition(0, 0);
	}


	@Override
	protected void onStart() {
		super.onStart();
		animatedK = (AnimatedVectorDrawable) getDrawable(R.drawable.animatorscale_ico_splash);
		progressBar.setImageDrawable(animatedK);
		animatedK.start();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The countdown cancelled in onStop starts again when the splash is shown again, unless
		// an ad has shown: its dismiss callback opens Home.
		if (!isAdShown) {
			timer.start();
		}
	}

	@Override
	protected void onStop() {
		//para que no me siga lanzando intent
		if (timer != null) {
			// onRestart starts the timer again when the splash becomes visible again.
			timer.cancel();
		}
		super.onStop();
	}

}
