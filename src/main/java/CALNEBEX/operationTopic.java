/*
 * Carries a topic id, an int location, a start time, an end time and an app version through JCE
 * tags 0 to 4. writeTo and readFrom use the same tag for each field, so changing a tag number
 * breaks data written with the old one.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class operationTopic extends JceStruct
{
	private static final long serialVersionUID = 0L;

	/**
	 * May be null: writeTo then leaves tag 0 out, and readFrom sets this field to null when tag 0
	 * is absent.
	 */
	@Nullable
	public String topicId = "";

	public int location = 0;

	public long start_time = 0L;

	public long end_time = 0L;

	public int appVersion = 0;

	public operationTopic()
	{
	}

	/**
	 * Each longer constructor sets one more leading field; fields not passed keep their
	 * initializers ("" or 0).
	 */
	public operationTopic(String topicId)
	{
		this.topicId = topicId;
	}

	public operationTopic(String topicId, int location)
	{
		this.topicId = topicId;
		this.location = location;
	}

	public operationTopic(String topicId, int location, long start_time)
	{
		this.topicId = topicId;
		this.location = location;
		this.start_time = start_time;
	}

	public operationTopic(String topicId, int location, long start_time, long end_time)
	{
		this.topicId = topicId;
		this.location = location;
		this.start_time = start_time;
		this.end_time = end_time;
	}

	public operationTopic(String topicId, int location, long start_time, long end_time, int appVersion)
	{
		this.topicId = topicId;
		this.location = location;
		this.start_time = start_time;
		this.end_time = end_time;
		this.appVersion = appVersion;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (this.topicId != null)
		{
			_os.write(this.topicId, 0);
		}
		// The numeric fields are written on every call, even when 0, unlike topicId.
		_os.write(this.location, 1);
		_os.write(this.start_time, 2);
		_os.write(this.end_time, 3);
		_os.write(this.appVersion, 4);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		this.topicId = _is.readString(0, false);
		this.location = _is.read(this.location, 1, false);
		this.start_time = _is.read(this.start_time, 2, false);
		this.end_time = _is.read(this.end_time, 3, false);
		this.appVersion = _is.read(this.appVersion, 4, false);
	}
}
