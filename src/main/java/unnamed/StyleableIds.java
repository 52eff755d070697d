/*
 * Holds int arrays, each paired with index constants that share the array's name as a prefix, and
 * every constant is a position in that array. For every array, its constants cover each position
 * from 0 to length minus 1 exactly once, and the values in each array ascend. Several values recur
 * across arrays, and where they do, the positions holding them carry the same name suffix.
 */
package unnamed;

/**
 * Styleable 属性数组及其下标常量。
 */
public final class StyleableIds {

  /**
   * AbsHListView has eight entries. Its eight constants use positions 0 to 7 once each, so
   * AbsHListView_android_listSelector = 0 reads 16843003 and AbsHListView_hlv_transcriptMode = 7
   * reads 2130772080.
   */
  public static final int[] AbsHListView =
      new int[] { 16843003,
          16843004,
          16843006,
          16843009,
          16843051,
          16843313,
          2130772079,
          2130772080 };

  /**
   * Constants are declared in name order, not position order, so cacheColorHint = 3 comes before
   * drawSelectorOnTop = 1. Check a position against the array, not against where the constant
   * sits.
   */
  public static final int AbsHListView_android_cacheColorHint = 3;

  public static final int AbsHListView_android_choiceMode = 4;

  public static final int AbsHListView_android_drawSelectorOnTop = 1;

  public static final int AbsHListView_android_listSelector = 0;

  public static final int AbsHListView_android_scrollingCache = 2;

  public static final int AbsHListView_android_smoothScrollbar = 5;

  public static final int AbsHListView_hlv_stackFromRight = 6;

  public static final int AbsHListView_hlv_transcriptMode = 7;

  /**
   * Circle opens with the same three values as Progress_Arc, Progress_Circle and Round. In all
   * four, positions 0, 1 and 2 are named circleColor, borderColor and borderWidth.
   */
  public static final int[] Circle = new int[] { 2130771978,
      2130771979, 2130771980,
      2130771994, 2130772001,
      2130772002 };

  public static final int Circle_borderColor = 1;

  public static final int Circle_borderSelectColor = 5;

  public static final int Circle_borderWidth = 2;

  public static final int Circle_circleColor = 0;

  public static final int Circle_circleSelectColor = 4;

  /**
   * Circle_icon = 3 reads 2130771994. The same value is found at ImageTextBgButton_icon = 9,
   * List_Cell_icon = 4 and List_Check_icon = 4.
   */
  public static final int Circle_icon = 3;

  public static final int[] CircleImageView = new int[] {
      2130772066, 2130772067 };

  public static final int CircleImageView_border_color = 1;

  public static final int CircleImageView_border_width = 0;

  /**
   * Dialog's first value 16842964 also opens TitleView and sits at position 3 of
   * ImageTextBgButton, and each of the three names that position android_background.
   */
  public static final int[] Dialog =
      new int[] { 16842964, 2130771974,
          2130771975,
          2130771976,
          2130771977 };

  public static final int Dialog_android_background = 0;

  public static final int Dialog_dialogButtonStyle = 3;

  public static final int Dialog_dialogDefaultButtonStyle = 4;

  public static final int Dialog_dialogMessageTextStyle = 2;

  public static final int Dialog_dialogTitleTextStyle = 1;

  /**
   * HListView and HorizontalListView share 16843049 at position 1 and both name it
   * android_divider. Their divider widths differ, though: HListView_hlv_dividerWidth = 2 and
   * HorizontalListView_dividerWidth = 3 read different values.
   */
  public static final int[] HListView = new int[] { 16842930,
      16843049, 2130772073,
      2130772074,
      2130772075,
      2130772076,
      2130772077,
      2130772078 };

  /**
   * This array is declared between HListView and HListView's constants, so a constant's prefix,
   * not its place in the file, tells which array it indexes.
   */
  public static final int[] HorizontalListView =
      new int[] { 16842976,
          16843049,
          16843685,
          2130772068 };

  public static final int HListView_android_divider = 1;

  public static final int HListView_android_entries = 0;

  public static final int HListView_hlv_dividerWidth = 2;

  public static final int HListView_hlv_footerDividersEnabled = 4;

  public static final int HListView_hlv_headerDividersEnabled = 3;

  public static final int HListView_hlv_measureWithChild = 7;

  public static final int HListView_hlv_overScrollFooter = 6;

