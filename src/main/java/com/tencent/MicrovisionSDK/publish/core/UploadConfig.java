/*
 * Supplies settings to the upload library through IUploadConfig: cache lifetime, one concurrent
 * upload, timeouts, ports, hosts, a photo size spec and a code list, mostly as constants. A few
 * values are read at call time: the uin from the SDK info provider, the device manufacturer, and
 * the QUA, an optimum IP and the cover quality from WnsConfig. The cover quality is used when
 * choosing compression targets.
 */
package com.tencent.MicrovisionSDK.publish.core;

import android.os.Build;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.oscar.config.WnsConfig;
import com.tencent.upload.uinterface.AbstractUploadTask;
import com.tencent.upload.uinterface.IUploadConfig;
import com.tencent.upload.uinterface.data.ImageUploadTask;

public class UploadConfig implements IUploadConfig {

  @Override
  public long getCacheExpireTime() {
    return 604800000L; //七天
  }

  @Override
  public int getMaxConcurrentCount() {
    return 1;
  }

  @Override
  public int getConnectTimeout() {
    return 10;
  }

  @Override
  public int getDataTimeout() {
    return 15;
  }

  @Override
  public String getServerPorts() {
    return "80,443,8080,14000";
  }

  @Override
  public String getMobileLogOptimumIp() {
    return WnsConfig.getConfig("PhotoSvrList", "OptimumIP_MobileLog");
  }

  @Override
  public long getCurrentUin() {
    return SdkContext.getInfoProvider().getUin();
  }

  @Override
  public String getDeviceInfo() {
    return Build.MANUFACTURER;
  }

  @Override
  public int getNetworkType() {
    return 0;
  }

  @Override
  public String getPhotoSizeSpec() {
   return  "1440|1200|700";
  }

  @Override
  public UploadImageSize getCompressTargetSize(UploadImageSize originSize, int type, AbstractUploadTask task) {
    // Non-image tasks and image tasks with upload type 3 skip the path rules and fall through to
    // the configured quality.
    if (task instanceof ImageUploadTask && ((ImageUploadTask) task).iUploadType != 3) {
      // A path containing "avatar_" is always targeted at 1080 by 1080 with quality 100, whatever
      // the source aspect ratio.
      if (((ImageUploadTask) task).getFilePath().indexOf("avatar_") != -1) {
        return new UploadImageSize(1080, 1080, 100);
      }
      if (((ImageUploadTask) task).getFilePath().indexOf("profile_background_") != -1) {
        // 宽固定为480，高按原图比例缩放
        int height = (int) (480.0 * originSize.height / originSize.width);
        // For example, a 1920 by 1080 source gives a height of 480 * 1080 / 1920 = 270, so the
        // target is 480 by 270 at quality 80.
        return new UploadImageSize(480, height, 80);
      }
    }

    // Quality comes from WnsConfig with "80" as the default, and a non-numeric value makes
    // parseInt throw NumberFormatException. Width and height stay as in the source.
    int quality = Integer.parseInt(WnsConfig
            .getConfig("HuaBaoPhotoUploadSpec", "CoverQuality", "80"));
    return new UploadImageSize(originSize.width, originSize.height, quality);
  }


  @Override
  public String getQUA() {
    return WnsConfig.getQUA();
  }

  @Override
  public String getExtraParam(String s) {
    return "";
  }

  @Override
  public float getImageQuality(String s) {
    return 100f;
  }

  @Override
  public int getAppId() {
    return 0; // placeholder app id at the upload service
  }

  @Override
  public int getServerType() {
    return 0;
  }

  @Override
  public boolean isTestServer() {
    return false;
  }

  @Override
  public boolean canUpload(String s) {
    return true;
  }

  @Override
  public int getExtraFlag(int i) {
    return 0;
  }

  @Override
  public String getImageHostIp() {
    return null;
  }

  @Override
  public String getImageHost() {
    return "media-upload.example";
  }

  @Override
  public String getImageBackupHost() {
    return null;
  }

  @Override
  public String getVideoHostIp() {
    return null;
  }

  @Override
  public String getVideoHost() {
    return "media-upload.example";
  }

  @Override
  public String getVideoBackupHost() {
    return null;
  }

  @Override
  public String getOtherHostIp() {
    return null;
  }

  @Override
  public String getOtherHost() {
    return "media-upload.example";
  }

  @Override
  public String getOtherBackupHost() {
    return null;
  }

  @Override
  public boolean isHttpsEnabled() {
    return false;
  }

  @Override
  public String getCodeList() {
    return "104,115,11,2";
  }
}
