/*
 * Runs a caller's action around an interstitial: showInterstitial stores it, then runs it at once
 * or leaves it for onDismissed or onFailed, depending on getState() and isReady(). Each of these
 * paths calls AdLoader.reload() whenever it runs the action. The pending action is one slot,
 * cleared after it runs, so it fires at most once, and a later showInterstitial call replaces one
 * that has not run. The nested receiver stores one item from the first paused broadcast while
 * capturingAudio is set.
 */
package com.Telsalor.black;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    /**
     * These are static, so every helper instance shares them; the receiver clears this flag after
     * one capture.
     */
    static boolean capturingAudio;
    static AudioItem savedAudioItem;
    static android.support.v4.content.c broadcastManager;
    static AudioServiceReceiver audioReceiver;
    static Context appContext;

    boolean active = true;
    private Runnable pendingAction;

    /**
     * The field is cleared only after run() returns, so an action that throws stays pending.
     */
    private void runPendingAction() {

        if (pendingAction != null) {

            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract boolean isReady();

    protected abstract boolean isLoaded();

    protected abstract boolean isLoading();

    protected abstract void load();

    protected abstract int getState();

    protected abstract boolean canShow(Activity activity);

    public String getPlaceholderKey() {
        return "developer_forgot_about_this_one";
    }

    protected final void onDismissed() {

        if (getState() == AdState.ON_DISMISS) {

            runPendingAction();
        }

        AdLoader.reload();
    }

    protected final void onFailed() {

        if (getState() == AdState.ON_FAILURE || getState() == AdState.ON_DISMISS) {

            runPendingAction();
        }

        AdLoader.reload();
    }

    public final boolean showInterstitial(Runnable action) {

        pendingAction = action;

        // With IMMEDIATE the action runs before readiness is checked, so the call below finds the
        // slot empty and does not run it twice.
        if (getState() == AdState.IMMEDIATE) {

            runPendingAction();
            AdLoader.reload();
        }

        boolean isReady = isReady();

        // Run the action right away when nothing was shown or the state asks for it
        if (!isReady || getState() == AdState.AFTER_SHOW) {

            runPendingAction();
            AdLoader.reload();
        }

        return isReady;

    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {

                String jsonState = intent.getStringExtra("");
                // valueOf throws if the extra is missing or names no constant.
                AudioPlayer.PlaybackState state = AudioPlayer.PlaybackState.valueOf(jsonState);

                switch (state) {

                    case Paused:

                        if (capturingAudio) {

                            savedAudioItem = intent.getParcelableExtra("");
                            capturingAudio = false;
                        }

                        break;
                    default:
                        break;
                }
            }
        }
    }
}
