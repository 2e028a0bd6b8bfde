/*
 * IOException subtype whose only constructor requires a detail message.
 */
package com.cyvotia.error;

import java.io.IOException;

public class MessageException extends IOException {

    public MessageException(String message) {
        super(message);
    }
}
