/*
 * Checks whether a file on disk has an expected MD5 digest, packaged as a Callable so the fragment
 * can run it through an Rx Observable on a background thread. A missing file gives false, and any
 * throwable thrown while hashing is rethrown wrapped in an IOException.
 */
package com.soldelix.tonot.app.upgrade;

import android.text.TextUtils;

import com.soldelix.tonot.common.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * 文件MD5校验
 */

public class FileMd5Checker implements Callable<Boolean> {
    private String mFilePath;
    private String expectedMd5;

    public FileMd5Checker(String filePath, String md5) {
        mFilePath = filePath;
        expectedMd5 = md5;
    }

    public Boolean checkMd5() throws Exception {
        try {
            File file = new File(mFilePath);
            if (!file.exists()) {
                return false;
            }
            String md5sum = FileUtils.getFileMd5(mFilePath);
            // The comparison uses case-sensitive String.equals, and an empty or null computed
            // digest always gives false.
            return !TextUtils.isEmpty(md5sum) && md5sum.equals(expectedMd5);
        } catch (Throwable throwable) {
            throw new IOException(throwable);
        }
    }

    @Override
    public Boolean call() throws Exception {
        return checkMd5();
    }
}
