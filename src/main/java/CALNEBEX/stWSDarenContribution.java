/*
 * Contribution summary for a talentPerson in JCE form: fan and praise counts, two string lists and
 * the nested talentPerson. Tags 0, 1, 2 and 4 are written unconditionally and read as required.
 * Tag 3, daren_person, is the only optional field on both sides. The static prototypes built in
 * the static block tell readFrom how to decode the two lists and the nested struct.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWSDarenContribution extends JceStruct {
	/**
	 * Prototypes for readFrom: each list holds one empty string to mark String elements, and
	 * cache_daren_person is an empty talentPerson template.
	 */
	static ArrayList<String> cache_feed_list = new ArrayList();
	static talentPerson cache_daren_person;
	static ArrayList<String> cache_hot_feed_list;
	private static final long serialVersionUID = 0L;
	public int fans_num = 0;
	@Nullable
	public ArrayList<String> feed_list = null;
	public int receivedpraise_num = 0;
	@Nullable
	public talentPerson daren_person = null;
	@Nullable
	public ArrayList<String> hot_feed_list = null;

	public stWSDarenContribution() {
	}

	public stWSDarenContribution(int fans_num) {
		this.fans_num = fans_num;
	}

	public stWSDarenContribution(int fans_num, ArrayList<String> feed_list) {
		this.fans_num = fans_num;
		this.feed_list = feed_list;
	}

	public stWSDarenContribution(int fans_num, ArrayList<String> feed_list, int receivedpraise_num) {
		this.fans_num = fans_num;
		this.feed_list = feed_list;
		this.receivedpraise_num = receivedpraise_num;
	}

	public stWSDarenContribution(int fans_num, ArrayList<String> feed_list, int receivedpraise_num, talentPerson daren_person) {
		this.fans_num = fans_num;
		this.feed_list = feed_list;
		this.receivedpraise_num = receivedpraise_num;
		this.daren_person = daren_person;
	}

	public stWSDarenContribution(int fans_num, ArrayList<String> feed_list, int receivedpraise_num, talentPerson daren_person, ArrayList<String> hot_feed_list) {
		this.fans_num = fans_num;
		this.feed_list = feed_list;
		this.receivedpraise_num = receivedpraise_num;
		this.daren_person = daren_person;
		this.hot_feed_list = hot_feed_list;
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		stream.write(this.fans_num, 0);
		// feed_list goes out with no null check, and so does hot_feed_list below; this matches
		// readFrom, which treats tags 1 and 4 as required.
		stream.write(this.feed_list, 1);
		stream.write(this.receivedpraise_num, 2);
		// Only daren_person is guarded, so a null value simply leaves tag 3 out of the output.
		if(this.daren_person != null) {
			stream.write(this.daren_person, 3);
		}

		stream.write(this.hot_feed_list, 4);
	}

	@Override
	public void readFrom(JceInputStream stream) {
		this.fans_num = stream.read(this.fans_num, 0, true);
		this.feed_list = (ArrayList)stream.read(cache_feed_list, 1, true);
		this.receivedpraise_num = stream.read(this.receivedpraise_num, 2, true);
		// Read with required set to false, so input without tag 3 still decodes; the nested struct
		// is decoded using cache_daren_person as its template.
		this.daren_person = (talentPerson)stream.read(cache_daren_person, 3, false);
		// Reads follow tag order, so hot_feed_list comes after the optional tag 3 and is required
		// again.
		this.hot_feed_list = (ArrayList)stream.read(cache_hot_feed_list, 4, true);
	}

	static {
		cache_feed_list.add("");
		cache_daren_person = new talentPerson();
		cache_hot_feed_list = new ArrayList();
		cache_hot_feed_list.add("");
	}
}
