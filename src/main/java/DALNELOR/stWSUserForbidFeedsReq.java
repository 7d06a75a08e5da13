/*
 * Carries a single feed id string, written and read under JCE tag 1.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSUserForbidFeedsReq extends JceStruct
{
	private static final long serialVersionUID = 0;

	@Nullable
	public String feedId = "";

	public stWSUserForbidFeedsReq()
	{
	}

	public stWSUserForbidFeedsReq(String feedId)
	{
		this.feedId = feedId;
	}

	public void writeTo(JceOutputStream _os)
	{
		// The tag used here must equal the one in readFrom. A null feedId writes nothing at all.
		if (null != this.feedId)
		{
			_os.write(this.feedId, 1);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		this.feedId = _is.readString(1, false);
	}
}
