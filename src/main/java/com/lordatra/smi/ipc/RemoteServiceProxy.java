package com.lordatra.smi.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

final class RemoteServiceProxy implements IInterface {
	private IBinder remote;

	public RemoteServiceProxy(IBinder binder) {
		super();
		remote = binder;
	}

	public IBinder asBinder() {
		return remote;
	}

	public boolean isActive() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		boolean result = false;
		try {
			byte key = encoded[20];
			data.writeInterfaceToken(decodeString(key, key, key));
			data.writeInt(1);
			remote.transact(2, data, reply, 0);
			reply.readException();
			if (reply.readInt() != 0)
				result = true;
			return result;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public String getServiceName() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String result;
		try {
			byte key = encoded[20];
			data.writeInterfaceToken(decodeString(key, key, key));
			remote.transact(1, data, reply, 0);
			reply.readException();
			result = reply.readString();
			return result;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	private static final byte[] encoded = {};
	private static int seed = 204;

	// Rebuilds a string from the encoded table.
	private static String decodeString(int start, int length, int offset) {
		byte[] table = encoded;
		int value = start * 3 + 99;
		int idx = offset * 4 + 4;
		int size = length * 4 + 68;
		byte[] buffer = new byte[size];
		int pos = -1;
		int last = size - 1;
		if (table == null) {
			value = last + idx++ - 5;
		}
		while (true) {
			pos++;
			buffer[pos] = (byte) value;
			if (pos == last) {
				return new String(buffer, 0);
			}
			byte delta = table[idx];
			idx++;
			value = value + delta - 5;
		}
	}

}
