/*
 * IOException subtype that carries no message or cause of its own.
 */
package com.cyvotia.error;

import java.io.IOException;

public class FailureException extends IOException {
}
