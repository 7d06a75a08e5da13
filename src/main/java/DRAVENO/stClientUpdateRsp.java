/*
 * Holds the reply to a client update check and converts it to and from the JCE tagged binary
 * format. writeTo emits each field under a fixed tag from 0 to 21 and skips any string, list or
 * map that is null, while the int fields are always written. readFrom reads the same tags back as
 * optional, so a reply missing some tags can still be decoded. The static cache_ containers each
 * hold one sample entry, and readFrom passes them to the stream as type templates when it decodes
 * tags 15, 18, 19, 20 and 21. The many constructors form a telescoping chain that fills fields in
 * tag order and leaves the rest at their declared defaults.
 */
package DRAVENO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 检测升级返回信息
 */
public final class stClientUpdateRsp extends JceStruct {

	/**
	 * Template for decoding tag 20 in readFrom. It is shared by every instance and is never
	 * written to a stream. Its single UPDATE_INFO entry tells the JCE reader what type each
	 * decoded element should be.
	 */
	static ArrayList<UPDATE_INFO> cache_vUpPlugin;
	static ArrayList<UPDATE_INFO> cache_vUpModules;

	static {
		// JCE reads the element type of a list from the first entry of the template list, so each
		// template needs exactly one sample element. If the list were left empty, the reader would
		// have no element type to build.
		cache_vUpPlugin = new ArrayList<UPDATE_INFO>();
		UPDATE_INFO temp = new UPDATE_INFO();
		cache_vUpPlugin.add(temp);

		// Same pattern for tag 21. The module list gets its own template list and its own sample
		// UPDATE_INFO rather than reusing the plugin one.
		cache_vUpModules = new ArrayList<UPDATE_INFO>();
		temp = new UPDATE_INFO();
		cache_vUpModules.add(temp);
	}

	/**
	 * Pins the Java serialization id at 0, so serialized instances do not depend on an id computed
	 * from the class layout.
	 */
	private static final long serialVersionUID = 0L;

	/**
	 * >升级文件的新版本号
	 */
	@Nullable
	public String newVersion = "";

	/**
	 * >升级文件的下载地址的url
	 */
	@Nullable
	public String upUrl = "";

	/**
	 * >升级信息
	 */
	@Nullable
	public String upMsg = "";

	/**
	 * >升级类型
	 */
	public int upType = 0;

	/**
	 * >可用作移动网络下的安装包下载地址
	 */
	@Nullable
	public String upUrlDirect = "";

	/**
	 * >当前服务器时间
	 */
	public int nowTime = 0;

	/**
	 * >服务器流程控制标记
	 */
	public int result = 0;

	/**
	 * >patch包下载地址
	 */
	@Nullable
	public String patchUrl = "";

	/**
	 * >新版本app的hash值
	 */
	@Nullable
	public String newAppHash = "";

	/**
	 * >新版本app大小
	 */
	public int appSize = 0;

	/**
	 * >提示更新详情页地址
	 */
	@Nullable
	public String infoPageUrl = "";

	/**
	 * >下发用户的Push信息
	 */
	@Nullable
	public String pushMsg = "";

	/**
	 * >下发用户Push的类型
	 */
	public int needPush = 0;

	/**
	 * >Native Push 消息Topic
	 */
	@Nullable
	public String nativeTopic = "";

	/**
	 * >Native Push 消息Text
	 */
	@Nullable
	public String nativeText = "";

	/**
	 * >设置页提示更新描述混排数据(图文)
	 */
	@Nullable
	public ArrayList<String> descImg = null;

	/**
	 * >是否是alpha包
	 */
	public int isAlpha = 0;

	/**
	 * >是否提示用户去应用宝下载
	 */
	public int promptDownloadYYB = 0;

	/**
	 * >版本更新提示信息
	 */
	@Nullable
	public ArrayList<String> vMsg = null;

	/**
	 * >扩展字段，用于传递信息
	 */
	@Nullable
	public Map<String, String> extra_info = null;

	/**
	 * >动态插件升级信息
	 */
	@Nullable
	public ArrayList<UPDATE_INFO> vUpPlugin = null;

	/**
	 * >动态模块升级信息
	 */
	@Nullable
	public ArrayList<UPDATE_INFO> vUpModules = null;

