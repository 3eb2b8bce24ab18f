/*
 * Integer IDs of the app's XML resources, among them preference screens, backup rules, network
 * security settings, provider paths, remote config defaults and the searchable configuration. Each
 * value must match the resource table built with the app.
 */
package org.calrera;

public final class R$xml {
    public static final int _generated_res_locale_config = 2132213760;
    public static final int backup_rules = 2132213761;
    public static final int journey_planner_scene = 2132213764;
    public static final int my_backup_rules = 2132213769;
    public static final int network_security_config = 2132213770;
    public static final int preferences = 2132213771;
    public static final int preferences_backup = 2132213772;
    public static final int provider_paths = 2132213773;
    public static final int remote_config_defaults = 2132213774;
    public static final int searchable = 2132213775;
}
