// Stand-in for the host SDK's internal log: prints the line.
package com.appodeal.ads.ext

fun logInternal(tag: String, message: String) = println("$tag: $message")
