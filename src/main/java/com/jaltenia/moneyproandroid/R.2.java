package com.jaltenia.moneyproandroid;

public final class R {

    public static final class color {

        private color() {}

        public static int colorDeleteButtonText_theme_4 = 0x7f06013c;

        public static int colorDeleteButtonText_theme_5 = 0x7f06013d;

        public static int colorDeleteButtonText_theme_6 = 0x7f06013e;

        public static int colorDeleteButtonText_theme_7 = 0x7f06013f;

        public static int colorDeleteButtonText_theme_8 = 0x7f060140;

        public static int colorDeleteButtonText_theme_9 = 0x7f060141;

        public static int colorDeleteButton_theme_0 = 0x7f060142;

        public static int colorDeleteButton_theme_1 = 0x7f060143;

        public static int colorDeleteButton_theme_2 = 0x7f060144;

        public static int colorDeleteButton_theme_3 = 0x7f060145;

        public static int colorDeleteButton_theme_4 = 0x7f060146;

        public static int colorDeleteButton_theme_5 = 0x7f060147;

        public static int colorDeleteButton_theme_6 = 0x7f060148;

        public static int colorDeleteButton_theme_7 = 0x7f060149;

        public static int colorDeleteButton_theme_8 = 0x7f06014a;

        public static int colorDeleteButton_theme_9 = 0x7f06014b;

        public static int colorNegativeSumText_theme_0 = 0x7f06014c;

        public static int colorNegativeSumText_theme_1 = 0x7f06014d;

        public static int colorNegativeSumText_theme_2 = 0x7f06014e;

        public static int colorNegativeSumText_theme_3 = 0x7f06014f;

        public static int colorNegativeSumText_theme_4 = 0x7f060150;

        public static int colorNegativeSumText_theme_5 = 0x7f060151;

        public static int colorNegativeSumText_theme_6 = 0x7f060152;

        public static int colorNegativeSumText_theme_7 = 0x7f060153;

        public static int colorNegativeSumText_theme_8 = 0x7f060154;

        public static int colorNegativeSumText_theme_9 = 0x7f060155;

        public static int colorNegativeValue_theme_0 = 0x7f060156;

        public static int colorNegativeValue_theme_1 = 0x7f060157;

        public static int colorNegativeValue_theme_2 = 0x7f060158;

        public static int colorNegativeValue_theme_3 = 0x7f060159;

        public static int colorNegativeValue_theme_4 = 0x7f06015a;

        public static int colorNegativeValue_theme_5 = 0x7f06015b;

        public static int colorNegativeValue_theme_6 = 0x7f06015c;

        public static int colorNegativeValue_theme_7 = 0x7f06015d;

        public static int colorNegativeValue_theme_8 = 0x7f06015e;

        public static int colorNegativeValue_theme_9 = 0x7f06015f;

        public static int colorNeutralSumText_theme_0 = 0x7f060160;

        public static int colorNeutralSumText_theme_1 = 0x7f060161;

        public static int colorNeutralSumText_theme_2 = 0x7f060162;

        public static int colorNeutralSumText_theme_3 = 0x7f060163;

        public static int colorNeutralSumText_theme_4 = 0x7f060164;

        public static int colorNeutralSumText_theme_5 = 0x7f060165;

        public static int colorNeutralSumText_theme_6 = 0x7f060166;

        public static int colorNeutralSumText_theme_7 = 0x7f060167;

        public static int colorNeutralSumText_theme_8 = 0x7f060168;

        public static int colorNeutralSumText_theme_9 = 0x7f060169;

        public static int colorNeutralValue_theme_0 = 0x7f06016a;

        public static int colorNeutralValue_theme_1 = 0x7f06016b;

        public static int colorNeutralValue_theme_2 = 0x7f06016c;

        public static int colorNeutralValue_theme_3 = 0x7f06016d;

        public static int colorNeutralValue_theme_4 = 0x7f06016e;

        public static int colorNeutralValue_theme_5 = 0x7f06016f;

