/*
 * Response giving two ticket counts, a per-task status map, a prompt and a task-finished byte,
 * encoded under tags 0 to 4. writeTo always writes the two int counts and the byte, and writes the
 * map and prompt only when they are non-null. readFrom reads the same tags back, using the shared
 * cache_task_status map as the type template for tag 2.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stWSGetStarRankingBalanceRsp extends JceStruct {
	private static final long serialVersionUID = 0L;
	/**
	 * Holds one entry, key 0 mapped to a default StarRankingTaskStatus, which the static block
	 * adds; that entry only shows the reader the key and value types.
	 */
	static Map<Integer, StarRankingTaskStatus> cache_task_status = new HashMap<Integer, StarRankingTaskStatus>();
	public int ticket_cnt;
	public int used_ticket_cnt;
	@Nullable
	public Map<Integer, StarRankingTaskStatus> task_status;
	@Nullable
	public String prompt;
	public byte is_task_finished;

	public stWSGetStarRankingBalanceRsp() {
		ticket_cnt = 0;
		used_ticket_cnt = 0;
		task_status = null;
		prompt = "";
		is_task_finished = 0;
	}

	/**
	 * Shorter constructors assign only part of the fields, but any int count not passed is 0
	 * either by assignment or by Java's default. The result therefore matches the no-argument
	 * constructor apart from the arguments given.
	 */
	public stWSGetStarRankingBalanceRsp(int ticket_cnt) {
		used_ticket_cnt = 0;
		task_status = null;
		prompt = "";
		is_task_finished = 0;
		this.ticket_cnt = ticket_cnt;
	}

	public stWSGetStarRankingBalanceRsp(int ticket_cnt, int used_ticket_cnt) {
		task_status = null;
		prompt = "";
		is_task_finished = 0;
		this.ticket_cnt = ticket_cnt;
		this.used_ticket_cnt = used_ticket_cnt;
	}

	public stWSGetStarRankingBalanceRsp(int ticket_cnt, int used_ticket_cnt, Map<Integer, StarRankingTaskStatus> task_status) {
		prompt = "";
		is_task_finished = 0;
		this.ticket_cnt = ticket_cnt;
		this.used_ticket_cnt = used_ticket_cnt;
		this.task_status = task_status;
	}

	public stWSGetStarRankingBalanceRsp(int ticket_cnt, int used_ticket_cnt, Map<Integer, StarRankingTaskStatus> task_status, String prompt) {
		is_task_finished = 0;
		this.ticket_cnt = ticket_cnt;
		this.used_ticket_cnt = used_ticket_cnt;
		this.task_status = task_status;
		this.prompt = prompt;
	}

	public stWSGetStarRankingBalanceRsp(int ticket_cnt, int used_ticket_cnt, Map<Integer, StarRankingTaskStatus> task_status, String prompt, byte is_task_finished) {
		this.ticket_cnt = ticket_cnt;
		this.used_ticket_cnt = used_ticket_cnt;
		this.task_status = task_status;
		this.prompt = prompt;
		this.is_task_finished = is_task_finished;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(ticket_cnt, 0);
		_os.write(used_ticket_cnt, 1);
		if (task_status != null)
			_os.write(task_status, 2);
		if (prompt != null)
			_os.write(prompt, 3);
		_os.write(is_task_finished, 4);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		ticket_cnt = _is.read(ticket_cnt, 0, false);
		used_ticket_cnt = _is.read(used_ticket_cnt, 1, false);
		task_status = (Map<Integer, StarRankingTaskStatus>) _is.read(cache_task_status, 2, false);
		prompt = _is.readString(3, false);
		is_task_finished = _is.read(is_task_finished, 4, false);
	}

	static {
		// Only the key and value types of this entry matter to readFrom.
		Integer key = Integer.valueOf(0);
		StarRankingTaskStatus status = new StarRankingTaskStatus();
		cache_task_status.put(key, status);
	}
}
