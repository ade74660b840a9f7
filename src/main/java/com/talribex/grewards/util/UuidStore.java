package com.talribex.grewards.util;

import android.app.Activity;
import android.os.Environment;

import com.talribex.grewards.classes.Base64Codec;
import com.talribex.grewards.prefs.DevicePreferences;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.UUID;

public class UuidStore {

    private File storageDir;
    private Base64Codec cipher = new Base64Codec();

    private Activity activity;

    private String idFilePath; //path to file with saved id - either test.uuid or .uuid file

    public UuidStore(Activity activity) {
        this.activity = activity;
        this.initStorageDir();
    }

    /**
     * Initializes storage directory.
     */
    private void initStorageDir() {
        this.storageDir = new File(Environment.getExternalStorageDirectory().toString());
    }

    /**
     * Returns a device id (uuid).
     */
    public String getDeviceId() {
        String idEncrypted;
        idEncrypted = resolveStoredId();

        String id = cipher.decode(idEncrypted);
        // strip the prefix that was prepended before encoding
        return id.substring("bq1v1e14aqwmui1er".length(), id.length());
    }

    /**
     * Returns stored uuid.
     */
    private String resolveStoredId() {
        String storedId = DevicePreferences.getDeviceUuid(activity);

        if (storedId != null) {
            // The id file is missing, so restore it from the preferences.
            String existingId = readDefaultId();
            if (existingId == null) {
                saveId(storedId);
            }

        } else {
            storedId = readDefaultId();
            if (storedId != null) {
                DevicePreferences.saveDeviceUuid(activity, storedId);
            } else {
                // We are here if in shared preferences
                // and in file nothing.
                // Trying to read test id.
                storedId = readTestId();

                if (storedId != null) {
                    DevicePreferences.saveDeviceUuid(activity, storedId);
                } else {
                    //trying to create a new one
                    storedId = createNewId();
                    if (storedId == null) {
                        return null;
                    }
                }
            }
        }

        return storedId;
    }

    /**
     * Create new uuid.
     */
    private String createNewId() {
        try {
            UUID uuid;
            String id;
            uuid = UUID.randomUUID();
            id = cipher.encode("bq1v1e14aqwmui1er" + uuid.toString());
            saveId(id);
            DevicePreferences.saveDeviceUuid(activity, id);
            return id;
        } catch (Exception exc) {
            exc.printStackTrace();
            return null;
        }
    }

    /**
     * Save uuid to a file.
     */
    private void saveId(String uuid) {
        try {
            if (!this.storageDir.exists()) {
                System.err.println("It seems like parent directory does not exist...");
                if (!this.storageDir.mkdirs()) {
                    System.err.println("And we cannot create it...");
                }
            }
            this.idFilePath = this.storageDir.getPath() + "/" + ".uuid";
            File idFile = new File(this.idFilePath);
            BufferedWriter writer = new BufferedWriter(new FileWriter(idFile));
            try {
                writer.write(uuid);
                writer.flush();
            } finally {
                writer.close();
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Returns the stored id from the default file.
     **/
    private String readDefaultId() {
        return readIdFile(".uuid");
    }

    /**
     * Returns the stored id from the test file.
     **/
    private String readTestId() {
        return readIdFile("test.uuid");
    }

    /**
     * Returns the first line of the given id file, or null.
     **/
    private String readIdFile(String filename) {
        try {
            String id;
            this.idFilePath = this.storageDir.getPath() + "/" + filename;
            File idFile = new File(this.idFilePath);
            if (!idFile.exists()) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new FileReader(this.idFilePath));
            try {
                id = reader.readLine();
            } finally {
                reader.close();
            }
            if (id != null) {
                return id;
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return null;
    }

    /**
     * Saves the decoded device id in the preferences when no id is stored there.
     */

    public static void ensureStoredId(Activity activity) {
        if (!StringUtils.isNotEmpty(DevicePreferences.getDeviceUuid(activity))) {
            DevicePreferences.saveDeviceUuidNotEncrypted(activity, new UuidStore(activity).getDeviceId());
        }
    }

}
