/* Stand-in for the FOTA SDK's HTTP layer (com.beltefen.http, not served): content types. */
package com.beltefen.http.base;

public class MediaTypes {
    public enum MediaType {
        TYPE_JSON("application/json");

        public final String value;

        MediaType(String value) {
            this.value = value;
        }
    }
}
