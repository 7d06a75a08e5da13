/*
 * Holds a list of reward detail entries, two int amounts, a completion flag and a string-to-string
 * map, and converts them to and from JCE's tagged binary form. readFrom reads tags 0 to 4 as
 * optional fields. writeTo writes the same tags in the same order but leaves out the list and the
 * map when they are null. The two static cache collections are shared by every instance and serve
 * only as type templates for the decoder.
 */
package DALNELOR;

import CALNEBEX.stFeedRewardDetail;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class stGetRewardListByFeedidRsp
        extends JceStruct
{
    private static final long serialVersionUID = 0L;
    @Nullable
    public ArrayList<stFeedRewardDetail> reward_list = null;
    public int all_reward_money = 0;
    public int reward_num = 0;
    /**
     * Starts true, so a fresh object decoded from bytes without tag 3 still reports true.
     */
    public boolean is_finished = true;
    @Nullable
    public Map<String, String> control = null;
    /**
     * Gets one empty stFeedRewardDetail in the static block; readFrom hands this list to the
     * decoder so it knows which type to build for each item of tag 0.
     */
    static ArrayList<stFeedRewardDetail> cache_reward_list = new ArrayList();
    static Map<String, String> cache_control;

    public stGetRewardListByFeedidRsp() {}

    public stGetRewardListByFeedidRsp(ArrayList<stFeedRewardDetail> reward_list)
    {
        this.reward_list = reward_list;
    }

    public stGetRewardListByFeedidRsp(ArrayList<stFeedRewardDetail> reward_list, int all_reward_money)
    {
        this.reward_list = reward_list;
        this.all_reward_money = all_reward_money;
    }

    public stGetRewardListByFeedidRsp(ArrayList<stFeedRewardDetail> reward_list, int all_reward_money, int reward_num)
    {
        this.reward_list = reward_list;
        this.all_reward_money = all_reward_money;
        this.reward_num = reward_num;
    }

    public stGetRewardListByFeedidRsp(ArrayList<stFeedRewardDetail> reward_list, int all_reward_money, int reward_num, boolean is_finished)
    {
        this.reward_list = reward_list;
        this.all_reward_money = all_reward_money;
        this.reward_num = reward_num;
        this.is_finished = is_finished;
    }

    public stGetRewardListByFeedidRsp(ArrayList<stFeedRewardDetail> reward_list, int all_reward_money, int reward_num, boolean is_finished, Map<String, String> control)
    {
        this.reward_list = reward_list;
        this.all_reward_money = all_reward_money;
        this.reward_num = reward_num;
        this.is_finished = is_finished;
        this.control = control;
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        this.reward_list = ((ArrayList)stream.read(cache_reward_list, 0, false));
        // Each primitive read passes the field's current value as its fallback, so a missing
        // optional tag leaves the field unchanged (0 on a new object).
        this.all_reward_money = stream.read(this.all_reward_money, 1, false);
        this.reward_num = stream.read(this.reward_num, 2, false);
        this.is_finished = stream.read(this.is_finished, 3, false);
        this.control = ((Map)stream.read(cache_control, 4, false));
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        // A null list is skipped rather than written, so the peer sees tag 0 as absent; the int
        // and boolean tags are always written.
        if (this.reward_list != null) {
            stream.write(this.reward_list, 0);
        }
        stream.write(this.all_reward_money, 1);
        stream.write(this.reward_num, 2);
        stream.write(this.is_finished, 3);
        if (this.control != null) {
            stream.write(this.control, 4);
        }
    }

    static
    {
        // Runs once at class load, after cache_reward_list has been created by its initialiser, so
        // each template holds one sample describing the value types.
        cache_reward_list.add(new stFeedRewardDetail());
        cache_control = new HashMap();
        cache_control.put("", "");
    }
}
