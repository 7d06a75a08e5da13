/*
 * Wraps an optional list of operationTopic under JCE tag 0. writeTo omits the tag when the list is
 * null, and readFrom decodes the elements by the type of the cached prototype element.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class operationTopicList extends JceStruct
{
	private static final long serialVersionUID = 0L;

	@Nullable
	public ArrayList<operationTopic> topicList = null;

	public operationTopicList()
	{
	}

	public operationTopicList(ArrayList<operationTopic> topicList)
	{
		this.topicList = topicList;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (this.topicList != null)
		{
			_os.write(this.topicList, 0);
		}
	}

	/**
	 * Static, so one prototype serves every instance, and it is filled once when the class loads;
	 * its single element must stay in place for readFrom to work.
	 */
	static ArrayList<operationTopic> cache_topicList;

	// Prototype list telling the decoder the element type
	static
	{
		cache_topicList = new ArrayList<>();
		operationTopic _temp_topicList = new operationTopic();
		cache_topicList.add(_temp_topicList);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// With the required flag false, a missing tag 0 does not raise an error.
		this.topicList = (ArrayList<operationTopic>) _is.read(cache_topicList, 0, false);
	}
}
