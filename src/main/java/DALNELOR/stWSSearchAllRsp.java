/*
 * Holds the combined search response and converts it to and from the JCE tagged binary format. Its
 * contents are a return code, a message, an attach_info string, two integer type fields and up to
 * four per-category result structs. writeTo emits each field under a fixed numeric tag, and
 * readFrom reads the same tags back, so the two methods must keep the same tag-to-field pairing.
 * Null references are skipped on write, while the int fields are always written. The static cache
 * instances are shared by every object of the class and serve as type prototypes during decoding.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSSearchAllRsp extends JceStruct
{
	private static final long serialVersionUID = 0;
	/**
	 * Class-wide prototypes that readFrom passes to the stream to fix the struct type for tags 3,
	 * 4, 5 and 8. Each assigned field takes the stream's return value, not the prototype itself.
	 */
	static stUserSearchResult cache_userSearchResult;
	static stTopicSearchResult cache_topicSearchResult;
	static stFeedSearchResult cache_feedSearchResult;
	static stMusicSearchResult cache_musicSearchResult;

	/**
	 * Runs once at class load, so the prototypes exist before any readFrom call.
	 */
	static
	{
		cache_userSearchResult = new stUserSearchResult();
		cache_topicSearchResult = new stTopicSearchResult();
		cache_feedSearchResult = new stFeedSearchResult();
		cache_musicSearchResult = new stMusicSearchResult();
	}

	/**
	 * Defaults to an empty string rather than null, so a freshly built object writes tag 0.
	 * Setting the field to null drops that tag from the output.
	 */
	@Nullable
	public String attach_info = "";

	public int iRet = 0;

	@Nullable
	public String strMsg = "";

	/**
	 * The result structs start null and are written only when set. A response built with the
	 * four-argument constructor therefore carries tag 3 but not tags 4, 5 or 8.
	 */
	@Nullable
	public stUserSearchResult userSearchResult = null;

	@Nullable
	public stTopicSearchResult topicSearchResult = null;

	@Nullable
	public stFeedSearchResult feedSearchResult = null;

	/**
	 * Always written under tag 6, even when zero, because an int has no null case to skip.
	 */
	public int iSearchType = 0;

	public int iDataType = 0;

	@Nullable
	public stMusicSearchResult musicSearchResult = null;

	public stWSSearchAllRsp()
	{
	}

	/**
	 * Each constructor sets a prefix of the fields in tag order, and fields past the last argument
	 * keep their defaults. For example, the seven-argument form leaves iDataType at 0 and
	 * musicSearchResult null.
	 */
	public stWSSearchAllRsp(String attach_info)
	{
		this.attach_info = attach_info;
	}

	public stWSSearchAllRsp(String attach_info, int iRet)
	{
		this.attach_info = attach_info;
		this.iRet = iRet;
	}

	public stWSSearchAllRsp(String attach_info, int iRet, String strMsg)
	{
		this.attach_info = attach_info;
		this.iRet = iRet;
		this.strMsg = strMsg;
	}

	public stWSSearchAllRsp(String attach_info, int iRet, String strMsg, stUserSearchResult userSearchResult)
	{
		this.attach_info = attach_info;
		this.iRet = iRet;
		this.strMsg = strMsg;
		this.userSearchResult = userSearchResult;
	}

	public stWSSearchAllRsp(String attach_info, int iRet, String strMsg, stUserSearchResult userSearchResult, stTopicSearchResult topicSearchResult)
	{
		this.attach_info = attach_info;
		this.iRet = iRet;
		this.strMsg = strMsg;
		this.userSearchResult = userSearchResult;
		this.topicSearchResult = topicSearchResult;
	}

	public stWSSearchAllRsp(String attach_info, int iRet, String strMsg, stUserSearchResult userSearchResult, stTopicSearchResult topicSearchResult, stFeedSearchResult feedSearchResult)
	{
		this.attach_info = attach_info;
		this.iRet = iRet;
		this.strMsg = strMsg;
		this.userSearchResult = userSearchResult;
		this.topicSearchResult = topicSearchResult;
		this.feedSearchResult = feedSearchResult;
	}

	public stWSSearchAllRsp(String attach_info, int iRet, String strMsg, stUserSearchResult userSearchResult, stTopicSearchResult topicSearchResult, stFeedSearchResult feedSearchResult, int iSearchType)
	{
		this.attach_info = attach_info;
		this.iRet = iRet;
		this.strMsg = strMsg;
		this.userSearchResult = userSearchResult;
		this.topicSearchResult = topicSearchResult;
		this.feedSearchResult = feedSearchResult;
		this.iSearchType = iSearchType;
	}

	public stWSSearchAllRsp(String attach_info, int iRet, String strMsg, stUserSearchResult userSearchResult, stTopicSearchResult topicSearchResult, stFeedSearchResult feedSearchResult, int iSearchType, int iDataType)
	{
		this.attach_info = attach_info;
		this.iRet = iRet;
		this.strMsg = strMsg;
		this.userSearchResult = userSearchResult;
		this.topicSearchResult = topicSearchResult;
		this.feedSearchResult = feedSearchResult;
		this.iSearchType = iSearchType;
		this.iDataType = iDataType;
	}

	public stWSSearchAllRsp(String attach_info, int iRet, String strMsg, stUserSearchResult userSearchResult, stTopicSearchResult topicSearchResult, stFeedSearchResult feedSearchResult, int iSearchType, int iDataType, stMusicSearchResult musicSearchResult)
	{
		this.attach_info = attach_info;
		this.iRet = iRet;
		this.strMsg = strMsg;
		this.userSearchResult = userSearchResult;
		this.topicSearchResult = topicSearchResult;
		this.feedSearchResult = feedSearchResult;
		this.iSearchType = iSearchType;
		this.iDataType = iDataType;
		this.musicSearchResult = musicSearchResult;
	}

	/**
	 * Writes fields in ascending tag order, 0 to 8. The reader identifies fields by tag number, so
	 * changing a tag here requires the same change in readFrom.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (null != this.attach_info)
		{
			_os.write(this.attach_info, 0);
		}
		// iRet is written unconditionally. With attach_info null, the output starts directly with
		// tag 1.
		_os.write(this.iRet, 1);
		if (null != this.strMsg)
		{
			_os.write(this.strMsg, 2);
		}
		if (null != this.userSearchResult)
		{
			_os.write(this.userSearchResult, 3);
		}
		if (null != this.topicSearchResult)
		{
			_os.write(this.topicSearchResult, 4);
		}
		if (null != this.feedSearchResult)
		{
			_os.write(this.feedSearchResult, 5);
		}
		_os.write(this.iSearchType, 6);
		_os.write(this.iDataType, 7);
		if (null != this.musicSearchResult)
		{
			_os.write(this.musicSearchResult, 8);
		}
	}

	/**
	 * Every read passes false as the required flag, so a missing tag does not abort decoding. Int
	 * reads pass the field's current value as the default.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.attach_info = _is.readString(0, false);
		this.iRet = _is.read(this.iRet, 1, false);
		this.strMsg = _is.readString(2, false);
		// The cast is needed because read returns a general type; the prototype only selects which
		// struct class is decoded.
		this.userSearchResult = (stUserSearchResult) _is.read(cache_userSearchResult, 3, false);
		this.topicSearchResult = (stTopicSearchResult) _is.read(cache_topicSearchResult, 4, false);
		this.feedSearchResult = (stFeedSearchResult) _is.read(cache_feedSearchResult, 5, false);
		this.iSearchType = _is.read(this.iSearchType, 6, false);
		this.iDataType = _is.read(this.iDataType, 7, false);
		this.musicSearchResult = (stMusicSearchResult) _is.read(cache_musicSearchResult, 8, false);
	}
}
