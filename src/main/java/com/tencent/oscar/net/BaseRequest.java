/*
 * Base for network requests that are encoded into a UniPacket and whose replies are decoded from
 * one, pairing a shared stReqHeader with a per-command body. encode stores the body as "st" + cmd
 * + "Req" and decode reads "st" + cmd + "Rsp", so a subclass only supplies the command and req.
 * Each instance also carries retry settings, timing stamps, a parameter map and a RequestListener.
 */
package com.tencent.oscar.net;

import NS_KING_PUBLIC.stReqHeader;
import NS_KING_PUBLIC.stRspHeader;

import android.text.TextUtils;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;
import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.base.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest {

    public static final int TYPE_READ = 0;

    public static final int TYPE_WRITE = 1;

    private final static String TAG = BaseRequest.class.getSimpleName();

    public static String DEFAULT_COMMAND_PREFIX = "oscar.";

    public static String FIELD_UID = "hostuid";

    private static final int DEFAULT_TIMEOUT = 60 * 1000;

    public final long uniqueId;

    protected byte mPriority;

    protected int mRequestRetryCount;

    protected boolean mCanRequestRetry;

    /**
     * Set to the construction time in milliseconds and reported by getRetryInfoPkgId.
     */
    protected long mPkgId;

    protected int mTimeout = DEFAULT_TIMEOUT;

    private boolean mIsSupportPiece;

    private Map<String, Object> mParamMap = new HashMap<String, Object>();

    private String mCmd;

    private String mPrivateKey;

    private RequestListener mListener;

    private String mUid;

    private int mRequestType;

    private int mRetryCount;

    private long mRequestTime;

    private long mResponseTime;
    /**
     * Defaults to TYPE_WRITE in every constructor; only setType changes it.
     */
    private int mType;

    /**
     * Body sent with the request; when it is null or the command is empty, encode sends the header
     * alone.
     */
    public JceStruct req;

    /**
     * Keeps busiField as the uid unchanged; only the five-argument constructor replaces it with a
     * looked-up value.
     */
    public BaseRequest(long uniqueId, String cmd, int requestType, boolean canRequestRetry, boolean isSupportPiece, String busiField) {
        this.mCmd = cmd;
        this.uniqueId = uniqueId;
        this.mRequestType = requestType;
        this.mCanRequestRetry = canRequestRetry;
        this.mPkgId = System.currentTimeMillis();
        this.mIsSupportPiece = isSupportPiece;
        this.mUid = busiField;
        this.mRetryCount = 0;
        this.mType = TYPE_WRITE;
    }

    public BaseRequest(String cmd) {
        // Each shorter constructor adds defaults (request type -1, no retry, no piece support) and
        // passes through the five-argument one, so all of them get the uid lookup.
        this(Utils.generateUniqueId(), cmd, -1);
    }

    public BaseRequest(long uniqueId, String cmd) {
        this(uniqueId, cmd, -1);
    }

    public BaseRequest(long uniqueId, String cmd, int requestType) {
        this(uniqueId, cmd, requestType, false);
    }

    public BaseRequest(long uniqueId, String cmd, int requestType,
                       boolean canRequestRetry) {
        this(uniqueId, cmd, requestType, canRequestRetry, false);
    }

    public BaseRequest(long uniqueId, String cmd, int requestType,
                       boolean canRequestRetry, boolean mIsSupportPiece) {
        this(uniqueId, cmd, requestType, canRequestRetry, mIsSupportPiece, "");

        // Lookup order: a positive uin wins, so uin 12345 gives "12345"; otherwise the token's uid
        // bytes, decoded with the platform default charset; otherwise the "999" set here.
        // RequestHeaderBuilder repeats the same order.
        mUid = "999";
        if (SdkContext.getInfoProvider() != null) {
            if (SdkContext.getInfoProvider().getUin() > 0) {
                mUid = String.valueOf(SdkContext.getInfoProvider().getUin());
            } else if (SdkContext.getInfoProvider().getUserToken() != null
                    && SdkContext.getInfoProvider().getUserToken().getUidBytes() != null) {
                mUid = new String(SdkContext.getInfoProvider().getUserToken().getUidBytes());
            }
        }
    }

    public String getPrivateKey() {
        return mPrivateKey;
    }

    public void setPrivateKey(String mPrivateKey) {
        this.mPrivateKey = mPrivateKey;
    }

    public Object getParameter(String key) {
        return mParamMap.get(key);
    }

    public void addParameter(String key, Object value) {
        mParamMap.put(key, value);
    }

    public String getCmdPrefix() {
        return DEFAULT_COMMAND_PREFIX;
    }

    public void setListener(RequestListener listener) {
        mListener = listener;
    }

    public RequestListener getListener() {
        return mListener;
    }

    public void setRequestType(int mRequestType) {
        this.mRequestType = mRequestType;
    }

    public int getRequestType() {
        return mRequestType;
    }

    public String getRequestCmd() {
        return mCmd;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public long getUniqueID() {
        return uniqueId;
    }

    public byte[] encode() {
        // The header is built fresh on each encode, so it reflects account state at send time, not
        // at construction.
        stReqHeader reqHeader = RequestHeaderBuilder.buildHeader();

        Logger.d(TAG, "encode, cmd = " + mCmd + ", req = " + req);
        // This try guards only the logging; if header toString throws, the error is logged and
        // encoding still goes on.
        try {
            if (reqHeader != null) {
                Logger.d(TAG, "encode, reqHeader = "
                        + reqHeader.toString());
            } else {
                Logger.d(TAG,
                        "encode, reqHeader = null");
            }
        } catch (Exception e) {
            Logger.e(TAG, "encode get header error, e = " + e.toString());
        }

        final UniPacket uniPacket = new UniPacket();
        uniPacket.setServantName("king");
        uniPacket.setFuncName(mCmd);
        uniPacket.setEncodeName("UTF-8");

        uniPacket.put("stReqHeader", reqHeader);
        // For cmd "GetFeed" the body is stored under "stGetFeedReq".
        if (req != null && !TextUtils.isEmpty(mCmd)) {
            uniPacket.put("st" + mCmd + "Req", req);
        }

        return uniPacket.encode();
    }

    /**
     * Fills a Response with the caller's result code and transport flags, then adds server data
     * from the packet. A null buffer gives a response with no body or server code but still
     * attaches the empty packet. Any decode error, including a wrong-typed header or body,
     * replaces the result code with -62 and keeps fields already set.
     */
    public Response decode(byte[] inBuffer, int result, boolean encrypted, boolean compressed) {
        final Response response = new Response();
        response.setCompressed(compressed);
        response.setEncrypted(encrypted);
        response.setResultCode(result);
        final UniPacket uniPacket = new UniPacket();
        uniPacket.setEncodeName("UTF-8");
        if (inBuffer != null) {
            try {
                uniPacket.decode(inBuffer);
                final stRspHeader rspHeader =
                        (stRspHeader) uniPacket.get("stRspHeader");
                if (rspHeader != null) {
                    Logger.d(TAG, "decodeResponse(), stRspHeader Poi header = %d, msg = %s", rspHeader.iRet, rspHeader.sErrmsg);
                    response.setServerRetCode(rspHeader.iRet);
                    response.setErrMsg(rspHeader.sErrmsg);
                }
                // Counterpart of encode's key: for cmd "GetFeed" this reads "stGetFeedRsp".
                response.setBusiRsp((JceStruct) uniPacket.get("st" + mCmd + "Rsp"));
            } catch (Throwable e) {
                response.setResultCode(-62);
                Logger.e(TAG, this.toString() + " decode failed!!!", e);
            }

        }
        response.setUniPacket(uniPacket);
        return response;
    }

    public void addUniAttribute(UniAttribute uniAttribute) {
    }

    /**
     * Reads mRequestRetryCount, a separate field from the mRetryCount that incRetryCount advances.
     */
    public int getRetryInfoRetryCount() {
        return mRequestRetryCount;
    }

    public boolean canRequestRetry() {
        return mCanRequestRetry;
    }

    /**
     * Returns 1 when retry is allowed and 0 otherwise.
     */
    public short getRetryInfoFlag() {
        return (short) (this.canRequestRetry() ? 1 : 0);
    }

    public long getRetryInfoPkgId() {
        return mPkgId;
    }

    public boolean isSupportPiece() {
        return mIsSupportPiece;
    }

    public void setSupportPiece(boolean isSupportPiece) {
        this.mIsSupportPiece = isSupportPiece;
    }

    public int getTimout() {
        return mTimeout;
    }

    public byte getPriority() {
        return mPriority;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    /**
     * Post-increment: returns the count before the increase, so the first call returns 0 and
     * leaves the count at 1.
     */
    public int incRetryCount() {
        return mRetryCount++;
    }

    public long getRequestTime() {
        return mRequestTime;
    }

    /**
     * Stamps wall-clock milliseconds; setResponseTime uses the same clock, so the two stamps can
     * be subtracted.
     */
    public void setRequestTime() {
        this.mRequestTime = System.currentTimeMillis();
    }

    public long getResponseTime() {
        return mResponseTime;
    }

    public void setResponseTime() {
        this.mResponseTime = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "Request [mPriority=" + mPriority + ", mRequestRetryCount=" + mRequestRetryCount + ", mCanRequestRetry=" +
                mCanRequestRetry + ", mPkgId=" + mPkgId + ", mIsSupportPiece=" + mIsSupportPiece + "" +
                ", mTimeout=" + mTimeout + ", mCmd=" + mCmd + ", mListener=" + mListener + "" +
                ", mUid=" + mUid + ", req=" + req + "" +
                ", mRequestType=" + mRequestType + ", mType=" + mType + "]";
    }
}
