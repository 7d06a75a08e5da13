/*
 * Carries one string-to-string map under JCE tag 0 as an optional field. writeTo skips it when
 * null, and readFrom decodes it using the static prototype.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stWSMetaReportItem extends JceStruct {
	static Map<String, String> cache_dataItem = new HashMap();
	private static final long serialVersionUID = 0L;
	@Nullable
	public Map<String, String> dataItem = null;

	public stWSMetaReportItem() {
	}

	public stWSMetaReportItem(Map<String, String> dataItem) {
		this.dataItem = dataItem;
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		if(this.dataItem != null) {
			stream.write(this.dataItem, 0);
		}

	}

	@Override
	public void readFrom(JceInputStream stream) {
		this.dataItem = (Map)stream.read(cache_dataItem, 0, false);
	}

	static {
		// The single empty-string pair gives the reader String as both the key type and the value
		// type for decoding dataItem.
		cache_dataItem.put("", "");
	}
}