	/**
	 * Leaves every field at its declared default: empty strings, zero ints and null containers.
	 * Passing this object to writeTo therefore writes the empty strings and zero ints, but omits
	 * tags 15 and 18 to 21.
	 */
	public stClientUpdateRsp() {
	}

	/**
	 * Each constructor below takes the first N fields in tag order, and any field not passed keeps
	 * its declared default. Passing null for a string here is allowed, and writeTo will then omit
	 * that tag instead of writing an empty string.
	 */
	public stClientUpdateRsp(String newVersion) {
		this.newVersion = newVersion;
	}

	public stClientUpdateRsp(String newVersion, String upUrl) {
		this.newVersion = newVersion;
		this.upUrl = upUrl;
	}

	public stClientUpdateRsp(String newVersion, String upUrl, String upMsg) {
		this.newVersion = newVersion;
		this.upUrl = upUrl;
		this.upMsg = upMsg;
	}

	/**
	 * Sets tags 0 to 3. For example, ("2.0", url, msg, 1) leaves upUrlDirect as "", nowTime as 0
	 * and every list null, so writeTo still emits tags 4, 5, 6, 9, 12, 16 and 17 with those
	 * defaults.
	 */
	public stClientUpdateRsp(String newVersion, String upUrl, String upMsg, int upType) {
		this.newVersion = newVersion;
		this.upUrl = upUrl;
		this.upMsg = upMsg;
		this.upType = upType;
	}

	public stClientUpdateRsp(String newVersion, String upUrl, String upMsg, int upType, String upUrlDirect) {
		this.newVersion = newVersion;
		this.upUrl = upUrl;
		this.upMsg = upMsg;
		this.upType = upType;
		this.upUrlDirect = upUrlDirect;
	}

	public stClientUpdateRsp(String newVersion, String upUrl, String upMsg, int upType, String upUrlDirect,
			int nowTime) {
		this.newVersion = newVersion;
		this.upUrl = upUrl;
		this.upMsg = upMsg;
		this.upType = upType;
		this.upUrlDirect = upUrlDirect;
		this.nowTime = nowTime;
	}

	public stClientUpdateRsp(String newVersion, String upUrl, String upMsg, int upType, String upUrlDirect,
			int nowTime, int result) {
		this.newVersion = newVersion;
		this.upUrl = upUrl;
		this.upMsg = upMsg;
		this.upType = upType;
		this.upUrlDirect = upUrlDirect;
		this.nowTime = nowTime;
		this.result = result;
	}

	public stClientUpdateRsp(String newVersion, String upUrl, String upMsg, int upType, String upUrlDirect,
			int nowTime, int result, String patchUrl) {
		this.newVersion = newVersion;
		this.upUrl = upUrl;
		this.upMsg = upMsg;
		this.upType = upType;
		this.upUrlDirect = upUrlDirect;
		this.nowTime = nowTime;
		this.result = result;
		this.patchUrl = patchUrl;
	}

	public stClientUpdateRsp(String newVersion, String upUrl, String upMsg, int upType, String upUrlDirect,
			int nowTime, int result, String patchUrl, String newAppHash) {
		this.newVersion = newVersion;
		this.upUrl = upUrl;
		this.upMsg = upMsg;
		this.upType = upType;
		this.upUrlDirect = upUrlDirect;
		this.nowTime = nowTime;
		this.result = result;
		this.patchUrl = patchUrl;
		this.newAppHash = newAppHash;
	}

	/**
	 * appSize is an int, so a size above Integer.MAX_VALUE cannot be represented in this field.
	 */
	public stClientUpdateRsp(String newVersion, String upUrl, String upMsg, int upType, String upUrlDirect,
			int nowTime, int result, String patchUrl, String newAppHash, int appSize) {
		this.newVersion = newVersion;
		this.upUrl = upUrl;
		this.upMsg = upMsg;
		this.upType = upType;
		this.upUrlDirect = upUrlDirect;
		this.nowTime = nowTime;
		this.result = result;
		this.patchUrl = patchUrl;
		this.newAppHash = newAppHash;
		this.appSize = appSize;
	}

	public stClientUpdateRsp(String newVersion, String upUrl, String upMsg, int upType, String upUrlDirect,
			int nowTime, int result, String patchUrl, String newAppHash, int appSize, String infoPageUrl) {
		this.newVersion = newVersion;
		this.upUrl = upUrl;
		this.upMsg = upMsg;
		this.upType = upType;
		this.upUrlDirect = upUrlDirect;
		this.nowTime = nowTime;
		this.result = result;
		this.patchUrl = patchUrl;
		this.newAppHash = newAppHash;
		this.appSize = appSize;
		this.infoPageUrl = infoPageUrl;
	}

