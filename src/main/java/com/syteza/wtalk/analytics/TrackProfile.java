/*
 * Captures the app version, Android version, installation ID and device model once, and sends them
 * alongside tracked events. configure copies these values from a BuildInfo. asMap returns them
 * under the same keys that Jackson uses for the fields.
 */
package com.syteza.wtalk.analytics;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableMap;
import com.syteza.wtalk.app.BuildInfo;

import java.util.Map;

public class TrackProfile {

    @JsonProperty("app_version")
    private final String appVersion;

    @JsonProperty("android_version")
    private final String androidVersion;

    @JsonProperty("install_id")
    private final String installId;

    @JsonProperty("device_model")
    private final String deviceModel;

    public TrackProfile(String appVersion, String androidVersion, String installId, String deviceModel) {
        this.appVersion = appVersion;
        this.androidVersion = androidVersion;
        this.installId = installId;
        this.deviceModel = deviceModel;
    }

    /**
     * getInstallationId may create and persist a new ID on first use, so configuring a profile can
     * write to shared preferences.
     */
    public static TrackProfile configure(BuildInfo buildInfo) {
        return new TrackProfile(buildInfo.getVersionName(),
                buildInfo.getAndroidVersion(),
                buildInfo.getInstallationId(),
                buildInfo.getDeviceModel());
    }

    /**
     * Guava's ImmutableMap builder rejects null values, so asMap throws NullPointerException if
     * any of the four fields is null.
     */
    public Map<String,String> asMap() {
        return ImmutableMap.<String, String>builder()
                .put("app_version", appVersion)
                .put("android_version",androidVersion)
                .put("install_id", installId)
                .put("device_model", deviceModel)
                .build();
    }
}
