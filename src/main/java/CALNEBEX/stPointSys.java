/*
 * Carries a set of integer point counters and string-keyed collections in one struct, and moves
 * them to and from the JCE tagged binary format. Callers fill the public fields directly or
 * through a chain of constructors that each set a longer prefix of the fields. writeTo emits each
 * field under a fixed numeric tag from 0 to 22. readFrom reads the same tags back, with each tag
 * optional. The static cache_ objects are shared by every instance and serve only as type samples
 * for the collection reads. The tag numbers in writeTo and readFrom must stay in step with each
 * other and with whatever peer encodes or decodes this struct.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Extends JceStruct so the JCE streams can call writeTo and readFrom on it. The class is final, so
 * the tag layout below is the whole wire shape of this type.
 */
public final class stPointSys extends JceStruct
{
    private static final long serialVersionUID = 0L;
    /**
     * Tag 0, written first. It defaults to 0, and readFrom passes the current value as the
     * fallback, so an absent tag leaves whatever the field already held.
     */
    public int firstFlag = 0;
    /**
     * Starts as an empty string, yet it is marked nullable because readFrom assigns the result of
     * readString directly, with no fallback value, and writeTo checks for null before writing tag
     * 1.
     */
    @Nullable
    public String currDateStr = "";
    /**
     * Tags 2 through 8 hold plain int counters (this one through flowPoint). writeTo always writes
     * them, even when they are zero, and readFrom keeps the current value if a tag is missing.
     */
    public int loginTaskPoint = 0;
    public int postFeedPoint = 0;
    public int playTaskPoint = 0;
    public int shareTaskPoint = 0;
    public int likePoint = 0;
    public int commentOrReplyPoint = 0;
    public int flowPoint = 0;

    /**
     * Tag 9. From here on, the fields mostly come in pairs: an int on one tag, then a collection
     * on the next tag. Only datesPoint and reserved break the pattern at the end.
     */
    public int feedLikePoint = 0;
    /**
     * Tag 10. It is null until a caller or readFrom sets it, and writeTo leaves the tag out of the
     * stream entirely while it is null.
     */
    @Nullable
    public Map<String, String> feedLikeDedupM = null;
    /**
     * Tag 11, paired with feedShareDedupM on tag 12.
     */
    public int feedSharePoint = 0;
    @Nullable
    public Map<String, String> feedShareDedupM = null;
    /**
     * Tag 13, paired with feedCommentDedupM on tag 14.
     */
    public int feedCommentPoint = 0;
    @Nullable
    public Map<String, String> feedCommentDedupM = null;
    /**
     * Tag 15, paired with commentReplyDedupM on tag 16.
     */
    public int commentReplyPoint = 0;
    @Nullable
    public Map<String, String> commentReplyDedupM = null;
    /**
     * Tag 17, paired with beFollowDedupV on tag 18.
     */
    public int beFlowPoint = 0;
    /**
     * Tag 18 is the only list-typed field, so its read uses the list prototype
     * cache_beFollowDedupV rather than a map prototype.
     */
    @Nullable
    public ArrayList<String> beFollowDedupV = null;
    /**
     * Tag 19, paired with bePlayDedupM on tag 20.
     */
    public int bePlay = 0;
    @Nullable
    public Map<String, String> bePlayDedupM = null;
    /**
     * Tag 21, an int with no paired collection. It is followed by the map on tag 22.
     */
    public int datesPoint = 0;
    /**
     * Tag 22, the highest tag, written and read last. Like the other collections, it is omitted
     * from output while null.
     */
    @Nullable
    public Map<String, String> reserved = null;

