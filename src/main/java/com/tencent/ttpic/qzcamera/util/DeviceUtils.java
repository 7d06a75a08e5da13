/*
 * Collects device, storage, network, CPU, memory and GPU facts for the camera code as static
 * helpers. Storage selection is built around checkSdcard. It runs once when the class loads and
 * again from getPicSaveDir or setPicSaveDir. It fills the shared picSaveDir and SD_CARD_ROOT
 * fields and can write the chosen folder back to the default preferences, which the path builders
 * and getExternalFilesDir later read. CPU count, CPU frequencies and total internal storage are
 * kept in static fields after the first read, and the GPU renderer name is kept in preferences.
 * Loading the class needs SdkContext to hold a context already, because SCREEN_RATIO and the
 * static block both use it.
 */
package com.tencent.ttpic.qzcamera.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.SystemPropertyReader;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.ttpic.camerabase.DeviceInstance;
import com.tencent.ttpic.qzcamera.camerasdk.utils.LogUtils;
import com.tencent.ttpic.qzcamera.camerasdk.utils.MediaStorageUtils;
import com.tencent.ttpic.util.NativeProperty;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.http.conn.util.InetAddressUtils;

@SuppressWarnings("unused")
public class DeviceUtils {
  private static final String LOG_TAG = DeviceUtils.class.getSimpleName();
  /**
   * Last field of the getMobileDetailInfo string. Change it through setH265KeyVersion, which also
   * clears that cached string; a direct assignment leaves the old string in the cache.
   */
  public static volatile int H265_REPORT_KEY_VERSION = 2;
  public static final long NORMAL_MIN_MEMORY = 64; //M
  public static final long NORMAL_MIN_INTERNAL_MEMORY = 512; //M
  public static final long NORMAL_MIN_CPU = 800000; //KHz
  /**
   * 320 * 480 = 153600 pixels. The screen tests use <= against it, so a 320x480 screen counts as
   * small and 480x800 (384000) does not.
   */
  public static final long SMALL_DISPLAYPIXELS = 320 * 480;

  public static final int BUFFER_SIZE = 1024;
  /**
   * Set by checkSdcard to the mount point holding the storage folder, or to the primary external
   * storage root. getExternalFilesDir uses it as its second-choice root.
   */
  public static String SD_CARD_ROOT = null;
  /**
   * Filled by the static block's checkSdcard call at class load, so it is normally set before any
   * method runs.
   */
  private static String picSaveDir = null;

  //需要录制大片的设备类型
  private static final String[] largeRecordDeviceTypes = {
      "BBK_vivo_X5L",
      "XIAOMI_HM_2A"
  };

  /**
   * Reruns checkSdcard only when the field is empty. checkSdcard assigns the folder before testing
   * it, so the returned path can be one that failed the space or write test.
   */
  public static String getPicSaveDir() {
    if (TextUtils.isEmpty(picSaveDir)) {
      checkSdcard();
    }
    return picSaveDir;
  }

  /**
   * The new folder is stored first because checkSdcard reads it from the preferences. A true
   * result can also mean checkSdcard rejected the requested folder and switched to DCIM/Camera on
   * the largest usable mount.
   */
  public static boolean setPicSaveDir(String dir) {
    String oldDir = PrefsUtils.getDefaultPrefs().getString("pref_key_storage", "");
    PrefsUtils.getDefaultPrefs().edit().putString("pref_key_storage", dir).commit();
    boolean isSuccess = checkSdcard();
    if (isSuccess == false) {
      // Restores the old preference and reruns checkSdcard so picSaveDir and SD_CARD_ROOT match
      // the restored folder again.
      PrefsUtils.getDefaultPrefs().edit().putString("pref_key_storage", oldDir).commit();
      checkSdcard();
    }
    return isSuccess;
  }

