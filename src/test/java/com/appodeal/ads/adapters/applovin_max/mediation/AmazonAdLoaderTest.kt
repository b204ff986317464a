/*
 * Checks which Amazon size each slot becomes, by reading the ordered local extras left on a MAX ad
 * or the list that fetchAmazonPrices returns. The sizes helper fails on any error key and maps
 * each extra to its single size's text, which ends with the slot uuid.
 */
package com.appodeal.ads.adapters.applovin_max.mediation

import com.amazon.device.ads.DTBAdResponse
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.runBlocking

class AmazonAdLoaderTest {
    private fun slots(vararg types: String) =
        ArrayList<AdSlot>(types.map { AmazonSlot(it, it, 1000) })

    // The size that each extra asked for; every extra must be a response.
    private fun List<Pair<String, Any?>>.sizes() = map { (key, value) ->
        assertEquals("amazon_ad_response", key)
        "${(value as DTBAdResponse).sizes.single()}"
    }

    @Test
    fun interstitialSizeFollowsType() = runBlocking {
        val ad = MaxInterstitialAd()
        ad.applyInterstitialExtras(slots("static", "video", "other"))
        // Only "video" becomes a 320x480 DTBVideo; any other type gives a 0x0 interstitial size.
        assertEquals(
            listOf("DTBInterstitialAdSize 0x0 static", "DTBVideo 320x480 video", "DTBInterstitialAdSize 0x0 other"),
            ad.localExtras.sizes(),
        )
    }

    @Test
    fun rewardedIsAlwaysVideo() = runBlocking {
        val ad = MaxRewardedAd()
        // Rewarded asks for video even when the type is "static".
        ad.applyRewardedExtras(slots("static"))
        assertEquals(listOf("DTBVideo 320x480 static"), ad.localExtras.sizes())
    }

    @Test
    fun bannerSizeFollowsFormat() = runBlocking {
        val ad = MaxAdView()
        // Extras gather on one ad, so the expected sizes follow this loop's order.
        for (format in listOf(MaxAdFormat.BANNER, MaxAdFormat.LEADER, MaxAdFormat.MREC)) {
            ad.applyBannerExtras(slots("banner"), format)
        }
        val expected = listOf("320x50", "728x90", "300x250").map { "DTBAdSize $it banner" }
        assertEquals(expected, ad.localExtras.sizes())
    }

    @Test
    fun dropsEmptyUuidTimedOutSlotAndUnhandledFormat() = runBlocking {
        assertTrue(amazonAvailable)
        // The empty uuid is expected to be dropped, and timeout 0 makes withTimeoutOrNull return
        // null at once, so only "ok" should remain.
        val slots = arrayListOf<AdSlot>(
            AmazonSlot("", "static", 1000), AmazonSlot("late", "static", 0), AmazonSlot("ok", "static", 1000),
        )
        val sizes =
            mapOf(MaxAdFormat.INTERSTITIAL to "DTBInterstitialAdSize 0x0", MaxAdFormat.BANNER to "DTBAdSize 320x50")
        for ((format, size) in sizes) {
            assertEquals(listOf("$size ok"), slots.fetchAmazonPrices(format).sizes())
        }
        // NATIVE is expected to give an empty list rather than throw.
        assertEquals(emptyList(), slots.fetchAmazonPrices(MaxAdFormat.NATIVE))
    }
}
