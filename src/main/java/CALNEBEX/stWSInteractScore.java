/*
 * Interaction counters for a feed in JCE form: a feed id at tag 0, four ints at tags 1 to 4 (ding,
 * comment and play counts, and post_time) and a city_key string at tag 5. writeTo always writes
 * the ints and skips either string when it is null. readFrom reads all six tags as optional in the
 * same order.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSInteractScore extends JceStruct {
	private static final long serialVersionUID = 0L;
	@Nullable
	public String feed_id = "";
	public int ding_count = 0;
	public int comment_count = 0;
	public int play_count = 0;
	public int post_time = 0;
	@Nullable
	public String city_key = "";

	public stWSInteractScore() {
	}

	/**
	 * Constructors add fields one at a time in tag order; fields left out keep their defaults of
	 * "" or 0.
	 */
	public stWSInteractScore(String feed_id) {
		this.feed_id = feed_id;
	}

	public stWSInteractScore(String feed_id, int ding_count) {
		this.feed_id = feed_id;
		this.ding_count = ding_count;
	}

	public stWSInteractScore(String feed_id, int ding_count, int comment_count) {
		this.feed_id = feed_id;
		this.ding_count = ding_count;
		this.comment_count = comment_count;
	}

	public stWSInteractScore(String feed_id, int ding_count, int comment_count, int play_count) {
		this.feed_id = feed_id;
		this.ding_count = ding_count;
		this.comment_count = comment_count;
		this.play_count = play_count;
	}

	public stWSInteractScore(String feed_id, int ding_count, int comment_count, int play_count, int post_time) {
		this.feed_id = feed_id;
		this.ding_count = ding_count;
		this.comment_count = comment_count;
		this.play_count = play_count;
		this.post_time = post_time;
	}

	public stWSInteractScore(String feed_id, int ding_count, int comment_count, int play_count, int post_time, String city_key) {
		this.feed_id = feed_id;
		this.ding_count = ding_count;
		this.comment_count = comment_count;
		this.play_count = play_count;
		this.post_time = post_time;
		this.city_key = city_key;
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		if(this.feed_id != null) {
			stream.write(this.feed_id, 0);
		}

		// The four ints are always written, so a zero count still appears on the wire under its
		// tag.
		stream.write(this.ding_count, 1);
		stream.write(this.comment_count, 2);
		stream.write(this.play_count, 3);
		stream.write(this.post_time, 4);
		if(this.city_key != null) {
			stream.write(this.city_key, 5);
		}

	}

	@Override
	public void readFrom(JceInputStream stream) {
		this.feed_id = stream.readString(0, false);
		// Each int read passes its current value as the default, so a missing tag keeps that
		// value. For example, input with only tags 0 and 3 leaves ding_count, comment_count and
		// post_time at 0 on a fresh instance.
		this.ding_count = stream.read(this.ding_count, 1, false);
		this.comment_count = stream.read(this.comment_count, 2, false);
		this.play_count = stream.read(this.play_count, 3, false);
		this.post_time = stream.read(this.post_time, 4, false);
		this.city_key = stream.readString(5, false);
	}
}
