/*
 * Process-wide mutable statics, read and written directly; index n pairs channelIdn with
 * channelNamen, and each stays null until something assigns it, so readers must expect null.
 */
package com.lorsanex.xinhua_ko.utils;

/**
 * The six feed channels, filled from the server's channel list.
 */
public class AppConstants {
    public static String channelId1;
    public static String channelId2;
    public static String channelId3;
    public static String channelId4;
    public static String channelId5;
    public static String channelId6;
    public static String channelName1;
    public static String channelName2;
    public static String channelName3;
    public static String channelName4;
    public static String channelName5;
    public static String channelName6;
}
