/*
 * Builds the request for the "GetCategoryTree" command for one category id, optionally with
 * attach_info passed into the request body, and keeps that id in categoryId.
 */
package com.tencent.ttpic.qzcamera.request;

import DALNELOR.stGetCategoryTreeReq;

import com.tencent.oscar.net.BaseRequest;

public class GetCategoryTreeRequest extends BaseRequest {
    public GetCategoryTreeRequest(long feedId, int modifyId) {
        super(feedId, "GetCategoryTree");
        // The key includes the category id, so for example id 5 gives "GetCategoryTree_5" and each
        // category gets its own key.
        setPrivateKey("GetCategoryTree_" + modifyId);
        this.categoryId = modifyId;
        this.req = new stGetCategoryTreeReq(modifyId);
    }
    public GetCategoryTreeRequest(long feedId, int modifyId, String attach_info) {
        super(feedId, "GetCategoryTree");
        setPrivateKey("GetCategoryTree_" + modifyId);
        this.categoryId = modifyId;
        this.req = new stGetCategoryTreeReq(modifyId, attach_info);
    }
    public int categoryId;
    @Override
    public String getRequestCmd() {
        return "GetCategoryTree";
    }
}
