/*
 * Once init has stored the context and installed the handler, each uncaught exception is first
 * written to its own log file and only then handed to the handler that was installed before.
 */
package com.zalneno.dfh_sdk.sdkutils.exception;

import android.content.Context;
import android.os.Build;

import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 崩溃处理：init 后成为线程的默认未捕获异常处理者，把崩溃写进 files/crash 下的日志
 * （版本、机型、系统版本、异常堆栈），再交给之前的处理者。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";
	/**
	 * Created eagerly, so every getInstance call returns the same handler.
	 */
	private static CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		mContext = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// 再次 init 时自己已是默认处理者，保留原来的上一个
		if (current != this) {
			mDefaultHandler = current;
			// Keeping this as mDefaultHandler would make uncaughtException call itself without
			// end.
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The log is written before delegating, because the previous handler may end the process.
		saveCrashInfo(ex);
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashInfo(Throwable ex) {
		File dir = new File(mContext.getFilesDir(), "crash");
		dir.mkdirs();
		// The millisecond time in the name gives each crash its own file.
		File file = new File(dir, "crash-" + System.currentTimeMillis() + ".log");
		try {
			PrintWriter writer = new PrintWriter(new FileWriter(file));
			writer.println("time=" + DateUtil.getCurrentDateStr());
			writer.println("version=" + CommonUtil.getVersion(mContext));
			writer.println("model=" + Build.MODEL);
			writer.println("sdk=" + Build.VERSION.SDK_INT);
			ex.printStackTrace(writer);
			writer.close();
		} catch (Exception e) {
			// A failed write is only logged, so uncaughtException still reaches the previous
			// handler.
			LogUtil.logE(TAG, "crash log not written", e);
		}
	}
}
