/*
 * Keeps a history list of string ids, the size of the last refresh, a head and tail score, and
 * start and end values for a daren range and a public range. The list is written to tag 0 only
 * when non-null, and the seven ints always follow under tags 1 to 7. readFrom reads them back in
 * the same order, using each int's current value as its fallback and a static one-string list as
 * the element template for tag 0.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWSNewestListAuxiliary extends JceStruct
{
    private static final long serialVersionUID = 0L;
    /**
     * Created empty here and given its single "" element in the static block below, which runs
     * once when the class is initialised.
     */
    static ArrayList<String> cache_historylist = new ArrayList();
    @Nullable
    public ArrayList<String> historylist = null;
    public int last_refresh_size = 0;
    /**
     * The six score and range fields start at 0x7fffffff, which is Integer.MAX_VALUE, while
     * last_refresh_size starts at 0.
     */
    public int headscore = 0x7fffffff;
    public int tailscore = 0x7fffffff;
    public int daren_start = 0x7fffffff;
    public int daren_end = 0x7fffffff;
    public int public_start = 0x7fffffff;
    public int public_end = 0x7fffffff;

    static 
    {
        cache_historylist.add("");
    }

    public stWSNewestListAuxiliary()
    {
    }

    /**
     * As in the other constructors, the arguments go into fields in declaration order and every
     * field not passed keeps its initial value, so new stWSNewestListAuxiliary(list, 5) leaves
     * headscore through public_end at Integer.MAX_VALUE. The list is stored as given, so later
     * changes made by the caller show up in this object.
     */
    public stWSNewestListAuxiliary(ArrayList<String> historyList)
    {
        historylist = historyList;
    }

    public stWSNewestListAuxiliary(ArrayList<String> historyList, int lastRefreshSize)
    {
        historylist = historyList;
        last_refresh_size = lastRefreshSize;
    }

    public stWSNewestListAuxiliary(ArrayList<String> historyList, int lastRefreshSize, int headScore)
    {
        historylist = historyList;
        last_refresh_size = lastRefreshSize;
        headscore = headScore;
    }

    public stWSNewestListAuxiliary(ArrayList<String> historyList, int lastRefreshSize, int headScore, int tailScore)
    {
        historylist = historyList;
        last_refresh_size = lastRefreshSize;
        headscore = headScore;
        tailscore = tailScore;
    }

    public stWSNewestListAuxiliary(ArrayList<String> historyList, int lastRefreshSize, int headScore, int tailScore,
            int darenStart)
    {
        historylist = historyList;
        last_refresh_size = lastRefreshSize;
        headscore = headScore;
        tailscore = tailScore;
        daren_start = darenStart;
    }

    public stWSNewestListAuxiliary(ArrayList<String> historyList, int lastRefreshSize, int headScore, int tailScore,
            int darenStart, int darenEnd)
    {
        historylist = historyList;
        last_refresh_size = lastRefreshSize;
        headscore = headScore;
        tailscore = tailScore;
        daren_start = darenStart;
        daren_end = darenEnd;
    }

    public stWSNewestListAuxiliary(ArrayList<String> historyList, int lastRefreshSize, int headScore, int tailScore,
            int darenStart, int darenEnd, int publicStart)
    {
        historylist = historyList;
        last_refresh_size = lastRefreshSize;
        headscore = headScore;
        tailscore = tailScore;
        daren_start = darenStart;
        daren_end = darenEnd;
        public_start = publicStart;
    }

    public stWSNewestListAuxiliary(ArrayList<String> historyList, int lastRefreshSize, int headScore, int tailScore,
            int darenStart, int darenEnd, int publicStart, int publicEnd)
    {
        historylist = historyList;
        last_refresh_size = lastRefreshSize;
        headscore = headScore;
        tailscore = tailScore;
        daren_start = darenStart;
        daren_end = darenEnd;
        public_start = publicStart;
        public_end = publicEnd;
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        if (historylist != null)
        {
            stream.write(historylist, 0);
        }
        // Integer.MAX_VALUE is written like any other value, and no field is treated as unset when
        // it holds that number.
        stream.write(last_refresh_size, 1);
        stream.write(headscore, 2);
        stream.write(tailscore, 3);
        stream.write(daren_start, 4);
        stream.write(daren_end, 5);
        stream.write(public_start, 6);
        stream.write(public_end, 7);
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        historylist = (ArrayList)stream.read(cache_historylist, 0, false);
        last_refresh_size = stream.read(last_refresh_size, 1, false);
        // Since the fallback is the current value, an object built with the no-argument
        // constructor keeps Integer.MAX_VALUE for any of tags 2 to 7 that the input lacks.
        headscore = stream.read(headscore, 2, false);
        tailscore = stream.read(tailscore, 3, false);
        daren_start = stream.read(daren_start, 4, false);
        daren_end = stream.read(daren_end, 5, false);
        public_start = stream.read(public_start, 6, false);
        public_end = stream.read(public_end, 7, false);
    }
}
