/*
 * Carries a status code, a message and a string map, and turns the map into CityInfo.
 */
package com.selredex.app.data

data class IpCityApiResponse(
    val code: Int = 0,
    val msg: String? = null,
    val data: Map<String, String>? = null
) {
    /**
     * 把 data map 转成 CityInfo（字段缺失时填充空字符串）
     */
    fun toCityInfo(): CityInfo? {
        // A null map yields null rather than an empty CityInfo.
        val d = data ?: return null
        return CityInfo(
            country = d["country"] ?: "",
            regionName = d["regionName"] ?: "",
            city = d["city"] ?: "",
            query = d["query"] ?: ""
        )
    }
}
