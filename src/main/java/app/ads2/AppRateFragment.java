/*
 * Base fragment whose onAttach stores the host activity, which openAppStore later uses for the
 * package name and the toast. One Random is kept per fragment for rollChance.
 */
package app.ads2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.Random;

/**
 * Base of the app's tab fragments: the host activity, the app's page in the phone's app store,
 * and a chance roll for when to ask for a rating.
 */
public class AppRateFragment extends Fragment {
    /**
     * Null until onAttach runs, so openAppStore works only once the fragment is attached.
     */
    public Activity hostActivity;
    public Random random = new Random();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
    }

    /** Opens this app's page in the phone's app store. */
    public void openAppStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + hostActivity.getPackageName()));
        // When no installed app handles the market scheme, startActivity throws and a short toast
        // is shown instead.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(hostActivity, "未找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    /** True with the chance chances/outOf: rollChance(1, 4) one time in four. */
    public boolean rollChance(int chances, int outOf) {
        // nextInt(outOf) yields 0 to outOf-1, so chances of outOf or more always gives true; an
        // outOf of 0 or less makes nextInt throw IllegalArgumentException.
        return random.nextInt(outOf) < chances;
    }
}
