/*
 * Holds one report record for a network command and converts it to several output forms. The
 * String constructor fills device, network and login details from the running environment and
 * leaves per-request values such as result code, sizes, time cost, server and port for setters.
 * The JSONObject constructor restores a record written by toJsonObject, and toJsonString/toList
 * convert whole lists to and from a JSON array string. toParams builds form parameters under the
 * FIELD_ keys, while toMap and toJsonObject use the Java field names. fillMap and toString read
 * the instance fields by reflection.
 */
package com.tencent.ttpic.qzcamera.data.report;

import android.os.Build;
import android.text.TextUtils;

import com.syteria.proxy.oscarcamera.env.OscarCameraEnvPolicy;
import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.ttpic.qzcamera.util.DeviceUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HubbleReportInfo {

    public static final String FIELD_TEST = "test";
    /**
     * The FIELD_ constants are the parameter names written by toParams; toMap, toJsonObject and
     * fillMap use the camelCase field names instead.
     */
    public static final String FIELD_APPID = "appid";
    public static final String FIELD_RELEASE_VERSION = "releaseversion";
    public static final String FIELD_COMMAND_ID = "commandid";
    public static final String FIELD_USER_IP = "cipuser";
    public static final String FIELD_APN = "apn";
    public static final String FIELD_RESULT_CODE = "resultcode";
    public static final String FIELD_STIME = "stime";
    public static final String FIELD_DEVICE = "device";
    public static final String FIELD_SDK_VERSION = "sdkversion";
    public static final String FIELD_TOUIN = "touin";
    public static final String FIELD_TIME_COST = "tmcost";
    public static final String FIELD_REQUEST_SIZE = "reqsize";
    public static final String FIELD_RESPONSE_SIZE = "rspsize";
    public static final String FIELD_FREQUENCY = "frequency";
    public static final String FIELD_SERVER_IP = "serverip";
    public static final String FIELD_BUILD_VERSION = "build";
    public static final String FIELD_DEVICE_INFO = "deviceinfo";
    public static final String FIELD_PORT = "port";

    private static final String TAG = "HubbleReportInfo";

    /**
     * Not written by toMap, toJsonObject or toParams; only toString and fillMap pick it up through
     * reflection.
     */
    private int test = 1;
    /**
     * Sent by toParams and fillMap but not stored in JSON, so a record restored by toList always
     * carries this default.
     */
    private int appId = 1000322;
    private String releaseVersion = "";
    private String commandId = "";
    private String userIp = "";
    private String apn = "";
    private String resultCode = "";
    private String stime = "";
    private String device = "";
    private String sdkVersion = "";
    private String toUin = "";
    /**
     * -999 marks a numeric value as unset: fillMap leaves such fields out, while toMap,
     * toJsonObject and toParams write -999 as it stands.
     */
    private long timeCost = -999;
    private long reqSize = -999;
    private long rspSize = -999;
    private int frequency = -999;
    private String serverIp = "";
    private String build = "";
    private String deviceInfo = "";
    private int port = -999;

    /**
     * 构造方法
     *
     * @param commandId 指令字
     */
    public HubbleReportInfo(String commandId) {
        // Only commandId comes from the caller; resultCode, stime, serverIp, port, timeCost,
        // reqSize and rspSize keep their defaults until setters run.
        this.commandId = commandId;
        this.apn = DeviceUtils.getNetworkStateName();
        // Stores the environment QUA string, because getReleaseVersion reads it from the
        // environment rather than from this field.
        this.releaseVersion = getReleaseVersion();
        this.userIp = DeviceUtils.getLocalIpAddress();
        this.device = Build.DEVICE;
        this.sdkVersion = Build.VERSION.SDK;
        // The login uin is turned into text, so a numeric uin such as 12345 is stored as "12345".
        this.toUin = String.valueOf(OscarCameraEnvPolicy.getInstance().getLoginUin());
        // A live record always counts as one occurrence.
        this.frequency = 1;
        this.build = DeviceUtils.getBuildVersionName(SdkContext.getContext());
        this.deviceInfo = Build.MANUFACTURER;
    }

    public HubbleReportInfo(JSONObject jsonObject) throws JSONException {
        // A null object leaves every field at its default. Any missing key makes
        // getString/getInt/getLong throw JSONException, so the keys must match those written by
        // toJsonObject. test and appId are not read.
        if (jsonObject != null) {
            this.apn = jsonObject.getString("apn");
            this.releaseVersion = jsonObject.getString("releaseVersion");
            this.serverIp = jsonObject.getString("serverIp");
            this.port = jsonObject.getInt("port");
            this.reqSize = jsonObject.getLong("reqSize");
            this.rspSize = jsonObject.getLong("rspSize");
            this.resultCode = jsonObject.getString("resultCode");
            this.commandId = jsonObject.getString("commandId");
            this.stime = jsonObject.getString("stime");
            this.userIp = jsonObject.getString("userIp");
            this.device = jsonObject.getString("device");
            this.sdkVersion = jsonObject.getString("sdkVersion");
            this.toUin = jsonObject.getString("toUin");
            this.timeCost = jsonObject.getLong("timeCost");
            this.frequency = jsonObject.getInt("frequency");
            this.build = jsonObject.getString("build");
            this.deviceInfo = jsonObject.getString("deviceInfo");
        }
    }

    private int getResultCode(int code) {
        int ret = -2;

        switch (code) {
            case 200 : ret = 0;
                break;
            case 408 :
            case -999 : ret = -1;
                break;
            default: ret = -2;
                break;
        }

        return ret;
    }

    private String getCommandId(String commandId) {
        return "";
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        // Null or empty strings become "", so the map never holds null values. Numeric fields are
        // written in decimal even when unset, for example port gives "-999".
        map.put("apn", TextUtils.isEmpty(apn) ? "" : apn);
        map.put("releaseVersion", TextUtils.isEmpty(releaseVersion) ? "" : releaseVersion);
        map.put("serverIp", TextUtils.isEmpty(serverIp) ? "" : serverIp);
        map.put("port", String.valueOf(port));
        map.put("reqSize", String.valueOf(reqSize));
        map.put("rspSize", String.valueOf(rspSize));
        map.put("resultCode", TextUtils.isEmpty(resultCode) ? "" : resultCode);
        map.put("commandId", TextUtils.isEmpty(commandId) ? "" : commandId);
        map.put("stime", TextUtils.isEmpty(stime) ? "" : stime);
        map.put("userIp", TextUtils.isEmpty(userIp) ? "" : userIp);
        map.put("device", TextUtils.isEmpty(device) ? "" : device);
        map.put("sdkVersion", TextUtils.isEmpty(sdkVersion) ? "" : sdkVersion);
        map.put("toUin", TextUtils.isEmpty(toUin) ? "" : toUin);
        map.put("timeCost", String.valueOf(timeCost));
        map.put("frequency", String.valueOf(frequency));
        map.put("build", TextUtils.isEmpty(build) ? "" : build);
        map.put("deviceInfo", TextUtils.isEmpty(deviceInfo) ? "" : deviceInfo);
        return map;
    }

    /**
     * 将Java对象转化为Json对象
     *
     * @return JSONObject对象
     * @throws JSONException
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Uses the same keys as the JSON constructor reads, which keeps the round trip through
        // toJsonString and toList lossless for these seventeen fields.
        jsonObject.put("apn", TextUtils.isEmpty(apn) ? "" : apn);
        jsonObject.put("releaseVersion", TextUtils.isEmpty(releaseVersion) ? "" : releaseVersion);
        jsonObject.put("serverIp", TextUtils.isEmpty(serverIp) ? "" : serverIp);
        jsonObject.put("port", port);
        jsonObject.put("reqSize", reqSize);
        jsonObject.put("rspSize", rspSize);
        jsonObject.put("resultCode", TextUtils.isEmpty(resultCode) ? "" : resultCode);
        jsonObject.put("commandId", TextUtils.isEmpty(commandId) ? "" : commandId);
        jsonObject.put("stime", TextUtils.isEmpty(stime) ? "" : stime);
        jsonObject.put("userIp", TextUtils.isEmpty(userIp) ? "" : userIp);
        jsonObject.put("device", TextUtils.isEmpty(device) ? "" : device);
        jsonObject.put("sdkVersion", TextUtils.isEmpty(sdkVersion) ? "" : sdkVersion);
        jsonObject.put("toUin", TextUtils.isEmpty(toUin) ? "" : toUin);
        jsonObject.put("timeCost", timeCost);
        jsonObject.put("frequency", frequency);
        jsonObject.put("build", TextUtils.isEmpty(build) ? "" : build);
        jsonObject.put("deviceInfo", TextUtils.isEmpty(deviceInfo) ? "" : deviceInfo);
        return jsonObject;
    }

    /**
     * 转化为json字符串
     *
     * @param infoList
     * @return
     */
    public static String toJsonString(List<HubbleReportInfo> infoList) {
        String jsonStr = "";
        JSONArray jsonArray = new JSONArray();
        // A null or empty list gives "[]", not "{}", so toList on that result returns an empty
        // list rather than null.
        if (infoList == null || infoList.size() == 0) {
            jsonStr = jsonArray.toString();
        } else {
            for (HubbleReportInfo info : infoList) {
                try {
                    // A record that fails to serialize is logged and left out, and the rest of the
                    // list is still written.
                    jsonArray.put(info.toJsonObject());
                } catch (JSONException e) {
                    Logger.e(TAG, "e: " + e.getMessage(), e);
                }
            }
            jsonStr = jsonArray.toString();
        }
        return jsonStr;
    }

    /**
     * 将json字符串恢复为信息列表
     *
     * @param jsonStr json字符串，为"{}"时返回null
     */
    public static List<HubbleReportInfo> toList(String jsonStr) {
        List<HubbleReportInfo> infoList = new ArrayList<HubbleReportInfo>();
        // Only the exact text "{}" yields null; every other input is parsed as a JSON array.
        if ("{}".equals(jsonStr)) {
            infoList = null;
        } else {
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(jsonStr);
                JSONObject jsonObject;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    HubbleReportInfo info = new HubbleReportInfo(jsonObject);
                    infoList.add(info);
                }
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage(), e);
            }
        }

        return infoList;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        // Produces text such as "HubbleReportInfo###test=1;appId=1000322;apn=wifi;" with one
        // name=value pair per instance field.
        buffer.append(getClass().getSimpleName()).append("###");
        try {

            // getDeclaredFields lists only the fields declared by the runtime class, so a subclass
            // would print its own fields and none of these.
            Field[] fields = getClass().getDeclaredFields();
            if (fields == null || fields.length == 0) {
                return buffer.toString();
            }

            for (Field field : fields) {
                if (field == null) {
                    continue;
                }
                boolean isAccessible = field.isAccessible();
                try {
                    // Skipping final and static fields drops the FIELD_ constants and TAG, leaving
                    // only the instance fields.
                    if (Modifier.isFinal(field.getModifiers())
                            || Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    // Private fields need setAccessible before get; the finally block restores the
                    // earlier flag even if reading fails.
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value != null) {
                        buffer.append(field.getName()).append("=").append((value)).append(";");
                    }
                } catch (Exception e) {
                    Logger.e(TAG,e.getMessage(), e);
                } finally {
                    field.setAccessible(isAccessible);
                }

            }
        } catch (Exception e) {
            Logger.e(TAG,e.getMessage(), e);
        }
        return buffer.toString();
    }

    /**
     * Splits the instance fields into two maps keyed by field name: non-empty strings go to
     * strings, and int or long values other than -999 go to longs as decimal text. Unlike toMap it
     * includes test and appId, and fields of any other type are ignored. A failure on one field is
     * logged and the loop continues.
     */
    public void fillMap(HashMap<String, String> longs, HashMap<String, String> strings) {
        try {

            Field[] fields = getClass().getDeclaredFields();
            if (fields == null || fields.length == 0) {
                return;
            }

            for (Field field : fields) {
                if (field == null) {
                    continue;
                }
                boolean isAccessible = field.isAccessible();
                try {
                    // Only static fields are skipped here; none of the instance fields is final,
                    // so the result matches what toString lists.
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (isString(field)) {
                        String value = (String) field.get(this);
                        if (!TextUtils.isEmpty(value)) {
                            strings.put(field.getName(), value);
                        }
                    } else if (isInt(field)) {
                        int value = field.getInt(this);
                        // For example frequency 1 is stored as "frequency"="1", while an unset
                        // port of -999 is left out.
                        if (value != -999) {
                            longs.put(field.getName(), String.valueOf(value));
                        }
                    } else if (isLong(field)) {
                        long value = field.getLong(this);
                        if (value != -999) {
                            longs.put(field.getName(), String.valueOf(value));
                        }
                    }
                } catch (Exception e) {
                    Logger.e(TAG,e.getMessage(), e);
                } finally {
                    field.setAccessible(isAccessible);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG,e.getMessage(), e);
        }
    }

    private boolean isString(Field field) {
        return field == null ? false : field.getType().equals(String.class);
    }

    private boolean isInt(Field field) {
        // Both the primitive and the boxed type count, so the check does not depend on how a field
        // is declared.
        return field != null && (field.getType().equals(Integer.class) || field.getType().equals(int.class));
    }

    private boolean isLong(Field field) {
        return field != null && (field.getType().equals(Long.class) || field.getType().equals(long.class));
    }


    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public long getReqSize() {
        return reqSize;
    }

    public void setReqSize(long reqSize) {
        this.reqSize = reqSize;
    }

    public long getRspSize() {
        return rspSize;
    }

    public void setRspSize(long rspSize) {
        this.rspSize = rspSize;
    }

    public long getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(long timeCost) {
        this.timeCost = timeCost;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    /**
     * Returns the environment QUA on every call and ignores the releaseVersion field, so toParams
     * always sends the live value even for records restored from JSON or changed with
     * setReleaseVersion.
     */
    public String getReleaseVersion() {
        return OscarCameraEnvPolicy.getInstance().getQUA();
    }

    public void setReleaseVersion(String releaseVersion) {
        this.releaseVersion = releaseVersion;
    }

    public String getCommandId() {
        return commandId;
    }

    public void setCommandId(String commandId) {
        this.commandId = commandId;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public String getApn() {
        return apn;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }


    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getToUin() {
        return toUin;
    }

    public void setToUin(String toUin) {
        this.toUin = toUin;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public List<NameValuePair> toParams() {
        // Eighteen parameters are added in a fixed order; the capacity of 19 leaves one slot
        // spare.
        List<NameValuePair> params = new ArrayList<NameValuePair>(19);
        // String.valueOf turns a null string into the text "null" here, unlike toMap and
        // toJsonObject, which write "" for it.
        params.add(new BasicNameValuePair(FIELD_APPID, String.valueOf(getAppId())));
        params.add(new BasicNameValuePair(FIELD_RELEASE_VERSION, String.valueOf(getReleaseVersion())));
        params.add(new BasicNameValuePair(FIELD_COMMAND_ID, String.valueOf(getCommandId())));
        params.add(new BasicNameValuePair(FIELD_USER_IP, String.valueOf(getUserIp())));
        params.add(new BasicNameValuePair(FIELD_APN, String.valueOf(getApn())));
        params.add(new BasicNameValuePair(FIELD_RESULT_CODE, String.valueOf(getResultCode())));
        params.add(new BasicNameValuePair(FIELD_STIME, String.valueOf(getStime())));
        params.add(new BasicNameValuePair(FIELD_DEVICE, String.valueOf(getDevice())));
        params.add(new BasicNameValuePair(FIELD_SDK_VERSION, String.valueOf(getSdkVersion())));
        params.add(new BasicNameValuePair(FIELD_TOUIN, String.valueOf(getToUin())));
        params.add(new BasicNameValuePair(FIELD_TIME_COST, String.valueOf(getTimeCost())));
        params.add(new BasicNameValuePair(FIELD_REQUEST_SIZE, String.valueOf(getReqSize())));
        params.add(new BasicNameValuePair(FIELD_RESPONSE_SIZE, String.valueOf(getRspSize())));
        params.add(new BasicNameValuePair(FIELD_FREQUENCY, String.valueOf(getFrequency())));
        params.add(new BasicNameValuePair(FIELD_SERVER_IP, String.valueOf(getServerIp())));
        params.add(new BasicNameValuePair(FIELD_BUILD_VERSION, String.valueOf(getBuild())));
        params.add(new BasicNameValuePair(FIELD_DEVICE_INFO, String.valueOf(getDeviceInfo())));
        // port goes last and keeps -999 when no port was set.
        params.add(new BasicNameValuePair(FIELD_PORT, String.valueOf(getPort())));

        return params;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

}
