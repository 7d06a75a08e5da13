/*
 * Holds one page of user search results and converts it to and from the JCE tagged binary format.
 * Callers fill the public fields directly or through the constructors, and writeTo emits each
 * field under a fixed tag from 0 to 7. readFrom reads the same tags back into the fields. The
 * static cache lists are shared templates that readFrom passes to the stream so it knows which
 * element type to build for the two list fields. Both methods must keep the same tag-to-field
 * mapping, or data written by one side is decoded into the wrong field by the other.
 */
package DALNELOR;

import CALNEBEX.stMetaPersonItem;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stUserSearchResult extends JceStruct {
    private static final long serialVersionUID = 0L;

    @Nullable
    public String strKeyword = "";
    public int iCurNum = 0;
    public int iCurPage = 0;
    public int iTotalNum = 0;
    public int iIsFinished = 0;
    @Nullable
    public ArrayList<stMetaPersonItem> vecResult = null;
    @Nullable
    public ArrayList<String> vecAbout = null;
    public int iTopShow = 0;

    /**
     * The constructors each assign a leading run of the fields in declaration order, and each
     * longer overload adds the next field. Fields not passed keep their initial values, for
     * example 0 for the ints and null for the lists.
     */
    public stUserSearchResult() {
    }

    public stUserSearchResult(String strKeyword) {
        this.strKeyword = strKeyword;
    }

    public stUserSearchResult(String strKeyword, int iCurNum) {
        this.strKeyword = strKeyword;
        this.iCurNum = iCurNum;
    }

    public stUserSearchResult(String strKeyword, int iCurNum, int iCurPage) {
        this.strKeyword = strKeyword;
        this.iCurNum = iCurNum;
        this.iCurPage = iCurPage;
    }

    public stUserSearchResult(String strKeyword, int iCurNum, int iCurPage,
                              int iTotalNum) {
        this.strKeyword = strKeyword;
        this.iCurNum = iCurNum;
        this.iCurPage = iCurPage;
        this.iTotalNum = iTotalNum;
    }

    public stUserSearchResult(String strKeyword, int iCurNum, int iCurPage,
                              int iTotalNum, int iIsFinished) {
        this.strKeyword = strKeyword;
        this.iCurNum = iCurNum;
        this.iCurPage = iCurPage;
        this.iTotalNum = iTotalNum;
        this.iIsFinished = iIsFinished;
    }

    public stUserSearchResult(String strKeyword, int iCurNum, int iCurPage,
                              int iTotalNum, int iIsFinished, ArrayList<stMetaPersonItem> vecResult) {
        this.strKeyword = strKeyword;
        this.iCurNum = iCurNum;
        this.iCurPage = iCurPage;
        this.iTotalNum = iTotalNum;
        this.iIsFinished = iIsFinished;
        this.vecResult = vecResult;
    }

    public stUserSearchResult(String strKeyword, int iCurNum, int iCurPage,
                              int iTotalNum, int iIsFinished, ArrayList<stMetaPersonItem> vecResult,
                              ArrayList<String> vecAbout) {
        this.strKeyword = strKeyword;
        this.iCurNum = iCurNum;
        this.iCurPage = iCurPage;
        this.iTotalNum = iTotalNum;
        this.iIsFinished = iIsFinished;
        this.vecResult = vecResult;
        this.vecAbout = vecAbout;
    }

    public stUserSearchResult(String strKeyword, int iCurNum, int iCurPage,
                              int iTotalNum, int iIsFinished, ArrayList<stMetaPersonItem> vecResult,
                              ArrayList<String> vecAbout, int iTopShow) {
        this.strKeyword = strKeyword;
        this.iCurNum = iCurNum;
        this.iCurPage = iCurPage;
        this.iTotalNum = iTotalNum;
        this.iIsFinished = iIsFinished;
        this.vecResult = vecResult;
        this.vecAbout = vecAbout;
        this.iTopShow = iTopShow;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null keyword or list is skipped rather than written, so its tag is simply absent from
        // the output. The five int fields are written every time, even when they are 0.
        if (null != this.strKeyword) {
            _os.write(this.strKeyword, 0);
        }
        _os.write(this.iCurNum, 1);
        _os.write(this.iCurPage, 2);
        _os.write(this.iTotalNum, 3);
        _os.write(this.iIsFinished, 4);
        if (null != this.vecResult) {
            _os.write(this.vecResult, 5);
        }
        if (null != this.vecAbout) {
            _os.write(this.vecAbout, 6);
        }
        _os.write(this.iTopShow, 7);
    }

    /**
     * These are template lists holding one sample element each. readFrom hands them to the stream
     * as type prototypes, and the same static instances are shared by every read of this class.
     */
    static ArrayList<stMetaPersonItem> cache_vecResult;
    static ArrayList<String> cache_vecAbout;

    static {
        cache_vecResult = new ArrayList<>();
        stMetaPersonItem value = new stMetaPersonItem();
        cache_vecResult.add(value);
        cache_vecAbout = new ArrayList<>();
        cache_vecAbout.add("");
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every read passes false as the required flag, so a missing tag is not an error. For the
        // int fields the current value is passed as the default, so it survives when the tag is
        // absent.
        this.strKeyword = _is.readString(0, false);
        this.iCurNum = _is.read(this.iCurNum, 1, false);
        this.iCurPage = _is.read(this.iCurPage, 2, false);
        this.iTotalNum = _is.read(this.iTotalNum, 3, false);
        this.iIsFinished = _is.read(this.iIsFinished, 4, false);
        // The cast is unchecked. The element type that gets decoded comes from the template's
        // sample element, not from the generic parameter, so the template and the field type must
        // agree.
        this.vecResult = (ArrayList<stMetaPersonItem>) _is.read(cache_vecResult, 5, false);
        this.vecAbout = (ArrayList<String>) _is.read(cache_vecAbout, 6, false);
        this.iTopShow = _is.read(this.iTopShow, 7, false);
    }

}
