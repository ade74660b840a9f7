package com.ralnoro.mkt.mobile.sdk.beacon;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;

import com.ralnoro.mkt.mobile.sdk.model.Attribute;
import com.ralnoro.mkt.mobile.sdk.util.Logger;

import java.util.List;

/**
 * This ties the abstract scan to the LE callback API, and the class is its own callback so stop
 * can unregister it.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class LeBeaconScan extends BeaconScan implements BluetoothAdapter.LeScanCallback {
    private final String TAG = LeBeaconScan.class.getSimpleName();

    private BluetoothScanner scanner;

    /**
     * Create a new beacon search.
     *
     * @param atts     A list of registered beacons.
     * @param scanner  A class to manage the bluetooth scan.
     * @param listener A class to notify of beacon discoveries.
     */
    LeBeaconScan(List<Attribute> atts, String regionId, BluetoothScanner scanner, BeaconListener listener) {
        super(atts, regionId, listener);
        this.scanner = scanner;
    }

        @Override
        protected boolean start() {
            return scanner.startScan(this);
        }

        @Override
        protected boolean stop() {
            scanner.stopScan(this);
            return true;
        }

        /**
         * Exceptions from malformed records, such as short arrays, are caught and logged at debug
         * level so one bad advertisement does not escape the callback.
         */
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            try {
                List<ADStructure> structures = parser.parse(scanRecord);
                for (ADStructure structure : structures) {
                    if (structure instanceof IBeaconStructure) {
                        IBeaconStructure beaconStructure = (IBeaconStructure) structure;
                        Beacon beacon = new Beacon(beaconStructure.uuid, beaconStructure.major, beaconStructure.minor, (float) rssi);
                        beacons.add(beacon);
                        // Only the first iBeacon structure of a scan record is used.
                        break;
                    }
                }
            } catch (Exception e) {
                Logger.debug(TAG, "Unexpected exception while parsing LE bluetooth data: " + e
                        .getLocalizedMessage(), e);
            }
        }
    }
