/*
 * Session read-tracking state carried in JCE: three string-to-string maps at tags 0 to 2 and two
 * int positions at tags 3 and 4. writeTo omits any null map but always writes both ints, and
 * readFrom reads every tag as optional in the same order. The static maps are decode prototypes
 * that the static initializer fills, so readFrom relies on that block having run, which class
 * loading ensures before any instance method runs.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stUserSessionReadCache extends JceStruct {
	/**
	 * The three cache_ maps are type prototypes for readFrom; each gets one String-to-String entry
	 * in the static block so the reader knows to decode string keys and values.
	 */
	static Map<String, String> cache_readList = new HashMap();
	static Map<String, String> cache_lastReadList;
	static Map<String, String> cache_lastReadFeed2PersonList;
	private static final long serialVersionUID = 0L;
	@Nullable
	public Map<String, String> readList = null;
	@Nullable
	public Map<String, String> lastReadList = null;
	@Nullable
	public Map<String, String> lastReadFeed2PersonList = null;
	public int endPos = 0;
	public int curPos = 0;

	public stUserSessionReadCache() {
	}

	/**
	 * Each longer constructor adds one more field in tag order; fields not passed keep their
	 * defaults of null or 0.
	 */
	public stUserSessionReadCache(Map<String, String> readList) {
		this.readList = readList;
	}

	public stUserSessionReadCache(Map<String, String> readList, Map<String, String> lastReadList) {
		this.readList = readList;
		this.lastReadList = lastReadList;
	}

	public stUserSessionReadCache(Map<String, String> readList, Map<String, String> lastReadList, Map<String, String> lastReadFeed2PersonList) {
		this.readList = readList;
		this.lastReadList = lastReadList;
		this.lastReadFeed2PersonList = lastReadFeed2PersonList;
	}

	public stUserSessionReadCache(Map<String, String> readList, Map<String, String> lastReadList, Map<String, String> lastReadFeed2PersonList, int endPos) {
		this.readList = readList;
		this.lastReadList = lastReadList;
		this.lastReadFeed2PersonList = lastReadFeed2PersonList;
		this.endPos = endPos;
	}

	public stUserSessionReadCache(Map<String, String> readList, Map<String, String> lastReadList, Map<String, String> lastReadFeed2PersonList, int endPos, int curPos) {
		this.readList = readList;
		this.lastReadList = lastReadList;
		this.lastReadFeed2PersonList = lastReadFeed2PersonList;
		this.endPos = endPos;
		this.curPos = curPos;
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		if(this.readList != null) {
			stream.write(this.readList, 0);
		}

		if(this.lastReadList != null) {
			stream.write(this.lastReadList, 1);
		}

		if(this.lastReadFeed2PersonList != null) {
			stream.write(this.lastReadFeed2PersonList, 2);
		}

		// Ints have no null state, so both positions are always written; a reader sees 0 for a
		// position that was never set.
		stream.write(this.endPos, 3);
		stream.write(this.curPos, 4);
	}

	@Override
	public void readFrom(JceInputStream stream) {
		this.readList = (Map)stream.read(cache_readList, 0, false);
		this.lastReadList = (Map)stream.read(cache_lastReadList, 1, false);
		this.lastReadFeed2PersonList = (Map)stream.read(cache_lastReadFeed2PersonList, 2, false);
		// The current field values serve as defaults, so if tag 3 or 4 is missing from the input,
		// endPos and curPos keep their values, which are 0 on a new instance.
		this.endPos = stream.read(this.endPos, 3, false);
		this.curPos = stream.read(this.curPos, 4, false);
	}

	static {
		// cache_readList is created at its declaration, while the other two maps are created here;
		// each needs its entry in place before the first readFrom call.
		cache_readList.put("", "");
		cache_lastReadList = new HashMap();
		cache_lastReadList.put("", "");
		cache_lastReadFeed2PersonList = new HashMap();
		cache_lastReadFeed2PersonList.put("", "");
	}
}
