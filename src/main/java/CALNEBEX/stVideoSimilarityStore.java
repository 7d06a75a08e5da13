/*
 * Three optional string fields, feedid, url and similarity, at JCE tags 0, 1 and 2. writeTo skips
 * each null field on its own, so any subset can appear on the wire, and readFrom reads each tag as
 * optional in the same order. similarity is held as a string, so no numeric parsing happens here.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stVideoSimilarityStore extends JceStruct {
	private static final long serialVersionUID = 0L;
	@Nullable
	public String feedid = "";
	@Nullable
	public String url = "";
	@Nullable
	public String similarity = "";

	public stVideoSimilarityStore() {
	}

	public stVideoSimilarityStore(String feedid) {
		this.feedid = feedid;
	}

	public stVideoSimilarityStore(String feedid, String url) {
		this.feedid = feedid;
		this.url = url;
	}

	public stVideoSimilarityStore(String feedid, String url, String similarity) {
		this.feedid = feedid;
		this.url = url;
		this.similarity = similarity;
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		if(this.feedid != null) {
			stream.write(this.feedid, 0);
		}

		if(this.url != null) {
			stream.write(this.url, 1);
		}

		if(this.similarity != null) {
			stream.write(this.similarity, 2);
		}

	}

	@Override
	public void readFrom(JceInputStream stream) {
		// Reads must use the same tag numbers as writeTo; changing a tag on only one side would
		// leave that field unread and at its default.
		this.feedid = stream.readString(0, false);
		this.url = stream.readString(1, false);
		this.similarity = stream.readString(2, false);
	}
}
