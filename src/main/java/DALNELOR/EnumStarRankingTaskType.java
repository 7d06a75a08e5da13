/*
 * Integer codes for fan-group task kinds, compared as plain ints: watching a video is 1, liking is
 * 2 and commenting is 3.
 */
package DALNELOR;

/**
 * 明星粉丝团任务类型枚举
 */

public final class EnumStarRankingTaskType implements java.io.Serializable {
    /**
     * 观看视频
     */
    public static final int _kTaskTypeWatchVideo = 1;

    /**
     * 点赞
     */
    public static final int _kTaskTypeLike = 2;

    /**
     * 评论
     */
    public static final int _kTaskTypeComment = 3;

    private static final long serialVersionUID = 0L;

}