  public static final int HListView_hlv_overScrollHeader = 5;

  public static final int HorizontalListView_android_divider = 1;

  public static final int HorizontalListView_android_fadingEdgeLength = 0;

  public static final int HorizontalListView_android_requiresFadingEdge = 2;

  public static final int HorizontalListView_dividerWidth = 3;

  /**
   * ImageTextBgButton has ten entries and ten constants. Its android_text = 8 reads 16843087, the
   * same value TitleView_android_text = 2 reads.
   */
  public static final int[] ImageTextBgButton = new int[] { 16842901, 16842904, 16842948, 16842964,
      16842966, 16842967, 16842968, 16842969, 16843087, 2130771994 };

  public static final int ImageTextBgButton_android_background = 3;

  public static final int ImageTextBgButton_android_orientation = 2;

  public static final int ImageTextBgButton_android_paddingBottom = 7;

  public static final int ImageTextBgButton_android_paddingLeft = 4;

  public static final int ImageTextBgButton_android_paddingRight = 6;

  public static final int ImageTextBgButton_android_paddingTop = 5;

  public static final int ImageTextBgButton_android_text = 8;

  public static final int ImageTextBgButton_android_textColor = 1;

  public static final int ImageTextBgButton_android_textSize = 0;

  public static final int ImageTextBgButton_icon = 9;

  public static final int[] LinearLayoutICS = new int[] {
      2130772044, 2130772045,
      2130772046 };

  public static final int LinearLayoutICS_divider = 0;

  public static final int LinearLayoutICS_dividerPadding = 2;

  public static final int LinearLayoutICS_showDividers = 1;

  /**
   * List_Cell and List_Check begin with the same four values, named text, textColor, textSize and
   * textPadding at positions 0 to 3 in both. After position 4 their contents diverge, so the same
   * name can sit at a different position in each.
   */
  public static final int[] List_Cell = new int[] { 2130771990,
      2130771991, 2130771992,
      2130771993, 2130771994,
      2130771995, 2130771996,
      2130771997, 2130771998,
      2130771999, 2130772000,
      2130772005, 2130772006,
      2130772007 };

  public static final int List_Cell_arrow = 5;

  public static final int List_Cell_icon = 4;

  public static final int List_Cell_lineColor = 10;

  /**
   * List_Cell_lineWidth = 9 and List_Cell_lineColor = 10 read 2130771999 and 2130772000.
   * List_Check holds that pair at 5 and 6, and Lock_Pattern at 0 and 1.
   */
  public static final int List_Cell_lineWidth = 9;

  public static final int List_Cell_meta = 11;

  public static final int List_Cell_metaColor = 12;

  public static final int List_Cell_metaSize = 13;

  public static final int List_Cell_number = 6;

  public static final int List_Cell_numberColor = 7;

  public static final int List_Cell_numberSize = 8;

  public static final int List_Cell_text = 0;

  public static final int List_Cell_textColor = 1;

  public static final int List_Cell_textPadding = 3;

  public static final int List_Cell_textSize = 2;

  /**
   * List_Check's last three values, read by disableColor = 7, enableColor = 8 and checked = 9,
   * appear in no other array here.
   */
  public static final int[] List_Check = new int[] { 2130771990,
      2130771991, 2130771992,
      2130771993, 2130771994,
      2130771999, 2130772000,
      2130772036, 2130772037,
      2130772038 };

  public static final int List_Check_checked = 9;

  public static final int List_Check_disableColor = 7;

  public static final int List_Check_enableColor = 8;

  public static final int List_Check_icon = 4;

  public static final int List_Check_lineColor = 6;

  public static final int List_Check_lineWidth = 5;

  public static final int List_Check_text = 0;

  public static final int List_Check_textColor = 1;

  public static final int List_Check_textPadding = 3;

  public static final int List_Check_textSize = 2;

  /**
   * Loading's positions follow the ascending values, so Loading_src = 0 and Loading_src1 = 2 are
   * not adjacent; duration = 1 lies between them.
   */
  public static final int[] Loading =
      new int[] { 2130771986, 2130771987,
          2130772003,
          2130772004 };

  public static final int Loading_clockdirection = 3;

  public static final int Loading_duration = 1;

  public static final int Loading_src = 0;

  public static final int Loading_src1 = 2;

