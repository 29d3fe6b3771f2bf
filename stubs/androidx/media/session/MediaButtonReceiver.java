// Stand-in for AndroidX Media (androidx.media:media): MediaButtonReceiver, which forwards MEDIA_BUTTON
// broadcasts to the one service of this package that handles ACTION_MEDIA_BUTTON.
package androidx.media.session;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;

import java.util.List;

public class MediaButtonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())
                || !intent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
            return;
        }
        Intent query = new Intent(Intent.ACTION_MEDIA_BUTTON);
        query.setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        // With no matching service this stub throws, while AndroidX first falls back to a media
        // browser service in this package.
        if (services == null || services.size() != 1) {
            throw new IllegalStateException("Expected 1 service that handles " + Intent.ACTION_MEDIA_BUTTON
                    + ", found " + (services == null ? 0 : services.size()));
        }
        ServiceInfo service = services.get(0).serviceInfo;
        intent.setComponent(new ComponentName(service.packageName, service.name));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
