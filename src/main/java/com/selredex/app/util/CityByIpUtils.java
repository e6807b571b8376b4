/*
 * Looks up the device's province, city and ISP from its public IP by querying a primary JSON
 * endpoint and, if that yields no usable city, a fallback endpoint. Each fetch method returns a
 * three-element array of province, city and ISP, or null on any exception or unusable city.
 * getCityByIp runs the two fetches in that order on a background thread. It delivers the result,
 * or an unknown placeholder when both fail, to the listener on the main thread.
 */
package com.selredex.app.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONObject;

public class CityByIpUtils {

    private static final String TAG = "CityByIpUtils";
    private static final String IP_CITY_API =
            "https://whois.pconline.com.cn/ipJson.jsp?ip=&json=true";
    private static final String IP_CITY_API_FALLBACK =
            "http://ip-api.com/json/?lang=zh-CN";

    public interface OnCityGetListener {
        void onSuccess(String province, String city, String isp);
        void onFailure(String error);
    }

    /**
     * Takes the body charset from the charset= parameter of Content-Type, then from
     * Content-Encoding, and otherwise defaults to GBK; an unsupported or illegal name also falls
     * back to GBK. Calling getContentType connects and reads the headers, so this must run before
     * the body stream is opened. For example, text/html; charset="utf-8" yields utf-8.
     */
    private static Charset resolveResponseCharset(HttpURLConnection conn) {
        String contentType = conn.getContentType();
        String charsetName = null;
        if (contentType != null) {
            String[] parts = contentType.split(";");
            for (String part : parts) {
                if (part != null && part.trim().toLowerCase(Locale.US).startsWith("charset=")) {
                    // substring(8) drops the eight characters of the charset= prefix, and quotes
                    // around the name are removed.
                    charsetName = part.trim().substring(8).trim().replace("\"", "");
                    break;
                }
            }
        }
        if (charsetName == null || charsetName.isEmpty()) {
            String enc = conn.getContentEncoding();
            if (enc != null && !enc.isEmpty()) {
                charsetName = enc;
            }
        }
        if (charsetName == null || charsetName.isEmpty()) {
            charsetName = "GBK";
        }
        try {
            return Charset.forName(charsetName);
        } catch (Exception e) {
            return Charset.forName("GBK");
        }
    }

    private static boolean isCityValid(String city) {
        // Rejects null, empty and the literal intranet-IP marker, so any of these sends the lookup
        // on to the fallback.
        return city != null && !city.isEmpty() && !"内网IP".equals(city);
    }

    private static String[] fetchPconline() {
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(IP_CITY_API);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(6000);
            conn.setReadTimeout(6000);
            conn.setRequestProperty("Accept-Charset", "GBK,utf-8;q=0.8,*;q=0.7");
            conn.setRequestProperty("Accept", "application/json,text/plain,*/*");
            Charset charset = resolveResponseCharset(conn);
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), charset));

            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            JSONObject json = new JSONObject(sb.toString());
            String province = json.optString("pro", "");
            String city = json.optString("city", "");
            String isp = json.optString("isp", "");
            // A missing or marker city returns null, which makes getCityByIp try the fallback
            // endpoint.
            if (!isCityValid(city)) {
                return null;
            }
            return new String[]{province, city, isp};
        } catch (Exception e) {
            Log.w(TAG, "主接口获取城市异常: " + e.getMessage());
            return null;
        } finally {
            // Cleanup runs on both success and failure; a close error is swallowed so that
            // disconnect still happens.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String[] fetchIpApi() {
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(IP_CITY_API_FALLBACK);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(6000);
            conn.setReadTimeout(6000);
            conn.setRequestProperty("Accept", "application/json");
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(),
                    StandardCharsets.UTF_8));

            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            JSONObject json = new JSONObject(sb.toString());
            // A status of fail marks an unresolved lookup and is treated as no result.
            if ("fail".equalsIgnoreCase(json.optString("status", ""))) {
                return null;
            }
            String country = json.optString("country", "");
            String regionName = json.optString("regionName", "");
            String city = json.optString("city", "");
            String isp = json.optString("isp", "");
            // An unusable city is replaced by the region name; for example, an empty city with a
            // region name of Guangdong gives a city of Guangdong. If the region name is itself the
            // marker, the next check still rejects it.
            if (!isCityValid(city) && !regionName.isEmpty()) {
                city = regionName;
            }
            if (!isCityValid(city) && !isCityValid(regionName)) {
                return null;
            }
            String displayCity = isCityValid(city) ? city : regionName;
            // The region name fills the province slot, in the same order as the primary endpoint's
            // array.
            return new String[]{regionName, displayCity, isp};
        } catch (Exception e) {
            Log.w(TAG, "备用接口获取城市异常: " + e.getMessage());
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Returns immediately and never blocks the caller. Each endpoint has 6-second connect and read
     * timeouts, and the fallback runs only after the primary has failed.
     */
    public static void getCityByIp(OnCityGetListener listener) {
        new Thread(() -> {
            String[] result = fetchPconline();
            if (result == null) {
                result = fetchIpApi();
            }

            if (result == null) {
                Log.w(TAG, "主备接口均未识别到城市（如流量场景），使用未知");
                // When both endpoints fail, onSuccess is still called, with unknown placeholders
                // and an empty ISP; this path never calls onFailure.
                result = new String[]{"未知", "未知", ""};
            }

            String finalProvince = result[0];
            String finalCity = result[1];
            String finalIsp = result.length > 2 ? result[2] : "";

            // A Handler on the main looper moves the callback onto the UI thread. The values are
            // copied into final locals first because the lambda can only capture effectively final
            // variables.
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onSuccess(finalProvince, finalCity, finalIsp)
            );
        }).start();
    }
}