        public static int colorNeutralValue_theme_6 = 0x7f060170;

        public static int colorNeutralValue_theme_7 = 0x7f060171;

        public static int colorNeutralValue_theme_8 = 0x7f060172;

        public static int colorNeutralValue_theme_9 = 0x7f060173;

        public static int colorPlanBudget_theme_0 = 0x7f060174;

        public static int colorPlanBudget_theme_1 = 0x7f060175;

        public static int colorPlanBudget_theme_2 = 0x7f060176;

        public static int colorPlanBudget_theme_3 = 0x7f060177;

        public static int colorPlanBudget_theme_4 = 0x7f060178;

        public static int colorPlanBudget_theme_5 = 0x7f060179;

        public static int colorPlanBudget_theme_6 = 0x7f06017a;

        public static int colorPlanBudget_theme_7 = 0x7f06017b;

        public static int colorPlanBudget_theme_8 = 0x7f06017c;

        public static int colorPlanBudget_theme_9 = 0x7f06017d;

        public static int colorPopover_theme_0 = 0x7f06017e;

        public static int colorPopover_theme_1 = 0x7f06017f;

        public static int colorPopover_theme_2 = 0x7f060180;

        public static int colorPopover_theme_3 = 0x7f060181;

        public static int colorPopover_theme_4 = 0x7f060182;

        public static int colorPopover_theme_5 = 0x7f060183;

        public static int colorPopover_theme_6 = 0x7f060184;

        public static int colorPopover_theme_7 = 0x7f060185;

        public static int colorPopover_theme_8 = 0x7f060186;

        public static int colorPopover_theme_9 = 0x7f060187;

        public static int colorPositiveSumText_theme_0 = 0x7f060188;

        public static int colorPositiveSumText_theme_1 = 0x7f060189;

        public static int colorPositiveSumText_theme_2 = 0x7f06018a;

        public static int colorPositiveSumText_theme_3 = 0x7f06018b;

        public static int colorPositiveSumText_theme_4 = 0x7f06018c;

        public static int colorPositiveSumText_theme_5 = 0x7f06018d;

        public static int colorPositiveSumText_theme_6 = 0x7f06018e;

        public static int colorPositiveSumText_theme_7 = 0x7f06018f;

        public static int colorPositiveSumText_theme_8 = 0x7f060190;

        public static int colorPositiveSumText_theme_9 = 0x7f060191;

        public static int colorPositiveValue_theme_0 = 0x7f060192;

        public static int colorPositiveValue_theme_1 = 0x7f060193;

        public static int colorPositiveValue_theme_2 = 0x7f060194;

        public static int colorPositiveValue_theme_3 = 0x7f060195;

        public static int colorPositiveValue_theme_4 = 0x7f060196;

        public static int colorPositiveValue_theme_5 = 0x7f060197;

        public static int colorPositiveValue_theme_6 = 0x7f060198;

        public static int colorPositiveValue_theme_7 = 0x7f060199;

        public static int colorPositiveValue_theme_8 = 0x7f06019a;

        public static int colorPositiveValue_theme_9 = 0x7f06019b;

        public static int colorPrimary = 0x7f06019c;

        public static int colorPrimaryDark = 0x7f06019d;

        public static int colorRestoreButtonText_theme_0 = 0x7f06019e;

        public static int colorRestoreButtonText_theme_1 = 0x7f06019f;

        public static int colorRestoreButtonText_theme_2 = 0x7f0601a0;

        public static int colorRestoreButtonText_theme_3 = 0x7f0601a1;

        public static int colorRestoreButtonText_theme_4 = 0x7f0601a2;

        public static int colorRestoreButtonText_theme_5 = 0x7f0601a3;

        public static int colorRestoreButtonText_theme_6 = 0x7f0601a4;

        public static int colorRestoreButtonText_theme_7 = 0x7f0601a5;

        public static int colorRestoreButtonText_theme_8 = 0x7f0601a6;

        public static int colorRestoreButtonText_theme_9 = 0x7f0601a7;

