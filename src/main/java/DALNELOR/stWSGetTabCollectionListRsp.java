/*
 * Response holding attach_info, an is_finished flag and a list of collection structs under tags 0,
 * 1 and 2. writeTo always writes the flag and skips null references. readFrom reads the same tags
 * in order, handing the shared cache_collectionInfoList to the stream so it knows the element type
 * for tag 2.
 */
package DALNELOR;

import CALNEBEX.stMetaCollectionInfo;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWSGetTabCollectionListRsp extends JceStruct {
	private static final long serialVersionUID = 0L;
	/**
	 * The static block adds one default element, and readFrom relies on it to build
	 * stMetaCollectionInfo elements for tag 2; it is shared and never written out.
	 */
	static ArrayList<stMetaCollectionInfo> cache_collectionInfoList = new ArrayList<stMetaCollectionInfo>();
	@Nullable
	public String attach_info;
	public boolean is_finished;
	@Nullable
	public ArrayList<stMetaCollectionInfo> collectionInfoList;

	public stWSGetTabCollectionListRsp() {
		attach_info = "";
		is_finished = true;
		collectionInfoList = null;
	}

	/**
	 * Fields not passed keep their defaults, is_finished true and the list null, so new
	 * stWSGetTabCollectionListRsp("x") writes only tags 0 and 1.
	 */
	public stWSGetTabCollectionListRsp(String attach_info) {
		is_finished = true;
		collectionInfoList = null;
		this.attach_info = attach_info;
	}

	public stWSGetTabCollectionListRsp(String attach_info, boolean is_finished) {
		collectionInfoList = null;
		this.attach_info = attach_info;
		this.is_finished = is_finished;
	}

	public stWSGetTabCollectionListRsp(String attach_info, boolean is_finished, ArrayList<stMetaCollectionInfo> collectionInfoList) {
		this.attach_info = attach_info;
		this.is_finished = is_finished;
		this.collectionInfoList = collectionInfoList;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (attach_info != null)
			_os.write(attach_info, 0);
		_os.write(is_finished, 1);
		if (collectionInfoList != null)
			_os.write(collectionInfoList, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		attach_info = _is.readString(0, false);
		is_finished = _is.read(is_finished, 1, false);
		collectionInfoList = (ArrayList<stMetaCollectionInfo>) _is.read(cache_collectionInfoList, 2, false);
	}

	static {
		cache_collectionInfoList.add(new stMetaCollectionInfo());
	}
}
