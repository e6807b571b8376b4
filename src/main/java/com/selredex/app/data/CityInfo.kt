/*
 * Holds one looked-up location as country, region, city and query strings.
 */
package com.selredex.app.data

data class CityInfo(
    val country: String = "",      // 国家
    val regionName: String = "",
    val city: String = "",         // 城市
    val query: String = ""
)
