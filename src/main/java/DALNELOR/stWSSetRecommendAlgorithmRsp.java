/*
 * Holds the reply to the algorithm-setting request: an integer return code under JCE tag 0 and an
 * error message under tag 1.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSSetRecommendAlgorithmRsp extends JceStruct
{
	private static final long serialVersionUID = 0;

	public int ret = 0;

	@Nullable
	public String errmsg = "";

	public stWSSetRecommendAlgorithmRsp()
	{
	}

	public stWSSetRecommendAlgorithmRsp(int ret)
	{
		this.ret = ret;
	}

	public stWSSetRecommendAlgorithmRsp(int ret, String errmsg)
	{
		this.ret = ret;
		this.errmsg = errmsg;
	}

	public void writeTo(JceOutputStream _os)
	{
		// ret goes first and is always written. errmsg is written only when non-null, so a reply
		// carrying only a code has just tag 0.
		_os.write(this.ret, 0);
		if (null != this.errmsg)
		{
			_os.write(this.errmsg, 1);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		// Optional read, with the current ret passed as the default.
		this.ret = _is.read(this.ret, 0, false);
		this.errmsg = _is.readString(1, false);
	}
}
