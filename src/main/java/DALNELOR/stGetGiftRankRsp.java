/*
 * A response for a ranking request that carries a cursor, two ints, one stMetaPerson, a list of
 * stMetaPerson and a completion flag under tags 0 to 5. writeTo always writes tags 0, 1, 2 and 5,
 * and skips the person and the list when they are null. readFrom requires only tag 0 and reads the
 * rest as optional, using two shared static prototypes: one person for tag 3 and a one-element
 * list for tag 4.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetGiftRankRsp extends JceStruct {

    private static final long serialVersionUID = 0L;

    @Nullable
    public String attach_info = "";

    public int wealth = 0;

    public int rank = 0;

    @Nullable
    public CALNEBEX.stMetaPerson personDetail = null;

    @Nullable
    public java.util.ArrayList<CALNEBEX.stMetaPerson> personList = null;

    /**
     * Defaults to true; this is also the value readFrom keeps when tag 5 is missing from a stream
     * read into a new object.
     */
    public boolean is_finished = true;

    public stGetGiftRankRsp() {
    }

    public stGetGiftRankRsp(String attach_info) {
        this.attach_info = attach_info;
    }

    public stGetGiftRankRsp(String attach_info, int wealth) {
        this.attach_info = attach_info;
        this.wealth = wealth;
    }

    public stGetGiftRankRsp(String attach_info, int wealth, int rank) {
        this.attach_info = attach_info;
        this.wealth = wealth;
        this.rank = rank;
    }

    public stGetGiftRankRsp(String attach_info, int wealth, int rank, CALNEBEX.stMetaPerson personDetail) {
        this.attach_info = attach_info;
        this.wealth = wealth;
        this.rank = rank;
        this.personDetail = personDetail;
    }

    public stGetGiftRankRsp(String attach_info, int wealth, int rank, CALNEBEX.stMetaPerson personDetail, java.util.ArrayList<CALNEBEX.stMetaPerson> personList) {
        this.attach_info = attach_info;
        this.wealth = wealth;
        this.rank = rank;
        this.personDetail = personDetail;
        this.personList = personList;
    }

    /**
     * The fullest of the six constructors; each shorter one sets a leading prefix of these
     * arguments in the same order and leaves the rest at their initialisers, such as rank 0 and
     * is_finished true.
     */
    public stGetGiftRankRsp(String attach_info, int wealth, int rank, CALNEBEX.stMetaPerson personDetail, java.util.ArrayList<CALNEBEX.stMetaPerson> personList, boolean is_finished) {
        this.attach_info = attach_info;
        this.wealth = wealth;
        this.rank = rank;
        this.personDetail = personDetail;
        this.personList = personList;
        this.is_finished = is_finished;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.attach_info, 0);
        _os.write(this.wealth, 1);
        _os.write(this.rank, 2);
        if (null != this.personDetail) {
            _os.write(this.personDetail, 3);
        }
        if (null != this.personList) {
            _os.write(this.personList, 4);
        }
        _os.write(this.is_finished, 5);
    }

    /**
     * A prototype for the single nested person at tag 3, kept apart from the element inside
     * cache_personList, which serves tag 4.
     */
    static CALNEBEX.stMetaPerson cache_personDetail = new CALNEBEX.stMetaPerson();

    static java.util.ArrayList<CALNEBEX.stMetaPerson> cache_personList = new java.util.ArrayList<CALNEBEX.stMetaPerson>();

    static {
        CALNEBEX.stMetaPerson person = new CALNEBEX.stMetaPerson();
        cache_personList.add(person);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Only attach_info is required. The primitive reads for wealth, rank and is_finished pass
        // the current field, so a missing tag keeps it; for example, a stream holding only tag 0
        // leaves wealth 0, rank 0 and is_finished true on a new object.
        this.attach_info = _is.readString(0, true);

        this.wealth = _is.read(this.wealth, 1, false);

        this.rank = _is.read(this.rank, 2, false);

        this.personDetail = (CALNEBEX.stMetaPerson) _is.read(cache_personDetail, 3, false);

        this.personList = (java.util.ArrayList<CALNEBEX.stMetaPerson>) _is.read(cache_personList, 4, false);

        this.is_finished = _is.read(this.is_finished, 5, false);
    }
}
