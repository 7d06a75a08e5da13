/*
 * Holds a user's id, nick and avatar as three optional JCE string tags 0-2, each written only when
 * non-null.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 简单用户信息
 */
public final class stSimplePerson extends JceStruct {
	private static final long serialVersionUID = 0L;
	// 用户id
	@Nullable
	public String id = "";
	// 用户昵称
	@Nullable
	public String nick = "";
	// 用户头像
	@Nullable
	public String avatar = "";

	public stSimplePerson() {

	}

	public stSimplePerson(String id) {
		this.id = id;
	}

	public stSimplePerson(String id, String nick) {
		this.id = id;
		this.nick = nick;
	}

	public stSimplePerson(String id, String nick, String avatar) {
		this.id = id;
		this.nick = nick;
		this.avatar = avatar;
	}

	/**
	 * Reads the three tags in the same ascending order that writeTo writes them.
	 */
	public void readFrom(JceInputStream inputStream) {
		this.id = inputStream.readString(0, false);
		this.nick = inputStream.readString(1, false);
		this.avatar = inputStream.readString(2, false);
	}

	public void writeTo(JceOutputStream outputStream) {
		// A field set to null is left out of the stream rather than written. The default empty
		// string is still written as an empty value.
		if (this.id != null) {
			outputStream.write(this.id, 0);
		}
		if (this.nick != null) {
			outputStream.write(this.nick, 1);
		}
		if (this.avatar != null) {
			outputStream.write(this.avatar, 2);
		}
	}
}
