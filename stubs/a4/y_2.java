// Stand-in for Google Play services ICertData.Stub (play-services-basement): local base of certificate holders; no binder.
package a4;

public abstract class y_2 implements z_2 {
}
