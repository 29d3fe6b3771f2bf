// Stand-in for Google Mobile Ads (play-services-ads) AdListener: no events are ever delivered.
package ads;

public abstract class AdListener {
}
