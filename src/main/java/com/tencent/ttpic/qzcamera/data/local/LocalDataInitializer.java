/*
 * Seeds the material database with built-in category and camera material rows, and builds the
 * static list of camera filter descriptors. init rebuilds every row marked type 1 from the
 * built-in list and collects the ids it inserts. It then removes type 2 rows whose id matches one
 * of those ids, deleting the row's directory on disk when its status is nonzero, and finally runs
 * the callback. initStaticData fills the public filters list, putting filters the plugin reports
 * as enabled ahead of the rest. dataToCvs turns metadata objects into the ContentValues used by
 * both bulk inserts.
 */
package com.tencent.ttpic.qzcamera.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.MicrovisionSDK.service.PluginHolder;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.ttpic.PTFilter;
import com.soldelix.tonotweishi.R;
import com.tencent.ttpic.qzcamera.camerasdk.utils.LogUtils;
import com.tencent.ttpic.qzcamera.data.BaseMetaData;
import com.tencent.ttpic.qzcamera.data.CategoryMetaData;
import com.tencent.ttpic.qzcamera.data.DatabaseManager;
import com.tencent.ttpic.qzcamera.data.DbOperator;
import com.tencent.ttpic.qzcamera.data.MaterialMetaData;
import com.tencent.ttpic.qzcamera.util.FileUtils;
import com.tencent.ttpic.qzcamera.util.PrefsUtils;
import com.tencent.xffects.model.FilterDesc;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Has only static members, so it is used without creating an instance.
 */
public final class LocalDataInitializer {
    private static final String TAG = LocalDataInitializer.class.getSimpleName();


    /**
     * Empty until initStaticData runs, which replaces the whole list rather than adding to it;
     * callers holding the old reference keep the old list.
     */
    public static List<FilterDesc> filters = new ArrayList<>();
    public static void initStaticData() {
        filters = buildLocalCameraFilterData();
        Logger.d(TAG, String.format("static data init, %d", filters.size()));
    }

    /**
     * Runs on the caller's thread; oldVersion and newVersion are only logged. The callback may be
     * null and runs after all database work, even when the type 2 scan below throws. An exception
     * from building the local rows is not caught here, so it leaves init before the callback runs.
     */
    public static void init(Runnable finishedCallback, int oldVersion, int newVersion) {
        LogUtils.d(TAG, "[init] + BEGIN, oldVersion = " + oldVersion + ", newVersion = " + newVersion);
        DatabaseManager.getInstance();
        // 填充分类数据
        Uri categoryUri = CategoryMetaData.CONTENT_URI;
        List<ContentValues> cvs = new ArrayList<>();
        for (ContentValues item : buildLocalCategoryData()) {
            cvs.add(item);
        }
        // bulkInsert is skipped when no category rows are built.
        if (!cvs.isEmpty()) {
            DatabaseManager.getInstance().bulkInsert(categoryUri, cvs.toArray(new ContentValues[0]));
        }

        // clean first
        PrefsUtils.getDefaultPrefs().edit().remove("olm_ver").apply();

        Uri uri = MaterialMetaData.CONTENT_URI;
        // Every type 1 row is removed before the built-in rows are reinserted, so afterwards the
        // type 1 rows match the current built-in list exactly.
        int deleteLocalCount = DatabaseManager.getInstance()
                .delete(uri, "type = 1", null);

        LogUtils.v(TAG, "delete old local data count = " + deleteLocalCount);

        HashSet<String> localIdSet = new HashSet<>();
        // 进行本地数据填充
        cvs = new ArrayList<>();
        for (ContentValues item : buildLocalCameraData()) {
            // Ids are collected here so the scan below can find type 2 rows that clash with a
            // built-in id.
            localIdSet.add((String) item.get("id"));
            // Type is forced to 1 whatever fill() wrote, so the next init's delete of type 1 rows
            // matches these rows.
            item.put("type", 1);
            cvs.add(item);
        }
        if (!cvs.isEmpty()) {
            DatabaseManager.getInstance().bulkInsert(uri, cvs.toArray(new ContentValues[0]));
        }

        // 删除表中那些id已经存在本地数据中的在线素材，保持db跟文件一致性
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getInstance().query(MaterialMetaData.CONTENT_URI,
                    new String[]{ "id", "status", "path" },
                    "type = 2", null, null);
            // moveToFirst is false for an empty result, which skips the loop; the id set is only
            // logged when there are type 2 rows.
            if (cursor != null && cursor.moveToFirst()) {
                LogUtils.d(TAG, "local id sets = " + localIdSet.toString());

                do {
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    int status = cursor.getInt(cursor.getColumnIndex("status"));
                    if (localIdSet.contains(id)) {
                        // Only the type 2 row with this id is removed; the type 1 row just
                        // inserted under the same id stays.
                        DbOperator.deleteMaterial(id, 2);
                        LogUtils.d(TAG, "delete %s from DB" + id);
                        // A status of 0 skips the disk cleanup; otherwise the stored path is
                        // deleted only if it is non-empty and exists.
                        if (status != 0) {
                            String path = cursor.getString(cursor.getColumnIndex("path"));
                            if (!TextUtils.isEmpty(path)) {
                                File file = new File(path);
                                if (file.exists()) {
                                    FileUtils.delete(file);
                                    LogUtils.d(TAG, "remove directory = " + path);
                                }
                            }
                        }
                    }
                } while(cursor.moveToNext());
            }
        } catch (Exception e) {
            // An exception stops the scan at the current row; rows and files already removed stay
            // removed.
            LogUtils.e(TAG, "local data init got exception." + e);
        } finally {
            // Runs on every exit from the try, including when the query failed and cursor is still
            // null.
            DbOperator.closeCursor(cursor);
        }

