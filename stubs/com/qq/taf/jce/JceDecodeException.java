// Stand-in for the JCE/WUP library (com.qq.taf.jce): a buffer that does not decode.
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
