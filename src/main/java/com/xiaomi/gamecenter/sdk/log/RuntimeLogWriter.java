/*
 * Writes one log file on its own thread. Callers queue lines with write, and run drains the queue
 * into the file until the END marker arrives. The first line written is always mid, followed by
 * the queued lines in order, each one flushed at once. close queues the marker and then blocks
 * until run has finished. It must therefore only be called when run has been or will be started,
 * or it waits forever.
 */
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 将日志写入一个文件，在RuntimeLogManager的线程池中运行；日志经队列交给写入任务，调用者不等待磁盘
 */
public class RuntimeLogWriter implements Runnable {

    /** 队列中的结束标记，按引用比较 */
    private static final String END = new String("end");

    private final String logFilePath;
    private final String mid;
    private final BlockingQueue<String> queue = new LinkedBlockingQueue<String>();
    private final CountDownLatch finished = new CountDownLatch(1);
    private volatile boolean closed;

    RuntimeLogWriter(String logFilePath, String mid) {
        this.logFilePath = logFilePath;
        this.mid = mid;
    }

    public String getLogFilePath() {
        return logFilePath;
    }

    public void write(String source) {
        if (!closed) {
            // String.valueOf turns null into the text "null", because LinkedBlockingQueue rejects
            // null elements.
            queue.offer(String.valueOf(source));
        }
    }

    /** 关闭前写入的日志全部写入文件后返回，之后写入的被丢弃 */
    public void close() {
        closed = true;
        queue.offer(END);
        try {
            // If the thread is interrupted, the flag is restored and close returns before the file
            // is complete.
            finished.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void run() {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(logFilePath), "UTF-8")) {
            // The loop stops only on the END instance itself. A logged line whose text is "end" is
            // written like any other, and a null mid is written as "null".
            for (String line = mid; line != END; line = queue.take()) {
                out.write(line + "\n");
                out.flush();
            }
        } catch (IOException e) {
            // A failure to open or write ends the task, and the lines still queued are never
            // written.
            Log.w(RuntimeLogManager.TAG, "write failed: " + logFilePath, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            // 任务结束后（包括文件打不开时）不再接收日志，队列不会无限增长
            closed = true;
            finished.countDown();
        }
    }
}
