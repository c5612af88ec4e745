/*
 * Configures WebViews and handles URLs that a WebView should pass to other apps. setGPWebSetting
 * and userAgentAppendString change one WebView's settings. The cookie methods read cookies through
 * CookieManager and drive CookieSyncManager, which initCookie must create before start, stop or
 * sync will work. The reviewFor methods take a URL and launch a dialer, mail, market, Kakao,
 * intent: or payment target when its scheme matches, returning true only when they started
 * something. launchSchemeOrMarket opens the target app when it is installed and its market page
 * when it is not.
 */
package com.selviza.framework.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selviza.framework.SelviZa;

import java.net.URISyntaxException;

public class GPWebViewManager {
	
	/**
	 * Holds the application context. Activities started from it need FLAG_ACTIVITY_NEW_TASK, which
	 * every launch here adds.
	 */
	private Context context;
	
	private static GPWebViewManager instance = null;
	
	/**
	 * The application context of the first context passed is kept for all later calls and used
	 * for starting activities.
	 */
	private GPWebViewManager(Context context){
		this.context = context.getApplicationContext();
	}
	
	/**
	 * Unlike GPVolleyManager.sharedManager, this does not check authorization and never returns
	 * null.
	 */
	public static GPWebViewManager sharedManager(Context context){
		if(instance == null){
			instance = new GPWebViewManager(context);
		}
		return instance;
	}

	// 웹뷰에 WebSettings 설정
	public void setGPWebSetting(WebView GPWebView) {
		WebSettings GPWebSettings = GPWebView.getSettings();

		// Turns JavaScript on and lets window.open create windows without a user gesture.
		GPWebSettings.setJavaScriptEnabled(true);
		GPWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// LOAD_NO_CACHE makes every load go to the network rather than the HTTP cache.
		GPWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		GPWebSettings.setSupportZoom(true);
		GPWebSettings.setSavePassword(true);
		GPWebSettings.setSaveFormData(true);
		GPWebSettings.setUseWideViewPort(true);
		GPWebView.setVerticalScrollbarOverlay(true);
		
		// getDir creates "app_localstorage" under app data. The path is used as the WebView
		// database path.
		String databasePath = context.getDir("localstorage", Context.MODE_PRIVATE).getPath();

		//웹스토리지 켬
		GPWebSettings.setDomStorageEnabled(true);
		GPWebSettings.setDatabasePath(databasePath);
	}

	/**
	 * The suffix is concatenated with no separator, so the caller must include a leading space: "
	 * MyApp" turns "...Safari" into "...Safari MyApp". Each call appends again, so two calls
	 * repeat the suffix.
	 */
	public void userAgentAppendString(WebView GPWebView, String userAgent) {
		WebSettings GPWebSettings = GPWebView.getSettings();
		userAgent = GPWebSettings.getUserAgentString() + userAgent;
		GPWebSettings.setUserAgentString(userAgent);
	}

	// 쿠키 초기화
	public void initCookie() {
		// Must run before cookieSyncStart, cookieSyncStop or syncCookie, because
		// CookieSyncManager.getInstance throws IllegalStateException until createInstance has been
		// called.
		CookieSyncManager.createInstance(context);
	}

	// 쿠키 싱크 초기화 시작
	public void cookieSyncStart() {
		CookieSyncManager cookieSyncMngr = CookieSyncManager.getInstance();
		cookieSyncMngr.startSync();
	}

	// 쿠키 싱크 초기화 멈춤
	public void cookieSyncStop() {
		CookieSyncManager cookieSyncMngr = CookieSyncManager.getInstance();
		cookieSyncMngr.stopSync();
	}

	// 쿠키 싱크 (이 함수가 실행되어야 새로운 쿠키 공유가 됨)
	public void syncCookie() {
		CookieSyncManager cookieSyncMngr = CookieSyncManager.getInstance();
		// Flushes the cookies held in memory to persistent storage.
		cookieSyncMngr.sync();
	}

