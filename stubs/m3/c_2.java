// Stand-in for Google Mobile Ads (play-services-ads) OnInitializationCompleteListener.
package m3;

public interface c_2 {
    void a(b_2 initializationStatus);
}
