/*
 * Wraps a list of picture upload control requests; the list starts empty.
 */
package com.soldelix.tonot.share.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QQPicReqListBean implements Serializable {
  public List<QQPicReqItemBean> control_req = new ArrayList<>();
}
