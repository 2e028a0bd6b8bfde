/*
 * Converts Unicode Sinhala text into a legacy glyph encoding by running an ordered list of
 * regular-expression replacements over the input string. The rules are held in two parallel
 * arrays, so that the pattern at a given index in one array pairs with the replacement at the same
 * index in the other. The method rebuilds both arrays on every call. The order of the rules is
 * essential. Combined letters and vowel signs are matched before their single parts, and several
 * later patterns match legacy characters that earlier rules have already written into the string.
 */
package com.dorlalio.font;

import android.app.Activity;
import android.content.Context;

/**
 * Apart from the converter, each instance holds only the font file name set in the constructor.
 */
public class SinhalaFontConverter extends Activity {
    /**
     * Set once by the constructor to the same file name for every instance.
     */
    public final String fontFileName;

    public SinhalaFontConverter ( Context context ) {
        fontFileName = "MalithiWeb.ttf";
    }

    /**
     * Returns txt with every rule applied in table order. An empty string comes back empty. A null
     * txt throws NullPointerException at the first replaceAll. Characters that no rule matches,
     * such as a consonant with no sign after it, pass through unchanged.
     */
    public String convertToLegacy(String txt) {

        // Each slot holds a regular expression, not a plain literal, because the loop below hands
        // it to String.replaceAll.
        String[] sinhala = new String[192];
        // Replacement strings for the patterns at the same index, where $1 stands for the
        // character captured by a (.) group.
        String[] legacy = new String[192];
        // Shared write index for both arrays, advanced only on the legacy assignment so that each
        // pattern and its replacement land in the same slot. The loop walks the full 192 slots,
        // not i, so every slot in both arrays must be filled.
        int i = 0;

        /* 2 charcter legacy words*/
        sinhala[i] = "\u0dc1\u0dca\u200d\u0dbb\u0dd3";
        // Multi-character clusters joined with virama and zero-width joiner come first, so that
        // the shorter rules below cannot split them before they are matched whole.
        legacy[i++] = "\ue1b4";
        sinhala[i] = "\u0daf\u0dca\u200d\u0dbb";
        legacy[i++] = "\ue103";
        sinhala[i] = "\u0d9a\u0dca\u200d\u0dc2";
        legacy[i++] = "\ue1fc";

        // These vowel-sign pairs are taken before the general single vowel-sign rules further
        // down, which would otherwise consume the sign.
        sinhala[i] = "\u0dc5\u0dd4";
        legacy[i++] = "\ue1dd";
        sinhala[i] = "\u0dc5\u0dd6";
        legacy[i++] = "\u0ef8\ue1de";

        /* difficult characters*/
        sinhala[i] = "\u0db6\u0dca\u200d\u0dbb\u0dda";
        // Whole consonant clusters with this vowel sign map to a prefix character followed by one
        // combined glyph. They must run before the generic (.) rules, which would otherwise split
        // the cluster.
        legacy[i++] = "\u00f1\ue151";
        sinhala[i] = "\u0da9\u0dca\u200d\u0dbb\u0dda";
        legacy[i++] = "\u00f1\ue0b9";
        sinhala[i] = "\u0db0\u0dca\u200d\u0dbb\u0dda";
        legacy[i++] = "\u00f1\ue117";
        sinhala[i] = "\u0db9\u0dca\u200d\u0dbb\u0dda";
        legacy[i++] = "\u00f1\ue172\u00f8";
        sinhala[i] = "\u0d9b\u0dca\u200d\u0dbb\u0dda";
        legacy[i++] = "\u00f1\ue02b";
        sinhala[i] = "\u0db6\u0dca\u200d\u0dbb\u0dda";
        legacy[i++] = "\u00f1\ue151";
        sinhala[i] = "\u0da0\u0dca\u200d\u0dbb\u0dda";
        legacy[i++] = "\u00f1\ue045\u00f8";
        sinhala[i] = "\u0db8\u0dca\u200d\u0dbb\u0dda";
        legacy[i++] = "\u00f1\ue160\u00f8";
        sinhala[i] = "\u0da7\u0dca\u200d\u0dbb\u0dda";
        legacy[i++] = "\u00f1\ue0a1";
        sinhala[i] = "\u0dc0\u0dca\u200d\u0dbb\u0dda";
        legacy[i++] = "\u00f1\ue1a6";
        sinhala[i] = "\u0db0\u0dca\u200d\u0dbb\u0dda";
        legacy[i++] = "\u00f1\ue118";
        sinhala[i] = "\u0db9\u0dda";
        legacy[i++] = "\u00f1\ue172";
        sinhala[i] = "\u0da1\u0dda";
        legacy[i++] = "\u00f1\ue05b";
        sinhala[i] = "\u0daa\u0dda";
        legacy[i++] = "\u00f1\ue0a4";
        sinhala[i] = "\u0d9b\u0dda";
        legacy[i++] = "\u00f1\ue022";
        sinhala[i] = "\u0dac\u0dda";
        legacy[i++] = "\u00f1\ue0d4";
        sinhala[i] = "\u0db6\u0dda";
        legacy[i++] = "\u00f1\ue148";
        sinhala[i] = "\u0da0\u0dda";
        legacy[i++] = "\u00f1\ue045";
        sinhala[i] = "\u0da9\u0dda";
        legacy[i++] = "\u00f1\ue0b0";
        sinhala[i] = "\u0db8\u0dda";
        legacy[i++] = "\u00f1\ue160";
        sinhala[i] = "\u0da2\u0dda";
        legacy[i++] = "\u00f1\ue067";
        sinhala[i] = "\u0da7\u0dda";
        legacy[i++] = "\u00f1\ue098";
        sinhala[i] = "\u0dc0\u0dda";
        legacy[i++] = "\u00f1\ue19d";
        sinhala[i] = "\u0db0\u0dda";
        legacy[i++] = "\u00f1\ue10e";

        // Moves the joined-ra prefix behind the character that follows it. For example, ra,
        // virama, ZWJ, ka becomes ka followed by the mark character. The dot matches any single
        // character except a line terminator.
        sinhala[i] = "\u0dbb\u0dca\u200d(.)";
        legacy[i++] = "$1\ue008";

        // For consonant + virama + ZWJ + ra + vowel sign, the prefix part of the vowel is written
        // before the captured consonant and the trailing parts after it. Longer vowel forms are
        // listed first so that the shorter ones do not match them early.
        sinhala[i] = "(.)\u0dca\u200d\u0dbb\u0ddd";
        legacy[i++] = "\u00f1$1\u00f8\u00f9\u00fa";
        sinhala[i] = "(.)\u0dca\u200d\u0dbb\u0ddc";
        legacy[i++] = "\u00f1$1\u00f8\u00f9";
        sinhala[i] = "(.)\u0dca\u200d\u0dbb\u0dda";
        legacy[i++] = "\u00f1$1\u00f8\u00fa";
        sinhala[i] = "(.)\u0dca\u200d\u0dbb\u0dde";
        legacy[i++] = "\u00f1$1\u00f8\u00f2";
        sinhala[i] = "(.)\u0dca\u200d\u0dbb\u0dd9";
        legacy[i++] = "\u00f1$1\u00f2";
        sinhala[i] = "(.)\u0dca\u200d\u0dbb\u0ddb";
        legacy[i++] = "\u00f1\u00f1$1\u00f2";

        // Same layout for the joined-ya form. The bare form at the end of the group matches only
        // when no vowel sign follows, because every vowel case has already been replaced.
        sinhala[i] = "(.)\u0dca\u200d\u0dba\u0ddd";
        legacy[i++] = "\u00f1$1\ue012\u00f9\u00fa";
        sinhala[i] = "(.)\u0dca\u200d\u0dba\u0ddc";
        legacy[i++] = "\u00f1$1\ue012\u00f9";
        sinhala[i] = "(.)\u0dca\u200d\u0dba\u0dd9";
        legacy[i++] = "\u00f1$1\ue012";
        sinhala[i] = "(.)\u0dca\u200d\u0dba";
        legacy[i++] = "$1\ue012";

        // General vowel signs that have a part before the consonant. The prefix characters go
        // ahead of the captured consonant, and any trailing part goes after it. For example, ka +
        // the sign at the end of the group becomes the prefix character followed by ka. These
        // rules come after the joined forms so they do not take those clusters apart.
        sinhala[i] = "(.)\u0ddb";
        legacy[i++] = "\u00f1\u00f1$1";
        sinhala[i] = "(.)\u0dde";
        legacy[i++] = "\u00f1$1\u00f2";
        sinhala[i] = "(.)\u0ddd";
        legacy[i++] = "\u00f1$1\u00f9\u00fa";
        sinhala[i] = "(.)\u0ddc";
        legacy[i++] = "\u00f1$1\u00f9";
        sinhala[i] = "(.)\u0dda";
        legacy[i++] = "\u00f1$1\u00fa";
        sinhala[i] = "(.)\u0dd9";
        legacy[i++] = "\u00f1$1";

        // Any joined-ra left over after the rules above becomes the single mark character. The
        // first form also drops an extra ZWJ written before it.
        sinhala[i] = "\u200D\u0dca\u200d\u0dbb";
        legacy[i++] = "\u00F8";
        sinhala[i] = "\u0dca\u200d\u0dbb";
        legacy[i++] = "\u00F8";
        // Matches text that is already partly legacy. This sequence only exists after earlier
        // rules have written the prefix and the trailing character around ra.
        sinhala[i] = "\u00f1\u0dbb\u00fa";
        legacy[i++] = "\u00f1\ue18d";
        // Consonant and vowel-sign pairs that map to one combined glyph. They must run before the
        // single vowel-sign rules near the end, which would otherwise convert the sign alone.
        sinhala[i] = "\u0dad\u0dd4";
        legacy[i++] = "\ue0e0";
        sinhala[i] = "\u0d9c\u0dd4";
        legacy[i++] = "\ue032";
        sinhala[i] = "\u0dc1\u0dd4";
        legacy[i++] = "\ue1ad";
        sinhala[i] = "\u0d9a\u0dd4";
        legacy[i++] = "\ue01a";
        sinhala[i] = "\u0db7\u0dd4";
        legacy[i++] = "\ue158";
        sinhala[i] = "\u0d9f\u0dd4";
        legacy[i++] = "\ue04e";
        sinhala[i] = "\u0dad\u0dd6";
        legacy[i++] = "\ue0e1";
        sinhala[i] = "\u0d9c\u0dd6";
        legacy[i++] = "\ue033";
        sinhala[i] = "\u0dc1\u0dd6";
        legacy[i++] = "\ue1ae";
        sinhala[i] = "\u0d9a\u0dd6";
        legacy[i++] = "\ue019";
        sinhala[i] = "\u0db7\u0dd6";
        legacy[i++] = "\ue157";
        sinhala[i] = "\u0d9f\u0dd6";
        legacy[i++] = "\ue04d";
        sinhala[i] = "\u0dbb\u0dd4";
        legacy[i++] = "\ue192";
        sinhala[i] = "\u0dbb\u0dd6";
        legacy[i++] = "\ue193";
        sinhala[i] = "\u0db3\u0dd2";
        legacy[i++] = "\ue12a";
        sinhala[i] = "\u0db3\u0dd3";
        legacy[i++] = "\ue12c";
        sinhala[i] = "\u0daf\u0dd6";
        legacy[i++] = "\ue0fc";
        sinhala[i] = "\u0daf\u0dd3";
        legacy[i++] = "\ue0fa";
        sinhala[i] = "\u0dbd\u0dd6";
        legacy[i++] = "\ue197";
        sinhala[i] = "\u0db3\u0dd6";
        legacy[i++] = "\ue12d";
        sinhala[i] = "\u0da8\u0dd2";
        legacy[i++] = "\ue0a5";
        sinhala[i] = "\u0da8\u0dd3";
        legacy[i++] = "\ue0a6";
        sinhala[i] = "\u0d9b\u0dca";
        legacy[i++] = "\ue022";
        sinhala[i] = "\u0d9b\u0dd2";
        legacy[i++] = "\ue023";
        sinhala[i] = "\u0dbd\u0dd4";
        legacy[i++] = "\ue198";
        sinhala[i] = "\u0d9b\u0dd3";
        legacy[i++] = "\ue024";
        sinhala[i] = "\u0daf\u0dd2";
        legacy[i++] = "\ue0f9";
        sinhala[i] = "\u0da0\u0dca";
        legacy[i++] = "\ue045";
        sinhala[i] = "\u0dbb\u0dca";
        legacy[i++] = "\ue18d";
        sinhala[i] = "\u0dbb\u0dd3";
        legacy[i++] = "\ue191";
        sinhala[i] = "\u0daa\u0dd2";
        legacy[i++] = "\ue0bd";
        sinhala[i] = "\u0daa\u0dd3";
        legacy[i++] = "\ue0be";
        sinhala[i] = "\u0da0\u0dd2";
        legacy[i++] = "\ue050";
        sinhala[i] = "\u0dae\u0dd2";
        legacy[i++] = "\ue0ea";
        sinhala[i] = "\u0dae\u0dd3";
        legacy[i++] = "\ue0eb";
        sinhala[i] = "\u0da2\u0dd3";
        legacy[i++] = "\ue069";
        sinhala[i] = "\u0da0\u0dd3";
        legacy[i++] = "\ue051";
        sinhala[i] = "\u0d9e\u0dca";
        legacy[i++] = "\ue0b3";
        sinhala[i] = "\u0db5\u0dd3";
        legacy[i++] = "\ue13e";
        sinhala[i] = "\u0da7\u0dca";
        legacy[i++] = "\ue098";
        sinhala[i] = "\u0db5\u0dd2";
        legacy[i++] = "\ue13d";
        sinhala[i] = "\u0dbb\u0dd2";
        legacy[i++] = "\ue190";
        sinhala[i] = "\u0da7\u0dd3";
        legacy[i++] = "\ue09a";
        sinhala[i] = "\u0da7\u0dd2";
        legacy[i++] = "\ue099";
        sinhala[i] = "\u0da9\u0dca";
        legacy[i++] = "\ue0b0";
        sinhala[i] = "\u0da9\u0dd3";
        legacy[i++] = "\ue0b2";
        sinhala[i] = "\u0da9\u0dd2";
        legacy[i++] = "\ue0b1";
        sinhala[i] = "\u0dac\u0dca";
        legacy[i++] = "\ue0d4";
        sinhala[i] = "\u0dac\u0dd2";
        legacy[i++] = "\ue0d5";
        sinhala[i] = "\u0db0\u0dca";
        legacy[i++] = "\ue10e";
        sinhala[i] = "\u0dac\u0dd3";
        legacy[i++] = "\ue0d6";
        sinhala[i] = "\u0db0\u0dd2";
        legacy[i++] = "\ue10f";
        sinhala[i] = "\u0db0\u0dd3";
        legacy[i++] = "\ue110";
        sinhala[i] = "\u0db6\u0dd2";
        legacy[i++] = "\ue149";
        sinhala[i] = "\u0db6\u0dca";
        legacy[i++] = "\ue148";
        sinhala[i] = "\u0db6\u0dd3";
        legacy[i++] = "\ue14a";
        sinhala[i] = "\u0db8\u0dca";
        legacy[i++] = "\ue160";
        sinhala[i] = "\u0da2\u0dd2";
        legacy[i++] = "\ue05c";
        sinhala[i] = "\u0db8\u0dd2";
        legacy[i++] = "\ue161";
        sinhala[i] = "\u0db9\u0dca";
        legacy[i++] = "\ue172";
        sinhala[i] = "\u0db8\u0dd3";
        legacy[i++] = "\ue162";
        sinhala[i] = "\u0db9\u0dd2";
        legacy[i++] = "\ue16d";
        sinhala[i] = "\u0dc0\u0dca";
        legacy[i++] = "\ue19d";
        sinhala[i] = "\u0db9\u0dd3";
        legacy[i++] = "\ue16e";
        sinhala[i] = "\u0db3\u0dd4";
        legacy[i++] = "\ue12e";
        sinhala[i] = "\u0dc0\u0dd3";
        legacy[i++] = "\ue19f";
        sinhala[i] = "\u0dc0\u0dd2";
        legacy[i++] = "\ue19e";
        sinhala[i] = "\u0d9e\u0dca";
        legacy[i++] = "\ue0b3";
        sinhala[i] = "\u0da1\u0dd2";
        legacy[i++] = "\ue05e";
        sinhala[i] = "\u0da1\u0dca";
        legacy[i++] = "\ue05b";
        sinhala[i] = "\u0daf\u0dd4";
        legacy[i++] = "\ue0fb";
        sinhala[i] = "\u0da2\u0dca";
        legacy[i++] = "\ue067";
        sinhala[i] = "\u0dab\u0dd2";
        legacy[i++] = "\ue0c9";
        sinhala[i] = "\u0dab\u0dd3";
        legacy[i++] = "\ue0ca";
        sinhala[i] = "\u0da2\u0dd3";
        legacy[i++] = "\ue069";
        sinhala[i] = "\u0da1\u0dd3";
        legacy[i++] = "\ue05d";
        sinhala[i] = "\u0da9\u0dd2";
        legacy[i++] = "\ue0b1";
        sinhala[i] = "\u0da4\u0dd4";
        legacy[i++] = "\ue084";
        sinhala[i] = "\u0dbb\u0dd0";
        legacy[i++] = "\ue18e";
        sinhala[i] = "\u0dbb\u0dd1";
        legacy[i++] = "\ue18f";

        // Patterns holding the mark character apply only after the joined-ra rule has run. Trace
        // ka-variant + virama + ZWJ + ra + i-sign: the general joined-ra rule makes it consonant,
        // mark, i-sign. The adjacent consonant-and-i rule then no longer matches, so this group
        // joins the consonant and the sign into one glyph and keeps the mark after it.
        sinhala[i] = "\u0da8\u00f8\u0dd2";
        legacy[i++] = "\ue0a5\u00f8";
        sinhala[i] = "\u0da8\u00f8\u0dd3";
        legacy[i++] = "\ue0a6\u00f8";
        sinhala[i] = "\u0d9b\u00f8\u0dca";
        legacy[i++] = "\ue022\u00f8";
        sinhala[i] = "\u0d9b\u00f8\u0dd2";
        legacy[i++] = "\ue023\u00f8";
        sinhala[i] = "\u0d9b\u00f8\u0dd3";
        legacy[i++] = "\ue024\u00f8";
        sinhala[i] = "\u0da0\u00f8\u0dca";
        legacy[i++] = "\ue045\u00f8";
        sinhala[i] = "\u0daa\u00f8\u0dd2";
        legacy[i++] = "\ue0bd\u00f8";
        sinhala[i] = "\u0daa\u00f8\u0dd3";
        legacy[i++] = "\ue0be\u00f8";
        sinhala[i] = "\u0da0\u00f8\u0dd2";
        legacy[i++] = "\ue050\u00f8";
        sinhala[i] = "\u0dae\u00f8\u0dd2";
        legacy[i++] = "\ue0ea\u00f8";
        sinhala[i] = "\u0dae\u00f8\u0dd3";
        legacy[i++] = "\ue0eb\u00f8";
        sinhala[i] = "\u0da2\u00f8\u0dd3";
        legacy[i++] = "\ue069\u00f8";
        sinhala[i] = "\u0da0\u00f8\u0dd3";
        legacy[i++] = "\ue051\u00f8";
        sinhala[i] = "\u0d9e\u00f8\u0dca";
        legacy[i++] = "\ue0b3\u00f8";
        sinhala[i] = "\u0da9\u00f8\u0dd2";
        legacy[i++] = "\ue0b1\u00f8";
        sinhala[i] = "\u0db5\u00f8\u0dd3";
        legacy[i++] = "\ue13e\u00f8";
        sinhala[i] = "\u0da7\u00f8\u0dca";
        legacy[i++] = "\ue098\u00f8";
        sinhala[i] = "\u0db5\u00f8\u0dd2";
        legacy[i++] = "\ue13d\u00f8";
        sinhala[i] = "\u0dbb\u00f8\u0dd2";
        legacy[i++] = "\ue190\u00f8";
        sinhala[i] = "\u0da7\u00f8\u0dd3";
        legacy[i++] = "\ue09a\u00f8";
        sinhala[i] = "\u0da7\u00f8\u0dd2";
        legacy[i++] = "\ue099\u00f8";
        sinhala[i] = "\u0da9\u00f8\u0dca";
        legacy[i++] = "\ue0b0\u00f8";
        sinhala[i] = "\u0da9\u00f8\u0dd3";
        legacy[i++] = "\ue0b2\u00f8";
        sinhala[i] = "\u0da9\u00f8\u0dd2";
        legacy[i++] = "\ue0b1\u00f8";
        sinhala[i] = "\u0dac\u00f8\u0dca";
        legacy[i++] = "\ue0d4\u00f8";
        sinhala[i] = "\u0dac\u00f8\u0dd2";
        legacy[i++] = "\ue0d5\u00f8";
        sinhala[i] = "\u0db0\u00f8\u0dca";
        legacy[i++] = "\ue10e\u00f8";
        sinhala[i] = "\u0dac\u00f8\u0dd3";
        legacy[i++] = "\ue0d6\u00f8";
        sinhala[i] = "\u0db0\u00f8\u0dd2";
        legacy[i++] = "\ue10f\u00f8";
        sinhala[i] = "\u0db0\u00f8\u0dd3";
        legacy[i++] = "\ue110\u00f8";
        sinhala[i] = "\u0db6\u00f8\u0dd2";
        legacy[i++] = "\ue149\u00f8";
        sinhala[i] = "\u0db6\u00f8\u0dca";
        legacy[i++] = "\ue148\u00f8";
        sinhala[i] = "\u0db6\u00f8\u0dd3";
        legacy[i++] = "\ue14a\u00f8";
        sinhala[i] = "\u0db8\u00f8\u0dca";
        legacy[i++] = "\ue160\u00f8";
        sinhala[i] = "\u0da2\u00f8\u0dd2";
        legacy[i++] = "\ue05c\u00f8";
        sinhala[i] = "\u0db8\u00f8\u0dd2";
        legacy[i++] = "\ue161\u00f8";
        sinhala[i] = "\u0db9\u00f8\u0dca";
        legacy[i++] = "\ue172\u00f8";
        sinhala[i] = "\u0db8\u00f8\u0dd3";
        legacy[i++] = "\ue162\u00f8";
        sinhala[i] = "\u0db9\u00f8\u0dd2";
        legacy[i++] = "\ue16d\u00f8";
        sinhala[i] = "\u0dc0\u00f8\u0dca";
        legacy[i++] = "\ue19d\u00f8";
        sinhala[i] = "\u0db9\u00f8\u0dd3";
        legacy[i++] = "\ue16e\u00f8";
        sinhala[i] = "\u0db3\u00f8\u0dd4";
        legacy[i++] = "\ue12e\u00f8";
        sinhala[i] = "\u0dc0\u00f8\u0dd3";
        legacy[i++] = "\ue19f\u00f8";
        sinhala[i] = "\u0dc0\u00f8\u0dd2";
        legacy[i++] = "\ue19e\u00f8";
        sinhala[i] = "\u0d9e\u00f8\u0dca";
        legacy[i++] = "\ue0b3\u00f8";
        sinhala[i] = "\u0da1\u00f8\u0dd2";
        legacy[i++] = "\ue05e\u00f8";

        // Single signs are converted last, once every cluster that contains them has been
        // consumed. Some of these targets are the same characters the earlier rules write out as
        // prefixes and suffixes.
        sinhala[i] = "\u0D82";          legacy[i++] = "\u00FB";
        sinhala[i] = "\u0D83";          legacy[i++] = "\u00FC";
        sinhala[i] = "\u0DD0";          legacy[i++] = "\u00FD";
        sinhala[i] = "\u0DD1";          legacy[i++] = "\u00FE";
        sinhala[i] = "\u0DD9";          legacy[i++] = "\u00F1";
        sinhala[i] = "\u0DD4";          legacy[i++] = "\u00F6";
        sinhala[i] = "\u0DD2";          legacy[i++] = "\u00F5";
        sinhala[i] = "\u0DD6";          legacy[i++] = "\u00F4";
        sinhala[i] = "\u0DD3";          legacy[i++] = "\u00F3";
        sinhala[i] = "\u0DD8";          legacy[i++] = "\u0E66";
        // This sign is encoded as two copies of the character used for the single form above it.
        sinhala[i] = "\u0DF2";          legacy[i++] = "\u0E66\u0E66";
        sinhala[i] = "\u0DDF";          legacy[i++] = "\u00F2";
        sinhala[i] = "\u0DCF";          legacy[i++] = "\u00F9";
        sinhala[i] = "\u0DCA";          legacy[i++] = "\u00FA";

        // dotted circle and zero-width (non-)joiners left over
        sinhala[i] = "\u25cc";          legacy[i++] = "\u00F0";
        sinhala[i] = "\u200c";          legacy[i++] = "\u00F0";
        sinhala[i] = "\u200d";          legacy[i++] = "\u00F0";

        // apply the replacements in order; the patterns are regular expressions
        for (int j = 0; j < sinhala.length; j++) {
            // Each rule rewrites the whole string before the next one runs, so a later pattern
            // sees the output of every earlier one. The pattern is compiled again on each call.
            txt = txt.replaceAll(sinhala[j],legacy[j]);
        }
        // The caller receives a new string, since Java strings are immutable and txt was only
        // reassigned.
        return txt;
    }
}
