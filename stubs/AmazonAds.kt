// Stand-in for the Amazon Publisher Services SDK, whose requests go to Amazon's ad server: a
// request answers at once through its callback with a response made of the sizes it was given.
package com.amazon.device.ads

open class DTBAdSize(val width: Int, val height: Int, val slotUUID: String) {
    class DTBInterstitialAdSize(slotUUID: String) : DTBAdSize(0, 0, slotUUID)

    class DTBVideo(width: Int, height: Int, slotUUID: String) : DTBAdSize(width, height, slotUUID)

    override fun toString() = "${javaClass.simpleName} ${width}x$height $slotUUID"
}

data class DTBAdResponse(val sizes: List<DTBAdSize>)

data class AdError(val message: String)

interface DTBAdCallback {
    fun onSuccess(response: DTBAdResponse)
    fun onFailure(error: AdError)
}

class DTBAdRequest {
    private var sizes = listOf<DTBAdSize>()

    fun setSizes(vararg sizes: DTBAdSize) {
        this.sizes = sizes.toList()
    }

    fun loadAd(callback: DTBAdCallback) {
        if (sizes.isEmpty()) callback.onFailure(AdError("No sizes set"))
        else callback.onSuccess(DTBAdResponse(sizes))
    }
}
