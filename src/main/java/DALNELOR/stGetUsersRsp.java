/*
 * Carries a response of fifteen JCE-tagged fields, tags 0 to 14, mixing three strings, person
 * lists and maps, a share info, a strike config, two ints and a boolean. Each constructor takes a
 * prefix of the fields in tag order and gives the rest fixed defaults: "" for the strings, null
 * for objects and collections, 0 for the ints and true for is_finished. writeTo always writes tags
 * 0, 1, 2, 6 and 7 and writes the rest only when non-null. readFrom reads the same tags in the
 * same order, requires only tags 0 and 1, and builds values from the static cache objects as type
 * samples.
 */
package DALNELOR;

import CALNEBEX.stMetaNumericSys;
import CALNEBEX.stMetaPerson;
import CALNEBEX.stShareInfo;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class stGetUsersRsp extends JceStruct
{
    private static final long serialVersionUID = 0L;
    /**
     * Static samples handed to readFrom. Each list or map gets one placeholder element in the
     * static block so the decoder knows which element, key or value type to build. They are shared
     * by all instances and are never written.
     */
    static ArrayList<stMetaPerson> cache_persons = new ArrayList<stMetaPerson>();
    static stShareInfo cache_invite_share_info = new stShareInfo();
    static ArrayList<String> cache_personIdList = new ArrayList<String>();
    static Map<String, stMetaPerson> cache_mapPersons = new HashMap<String, stMetaPerson>();
    static ArrayList<stMetaPerson> cache_recommendPersons = new ArrayList<stMetaPerson>();
    static ArrayList<stMetaPerson> cache_officePersons = new ArrayList<stMetaPerson>();
    /**
     * stMetaExternPlatformInfo and stStrikeCfg are not imported, so they come from this package
     * rather than CALNEBEX.
     */
    static ArrayList<stMetaExternPlatformInfo> cache_externPlatformInfos = new ArrayList<stMetaExternPlatformInfo>();
    /**
     * Struct samples such as this one and cache_invite_share_info need no placeholder, unlike the
     * collection samples filled in the static block.
     */
    static stStrikeCfg cache_strike_cfg = new stStrikeCfg();
    /**
     * Map sample for tag 13; its entry gives String keys and stMetaNumericSys values.
     */
    static Map<String, stMetaNumericSys> cache_recomPersonCount = new HashMap<String, stMetaNumericSys>();
@Nullable
public String attach_info;
@Nullable
public ArrayList<stMetaPerson> persons;
    /**
     * Every constructor with fewer than three arguments sets this to true, so it is false only
     * when passed explicitly or decoded as false.
     */
    public boolean is_finished;
@Nullable
public stShareInfo invite_share_info;
@Nullable
public ArrayList<String> personIdList;
@Nullable
public Map<String, stMetaPerson> mapPersons;
    /**
     * status and friend_num are primitives, so writeTo sends them at tags 6 and 7 on every call, 0
     * included.
     */
    public int status;
    public int friend_num;
@Nullable
public ArrayList<stMetaPerson> recommendPersons;
/**
 * Like attach_info and recom_user_attach_info, this starts as "" when not passed, so a
 * default-built object writes tag 9 as an empty string rather than skipping it.
 */
@Nullable
public String recommendDesc;
@Nullable
public ArrayList<stMetaPerson> officePersons;
@Nullable
public ArrayList<stMetaExternPlatformInfo> externPlatformInfos;
@Nullable
public stStrikeCfg strike_cfg;
@Nullable
public Map<String, stMetaNumericSys> recomPersonCount;
@Nullable
public String recom_user_attach_info;
    /**
     * Puts one default element into each list and map sample so their element, key and value types
     * can be read off at decode time.
     */
    static
    {
        cache_persons.add(new stMetaPerson());
        cache_personIdList.add("");
        cache_mapPersons.put("", new stMetaPerson());
        cache_recommendPersons.add(new stMetaPerson());
        cache_officePersons.add(new stMetaPerson());
        cache_externPlatformInfos.add(new stMetaExternPlatformInfo());
        cache_recomPersonCount.put("", new stMetaNumericSys());
    }

    /**
     * Sets every field to its default: is_finished starts true rather than false, and the three
     * strings start as "" rather than null.
     */
    public stGetUsersRsp()
    {
        attach_info = "";
        persons = null;
        is_finished = true;
        invite_share_info = null;
        personIdList = null;
        mapPersons = null;
        status = 0;
        friend_num = 0;
        recommendPersons = null;
        recommendDesc = "";
        officePersons = null;
        externPlatformInfos = null;
        strike_cfg = null;
        recomPersonCount = null;
        recom_user_attach_info = "";
    }

    /**
     * Takes only tag 0; the other fourteen fields get the defaults, so is_finished is true and the
     * ints are 0.
     */
    public stGetUsersRsp(String attach_info)
    {
        is_finished = true;
        invite_share_info = null;
        personIdList = null;
        mapPersons = null;
        status = 0;
        friend_num = 0;
        recommendPersons = null;
        recommendDesc = "";
        officePersons = null;
        externPlatformInfos = null;
        strike_cfg = null;
        recomPersonCount = null;
        recom_user_attach_info = "";
        this.attach_info = attach_info;
    }

    /**
     * Takes tags 0 and 1, the two that readFrom requires; tags 2 to 14 are defaulted, so
     * is_finished is still true.
     */
    public stGetUsersRsp(String attach_info, ArrayList<stMetaPerson> persons)
    {
        is_finished = true;
        invite_share_info = null;
        personIdList = null;
        mapPersons = null;
        status = 0;
        friend_num = 0;
        recommendPersons = null;
        recommendDesc = "";
        officePersons = null;
        externPlatformInfos = null;
        strike_cfg = null;
        recomPersonCount = null;
        recom_user_attach_info = "";
        this.attach_info = attach_info;
        this.persons = persons;
    }

    /**
     * Takes tags 0 to 2, so this is the shortest constructor in which is_finished can be false;
     * tags 3 to 14 are defaulted.
     */
    public stGetUsersRsp(String attach_info, ArrayList<stMetaPerson> persons, boolean is_finished)
    {
        invite_share_info = null;
        personIdList = null;
        mapPersons = null;
        status = 0;
        friend_num = 0;
        recommendPersons = null;
        recommendDesc = "";
        officePersons = null;
        externPlatformInfos = null;
        strike_cfg = null;
        recomPersonCount = null;
        recom_user_attach_info = "";
        this.attach_info = attach_info;
        this.persons = persons;
        this.is_finished = is_finished;
    }

    /**
     * Takes tags 0 to 3; personIdList through recom_user_attach_info get the defaults.
     */
    public stGetUsersRsp(String attach_info, ArrayList<stMetaPerson> persons, boolean is_finished, stShareInfo invite_share_info)
    {
        personIdList = null;
        mapPersons = null;
        status = 0;
        friend_num = 0;
        recommendPersons = null;
        recommendDesc = "";
        officePersons = null;
        externPlatformInfos = null;
        strike_cfg = null;
        recomPersonCount = null;
        recom_user_attach_info = "";
        this.attach_info = attach_info;
        this.persons = persons;
        this.is_finished = is_finished;
        this.invite_share_info = invite_share_info;
    }

    /**
     * Takes tags 0 to 4; mapPersons onward are defaulted, with status and friend_num at 0.
     */
    public stGetUsersRsp(String attach_info, ArrayList<stMetaPerson> persons, boolean is_finished, stShareInfo invite_share_info, ArrayList<String> personIdList)
    {
        mapPersons = null;
        status = 0;
        friend_num = 0;
        recommendPersons = null;
        recommendDesc = "";
        officePersons = null;
        externPlatformInfos = null;
        strike_cfg = null;
        recomPersonCount = null;
        recom_user_attach_info = "";
        this.attach_info = attach_info;
        this.persons = persons;
        this.is_finished = is_finished;
        this.invite_share_info = invite_share_info;
        this.personIdList = personIdList;
    }

    /**
     * Takes tags 0 to 5; status onward are defaulted.
     */
    public stGetUsersRsp(String attach_info, ArrayList<stMetaPerson> persons, boolean is_finished, stShareInfo invite_share_info, ArrayList<String> personIdList, Map<String, stMetaPerson> mapPersons)
    {
        status = 0;
        friend_num = 0;
        recommendPersons = null;
        recommendDesc = "";
        officePersons = null;
        externPlatformInfos = null;
        strike_cfg = null;
        recomPersonCount = null;
        recom_user_attach_info = "";
        this.attach_info = attach_info;
        this.persons = persons;
        this.is_finished = is_finished;
        this.invite_share_info = invite_share_info;
        this.personIdList = personIdList;
        this.mapPersons = mapPersons;
    }

    /**
     * Takes tags 0 to 6; friend_num onward are defaulted.
     */
    public stGetUsersRsp(String attach_info, ArrayList<stMetaPerson> persons, boolean is_finished, stShareInfo invite_share_info, ArrayList<String> personIdList, Map<String, stMetaPerson> mapPersons, int status)
    {
        friend_num = 0;
        recommendPersons = null;
        recommendDesc = "";
        officePersons = null;
        externPlatformInfos = null;
        strike_cfg = null;
        recomPersonCount = null;
        recom_user_attach_info = "";
        this.attach_info = attach_info;
        this.persons = persons;
        this.is_finished = is_finished;
        this.invite_share_info = invite_share_info;
        this.personIdList = personIdList;
        this.mapPersons = mapPersons;
        this.status = status;
    }

    /**
     * Takes tags 0 to 7, so both ints come from the caller; recommendPersons onward are defaulted.
     */
    public stGetUsersRsp(String attach_info, ArrayList<stMetaPerson> persons, boolean is_finished, stShareInfo invite_share_info, ArrayList<String> personIdList, Map<String, stMetaPerson> mapPersons, int status, int friend_num)
    {
        recommendPersons = null;
        recommendDesc = "";
        officePersons = null;
        externPlatformInfos = null;
        strike_cfg = null;
        recomPersonCount = null;
        recom_user_attach_info = "";
        this.attach_info = attach_info;
        this.persons = persons;
        this.is_finished = is_finished;
        this.invite_share_info = invite_share_info;
        this.personIdList = personIdList;
        this.mapPersons = mapPersons;
        this.status = status;
        this.friend_num = friend_num;
    }

    /**
     * Takes tags 0 to 8; recommendDesc and recom_user_attach_info default to "" and the remaining
     * references to null.
     */
    public stGetUsersRsp(String attach_info, ArrayList<stMetaPerson> persons, boolean is_finished, stShareInfo invite_share_info, ArrayList<String> personIdList, Map<String, stMetaPerson> mapPersons, int status, int friend_num, ArrayList<stMetaPerson> recommendPersons)
    {
        recommendDesc = "";
        officePersons = null;
        externPlatformInfos = null;
        strike_cfg = null;
        recomPersonCount = null;
        recom_user_attach_info = "";
        this.attach_info = attach_info;
        this.persons = persons;
        this.is_finished = is_finished;
        this.invite_share_info = invite_share_info;
        this.personIdList = personIdList;
        this.mapPersons = mapPersons;
        this.status = status;
        this.friend_num = friend_num;
        this.recommendPersons = recommendPersons;
    }

    /**
     * Takes tags 0 to 9. A null recommendDesc passed here is stored as is, and writeTo then leaves
     * tag 9 out.
     */
    public stGetUsersRsp(String attach_info, ArrayList<stMetaPerson> persons, boolean is_finished, stShareInfo invite_share_info, ArrayList<String> personIdList, Map<String, stMetaPerson> mapPersons, int status, int friend_num, ArrayList<stMetaPerson> recommendPersons, String recommendDesc)
    {
        officePersons = null;
        externPlatformInfos = null;
        strike_cfg = null;
        recomPersonCount = null;
        recom_user_attach_info = "";
        this.attach_info = attach_info;
        this.persons = persons;
        this.is_finished = is_finished;
        this.invite_share_info = invite_share_info;
        this.personIdList = personIdList;
        this.mapPersons = mapPersons;
        this.status = status;
        this.friend_num = friend_num;
        this.recommendPersons = recommendPersons;
        this.recommendDesc = recommendDesc;
    }

    /**
     * Takes tags 0 to 10; externPlatformInfos, strike_cfg and recomPersonCount are null and
     * recom_user_attach_info is "".
     */
    public stGetUsersRsp(String attach_info, ArrayList<stMetaPerson> persons, boolean is_finished, stShareInfo invite_share_info, ArrayList<String> personIdList, Map<String, stMetaPerson> mapPersons, int status, int friend_num, ArrayList<stMetaPerson> recommendPersons, String recommendDesc, ArrayList<stMetaPerson> officePersons)
    {
        externPlatformInfos = null;
        strike_cfg = null;
        recomPersonCount = null;
        recom_user_attach_info = "";
        this.attach_info = attach_info;
        this.persons = persons;
        this.is_finished = is_finished;
        this.invite_share_info = invite_share_info;
        this.personIdList = personIdList;
        this.mapPersons = mapPersons;
        this.status = status;
        this.friend_num = friend_num;
        this.recommendPersons = recommendPersons;
        this.recommendDesc = recommendDesc;
        this.officePersons = officePersons;
    }

    /**
     * Takes tags 0 to 11; only tags 12 to 14 are defaulted.
     */
    public stGetUsersRsp(String attach_info, ArrayList<stMetaPerson> persons, boolean is_finished, stShareInfo invite_share_info, ArrayList<String> personIdList, Map<String, stMetaPerson> mapPersons, int status, int friend_num, ArrayList<stMetaPerson> recommendPersons, String recommendDesc, ArrayList<stMetaPerson> officePersons, ArrayList<stMetaExternPlatformInfo> externPlatformInfos)
    {
        strike_cfg = null;
        recomPersonCount = null;
        recom_user_attach_info = "";
        this.attach_info = attach_info;
        this.persons = persons;
        this.is_finished = is_finished;
        this.invite_share_info = invite_share_info;
        this.personIdList = personIdList;
        this.mapPersons = mapPersons;
        this.status = status;
        this.friend_num = friend_num;
        this.recommendPersons = recommendPersons;
        this.recommendDesc = recommendDesc;
        this.officePersons = officePersons;
        this.externPlatformInfos = externPlatformInfos;
    }

    /**
     * Takes tags 0 to 12; recomPersonCount starts null and recom_user_attach_info starts as "".
     */
    public stGetUsersRsp(String attach_info, ArrayList<stMetaPerson> persons, boolean is_finished, stShareInfo invite_share_info, ArrayList<String> personIdList, Map<String, stMetaPerson> mapPersons, int status, int friend_num, ArrayList<stMetaPerson> recommendPersons, String recommendDesc, ArrayList<stMetaPerson> officePersons, ArrayList<stMetaExternPlatformInfo> externPlatformInfos, stStrikeCfg strike_cfg)
    {
        recomPersonCount = null;
        recom_user_attach_info = "";
        this.attach_info = attach_info;
        this.persons = persons;
        this.is_finished = is_finished;
        this.invite_share_info = invite_share_info;
        this.personIdList = personIdList;
        this.mapPersons = mapPersons;
        this.status = status;
        this.friend_num = friend_num;
        this.recommendPersons = recommendPersons;
        this.recommendDesc = recommendDesc;
        this.officePersons = officePersons;
        this.externPlatformInfos = externPlatformInfos;
        this.strike_cfg = strike_cfg;
    }

    /**
     * Takes tags 0 to 13; recom_user_attach_info alone is defaulted to "".
     */
    public stGetUsersRsp(String attach_info, ArrayList<stMetaPerson> persons, boolean is_finished, stShareInfo invite_share_info, ArrayList<String> personIdList, Map<String, stMetaPerson> mapPersons, int status, int friend_num, ArrayList<stMetaPerson> recommendPersons, String recommendDesc, ArrayList<stMetaPerson> officePersons, ArrayList<stMetaExternPlatformInfo> externPlatformInfos, stStrikeCfg strike_cfg, Map<String, stMetaNumericSys> recomPersonCount)
    {
        recom_user_attach_info = "";
        this.attach_info = attach_info;
        this.persons = persons;
        this.is_finished = is_finished;
        this.invite_share_info = invite_share_info;
        this.personIdList = personIdList;
        this.mapPersons = mapPersons;
        this.status = status;
        this.friend_num = friend_num;
        this.recommendPersons = recommendPersons;
        this.recommendDesc = recommendDesc;
        this.officePersons = officePersons;
        this.externPlatformInfos = externPlatformInfos;
        this.strike_cfg = strike_cfg;
        this.recomPersonCount = recomPersonCount;
    }

    /**
     * Takes all fifteen fields and applies no defaults; this is the only constructor that can set
     * recom_user_attach_info. The list and map references are stored as passed, without copying,
     * so later changes by the caller show up in this object.
     */
    public stGetUsersRsp(String attach_info, ArrayList<stMetaPerson> persons, boolean is_finished, stShareInfo invite_share_info, ArrayList<String> personIdList, Map<String, stMetaPerson> mapPersons, int status, int friend_num, ArrayList<stMetaPerson> recommendPersons, String recommendDesc, ArrayList<stMetaPerson> officePersons, ArrayList<stMetaExternPlatformInfo> externPlatformInfos, stStrikeCfg strike_cfg, Map<String, stMetaNumericSys> recomPersonCount, String recom_user_attach_info)
    {
        this.attach_info = attach_info;
        this.persons = persons;
        this.is_finished = is_finished;
        this.invite_share_info = invite_share_info;
        this.personIdList = personIdList;
        this.mapPersons = mapPersons;
        this.status = status;
        this.friend_num = friend_num;
        this.recommendPersons = recommendPersons;
        this.recommendDesc = recommendDesc;
        this.officePersons = officePersons;
        this.externPlatformInfos = externPlatformInfos;
        this.strike_cfg = strike_cfg;
        this.recomPersonCount = recomPersonCount;
        this.recom_user_attach_info = recom_user_attach_info;
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Tags go out in rising order 0 to 14, the same order readFrom reads them in. Tags 0, 1
        // and 2 are written with no null check, and 0 and 1 are the ones readFrom requires.
        jceoutputstream.write(attach_info, 0);
        jceoutputstream.write(persons, 1);
        jceoutputstream.write(is_finished, 2);
        // From here on, each reference field is written only when non-null. A skipped tag looks
        // absent to the decoder, which is accepted because readFrom reads tags 3 to 14 as
        // optional.
        if (invite_share_info != null)
        {
            jceoutputstream.write(invite_share_info, 3);
        }
        if (personIdList != null)
        {
            jceoutputstream.write(personIdList, 4);
        }
        if (mapPersons != null)
        {
            jceoutputstream.write(mapPersons, 5);
        }
        jceoutputstream.write(status, 6);
        jceoutputstream.write(friend_num, 7);
        if (recommendPersons != null)
        {
            jceoutputstream.write(recommendPersons, 8);
        }
        // recommendDesc starts as "" but holds null after being assigned null; the check then
        // skips tag 9.
        if (recommendDesc != null)
        {
            jceoutputstream.write(recommendDesc, 9);
        }
        if (officePersons != null)
        {
            jceoutputstream.write(officePersons, 10);
        }
        if (externPlatformInfos != null)
        {
            jceoutputstream.write(externPlatformInfos, 11);
        }
        if (strike_cfg != null)
        {
            jceoutputstream.write(strike_cfg, 12);
        }
        if (recomPersonCount != null)
        {
            jceoutputstream.write(recomPersonCount, 13);
        }
        // Same rule as tag 9: recom_user_attach_info defaults to "", and a null value leaves tag
        // 14 out.
        if (recom_user_attach_info != null)
        {
            jceoutputstream.write(recom_user_attach_info, 14);
        }
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        // Tags 0 and 1 are required: if either is absent the stream raises a decode error and the
        // later reads do not run. A failure at tag 1 leaves attach_info already overwritten.
        attach_info = jceinputstream.readString(0, true);
        persons = (ArrayList<stMetaPerson>)jceinputstream.read(cache_persons, 1, true);
        // Primitive reads get the current value as their fallback, so an absent tag 2 keeps
        // is_finished as it was, for example true on an object from the default constructor. The
        // same holds for status and friend_num at tags 6 and 7.
        is_finished = jceinputstream.read(is_finished, 2, false);
        // Struct and collection reads pass the static samples and cast the result back; each cast
        // holds only while the sample's type matches the field it fills.
        invite_share_info = (stShareInfo)jceinputstream.read(cache_invite_share_info, 3, false);
        personIdList = (ArrayList<String>)jceinputstream.read(cache_personIdList, 4, false);
        mapPersons = (Map<String, stMetaPerson>)jceinputstream.read(cache_mapPersons, 5, false);
        status = jceinputstream.read(status, 6, false);
        friend_num = jceinputstream.read(friend_num, 7, false);
        recommendPersons = (ArrayList<stMetaPerson>)jceinputstream.read(cache_recommendPersons, 8, false);
        // String tags 9 and 14 are read with readString, which needs no sample.
        recommendDesc = jceinputstream.readString(9, false);
        officePersons = (ArrayList<stMetaPerson>)jceinputstream.read(cache_officePersons, 10, false);
        externPlatformInfos = (ArrayList<stMetaExternPlatformInfo>)jceinputstream.read(cache_externPlatformInfos, 11, false);
        strike_cfg = (stStrikeCfg)jceinputstream.read(cache_strike_cfg, 12, false);
        recomPersonCount = (Map<String, stMetaNumericSys>)jceinputstream.read(cache_recomPersonCount, 13, false);
        recom_user_attach_info = jceinputstream.readString(14, false);
    }
}
