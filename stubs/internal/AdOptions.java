// Stand-in for Google Mobile Ads (play-services-ads) ad options type passed to mediation requests; holds nothing.
package internal;

public class AdOptions {
}
