/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.cyvotia.helper2;

public interface Marker {
}
