/*
 * Holds a user's long uin, a name and an icon string for activity feeds, encoded as JCE tags 0, 1
 * and 2.
 */
package DALNELOR;

public final class stActivityUser extends com.qq.taf.jce.JceStruct {

    public long uin = 0L;

    @android.support.annotation.Nullable
    public String name = "";

    @android.support.annotation.Nullable
    public String icon = "";

    public stActivityUser() {
    }

    public stActivityUser(long uin) {
        this.uin = uin;
    }

    public stActivityUser(long uin, String name) {
        this.uin = uin;
        this.name = name;
    }

    public stActivityUser(long uin, String name, String icon) {
        this.uin = uin;
        this.name = name;
        this.icon = icon;
    }

    /**
     * uin is always written. name and icon are omitted when null rather than written as empty
     * strings.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream os) {
        os.write(uin, 0);
        if (null != name) {
            os.write(name, 1);
        }
        if (null != icon) {
            os.write(icon, 2);
        }
    }

    /**
     * All three tags are optional on read, and their numbers match the ones written above.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream is) {
        this.uin = is.read(uin, 0, false);
        this.name = is.readString(1, false);
        this.icon = is.readString(2, false);
    }

    private static final long serialVersionUID = 0L;

}
