/*
 * Holds eight ints for a normal user: a receive step, last receive time, total flowers, a time
 * gap, a flower batch number, a maximum step, and start and end timestamps. All eight are always
 * written under tags 0 to 7 in declaration order, and readFrom reads the same tags with each
 * field's current value as its fallback. Because of that fallback, the non-zero initial values
 * survive decoding of a message that leaves those tags out.
 */
package CALNEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSNetFashionNormalUserItem extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public int receive_step = 0;
    public int last_receive_time = 0;
    public int total_flower = 0;
    /**
     * Starts at 10, as do flower_batch_num and max_step, and these values survive any readFrom
     * whose input lacks tags 3, 4 or 5.
     */
    public int time_gap = 10;
    public int flower_batch_num = 10;
    public int max_step = 10;
    /**
     * Nothing in this class checks that start_timestamp stays below end_timestamp; the two
     * declared defaults differ by 172800.
     */
    public int start_timestamp = 1506009599;
    public int end_timestamp = 1506182399;

    public stWSNetFashionNormalUserItem()
    {
    }

    /**
     * Each longer constructor sets one more field in declaration order, and every field it does
     * not take keeps its declared default; for example, new stWSNetFashionNormalUserItem(3) gives
     * receive_step 3, time_gap 10 and the default timestamps.
     */
    public stWSNetFashionNormalUserItem(int receiveStep)
    {
        receive_step = receiveStep;
    }

    public stWSNetFashionNormalUserItem(int receiveStep, int lastReceiveTime)
    {
        receive_step = receiveStep;
        last_receive_time = lastReceiveTime;
    }

    public stWSNetFashionNormalUserItem(int receiveStep, int lastReceiveTime, int totalFlower)
    {
        receive_step = receiveStep;
        last_receive_time = lastReceiveTime;
        total_flower = totalFlower;
    }

    public stWSNetFashionNormalUserItem(int receiveStep, int lastReceiveTime, int totalFlower, int timeGap)
    {
        receive_step = receiveStep;
        last_receive_time = lastReceiveTime;
        total_flower = totalFlower;
        time_gap = timeGap;
    }

    public stWSNetFashionNormalUserItem(int receiveStep, int lastReceiveTime, int totalFlower, int timeGap,
            int flowerBatchNum)
    {
        receive_step = receiveStep;
        last_receive_time = lastReceiveTime;
        total_flower = totalFlower;
        time_gap = timeGap;
        flower_batch_num = flowerBatchNum;
    }

    public stWSNetFashionNormalUserItem(int receiveStep, int lastReceiveTime, int totalFlower, int timeGap,
            int flowerBatchNum, int maxStep)
    {
        receive_step = receiveStep;
        last_receive_time = lastReceiveTime;
        total_flower = totalFlower;
        time_gap = timeGap;
        flower_batch_num = flowerBatchNum;
        max_step = maxStep;
    }

    public stWSNetFashionNormalUserItem(int receiveStep, int lastReceiveTime, int totalFlower, int timeGap,
            int flowerBatchNum, int maxStep, int startTimestamp)
    {
        receive_step = receiveStep;
        last_receive_time = lastReceiveTime;
        total_flower = totalFlower;
        time_gap = timeGap;
        flower_batch_num = flowerBatchNum;
        max_step = maxStep;
        start_timestamp = startTimestamp;
    }

    public stWSNetFashionNormalUserItem(int receiveStep, int lastReceiveTime, int totalFlower, int timeGap,
            int flowerBatchNum, int maxStep, int startTimestamp, int endTimestamp)
    {
        receive_step = receiveStep;
        last_receive_time = lastReceiveTime;
        total_flower = totalFlower;
        time_gap = timeGap;
        flower_batch_num = flowerBatchNum;
        max_step = maxStep;
        start_timestamp = startTimestamp;
        end_timestamp = endTimestamp;
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        // Every field is a primitive and is written unconditionally, so the encoded form always
        // carries tags 0 to 7.
        stream.write(receive_step, 0);
        stream.write(last_receive_time, 1);
        stream.write(total_flower, 2);
        stream.write(time_gap, 3);
        stream.write(flower_batch_num, 4);
        stream.write(max_step, 5);
        stream.write(start_timestamp, 6);
        stream.write(end_timestamp, 7);
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        // A tag absent from the input returns the passed value; for example, decoding a message
        // holding only tag 0 into a new object leaves time_gap at 10.
        receive_step = stream.read(receive_step, 0, false);
        last_receive_time = stream.read(last_receive_time, 1, false);
        total_flower = stream.read(total_flower, 2, false);
        time_gap = stream.read(time_gap, 3, false);
        flower_batch_num = stream.read(flower_batch_num, 4, false);
        max_step = stream.read(max_step, 5, false);
        start_timestamp = stream.read(start_timestamp, 6, false);
        end_timestamp = stream.read(end_timestamp, 7, false);
    }
}
