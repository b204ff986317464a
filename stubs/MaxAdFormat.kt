// Stand-in for the AppLovin MAX SDK's ad formats; AmazonAdLoader handles all but NATIVE.
package com.applovin.mediation

enum class MaxAdFormat { BANNER, LEADER, MREC, INTERSTITIAL, REWARDED, NATIVE }
