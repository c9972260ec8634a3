package com.belvazo.ad.core.util;

import android.util.Base64;

/**
 * Base64 text of bytes, for ZipUtil's packed data.
 */
public class TextCodec {

    public static String toText(byte[] data) {
        // NO_WRAP gives one line with no line breaks. A null in gives a null out.
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Expects the NO_WRAP text that toText writes. A null in gives a null out.
     */
    public static byte[] toBytes(String text) {
        return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
    }
}
