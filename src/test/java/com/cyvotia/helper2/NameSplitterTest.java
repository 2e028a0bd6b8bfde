/*
 * Checks NameSplitter.splitName on three names. The two names with several dots are cut just after
 * a dot, and the dot stays in the first part. The name with one dot comes back whole with an empty
 * second part.
 */
package com.cyvotia.helper2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;

@RunWith(RobolectricTestRunner.class)
public class NameSplitterTest {

    @Test
    public void cutsAfterTheDotNearestTheMiddle() {
        assertArrayEquals(new String[] {"one.two.", "three.four"}, NameSplitter.splitName("one.two.three.four"));
        assertArrayEquals(new String[] {"abcdefgh.", "i.j"}, NameSplitter.splitName("abcdefgh.i.j"));
        assertArrayEquals(new String[] {"file.txt", ""}, NameSplitter.splitName("file.txt"));
    }
}
