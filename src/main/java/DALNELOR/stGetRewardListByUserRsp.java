/*
 * Response with a list of reward detail entries, a today amount, an overall amount, a completion
 * flag and a string map, converted to and from JCE's tagged binary form. readFrom treats tags 0 to
 * 4 as optional, and writeTo writes them in the same order, skipping only the list and the map
 * when they are null. The tag layout differs from stGetRewardListByFeedidRsp, where
 * all_reward_money is tag 1. Here tag 1 is today_reward_money and tag 2 is all_reward_money, so
 * the two classes cannot read each other's bytes field for field.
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

public final class stGetRewardListByUserRsp
        extends JceStruct
{
    private static final long serialVersionUID = 0L;
    @Nullable
    public ArrayList<stFeedRewardDetail> reward_list = null;
    public int today_reward_money = 0;
    public int all_reward_money = 0;
    /**
     * Starts true, and readFrom passes the current value as the fallback, so bytes lacking tag 3
     * leave it true on a fresh object.
     */
    public boolean is_finished = true;
    @Nullable
    public Map<String, String> control = null;
    /**
     * Filled with one empty stFeedRewardDetail in the static block; the decoder uses it to know
     * which type to build for each item of tag 0.
     */
    static ArrayList<stFeedRewardDetail> cache_reward_list = new ArrayList();
    static Map<String, String> cache_control;

    public stGetRewardListByUserRsp() {}

    public stGetRewardListByUserRsp(ArrayList<stFeedRewardDetail> reward_list)
    {
        this.reward_list = reward_list;
    }

    public stGetRewardListByUserRsp(ArrayList<stFeedRewardDetail> reward_list, int today_reward_money)
    {
        this.reward_list = reward_list;
        this.today_reward_money = today_reward_money;
    }

    public stGetRewardListByUserRsp(ArrayList<stFeedRewardDetail> reward_list, int today_reward_money, int all_reward_money)
    {
        this.reward_list = reward_list;
        this.today_reward_money = today_reward_money;
        this.all_reward_money = all_reward_money;
    }

    public stGetRewardListByUserRsp(ArrayList<stFeedRewardDetail> reward_list, int today_reward_money, int all_reward_money, boolean is_finished)
    {
        this.reward_list = reward_list;
        this.today_reward_money = today_reward_money;
        this.all_reward_money = all_reward_money;
        this.is_finished = is_finished;
    }

    public stGetRewardListByUserRsp(ArrayList<stFeedRewardDetail> reward_list, int today_reward_money, int all_reward_money, boolean is_finished, Map<String, String> control)
    {
        this.reward_list = reward_list;
        this.today_reward_money = today_reward_money;
        this.all_reward_money = all_reward_money;
        this.is_finished = is_finished;
        this.control = control;
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        this.reward_list = ((ArrayList)stream.read(cache_reward_list, 0, false));
        // A missing amount tag keeps the field's current value, for example 0 on an object built
        // with the empty constructor.
        this.today_reward_money = stream.read(this.today_reward_money, 1, false);
        this.all_reward_money = stream.read(this.all_reward_money, 2, false);
        this.is_finished = stream.read(this.is_finished, 3, false);
        this.control = ((Map)stream.read(cache_control, 4, false));
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        if (this.reward_list != null) {
            stream.write(this.reward_list, 0);
        }
        // The two ints and the boolean are written unconditionally, even when they are 0 or true,
        // unlike the nullable list and map.
        stream.write(this.today_reward_money, 1);
        stream.write(this.all_reward_money, 2);
        stream.write(this.is_finished, 3);
        if (this.control != null) {
            stream.write(this.control, 4);
        }
    }

    static
    {
        cache_reward_list.add(new stFeedRewardDetail());
        cache_control = new HashMap();
        cache_control.put("", "");
    }
}
