/*
 * Holds a ranking name and a ranking index as two optional strings and converts them to and from
 * the JCE tagged binary format. writeTo and readFrom use the same tags: 0 for the name and 1 for
 * the index.
 */
package TALVAVO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RankingIndexItem extends JceStruct {
    private static final long serialVersionUID = 0L;
    @Nullable
    public String rankingIndex = "";
    @Nullable
    public String rankingName = "";

    public RankingIndexItem() {
    }

    public RankingIndexItem(String rankingName) {
        this.rankingName = rankingName;
    }

    public RankingIndexItem(String rankingName, String rankingIndex) {
        this.rankingName = rankingName;
        this.rankingIndex = rankingIndex;
    }

    /**
     * A null string is skipped, so its tag is simply absent from the output. readFrom reads both
     * tags with the optional flag false, so an absent tag does not fail the read.
     */
    public void writeTo(JceOutputStream outputStream) {
        String name = this.rankingName;
        if (name != null) {
            outputStream.write(name, 0);
        }
        String index = this.rankingIndex;
        if (index != null) {
            outputStream.write(index, 1);
        }
    }

    public void readFrom(JceInputStream inputStream) {
        this.rankingName = inputStream.readString(0, false);
        this.rankingIndex = inputStream.readString(1, false);
    }
}
