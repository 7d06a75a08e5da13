/*
 * Request carrying attach_info under tag 0 and an int type under tag 1. type is always written,
 * even at 0, while attach_info is skipped when it is null.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSGetTalentDataReq extends JceStruct {
	private static final long serialVersionUID = 0L;
	@Nullable
	public String attach_info;
	public int type;

	public stWSGetTalentDataReq() {
		attach_info = "";
		type = 0;
	}

	public stWSGetTalentDataReq(String attach_info) {
		type = 0;
		this.attach_info = attach_info;
	}

	public stWSGetTalentDataReq(String attach_info, int type) {
		this.attach_info = "";
		this.type = 0;
		this.attach_info = attach_info;
		this.type = type;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (attach_info != null)
			_os.write(attach_info, 0);
		_os.write(type, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		attach_info = _is.readString(0, false);
		// Passes the current type as the fallback, so a message lacking tag 1 keeps the value set
		// before the read, which is 0 on a fresh instance.
		type = _is.read(type, 1, false);
	}
}
