/*
 * Holds one cell station reading as a JCE struct with seven primitive fields under tags 0 to 6.
 * writeTo writes all of them, and readFrom reads them back under the same tags.
 */
package CALNEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

// @class 移动基站类
public final class stMetaCell extends JceStruct {

    private static final long serialVersionUID = 0L;

    // @member: shMcc	mcc
    public short shMcc = (short) (-1);

    // @member: shMnc	mnc
    public short shMnc = (short) (-1);

    // @member: iLac	Local Area Code
    public int iLac = -1;

    // @member: iCellId	Cell Identifier
    public int iCellId = -1;

    // @member: iRssi	信号强度(dbm)
    public int iRssi = 0;

    /**
     * Latitude of the station, sent under tag 5. It stays 0.0f unless the six- or seven-argument
     * constructor or readFrom sets it.
     */
    public float dStationLat = 0.0f;

    /**
     * Longitude of the station under tag 6. Only the seven-argument constructor sets it directly.
     */
    public float dStationLon = 0.0f;

    /**
     * Each constructor fills the first n fields in declaration order, and the rest keep their
     * defaults.
     */
    public stMetaCell() {

    }

    public stMetaCell(short shMcc) {
        this.shMcc = shMcc;
    }

    public stMetaCell(short shMcc, short shMnc) {
        this.shMcc = shMcc;
        this.shMnc = shMnc;
    }

    public stMetaCell(short shMcc, short shMnc, int iLac) {
        this.shMcc = shMcc;
        this.shMnc = shMnc;
        this.iLac = iLac;
    }

    public stMetaCell(short shMcc, short shMnc, int iLac, int iCellId) {
        this.shMcc = shMcc;
        this.shMnc = shMnc;
        this.iLac = iLac;
        this.iCellId = iCellId;
    }

    public stMetaCell(short shMcc, short shMnc, int iLac, int iCellId, int iRssi) {
        this.shMcc = shMcc;
        this.shMnc = shMnc;
        this.iLac = iLac;
        this.iCellId = iCellId;
        this.iRssi = iRssi;
    }

    public stMetaCell(short shMcc, short shMnc, int iLac, int iCellId, int iRssi, float dStationLat) {
        this.shMcc = shMcc;
        this.shMnc = shMnc;
        this.iLac = iLac;
        this.iCellId = iCellId;
        this.iRssi = iRssi;
        this.dStationLat = dStationLat;
    }

    public stMetaCell(short shMcc, short shMnc, int iLac, int iCellId, int iRssi, float dStationLat, float dStationLon) {
        this.shMcc = shMcc;
        this.shMnc = shMnc;
        this.iLac = iLac;
        this.iCellId = iCellId;
        this.iRssi = iRssi;
        this.dStationLat = dStationLat;
        this.dStationLon = dStationLon;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Every field is primitive, so no null checks are needed and all seven tags are always
        // written.
        _os.write(shMcc, 0);
        _os.write(shMnc, 1);
        _os.write(iLac, 2);
        _os.write(iCellId, 3);
        _os.write(iRssi, 4);
        _os.write(dStationLat, 5);
        _os.write(dStationLon, 6);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current value is each read's fallback. On a fresh object a missing tag 0 leaves
        // shMcc at -1, while a missing tag 4 leaves iRssi at 0.
        shMcc = _is.read(shMcc, 0, false);
        shMnc = _is.read(shMnc, 1, false);
        iLac = _is.read(iLac, 2, false);
        iCellId = _is.read(iCellId, 3, false);
        iRssi = _is.read(iRssi, 4, false);
        dStationLat = _is.read(dStationLat, 5, false);
        dStationLon = _is.read(dStationLon, 6, false);
    }

}
