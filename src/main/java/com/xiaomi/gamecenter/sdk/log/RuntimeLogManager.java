/*
 * Keeps one process-wide set of runtime log writers keyed by category and tag, each writing its
 * own file under the external cache folder. init must run first to set the root; startWriter
 * builds a path, registers a writer and runs it on a shared thread pool, writeLog routes messages
 * to one writer or all, and closeWriter stops and unregisters one. setEnabled flips a flag that
 * start and write calls check, and queues a cleaner that deletes or uploads stored files.
 */
package com.xiaomi.gamecenter.sdk.log;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.utils.MD5;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 记录运行时日志的工具类
 */
public class RuntimeLogManager {

    public static final String TAG = "RuntimeLogger";

    /**
     * Most methods first hand their arguments to PatchProxy with this field; when the result
     * reports the call as supported, its result replaces the rest of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final RuntimeLogManager instance = new RuntimeLogManager();

    ExecutorService executor;
    /**
     * Root folder of all log files, null until init is called; listLogFiles returns null for it
     * then, so a cleaner finds nothing.
     */
    String logDir;

    /**
     * 以日志种类和标签为key的日志记录器
     */
    Map<String, RuntimeLogWriter> writers;

    /** 是否允许日志记录 */
    boolean enabled;

    private RuntimeLogManager() {
        executor = Executors.newCachedThreadPool();
        // A concurrent map, because the cleaner iterates its values on a pool thread while writers
        // may be added or removed.
        writers = new ConcurrentHashMap<String, RuntimeLogWriter>();
        // Logging starts enabled, so startWriter and writeLog work before any setEnabled call.
        enabled = true;
    }

    public static RuntimeLogManager getInstance() {
        return instance;
    }

    /**
     * 配置日志记录器。
     *
     * @param context 上下文
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[] {context}, this, changeQuickRedirect, false, 774, new Class[] {Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // With an external cache folder of /cache this gives /cache/runtime, the root that
        // ensureLogDir and listLogFiles build on.
        logDir = context.getExternalCacheDir() + File.separator + "runtime";
    }

    /** 是否允许日志记录 */
    public void setEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[] {new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 775, new Class[] {Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is stored before the cleaner is queued, so the sweep decides between deleting
        // and uploading by the new value.
        this.enabled = enabled;
        // 清理已经存储的log文件：禁用时删除，启用时上传未被使用的文件
        executor.execute(new RuntimeLogCleaner(this));
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 开始记录日志文件。
     *
     * @param category 日志种类标签
     * @param tag      标签名称
     */
    public void startWriter(String category, String tag, String mid) {
        if (PatchProxy.proxy(new Object[] {category, tag, mid}, this, changeQuickRedirect, false, 776, new Class[] {String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // When disabled, no file or writer is created and any writer already under this key stays
        // registered.
        if (!enabled) {
            return;
        }
        String logFilePath = newLogFilePath(category, tag);
        RuntimeLogWriter writer = new RuntimeLogWriter(logFilePath, mid);
        // A second start with the same category and tag closes the earlier writer first.
        closeWriter(category, tag);
        writers.put(buildWriterKey(category, tag), writer);
        // The writer runs as its own pool task and is already in the map, so writeLog can reach it
        // at once.
        executor.execute(writer);
    }

    /**
     * 关闭日志记录器
     *
     * @param category 日志种类标签
     * @param tag      标签名称
     */
    public void closeWriter(String category, String tag) {
        if (PatchProxy.proxy(new Object[] {category, tag}, this, changeQuickRedirect, false, 778, new Class[] {String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        RuntimeLogWriter writer = getWriter(category, tag);
        if (writer != null) {
            // An unknown key does nothing; otherwise the writer is closed before its entry is
            // dropped, so until removal the cleaner still counts its file as in use.
            writer.close();
            writers.remove(buildWriterKey(category, tag));
        }
    }

    /**
     * 将日志写入指定写入器
     * 如果使用{@code category}和{@code tag}参数，则日志只会被写入指定的日志记录器中；
     * 如果这两个参数为空，日志会被写入所有日志记录器中。
     *
     * @param category 日志种类标签
     * @param tag      标签名称
     * @param source   消息
     */
    public void writeLog(String category, String tag, String source) {
        if (PatchProxy.proxy(new Object[] {category, tag, source}, this, changeQuickRedirect, false, 777, new Class[] {String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        // Both must be non-empty for a targeted write; with category "pay" and an empty tag the
        // message goes to every writer, and a targeted write to a key without a writer is dropped.
        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(tag)) {
            RuntimeLogWriter writer = getWriter(category, tag);
            if (writer != null) {
                writer.write(source);
            }
        } else {
            for (RuntimeLogWriter writer : writers.values()) {
                writer.write(source);
            }
        }
    }

    /**
     * 返回指定种类和标签的日志记录器
     *
     * @param category 日志种类标签
     * @param tag      标签名称
     * @return 指定种类和标签的日志记录器，如果不存在，返回null。
     */
    private RuntimeLogWriter getWriter(String category, String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {category, tag}, this, changeQuickRedirect, false, 779, new Class[] {String.class, String.class}, RuntimeLogWriter.class);
        if (result.isSupported) {
            return (RuntimeLogWriter) result.result;
        }
        return writers.get(buildWriterKey(category, tag));
    }

    /**
     * 列出日志缓存文件夹（及其子文件夹）中的所有文件
     */
    List<String> listLogFiles(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {path}, this, changeQuickRedirect, false, 783, new Class[] {String.class}, List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        // Returns null for an empty path or a non-directory, and an empty list when the folder is
        // empty or listFiles gives null.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File dir = new File(path);
        if (!dir.isDirectory()) {
            return null;
        }
        File[] children = dir.listFiles();
        if (children == null || children.length == 0) {
            return new ArrayList<String>();
        }
        List<String> logFiles = new ArrayList<String>();
        for (File child : children) {
            if (child.isDirectory()) {
                // Subfolders are walked recursively and flattened, so files in runtime/pay/order
                // join those directly under runtime as absolute paths.
                List<String> childLogFiles = listLogFiles(child.getAbsolutePath());
                if (childLogFiles != null && childLogFiles.size() > 0) {
                    logFiles.addAll(childLogFiles);
                }
            } else {
                logFiles.add(child.getAbsolutePath());
            }
        }
        return logFiles;
    }

    private String buildWriterKey(String category, String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {category, tag}, this, changeQuickRedirect, false, 780, new Class[] {String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With Android's "/" separator, category "pay" and tag "order" give the key "pay/order";
        // the same two strings name the writer's folder in ensureLogDir.
        return category + File.separator + tag;
    }

    private String newLogFilePath(String category, String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {category, tag}, this, changeQuickRedirect, false, 782, new Class[] {String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: logDir /cache/runtime, category pay and tag order give
        // /cache/runtime/pay/order/<id>.log.
        return ensureLogDir(category, tag) + File.separator + generateId() + ".log";
    }

    private static String generateId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 784, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The bytes of a random UUID string are hashed with MD5, so each call yields a fresh file
        // name.
        return MD5.getMD5(UUID.randomUUID().toString().getBytes());
    }

    /**
     * 确保日志保存目录存在
     *
     * @param category 分类标签
     * @param tag      标签
     * @return 标签对应的日志保存目录路径
     */
    private String ensureLogDir(String category, String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {category, tag}, this, changeQuickRedirect, false, 781, new Class[] {String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String dirPath = logDir + File.separator + category + File.separator + tag;
        File dir = new File(dirPath);
        // mkdirs also creates missing parents, including the runtime root on first use.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }
}
