/*
 * Pairs one accepted client channel with an upstream channel to the session's proxy on one
 * selector, and both keys carry this handler as their attachment. register must run first, since
 * handleKey uses the keys and upstream channel it sets up. Each handleKey call moves data in a
 * direction only when that direction's buffer allows it, then resets the interest ops of both keys
 * from the states of the two buffers. An I/O failure or a cancelled key closes both channels.
 */
package com.lordatra.smi.nio;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

import com.lordatra.smi.internal.Analytics2;

/**
 * Relays one accepted connection to the sponsored proxy of the session and back. Both directions
 * go through a SocketBuffer, which counts the bytes.
 */
final class SocketHandler implements SelectorHandler {

	private final SocketChannel client;

	private final Analytics2 context;

	private final SocketBuffer outbound = new SocketBuffer(false);

	private final SocketBuffer inbound = new SocketBuffer(true);

	private SocketChannel upstream;

	private SelectionKey clientKey;

	private SelectionKey upstreamKey;

	SocketHandler(SocketChannel client, Analytics2 context) {
		this.client = client;
		this.context = context;
	}

	@Override
	public final void onTick() {
	}

	@Override
	public final void register(Selector selector) {
		try {
			// SocketChannel.open with an address connects in blocking mode, so this waits for the
			// proxy connection before either channel is switched to non-blocking.
			upstream = SocketChannel.open(new InetSocketAddress(context.getProxyHost(), context.getProxyPort()));
			upstream.configureBlocking(false);
			client.configureBlocking(false);
			clientKey = client.register(selector, SelectionKey.OP_READ, this);
			upstreamKey = upstream.register(selector, SelectionKey.OP_READ, this);
		} catch (IOException e) {
			// A failed connect or registration also closes the client; upstream may still be null
			// here, which close allows for.
			close();
		}
	}

	@Override
	public final void handleKey(SelectionKey key) {
		if (!key.isValid()) {
			return;
		}
		try {
			if (key.channel() == client) {
				if (key.isReadable() && outbound.isEmpty()) {
					outbound.read(client);
				}
				// Validity is checked again before writing, so an invalid key is skipped rather
				// than used.
				if (key.isValid() && key.isWritable() && inbound.isReady()) {
					inbound.write(client);
				}
			} else {
				if (key.isReadable() && inbound.isEmpty()) {
					inbound.read(upstream);
				}
				if (key.isValid() && key.isWritable() && outbound.isReady()) {
					outbound.write(upstream);
				}
			}
			// Flow control: a side is read only while the buffer it fills is empty, and written
			// only while the other buffer is ready; e.g. once outbound holds client data it is no
			// longer empty, so the client key stops reading.
			clientKey.interestOps((outbound.isEmpty() ? SelectionKey.OP_READ : 0)
					| (inbound.isReady() ? SelectionKey.OP_WRITE : 0));
			upstreamKey.interestOps((inbound.isEmpty() ? SelectionKey.OP_READ : 0)
					| (outbound.isReady() ? SelectionKey.OP_WRITE : 0));
		} catch (IOException e) {
			close();
		} catch (CancelledKeyException e) {
			close();
		}
	}

	/**
	 * Closes both channels and ignores errors; closing a channel also cancels its selection keys.
	 */
	private void close() {
		try {
			client.close();
		} catch (IOException ignored) {
		}
		if (upstream != null) {
			try {
				upstream.close();
			} catch (IOException ignored) {
			}
		}
	}

}