  /**
   * Runs in three stages: pick the preferred or default folder, accept it if it is writable with
   * at least 50 MB free, otherwise scan every mount point for the writable one with the most free
   * space. Returns false only when no candidate reaches 50 MB.
   */
  public static boolean checkSdcard() {
    boolean isSdcardUseable = false;
    // An empty value means the user has chosen no folder, so the default DCIM/Camera path is used.
    picSaveDir = PrefsUtils.getDefaultPrefs().getString("pref_key_storage", "");
    if (TextUtils.isEmpty(picSaveDir)) {
      picSaveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "Camera";
      File destDir = new File(picSaveDir);
      if (destDir.exists()) {
        // A regular file named Camera blocks that folder, so DCIM itself is used instead. A
        // missing Camera folder is created.
        if (destDir.isDirectory() == false) {
          picSaveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        }
      } else {
        destDir.mkdirs();
      }
      SD_CARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    } else {
      // 找到当前指定的存储路径所在的挂载点
      List<String> mountPathList = MountPathUtils.getMountPaths(SdkContext.getContext());
      boolean isNormalMount = false;
      if (mountPathList != null) {
        // The first mount in list order whose path appears within the folder path wins. For
        // example, mount "/storage/emulated/0" matches "/storage/emulated/0/DCIM/Camera". The
        // length check drops mounts longer than the folder path.
        for (String mountPath : mountPathList) {
          if (!TextUtils.isEmpty(mountPath) && mountPath.length() <= picSaveDir.length()
              && picSaveDir.contains(mountPath)) {
            SD_CARD_ROOT = mountPath;
            isNormalMount = true;
            break;
          }
        }
      }
      // No mount matched, so the primary external storage root is used.
      if (!isNormalMount) {
        SD_CARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
      }
    }
    try {
      // 当前存储路径可以读写并且剩余空间大于最小值，就直接使用
      StatFs stat = new StatFs(picSaveDir);
      long sdcardSize = MediaStorageUtils.getAvailableSize(stat);
      boolean isReadWriteAble = false;
      // The write test runs only when some space is free. isDirectoryWritable creates a missing
      // folder as a side effect.
      if (sdcardSize > 0)
        isReadWriteAble = isDirectoryWritable(picSaveDir);

      LogUtils.v(LOG_TAG, "checkSdcard(), DIRECTORY = %s, size = %d, writable = %b", picSaveDir, sdcardSize, isReadWriteAble);
      // 50 * 1024 * 1024 = 52428800 bytes, the same value as MIN_STORAGE_SIZE. On this early
      // return the preferences are not rewritten.
      if (isReadWriteAble && sdcardSize >= 50 * 1024 * 1024) {
        return true;
      }
    } catch (Exception e) {
      LogUtils.e(e);
    }
    // 在当前存储路径不可用的情况下，遍历挂载点，寻找可用的存储路径
    long maxMountSize = 0;
    String maxMountPath = null;
    List<String> mountPathList = MountPathUtils.getMountPaths(SdkContext.getContext());
    if (mountPathList != null && mountPathList.size() > 0) {
      // Each mount has its own try, so one mount whose StatFs throws is skipped and the scan goes
      // on with the rest.
      for (String mountPath : mountPathList) {
        try {
          StatFs stat = new StatFs(mountPath);
          long sdcardSize = MediaStorageUtils.getAvailableSize(stat);
          boolean isReadWriteAble = false;
          if (sdcardSize > 0)
            isReadWriteAble = isDirectoryWritable(mountPath);

          LogUtils.v(LOG_TAG, "checkSdcard(), mount = %s, size = %d, writable = %b", mountPath, sdcardSize, isReadWriteAble);
          // The strict > keeps the earlier mount on a tie. For example, writable mounts with 40 MB
          // and 2 GB free pick the 2 GB one.
          if (isReadWriteAble && sdcardSize > maxMountSize) {
            maxMountSize = sdcardSize;
            maxMountPath = mountPath;
          }
        } catch (Exception e) {
          LogUtils.e(e);
        }
      }
    }
    LogUtils.v(LOG_TAG, "checkSdcard(), maxMount = %s, maxSize = %d", maxMountPath, maxMountSize);
    // If the best mount has less than 50 MB free, for example 40 MB, nothing is stored and
    // picSaveDir keeps its first-stage value.
    if (maxMountSize >= 50 * 1024 * 1024 && !TextUtils.isEmpty(maxMountPath)) {
      isSdcardUseable = true;
      SD_CARD_ROOT = maxMountPath;
      File destDir = new File(maxMountPath + File.separator
          + "DCIM" + File.separator
          + "Camera");
      if (destDir.exists()) {
        // Fallback ladder: Camera exists as a file, so its parent DCIM is used. If DCIM is also a
        // file, a folder with a fixed name directly under the mount is used, and a same-named file
        // there is deleted first.
        if (destDir.isDirectory() == false) {
          destDir = destDir.getParentFile();
          if (destDir.exists()) {
            if (destDir.isDirectory() == false) {
              destDir = new File(destDir.getParentFile() + File.separator + "Pitu");
              if (destDir.exists() && destDir.isDirectory() == false) {
                destDir.delete();
              }
              destDir.mkdirs();
            }
          } else {
            destDir.mkdirs();
          }
        }
      } else {
        destDir.mkdirs();
      }
      // The mkdirs results are not checked; picSaveDir is set to the chosen path either way.
      picSaveDir = destDir.getAbsolutePath();
      // Stored with commit, so the write finishes before returning, and the next checkSdcard call
      // starts from this folder.
      PrefsUtils.getDefaultPrefs().edit().putString("pref_key_storage", picSaveDir).commit();
    } else {
      isSdcardUseable = false;
    }
    return isSdcardUseable;
  }

