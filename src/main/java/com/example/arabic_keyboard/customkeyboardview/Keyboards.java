/*
 * Builds the key list either by parsing a layout XML or by generating a popup keyboard from a
 * string of characters. load reads the file once. It keeps Keyboard-level sizes in fields and
 * Row-level sizes in locals, gives each Key element a pixel x, width and height, and returns the
 * keys grouped by row. The layout constructor then stacks those rows vertically. The results are
 * totalWidth and totalHeight for KeyboardView's measuring, and a shift flag that KeyboardView
 * reads and sets.
 */
package com.example.arabic_keyboard.customkeyboardview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A keyboard read from an XML file of Keyboard, Row and Key elements. keyWidth, keyHeight and
 * horizontalGap may be set on any of the three and are inherited downwards; "%p" is a share of
 * the keyboard width. A key without codes types the first character of its label.
 */
public class Keyboards {
    /**
     * index() returns an attribute's position in this sorted array, which is the index
     * obtainAttributes uses for that attribute.
     */
    private static final int[] ATTRS = {android.R.attr.codes, android.R.attr.keyLabel,
            android.R.attr.keyOutputText, android.R.attr.keyWidth, android.R.attr.keyHeight,
            android.R.attr.horizontalGap, android.R.attr.popupCharacters,
            android.R.attr.popupKeyboard, android.R.attr.isModifier};

    static {
        // the attribute ids must be in ascending order to be read from a compiled XML
        Arrays.sort(ATTRS);
    }

    private final List<Key> keys = new ArrayList<>();
    private boolean shifted;
    /**
     * The Keyboard element's sizes. After load, the popup constructor uses them for the size and
     * spacing of every key.
     */
    private float keyWidth, keyHeight, gap;
    /** Size of the keys as laid out, read by KeyboardView to measure itself. */
    int totalWidth, totalHeight;

    public Keyboards(Context context, int xmlLayoutResId) {
        // Full screen width, mode 0 and height 0, so every row keeps its XML keyHeight.
        this(context, xmlLayoutResId, 0, context.getResources().getDisplayMetrics().widthPixels, 0);
    }

    /**
     * Keys take their widths from the XML as shares of width; the rows share height equally, or
     * keep their keyHeight when height is 0.
     */
    public Keyboards(Context context, int xmlLayoutResId, int modeId, int width, int height) {
        // modeId is not read anywhere here.
        List<List<Key>> rows = load(context, xmlLayoutResId, width);
        int y = 0;
        for (int i = 0; i < rows.size(); i++) {
            int rowHeight = 0;
            for (Key key : rows.get(i)) {
                if (height > 0) {
                    // Integer row boundaries, so the rows add up to height exactly. Example:
                    // height 200 over 3 rows gives 66, 133 - 66 = 67 and 200 - 133 = 67.
                    key.height = (i + 1) * height / rows.size() - i * height / rows.size();
                }
                key.y = y;
                // The tallest key sets the row's height, so one tall key pushes every later row
                // down.
                rowHeight = Math.max(rowHeight, key.height);
            }
            y += rowHeight;
        }
        // totalWidth was already set while load placed the keys.
        totalHeight = y;
    }

    /**
     * A popup keyboard of one key per character, each typing its character, sized by the
     * template's Keyboard element; rows break after columns keys (-1: no limit) or at the screen
     * edge.
     */
    public Keyboards(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Called only for its side effect of setting keyWidth, keyHeight and gap from the
        // template; the returned rows are not used.
        load(context, layoutTemplateResId, screenWidth);
        int step = Math.round(gap + keyWidth);
        int x = 0, y = 0, column = 0;
        for (int i = 0; i < characters.length(); i++) {
            // A row breaks after columns keys or when the next step plus padding would pass the
            // screen width. column > 0 keeps at least one key per row. Example: screen 1080, step
            // 100, padding 80 fits 10 keys, because the 11th would need 1000 + 100 + 80 = 1180.
            if (column > 0 && ((columns > 0 && column >= columns) || x + step + horizontalPadding > screenWidth)) {
                x = 0;
                y += Math.round(keyHeight);
                column = 0;
            }
            Key key = new Key();
            // Setting text makes KeyboardView call onText with the character rather than onKey.
            key.label = key.text = String.valueOf(characters.charAt(i));
            key.codes = new int[]{characters.charAt(i)};
            // Each key's gap sits to its left; step covers the gap and the key.
            key.x = x + Math.round(gap);
            key.y = y;
            key.width = Math.round(keyWidth);
            key.height = Math.round(keyHeight);
            keys.add(key);
            x += step;
            column++;
            totalWidth = Math.max(totalWidth, x);
        }
        // The last row's height. With no characters this is still one key high, while totalWidth
        // stays 0.
        totalHeight = y + Math.round(keyHeight);
    }

