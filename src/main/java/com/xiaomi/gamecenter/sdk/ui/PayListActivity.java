/*
 * Shows the pay types in a plain list. When verifyUrl is empty or missing, the list appears at
 * once. Otherwise verification runs first through VerifyID with a listener for this activity, and
 * that listener later shows the list or calls finishWithError. An error ends the screen with
 * RESULT_CANCELED and code and message extras.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

/**
 * 支付方式列表（extra "payTypes"）；有认证页面地址（extra "verifyUrl"）时，认证通过后才显示
 */
public class PayListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String verifyUrl = getIntent().getStringExtra("verifyUrl");
        // TextUtils.isEmpty treats null and "" alike, so a missing extra skips verification.
        if (TextUtils.isEmpty(verifyUrl)) {
            showPayList(this);
        } else {
            VerifyID.startVerify(this, verifyUrl, new PayListVerifyListener(this));
        }
    }

    static void showPayList(PayListActivity activity) {
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                activity.getIntent().getStringArrayExtra("payTypes")));
        activity.setContentView(listView);
    }

    static void finishWithError(PayListActivity activity, int code, String message) {
        activity.setResult(RESULT_CANCELED, new Intent().putExtra("code", code).putExtra("message", message));
        activity.finish();
    }
}
