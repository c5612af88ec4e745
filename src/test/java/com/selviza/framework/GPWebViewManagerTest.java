/*
 * Tests GPWebViewManager's WebView settings, cookie lookup and URL-scheme handling. Each review
 * method takes a URL; for a scheme it recognises it starts an activity and returns true, and
 * otherwise it returns false. started() reads each launched Intent back from the activity's shadow
 * as its action and data. For intent: and payment URLs, the result depends on whether the target
 * package is installed, which the tests change with install. While the package is absent, the
 * expected fallback is that package's store page.
 */
package com.selviza.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selviza.framework.manager.GPWebViewManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class GPWebViewManagerTest extends AppTestBase {

    /** A WebView's activity; it keeps what startActivityIfNeeded was handed, and throws as Android does when nothing takes it. */
    public static class HostActivity extends Activity {
        /**
         * The last Intent this host accepted, so a test can see what the manager launched through
         * the host rather than the shared activity.
         */
        Intent started;

        @Override
        public boolean startActivityIfNeeded(Intent intent, int requestCode) {
            // Robolectric's package manager resolves nothing here until a matching activity and
            // filter are registered, which the intent-URL test does later.
            if (getPackageManager().resolveActivity(intent, 0) == null) {
                throw new ActivityNotFoundException();
            }
            started = intent;
            return true;
        }
    }

    private GPWebViewManager web() {
        return GPWebViewManager.sharedManager(activity);
    }

    /** The action and address of the activity that the last call started. */
    private String started() {
        // getNextStartedActivity removes and returns the oldest unread start, so each call checks
        // the start made by the review call just before it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void setsUpTheWebViewAndAppendsToTheUserAgent() {
        WebView webView = new WebView(activity);
        web().setGPWebSetting(webView);
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        // The DOM storage database is expected in the app's localstorage directory.
        assertEquals(activity.getDir("localstorage", 0).getPath(), settings.getDatabasePath());
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
        assertTrue(settings.supportZoom());

        String userAgent = settings.getUserAgentString();
        // The suffix goes after the existing user agent, unchanged and with its leading space.
        web().userAgentAppendString(webView, " SelviZa/1.00");
        assertEquals(userAgent + " SelviZa/1.00", settings.getUserAgentString());
    }

    @Test
    public void readsCookiesByKey() {
        web().initCookie();
        web().cookieSyncStart();
        CookieManager.getInstance().setCookie("https://shop.example", "idx=5");
        CookieManager.getInstance().setCookie("https://shop.example", "id=abc");
        web().syncCookie();
        web().cookieSyncStop();
        // Cookies set under one URL are logged under the cookie tag, joined by "; " in the order
        // they were set.
        web().printCookieWithDomain("https://shop.example");

        assertEquals("idx=5; id=abc", ShadowLog.getLogsForTag("cookie").get(0).msg);
        // The lookup takes the first cookie piece that starts with the key and returns the rest of
        // it. The key id= gives abc, while id without = matches idx=5 first and gives x=5. A
        // missing key or a domain with no cookies gives null.
        assertEquals("abc", web().cookieValueForKey("id=", "https://shop.example", "; "));
        assertEquals("x=5", web().cookieValueForKey("id", "https://shop.example", "; "));
        assertNull(web().cookieValueForKey("pw=", "https://shop.example", "; "));
        assertNull(web().cookieValueForKey("id=", "https://none.example", "; "));
    }

    @Test
    public void startsTheAppForEachUrlScheme() {
        // Each recognised scheme starts its activity on the activity passed to sharedManager. The
        // two link schemes below lead to the store page of an app package rather than to the URL
        // itself.
        assertTrue(web().reviewForDialWithRequest("tel:0212345678"));
        assertEquals("android.intent.action.DIAL tel:0212345678", started());
        assertTrue(web().reviewForEmailWithRequest("mailto:help@example.com"));
        assertEquals("android.intent.action.SENDTO mailto:help@example.com", started());
        assertTrue(web().reviewForGoogleMarketWithRequest("market://details?id=com.example"));
        assertEquals("android.intent.action.VIEW market://details?id=com.example", started());
        assertTrue(web().reviewForKakaoLinkWithRequest("kakaolink://send?msg=1"));
        assertEquals("android.intent.action.VIEW market://details?id=com.kakao.talk", started());
        assertTrue(web().reviewForKakaoStoryWithRequest("storylink://posting"));
        assertEquals("android.intent.action.VIEW market://details?id=com.kakao.story", started());

        // Empty, null, wrong-scheme and plain https URLs are all refused with false.
        assertFalse(web().reviewForDialWithRequest(""));
        assertFalse(web().reviewForPaymentWithRequest(null));
        assertFalse(web().reviewForEmailWithRequest("tel:0212345678"));
        assertFalse(web().reviewForPaymentWithRequest("https://shop.example/pay"));
    }

    @Test
    public void intentUrlOpensTheAppElseItsMarketPage() {
        // An intent: URL whose package is not installed opens that package's store page on the
        // activity passed in.
        String url = "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end";
        assertTrue(web().reviewForKitkatWithRequest(url, activity));
        assertEquals("android.intent.action.VIEW market://details?id=com.example.scanner", started());
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Without a package= part there is no store fallback. Nothing resolves the zxing scheme,
        // so the host throws ActivityNotFoundException and the method returns false.
        assertFalse(web().reviewForKitkatWithRequest("intent://scan/#Intent;scheme=zxing;end", host));

        install("com.example.scanner");
        // Installing the package and registering an activity that accepts VIEW with the DEFAULT
        // and BROWSABLE categories and the zxing scheme makes the parsed intent resolvable.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("zxing");
        ComponentName scanner = new ComponentName("com.example.scanner", "com.example.scanner.Scan");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(scanner);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(scanner, filter);
        assertTrue(web().reviewForKitkatWithRequest(url, host));
        assertEquals("zxing://scan/", host.started.getDataString());
        assertTrue(host.started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A selector written in the URL with SEL is expected to be gone from the started intent.
        assertTrue(web().reviewForKitkatWithRequest("intent://scan/#Intent;scheme=zxing;SEL;component=com.example.scanner/.Scan;end", host));
        assertNull(host.started.getSelector());
    }

    @Test
    public void paymentSchemeOpensTheAppElseItsMarketPage() {
        // Payment schemes follow the same rule: the store page while the app's package is absent,
        // and the URL itself once the package is installed.
        assertTrue(web().reviewForPaymentWithRequest("ispmobile://TID=1"));
        assertEquals("android.intent.action.VIEW market://details?id=kvp.jjy.MispAndroid320", started());
        install("kvp.jjy.MispAndroid320");
        assertTrue(web().reviewForPaymentWithRequest("ispmobile://TID=1"));
        assertEquals("android.intent.action.VIEW ispmobile://TID=1", started());

        assertTrue(web().reviewForPaymentWithRequest("samsungpay://pay?id=1"));
        assertEquals("android.intent.action.VIEW samsungapps://ProductDetail/com.samsung.android.spay", started());
        install("com.samsung.android.spay");
        assertTrue(web().reviewForPaymentWithRequest("samsungpay://pay?id=1"));
        assertEquals("android.intent.action.VIEW samsungpay://pay?id=1", started());

        // This scheme is opened directly, without any install check.
        assertTrue(web().reviewForPaymentWithRequest("v3antivirusweb://scan"));
        assertEquals("android.intent.action.VIEW v3antivirusweb://scan", started());
    }
}
