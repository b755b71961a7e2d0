// Stand-in for the unserved Fabric library: the base type of the kits handed to Fabric.Builder.kits.
package io.fabric.sdk.android;

public abstract class Kit {
}
