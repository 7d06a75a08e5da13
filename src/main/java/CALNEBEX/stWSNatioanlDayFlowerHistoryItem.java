/*
 * Two ints, flowers at tag 0 and timestamp at tag 1, encoded in JCE; both are always written and
 * read back as optional.
 */
package CALNEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSNatioanlDayFlowerHistoryItem extends JceStruct {
	private static final long serialVersionUID = 0L;
	public int flowers = 0;
	public int timestamp = 0;

	public stWSNatioanlDayFlowerHistoryItem() {
	}

	public stWSNatioanlDayFlowerHistoryItem(int flowers) {
		this.flowers = flowers;
	}

	public stWSNatioanlDayFlowerHistoryItem(int flowers, int timestamp) {
		this.flowers = flowers;
		this.timestamp = timestamp;
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		stream.write(this.flowers, 0);
		stream.write(this.timestamp, 1);
	}

	@Override
	public void readFrom(JceInputStream stream) {
		// An absent tag keeps the field's current value as its default, so decoding input with
		// neither tag into a new instance yields 0 for both fields.
		this.flowers = stream.read(this.flowers, 0, false);
		this.timestamp = stream.read(this.timestamp, 1, false);
	}
}
