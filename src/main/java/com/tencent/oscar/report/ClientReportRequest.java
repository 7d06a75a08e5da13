/*
 * Builds the "ClientReport" request: the constructor fills a stClientReportReq and stores it in
 * the inherited req field. The list and maps are assigned by reference, not copied, so later
 * changes by the caller reach the request object.
 */
package com.tencent.oscar.report;

import DRAVENO.REPORT_INFO;
import DRAVENO.stClientReportReq;

import com.tencent.oscar.net.BaseRequest;

import java.util.ArrayList;
import java.util.Map;

public class ClientReportRequest extends BaseRequest {

	public static final String CMD = "ClientReport";
	
	public ClientReportRequest(ArrayList<Map<String, String>> infoList,
			Map<String, String> extra_info, int type,
			ArrayList<REPORT_INFO> multi_info) {
		super(CMD);
		stClientReportReq reportReq = new stClientReportReq();
		reportReq.info = infoList;
		reportReq.extra_info = extra_info;
		reportReq.type = type;
		reportReq.multi_info = multi_info;
		req = reportReq;
	}
}
