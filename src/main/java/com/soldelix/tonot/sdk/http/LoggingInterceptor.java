package com.soldelix.tonot.sdk.http;

import com.soldelix.tonot.sdk.util.GlassUtils;
import com.soldelix.tonot.sdk.util.Logger;

import d.aa;
import d.ac;
import d.u;

import java.io.IOException;

public class LoggingInterceptor implements u {
    @Override public ac a(u.a_2 chain) throws IOException {
        aa request = chain.Fn();

        long t1 = System.nanoTime();
        Logger.infoFormat("LoggingInterceptor", "Sending request %s", request.Ef());

        ac response;
        try {
            response = chain.b(request);
        } catch (IOException e) {
            Logger.errorFormat("LoggingInterceptor", "Sending request %s failed, errMsg: %s", request.Ef(), GlassUtils.isEmpty(e.getMessage()) ? e : e.getMessage());
            throw new IOException("proceed failed", e);
        }

        long t2 = System.nanoTime();
        Logger.infoFormat("LoggingInterceptor", "Received response for %s in %.1fms", response.Fn().Ef(), (t2 - t1) / 1e6d);

        return response;
    }
}
