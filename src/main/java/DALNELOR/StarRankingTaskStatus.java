/*
 * Carries a task's completion description and status as two strings, encoded as JCE tags 0 and 1.
 * writeTo skips either string when it is null, and readFrom reads both back as optional, so a
 * sender may omit either one.
 */
package DALNELOR;

/**
 * 任务状态
 */
public final class StarRankingTaskStatus extends com.qq.taf.jce.JceStruct {
    /**
     * 任务完成描述
     */
    @android.support.annotation.Nullable
    public String task_desc = "";

    /**
     * 任务状态
     */
    @android.support.annotation.Nullable
    public String task_status = "";

    public StarRankingTaskStatus() {
    }

    public StarRankingTaskStatus(String task_desc) {
        this.task_desc = task_desc;
    }

    public StarRankingTaskStatus(String task_desc, String task_status) {
        this.task_desc = task_desc;
        this.task_status = task_status;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream os) {
        if (null != task_desc) {
            os.write(task_desc, 0);
        }
        if (null != task_status) {
            os.write(task_status, 1);
        }
    }

    /**
     * These tag numbers must stay the same as the ones used in writeTo.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream is) {
        this.task_desc = is.readString(0, false);
        this.task_status = is.readString(1, false);
    }

    private static final long serialVersionUID = 0L;

}