    /**
     * Leaves every field at its declared default. Serializing such an instance writes tag 0 and
     * tags 2–21 as zero ints and tag 1 as the initial string, and writes no collection tags.
     */
    public stPointSys()
    {
    }
    /**
     * Prototype map handed to the JCE map read for tag 10. Its single String-to-String entry lets
     * the stream learn the key and value types. The map itself is not assigned to any instance
     * field.
     */
    static Map<String, String> cache_feedLikeDedupM = new HashMap<String, String>();
    static
    {
        // This entry must stay present: the prototype carries the element types through the entry
        // it holds, not through the generic type, which erasure removes at runtime.
        cache_feedLikeDedupM.put("", "");
    }
    /**
     * Prototype for tag 12, built the same way as cache_feedLikeDedupM.
     */
    static Map<String, String> cache_feedShareDedupM = new HashMap<String, String>();
    static
    {
        cache_feedShareDedupM.put("", "");
    }
    /**
     * Prototype for tag 14, built the same way as cache_feedLikeDedupM.
     */
    static Map<String, String> cache_feedCommentDedupM = new HashMap<String, String>();
    static
    {
        cache_feedCommentDedupM.put("", "");
    }
    /**
     * Prototype for tag 16, built the same way as cache_feedLikeDedupM.
     */
    static Map<String, String> cache_commentReplyDedupM = new HashMap<String, String>();
    static
    {
        cache_commentReplyDedupM.put("", "");
    }
    /**
     * Prototype list for tag 18. Its one String element tells the list read that the elements are
     * strings.
     */
    static ArrayList<String> cache_beFollowDedupV = new ArrayList<String>();
    static
    {
        cache_beFollowDedupV.add("");
    }
    /**
     * Prototype for tag 20, built the same way as cache_feedLikeDedupM.
     */
    static Map<String, String> cache_bePlayDedupM = new HashMap<String, String>();
    static
    {
        cache_bePlayDedupM.put("", "");
    }
    /**
     * Prototype for tag 22. Because all these caches are static, every instance and every readFrom
     * call shares them.
     */
    static Map<String, String> cache_reserved = new HashMap<String, String>();
    static
    {
        cache_reserved.put("", "");
    }
    /**
     * First of a telescoping chain. Each later constructor takes the previous one's arguments plus
     * the next field in tag order. Fields beyond the last argument keep their declared defaults;
     * for example, this one leaves currDateStr as its initial string and every collection null.
     */
    public stPointSys(int firstFlag)
    {
        this.firstFlag = firstFlag;
    }
    /**
     * The currDateStr argument is stored as given. Passing null here makes writeTo skip tag 1.
     */
    public stPointSys(int firstFlag, String currDateStr)
    {
        this.firstFlag = firstFlag;
        this.currDateStr = currDateStr;
    }
    public stPointSys(int firstFlag, String currDateStr, int loginTaskPoint)
    {
        this.firstFlag = firstFlag;
        this.currDateStr = currDateStr;
        this.loginTaskPoint = loginTaskPoint;
    }
    public stPointSys(int firstFlag, String currDateStr, int loginTaskPoint, int postFeedPoint)
    {
        this.firstFlag = firstFlag;
        this.currDateStr = currDateStr;
        this.loginTaskPoint = loginTaskPoint;
        this.postFeedPoint = postFeedPoint;
    }
    public stPointSys(int firstFlag, String currDateStr, int loginTaskPoint, int postFeedPoint, int playTaskPoint)
    {
        this.firstFlag = firstFlag;
        this.currDateStr = currDateStr;
        this.loginTaskPoint = loginTaskPoint;
        this.postFeedPoint = postFeedPoint;
        this.playTaskPoint = playTaskPoint;
    }
    public stPointSys(int firstFlag, String currDateStr, int loginTaskPoint, int postFeedPoint, int playTaskPoint, int shareTaskPoint)
    {
        this.firstFlag = firstFlag;
        this.currDateStr = currDateStr;
        this.loginTaskPoint = loginTaskPoint;
        this.postFeedPoint = postFeedPoint;
        this.playTaskPoint = playTaskPoint;
        this.shareTaskPoint = shareTaskPoint;
    }
    public stPointSys(int firstFlag, String currDateStr, int loginTaskPoint, int postFeedPoint, int playTaskPoint, int shareTaskPoint, int likePoint)
    {
        this.firstFlag = firstFlag;
        this.currDateStr = currDateStr;
        this.loginTaskPoint = loginTaskPoint;
        this.postFeedPoint = postFeedPoint;
        this.playTaskPoint = playTaskPoint;
        this.shareTaskPoint = shareTaskPoint;
        this.likePoint = likePoint;
    }
    public stPointSys(int firstFlag, String currDateStr, int loginTaskPoint, int postFeedPoint, int playTaskPoint, int shareTaskPoint, int likePoint, int commentOrReplyPoint)
    {
        this.firstFlag = firstFlag;
        this.currDateStr = currDateStr;
        this.loginTaskPoint = loginTaskPoint;
        this.postFeedPoint = postFeedPoint;
        this.playTaskPoint = playTaskPoint;
        this.shareTaskPoint = shareTaskPoint;
        this.likePoint = likePoint;
        this.commentOrReplyPoint = commentOrReplyPoint;
    }
    public stPointSys(int firstFlag, String currDateStr, int loginTaskPoint, int postFeedPoint, int playTaskPoint, int shareTaskPoint, int likePoint, int commentOrReplyPoint, int flowPoint)
    {
        this.firstFlag = firstFlag;
        this.currDateStr = currDateStr;
        this.loginTaskPoint = loginTaskPoint;
        this.postFeedPoint = postFeedPoint;
        this.playTaskPoint = playTaskPoint;
        this.shareTaskPoint = shareTaskPoint;
        this.likePoint = likePoint;
        this.commentOrReplyPoint = commentOrReplyPoint;
        this.flowPoint = flowPoint;
    }
    public stPointSys(int firstFlag, String currDateStr, int loginTaskPoint, int postFeedPoint, int playTaskPoint, int shareTaskPoint, int likePoint, int commentOrReplyPoint, int flowPoint, int feedLikePoint)
    {
        this.firstFlag = firstFlag;
        this.currDateStr = currDateStr;
        this.loginTaskPoint = loginTaskPoint;
        this.postFeedPoint = postFeedPoint;
        this.playTaskPoint = playTaskPoint;
        this.shareTaskPoint = shareTaskPoint;
        this.likePoint = likePoint;
        this.commentOrReplyPoint = commentOrReplyPoint;
        this.flowPoint = flowPoint;
        this.feedLikePoint = feedLikePoint;
    }
    /**
     * From this constructor on, map arguments are stored by reference, not copied. Later changes
     * the caller makes to the same map therefore show up in the next writeTo.
     */
    public stPointSys(int firstFlag, String currDateStr, int loginTaskPoint, int postFeedPoint, int playTaskPoint, int shareTaskPoint, int likePoint, int commentOrReplyPoint, int flowPoint, int feedLikePoint, Map<String, String> feedLikeDedupM)
    {
        this.firstFlag = firstFlag;
        this.currDateStr = currDateStr;
        this.loginTaskPoint = loginTaskPoint;
        this.postFeedPoint = postFeedPoint;
        this.playTaskPoint = playTaskPoint;
        this.shareTaskPoint = shareTaskPoint;
        this.likePoint = likePoint;
        this.commentOrReplyPoint = commentOrReplyPoint;
        this.flowPoint = flowPoint;
        this.feedLikePoint = feedLikePoint;
        this.feedLikeDedupM = feedLikeDedupM;
    }
    public stPointSys(int firstFlag, String currDateStr, int loginTaskPoint, int postFeedPoint, int playTaskPoint, int shareTaskPoint, int likePoint, int commentOrReplyPoint, int flowPoint, int feedLikePoint, Map<String, String> feedLikeDedupM, int feedSharePoint)
    {
        this.firstFlag = firstFlag;
        this.currDateStr = currDateStr;
        this.loginTaskPoint = loginTaskPoint;
        this.postFeedPoint = postFeedPoint;
        this.playTaskPoint = playTaskPoint;
        this.shareTaskPoint = shareTaskPoint;
        this.likePoint = likePoint;
        this.commentOrReplyPoint = commentOrReplyPoint;
        this.flowPoint = flowPoint;
        this.feedLikePoint = feedLikePoint;
        this.feedLikeDedupM = feedLikeDedupM;
        this.feedSharePoint = feedSharePoint;
    }
    public stPointSys(int firstFlag, String currDateStr, int loginTaskPoint, int postFeedPoint, int playTaskPoint, int shareTaskPoint, int likePoint, int commentOrReplyPoint, int flowPoint, int feedLikePoint, Map<String, String> feedLikeDedupM, int feedSharePoint, Map<String, String> feedShareDedupM)
    {
        this.firstFlag = firstFlag;
        this.currDateStr = currDateStr;
        this.loginTaskPoint = loginTaskPoint;
        this.postFeedPoint = postFeedPoint;
        this.playTaskPoint = playTaskPoint;
        this.shareTaskPoint = shareTaskPoint;
        this.likePoint = likePoint;
        this.commentOrReplyPoint = commentOrReplyPoint;
        this.flowPoint = flowPoint;
        this.feedLikePoint = feedLikePoint;
        this.feedLikeDedupM = feedLikeDedupM;
        this.feedSharePoint = feedSharePoint;
        this.feedShareDedupM = feedShareDedupM;
    }
    public stPointSys(int firstFlag, String currDateStr, int loginTaskPoint, int postFeedPoint, int playTaskPoint, int shareTaskPoint, int likePoint, int commentOrReplyPoint, int flowPoint, int feedLikePoint, Map<String, String> feedLikeDedupM, int feedSharePoint, Map<String, String> feedShareDedupM, int feedCommentPoint)
    {
        this.firstFlag = firstFlag;
        this.currDateStr = currDateStr;
        this.loginTaskPoint = loginTaskPoint;
        this.postFeedPoint = postFeedPoint;
        this.playTaskPoint = playTaskPoint;
        this.shareTaskPoint = shareTaskPoint;
        this.likePoint = likePoint;
        this.commentOrReplyPoint = commentOrReplyPoint;
        this.flowPoint = flowPoint;
        this.feedLikePoint = feedLikePoint;
        this.feedLikeDedupM = feedLikeDedupM;
        this.feedSharePoint = feedSharePoint;
        this.feedShareDedupM = feedShareDedupM;
        this.feedCommentPoint = feedCommentPoint;
    }
    public stPointSys(int firstFlag, String currDateStr, int loginTaskPoint, int postFeedPoint, int playTaskPoint, int shareTaskPoint, int likePoint, int commentOrReplyPoint, int flowPoint, int feedLikePoint, Map<String, String> feedLikeDedupM, int feedSharePoint, Map<String, String> feedShareDedupM, int feedCommentPoint, Map<String, String> feedCommentDedupM)
    {
        this.firstFlag = firstFlag;
        this.currDateStr = currDateStr;
        this.loginTaskPoint = loginTaskPoint;
        this.postFeedPoint = postFeedPoint;
        this.playTaskPoint = playTaskPoint;
        this.shareTaskPoint = shareTaskPoint;
        this.likePoint = likePoint;
        this.commentOrReplyPoint = commentOrReplyPoint;
        this.flowPoint = flowPoint;
        this.feedLikePoint = feedLikePoint;
        this.feedLikeDedupM = feedLikeDedupM;
        this.feedSharePoint = feedSharePoint;
        this.feedShareDedupM = feedShareDedupM;
        this.feedCommentPoint = feedCommentPoint;
        this.feedCommentDedupM = feedCommentDedupM;
    }
    public stPointSys(int firstFlag, String currDateStr, int loginTaskPoint, int postFeedPoint, int playTaskPoint, int shareTaskPoint, int likePoint, int commentOrReplyPoint, int flowPoint, int feedLikePoint, Map<String, String> feedLikeDedupM, int feedSharePoint, Map<String, String> feedShareDedupM, int feedCommentPoint, Map<String, String> feedCommentDedupM, int commentReplyPoint)
    {
        this.firstFlag = firstFlag;
        this.currDateStr = currDateStr;
        this.loginTaskPoint = loginTaskPoint;
        this.postFeedPoint = postFeedPoint;
        this.playTaskPoint = playTaskPoint;
        this.shareTaskPoint = shareTaskPoint;
        this.likePoint = likePoint;
        this.commentOrReplyPoint = commentOrReplyPoint;
        this.flowPoint = flowPoint;
        this.feedLikePoint = feedLikePoint;
        this.feedLikeDedupM = feedLikeDedupM;
        this.feedSharePoint = feedSharePoint;
        this.feedShareDedupM = feedShareDedupM;
        this.feedCommentPoint = feedCommentPoint;
        this.feedCommentDedupM = feedCommentDedupM;
        this.commentReplyPoint = commentReplyPoint;
    }
    public stPointSys(int firstFlag, String currDateStr, int loginTaskPoint, int postFeedPoint, int playTaskPoint, int shareTaskPoint, int likePoint, int commentOrReplyPoint, int flowPoint, int feedLikePoint, Map<String, String> feedLikeDedupM, int feedSharePoint, Map<String, String> feedShareDedupM, int feedCommentPoint, Map<String, String> feedCommentDedupM, int commentReplyPoint, Map<String, String> commentReplyDedupM)
    {
        this.firstFlag = firstFlag;
        this.currDateStr = currDateStr;
        this.loginTaskPoint = loginTaskPoint;
        this.postFeedPoint = postFeedPoint;
        this.playTaskPoint = playTaskPoint;
        this.shareTaskPoint = shareTaskPoint;
        this.likePoint = likePoint;
        this.commentOrReplyPoint = commentOrReplyPoint;
        this.flowPoint = flowPoint;
        this.feedLikePoint = feedLikePoint;
        this.feedLikeDedupM = feedLikeDedupM;
        this.feedSharePoint = feedSharePoint;
        this.feedShareDedupM = feedShareDedupM;
        this.feedCommentPoint = feedCommentPoint;
        this.feedCommentDedupM = feedCommentDedupM;
        this.commentReplyPoint = commentReplyPoint;
        this.commentReplyDedupM = commentReplyDedupM;
    }
    /**
     * Sets the fields up to tag 17. The tag-18 list and all later collections stay null, so
     * writeTo would omit tags 18, 20 and 22.
     */
    public stPointSys(int firstFlag, String currDateStr, int loginTaskPoint, int postFeedPoint, int playTaskPoint, int shareTaskPoint, int likePoint, int commentOrReplyPoint, int flowPoint, int feedLikePoint, Map<String, String> feedLikeDedupM, int feedSharePoint, Map<String, String> feedShareDedupM, int feedCommentPoint, Map<String, String> feedCommentDedupM, int commentReplyPoint, Map<String, String> commentReplyDedupM, int beFlowPoint)
    {
        this.firstFlag = firstFlag;
        this.currDateStr = currDateStr;
        this.loginTaskPoint = loginTaskPoint;
        this.postFeedPoint = postFeedPoint;
        this.playTaskPoint = playTaskPoint;
        this.shareTaskPoint = shareTaskPoint;
        this.likePoint = likePoint;
        this.commentOrReplyPoint = commentOrReplyPoint;
        this.flowPoint = flowPoint;
        this.feedLikePoint = feedLikePoint;
        this.feedLikeDedupM = feedLikeDedupM;
        this.feedSharePoint = feedSharePoint;
        this.feedShareDedupM = feedShareDedupM;
        this.feedCommentPoint = feedCommentPoint;
        this.feedCommentDedupM = feedCommentDedupM;
        this.commentReplyPoint = commentReplyPoint;
        this.commentReplyDedupM = commentReplyDedupM;
        this.beFlowPoint = beFlowPoint;
    }
    /**
     * The list argument is kept by reference, like the map arguments in the earlier constructors.
     */
    public stPointSys(int firstFlag, String currDateStr, int loginTaskPoint, int postFeedPoint, int playTaskPoint, int shareTaskPoint, int likePoint, int commentOrReplyPoint, int flowPoint, int feedLikePoint, Map<String, String> feedLikeDedupM, int feedSharePoint, Map<String, String> feedShareDedupM, int feedCommentPoint, Map<String, String> feedCommentDedupM, int commentReplyPoint, Map<String, String> commentReplyDedupM, int beFlowPoint, ArrayList<String> beFollowDedupV)
    {
        this.firstFlag = firstFlag;
        this.currDateStr = currDateStr;
        this.loginTaskPoint = loginTaskPoint;
        this.postFeedPoint = postFeedPoint;
        this.playTaskPoint = playTaskPoint;
        this.shareTaskPoint = shareTaskPoint;
        this.likePoint = likePoint;
        this.commentOrReplyPoint = commentOrReplyPoint;
        this.flowPoint = flowPoint;
        this.feedLikePoint = feedLikePoint;
        this.feedLikeDedupM = feedLikeDedupM;
        this.feedSharePoint = feedSharePoint;
        this.feedShareDedupM = feedShareDedupM;
        this.feedCommentPoint = feedCommentPoint;
        this.feedCommentDedupM = feedCommentDedupM;
        this.commentReplyPoint = commentReplyPoint;
        this.commentReplyDedupM = commentReplyDedupM;
        this.beFlowPoint = beFlowPoint;
        this.beFollowDedupV = beFollowDedupV;
    }
    public stPointSys(int firstFlag, String currDateStr, int loginTaskPoint, int postFeedPoint, int playTaskPoint, int shareTaskPoint, int likePoint, int commentOrReplyPoint, int flowPoint, int feedLikePoint, Map<String, String> feedLikeDedupM, int feedSharePoint, Map<String, String> feedShareDedupM, int feedCommentPoint, Map<String, String> feedCommentDedupM, int commentReplyPoint, Map<String, String> commentReplyDedupM, int beFlowPoint, ArrayList<String> beFollowDedupV, int bePlay)
    {
        this.firstFlag = firstFlag;
        this.currDateStr = currDateStr;
        this.loginTaskPoint = loginTaskPoint;
        this.postFeedPoint = postFeedPoint;
        this.playTaskPoint = playTaskPoint;
        this.shareTaskPoint = shareTaskPoint;
        this.likePoint = likePoint;
        this.commentOrReplyPoint = commentOrReplyPoint;
        this.flowPoint = flowPoint;
        this.feedLikePoint = feedLikePoint;
        this.feedLikeDedupM = feedLikeDedupM;
        this.feedSharePoint = feedSharePoint;
        this.feedShareDedupM = feedShareDedupM;
        this.feedCommentPoint = feedCommentPoint;
        this.feedCommentDedupM = feedCommentDedupM;
        this.commentReplyPoint = commentReplyPoint;
        this.commentReplyDedupM = commentReplyDedupM;
        this.beFlowPoint = beFlowPoint;
        this.beFollowDedupV = beFollowDedupV;
        this.bePlay = bePlay;
    }
    public stPointSys(int firstFlag, String currDateStr, int loginTaskPoint, int postFeedPoint, int playTaskPoint, int shareTaskPoint, int likePoint, int commentOrReplyPoint, int flowPoint, int feedLikePoint, Map<String, String> feedLikeDedupM, int feedSharePoint, Map<String, String> feedShareDedupM, int feedCommentPoint, Map<String, String> feedCommentDedupM, int commentReplyPoint, Map<String, String> commentReplyDedupM, int beFlowPoint, ArrayList<String> beFollowDedupV, int bePlay, Map<String, String> bePlayDedupM)
    {
        this.firstFlag = firstFlag;
        this.currDateStr = currDateStr;
        this.loginTaskPoint = loginTaskPoint;
        this.postFeedPoint = postFeedPoint;
        this.playTaskPoint = playTaskPoint;
        this.shareTaskPoint = shareTaskPoint;
        this.likePoint = likePoint;
        this.commentOrReplyPoint = commentOrReplyPoint;
        this.flowPoint = flowPoint;
        this.feedLikePoint = feedLikePoint;
        this.feedLikeDedupM = feedLikeDedupM;
        this.feedSharePoint = feedSharePoint;
        this.feedShareDedupM = feedShareDedupM;
        this.feedCommentPoint = feedCommentPoint;
        this.feedCommentDedupM = feedCommentDedupM;
        this.commentReplyPoint = commentReplyPoint;
        this.commentReplyDedupM = commentReplyDedupM;
        this.beFlowPoint = beFlowPoint;
        this.beFollowDedupV = beFollowDedupV;
        this.bePlay = bePlay;
        this.bePlayDedupM = bePlayDedupM;
    }
    public stPointSys(int firstFlag, String currDateStr, int loginTaskPoint, int postFeedPoint, int playTaskPoint, int shareTaskPoint, int likePoint, int commentOrReplyPoint, int flowPoint, int feedLikePoint, Map<String, String> feedLikeDedupM, int feedSharePoint, Map<String, String> feedShareDedupM, int feedCommentPoint, Map<String, String> feedCommentDedupM, int commentReplyPoint, Map<String, String> commentReplyDedupM, int beFlowPoint, ArrayList<String> beFollowDedupV, int bePlay, Map<String, String> bePlayDedupM, int datesPoint)
    {
        this.firstFlag = firstFlag;
        this.currDateStr = currDateStr;
        this.loginTaskPoint = loginTaskPoint;
        this.postFeedPoint = postFeedPoint;
        this.playTaskPoint = playTaskPoint;
        this.shareTaskPoint = shareTaskPoint;
        this.likePoint = likePoint;
        this.commentOrReplyPoint = commentOrReplyPoint;
        this.flowPoint = flowPoint;
        this.feedLikePoint = feedLikePoint;
        this.feedLikeDedupM = feedLikeDedupM;
        this.feedSharePoint = feedSharePoint;
        this.feedShareDedupM = feedShareDedupM;
        this.feedCommentPoint = feedCommentPoint;
        this.feedCommentDedupM = feedCommentDedupM;
        this.commentReplyPoint = commentReplyPoint;
        this.commentReplyDedupM = commentReplyDedupM;
        this.beFlowPoint = beFlowPoint;
        this.beFollowDedupV = beFollowDedupV;
        this.bePlay = bePlay;
        this.bePlayDedupM = bePlayDedupM;
        this.datesPoint = datesPoint;
    }
    /**
     * The only constructor that sets all 23 fields, in tag order 0 through 22.
     */
    public stPointSys(int firstFlag, String currDateStr, int loginTaskPoint, int postFeedPoint, int playTaskPoint, int shareTaskPoint, int likePoint, int commentOrReplyPoint, int flowPoint, int feedLikePoint, Map<String, String> feedLikeDedupM, int feedSharePoint, Map<String, String> feedShareDedupM, int feedCommentPoint, Map<String, String> feedCommentDedupM, int commentReplyPoint, Map<String, String> commentReplyDedupM, int beFlowPoint, ArrayList<String> beFollowDedupV, int bePlay, Map<String, String> bePlayDedupM, int datesPoint, Map<String, String> reserved)
    {
        this.firstFlag = firstFlag;
        this.currDateStr = currDateStr;
        this.loginTaskPoint = loginTaskPoint;
        this.postFeedPoint = postFeedPoint;
        this.playTaskPoint = playTaskPoint;
        this.shareTaskPoint = shareTaskPoint;
        this.likePoint = likePoint;
        this.commentOrReplyPoint = commentOrReplyPoint;
        this.flowPoint = flowPoint;
        this.feedLikePoint = feedLikePoint;
        this.feedLikeDedupM = feedLikeDedupM;
        this.feedSharePoint = feedSharePoint;
        this.feedShareDedupM = feedShareDedupM;
        this.feedCommentPoint = feedCommentPoint;
        this.feedCommentDedupM = feedCommentDedupM;
        this.commentReplyPoint = commentReplyPoint;
        this.commentReplyDedupM = commentReplyDedupM;
        this.beFlowPoint = beFlowPoint;
        this.beFollowDedupV = beFollowDedupV;
        this.bePlay = bePlay;
        this.bePlayDedupM = bePlayDedupM;
        this.datesPoint = datesPoint;
        this.reserved = reserved;
    }
    /**
     * Writes the fields in ascending tag order, 0 to 22. Ints go out unconditionally; the string
     * and the collections go out only when they are non-null. Changing a tag number here without
     * making the same change in readFrom would make a round trip put values in the wrong fields or
     * drop them.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.firstFlag, 0);
        // A null string would otherwise reach the stream's write. Skipping the tag lets a null
        // here read back as absent.
        if (null != this.currDateStr) {
            _os.write(this.currDateStr, 1);
        }
        // Zero counters are still written. An int therefore always comes back from a round trip,
        // even when its value is 0.
        _os.write(this.loginTaskPoint, 2);
        _os.write(this.postFeedPoint, 3);
        _os.write(this.playTaskPoint, 4);
        _os.write(this.shareTaskPoint, 5);
        _os.write(this.likePoint, 6);
        _os.write(this.commentOrReplyPoint, 7);
        _os.write(this.flowPoint, 8);
        _os.write(this.feedLikePoint, 9);
        // Example: with feedLikePoint = 3 and feedLikeDedupM = null, the output has tag 9 holding
        // 3 and no tag 10. readFrom then finds no tag 10 and, since the read is not required, goes
        // on.
        if (null != this.feedLikeDedupM) {
            _os.write(this.feedLikeDedupM, 10);
        }
        _os.write(this.feedSharePoint, 11);
        if (null != this.feedShareDedupM) {
            _os.write(this.feedShareDedupM, 12);
        }
        _os.write(this.feedCommentPoint, 13);
        if (null != this.feedCommentDedupM) {
            _os.write(this.feedCommentDedupM, 14);
        }
        _os.write(this.commentReplyPoint, 15);
        if (null != this.commentReplyDedupM) {
            _os.write(this.commentReplyDedupM, 16);
        }
        _os.write(this.beFlowPoint, 17);
        // The list on tag 18 follows the same null rule as the maps.
        if (null != this.beFollowDedupV) {
            _os.write(this.beFollowDedupV, 18);
        }
        _os.write(this.bePlay, 19);
        if (null != this.bePlayDedupM) {
            _os.write(this.bePlayDedupM, 20);
        }
        // datesPoint is always written, while the map on tag 22 after it is written only when
        // non-null.
        _os.write(this.datesPoint, 21);
        if (null != this.reserved) {
            _os.write(this.reserved, 22);
        }
    }

    /**
     * Reads tags in the same ascending order writeTo uses, marking every one as not required, so
     * data written with fewer tags still decodes. Int reads fall back to each field's current
     * value; string and collection reads have no per-instance fallback.
     */
    public void readFrom(JceInputStream _is)
    {
        // Example: if the field already holds 5 and the stream lacks tag 0, the read returns the
        // passed 5, so the field stays 5 rather than resetting to 0.
        this.firstFlag = _is.read(this.firstFlag, 0, false);
        // No current value is passed here, so an absent tag 1 does not fall back to the previous
        // currDateStr. That is why the field is declared nullable.
        this.currDateStr = _is.readString(1, false);
        this.loginTaskPoint = _is.read(this.loginTaskPoint, 2, false);
        this.postFeedPoint = _is.read(this.postFeedPoint, 3, false);
        this.playTaskPoint = _is.read(this.playTaskPoint, 4, false);
        this.shareTaskPoint = _is.read(this.shareTaskPoint, 5, false);
        this.likePoint = _is.read(this.likePoint, 6, false);
        this.commentOrReplyPoint = _is.read(this.commentOrReplyPoint, 7, false);
        this.flowPoint = _is.read(this.flowPoint, 8, false);
        this.feedLikePoint = _is.read(this.feedLikePoint, 9, false);
        // The shared prototype supplies only the element types. The unchecked cast relies on tag
        // 10 holding a String-to-String map in the incoming data.
        this.feedLikeDedupM = (Map<String, String>)_is.read(cache_feedLikeDedupM, 10, false);
        this.feedSharePoint = _is.read(this.feedSharePoint, 11, false);
        // Tag 12, decoded with its own prototype map in the same way as tag 10.
        this.feedShareDedupM = (Map<String, String>)_is.read(cache_feedShareDedupM, 12, false);
        this.feedCommentPoint = _is.read(this.feedCommentPoint, 13, false);
        // Tag 14, decoded in the same way as tag 10.
        this.feedCommentDedupM = (Map<String, String>)_is.read(cache_feedCommentDedupM, 14, false);
        this.commentReplyPoint = _is.read(this.commentReplyPoint, 15, false);
        // Tag 16, decoded in the same way as tag 10.
        this.commentReplyDedupM = (Map<String, String>)_is.read(cache_commentReplyDedupM, 16, false);
        this.beFlowPoint = _is.read(this.beFlowPoint, 17, false);
        // The list read uses the list prototype, and the result is cast to ArrayList to match the
        // field's declared type.
        this.beFollowDedupV = (ArrayList<String>)_is.read(cache_beFollowDedupV, 18, false);
        this.bePlay = _is.read(this.bePlay, 19, false);
        // Tag 20, decoded in the same way as tag 10.
        this.bePlayDedupM = (Map<String, String>)_is.read(cache_bePlayDedupM, 20, false);
        this.datesPoint = _is.read(this.datesPoint, 21, false);
        // Tag 22 is the last read. A stream that ends before it leaves the read not required, so
        // decoding can still finish without this tag.
        this.reserved = (Map<String, String>)_is.read(cache_reserved, 22, false);
    }
}
