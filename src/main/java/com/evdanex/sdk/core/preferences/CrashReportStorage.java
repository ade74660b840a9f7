/*
 * Stores crash reports in the "CrashReportFile" preferences as numbered slots. Each field is kept
 * under its own key with the slot index appended, and a numEntries counter tracks the slots.
 * saveReport fills the next slot and raises the counter. loadReports reads slots 0 to count−1 back
 * into CrashReport objects. clearAll wipes the reports and the counter together.
 */
package com.evdanex.sdk.core.preferences;

import android.content.Context;

import com.evdanex.sdk.core.model.CrashReport;

import java.util.LinkedList;
import java.util.List;

public class CrashReportStorage extends StorageBase{
    public CrashReportStorage(Context context) {
        super(context);
    }

    public void clearAll() {
        this.prefs = this.context.getSharedPreferences("CrashReportFile", Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }

    public int getNumEntries() {
        this.prefs = this.context.getSharedPreferences("CrashReportFile", Context.MODE_PRIVATE);
        return prefs.getInt("numEntries", 0);
    }

    private void setNumEntries(int numEntries) {
        this.prefs = this.context.getSharedPreferences("CrashReportFile", Context.MODE_PRIVATE);
        prefs.edit().putInt("numEntries", numEntries).apply();
    }

    public void saveReport(CrashReport crashReport) {
        this.prefs = this.context.getSharedPreferences("CrashReportFile", Context.MODE_PRIVATE);
        // apply updates memory immediately, so after two saves this reads 2 and the next report
        // goes into slot 2.
        int numEntries = this.getNumEntries();
        this.prefs.edit().putString("userId" + String.valueOf(numEntries), crashReport.userId).apply();
        this.prefs.edit().putString("googleAdId" + String.valueOf(numEntries), crashReport.googleAdId).apply();
        this.prefs.edit().putString("model" + String.valueOf(numEntries), crashReport.model).apply();
        this.prefs.edit().putString("manufacturer" + String.valueOf(numEntries), crashReport.manufacturer).apply();
        this.prefs.edit().putString("brand" + String.valueOf(numEntries), crashReport.brand).apply();
        this.prefs.edit().putString("os" + String.valueOf(numEntries), crashReport.os).apply();
        this.prefs.edit().putInt("appVersion" + String.valueOf(numEntries), crashReport.appVersion).apply();
        this.prefs.edit().putInt("androidVersion" + String.valueOf(numEntries), crashReport.androidVersion).apply();
        this.prefs.edit().putString("stacktrace" + String.valueOf(numEntries), crashReport.stacktrace).apply();
        this.prefs.edit().putLong("timestamp" + String.valueOf(numEntries), crashReport.timestamp).apply();
        this.setNumEntries(numEntries + 1);
    }

    public List<CrashReport> loadReports() {
        // Besides giving the count, this call binds this.prefs to CrashReportFile, which the reads
        // below depend on.
        int numEntries = this.getNumEntries();
        List<CrashReport> ret = null;
        // With no stored reports the method returns null rather than an empty list.
        if(numEntries > 0) {
            ret = new LinkedList<>();
            for(int i = 0; i < numEntries; ++i) {
                // Missing keys fall back to defaults: zero for the numeric fields and a fixed
                // default for the strings.
                CrashReport crashReport = new CrashReport(
                        this.prefs.getString("userId" + String.valueOf(i), ""),
                        this.prefs.getString("googleAdId" + String.valueOf(i), ""),
                        this.prefs.getString("model" + String.valueOf(i), ""),
                        this.prefs.getString("manufacturer" + String.valueOf(i), ""),
                        this.prefs.getString("brand" + String.valueOf(i), ""),
                        this.prefs.getString("os" + String.valueOf(i), ""),
                        this.prefs.getInt("appVersion" + String.valueOf(i), 0),
                        this.prefs.getInt("androidVersion" + String.valueOf(i), 0),
                        this.prefs.getString("stacktrace" + String.valueOf(i), ""),
                        this.prefs.getLong("timestamp" + String.valueOf(i), 0)
                );
                ret.add(crashReport);
            }
        }
        return ret;
    }
}