	// 도메인, 쿠키 출력
	public void printCookieWithDomain(String domain) {
		// Cookie Info
		CookieManager cookieManager = CookieManager.getInstance();
		String cookieInfo = cookieManager.getCookie(domain);
		// String.valueOf logs the text "null" when the domain has no cookies.
		Log.i("cookie", String.valueOf(cookieInfo));
	}

	/**
	 * 도메인으로 쿠키를 읽어온 후 쿠키의 키에대한 값을 반환하는 함수 키=값 형태로 디코딩하지 않은 값 반환
	 * 
	 * @param String
	 *            cookieKey : 구하고자 하는 쿠키의 이름 , String domain : 쿠키의 도메인...
	 *            예)test.cookie.example , String cookieSplit : 쿠키의 값을 구분자.
	 * @return String cookieString : 쿠키의 이름에대한 값을 반환함. encode된 값.
	 */

	public String cookieValueForKey(String cookieKey, String domain, String cookieSplit) {

		// Returns null when the domain has no cookies or no entry starts with the key.
		String cookieValue = null;

		// Cookie Info
		CookieManager cookieManager = CookieManager.getInstance();
		String cookieInfo = cookieManager.getCookie(domain);
		if (cookieInfo == null) {
			return cookieValue;
		}

		// split takes a regular expression, so a separator such as "|" or "." must be escaped.
		// getCookie joins cookies with "; ".
		String[] cookies = cookieInfo.split(cookieSplit);

		for (int i = 0; i < cookies.length; i++) {
			// This is a prefix match, and the first matching entry wins. With "a=1; ab=2" split on
			// "; ", key "a=" returns "1", while key "a" returns "=1".
			if (cookies[i].startsWith(cookieKey) == true) {
				cookieValue = cookies[i];
				// replace removes every occurrence of the key in the entry, not only the leading
				// one.
				cookieValue = cookieValue.replace(cookieKey, "");
				break;
			}
		}
		return cookieValue;
	}

	// 전화
	public boolean reviewForDialWithRequest(String url) {
		boolean bSchemeResult = false;
		if (url == null || "".equals(url)) {
			return bSchemeResult;
		}

		// Only "tel:" URLs are handled here; anything else returns false so the caller can deal
		// with it.
		if (url.startsWith("tel:")) {

			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// If no app handles the intent, startActivity throws ActivityNotFoundException to the
			// caller.
			context.startActivity(intent);
			bSchemeResult = true;
		}
		return bSchemeResult;
	}

