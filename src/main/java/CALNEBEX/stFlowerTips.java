/*
 * Holds a text string on JCE tag 0 and an optional list of strings on tag 1. Each is written only
 * when non-null; readFrom reads both as optional, decoding the list against a static sample list.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stFlowerTips extends JceStruct {

    private static final long serialVersionUID = 0L;

    /** 告诉用户获取送花数有哪些途径*/
    @Nullable
    public String approach = "";

    /** 帮助用户快速获取送花数*/
    @Nullable
    public ArrayList<String> help = null;

    public stFlowerTips() {
    }

    public stFlowerTips(String approach) {
        this.approach = approach;
    }

    public stFlowerTips(String approach, ArrayList<String> help) {
        this.approach = approach;
        this.help = help;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != approach) {
            _os.write(approach, 0);
        }
        if (null != help) {
            _os.write(help, 1);
        }
    }

    /**
     * The one empty string marks String as the element type for decoding tag 1; the list is shared
     * by all instances and is not user-visible text.
     */
    static ArrayList<String> helpCache = new ArrayList<String>();

    static {
        helpCache.add("");
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.approach = _is.readString(0, false);
        this.help = (ArrayList<String>) _is.read(helpCache, 1, false);
    }
}
