/*
 * Shows how an app uses the framework. The activity initialises the framework with a licence key
 * taken from its Intent, then logs whether that key was authorised. It encrypts a line with AES
 * and decrypts it again. Device details and network type are logged only when authorised. Finally
 * it shows an alert titled with the framework version, holding the decrypted text.
 */
package com.selviza.example;

import android.app.Activity;
import android.os.Bundle;

import com.selviza.framework.SelviZa;
import com.selviza.framework.manager.GPAlertManager;
import com.selviza.framework.manager.GPCryptoManager;
import com.selviza.framework.manager.GPDeviceManager;
import com.selviza.framework.manager.GPNetworkManager;

/** An app's activity that uses the framework: licence key first, then the managers. */
public class ExampleActivity extends Activity {
    public static final String EXTRA_KEY = "com.selviza.example.KEY";
    private static final String AES_KEY = "example-aes-key!";
    private static final String LINE = "SelviZa 예제: 안녕하세요";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelviZa.initializeWithKey(getIntent().getStringExtra(EXTRA_KEY), this);
        SelviZa.log.i("authorized: " + SelviZa.getAuthorized());

        String decrypted;
        // Any exception from encryption or decryption becomes the alert's message, so onCreate
        // still reaches the alert.
        try {
            String encrypted = GPCryptoManager.shardManager().AESEncryt(AES_KEY, null, LINE);
            SelviZa.log.i("encrypted: " + encrypted.trim());
            decrypted = GPCryptoManager.shardManager().AESDecrypt(AES_KEY, null, encrypted);
        } catch (Exception e) {
            decrypted = "AES failed: " + e;
        }
        SelviZa.log.i("decrypted: " + decrypted);

        if (SelviZa.getAuthorized()) {
            GPDeviceManager.sharedManager(this).printInfo();
            SelviZa.log.i("network: " + GPNetworkManager.sharedManager(this).checkNetwork());
        }
        GPAlertManager.sharedManager().showAlertWithTitle(this, "SelviZa " + SelviZa.getVersion(), decrypted, "확인");
    }
}
