/*
 * Static helpers that turn raw category lists into category metadata and fetch material zips and
 * music files into the material cache directory. Both download methods build a target path under
 * that directory and return an existing file at once. Otherwise they copy from the shared
 * downloader's cache or fetch over the network, send a traffic report for network fetches, and
 * register successful fetches with the downloader. Zip files are refreshed by comparing the
 * metadata version with a plain-text version file in the material's own subdirectory, which
 * getMaterialFileVersion reads and writeMaterialFileVersion writes.
 */
package com.tencent.ttpic.qzcamera.theme;

import CALNEBEX.stMetaCategory;

import android.text.TextUtils;

import com.tencent.oscar.base.cache.CacheDirs;
import com.tencent.oscar.base.common.cache.Downloader;
import com.tencent.oscar.base.common.cache.DownloaderFactory;
import com.tencent.ttpic.qzcamera.camerasdk.utils.LogUtils;
import com.tencent.ttpic.qzcamera.data.MusicCategoryMetaData;
import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;
import com.tencent.ttpic.qzcamera.data.report.HubbleDataReport;
import com.tencent.ttpic.qzcamera.data.report.HubbleReportInfo;
import com.tencent.ttpic.qzcamera.util.DateUtils;
import com.tencent.ttpic.qzcamera.util.FileUtils;
import com.tencent.ttpic.qzcamera.util.NetworkUtils;
import com.tencent.ttpic.util.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class MaterialBusiness {
    private static final String TAG = MaterialBusiness.class.getSimpleName();


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * 处理分类信息
     */
    public static ArrayList<MusicCategoryMetaData> parseRawMusicCategory(ArrayList<stMetaCategory> categories) {
        ArrayList<MusicCategoryMetaData> result = new ArrayList<>();
        // When Utils.isEmpty reports the input as empty, the fresh list is returned, so callers
        // get an empty list and never null; null entries are skipped.
        if (!Utils.isEmpty(categories)) {
            for (stMetaCategory category : categories) {
                if (null != category) {
                    // TextUtils.equals returns false for a null id, so categories without an id
                    // are kept.
                    if (!TextUtils.equals("shoucang", category.id)) {//去除收藏
                        MusicCategoryMetaData metaData = new MusicCategoryMetaData(category);
                        result.add(metaData);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 下载贴纸。
     *
     * @param materialMetaData 贴纸
     * @return 成功返回zip包路径，失败返回null
     */

    public static String downloadMaterialFileByUrl(MusicMaterialMetaData materialMetaData) {
        // Adds a trailing separator so the concatenations below form valid paths, e.g.
        // "/cache/mat" becomes "/cache/mat/".
        String cacheDir = CacheDirs.getMaterialCacheDir().getPath();
        if (!cacheDir.endsWith(File.separator)) {
            cacheDir += File.separator;
        }
        String downloadUrl = materialMetaData.packageUrl;
        String zipPath = null;
        if (downloadUrl != null && !downloadUrl.isEmpty()) {
            String decompressDir = cacheDir + materialMetaData.id;
            // The zip is named after the URL's hashCode, which can be negative (e.g. "-1234.zip").
            // The version file is read from the id-named directory, not from beside the zip.
            zipPath = cacheDir + downloadUrl.hashCode() + ".zip";
            File file = new File(zipPath);

            if (file.exists()) {
                int fileVersion = getMaterialFileVersion(decompressDir);
                // A missing or unreadable version file gives -1, so any non-negative metadata
                // version forces a refresh. Example: metadata 3 and file 2 means delete and
                // re-download; metadata 3 and file 3 returns the existing zip.
                if (materialMetaData.version > fileVersion) {
                    // 删除文件，重新下载
                    FileUtils.delete(file);
                    FileUtils.delete(decompressDir);
                } else {
                    return file.getAbsolutePath();
                }
            }
            // The parent directory must exist before the copy or download writes into it.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            Downloader downloader = DownloaderFactory.getInstance();
            // In the cache branch the path is returned after copying, with no traffic report and
            // no onDownloadComplete call.
            if (downloader.isCached(downloadUrl)) {
                downloader.copyFromCache(downloadUrl, zipPath);
            } else {
                long before = System.currentTimeMillis();
                boolean ret = FileUtils.downloadFile(downloadUrl, zipPath);
                long after = System.currentTimeMillis();
                // 上报流量
                try {
                    // The report sits in a try so that any failure while building or sending it is
                    // ignored and leaves the returned path unchanged. The time cost covers only
                    // the downloadFile call.
                    HubbleReportInfo reportInfo = new HubbleReportInfo("pitu.qzonesdk.downloadmaterial");
                    reportInfo.setServerIp(NetworkUtils.getURLIp(downloadUrl));
                    reportInfo.setPort(NetworkUtils.getURLPort(downloadUrl));
                    reportInfo.setReqSize(0);

                    // On success the response size is the real file length and the result code is
                    // 0; on failure both are reported as 0 and -1.
                    if (ret) {
                        reportInfo.setRspSize(new File(zipPath).length());
                        reportInfo.setResultCode(String.valueOf(0));
                    } else {
                        reportInfo.setRspSize(0);
                        reportInfo.setResultCode(String.valueOf(-1));
                    }

                    reportInfo.setStime(String.valueOf(DateUtils.getSecondsFormatedBy5Min(before)));
                    reportInfo.setTimeCost(after - before);
                    HubbleDataReport.getInstance().report(reportInfo);
                } catch (Exception e) {
                }
                if (ret) {// 下载成功
                    // Registering the finished file lets later calls find this URL through
                    // isCached and take the copy branch.
                    downloader.onDownloadComplete(downloadUrl, zipPath);
                } else {
                    // Null tells the caller that the network fetch failed.
                    zipPath = null;
                }
            }
        } else {
            // A null or empty packageUrl yields null with an error log, and nothing is created on
            // disk.
            zipPath = null;
            LogUtils.e(TAG, "no material packageUrl, skip download");
        }
        return zipPath;
    }

    /**
     * Works like the zip download but stores an .m4a in a per-material subdirectory with no
     * version check, so any existing file is reused. Example: cache dir "/c/" and id "7" give path
     * "/c/7" and file "/c/7/7.m4a".
     */
    public static String downloadMusicByUrl(MusicMaterialMetaData materialMetaData) {
        String cacheDir = CacheDirs.getMaterialCacheDir().getPath();
        if (!cacheDir.endsWith(File.separator)) {
            cacheDir = cacheDir + File.separator;
        }
        String downloadUrl = materialMetaData.packageUrl;
        String musicPath = null;
        if (downloadUrl != null && !downloadUrl.isEmpty()) {
            // The metadata's path is set before the existence check, so it is set even when an
            // existing file is returned or the download fails.
            materialMetaData.path = cacheDir + materialMetaData.id;
            musicPath = cacheDir + materialMetaData.id + File.separator + materialMetaData.id + ".m4a";
            File file = new File(musicPath);
            if (file.exists()) {
                return file.getAbsolutePath();
            }
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            Downloader downloader = DownloaderFactory.getInstance();
            if (downloader.isCached(downloadUrl)) {
                downloader.copyFromCache(downloadUrl, musicPath);
            } else {
                long before = System.currentTimeMillis();
                boolean ret = FileUtils.downloadFile(downloadUrl, musicPath);
                long after = System.currentTimeMillis();
                // 上报流量
                try {
                    HubbleReportInfo reportInfo = new HubbleReportInfo("pitu.qzonesdk.downloadmaterial");
                    reportInfo.setServerIp(NetworkUtils.getURLIp(downloadUrl));
                    reportInfo.setPort(NetworkUtils.getURLPort(downloadUrl));
                    reportInfo.setReqSize(0);

                    if (ret) {
                        reportInfo.setRspSize(new File(musicPath).length());
                        reportInfo.setResultCode(String.valueOf(0));
                    } else {
                        reportInfo.setRspSize(0);
                        reportInfo.setResultCode(String.valueOf(-1));
                    }

                    reportInfo.setStime(String.valueOf(DateUtils.getSecondsFormatedBy5Min(before)));
                    reportInfo.setTimeCost(after - before);
                    HubbleDataReport.getInstance().report(reportInfo);
                } catch (Exception e) {
                }
                // The same registration and null-on-failure rules apply as for zip downloads.
                if (ret) {// 下载成功
                    downloader.onDownloadComplete(downloadUrl, musicPath);
                } else {
                    musicPath = null;
                }
            }
        } else {
            musicPath = null;
            LogUtils.e(TAG, "no material packageUrl, skip download");
        }
        return musicPath;
    }

    /**
     * Parses the first line of dir/version as a decimal int. It returns -1 when the file is
     * missing or unreadable, when it is empty, or when the line does not parse, e.g. "3 " with a
     * trailing space or "v3".
     */
    public static int getMaterialFileVersion(String dir) {
        FileReader reader = null;
        BufferedReader bufferedReader = null;
        int version;
        try {
            reader = new FileReader(dir + File.separator + "version");
            bufferedReader = new BufferedReader(reader);
            String line = bufferedReader.readLine();
            if (null != line) {
                version = Integer.parseInt(line);
            } else {
                version = -1;
            }
        } catch (IOException e) {
            e.printStackTrace();
            version = -1;
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
            version = -1;
        } finally {
            // The buffered reader is closed before the underlying reader; close errors are only
            // printed, so the parsed version is still returned.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return version;
    }

    /**
     * Writes the version as decimal text with no newline, the format getMaterialFileVersion reads
     * back. I/O errors are printed and never thrown, so callers cannot tell whether the write
     * succeeded.
     */
    public static void writeMaterialFileVersion(String dir, int version) {
        FileWriter writer = null;
        BufferedWriter bufferedWriter = null;
        try {
            File file = new File(dir + File.separator + "version");
            FileUtils.delete(file);

            writer = new FileWriter(file);
            bufferedWriter = new BufferedWriter(writer);
            bufferedWriter.write(String.valueOf(version));
            bufferedWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
        } finally {
            // The buffered writer is closed first so its data reaches the file writer before that
            // is closed.
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
