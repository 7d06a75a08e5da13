package com.tencent.component.widget;

public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom = 2130772005;
        public static final int slide_in_from_top = 2130772006;
        public static final int slide_out_to_bottom = 2130772007;
        public static final int slide_out_to_top = 2130772008;
    }

    public static final class attr {
        public static final int afcDisableChildrenWhenDisabled = 2130968614;
        public static final int afcDropDownListViewStyle = 2130968615;
        public static final int afcGalleryStyle = 2130968616;
        public static final int afcListPopupWindowStyle = 2130968617;
        public static final int afcPopupPromptView = 2130968618;
        public static final int afcPrompt = 2130968619;
        public static final int afcSpinnerMode = 2130968620;
        public static final int afcSpinnerStyle = 2130968621;
        public static final int clearFocusOnBack = 2130968691;
        public static final int mark = 2130968990;
        public static final int markHeight = 2130968991;
        public static final int markOffsetX = 2130968992;
        public static final int markOffsetY = 2130968993;
        public static final int markPosition = 2130968994;
        public static final int markVisible = 2130968995;
        public static final int markVisibleWhenSelected = 2130968996;
        public static final int markWidth = 2130968997;
        public static final int penetrateTouch = 2130969040;
        public static final int ptrAdapterViewBackground = 2130969093;
        public static final int ptrDrawable = 2130969094;
        public static final int ptrHeaderBackground = 2130969095;
        public static final int ptrHeaderSubTextColor = 2130969096;
        public static final int ptrHeaderTextColor = 2130969097;
        public static final int ptrMode = 2130969098;
        public static final int ptrPaddingBottom = 2130969099;
        public static final int ptrPaddingLeft = 2130969100;
        public static final int ptrPaddingRight = 2130969101;
        public static final int ptrPaddingTop = 2130969102;
        public static final int ptrShowIndicator = 2130969103;
        public static final int stretchable = 2130969217;
    }

    public static final class dimen {
        public static final int indicator_corner_radius = 2131165516;
        public static final int indicator_internal_padding = 2131165517;
        public static final int indicator_right_padding = 2131165518;
    }

    public static final class drawable {
        public static final int arrow_down = 2131230829;
        public static final int arrow_up = 2131230830;
        public static final int default_ptr = 2131230915;
        public static final int indicator_bottom = 2131231254;
        public static final int indicator_top = 2131231255;
    }

    public static final class id {
        public static final int both = 2131296331;
        public static final int center = 2131296390;
        public static final int dialog = 2131296439;
        public static final int disabled = 2131296454;
        public static final int dropdown = 2131296463;
        public static final int framelayout = 2131296532;
        public static final int gridview = 2131296552;
        public static final int left_bottom = 2131296648;
        public static final int left_top = 2131296649;
        public static final int pullDownFromTop = 2131296777;
        public static final int pullUpFromBottom = 2131296778;
        public static final int pull_to_refresh_divider = 2131296779;
        public static final int pull_to_refresh_header = 2131296780;
        public static final int pull_to_refresh_image = 2131296781;
        public static final int pull_to_refresh_image_frame = 2131296782;
        public static final int pull_to_refresh_sub_text = 2131296783;
        public static final int pull_to_refresh_text = 2131296784;
        public static final int right_bottom = 2131296846;
        public static final int right_top = 2131296849;
        public static final int scrollview = 2131296889;
        public static final int viewpager = 2131297100;
        public static final int webview = 2131297104;
    }

    public static final class layout {
        public static final int pull_to_refresh_divider = 2131427517;
        public static final int pull_to_refresh_header = 2131427518;
    }

    public static final class string {
        public static final int pull_to_refresh_from_bottom_pull_label = 2131624320;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131624321;
        public static final int pull_to_refresh_from_bottom_release_label = 2131624322;
        public static final int pull_to_refresh_pull_label = 2131624323;
        public static final int pull_to_refresh_refreshing_label = 2131624324;
        public static final int pull_to_refresh_release_label = 2131624325;
    }

    public static final class styleable {
        public static final int[] CustomGridLayout = {16843028, 16843029, 16843030, 16843031, 16843032};
        public static final int CustomGridLayout_android_columnWidth = 3;
        public static final int CustomGridLayout_android_horizontalSpacing = 0;
        public static final int CustomGridLayout_android_numColumns = 4;
        public static final int CustomGridLayout_android_stretchMode = 2;
        public static final int CustomGridLayout_android_verticalSpacing = 1;
        public static final int[] CustomSpinner = {16842927, 16843125, 16843126, 16843362, 16843436, 16843437, com.tencent.component.widget.R.attr.afcDisableChildrenWhenDisabled, com.tencent.component.widget.R.attr.afcPopupPromptView, com.tencent.component.widget.R.attr.afcPrompt, com.tencent.component.widget.R.attr.afcSpinnerMode};
        public static final int CustomSpinner_afcDisableChildrenWhenDisabled = 6;
        public static final int CustomSpinner_afcPopupPromptView = 7;
        public static final int CustomSpinner_afcPrompt = 8;
        public static final int CustomSpinner_afcSpinnerMode = 9;
        public static final int CustomSpinner_android_dropDownHorizontalOffset = 4;
        public static final int CustomSpinner_android_dropDownSelector = 1;
        public static final int CustomSpinner_android_dropDownVerticalOffset = 5;
        public static final int CustomSpinner_android_dropDownWidth = 3;
        public static final int CustomSpinner_android_gravity = 0;
        public static final int CustomSpinner_android_popupBackground = 2;
        public static final int[] ExtendEditText = {16843104, com.tencent.component.widget.R.attr.clearFocusOnBack};
        public static final int ExtendEditText_android_maxLength = 0;
        public static final int ExtendEditText_clearFocusOnBack = 1;
        public static final int[] ExtendGallery = {16842927, 16843026, 16843027, 16843278};
        public static final int ExtendGallery_android_animationDuration = 1;
        public static final int ExtendGallery_android_gravity = 0;
        public static final int ExtendGallery_android_spacing = 2;
        public static final int ExtendGallery_android_unselectedAlpha = 3;
        public static final int[] ExtendGridView = {com.tencent.component.widget.R.attr.penetrateTouch, com.tencent.component.widget.R.attr.stretchable};
        public static final int ExtendGridView_penetrateTouch = 0;
        public static final int ExtendGridView_stretchable = 1;
        public static final int[] Markable = {com.tencent.component.widget.R.attr.mark, com.tencent.component.widget.R.attr.markHeight, com.tencent.component.widget.R.attr.markOffsetX, com.tencent.component.widget.R.attr.markOffsetY, com.tencent.component.widget.R.attr.markPosition, com.tencent.component.widget.R.attr.markVisible, com.tencent.component.widget.R.attr.markVisibleWhenSelected, com.tencent.component.widget.R.attr.markWidth};
        public static final int Markable_mark = 0;
        public static final int Markable_markHeight = 1;
        public static final int Markable_markOffsetX = 2;
        public static final int Markable_markOffsetY = 3;
        public static final int Markable_markPosition = 4;
        public static final int Markable_markVisible = 5;
        public static final int Markable_markVisibleWhenSelected = 6;
        public static final int Markable_markWidth = 7;
        public static final int[] PullToRefresh = {com.tencent.component.widget.R.attr.ptrAdapterViewBackground, com.tencent.component.widget.R.attr.ptrDrawable, com.tencent.component.widget.R.attr.ptrHeaderBackground, com.tencent.component.widget.R.attr.ptrHeaderSubTextColor, com.tencent.component.widget.R.attr.ptrHeaderTextColor, com.tencent.component.widget.R.attr.ptrMode, com.tencent.component.widget.R.attr.ptrPaddingBottom, com.tencent.component.widget.R.attr.ptrPaddingLeft, com.tencent.component.widget.R.attr.ptrPaddingRight, com.tencent.component.widget.R.attr.ptrPaddingTop, com.tencent.component.widget.R.attr.ptrShowIndicator};
        public static final int PullToRefresh_ptrAdapterViewBackground = 0;
        public static final int PullToRefresh_ptrDrawable = 1;
        public static final int PullToRefresh_ptrHeaderBackground = 2;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextColor = 4;
        public static final int PullToRefresh_ptrMode = 5;
        public static final int PullToRefresh_ptrPaddingBottom = 6;
        public static final int PullToRefresh_ptrPaddingLeft = 7;
        public static final int PullToRefresh_ptrPaddingRight = 8;
        public static final int PullToRefresh_ptrPaddingTop = 9;
        public static final int PullToRefresh_ptrShowIndicator = 10;
    }
}
