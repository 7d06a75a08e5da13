/*
 * Sends a type 4 request to the core module carrying the MD5 of the password as lowercase hex, and
 * returns the reply's errorCode, or -1 when the reply has none. The hash is computed once in the
 * constructor, so a null password throws NullPointerException there.
 */
package com.soldelix.tonot.sdk.sync;

import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.framework.SyncData;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;

public class SetPasswordScene implements Callable<Integer> {
    private String passwordHash;

    @Override
    public Integer call() throws Exception {
        return sendPassword();
    }

    public SetPasswordScene(String password) {
        this.passwordHash = md5(password);
    }

    public Integer sendPassword() throws Exception {
        SyncData data = new SyncData();
        data.putInt("type", 4);
        data.putString("password", this.passwordHash);

        CoreModule module = CoreModule.getInstance(GlassCore.getAppContext());
        SyncData res = module.sendRequest(data);

        return res.getInt("errorCode", -1);
    }

    private String md5(String input) {
        byte[] digestData;

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            digestData = messageDigest.digest(input.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        // Each byte becomes two hex digits, so an MD5 gives 32 characters.
        StringBuilder sb = new StringBuilder(digestData.length * 2);
        for (byte b : digestData) {
            // Pads one-digit values, so byte 0x0a gives "0a" rather than "a"; masking with 0xff
            // turns byte -1 into 255, giving "ff".
            if ((b & 0xff) < 0x10)
                sb.append("0");
            sb.append(Integer.toHexString(b & 0xff));
        }
        return sb.toString();
    }
}