	public stClientUpdateRsp(String newVersion, String upUrl, String upMsg, int upType, String upUrlDirect,
			int nowTime, int result, String patchUrl, String newAppHash, int appSize, String infoPageUrl,
			String pushMsg) {
		this.newVersion = newVersion;
		this.upUrl = upUrl;
		this.upMsg = upMsg;
		this.upType = upType;
		this.upUrlDirect = upUrlDirect;
		this.nowTime = nowTime;
		this.result = result;
		this.patchUrl = patchUrl;
		this.newAppHash = newAppHash;
		this.appSize = appSize;
		this.infoPageUrl = infoPageUrl;
		this.pushMsg = pushMsg;
	}

	public stClientUpdateRsp(String newVersion, String upUrl, String upMsg, int upType, String upUrlDirect,
			int nowTime, int result, String patchUrl, String newAppHash, int appSize, String infoPageUrl,
			String pushMsg, int needPush) {
		this.newVersion = newVersion;
		this.upUrl = upUrl;
		this.upMsg = upMsg;
		this.upType = upType;
		this.upUrlDirect = upUrlDirect;
		this.nowTime = nowTime;
		this.result = result;
		this.patchUrl = patchUrl;
		this.newAppHash = newAppHash;
		this.appSize = appSize;
		this.infoPageUrl = infoPageUrl;
		this.pushMsg = pushMsg;
		this.needPush = needPush;
	}

	public stClientUpdateRsp(String newVersion, String upUrl, String upMsg, int upType, String upUrlDirect,
			int nowTime, int result, String patchUrl, String newAppHash, int appSize, String infoPageUrl,
			String pushMsg, int needPush, String nativeTopic) {
		this.newVersion = newVersion;
		this.upUrl = upUrl;
		this.upMsg = upMsg;
		this.upType = upType;
		this.upUrlDirect = upUrlDirect;
		this.nowTime = nowTime;
		this.result = result;
		this.patchUrl = patchUrl;
		this.newAppHash = newAppHash;
		this.appSize = appSize;
		this.infoPageUrl = infoPageUrl;
		this.pushMsg = pushMsg;
		this.needPush = needPush;
		this.nativeTopic = nativeTopic;
	}

	public stClientUpdateRsp(String newVersion, String upUrl, String upMsg, int upType, String upUrlDirect,
			int nowTime, int result, String patchUrl, String newAppHash, int appSize, String infoPageUrl,
			String pushMsg, int needPush, String nativeTopic, String nativeText) {
		this.newVersion = newVersion;
		this.upUrl = upUrl;
		this.upMsg = upMsg;
		this.upType = upType;
		this.upUrlDirect = upUrlDirect;
		this.nowTime = nowTime;
		this.result = result;
		this.patchUrl = patchUrl;
		this.newAppHash = newAppHash;
		this.appSize = appSize;
		this.infoPageUrl = infoPageUrl;
		this.pushMsg = pushMsg;
		this.needPush = needPush;
		this.nativeTopic = nativeTopic;
		this.nativeText = nativeText;
	}

	/**
	 * descImg is stored by reference rather than copied. Later changes the caller makes to that
	 * list show up in what writeTo sends.
	 */
	public stClientUpdateRsp(String newVersion, String upUrl, String upMsg, int upType, String upUrlDirect,
			int nowTime, int result, String patchUrl, String newAppHash, int appSize, String infoPageUrl,
			String pushMsg, int needPush, String nativeTopic, String nativeText, ArrayList<String> descImg) {
		this.newVersion = newVersion;
		this.upUrl = upUrl;
		this.upMsg = upMsg;
		this.upType = upType;
		this.upUrlDirect = upUrlDirect;
		this.nowTime = nowTime;
		this.result = result;
		this.patchUrl = patchUrl;
		this.newAppHash = newAppHash;
		this.appSize = appSize;
		this.infoPageUrl = infoPageUrl;
		this.pushMsg = pushMsg;
		this.needPush = needPush;
		this.nativeTopic = nativeTopic;
		this.nativeText = nativeText;
		this.descImg = descImg;
	}

