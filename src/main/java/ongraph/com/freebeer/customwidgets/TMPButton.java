/*
 * Extends Button to pick its typeface from the first FBTextView styleable attribute in XML: "bold"
 * or "regular" loads that font from FBFonts, and any other value or none keeps the default.
 */
package ongraph.com.freebeer.customwidgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.utils.FBFonts;

public class TMPButton extends Button {

	public TMPButton(Context context) {
		this(context, null);
	}

	public TMPButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Font loading is skipped in the layout editor's preview.
		if (!isInEditMode()) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FBTextView);
			// Index 0 is the first attribute of the FBTextView styleable, and the array is
			// recycled right after the read.
			String font = a.getString(0);
			a.recycle();

			if (font != null) {
				if (font.equals("bold")) {
					setTypeface(FBFonts.getInstance().getBoldFont(context));
				} else if (font.equals("regular")) {
					setTypeface(FBFonts.getInstance().getRegularFont(context));
				}
			}
		}
	}
}
