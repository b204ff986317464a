/*
 * Turns Amazon's callback-based request into suspending calls: load sets one size, starts the
 * request and suspends until the callback resumes it with a pair keyed "amazon_ad_response" or
 * "amazon_ad_error". BannerRequest waits with no time limit, while TimedLoader, shared by the
 * interstitial and rewarded objects, gives null when time runs out.
 */
package com.appodeal.ads.adapters.applovin_max.mediation.amazon

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

// Loads one size and waits for its answer, under the keys that AppLovin MAX reads.
private suspend fun load(dtbAdSize: DTBAdSize): Pair<String, Any?> =
    suspendCancellableCoroutine { continuation ->
        DTBAdRequest().apply { setSizes(dtbAdSize) }.loadAd(object : DTBAdCallback {
            override fun onSuccess(response: DTBAdResponse) =
                continuation.resume("amazon_ad_response" to response)

            override fun onFailure(error: AdError) = continuation.resume("amazon_ad_error" to error)
        })
    }

class BannerRequest(private val dtbAdSize: DTBAdSize) {
    suspend fun execute() = load(dtbAdSize)
}

/** Gives null when [timeout] milliseconds pass before the answer. */
open class TimedLoader {
    /**
     * A timeout of 0 or less gives null at once without loading; otherwise the pending load is
     * cancelled when the time runs out.
     */
    suspend fun fetchOnSuspend(dtbAdSize: DTBAdSize, timeout: Long) =
        withTimeoutOrNull(timeout) { load(dtbAdSize) }
}

object InterstitialLoader : TimedLoader()

object RewardedLoader : TimedLoader()
