/*
 * Integer codes for picture kinds; only the background image, code 0, is defined.
 */
package DALNELOR;

/**
 * 图片类型
 */

public final class ePicturetype implements java.io.Serializable {
    /**
     * 背景图
     */
    public static final int _ePTBackGround = 0;

    private static final long serialVersionUID = 0L;

}
