/*
 * Request carrying two strings, attach_info under tag 0 and cid under tag 1. writeTo skips either
 * one when it is null, and readFrom reads both back as optional strings.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSGetTabCollectionDetailReq extends JceStruct {
	private static final long serialVersionUID = 0L;
	@Nullable
	public String attach_info;
	@Nullable
	public String cid;

	public stWSGetTabCollectionDetailReq() {
		attach_info = "";
		cid = "";
	}

	/**
	 * Leaves cid as an empty string rather than null, so writeTo still emits tag 1.
	 */
	public stWSGetTabCollectionDetailReq(String attach_info) {
		cid = "";
		this.attach_info = attach_info;
	}

	public stWSGetTabCollectionDetailReq(String attach_info, String cid) {
		this.attach_info = "";
		this.cid = "";
		this.attach_info = attach_info;
		this.cid = cid;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (attach_info != null)
			_os.write(attach_info, 0);
		if (cid != null)
			_os.write(cid, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		attach_info = _is.readString(0, false);
		cid = _is.readString(1, false);
	}
}
