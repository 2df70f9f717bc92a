/*
 * Launches StepMother under Robolectric through its launcher intent and checks it only by side
 * effects: permission requests seen by the activity shadow, and lines the ad stubs log. Log counts
 * build up over the whole test.
 */
package com.alsalix.stepmother2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StepMotherTest {

    /**
     * Fails unless the manifest resolves the launcher intent to StepMother, then runs setup() so
     * each test starts from a resumed activity.
     */
    private ActivityController<StepMother> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        assertEquals(StepMother.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(StepMother.class, intent).setup();
    }

    private static List<String> calls(String tag) {
        // Keeps only message text, in logged order, so whole lists can be compared.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
    }

    @Test
    public void launcherIntentStartsStepMother() {
        assertTrue(launch().get().isResumed());
    }

    @Test
    public void asksOnlyForPermissionsNotGranted() {
        PermissionsRequest request = shadowOf(launch().get()).getLastRequestedPermission();
        // With nothing granted yet, all three permissions are asked for at once.
        assertEquals(123, request.requestCode);
        assertEquals(3, request.requestedPermissions.length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // A second activity, launched after all three are granted, must ask for nothing.
        assertNull(shadowOf(launch().get()).getLastRequestedPermission());
    }

    @Test
    public void lifecycleReachesBothAds() {
        launch().pause().stop().destroy();
        // No resume entry is expected because the stubs log only these four calls; both ad objects
        // must see them in the same order.
        List<String> expected = List.of(
                "onStartActivity", "onPauseActivity", "onStopActivity", "onDestroyActivity");
        assertEquals(expected, calls("VAdShow"));
        assertEquals(expected, calls("PAdShow"));
    }

    @Test
    public void showsAdsOnTimerButNotWhilePaused() {
        ActivityController<StepMother> controller = launch();
        // Elapsed times add up: no ad by 159 s, the first by 220 s, a second by 440 s.
        assertShownAfter(159, 0);
        assertShownAfter(61, 1);
        assertShownAfter(220, 2);
        // Pausing for 600 s adds none, and after resume the first ad again falls between 159 s and
        // 220 s, so the timer restarts rather than continues.
        controller.pause();
        assertShownAfter(600, 2);
        controller.resume();
        assertShownAfter(159, 2);
        assertShownAfter(61, 3);
    }

    /**
     * Runs main-looper tasks that fall due in the time given, then checks the running total of
     * showAd lines under any tag.
     */
    private static void assertShownAfter(int seconds, int shown) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        assertEquals(shown,
                ShadowLog.getLogs().stream().filter(item -> item.msg.equals("showAd")).count());
    }
}