	public stClientUpdateRsp(String newVersion, String upUrl, String upMsg, int upType, String upUrlDirect,
			int nowTime, int result, String patchUrl, String newAppHash, int appSize, String infoPageUrl,
			String pushMsg, int needPush, String nativeTopic, String nativeText, ArrayList<String> descImg,
			int isAlpha) {
		this.newVersion = newVersion;
		this.upUrl = upUrl;
		this.upMsg = upMsg;
		this.upType = upType;
		this.upUrlDirect = upUrlDirect;
		this.nowTime = nowTime;
		this.result = result;
		this.patchUrl = patchUrl;
		this.newAppHash = newAppHash;
		this.appSize = appSize;
		this.infoPageUrl = infoPageUrl;
		this.pushMsg = pushMsg;
		this.needPush = needPush;
		this.nativeTopic = nativeTopic;
		this.nativeText = nativeText;
		this.descImg = descImg;
		this.isAlpha = isAlpha;
	}

	public stClientUpdateRsp(String newVersion, String upUrl, String upMsg, int upType, String upUrlDirect,
			int nowTime, int result, String patchUrl, String newAppHash, int appSize, String infoPageUrl,
			String pushMsg, int needPush, String nativeTopic, String nativeText, ArrayList<String> descImg,
			int isAlpha, int promptDownloadYYB) {
		this.newVersion = newVersion;
		this.upUrl = upUrl;
		this.upMsg = upMsg;
		this.upType = upType;
		this.upUrlDirect = upUrlDirect;
		this.nowTime = nowTime;
		this.result = result;
		this.patchUrl = patchUrl;
		this.newAppHash = newAppHash;
		this.appSize = appSize;
		this.infoPageUrl = infoPageUrl;
		this.pushMsg = pushMsg;
		this.needPush = needPush;
		this.nativeTopic = nativeTopic;
		this.nativeText = nativeText;
		this.descImg = descImg;
		this.isAlpha = isAlpha;
		this.promptDownloadYYB = promptDownloadYYB;
	}

	public stClientUpdateRsp(String newVersion, String upUrl, String upMsg, int upType, String upUrlDirect,
			int nowTime, int result, String patchUrl, String newAppHash, int appSize, String infoPageUrl,
			String pushMsg, int needPush, String nativeTopic, String nativeText, ArrayList<String> descImg,
			int isAlpha, int promptDownloadYYB, ArrayList<String> vMsg) {
		this.newVersion = newVersion;
		this.upUrl = upUrl;
		this.upMsg = upMsg;
		this.upType = upType;
		this.upUrlDirect = upUrlDirect;
		this.nowTime = nowTime;
		this.result = result;
		this.patchUrl = patchUrl;
		this.newAppHash = newAppHash;
		this.appSize = appSize;
		this.infoPageUrl = infoPageUrl;
		this.pushMsg = pushMsg;
		this.needPush = needPush;
		this.nativeTopic = nativeTopic;
		this.nativeText = nativeText;
		this.descImg = descImg;
		this.isAlpha = isAlpha;
		this.promptDownloadYYB = promptDownloadYYB;
		this.vMsg = vMsg;
	}

	/**
	 * extra_info is also kept by reference. A null map makes writeTo skip tag 19 entirely, while
	 * an empty map is still written.
	 */
	public stClientUpdateRsp(String newVersion, String upUrl, String upMsg, int upType, String upUrlDirect,
			int nowTime, int result, String patchUrl, String newAppHash, int appSize, String infoPageUrl,
			String pushMsg, int needPush, String nativeTopic, String nativeText, ArrayList<String> descImg,
			int isAlpha, int promptDownloadYYB, ArrayList<String> vMsg, Map<String, String> extra_info) {
		this.newVersion = newVersion;
		this.upUrl = upUrl;
		this.upMsg = upMsg;
		this.upType = upType;
		this.upUrlDirect = upUrlDirect;
		this.nowTime = nowTime;
		this.result = result;
		this.patchUrl = patchUrl;
		this.newAppHash = newAppHash;
		this.appSize = appSize;
		this.infoPageUrl = infoPageUrl;
		this.pushMsg = pushMsg;
		this.needPush = needPush;
		this.nativeTopic = nativeTopic;
		this.nativeText = nativeText;
		this.descImg = descImg;
		this.isAlpha = isAlpha;
		this.promptDownloadYYB = promptDownloadYYB;
		this.vMsg = vMsg;
		this.extra_info = extra_info;
	}

