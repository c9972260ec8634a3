/*
 * Converts a string into a one-entry ZIP archive held in memory and back again, with TextCodec
 * turning the archive bytes into text and back. compressAndEncode zips first and then calls
 * TextCodec.toText. decodeAndDecompress calls TextCodec.toBytes and then unzips. zip and unzip
 * return null for null input. They also return null when an IOException occurs before their result
 * is assigned.
 */
package com.belvazo.ad.core.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    public static final String compressAndEncode(String data) {
        return TextCodec.toText(zip(data));
    }

    static final byte[] zip(String data) {
        byte[] datas = null;
        if (data == null) {
            return datas;
        }
        ByteArrayOutputStream baos = null;
        ZipOutputStream zos = null;
        try {
            baos = new ByteArrayOutputStream();
            zos = new ZipOutputStream(baos);
            // The entry is named "0", but unzip reads only the first entry and never checks its
            // name.
            zos.putNextEntry(new ZipEntry("0"));
            // getBytes() here and baos.toString() in unzip both use the platform default charset,
            // so non-ASCII text survives the round trip only when both sides share that charset.
            zos.write(data.getBytes());
            zos.closeEntry();
            datas = baos.toByteArray();
        } catch (IOException e) {
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                }
            }
        }
        return datas;
    }

    static final String unzip(byte[] data) {
        String str = null;
        if (data == null) {
            return str;
        }
        ByteArrayInputStream bais = null;
        ByteArrayOutputStream baos = null;
        ZipInputStream zis = null;
        try {
            baos = new ByteArrayOutputStream();
            bais = new ByteArrayInputStream(data);
            zis = new ZipInputStream(bais);
            // Moves to the first entry's data; if the archive holds no entry, read returns -1 at
            // once and the result is "".
            zis.getNextEntry();
            byte[] byt = new byte[1024];
            int len = 0;
            // Copies the data in 1024-byte chunks until read returns -1 at the end of the current
            // entry.
            while ((len = zis.read(byt)) != -1) {
                baos.write(byt, 0, len);
            }
            str = baos.toString();
        } catch (IOException e) {
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                }
            }
            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException e) {
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                }
            }
        }
        return str;
    }

    public static final String decodeAndDecompress(String encoded) {
        byte[] bytes = TextCodec.toBytes(encoded);
        return unzip(bytes);
    }

}
