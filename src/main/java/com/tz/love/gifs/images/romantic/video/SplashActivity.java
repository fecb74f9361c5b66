/*
 * A splash screen that runs the ad-consent flow, shows the start button once the consent status
 * allows it, and fills a six-icon panel of other apps. onResume calls startRunnable, which builds
 * a MoreappsData parser, asks it for an XML list and polls it every 200 ms through changeAdBool.
 * When the parser reports ready, MoreAppsMethod copies its lists and tags each link, then
 * MoreAppsDisplayMethod checks every icon file before shuffling and drawing six. The static
 * parser, showIconAds and applaunched outlive each instance, and startbool stops the poll from
 * being started or stopped twice.
 */
package com.tz.love.gifs.images.romantic.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.ump.ConsentInformation;
import com.moreappslibrary.MoreappsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
	Button startbtn;
	ImageView settingsBtn;
	ProgressBar progressBar;

	Typeface typeface;


	TextView exittext,moreappstxt;
	TextView titletxt;
	TextView text1, text2, text3, text4, text5, text6;
	/**
	 * Set to true when the consent dialog's agree button is tapped.
	 */
	Boolean timeToStart = false;
	Intent intent;
	Button yesbtn;
	Button nobtn;
	LinearLayout exitlayout,moreappsview;
	/**
	 * Screen size in pixels, read in onCreate; sw sets the height of the consent dialog's agree
	 * button.
	 */
	int sw;
	int sh;


	/**
	 * Parallel arrays: imageView[i] and textView[i] are bound from img[i] and text[i], so slot i
	 * always pairs one icon with its label.
	 */
	ImageView[] imageView = new ImageView[6];
	TextView[] textView = new TextView[6];
	int[] img = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6};
	int[] text = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6};
	Typeface typeface2;

	private 	String URL = "http://icons.example/android/icon_xml/romanticlovegif.xml";
	/**
	 * Indices into the parallel lists app_name, icon_name, app_link and campaign_name; after a
	 * shuffle its first six entries choose which apps fill the panel.
	 */
	ArrayList<Integer> moreapps;

	private Handler mHandler = new Handler();
	/**
	 * True from startRunnable until stopRunnable, so a second onResume cannot build a second
	 * parser or post a second poll.
	 */
	private boolean startbool = false;
	public static Boolean applaunched = false;
	private ArrayList<String> app_name = new ArrayList<String>();
	private ArrayList<String> icon_name = new ArrayList<String>();
	private ArrayList<String> app_link = new ArrayList<String>();
	private ArrayList<String> campaign_name = new ArrayList<String>();

	/**
	 * Static, so it is shared across instances; it stays null until the first startRunnable.
	 */
	private static MoreappsData parser;
	private String source = "LOVE_GIFS";
	private String mediumicon = "Moreapps_AppIcons";
	/**
	 * Becomes true once the lists are loaded, which lets onResume redraw from the stored lists
	 * instead of fetching again.
	 */
	private static boolean showIconAds = false;



	/* polls every 200 ms until the more-apps data is ready, then shows it */
	private Runnable changeAdBool = new Runnable() {
		public void run() {
			if (!parser.getVAlBool())
			{
				// Re-posts itself, so polling goes on until the parser is ready or stopRunnable
				// removes the pending post.
				mHandler.postDelayed(changeAdBool, 200);
				showIconAds = false;
			}
			else {

				// Stopping first clears any pending post and resets startbool before the icons are
				// built.
				stopRunnable();
				MoreAppsMethod();
				showIconAds = true;
			}

		}
	};

	SharedPreferences.Editor editor;
	SharedPreferences sharedPreferences;
	Dialog dialogD;



	Activity activity;
	GoogleMobileAdsConsentManager googleMobileAdsConsentManager;

	String[] publisherIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.activity_splash);

		typeface = Typeface.createFromAsset(getAssets(),"fonts/Caveat-Regular.ttf");
		typeface2 = Typeface.createFromAsset(getAssets(),"fonts/ComicNeue-Bold.ttf");
		activity=this;
		// The consent manager is a shared singleton; its LiveData drives the settings button and
		// the start button below.
		googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.Companion.getInstance(this);

		moreapps=new ArrayList<>();


		startbtn= findViewById(R.id.startbtn);
		startbtn.setOnClickListener(this);
		startbtn.setTypeface(typeface);

		settingsBtn = findViewById(R.id.settingBtn);
		progressBar = findViewById(R.id.progressBar);
		exittext = findViewById(R.id.exitmsg);
		exittext.setTypeface(typeface);

		moreappstxt = findViewById(R.id.moreappstxt);
		moreappstxt.setTypeface(typeface2);

		yesbtn = findViewById(R.id.yesbtn);
		yesbtn.setOnClickListener(this);
		yesbtn.setTypeface(typeface, Typeface.BOLD);
		nobtn = findViewById(R.id.nobtn);
		nobtn.setOnClickListener(this);
		nobtn.setTypeface(typeface,Typeface.BOLD);
		exitlayout = findViewById(R.id.exitlayout);
		exitlayout.setVisibility(View.INVISIBLE);
		moreappsview = findViewById(R.id.moreappsview);
		moreappsview.setVisibility(View.INVISIBLE);

		final DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		sw = displayMetrics.widthPixels;
		sh = displayMetrics.heightPixels;

		sharedPreferences = getSharedPreferences("Prefs", MODE_PRIVATE);
		editor = sharedPreferences.edit();

		// Starts the consent flow; the observers registered below update the UI from the manager's
		// LiveData.
		UmpUtilKt.gatherConsent(this,googleMobileAdsConsentManager,sharedPreferences);
		settingsBtn.setOnClickListener(this);

		publisherIds = new String[]{"pub-0000000000000000"};
		// Counts this launch once per process, because applaunched is static.
		interstitialAppLaunch();

		showIconAds=false;


		// Binds the six icon slots; clicks are later dispatched by view id, not by the tag.
		for(int i=0;i<6;i++){
			imageView[i] = findViewById(img[i]);
			textView[i] = findViewById(text[i]);
			imageView[i].setTag(i);
			imageView[i].setOnClickListener(this);
		}

		// The settings button, which opens the privacy form, is visible only while privacy options
		// are required.
		googleMobileAdsConsentManager.isPrivacyOptionRequiredLiveData().observe(this,
				isRequired -> {
					if (isRequired) {
						settingsBtn.setVisibility(View.VISIBLE);
					} else {
						settingsBtn.setVisibility(View.GONE);
					}
				});
		googleMobileAdsConsentManager.getConsentStatus().observe(this,consentStatus -> {

			// NOT_REQUIRED shows the start button and the extra consent dialog; OBTAINED and 111
			// only show the start button; any other value keeps the progress bar up and the button
			// hidden.
			if(consentStatus==ConsentInformation.ConsentStatus.NOT_REQUIRED) {
				startbtn.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				EUCONSENT_DEMO1();
				// For NOT_REQUIRED the consent flag is stored at once, whether or not the extra
				// dialog is ever agreed to.
				editor.putBoolean("has_user_consent", true).apply();

			}else if(consentStatus==ConsentInformation.ConsentStatus.OBTAINED) {
				startbtn.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);

			}
			else if(consentStatus==111) {
				startbtn.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);

			}
			else {
				startbtn.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
			}
		});

	}

	@Override
	public void onClick(View v) {
		System.gc();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
			// Closes the parser and stops the poll before opening MainActivity; this activity is
			// not finished and stays underneath.
			case R.id.startbtn: {
				if (parser != null)
					parser.CloseParserMA();
				stopRunnable();
				startActivity(new Intent(SplashActivity.this, MainActivity.class));
			}
			break;
			case R.id.settingBtn:
				UmpUtilKt.showPrivacyForm(this,googleMobileAdsConsentManager);
				break;

			// Resets MainActivity's static flags and applaunched, so the next start counts as a
			// new launch, then closes the screen.
			case R.id.yesbtn:
				if (parser != null){
					parser.CloseParserMA();
				}
				showIconAds=false;
				stopRunnable();
				MainActivity.stopbool=true;
				MainActivity.startbool = false;
				MainActivity.i = 0;
				MainActivity.exitbool=false;
				applaunched=false;
				finish();
				break;
			// Dismisses the exit panel and brings back the start button.
			case R.id.nobtn:
				MainActivity.exitbool=false;
				exitlayout.setVisibility(View.INVISIBLE);
				startbtn.setVisibility(View.VISIBLE);
				break;
			// Each icon case maps its slot 0 to 5 through moreapps to a position in the parallel
			// lists. The panel is visible only after six icons were drawn, so these clicks arrive
			// only when moreapps holds at least six entries.
			case R.id.img1:
				bundle.putString("click", app_name.get(moreapps.get(0)));
				bundle.putString("screen", "splash");
				MyApplication.eventAnalytics.trackEvent("Moreapps", bundle);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_link.get(moreapps.get(0)))));
				break;

			case R.id.img2:
				bundle.putString("click", app_name.get(moreapps.get(1)));
				bundle.putString("screen", "splash");
				MyApplication.eventAnalytics.trackEvent("Moreapps", bundle);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_link.get(moreapps.get(1)))));
				break;

			case R.id.img3:
				bundle.putString("click", app_name.get(moreapps.get(2)));
				bundle.putString("screen", "splash");
				MyApplication.eventAnalytics.trackEvent("Moreapps", bundle);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_link.get(moreapps.get(2)))));
				break;

			case R.id.img4:
				bundle.putString("click", app_name.get(moreapps.get(3)));
				bundle.putString("screen", "splash");
				MyApplication.eventAnalytics.trackEvent("Moreapps", bundle);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_link.get(moreapps.get(3)))));
				break;

			case R.id.img5:
				bundle.putString("click", app_name.get(moreapps.get(4)));
				bundle.putString("screen", "splash");
				MyApplication.eventAnalytics.trackEvent("Moreapps", bundle);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_link.get(moreapps.get(4)))));
				break;

			case R.id.img6:
				bundle.putString("click", app_name.get(moreapps.get(5)));
				bundle.putString("screen", "splash");
				MyApplication.eventAnalytics.trackEvent("Moreapps", bundle);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_link.get(moreapps.get(5)))));
				break;

		}
	}

	@Override
	public void onBackPressed() {
		exitlayout.setVisibility(View.VISIBLE);
		startbtn.setVisibility(View.INVISIBLE);
	}


	@Override
	protected void onPause() {
		Ads_Interstitial.INSTANCE.adsOnPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Ads_Interstitial.INSTANCE.adsOnResume(this);

		// When data is already loaded, the icons are redrawn with a fresh shuffle; a fetch starts
		// only when no links are stored yet.
		if (showIconAds && moreapps.size() > 0)
			MoreAppsDisplayMethod();
		else if (app_link.size() <= 0) {
			startRunnable();
		}

		// A set MainActivity.exitbool shows the exit interstitial once, and the flag is cleared so
		// later resumes skip it.
		if (MainActivity.exitbool) {
			Ads_Interstitial.INSTANCE.displayExitInterstitial(this);
			MainActivity.exitbool = false;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		/* clears Glide's disk cache on a background thread */
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Glide requires clearDiskCache to run off the main thread, hence the separate
				// thread.
				Glide.get(SplashActivity.this).clearDiskCache();
			}
		}).start();

	}


	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Shows the consent dialog only while googleads_consent is not true; writing false just stores
	 * that default explicitly.
	 */
	public void EUCONSENT_DEMO1() {

		if (sharedPreferences.getBoolean("googleads_consent", false) == false) {
			editor.putBoolean("googleads_consent", false);
			editor.commit();

			EUCONSENT_DEMO();

		}

	}

	private void interstitialAppLaunch() {
		// The static guard keeps recreated instances in the same process from counting again.
		if (applaunched==false) {
			applaunched=true;

			// For example, a stored 4 becomes 5; commit writes it synchronously before the value
			// is read back for the log.
			int value = sharedPreferences.getInt("applaunched", 0);
			editor.putInt("applaunched", value + 1); // Storing integer
			editor.commit();
			Log.e("interstitial", " Applaunched value ->" + sharedPreferences.getInt("applaunched", 0));
		}
	}



	public void EUCONSENT_DEMO() {
		// Prevents stacking a second dialog when the consent status is delivered again.
		if (dialogD != null && dialogD.isShowing()) return;

		final View dialogView = View.inflate(this, R.layout.consent_iagree, null);
		dialogD = new Dialog(this);
		dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogD.setContentView(dialogView);
		// Not cancelable, so only the agree button closes it.
		dialogD.setCancelable(false);

		Button agreebtn = dialogD.findViewById(R.id.btn_agree);
		TextView textView = dialogD.findViewById(R.id.displayads_text1);
		textView.setTextColor(Color.BLACK);
		textView.setText(R.string.consent_msg2);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		agreebtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
		agreebtn.setClickable(true);
		agreebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editor.putBoolean("googleads_consent", true).apply();
				editor.putBoolean("has_user_consent", true).apply();
				dialogD.cancel();
				timeToStart = true;
			}
		});
		// Button height scales with screen width by size class: for example, an xlarge screen with
		// sw 1600 gives 176 px, and a normal screen with sw 1080 gives 162 px.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			textView.setTypeface(typeface);
			textView.setTextSize(32);
			agreebtn.setTypeface(typeface);
			agreebtn.setTextSize(36);
			ViewGroup.LayoutParams layoutParams = agreebtn.getLayoutParams();
			layoutParams.height = (int) (sw * 0.11);

		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			textView.setTypeface(typeface);
			textView.setTextSize(28);
			agreebtn.setTypeface(typeface);
			agreebtn.setTextSize(30);
			ViewGroup.LayoutParams layoutParams = agreebtn.getLayoutParams();
			layoutParams.height = (int) (sw * 0.13);

		} else {
			textView.setTypeface(typeface);
			textView.setTextSize(20);
			agreebtn.setTypeface(typeface);
			agreebtn.setTextSize(22);
			ViewGroup.LayoutParams layoutParams = agreebtn.getLayoutParams();
			layoutParams.height = (int) (sw * 0.15);

		}
		// Showing a dialog for a finishing activity would fail, so it is skipped then.
		if (!isFinishing()) {
			dialogD.show();
		}

	}

	/**
	 * Reads the removeads flag from a preferences file named after the package, which is separate
	 * from the "Prefs" file used elsewhere here.
	 */
	public static boolean loadData(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);

		boolean uri = pref.getBoolean("removeads", false);
		Log.d("loaddata %d", "" + uri);

		return uri;

	}

	private void MoreAppsMethod() {
		try {
			app_name = parser.getAppName();
			icon_name = parser.getIcon();
			app_link = parser.getAppLink();
			campaign_name = parser.getCampaignName();

			Log.e("AAAAAA", "" + icon_name);
			Log.e("AAAAAA", "app name = " + app_name);

			moreapps = new ArrayList<>();
			// Builds one index per app and assumes app_link and campaign_name are at least as long
			// as app_name; any exception is caught and printed, and the lists keep what was set.
			for (int i = 0; i < app_name.size(); i++) {
				moreapps.add(i);
				// Appends referrer tracking to each stored link once, when the lists are loaded,
				// so redrawing the icons in onResume leaves the links as they are.
				app_link.set(i, app_link.get(i) + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumicon + "%26utm_content%3D" + campaign_name.get(i) + "_Icon%26utm_campaign%3D" + campaign_name.get(i) + "_Icon");
			}
			Log.e("AAAAAA", "app name = " + app_name.size() + "     moreapps = " + moreapps.size());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Draws only when at least one app was indexed.
		try {
			if (moreapps.size() > 0)
				MoreAppsDisplayMethod();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void MoreAppsDisplayMethod() {
		File imageFile;
		FileInputStream fis;
		Bitmap myBitmap;
		int cnt =0;
		int cnti=0;
		// The first pass tries to decode every icon file: cnti counts the files that decode and
		// cnt counts the files that fail to open or read.
		for(int i=0; i<app_name.size();i++){
			try {

				try{
					imageFile = new File(getApplicationContext().getFilesDir().getAbsolutePath(), icon_name.get(i));
				}catch (IndexOutOfBoundsException e){
					e.printStackTrace();
					return;
				}

				fis = new FileInputStream(imageFile);
				myBitmap = BitmapFactory.decodeStream(fis);
				fis.close();

				if(myBitmap!=null){
					cnti++;
					Log.e("jjjj","icon_name "+icon_name.get(i));
				}
			}catch (IOException e){
				e.printStackTrace();
				cnt++;
			}
		}

		// Any failed file makes the parser download the icons again; cnt can never exceed
		// app_name's size, so only cnt > 0 matters.
		if(cnt<=app_name.size()&&cnt>0){
			parser.DownloadImageAgain("icon");
			Log.e("AAAAA","download image again");
		}
		Log.e("jjjj","cnti "+cnti+" app_name "+app_name.size());
		// For example, 8 apps with 7 decoded icons stop here, and the panel stays hidden until a
		// later onResume retries.
		if(cnti!=app_name.size()) {
			Log.e("AAAAA","Data incomplete");
			return;
		}

		try {
			Collections.shuffle(moreapps);
		}catch (Exception e){
			e.printStackTrace();
		}

		Log.e("AAAAAAAA","moreapps "+moreapps);

		// Draws the first six shuffled apps. With only 4 apps, slot 4 throws
		// IndexOutOfBoundsException and returns, leaving the panel hidden. A missing file only
		// skips that slot's image, and its label is still set.
		for(int i=0; i<6; i++){
			try {
				imageFile = new File(getApplicationContext().getFilesDir().getAbsolutePath(),icon_name.get(moreapps.get(i)));
				fis = new FileInputStream(imageFile);
				myBitmap = BitmapFactory.decodeStream(fis);
				fis.close();
				imageView[i].setImageBitmap(myBitmap);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IndexOutOfBoundsException e){
				e.printStackTrace();
				return;
			}catch (Exception e){
				e.printStackTrace();
				return;
			}
			textView[i].setText(app_name.get(moreapps.get(i)));
			textView[i].setTypeface(typeface2);

		}
		moreappsview.setVisibility(View.VISIBLE);

	}

	private void stopRunnable() {
		// The startbool guard makes repeated calls harmless, and clearing it lets a later onResume
		// start a fresh fetch.
		if (startbool) {
			Log.e("AAAAA", "Moreapps getData  stoprunnable   SA");
			mHandler.removeCallbacks(changeAdBool);
			startbool = false;
		}
	}

	private void startRunnable() {

		if (!startbool) {
			// Lifts StrictMode restrictions on the calling thread before the parser fetch is
			// started.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
			startbool = true;
			parser=new MoreappsData(this);
			parser.getXMLString(this, URL, "icon", 1, 0, 0, 0);
			// Runs the first check at once on this thread; when the parser is not ready, that
			// check schedules the following polls.
			changeAdBool.run();
			Log.e("AAAAA", "Moreapps getData startrunnable   SA");
		}

	}


}
