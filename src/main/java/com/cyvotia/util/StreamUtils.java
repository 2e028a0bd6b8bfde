package com.cyvotia.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    /**
     * Decodes the whole stream with the platform default charset and leaves the stream open. It
     * returns null if any read fails, even when some bytes were read.
     */
    public static String readStream(InputStream inputStream) {

        String result = null;

        try {
            // Reads to the end of the stream, since available() and a single read may cover only
            // part of it.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = inputStream.read(buffer, 0, buffer.length)) != -1) {
                bytes.write(buffer, 0, count);
            }
            result = new String(bytes.toByteArray());
        } catch (IOException e) {
            result = null;
        }

        return result;
    }
}
