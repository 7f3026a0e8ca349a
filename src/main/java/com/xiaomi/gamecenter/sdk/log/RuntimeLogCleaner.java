/*
 * Sweeps the stored runtime log files once, on the manager's executor: when logging is disabled it
 * deletes each file, otherwise it queues an upload for every file that no registered writer is
 * still writing to.
 */
package com.xiaomi.gamecenter.sdk.log;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.io.File;
import java.util.List;

public class RuntimeLogCleaner implements Runnable {
    /**
     * PatchProxy checks this at the start of run; when a patch reports the call as supported, the
     * sweep is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    final RuntimeLogManager manager;

    RuntimeLogCleaner(RuntimeLogManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 786, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<String> logFiles = manager.listLogFiles(manager.logDir);
        // A null list means the log root is unset or not a directory, so there is nothing to
        // sweep.
        if (logFiles != null) {
            for (String logFile : logFiles) {
                if (!manager.enabled) {// 日志被禁用，删除所有已存储的日志文件
                    new File(logFile).delete();
                } else {// 日志没被禁用，检查日志是否属于活动的日志记录器
                    boolean isUsingLogFile = false;
                    for (RuntimeLogWriter writer : manager.writers.values()) {
                        if (TextUtils.equals(writer.getLogFilePath(), logFile)) {
                            isUsingLogFile = true;
                            break;
                        }
                    }
                    if (!isUsingLogFile) {// 无正在使用当前日志文件的记录器，可以上传文件
                        manager.executor.execute(new RuntimeLoggerUploader(logFile, true));
                    }
                }
            }
        }
    }

}
