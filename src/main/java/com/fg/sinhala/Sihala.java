/*
 * Converts Unicode Sinhala text into the character codes of a legacy glyph font by running an
 * ordered list of regex replacements over the string. Two parallel arrays pair each pattern with
 * its replacement, and a single loop applies them in index order. Later rules match text that
 * earlier rules have already written, and earlier rules must see the original sequences before
 * shorter rules break them up, so the order of the entries controls the result.
 */
package com.fg.sinhala;

import android.app.Activity;
import android.content.Context;

/**
 * The constructor ignores its Context argument, and getSinhalaString uses no instance state.
 */
public class Sihala extends Activity {
	public final String font = "MalithiWeb.ttf";

	public Sihala(Context con) {

	}

	// Maps Unicode Sinhala sequences (regex patterns) to legacy font glyph codes; order matters
	public String getSinhalaString(String s) {
		// Entry k of uni is a regex, and entry k of norm is its replacement string, where $1
		// refers to the pattern's captured group.
		String[] uni = new String[192];
		String[] norm = new String[192];

		// Each pair is stored at i and then i is advanced, so an entry's position in the list is
		// its position in the array.
		int i = 0;

		// Multi-character sequences come first, so they are replaced whole before the shorter
		// rules further down can split them.
		uni[i] = "\u0dc1\u0dca\u200d\u0dbb\u0dd3";
		norm[i++] = "\ue1b4";

		uni[i] = "\u0daf\u0dca\u200d\u0dbb";
		norm[i++] = "\ue103";

		uni[i] = "\u0d9a\u0dca\u200d\u0dc2";
		norm[i++] = "\ue1fc";

		uni[i] = "\u0dc5\u0dd4";
		norm[i++] = "\ue1dd";

		uni[i] = "\u0dc5\u0dd6";
		norm[i++] = "\u0ef8\ue1de";

		uni[i] = "\u0db6\u0dca\u200d\u0dbb\u0dda";
		// Some replacements write a code before the glyph code; later rules move the same code in
		// front of a captured character.
		norm[i++] = "\u00f1\ue151";

		uni[i] = "\u0da9\u0dca\u200d\u0dbb\u0dda";
		norm[i++] = "\u00f1\ue0b9";

		uni[i] = "\u0db0\u0dca\u200d\u0dbb\u0dda";
		norm[i++] = "\u00f1\ue117";

		uni[i] = "\u0db9\u0dca\u200d\u0dbb\u0dda";
		norm[i++] = "\u00f1\ue172\u00f8";

		uni[i] = "\u0d9b\u0dca\u200d\u0dbb\u0dda";
		norm[i++] = "\u00f1\ue02b";

		uni[i] = "\u0db6\u0dca\u200d\u0dbb\u0dda";
		norm[i++] = "\u00f1\ue151";

		uni[i] = "\u0da0\u0dca\u200d\u0dbb\u0dda";
		norm[i++] = "\u00f1\ue045\u00f8";

		uni[i] = "\u0db8\u0dca\u200d\u0dbb\u0dda";
		norm[i++] = "\u00f1\ue160\u00f8";

		uni[i] = "\u0da7\u0dca\u200d\u0dbb\u0dda";
		norm[i++] = "\u00f1\ue0a1";

		uni[i] = "\u0dc0\u0dca\u200d\u0dbb\u0dda";
		norm[i++] = "\u00f1\ue1a6";

		uni[i] = "\u0db0\u0dca\u200d\u0dbb\u0dda";
		norm[i++] = "\u00f1\ue118";

		uni[i] = "\u0db9\u0dda";
		norm[i++] = "\u00f1\ue172";

		uni[i] = "\u0da1\u0dda";
		norm[i++] = "\u00f1\ue05b";

		uni[i] = "\u0daa\u0dda";
		norm[i++] = "\u00f1\ue0a4";

		uni[i] = "\u0d9b\u0dda";
		norm[i++] = "\u00f1\ue022";

		uni[i] = "\u0dac\u0dda";
		norm[i++] = "\u00f1\ue0d4";

		uni[i] = "\u0db6\u0dda";
		norm[i++] = "\u00f1\ue148";

		uni[i] = "\u0da0\u0dda";
		norm[i++] = "\u00f1\ue045";

		uni[i] = "\u0da9\u0dda";
		norm[i++] = "\u00f1\ue0b0";

		uni[i] = "\u0db8\u0dda";
		norm[i++] = "\u00f1\ue160";

		uni[i] = "\u0da2\u0dda";
		norm[i++] = "\u00f1\ue067";

		uni[i] = "\u0da7\u0dda";
		norm[i++] = "\u00f1\ue098";

		uni[i] = "\u0dc0\u0dda";
		norm[i++] = "\u00f1\ue19d";

		uni[i] = "\u0db0\u0dda";
		norm[i++] = "\u00f1\ue10e";

		// In this rule, the matched prefix is removed and its code is written after the character
		// that follows it.
		uni[i] = "\u0dbb\u0dca\u200d(.)";
		norm[i++] = "$1\ue008";

		// Each of these rules captures the character before a mark sequence, writes one code ahead
		// of it and the rest after it. Longer suffixes are listed first: for input A then 0dca
		// 200d 0dba 0ddc, the rule at 270 gives 00f1 A e012 00f9. If the rule at 276 ran first, it
		// would leave A e012 0ddc. The rule at 288 would then capture e012 and put 00f1 between A
		// and e012.
		uni[i] = "(.)\u0dca\u200d\u0dbb\u0ddd";
		norm[i++] = "\u00f1$1\u00f8\u00f9\u00fa";

		uni[i] = "(.)\u0dca\u200d\u0dbb\u0ddc";
		norm[i++] = "\u00f1$1\u00f8\u00f9";

		uni[i] = "(.)\u0dca\u200d\u0dbb\u0dda";
		norm[i++] = "\u00f1$1\u00f8\u00fa";

		uni[i] = "(.)\u0dca\u200d\u0dbb\u0dde";
		norm[i++] = "\u00f1$1\u00f8\u00f2";

		uni[i] = "(.)\u0dca\u200d\u0dbb\u0dd9";
		norm[i++] = "\u00f1$1\u00f2";

		uni[i] = "(.)\u0dca\u200d\u0dbb\u0ddb";
		norm[i++] = "\u00f1\u00f1$1\u00f2";

		uni[i] = "(.)\u0dca\u200d\u0dba\u0ddd";
		norm[i++] = "\u00f1$1\ue012\u00f9\u00fa";

		uni[i] = "(.)\u0dca\u200d\u0dba\u0ddc";
		norm[i++] = "\u00f1$1\ue012\u00f9";

		uni[i] = "(.)\u0dca\u200d\u0dba\u0dd9";
		norm[i++] = "\u00f1$1\ue012";

		uni[i] = "(.)\u0dca\u200d\u0dba";
		norm[i++] = "$1\ue012";

		// Two copies of the same code are written before the captured character.
		uni[i] = "(.)\u0ddb";
		norm[i++] = "\u00f1\u00f1$1";

		uni[i] = "(.)\u0dde";
		norm[i++] = "\u00f1$1\u00f2";

		uni[i] = "(.)\u0ddd";
		norm[i++] = "\u00f1$1\u00f9\u00fa";

		uni[i] = "(.)\u0ddc";
		norm[i++] = "\u00f1$1\u00f9";

		uni[i] = "(.)\u0dda";
		norm[i++] = "\u00f1$1\u00fa";

		uni[i] = "(.)\u0dd9";
		norm[i++] = "\u00f1$1";

		// Listed before the next rule so that a joiner in front of the sequence is absorbed into
		// the same single code instead of being left over.
		uni[i] = "\u200D\u0dca\u200d\u0dbb";
		norm[i++] = "\u00f8";

		uni[i] = "\u0dca\u200d\u0dbb";
		norm[i++] = "\u00f8";

		// This pattern only matches text that earlier rules have produced, such as 00f1 from the
		// reordering rules and 00fa from the rule at 291.
		uni[i] = "\u00f1\u0dbb\u00fa";
		norm[i++] = "\u00f1\ue18d";

		// Each rule from here joins one base character and one following mark into a single glyph
		// code.
		uni[i] = "\u0dad\u0dd4";
		norm[i++] = "\ue0e0";

		uni[i] = "\u0d9c\u0dd4";
		norm[i++] = "\ue032";

		uni[i] = "\u0dc1\u0dd4";
		norm[i++] = "\ue1ad";

		uni[i] = "\u0d9a\u0dd4";
		norm[i++] = "\ue01a";

		uni[i] = "\u0db7\u0dd4";
		norm[i++] = "\ue158";

		uni[i] = "\u0d9f\u0dd4";
		norm[i++] = "\ue04e";

		uni[i] = "\u0dad\u0dd6";
		norm[i++] = "\ue0e1";

		uni[i] = "\u0d9c\u0dd6";
		norm[i++] = "\ue033";

		uni[i] = "\u0dc1\u0dd6";
		norm[i++] = "\ue1ae";

		uni[i] = "\u0d9a\u0dd6";
		norm[i++] = "\ue019";

		uni[i] = "\u0db7\u0dd6";
		norm[i++] = "\ue157";

		uni[i] = "\u0d9f\u0dd6";
		norm[i++] = "\ue04d";

		uni[i] = "\u0dbb\u0dd4";
		norm[i++] = "\ue192";

		uni[i] = "\u0dbb\u0dd6";
		norm[i++] = "\ue193";

		uni[i] = "\u0db3\u0dd2";
		norm[i++] = "\ue12a";

		uni[i] = "\u0db3\u0dd3";
		norm[i++] = "\ue12c";

		uni[i] = "\u0daf\u0dd6";
		norm[i++] = "\ue0fc";

		uni[i] = "\u0daf\u0dd3";
		norm[i++] = "\ue0fa";

		uni[i] = "\u0dbd\u0dd6";
		norm[i++] = "\ue197";

		uni[i] = "\u0db3\u0dd6";
		norm[i++] = "\ue12d";

		uni[i] = "\u0da8\u0dd2";
		norm[i++] = "\ue0a5";

		uni[i] = "\u0da8\u0dd3";
		norm[i++] = "\ue0a6";

		uni[i] = "\u0d9b\u0dca";
		norm[i++] = "\ue022";

		uni[i] = "\u0d9b\u0dd2";
		norm[i++] = "\ue023";

		uni[i] = "\u0dbd\u0dd4";
		norm[i++] = "\ue198";

		uni[i] = "\u0d9b\u0dd3";
		norm[i++] = "\ue024";

		uni[i] = "\u0daf\u0dd2";
		norm[i++] = "\ue0f9";

		uni[i] = "\u0da0\u0dca";
		norm[i++] = "\ue045";

		uni[i] = "\u0dbb\u0dca";
		norm[i++] = "\ue18d";

		uni[i] = "\u0dbb\u0dd3";
		norm[i++] = "\ue191";

		uni[i] = "\u0daa\u0dd2";
		norm[i++] = "\ue0bd";

		uni[i] = "\u0daa\u0dd3";
		norm[i++] = "\ue0be";

		uni[i] = "\u0da0\u0dd2";
		norm[i++] = "\ue050";

		uni[i] = "\u0dae\u0dd2";
		norm[i++] = "\ue0ea";

		uni[i] = "\u0dae\u0dd3";
		norm[i++] = "\ue0eb";

		uni[i] = "\u0da2\u0dd3";
		norm[i++] = "\ue069";

		uni[i] = "\u0da0\u0dd3";
		norm[i++] = "\ue051";

		uni[i] = "\u0d9e\u0dca";
		norm[i++] = "\ue0b3";

		uni[i] = "\u0db5\u0dd3";
		norm[i++] = "\ue13e";

		uni[i] = "\u0da7\u0dca";
		norm[i++] = "\ue098";

		uni[i] = "\u0db5\u0dd2";
		norm[i++] = "\ue13d";

		uni[i] = "\u0dbb\u0dd2";
		norm[i++] = "\ue190";

		uni[i] = "\u0da7\u0dd3";
		norm[i++] = "\ue09a";

		uni[i] = "\u0da7\u0dd2";
		norm[i++] = "\ue099";

		uni[i] = "\u0da9\u0dca";
		norm[i++] = "\ue0b0";

		uni[i] = "\u0da9\u0dd3";
		norm[i++] = "\ue0b2";

		uni[i] = "\u0da9\u0dd2";
		norm[i++] = "\ue0b1";

		uni[i] = "\u0dac\u0dca";
		norm[i++] = "\ue0d4";

		uni[i] = "\u0dac\u0dd2";
		norm[i++] = "\ue0d5";

		uni[i] = "\u0db0\u0dca";
		norm[i++] = "\ue10e";

		uni[i] = "\u0dac\u0dd3";
		norm[i++] = "\ue0d6";

		uni[i] = "\u0db0\u0dd2";
		norm[i++] = "\ue10f";

		uni[i] = "\u0db0\u0dd3";
		norm[i++] = "\ue110";

		uni[i] = "\u0db6\u0dd2";
		norm[i++] = "\ue149";

		uni[i] = "\u0db6\u0dca";
		norm[i++] = "\ue148";

		uni[i] = "\u0db6\u0dd3";
		norm[i++] = "\ue14a";

		uni[i] = "\u0db8\u0dca";
		norm[i++] = "\ue160";

		uni[i] = "\u0da2\u0dd2";
		norm[i++] = "\ue05c";

		uni[i] = "\u0db8\u0dd2";
		norm[i++] = "\ue161";

		uni[i] = "\u0db9\u0dca";
		norm[i++] = "\ue172";

		uni[i] = "\u0db8\u0dd3";
		norm[i++] = "\ue162";

		uni[i] = "\u0db9\u0dd2";
		norm[i++] = "\ue16d";

		uni[i] = "\u0dc0\u0dca";
		norm[i++] = "\ue19d";

		uni[i] = "\u0db9\u0dd3";
		norm[i++] = "\ue16e";

		uni[i] = "\u0db3\u0dd4";
		norm[i++] = "\ue12e";

		uni[i] = "\u0dc0\u0dd3";
		norm[i++] = "\ue19f";

		uni[i] = "\u0dc0\u0dd2";
		norm[i++] = "\ue19e";

		uni[i] = "\u0d9e\u0dca";
		norm[i++] = "\ue0b3";

		uni[i] = "\u0da1\u0dd2";
		norm[i++] = "\ue05e";

		uni[i] = "\u0da1\u0dca";
		norm[i++] = "\ue05b";

		uni[i] = "\u0daf\u0dd4";
		norm[i++] = "\ue0fb";

		uni[i] = "\u0da2\u0dca";
		norm[i++] = "\ue067";

		uni[i] = "\u0dab\u0dd2";
		norm[i++] = "\ue0c9";

		uni[i] = "\u0dab\u0dd3";
		norm[i++] = "\ue0ca";

		uni[i] = "\u0da2\u0dd3";
		norm[i++] = "\ue069";

		uni[i] = "\u0da1\u0dd3";
		norm[i++] = "\ue05d";

		uni[i] = "\u0da9\u0dd2";
		norm[i++] = "\ue0b1";

		uni[i] = "\u0da4\u0dd4";
		norm[i++] = "\ue084";

		uni[i] = "\u0dbb\u0dd0";
		norm[i++] = "\ue18e";

		uni[i] = "\u0dbb\u0dd1";
		norm[i++] = "\ue18f";

		// The 00f8 in these patterns exists only after the rule at 300 has run. For example, 0da8
		// 0dca 200d 0dbb 0dd2 first becomes 0da8 00f8 0dd2, and this rule then turns that into
		// e0a5 00f8. The rule at 366 cannot match that input earlier, because 00f8 sits between
		// the two characters.
		uni[i] = "\u0da8\u00f8\u0dd2";
		norm[i++] = "\ue0a5\u00f8";

		uni[i] = "\u0da8\u00f8\u0dd3";
		norm[i++] = "\ue0a6\u00f8";

		uni[i] = "\u0d9b\u00f8\u0dca";
		norm[i++] = "\ue022\u00f8";

		uni[i] = "\u0d9b\u00f8\u0dd2";
		norm[i++] = "\ue023\u00f8";

		uni[i] = "\u0d9b\u00f8\u0dd3";
		norm[i++] = "\ue024\u00f8";

		uni[i] = "\u0da0\u00f8\u0dca";
		norm[i++] = "\ue045\u00f8";

		uni[i] = "\u0daa\u00f8\u0dd2";
		norm[i++] = "\ue0bd\u00f8";

		uni[i] = "\u0daa\u00f8\u0dd3";
		norm[i++] = "\ue0be\u00f8";

		uni[i] = "\u0da0\u00f8\u0dd2";
		norm[i++] = "\ue050\u00f8";

		uni[i] = "\u0dae\u00f8\u0dd2";
		norm[i++] = "\ue0ea\u00f8";

		uni[i] = "\u0dae\u00f8\u0dd3";
		norm[i++] = "\ue0eb\u00f8";

		uni[i] = "\u0da2\u00f8\u0dd3";
		norm[i++] = "\ue069\u00f8";

		uni[i] = "\u0da0\u00f8\u0dd3";
		norm[i++] = "\ue051\u00f8";

		uni[i] = "\u0d9e\u00f8\u0dca";
		norm[i++] = "\ue0b3\u00f8";

		uni[i] = "\u0da9\u00f8\u0dd2";
		norm[i++] = "\ue0b1\u00f8";

		uni[i] = "\u0db5\u00f8\u0dd3";
		norm[i++] = "\ue13e\u00f8";

		uni[i] = "\u0da7\u00f8\u0dca";
		norm[i++] = "\ue098\u00f8";

		uni[i] = "\u0db5\u00f8\u0dd2";
		norm[i++] = "\ue13d\u00f8";

		uni[i] = "\u0dbb\u00f8\u0dd2";
		norm[i++] = "\ue190\u00f8";

		uni[i] = "\u0da7\u00f8\u0dd3";
		norm[i++] = "\ue09a\u00f8";

		uni[i] = "\u0da7\u00f8\u0dd2";
		norm[i++] = "\ue099\u00f8";

		uni[i] = "\u0da9\u00f8\u0dca";
		norm[i++] = "\ue0b0\u00f8";

		uni[i] = "\u0da9\u00f8\u0dd3";
		norm[i++] = "\ue0b2\u00f8";

		uni[i] = "\u0da9\u00f8\u0dd2";
		norm[i++] = "\ue0b1\u00f8";

		uni[i] = "\u0dac\u00f8\u0dca";
		norm[i++] = "\ue0d4\u00f8";

		uni[i] = "\u0dac\u00f8\u0dd2";
		norm[i++] = "\ue0d5\u00f8";

		uni[i] = "\u0db0\u00f8\u0dca";
		norm[i++] = "\ue10e\u00f8";

		uni[i] = "\u0dac\u00f8\u0dd3";
		norm[i++] = "\ue0d6\u00f8";

		uni[i] = "\u0db0\u00f8\u0dd2";
		norm[i++] = "\ue10f\u00f8";

		uni[i] = "\u0db0\u00f8\u0dd3";
		norm[i++] = "\ue110\u00f8";

		uni[i] = "\u0db6\u00f8\u0dd2";
		norm[i++] = "\ue149\u00f8";

		uni[i] = "\u0db6\u00f8\u0dca";
		norm[i++] = "\ue148\u00f8";

		uni[i] = "\u0db6\u00f8\u0dd3";
		norm[i++] = "\ue14a\u00f8";

		uni[i] = "\u0db8\u00f8\u0dca";
		norm[i++] = "\ue160\u00f8";

		uni[i] = "\u0da2\u00f8\u0dd2";
		norm[i++] = "\ue05c\u00f8";

		uni[i] = "\u0db8\u00f8\u0dd2";
		norm[i++] = "\ue161\u00f8";

		uni[i] = "\u0db9\u00f8\u0dca";
		norm[i++] = "\ue172\u00f8";

		uni[i] = "\u0db8\u00f8\u0dd3";
		norm[i++] = "\ue162\u00f8";

		uni[i] = "\u0db9\u00f8\u0dd2";
		norm[i++] = "\ue16d\u00f8";

		uni[i] = "\u0dc0\u00f8\u0dca";
		norm[i++] = "\ue19d\u00f8";

		uni[i] = "\u0db9\u00f8\u0dd3";
		norm[i++] = "\ue16e\u00f8";

		uni[i] = "\u0db3\u00f8\u0dd4";
		norm[i++] = "\ue12e\u00f8";

		uni[i] = "\u0dc0\u00f8\u0dd3";
		norm[i++] = "\ue19f\u00f8";

		uni[i] = "\u0dc0\u00f8\u0dd2";
		norm[i++] = "\ue19e\u00f8";

		uni[i] = "\u0d9e\u00f8\u0dca";
		norm[i++] = "\ue0b3\u00f8";

		uni[i] = "\u0da1\u00f8\u0dd2";
		norm[i++] = "\ue05e\u00f8";

		// Single characters are replaced last. If the rule at 723 ran before the rule at 372, for
		// example, it would consume 0dca, and the two-character pattern would never match.
		uni[i] = "\u0d82";
		norm[i++] = "\u00fb";

		uni[i] = "\u0d83";
		norm[i++] = "\u00fc";

		uni[i] = "\u0dd0";
		norm[i++] = "\u00fd";

		uni[i] = "\u0dd1";
		norm[i++] = "\u00fe";

		uni[i] = "\u0dd9";
		norm[i++] = "\u00f1";

		uni[i] = "\u0dd4";
		norm[i++] = "\u00f6";

		uni[i] = "\u0dd2";
		norm[i++] = "\u00f5";

		uni[i] = "\u0dd6";
		norm[i++] = "\u00f4";

		uni[i] = "\u0dd3";
		norm[i++] = "\u00f3";

		uni[i] = "\u0dd8";
		norm[i++] = "\u0e66";

		uni[i] = "\u0df2";
		norm[i++] = "\u0e66\u0e66";

		uni[i] = "\u0ddf";
		norm[i++] = "\u00f2";

		uni[i] = "\u0dcf";
		norm[i++] = "\u00f9";

		uni[i] = "\u0dca";
		norm[i++] = "\u00fa";

		// Three different inputs all become 00f0. Because 200d also appears inside many earlier
		// patterns, only joiners that no earlier rule consumed reach this point.
		uni[i] = "\u25cc";
		norm[i++] = "\u00f0";

		uni[i] = "\u200c";
		norm[i++] = "\u00f0";

		uni[i] = "\u200d";
		norm[i++] = "\u00f0";

		// Both arrays hold exactly 192 filled entries, so every pair runs once. Adding a rule
		// means enlarging both arrays; otherwise the 193rd assignment throws
		// ArrayIndexOutOfBoundsException. Each pass compiles its pattern and scans the whole
		// string. A null s throws NullPointerException on the first pass, and an empty string
		// comes back empty.
		for (int k = 0; k < uni.length; k++) {
			s = s.replaceAll(uni[k], norm[k]);
		}

		// The result can mix font codes with any characters that no rule matched, and those pass
		// through unchanged.
		return s;
	}

}
