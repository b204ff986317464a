package com.appodeal.ads.adapters.applovin_max.mediation

/** A slot that the host hands in for a bid. */
sealed class AdSlot

/** An Amazon slot: [type] is "static" or "video" for interstitials; [timeout] in milliseconds. */
class AmazonSlot(val uuid: String, val type: String, val timeout: Long) : AdSlot()
