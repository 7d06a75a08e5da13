/*
 * Builds the network request for the "WSDcReport" command from a batch of report items.
 */
package com.tencent.oscar.report2;

import DALNELOR.stWSDcReportReq;

import CALNEBEX.stWSMetaReportItem;

import com.tencent.oscar.net.BaseRequest;

import java.util.ArrayList;

public class DcReportRequest extends BaseRequest {

    public DcReportRequest(long lastAttachInfo, ArrayList<stWSMetaReportItem> items) {
        super(lastAttachInfo, "WSDcReport");
        // Fills the req field inherited from BaseRequest with the item list wrapped in
        // stWSDcReportReq.
        req = new stWSDcReportReq(items);
    }
}
