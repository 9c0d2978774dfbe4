package com.amplifyframework.ui.authenticator;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int authenticator_passkey = 2131230849;
        public static int authenticator_success = 2131230850;
        public static int ic_authenticator_calendar = 2131230949;
        public static int ic_authenticator_clear = 2131230950;
        public static int ic_authenticator_invisible = 2131230951;
        public static int ic_authenticator_search = 2131230952;
        public static int ic_authenticator_visible = 2131230953;

        private drawable() {
        }
    }

    public static final class plurals {
        public static int amplify_ui_authenticator_field_password_too_short = 2131886080;

        private plurals() {
        }
    }

    public static final class string {
        public static int amplify_ui_authenticator_button_back_to_signin = 2132018666;
        public static int amplify_ui_authenticator_button_change_password = 2132018667;
        public static int amplify_ui_authenticator_button_continue = 2132018668;
        public static int amplify_ui_authenticator_button_copy_key = 2132018669;
        public static int amplify_ui_authenticator_button_create_passkey = 2132018670;
        public static int amplify_ui_authenticator_button_forgot_password = 2132018671;
        public static int amplify_ui_authenticator_button_lost_code = 2132018672;
        public static int amplify_ui_authenticator_button_resend_code = 2132018673;
        public static int amplify_ui_authenticator_button_signin = 2132018674;
        public static int amplify_ui_authenticator_button_signin_email = 2132018675;
        public static int amplify_ui_authenticator_button_signin_passkey = 2132018676;
        public static int amplify_ui_authenticator_button_signin_password = 2132018677;
        public static int amplify_ui_authenticator_button_signin_sms = 2132018678;
        public static int amplify_ui_authenticator_button_signup = 2132018679;
        public static int amplify_ui_authenticator_button_skip = 2132018680;
        public static int amplify_ui_authenticator_button_skip_passkey = 2132018681;
        public static int amplify_ui_authenticator_button_start_over = 2132018682;
        public static int amplify_ui_authenticator_button_submit = 2132018683;
        public static int amplify_ui_authenticator_confirmation_code_sent = 2132018684;
        public static int amplify_ui_authenticator_confirmation_code_sent_unknown = 2132018685;
        public static int amplify_ui_authenticator_email_setup_description = 2132018686;
        public static int amplify_ui_authenticator_enter_totp_code = 2132018687;
        public static int amplify_ui_authenticator_error_cannot_reset_password = 2132018688;
        public static int amplify_ui_authenticator_error_expired_code = 2132018689;
        public static int amplify_ui_authenticator_error_invalid_signin = 2132018690;
        public static int amplify_ui_authenticator_error_limit_exceeded = 2132018691;
        public static int amplify_ui_authenticator_error_network = 2132018692;
        public static int amplify_ui_authenticator_error_passkey_creation = 2132018693;
        public static int amplify_ui_authenticator_error_send_code = 2132018694;
        public static int amplify_ui_authenticator_error_session_expired = 2132018695;
        public static int amplify_ui_authenticator_error_unknown = 2132018696;
        public static int amplify_ui_authenticator_existing_passkeys = 2132018697;
        public static int amplify_ui_authenticator_field_a11y_date_picker = 2132018698;
        public static int amplify_ui_authenticator_field_a11y_password_hide = 2132018699;
        public static int amplify_ui_authenticator_field_a11y_password_show = 2132018700;
        public static int amplify_ui_authenticator_field_hint = 2132018701;
        public static int amplify_ui_authenticator_field_hint_password_confirm = 2132018702;
        public static int amplify_ui_authenticator_field_label_birthdate = 2132018703;
        public static int amplify_ui_authenticator_field_label_confirmation_code = 2132018704;
        public static int amplify_ui_authenticator_field_label_email = 2132018705;
        public static int amplify_ui_authenticator_field_label_family_name = 2132018706;
        public static int amplify_ui_authenticator_field_label_given_name = 2132018707;
        public static int amplify_ui_authenticator_field_label_middle_name = 2132018708;
        public static int amplify_ui_authenticator_field_label_name = 2132018709;
        public static int amplify_ui_authenticator_field_label_new_password = 2132018710;
        public static int amplify_ui_authenticator_field_label_new_password_confirm = 2132018711;
        public static int amplify_ui_authenticator_field_label_nickname = 2132018712;
        public static int amplify_ui_authenticator_field_label_password = 2132018713;
        public static int amplify_ui_authenticator_field_label_password_confirm = 2132018714;
        public static int amplify_ui_authenticator_field_label_phone_number = 2132018715;
        public static int amplify_ui_authenticator_field_label_preferred_username = 2132018716;
        public static int amplify_ui_authenticator_field_label_profile = 2132018717;
        public static int amplify_ui_authenticator_field_label_username = 2132018718;
        public static int amplify_ui_authenticator_field_label_verification_attribute = 2132018719;
        public static int amplify_ui_authenticator_field_label_website = 2132018720;
        public static int amplify_ui_authenticator_field_optional = 2132018721;
        public static int amplify_ui_authenticator_field_password_missing_lower = 2132018722;
        public static int amplify_ui_authenticator_field_password_missing_number = 2132018723;
        public static int amplify_ui_authenticator_field_password_missing_special = 2132018724;
        public static int amplify_ui_authenticator_field_password_missing_upper = 2132018725;
        public static int amplify_ui_authenticator_field_password_requirements = 2132018726;
        public static int amplify_ui_authenticator_field_phone_search = 2132018727;
        public static int amplify_ui_authenticator_field_phone_search_clear = 2132018728;
        public static int amplify_ui_authenticator_field_warn_empty = 2132018729;
        public static int amplify_ui_authenticator_field_warn_existing = 2132018730;
        public static int amplify_ui_authenticator_field_warn_incorrect_code = 2132018731;
        public static int amplify_ui_authenticator_field_warn_invalid_format = 2132018732;
        public static int amplify_ui_authenticator_field_warn_not_found = 2132018733;
        public static int amplify_ui_authenticator_field_warn_unmatched_password = 2132018734;
        public static int amplify_ui_authenticator_message_code_sent = 2132018735;
        public static int amplify_ui_authenticator_message_password_reset = 2132018736;
        public static int amplify_ui_authenticator_mfa_email = 2132018737;
        public static int amplify_ui_authenticator_mfa_selection_description = 2132018738;
        public static int amplify_ui_authenticator_mfa_setup_description = 2132018739;
        public static int amplify_ui_authenticator_mfa_sms = 2132018740;
        public static int amplify_ui_authenticator_mfa_totp = 2132018741;
        public static int amplify_ui_authenticator_or = 2132018742;
        public static int amplify_ui_authenticator_passkey_prompt_content = 2132018743;
        public static int amplify_ui_authenticator_step1_content = 2132018744;
        public static int amplify_ui_authenticator_step1_title = 2132018745;
        public static int amplify_ui_authenticator_step2_content = 2132018746;
        public static int amplify_ui_authenticator_step2_title = 2132018747;
        public static int amplify_ui_authenticator_step3_content = 2132018748;
        public static int amplify_ui_authenticator_step3_title = 2132018749;
        public static int amplify_ui_authenticator_title_passkey_created = 2132018750;
        public static int amplify_ui_authenticator_title_password_reset = 2132018751;
        public static int amplify_ui_authenticator_title_prompt_for_passkey = 2132018752;
        public static int amplify_ui_authenticator_title_select_factor = 2132018753;
        public static int amplify_ui_authenticator_title_signin = 2132018754;
        public static int amplify_ui_authenticator_title_signin_confirm_mfa = 2132018755;
        public static int amplify_ui_authenticator_title_signin_confirm_new_password = 2132018756;
        public static int amplify_ui_authenticator_title_signin_confirm_password = 2132018757;
        public static int amplify_ui_authenticator_title_signin_confirm_totp = 2132018758;
        public static int amplify_ui_authenticator_title_signin_continue_email_setup = 2132018759;
        public static int amplify_ui_authenticator_title_signin_continue_mfa_select = 2132018760;
        public static int amplify_ui_authenticator_title_signin_continue_setup_mfa_select = 2132018761;
        public static int amplify_ui_authenticator_title_signin_continue_totp_setup = 2132018762;
        public static int amplify_ui_authenticator_title_signup = 2132018763;
        public static int amplify_ui_authenticator_title_signup_confirm = 2132018764;
        public static int amplify_ui_authenticator_title_verify_user = 2132018765;
        public static int amplify_ui_authenticator_unknown_passkey = 2132018766;

        private string() {
        }
    }
}
