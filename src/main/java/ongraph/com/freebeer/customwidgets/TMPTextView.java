/*
 * Extends TextView to read the first FBTextView styleable attribute from XML and set an FBFonts
 * typeface: "bold" gets the bold font and any other non-null value gets the regular one, while a
 * missing attribute keeps the default. The lookup is skipped in the layout editor.
 */
package ongraph.com.freebeer.customwidgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.utils.FBFonts;

public class TMPTextView extends TextView {

	public TMPTextView(Context context) {
		this(context, null);
	}

	public TMPTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (!isInEditMode()) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FBTextView);
			// Index 0 is the styleable's first attribute, and the array is recycled as soon as it
			// has been read.
			String font = a.getString(0);
			a.recycle();

			if (font != null) {
				switch (font) {
					case "bold":
						setTypeface(FBFonts.getInstance().getBoldFont(context));
						break;
					case "regular":
						setTypeface(FBFonts.getInstance().getRegularFont(context));
						break;
					// Unknown names fall back to the regular font rather than the platform
					// default.
					default:
						setTypeface(FBFonts.getInstance().getRegularFont(context));
						break;
				}
			}
		}
	}
}
