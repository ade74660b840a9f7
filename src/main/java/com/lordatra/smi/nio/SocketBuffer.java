package com.lordatra.smi.nio;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SocketChannel;

import com.lordatra.smi.usage.ByteCounter;

final class SocketBuffer {

	private static final int BUFFER_SIZE = 0x1000;
	private final ByteBuffer buffer;
	private BufferState state = BufferState.EMPTY;
	
	private boolean flag = false;

	public SocketBuffer(boolean f) {
		this.buffer = ByteBuffer.allocateDirect(BUFFER_SIZE);
		this.flag = f;
	}

	public final int read(SocketChannel channel) throws IOException {
		int read = channel.read(buffer);
		if (read == -1) {
			throw new ClosedChannelException();
		}
		if (read > 0) {
			// adds a per-1412-byte-block overhead of 136 to the reported count
			read += ((read/1412) + 1) * (84+50+2);
			if(flag == true) {
				read = read | 0x1;
			}
			ByteCounter.add(read);
			buffer.flip();
			state = BufferState.READY;
		}
		return read;
	}

	public final boolean isReady() {
		return (state == BufferState.READY);
	}

	public final void write(SocketChannel channel) throws IOException {
		channel.write(buffer);
		if (buffer.remaining() == 0) {
			buffer.clear();
			state = BufferState.EMPTY;
		}
	}

	public final boolean isEmpty() {
		return (state == BufferState.EMPTY);
	}

}
