/*
 * Tests the log manager against real files. It covers lines sent to one group and tag or broadcast
 * with no target, a patch taking over writeLog, disabling, and upload on enable. The manager is
 * one shared instance, so reset restores the enabled flag, the patch field and the upload address
 * after each test. The local startWriter helper inits the manager, starts a writer under group pay
 * and returns its file path. await polls because writing and uploading run on other threads.
 */
package com.xiaomi.gamecenter.sdk.log;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

import logserver.LogServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class RuntimeLogManagerTest {

    final RuntimeLogManager manager = RuntimeLogManager.getInstance();

    @After
    public void reset() {
        // Every test assumes logging starts enabled, including the one that disables it.
        manager.enabled = true;
        RuntimeLogManager.changeQuickRedirect = null;
        RuntimeLoggerUploader.uploadUrl = null;
    }

    static void await(Callable<Boolean> condition) throws Exception {
        // Polls up to 500 times at 20 ms, about ten seconds, then asserts once more, so a timeout
        // fails on the condition itself.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    static String read(String path) throws Exception {
        File file = new File(path);
        // Null stands for a missing file, which the deletion checks wait for.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : null;
    }

    String startWriter(String tag, String mid) {
        manager.init(RuntimeEnvironment.getApplication());
        manager.startWriter("pay", tag, mid);
        // Writers are keyed as group/tag, for example pay/init.
        return manager.writers.get("pay/" + tag).getLogFilePath();
    }

    @Test
    public void recordsTargetedAndBroadcastLines() throws Exception {
        String init = startWriter("init", "mid1");
        String order = startWriter("order", "mid2");
        manager.writeLog("pay", "init", "one");
        // An empty group with a null tag reaches every open writer, so both init and order receive
        // all.
        manager.writeLog("", null, "all");
        // A tag with no writer reaches no file, and the line is dropped.
        manager.writeLog("pay", "unknown", "lost");
        // The 2000 extra lines check that close waits for the whole queue, not only for its first
        // lines.
        for (int i = 0; i < 2000; i++) {
            manager.writeLog("pay", "init", "x");
        }
        manager.closeWriter("pay", "init");
        manager.closeWriter("pay", "order");
        // Written after both writers closed, so the line appears in neither file.
        manager.writeLog(null, null, "after close");
        // The name is 32 lowercase hex digits, the shape MD5.getMD5 produces, under
        // runtime/pay/init.
        assertTrue(init.matches(".+/runtime/pay/init/[0-9a-f]{32}\\.log"));
        // close returns once the file is complete
        assertEquals("mid1\none\nall\n" + "x\n".repeat(2000), read(init));
        assertEquals("mid2\nall\n", read(order));
        String again = startWriter("again", "mid3");
        RuntimeLogWriter earlier = manager.writers.get("pay/again");
        // Starting the same tag again replaces the map entry, so earlier now refers to the old
        // writer.
        startWriter("again", "mid4");
        // The old writer is already closed, so late is dropped. Its latch is already at zero, so
        // the second close returns at once.
        earlier.write("late");
        earlier.close();
        manager.closeWriter("pay", "again");
        // a second start closed the earlier writer
        assertEquals("mid3\n", read(again));
    }

    @Test
    public void patchReplacesWriteLog() throws Exception {
        // The patch accepts only method number 777, and the test expects writeLog to ask under
        // that number. While the patch is set, the line goes to accessDispatch and is never
        // written.
        RuntimeLogManager.changeQuickRedirect = new ChangeQuickRedirect() {
            public boolean isSupport(int methodNumber, Object[] params) {
                return methodNumber == 777;
            }

            public Object accessDispatch(int methodNumber, Object current, Object[] params) {
                return null;
            }
        };
        String path = startWriter("patch", "mid");
        manager.writeLog("pay", "patch", "patched");
        RuntimeLogManager.changeQuickRedirect = null;
        manager.writeLog("pay", "patch", "plain");
        manager.closeWriter("pay", "patch");
        // patched never reaches the file, while plain, written after the patch was removed, does.
        assertEquals("mid\nplain\n", read(path));
    }

    @Test
    public void disablingDeletesStoredFilesAndStopsLogging() throws Exception {
        String path = startWriter("init", "mid");
        manager.closeWriter("pay", "init");
        // Disabling is expected to delete stored files in the background, hence the wait.
        manager.setEnabled(false);
        await(() -> read(path) == null);
        // While disabled, starting a writer and logging must do nothing: no writer is kept and no
        // file is created.
        manager.startWriter("pay", "init", "mid");
        manager.writeLog(null, null, "ignored");
        assertTrue(manager.writers.isEmpty());
        assertEquals(0, manager.listLogFiles(manager.logDir).size());
    }

    @Test
    public void enablingUploadsIdleFilesAndKeepsFailedOnes() throws Exception {
        File received = Files.createTempDirectory("received").toFile();
        // The server is started and stopped at once, so its address refuses connections and the
        // first upload fails.
        LogServer server = new LogServer(0, received);
        server.stop();
        RuntimeLoggerUploader.uploadUrl = server.address();
        String idle = startWriter("idle", "mid1");
        manager.writeLog("pay", "idle", "line");
        manager.closeWriter("pay", "idle");
        String open = startWriter("open", "mid2");
        // The open writer's file exists once its task has written mid2; the writer stays open
        // while uploads run.
        await(() -> read(open) != null);

        manager.setEnabled(true);
        // The failed upload logs a warning under the manager's tag, and the idle file must still
        // exist afterwards.
        await(() -> !ShadowLog.getLogsForTag(RuntimeLogManager.TAG).isEmpty());
        assertEquals("mid1\nline\n", read(idle));

        // A fresh server on a new port; enabling again retries the file that was kept.
        server = new LogServer(0, received);
        RuntimeLoggerUploader.uploadUrl = server.address();
        manager.setEnabled(true);
        await(() -> read(idle) == null);
        server.stop();
        // Only the idle file was uploaded; the still-open file was not sent and keeps mid2.
        assertArrayEquals(new String[] {"1.log"}, received.list());
        assertEquals("mid1\nline\n", read(received + "/1.log"));
        assertEquals("mid2\n", read(open));
        // Closes the open writer so its task ends before the next test.
        manager.closeWriter("pay", "open");
    }
}
