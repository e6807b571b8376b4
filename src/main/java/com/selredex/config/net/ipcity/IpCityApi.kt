/*
 * Declares a Retrofit GET that looks up a city by IP and returns the raw body.
 */
package com.selredex.config.net.ipcity

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface IpCityApi {
    @GET("use/ip/city")
    fun getCityByIp(@Query("ip") ip: String): Call<ResponseBody>

}
