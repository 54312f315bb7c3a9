/*
 * Build metadata is read from the package manager and string resources once, in the constructor;
 * device details come from android.os.Build on each call. The constructor parses the version name,
 * build number and build timestamp, detects a Robolectric environment and composes a user agent; a
 * missing package becomes an IllegalStateException. The installation ID is created on first
 * request and kept in shared preferences. Total device memory is read from /proc/meminfo at most
 * once through a memoized supplier, and is formatted in binary units for the toString report.
 */
package com.syteza.wtalk.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import com.google.common.base.Function;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.syteza.wtalk.R;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

/*
 * Holds information about the current build and device.
 */
public final class BuildInfo {

	private static final Logger log = LoggerFactory.getLogger(BuildInfo.class);

	/**
	 * Always stores the application context, so a BuildInfo built from an activity does not keep
	 * that activity alive.
	 */
	public static final Function<Context, BuildInfo> CREATE = new Function<Context, BuildInfo>() {
		@Override
		public BuildInfo apply(Context input) {
			return new BuildInfo(input.getApplicationContext());
		}
	};

    private static final String INSTALLATION_ID = "installation.id";

    private static final String REGISTRATION_ID = "wtalk_android";

    /**
     * The first get reads the file and every later call reuses the result, including the -1
     * returned after a read error.
     */
    private final Supplier<Double> deviceMemorySupplier = Suppliers.memoize(new Supplier<Double>() {
        @Override
        public Double get() {
            return readDeviceMemoryKB();
        }
    });



	private final String applicationName;

	private final String packageName;

	private final String versionName;

	private final int versionCode;

	private final long timestamp;

	private final boolean debugable;

    private final boolean unitTestingEnvironment;

    private final String userAgent;

	private final boolean testingBuild;

	public String getApplicationName() {
		return applicationName;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getVersionName() {
		return versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public boolean isDebugable() {
		return debugable;
	}

    public boolean isUnitTestingEnvironment() {
        return unitTestingEnvironment;
    }

    public String getUserAgent() {
        return userAgent;
    }

	public boolean isTestingBuild() {
		return testingBuild;
	}

	public BuildInfo(Context context) {
		String packageName = context.getPackageName();
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_META_DATA);
			// The debuggable flag is tested as a single bit of the application flags.
			debugable = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			Resources resources = context.getResources();
			applicationName = resources.getString(R.string.application_name);
			this.packageName = resources.getString(R.string.application_package);
			versionName = parseApplicationVersion(resources.getString(R.string.application_version));
			// A build number that is not an integer throws NumberFormatException, which the catch
			// below does not handle.
			versionCode = Integer.parseInt(resources.getString(R.string.application_buildNumber));
			// The resource value carries a one-character prefix before the timestamp digits.
			String timestampString = resources.getString(R.string.build_timestamp).substring(1);
			// A resource holding only the prefix character leaves a blank string, which becomes
			// timestamp 0.
			timestamp = StringUtils.isBlank(timestampString) ? 0 : Long.parseLong(timestampString);
			// Set unconditionally, so isTestingBuild and isLogged return true for every build.
			testingBuild = true;
            unitTestingEnvironment = detectIsUnitTestingEnvironment();
            // This must come after versionName is assigned, because getVersionName feeds the user
            // agent.
            userAgent = buildUserAgent(getAndroidVersion(), getDeviceModel(), getVersionName());
		} catch (PackageManager.NameNotFoundException ex) {
			throw new IllegalStateException("Failed to find application package: " + packageName, ex);
		}
	}



    /**
     * A blank or absent stored value leads to a new random UUID, which is saved, so later calls
     * return the same ID.
     */
    public String getInstallationId() {
        String installationId = SharedPreferencesUtils.getPreferenceString(INSTALLATION_ID);
        if (StringUtils.isBlank(installationId)) {
            installationId = createInstallationId();
        }
        return installationId;
    }

    private String createInstallationId() {

        String installationId = UUID.randomUUID().toString();
        log.info("created installationId: {}", installationId);
        SharedPreferencesUtils.setPreferenceString(INSTALLATION_ID, installationId);
        return installationId;
    }

    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * The result is the fixed registration constant, a space, then the version name.
     */
    public String getRegistrationID(){
        return REGISTRATION_ID + " " + getVersionName();
    }

