/*
 * Holds a list of stShellWindowInfo entries as a JCE struct on tag 0; writeTo writes the list only
 * when it is non-null.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stShellWindowMsgList extends JceStruct {
	private static final long serialVersionUID = 0L;
	static ArrayList<stShellWindowInfo> cache_infos = new ArrayList<stShellWindowInfo>();

	static {
		// Puts one default entry in the shared template so the list reader knows to build
		// stShellWindowInfo elements for tag 0.
		stShellWindowInfo info = new stShellWindowInfo();
		cache_infos.add(info);
	}

	@Nullable
	public ArrayList<stShellWindowInfo> infos = null;

	public stShellWindowMsgList() {

	}

	public stShellWindowMsgList(ArrayList<stShellWindowInfo> infos) {
		this.infos = infos;
	}

	public void readFrom(JceInputStream inputStream) {
		this.infos = ((ArrayList) inputStream.read(cache_infos, 0, false));
	}

	public void writeTo(JceOutputStream outputStream) {
		if (infos != null)
			outputStream.write(this.infos, 0);
	}
}