  /**
   * Lock_Pattern has twelve entries. The outer, middle and inner rings each have a plain, a Select
   * and an Error colour at spread-out positions, for example outerColor 2, outerSelectColor 5 and
   * outerErrorColor 8.
   */
  public static final int[] Lock_Pattern = new int[] { 2130771999,
      2130772000, 2130772025,
      2130772026, 2130772027,
      2130772028,
      2130772029,
      2130772030,
      2130772031,
      2130772032,
      2130772033,
      2130772034 };

  public static final int Lock_Pattern_innerColor = 4;

  public static final int Lock_Pattern_innerErrorColor = 10;

  public static final int Lock_Pattern_innerSelectColor = 7;

  public static final int Lock_Pattern_lineColor = 1;

  public static final int Lock_Pattern_lineErrorColor = 11;

  public static final int Lock_Pattern_lineWidth = 0;

  public static final int Lock_Pattern_middleColor = 3;

  public static final int Lock_Pattern_middleErrorColor = 9;

  public static final int Lock_Pattern_middleSelectColor = 6;

  public static final int Lock_Pattern_outerColor = 2;

  public static final int Lock_Pattern_outerErrorColor = 8;

  public static final int Lock_Pattern_outerSelectColor = 5;

  /**
   * Progress_Arc has sixteen entries, the most of any array here, and its sixteen constants use
   * positions 0 to 15 once each.
   */
  public static final int[] Progress_Arc = new int[] { 2130771978,
      2130771979, 2130771980,
      2130771981, 2130771982,
      2130771983, 2130771984,
      2130771988, 2130771989,
      2130772048, 2130772049,
      2130772050,
      2130772051, 2130772052,
      2130772053, 2130772054 };

  public static final int Progress_Arc_barColor = 4;

  public static final int Progress_Arc_barWidth = 3;

  public static final int Progress_Arc_borderColor = 1;

  public static final int Progress_Arc_borderWidth = 2;

  public static final int Progress_Arc_circleColor = 0;

  /**
   * Progress_Arc_clockwise = 8 and Progress_Circle_clockwise = 9 both read 2130771989.
   * Progress_Circle's extra spinColor value at 7 shifts its progress and clockwise up by one.
   */
  public static final int Progress_Arc_clockwise = 8;

  public static final int Progress_Arc_firstspinColor = 14;

  public static final int Progress_Arc_firstsweepAngle = 11;

  public static final int Progress_Arc_progress = 7;

  public static final int Progress_Arc_secondspinColor = 15;

  public static final int Progress_Arc_secondsweepAngle = 12;

  public static final int Progress_Arc_space = 13;

  public static final int Progress_Arc_spinHeight = 6;

  public static final int Progress_Arc_spinWidth = 5;

  public static final int Progress_Arc_startAngle = 9;

  public static final int Progress_Arc_sweepAngle = 10;

  /**
   * Progress_Circle repeats Progress_Arc's first seven values at positions 0 to 6, with the same
   * names: barWidth 3, barColor 4, spinWidth 5 and spinHeight 6.
   */
  public static final int[] Progress_Circle =
      new int[] { 2130771978,
          2130771979,
          2130771980, 2130771981,
          2130771982, 2130771983,
          2130771984, 2130771985,
          2130771988, 2130771989 };

  public static final int Progress_Circle_barColor = 4;

  public static final int Progress_Circle_barWidth = 3;

  public static final int Progress_Circle_borderColor = 1;

  public static final int Progress_Circle_borderWidth = 2;

  public static final int Progress_Circle_circleColor = 0;

  public static final int Progress_Circle_clockwise = 9;

  public static final int Progress_Circle_progress = 8;

  public static final int Progress_Circle_spinColor = 7;

  public static final int Progress_Circle_spinHeight = 6;

  public static final int Progress_Circle_spinWidth = 5;

  /**
   * RotatePointer holds a single entry, so its only constant is 0, and Themes below works the same
   * way.
   */
  public static final int[] RotatePointer = new int[] {
      2130772047 };

  public static final int RotatePointer_rotateImageDrawable = 0;

  /**
   * Round shares positions 0 to 2 with Circle. Its radius = 3 reads 2130772035, a value found in
   * no other array here.
   */
  public static final int[] Round =
      new int[] { 2130771978,
          2130771979,
          2130771980, 2130772035 };

  public static final int Round_borderColor = 1;

