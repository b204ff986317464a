/*
 * Collects Amazon bid results for a list of ad slots and attaches them to AppLovin MAX ad objects
 * as local extra parameters. The extension functions at the end call fetchAmazonPrices with the
 * ad's format. Each pair it returns is set on the ad as a key and value. Slots are fetched one
 * after another because mapNotNull is inline, so the total wait can add up to the sum of the slot
 * timeouts.
 */
package com.appodeal.ads.adapters.applovin_max.mediation

import com.amazon.device.ads.DTBAdSize
import com.appodeal.ads.adapters.applovin_max.mediation.amazon.BannerRequest
import com.appodeal.ads.adapters.applovin_max.mediation.amazon.InterstitialLoader
import com.appodeal.ads.adapters.applovin_max.mediation.amazon.RewardedLoader
import com.appodeal.ads.ext.logInternal
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import kotlinx.coroutines.withTimeoutOrNull

/**
 * lazy runs the reflection check only on first access and caches the result for every later slot
 * and call.
 */
val amazonAvailable by lazy(::isAmazonSdkAvailable)

// The Amazon SDK is optional, so its presence is detected at runtime.
fun isAmazonSdkAvailable(): Boolean = try {
    Class.forName("com.amazon.device.ads.DTBAdRequest")
    true
} catch (e: Exception) {
    false
}

suspend fun ArrayList<AdSlot>.fetchAmazonPrices(format: MaxAdFormat): List<Pair<String, Any?>> =
    mapNotNull { adSlot ->
        when (adSlot) {
            is AmazonSlot -> {
                // A missing SDK or an empty UUID drops the slot rather than failing the whole
                // list.
                if (!amazonAvailable) {
                    logInternal("AmazonAdLoader", "Amazon SDK is not available")
                    return@mapNotNull null
                }

                val uuid = adSlot.uuid
                if (uuid.isEmpty()) {
                    logInternal("AmazonAdLoader", "Slot UUID is empty")
                    return@mapNotNull null
                }

                val timeout = adSlot.timeout
                when (format) {
                    MaxAdFormat.INTERSTITIAL -> {
                        // Both "static" and any unrecognised type get the interstitial size, and
                        // only "video" gets a 320x480 video size.
                        val dtbAdSize = when (adSlot.type) {
                            "static" -> DTBAdSize.DTBInterstitialAdSize(uuid)
                            "video" -> DTBAdSize.DTBVideo(320, 480, uuid)
                            else -> DTBAdSize.DTBInterstitialAdSize(uuid)
                        }
                        InterstitialLoader.fetchOnSuspend(dtbAdSize, timeout)
                    }

                    MaxAdFormat.REWARDED -> {
                        val dtbAdSize = DTBAdSize.DTBVideo(320, 480, uuid)
                        RewardedLoader.fetchOnSuspend(dtbAdSize, timeout)
                    }

                    MaxAdFormat.BANNER -> {
                        val dtbAdSize = DTBAdSize(320, 50, uuid)
                        // withTimeoutOrNull turns an expired timeout into null, so a slow banner
                        // request simply drops that slot.
                        withTimeoutOrNull(timeout) {
                            BannerRequest(dtbAdSize).execute()
                        }
                    }

                    MaxAdFormat.LEADER -> {
                        val dtbAdSize = DTBAdSize(728, 90, uuid)
                        withTimeoutOrNull(timeout) {
                            BannerRequest(dtbAdSize).execute()
                        }
                    }

                    MaxAdFormat.MREC -> {
                        val dtbAdSize = DTBAdSize(300, 250, uuid)
                        withTimeoutOrNull(timeout) {
                            BannerRequest(dtbAdSize).execute()
                        }
                    }

                    else -> null
                }
            }
        }
    }

suspend fun MaxInterstitialAd.applyInterstitialExtras(adSlots: ArrayList<AdSlot>) {
    // All prices are fetched before the first parameter is set, and a key returned twice ends with
    // the later value.
    for ((k, v) in adSlots.fetchAmazonPrices(MaxAdFormat.INTERSTITIAL)) {
        setLocalExtraParameter(k, v)
    }
}

suspend fun MaxRewardedAd.applyRewardedExtras(adSlots: ArrayList<AdSlot>) {
    for ((k, v) in adSlots.fetchAmazonPrices(MaxAdFormat.REWARDED)) {
        setLocalExtraParameter(k, v)
    }
}

suspend fun MaxAdView.applyBannerExtras(adSlots: ArrayList<AdSlot>, format: MaxAdFormat) {
    for ((k, v) in adSlots.fetchAmazonPrices(format)) {
        setLocalExtraParameter(k, v)
    }
}
