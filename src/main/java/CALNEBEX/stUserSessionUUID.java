/*
 * A uuid string at tag 0 and an int size at tag 1 in JCE form. The uuid is written only when
 * non-null and size always, and both are read back as optional.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stUserSessionUUID extends JceStruct {
	private static final long serialVersionUID = 0L;
	@Nullable
	public String uuid = "";
	public int size = 0;

	public stUserSessionUUID() {
	}

	public stUserSessionUUID(String uuid) {
		this.uuid = uuid;
	}

	public stUserSessionUUID(String uuid, int size) {
		this.uuid = uuid;
		this.size = size;
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		if(this.uuid != null) {
			stream.write(this.uuid, 0);
		}

		stream.write(this.size, 1);
	}

	@Override
	public void readFrom(JceInputStream stream) {
		this.uuid = stream.readString(0, false);
		// An absent tag 1 leaves size at its current value, so a fresh object reads 0.
		this.size = stream.read(this.size, 1, false);
	}
}
