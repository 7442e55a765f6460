/*
 * Small working replacement for the Cocos2d-x game template's DeviceUtils (outside code). It reads
 * the real values from Build, /proc/cpuinfo, /proc/meminfo, the cpufreq files and ActivityManager;
 * a missing file or entry gives "N/A" or -1.
 */
package org.cocos2dx.lib;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {

    private static final String NA = "N/A";
    private static final String CPU_INFO = "/proc/cpuinfo";
    private static final String MEM_INFO = "/proc/meminfo";
    private static final String CPU_DIR = "/sys/devices/system/cpu/cpu%d";
    private static final String CPU_FREQ = CPU_DIR + "/cpufreq/%s";

    public static String getDeviceType() {
        return Build.MODEL;
    }

    /**
     * [CPU type, CPU frequency] from /proc/cpuinfo.
     */
    public static String[] getCpuInfo() {
        String type = cpuInfoValue("model name", "Hardware", "Processor");
        String freq = cpuInfoValue("cpu MHz", "BogoMIPS");
        return new String[]{type == null ? NA : type, freq == null ? NA : freq};
    }

    /**
     * The value of the first of keys that /proc/cpuinfo has; null when it has none of them.
     */
    private static String cpuInfoValue(String... keys) {
        Map<String, String> values = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(CPU_INFO))) {
            for (String line; (line = reader.readLine()) != null; ) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    values.putIfAbsent(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
        } catch (IOException e) {
            return null;
        }
        for (String key : keys) {
            if (values.containsKey(key)) {
                return values.get(key);
            }
        }
        return null;
    }

    public static String getMaxCpuFreq() {
        return getDeviceInfoByLine(String.format(CPU_FREQ, 0, "cpuinfo_max_freq"), 1);
    }

    public static String getMinCpuFreq() {
        return getDeviceInfoByLine(String.format(CPU_FREQ, 0, "cpuinfo_min_freq"), 1);
    }

    public static String getCurCpuFreq() {
        return getDeviceInfoByLine(String.format(CPU_FREQ, 0, "scaling_cur_freq"), 1);
    }

    /**
     * The highest cpuinfo_max_freq of all CPUs, in kHz; -1 when none can be read.
     */
    public static int getDeviceCPUMaxFreqKHz() {
        int max = -1;
        for (int cpu = 0; new File(String.format(CPU_DIR, cpu)).exists(); cpu++) {
            long freq = getDeviceInfoByPreStr(String.format(CPU_FREQ, cpu, "cpuinfo_max_freq"), "");
            max = (int) Math.max(max, freq);
        }
        return max;
    }

    /**
     * Available memory in kB, from ActivityManager.
     */
    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem / 1024;
    }

    /**
     * Total memory in bytes, from MemTotal in /proc/meminfo; -1 when it can't be read.
     */
    public static long getDeviceTotalMemory(Context context) {
        long kb = getDeviceInfoByPreStr(MEM_INFO, "MemTotal");
        return kb < 0 ? -1 : kb * 1024;
    }

    /**
     * Line lineNum (from 1) of the file, trimmed; "N/A" when the file or the line is missing.
     */
    public static String getDeviceInfoByLine(String path, int lineNum) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = null;
            for (int i = 0; i < lineNum; i++) {
                line = reader.readLine();
                if (line == null) {
                    return NA;
                }
            }
            return line == null ? NA : line.trim();
        } catch (IOException e) {
            return NA;
        }
    }

    /**
     * The first number on the first line that starts with prestr, for example 2048000 from
     * "MemTotal:  2048000 kB"; -1 when the file, the line or the number is missing.
     */
    public static long getDeviceInfoByPreStr(String path, String prestr) {
        Pattern number = Pattern.compile("\\d+");
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith(prestr)) {
                    Matcher matcher = number.matcher(line.substring(prestr.length()));
                    return matcher.find() ? Long.parseLong(matcher.group()) : -1;
                }
            }
        } catch (IOException e) {
            return -1;
        }
        return -1;
    }
}
