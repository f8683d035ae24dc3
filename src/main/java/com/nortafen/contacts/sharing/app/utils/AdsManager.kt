/*
 * Manages AdMob banner and interstitial ads through one shared instance from getInstance, which
 * keeps the most recent caller's context. Each public entry point first reads the "Show_ad"
 * preference (default true) and does nothing when it is false. A banner is created inside a
 * LinearLayout at an adaptive anchored width and stays hidden until it loads. An interstitial must
 * be loaded before it is shown; it is kept in a companion field, and dismissing it starts the next
 * load. The context must be an Activity for getAdSize and showInterstitialAdd, because both cast
 * it.
 */
package com.nortafen.contacts.sharing.app.utils

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AdsManager(var context: Context) {
    private var adView: AdView? = null

    /**
     * Converts the container's pixel width to dp using the screen density, because the adaptive
     * size API takes dp.
     */
    fun getAdSize(ad_view_container: LinearLayout, context: Context): AdSize {
        val windowManager = (context as Activity).windowManager
        val dm = DisplayMetrics()

        val display = windowManager.defaultDisplay
        display.getMetrics(dm)

        val density = dm.density
        var adWidthPixels = ad_view_container.width.toFloat()

        // Fall back to the screen width when the container has not been laid out yet
        if (adWidthPixels == 0f) {
            adWidthPixels = dm.widthPixels.toFloat()
        }

        // For example, a 1080 px width at density 2.75 gives 392.7, truncated to 392 dp.
        val adWidth = (adWidthPixels / density).toInt()

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)

    }

    /**
     * When ads are off this returns null and leaves the layout untouched; otherwise it returns the
     * new AdView before its ad has loaded.
     */
    fun loadBannerAd(adLayout: LinearLayout, context: Context): AdView? {

        val prefUtil = PrefUtil(context)
        val showAd = prefUtil.getBool("Show_ad", true)
        if (!showAd){
            return null
        }
        adView = null
        Log.d(AppConstant.APPLICATIONTAG, "loading banner ad.... ")
        adLayout.removeAllViews()
        // The layout stays hidden until onAdLoaded shows it, so a failed request leaves no empty
        // gap.
        adLayout.visibility = View.GONE

        val adRequest = AdRequest.Builder().build()
        adView = AdView(context)
        adView!!.adUnitId = AdsUtils.BANNER
        adView!!.setAdSize(getAdSize(adLayout, context))

        adLayout.addView(adView)
        adView!!.loadAd(adRequest)

        adView!!.adListener = (object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError)
                Log.d(AppConstant.APPLICATIONTAG, "banner add load failed ")
            }

            override fun onAdLoaded() {
                // The preference is read again when the ad arrives, so turning ads off mid-request
                // keeps the layout hidden.
                val prefUtil = PrefUtil(context)
                val showAd = prefUtil.getBool("Show_ad", true)
                if (!showAd){
                    return
                }
                super.onAdLoaded()
                adLayout.visibility = View.VISIBLE
                Log.d(AppConstant.APPLICATIONTAG, "banner add loaded")
            }
        })
        return adView
    }

    // Interstitial Ads Start
    fun loadInterstitialAdd() {
        val prefUtil = PrefUtil(context)
        val showAd = prefUtil.getBool("Show_ad", true)
        if (!showAd){
            return
        }

        val adRequest = AdRequest.Builder().build()
        val adUnitId: String = AdsUtils.INTERSTITIAL

        // The result lands in the shared mInterstitialAd field; a failure clears it, so a later
        // show call takes the not-ready branch.
        InterstitialAd.load(context, adUnitId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                mInterstitialAd = null

                Log.d(AppConstant.APPLICATIONTAG, loadAdError.message)
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                mInterstitialAd = interstitialAd
                Log.d(AppConstant.APPLICATIONTAG, "Ad was loaded.")

                // The callback is attached as soon as the ad exists, so its dismissal can trigger
                // the next load.
                setUpAdListener()
            }
        })
    }

    fun showInterstitialAdd() {
        val prefUtil = PrefUtil(context)
        val showAd = prefUtil.getBool("Show_ad", true)
        if (!showAd){
            return
        }

        // When no ad is loaded, this only logs; no load is started here.
        if (mInterstitialAd != null) {
            mInterstitialAd!!.show((context as Activity))
            Log.d(AppConstant.APPLICATIONTAG, "The interstitial starting showing")
        } else {
            Log.d(AppConstant.APPLICATIONTAG, "The interstitial ad wasn't ready yet. loading ne")

        }
    }

    companion object {
        var adsManagerInstance: AdsManager? = null

        /**
         * The latest caller's context is kept, so ads show on the screen that asked, not on one
         * that has since closed.
         */
        fun getInstance(context: Context): AdsManager {
            // The instance is created lazily on first use, and every later call just swaps in the
            // new context.
            if (adsManagerInstance == null) {
                adsManagerInstance = AdsManager(context)
            }
            adsManagerInstance!!.context = context
            return adsManagerInstance as AdsManager
        }

        /**
         * This field is shared by every instance and holds at most one ad, which is replaced on
         * each successful load.
         */
        private var mInterstitialAd: InterstitialAd? = null
    }

    private fun setUpAdListener() {
        if(mInterstitialAd!=null) {
            mInterstitialAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d(AppConstant.APPLICATIONTAG, "Ad was dismissed.")
                    // Reloading after dismissal keeps an ad ready for the next show; after a
                    // failed show nothing reloads and the stored ad stays.
                    loadInterstitialAdd()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.d(AppConstant.APPLICATIONTAG, "Ad failed to show.")
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d(AppConstant.APPLICATIONTAG, "Ad showed fullscreen content.")
                }
            })
        }
    }
}
