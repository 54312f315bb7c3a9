// Stand-in for Fabric's Kit: a crash-reporting or analytics module that Fabric.with starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