	public stClientUpdateRsp(String newVersion, String upUrl, String upMsg, int upType, String upUrlDirect,
			int nowTime, int result, String patchUrl, String newAppHash, int appSize, String infoPageUrl,
			String pushMsg, int needPush, String nativeTopic, String nativeText, ArrayList<String> descImg,
			int isAlpha, int promptDownloadYYB, ArrayList<String> vMsg, Map<String, String> extra_info,
			ArrayList<UPDATE_INFO> vUpPlugin) {
		this.newVersion = newVersion;
		this.upUrl = upUrl;
		this.upMsg = upMsg;
		this.upType = upType;
		this.upUrlDirect = upUrlDirect;
		this.nowTime = nowTime;
		this.result = result;
		this.patchUrl = patchUrl;
		this.newAppHash = newAppHash;
		this.appSize = appSize;
		this.infoPageUrl = infoPageUrl;
		this.pushMsg = pushMsg;
		this.needPush = needPush;
		this.nativeTopic = nativeTopic;
		this.nativeText = nativeText;
		this.descImg = descImg;
		this.isAlpha = isAlpha;
		this.promptDownloadYYB = promptDownloadYYB;
		this.vMsg = vMsg;
		this.extra_info = extra_info;
		this.vUpPlugin = vUpPlugin;
	}

	/**
	 * The full form sets all 22 fields. Its parameter order matches the tag numbers 0 to 21 that
	 * writeTo and readFrom use.
	 */
	public stClientUpdateRsp(String newVersion, String upUrl, String upMsg, int upType, String upUrlDirect,
			int nowTime, int result, String patchUrl, String newAppHash, int appSize, String infoPageUrl,
			String pushMsg, int needPush, String nativeTopic, String nativeText, ArrayList<String> descImg,
			int isAlpha, int promptDownloadYYB, ArrayList<String> vMsg, Map<String, String> extra_info,
			ArrayList<UPDATE_INFO> vUpPlugin, ArrayList<UPDATE_INFO> vUpModules) {
		this.newVersion = newVersion;
		this.upUrl = upUrl;
		this.upMsg = upMsg;
		this.upType = upType;
		this.upUrlDirect = upUrlDirect;
		this.nowTime = nowTime;
		this.result = result;
		this.patchUrl = patchUrl;
		this.newAppHash = newAppHash;
		this.appSize = appSize;
		this.infoPageUrl = infoPageUrl;
		this.pushMsg = pushMsg;
		this.needPush = needPush;
		this.nativeTopic = nativeTopic;
		this.nativeText = nativeText;
		this.descImg = descImg;
		this.isAlpha = isAlpha;
		this.promptDownloadYYB = promptDownloadYYB;
		this.vMsg = vMsg;
		this.extra_info = extra_info;
		this.vUpPlugin = vUpPlugin;
		this.vUpModules = vUpModules;
	}

