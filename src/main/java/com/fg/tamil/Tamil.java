/*
 * Rewrites text by substituting entries of a fixed table of string pairs. The two parallel arrays
 * in getTamilString pair each source pattern with its replacement at the same index. A loop then
 * applies every pair to the input in index order. Later pairs see the output of earlier ones, so
 * changing an entry's position can change the result.
 */
package com.fg.tamil;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class Tamil extends Activity {

	/**
	 * Final and assigned only in the constructor, so it never changes after construction.
	 */
	public final String font;
	
	/**
	 * The context argument is not read.
	 */
	public Tamil(Context context)
	{
		font = "";
	}



	public String getTamilString(String input) {

		// Entry i here is replaced by tamilFont[i]; both arrays must keep the same length and
		// index pairing.
		String fontUnicode[]=new String[52];
		String tamilFont[]=new String[52];

		fontUnicode[0]="";
		tamilFont[0]="";
		fontUnicode[1]="";
		tamilFont[1]="";
		fontUnicode[2]="";
		tamilFont[2]="";
		fontUnicode[3]="";
		tamilFont[3]="";
		fontUnicode[4]="";
		tamilFont[4]="";
		fontUnicode[5]="";
		tamilFont[5]="";
		fontUnicode[6]="";
		tamilFont[6]="";
		fontUnicode[7]="";
		tamilFont[7]="";
		fontUnicode[8]="";
		tamilFont[8]="";
		fontUnicode[9]="";
		tamilFont[9]="";
		fontUnicode[10]="";
		tamilFont[10]="";

		fontUnicode[11]="";
		tamilFont[11]="";

		fontUnicode[12]="";
		tamilFont[12]="";
		fontUnicode[13]="";
		tamilFont[13]="";
		fontUnicode[14]="";
		tamilFont[14]="";
		fontUnicode[15]="";
		tamilFont[15]="";
		fontUnicode[16]="";
		tamilFont[16]="";
		fontUnicode[17]="";
		tamilFont[17]="";
		fontUnicode[18]="";
		tamilFont[18]="";
		fontUnicode[19]="";
		tamilFont[19]="";
		fontUnicode[20]="";
		tamilFont[20]="";
		fontUnicode[21]="";
		tamilFont[21]="";
		fontUnicode[22]="";
		tamilFont[22]="";

		fontUnicode[23]="";
		tamilFont[23]="";
		fontUnicode[24]="";
		tamilFont[24]="";
		fontUnicode[25]="";
		tamilFont[25]="";
		fontUnicode[26]="";
		tamilFont[26]="";
		fontUnicode[27]="";
		tamilFont[27]="";
		fontUnicode[28]="";
		tamilFont[28]="";
		fontUnicode[29]="";
		tamilFont[29]="";
		fontUnicode[30]="";
		tamilFont[30]="";
		fontUnicode[31]="";
		tamilFont[31]="";
		fontUnicode[32]="";
		tamilFont[32]="";
		fontUnicode[33]="";
		tamilFont[33]="";

		fontUnicode[34]="";
		tamilFont[34]="";

		fontUnicode[35]="";
		tamilFont[35]="";
		fontUnicode[36]="";
		tamilFont[36]="";
		fontUnicode[37]="";
		tamilFont[37]="";
		fontUnicode[38]="";
		tamilFont[38]="";
		fontUnicode[39]="";
		tamilFont[39]="";
		fontUnicode[40]="";
		tamilFont[40]="";
		fontUnicode[41]="";
		tamilFont[41]="";
		fontUnicode[42]="";
		tamilFont[42]="";
		fontUnicode[43]="";
		tamilFont[43]="";
		fontUnicode[44]="";
		tamilFont[44]="";

		fontUnicode[45]="";
		tamilFont[45]="";

		fontUnicode[46]="";
		tamilFont[46]="";
		fontUnicode[47]="";
		tamilFont[47]="";


		fontUnicode[48]="";
		tamilFont[48]="";
		fontUnicode[49]="";
		tamilFont[49]="";
		fontUnicode[50]="";
		tamilFont[50]="";

		fontUnicode[51]="";
		tamilFont[51]="";



		// The pairs are applied in order 0 to 51. replaceAll treats each fontUnicode entry as a
		// regular expression, so regex metacharacters in an entry change how it matches.
		for(int i=0; i<fontUnicode.length; i++)
		{
			// Logs the matched entry followed by its index, with an empty tag, before that entry
			// is replaced.
			if(input.contains(fontUnicode[i])) Log.i("",fontUnicode[i]+""+i);
			input=input.replaceAll(fontUnicode[i], tamilFont[i]);

		}
		// A null input throws NullPointerException at the first contains call.
		return input;
	}


}