        public static int colorRestoreButton_theme_0 = 0x7f0601a8;

        public static int colorRestoreButton_theme_1 = 0x7f0601a9;

        public static int colorRestoreButton_theme_2 = 0x7f0601aa;

        public static int colorRestoreButton_theme_3 = 0x7f0601ab;

        public static int colorRestoreButton_theme_4 = 0x7f0601ac;

        public static int colorRestoreButton_theme_5 = 0x7f0601ad;

        public static int colorRestoreButton_theme_6 = 0x7f0601ae;

        public static int colorRestoreButton_theme_7 = 0x7f0601af;

        public static int colorRestoreButton_theme_8 = 0x7f0601b0;

        public static int colorRestoreButton_theme_9 = 0x7f0601b1;

        public static int colorSumText_theme_0 = 0x7f0601b2;

        public static int colorSumText_theme_1 = 0x7f0601b3;

        public static int colorSumText_theme_2 = 0x7f0601b4;

        public static int colorSumText_theme_3 = 0x7f0601b5;

        public static int colorSumText_theme_4 = 0x7f0601b6;

        public static int colorSumText_theme_5 = 0x7f0601b7;

        public static int colorSumText_theme_6 = 0x7f0601b8;

        public static int colorSumText_theme_7 = 0x7f0601b9;

        public static int colorSumText_theme_8 = 0x7f0601ba;

        public static int colorSumText_theme_9 = 0x7f0601bb;

        public static int colorTableViewCellDisclosureIndicator_theme_0 = 0x7f0601bc;

        public static int colorTableViewCellDisclosureIndicator_theme_1 = 0x7f0601bd;

        public static int colorTableViewCellDisclosureIndicator_theme_2 = 0x7f0601be;

        public static int colorTableViewCellDisclosureIndicator_theme_3 = 0x7f0601bf;

        public static int colorTableViewCellDisclosureIndicator_theme_4 = 0x7f0601c0;

        public static int colorTableViewCellDisclosureIndicator_theme_5 = 0x7f0601c1;

        public static int colorTableViewCellDisclosureIndicator_theme_6 = 0x7f0601c2;

        public static int colorTableViewCellDisclosureIndicator_theme_7 = 0x7f0601c3;

        public static int colorTableViewCellDisclosureIndicator_theme_8 = 0x7f0601c4;

        public static int colorTableViewCellDisclosureIndicator_theme_9 = 0x7f0601c5;

        public static int colorTableViewCellSeparator_theme_0 = 0x7f0601c6;

        public static int colorTableViewCellSeparator_theme_1 = 0x7f0601c7;

        public static int colorTableViewCellSeparator_theme_2 = 0x7f0601c8;

        public static int colorTableViewCellSeparator_theme_3 = 0x7f0601c9;

        public static int colorTableViewCellSeparator_theme_4 = 0x7f0601ca;

        public static int colorTableViewCellSeparator_theme_5 = 0x7f0601cb;

        public static int colorTableViewCellSeparator_theme_6 = 0x7f0601cc;

        public static int colorTableViewCellSeparator_theme_7 = 0x7f0601cd;

        public static int colorTableViewCellSeparator_theme_8 = 0x7f0601ce;

        public static int colorTableViewCellSeparator_theme_9 = 0x7f0601cf;

        public static int colorTextHighlight_theme_0 = 0x7f0601d0;

        public static int colorTextHighlight_theme_1 = 0x7f0601d1;

        public static int colorTextHighlight_theme_2 = 0x7f0601d2;

        public static int colorTextHighlight_theme_3 = 0x7f0601d3;

        public static int colorTextHighlight_theme_4 = 0x7f0601d4;

        public static int colorTextHighlight_theme_5 = 0x7f0601d5;

        public static int colorTextHighlight_theme_6 = 0x7f0601d6;

        public static int colorTextHighlight_theme_7 = 0x7f0601d7;

        public static int colorTextHighlight_theme_8 = 0x7f0601d8;

        public static int colorTextHighlight_theme_9 = 0x7f0601d9;

