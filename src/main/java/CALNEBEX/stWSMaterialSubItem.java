/*
 * A material sub-item of four strings at JCE tags 0 to 3: id and thumbUrl are mandatory, while
 * name and desc are optional. writeTo and readFrom follow the same tag order.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSMaterialSubItem extends JceStruct {
	private static final long serialVersionUID = 0L;
	@Nullable
	public String id = "";
	@Nullable
	public String thumbUrl = "";
	@Nullable
	public String name = "";
	@Nullable
	public String desc = "";

	public stWSMaterialSubItem() {
	}

	public stWSMaterialSubItem(String id) {
		this.id = id;
	}

	public stWSMaterialSubItem(String id, String thumbUrl) {
		this.id = id;
		this.thumbUrl = thumbUrl;
	}

	public stWSMaterialSubItem(String id, String thumbUrl, String name) {
		this.id = id;
		this.thumbUrl = thumbUrl;
		this.name = name;
	}

	public stWSMaterialSubItem(String id, String thumbUrl, String name, String desc) {
		this.id = id;
		this.thumbUrl = thumbUrl;
		this.name = name;
		this.desc = desc;
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		// id and thumbUrl are written with no null check, matching the required reads of tags 0
		// and 1; name and desc are guarded and may be left out.
		stream.write(this.id, 0);
		stream.write(this.thumbUrl, 1);
		if(this.name != null) {
			stream.write(this.name, 2);
		}

		if(this.desc != null) {
			stream.write(this.desc, 3);
		}

	}

	@Override
	public void readFrom(JceInputStream stream) {
		// Passing true makes tags 0 and 1 required, so input lacking either one fails to decode;
		// tags 2 and 3 pass false and may be absent.
		this.id = stream.readString(0, true);
		this.thumbUrl = stream.readString(1, true);
		this.name = stream.readString(2, false);
		this.desc = stream.readString(3, false);
	}
}
