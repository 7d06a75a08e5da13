/*
 * Holds a music search response and converts it to and from JCE tagged fields 0 to 12. It carries
 * the iRet and iSubRet codes, a message, paging counters, a keyword, a finished flag, and lists of
 * music items, strings, top recommendations and material entries. writeTo and readFrom use the
 * same tag for each field. The static single-element lists give readFrom the element types that
 * Java generics erase at runtime. Reference fields are written only when non-null, and the seven
 * int fields are always written.
 */
package DALNELOR;

import CALNEBEX.stMetaMaterial;
import CALNEBEX.stMusicFullInfo;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWSSearchMusicRsp extends JceStruct
{
	private static final long serialVersionUID = 0;
	/**
	 * Shared prototypes for tags 9 to 12. Each holds exactly one element because the decoder
	 * learns a list's element type from a sample element, not from the erased generic parameter.
	 */
	static ArrayList<stMusicFullInfo> cache_vecMusic;
	static ArrayList<String> cache_vecAbout;
	static ArrayList<stMusicFullInfo> cache_vecTopRcmd;
	static ArrayList<stMetaMaterial> cache_vecMatMusic;

	/**
	 * Runs once at class load. Without the add calls, the lists would be empty and carry no
	 * element to decode against.
	 */
	static
	{
		cache_vecMusic = new ArrayList<stMusicFullInfo>();
		cache_vecMusic.add(new stMusicFullInfo());
		cache_vecAbout = new ArrayList<String>();
		// An empty string is enough as the sample element for a list of strings.
		cache_vecAbout.add("");
		cache_vecTopRcmd = new ArrayList<stMusicFullInfo>();
		cache_vecTopRcmd.add(new stMusicFullInfo());
		cache_vecMatMusic = new ArrayList<stMetaMaterial>();
		cache_vecMatMusic.add(new stMetaMaterial());
	}

	@Nullable
	public String attach_info = "";

	public int iRet = 0;

	public int iSubRet = 0;

	@Nullable
	public String strMsg = "";

	/**
	 * iCurNum, iCurPage and iTotalNum are plain counters copied between object and stream. This
	 * class does not check that the current count stays within the total, so any such check
	 * belongs to the caller.
	 */
	public int iCurNum = 0;

	public int iCurPage = 0;

	public int iTotalNum = 0;

	@Nullable
	public String strKeyword = "";

	/**
	 * An int flag rather than a boolean, written under tag 8 even when 0.
	 */
	public int iIsFinished = 0;

	/**
	 * The lists start null, so a response built without them sends none of tags 9 to 12. An empty
	 * but non-null list is still written, which differs on the wire from an absent one.
	 */
	@Nullable
	public ArrayList<stMusicFullInfo> vecMusic = null;

	@Nullable
	public ArrayList<String> vecAbout = null;

	@Nullable
	public ArrayList<stMusicFullInfo> vecTopRcmd = null;

	@Nullable
	public ArrayList<stMetaMaterial> vecMatMusic = null;

	public stWSSearchMusicRsp()
	{
	}

	/**
	 * The constructors form a chain in which each one adds the next field in tag order. For
	 * instance, the nine-argument form fills tags 0 to 8 and leaves all four lists null.
	 */
	public stWSSearchMusicRsp(String attach_info)
	{
		this.attach_info = attach_info;
	}

	public stWSSearchMusicRsp(String attach_info, int iRet)
	{
		this.attach_info = attach_info;
		this.iRet = iRet;
	}

	public stWSSearchMusicRsp(String attach_info, int iRet, int iSubRet)
	{
		this.attach_info = attach_info;
		this.iRet = iRet;
		this.iSubRet = iSubRet;
	}

	public stWSSearchMusicRsp(String attach_info, int iRet, int iSubRet, String strMsg)
	{
		this.attach_info = attach_info;
		this.iRet = iRet;
		this.iSubRet = iSubRet;
		this.strMsg = strMsg;
	}

	public stWSSearchMusicRsp(String attach_info, int iRet, int iSubRet, String strMsg, int iCurNum)
	{
		this.attach_info = attach_info;
		this.iRet = iRet;
		this.iSubRet = iSubRet;
		this.strMsg = strMsg;
		this.iCurNum = iCurNum;
	}

	public stWSSearchMusicRsp(String attach_info, int iRet, int iSubRet, String strMsg, int iCurNum, int iCurPage)
	{
		this.attach_info = attach_info;
		this.iRet = iRet;
		this.iSubRet = iSubRet;
		this.strMsg = strMsg;
		this.iCurNum = iCurNum;
		this.iCurPage = iCurPage;
	}

	public stWSSearchMusicRsp(String attach_info, int iRet, int iSubRet, String strMsg, int iCurNum, int iCurPage, int iTotalNum)
	{
		this.attach_info = attach_info;
		this.iRet = iRet;
		this.iSubRet = iSubRet;
		this.strMsg = strMsg;
		this.iCurNum = iCurNum;
		this.iCurPage = iCurPage;
		this.iTotalNum = iTotalNum;
	}

	public stWSSearchMusicRsp(String attach_info, int iRet, int iSubRet, String strMsg, int iCurNum, int iCurPage, int iTotalNum, String strKeyword)
	{
		this.attach_info = attach_info;
		this.iRet = iRet;
		this.iSubRet = iSubRet;
		this.strMsg = strMsg;
		this.iCurNum = iCurNum;
		this.iCurPage = iCurPage;
		this.iTotalNum = iTotalNum;
		this.strKeyword = strKeyword;
	}

	public stWSSearchMusicRsp(String attach_info, int iRet, int iSubRet, String strMsg, int iCurNum, int iCurPage, int iTotalNum, String strKeyword, int iIsFinished)
	{
		this.attach_info = attach_info;
		this.iRet = iRet;
		this.iSubRet = iSubRet;
		this.strMsg = strMsg;
		this.iCurNum = iCurNum;
		this.iCurPage = iCurPage;
		this.iTotalNum = iTotalNum;
		this.strKeyword = strKeyword;
		this.iIsFinished = iIsFinished;
	}

	public stWSSearchMusicRsp(String attach_info, int iRet, int iSubRet, String strMsg, int iCurNum, int iCurPage, int iTotalNum, String strKeyword, int iIsFinished, ArrayList<stMusicFullInfo> vecMusic)
	{
		this.attach_info = attach_info;
		this.iRet = iRet;
		this.iSubRet = iSubRet;
		this.strMsg = strMsg;
		this.iCurNum = iCurNum;
		this.iCurPage = iCurPage;
		this.iTotalNum = iTotalNum;
		this.strKeyword = strKeyword;
		this.iIsFinished = iIsFinished;
		this.vecMusic = vecMusic;
	}

	public stWSSearchMusicRsp(String attach_info, int iRet, int iSubRet, String strMsg, int iCurNum, int iCurPage, int iTotalNum, String strKeyword, int iIsFinished, ArrayList<stMusicFullInfo> vecMusic, ArrayList<String> vecAbout)
	{
		this.attach_info = attach_info;
		this.iRet = iRet;
		this.iSubRet = iSubRet;
		this.strMsg = strMsg;
		this.iCurNum = iCurNum;
		this.iCurPage = iCurPage;
		this.iTotalNum = iTotalNum;
		this.strKeyword = strKeyword;
		this.iIsFinished = iIsFinished;
		this.vecMusic = vecMusic;
		this.vecAbout = vecAbout;
	}

	public stWSSearchMusicRsp(String attach_info, int iRet, int iSubRet, String strMsg, int iCurNum, int iCurPage, int iTotalNum, String strKeyword, int iIsFinished, ArrayList<stMusicFullInfo> vecMusic, ArrayList<String> vecAbout, ArrayList<stMusicFullInfo> vecTopRcmd)
	{
		this.attach_info = attach_info;
		this.iRet = iRet;
		this.iSubRet = iSubRet;
		this.strMsg = strMsg;
		this.iCurNum = iCurNum;
		this.iCurPage = iCurPage;
		this.iTotalNum = iTotalNum;
		this.strKeyword = strKeyword;
		this.iIsFinished = iIsFinished;
		this.vecMusic = vecMusic;
		this.vecAbout = vecAbout;
		this.vecTopRcmd = vecTopRcmd;
	}

	public stWSSearchMusicRsp(String attach_info, int iRet, int iSubRet, String strMsg, int iCurNum, int iCurPage, int iTotalNum, String strKeyword, int iIsFinished, ArrayList<stMusicFullInfo> vecMusic, ArrayList<String> vecAbout, ArrayList<stMusicFullInfo> vecTopRcmd, ArrayList<stMetaMaterial> vecMatMusic)
	{
		this.attach_info = attach_info;
		this.iRet = iRet;
		this.iSubRet = iSubRet;
		this.strMsg = strMsg;
		this.iCurNum = iCurNum;
		this.iCurPage = iCurPage;
		this.iTotalNum = iTotalNum;
		this.strKeyword = strKeyword;
		this.iIsFinished = iIsFinished;
		this.vecMusic = vecMusic;
		this.vecAbout = vecAbout;
		this.vecTopRcmd = vecTopRcmd;
		this.vecMatMusic = vecMatMusic;
	}

	/**
	 * Tags run 0 to 12 in order. Renumbering a tag here without the same change in readFrom would
	 * make each side read the other's field.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (null != this.attach_info)
		{
			_os.write(this.attach_info, 0);
		}
		// iRet and iSubRet are written even when zero, so output from this method always contains
		// tags 1 and 2.
		_os.write(this.iRet, 1);
		_os.write(this.iSubRet, 2);
		if (null != this.strMsg)
		{
			_os.write(this.strMsg, 3);
		}
		_os.write(this.iCurNum, 4);
		_os.write(this.iCurPage, 5);
		_os.write(this.iTotalNum, 6);
		if (null != this.strKeyword)
		{
			_os.write(this.strKeyword, 7);
		}
		_os.write(this.iIsFinished, 8);
		// Each list is written whole under a single tag.
		if (null != this.vecMusic)
		{
			_os.write(this.vecMusic, 9);
		}
		if (null != this.vecAbout)
		{
			_os.write(this.vecAbout, 10);
		}
		if (null != this.vecTopRcmd)
		{
			_os.write(this.vecTopRcmd, 11);
		}
		if (null != this.vecMatMusic)
		{
			_os.write(this.vecMatMusic, 12);
		}
	}

	/**
	 * Every read is optional, so decoding does not fail when a tag is missing from the stream. Int
	 * fields pass their current value as the default.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.attach_info = _is.readString(0, false);
		this.iRet = _is.read(this.iRet, 1, false);
		this.iSubRet = _is.read(this.iSubRet, 2, false);
		this.strMsg = _is.readString(3, false);
		this.iCurNum = _is.read(this.iCurNum, 4, false);
		this.iCurPage = _is.read(this.iCurPage, 5, false);
		this.iTotalNum = _is.read(this.iTotalNum, 6, false);
		this.strKeyword = _is.readString(7, false);
		this.iIsFinished = _is.read(this.iIsFinished, 8, false);
		// The unchecked casts are needed because read returns a general object; the decoded list's
		// element type follows the prototype's sample element.
		this.vecMusic = (ArrayList<stMusicFullInfo>) _is.read(cache_vecMusic, 9, false);
		this.vecAbout = (ArrayList<String>) _is.read(cache_vecAbout, 10, false);
		this.vecTopRcmd = (ArrayList<stMusicFullInfo>) _is.read(cache_vecTopRcmd, 11, false);
		this.vecMatMusic = (ArrayList<stMetaMaterial>) _is.read(cache_vecMatMusic, 12, false);
	}
}
