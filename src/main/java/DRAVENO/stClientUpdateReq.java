/*
 * Holds the fields of a client update request and converts them to and from the JCE tagged binary
 * format. writeTo emits the fields under tags 0 to 10 in ascending order, and readFrom reads them
 * back under the same tags, treating every tag as optional. The static cache lists give readFrom
 * one sample element each, so the reader knows to decode UPDATE_INFO entries for tags 8 and 9.
 * Each constructor fills a leading run of fields in tag order, and any later fields keep their
 * defaults.
 */
package DRAVENO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stClientUpdateReq extends JceStruct {
    private static final long serialVersionUID = 0L;
    /**
     * Template list passed to the reader for tag 8. Its single UPDATE_INFO element only marks the
     * element type, and it is shared by every instance.
     */
    static ArrayList<UPDATE_INFO> cache_vPlugin;
    static ArrayList<UPDATE_INFO> cache_vModules;
    /**
     * Defaults to the empty string, but a constructor or readFrom can set it to null, and writeTo
     * then leaves tag 0 out.
     */
    @Nullable
    public String qua = "";
    @Nullable
    public String uver = "";
    /**
     * Int fields have no null case, so writeTo always writes them.
     */
    public int apiLevel = 0;
    public int lastIgnoreTime = 0;
    public int triggerType = 0;
    @Nullable
    public String historyAppHash = "";
    public int upgradeType = 0;
    public int isJailBroken = 0;
    @Nullable
    public ArrayList<UPDATE_INFO> vPlugin = null;
    @Nullable
    public ArrayList<UPDATE_INFO> vModules = null;
    public int userState = 0;


    /**
     * Leaves every field at its declared default: empty strings, zero ints and null lists.
     */
    public stClientUpdateReq() {
    }

    /**
     * Each constructor from here on sets the first N fields in tag order, starting from qua. For
     * example, the three-argument form sets tags 0 to 2 and leaves tags 3 to 10 at their defaults.
     */
    public stClientUpdateReq(String qua) {
        this.qua = qua;
    }

    public stClientUpdateReq(String qua, String uver) {
        this.qua = qua;
        this.uver = uver;
    }

    public stClientUpdateReq(String qua, String uver, int apiLevel) {
        this.qua = qua;
        this.uver = uver;
        this.apiLevel = apiLevel;
    }

    public stClientUpdateReq(String qua, String uver, int apiLevel, int lastIgnoreTime) {
        this.qua = qua;
        this.uver = uver;
        this.apiLevel = apiLevel;
        this.lastIgnoreTime = lastIgnoreTime;
    }

    public stClientUpdateReq(String qua, String uver, int apiLevel, int lastIgnoreTime, int triggerType) {
        this.qua = qua;
        this.uver = uver;
        this.apiLevel = apiLevel;
        this.lastIgnoreTime = lastIgnoreTime;
        this.triggerType = triggerType;
    }

    public stClientUpdateReq(String qua, String uver, int apiLevel, int lastIgnoreTime, int triggerType, String historyAppHash) {
        this.qua = qua;
        this.uver = uver;
        this.apiLevel = apiLevel;
        this.lastIgnoreTime = lastIgnoreTime;
        this.triggerType = triggerType;
        this.historyAppHash = historyAppHash;
    }

    public stClientUpdateReq(String qua, String uver, int apiLevel, int lastIgnoreTime, int triggerType, String historyAppHash, int upgradeType) {
        this.qua = qua;
        this.uver = uver;
        this.apiLevel = apiLevel;
        this.lastIgnoreTime = lastIgnoreTime;
        this.triggerType = triggerType;
        this.historyAppHash = historyAppHash;
        this.upgradeType = upgradeType;
    }

    public stClientUpdateReq(String qua, String uver, int apiLevel, int lastIgnoreTime, int triggerType, String historyAppHash, int upgradeType, int isJailBroken) {
        this.qua = qua;
        this.uver = uver;
        this.apiLevel = apiLevel;
        this.lastIgnoreTime = lastIgnoreTime;
        this.triggerType = triggerType;
        this.historyAppHash = historyAppHash;
        this.upgradeType = upgradeType;
        this.isJailBroken = isJailBroken;
    }

    public stClientUpdateReq(String qua, String uver, int apiLevel, int lastIgnoreTime, int triggerType, String historyAppHash, int upgradeType, int isJailBroken, ArrayList<UPDATE_INFO> vPlugin) {
        this.qua = qua;
        this.uver = uver;
        this.apiLevel = apiLevel;
        this.lastIgnoreTime = lastIgnoreTime;
        this.triggerType = triggerType;
        this.historyAppHash = historyAppHash;
        this.upgradeType = upgradeType;
        this.isJailBroken = isJailBroken;
        this.vPlugin = vPlugin;
    }

    public stClientUpdateReq(String qua, String uver, int apiLevel, int lastIgnoreTime, int triggerType, String historyAppHash, int upgradeType, int isJailBroken, ArrayList<UPDATE_INFO> vPlugin, ArrayList<UPDATE_INFO> vModules) {
        this.qua = qua;
        this.uver = uver;
        this.apiLevel = apiLevel;
        this.lastIgnoreTime = lastIgnoreTime;
        this.triggerType = triggerType;
        this.historyAppHash = historyAppHash;
        this.upgradeType = upgradeType;
        this.isJailBroken = isJailBroken;
        this.vPlugin = vPlugin;
        this.vModules = vModules;
    }

    /**
     * The only constructor that sets all eleven tagged fields.
     */
    public stClientUpdateReq(String qua, String uver, int apiLevel, int lastIgnoreTime, int triggerType, String historyAppHash, int upgradeType, int isJailBroken, ArrayList<UPDATE_INFO> vPlugin, ArrayList<UPDATE_INFO> vModules, int userState) {
        this.qua = qua;
        this.uver = uver;
        this.apiLevel = apiLevel;
        this.lastIgnoreTime = lastIgnoreTime;
        this.triggerType = triggerType;
        this.historyAppHash = historyAppHash;
        this.upgradeType = upgradeType;
        this.isJailBroken = isJailBroken;
        this.vPlugin = vPlugin;
        this.vModules = vModules;
        this.userState = userState;
    }

    /**
     * Writes tags in ascending order, 0 through 10. A reader relies on these numbers, so changing
     * a tag breaks compatibility with existing messages.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        // Null strings are skipped, so the tag is absent from the message rather than written.
        if (this.qua != null) {
            _os.write(this.qua, 0);
        }

        if (this.uver != null) {
            _os.write(this.uver, 1);
        }

        _os.write(this.apiLevel, 2);
        _os.write(this.lastIgnoreTime, 3);
        _os.write(this.triggerType, 4);
        if (this.historyAppHash != null) {
            _os.write(this.historyAppHash, 5);
        }

        _os.write(this.upgradeType, 6);
        _os.write(this.isJailBroken, 7);
        // Only null is skipped here. An empty list is still written under tag 8.
        if (this.vPlugin != null) {
            _os.write(this.vPlugin, 8);
        }

        if (this.vModules != null) {
            _os.write(this.vModules, 9);
        }

        // userState is always written, even when it is zero.
        _os.write(this.userState, 10);
    }

    /**
     * Every read passes false for the required flag, so a message that lacks any tag is still
     * accepted.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.qua = _is.readString(0, false);
        this.uver = _is.readString(1, false);
        // The current field value is passed as the fallback. If apiLevel was 21 before the call
        // and tag 2 is missing, it stays 21.
        this.apiLevel = _is.read(this.apiLevel, 2, false);
        this.lastIgnoreTime = _is.read(this.lastIgnoreTime, 3, false);
        this.triggerType = _is.read(this.triggerType, 4, false);
        this.historyAppHash = _is.readString(5, false);
        this.upgradeType = _is.read(this.upgradeType, 6, false);
        this.isJailBroken = _is.read(this.isJailBroken, 7, false);
        // cache_vPlugin is passed only to fix the element type as UPDATE_INFO. The result is cast
        // back to a raw list.
        this.vPlugin = (ArrayList)_is.read(cache_vPlugin, 8, false);
        this.vModules = (ArrayList)_is.read(cache_vModules, 9, false);
        this.userState = _is.read(this.userState, 10, false);
    }

    static {
        // Each template gets exactly one freshly built UPDATE_INFO, which serves only as a type
        // sample for decoding.
        cache_vPlugin = new ArrayList();
        UPDATE_INFO pluginInfo = new UPDATE_INFO();
        cache_vPlugin.add(pluginInfo);
        cache_vModules = new ArrayList();
        UPDATE_INFO moduleInfo = new UPDATE_INFO();
        cache_vModules.add(moduleInfo);
    }
}
