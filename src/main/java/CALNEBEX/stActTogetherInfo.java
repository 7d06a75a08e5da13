/*
 * Carries ten fields through JCE tags 0 to 9: a String map, three ints, five strings and an
 * Integer map. writeTo emits each field under its tag, skipping the maps and strings when they are
 * null and always writing the ints. readFrom reads the same tags back in the same ascending order.
 * The two static maps exist only to give the decoder key and value types for tags 0 and 7.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stActTogetherInfo extends JceStruct
{
	private static final long serialVersionUID = 0L;

	/**
	 * Tag 0; when null, writeTo leaves the tag out.
	 */
	@Nullable
	public Map<String, String> extInfo = null;

	/**
	 * allowTogether, togetherType and togetherCount are written under tags 1, 2 and 6 on every
	 * call, so a receiver always gets them, even when they are 0.
	 */
	public int allowTogether = 0;

	public int togetherType = 0;

	/**
	 * polyId through lastPersonId start as empty strings but become null after readFrom when their
	 * tag is missing, so the "" initializer can't be relied on after a read.
	 */
	@Nullable
	public String polyId = "";

	@Nullable
	public String lastFeedId = "";

	@Nullable
	public String srcFeedId = "";

	public int togetherCount = 0;

	/**
	 * Tag 7; its keys and values are boxed Integers, and the map is written only when it is not
	 * null.
	 */
	@Nullable
	public Map<Integer, Integer> togetherSpec = null;

	@Nullable
	public String togetherJump = "";

	@Nullable
	public String lastPersonId = "";

	public stActTogetherInfo()
	{
	}

	/**
	 * Each constructor fills the first N fields in declaration order, with N from 1 to 10, and the
	 * rest keep their initializers; for example, new stActTogetherInfo(m, 1, 2) leaves polyId as
	 * "" and togetherSpec as null.
	 */
	public stActTogetherInfo(Map<String, String> extInfo)
	{
		this.extInfo = extInfo;
	}

	public stActTogetherInfo(Map<String, String> extInfo, int allowTogether)
	{
		this.extInfo = extInfo;
		this.allowTogether = allowTogether;
	}

	public stActTogetherInfo(Map<String, String> extInfo, int allowTogether, int togetherType)
	{
		this.extInfo = extInfo;
		this.allowTogether = allowTogether;
		this.togetherType = togetherType;
	}

	public stActTogetherInfo(Map<String, String> extInfo, int allowTogether, int togetherType, String polyId)
	{
		this.extInfo = extInfo;
		this.allowTogether = allowTogether;
		this.togetherType = togetherType;
		this.polyId = polyId;
	}

	public stActTogetherInfo(Map<String, String> extInfo, int allowTogether, int togetherType, String polyId, String lastFeedId)
	{
		this.extInfo = extInfo;
		this.allowTogether = allowTogether;
		this.togetherType = togetherType;
		this.polyId = polyId;
		this.lastFeedId = lastFeedId;
	}

	public stActTogetherInfo(Map<String, String> extInfo, int allowTogether, int togetherType, String polyId, String lastFeedId, String srcFeedId)
	{
		this.extInfo = extInfo;
		this.allowTogether = allowTogether;
		this.togetherType = togetherType;
		this.polyId = polyId;
		this.lastFeedId = lastFeedId;
		this.srcFeedId = srcFeedId;
	}

	public stActTogetherInfo(Map<String, String> extInfo, int allowTogether, int togetherType, String polyId, String lastFeedId, String srcFeedId, int togetherCount)
	{
		this.extInfo = extInfo;
		this.allowTogether = allowTogether;
		this.togetherType = togetherType;
		this.polyId = polyId;
		this.lastFeedId = lastFeedId;
		this.srcFeedId = srcFeedId;
		this.togetherCount = togetherCount;
	}

	public stActTogetherInfo(Map<String, String> extInfo, int allowTogether, int togetherType, String polyId, String lastFeedId, String srcFeedId, int togetherCount, Map<Integer, Integer> togetherSpec)
	{
		this.extInfo = extInfo;
		this.allowTogether = allowTogether;
		this.togetherType = togetherType;
		this.polyId = polyId;
		this.lastFeedId = lastFeedId;
		this.srcFeedId = srcFeedId;
		this.togetherCount = togetherCount;
		this.togetherSpec = togetherSpec;
	}

	public stActTogetherInfo(Map<String, String> extInfo, int allowTogether, int togetherType, String polyId, String lastFeedId, String srcFeedId, int togetherCount, Map<Integer, Integer> togetherSpec, String togetherJump)
	{
		this.extInfo = extInfo;
		this.allowTogether = allowTogether;
		this.togetherType = togetherType;
		this.polyId = polyId;
		this.lastFeedId = lastFeedId;
		this.srcFeedId = srcFeedId;
		this.togetherCount = togetherCount;
		this.togetherSpec = togetherSpec;
		this.togetherJump = togetherJump;
	}

	public stActTogetherInfo(Map<String, String> extInfo, int allowTogether, int togetherType, String polyId, String lastFeedId, String srcFeedId, int togetherCount, Map<Integer, Integer> togetherSpec, String togetherJump, String lastPersonId)
	{
		this.extInfo = extInfo;
		this.allowTogether = allowTogether;
		this.togetherType = togetherType;
		this.polyId = polyId;
		this.lastFeedId = lastFeedId;
		this.srcFeedId = srcFeedId;
		this.togetherCount = togetherCount;
		this.togetherSpec = togetherSpec;
		this.togetherJump = togetherJump;
		this.lastPersonId = lastPersonId;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// The null checks apply only to reference fields; an empty map or an empty string is still
		// written.
		if (this.extInfo != null)
		{
			_os.write(this.extInfo, 0);
		}
		_os.write(this.allowTogether, 1);
		_os.write(this.togetherType, 2);
		if (this.polyId != null)
		{
			_os.write(this.polyId, 3);
		}
		if (this.lastFeedId != null)
		{
			_os.write(this.lastFeedId, 4);
		}
		if (this.srcFeedId != null)
		{
			_os.write(this.srcFeedId, 5);
		}
		_os.write(this.togetherCount, 6);
		if (this.togetherSpec != null)
		{
			_os.write(this.togetherSpec, 7);
		}
		if (this.togetherJump != null)
		{
			_os.write(this.togetherJump, 8);
		}
		if (this.lastPersonId != null)
		{
			_os.write(this.lastPersonId, 9);
		}
	}

	/**
	 * Built once when the class loads; the types of its single entry decide how tag 0 is decoded.
	 */
	static Map<String, String> cache_extInfo;

	// Prototype maps telling the decoder the key and value types
	static
	{
		cache_extInfo = new HashMap<>();
		String _temp_extInfo__key = "";
		String _temp_extInfo__value = "";
		cache_extInfo.put(_temp_extInfo__key, _temp_extInfo__value);
	}

	static Map<Integer, Integer> cache_togetherSpec;

	/**
	 * The ints autobox on put, so the prototype gives Integer key and value types for tag 7.
	 */
	static
	{
		cache_togetherSpec = new HashMap<>();
		int _temp_togetherSpec__key = 0;
		int _temp_togetherSpec__value = 0;
		cache_togetherSpec.put(_temp_togetherSpec__key, _temp_togetherSpec__value);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// readFrom overwrites every field, reading tags in the same ascending order in which
		// writeTo wrote them.
		this.extInfo = (Map<String, String>) _is.read(cache_extInfo, 0, false);
		// For the ints the current value is passed as the default, so an absent tag keeps it,
		// unlike the string reads, which yield null.
		this.allowTogether = _is.read(this.allowTogether, 1, false);
		this.togetherType = _is.read(this.togetherType, 2, false);
		this.polyId = _is.readString(3, false);
		this.lastFeedId = _is.readString(4, false);
		this.srcFeedId = _is.readString(5, false);
		this.togetherCount = _is.read(this.togetherCount, 6, false);
		this.togetherSpec = (Map<Integer, Integer>) _is.read(cache_togetherSpec, 7, false);
		this.togetherJump = _is.readString(8, false);
		this.lastPersonId = _is.readString(9, false);
	}
}