    public boolean isLogged(){
        return isDebugable() || isTestingBuild();
    }

    public String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceCpuABI() {
        // Falls back to the secondary ABI when the primary one is blank.
        return StringUtils.defaultIfBlank(Build.CPU_ABI, Build.CPU_ABI2);
    }

    public String getDeviceMemory() {
        return kilobytesToHumanReadableString(getDeviceMemoryKB());
    }

    private String buildUserAgent(String androidVersion, String modelName, String applicationVersion) {
        return "Mozilla/5.0 (Linux; Android " + androidVersion + "; " + modelName
                + ") Fresh/" + applicationVersion;
    }

    public double getDeviceMemoryKB() {
        return deviceMemorySupplier.get();
    }

    @Override
    public String toString() {
        // Formatted in the device's default time zone; the debug line and the User-Agent appear
        // only for debuggable builds.
        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss", Locale.US);
        String currentLocale = Locale.getDefault().toString();
        return "About device:\n\n" +
                "Model: " + getDeviceModel() + "\n" +
                "Brand: " + getDeviceBrand() + "\n" +
                "Android: " + getAndroidVersion() + "\n" +
                "ABI: " + getDeviceCpuABI() + "\n" +
                "Memory: " + getDeviceMemory() + "\n" +
                "Current locale: " + currentLocale + "\n\n" +
                "About build:\n\n" +
                "Version: " + getVersionName() + "\n" +
                "Build#: " + getVersionCode() + "\n" +
                (isDebugable() ? "Debug: " + isDebugable() : "") + "\n\n" +
                "Build time: " + df.format(new Date(getTimestamp())) + "\n\n" +
                (isDebugable() ? "User-Agent: " + getUserAgent() : "");
    }

	public String toAppIDString() {
		return getPackageName() + ":" + getVersionName() + "/" + getVersionCode();
	}

	/**
	 * Drops the first character; commons-lang returns null for null input rather than throwing.
	 */
	private static String parseApplicationVersion(String applicationVersion) {
		return StringUtils.substring(applicationVersion, 1);
	}

    public static boolean detectIsUnitTestingEnvironment() {
        try {
            Class<?> robolectricClass = Class.forName("org.robolectric.Robolectric");
            // Class.forName never returns null, so this is true whenever Robolectric is on the
            // classpath.
            return robolectricClass != null;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

	/**
	 * Reads only the first line of /proc/meminfo and keeps the last run of digits on it, so
	 * "MemTotal: 2048000 kB" gives 2048000.
	 */
	private static double readDeviceMemoryKB() {
		RandomAccessFile reader = null;
		String load = null;
		Pattern p = Pattern.compile("(\\d+)");
		try {
			reader = new RandomAccessFile("/proc/meminfo", "r");
			load = reader.readLine();
			Matcher m = p.matcher(load);
			String value = "";
			while (m.find()) {
				value = m.group(1);
			}
			// The explicit close covers success; closeQuietly in finally covers the error path,
			// and a second close is harmless.
			reader.close();
			return Double.parseDouble(value);
		} catch (IOException ex) {
			Timber.wtf(ex, "failed read device memory DB due to error:");
			return -1D;
		} finally {
			IOUtils.closeQuietly(reader);
		}
	}

	/**
	 * Each unit is 1024 times the one below it, and the largest unit whose value exceeds 1 is
	 * used: 2048000 KB gives 1.953125 GB, printed as "1.95 GB". Exactly 1024 KB gives 1 MB, which
	 * does not exceed 1, so the result is "1024 KB".
	 */
	public static String kilobytesToHumanReadableString(double d) {
		DecimalFormat decFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		double modifier = 1024;
		double megaByte = d / modifier;
		double gigaByte = d / Math.pow(modifier, 2);
		double teraByte = d / Math.pow(modifier, 3);

		if (teraByte > 1) {
			return decFormat.format(teraByte).concat(" TB");
		}
		if (gigaByte > 1) {
			return decFormat.format(gigaByte).concat(" GB");
		}
		if (megaByte > 1) {
			return decFormat.format(megaByte).concat(" MB");
		}
		return decFormat.format(d).concat(" KB");

	}
}
