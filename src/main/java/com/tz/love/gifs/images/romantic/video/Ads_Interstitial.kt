/*
 * Keeps one regular and one exit interstitial cached in shared fields. Load callbacks fill these
 * fields, and the display methods use them up and reload after each use. The regular ad is gated
 * by a Handler timer: startRunnable opens a wait, changeAdBool sets showbool when the wait ends,
 * and displayInterstitial shows only while showbool is true, so startRunnable must run first. A
 * dismissal restarts the wait.
 */
package com.tz.love.gifs.images.romantic.video

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.util.Log

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.ironsource.mediationsdk.IronSource

object Ads_Interstitial {
    var exitInterstitial: InterstitialAd? = null
    /**
     * Cached regular ad; while it is non-null, loadInterstitialAds returns early.
     */
    internal var interstitial: InterstitialAd? = null
    /**
     * True while a wait is pending, so repeated startRunnable calls cannot restart the timer or
     * post it twice.
     */
    internal var startbool: Boolean = false
    /**
     * Cleared in both load callbacks, so overlapping calls start just one request.
     */
    internal var isAdLoading: Boolean = false
    /**
     * 0 means the next changeAdBool run opens a wait; 1 means that run ends it.
     */
    internal var i: Int = 0
    private lateinit var adRequest: AdRequest
    private var sharedPreferences: SharedPreferences? = null
    private var showbool: Boolean = false
    private var stopbool: Boolean = false
    /**
     * Milliseconds passed to postDelayed, so the gate opens 30 seconds after startRunnable.
     */
    private var interstitialTimer: Int = 30000
    private val handler = Handler()
    internal var tag: String = "InterstitialFullScreen"
    /**
     * When startRunnable runs it directly, it moves i from 0 to 1 and posts itself. The posted run
     * sees 1, opens the gate, and resets i and startbool. Example: startRunnable at t = 0 gives
     * showbool = true at t = 30 s.
     */
    private val changeAdBool: Runnable = object : Runnable {
        override fun run() {
            if (i == 0) {
                ++i
                startbool = true
                handler.postDelayed(this, (interstitialTimer).toLong())
            } else {
                showbool = true
                i = 0
                stopbool = true
                startbool = false
                stopRunnable()
            }
        }
    }

    fun adsOnResume(a: Activity) {
        IronSource.onResume(a)
    }

    fun adsOnPause(a: Activity) {
        IronSource.onPause(a)
    }


    fun loadInterstitialAds(a: Activity) {
        if (interstitial != null || isAdLoading) {
            return
        }
        sharedPreferences = a.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
        adRequest = AdRequest.Builder().build()
        isAdLoading = true
        // Only success fills interstitial, so after a failure the next display call tries again.
        InterstitialAd.load(
            a, MyApplication.AD_UNIT_ID_INTER, adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(tag, adError.message)
                    isAdLoading = false
                    interstitial = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(tag, "Ad was loaded.")
                    isAdLoading = false
                    interstitial = interstitialAd
                }
            })
    }

    /**
     * Every case except an open gate with a cached ad just asks for a load, which returns at once
     * if an ad is cached or in flight.
     */
    fun displayInterstitial(a: Activity) {
        if (interstitial == null) {
            loadInterstitialAds(a)
        } else if (showbool) {
            interstitial!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d(tag, "Ad was dismissed.")
                    // Resetting i and startbool lets startRunnable begin a fresh wait, which keeps
                    // the gate closed for interstitialTimer after the ad closes.
                    i = 0
                    startbool = false
                    startRunnable(a)
                    interstitial = null
                    loadInterstitialAds(a)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.d(tag, "Ad failed to show.")
                    // The ad that could not show is dropped and the gate restarts, as on dismissal.
                    startRunnable(a)
                    interstitial = null
                    loadInterstitialAds(a)
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d(tag, "Ad showed fullscreen content.")
                    // Interstitial ads are single use, so the slot is cleared as soon as the ad is
                    // shown.
                    interstitial = null
                }
            }
            interstitial!!.show(a)
            // Closing the gate here stops a repeat call from showing another ad before the next
            // wait ends.
            showbool = false
        } else {
            loadInterstitialAds(a)
        }
    }


    fun loadExitInterstitialAds(a: Activity) {
        // Only a cached ad stops a request; a request still loading does not.
        if (exitInterstitial != null) {
            return
        }
        adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            a, MyApplication.AD_UNIT_ID_INTER_EXIT, adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(tag, adError.message)
                    exitInterstitial = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(tag, "Exit Ad was loaded.")
                    exitInterstitial = interstitialAd
                }
            })
    }

    fun displayExitInterstitial(a: Activity) {
        if (exitInterstitial == null) {
            loadExitInterstitialAds(a)
        } else {
            exitInterstitial!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d(tag, "Exit Ad was dismissed.")
                    loadExitInterstitialAds(a)
                    // exitbool is set on show and on dismissal, but not when the ad fails to show.
                    MainActivity.exitbool = true
                    exitInterstitial = null
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.d(tag, "Exit Ad failed to show.")
                    exitInterstitial = null
                    loadExitInterstitialAds(a)
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d(tag, "Exit Ad showed fullscreen content.")
                    MainActivity.exitbool = true
                    exitInterstitial = null
                }
            }
            exitInterstitial!!.show(a)
        }
    }

    private fun stopRunnable() {
        if (stopbool) {
            handler.removeCallbacks(changeAdBool)
        }
    }

    /**
     * Also closes the gate, since the wait starts over.
     */
    fun startRunnable(c: Context) {
        if (!startbool) {
            sharedPreferences = c.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
            changeAdBool.run()
            showbool = false
            stopbool = false
        }
    }
}
