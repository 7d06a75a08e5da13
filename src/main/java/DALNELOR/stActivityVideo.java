/*
 * Describes an activity video by its url string and its integer width and height, encoded as JCE
 * tags 0 to 2.
 */
package DALNELOR;

public final class stActivityVideo extends com.qq.taf.jce.JceStruct {

    @android.support.annotation.Nullable
    public String url = "";

    public int width = 0;

    public int height = 0;

    public stActivityVideo() {
    }

    public stActivityVideo(String url) {
        this.url = url;
    }

    public stActivityVideo(String url, int width) {
        this.url = url;
        this.width = width;
    }

    public stActivityVideo(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    /**
     * Width and height are written even when they are 0; only a null url is skipped.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream os) {
        if (null != url) {
            os.write(url, 0);
        }
        os.write(width, 1);
        os.write(height, 2);
    }

    /**
     * The same tags are read as optional. A missing width or height keeps the value the field held
     * before the call.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream is) {
        this.url = is.readString(0, false);
        this.width = is.read(width, 1, false);
        this.height = is.read(height, 2, false);
    }

    private static final long serialVersionUID = 0L;

}