  /**
   * Derives the native library folder from the files folder path. Returns true only when that
   * folder exists and list() gives at least one entry; an unreadable folder gives a null list and
   * so false.
   */
  public static boolean checkJniLibsFolder(Context context) {
    File filesDir = context.getFilesDir();
    if (filesDir != null) {
      String filesPath = filesDir.getAbsolutePath();
      String libPath = filesPath.replace("files", "lib");
      File libFile = new File(libPath);
      if (libFile != null && libFile.exists() && libFile.isDirectory()) {
        String[] libs = libFile.list();
        if (libs != null && libs.length > 0)
          return true;
        else
          return false;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * 获取手机的IEMI
   */
  public static String getImei(Context ctx) {
    // Returns "" when the id is null or empty, or when any Throwable occurs, such as the
    // SecurityException thrown without the phone-state permission.
    String imei = "";
    try {
      TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
      imei = tm.getDeviceId();
      if (!TextUtils.isEmpty(imei)) {
        LogUtils.d(LOG_TAG, "[getImei] IMEI: " + imei);
        return imei;
      }
    } catch (Throwable e) {
      LogUtils.e(e);
    }
    return "";
  }

  /**
   * Returns a fixed value and ignores ctx.
   */
  public static int getVersionCode(Context ctx) {
    return 537;
  }

  /**
   * Returns a fixed value and ignores ctx.
   */
  public static String getVersionName(Context ctx) {
    return "5.3.7";
  }

  public static String getBuildVersionName(Context ctx) {
    String versionName = getVersionName(ctx);
    if (TextUtils.isEmpty(versionName)) {
      return "";
    } else {
      // Takes the text after the last dot, so "5.3.7" gives "7". A name with no dot makes
      // lastIndexOf return -1, which gives the whole string.
      return versionName.substring(versionName.lastIndexOf(".") + 1);
    }
  }

  /**
   * Reads the installed package's versionName, not getVersionName.
   */
  public static int getVersionInt(Context ctx) {
    int versionCode = -1;
    try {
      PackageManager pm = ctx.getPackageManager();
      PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
      String versionName = pi.versionName;
      // Drops the last segment and removes the dots: "5.3.7" becomes "5.3" and then 53. A name
      // with no dot, or one that is not numeric, throws; the exception is swallowed and -1 is
      // returned.
      versionCode = Integer.valueOf(versionName.substring(0, versionName.lastIndexOf(".")).replace(".", ""));
    } catch (Exception e) {
    }
    return versionCode;
  }

  /**
   * 取得手机操作系统当前版本号
   */
  public static String getOSVersion() {
    return Build.VERSION.RELEASE;
  }

  /**
   * 获得手机设备型号信息
   */
  public static String getMachineInfo() {
    return DeviceInstance.getInstance().getDeviceTypeName();
  }

  public static boolean isNetworkAvailable(Context context) {
    boolean isAvailabel = false;
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm == null) {
      isAvailabel = false;
    } else {
      NetworkInfo info = cm.getActiveNetworkInfo();
      // A network that is still connecting also counts as available.
      isAvailabel = info != null && info.isConnectedOrConnecting();
    }

    return isAvailabel;
  }

  /**
   * 取得手机屏幕分辨率之宽
   */
  public static int getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  /**
   * 取得手机屏幕分辨率之高
   */
  public static int getScreenHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }

  /**
   * 取得手机分辨率之字符串
   */
  public static String getScreenSize(Context context) {
    DisplayMetrics windowMetrics = context.getResources().getDisplayMetrics();
    // Formats the size as width*height, for example "1080*1920".
    return windowMetrics.widthPixels + "*" + windowMetrics.heightPixels;
  }

  /**
   * Zero means not read yet. A failed read of the core count or max frequency stores 1, so those
   * are not retried. A failed getCpuFrequency leaves 0, so the next call reads again.
   */
  private static long sMaxCpuFreq = 0;
  private static long sCpuFrequency = 0;
  private static int sCpuCount = 0;
  private static long sTotalInternalMemory = 0;

  @SuppressWarnings("ResultOfMethodCallIgnored")
  public static int getNumCores() {
    if (sCpuCount > 0) {
      return sCpuCount;
    }
    class CpuDirectoryFilter implements FileFilter {
      @Override
      public boolean accept(File pathname) {
        // The pattern allows one or more digits, so cpu10 and above are counted too.
        return Pattern.matches("cpu[0-9]+", pathname.getName());
      }

    }
    ;
    try {
      File dir = new File("/sys/devices/system/cpu/");
      File[] files = dir.listFiles(new CpuDirectoryFilter());
      if (files != null) {
        sCpuCount = files.length;
      } else {
        sCpuCount = 1;
      }
    } catch (Throwable e) {
      LogUtils.e(e);
      sCpuCount = 1;
    }
    LogUtils.d("DeviceUtils", "sCpuCount:" + sCpuCount);
    return sCpuCount;
  }

  /**
   * Runs cat in a child process to read cpu0's maximum frequency and keeps the parsed number.
   */
  public static long getMaxCpuFreq() {
    if (sMaxCpuFreq > 0) {
      return sMaxCpuFreq;
    }

    String result = "";
    InputStream is = null;
    try {
      String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
      ProcessBuilder pb = new ProcessBuilder(args);
      Process process = pb.start();
      is = process.getInputStream();
      byte[] re = new byte[24];
      while (is.read(re) != -1) {
        // Each read converts the whole 24-byte buffer, including its unused zero tail. The later
        // trim strips those zero bytes because String.trim removes every char at or below a space.
        // For example, "1800000\n" parses as 1800000.
        result = result + new String(re);
      }
      is.close();
    } catch (IOException ex) {
      LogUtils.e(ex);
      result = "";
    }
    result = result.trim();
    if (result == null || result.length() == 0) {
      // An empty or unparseable result is kept as 1, so later calls return 1 without rereading.
      sMaxCpuFreq = 1;
    } else {
      try {
        sMaxCpuFreq = Long.parseLong(result);
      } catch (NumberFormatException ex) {
        sMaxCpuFreq = 1;
      }

    }
    LogUtils.d("DeviceUtils", "sMaxCpuFreq:" + sMaxCpuFreq);
    return sMaxCpuFreq;
  }

  /**
   * 取得手机CPU频率
   */
  public static long getCpuFrequency() {
    if (sCpuFrequency > 0) {
      return sCpuFrequency;
    }
    // Reads the sysfs files directly, trying cpu0, cpu1 and so on until one gives a positive
    // value.
    int cpuCount = getNumCores();
    int i = 0;
    // 依次读取各个cpu的cpuinfo_max_freq，直到读到有效值为止
    while (sCpuFrequency <= 0 && i < cpuCount) {
      BufferedReader br = null;
      try {
        FileReader frCpu = new FileReader("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
        br = new BufferedReader(frCpu, 1024);
        String line = br.readLine();
        if (line != null) {
          sCpuFrequency = Long.parseLong(line);
          // Divides by 1024, for example 1800000 becomes 1757 after integer division.
          sCpuFrequency = sCpuFrequency / 1024;
        }
      } catch (Exception ex) {
      } finally {
        if (br != null) {
          try {
            br.close();
            br = null;
          } catch (IOException ex) {
          }
        }
        // The increment sits in finally, so a core whose file is missing or unparseable still
        // moves the loop on.
        i++;
      }
    }
    // i - 1 is the index of the last core tried.
    Logger.d(LOG_TAG, "getCpuFrequency = " + sCpuFrequency + "; CpuNum = " + (i - 1));
    return sCpuFrequency;
  }

  /**
   * Returns the first non-loopback IPv4 address in interface enumeration order, or "" when there
   * is none or a SocketException occurs. The IPv4 test uses the Apache HTTP InetAddressUtils
   * helper.
   */
  public static String getLocalIpAddress() {
    String localip = "";
    try {
      if (NetworkInterface.getNetworkInterfaces() != null) {
        for (Enumeration<NetworkInterface> enINetwork = NetworkInterface.getNetworkInterfaces(); enINetwork
            .hasMoreElements(); ) {
          NetworkInterface intf = enINetwork.nextElement();
          if (intf != null) {
            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
              InetAddress inetAddress = enumIpAddr.nextElement();
              if (!inetAddress.isLoopbackAddress()) {
                if (InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                  if (!inetAddress.getHostAddress().equals("null") && inetAddress.getHostAddress() != null) {
                    localip = inetAddress.getHostAddress().trim();
                    return localip;
                  }
                }
              }
            }
          }
        }
      }
    } catch (SocketException ex) {
      LogUtils.e(ex);
    }
    return localip;
  }

  /**
   * Prefers an IPv4 address that is neither loopback nor site-local; a colon in the text marks
   * IPv6, which is skipped. Failing that, it tries FallbackIpAddressUtils, and then the last
   * site-local IPv4 address seen.
   */
  public static String getLocalRealIpAddress() {
    String localip = null;
    String netip = null;
    boolean getLocalIP = false;
    try {
      Enumeration<NetworkInterface> netInterfaces = NetworkInterface
          .getNetworkInterfaces();
      InetAddress ip = null;
      while (netInterfaces.hasMoreElements() && !getLocalIP) {
        NetworkInterface ni = netInterfaces.nextElement();
        Enumeration<InetAddress> address = ni.getInetAddresses();
        while (address.hasMoreElements()) {
          ip = address.nextElement();
          if (!ip.isSiteLocalAddress() && !ip.isLoopbackAddress()
              && ip.getHostAddress().indexOf(":") == -1) {
            getLocalIP = true;
            localip = ip.getHostAddress();
            break;
          } else if (ip.isSiteLocalAddress() && !ip.isLoopbackAddress()
              && ip.getHostAddress().indexOf(":") == -1) {
            netip = ip.getHostAddress();
          }
        }
      }
    } catch (SocketException e) {
      e.printStackTrace();
    } finally {
      // 任何异常都不向外抛出，始终返回已取得的地址
      if (TextUtils.isEmpty(localip)) {
        localip = FallbackIpAddressUtils.getIpAddress();
        if (TextUtils.isEmpty(localip)) {
          localip = netip;
        }
      }
      return localip;
    }
  }

  /**
   * True if either the GPS provider or the network provider is enabled. Any exception, including a
   * missing service, gives false.
   */
  public static boolean isLocationEnabled(Context ctx) {
    try {
      LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
      return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
          || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * 网络类型
   */
  // 2G网络
  public static final int MOBILE_NETWORK_2G = 1;
  // 3G网络
  public static final int MOBILE_NETWORK_3G = 2;
  // 4G网络
  public static final int MOBILE_NETWORK_4G = 3;
  // 未 知
  public static final int MOBILE_NETWORK_UNKNOWN = 4;
  // 没有网络
  public static final int MOBILE_NETWORK_DISCONNECT = 5;

  /**
   * Needs the mobile network to be both available and connected; a null context or a null manager
   * gives false.
   */
  public static boolean isMobileNetwork(Context ctx) {
    boolean result = false;
    if (ctx == null) {
      return result;
    }
    ConnectivityManager cmgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cmgr == null) {
      return result;
    }
    NetworkInfo info = cmgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    if (info != null && info.isAvailable() && info.isConnected()) {
      result = true;
    }
    return result;
  }

  /**
   * Returns UNKNOWN for a null context or manager, DISCONNECT when mobile data is not connected,
   * and otherwise maps the subtype.
   */
  public static int checkMobileNetwork(Context ctx) {
    int result = MOBILE_NETWORK_DISCONNECT;
    if (ctx == null) {
      return MOBILE_NETWORK_UNKNOWN;
    }
    ConnectivityManager cmgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cmgr == null) {
      return MOBILE_NETWORK_UNKNOWN;
    }
    NetworkInfo info = cmgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    if (info != null && info.isAvailable() && info.isConnected()) {
      // Subtypes not listed here, such as UMTS, fall to the default and report UNKNOWN.
      switch (info.getSubtype()) {
        case TelephonyManager.NETWORK_TYPE_CDMA:
          result = MOBILE_NETWORK_2G;
          break;
        case TelephonyManager.NETWORK_TYPE_EDGE:
          result = MOBILE_NETWORK_2G;
          break;
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
          result = MOBILE_NETWORK_3G;
          break;
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
          result = MOBILE_NETWORK_3G;
          break;
        case TelephonyManager.NETWORK_TYPE_GPRS:
          result = MOBILE_NETWORK_2G;
          break;
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
          result = MOBILE_NETWORK_3G;
          break;
        case TelephonyManager.NETWORK_TYPE_HSPA:
          result = MOBILE_NETWORK_3G;
          break;
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_HSPAP:
          result = MOBILE_NETWORK_3G;
          break;
        case TelephonyManager.NETWORK_TYPE_LTE:
          result = MOBILE_NETWORK_4G;
          break;
        default:
          result = MOBILE_NETWORK_UNKNOWN;
          break;
      }
    }

    return result;
  }

  public static boolean isWifiNetwork(Context ctx) {
    boolean result = false;
    if (ctx == null) {
      return result;
    }
    ConnectivityManager cmgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cmgr == null) {
      return result;
    }
    NetworkInfo info = cmgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    if (info != null && info.isAvailable() && info.isConnected()) {
      result = true;
    }
    return result;
  }

