/*
 * Describes one window entry as a JCE struct with fields on tags 0-10: type, weight, start and end
 * times, five display strings, an extension map and a task id. writeTo always writes the four
 * numeric header fields and task_id, and writes each string and the map only when non-null.
 * readFrom treats every tag as optional. The static cache_ext_infos map is the shared template
 * that tells the reader to decode tag 9 as a String-to-String map, and stShellWindowMsgList builds
 * its list template from this class's no-argument constructor.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stShellWindowInfo extends JceStruct {
	private static final long serialVersionUID = 0L;
	/**
	 * Template for tag 9, shared by every instance; the map reader needs an entry in it to learn
	 * the key and value types.
	 */
	static Map<String, String> cache_ext_infos = new HashMap<String, String>();

	static {
		// The single empty-string entry gives the template a String key and a String value for the
		// reader to take the types from.
		cache_ext_infos.put("", "");
	}

	public int type = 0;
	public int weight = 0;
	public long start_time = 0L;
	public long end_time = 0L;
	@Nullable
	public String title = "";
	@Nullable
	public String button_content = "";
	@Nullable
	public String content = "";
	@Nullable
	public String schema = "";
	@Nullable
	public String image = "";
	@Nullable
	public Map<String, String> ext_infos = null;

	public int task_id = 0;

	public stShellWindowInfo() {

	}

	/**
	 * Each constructor in this chain sets a longer prefix of the fields in tag order. Fields left
	 * out keep their declared defaults: 0 for the numbers, empty strings for the text and null for
	 * ext_infos.
	 */
	public stShellWindowInfo(int type) {
		this.type = type;
	}

	public stShellWindowInfo(int type, int weight) {
		this.type = type;
		this.weight = weight;
	}

	public stShellWindowInfo(int type, int weight, long start_time) {
		this.type = type;
		this.weight = weight;
		this.start_time = start_time;
	}

	public stShellWindowInfo(int type, int weight, long start_time, long end_time) {
		this.type = type;
		this.weight = weight;
		this.start_time = start_time;
		this.end_time = end_time;
	}

	public stShellWindowInfo(int type, int weight, long start_time, long end_time, String title) {
		this.type = type;
		this.weight = weight;
		this.start_time = start_time;
		this.end_time = end_time;
		this.title = title;
	}

	public stShellWindowInfo(int type, int weight, long start_time, long end_time, String title, String button_content) {
		this.type = type;
		this.weight = weight;
		this.start_time = start_time;
		this.end_time = end_time;
		this.title = title;
		this.button_content = button_content;
	}

	public stShellWindowInfo(int type, int weight, long start_time, long end_time, String title, String button_content, String content) {
		this.type = type;
		this.weight = weight;
		this.start_time = start_time;
		this.end_time = end_time;
		this.title = title;
		this.button_content = button_content;
		this.content = content;
	}

	public stShellWindowInfo(int type, int weight, long start_time, long end_time, String title, String button_content, String content, String schema) {
		this.type = type;
		this.weight = weight;
		this.start_time = start_time;
		this.end_time = end_time;
		this.title = title;
		this.button_content = button_content;
		this.content = content;
		this.schema = schema;
	}

	public stShellWindowInfo(int type, int weight, long start_time, long end_time, String title, String button_content, String content, String schema, String image) {
		this.type = type;
		this.weight = weight;
		this.start_time = start_time;
		this.end_time = end_time;
		this.title = title;
		this.button_content = button_content;
		this.content = content;
		this.schema = schema;
		this.image = image;
	}

	public stShellWindowInfo(int type, int weight, long start_time, long end_time, String title, String button_content, String content, String schema, String image, Map<String, String> ext_infos) {
		this.type = type;
		this.weight = weight;
		this.start_time = start_time;
		this.end_time = end_time;
		this.title = title;
		this.button_content = button_content;
		this.content = content;
		this.schema = schema;
		this.image = image;
		this.ext_infos = ext_infos;
	}

	/**
	 * Sets all eleven fields; ext_infos is stored as passed, so later changes by the caller show
	 * in this object.
	 */
	public stShellWindowInfo(int type, int weight, long start_time, long end_time, String title, String button_content, String content, String schema, String image, Map<String, String> ext_infos, int task_id) {
		this.type = type;
		this.weight = weight;
		this.start_time = start_time;
		this.end_time = end_time;
		this.title = title;
		this.button_content = button_content;
		this.content = content;
		this.schema = schema;
		this.image = image;
		this.ext_infos = ext_infos;
		this.task_id = task_id;
	}

	/**
	 * Every tag is optional. Missing int and long tags keep their current values because each read
	 * passes the field as its default.
	 */
	public void readFrom(JceInputStream inputStream) {
		this.type = inputStream.read(this.type, 0, false);
		this.weight = inputStream.read(this.weight, 1, false);
		this.start_time = inputStream.read(this.start_time, 2, false);
		this.end_time = inputStream.read(this.end_time, 3, false);
		this.title = inputStream.readString(4, false);
		this.button_content = inputStream.readString(5, false);
		this.content = inputStream.readString(6, false);
		this.schema = inputStream.readString(7, false);
		this.image = inputStream.readString(8, false);
		// Decodes tag 9 against cache_ext_infos, so the keys and values come back as Strings.
		this.ext_infos = ((Map) inputStream.read(cache_ext_infos, 9, false));
		this.task_id = inputStream.read(this.task_id, 10, false);
	}

	/**
	 * Writes tags in ascending order 0-10, the same order readFrom reads them.
	 */
	public void writeTo(JceOutputStream outputStream) {
		outputStream.write(this.type, 0);
		outputStream.write(this.weight, 1);
		outputStream.write(this.start_time, 2);
		outputStream.write(this.end_time, 3);
		// Null strings and a null map are left out, so the reader treats those tags as absent.
		// task_id on tag 10 is written even when it is 0.
		if (null != this.title) {
			outputStream.write(this.title, 4);
		}
		if (null != this.button_content) {
			outputStream.write(this.button_content, 5);
		}
		if (null != this.content) {
			outputStream.write(this.content, 6);
		}
		if (null != this.schema) {
			outputStream.write(this.schema, 7);
		}
		if (null != this.image) {
			outputStream.write(this.image, 8);
		}
		if (null != this.ext_infos) {
			outputStream.write(this.ext_infos, 9);
		}
		outputStream.write(this.task_id, 10);
	}
}
