/*
 * Describes one promotion slot as JCE tags 0 to 9. It holds integer ids for the task, resource,
 * display pattern and operation type, a list of report sources and a detail action. It also holds
 * a begin and end time, a channel id and a trace string. Constructor overloads fill a growing
 * prefix of these fields in declaration order. writeTo sends every primitive and skips null
 * references, and readFrom treats all ten tags as optional, decoding the list and the nested
 * action through static templates.
 */
package DALNELOR;

/**
 * 细节运营位
 */

public final class stAdInfo extends com.qq.taf.jce.JceStruct {

    /**
     * 运营位id
     */
    public int task_id = 0;

    /**
     * 运营类型id
     */
    public int resource_id = 0;

    /**
     * 显示样式
     */
    public int pattern_id = 0;

    /**
     * 操作类型
     */
    public int oper_type = 0;

    /**
     * 上报数据
     */
    @android.support.annotation.Nullable
    public java.util.ArrayList<stAdSource> sources = null;

    /**
     * 详情运营位
     */
    @android.support.annotation.Nullable
    public stAction action = null;

    /**
     * 运营开始时间
     */
    public long begin_time = 0L;

    /**
     * 运营结束时间
     */
    public long end_time = 0L;

    /**
     * 来源渠道id
     */
    public int app_id = 0;

    /**
     * 上报用的追踪信息
     */
    @android.support.annotation.Nullable
    public String app_trace_info = "";

    /**
     * All fields keep their defaults: the ints and times are 0, sources and action are null, and
     * app_trace_info is empty.
     */
    public stAdInfo() {
    }

    public stAdInfo(int task_id) {
        this.task_id = task_id;
    }

    public stAdInfo(int task_id, int resource_id) {
        this.task_id = task_id;
        this.resource_id = resource_id;
    }

    public stAdInfo(int task_id, int resource_id, int pattern_id) {
        this.task_id = task_id;
        this.resource_id = resource_id;
        this.pattern_id = pattern_id;
    }

    public stAdInfo(int task_id, int resource_id, int pattern_id, int oper_type) {
        this.task_id = task_id;
        this.resource_id = resource_id;
        this.pattern_id = pattern_id;
        this.oper_type = oper_type;
    }

    /**
     * The list is stored by reference. Later changes the caller makes to it show up in this object
     * and in the next writeTo.
     */
    public stAdInfo(int task_id, int resource_id, int pattern_id, int oper_type, java.util.ArrayList<stAdSource> sources) {
        this.task_id = task_id;
        this.resource_id = resource_id;
        this.pattern_id = pattern_id;
        this.oper_type = oper_type;
        this.sources = sources;
    }

    public stAdInfo(int task_id, int resource_id, int pattern_id, int oper_type, java.util.ArrayList<stAdSource> sources, stAction action) {
        this.task_id = task_id;
        this.resource_id = resource_id;
        this.pattern_id = pattern_id;
        this.oper_type = oper_type;
        this.sources = sources;
        this.action = action;
    }

    public stAdInfo(int task_id, int resource_id, int pattern_id, int oper_type, java.util.ArrayList<stAdSource> sources, stAction action, long begin_time) {
        this.task_id = task_id;
        this.resource_id = resource_id;
        this.pattern_id = pattern_id;
        this.oper_type = oper_type;
        this.sources = sources;
        this.action = action;
        this.begin_time = begin_time;
    }

    public stAdInfo(int task_id, int resource_id, int pattern_id, int oper_type, java.util.ArrayList<stAdSource> sources, stAction action, long begin_time, long end_time) {
        this.task_id = task_id;
        this.resource_id = resource_id;
        this.pattern_id = pattern_id;
        this.oper_type = oper_type;
        this.sources = sources;
        this.action = action;
        this.begin_time = begin_time;
        this.end_time = end_time;
    }

    public stAdInfo(int task_id, int resource_id, int pattern_id, int oper_type, java.util.ArrayList<stAdSource> sources, stAction action, long begin_time, long end_time, int app_id) {
        this.task_id = task_id;
        this.resource_id = resource_id;
        this.pattern_id = pattern_id;
        this.oper_type = oper_type;
        this.sources = sources;
        this.action = action;
        this.begin_time = begin_time;
        this.end_time = end_time;
        this.app_id = app_id;
    }

    /**
     * This full form sets all ten fields. The shorter overloads above drop fields from the end;
     * the four-argument form, for example, sets only the four ids.
     */
    public stAdInfo(int task_id, int resource_id, int pattern_id, int oper_type, java.util.ArrayList<stAdSource> sources, stAction action, long begin_time, long end_time, int app_id, String app_trace_info) {
        this.task_id = task_id;
        this.resource_id = resource_id;
        this.pattern_id = pattern_id;
        this.oper_type = oper_type;
        this.sources = sources;
        this.action = action;
        this.begin_time = begin_time;
        this.end_time = end_time;
        this.app_id = app_id;
        this.app_trace_info = app_trace_info;
    }

    /**
     * Tags run from 0 to 9 in declaration order and must stay in step with readFrom.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream os) {
        os.write(task_id, 0);
        os.write(resource_id, 1);
        os.write(pattern_id, 2);
        os.write(oper_type, 3);
        // A null list is left out of the stream, so a reader sees tag 4 as missing rather than as
        // an empty list.
        if (null != sources) {
            os.write(sources, 4);
        }
        if (null != action) {
            os.write(action, 5);
        }
        // Both times are written even when they are 0, so tags 6 and 7 are always present in
        // output from this method.
        os.write(begin_time, 6);
        os.write(end_time, 7);
        os.write(app_id, 8);
        if (null != app_trace_info) {
            os.write(app_trace_info, 9);
        }
    }

    /**
     * This template list is used to decode tag 4. Its single stAdSource element tells is.read what
     * type the list items are.
     */
    static java.util.ArrayList<stAdSource> cache_sources;

    static {
        cache_sources = new java.util.ArrayList<>();
        stAdSource t0 = new stAdSource();
        cache_sources.add(t0);
    }

    /**
     * This template tells is.read to decode tag 5 as an stAction.
     */
    static stAction cache_action = new stAction();

    /**
     * Numeric reads pass the current field as the default. A tag absent from the stream therefore
     * leaves that field unchanged, for example still 0 on a freshly built object.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream is) {
        this.task_id = is.read(task_id, 0, false);
        this.resource_id = is.read(resource_id, 1, false);
        this.pattern_id = is.read(pattern_id, 2, false);
        this.oper_type = is.read(oper_type, 3, false);
        // The cast is unchecked, and the item type comes from the template list, not from the
        // stream.
        this.sources = (java.util.ArrayList<stAdSource>) is.read(cache_sources, 4, false);
        this.action = (stAction) is.read(cache_action, 5, false);
        this.begin_time = is.read(begin_time, 6, false);
        this.end_time = is.read(end_time, 7, false);
        this.app_id = is.read(app_id, 8, false);
        this.app_trace_info = is.readString(9, false);
    }

    private static final long serialVersionUID = 0L;

}
