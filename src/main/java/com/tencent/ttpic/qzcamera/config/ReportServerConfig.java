package com.tencent.ttpic.qzcamera.config;

/**
 * Where statistics go: "/hubble" on the video service's server, set by the property
 * "editor.cloud.url" (127.0.0.1 by default).
 */
public class ReportServerConfig
{
  public static String getHubbleReportUrl()
  {
    return System.getProperty("editor.cloud.url", "http://127.0.0.1:18090") + "/hubble";
  }
}
