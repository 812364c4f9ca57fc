package util;

import gfx.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

/** Text helpers: time formatting, fitting and wrapping text to a width in a font. */
public final class Strings {

    private Strings() {
    }

    /** Seconds as minutes and seconds, e.g. 75.4 gives "01:15". */
    public static String formatTime(float seconds) {
        int total = (int) seconds;
        return String.format("%02d:%02d", total / 60, total % 60);
    }

    public static boolean nearlyEqual(float a, float b, float tolerance) {
        return Math.abs(a - b) <= tolerance;
    }

    /**
     * The text cut to fit maxWidth in the font, ending in "..." when cut. A null text gives "";
     * a width of 0 or less, or no font, leaves the text whole.
     */
    public static String fitToWidth(BitmapFont font, String text, int maxWidth) {
        if (text == null) {
            return "";
        }
        if (font == null || maxWidth <= 0 || width(font, text) <= maxWidth) {
            return text;
        }
        int end = text.length();
        while (end > 0 && width(font, text.substring(0, end) + "...") > maxWidth) {
            end--;
        }
        return text.substring(0, end) + "...";
    }

    /**
     * The text broken into lines at spaces so each line fits maxWidth in the font; a word longer
     * than the width stays on a line of its own. A null text gives "".
     */
    public static String wrapText(BitmapFont font, String text, int maxWidth) {
        if (text == null) {
            return "";
        }
        if (font == null || maxWidth <= 0) {
            return text;
        }
        StringBuilder result = new StringBuilder();
        String[] paragraphs = text.split("\n", -1);
        for (int p = 0; p < paragraphs.length; p++) {
            String line = "";
            for (String word : paragraphs[p].split(" ")) {
                String candidate = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && width(font, candidate) > maxWidth) {
                    result.append(line).append('\n');
                    line = word;
                } else {
                    line = candidate;
                }
            }
            result.append(line);
            if (p < paragraphs.length - 1) {
                result.append('\n');
            }
        }
        return result.toString();
    }

    private static float width(BitmapFont font, String text) {
        GlyphLayout measurer = new GlyphLayout();
        measurer.setText(font, text);
        return measurer.width;
    }
}
