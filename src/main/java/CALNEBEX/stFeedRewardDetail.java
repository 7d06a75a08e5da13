/*
 * Pairs a nested stMetaPerson on JCE tag 0 with an int amount on tag 1. The person is written only
 * when non-null and the amount unconditionally. readFrom decodes the person against a static
 * sample and reads the amount as optional.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stFeedRewardDetail extends JceStruct {

    private static final long serialVersionUID = 0L;

    /**
     * 投币人
     */
    @Nullable
    public stMetaPerson person = null;

    /**
     * 投币数
     */
    public int money = 0;

    public stFeedRewardDetail() {
    }

    public stFeedRewardDetail(stMetaPerson person) {
        this.person = person;
    }

    public stFeedRewardDetail(stMetaPerson person, int money) {
        this.person = person;
        this.money = money;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != person) {
            _os.write(person, 0);
        }
        _os.write(money, 1);
    }

    /**
     * Static template that tells the reader to build a stMetaPerson for tag 0; all instances share
     * this one object.
     */
    static stMetaPerson personCache = new stMetaPerson();

    @Override
    public void readFrom(JceInputStream _is) {
        this.person = (stMetaPerson) _is.read(personCache, 0, false);
        this.money = _is.read(money, 1, false);
    }
}
