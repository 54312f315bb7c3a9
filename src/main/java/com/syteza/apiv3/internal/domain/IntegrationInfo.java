/*
 * Describes one integration of a given IntegrationType, together with its version strings,
 * download and update URLs, installer name and zxp URL. Every version and build number is held as
 * a String, so comparing them, for instance checking a build against minBuildNumber, needs numeric
 * parsing. Plain string order would put "10" before "9", because the character '1' sorts before
 * '9'.
 */
package com.syteza.apiv3.internal.domain;

import com.syteza.apiv3.internal.domain.types.IntegrationType;

public class IntegrationInfo
{
    private IntegrationType type;
    private String pluginVersion;
    private String macOsVersion;
    private String downloadUrl;
    private String autoUpdateUrl;
    /**
     * There are separate URL fields for 32-bit and 64-bit MSI packages, and each reads null when
     * never filled.
     */
    private String msi32DownloadUrl;
    private String msi64DownloadUrl;
    /**
     * This is a String, not a number, so any range check on it has to parse it first.
     */
    private String minBuildNumber;
    private String version;
    private String installer;
    private String zxpUrl;

    public IntegrationType getType()
    {
        return type;
    }

    public String getPluginVersion()
    {
        return pluginVersion;
    }

    public String getMacOsVersion()
    {
        return macOsVersion;
    }

    public String getDownloadUrl()
    {
        return downloadUrl;
    }

    public String getAutoUpdateUrl()
    {
        return autoUpdateUrl;
    }

    public String getMsi32DownloadUrl()
    {
        return msi32DownloadUrl;
    }

    public String getMsi64DownloadUrl()
    {
        return msi64DownloadUrl;
    }

    public String getMinBuildNumber()
    {
        return minBuildNumber;
    }

    public String getVersion()
    {
        return version;
    }

    public String getInstaller()
    {
        return installer;
    }

    public String getZxpUrl()
    {
        return zxpUrl;
    }
}
