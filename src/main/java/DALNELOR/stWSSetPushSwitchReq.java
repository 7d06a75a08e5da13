/*
 * Carries a request made of a list of push switch entries and an integer-to-integer settings map,
 * encoded as JCE tags 0 and 1. Either part may be null, in which case it is left out of the
 * output. readFrom decodes both against the shared one-entry prototypes.
 */
package DALNELOR;

import CALNEBEX.stMetaPushSwitch;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class stWSSetPushSwitchReq extends JceStruct
{
	private static final long serialVersionUID = 0;
	/**
	 * Static prototypes shared by all instances. The single list element and the single 0-to-0 map
	 * entry exist to give readFrom the element, key and value types.
	 */
	static ArrayList<stMetaPushSwitch> cache_pushSwitchList;
	static Map<Integer, Integer> cache_mapCommSetting;

	static
	{
		cache_pushSwitchList = new ArrayList<stMetaPushSwitch>();
		cache_pushSwitchList.add(new stMetaPushSwitch());
		cache_mapCommSetting = new HashMap<Integer, Integer>();
		cache_mapCommSetting.put(0, 0);
	}

	@Nullable
	public ArrayList<stMetaPushSwitch> pushSwitchList = null;

	@Nullable
	public Map<Integer, Integer> mapCommSetting = null;

	public stWSSetPushSwitchReq()
	{
	}

	public stWSSetPushSwitchReq(ArrayList<stMetaPushSwitch> pushSwitchList)
	{
		this.pushSwitchList = pushSwitchList;
	}

	public stWSSetPushSwitchReq(ArrayList<stMetaPushSwitch> pushSwitchList, Map<Integer, Integer> mapCommSetting)
	{
		this.pushSwitchList = pushSwitchList;
		this.mapCommSetting = mapCommSetting;
	}

	public void writeTo(JceOutputStream _os)
	{
		// An empty but non-null list is still written under tag 0; only null omits it.
		if (null != this.pushSwitchList)
		{
			_os.write(this.pushSwitchList, 0);
		}
		if (null != this.mapCommSetting)
		{
			_os.write(this.mapCommSetting, 1);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		this.pushSwitchList = (ArrayList<stMetaPushSwitch>) _is.read(cache_pushSwitchList, 0, false);
		// The cast is needed because read returns a general object; the map's key and value types
		// come from the prototype's sample entry.
		this.mapCommSetting = (Map<Integer, Integer>) _is.read(cache_mapCommSetting, 1, false);
	}
}
