/*
 * Asks to change a user's blacklist state as a JCE struct, with person_id on tag 0 and op on tag
 * 1; both are required on read and written unconditionally.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 移动黑名单
 */
public final class stUserBlackListOperationReq extends JceStruct {
	private static final long serialVersionUID = 0L;
	// 被拉黑用户
	@Nullable
	public String person_id = "";
	// 0:拉黑；1:取消拉黑
	public int op = 0;

	public stUserBlackListOperationReq() {

	}

	public stUserBlackListOperationReq(String person_id) {
		this.person_id = person_id;
	}

	public stUserBlackListOperationReq(String person_id, int op) {
		this.person_id = person_id;
		this.op = op;
	}

	public void readFrom(JceInputStream inputStream) {
		// Both tags are required, so a stream that lacks either one makes the read fail instead of
		// falling back to defaults.
		this.person_id = inputStream.readString(0, true);
		this.op = inputStream.read(this.op, 1, true);
	}

	public void writeTo(JceOutputStream outputStream) {
		// person_id is written with no null check, so it must be non-null before writeTo is
		// called.
		outputStream.write(this.person_id, 0);
		outputStream.write(this.op, 1);
	}
}
