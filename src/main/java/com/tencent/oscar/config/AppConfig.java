package com.tencent.oscar.config;

public class AppConfig {
    /** Which server set the URLs use; set at start-up by UrlModeInitStep. */
    public static int URL_DEFAULT_MODE = 1;
    public static int URL_MODE = 1;
}
