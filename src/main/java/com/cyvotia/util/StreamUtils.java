package com.cyvotia.util;

import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    public static String readStream(InputStream inputStream) {

        String result = null;

        try {
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer, 0, buffer.length);
            result = new String(buffer);
        } catch (IOException e) {
            result = null;
        }

        return result;
    }
}
