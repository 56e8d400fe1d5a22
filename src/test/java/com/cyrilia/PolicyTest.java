/*
 * Drives Policy through Robolectric. Setup must load the policy page into its WebView. The
 * WebViewClient that Policy installs must show the progress dialog when a page starts and hide it
 * when the page finishes. Destroying the screen while a page is loading must leave no dialog
 * showing.
 */
package com.cyrilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PolicyTest {
    @Test
    public void loadsThePolicyWithAProgressDialog() {
        Policy policy = Robolectric.buildActivity(Policy.class).setup().get();
        // The shadow only records the URL, so nothing is fetched and the load callbacks are called
        // by hand below.
        String url = shadowOf(policy.webView).getLastLoadedUrl();
        assertEquals("https://privacy.example/privacypolicy/", url);

        // The host's part: the page's load callbacks.
        WebViewClient client = shadowOf(policy.webView).getWebViewClient();
        client.onPageStarted(policy.webView, url, null);
        assertTrue(policy.progressDialog.isShowing());
        client.onPageFinished(policy.webView, url);
        assertFalse(policy.progressDialog.isShowing());

        // Left while a page loads: the dialog goes with the screen.
        ActivityController<Policy> left = Robolectric.buildActivity(Policy.class).setup();
        shadowOf(left.get().webView).getWebViewClient().onPageStarted(left.get().webView, url, null);
        // onPageFinished never runs for this screen, so only the teardown can close the dialog.
        left.pause().stop().destroy();
        assertFalse(left.get().progressDialog.isShowing());
    }
}
