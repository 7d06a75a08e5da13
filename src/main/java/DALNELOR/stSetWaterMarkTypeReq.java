/*
 * Wraps a single watermark type setting as a JCE struct with one int on tag 0, which writeTo
 * always writes.
 */
package DALNELOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stSetWaterMarkTypeReq extends JceStruct {
	private static final long serialVersionUID = 0L;
	// 微视水印类型，0:正常模式，1:隐身模式
	public int type = 0;

	public stSetWaterMarkTypeReq()
	{
	}

	public stSetWaterMarkTypeReq(int type)
	{
		this.type = type;
	}

	public void readFrom(JceInputStream inputStream)
	{
		// If tag 0 is absent, the read returns the current type, so a fresh instance keeps 0.
		this.type = inputStream.read(this.type, 0, false);
	}

	public void writeTo(JceOutputStream outputStream)
	{
		outputStream.write(this.type, 0);
	}
}
