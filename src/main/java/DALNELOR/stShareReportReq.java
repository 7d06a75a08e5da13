/*
 * Reports the outcome of a share action as a JCE struct, with shareUrl, platform, retCode and
 * status on tags 0-3, all optional on read. writeTo leaves out shareUrl only when it is null and
 * always writes the three ints.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 分享数据上报请求结构
 */
public final class stShareReportReq extends JceStruct {
	private static final long serialVersionUID = 0L;
	// 分享url（短网址）
	@Nullable
	public String shareUrl = "";
	// 平台:微信/微信朋友圈/QQ好友/QQ空间/微视
	public int platform = 0;
	// 错误码 0:成功分享,1:取消分享,2：分享失败
	public int retCode = 0;
	// 版本，打点标记
	public int status = 0;

	public stShareReportReq() {

	}

	public stShareReportReq(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public stShareReportReq(String shareUrl, int platform) {
		this.shareUrl = shareUrl;
		this.platform = platform;
	}

	public stShareReportReq(String shareUrl, int platform, int retCode) {
		this.shareUrl = shareUrl;
		this.platform = platform;
		this.retCode = retCode;
	}

	public stShareReportReq(String shareUrl, int platform, int retCode, int status) {
		this.shareUrl = shareUrl;
		this.platform = platform;
		this.retCode = retCode;
		this.status = status;
	}

	public void readFrom(JceInputStream inputStream) {
		this.shareUrl = inputStream.readString(0, false);
		// Each int read passes the current field as its default, so a missing tag leaves the value
		// unchanged; for example, a fresh object keeps retCode 0.
		this.platform = inputStream.read(this.platform, 1, false);
		this.retCode = inputStream.read(this.retCode, 2, false);
		this.status = inputStream.read(this.status, 3, false);
	}

	public void writeTo(JceOutputStream outputStream) {
		// Only the string can be null. The ints are always written, so a receiver always gets tags
		// 1-3.
		if (this.shareUrl != null) {
			outputStream.write(this.shareUrl, 0);
		}
		outputStream.write(this.platform, 1);
		outputStream.write(this.retCode, 2);
		outputStream.write(this.status, 3);
	}

}
