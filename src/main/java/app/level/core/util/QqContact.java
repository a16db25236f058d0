/*
 * Checks whether the chat app is installed and opens a chat with the support account through its
 * URI scheme.
 */
package app.level.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Feedback by QQ: a chat with the app's support number.
 */
public class QqContact {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String SUPPORT_QQ = "YOUR_SUPPORT_QQ";
    public Context context;

    public QqContact(Context context) {
        this.context = context;
    }

    /**
     * getPackageInfo throws when the package is absent, which maps to false; flags 0 ask for no
     * extra data.
     */
    public static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Nothing here catches ActivityNotFoundException, so callers check isInstalled first.
     */
    public void openChat() {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + SUPPORT_QQ)));
    }
}
