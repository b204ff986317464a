// Stand-in for the AppLovin MAX SDK's ads, which need an Android app and AppLovin's ad servers:
// each ad only keeps, in order, the local extra parameters it is given.
package com.applovin.mediation.ads

open class StandInAd {
    val localExtras = mutableListOf<Pair<String, Any?>>()

    fun setLocalExtraParameter(key: String, value: Any?) {
        localExtras += key to value
    }
}

class MaxInterstitialAd : StandInAd()

class MaxRewardedAd : StandInAd()

class MaxAdView : StandInAd()
