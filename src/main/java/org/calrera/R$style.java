/*
 * Integer IDs of the app's style and theme resources, such as themes, theme overlays, dialog,
 * toolbar and widget styles, used wherever code names a style. Each value must match the resource
 * table built with the app, so a value changed here without the matching resource change points at
 * a different style or at none.
 */
package org.calrera;

/**
 * Holds only static final int fields and no methods, so nothing in it runs; its members serve
 * purely as constants.
 */
public final class R$style {
    /**
     * These are static final ints set from literals, so they are compile-time constants that Java
     * copies into every class that uses them; a changed value only takes effect in callers that
     * are recompiled.
     */
    public static final int AppCompatAlertDialogStyle = 2132082700;
    public static final int AppMaterialSwitchStyle = 2132082701;
    public static final int AppTheme_Toolbar_Title = 2132082702;
    public static final int CalStyle = 2132082990;
    public static final int CustomSubTitleTextAppearance = 2132082994;
    public static final int CustomTabPageIndicator = 2132082995;
    public static final int CustomTitleTextAppearance = 2132082996;
    public static final int CustomToolbarStyle = 2132082997;
    public static final int IndeterminateProgress = 2132082998;
    public static final int JourneyChipTextAppearance = 2132082999;
    public static final int JourneyPrevNextButtons = 2132083000;
    public static final int Map_Bubble_TextAppearance_Dark = 2132083001;
    public static final int Map_Bubble_TextAppearance_Light = 2132083002;
    public static final int MaterialAlertDialog_App = 2132083003;
    public static final int MaterialAlertDialog_App_Body_Text = 2132083004;
    public static final int MaterialAlertDialog_App_Title_Text = 2132083005;
    public static final int ModalBottomSheet = 2132083026;
    public static final int ModalBottomSheetDialog = 2132083027;
    public static final int ModalBottomSheetOverlay = 2132083028;
    public static final int RatingBar = 2132083080;
    public static final int SearchAddressToolbar = 2132083098;
    public static final int ShapeAppearance_App_Corner_Small = 2132083099;
    public static final int ShapeAppearance_App_MediumComponent = 2132083100;
    public static final int ShapeAppearance_App_SmallComponent = 2132083101;
    public static final int TagActivityTheme = 2132083193;
    /**
     * The IDs are not in name order: this overlay's value is higher than those of the
     * ThemeOverlay_App_ entries below it, so no ID should be derived from a neighbour's by adding
     * an offset.
     */
    public static final int ThemeOverlay_AppTheme_TextInputEditText_Outlined = 2132083477;
    public static final int ThemeOverlay_App_BottomSheet = 2132083459;
    public static final int ThemeOverlay_App_BottomSheetDialog = 2132083460;
    public static final int ThemeOverlay_App_Card = 2132083461;
    public static final int ThemeOverlay_App_CheckBox = 2132083462;
    public static final int ThemeOverlay_App_DatePicker = 2132083463;
    public static final int ThemeOverlay_App_FloatingActionButton = 2132083464;
    public static final int ThemeOverlay_App_MaterialAlertDialog = 2132083465;
    public static final int ThemeOverlay_App_NegativeButton = 2132083466;
    public static final int ThemeOverlay_App_Switch = 2132083467;
    /**
     * The Theme_ entries likewise carry lower values than the ThemeOverlay_ entries listed above
     * them.
     */
    public static final int Theme_App_Starting = 2132083345;
    public static final int Theme_Common = 2132083368;
    public static final int Theme_Styled = 2132083458;
    public static final int TitleDialogTextStyle = 2132083589;
    public static final int ToolbarTheme = 2132083590;
    public static final int Toolbar_Popup = 2132083591;
    public static final int TopRoundedCard = 2132083592;
    public static final int Widget_App_Button = 2132083594;
    public static final int Widget_App_CardView = 2132083595;
    public static final int Widget_App_CheckBox = 2132083596;
    public static final int Widget_App_FilterChip = 2132083597;
    public static final int Widget_App_FloatingActionButton = 2132083598;
    public static final int Widget_App_PopupMenu = 2132083599;
    public static final int Widget_App_RadioButton = 2132083600;
    public static final int Widget_App_Switch = 2132083601;
    public static final int circleImageView = 2132084016;
    public static final int journey_marker_ends = 2132084017;
    public static final int myPopupMenuTextAppearanceLarge = 2132084018;
    public static final int myPopupMenuTextAppearanceSmall = 2132084019;
}
