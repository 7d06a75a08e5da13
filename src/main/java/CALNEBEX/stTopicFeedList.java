/*
 * Wire form of a list of stTopicFeed items in the JCE tagged binary format. writeTo puts the list
 * under tag 0 only when it is set. readFrom reads tag 0 back as an optional field, using the
 * static list as its type prototype.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stTopicFeedList extends JceStruct {
	/**
	 * Decode prototype for readFrom: its single empty stTopicFeed tells the reader what type to
	 * decode each list item as.
	 */
	static ArrayList<stTopicFeed> cache_topicList = new ArrayList<stTopicFeed>();

	static {
		cache_topicList.add(new stTopicFeed());
	}

	private static final long serialVersionUID = 0L;
	@Nullable
	public ArrayList<stTopicFeed> topicList = null;

	public stTopicFeedList() {
	}

	public stTopicFeedList(ArrayList<stTopicFeed> topicList) {
		this.topicList = topicList;
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		if(this.topicList != null) {
			stream.write(this.topicList, 0);
		}

	}

	@Override
	public void readFrom(JceInputStream stream) {
		this.topicList = (ArrayList)stream.read(cache_topicList, 0, false);
	}
}
