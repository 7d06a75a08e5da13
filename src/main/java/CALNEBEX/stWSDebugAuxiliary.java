/*
 * Holds a string-to-string map under JCE tag 0, written only when non-null and read back as an
 * optional field.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stWSDebugAuxiliary extends JceStruct {
	/**
	 * Decode prototype; the one empty-string entry added in the static block tells readFrom that
	 * keys and values are strings.
	 */
	static Map<String, String> cache_debug = new HashMap();
	private static final long serialVersionUID = 0L;
	@Nullable
	public Map<String, String> debug = null;

	public stWSDebugAuxiliary() {
	}

	public stWSDebugAuxiliary(Map<String, String> debug) {
		this.debug = debug;
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		if(this.debug != null) {
			stream.write(this.debug, 0);
		}

	}

	@Override
	public void readFrom(JceInputStream stream) {
		this.debug = (Map)stream.read(cache_debug, 0, false);
	}

	static {
		cache_debug.put("", "");
	}
}
