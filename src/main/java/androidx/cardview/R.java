package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    /**
     * <p>Must be a color value, in the format of <code>#<i>rgb</i></code>,
     * <code>#<i>argb</i></code>, <code>#<i>rrggbb</i></code>, or
     * <code>#<i>aarrggbb</i></code>.
     */
    public static final int cardBackgroundColor = 0x7f0400a5;
    /**
     * <p>Must be a dimension value, which is a floating point number
     * appended with a unit such as <code>"<i>14.5</i>sp"</code>.
     * Available units are: px (pixels), dp (density-independent pixels),
     * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     * <p>This may also be a reference to a resource (in the form
     * <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
     * theme attribute (in the form
     * <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
     * containing a value of this type.
     */
    public static final int cardCornerRadius = 0x7f0400a6;
    /**
     * <p>Must be a dimension value, which is a floating point number
     * appended with a unit such as <code>"<i>14.5</i>sp"</code>.
     * Available units are: px (pixels), dp (density-independent pixels),
     * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     * <p>This may also be a reference to a resource (in the form
     * <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
     * theme attribute (in the form
     * <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
     * containing a value of this type.
     */
    public static final int cardElevation = 0x7f0400a7;
    /**
     * <p>Must be a dimension value, which is a floating point number
     * appended with a unit such as <code>"<i>14.5</i>sp"</code>.
     * Available units are: px (pixels), dp (density-independent pixels),
     * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     * <p>This may also be a reference to a resource (in the form
     * <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
     * theme attribute (in the form
     * <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
     * containing a value of this type.
     */
    public static final int cardMaxElevation = 0x7f0400a9;
    /**
     * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
     * <p>This may also be a reference to a resource (in the form
     * <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
     * theme attribute (in the form
     * <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
     * containing a value of this type.
     */
    public static final int cardPreventCornerOverlap = 0x7f0400aa;
    /**
     * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
     * <p>This may also be a reference to a resource (in the form
     * <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
     * theme attribute (in the form
     * <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
     * containing a value of this type.
     */
    public static final int cardUseCompatPadding = 0x7f0400ab;
    /**
     * <p>Must be a dimension value, which is a floating point number
     * appended with a unit such as <code>"<i>14.5</i>sp"</code>.
     * Available units are: px (pixels), dp (density-independent pixels),
     * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     * <p>This may also be a reference to a resource (in the form
     * <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
     * theme attribute (in the form
     * <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
     * containing a value of this type.
     */
    public static final int contentPadding = 0x7f04014e;
    /**
     * <p>Must be a dimension value, which is a floating point number
     * appended with a unit such as <code>"<i>14.5</i>sp"</code>.
     * Available units are: px (pixels), dp (density-independent pixels),
     * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     * <p>This may also be a reference to a resource (in the form
     * <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
     * theme attribute (in the form
     * <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
     * containing a value of this type.
     */
    public static final int contentPaddingBottom = 0x7f04014f;
    /**
     * <p>Must be a dimension value, which is a floating point number
     * appended with a unit such as <code>"<i>14.5</i>sp"</code>.
     * Available units are: px (pixels), dp (density-independent pixels),
     * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     * <p>This may also be a reference to a resource (in the form
     * <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
     * theme attribute (in the form
     * <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
     * containing a value of this type.
     */
    public static final int contentPaddingLeft = 0x7f040151;
    /**
     * <p>Must be a dimension value, which is a floating point number
     * appended with a unit such as <code>"<i>14.5</i>sp"</code>.
     * Available units are: px (pixels), dp (density-independent pixels),
     * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     * <p>This may also be a reference to a resource (in the form
     * <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
     * theme attribute (in the form
     * <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
     * containing a value of this type.
     */
    public static final int contentPaddingRight = 0x7f040152;
    /**
     * <p>Must be a dimension value, which is a floating point number
     * appended with a unit such as <code>"<i>14.5</i>sp"</code>.
     * Available units are: px (pixels), dp (density-independent pixels),
     * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
     * <p>This may also be a reference to a resource (in the form
     * <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
     * theme attribute (in the form
     * <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
     * containing a value of this type.
     */
    public static final int contentPaddingTop = 0x7f040154;
    public static final int cardViewStyle = 0x7f0400ac;

    private attr() {}
  }

  public static final class color {
    public static final int cardview_dark_background = 0x7f060051;
    public static final int cardview_light_background = 0x7f060052;
    public static final int cardview_shadow_end_color = 0x7f060053;
    public static final int cardview_shadow_start_color = 0x7f060054;

    private color() {}
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 0x7f070355;
    public static final int cardview_default_elevation = 0x7f070356;
    public static final int cardview_default_radius = 0x7f070357;

    private dimen() {}
  }

  public static final class style {
    public static final int Base_CardView = 0x7f130011;
    public static final int CardView = 0x7f13011c;
    public static final int CardView_Dark = 0x7f13011d;
    public static final int CardView_Light = 0x7f13011e;

    private style() {}
  }

  public static final class styleable {
    public static final int CardView_android_minHeight = 1;
    public static final int CardView_android_minWidth = 0;
    public static final int CardView_cardBackgroundColor = 2;
    public static final int CardView_cardCornerRadius = 3;
    public static final int CardView_cardElevation = 4;
    public static final int CardView_cardMaxElevation = 5;
    public static final int CardView_cardPreventCornerOverlap = 6;
    public static final int CardView_cardUseCompatPadding = 7;
    public static final int CardView_contentPadding = 8;
    public static final int CardView_contentPaddingBottom = 9;
    public static final int CardView_contentPaddingLeft = 10;
    public static final int CardView_contentPaddingRight = 11;
    public static final int CardView_contentPaddingTop = 12;
    public static final int[] CardView = {
      0x0101013f, 0x01010140, 0x7f0400a5, 0x7f0400a6,
      0x7f0400a7, 0x7f0400a9, 0x7f0400aa, 0x7f0400ab,
      0x7f04014e, 0x7f04014f, 0x7f040151, 0x7f040152,
      0x7f040154
    };

    private styleable() {}
  }
}