        if (finishedCallback != null) {
            finishedCallback.run();
        }

        LogUtils.d(TAG, "[init] + END");
    }

    /**
     * No categories are declared, so this returns an empty list and init skips the category
     * insert.
     */
    private static List<ContentValues> buildLocalCategoryData() {
        List<BaseMetaData> declaredCategoryList = new ArrayList<>();
        return dataToCvs(declaredCategoryList);
    }

    private static List<ContentValues> buildLocalCameraData() {
        List<BaseMetaData> metaDataList = new ArrayList<>();
        // Each row needs at least four entries: [0] and [2] build the asset paths, and [3] must
        // parse as an int or a NumberFormatException leaves init.
        String[][] localCameraData = new String[0][];

        // orderId 依次递减
        int index = 0;
        for (String[] itemInfo : localCameraData) {
            metaDataList.add(new MaterialMetaData(itemInfo[0], itemInfo[1],
                    null, "camera", "camera_video", itemInfo[2],
                    "assets://camera/camera_video/" + itemInfo[2] + "/" + itemInfo[0] + "/" + itemInfo[0],
                    "assets://camera/camera_video/" + itemInfo[2] + "/" + itemInfo[0],
                    Integer.parseInt(itemInfo[3]), 1, index--, 64,
                    "zh-Hans"));
        }

        return dataToCvs(metaDataList);
    }

    private static List<FilterDesc> buildLocalCameraFilterData() {

        // The order of the add calls is the display order whenever every filter is visible,
        // because the reordering below keeps the relative order within each group.
        List<FilterDesc> filters = new ArrayList<>();
        // 滤镜
        // 无、白皙、红润、清透、浅青、透亮、草木青、曝蓝、紫水晶
        filters.add(new FilterDesc("cameftOrigin", false, "无", R.drawable.icon_filter_wu, 0, 0, 0, "", 1.0f, 0.5f,
                "滑动切换滤镜"));

        filters.add(new FilterDesc("baixi", false, "白皙", R.drawable.icon_filter_baixi, 282, 0, 0, "", 1.0f, 0.5f,
                "自拍 · 静物"));
        filters.add(new FilterDesc("mei", false, "红润", R.drawable.icon_filter_hongmei, 289, 0, 0, "", 1.0f, 0.5f,
                "自拍 · 美食"));
        filters.add(new FilterDesc("qinshui", false, "清透", R.drawable.icon_filter_qinshui, 1061, 0, 0, "", 1.0f, 0.5f,
                "自拍 · 人物"));
        filters.add(new FilterDesc("cameftBeijinlan", false, "浅青", R.drawable.icon_filter_qianqing, 1016, 0, 0, "",
                1.0f, 0.5f, "静物 · 电影"));
        filters.add(new FilterDesc("ruozhu", false, "透亮", R.drawable.icon_filter_ruozhu, 1065, 0, 0, "", 1.0f, 0.5f,
                "静物 · 人物"));
        filters.add(new FilterDesc("tianbohe", false, "草木青", R.drawable.icon_filter_bohe, 252, 0, 0, "", 1.0f, 0.5f,
                "人物 · 美食"));
        filters.add(new FilterDesc("qingtou", false, "曝蓝", R.drawable.icon_filter_pulan, 298, 0, 0, "", 1.0f, 0.5f,
                "静物 · 人物"));
        filters.add(new FilterDesc("zipaiffairytale", false, "紫水晶", R.drawable.icon_filter_zishuijing, 246, 0, 0, "",
                1.0f, 0.5f, "人物 · 美食"));
        filters.add(new FilterDesc("qingyi", false, "褪色", R.drawable.icon_filter_subai, 5, 0, 0, "", 1.0f, 0.5f,
                "静物 · 人物"));
        filters.add(new FilterDesc("mudan", false, "马卡龙", R.drawable.icon_filter_mudan, 1072, 0, 0, "", 1.0f, 0.5f,
                "美食 · 风景"));

        filters.add(new FilterDesc("cameftHoliday", false, "老电影", R.drawable.icon_filter_yingfen, 1014, 0, 0, "", 1.0f,
                0.5f, "电影 · 美食"));
        filters.add(new FilterDesc("huangyou17", false, "胶片", R.drawable.icon_filter_chixiang, 1052, 0, 0, "", 1.0f,
                0.5f, "电影 · 静物"));
        filters.add(new FilterDesc("cameftCandy", false, "蛋黄", R.drawable.icon_filter_yuzi, 1017, 0, 0, "", 1.0f, 0.5f,
                "自拍 · 美食"));

        filters.add(new FilterDesc("shancui", false, "秋叶", R.drawable.icon_filter_shancui, 288, 0, 0, "", 1.0f, 0.5f,
                "风景 · 美食"));
        filters.add(new FilterDesc("cameftQiangwei", false, "茄子", R.drawable.icon_filter_ziyu, 283, 0, 0, "", 1.0f,
                0.5f, "自拍 · 静物"));
        filters.add(new FilterDesc("huaye", false, "阳光", R.drawable.icon_filter_huaye, 1062, 0, 0, "", 1.0f, 0.5f,
                "风景 · 美食"));

        filters.add(new FilterDesc("baihua", false, "红酒", R.drawable.icon_filter_baihua, 1064, 0, 0, "", 1.0f, 0.5f,
                "美食 · 人物"));
        filters.add(new FilterDesc("zhiqiu", false, "荧光红", R.drawable.icon_filter_jiaocah, 215, 0, 0, "", 1.0f, 0.5f,
                "美食 · 风景"));

        filters.add(new FilterDesc("xinxue", false, "初雪", R.drawable.icon_filter_xinxue, 1070, 0, 0, "", 1.0f, 0.5f,
                "电影 · 自拍"));
        filters.add(new FilterDesc("liuli", false, "冷胶片", R.drawable.icon_filter_liuli, 1071, 0, 0, "", 1.0f, 0.5f,
                "电影 · 人物"));
        filters.add(new FilterDesc("menghuang", false, "芝士", R.drawable.icon_filter_menghuang, 1073, 0, 0, "", 1.0f,
                0.5f, "风景 · 美食"));
        filters.add(new FilterDesc("huangyou18", false, "黑白", R.drawable.icon_filter_jingmo, 1053, 0, 0, "", 1.0f,
                0.5f, "电影 · 静物"));

        // These four entries take their numeric argument from PTFilter.ExtendedFilterEnum ids
        // rather than from a literal.
        filters.add(new FilterDesc("qiaokeli", false, "巧克力", R.drawable.icon_filter_qiaokeli,
                PTFilter.ExtendedFilterEnum.MIC_POST_SHANHUJIAO.id, 0, 0, "", 1.0f, 0.5f, "电影 · 风景"));
        filters.add(new FilterDesc("zhuanwaqing", false, "砖瓦青", R.drawable.icon_filter_zhuanwaqing,
                PTFilter.ExtendedFilterEnum.MIC_POST_XIANDAI.id, 0, 0, "", 1.0f, 0.5f, "电影 · 自拍"));
        filters.add(new FilterDesc("redai", false, "热带", R.drawable.icon_filter_redai,
                PTFilter.ExtendedFilterEnum.MIC_POST_MEIWEI.id, 0, 0, "", 1.0f, 0.5f, "美食 · 自拍"));
        filters.add(new FilterDesc("chuxia", false, "初夏", R.drawable.icon_filter_chuxia,
                PTFilter.ExtendedFilterEnum.MIC_POST_XINXIAN.id, 0, 0, "", 1.0f, 0.5f, "静物 · 人物"));


        // The first argument differs from the entry at 199 only by a trailing asterisk, so the two
        // are separate entries.
        filters.add(new FilterDesc("chuxia*", false, "鹅黄", R.drawable.icon_filter_ehuang, 308, 0, 0, "", 1.0f, 0.5f,
                "电影 · 人物"));
        filters.add(new FilterDesc("xindong", false, "桃子", R.drawable.icon_filter_taozi, 306, 0, 0, "", 1.0f, 0.5f,
                "风景 · 自拍"));

        // 可用的滤镜排在前面，其余的依次追加在后面
        List<FilterDesc> visibleFilters = new ArrayList<>();
        for (FilterDesc tmp : filters) {
            // Null entries are dropped from both passes, so the result never contains null.
            if (tmp != null) {
                boolean visible = true;
                // When the plugin is not ready every filter counts as visible, and the second pass
                // then appends nothing.
                if (PluginHolder.isPluginReady()) {
                    visible = PluginHolder.getPluginProxy().isFilterEnabled(tmp.type);
                }
                if (visible) {
                    visibleFilters.add(tmp);
                }
            }
        }

        // Disabled filters are appended in their original order; for A, B, C with B disabled, the
        // result is A, C, B.
        for (FilterDesc tmp : filters) {
            if (tmp != null && !visibleFilters.contains(tmp)) {
                visibleFilters.add(tmp);
            }
        }

        return visibleFilters;
    }


    /**
     * Converts the entries in input order, one ContentValues per entry from fill(); an empty input
     * gives an empty list.
     */
    private static List<ContentValues> dataToCvs(List<BaseMetaData> metaDatas) {
        List<ContentValues> resultList = new ArrayList<>();
        for (BaseMetaData metaData : metaDatas) {
            resultList.add(metaData.fill());
        }
        return resultList;
    }
}
