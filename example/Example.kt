// Example: the host's part. Hands slots to an interstitial and prints the extras that it got.
import com.appodeal.ads.adapters.applovin_max.mediation.*
import com.applovin.mediation.ads.MaxInterstitialAd
import kotlinx.coroutines.runBlocking

fun main() = runBlocking {
    val slots = arrayListOf<AdSlot>(
        AmazonSlot("static-slot", "static", 1000),
        AmazonSlot("", "video", 1000),
        AmazonSlot("video-slot", "video", 1000),
    )
    val ad = MaxInterstitialAd()
    ad.applyInterstitialExtras(slots)
    ad.localExtras.forEach(::println)
}
