package ongraph.com.freebeer.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Hands out the app's typefaces. The app ships no font files, so each one is a platform family;
 * each is made once and then reused.
 */
public class FBFonts {

    private static FBFonts ourInstance = new FBFonts();

    private Typeface regular, bold, medium, light, italic, deal, digitalDream;

    public static FBFonts getInstance() {
        return ourInstance;
    }

    private FBFonts() {
    }

    public Typeface getRegularFont(Context context) {
        if (regular == null)
            regular = Typeface.create("sans-serif", Typeface.NORMAL);
        return regular;
    }

    public Typeface getBoldFont(Context context) {
        if (bold == null)
            bold = Typeface.create("sans-serif", Typeface.BOLD);
        return bold;
    }

    public Typeface getMediumFont(Context context) {
        if (medium == null)
            medium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        return medium;
    }

    public Typeface getLightFont(Context context) {
        if (light == null)
            light = Typeface.create("sans-serif-light", Typeface.NORMAL);
        return light;
    }

    public Typeface getItalicFont(Context context) {
        if (italic == null)
            italic = Typeface.create("sans-serif", Typeface.ITALIC);
        return italic;
    }

    /**
     * The deal of the day stands out in a condensed bold face.
     */
    public Typeface getDealFont(Context context) {
        if (deal == null)
            deal = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        return deal;
    }

    /**
     * The event countdown looks like a digital clock in a fixed-width face.
     */
    public Typeface getDigitalDreamFont(Context context) {
        if (digitalDream == null)
            digitalDream = Typeface.MONOSPACE;
        return digitalDream;
    }
}
