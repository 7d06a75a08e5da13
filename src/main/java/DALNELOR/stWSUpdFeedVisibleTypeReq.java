/*
 * Carries a feed id string and an integer visibility type, encoded under JCE tags 0 and 1.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSUpdFeedVisibleTypeReq extends JceStruct
{
	private static final long serialVersionUID = 0;

	@Nullable
	public String feed_id = "";

	/**
	 * Written and read as a bare int; no range of values is checked here.
	 */
	public int visible_type = 0;

	public stWSUpdFeedVisibleTypeReq()
	{
	}

	public stWSUpdFeedVisibleTypeReq(String feed_id)
	{
		this.feed_id = feed_id;
	}

	public stWSUpdFeedVisibleTypeReq(String feed_id, int visible_type)
	{
		this.feed_id = feed_id;
		this.visible_type = visible_type;
	}

	public void writeTo(JceOutputStream _os)
	{
		// feed_id is omitted when null, but visible_type always appears under tag 1, even when 0.
		if (null != this.feed_id)
		{
			_os.write(this.feed_id, 0);
		}
		_os.write(this.visible_type, 1);
	}

	public void readFrom(JceInputStream _is)
	{
		this.feed_id = _is.readString(0, false);
		this.visible_type = _is.read(this.visible_type, 1, false);
	}
}
