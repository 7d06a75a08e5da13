/*
 * Serializes a position (three floats) and five place-name strings with JCE, under tags 0 to 7 in
 * the order writeTo emits them; readFrom reads the same tags back, each as optional.
 */
package CALNEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Where a video was posted.
 */
public final class stMetaGeoInfo extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public float latitude = 0;
    public float longitude = 0;
    public float altitude = 0;
    public String country = "";
    public String province = "";
    public String city = "";
    public String district = "";
    public String name = "";

    public stMetaGeoInfo()
    {
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // The three coordinates are always written, so a zeroed position still sends tags 0 to 2.
        _os.write(latitude, 0);
        _os.write(longitude, 1);
        _os.write(altitude, 2);
        // Each name string is written only when non-null; a province set to null leaves out tag 4,
        // while city and district still go out.
        if (null != country) {
            _os.write(country, 3);
        }
        if (null != province) {
            _os.write(province, 4);
        }
        if (null != city) {
            _os.write(city, 5);
        }
        if (null != district) {
            _os.write(district, 6);
        }
        if (null != name) {
            _os.write(name, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        latitude = _is.read(latitude, 0, false);
        longitude = _is.read(longitude, 1, false);
        altitude = _is.read(altitude, 2, false);
        country = _is.readString(3, false);
        province = _is.readString(4, false);
        city = _is.readString(5, false);
        district = _is.readString(6, false);
        name = _is.readString(7, false);
    }
}
