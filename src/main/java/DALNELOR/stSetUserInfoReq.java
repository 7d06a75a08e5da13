/*
 * Carries a profile-edit request as a JCE struct whose fields sit on tags 0 through 9; writeTo
 * serializes them and readFrom restores them from a stream. Nick, avatar and sex (tags 0-2) are
 * written unconditionally and are read as required. Tags 3-9 are optional and are written only
 * when non-null. The static cache_ objects are shared templates that tell the reader what struct
 * or list element to build for tags 6-8.
 */
package DALNELOR;

import CALNEBEX.stBindAcct;
import CALNEBEX.stMetaAddr;
import CALNEBEX.stMetaPicture;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 修改用户资料
 */
public final class stSetUserInfoReq extends JceStruct {

	/**
	 * Template for tag 6, shared by every instance, that tells the stream to decode an stMetaAddr.
	 */
	static stMetaAddr cache_formatAddr = new stMetaAddr();
	/**
	 * Template for tag 7; it must hold an entry because the list reader takes the element type
	 * from it.
	 */
	static ArrayList<stBindAcct> cache_bind_acct = new ArrayList<stBindAcct>();
	static stMetaPicture cache_background_picture;

	static {
		// Adds one stBindAcct so cache_bind_acct is not empty; an empty template would give the
		// reader no element type for bind_acct.
		stBindAcct acct = new stBindAcct();
		cache_bind_acct.add(acct);
		cache_background_picture = new stMetaPicture();
	}

	// 昵称，人名
	@Nullable
	public String nick = "";
	// 头像
	@Nullable
	public String avatar = "";
	// 性别
	public int sex = -1;
	// 地址，省城市
	@Nullable
	public String addr = "";
	// 个人简介
	@Nullable
	public String background = "";
	// 状态
	@Nullable
	public String status = "";
	// 格式化地址
	@Nullable
	public stMetaAddr formatAddr = null;
	// 绑定账号
	@Nullable
	public ArrayList<stBindAcct> bind_acct = null;
	// 背景图
	@Nullable
	public stMetaPicture background_picture = null;
	// 微视号
	@Nullable
	public String weishiId = "";
	private static final long serialVersionUID = 0L;

	public stSetUserInfoReq() {

	}

	/**
	 * Each constructor in this chain sets a longer prefix of the fields in tag order. Fields left
	 * out keep their declared defaults, such as sex = -1 and null for formatAddr, bind_acct and
	 * background_picture.
	 */
	public stSetUserInfoReq(String nick) {

		this.nick = nick;
	}

	public stSetUserInfoReq(String nick, String avatar) {
		this.nick = nick;
		this.avatar = avatar;
	}

	public stSetUserInfoReq(String nick, String avatar, int sex) {
		this.nick = nick;
		this.avatar = avatar;
		this.sex = sex;
	}

	public stSetUserInfoReq(String nick, String avatar, int sex, String addr) {
		this.nick = nick;
		this.avatar = avatar;
		this.sex = sex;
		this.addr = addr;
	}

	public stSetUserInfoReq(String nick, String avatar, int sex, String addr, String background) {
		this.nick = nick;
		this.avatar = avatar;
		this.sex = sex;
		this.addr = addr;
		this.background = background;
	}

	public stSetUserInfoReq(String nick, String avatar, int sex, String addr, String background, String status) {
		this.nick = nick;
		this.avatar = avatar;
		this.sex = sex;
		this.addr = addr;
		this.background = background;
		this.status = status;
	}

	public stSetUserInfoReq(String nick, String avatar, int sex, String addr, String background, String status, stMetaAddr formatAddr) {
		this.nick = nick;
		this.avatar = avatar;
		this.sex = sex;
		this.addr = addr;
		this.background = background;
		this.status = status;
		this.formatAddr = formatAddr;
	}

	public stSetUserInfoReq(String nick, String avatar, int sex, String addr, String background, String status, stMetaAddr formatAddr, ArrayList<stBindAcct> bind_acct) {
		this.nick = nick;
		this.avatar = avatar;
		this.sex = sex;
		this.addr = addr;
		this.background = background;
		this.status = status;
		this.formatAddr = formatAddr;
		this.bind_acct = bind_acct;
	}

	public stSetUserInfoReq(String nick, String avatar, int sex, String addr, String background, String status, stMetaAddr formatAddr, ArrayList<stBindAcct> bind_acct, stMetaPicture background_picture) {
		this.nick = nick;
		this.avatar = avatar;
		this.sex = sex;
		this.addr = addr;
		this.background = background;
		this.status = status;
		this.formatAddr = formatAddr;
		this.bind_acct = bind_acct;
		this.background_picture = background_picture;
	}

	/**
	 * Sets all ten fields; the address, list and picture objects are stored as passed, so later
	 * changes by the caller show in this object.
	 */
	public stSetUserInfoReq(String nick, String avatar, int sex, String addr, String background, String status, stMetaAddr formatAddr, ArrayList<stBindAcct> bind_acct, stMetaPicture background_picture, String weishiId) {
		this.nick = nick;
		this.avatar = avatar;
		this.sex = sex;
		this.addr = addr;
		this.background = background;
		this.status = status;
		this.formatAddr = formatAddr;
		this.bind_acct = bind_acct;
		this.background_picture = background_picture;
		this.weishiId = weishiId;
	}

	/**
	 * Reads tags in ascending order 0-9, the order writeTo writes them. Tags 0-2 are required, so
	 * a stream that lacks nick, avatar or sex makes the read fail instead of keeping the defaults.
	 */
	public void readFrom(JceInputStream inputStream) {
		this.nick = inputStream.readString(0, true);
		this.avatar = inputStream.readString(1, true);
		// Passes the current sex as the default for the int read; because the tag is required, the
		// value must still be present in the stream.
		this.sex = inputStream.read(this.sex, 2, true);
		this.addr = inputStream.readString(3, false);
		this.background = inputStream.readString(4, false);
		this.status = inputStream.readString(5, false);
		this.formatAddr = ((stMetaAddr) inputStream.read(cache_formatAddr, 6, false));
		this.bind_acct = ((ArrayList) inputStream.read(cache_bind_acct, 7, false));
		this.background_picture = ((stMetaPicture) inputStream.read(cache_background_picture, 8, false));
		this.weishiId = inputStream.readString(9, false);
	}

	/**
	 * Writes in the tag order readFrom expects. Nick and avatar are written with no null check, so
	 * both must be non-null before this call, which matches readFrom treating them as required.
	 */
	public void writeTo(JceOutputStream outputStream) {
		outputStream.write(this.nick, 0);
		outputStream.write(this.avatar, 1);
		outputStream.write(this.sex, 2);
		// Optional tags are left out when null, so a receiver sees them as absent; an empty string
		// is still written as a value.
		if (this.addr != null) {
			outputStream.write(this.addr, 3);
		}
		if (this.background != null) {
			outputStream.write(this.background, 4);
		}
		if (this.status != null) {
			outputStream.write(this.status, 5);
		}
		if (this.formatAddr != null) {
			outputStream.write(this.formatAddr, 6);
		}
		if (this.bind_acct != null) {
			outputStream.write(this.bind_acct, 7);
		}
		if (this.background_picture != null) {
			outputStream.write(this.background_picture, 8);
		}
		if (this.weishiId != null) {
			outputStream.write(this.weishiId, 9);
		}
	}
}
