/*
 * Catches any uncaught exception in the process, writes a crash report and asks the app's
 * background service to start again before ending the process. init installs it as the default
 * handler and keeps the one installed before it. On a crash, device and package details are
 * gathered into a shared map, then the top stack frame, those details and the full trace are
 * written as JSON to a log file. The file's name is also recorded in preferences with the crash
 * time.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.qihoo.freewifi.service.WifiService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Handler that was installed before init, kept so an exception this class declines can still
     * be passed on.
     */
    private Thread.UncaughtExceptionHandler defaultHandler; 
    /**
     * Created eagerly when the class loads; every caller of getInstance gets this one object.
     */
    private static CrashHandler INSTANCE = new CrashHandler();    
    private Context context;    
    /**
     * Filled by collectPackageInfo with the version fields and each Build field; it lives as long
     * as the instance, and a later collection overwrites entries with the same key.
     */
    private Map<String, String> deviceInfo = new HashMap<String, String>();    
    /**
     * Year down to seconds joined by hyphens, with no spaces or colons, so the text can sit inside
     * a file name.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    
    private CrashHandler() {  
    }  
    /** 
     * 获取CrashHandler实例 ,单例模式 
     */  
    public static CrashHandler getInstance() {  
        return INSTANCE;  
    }  
    /** 
     * 初始化 
     */  
    public void init(Context context) {  
        // Must run before any crash: the context stored here is used to read package info, to name
        // the file and to start the service.
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();  
        Thread.setDefaultUncaughtExceptionHandler(this);  
    }  
    /** 
     * 当UncaughtException发生时会转入该函数来处理 
     */  
    @Override  
    public void uncaughtException(Thread thread, Throwable ex) {  
        // handleException returns false only for a null throwable. Only then, and only if a
        // previous handler exists, is the exception passed on; in every other case the process is
        // killed.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);  
        } else {  
            // Kills the current process; System.exit runs only if that call has not already ended
            // it.
            android.os.Process.killProcess(android.os.Process.myPid());  
            System.exit(1);  
        }  
    }  
    /** 
     * 自定义错误处理,收集错误信息 ，重启服务
     * @param throwable 
     * @return true:如果处理了该异常信息;否则返回false. 
     */  
    private boolean handleException(Throwable throwable) {  
        // Result for the caller: true for any non-null throwable, even when writing the report
        // failed.
        boolean restart = true;  
        if (throwable == null) {  
            restart = false;  
        }  
        else {
            throwable.printStackTrace();
	        Logger.info("crash_log", "收集设备参数信息"); 
	        // Collection must come first, because saveCrashInfo copies the deviceInfo entries into
	        // the report.
	        collectPackageInfo(context);  
	        saveCrashInfo(throwable);  
            Logger.error("crash_log", "Crash and restart service");
            // The service is started while this process is still alive; the kill follows in
            // uncaughtException.
            Intent intent = new Intent(context, WifiService.class);  
            context.startService(intent);
        }  
        return restart;  
    }  
    /** 
     * 收集设备参数信息   
     */  
    public void collectPackageInfo(Context context) {  
        try {  
            PackageManager pm = context.getPackageManager();  
            // If this lookup throws, the version entries are simply left out and the Build fields
            // below are still collected.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);  
            if (pi != null) {  
                // A missing version name is stored as the text "null" so the map never holds a
                // null value.
                String versionName = pi.versionName == null ? "null" : pi.versionName;  
                String versionCode = pi.versionCode + "";  
                deviceInfo.put("versionName", versionName);  
                deviceInfo.put("versionCode", versionCode);  
            }  
        } catch (Throwable e) {  
            Logger.info("CrashHandler", "an error occured when collect package info" + e.toString()); 
        }  
        try {
            // Reads every declared field of Build by reflection; get(null) works only for static
            // fields, so a field that is not static or holds null throws inside the inner try and
            // only that field is skipped.
            Field[] fields = Build.class.getDeclaredFields();  
            for (Field field : fields) {  
                try {  
                    field.setAccessible(true);  
                    deviceInfo.put(field.getName(), field.get(null).toString());  
                    Log.d("CrashHandler", field.getName() + " : " + field.get(null));  
                } catch (Exception e) {  
                    Log.e("CrashHandler", "an error occured when collect crash info" + e.toString()); 
                }  
            }
        } catch (Throwable e) {
        }
    }  
    /** 
     * 保存错误信息到文件中 
     * @param throwable 
     * @return    返回文件名称 
     */  
    private String saveCrashInfo(Throwable throwable) {  
        JSONObject obj = new JSONObject();
        Logger.info("crash_log", "crash...data.");
        String crashType = null;
        
        try {  
            StringBuffer sb = new StringBuffer();  
            // Only the top frame is reported. An empty stack trace throws here; the catch below
            // then leaves the JSON empty and crashType null, so the time-based file name is used.
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            StackTraceElement element = stackTrace[0];
            Logger.debug("CrashHandler", element.getClassName());
            Logger.debug("CrashHandler", element.getFileName());
            Logger.debug("CrashHandler", String.valueOf(element.getLineNumber()));
            Logger.debug("CrashHandler", element.getMethodName());
            
            obj.put("class", element.getClassName());
            obj.put("file", element.getFileName());
            obj.put("line", String.valueOf(element.getLineNumber()));
            obj.put("method", element.getMethodName());
            
            Logger.info("crash_log", element.getClassName());
            Logger.info("crash_log", element.getFileName());
            Logger.info("crash_log", String.valueOf(element.getLineNumber()));
            Logger.info("crash_log", element.getMethodName());
            
            crashType = element.getClassName() + "-" + 
            		element.getFileName() +
            		element.getLineNumber() +
            		element.getMethodName();
            
            // Device details become one key=value line each, placed before the trace text.
            for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {  
                sb.append(entry.getKey() + "=" + entry.getValue() + "\n");  
            }  
  
            Writer writer = new StringWriter();  
            PrintWriter printWriter = new PrintWriter(writer);  
            // The full trace is written first, then each cause in the chain is printed again on
            // its own.
            throwable.printStackTrace(printWriter);  
            Throwable cause = throwable.getCause();  
            while (cause != null) {  
                cause.printStackTrace(printWriter);  
                cause = cause.getCause();  
            }  
            printWriter.close();  
            
            String result = writer.toString();  
            sb.append(result);  
            
            obj.put("data", sb.toString());  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        
        String filename;
        // Built even when the step above failed, so a file is still written with whatever keys
        // were added.
        String jsonStr = obj.toString();
        try {    
            long timestamp = System.currentTimeMillis();    
            String time = dateFormat.format(new Date());                        
            String versionCode = "";
            // Without a context the version part stays empty and the name starts with -crash-.
            if (context != null) {
                versionCode = PackageVersion.getCachedVersionCode(context) + "";
            }   
                        
            // Default name uses the time and millisecond timestamp. When the top frame is known,
            // it is replaced by one built only from version and crash spot, e.g.
            // 12-crash-a.B-B.java42run.log. So repeat crashes at the same spot overwrite one file,
            // because the stream below does not append.
            filename = versionCode + "-crash-" + time + "-" + timestamp + ".log";
            if (crashType != null && crashType.length() > 0) {
                filename = versionCode + "-crash-" + crashType + ".log";
            }

            // When createFile returns null nothing is written, but the JSON is still logged and
            // the preference still recorded.
            File file = StorageUtil.createFile("/360freewifi/log/", filename);
            if (file != null) {
                FileOutputStream fos = new FileOutputStream(file);    
                fos.write(jsonStr.getBytes());    
                fos.close(); 
            }
            Logger.info("crash_log", jsonStr);
            // The preference key is the file name and its value is when that crash last happened,
            // so a repeated crash spot keeps only its latest time.
            String cache = time + "-" + timestamp;
            PreferenceUtils.putString(context, filename, cache);
        } catch (Exception e) {    
            Logger.info("CrashHandler", "an error occured while writing file..." + e.toString());    
            // Any failure while naming or writing makes the method return null; handleException
            // ignores the return value.
            filename = null;
        }    
        return filename;    
    }  
}