	// 이메일 앱
	public boolean reviewForEmailWithRequest(String url) {
		boolean bSchemeResult = false;
		if (url == null || "".equals(url)) {
			return bSchemeResult;
		}

		if (url.startsWith("mailto:")) {

			Uri uri = Uri.parse(url);
			// ACTION_SENDTO with a mailto: URI limits the targets to apps that send messages.
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent);
			bSchemeResult = true;
		}
		return bSchemeResult;
	}

	// 구글 마켓
	public boolean reviewForGoogleMarketWithRequest(String url) {
		boolean bSchemeResult = false;
		if (url == null || "".equals(url)) {
			return bSchemeResult;
		}

		if (url.startsWith("market://")) {

			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent);
			bSchemeResult = true;
		}
		return bSchemeResult;
	}

	// 카카오 링크
	public boolean reviewForKakaoLinkWithRequest(String url) {
		boolean bSchemeResult = false;
		if (url == null || "".equals(url)) {
			return bSchemeResult;
		}

		// 카카오 링크
		bSchemeResult = launchSchemeOrMarket(url, "kakaolink", "com.kakao.talk");

		return bSchemeResult;
	}

	// 카카오 스토리링크
	public boolean reviewForKakaoStoryWithRequest(String url) {
		boolean bSchemeResult = false;
		if (url == null || "".equals(url)) {
			return bSchemeResult;
		}

		// 카카오 스토리
		bSchemeResult = launchSchemeOrMarket(url, "storylink", "com.kakao.story");

		return bSchemeResult;
	}

	// for KITKAT (interceptUrl)
	@SuppressWarnings("deprecation")
	public boolean reviewForKitkatWithRequest(String url, Activity activity) {
		boolean bSchemeResult = false;
		if (url == null || "".equals(url)) {
			return bSchemeResult;
		}

		if (url.startsWith("intent://") || url.startsWith("intent:")) {

			Intent intent = null;
			try {
				intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

				// If nothing resolves, the intent's package is opened in the market. With no
				// package named, it falls through, fails to start the intent and gives false.
				if (context.getPackageManager().resolveActivity(intent, 0) == null) {
					String packageName = intent.getPackage();

					SelviZa.log.i(packageName);

					if (packageName != null) {

						Uri uri = marketUri(packageName);
						Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
						marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						context.startActivity(marketIntent);
						bSchemeResult = true;
						return bSchemeResult;

					}
				}

				// The browsable category, null component and null selector keep the URL from naming an
				// explicit component and limit the target to browsable activities.
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setSelector(null);
				// startActivityIfNeeded returns false when the calling activity itself would be
				// chosen to handle the intent. A request code of -1 asks for no result.
				if (activity.startActivityIfNeeded(intent, -1)) {
					bSchemeResult = true;
				}

			} catch (URISyntaxException | ActivityNotFoundException e) {
				// A malformed URI or a missing handler is logged here and the method returns
				// false.
				e.printStackTrace();
			}

		}

		return bSchemeResult;
	}

	private Uri marketUri(String packageName) {

		return Uri.parse("market://details?id=" + packageName);
	}

	public boolean reviewForPaymentWithRequest(String url) {
		boolean bSchemeResult = false;
		if (url == null || "".equals(url)) {
			return bSchemeResult;
		}

		// 은행 결제 부분 -------------------------------------------------------

		// ISP (모바일 ISP)
		// 안심클릭 - (은련 결제 포함)
		bSchemeResult = launchSchemeOrMarket(url, "ansimclick", "kvp.jjy.MispAndroid320");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}

		// 카드사 유심
		bSchemeResult = launchSchemeOrMarket(url, "cardusim", "kvp.jjy.MispAndroid320");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}

		bSchemeResult = launchSchemeOrMarket(url, "ispmobile", "kvp.jjy.MispAndroid320");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}

		// 이니시스
		bSchemeResult = launchSchemeOrMarket(url, "INIpayMobile", "com.inicis.pay.android");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}

		// 롯데쿠폰앱
		bSchemeResult = launchSchemeOrMarket(url, "lottesmartpay", "com.smartlotte");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}

		// 국민앱카드
		bSchemeResult = launchSchemeOrMarket(url, "kb-acp", "com.kbcard.cxh.appcard");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}

		// 안심클릭
		bSchemeResult = launchSchemeOrMarket(url, "ansimclickscard", "net.ib.android.smcard");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}

		// 삼성카드
		bSchemeResult = launchSchemeOrMarket(url, "mpocket.online.ansimclick", "kr.co.samsungcard.mpocket");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}

		/* 신한 관련 */
		// 신한카드 안심클릭
		bSchemeResult = launchSchemeOrMarket(url, "smshinhanansimclick", "com.shinhancard.smartshinhan");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}
		// 신한카드 유심
		bSchemeResult = launchSchemeOrMarket(url, "smshinhancardusim", "com.shinhancard.app.usimcard");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}
		// 신한카드 SHOP&Pay
		bSchemeResult = launchSchemeOrMarket(url, "shinhan-sr-ansimclick", "com.shcard.smartpay");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}

		/* 현대카드 */
		// 안심클릭
		bSchemeResult = launchSchemeOrMarket(url, "smhyundaiansimclick", "com.softforum.sample");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}
		// 유심
		bSchemeResult = launchSchemeOrMarket(url, "hdcardappcardansimclick", "com.hyundaicard.appcard");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}

		/* 하나SK카드 */
		// 안심클릭
		bSchemeResult = launchSchemeOrMarket(url, "hanaansim", "com.hanaskcard.rocomo.potal");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}
		// 유심
		bSchemeResult = launchSchemeOrMarket(url, "cloudpay", "com.hanaskcard.paycla");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}

		/* 농협 */
		bSchemeResult = launchSchemeOrMarket(url, "nonghyupcardansimclick", "com.nonghyupcard");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}
		bSchemeResult = launchSchemeOrMarket(url, "nhappcardansimclick", "nh.smart.mobilecard");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}

		/* 우리 관련 */
		// 반딧불보안
		bSchemeResult = launchSchemeOrMarket(url, "vguard", "kr.co.ittech.bank");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}

		bSchemeResult = launchSchemeOrMarket(url, "vguardstart", "kr.co.ittech.bank");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}

		// V3 mobile
		bSchemeResult = launchSchemeOrMarket(url, "v3mobile", "com.ahnlab.v3mobileplus");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}

		bSchemeResult = launchSchemeOrMarket(url, "ahnlabv3mobile", "com.ahnlab.v3mobileplus");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}
		bSchemeResult = launchSchemeOrMarket(url, "mvaccine", "com.TouchEn.mVaccine.webs");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}

		bSchemeResult = launchSchemeOrMarket(url, "droidxantivirus", "net.nshc.droidxantivirus");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}

		bSchemeResult = launchSchemeOrMarket(url, "droidxantivirusweb", "net.nshc.droidxantivirus");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}

		bSchemeResult = launchSchemeOrMarket(url, "mvaccinestart", "com.TouchEn.mVaccine.webs");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}
		bSchemeResult = launchSchemeOrMarket(url, "droidx", "net.nshc.droidxantivirus");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}

		bSchemeResult = launchSchemeOrMarket(url, "ahnlabv3mobileplus", "com.ahnlab.v3mobileplus");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}

		// 계좌이체 결제창
		bSchemeResult = launchSchemeOrMarket(url, "kftc-bankpay", "com.kftc.bankpay.android");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}

		bSchemeResult = launchSchemeOrMarket(url, "tswansimclick", "com.skt.skaf.OA00026910");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}

		// citi
		bSchemeResult = launchSchemeOrMarket(url, "citispay", "com.citibank.cardapp");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}

		/* 공통 */
		bSchemeResult = launchSchemeOrMarket(url, "kakaotalk", "com.kakao.talk");
		if (bSchemeResult == true) {
			return bSchemeResult;
		}

		// 백신 웹 스키마
		if (url.contains("antivirusweb://")) { 
			
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK	| Intent.FLAG_ACTIVITY_SINGLE_TOP); 
			context.startActivity(intent);
			
			bSchemeResult = true; 
			return bSchemeResult;
		}
		
		if(url.startsWith("samsungpay://")){
			if(GPApplicationManager.sharedManager(context).isAppInstalled(context, "com.samsung.android.spay") == true){
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK	| Intent.FLAG_ACTIVITY_SINGLE_TOP); 
				context.startActivity(intent); 
			}else{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("samsungapps://ProductDetail/com.samsung.android.spay"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK	| Intent.FLAG_ACTIVITY_SINGLE_TOP); 
				context.startActivity(intent); 
			}
			 
			bSchemeResult = true; 
			return bSchemeResult;
		}

		// No scheme matched, so the caller keeps handling the URL.
		return bSchemeResult;
	}

	// 스키마가 일치하면 앱 설치 여부에 따라 앱 또는 마켓을 실행
	private boolean launchSchemeOrMarket(String url, String scheme, String packageName) {

		boolean bSchemeResult = false;
		Uri uri = Uri.parse(url);
		// getScheme is null for a URL with no scheme, and equals(null) is false, so such URLs
		// never match. The comparison is case-sensitive, so "INIpayMobile" must match exactly.
		if (scheme.equals(uri.getScheme()) == true) {

			Intent intent = null;

			// 해당  앱 설치 여부
			if(GPApplicationManager.sharedManager(context).isAppInstalled(context, packageName) == true){
				intent = new Intent(Intent.ACTION_VIEW, uri);
			} else {
				intent = new Intent(Intent.ACTION_VIEW, marketUri(packageName));
			}
			
			// Both the app URI and the market URI need NEW_TASK because context is the application
			// context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent);

			bSchemeResult = true;
		}

		return bSchemeResult;
	}
	
}
