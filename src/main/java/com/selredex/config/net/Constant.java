/*
 * Holds the static base URLs and the app display name shared by the network code. The fields are
 * non-final, so a reassignment only affects clients built afterwards; Rest reads XyUrl_HOME once,
 * when its single instance is created.
 */
package com.selredex.config.net;

public class Constant {
    public static String mockUrl = "http://mock-api.com";
    public static String mengDouUrl = "http://mock-host.example:8081/";
    public static String ElvoLia_URL = "https://api.coze.cn/";
    public static String XyUrl = "https://www.ppt-server.example/";

    /**
     * Ends with '/', as Retrofit requires of a base URL that has a path.
     */
    public static String XyUrl_HOME = "https://www.ppt-server.example/";
    public static String XyUrl_SSE = "http://ppt-server.example:8086/";
    public static String XyUrl_test = "https://www.ppt-server.example/";
    /** Base URL of IpCityRest (the IP-to-city lookup); must end with '/'. */
    public static String IpCityUrl = "https://ip-city.example/";

    public static String appName = "优品PPT免费模板";

}
