/*
 * Carries a music search request and encodes it to, or decodes it from, JCE tagged fields 0 to 4.
 * It holds an attach_info string, the search text and three integer fields. The two strings are
 * written only when non-null, while the three ints are always written.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSSearchMusicReq extends JceStruct
{
	private static final long serialVersionUID = 0;

	@Nullable
	public String attach_info = "";

	@Nullable
	public String strSearch = "";

	/**
	 * iPage and iNum are sent as given. Nothing here checks their range, so a zero or negative
	 * value reaches the stream unchanged.
	 */
	public int iPage = 0;

	public int iNum = 0;

	public int iType = 0;

	public stWSSearchMusicReq()
	{
	}

	public stWSSearchMusicReq(String attach_info)
	{
		this.attach_info = attach_info;
	}

	public stWSSearchMusicReq(String attach_info, String strSearch)
	{
		this.attach_info = attach_info;
		this.strSearch = strSearch;
	}

	public stWSSearchMusicReq(String attach_info, String strSearch, int iPage)
	{
		this.attach_info = attach_info;
		this.strSearch = strSearch;
		this.iPage = iPage;
	}

	public stWSSearchMusicReq(String attach_info, String strSearch, int iPage, int iNum)
	{
		this.attach_info = attach_info;
		this.strSearch = strSearch;
		this.iPage = iPage;
		this.iNum = iNum;
	}

	public stWSSearchMusicReq(String attach_info, String strSearch, int iPage, int iNum, int iType)
	{
		this.attach_info = attach_info;
		this.strSearch = strSearch;
		this.iPage = iPage;
		this.iNum = iNum;
		this.iType = iType;
	}

	/**
	 * Tags 0 to 4 here must match the tags read in readFrom, one for one.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (null != this.attach_info)
		{
			_os.write(this.attach_info, 0);
		}
		if (null != this.strSearch)
		{
			_os.write(this.strSearch, 1);
		}
		_os.write(this.iPage, 2);
		_os.write(this.iNum, 3);
		_os.write(this.iType, 4);
	}

	/**
	 * All reads are optional. For an absent int tag, the field's current value is passed as the
	 * default.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.attach_info = _is.readString(0, false);
		this.strSearch = _is.readString(1, false);
		this.iPage = _is.read(this.iPage, 2, false);
		this.iNum = _is.read(this.iNum, 3, false);
		this.iType = _is.read(this.iType, 4, false);
	}
}