  public static final int NET_NONE = 0;

  public static final int NET_WIFI = 1;

  public static final int NET_2G = 2;

  public static final int NET_3G = 3;

  public static final int NET_4G = 4;

  public static final int NET_OTHER = 5;

  /**
   * The checks run in this order: no active network gives NET_NONE, Wi-Fi wins over mobile, then
   * the mobile generation is mapped. A mobile result of UNKNOWN or DISCONNECT becomes NET_OTHER,
   * and so does any exception. It uses SdkContext rather than a passed context.
   */
  public static int getNetworkState() {
    int state = NET_OTHER;
    try {
      if (!isNetworkAvailable(SdkContext.getContext())) { // 外网不可用
        state = NET_NONE;
      } else {
        if (isWifiNetwork(SdkContext.getContext())) {
          state = NET_WIFI;
        } else {
          int networkType = checkMobileNetwork(SdkContext.getContext());
          switch (networkType) {
            case MOBILE_NETWORK_2G:
              state = NET_2G;
              break;
            case MOBILE_NETWORK_3G:
              state = NET_3G;
              break;
            case MOBILE_NETWORK_4G:
              state = NET_4G;
              break;
            default:
              state = NET_OTHER;
              break;

          }
        }
      }
    } catch (Exception ex) {
      LogUtils.e(ex);
    }
    return state;
  }

  public static String getNetworkStateName() {
    switch (getNetworkState()) {
      case NET_NONE:
        return "none";
      case NET_WIFI:
        return "wifi";
      case NET_2G:
        return "2G";
      case NET_3G:
        return "3G";
      case NET_4G:
        return "4G";
      // NET_OTHER and any other value map to the default string spelled as in the code.
      default:
        return "unknow";
    }
  }

  /**
   * Total size of the data partition from MediaStorageUtils, kept once it is positive.
   */
  public static long getTotalInternalMemory() {
    if (sTotalInternalMemory > 0) {
      return sTotalInternalMemory;
    }
    File path = Environment.getDataDirectory();
    StatFs stat = new StatFs(path.getPath());
    sTotalInternalMemory = MediaStorageUtils.getTotalSize(stat);
    LogUtils.d("DeviceUtils", "sTotalInternalMemory:" + sTotalInternalMemory);
    return sTotalInternalMemory;
  }

  public static long getTotalInternalMemoryInMb() {
    // Shifting right by 20 divides by 1048576 and rounds down, for example 34359738368 becomes
    // 32768.
    return getTotalInternalMemory() >> 20;
  }

  public static final int MIN_STORAGE_SIZE = 50 * 1024 * 1024;

  /**
   * Computed once at class load as height over width, with a float cast before the division:
   * 1920/1080 is about 1.778. Later rotation does not change it.
   */
  public static final float SCREEN_RATIO = (float) DeviceUtils.getScreenHeight(SdkContext.getContext()) / DeviceUtils.getScreenWidth(SdkContext.getContext());

  static {
    // Runs after every static initializer written above it, so the null initializer of picSaveDir
    // cannot overwrite this result. An exception escaping checkSdcard here makes class
    // initialization fail.
    checkSdcard();
  }