  public static final int Round_borderWidth = 2;

  public static final int Round_circleColor = 0;

  public static final int Round_radius = 3;

  /**
   * SwipeBackLayout has five entries: edge_size = 0 and edge_flag = 1 come before shadow_left 2,
   * shadow_right 3 and shadow_bottom 4.
   */
  public static final int[] SwipeBackLayout = new int[] {
      2130772008, 2130772009,
      2130772010, 2130772011,
      2130772012 };

  public static final int SwipeBackLayout_edge_flag = 1;

  public static final int SwipeBackLayout_edge_size = 0;

  public static final int SwipeBackLayout_shadow_bottom = 4;

  public static final int SwipeBackLayout_shadow_left = 2;

  public static final int SwipeBackLayout_shadow_right = 3;

  /**
   * SwipeListView has twelve entries and twelve constants covering 0 to 11; swipeOpenOnLongPress =
   * 0 reads the first value, 2130772013.
   */
  public static final int[] SwipeListView =
      new int[] { 2130772013,
          2130772014,
          2130772015,
          2130772016,
          2130772017,
          2130772018,
          2130772019, 2130772020,
          2130772021,
          2130772022,
          2130772023,
          2130772024 };

  public static final int SwipeListView_swipeActionLeft = 8;

  public static final int SwipeListView_swipeActionRight = 9;

  public static final int SwipeListView_swipeAnimationTime = 1;

  public static final int SwipeListView_swipeBackView = 6;

  public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;

  public static final int SwipeListView_swipeDrawableChecked = 10;

  public static final int SwipeListView_swipeDrawableUnchecked = 11;

  public static final int SwipeListView_swipeFrontView = 5;

  public static final int SwipeListView_swipeMode = 7;

  public static final int SwipeListView_swipeOffsetLeft = 2;

  public static final int SwipeListView_swipeOffsetRight = 3;

  public static final int SwipeListView_swipeOpenOnLongPress = 0;

  /**
   * Switch_Button has five entries, read in declaration order of value by buttonDefault 0,
   * buttonPressed 1, bottom 2, frame 3 and mask 4.
   */
  public static final int[] Switch_Button = new int[] {
      2130772039, 2130772040,
      2130772041, 2130772042,
      2130772043 };

  public static final int Switch_Button_bottom = 2;

  public static final int Switch_Button_buttonDefault = 0;

  public static final int Switch_Button_buttonPressed = 1;

  public static final int Switch_Button_frame = 3;

  public static final int Switch_Button_mask = 4;

  public static final int[] Themes = new int[] { 2130772065 };

  public static final int Themes_waveViewStyle = 0;

  /**
   * TitleView has three values below 2130771971 followed by two from that value on; titleTextStyle
   * = 3 and customLayout = 4 read those last two.
   */
  public static final int[] TitleView = new int[] { 16842964, 16843033, 16843087,
      2130771971, 2130771972 };

  public static final int TitleView_android_background = 0;

  public static final int TitleView_android_src = 1;

  public static final int TitleView_android_text = 2;

  public static final int TitleView_customLayout = 4;

  public static final int TitleView_titleTextStyle = 3;

  /**
   * TwoStepSlidingDrawer has seven entries: orientation 0, handle 1 and content 2 come first, and
   * the taps and click flags sit at 5 and 6.
   */
  public static final int[] TwoStepSlidingDrawer =
      new int[] { 2130772055, 2130772056,
          2130772057,
          2130772058,
          2130772059,
          2130772060,
          2130772061 };

  public static final int TwoStepSlidingDrawer_allowSingleTap = 5;

  public static final int TwoStepSlidingDrawer_animateOnClick = 6;

  public static final int TwoStepSlidingDrawer_bottomOffset = 3;

  public static final int TwoStepSlidingDrawer_content = 2;

  public static final int TwoStepSlidingDrawer_handle = 1;

  public static final int TwoStepSlidingDrawer_orientation = 0;

  public static final int TwoStepSlidingDrawer_topOffset = 4;

  /**
   * WaveView has three entries, and its constants 0, 1 and 2 are declared in position order.
   */
  public static final int[] WaveView = new int[] {
      2130772062, 2130772063,
      2130772064 };

  public static final int WaveView_above_wave_color = 0;

  public static final int WaveView_blow_wave_color = 1;

  public static final int WaveView_progress_wave = 2;
}