	/**
	 * Tag numbers must stay in step with readFrom and with whatever peer decodes this reply.
	 * Renumbering or reusing a tag would make values land in the wrong field on the other side.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		// A null string is left out, so the reader sees that tag as missing. An empty string is
		// not null, so it is written as an empty value.
		if (newVersion != null) {
			_os.write(newVersion, 0);
		}
		if (upUrl != null) {
			_os.write(upUrl, 1);
		}
		if (upMsg != null) {
			_os.write(upMsg, 2);
		}
		// Int fields have no null state and are written every time, even when they are 0. A reader
		// cannot tell a sent 0 from a default 0 by presence alone.
		_os.write(upType, 3);
		if (upUrlDirect != null) {
			_os.write(upUrlDirect, 4);
		}
		// nowTime and result go out under tags 5 and 6 whatever their values, so a reader always
		// receives them from this writer.
		_os.write(nowTime, 5);
		_os.write(result, 6);
		if (patchUrl != null) {
			_os.write(patchUrl, 7);
		}
		if (newAppHash != null) {
			_os.write(newAppHash, 8);
		}
		_os.write(appSize, 9);
		if (infoPageUrl != null) {
			_os.write(infoPageUrl, 10);
		}
		if (pushMsg != null) {
			_os.write(pushMsg, 11);
		}
		_os.write(needPush, 12);
		if (nativeTopic != null) {
			_os.write(nativeTopic, 13);
		}
		if (nativeText != null) {
			_os.write(nativeText, 14);
		}
		// A null list omits tag 15, but an empty, non-null list is written as a list of length
		// zero.
		if (descImg != null) {
			_os.write(descImg, 15);
		}
		// isAlpha and promptDownloadYYB are plain ints, so they are written unconditionally like
		// the other int fields.
		_os.write(isAlpha, 16);
		_os.write(promptDownloadYYB, 17);
		if (vMsg != null) {
			_os.write(vMsg, 18);
		}
		// The map is written as a whole under tag 19. Its key and value types match the
		// String/String template that readFrom uses.
		if (extra_info != null) {
			_os.write(extra_info, 19);
		}
		// Each UPDATE_INFO in the list is encoded inside tag 20, and readFrom decodes it using the
		// sample element in cache_vUpPlugin.
		if (vUpPlugin != null) {
			_os.write(vUpPlugin, 20);
		}
		if (vUpModules != null) {
			_os.write(vUpModules, 21);
		}
	}

	/**
	 * Every read passes false for the required flag, so a missing tag does not abort decoding. The
	 * reads go in ascending tag order, matching writeTo, because the stream is consumed forward.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		// Strings are replaced by whatever readString returns. The "" initializer therefore does
		// not survive unless the stream supplies that value.
		this.newVersion = _is.readString(0, false);
		this.upUrl = _is.readString(1, false);
		this.upMsg = _is.readString(2, false);
		// The current upType is passed as the default, so if tag 3 is absent the field keeps its
		// value. For example, an object holding upType 2 read from a stream without tag 3 stays at
		// 2, and a fresh object stays at 0.
		this.upType = _is.read(upType, 3, false);
		this.upUrlDirect = _is.readString(4, false);
		// nowTime, result and the later int reads follow the same rule: a missing tag returns the
		// value passed in, so the field keeps it.
		this.nowTime = _is.read(nowTime, 5, false);
		this.result = _is.read(result, 6, false);
		this.patchUrl = _is.readString(7, false);
		this.newAppHash = _is.readString(8, false);
		this.appSize = _is.read(appSize, 9, false);
		this.infoPageUrl = _is.readString(10, false);
		this.pushMsg = _is.readString(11, false);
		this.needPush = _is.read(needPush, 12, false);
		this.nativeTopic = _is.readString(13, false);
		this.nativeText = _is.readString(14, false);
		// cache_descImg serves only as a type template here, and the result replaces descImg. The
		// cast is unchecked, so the element type depends entirely on the template's "" entry.
		this.descImg = (ArrayList<String>) _is.read(cache_descImg, 15, false);
		this.isAlpha = _is.read(isAlpha, 16, false);
		this.promptDownloadYYB = _is.read(promptDownloadYYB, 17, false);
		// tag 18 is decoded with the String template in cache_vMsg, in the same way as descImg.
		this.vMsg = (ArrayList<String>) _is.read(cache_vMsg, 18, false);
		// The single ""→"" pair in cache_extra_info gives the reader String as both key and value
		// type for tag 19.
		this.extra_info = (Map<String, String>) _is.read(cache_extra_info, 19, false);
		// The UPDATE_INFO sample in cache_vUpPlugin decides what object each element of tag 20
		// becomes.
		this.vUpPlugin = (ArrayList<UPDATE_INFO>) _is.read(cache_vUpPlugin, 20, false);
		// Tag 21 uses its own template, cache_vUpModules. Elements decoded here are built from
		// that list's sample rather than the plugin one.
		this.vUpModules = (ArrayList<UPDATE_INFO>) _is.read(cache_vUpModules, 21, false);
	}

	/**
	 * Declared after the methods, but static initializers run in textual order when the class
	 * initializes. That happens before readFrom can be called, so this template is already filled
	 * by then.
	 */
	static ArrayList<String> cache_descImg = new ArrayList<String>();
	static {
		// The "" entry is what marks the element type as String. The template must keep exactly
		// this one element.
		cache_descImg.add("");
	}

	static ArrayList<String> cache_vMsg = new ArrayList<String>();
	static {
		// Same one-element String template, used for tag 18.
		cache_vMsg.add("");
	}

	static Map<String, String> cache_extra_info = new HashMap<String, String>();
	static {
		// One key/value pair is enough for the reader to infer both the key type and the value
		// type of the map.
		cache_extra_info.put("", "");
	}

}
