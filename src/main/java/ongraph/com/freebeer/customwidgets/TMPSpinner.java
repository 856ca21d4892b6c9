/*
 * Turns an AutoCompleteTextView into a tap-to-open picker. On focus it turns off text input and
 * the soft keyboard, and a short tap toggles the drop-down. isPopup records whether a tap opened
 * the list. mPosition keeps the last chosen index, starts at -1 and is read through getPosition.
 * Item clicks, dismissPopup and focus loss all clear isPopup, so the next tap opens the list
 * again.
 */
package ongraph.com.freebeer.customwidgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import java.util.Calendar;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.utils.FBFonts;

public class TMPSpinner extends AutoCompleteTextView implements AdapterView.OnItemClickListener {

	private boolean isPopup;
	private long startClickTime;
	/**
	 * In milliseconds; a press held this long or longer does not toggle the list.
	 */
	private static final int MAX_CLICK_DURATION = 2000;
	private int mPosition = -1;

	public TMPSpinner(Context context) {
		super(context);
		// Each constructor registers the widget as its own item-click listener, so selections
		// update mPosition.
		setOnItemClickListener(this);
	}

	public TMPSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Only this constructor applies the font attribute.
		if (!isInEditMode()) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FBTextView);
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
		setOnItemClickListener(this);
	}

	public TMPSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOnItemClickListener(this);
	}

	/**
	 * Lets outside code set the chosen index and mark the list closed, the same state change an
	 * item click makes. It does not itself hide the drop-down.
	 */
	public void dismissPopup(int position){
		mPosition = position;
		isPopup = false;
	}

	@Override
	public boolean enoughToFilter() {
		// Treating any text length as enough, including none, lets the list open with an empty
		// field.
		return true;
	}
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		Log.d("onWindowFocusChanged", ">> " + hasWindowFocus);
		if(!hasWindowFocus) {
			this.dismissDropDown();
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);

		if (focused) {
			// An empty-query filter fills the list's results for when it opens. The
			// dismissDropDown below means gaining focus alone never opens it; only the tap handler
			// does.
			performFiltering("", 0);

			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard that focusing a text field would otherwise raise.
			imm.hideSoftInputFromWindow(getWindowToken(), 0);

			setKeyListener(null);	// Disable text input

			dismissDropDown();		// Hide the drop-down list
		} else {
			isPopup = false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (isEnabled()) {

			Log.d("onTouchEvent", ""+event.getAction());
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					Log.d("ACTION_DOWN", ">>");
					startClickTime = Calendar.getInstance().getTimeInMillis();
					break;
				}
				case MotionEvent.ACTION_UP: {
					// Time since the last ACTION_DOWN: a press at 1000 ms released at 1300 ms
					// gives 300, which is under 2000, so it counts as a tap. Other actions such as
					// ACTION_MOVE only reach super.
					long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
					Log.d("ACTION_UP", ">> "+clickDuration+" -- "+isPopup);
					if (clickDuration < MAX_CLICK_DURATION) {
						// isPopup tracks whether the list was opened here. Item clicks, focus loss
						// and dismissPopup all clear it; a list that closed itself counts as closed.
						if (isPopup && isPopupShowing()) {
							this.dismissDropDown();
							isPopup = false;
							Log.d("ACTION_UP", ">> dismissDropDown");
						} else {
							requestFocus();
							// Showing is delayed 100 ms so it runs after requestFocus has
							// triggered onFocusChanged, which dismisses the list, and after the
							// rest of this touch is handled.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									showDropDown();		// Show the drop-down list
									isPopup = true;
									Log.d("ACTION_UP", ">> showDropDown");
								}
							}, 100);
						}
					}
				}
			}
			return super.onTouchEvent(event);
		}
		// A disabled widget takes no touches and never opens the list.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// AutoCompleteTextView closes the list after a selection, so isPopup is cleared to match.
		mPosition = position;
		isPopup = false;
	}

	@Override
	public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
	}

	public int getPosition() {
		return mPosition;
	}
}
