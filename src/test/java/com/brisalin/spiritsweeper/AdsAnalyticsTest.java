/*
 * Robolectric tests that launch Game on the phone set up by Device and check the banner ad and the
 * analytics calls through the log lines written under the tags AdView and IGAW. Each test drives
 * the activity lifecycle or sends engine events. It then compares the logged messages, in order,
 * with an expected list.
 */
package com.brisalin.spiritsweeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brisalin.host.Device;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsAnalyticsTest {

  /**
   * Keeps only the message text of each entry for the tag, in the order the entries were logged.
   */
  private static List<String> logs(String tag) {
    return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
  }

  /**
   * Depth-first search that returns the first AdView under view, or null. For a leaf view the loop
   * condition fails at once, because a leaf is not a ViewGroup.
   */
  private static AdView find(View view) {
    if (view instanceof AdView) {
      return (AdView) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      AdView ad = find(((ViewGroup) view).getChildAt(i));
      if (ad != null) {
        return ad;
      }
    }
    return null;
  }

  @Test
  public void bannerSitsAtBottomHiddenAndFollowsActivity() {
    Device device = Device.start();
    AdView ad = find(device.game.findViewById(android.R.id.content));
    // The ALIGN_PARENT_BOTTOM slot of the rules array is nonzero only when that rule was set, so
    // the banner is anchored to the bottom.
    int[] rules = ((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRules();
    assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    assertEquals(View.GONE, ad.getVisibility());
    device.stop();
    // Pause and destroy follow the load and resume from launch, so the banner follows the
    // activity's lifecycle.
    assertEquals(List.of("load", "resume", "pause", "destroy"), logs("AdView"));
  }

  @Test
  public void engineShowsHidesAndReloadsBanner() {
    Device device = Device.start();
    AdView ad = find(device.game.findViewById(android.R.id.content));
    device.send(-589822, "true");
    device.frame();
    assertEquals(View.VISIBLE, ad.getVisibility());
    // The event takes effect only at the frame, and it also causes a second load.
    assertEquals(List.of("load", "resume", "load"), logs("AdView"));
    device.send(-589822, "false");
    device.send(-589821, "");
    device.frame();
    assertEquals(View.GONE, ad.getVisibility());
    assertEquals(List.of("load", "resume", "load", "load"), logs("AdView"));
    device.stop();
  }

  @Test
  public void analyticsFollowsActivity() {
    Device device = Device.start();
    device.stop();
    assertEquals(List.of("startApplication", "startSession", "endSession"), logs("IGAW"));
  }

  @Test
  public void engineBridgeEventsReachAnalytics() {
    Device device = Device.start();
    device.send(-524287, "");
    device.send(-524286, "");
    device.send(-524285, "err");
    device.send(-524284, "prod");
    device.send(-524283, "data");
    device.send(-524282, "0", "m0");
    device.send(-524282, "1", "m1");
    device.send(-524282, "2", "m2");
    device.send(-524282, "5", "m5");
    device.send(-524281, "user");
    device.send(-524280, "30");
    device.send(-524279, "2");
    device.frame();
    // The second startSession and the endSession come from events, not from the lifecycle. Cohorts
    // 0 to 2 become COHORT_1 to COHORT_3, and 5 adds no call.
    assertEquals(List.of("startApplication", "startSession", "startSession", "endSession",
        "firstTimeExperience err", "retention prod", "buy data", "setCustomCohort COHORT_1 m0",
        "setCustomCohort COHORT_2 m1", "setCustomCohort COHORT_3 m2", "setUserId user",
        "setAge 30", "setGender 2"), logs("IGAW"));
    device.stop();
  }
}
