/*
 * Carries an integer result code, a message and a list of stNewPersonChartItem, serialised as JCE
 * tags 0, 1 and 2. iRet is always written, while strMsg and vecWeekPerson are written only when
 * non-null; readFrom reads all three tags as optional.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWSNewPersonChartRsp extends JceStruct
{
    private static final long serialVersionUID = 0L;
    /**
     * Holds one stNewPersonChartItem so the stream can decode the elements of tag 2; the list is
     * shared by every instance.
     */
    static ArrayList<stNewPersonChartItem> cache_vecWeekPerson = new ArrayList<>();
    static {
        stNewPersonChartItem tmp_obj_0 = new stNewPersonChartItem();
        cache_vecWeekPerson.add(tmp_obj_0);
    }
    public int iRet = 0;
    @Nullable
    public String strMsg = "";
    @Nullable
    public ArrayList<stNewPersonChartItem> vecWeekPerson = null;

    public stWSNewPersonChartRsp() {
    }

    public stWSNewPersonChartRsp(int iRet) {
        this.iRet = iRet;
    }

    public stWSNewPersonChartRsp(int iRet, String strMsg) {
        this.iRet = iRet;
        this.strMsg = strMsg;
    }

    public stWSNewPersonChartRsp(int iRet, String strMsg, ArrayList<stNewPersonChartItem> vecWeekPerson) {
        this.iRet = iRet;
        this.strMsg = strMsg;
        this.vecWeekPerson = vecWeekPerson;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iRet, 0);
        if (null != this.strMsg) {
            _os.write(this.strMsg, 1);
        }
        if (null != this.vecWeekPerson) {
            _os.write(this.vecWeekPerson, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing iRet as the fallback keeps the existing code when tag 0 is absent.
        this.iRet = _is.read(this.iRet, 0, false);
        this.strMsg = _is.readString(1, false);
        this.vecWeekPerson = (ArrayList<stNewPersonChartItem>) _is.read(cache_vecWeekPerson, 2, false);
    }

}
