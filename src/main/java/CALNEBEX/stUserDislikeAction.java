/*
 * Map from string keys to stUserDislikeFeeds records, serialized as one optional JCE field under
 * tag 0. writeTo skips a null map, and readFrom decodes tag 0 using the static prototype map.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stUserDislikeAction extends JceStruct {
	/**
	 * Type prototype for readFrom, filled in the static block at the end of the class.
	 */
	static Map<String, stUserDislikeFeeds> cache_mapAction;
	private static final long serialVersionUID = 0L;
	@Nullable
	public Map<String, stUserDislikeFeeds> mapAction = null;

	public stUserDislikeAction() {
	}

	public stUserDislikeAction(Map<String, stUserDislikeFeeds> mapAction) {
		this.mapAction = mapAction;
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		if(this.mapAction != null) {
			stream.write(this.mapAction, 0);
		}

	}

	@Override
	public void readFrom(JceInputStream stream) {
		this.mapAction = (Map)stream.read(cache_mapAction, 0, false);
	}

	static {
		cache_mapAction = new HashMap();
		// The single empty-key entry tells the reader which key and value types to decode, here
		// String and stUserDislikeFeeds.
		cache_mapAction.put("", new stUserDislikeFeeds());
	}
}
