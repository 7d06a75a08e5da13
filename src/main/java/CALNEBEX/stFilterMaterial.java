/*
 * Describes one filter material: four strings (id, name, thumbnail and package locations), five
 * int settings, an md5 string and a list of stMetaFont, on JCE tags 0 through 10. writeTo writes
 * the five ints unconditionally and the strings and the font list only when non-null. readFrom
 * reads every tag as optional, decoding the fonts against a static one-element sample list. Each
 * tag number in writeTo must match the same field's tag in readFrom, or values land in the wrong
 * fields.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stFilterMaterial extends JceStruct {

    private static final long serialVersionUID = 0L;

    /**
     * id
     */
    @Nullable
    public String id = "";

    /**
     * 名称
     */
    @Nullable
    public String name = "";

    /**
     * 缩略图地址
     */
    @Nullable
    public String thumbUrl = "";

    /**
     * 包体地址
     */
    @Nullable
    public String packageUrl = "";

    /**
     * 优先级
     */
    public int priority = 0;

    /**
     * 版本数
     */
    public int version = 0;

    /**
     * 版本号
     */
    public int appVersion = 0;

    /**
     * 掩码
     */
    public int mask = 0;

    /**
     * 滤镜id
     */
    public int filterId = 0;

    /**
     * md5
     */
    @Nullable
    public String md5 = "";

    /**
     * 字体信息
     */
    @Nullable
    public ArrayList<stMetaFont> fonts = null;

    public stFilterMaterial() {
    }

    /**
     * The constructors form a chain where each adds the next field in declaration order; fields
     * not passed keep their initializers, e.g. new stFilterMaterial("1", "n", "t") leaves
     * packageUrl "", all five ints 0, md5 "" and fonts null.
     */
    public stFilterMaterial(String id) {
        this.id = id;
    }

    public stFilterMaterial(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public stFilterMaterial(String id, String name, String thumbUrl) {
        this.id = id;
        this.name = name;
        this.thumbUrl = thumbUrl;
    }

    public stFilterMaterial(String id, String name, String thumbUrl, String packageUrl) {
        this.id = id;
        this.name = name;
        this.thumbUrl = thumbUrl;
        this.packageUrl = packageUrl;
    }

    public stFilterMaterial(String id, String name, String thumbUrl, String packageUrl, int priority) {
        this.id = id;
        this.name = name;
        this.thumbUrl = thumbUrl;
        this.packageUrl = packageUrl;
        this.priority = priority;
    }

    public stFilterMaterial(String id, String name, String thumbUrl, String packageUrl, int priority, int version) {
        this.id = id;
        this.name = name;
        this.thumbUrl = thumbUrl;
        this.packageUrl = packageUrl;
        this.priority = priority;
        this.version = version;
    }

    public stFilterMaterial(String id, String name, String thumbUrl, String packageUrl, int priority, int version, int appVersion) {
        this.id = id;
        this.name = name;
        this.thumbUrl = thumbUrl;
        this.packageUrl = packageUrl;
        this.priority = priority;
        this.version = version;
        this.appVersion = appVersion;
    }

    public stFilterMaterial(String id, String name, String thumbUrl, String packageUrl, int priority, int version, int appVersion, int mask) {
        this.id = id;
        this.name = name;
        this.thumbUrl = thumbUrl;
        this.packageUrl = packageUrl;
        this.priority = priority;
        this.version = version;
        this.appVersion = appVersion;
        this.mask = mask;
    }

    public stFilterMaterial(String id, String name, String thumbUrl, String packageUrl, int priority, int version, int appVersion, int mask, int filterId) {
        this.id = id;
        this.name = name;
        this.thumbUrl = thumbUrl;
        this.packageUrl = packageUrl;
        this.priority = priority;
        this.version = version;
        this.appVersion = appVersion;
        this.mask = mask;
        this.filterId = filterId;
    }

    public stFilterMaterial(String id, String name, String thumbUrl, String packageUrl, int priority, int version, int appVersion, int mask, int filterId, String md5) {
        this.id = id;
        this.name = name;
        this.thumbUrl = thumbUrl;
        this.packageUrl = packageUrl;
        this.priority = priority;
        this.version = version;
        this.appVersion = appVersion;
        this.mask = mask;
        this.filterId = filterId;
        this.md5 = md5;
    }

    public stFilterMaterial(String id, String name, String thumbUrl, String packageUrl, int priority, int version, int appVersion, int mask, int filterId, String md5, ArrayList<stMetaFont> fonts) {
        this.id = id;
        this.name = name;
        this.thumbUrl = thumbUrl;
        this.packageUrl = packageUrl;
        this.priority = priority;
        this.version = version;
        this.appVersion = appVersion;
        this.mask = mask;
        this.filterId = filterId;
        this.md5 = md5;
        this.fonts = fonts;
    }

    /**
     * Tags follow declaration order: strings take 0 to 3, the ints 4 to 8, md5 9 and fonts 10. A
     * null id, for example, leaves the stream starting at tag 1.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != id) {
            _os.write(id, 0);
        }
        if (null != name) {
            _os.write(name, 1);
        }
        if (null != thumbUrl) {
            _os.write(thumbUrl, 2);
        }
        if (null != packageUrl) {
            _os.write(packageUrl, 3);
        }
        // These five ints are written even when 0, so a reader always finds tags 4 through 8 in
        // output produced here.
        _os.write(priority, 4);
        _os.write(version, 5);
        _os.write(appVersion, 6);
        _os.write(mask, 7);
        _os.write(filterId, 8);
        if (null != md5) {
            _os.write(md5, 9);
        }
        if (null != fonts) {
            _os.write(fonts, 10);
        }
    }

    /**
     * The sample list's single empty stMetaFont tells readFrom the element type for tag 10; it is
     * static and shared, so it must not be filled with real fonts.
     */
    static ArrayList<stMetaFont> fontsCache = new ArrayList<stMetaFont>();

    static {
        fontsCache.add(new stMetaFont());
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.id = _is.readString(0, false);
        this.name = _is.readString(1, false);
        this.thumbUrl = _is.readString(2, false);
        this.packageUrl = _is.readString(3, false);
        // Int reads pass the current field value as the fallback for an optional tag; with the
        // default constructor that fallback is 0.
        this.priority = _is.read(priority, 4, false);
        this.version = _is.read(version, 5, false);
        this.appVersion = _is.read(appVersion, 6, false);
        this.mask = _is.read(mask, 7, false);
        this.filterId = _is.read(filterId, 8, false);
        this.md5 = _is.readString(9, false);
        // The cast turns the Object from the sample-based read into the typed font list. An empty
        // or absent tag 10 goes through the same optional read.
        this.fonts = (ArrayList<stMetaFont>) _is.read(fontsCache, 10, false);
    }
}
