/*
 * Holds two long values and moves them through the JCE tagged binary format, with times under tag
 * 0 and orientation under tag 1 in both writeTo and readFrom.
 */
package CALNEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoOrientation extends JceStruct {
	private static final long serialVersionUID = 0L;
	
	public long times = 0L;		
	
	public long orientation = 0L;

	public VideoOrientation() {
	}
	
	public VideoOrientation(long times) {
		this.times = times;
	}
	
	public VideoOrientation(long times, long orientation) {
		this.times = times;
		this.orientation = orientation;
	}
	
	@Override
	public void writeTo(JceOutputStream jos) {
		jos.write(this.times, 0);
		jos.write(this.orientation, 1);
	}
	
	@Override
	public void readFrom(JceInputStream jis) {
		// The current value is passed with the required flag false, so an absent tag keeps that
		// value instead of raising an error.
		this.times 		= jis.read(this.times, 0, false);
		this.orientation= jis.read(this.orientation, 1, false);
	}
	
}