        public static int colorTint_theme_0 = 0x7f0601da;

        public static int colorTint_theme_1 = 0x7f0601db;

        public static int colorTint_theme_2 = 0x7f0601dc;

        public static int colorTint_theme_3 = 0x7f0601dd;

        public static int colorTint_theme_4 = 0x7f0601de;

        public static int colorTint_theme_5 = 0x7f0601df;

        public static int colorTint_theme_6 = 0x7f0601e0;

        public static int colorTint_theme_7 = 0x7f0601e1;

        public static int colorTint_theme_8 = 0x7f0601e2;

        public static int colorTint_theme_9 = 0x7f0601e3;

        public static int colorTransactionStateOverdue_theme_0 = 0x7f0601e4;

        public static int colorTransactionStateOverdue_theme_1 = 0x7f0601e5;

        public static int colorTransactionStateOverdue_theme_2 = 0x7f0601e6;

        public static int colorTransactionStateOverdue_theme_3 = 0x7f0601e7;

        public static int colorTransactionStateOverdue_theme_4 = 0x7f0601e8;

        public static int colorTransactionStateOverdue_theme_5 = 0x7f0601e9;

        public static int colorTransactionStateOverdue_theme_6 = 0x7f0601ea;

        public static int colorTransactionStateOverdue_theme_7 = 0x7f0601eb;

        public static int colorTransactionStateOverdue_theme_8 = 0x7f0601ec;

        public static int colorTransactionStateOverdue_theme_9 = 0x7f0601ed;

        public static int colorTransactionStatePlanned_theme_0 = 0x7f0601ee;

        public static int colorTransactionStatePlanned_theme_1 = 0x7f0601ef;

        public static int colorTransactionStatePlanned_theme_2 = 0x7f0601f0;

        public static int colorTransactionStatePlanned_theme_3 = 0x7f0601f1;

        public static int colorTransactionStatePlanned_theme_4 = 0x7f0601f2;

        public static int colorTransactionStatePlanned_theme_5 = 0x7f0601f3;

        public static int colorTransactionStatePlanned_theme_6 = 0x7f0601f4;

        public static int colorTransactionStatePlanned_theme_7 = 0x7f0601f5;

        public static int colorTransactionStatePlanned_theme_8 = 0x7f0601f6;

        public static int colorTransactionStatePlanned_theme_9 = 0x7f0601f7;

        public static int colorTransactionStateRegisteredAlpha_theme_0 = 0x7f0601f8;

        public static int colorTransactionStateRegisteredAlpha_theme_1 = 0x7f0601f9;

        public static int colorTransactionStateRegisteredAlpha_theme_2 = 0x7f0601fa;

        public static int colorTransactionStateRegisteredAlpha_theme_3 = 0x7f0601fb;

        public static int colorTransactionStateRegisteredAlpha_theme_4 = 0x7f0601fc;

        public static int colorTransactionStateRegisteredAlpha_theme_5 = 0x7f0601fd;

        public static int colorTransactionStateRegisteredAlpha_theme_6 = 0x7f0601fe;

        public static int colorTransactionStateRegisteredAlpha_theme_7 = 0x7f0601ff;

        public static int colorTransactionStateRegisteredAlpha_theme_8 = 0x7f060200;

        public static int colorTransactionStateRegisteredAlpha_theme_9 = 0x7f060201;

        public static int colorTransactionStateRegistered_theme_0 = 0x7f060202;

        public static int colorTransactionStateRegistered_theme_1 = 0x7f060203;

        public static int colorTransactionStateRegistered_theme_2 = 0x7f060204;

        public static int colorTransactionStateRegistered_theme_3 = 0x7f060205;

        public static int colorTransactionStateRegistered_theme_4 = 0x7f060206;

        public static int colorTransactionStateRegistered_theme_5 = 0x7f060207;

        public static int colorTransactionStateRegistered_theme_6 = 0x7f060208;

        public static int colorTransactionStateRegistered_theme_7 = 0x7f060209;