  /**
   * 判断手机性能是否低端
   */
  public static boolean isLowEndDevice(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    boolean isSmallScreen = (metrics.widthPixels * metrics.heightPixels) <= SMALL_DISPLAYPIXELS;
    boolean isLowDalvikHeapSize = getHeapMaxSizeInKb() < 64 * 1024;
    boolean isLowCpu = getNumCores() <= 1;

    return (isSmallScreen || isLowDalvikHeapSize || isLowCpu);
  }

  /**
   * 判断是否是显示区域较小或堆内存较小的低端手机
   */
  public static boolean isSmallScreen() {
    DisplayMetrics metrics = SdkContext.getContext().getResources().getDisplayMetrics();
    return (metrics.widthPixels * metrics.heightPixels) <= SMALL_DISPLAYPIXELS || getHeapMaxSizeInKb() < 64 * 1024;
  }

  /**
   * 判断手机gpu
   */
  public static boolean isGpuLowEnd() {
    String renderer = getGpuRenderer();
    LogUtils.v(LOG_TAG, "GL_RENDERER : " + renderer);
    if (TextUtils.isEmpty(renderer)) {
      return true;
    } else if (renderer.contains("VideoCore IV HW")) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * 是否能使用背景虚化渲染效果
   */
  public static boolean canUseNormalBokeh() {
    String extensions = GLES20.glGetString(GLES20.GL_RENDERER);
    LogUtils.v("deviceUtils", "GL_RENDERER:" + extensions);
    if (extensions == null || extensions.indexOf("NVIDIA Tegra") != -1
        || extensions.indexOf("VideoCore IV HW") != -1
        || extensions.indexOf("PowerVR SGX 544MP") != -1)
      return false;
    return true;
  }

  /**
   * Both the NEON flag and the TTPicDetectConfig.supported flag must be set.
   */
  public static boolean canUseTTPicDetect() {
    if (NativeProperty.hasNeonFeature() && TTPicDetectConfig.supported) {
      return true;
    }
    return false;
  }

  /**
   * An empty renderer gives false here, the opposite default from isGpuLowEnd. Either of the two
   * listed substrings gives true.
   */
  public static boolean isMali_TPlus() {
    String renderer = getGpuRenderer();
    LogUtils.v(LOG_TAG, "GL_RENDERER : " + renderer);
    if (TextUtils.isEmpty(renderer)) {
      return false;
    } else if (renderer.contains("Mali-T") || renderer.contains("Vivante GC2000")) {
      return true;
    } else {
      return false;
    }
  }

  // /sdcard/Android/data/<package>/files/
  private static File getAppExternalFilesDir(Context context) {
    // getExternalFilesDir(null) returns null when shared storage is unavailable. The fallback path
    // is built from the primary external root and is not created here.
    File dataDirOnSdcard = context.getExternalFilesDir(null);
    if (dataDirOnSdcard != null) {
      return dataDirOnSdcard;
    } else {
      // 手动拼出外部存储上的应用files目录
      String filesDir = "/Android/data/" + context.getPackageName() + "/files/";
      String sdcardPath = Environment.getExternalStorageDirectory().getPath();
      return new File(sdcardPath + filesDir);
    }
  }

  // If(app external files dir utilizable) return <app external files dir>/<relativePath>
  // Else return <SD_CARD_ROOT>/Android/data/<package>/files/<relativePath>,
  // or /data/data/<package>/files/<relativePath> when SD_CARD_ROOT is empty
  public static File getExternalFilesDir(Context context, String inPath) {
    String rootPath = null;

    if (MediaStorageUtils.isExternalStorageMounted() == true
        && MediaStorageUtils.hasEnoughSpace(MIN_STORAGE_SIZE) == true) {
      String appPath = getAppExternalFilesDir(context).getPath();
      // isDirectoryWritable creates the app folder as a side effect. A folder that fails the test
      // leaves rootPath empty, so the SD_CARD_ROOT or internal fallback follows.
      if (DeviceUtils.isDirectoryWritable(appPath))
        rootPath = appPath;
    }

    if (TextUtils.isEmpty(rootPath)) {
      if (!TextUtils.isEmpty(SD_CARD_ROOT)) {
        rootPath = SD_CARD_ROOT + File.separator + getRelativeFilesPath(context);
      } else {
        rootPath = context.getFilesDir().getPath();
      }
    }
    // For example, SD_CARD_ROOT "/storage/sdcard1" and inPath "cache" give
    // "/storage/sdcard1/Android/data/<package>/files/cache".
    File file = new File(rootPath + File.separator + inPath);
    LogUtils.i(LOG_TAG, "getExternalFilesDir returns: " + file.getPath());
    try {
      // A regular file at the target path is deleted so that a folder can be made there. The
      // mkdirs result is not checked, so the returned File may not exist.
      if (file.exists() && file.isFile()) {
        file.delete();
      }
      if (!file.exists()) {
        file.mkdirs();
      }
    } catch (Exception e) {
      LogUtils.e(e);
    }
    return file;
  }

  // Android/data/<package>/files
  private static String getRelativeFilesPath(Context context) {
    // Has no leading separator because the caller inserts one after SD_CARD_ROOT.
    return "Android/data/" + context.getPackageName() + "/files";
  }

  public static String generateFilePath(String fileName) {
    // Reads the field directly, not through getPicSaveDir, and always appends .jpg: "IMG_1"
    // becomes "<picSaveDir>/IMG_1.jpg".
    return picSaveDir + "/" + fileName + ".jpg";
  }

  public static String generateFilePath(String prefix, String vidName) {
    // An empty or null prefix falls back to picSaveDir.
    if (TextUtils.isEmpty(prefix)) {
      return picSaveDir + "/" + vidName + ".jpg";
    } else {
      return prefix + "/" + vidName + ".jpg";
    }
  }

  /**
   * Uses the last slash and the first dot after it: "/a/b/photo.jpg" gives "photo",
   * "/a/x.tar.gz" gives "x". A dot only in a directory name before the last slash, as in "/a.b/c",
   * gives null.
   */
  public static String getTitleByPath(String path) {
    LogUtils.d(LOG_TAG, "[getTitleByPath] path = " + path);

    String title = null;
    if (!TextUtils.isEmpty(path)) {
      int indexDot = path.indexOf(".", path.lastIndexOf("/"));
      int indexSlash = path.lastIndexOf("/");
      // A path without any slash, such as "photo.jpg", has indexSlash -1 and so returns null.
      if (indexSlash >= 0 && indexDot > indexSlash) {
        title = path.substring(indexSlash + 1, indexDot);
      }
    }

    LogUtils.d(LOG_TAG, "[getTitleByPath] return title = " + title);

    return title;
  }

  /**
   * Starts from Runtime.maxMemory in KB and replaces it with the memory class in MB times 1024
   * when the ActivityManager call works. For example, 256 becomes 262144.
   */
  public static long getHeapMaxSizeInKb() {
    long heapSize = getRuntimeMaxMemory(1);
    try {
      ActivityManager activityManager = (ActivityManager) SdkContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
      LogUtils.v(LOG_TAG, "getHeapMaxSizeInKb(), heap size(Mb) = " + activityManager.getMemoryClass());
      heapSize = activityManager.getMemoryClass() * 1024;
    } catch (Exception e) {
      LogUtils.e(e);
    }
    return heapSize;
  }

  /**
   * Same as getHeapMaxSizeInKb but uses the large-heap memory class.
   */
  public static long getLargeHeapMaxSizeInKb() {
    long heapSize = getRuntimeMaxMemory(1);
    try {
      ActivityManager activityManager = (ActivityManager) SdkContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
      LogUtils.v(LOG_TAG, "getLargeHeapMaxSizeInKb(), heap size(Mb) = " + activityManager.getLargeMemoryClass());
      heapSize = activityManager.getLargeMemoryClass() * 1024;
    } catch (Exception e) {
      LogUtils.e(e);
    }
    return heapSize;
  }

  public static long getHeapRemainSizeInKb() {
    // The maximum comes from the memory class while the allocated size comes from the runtime. For
    // example, 262144 - 100000 = 162144 KB.
    long remainSizeInKb = getHeapMaxSizeInKb() - getHeapAllocatedSizeInKb();
    LogUtils.v(LOG_TAG, "getHeapRemainSizeInKb(), remainSize = " + (float) remainSizeInKb / 1024 + "(Mb), " + remainSizeInKb + "(Kb)");
    return remainSizeInKb;
  }

  public static long getLargeHeapRemainSizeInKb() {
    long remainSizeInKb = getLargeHeapMaxSizeInKb() - getHeapAllocatedSizeInKb();
    LogUtils.v(LOG_TAG, "getLargeHeapRemainSizeInKb(), remainSize = " + (float) remainSizeInKb / 1024 + "(Mb), " + remainSizeInKb + "(Kb)");
    return remainSizeInKb;
  }

  public static long getHeapAllocatedSizeInKb() {
    // Total minus free, each already divided down to KB before subtracting.
    long heapAllocated = getRuntimeTotalMemory(1) - getRuntimeFreeMemory(1);
    LogUtils.v(LOG_TAG, "getHeapAllocatedSizeInKb(), heapAllocated = " + (float) heapAllocated / 1024 + "(Mb), " + heapAllocated + "(Kb)");
    return heapAllocated;
  }

  public static float getHeapAllocatedPercent() {
    // Gives a fraction, not a value times 100: 131072 / 262144 = 0.5.
    float percentAllocated = (float) getHeapAllocatedSizeInKb() * 1.f / getHeapMaxSizeInKb();
    LogUtils.v(LOG_TAG, "getHeapAllocatedPercent(), percent = %f", percentAllocated);
    return percentAllocated;
  }

  /**
   * 获取手机运行内存
   *
   * @param sizeType 0按字节，1按KB，2按MB计算返回
   */
  private static long getRuntimeMaxMemory(int sizeType) {
    /**
     * Returns the maximum amount of memory this VM can use. This is the upper
     * limit that totalMemory() can grow to.
     */
    long returnMemory = Runtime.getRuntime().maxMemory();
    // 0 gives bytes, 1 gives KB and 2 gives MB. Case 2 falls into the default, which only breaks,
    // so the MB value stands. Any other value keeps bytes.
    switch (sizeType) {
      case 0:
        returnMemory = Runtime.getRuntime().maxMemory();
        break;
      case 1:
        returnMemory = Runtime.getRuntime().maxMemory() / 1024;
        break;
      case 2:
        returnMemory = Runtime.getRuntime().maxMemory() / 1024 / 1024;
      default:
        break;
    }
    LogUtils.v(LOG_TAG, "[getRuntimeMaxMemory] maxMemory = " + Runtime.getRuntime().maxMemory() / 1024 / 1024 + "(Mb), " + Runtime.getRuntime().maxMemory() / 1024 + "(Kb)");
    return returnMemory;
  }

  public static long getRuntimeRemainSize(int sizeType) {
    // The allocated size comes back in KB and is multiplied back to bytes, so KB rounding carries
    // over. Type 1 gives KB, type 2 gives MB, and anything else gives bytes.
    long returnMemory = Runtime.getRuntime().maxMemory() - getHeapAllocatedSizeInKb() * 1024;;
    switch (sizeType) {
      case 1:
        returnMemory /= 1024;
        break;
      case 2:
        returnMemory /= (1024 * 1024);
      default:
        break;
    }
    LogUtils.v(LOG_TAG, "[getRuntimeRemainSize] remainMemory = " + returnMemory + " " + sizeType);
    return returnMemory;
  }

  /**
   * 获取手机已分配内存
   */
  private static long getRuntimeTotalMemory(int sizeType) {
    long returnMemory = 0;
    // Types 0 and 1 and 2 give bytes, KB and MB; any other value gives bytes.
    switch (sizeType) {
      case 0:
        returnMemory = Runtime.getRuntime().totalMemory();
        break;
      case 1:
        returnMemory = Runtime.getRuntime().totalMemory() / 1024;
        break;
      case 2:
        returnMemory = Runtime.getRuntime().totalMemory() / 1024 / 1024;
        break;
      default:
        returnMemory = Runtime.getRuntime().totalMemory();
        break;
    }
    LogUtils.v(LOG_TAG, "[getRuntimeTotalMemory] totalMemory = " + Runtime.getRuntime().totalMemory() / 1024 / 1024 + "(Mb), " + Runtime.getRuntime().totalMemory() / 1024 + "(Kb)");
    return returnMemory;
  }

  /**
   * 获取手机可用内存
   */
  private static long getRuntimeFreeMemory(int sizeType) {
    long returnMemory = 0;
    // Uses the same unit codes as getRuntimeTotalMemory, with unknown codes giving bytes.
    switch (sizeType) {
      case 0:
        returnMemory = Runtime.getRuntime().freeMemory();
        break;
      case 1:
        returnMemory = Runtime.getRuntime().freeMemory() / 1024;
        break;
      case 2:
        returnMemory = Runtime.getRuntime().freeMemory() / 1024 / 1024;
        break;
      default:
        returnMemory = Runtime.getRuntime().freeMemory();
        break;
    }
    LogUtils.v(LOG_TAG, "[getRuntimeFreeMemory] freeMemory = " + Runtime.getRuntime().freeMemory() / 1024 / 1024 + "(Mb), " + Runtime.getRuntime().freeMemory() / 1024 + "(Kb)");
    return returnMemory;
  }

  /*
   * 获取手机rom信息
   */
  public static String getDeviceRepInfo(boolean bLog) {
    // bLog adds the build display and model, plus the ROM properties when they are set. Mounts
    // with a positive size are listed as path:freeM/totalM, with sizes shifted right by 20.
    // Example tail:
    // "mounts:[/storage/emulated/0:1024M/32768M;]root:/storage/emulated/0/DCIM/Camera", with no
    // ';' after the closing bracket.
    StringBuffer sb = new StringBuffer();
    if (bLog) {
      sb.append("disp: ").append(Build.DISPLAY).append(";");
      String modVersion = SystemPropertyReader.get("ro.modversion");
      if (!TextUtils.isEmpty(modVersion)) {
        sb.append("modV:").append(modVersion).append(";");
      }
      String paVersion = SystemPropertyReader.get("ro.pa.version");
      if (!TextUtils.isEmpty(paVersion)) {
        sb.append("paV:").append(paVersion).append(";");
      }
      sb.append("model:").append(!TextUtils.isEmpty(Build.MODEL) ? Build.MODEL : "").append(";");
    }
    sb.append("ePath:").append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(";");
    ArrayList<String> mountPaths = MountPathUtils.getMountPaths(SdkContext.getContext());
    if (mountPaths != null && mountPaths.size() > 0) {
      sb.append("mounts:[");
      for (String path : mountPaths) {
        try {
          StatFs stat = new StatFs(path);
          long size = MediaStorageUtils.getTotalSize(stat);
          long free = MediaStorageUtils.getAvailableSize(stat);
          if (size > 0)
            sb.append(path).append(":").append(free >> 20).append("M/").append(size >> 20).append("M;");
        } catch (Exception e) {
          LogUtils.e(e);
        }
      }
      sb.append("]");
    }
    sb.append("root:").append(picSaveDir);
    return sb.toString();
  }

  public static void displayRunningTask() {
    ActivityManager am = (ActivityManager) SdkContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
    // Logs at most 100 tasks.
    List<RunningTaskInfo> runningTaskInfos = am.getRunningTasks(100);
    for (RunningTaskInfo runningTaskInfo : runningTaskInfos) {
      LogUtils.v(LOG_TAG, "displayRunningTask(), id = %d, baseActivity = %s, topActivity = %s, numOfActivities = %d", runningTaskInfo.id, runningTaskInfo.baseActivity.getShortClassName(), runningTaskInfo.topActivity.getShortClassName(), runningTaskInfo.numActivities);
    }
  }

  private static List<RunningAppProcessInfo> getRunningAppProcesses() {
    ActivityManager am = (ActivityManager) SdkContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
    List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
    if (appProcesses == null) {
      return null;
    }

    return appProcesses;
  }

  /**
   * True when any process at IMPORTANCE_FOREGROUND lists this package in its pkgList, not only
   * when the calling process is that one.
   */
  public static boolean isAppOnForeground() {
    List<RunningAppProcessInfo> appProcesses = getRunningAppProcesses();
    if (appProcesses != null) {
      String packageName = SdkContext.getContext().getPackageName();
      LogUtils.v(LOG_TAG, "[isAppOnForeground] packageName = " + packageName);
      for (RunningAppProcessInfo appProcess : appProcesses) {
        LogUtils.v(LOG_TAG, "[isAppOnForeground] process name = %s, importance = %d", appProcess.processName, appProcess.importance);
        if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
          for (String pkg : appProcess.pkgList) {
            LogUtils.v(LOG_TAG, "[isAppOnForeground] process name = %s, pkg = %s", appProcess.processName, pkg);
            if (pkg.equals(packageName)) {
              LogUtils.i(LOG_TAG, "[isAppOnForeground] return true");
              return true;
            }
          }
        }
      }
      LogUtils.i(LOG_TAG, "[isAppOnForeground] return false");
    } else {
      LogUtils.w(LOG_TAG, "[isAppOnForeground] appProcesses = " + appProcesses);
    }
    return false;
  }

