// Stand-in for Fabric's Kit: one library started by Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
