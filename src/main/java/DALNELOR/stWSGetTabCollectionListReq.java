/*
 * Request carrying attach_info under tag 0 and tabId under tag 1. writeTo skips either one when it
 * is null, and readFrom reads both back as optional strings.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSGetTabCollectionListReq extends JceStruct {
	private static final long serialVersionUID = 0L;
	@Nullable
	public String attach_info;
	@Nullable
	public String tabId;

	public stWSGetTabCollectionListReq() {
		attach_info = "";
		tabId = "";
	}

	/**
	 * Leaves tabId as an empty string rather than null, so writeTo still emits tag 1.
	 */
	public stWSGetTabCollectionListReq(String attach_info) {
		tabId = "";
		this.attach_info = attach_info;
	}

	public stWSGetTabCollectionListReq(String attach_info, String tabId) {
		this.attach_info = "";
		this.tabId = "";
		this.attach_info = attach_info;
		this.tabId = tabId;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (attach_info != null)
			_os.write(attach_info, 0);
		if (tabId != null)
			_os.write(tabId, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		attach_info = _is.readString(0, false);
		tabId = _is.readString(1, false);
	}
}