        public static int colorTransactionStateRegistered_theme_8 = 0x7f06020a;

        public static int colorTransactionStateRegistered_theme_9 = 0x7f06020b;

        public static int colorWaitViewLight_theme_0 = 0x7f06020c;

        public static int colorWaitViewLight_theme_1 = 0x7f06020d;

        public static int colorWaitViewLight_theme_2 = 0x7f06020e;

        public static int colorWaitViewLight_theme_3 = 0x7f06020f;

        public static int colorWaitViewLight_theme_4 = 0x7f060210;

        public static int colorWaitViewLight_theme_5 = 0x7f060211;

        public static int colorWaitViewLight_theme_6 = 0x7f060212;

        public static int colorWaitViewLight_theme_7 = 0x7f060213;

        public static int colorWaitViewLight_theme_8 = 0x7f060214;

        public static int colorWaitViewLight_theme_9 = 0x7f060215;

        public static int colorWaitViewText_theme_0 = 0x7f060216;

        public static int colorWaitViewText_theme_1 = 0x7f060217;

        public static int colorWaitViewText_theme_2 = 0x7f060218;

        public static int colorWaitViewText_theme_3 = 0x7f060219;

        public static int colorWaitViewText_theme_4 = 0x7f06021a;

        public static int colorWaitViewText_theme_5 = 0x7f06021b;

        public static int colorWaitViewText_theme_6 = 0x7f06021c;

        public static int colorWaitViewText_theme_7 = 0x7f06021d;

        public static int colorWaitViewText_theme_8 = 0x7f06021e;

        public static int colorWaitViewText_theme_9 = 0x7f06021f;

        public static int colorWaitView_theme_0 = 0x7f060220;

        public static int colorWaitView_theme_1 = 0x7f060221;

        public static int colorWaitView_theme_2 = 0x7f060222;

        public static int colorWaitView_theme_3 = 0x7f060223;

        public static int colorWaitView_theme_4 = 0x7f060224;

        public static int colorWaitView_theme_5 = 0x7f060225;

        public static int colorWaitView_theme_6 = 0x7f060226;

        public static int colorWaitView_theme_7 = 0x7f060227;

        public static int colorWaitView_theme_8 = 0x7f060228;

        public static int colorWaitView_theme_9 = 0x7f060229;

        public static int color_action_sheet = 0x7f06022a;

        public static int color_black_button_states = 0x7f06022b;

        public static int continue_button = 0x7f060237;

        public static int continue_button_text = 0x7f060238;

        public static int dialog_default = 0x7f06025f;

        public static int dialog_destructive = 0x7f060260;

        public static int dialog_message = 0x7f060261;

        public static int dialog_text = 0x7f060262;

        public static int google_auth = 0x7f060293;

        public static int introductory_offer = 0x7f060296;

        public static int mail_auth = 0x7f060504;

        public static int new_aws_background = 0x7f0605e0;

        public static int page_control_current_item = 0x7f0605e4;

        public static int page_control_item = 0x7f0605e5;

        public static int splash_background = 0x7f06060d;

        public static int subscription = 0x7f06060e;

        public static int subscription_disabled = 0x7f06060f;

        public static int subscription_text = 0x7f060610;

        public static int system_shadow = 0x7f060617;

        public static int unlock_button = 0x7f06061a;

        public static int unlock_button_text = 0x7f06061b;

        public static int unlock_text = 0x7f06061c;

        public static int white = 0x7f06061f;

        public static int white_54 = 0x7f060620;

        public static int white_87 = 0x7f060621;
    }

    public static final class dimen {

        private dimen() {}

        public static int activity_horizontal_margin = 0x7f070051;

        public static int activity_vertical_margin = 0x7f070052;

        public static int appbar_padding_top = 0x7f070053;

        public static int fab_margin = 0x7f070097;

        public static int list_item_spacing = 0x7f0700a9;

        public static int list_item_spacing_half = 0x7f0700aa;

        public static int widget_margin = 0x7f0704a7;
    }
}
