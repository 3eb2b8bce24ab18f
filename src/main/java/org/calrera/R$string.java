/*
 * Declares one public static final int constant per name, so other code can refer to each integer
 * by a symbol instead of a literal. Every value carries the prefix 0x7f14, and the values rise
 * strictly as the names go down the list, which is sorted by name; no two fields are therefore
 * equal. Each field has a constant initializer, so javac copies the number into any class that
 * reads it, and a change here reaches those classes only when they are recompiled too. There are
 * no methods and no mutable state, so no call order applies.
 */
package org.calrera;

/**
 * Marked final so no subclass can add to or hide these fields. Everything is static, so callers
 * read the values through the class name and never need an instance. All fields share the type
 * int, so the compiler will not catch one name passed where another was meant.
 */
public final class R$string {
    /**
     * The lowest value in the list, 0x7f14001b. Numbering does not start at 0x7f140000, so code
     * should not treat a value as a zero-based index into this list.
     */
    public static final int about = 0x7f14001b;
    public static final int about_title = 0x7f14001c;
    public static final int ad_free = 0x7f14001d;
    public static final int add_favourites = 0x7f14001e;
    public static final int add_stop = 0x7f14001f;
    public static final int add_stop_hint = 0x7f140020;
    public static final int add_stop_hint_dialog = 0x7f140021;
    /**
     * These three fields sit next to each other in both name order and value order (0x7f140022,
     * 0x7f140023, 0x7f140024). That order comes from the sorted names, not from any link between
     * the fields in this class.
     */
    public static final int admob_app_id = 0x7f140022;
    public static final int admob_id = 0x7f140023;
    public static final int admob_id_fallback = 0x7f140024;
    public static final int ads_reason = 0x7f140025;
    /**
     * The numbered suffixes _1, _2 and _3 happen to map to consecutive values 0x7f140026 to
     * 0x7f140028. The next example shows that suffix numbers and value steps need not line up, so
     * code should not build a field from a base value plus an offset.
     */
    public static final int ads_reason_1 = 0x7f140026;
    public static final int ads_reason_2 = 0x7f140027;
    public static final int ads_reason_3 = 0x7f140028;
    public static final int advertisement = 0x7f140029;
    public static final int agency_name = 0x7f14002a;
    public static final int agency_url = 0x7f14002b;
    public static final int alert_crowding = 0x7f14002c;
    public static final int alert_event = 0x7f14002d;
    public static final int alert_info = 0x7f14002e;
    public static final int alert_message = 0x7f14002f;
    /**
     * alert_message_enabled (0x7f140030) and alert_message_enabled_test (0x7f140031) are separate
     * constants. The longer name sorts right after the shorter one because it starts with the
     * whole shorter name, so the two sit next to each other.
     */
    public static final int alert_message_enabled = 0x7f140030;
    public static final int alert_message_enabled_test = 0x7f140031;
    public static final int alert_planned_work = 0x7f140032;
    public static final int alert_real_time = 0x7f140033;
    public static final int alert_status = 0x7f140034;
    public static final int alerts_additional_service = 0x7f140035;
    public static final int alerts_detour = 0x7f140036;
    public static final int alerts_modified_service = 0x7f140037;
    public static final int alerts_no_service = 0x7f140038;
    public static final int alerts_reduced_service = 0x7f140039;
    public static final int alerts_significant_delays = 0x7f14003a;
    public static final int alerts_stop_moved = 0x7f14003b;
    public static final int all_arrivals = 0x7f14003c;
    public static final int analytics_reason = 0x7f14003d;
    /**
     * The values jump from 0x7f14003d for analytics_reason to 0x7f14003f here, skipping
     * 0x7f14003e. Values are not contiguous, so arithmetic on a neighbour's value can land on a
     * number that no field in this class holds.
     */
    public static final int app_email = 0x7f14003f;
    public static final int app_link = 0x7f140040;
    public static final int app_name = 0x7f140041;
    public static final int app_package = 0x7f140042;
    /**
     * Another gap: app_package is 0x7f140042 and this is 0x7f140044, so 0x7f140043 has no field
     * here.
     */
    public static final int arrival_to = 0x7f140044;
    public static final int arriving = 0x7f140045;
    public static final int arrow = 0x7f140046;
    public static final int ask_remove_group = 0x7f140047;
    public static final int attributions = 0x7f140048;
    public static final int attributions_sub = 0x7f140049;
    /**
     * bottom_sheet_alpha_ordering is 0x7f14004a and bottom_sheet_by_groups is 0x7f14004c, a step
     * of two. Code that walks these options by adding one to a value would reach a number with no
     * field in this class.
     */
    public static final int bottom_sheet_alpha_ordering = 0x7f14004a;
    public static final int bottom_sheet_by_groups = 0x7f14004c;
    public static final int bottom_sheet_custom_ordering = 0x7f14004d;
    public static final int bottom_sheet_distance = 0x7f14004e;
    /**
     * The value jumps from 0x7f14004e to 0x7f140053, a gap of five. Order by name still holds,
     * since "bottom..." sorts before "build...".
     */
    public static final int build_version = 0x7f140053;
    public static final int bullet = 0x7f140054;
    public static final int bus_alerts = 0x7f140055;
    public static final int bus_direction_title = 0x7f140056;
    public static final int bus_filter = 0x7f140057;
    public static final int bus_location_error = 0x7f140058;
    public static final int bus_route = 0x7f140059;
    public static final int bus_route_map = 0x7f14005a;
    /**
     * Singular and plural forms are independent ints with no link in this class (0x7f14005b and
     * 0x7f14005c for routes, 0x7f14005d and 0x7f14005e for stops). The plural sorts first because
     * "p" comes before "s".
     */
    public static final int bus_route_plural = 0x7f14005b;
    public static final int bus_route_singular = 0x7f14005c;
    public static final int bus_stop_plural = 0x7f14005d;
    public static final int bus_stop_singular = 0x7f14005e;
    /**
     * The list jumps from 0x7f14005e to 0x7f140066. Alphabetical position alone does not predict a
     * value; only the literal here defines it.
     */
    public static final int cancel = 0x7f140066;
    public static final int cancel_anytime = 0x7f140067;
    public static final int changelog = 0x7f140068;
    public static final int changelog_sub = 0x7f140069;
    /**
     * Another gap, from 0x7f140069 to 0x7f14006d. The neighbouring fields keep their own values,
     * so inserting or removing a name here would not shift any other constant in this class.
     */
    public static final int choose_route = 0x7f14006d;
    public static final int city_country = 0x7f14006e;
    public static final int city_lat = 0x7f14006f;
    public static final int city_longit = 0x7f140070;
    public static final int city_name = 0x7f140071;
    public static final int city_north_east_lat = 0x7f140072;
    public static final int city_north_east_long = 0x7f140073;
    public static final int city_south_west_lat = 0x7f140074;
    public static final int city_south_west_long = 0x7f140075;
    /**
     * Long names get no special handling. They are plain int constants like the rest, and "com_"
     * sorts before "con" because "m" comes before "n", which puts these two ahead of
     * contact_agencies_support.
     */
    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f140077;
    public static final int com_google_firebase_crashlytics_version_control_info = 0x7f140078;
    /**
     * The values jump from 0x7f140078 to 0x7f14008b. The ascending order still holds across the
     * gap.
     */
    public static final int contact_agencies_support = 0x7f14008b;
    public static final int contact_official_support = 0x7f14008c;
    public static final int content_more = 0x7f14008d;
    public static final int create_groups = 0x7f140090;
    public static final int create_new_label = 0x7f140091;
    public static final int current_address_not_available = 0x7f140092;
    public static final int custom_order_hint = 0x7f140093;
    public static final int cycle_to = 0x7f140094;
    public static final int cycling = 0x7f140095;
    public static final int data_powered = 0x7f140096;
    public static final int data_provided_label = 0x7f140097;
    public static final int date = 0x7f140098;
    public static final int datetime_arriving = 0x7f140099;
    public static final int datetime_leaving = 0x7f14009a;
    public static final int default_web_client_id = 0x7f14009b;
    /**
     * The value 0x7f14009c has no field: default_web_client_id is 0x7f14009b and this one is
     * 0x7f14009d.
     */
    public static final int delete_button = 0x7f14009d;
    public static final int departure_from = 0x7f14009e;
    public static final int destination_label = 0x7f14009f;
    public static final int developer_notes = 0x7f1400a0;
    public static final int directions = 0x7f1400a1;
    public static final int directions_provided = 0x7f1400a2;
    public static final int distance = 0x7f1400a3;
    public static final int drawer_closed = 0x7f1400a4;
    public static final int drawer_open = 0x7f1400a5;
    public static final int earlier_journeys = 0x7f1400a6;
    public static final int edit_group = 0x7f1400a7;
    public static final int edit_stop = 0x7f1400a8;
    public static final int edit_tags = 0x7f1400a9;
    public static final int email_chooser = 0x7f1400aa;
    public static final int email_feedback_subject = 0x7f1400ab;
    public static final int email_us = 0x7f1400ac;
    public static final int enable_network = 0x7f1400ad;
    public static final int enable_refresh = 0x7f1400ae;
    public static final int enable_refresh_time = 0x7f1400af;
    /**
     * The value jumps from 0x7f1400af to 0x7f1400b9. The next fields begin with "fav_", which
     * sorts before "favourite" because "_" (0x5f) is below "o" (0x6f).
     */
    public static final int faq = 0x7f1400b9;
    public static final int fav_quickmenu_add = 0x7f1400bb;
    /**
     * The off and on variants are two separate constants, 0x7f1400bc and 0x7f1400bd. "off" sorts
     * before "on" because "f" precedes "n", so off gets the lower value.
     */
    public static final int fav_quickmenu_nightmode_off = 0x7f1400bc;
    public static final int fav_quickmenu_nightmode_on = 0x7f1400bd;
    public static final int fav_quickmenu_tickets = 0x7f1400be;
    public static final int favourite_added = 0x7f1400bf;
    public static final int favourite_removed = 0x7f1400c0;
    public static final int favourites = 0x7f1400c1;
    public static final int favourites_backedup = 0x7f1400c2;
    public static final int favourites_restored = 0x7f1400c3;
    /**
     * 0x7f1400c4 has no field: favourites_restored is 0x7f1400c3 and feature_not_available is
     * 0x7f1400c5.
     */
    public static final int feature_not_available = 0x7f1400c5;
    public static final int filter_stops = 0x7f1400c6;
    public static final int find_address = 0x7f1400c7;
    public static final int find_route_hint = 0x7f1400c8;
    public static final int firebase_database_url = 0x7f1400c9;
    public static final int follow_me = 0x7f1400ca;
    public static final int follow_me_warning = 0x7f1400cb;
    public static final int gcm_defaultSenderId = 0x7f1400cc;
    public static final int gdpr_consent = 0x7f1400cd;
    public static final int gdpr_settings = 0x7f1400ce;
    public static final int generic_error = 0x7f1400cf;
    public static final int get_directions = 0x7f1400d0;
    public static final int get_route = 0x7f1400d1;
    public static final int get_route_hint = 0x7f1400d2;
    public static final int give_permission_rationale_location = 0x7f1400d3;
    public static final int give_permission_rationale_short = 0x7f1400d4;
    public static final int go = 0x7f1400d5;
    public static final int go_to_url = 0x7f1400d6;
    public static final int google_api_key = 0x7f1400d7;
    public static final int google_app_id = 0x7f1400d8;
    public static final int google_crash_reporting_api_key = 0x7f1400d9;
    public static final int google_storage_bucket = 0x7f1400da;
    public static final int grant = 0x7f1400db;
    public static final int group_full = 0x7f1400dc;
    public static final int group_name = 0x7f1400dd;
    public static final int group_name_error = 0x7f1400de;
    /**
     * help_message_1 to help_message_4 run 0x7f1400df to 0x7f1400e2 with a step of one, so only in
     * this family do the suffix and the value advance together.
     */
    public static final int help_message_1 = 0x7f1400df;
    public static final int help_message_2 = 0x7f1400e0;
    public static final int help_message_3 = 0x7f1400e1;
    public static final int help_message_4 = 0x7f1400e2;
    public static final int help_message_item_1 = 0x7f1400e3;
    public static final int help_message_item_2 = 0x7f1400e4;
    /**
     * The names sort as text, not as numbers, so _20, _21 and _22 come between _2 and _3. Worked
     * example: help_message_item_2 is 0x7f1400e4, and adding one gives 0x7f1400e5, which is
     * help_message_item_20, not help_message_item_3. help_message_item_3 is 0x7f1400e8.
     */
    public static final int help_message_item_20 = 0x7f1400e5;
    public static final int help_message_item_21 = 0x7f1400e6;
    public static final int help_message_item_22 = 0x7f1400e7;
    public static final int help_message_item_3 = 0x7f1400e8;
    public static final int help_message_item_4 = 0x7f1400e9;
    public static final int help_message_item_5 = 0x7f1400ea;
    public static final int help_message_item_6 = 0x7f1400eb;
    public static final int help_message_item_7 = 0x7f1400ec;
    public static final int help_message_item_8 = 0x7f1400ed;
    /**
     * 0x7f1400ee has no field; help_message_item_8 is 0x7f1400ed and home is 0x7f1400ef.
     */
    public static final int home = 0x7f1400ef;
    public static final int home_launcher = 0x7f1400f0;
    public static final int hour_short = 0x7f1400f1;
    public static final int hyphen = 0x7f1400f2;
    public static final int important_information = 0x7f1400f4;
    public static final int info_not_available = 0x7f1400f5;
    public static final int info_tab_about_section_2 = 0x7f1400f6;
    public static final int infos = 0x7f1400f7;
    public static final int initialization_progress = 0x7f1400f8;
    public static final int insert_stop = 0x7f1400f9;
    public static final int invalid_route = 0x7f1400fa;
    public static final int invalid_stop = 0x7f1400fb;
    /**
     * 0x7f1400fc has no field between invalid_stop (0x7f1400fb) and this constant (0x7f1400fd).
     */
    public static final int journey_address_destination_not_found = 0x7f1400fd;
    public static final int journey_address_origin_not_found = 0x7f1400fe;
    public static final int journey_end = 0x7f1400ff;
    public static final int journey_plan_options = 0x7f140100;
    public static final int journey_plan_options_button = 0x7f140101;
    public static final int journey_recent_help = 0x7f140102;
    public static final int journey_start = 0x7f140103;
    public static final int journey_warning = 0x7f140104;
    public static final int last_update = 0x7f140105;
    public static final int later_journeys = 0x7f140106;
    public static final int latitude = 0x7f140107;
    public static final int leaving = 0x7f140108;
    public static final int less_relevant_ads = 0x7f140109;
    /**
     * A large jump from 0x7f140109 to 0x7f140115. The fields that follow are consecutive again up
     * to longitude at 0x7f14011a.
     */
    public static final int loading = 0x7f140115;
    public static final int loading_news = 0x7f140116;
    public static final int location_not_detected = 0x7f140117;
    public static final int location_permission = 0x7f140118;
    public static final int location_permission_rationale_tickets = 0x7f140119;
    public static final int longitude = 0x7f14011a;
    /**
     * Another large jump, from 0x7f14011a to 0x7f14012c. These values are fixed literals, so
     * reading order gives no reliable way to count how many fields come before a given one.
     */
    public static final int manage_purchases = 0x7f14012c;
    public static final int manage_subscriptions_on_the_google_play_store = 0x7f14012d;
    public static final int map = 0x7f14012e;
    public static final int maps_key = 0x7f14012f;
    /**
     * The list jumps from 0x7f14012f to 0x7f140146, followed by an unbroken run to more_journeys
     * at 0x7f140158.
     */
    public static final int mdash = 0x7f140146;
    public static final int means_bus = 0x7f140147;
    public static final int means_metro = 0x7f140148;
    public static final int means_railway = 0x7f140149;
    public static final int means_tram = 0x7f14014a;
    public static final int menu_add_remark = 0x7f14014b;
    public static final int menu_info = 0x7f14014c;
    public static final int menu_remove = 0x7f14014d;
    public static final int menu_set_pos_embed = 0x7f14014e;
    public static final int menu_set_pos_title = 0x7f14014f;
    public static final int menu_settings = 0x7f140150;
    public static final int menu_show_pos = 0x7f140151;
    public static final int meters = 0x7f140152;
    /**
     * min_short comes before minute because "_" (0x5f) sorts below "u" (0x75). The same rule
     * places month_short ahead of monthly further down.
     */
    public static final int min_short = 0x7f140153;
    public static final int minute = 0x7f140154;
    public static final int minutes = 0x7f140155;
    public static final int month_short = 0x7f140156;
    public static final int monthly = 0x7f140157;
    public static final int more_journeys = 0x7f140158;
    /**
     * The largest jump in the class, from 0x7f140158 to 0x7f14019b.
     */
    public static final int my_location = 0x7f14019b;
    public static final int near = 0x7f1401a1;
    public static final int near_routes_no_result = 0x7f1401a2;
    public static final int near_stations_no_result = 0x7f1401a3;
    public static final int near_stops_no_result = 0x7f1401a4;
    public static final int nearby = 0x7f1401a5;
    public static final int nearby_bus_stops = 0x7f1401a6;
    public static final int nearby_location = 0x7f1401a7;
    public static final int nearby_routes = 0x7f1401a8;
    public static final int nearby_stations = 0x7f1401a9;
    public static final int network_unreachable = 0x7f1401aa;
    public static final int news = 0x7f1401ab;
    public static final int news_and_info = 0x7f1401ac;
    public static final int news_dialog_subtitle = 0x7f1401ad;
    public static final int news_dialog_title = 0x7f1401ae;
    public static final int no_alerts = 0x7f1401af;
    public static final int no_alerts_search = 0x7f1401b0;
    public static final int no_bus_found = 0x7f1401b1;
    public static final int no_buses = 0x7f1401b2;
    public static final int no_buses_short = 0x7f1401b3;
    public static final int no_connection = 0x7f1401b4;
    public static final int no_favourites_to_backup = 0x7f1401b5;
    public static final int no_groups = 0x7f1401b6;
    public static final int no_journey_result_found = 0x7f1401b7;
    public static final int no_location_permission = 0x7f1401b8;
    public static final int no_pin_slots = 0x7f1401b9;
    public static final int no_recent_journeys = 0x7f1401ba;
    public static final int no_result_found = 0x7f1401bb;
    public static final int no_stops_added_yet = 0x7f1401bc;
    public static final int no_street_view = 0x7f1401bd;
    public static final int no_tickets_office = 0x7f1401be;
    public static final int not_in_service = 0x7f1401bf;
    /**
     * The value moves from 0x7f1401bf to 0x7f1401c4, and then from 0x7f1401c4 to 0x7f1401cd for
     * ok.
     */
    public static final int now = 0x7f1401c4;
    public static final int ok = 0x7f1401cd;
    public static final int or = 0x7f1401ce;
    /**
     * or (0x7f1401ce), or_the (0x7f1401cf) and organize_your_stops (0x7f1401d0) show that a
     * shorter name sorts before any longer name that starts with it, and that "_" sorts before
     * "g".
     */
    public static final int or_the = 0x7f1401cf;
    public static final int organize_your_stops = 0x7f1401d0;
    public static final int other_routes = 0x7f1401d1;
    public static final int phone = 0x7f1401d7;
    public static final int picker_activity_title = 0x7f1401d8;
    public static final int pin_recent_favourites = 0x7f1401d9;
    public static final int places = 0x7f1401da;
    public static final int platform = 0x7f1401db;
    /**
     * Java names are case-sensitive, so play_Service_error (0x7f1401dc) and play_services_error
     * (0x7f1401dd) are separate fields with separate values. The capital "S" (0x53) sorts before
     * "s" (0x73), which puts the mixed-case name first. Mixing up the two names still compiles and
     * quietly yields the other value.
     */
    public static final int play_Service_error = 0x7f1401dc;
    public static final int play_services_error = 0x7f1401dd;
    /**
     * 0x7f1401de has no field between play_services_error and this constant.
     */
    public static final int premium_name = 0x7f1401df;
    public static final int privacy = 0x7f1401e0;
    public static final int privacy_link = 0x7f1401e1;
    public static final int privacy_policy = 0x7f1401e2;
    public static final int privacy_policy_label = 0x7f1401e3;
    public static final int privacy_policy_text = 0x7f1401e4;
    public static final int project_id = 0x7f1401e5;
    public static final int purchase_has_been_cancelled = 0x7f1401e6;
    public static final int rate_dialog_title = 0x7f1401e7;
    public static final int rate_later = 0x7f1401e8;
    public static final int rate_message = 0x7f1401e9;
    public static final int rate_notx = 0x7f1401ea;
    public static final int rate_tell_us_why = 0x7f1401eb;
    public static final int rate_us = 0x7f1401ec;
    public static final int rate_us_now = 0x7f1401ed;
    public static final int recent_history = 0x7f1401ee;
    public static final int recent_searches = 0x7f1401ef;
    public static final int refresh = 0x7f1401f0;
    public static final int relevant_ads = 0x7f1401f1;
    public static final int remove_favourites = 0x7f1401f2;
    public static final int remove_group = 0x7f1401f3;
    public static final int remove_recent = 0x7f1401f4;
    public static final int remove_stop = 0x7f1401f5;
    public static final int replacement_bus = 0x7f1401f6;
    public static final int reported = 0x7f1401f7;
    public static final int reset_to_current_time = 0x7f1401f8;
    public static final int restore_purchases = 0x7f1401f9;
    public static final int result_details = 0x7f1401fa;
    public static final int route_info = 0x7f1401fb;
    public static final int route_label = 0x7f1401fc;
    public static final int route_planner = 0x7f1401fd;
    public static final int route_planner_choose_dest = 0x7f1401fe;
    public static final int route_planner_choose_origin = 0x7f1401ff;
    public static final int route_planner_date_arriving = 0x7f140200;
    public static final int route_planner_date_leaving = 0x7f140201;
    public static final int route_planner_dest_error = 0x7f140202;
    public static final int route_planner_dest_origin_error = 0x7f140203;
    public static final int route_planner_end_point_prefix = 0x7f140204;
    public static final int route_planner_option_walk_hint = 0x7f140205;
    public static final int route_planner_origin_error = 0x7f140206;
    public static final int route_planner_point_address = 0x7f140207;
    public static final int route_planner_point_current = 0x7f140208;
    public static final int route_planner_start_point_prefix = 0x7f140209;
    public static final int route_planner_transport_mode = 0x7f14020a;
    public static final int route_planner_transport_optimize = 0x7f14020b;
    /**
     * route_type_less_transfers and route_type_quick come just before routes, because "route_"
     * sorts below "routes" as "_" is below "s".
     */
    public static final int route_type_less_transfers = 0x7f14020c;
    public static final int route_type_quick = 0x7f14020d;
    public static final int routes = 0x7f14020e;
    /**
     * The values jump from 0x7f14020e to 0x7f140216.
     */
    public static final int save_options = 0x7f140216;
    public static final int scheduled = 0x7f140217;
    public static final int scheduled_routes_desc = 0x7f140218;
    public static final int scheduled_routes_header = 0x7f140219;
    public static final int search = 0x7f14021a;
    public static final int search_buses = 0x7f14021b;
    public static final int search_for_a_line = 0x7f14021c;
    public static final int search_hint = 0x7f14021d;
    public static final int search_line = 0x7f14021e;
    public static final int search_line_or_stop = 0x7f14021f;
    /**
     * 0x7f140220 has no field: search_line_or_stop is 0x7f14021f and this one is 0x7f140221.
     */
    public static final int search_near_stop = 0x7f140221;
    public static final int search_near_stop_hint = 0x7f140222;
    public static final int search_on_map = 0x7f140223;
    public static final int search_route = 0x7f140224;
    public static final int search_see_routes = 0x7f140225;
    public static final int search_stop_bus = 0x7f140226;
    public static final int search_stops = 0x7f140227;
    /**
     * The step from 0x7f140227 to 0x7f14022b skips three values.
     */
    public static final int see_map = 0x7f14022b;
    public static final int see_streetview = 0x7f14022c;
    public static final int select_date = 0x7f14022d;
    public static final int select_group = 0x7f14022e;
    public static final int select_group_hint = 0x7f14022f;
    public static final int select_tag = 0x7f140230;
    public static final int selected_route = 0x7f140231;
    public static final int service_announcement = 0x7f140232;
    public static final int set = 0x7f140233;
    public static final int set_home = 0x7f140234;
    public static final int set_work = 0x7f140235;
    public static final int settings_app_data_backup_favorites = 0x7f140236;
    public static final int settings_app_data_backup_favorites_hint = 0x7f140237;
    public static final int settings_app_data_backup_favorites_question = 0x7f140238;
    public static final int settings_app_data_backup_restore = 0x7f140239;
    public static final int settings_app_data_clear_search = 0x7f14023a;
    public static final int settings_app_data_clear_search_question = 0x7f14023b;
    public static final int settings_app_data_delete_favorites_hint = 0x7f14023c;
    public static final int settings_app_data_favorites_lost = 0x7f14023d;
    public static final int settings_app_data_label = 0x7f14023e;
    public static final int settings_app_data_no_backup_found = 0x7f14023f;
    public static final int settings_app_data_remove_favorites = 0x7f140240;
    public static final int settings_app_data_remove_favorites_question = 0x7f140241;
    public static final int settings_app_data_restore_favorites = 0x7f140242;
    public static final int settings_app_data_restore_favorites_hint = 0x7f140243;
    public static final int settings_app_data_restore_favorites_question = 0x7f140244;
    public static final int settings_app_distance_summary = 0x7f140245;
    public static final int settings_app_distance_title = 0x7f140246;
    public static final int settings_app_general_label = 0x7f140247;
    public static final int settings_app_home_screen_summary = 0x7f140248;
    public static final int settings_app_home_screen_title = 0x7f140249;
    public static final int settings_app_language_summary = 0x7f14024a;
    public static final int settings_app_language_title = 0x7f14024b;
    public static final int settings_app_refresh_bus_summary = 0x7f14024c;
    public static final int settings_app_refresh_bus_time_summary = 0x7f14024d;
    public static final int settings_app_refresh_bus_time_title = 0x7f14024e;
    public static final int settings_app_refresh_bus_title = 0x7f14024f;
    public static final int settings_app_theme_summary = 0x7f140250;
    public static final int settings_app_theme_title = 0x7f140251;
    /**
     * settings_app_waiting_times (0x7f140252) sorts ahead of the settings_app_wtimes_ fields
     * because "a" precedes "t" after the shared "w". Within that family, "hidde" sorts before
     * "mode", and "mode" before "mode_summary".
     */
    public static final int settings_app_waiting_times = 0x7f140252;
    public static final int settings_app_wtimes_hidde_scheduled_summary = 0x7f140253;
    public static final int settings_app_wtimes_mode = 0x7f140254;
    public static final int settings_app_wtimes_mode_summary = 0x7f140255;
    public static final int settings_app_wtimes_scheduled_hide = 0x7f140256;
    public static final int share_action = 0x7f140257;
    public static final int share_analytics = 0x7f140258;
    public static final int share_body = 0x7f140259;
    public static final int share_journey = 0x7f14025a;
    public static final int share_pdf_permission_warning = 0x7f14025b;
    public static final int share_subject = 0x7f14025c;
    public static final int share_title = 0x7f14025d;
    public static final int show_arrivals = 0x7f14025e;
    public static final int show_route = 0x7f14025f;
    /**
     * 0x7f140260 and 0x7f140261 have no field; show_route is 0x7f14025f and this one is
     * 0x7f140262.
     */
    public static final int sorry_no_subscription_plans_available_at_the_moment = 0x7f140262;
    public static final int sort_favourite = 0x7f140263;
    public static final int stations = 0x7f140264;
    /**
     * stop (0x7f140266) sits 0x7f140265 past stations (0x7f140264) with one value skipped. It also
     * precedes stop_already_in, stop_id, and then stops, since "_" sorts below "s".
     */
    public static final int stop = 0x7f140266;
    public static final int stop_already_in = 0x7f140267;
    public static final int stop_already_in_group = 0x7f140268;
    public static final int stop_hint = 0x7f140269;
    public static final int stop_id = 0x7f14026a;
    public static final int stop_warning_dialog_title = 0x7f14026b;
    public static final int stops = 0x7f14026c;
    public static final int stops_near = 0x7f14026d;
    public static final int stored_latitude = 0x7f14026e;
    public static final int stored_longitude = 0x7f14026f;
    public static final int strikes = 0x7f140270;
    public static final int subscribe = 0x7f140271;
    /**
     * subscribe_for_an_ad_free_experience (0x7f140272) sorts before subscription_back_to_accept
     * (0x7f140273) because "b" precedes "p" after the shared "subscri".
     */
    public static final int subscribe_for_an_ad_free_experience = 0x7f140272;
    public static final int subscription_back_to_accept = 0x7f140273;
    public static final int subscription_continue_free = 0x7f140274;
    public static final int subscriptions_restore_failure = 0x7f140275;
    public static final int suggestion_provider = 0x7f140276;
    /**
     * 0x7f140277 has no field between suggestion_provider (0x7f140276) and this one (0x7f140278).
     */
    public static final int tailor_ads_for_you = 0x7f140278;
    public static final int take_simple = 0x7f140279;
    public static final int tap_bus_hint = 0x7f14027a;
    public static final int tap_to_set_address = 0x7f14027b;
    public static final int terminus_tooltip_1 = 0x7f14027c;
    public static final int terminus_tooltip_2 = 0x7f14027d;
    public static final int terminus_tooltip_3 = 0x7f14027e;
    public static final int terms_of_service = 0x7f14027f;
    public static final int ticket_offices = 0x7f140280;
    public static final int timetable = 0x7f140281;
    public static final int today = 0x7f140282;
    public static final int tomorrow = 0x7f140283;
    public static final int towards = 0x7f140284;
    public static final int towards_favourite = 0x7f140285;
    public static final int transport_agencies = 0x7f140286;
    public static final int twitter_feed_reader_title = 0x7f140287;
    public static final int unpin_recent_favourites = 0x7f140288;
    public static final int unscheduled_routes_desc = 0x7f140289;
    public static final int unscheduled_routes_header = 0x7f14028a;
    public static final int update = 0x7f14028b;
    public static final int update_available = 0x7f14028c;
    public static final int update_play_services = 0x7f14028d;
    public static final int updated = 0x7f14028e;
    public static final int use_data_settings = 0x7f14028f;
    /**
     * The value jumps from 0x7f14028f to 0x7f140292.
     */
    public static final int version = 0x7f140292;
    public static final int via = 0x7f140293;
    public static final int wait_for_location = 0x7f140294;
    public static final int waiting_due = 0x7f140295;
    public static final int waiting_minute = 0x7f140296;
    public static final int waiting_minutes = 0x7f140297;
    public static final int waiting_next_dep = 0x7f140298;
    public static final int waiting_stop = 0x7f140299;
    public static final int waiting_stops = 0x7f14029a;
    public static final int waiting_terminus = 0x7f14029b;
    public static final int waiting_time = 0x7f14029c;
    /**
     * walk_to (0x7f14029d) sorts before walking (0x7f14029e) because "_" is below "i";
     * waiting_terminus likewise comes before waiting_time because "e" is below "i".
     */
    public static final int walk_to = 0x7f14029d;
    public static final int walking = 0x7f14029e;
    public static final int walktype_high = 0x7f14029f;
    public static final int walktype_low = 0x7f1402a0;
    public static final int walktype_mid = 0x7f1402a1;
    public static final int warning = 0x7f1402a2;
    /**
     * 0x7f1402a3 has no field between warning and weekly.
     */
    public static final int weekly = 0x7f1402a4;
    public static final int welcome_dialog_ok = 0x7f1402a5;
    /**
     * The suffixes go from _1 straight to _3 while the values differ by one (0x7f1402a6,
     * 0x7f1402a7). The number in a name says nothing about how far apart two values are.
     */
    public static final int welcome_message_1 = 0x7f1402a6;
    public static final int welcome_message_3 = 0x7f1402a7;
    public static final int what_is = 0x7f1402a8;
    public static final int what_is_summary = 0x7f1402a9;
    public static final int whats_new = 0x7f1402aa;
    public static final int work = 0x7f1402ab;
    public static final int write_us = 0x7f1402ac;
    public static final int wt_help_black_dark = 0x7f1402ad;
    public static final int wt_help_black_light = 0x7f1402ae;
    public static final int wt_help_disclaimer = 0x7f1402af;
    public static final int wt_help_disclaimer_title = 0x7f1402b0;
    public static final int wt_help_green_dark = 0x7f1402b1;
    public static final int wt_help_green_light = 0x7f1402b2;
    public static final int wt_help_occupancy = 0x7f1402b3;
    public static final int wt_help_occupancy_green = 0x7f1402b4;
    public static final int wt_help_occupancy_note = 0x7f1402b5;
    public static final int wt_help_occupancy_orange = 0x7f1402b6;
    public static final int wt_help_occupancy_red = 0x7f1402b7;
    /**
     * wt_help_occupancy_red_full (0x7f1402b8) follows wt_help_occupancy_red (0x7f1402b7) directly,
     * since a name sorts before any longer name that starts with it.
     */
    public static final int wt_help_occupancy_red_full = 0x7f1402b8;
    public static final int wt_help_terminus = 0x7f1402b9;
    public static final int wt_help_terminus_reason = 0x7f1402ba;
    public static final int wt_help_times_black = 0x7f1402bb;
    public static final int wt_help_times_green = 0x7f1402bc;
    public static final int wt_help_times_title = 0x7f1402bd;
    /**
     * The highest value in the class, 0x7f1402be. With the lowest at 0x7f14001b, the span is wider
     * than the number of fields, because of the gaps noted above.
     */
    public static final int yards = 0x7f1402be;
}
