/*
 * Carries a request that names a person_id string and an integer algorithm_id, encoded under JCE
 * tags 0 and 1.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSSetRecommendAlgorithmReq extends JceStruct
{
	private static final long serialVersionUID = 0;

	@Nullable
	public String person_id = "";

	public int algorithm_id = 0;

	public stWSSetRecommendAlgorithmReq()
	{
	}

	public stWSSetRecommendAlgorithmReq(String person_id)
	{
		this.person_id = person_id;
	}

	public stWSSetRecommendAlgorithmReq(String person_id, int algorithm_id)
	{
		this.person_id = person_id;
		this.algorithm_id = algorithm_id;
	}

	public void writeTo(JceOutputStream _os)
	{
		// A null person_id is left out, but algorithm_id is always written, so the smallest output
		// holds tag 1 alone.
		if (null != this.person_id)
		{
			_os.write(this.person_id, 0);
		}
		_os.write(this.algorithm_id, 1);
	}

	public void readFrom(JceInputStream _is)
	{
		// Both reads are optional and use the same tag numbers as writeTo.
		this.person_id = _is.readString(0, false);
		this.algorithm_id = _is.read(this.algorithm_id, 1, false);
	}
}
