/*
 * Request carrying a single person_id string under tag 0; writeTo omits the tag when person_id is
 * null, and readFrom reads it back as an optional string.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSGetStarRankingBalanceReq extends JceStruct {
	private static final long serialVersionUID = 0L;
	@Nullable
	public String person_id;

	public stWSGetStarRankingBalanceReq() {
		person_id = "";
	}

	public stWSGetStarRankingBalanceReq(String person_id) {
		this.person_id = "";
		this.person_id = person_id;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (person_id != null)
			_os.write(person_id, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		person_id = _is.readString(0, false);
	}
}
