/*
 * A single-method contract for objects that reload their content when refresh is called.
 */
package com.cyvotia.model;

public interface Refreshable {
    void refresh();
}
