/*
 * Carries a strike setting as a JCE struct: the int blocked_user on tag 0, plus the slogan and
 * jump_url strings on tags 1 and 2, all optional on read.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stStrikeCfg extends JceStruct {
	private static final long serialVersionUID = 0L;
	public int blocked_user = 0;
	@Nullable
	public String slogan = "";
	@Nullable
	public String jump_url = "";

	public stStrikeCfg() {

	}

	public stStrikeCfg(int blocked_user) {
		this.blocked_user = blocked_user;
	}

	public stStrikeCfg(int blocked_user, String slogan) {
		this.blocked_user = blocked_user;
		this.slogan = slogan;
	}

	public stStrikeCfg(int blocked_user, String slogan, String jump_url) {
		this.blocked_user = blocked_user;
		this.slogan = slogan;
		this.jump_url = jump_url;
	}

	public void readFrom(JceInputStream inputStream) {
		// A missing tag 0 keeps the current blocked_user, since the field is passed as the read's
		// default.
		this.blocked_user = inputStream.read(this.blocked_user, 0, false);
		this.slogan = inputStream.readString(1, false);
		this.jump_url = inputStream.readString(2, false);
	}

	public void writeTo(JceOutputStream outputStream) {
		// blocked_user is always written, even when it is 0; the two strings are written only when
		// non-null.
		outputStream.write(this.blocked_user, 0);
		if (this.slogan != null) {
			outputStream.write(this.slogan, 1);
		}
		if (this.jump_url != null) {
			outputStream.write(this.jump_url, 2);
		}
	}
}