    private List<List<Key>> load(Context context, int xmlResId, int width) {
        Resources res = context.getResources();
        List<List<Key>> rows = new ArrayList<>();
        // Defaults used when the Keyboard element sets no size: a tenth of the width and 50 dp.
        keyWidth = width / 10f;
        keyHeight = 50 * res.getDisplayMetrics().density;
        // Row defaults in case a Key comes before any Row sets them.
        float rowWidth = keyWidth, rowHeight = keyHeight, rowGap = 0, x = 0;
        try (XmlResourceParser parser = res.getXml(xmlResId)) {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), ATTRS);
                switch (parser.getName()) {
                    case "Keyboard":
                        keyWidth = size(a, android.R.attr.keyWidth, width, keyWidth);
                        keyHeight = size(a, android.R.attr.keyHeight, width, keyHeight);
                        gap = size(a, android.R.attr.horizontalGap, width, 0);
                        break;
                    case "Row":
                        rows.add(new ArrayList<>());
                        rowWidth = size(a, android.R.attr.keyWidth, width, keyWidth);
                        rowHeight = size(a, android.R.attr.keyHeight, width, keyHeight);
                        // A row without horizontalGap takes the keyboard's gap.
                        rowGap = size(a, android.R.attr.horizontalGap, width, gap);
                        x = 0;
                        break;
                    case "Key":
                        Key key = new Key();
                        // The gap is added before the key. Edges are rounded rather than widths,
                        // so keys meet without drift. Example: with 33.3 px keys, the first spans
                        // 0 to 33 (width 33) and the second 33 to 67 (width 34).
                        x += size(a, android.R.attr.horizontalGap, width, rowGap);
                        float right = x + size(a, android.R.attr.keyWidth, width, rowWidth);
                        key.x = Math.round(x);
                        key.width = Math.round(right) - key.x;
                        key.height = Math.round(size(a, android.R.attr.keyHeight, width, rowHeight));
                        x = right;
                        totalWidth = Math.max(totalWidth, Math.round(right));
                        key.label = a.getText(index(android.R.attr.keyLabel));
                        key.text = a.getText(index(android.R.attr.keyOutputText));
                        key.popupCharacters = a.getText(index(android.R.attr.popupCharacters));
                        key.popupResId = a.getResourceId(index(android.R.attr.popupKeyboard), 0);
                        key.modifier = a.getBoolean(index(android.R.attr.isModifier), false);
                        key.codes = codes(a, key.label);
                        // A Key before any Row fails here, and that failure surfaces as the
                        // IllegalArgumentException below.
                        rows.get(rows.size() - 1).add(key);
                        keys.add(key);
                        break;
                }
                // Each TypedArray is recycled after one element.
                a.recycle();
            }
        } catch (Exception e) {
            // Any failure while reading is wrapped, including a bad number in codes.
            throw new IllegalArgumentException("Cannot read keyboard " + xmlResId, e);
        }
        return rows;
    }

    private static int index(int attr) {
        return Arrays.binarySearch(ATTRS, attr);
    }

    private static float size(TypedArray a, int attr, int base, float defValue) {
        // peekValue is null when the element does not set the attribute.
        TypedValue value = a.peekValue(index(attr));
        if (value == null) {
            return defValue;
        } else if (value.type == TypedValue.TYPE_FRACTION) {
            // Both the base and the parent base are the keyboard width, so "10%p" of 1080 gives
            // 108, and a plain "%" gives the same.
            return a.getFraction(index(attr), base, base, defValue);
        } else if (value.type == TypedValue.TYPE_DIMENSION) {
            return a.getDimension(index(attr), defValue);
        }
        // Any other value type, such as a plain integer, is ignored in favour of the default.
        return defValue;
    }

    /** codes="-5" or codes="97,98"; without it, the label's first character. */
    private static int[] codes(TypedArray a, CharSequence label) {
        TypedValue value = a.peekValue(index(android.R.attr.codes));
        // A single number such as -5 is compiled as an integer value.
        if (value != null && value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
            return new int[]{value.data};
        } else if (value != null && value.type == TypedValue.TYPE_STRING) {
            // A list such as "97,98" stays a string. A part that is not a number makes parseInt
            // throw.
            String[] parts = value.string.toString().split(",");
            int[] codes = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                codes[i] = Integer.parseInt(parts[i].trim());
            }
            return codes;
        }
        // A key with no codes and no label gets code 0.
        return new int[]{label != null && label.length() > 0 ? label.charAt(0) : 0};
    }

    public List<Key> getKeys() {
        // The live list itself, not a copy.
        return keys;
    }

    /** Returns true when the state changed. */
    public boolean setShifted(boolean shiftState) {
        // Unchanged state answers false, which tells KeyboardView to skip the redraw.
        if (shifted == shiftState) {
            return false;
        }
        shifted = shiftState;
        return true;
    }

    public boolean isShifted() {
        return shifted;
    }

    public static class Key {
        private static final int[] PRESSED = {android.R.attr.state_pressed};
        private static final int[] NORMAL = {};

        public int[] codes;
        public CharSequence label;
        /** Typed instead of the code when set. */
        public CharSequence text;
        public int x;
        public int y;
        public int width;
        public int height;
        public CharSequence popupCharacters;
        public int popupResId;
        public boolean modifier;
        /**
         * Package-private, set and cleared only by KeyboardView during a touch.
         */
        boolean pressed;

        public int[] getCurrentDrawableState() {
            return pressed ? PRESSED : NORMAL;
        }
    }
}
