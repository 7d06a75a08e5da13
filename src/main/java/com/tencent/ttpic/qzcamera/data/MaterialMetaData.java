/*
 * Holds one downloadable material's metadata and moves it between the SQLite "material" table,
 * Android Parcels and in-memory sorting. Rows come in through load(Cursor) and go out through
 * fill(), and both use the column names that SQL_CREATE and the ALTER statements define. The
 * Parcel constructor and writeToParcel form a second pair whose field order must match exactly.
 * The many constructors chain into the thirteen-argument one and then adjust width, height,
 * language, third category or sub items. A few helpers read the material's files: hasAudio and
 * isParticle parse the template at path, and isExist checks that the file is on disk.
 */
package com.tencent.ttpic.qzcamera.data;

import CALNEBEX.stMetaPoiInfo;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.ttpic.qzcamera.util.MaterialCacheManager;
import com.tencent.ttpic.util.VideoTemplateParser;

import java.io.File;

/**
 * Public mutable fields double as column values; load and fill are the BaseMetaData pair that maps
 * them to and from the table, and compareTo orders instances by priority.
 */
public final class MaterialMetaData implements Parcelable, BaseColumns, BaseMetaData<MaterialMetaData>,
        Comparable<MaterialMetaData> {

    public static final String TABLE_NAME = "material";

    /**
     * Base URI for the whole table; each category URI below appends one path segment to it, and
     * getContentUri chooses among them.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + DatabaseManager.AUTHORITY +
            "/" + TABLE_NAME);

    public static final Uri STICKER_CONTENT_URI = Uri.parse("content://" + DatabaseManager
            .AUTHORITY + "/" + TABLE_NAME + "/" + "sticker");

    public static final Uri TEXT_CONTENT_URI = Uri.parse("content://" + DatabaseManager.AUTHORITY +
            "/" + TABLE_NAME + "/" + "text");

    public static final Uri FRAME_CONTENT_URI = Uri.parse("content://" + DatabaseManager.AUTHORITY +
            "/" + TABLE_NAME + "/" + "frame");

    public static final Uri COLLAGE_CONTENT_URI = Uri.parse("content://" + DatabaseManager
            .AUTHORITY + "/" + TABLE_NAME + "/" + "collage");

    public static final Uri BATCH_CONTENT_URI = Uri.parse("content://" + DatabaseManager
            .AUTHORITY + "/" + TABLE_NAME + "/" + "batch");

    public static final Uri BUCKLE_CONTENT_URI = Uri.parse("content://" + DatabaseManager
            .AUTHORITY + "/" + TABLE_NAME + "/" + "buckle");

    public static final Uri DOODLE_CONTENT_URI = Uri.parse("content://" + DatabaseManager
            .AUTHORITY + "/" + TABLE_NAME + "/" + "doodle");

    public static final Uri FILTER_CONTENT_URI = Uri.parse("content://" + DatabaseManager
            .AUTHORITY + "/" + TABLE_NAME + "/" + "filter");

    public static final Uri COSMETICS_CONTENT_URI = Uri.parse("content://" + DatabaseManager
            .AUTHORITY + "/" + TABLE_NAME + "/" + "cosmetics");

    /**
     * Column names shared by SQL_CREATE, load and fill. load only reads columns it finds, so
     * renaming one here makes load silently skip the old column in an existing table.
     */
    public static final String COL_ID = "id";

    public static final String COL_NAME = "name";

    public static final String COL_DESC = "desc";

    public static final String COL_CATEGORY_ID = "category_id";

    public static final String COL_SUB_CATEGORY_ID = "sub_category_id";

    public static final String COL_TRD_CATEGORY_ID = "trd_category_id";

    public static final String COL_THUMB_URL = "thumb_url";

    public static final String COL_W = "w";

    public static final String COL_H = "h";

    public static final String COL_BIG_THUMB_URL = "big_thumb_url";
    public static final String COL_LARGE_THUMB_URL = "large_thumb_url";

    public static final String COL_PACKAGE_URL = "package_url";

    public static final String COL_PATH = "path";

    public static final String COL_SUB_ITEMS = "sub_items";

    public static final String COL_LANGUAGE = "language";

    public static final String COL_MINI_SPT_VERSION = "mini_spt_version";

    public static final String COL_MASK = "mask";

    public static final String COL_FLAG = "flag";

    public static final String COL_STATUS = "status";

    public static final String COL_VERSION = "version";

    public static final String COL_PRIORITY = "priority";

    public static final String COL_PRIORITY_HOT = "priority_hot";

    public static final String COL_PRIORITY_NEW = "priority_new";

    public static final String COL_PRIORITY_LOCAL = "priority_local";

    public static final String COL_TYPE = "type";

    public static final String COL_CREATE_TIME = "created";

    public static final String COL_MODIFIED_TIME = "modified";

    /**
     * The column defaults (mask 1, status 0, type 2) apply only when an insert omits the column.
     * fill always supplies all three, so rows written through it take the Java field defaults
     * instead, where mask is 0.
     */
    public static final String SQL_CREATE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY, " +
                    COL_ID + " TEXT, " +
                    COL_NAME + " TEXT, " +
                    COL_DESC + " TEXT, " +
                    COL_CATEGORY_ID + " TEXT, " +
                    COL_SUB_CATEGORY_ID + " TEXT, " +
                    COL_TRD_CATEGORY_ID + " TEXT, " +
                    COL_THUMB_URL + " TEXT, " +
                    COL_W + " INTEGER, " +
                    COL_H + " INTEGER, " +
                    COL_BIG_THUMB_URL + " TEXT, " +
                    COL_LARGE_THUMB_URL + " TEXT, " +
                    COL_PACKAGE_URL + " TEXT, " +
                    COL_PATH + " TEXT, " +
                    COL_SUB_ITEMS + " TEXT, " +
                    COL_MINI_SPT_VERSION + " INTEGER, " +
                    COL_MASK + " INTEGER DEFAULT 1," +
                    COL_FLAG + " INTEGER, " +
                    COL_STATUS + " INTEGER DEFAULT 0," +
                    COL_VERSION + " INTEGER, " +
                    COL_PRIORITY + " INTEGER, " +
                    COL_PRIORITY_HOT + " INTEGER, " +
                    COL_PRIORITY_NEW + " INTEGER, " +
                    COL_PRIORITY_LOCAL + " INTEGER, " +
                    COL_TYPE + " INTEGER DEFAULT 2, " +
                    COL_LANGUAGE + " TEXT, " +
                    COL_CREATE_TIME + " INTEGER, " +
                    COL_MODIFIED_TIME + " INTEGER" + ");";


    /**
     * TABLE_NAME is exactly eight characters, so substring(0, 8) is the whole name and this index
     * is named materialCIIndex. A table name shorter than eight characters would throw
     * StringIndexOutOfBoundsException while the class initializes.
     */
    public static final String SQL_CREATE_INDEX_CATEGORY = "CREATE INDEX " +
            TABLE_NAME.substring(0, 8) + "CIIndex ON " + TABLE_NAME + "(" + COL_CATEGORY_ID + ");";

    public static final String SQL_CREATE_INDEX_SUB_CATEGORY = "CREATE INDEX " +
            TABLE_NAME.substring(0, 8) + "SCIndex ON " + TABLE_NAME + "(" + COL_SUB_CATEGORY_ID +
            ");";

    public static final String SQL_CREATE_INDEX_CREATE_DATE = "CREATE INDEX " +
            TABLE_NAME.substring(0, 8) + "CDIndex ON " + TABLE_NAME + "(" + COL_CREATE_TIME + ");";

    public static final String SQL_CREATE_INDEX_PRIORITY = "CREATE INDEX " +
            TABLE_NAME.substring(0, 8) + "PIndex ON " + TABLE_NAME + "(" + COL_PRIORITY + ");";

    public static final String SQL_CREATE_INDEX_PRIORITY_LOCAL = "CREATE INDEX " +
            TABLE_NAME.substring(0, 8) + "PLIndex ON " + TABLE_NAME + "(" + COL_PRIORITY_LOCAL + ");";

    /**
     * These ALTER statements add columns to a table created without them; SQLite rejects ADD
     * COLUMN for a column that already exists, so each must run only on a schema that lacks it.
     */
    public static final String SQL_ADD_COLUMN_LARGE_THUMB_URL = "ALTER TABLE " + TABLE_NAME +
            " ADD COLUMN " + COL_LARGE_THUMB_URL + " TEXT;";

    public static final String SQL_ADD_COLUMN_W = "ALTER TABLE " + TABLE_NAME +
            " ADD COLUMN " + COL_W + " INTEGER;";

    public static final String SQL_ADD_COLUMN_H = "ALTER TABLE " + TABLE_NAME +
            " ADD COLUMN " + COL_H + " INTEGER;";

    public static final String SQL_ADD_COLUMN_PRIORITY_HOT = "ALTER TABLE " + TABLE_NAME +
            " ADD COLUMN " + COL_PRIORITY_HOT + " INTEGER;";

    public static final String SQL_ADD_COLUMN_PRIORITY_NEW = "ALTER TABLE " + TABLE_NAME +
            " ADD COLUMN " + COL_PRIORITY_NEW + " INTEGER;";

    public static final String SQL_ADD_COLUMN_TRD_CATEGORY_ID = "ALTER TABLE " + TABLE_NAME +
            " ADD COLUMN " + COL_TRD_CATEGORY_ID + " TEXT;";

    public static final String SQL_ADD_COLUMN_LANGUAGE = "ALTER TABLE " + TABLE_NAME +
            " ADD COLUMN " + COL_LANGUAGE + " TEXT;";

    public static final String SQL_ADD_COLUMN_SUB_ITEMS =
            "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COL_SUB_ITEMS + " TEXT;";

    /**
     * MIME types for a set of rows and for a single row, following the vnd.android.cursor.dir and
     * vnd.android.cursor.item convention.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.tencent" +
            ".ttpic.material";

    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.tencent" +
            ".ttpic.material";

    /**
     * Sort strings for a query's sortOrder argument; DEFAULT, HOT and NEW each put the largest
     * value of their priority column first.
     */
    public static final String DEFAULT_SORT_ORDER = COL_PRIORITY + " DESC";

    public static final String HOT_SORT_ORDER = COL_PRIORITY_HOT + " DESC";

    public static final String NEW_SORT_ORDER = COL_PRIORITY_NEW + " DESC";

    /**
     * trdCategoryId is a TEXT column, so this ascending order is lexical: "10" sorts before "9".
     */
    public static final String COUNT_SORT_ORDER = COL_TRD_CATEGORY_ID + " ASC";

    public static final String SORT_ORDER_LOCAL_PRIORITY_DESC = COL_PRIORITY_LOCAL + " DESC";

    /**
     * Orders by row id, highest first.
     */
    public static final String SORT_ORDER_PRIMARY_PRIORITY_DESC = "_id DESC";

    /**
     * _id mirrors the table's primary key. load reads it but fill never writes it.
     */
    public int _id;
    public String id;
    public String name;
    public String description;
    public String categoryId;
    public String subCategoryId;
    public String trdCategoryId;
    public String thumbUrl;
    public String bigThumbUrl;
    public String largeThumbUrl;
    public String packageUrl;
    public String path;
    public String subItems;
    /**
     * These defaults survive load whenever the cursor lacks the column, because load overwrites
     * only the columns it finds.
     */
    public String language = "zh-Hans";
    public int miniSptVersion = 5;
    public int version;
    public int mask = 0;
    public int flag;
    public int status = 0;
    public int priority;
    public int priorityHot;
    public int priorityNew;
    public int priorityLocal;
    /**
     * Defaults to 2, equal to TYPE_ONLINE and to the column's DEFAULT 2.
     */
    public int type = 2;
    public int w;
    public int h;
    public long createTime;
    public long modifiedTime;
    /**
     * Neither the isParticle() method nor the hasAudio() method reads or writes the same-named
     * fields here.
     */
    public boolean isParticle;
    /**
     * load sets this to -1 and setIsNullHolder sets it to 0, and getIsNullHolder is true only for
     * 0. A newly constructed object keeps the int default 0, so it reports true until load runs.
     * The value travels in the Parcel but not in the table.
     */
    public int isNullHolder;
    public int shadow_id = 0;
    public byte autoUse = 0;
    public boolean hasAudio = false;

    /**
     * Caches only a true result of hasAudio(); a false result is worked out again on the next
     * call.
     */
    private boolean mHasAudio;
    public stMetaPoiInfo poiInfo;

    public static final int TYPE_LOCAL = 1;

    public static final int TYPE_ONLINE = 2;

    /**
     * Mask bits, combined with |; for example LOCKED | HIDE is 5. isUnlock tests only bit 0.
     */
    public static final int MATERIAL_UNLOCK = 0x0000000;
    public static final int MATERIAL_LOCKED = 0x0000001;
    public static final int MATERIAL_HIDE = 0x0000004;
    public static final int MATERIAL_SPECIAL = 0x0000008;
    public static final int MATERIAL_QCODE_HIDE = 0x0000010;
    public static final int MATERIAL_WEEKLY_UPDATES = 0x0000020;  // 每周更新
    public static final int MATERIAL_VIDEO_HIDE = 0x0000040;
    public static final int MATERIAL_AUDIO = 0x0000080;
    /**
     * Example: 0x85 (AUDIO, HIDE, LOCKED) & 0xfffe = 0x84, which keeps AUDIO and HIDE and clears
     * the lock bit. Every bit above bit 15 is cleared as well.
     */
    public static final int MATERIAL_MASK_CHANGE_UNLOCK = 0x000fffe;  // 去除锁状态的所有mask位

    /**
     * Values of the status column; the table default and the field default are both
     * STATUS_NOT_DOWNLOAD.
     */
    public static final int STATUS_NOT_DOWNLOAD = 0;
    public static final int STATUS_DOWNLOADED = 1;
    public static final int STATUS_DOWNLOADED_DISABLE = 2;

    public static final int INITIAL_ONLINE_PRIORITY = 10;

    /**
     * Values of the flag field; isNewFlag compares only against FLAG_NEW.
     */
    public static final int FLAG_NULL = 0;
    public static final int FLAG_DOT = 1;
    public static final int FLAG_NEW = 2;
    public static final int FLAG_HOT = 3;

    /**
     * Ratio codes read only by the ratio constructor, which maps each one to a pixel size with 392
     * as the longer side. Any other value is treated as 1:1.
     */
    public static final int RATIO_1_1 = 101;
    public static final int RATIO_2_3 = 102;
    public static final int RATIO_3_2 = 103;
    public static final int RATIO_4_3 = 104;
    public static final int RATIO_3_4 = 105;
    public static final int RATIO_16_9 = 106;
    public static final int RATIO_9_16 = 107;

    /**
     * Only bit 0 counts: mask 5 gives 5 & 1 = 1, so false; mask 4 gives 0, so true.
     */
    public static boolean isUnlock(int mask) {
        return (mask & MATERIAL_LOCKED) == 0;
    }

    /**
     * Matching is exact and case-sensitive. "Sticker", "cosmetics", null or any unknown id falls
     * through to CONTENT_URI, since "text".equals(null) is false. COSMETICS_CONTENT_URI is never
     * returned here.
     */
    public static Uri getContentUri(String categoryId) {
        Uri uri;

        if ("text".equals(categoryId)) {
            uri = TEXT_CONTENT_URI;
        } else if ("sticker".equals(categoryId)) {
            uri = STICKER_CONTENT_URI;
        } else if ("frame".equals(categoryId)) {
            uri = FRAME_CONTENT_URI;
        } else if ("collage".equals(categoryId)) {
            uri = COLLAGE_CONTENT_URI;
        } else if ("batch".equals(categoryId)) {
            uri = BATCH_CONTENT_URI;
        } else if ("buckle".equals(categoryId)) {
            uri = BUCKLE_CONTENT_URI;
        } else if ("doodle".equals(categoryId)) {
            uri = DOODLE_CONTENT_URI;
        } else if ("filter".equals(categoryId)) {
            uri = FILTER_CONTENT_URI;
        } else {
            uri = CONTENT_URI;
        }

        return uri;
    }


    /**
     * Leaves every field at its declared default; callers then set fields directly.
     */
    public MaterialMetaData() {
    }

    /**
     * Reads the cursor's current row, so the caller must already have moved the cursor onto a row.
     */
    public MaterialMetaData(Cursor cursor) {
        load(cursor);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding a field to one side
     * without the other shifts every later value; largeThumbUrl comes last in both.
     */
    public MaterialMetaData(Parcel parcel) {
        _id = parcel.readInt();
        id = parcel.readString();
        name = parcel.readString();
        description = parcel.readString();
        categoryId = parcel.readString();
        subCategoryId = parcel.readString();
        trdCategoryId = parcel.readString();
        thumbUrl = parcel.readString();
        bigThumbUrl = parcel.readString();
        packageUrl = parcel.readString();
        path = parcel.readString();
        subItems = parcel.readString();
        language = parcel.readString();
        miniSptVersion = parcel.readInt();
        version = parcel.readInt();
        mask = parcel.readInt();
        flag = parcel.readInt();
        status = parcel.readInt();
        priority = parcel.readInt();
        priorityHot = parcel.readInt();
        priorityNew = parcel.readInt();
        priorityLocal = parcel.readInt();
        type = parcel.readInt();
        w = parcel.readInt();
        h = parcel.readInt();
        createTime = parcel.readLong();
        modifiedTime = parcel.readLong();
        isNullHolder = parcel.readInt();
        largeThumbUrl = parcel.readString();
    }

    public MaterialMetaData(String id,
                            String name,
                            String desc,
                            String catId,
                            String subCatId,
                            String thumbUrl,
                            String path,
                            int miniSptVersion,
                            int version,
                            int priority,
                            int mask,
                            int materialW,
                            int materialH) {
        // Root of the constructor chain. The priority argument goes into priorityLocal, not
        // priority, so priority stays 0 for compareTo and DEFAULT_SORT_ORDER unless set later.
        this.id = id;
        this.name = name;
        description = desc;
        categoryId = catId;
        subCategoryId = subCatId;
        this.thumbUrl = thumbUrl;
        this.path = path;
        this.miniSptVersion = miniSptVersion;
        this.version = version;
        priorityLocal = priority;
        this.mask = mask;
        this.w = materialW;
        this.h = materialH;
    }

    public MaterialMetaData(String id,
                            String name,
                            String desc,
                            String catId,
                            String subCatId,
                            String thumbUrl,
                            String path,
                            int miniSptVersion,
                            int version,
                            int priority,
                            int mask
                            ) {
        // 根据分类设置缩略图宽高
        this(id, name, desc, catId, subCatId, thumbUrl, path, miniSptVersion, version, priority, mask, 1, 1);

        // The chained 1×1 size is replaced by the category size; catId "collage" gives 3×4
        // whatever subCatId is.
        int[] result = getProperThumbWH(catId, subCatId);
        w = result[0];
        h = result[1];
    }

    /**
     * Both ids are compared ignoring case. "collage" gives 3×4, "batch" with sub id "batch_6"
     * gives 390×258, and other batch sub ids and all other categories give 1×1. A null id gives
     * 1×1 because equalsIgnoreCase(null) returns false.
     */
    public static int[] getProperThumbWH(String catId, String subCatId) {

        int w = 1;
        int h = 1;

        if ("collage".equalsIgnoreCase(catId)) {
            w = 3;
            h = 4;
        }
        else if ("batch".equalsIgnoreCase(catId)) {

            if ("batch_6".equalsIgnoreCase(subCatId)) {
                w = 390;
                h = 258;
            }
        }

        return new int[]{w, h};
    }



    public MaterialMetaData(String id,
                            String name,
                            String desc,
                            String catId,
                            String subCatId,
                            String thumbUrl,
                            String path,
                            int miniSptVersion,
                            int version,
                            int priority,
                            int mask,
                            String language) {
        // Unlike the eleven-argument constructor, this one keeps the chained 1×1 size and never
        // calls getProperThumbWH, so a collage built here stays 1×1.
        this(id, name, desc, catId, subCatId, thumbUrl, path, miniSptVersion, version, priority, mask, 1, 1);

        this.language = language;
    }

    public MaterialMetaData(String id,
                            String name,
                            String desc,
                            String catId,
                            String subCatId,
                            String trdCatId,
                            String thumbUrl,
                            String path,
                            int miniSptVersion,
                            int version,
                            int priority,
                            int mask,
                            String language) {
        // Chains through the language constructor, so width and height stay 1×1.
        this(id, name, desc, catId, subCatId, thumbUrl, path, miniSptVersion, version, priority, mask, language);

        trdCategoryId = trdCatId;
    }

    public MaterialMetaData(String id,
                            String name,
                            String desc,
                            String catId,
                            String subCatId,
                            String trdCatId,
                            String thumbUrl,
                            String path,
                            int miniSptVersion,
                            int version,
                            int priority,
                            int mask) {
        // Chains through the eleven-argument constructor, so the size comes from getProperThumbWH
        // on catId and subCatId.
        this(id, name, desc, catId, subCatId, thumbUrl, path, miniSptVersion, version, priority, mask);

        trdCategoryId = trdCatId;
    }

    public MaterialMetaData(String id,
                            String name,
                            String desc,
                            String catId,
                            String subCatId,
                            String trdCatId,
                            String thumbUrl,
                            String path,
                            int miniSptVersion,
                            int version,
                            int priority,
                            int mask,
                            int materialW,
                            int materialH) {
        // The explicit width and height pass straight through, with no sizing by category.
        this(id, name, desc, catId, subCatId, thumbUrl, path, miniSptVersion, version, priority, mask, materialW, materialH);

        trdCategoryId = trdCatId;
    }



    // 按比例构建素材分辨率
    public MaterialMetaData(String id,
                     String name,
                     String desc,
                     String catId,
                     String subCatId,
                     String trdCatId,
                     String thumbUrl,
                     String path,
                     int miniSptVersion,
                     int version,
                     int priority,
                     int mask,
                     int ratio) {

        // 先以 0×0 初始化，再按比例设置宽高
        this(id, name, desc, catId, subCatId, thumbUrl, path, miniSptVersion, version, priority, mask, 0,0);

        // The chained 0×0 never survives: every case, including default, sets both entries, so
        // neither the 0×0 nor the initial {1, 1} is kept.
        int[] newWH = {1, 1};
        // Eight strings and five ints select this constructor, while seven strings and six ints
        // select the explicit-size one, so the argument count decides whether the last int is a
        // ratio code or a height. Example: RATIO_2_3 gives 262 wide by 392 high, and RATIO_16_9
        // gives 392×220.
        switch (ratio) {
            case RATIO_1_1:
                newWH[0] = 392;
                newWH[1] = 392;
                break;

            case RATIO_2_3:
                newWH[0] = 262;
                newWH[1] = 392;
                break;

            case RATIO_3_2:
                newWH[0] = 392;
                newWH[1] = 262;
                break;

            case RATIO_4_3:
                newWH[0] = 392;
                newWH[1] = 294;
                break;

            case RATIO_3_4:
                newWH[0] = 294;
                newWH[1] = 392;
                break;

            case RATIO_16_9:
                newWH[0] = 392;
                newWH[1] = 220;
                break;

            case RATIO_9_16:
                newWH[0] = 220;
                newWH[1] = 392;
                break;

            default:
                // 默认为 1：1 的比例
                newWH[0] = 392;
                newWH[1] = 392;
                break;

        }
        this.w = newWH[0];
        this.h = newWH[1];


        // Set after sizing because the chained constructor has no third-category parameter.
        trdCategoryId = trdCatId;
    }


    public MaterialMetaData(String id,
                            String name,
                            String desc,
                            String catId,
                            String subCatId,
                            String trdCatId,
                            String thumbUrl,
                            String path,
                            String subItems,
                            int miniSptVersion,
                            int version,
                            int priority,
                            int mask) {
        // Sizing comes from getProperThumbWH through the twelve-argument chain, and subItems is
        // then stored as given.
        this(id, name, desc, catId, subCatId, trdCatId, thumbUrl, path, miniSptVersion, version, priority, mask);

        this.subItems = subItems;

    }

    @Override
    public MaterialMetaData load(Cursor cursor) {
        // getColumnIndex returns -1 for a column the cursor lacks, and each field is copied only
        // when its column is present. A narrow projection therefore leaves the other fields as
        // they were, which also lets load refresh an existing object in place.
        int index = cursor.getColumnIndex(_ID);
        if (index != -1) {
            _id = cursor.getInt(index);
        }
        index = cursor.getColumnIndex(COL_ID);
        if (index != -1) {
            id = cursor.getString(index);
        }
        index = cursor.getColumnIndex(COL_NAME);
        if (index != -1) {
            name = cursor.getString(index);
        }
        index = cursor.getColumnIndex(COL_DESC);
        if (index != -1) {
            description = cursor.getString(index);
        }
        index = cursor.getColumnIndex(COL_CATEGORY_ID);
        if (index != -1) {
            categoryId = cursor.getString(index);
        }
        index = cursor.getColumnIndex(COL_SUB_CATEGORY_ID);
        if (index != -1) {
            subCategoryId = cursor.getString(index);
        }
        index = cursor.getColumnIndex(COL_TRD_CATEGORY_ID);
        if (index != -1) {
            trdCategoryId = cursor.getString(index);
        }
        index = cursor.getColumnIndex(COL_THUMB_URL);
        if (index != -1) {
            thumbUrl = cursor.getString(index);
        }

        index = cursor.getColumnIndex(COL_W);
        if (index != -1) {
            w = cursor.getInt(index);
        }

        index = cursor.getColumnIndex(COL_H);
        if (index != -1) {
            h = cursor.getInt(index);
        }

        index = cursor.getColumnIndex(COL_BIG_THUMB_URL);
        if (index != -1) {
            bigThumbUrl = cursor.getString(index);
        }

        index = cursor.getColumnIndex(COL_LARGE_THUMB_URL);
        if (index != -1) {
            largeThumbUrl = cursor.getString(index);
        }

        index = cursor.getColumnIndex(COL_PACKAGE_URL);
        if (index != -1) {
            packageUrl = cursor.getString(index);
        }
        index = cursor.getColumnIndex(COL_PATH);
        if (index != -1) {
            path = cursor.getString(index);
        }
        index = cursor.getColumnIndex(COL_SUB_ITEMS);
        if (index != -1) {
            subItems = cursor.getString(index);
        }
        index = cursor.getColumnIndex(COL_LANGUAGE);
        if (index != -1) {
            language = cursor.getString(index);
        }
        index = cursor.getColumnIndex(COL_MINI_SPT_VERSION);
        if (index != -1) {
            miniSptVersion = cursor.getInt(index);
        }
        index = cursor.getColumnIndex(COL_MASK);
        if (index != -1) {
            mask = cursor.getInt(index);
        }
        index = cursor.getColumnIndex(COL_FLAG);
        if (index != -1) {
            flag = cursor.getInt(index);
        }
        index = cursor.getColumnIndex(COL_STATUS);
        if (index != -1) {
            status = cursor.getInt(index);
        }
        index = cursor.getColumnIndex(COL_VERSION);
        if (index != -1) {
            version = cursor.getInt(index);
        }
        index = cursor.getColumnIndex(COL_PRIORITY);
        if (index != -1) {
            priority = cursor.getInt(index);
        }
        index = cursor.getColumnIndex(COL_PRIORITY_HOT);
        if (index != -1) {
            priorityHot = cursor.getInt(index);
        }
        index = cursor.getColumnIndex(COL_PRIORITY_NEW);
        if (index != -1) {
            priorityNew = cursor.getInt(index);
        }
        index = cursor.getColumnIndex(COL_PRIORITY_LOCAL);
        if (index != -1) {
            priorityLocal = cursor.getInt(index);
        }
        index = cursor.getColumnIndex(COL_TYPE);
        if (index != -1) {
            type = cursor.getInt(index);
        }
        index = cursor.getColumnIndex(COL_CREATE_TIME);
        if (index != -1) {
            createTime = cursor.getLong(index);
        }
        index = cursor.getColumnIndex(COL_MODIFIED_TIME);
        if (index != -1) {
            modifiedTime = cursor.getLong(index);
        }

        // A row whose w or h is zero or less gets the category size; a collage row with w = 0
        // becomes 3×4. Positive sizes from the row are kept.
        if (this.w <= 0 || this.h <= 0) {
            int[] result = getProperThumbWH(categoryId, subCategoryId);
            w = result[0];
            h = result[1];
        }

        // Every load marks the object as not a null holder, overriding an earlier setIsNullHolder.
        this.isNullHolder = -1;

        return this;
    }

    @Override
    public ContentValues fill() {
        // Holds every column except _ID, so an insert with these values lets the INTEGER PRIMARY
        // KEY be assigned, and an update leaves the key alone. isNullHolder and the other fields
        // without a column are not included.
        ContentValues values = new ContentValues();

        values.put(COL_ID, id);
        values.put(COL_NAME, name);
        values.put(COL_DESC, description);
        values.put(COL_CATEGORY_ID, categoryId);
        values.put(COL_SUB_CATEGORY_ID, subCategoryId);
        values.put(COL_TRD_CATEGORY_ID, trdCategoryId);
        values.put(COL_THUMB_URL, thumbUrl);
        values.put(COL_W, w);
        values.put(COL_H, h);
        values.put(COL_BIG_THUMB_URL, bigThumbUrl);
        values.put(COL_LARGE_THUMB_URL, largeThumbUrl);
        values.put(COL_PACKAGE_URL, packageUrl);
        values.put(COL_PATH, path);
        values.put(COL_SUB_ITEMS, subItems);
        values.put(COL_LANGUAGE, language);
        values.put(COL_MINI_SPT_VERSION, miniSptVersion);
        values.put(COL_MASK, mask);
        values.put(COL_FLAG, flag);
        values.put(COL_STATUS, status);
        values.put(COL_VERSION, version);
        values.put(COL_PRIORITY, priority);
        values.put(COL_PRIORITY_HOT, priorityHot);
        values.put(COL_PRIORITY_NEW, priorityNew);
        values.put(COL_PRIORITY_LOCAL, priorityLocal);
        values.put(COL_TYPE, type);
        values.put(COL_CREATE_TIME, createTime);
        values.put(COL_MODIFIED_TIME, modifiedTime);

        return values;
    }

    @Override
    public String toString() {
        // Lists _id and the table columns only; isNullHolder and the other fields without a column
        // are left out.
        return "MaterialMetaData{" +
                "_id=" + _id +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", subCategoryId='" + subCategoryId + '\'' +
                ", trdCategoryId='" + trdCategoryId + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", bigThumbUrl='" + bigThumbUrl + '\'' +
                ", largeThumbUrl='" + largeThumbUrl + '\'' +
                ", packageUrl='" + packageUrl + '\'' +
                ", path='" + path + '\'' +
                ", subItems='" + subItems + '\'' +
                ", language='" + language + '\'' +
                ", miniSptVersion=" + miniSptVersion +
                ", version=" + version +
                ", mask=" + mask +
                ", flag=" + flag +
                ", status=" + status +
                ", priority=" + priority +
                ", priorityHot=" + priorityHot +
                ", priorityNew=" + priorityNew +
                ", priorityLocal=" + priorityLocal +
                ", type=" + type +
                ", w=" + w +
                ", h=" + h +
                ", createTime=" + createTime +
                ", modifiedTime=" + modifiedTime +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the Parcel constructor's read order field for field, with
        // largeThumbUrl last.
        parcel.writeInt(_id);
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeString(categoryId);
        parcel.writeString(subCategoryId);
        parcel.writeString(trdCategoryId);
        parcel.writeString(thumbUrl);
        parcel.writeString(bigThumbUrl);
        parcel.writeString(packageUrl);
        parcel.writeString(path);
        parcel.writeString(subItems);
        parcel.writeString(language);
        parcel.writeInt(miniSptVersion);
        parcel.writeInt(version);
        parcel.writeInt(mask);
        parcel.writeInt(flag);
        parcel.writeInt(status);
        parcel.writeInt(priority);
        parcel.writeInt(priorityHot);
        parcel.writeInt(priorityNew);
        parcel.writeInt(priorityLocal);
        parcel.writeInt(type);
        parcel.writeInt(w);
        parcel.writeInt(h);
        parcel.writeLong(createTime);
        parcel.writeLong(modifiedTime);
        parcel.writeInt(isNullHolder);
        parcel.writeString(largeThumbUrl);
    }

    /**
     * Android reads this static CREATOR field when it rebuilds the object; createFromParcel goes
     * through the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public MaterialMetaData createFromParcel(Parcel parcel) {
            return new MaterialMetaData(parcel);
        }

        @Override
        public MaterialMetaData[] newArray(int i) {
            return new MaterialMetaData[i];
        }
    };

    public void setIsNullHolder() {
        // Only load resets this to -1, so the mark lasts until the next load.
        this.isNullHolder = 0;
    }

    public boolean getIsNullHolder() {
        // True for 0 only, which includes any object never loaded from a cursor.
        return this.isNullHolder == 0;
    }

    public boolean isNewFlag() {
        return this.flag == FLAG_NEW;
    }

    public boolean hasAudio() {
        // An empty or null path returns true without parsing. Otherwise the template at path is
        // parsed, and a true answer short-circuits later calls.
        if (mHasAudio || TextUtils.isEmpty(path)) {
            return true;
        }
        // Runs on each call until it returns true, so a material without audio is parsed every
        // time.
        mHasAudio = VideoTemplateParser.parseVideoMaterial(path).isHasAudio();
        return mHasAudio;
    }

    public boolean isParticle() {
        // An empty or null path gives false. Otherwise the template is parsed on every call, with
        // no caching, and the answer is whether its particle type equals 2.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return VideoTemplateParser.parseVideoMaterial(path).getArParticleType() == 2;
    }

    public boolean isExist() {
        // An empty or null path counts as present and touches neither the disk nor the database.
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        boolean isExist = file.exists();
        // Runs on every call that finds the file missing. It passes categoryId to DbOperator and
        // then refreshes the cache, so repeated calls on a missing file repeat both steps.
        if(!isExist){
            // 素材文件已不存在，更新下载状态并刷新缓存
            DbOperator.changeMaterialDownloadedStatus(this.categoryId);
            MaterialCacheManager.getInstance().refresh();
        }
        return isExist;
    }

    @Override
    public int compareTo(@NonNull MaterialMetaData another) {
        // Higher priority sorts first: for this.priority 5 and another.priority 3, 3 − 5 = −2, so
        // this comes before another. Equal priorities give 0 and keep their relative order in a
        // stable sort.
        return another.priority - priority;
    }
}
