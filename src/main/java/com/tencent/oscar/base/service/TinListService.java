/*
 * Serves paged list data to callers that name a list by a request's private key and a source name.
 * It combines a per-key local database cache with network requests and publishes every outcome as
 * an EventCenter event. A first-page call may read the cache on a background AsyncTask, send a
 * network request, or both, depending on RefreshPolicy. Next-page calls always go to the network,
 * carrying the attach_info paging cookie saved from the previous reply. Replies come back through
 * the RequestListener callbacks, are decoded by the NetDecoder registered for the command, and are
 * saved according to DbPolicy. A request-state map keyed by private key plus source name blocks
 * repeats within one second and orders the cached-data event against a network error when both
 * paths run.
 */
package com.tencent.oscar.base.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.MicrovisionSDK.service.StatReporter;
import com.tencent.MicrovisionSDK.service.UidProvider;
import com.tencent.component.utils.event.DataSource;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.prefs.WupCodec;
import com.tencent.oscar.net.BaseRequest;
import com.tencent.oscar.net.RequestListener;
import com.tencent.oscar.net.Response;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TinListService implements RequestListener {

    public static final String TAG = "TinListService";
    public static final String PREFIX_GLOBAL_COOKIE = "global_cookie";
    public static final String PREFIX_GLOBAL_COOKIE_FIRST_PAGE = "global_cookie_first";
    /**
     * Negative result codes this class writes into the Response of an error event when a reply
     * can't be handled locally.
     */
    public static final int REQ_NO_REQCMD = -2;
    public static final int REQ_DECODE_FAIL = -1;
    public static final int REQ_NO_MATCHED_DECODER = -3;
    public static final int REQ_NO_DB_MATCHED_DECODER = -4;
    /**
     * Prefix of the SharedPreferences key that persists the has-more flag of each private key.
     */
    public static final String HAS_MORE = "has_more";
    /**
     * Page types derived from the firstPage parameter in onReply; they pick the event code and the
     * way the reply is stored.
     */
    public static final int FEED_PAGE_TYPE_FIRST = 1;
    public static final int FEED_PAGE_TYPE_MORE = 2;
    /**
     * Parameter names under which the send methods stash their arguments on the request, so that
     * onReply and onError can read them back from the same request object.
     */
    public static final String REQ_PARAM_SOURCE_NAME = "sourceName";
    public static final String REQ_PARAM_REFRESH_POLICY = "refreshPolicy";
    public static final String REQ_PARAM_CLEAN_POLICY = "cleanPolicy";
    public static final String REQ_PARAM_ISFIRSTPAGE = "firstPage";
    public static final String REQ_PARAM_DB_POLICY = "dbPolicy";
    public static final String REQ_PARAM_IS_BATCH_CMD = "isBatchCmd";
    public static final String REQ_PARAM_DB_LIMITCNT = "dbLimitCnt";
    private static final long launchTime = System.currentTimeMillis();
    private static long lastRefreshTime = 0;
    /**
     * Published through double-checked locking in getInstance; volatile makes the fully built
     * instance visible to threads that skip the lock.
     */
    private static volatile TinListService instance;
    /**
     * Uid the open caches belong to; getDbCache compares it with the current uid to detect an
     * account switch.
     */
    private String mUid = "";
    /**
     * Guards creation and teardown of entries in dbCaches; plain lookups read the concurrent map
     * without it.
     */
    private ReadWriteLock cacheLock = new ReentrantReadWriteLock();
    private ConcurrentHashMap<String, NetDecoder> netDecoders = new ConcurrentHashMap<String, NetDecoder>();
    private ConcurrentHashMap<String, BusinessDataCache> dbCaches = new ConcurrentHashMap<String, BusinessDataCache>();
    private ConcurrentHashMap<String, DbDecoder> dbDecoders = new ConcurrentHashMap<String, DbDecoder>();
    /**
     * Request state per privateKey + sourceName, shared by the duplicate check, the background DB
     * task and the network callbacks.
     */
    private ConcurrentHashMap<String, CacheEntry> requestStates = new ConcurrentHashMap<String, CacheEntry>();
    /**
     * Makes check-then-act steps on requestStates atomic; every user that locks takes the write
     * lock, so it acts as a plain mutex.
     */
    private ReadWriteLock stateLock = new ReentrantReadWriteLock();
    /**
     * In-memory copy of saved cookies, consulted before the preferences file.
     */
    private ConcurrentHashMap<String, String> cookieMap = new ConcurrentHashMap<String, String>();
    private ConcurrentHashMap<String, Boolean> hasMoreMap = new ConcurrentHashMap<>();
    private SharedPreferences cookiePrefs;
    private SharedPreferences tableListPrefs;

    /**
     * Starts with the current uid, so the first getDbCache sees no account change and resets
     * nothing.
     */
    public TinListService() {
        mUid = currentUid();
    }

    private String currentUid() {
        return UidProvider.getUid();
    }

    public static TinListService getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (TinListService.class) {
            if (instance != null) {
                return instance;
            }
            TinListService temp = new TinListService();
            instance = temp;
            return instance;
        }
    }

    /**
     * Maps a request command to the decoder onReply uses for network replies; a later registration
     * for the same command replaces the earlier one, and a command with none makes its replies
     * fail with REQ_NO_MATCHED_DECODER.
     */
    public void registerNetDecoder(String reqcmd, NetDecoder decoder) {
        netDecoders.put(reqcmd, decoder);
    }

    /**
     * Maps a request command to the decoder the first-page DB task runs over loaded rows; without
     * one the rows are delivered undecoded.
     */
    public void registerDbDecoder(String reqcmd, DbDecoder decoder) {
        dbDecoders.put(reqcmd, decoder);
    }

    /********************************** 取消重复请求 ********************************************/
    private boolean isDuplicateRequest(String privateKey, String sourceName) {

        String key = privateKey + sourceName;
        Long now = 0L;
        CacheEntry entry;
        entry = requestStates.get(key);
        // The unlocked read is a fast path; the check is repeated under the lock so that two
        // racing callers can't both create an entry and both proceed.
        if (entry == null || System.currentTimeMillis() - entry.createdTime >= 1000) {
            try {
                stateLock.writeLock().lock();
                entry = requestStates.get(key);
                if (entry == null || System.currentTimeMillis() - entry.createdTime >= 1000) {
                    // The fresh entry starts in E_RSP_NOT_RETURN, which is what lets
                    // updateRequestState accept the first completion later.
                    requestStates.put(key, new CacheEntry());
                    entry = null;
                }
            } finally {
                stateLock.writeLock().unlock();
            }
        }

        now = System.currentTimeMillis();
        // A request counts as a duplicate only when its entry already existed and is under 1000 ms
        // old. The call that creates the entry leaves the local variable null, so that call
        // returns false. An entry older than 1 s is replaced by a fresh one.
        return entry != null && now - entry.createdTime < 1000; // 距离1秒内算重复

    }

    /********************************** 缓存状态 ********************************************/

    private CacheEntry getRequestState(String privateKey, String sourceName) {

        // Unlocked read; its only caller uses it right after updateRequestState has refused a
        // change.
        String key = privateKey + sourceName;
        return requestStates.get(key);

    }

    /**
     * Records a completion only while the request is still pending or already in the same state,
     * and reports whether it did. Under EnumGetCacheThenNetwork this decides which path finishes
     * last. If the DB task has set E_DB_RETURN_DONE, a later network error gets false and is
     * posted at once. If the error came first, the DB task gets false and posts the stored error
     * itself.
     */
    private boolean updateRequestState(String privateKey, String sourceName,
                                       CacheState newState, Object data) {

        boolean ret = false;
        stateLock.writeLock().lock();
        String key = privateKey + sourceName;
        CacheEntry entry = requestStates.get(key);
        if (entry != null && (entry.state == CacheState.E_RSP_NOT_RETURN || entry.state == newState)) {
            ret = true;
            entry.state = newState;
            entry.data = data;
        }
        stateLock.writeLock().unlock();
        return ret;

    }

    /**
     * Posts cached rows with event code 1 only while the request state still exists. A successful
     * network reply removes the state first, so a cache read that loses the race is dropped
     * instead of being shown after fresher data. Posting under the lock keeps the check and the
     * post atomic with respect to removal.
     */
    private boolean deliverCachedData(String privateKey, DataSource source, Object cachedData,
                                      long id) {

        boolean ret;
        stateLock.writeLock().lock();
        String key = privateKey + source.getName();
        CacheEntry entry = requestStates.get(key);
        if (entry != null) {
            EventCenter.getInstance().post(source, 1, null, cachedData, id);
            ret = true;
        } else {
            ret = false;
        }
        stateLock.writeLock().unlock();
        return ret;

    }

    /**
     * Ends tracking, which also lets an identical request through at once instead of after the 1 s
     * window.
     */
    private void removeRequestState(String privateKey, String sourceName) {

        stateLock.writeLock().lock();
        String key = privateKey + sourceName;
        requestStates.remove(key);
        stateLock.writeLock().unlock();

    }

    /********************************** 内部cache ********************************************/

    private void resetDataCache() {

        Logger.d(TAG, "resetDataCatch");

        // Holds the write lock, so no getDbCache can create a cache while the old ones are closed
        // and cleared.
        if (dbCaches != null && !dbCaches.isEmpty()) {
            try {
                cacheLock.writeLock().lock();
                for (Map.Entry<String, BusinessDataCache> entry : dbCaches.entrySet()) {
                    BusinessDataCache cache = entry.getValue();
                    cache.close();
                }
                dbCaches.clear();
            } finally {
                cacheLock.writeLock().unlock();
            }
        }
        // The new uid is adopted only after the clear, so the caches opened afterwards belong to
        // it.
        mUid = currentUid();

    }

    public BusinessDataCache getDbCache(String privateKey) {

        // A change of uid closes and drops every open cache before the lookup. mUid is refreshed
        // on every reset.
        if (!TextUtils.equals(mUid, currentUid())) {
            resetDataCache();
        }

        // Double-checked creation: the unlocked get serves existing caches, and the repeat under
        // the write lock ensures that only one cache is built and initialized per key.
        BusinessDataCache cache = dbCaches.get(privateKey);
        if (cache == null) {
            try {
                cacheLock.writeLock().lock();
                cache = dbCaches.get(privateKey);
                if (cache == null) {
                    // Table name is the key with '*' and '.' turned into '_', e.g. "feed.list*2"
                    // becomes "feed_list_2".
                    String name = privateKey.replace('*', '_').replace('.', '_');
                    cache = new BusinessDataCache(name);
                    cache.init();
                    dbCaches.put(privateKey, cache);
                }
            } finally {
                cacheLock.writeLock().unlock();
            }
        }
        return cache;

    }

    /********************************** 首页获取 ********************************************/
    public boolean getFirstPage(BaseRequest request, RefreshPolicy refreshPolicy, String sourceName) {

        // Defaults to replacing the stored rows with the new first page and marking the table as
        // updated when saving.
        return getFirstPageWithPolicy(request, refreshPolicy, sourceName, DbPolicy.EnumReSet, true, 0);

    }

    /**
     * Starts a first-page load and returns true when it was started, false for a missing private
     * key or a repeat within one second. Every policy except EnumGetNetworkOnly first reads the
     * cache on an AsyncTask. EnumGetCacheThenNetwork and EnumGetNetworkOnly also send the network
     * request right away, while EnumGetCacheOrNetwork sends it from the task only if the cache is
     * empty.
     */
    public boolean getFirstPageWithPolicy(final BaseRequest request, final RefreshPolicy refreshPolicy,
                                          final String sourceName, final DbPolicy dbPolicy, final Boolean cleanPolicy,
                                          int limitSecond) {
        if (request == null || request.getPrivateKey() == null || request.getPrivateKey().length() == 0) {
            Logger.e(TAG, "getFirstPage, but empty of privateKey");
            return false;
        }

        Logger.i(TAG, request.getPrivateKey() + " getFirstPage " + refreshPolicy);

        if (isDuplicateRequest(request.getPrivateKey(), sourceName)) {
            Logger.e(TAG, "getFirstPage, duplic cmd of " + request.getPrivateKey());
            return false;
        }

        if (refreshPolicy != RefreshPolicy.EnumGetNetworkOnly) {
            (new AsyncTask<Object, Void, Void>() {
                @Override
                protected Void doInBackground(Object... objs) {

                    // Arguments arrive in the order given to execute below; changing one list
                    // without the other breaks these casts.
                    BaseRequest request = (BaseRequest) objs[0];
                    String sourceName = (String) objs[1];
                    RefreshPolicy refreshPolicy = (RefreshPolicy) objs[2];
                    DbPolicy dbPolicy = (DbPolicy) objs[3];
                    Boolean cleanPolicy = (Boolean) objs[4];

                    String privateKey = request.getPrivateKey();
                    // The cache read happens inside doInBackground, so it runs off the thread that
                    // called getFirstPageWithPolicy.
                    ArrayList<BusinessData> datas = getDbCache(privateKey).getAll();
                    DbDecoder decoder = dbDecoders.get(request.getRequestCmd());
                    if (decoder != null) {
                        // A decode failure is handled like an empty DB.
                        try {
                            decoder.Decode(datas);
                        } catch (Exception e) {
                            Logger.e(TAG, request.getRequestCmd() + ":get from db and decode failed," + e.toString());
                            datas = new ArrayList<>();
                        }
                    } else {
                        Logger.i(TAG, request.getRequestCmd() + " not set db decoder");
                    }

                    // With EnumGetCacheOrNetwork an empty cache becomes a network request sent
                    // from this background thread, and no cached-data event is posted; the other
                    // policies post even an empty list.
                    if ((datas == null || datas.size() == 0) &&
                            refreshPolicy == RefreshPolicy.EnumGetCacheOrNetwork) {
                        sendFirstPageRequest(request, sourceName, refreshPolicy, dbPolicy, cleanPolicy);
                        return null;
                    }

                    DataSource source = new DataSource(sourceName);
                    if (deliverCachedData(privateKey, source, datas, request.getUniqueID())) {
                        // If a network error already arrived and parked itself in the state, the
                        // update is refused; the stored error is then posted with code 0 after the
                        // cached rows, and tracking ends.
                        if (!updateRequestState(privateKey, sourceName, CacheState.E_DB_RETURN_DONE, null)) {
                            CacheEntry entry = getRequestState(privateKey, sourceName);
                            if (entry != null) {
                                EventCenter.getInstance().post(source, 0, null, entry.data, request.getUniqueID());
                                removeRequestState(privateKey, sourceName);
                            }
                        }
                    }

                    return null;
                }
            }).execute(request, sourceName, refreshPolicy, dbPolicy, cleanPolicy);
        }

        // The cache-driven policies return without a network call here; with EnumGetCacheOrNetwork
        // the task above may still send one.
        if (refreshPolicy == RefreshPolicy.EnumGetCacheOnly
                || refreshPolicy == RefreshPolicy.EnumGetCacheOrNetwork) {
            return true;
        } else {
            // EnumGetCacheThenNetwork and EnumGetNetworkOnly send the request at once; for the
            // former it runs in parallel with the DB task.
            sendFirstPageRequest(request, sourceName, refreshPolicy, dbPolicy, cleanPolicy);
            return true;
        }
    }

    /**
     * Stores the caller's choices on the request so onReply and onError can act on them, and marks
     * it as a first page.
     */
    private void sendFirstPageRequest(BaseRequest request, String sourceName, RefreshPolicy refreshPolicy,
                                      DbPolicy dbPolicy, Boolean cleanPolicy) {
        request.addParameter(REQ_PARAM_SOURCE_NAME, sourceName);
        request.addParameter(REQ_PARAM_REFRESH_POLICY, refreshPolicy);
        request.addParameter(REQ_PARAM_CLEAN_POLICY, cleanPolicy);
        request.addParameter(REQ_PARAM_ISFIRSTPAGE, true);
        request.addParameter(REQ_PARAM_DB_POLICY, dbPolicy);
        // Replies come back through onReply or onError of this service.
        StatReporter.sendData(request, this);
    }

    /********************************** 更多获取 ********************************************/
    public boolean getNextPage(BaseRequest request, String sourceName, String attachInfo, int numPerPage) {
        // A limit of 0 means next-page replies are never written to the cache, since onReply saves
        // later pages only for a positive limit.
        return getNextPageWithLimit(request, sourceName ,0 ,attachInfo,numPerPage);
    }
    /**
     * Sends the request for the next page and returns true when sent, false for a missing private
     * key or a repeat within one second.
     */
    public boolean getNextPageWithLimit(BaseRequest request, String sourceName, Integer dbLimtCount, String attachInfo, int numPerPage) {
    if (request == null || request.getPrivateKey() == null || request.getPrivateKey().length() == 0) {
            Logger.e(TAG, "getNextPage, but empty of privateKey");
            return false;
        }

        Logger.i(TAG, request.getPrivateKey() + " getNextPage");

        if (isDuplicateRequest(request.getPrivateKey(), sourceName)) {
            Logger.e(TAG, "getNextPage, duplic cmd of " + request.getPrivateKey());
            return false;
        }

        Boolean isBatchCmd = false ;

        String originCookie;
        try {

            // The paging cookie goes into the public attach_info field of the request body, found
            // by reflection; a body without that field only logs a warning, and the request is
            // still sent.
            Field cmtinfoField = request.req.getClass().getField("attach_info");
            originCookie = (String) cmtinfoField.get(request.req);

            // 如果参数没设置cookie，使用全局cookie
            if (attachInfo == null) {
                // A null argument falls back to the cookie saved from the last reply for this key,
                // or the empty string when none was saved.
                attachInfo = getGlobalCookie(request.getPrivateKey());
            }

            Logger.i(TAG, "cookies info.get:" + request.getPrivateKey() + " " + attachInfo);
            cmtinfoField.set(request.req, attachInfo);
        } catch (Exception e) {
            Logger.w(TAG, "getNextPage,set commonInfo Error" + e.getMessage());
        }

        request.addParameter(REQ_PARAM_SOURCE_NAME, sourceName);
        request.addParameter("reqCmd", request.getRequestCmd());
        request.addParameter(REQ_PARAM_IS_BATCH_CMD , isBatchCmd);
        request.addParameter(REQ_PARAM_DB_LIMITCNT, dbLimtCount);
        // onReply reads firstPage to choose event code 3 and the limited save path; no refresh, DB
        // or clean policy is set for next pages.
        request.addParameter(REQ_PARAM_ISFIRSTPAGE, false);
        StatReporter.sendData(request, this);
        return true;
    }
    /********************************** 本地对数据增 、删 、查、改 ********************************************/
    public ArrayList<BusinessData> getAllData(String privateKey) {
        // getDbCache opens or creates the cache for the key, first resetting all caches if the uid
        // changed.
        ArrayList<BusinessData> result = null;
        BusinessDataCache dbCache = getDbCache(privateKey);
        if (dbCache != null) {
            result = dbCache.loadAll();
        } else {
            Logger.e(TAG, "getAllDatas but not find DBcache,privateKey=" + privateKey);
        }
        return result;
    }

    /**
     * Saves the single row and stamps the table as updated in the table-list preferences.
     */
    public boolean updateData(String privateKey, BusinessData data) {
        boolean result = false;
        ArrayList<BusinessData> arrays = new ArrayList<>();
        arrays.add(data);
        BusinessDataCache dbCache = getDbCache(privateKey);
        if (dbCache != null) {
            dbCache.save(arrays);
            markTableUpdated(privateKey);
            result = true;
        } else {
            Logger.e(TAG, "updateData but not find DBcache,privateKey=" + privateKey);
        }
        return result;
    }

    /**
     * Empties the cache for the key; unlike updateData it leaves the table timestamp alone.
     */
    public boolean clearCache(String privateKey) {
        boolean result = false;
        BusinessDataCache dbCache = getDbCache(privateKey);
        if (dbCache != null) {
            Logger.d(TAG,"clearCache table:"+privateKey);
            dbCache.clearCache();
            result = true;
        } else {
            Logger.e(TAG, "clearCache but not find DBcache,privateKey=" + privateKey);
        }
        return result;
    }

    /**
     * Returns true only when countByKey reports exactly 1 for the primary key; e.g. 0 or 2
     * matching rows give false.
     */
    public boolean deleteData(String privateKey, String primaryKey) {
        boolean result = false;
        BusinessDataCache dbCache = getDbCache(privateKey);
        if (dbCache != null) {
            long affectRow = dbCache.countByKey(primaryKey);
            Logger.d(TAG, "delData table:" + privateKey + ";key:" + primaryKey + "; affectRow=" + affectRow);
            result = affectRow == 1;
        } else {
            Logger.e(TAG, "deleteData but not find DBcache,privateKey=" + privateKey);
        }
        return result;
    }

    /**
     * 网络请求结果回调
     */
    @Override
    public boolean onError(BaseRequest req, int errCode, String errMsg) {

        // Policy and source name are read back from the parameters the send methods stored on this
        // request.
        String reqcmd = req.getRequestCmd();
        String privateKey = req.getPrivateKey();
        String sourceName = (String) req.getParameter(REQ_PARAM_SOURCE_NAME);
        RefreshPolicy refreshPolicy = (RefreshPolicy) req.getParameter(REQ_PARAM_REFRESH_POLICY);
        DataSource source = new DataSource(sourceName);

        Logger.e(TAG, reqcmd + ": response failed," +
                "code:" + errCode + "," +
                "msg:" + errMsg);

        // The error is wrapped in a Response, so error events from onError and from onReply carry
        // the same type.
        Response resp = new Response();
        resp.setErrMsg(errMsg);
        resp.setResultCode(errCode);
        handleNetworkError(privateKey, refreshPolicy, source, resp, req.getUniqueID());

        return false;
    }

    @Override
    public boolean onReply(BaseRequest req, Response rsp) {

        // All per-call settings come back from request parameters; next-page requests carry no
        // refresh or DB policy, so those are null here.
        String reqcmd = req.getRequestCmd();
        String privateKey = req.getPrivateKey();
        String sourceName = (String) req.getParameter(REQ_PARAM_SOURCE_NAME);
        DbPolicy dbPolicy = (DbPolicy) req.getParameter(REQ_PARAM_DB_POLICY);
        RefreshPolicy refreshPolicy = (RefreshPolicy) req.getParameter(REQ_PARAM_REFRESH_POLICY);
        Boolean cleanFirstPage = (Boolean) req.getParameter(REQ_PARAM_CLEAN_POLICY);
        Integer dbLimitCnt = (Integer) req.getParameter(REQ_PARAM_DB_LIMITCNT);
        DataSource source = new DataSource(sourceName);
        // Unboxing cast; both send paths set firstPage, so it is present for requests sent through
        // this class.
        boolean isFirstPage = (boolean) req.getParameter(REQ_PARAM_ISFIRSTPAGE);

        // 解析后台回包

        if (rsp.getBusiRsp() == null) {
            Logger.e(TAG, "Response Failed, busiRsp null, reqcmd=" + reqcmd);
            // Each local failure below sets its own negative code and goes through
            // handleNetworkError, so it reaches the caller like a network error.
            rsp.setResultCode(REQ_DECODE_FAIL);
            rsp.setErrMsg("解析后台数据失败");
            handleNetworkError(privateKey, refreshPolicy, source, rsp, req.getUniqueID());
            return false;
        }
        if (reqcmd == null || reqcmd.length() == 0) {
            Logger.e(TAG, "Something err with task,no have reqcmd.sourceName:" + sourceName);
            rsp.setResultCode(REQ_NO_REQCMD);
            rsp.setErrMsg("系统出错啦~");
            handleNetworkError(privateKey, refreshPolicy, source, rsp, req.getUniqueID());
            return false;
        }

        // The decoder is chosen by request command, not by private key.
        NetDecoder decoder = netDecoders.get(reqcmd);
        if (decoder == null) {
            Logger.e(TAG, "Something err with task,no find TinRspDecoder,sourceName:" + sourceName);
            rsp.setResultCode(REQ_NO_MATCHED_DECODER);
            rsp.setErrMsg("系统出错啦~");
            handleNetworkError(privateKey, refreshPolicy, source, rsp, req.getUniqueID());
            return false;
        }

        ArrayList<BusinessData> datas;
        int feedPageType;
        try {
            // feedPageType is set only after a successful decode, inside the same try.
            datas = decoder.Decode(rsp.getBusiRsp());
            feedPageType = isFirstPage ? FEED_PAGE_TYPE_FIRST : FEED_PAGE_TYPE_MORE;
        } catch (Exception e) {
            Logger.e(TAG, "Decode rsp of " + reqcmd + " failed,", e);
            // A decoder exception is reported with REQ_DECODE_FAIL.
            rsp.setResultCode(REQ_DECODE_FAIL);
            rsp.setErrMsg("解析后台数据失败");
            handleNetworkError(privateKey, refreshPolicy, source, rsp, req.getUniqueID());
            return false;
        }

        // Any reflection failure, such as a reply type without a public String attach_info field,
        // skips saving the cookie and does not fail the reply.
        try {

            // 取分页信息
            Field cmtinfoField = rsp.getBusiRsp().getClass().getField("attach_info");
            String cookie = (String) cmtinfoField.get(rsp.getBusiRsp());

            Logger.i(TAG, "cookies info.save:" + privateKey + " " + cookie);

            // 分页cookie和第一页的分页cookie单独保存
            saveFirstPageCookie(privateKey, cookie, feedPageType);
        } catch (Exception e) {
            // 回包中没有 attach_info，不保存cookie
        }

        //取是否还有更多的标记
        try {
            //先判断 hasmore
            Field moreField = rsp.getBusiRsp().getClass().getField("hasmore");
            // hasmore is tried first; finish is read only when reading hasmore throws.
            boolean more = (boolean) moreField.get(rsp.getBusiRsp());
            Logger.w(TAG, "hasmore :" + privateKey + " " + more);
            saveHasMore(privateKey, more);

        } catch (Exception e) {
            try {
                //没有 hasmore 时判断 finish
                Field finishField  = rsp.getBusiRsp().getClass().getField("finish");
                long finish = (long) finishField.get(rsp.getBusiRsp());
                // finish 1 means no more pages; any other value, e.g. 0, stores has-more true.
                boolean more = finish == 1 ? false : true;

                Logger.w(TAG, "hasmore :" + privateKey + " " + more);
                saveHasMore(privateKey, more);
            } catch (Exception e1) {
                Logger.w(TAG, "get finish Error" + e1.getMessage());
            }
        }
        // 这个请求已经返回，内存中保存的请求状态可以丢掉了
        removeRequestState(privateKey, sourceName);

        // 回调及存db前，发通知出去
        if (feedPageType == FEED_PAGE_TYPE_FIRST) {

            // Code 2 carries first-page rows from the network and code 3 next-page rows; both are
            // posted before the database write.
            EventCenter.getInstance().post(source, 2, null, datas, req.getUniqueID());

        } else if (feedPageType == FEED_PAGE_TYPE_MORE) {

            EventCenter.getInstance().post(source, 3, null, datas, req.getUniqueID());
        }

        // EnumNotSave stops here; a null policy, as on next-page replies, goes on to the cache.
        if (dbPolicy == DbPolicy.EnumNotSave) {
            return true;
        }

        BusinessDataCache dbCache = getDbCache(privateKey);
        if (feedPageType == FEED_PAGE_TYPE_FIRST) {
            if (dbPolicy == DbPolicy.EnumReSet) {
                // EnumReSet drops the old rows so the cache holds only the new first page;
                // EnumAppend saves on top of them.
                dbCache.clearCache();
            }
            dbCache.save(datas);
            // Unboxing; sendFirstPageRequest always sets the clean flag, so it is present on this
            // first-page path.
            if (cleanFirstPage) {
                markTableUpdated(privateKey);
            }
        } else if (feedPageType == FEED_PAGE_TYPE_MORE) {
            //只在缓存条数未达到 dbLimitCnt 时存入数据库
            if (dbLimitCnt != null && dbLimitCnt > 0 && dbCache.getCount() < dbLimitCnt) {
                // The whole page is saved whenever the count is below the limit, so the cache can
                // go past it: e.g. limit 50, count 40 and 20 new rows end at 60.
                dbCache.save(datas);
                Logger.i(TAG, "getNextPage,count=" + dbCache.getCount());
            }
        }

        return true;

    }
    /********************************** 全局cookie保存 ********************************************/

    private SharedPreferences getCookiePrefs() {
        // The file is opened on the first call, with that call's uid in its name, and the same
        // handle is returned afterwards.
        String uid = currentUid();
        if (cookiePrefs == null) {
            String prefName = "TinListService_" + uid + "_" + "Cookie" ;
            cookiePrefs = SdkContext.getApplication().getApplicationContext().getSharedPreferences(uid + prefName, Context.MODE_PRIVATE);
        }
        return cookiePrefs;
    }

    private void saveHasMore(String privateKey , boolean hasMore) {
        Logger.i(TAG, "hasmore save:" + privateKey + "-" + hasMore );
        // Kept in memory and persisted under "has_more" + key; apply writes the file
        // asynchronously.
        hasMoreMap.put(privateKey , Boolean.valueOf(hasMore));
        getCookiePrefs().edit().putBoolean(HAS_MORE + privateKey, hasMore).apply();
    }

    private void saveCookie(String privateKey, String globalCookie) {
        if (TextUtils.isEmpty(privateKey)) {
            return;
        }
        // The in-memory map is written first, so getCookie sees the value before the asynchronous
        // apply finishes.
        cookieMap.put(privateKey, globalCookie);
        getCookiePrefs().edit().putString(privateKey, globalCookie).apply();
    }

    private String getCookie(String privateKey) {
        String tmp = cookieMap.get(privateKey);
        // Values found only in the preferences file are returned but not copied into memory.
        if (tmp == null) {
            tmp = getCookiePrefs().getString(privateKey, "");
        }
        return tmp;
    }

    /**
     * Every reply overwrites the global cookie that the next page sends; the first-page cookie is
     * written only for first-page replies, so it keeps the position right after page one.
     */
    private void saveFirstPageCookie(String key, String firstPageCookie, int type) {
        //保存全局cookie
        saveCookie(PREFIX_GLOBAL_COOKIE + key, firstPageCookie);
        //保存第一页cookie
        if (type == FEED_PAGE_TYPE_FIRST) {
            Logger.i(TAG, "saveFirstPageCookie:" + key + " " + firstPageCookie);
            saveCookie(PREFIX_GLOBAL_COOKIE_FIRST_PAGE + key, firstPageCookie);
        }
    }

    /**
     * Returns the cookie a next-page call sends when given no attach info of its own.
     */
    public String getGlobalCookie(String privateKey) {
        return getCookie(PREFIX_GLOBAL_COOKIE + privateKey);
    }

    /************************************ 有表更新 *******************************************/
    private SharedPreferences getTableListPrefs() {
        String uid = currentUid();
        if (tableListPrefs == null) {
            // Opened once with the uid of the first call in its name; later calls reuse the
            // handle.
            tableListPrefs = SdkContext.getApplication().getSharedPreferences(uid + "_0TinListService_TableList", Context.MODE_PRIVATE);
        }
        return tableListPrefs;
    }

    private void markTableUpdated(String privateKey) {
        if (TextUtils.isEmpty(privateKey)) {
            return;
        }
        // Stores the current time under "TABLE_" + key each time updateData runs or a first page
        // is saved with the clean flag.
        getTableListPrefs().edit().putLong("TABLE_" + privateKey, System.currentTimeMillis()).apply();

    }

    /********************************** 网络错误处理 ********************************************/

    private void handleNetworkError(String privateKey, RefreshPolicy refreshPolicy, DataSource source,
                                    Object error, long param) {

        // Posts the error with code 0 and ends tracking, except under EnumGetCacheThenNetwork
        // while the DB task has not finished. In that case the error is parked in the request
        // state, and the DB task posts it after the cached rows. With a null policy or
        // EnumGetNetworkOnly the policy check alone makes it post at once.
        Logger.i(TAG, "processErrFromNetwork policy:" + refreshPolicy + " source:" + source);

        if (refreshPolicy == null
                || refreshPolicy != RefreshPolicy.EnumGetCacheThenNetwork
                || !updateRequestState(privateKey, source.getName(), CacheState.E_NETWORK_RETURN_DONE, error)) {
            EventCenter.getInstance().post(source, 0, null, error, param);
            removeRequestState(privateKey, source.getName());
        }

    }

    /********************************** Util ********************************************/

    public <T extends JceStruct> T findCachedStruct(Event event, Class<T> clazz, String dbKeyPrefix) {

        // event.params must be a row list such as the ones posted here. The loop has no break, so
        // the last row whose primary key starts with the prefix wins, and null means none matched.
        // A row whose extra object already has the requested type is returned as it is; otherwise
        // its binary data is decoded with WupCodec.
        T cachedData = null;
        ArrayList<BusinessData> datas = (ArrayList<BusinessData>) event.params;
        if (datas != null && datas.size() > 0) {
            for (BusinessData d : datas) {
                if (d.getPrimaryKey().startsWith(dbKeyPrefix)) {
                    if (clazz.isInstance(d.mExtra)) {
                        cachedData = (T) d.mExtra;
                    } else {
                        cachedData = WupCodec.decodeWup(clazz, d.getBinaryData());
                    }
                }
            }
        }
        return cachedData;

    }

    public enum RefreshPolicy {
        EnumGetCacheOnly,                   //  只取缓存
        EnumGetCacheThenNetwork,            //  数据库获取后直接返回，再进行网络请求
        EnumGetNetworkOnly,                 // 只取网络
        EnumGetCacheOrNetwork,              //  先取出db的数据，如果没有，再进行网络请求，如果有不进行网络请求
    }

    /**
     * How onReply stores first-page rows: EnumReSet clears before saving, EnumAppend saves on top,
     * and EnumNotSave skips the cache for every page.
     */
    public enum DbPolicy {
        EnumReSet,
        EnumAppend,
        EnumNotSave,
    }

    private enum CacheState {
        E_RSP_NOT_RETURN,            //  相应还未返回
        E_DB_RETURN_DONE,            //  Db已经返回
        E_NETWORK_RETURN_DONE,       //  网络返回已经回调
    }

    /**
     * Turns a reply body into rows; an exception from it fails the whole reply before any cookie
     * or cache change.
     */
    public interface NetDecoder {
        ArrayList<BusinessData> Decode(JceStruct rsp);
    }

    /**
     * Called on the AsyncTask thread with the loaded list, which it changes in place since it
     * returns nothing.
     */
    public interface DbDecoder {
        void Decode(ArrayList<BusinessData> datas);
    }

    /**
     * One tracked request; createdTime drives the 1 s duplicate window, and data holds a parked
     * network error until the DB task posts it.
     */
    private class CacheEntry {
        public Long createdTime;
        public CacheState state;
        public Object data;

        public CacheEntry() {
            createdTime = System.currentTimeMillis();
            state = CacheState.E_RSP_NOT_RETURN;
        }
    }
}
