/*
 * A cache entry of two strings, vname and vkey, and an int time at JCE tags 0 to 2, with all three
 * mandatory in both directions.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stVideoUrlCacheItem extends JceStruct {
	private static final long serialVersionUID = 0L;
	@Nullable
	public String vname = "";
	@Nullable
	public String vkey = "";
	public int time = 0;

	public stVideoUrlCacheItem() {
	}

	public stVideoUrlCacheItem(String vname) {
		this.vname = vname;
	}

	public stVideoUrlCacheItem(String vname, String vkey) {
		this.vname = vname;
		this.vkey = vkey;
	}

	public stVideoUrlCacheItem(String vname, String vkey, int time) {
		this.vname = vname;
		this.vkey = vkey;
		this.time = time;
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		// Unlike most structs here, both strings are written with no null check, so this code
		// relies on them being set before serializing.
		stream.write(this.vname, 0);
		stream.write(this.vkey, 1);
		stream.write(this.time, 2);
	}

	@Override
	public void readFrom(JceInputStream stream) {
		// The true flag marks each tag as required, so input missing any of tags 0, 1 or 2 makes
		// the read fail instead of keeping the defaults.
		this.vname = stream.readString(0, true);
		this.vkey = stream.readString(1, true);
		this.time = stream.read(this.time, 2, true);
	}
}
