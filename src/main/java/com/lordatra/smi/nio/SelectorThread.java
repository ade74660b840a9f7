package com.lordatra.smi.nio;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SelectorThread extends Thread {

	private static final byte[] ENCODED_STRINGS = {};

	private static String simpleName = SelectorThread.class
	.getSimpleName();

	private static final long SELECT_TIMEOUT_MS = 100;

	private final Queue pending;

	public SelectorThread(ConcurrentLinkedQueue pending) {
		super(decodeString(ENCODED_STRINGS[44], ENCODED_STRINGS[44],
				ENCODED_STRINGS[44]));
		this.pending = pending;
	}

	// decodes an obfuscated string from ENCODED_STRINGS
	private static String decodeString(int lengthSeed, int offsetSeed,
			int valueSeed) {
		int length = lengthSeed + 9;
		int index = 83 - offsetSeed;
		byte[] data = ENCODED_STRINGS;
		int value = 83 - valueSeed * 2;
		byte[] bytes = new byte[length];
		int last = length - 1;
		int pos;
		if (data == null) {
			value = last + -index + 1;
			pos = 0;
		} else {
			pos = 0;
		}
		while (true) {
			bytes[pos] = (byte) value;
			int next = pos + 1;
			if (pos == last) {
				return new String(bytes, 0);
			}
			index++;
			value = value + -data[index] + 1;
			pos = next;
		}
	}

	@Override
	public void run() {
		Selector selector = null;
		try {
			selector = Selector.open();
			while (!Thread.interrupted()) {
				SelectorHandler handler = (SelectorHandler) pending.poll();
				if (handler != null) {
					handler.register(selector);
				}
				selector.select(SELECT_TIMEOUT_MS);
				Set<SelectionKey> keys = selector.selectedKeys();
				for (SelectionKey key : keys) {
					SelectorHandler keyHandler = (SelectorHandler) key.attachment();
					keyHandler.handleKey(key);
				}
				keys.clear();
			}
		} catch (IOException e) {
		} finally {
			if (selector != null) {
				try {
					selector.close();
				} catch (IOException e) {
				}
			}
		}		
	}
	
}
