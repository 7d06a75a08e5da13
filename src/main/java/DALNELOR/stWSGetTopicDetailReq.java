/*
 * Request with four fields under tags 0 to 3: attach_info, an int type, topicId and
 * music_material_id. writeTo always writes type and skips any null string. readFrom reads all four
 * tags back as optional, and type falls back to its current value.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSGetTopicDetailReq extends JceStruct {
	private static final long serialVersionUID = 0L;
	@Nullable
	public String attach_info;
	public int type;
	@Nullable
	public String topicId;
	@Nullable
	public String music_material_id;

	public stWSGetTopicDetailReq() {
		attach_info = "";
		type = 0;
		topicId = "";
		music_material_id = "";
	}

	/**
	 * Each shorter constructor sets only the fields after its arguments, to empty strings or 0.
	 * For example, new stWSGetTopicDetailReq("a", 2) writes tags 0 and 1 plus empty strings under
	 * tags 2 and 3.
	 */
	public stWSGetTopicDetailReq(String attach_info) {
		type = 0;
		topicId = "";
		music_material_id = "";
		this.attach_info = attach_info;
	}

	public stWSGetTopicDetailReq(String attach_info, int type) {
		topicId = "";
		music_material_id = "";
		this.attach_info = attach_info;
		this.type = type;
	}

	public stWSGetTopicDetailReq(String attach_info, int type, String topicId) {
		music_material_id = "";
		this.attach_info = attach_info;
		this.type = type;
		this.topicId = topicId;
	}

	public stWSGetTopicDetailReq(String attach_info, int type, String topicId, String music_material_id) {
		this.attach_info = attach_info;
		this.type = type;
		this.topicId = topicId;
		this.music_material_id = music_material_id;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (attach_info != null)
			_os.write(attach_info, 0);
		_os.write(type, 1);
		if (topicId != null)
			_os.write(topicId, 2);
		if (music_material_id != null)
			_os.write(music_material_id, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		attach_info = _is.readString(0, false);
		type = _is.read(type, 1, false);
		topicId = _is.readString(2, false);
		music_material_id = _is.readString(3, false);
	}
}
