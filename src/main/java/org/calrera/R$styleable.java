/*
 * Attribute tables for the app's custom views and behaviours. Each int array lists attribute
 * resource IDs, and the int constants after it give each attribute's position in that array. A
 * view reading its XML attributes passes the array to obtainStyledAttributes and then uses the
 * index constants with the returned TypedArray, so every index must equal the position of its
 * attribute in the array. Adding an attribute means adding its ID to the array and adding an index
 * constant for its new position.
 */
package org.calrera;

public final class R$styleable {
    /**
     * Two entries, so the Layout indices run from 0 to 1: anchorOffset2 reads the first entry and
     * defaultState2 the second. Unlike the int indices, the arrays are not compile-time constants,
     * so they are not copied into callers.
     */
    public static final int[] AnchorBottomSheetBehavior_Layout = new int[]{2130968702, 2130968705};
    public static final int AnchorBottomSheetBehavior_Layout_behavior_anchorOffset2 = 0;
    public static final int AnchorBottomSheetBehavior_Layout_behavior_defaultState2 = 1;
    /**
     * Three entries, with indices 0 to 2 in the order hideable2, peekHeight2, skipCollapsed2.
     */
    public static final int[] AnchorBottomSheetBehavior_Params = new int[]{2130968712, 2130968715, 2130968719};
    public static final int AnchorBottomSheetBehavior_Params_behavior_hideable2 = 0;
    public static final int AnchorBottomSheetBehavior_Params_behavior_peekHeight2 = 1;
    public static final int AnchorBottomSheetBehavior_Params_behavior_skipCollapsed2 = 2;
    /**
     * Eighteen entries, with indices 0 to 17. For example, IconTextView_rightIcon is 9, so it
     * reads the tenth entry, and IconTextView_text is 17, the last one.
     */
    public static final int[] IconTextView = new int[]{16842901, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969746, 2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753, 2130969945};
    /**
     * The android_ prefix marks a platform attribute that the view reuses, rather than one the app
     * defines.
     */
    public static final int IconTextView_android_textSize = 0;
    public static final int IconTextView_leftIcon = 1;
    public static final int IconTextView_leftIconPadding = 2;
    public static final int IconTextView_leftIconPaddingBottom = 3;
    public static final int IconTextView_leftIconPaddingLeft = 4;
    public static final int IconTextView_leftIconPaddingRight = 5;
    public static final int IconTextView_leftIconPaddingTop = 6;
    public static final int IconTextView_leftIconSize = 7;
    public static final int IconTextView_leftIconTint = 8;
    public static final int IconTextView_rightIcon = 9;
    public static final int IconTextView_rightIconPadding = 10;
    public static final int IconTextView_rightIconPaddingBottom = 11;
    public static final int IconTextView_rightIconPaddingLeft = 12;
    public static final int IconTextView_rightIconPaddingRight = 13;
    public static final int IconTextView_rightIconPaddingTop = 14;
    public static final int IconTextView_rightIconSize = 15;
    public static final int IconTextView_rightIconTint = 16;
    public static final int IconTextView_text = 17;
    /**
     * Eleven entries, matching indices 0 to 10, one for each psts attribute in the order the
     * constants below list them.
     */
    public static final int[] PagerSlidingTabStrip = new int[]{2130969711, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720, 2130969721};
    public static final int PagerSlidingTabStrip_pstsDividerColor = 0;
    public static final int PagerSlidingTabStrip_pstsDividerPadding = 1;
    public static final int PagerSlidingTabStrip_pstsIndicatorColor = 2;
    public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
    public static final int PagerSlidingTabStrip_pstsScrollOffset = 4;
    public static final int PagerSlidingTabStrip_pstsShouldExpand = 5;
    public static final int PagerSlidingTabStrip_pstsTabBackground = 6;
    public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 7;
    public static final int PagerSlidingTabStrip_pstsTextAllCaps = 8;
    public static final int PagerSlidingTabStrip_pstsUnderlineColor = 9;
    public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 10;
    /**
     * Six entries, with indices 0 to 5 in the order of the constants below.
     */
    public static final int[] RouteView = new int[]{2130968720, 2130969832, 2130969833, 2130970118, 2130970149, 2130970150};
    public static final int RouteView_bigcircleradius = 0;
    public static final int RouteView_smallcirclecolor = 1;
    public static final int RouteView_smallcircleradius = 2;
    public static final int RouteView_triangleBaseHeight = 3;
    public static final int RouteView_vlinecolor = 4;
    public static final int RouteView_vlinewidth = 5;
    /**
     * Seven entries, with indices 0 to 6; startAt, at 6, reads the last entry.
     */
    public static final int[] SimpleCircularProgressbar = new int[]{2130968670, 2130969544, 2130969706, 2130969709, 2130969710, 2130969755, 2130969856};
    public static final int SimpleCircularProgressbar_backgroundColor = 0;
    public static final int SimpleCircularProgressbar_maxProgress = 1;
    public static final int SimpleCircularProgressbar_progress = 2;
    public static final int SimpleCircularProgressbar_progressColor = 3;
    public static final int SimpleCircularProgressbar_progressbar_thickness = 4;
    public static final int SimpleCircularProgressbar_rotation = 5;
    public static final int SimpleCircularProgressbar_startAt = 6;
}
