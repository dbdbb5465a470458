/*
 * Captures the device log into hourly files under a fixed directory for as long as the service
 * lives. onCreate prunes older files, builds the file path, sets running and starts one
 * LogWriteTask on the timer thread. That task clears the log buffer, starts logcat writing to the
 * file, and blocks while copying logcat's standard output into the same file. onDestroy stops it
 * by clearing running and destroying logProcess.
 */
package com.pingan.jar.utils.log;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.util.log.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 备份log日志到sd卡，并自动删除过期的日志文件
 */
public class LogRecordService extends Service {
    public static final String logTag = LogRecordService.class.getSimpleName();
    public Timer timer= new Timer();
    public String logDirPath;
    public String logLevel;
    public File logDir;

    public boolean running = false;
    public String logFilePath;
    /**
     * Written by the timer thread and read by onDestroy on another thread, hence volatile.
     */
    private volatile Process logProcess;

    public SimpleDateFormat dateFormat;



    public class LogWriteTask extends TimerTask {

        @Override
        public void run() {
            BufferedReader reader = null;
            BufferedWriter writer = null;
            Logger.error(logTag,"writeLog 开始============================== ");
            File logFile = new File(logFilePath);
            if (!logFile.exists()) {
                try {
                    logFile.createNewFile();
                } catch (IOException e) {
                    Logger.logThrowable(e);
                }
            }

            List<String> command = new ArrayList<String>();
            command.add("logcat");
            // Clearing the buffer first keeps entries from before the service started out of the
            // file.
            command.add("-c");
            try {
                Runtime.getRuntime().exec(command.toArray(new String[command.size()]));
            } catch (IOException e) {
                Logger.logThrowable(e);
            }

            command.clear();
            command.add("logcat");
            command.add("-f");//日志路径
            command.add(logFilePath);
            command.add("-v");//日志格式
            command.add("threadtime");
            // Every tag at the level held in logLevel, which onCreate sets to verbose.
            command.add("*:"+logLevel);//日志等级

            try {
                //执行log命令
                Process process = Runtime.getRuntime().exec(command.toArray(new String[command.size()]));
                logProcess = process;
                // Covers onDestroy running before logProcess was set: it found nothing to destroy,
                // so the process is destroyed here instead.
                if (!running) {
                    process.destroy();
                }
                Logger.error(logTag,"writeLog command: "+ Arrays.deepToString(command.toArray(new String[command.size()])));
                //接受log日志信息
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                // Opened in append mode, so a restart within the same hour adds to the existing
                // file.
                writer = new BufferedWriter(new FileWriter(logFile,true));
                String line = "";
                // running is only checked after readLine returns. onDestroy destroys the logcat
                // process, which ends the stream and releases the thread.
                while (running && (line = reader.readLine()) != null){
                    writer.write(line);
                }
            } catch (Exception e) {
                Logger.logThrowable(e);
            }finally {
                if (writer != null){
                    try {
                        writer.flush();
                        writer.close();
                    } catch (IOException e) {
                        Logger.logThrowable(e);
                    }
                }
                if (reader != null){
                    try {
                        reader.close();
                    } catch (IOException e) {
                        Logger.logThrowable(e);
                    }
                }
            }

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.error(logTag,"开启日志记录服务...");
        logDirPath = "/sdcard/examplecorp/exampleapp/logcat";
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        logLevel = "v";
        logDir = new File(logDirPath);
        if (!logDir.exists()){
            logDir.mkdirs();
        }else {
            File[] logs = logDir.listFiles();
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            String day = dayFormat.format(new Date(System.currentTimeMillis()));
            // Files are deleted in the order listFiles returns them until the first whose name
            // starts with today's date; that file and every entry after it are kept.
            for (int i = 0; logs != null && i < logs.length; i ++){
                if (logs[i].getName().startsWith(day)){
                    break;
                }
                logs[i].delete();
            }
        }
        // Names the file after the current day and hour, so a service started at hour 14 writes to
        // the day string plus " 14.log".
        logFilePath = logDir.getAbsolutePath()+"/"+dateFormat.format(new Date(System.currentTimeMillis()))+".log";
        running = true;
        // Runs once, immediately, on the timer's own thread, so the blocking read never occupies
        // the main thread.
        timer.schedule(new LogWriteTask(),0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        Process process = logProcess;
        if (process != null) {
            process.destroy();
        }
        Logger.error(logTag,"停止日志记录服务...");
        // Cancelling the timer does not interrupt a running task; destroying the process above is
        // what ends it.
        timer.cancel();
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