  /**
   * True only when this pid's process name equals the bare package name. A secondary process such
   * as "<package>:remote" gives false.
   */
  public static boolean isDuringMainProcess() {
    List<RunningAppProcessInfo> appProcesses = getRunningAppProcesses();
    if (appProcesses != null) {
      String packageName = SdkContext.getContext().getPackageName();
      int pid = android.os.Process.myPid();
      for (RunningAppProcessInfo appProcess : appProcesses) {
        if (appProcess.pid == pid && appProcess.processName.equals(packageName)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Creates a missing folder as a side effect. An existing regular file gives false, and canWrite
   * checks permission only, not free space.
   */
  public static boolean isDirectoryWritable(String path) {
    boolean result = false;
    File f = new File(path);
    if (f.exists() == false || f.isDirectory()) {
      if (f.exists() == false)
        f.mkdirs();
      if (f.isDirectory()) {
        try {
          result = f.canWrite();
        } catch (Exception e) {
          LogUtils.e(e);
        }
      }
    }
    return result;
  }

  public static String getLanguage() {
    String language = "";
    try {
      Locale locale = Locale.getDefault();
      if (locale == null)
        return language;
      // Language and country joined by an underscore, for example "zh_CN". An empty country gives
      // "en_".
      language = locale.getLanguage() + "_" + locale.getCountry();
    } catch (Exception e) {
      LogUtils.e(e);
    }
    return language;
  }

  public static int getOpenGlEsVersion(Context ctx) {
    ActivityManager act = ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE));
    ConfigurationInfo conf = act.getDeviceConfigurationInfo();
    if (conf != null) {
      // reqGlEsVersion packs the major version in the high 16 bits and the minor in the low 16, so
      // 0x30000 means 3.0.
      return conf.reqGlEsVersion;
    }

    // 默认按OpenGL ES 1.0
    return 0x10000;
  }

  /**
   * Uses the third and later whitespace tokens of the first /proc/cpuinfo line, each followed by a
   * space, then the third token of the second line. "model name : X Y" with "processor : 0" gives
   * "X Y _0".
   */
  public static String getCpuInfo() {
    FileReader fr = null;
    BufferedReader br = null;
    String[] cpuInfoParts = new String[] { "", "" };
    try {
      fr = new FileReader("/proc/cpuinfo");
      br = new BufferedReader(fr, 8192);
      String line = br.readLine();
      if (line != null) {
        String[] firstLineParts = line.split("\\s+");
        for (int i = 2; i < firstLineParts.length; i++) {
          cpuInfoParts[0] = cpuInfoParts[0] + firstLineParts[i] + " ";
        }
        line = br.readLine();
        if (line != null) {
          String[] secondLineParts = line.split("\\s+");
          cpuInfoParts[1] = cpuInfoParts[1] + secondLineParts[2];
        }
      }
    } catch (IOException ex) {
      LogUtils.e(ex);
    } finally {
      if (fr != null) {
        try {
          fr.close();
          fr = null;
        } catch (IOException ex) {
          LogUtils.e(ex);
        }
      }
      if (br != null) {
        try {
          br.close();
          br = null;
        } catch (IOException ex) {
          LogUtils.e(ex);
        }
      }
    }
    LogUtils.i(LOG_TAG, "cpuinfo:" + cpuInfoParts[0] + " " + cpuInfoParts[1]);
    return cpuInfoParts[0] + "_" + cpuInfoParts[1];
  }

  @SuppressLint("NewApi")
  public static boolean hasPermanmentKey() {
    // Below API 14 a permanent menu key is assumed.
    if (Build.VERSION.SDK_INT >= 14) {
      return ViewConfiguration.get(SdkContext.getContext()).hasPermanentMenuKey();
    } else {
      return true;
    }
  }

  /**
   * 获取gpu信息，顺便缓存起来
   */
  private static String getGpuRenderer() {
    // The renderer name is kept in the preferences so only the first call needs GL. A null result
    // from glGetString is stored too, and because null counts as empty the next call queries GL
    // again. apply writes asynchronously.
    String gpuName = PrefsUtils.getDefaultPrefs().getString("pref_key_gpu_render_name", null);
    if (TextUtils.isEmpty(gpuName)) {
      gpuName = GLES20.glGetString(GLES20.GL_RENDERER);
      PrefsUtils.getDefaultPrefs().edit().putString("pref_key_gpu_render_name", gpuName).apply();
    }

    return gpuName;
  }

  public static String getGPUInfo() {
    // Renderer, vendor and version joined by "; ". Each part reads "null" when no GL context is
    // current, since string concatenation turns null into "null".
    return GLES20.glGetString(GLES20.GL_RENDERER) + "; " + GLES20.glGetString(GLES20.GL_VENDOR) + "; " + GLES20.glGetString(GLES20.GL_VERSION);
  }

  public static boolean canWriteFile(String dir) {
    boolean isWritable = false;
    // 去掉文件名，在所在目录下尝试创建临时文件
    dir = dir.substring(0, dir.lastIndexOf(File.separator));
    // A timestamped name keeps the probe file from clashing with an existing one. The folder
    // counts as writable when create and delete both finish without an IOException.
    File file = new File(dir
        + File.separator
        + "test_temp_"
        + System.currentTimeMillis()
        + ".txt");
    try {
      if (file.exists())
        file.delete();
      file.createNewFile();
      file.delete();
      isWritable = true;
    } catch (IOException e) {
      e.printStackTrace();
      file.delete();
      isWritable = false;
    }
    return isWritable;
  }

  public static boolean needRecordLargeSize() {
    String deviceType = DeviceInstance.getInstance().getDeviceTypeName();
    for (String type : largeRecordDeviceTypes) {
      // Exact, case-sensitive match of the device type name against the array entries.
      if (type.equals(deviceType))
        return true;
    }
    return false;
  }

  public static boolean isExternalStorageAvailable() {
    // A mounted state, or primary storage that is not removable, counts as available.
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
        || !Environment.isExternalStorageRemovable();
  }

  /**
   * 获取可用的CPU数量
   */
  public static int getNumberOfCores() {
    int availableProcessors = 0;
    // API 17 and later use availableProcessors; older releases count the sysfs cpu entries.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      availableProcessors = Runtime.getRuntime().availableProcessors();
      return availableProcessors;
    }
    return DeviceUtils.getNumCores();
  }

  /**
   * Shares the class lock with getMobileDetailInfo. Clearing the cache makes the next call rebuild
   * the string with the new version.
   */
  public static synchronized void setH265KeyVersion(int version) {
    H265_REPORT_KEY_VERSION = version;
    cachedMobileDetailInfo = null;
  }

  public static int getH265KeyVersion() {
    return H265_REPORT_KEY_VERSION;
  }

  /**
   * Built on first use by getMobileDetailInfo and cleared by setH265KeyVersion; both hold the
   * class lock.
   */
  private static String cachedMobileDetailInfo = null;

  /**
   * 获取手机详细信息
   */
  public static synchronized String getMobileDetailInfo() {
    // Format is model&release&sdk&cores&keyVersion, e.g. "MODEL&9&28&8&2". The cache is
    // guarded by the class lock shared with setH265KeyVersion.
    if (TextUtils.isEmpty(cachedMobileDetailInfo)) {
      String detailInfo = "";
      detailInfo += Build.MODEL;
      detailInfo += "&";
      detailInfo += Build.VERSION.RELEASE;
      detailInfo += "&";
      detailInfo += Build.VERSION.SDK_INT;
      detailInfo += "&";
      detailInfo += DeviceUtils.getNumberOfCores();
      detailInfo += "&";
      detailInfo += H265_REPORT_KEY_VERSION;
      cachedMobileDetailInfo = detailInfo;
    }
    return cachedMobileDetailInfo;
  }

  public static String getDetailDeviceInfo() {
    // Rebuilt on every call, with the fields device type, cores, max frequency, GPU renderer, SDK
    // level, and heap MB joined to large-heap MB, as in "...&256_512". The first call can spawn
    // the cat process and needs GL for the renderer name.
    String detailInfo = DeviceInstance.getInstance().getDeviceTypeName();
    detailInfo += "&";
    detailInfo += DeviceUtils.getNumberOfCores();
    detailInfo += "&";
    detailInfo += DeviceUtils.getMaxCpuFreq();
    detailInfo += "&";
    detailInfo += DeviceUtils.getGpuRenderer();
    detailInfo += "&";
    detailInfo += Build.VERSION.SDK_INT;
    detailInfo += "&";
    detailInfo += DeviceUtils.getHeapMaxSizeInKb() / 1024;
    detailInfo += "_";
    detailInfo += DeviceUtils.getLargeHeapMaxSizeInKb() / 1024;
    return detailInfo;
  }
}
