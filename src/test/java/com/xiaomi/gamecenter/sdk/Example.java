/*
 * Runs the SDK screens as a game would and prints the texts each one shows, then sends a log
 * through a local log server. texts walks a view tree depth first and collects every TextView's
 * text. start builds an activity and prints that text. The pay list gets a verify address, so the
 * next intent it started is the verification page, which is then started in turn. The log part
 * writes two lines, closes the writer and enables logging, after which the stored file is expected
 * to be uploaded and deleted.
 */
package com.xiaomi.gamecenter.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qk.plugin.qkfx.AlertDialog;
import com.xiaomi.gamecenter.sdk.log.RuntimeLogManager;
import com.xiaomi.gamecenter.sdk.log.RuntimeLoggerUploader;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.MiPayAntiActivity;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;

import logserver.LogServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Start example: does what a game and Android would, and prints what the SDK shows. Run: mvn -q test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {

    static String texts(View view) {
        // Buttons extend TextView, so their labels are included too. A layout with message m and
        // button B gives " [m] [B]".
        String texts = view instanceof TextView ? " [" + ((TextView) view).getText() + "]" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }

    static Activity start(Class<? extends Activity> screen, Intent intent) {
        // setup drives the activity through creation until it is visible, so onCreate has built
        // the content before it is read.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println(screen.getSimpleName() + " shows" + texts(activity.findViewById(android.R.id.content)));
        return activity;
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity payList = start(PayListActivity.class, new Intent(app, PayListActivity.class)
                .putExtra("payTypes", new String[] {"alipay", "wechat"}).putExtra("verifyUrl", "https://verify.example.com/"));
        // Instead of showing its list, the pay list started the verification page; that intent is
        // taken from the shadow and reused.
        Intent verify = shadowOf(payList).getNextStartedActivity();
        start(MiVerifyActivity.class, verify);
        System.out.println("  a WebView of " + verify.getStringExtra("url") + "; the pay list waits for its result");
        start(ForceInterceptActivity.class, new Intent(app, ForceInterceptActivity.class).putExtra("message", "今日游戏时间已用完")
                .putExtra("buttons", new String[] {"去认证", "查看规则"})
                .putExtra("tags", new String[] {"https://verify.example.com/", "https://rules.example.com/"}));
        start(MiPayAntiActivity.class, new Intent(app, MiPayAntiActivity.class).putExtra("message", "未成年人暂不支持充值"));
        AlertDialog dialog = new AlertDialog(Robolectric.setupActivity(Activity.class));
        dialog.show();
        System.out.println("AlertDialog shows" + texts(dialog.getWindow().getDecorView()));

        File received = Files.createTempDirectory("logserver").toFile();
        // Port 0 lets the system pick a free port, which address() then reports.
        LogServer server = new LogServer(0, received);
        // Set before logging is enabled, because the uploader reads this field when it runs.
        RuntimeLoggerUploader.uploadUrl = server.address();
        RuntimeLogManager log = RuntimeLogManager.getInstance();
        log.init(app);
        // Starts a writer for group pay and tag order, with mid-1 as the file's first line.
        log.startWriter("pay", "order", "mid-1");
        log.writeLog("pay", "order", "order created");
        log.writeLog("pay", "order", "order paid");
        // Closing first leaves the file idle, the state in which enabling uploads it.
        log.closeWriter("pay", "order");
        log.setEnabled(true);
        // the uploader deletes the stored file once the server has answered
        File stored = new File(app.getExternalCacheDir(), "runtime/pay/order");
        // Waits at most 250 × 20 ms, about five seconds, for the folder to empty, and stops early
        // as soon as it does.
        for (int i = 0; i < 250 && stored.list().length > 0; i++) {
            Thread.sleep(20);
        }
        // The server numbers the bodies it receives from 1, so the first upload is 1.log.
        File uploaded = new File(received, "1.log");
        System.out.println("The log went to the log server at " + server.address() + " as " + uploaded + ":");
        // Expected to print mid-1 followed by the two logged lines, one per line.
        System.out.print(new String(Files.readAllBytes(uploaded.toPath()), "UTF-8"));
        server.stop();
    }
}
