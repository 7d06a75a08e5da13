/*
 * Wraps a list of video upload control requests; the list starts empty.
 */
package com.soldelix.tonot.share.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QQVideoReqListBean implements Serializable {
  public List<QQVideoReqItemBean> control_req = new ArrayList<>();
}
