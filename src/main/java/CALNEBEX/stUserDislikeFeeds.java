/*
 * One dislike record in JCE form: a poster id string at tag 0 and an int recordTime at tag 1. The
 * string is written only when non-null, the int always, and both are read back as optional.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stUserDislikeFeeds extends JceStruct {
	private static final long serialVersionUID = 0L;
	@Nullable
	public String poster_id = "";
	public int recordTime = 0;

	public stUserDislikeFeeds() {
	}

	public stUserDislikeFeeds(String poster_id) {
		this.poster_id = poster_id;
	}

	public stUserDislikeFeeds(String poster_id, int recordTime) {
		this.poster_id = poster_id;
		this.recordTime = recordTime;
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		if(this.poster_id != null) {
			stream.write(this.poster_id, 0);
		}

		stream.write(this.recordTime, 1);
	}

	@Override
	public void readFrom(JceInputStream stream) {
		this.poster_id = stream.readString(0, false);
		// Passing the current recordTime as the default means an absent tag 1 leaves it unchanged,
		// so a fresh instance reads 0.
		this.recordTime = stream.read(this.recordTime, 1, false);
	}
}
