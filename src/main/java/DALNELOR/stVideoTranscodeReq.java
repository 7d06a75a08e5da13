/*
 * Carries a video file's identifier plus its size, duration, width, height, rate, a type and a
 * return code, serialized as JCE tags 0 to 7. writeTo emits the fields in tag order and readFrom
 * reads them back under the same tags, so the two methods must change together. Because there is
 * no list or nested struct field, no template caches are needed.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stVideoTranscodeReq extends JceStruct {
    private static final long serialVersionUID = 0L;

    public int type = 0;
    @Nullable
    public String fileid = "";
    /**
     * size through rate are declared long, which selects the long overloads of the stream's write
     * and read. Each read overload returns the same type as the default argument it is given.
     */
    public long size = 0;
    public long duration = 0;
    public long width = 0;
    public long height = 0;
    public long rate = 0;
    public int retcode = 0;

    public stVideoTranscodeReq() {
    }

    /**
     * The constructors telescope: each one sets the first n fields in order and leaves the rest at
     * their zero or empty initial values.
     */
    public stVideoTranscodeReq(int type) {
        this.type = type;
    }

    public stVideoTranscodeReq(int type, String fileid) {
        this.type = type;
        this.fileid = fileid;
    }

    public stVideoTranscodeReq(int type, String fileid, long size) {
        this.type = type;
        this.fileid = fileid;
        this.size = size;
    }

    public stVideoTranscodeReq(int type, String fileid, long size, long duration) {
        this.type = type;
        this.fileid = fileid;
        this.size = size;
        this.duration = duration;
    }

    public stVideoTranscodeReq(int type, String fileid, long size,
                               long duration, long width) {
        this.type = type;
        this.fileid = fileid;
        this.size = size;
        this.duration = duration;
        this.width = width;
    }

    public stVideoTranscodeReq(int type, String fileid, long size,
                               long duration, long width, long height) {
        this.type = type;
        this.fileid = fileid;
        this.size = size;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public stVideoTranscodeReq(int type, String fileid, long size,
                               long duration, long width, long height, long rate) {
        this.type = type;
        this.fileid = fileid;
        this.size = size;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.rate = rate;
    }

    public stVideoTranscodeReq(int type, String fileid, long size,
                               long duration, long width, long height, long rate, int retcode) {
        this.type = type;
        this.fileid = fileid;
        this.size = size;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.rate = rate;
        this.retcode = retcode;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        // fileid is the only field that can be null. When it is null, tag 1 is omitted, while
        // every numeric tag is still written.
        if (null != this.fileid) {
            _os.write(this.fileid, 1);
        }
        _os.write(this.size, 2);
        _os.write(this.duration, 3);
        _os.write(this.width, 4);
        _os.write(this.height, 5);
        _os.write(this.rate, 6);
        _os.write(this.retcode, 7);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // With required set to false, a tag missing from the input leaves the field at the value
        // it held before the call, because that value is passed in as the default.
        this.type = _is.read(this.type, 0, false);
        this.fileid = _is.readString(1, false);
        this.size = _is.read(this.size, 2, false);
        this.duration = _is.read(this.duration, 3, false);
        this.width = _is.read(this.width, 4, false);
        this.height = _is.read(this.height, 5, false);
        this.rate = _is.read(this.rate, 6, false);
        this.retcode = _is.read(this.retcode, 7, false);
    }
}
