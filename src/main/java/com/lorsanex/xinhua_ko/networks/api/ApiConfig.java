/*
 * Holds the server base address as a mutable static string.
 */
package com.lorsanex.xinhua_ko.networks.api;

public class ApiConfig {
    /**
     * 服务器地址
     */
    public static String baseUrl = "https://api.news.example";


}
