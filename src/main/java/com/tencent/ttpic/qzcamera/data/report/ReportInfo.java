package com.tencent.ttpic.qzcamera.data.report;

import com.tencent.MicrovisionSDK.service.StatReporter;

import java.util.HashMap;

/**
 * One user-action statistic of the camera library: an action id and a sub-action id, sent through
 * the app's statistics as soon as it is created.
 */
public class ReportInfo
{
  public final int actionId;
  public final int subActionId;
  private String content;

  private ReportInfo(int actionId, int subActionId)
  {
    this.actionId = actionId;
    this.subActionId = subActionId;
  }

  public static ReportInfo create(int actionId, int subActionId)
  {
    ReportInfo info = new ReportInfo(actionId, subActionId);
    HashMap<String, String> data = new HashMap<String, String>();
    data.put("action_id", String.valueOf(actionId));
    data.put("sub_action_id", String.valueOf(subActionId));
    StatReporter.statReport(data);
    return info;
  }

  /** The command id a network statistic is about, if any. */
  public String getContent()
  {
    return content;
  }

  public void setContent(String content)
  {
    this.content = content;
  }
}
