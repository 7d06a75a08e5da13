/*
 * Two optional category strings at JCE tags 0 and 1. Each is written only when non-null and read
 * back as optional, so either one may be absent.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSDarenTagDetail extends JceStruct {
	private static final long serialVersionUID = 0L;
	@Nullable
	public String category1 = "";
	@Nullable
	public String category2 = "";

	public stWSDarenTagDetail() {
	}

	public stWSDarenTagDetail(String category1) {
		this.category1 = category1;
	}

	public stWSDarenTagDetail(String category1, String category2) {
		this.category1 = category1;
		this.category2 = category2;
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		if(this.category1 != null) {
			stream.write(this.category1, 0);
		}

		if(this.category2 != null) {
			stream.write(this.category2, 1);
		}

	}

	@Override
	public void readFrom(JceInputStream stream) {
		// Both reads pass false for required, so input missing a tag still decodes instead of
		// failing.
		this.category1 = stream.readString(0, false);
		this.category2 = stream.readString(1, false);
	}
}
