/*
 * Response holding attach_info, an is_finished flag and one collection struct under tags 0, 1 and
 * 2. writeTo skips null references but always writes the flag. readFrom reads the same tags, using
 * the shared cache_collectionInfo instance as the type template for tag 2.
 */
package DALNELOR;

import CALNEBEX.stMetaCollectionInfo;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSGetTabCollectionDetailRsp extends JceStruct {
	private static final long serialVersionUID = 0L;
	static stMetaCollectionInfo cache_collectionInfo = new stMetaCollectionInfo();
	@Nullable
	public String attach_info;
	public boolean is_finished;
	@Nullable
	public stMetaCollectionInfo collectionInfo;

	public stWSGetTabCollectionDetailRsp() {
		attach_info = "";
		is_finished = true;
		collectionInfo = null;
	}

	/**
	 * Shorter constructors fill only what they are given, and is_finished defaults to true and
	 * collectionInfo to null. For example, new stWSGetTabCollectionDetailRsp("x") writes tags 0
	 * and 1 only.
	 */
	public stWSGetTabCollectionDetailRsp(String attach_info) {
		is_finished = true;
		collectionInfo = null;
		this.attach_info = attach_info;
	}

	public stWSGetTabCollectionDetailRsp(String attach_info, boolean is_finished) {
		collectionInfo = null;
		this.attach_info = attach_info;
		this.is_finished = is_finished;
	}

	public stWSGetTabCollectionDetailRsp(String attach_info, boolean is_finished, stMetaCollectionInfo collectionInfo) {
		this.attach_info = attach_info;
		this.is_finished = is_finished;
		this.collectionInfo = collectionInfo;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (attach_info != null)
			_os.write(attach_info, 0);
		_os.write(is_finished, 1);
		if (collectionInfo != null)
			_os.write(collectionInfo, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		attach_info = _is.readString(0, false);
		is_finished = _is.read(is_finished, 1, false);
		collectionInfo = (stMetaCollectionInfo) _is.read(cache_collectionInfo, 2, false);
	}
}
