package com.lordatra.smi.nio;

import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;

public interface SelectorHandler {

	public abstract void onTick();

	public abstract void handleKey(SelectionKey key);

	public abstract void register(Selector selector);

}
