/*
 * A singleton default handler for uncaught exceptions. init installs it and remembers the previous
 * handler; on a crash it writes the stack trace through LogTool and then passes the crash on to
 * that previous handler.
 */
package brivaza.androidnin.Crash;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 程序崩溃处理：把崩溃信息写入崩溃日志（LogUploadMethod.filePath_Error），再交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{
	private static CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	private CrashHandler()
	{
	}

	public static CrashHandler getInstance()
	{
		return instance;
	}

	public void init(Context context)
	{
		mContext = context;
		// Skipping itself when init runs a second time keeps the handler from delegating to itself
		// in an endless loop.
		if (Thread.getDefaultUncaughtExceptionHandler() != this)
		{
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		StringWriter writer = new StringWriter();
		ex.printStackTrace(new PrintWriter(writer, true));
		new LogTool().saveErrorLog2SD(writer.toString());
		// If there was no previous handler, nothing after the log write handles the crash.
		if (mDefaultHandler != null)
		{
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
