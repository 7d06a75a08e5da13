/*
 * Holds a flower count and a time gap, both always written as ints under tags 0 and 1 and read
 * back with their current values as fallbacks, so a missing tag leaves the field unchanged. It is
 * the element type of the history list in stWSNetFashionDarenItem.
 */
package CALNEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSNetFashionFlowerHistory extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public int flowers = 0;
    public int timegap = 0;

    public stWSNetFashionFlowerHistory()
    {
    }

    public stWSNetFashionFlowerHistory(int flowerCount)
    {
        flowers = flowerCount;
    }

    public stWSNetFashionFlowerHistory(int flowerCount, int timeGap)
    {
        flowers = flowerCount;
        timegap = timeGap;
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        stream.write(flowers, 0);
        stream.write(timegap, 1);
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        flowers = stream.read(flowers, 0, false);
        timegap = stream.read(timegap, 1, false);
    }
}
