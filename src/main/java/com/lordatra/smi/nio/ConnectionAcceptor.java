package com.lordatra.smi.nio;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.lordatra.smi.internal.Analytics2;

public class ConnectionAcceptor implements SelectorHandler {

	private static String simpleName = ConnectionAcceptor.class
			.getSimpleName();

	private final ServerSocketChannel serverChannel;

	private final Queue queue;

	private final Analytics2 context;

	public ConnectionAcceptor(ConcurrentLinkedQueue queue, Analytics2 context,
			ServerSocketChannel serverChannel) {
		this.context = context;
		this.queue = queue;
		this.serverChannel = serverChannel;
	}

	@Override
	public final void onTick() {
	}

	@Override
	public final void handleKey(SelectionKey key) {
		if (key.isValid() && key.isAcceptable()) {
			try {
				ServerSocketChannel serverSocketChannel = (ServerSocketChannel) key
						.channel();
				SocketChannel channel = serverSocketChannel.accept();
				queue.add(new SocketHandler(channel, context));
			} catch (IOException e) {
			}
		}
	}

	@Override
	public final void register(Selector selector) {
		try {
			serverChannel.configureBlocking(false);
			serverChannel.register(selector, SelectionKey.OP_ACCEPT, this);
		} catch (IOException e) {
		}
	}

}
