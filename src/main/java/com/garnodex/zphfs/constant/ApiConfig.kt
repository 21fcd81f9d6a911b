package com.garnodex.zphfs.constant

/**
 * The backend's URLs, all on one host: the `api.host` system property, 127.0.0.1:8080 when unset.
 */
object ApiConfig {
    private val host get() = System.getProperty("api.host", "http://127.0.0.1:8080")

    val login get() = "$host/api/login"
    val requestUserDetail get() = "$host/api/user/detail"
    val scrollBar get() = "$host/api/scroll"
    val requestChannel get() = "$host/api/channel"
    val statistics get() = "$host/api/statistics"
    val allFunction get() = "$host/web/all.html"
    val engineer get() = "$host/web/engineer.html"
}
