package cn.com.im.socketclient.im;

import cn.com.im.socketclient.im.config.ClientConfig;
import cn.com.im.socketclient.im.itf.IPacketFilter;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PacketCollector {
	private SocketConnection connection;
	private IPacketFilter filter;
	private ArrayBlockingQueue<ImPacket> packetQueue;
	private boolean cancelled = false;
	private long createTime;

	/**
	 * Creates a new packet collector.If the packet filter is <tt>null</tt>,
	 * then all packets will match this collector.
	 * 
	 * @param connection
	 *            the connection the collector is tied to.
	 * @param packetFilter
	 *            determines which packets will be returned by this collector.
	 * @param maxSize
	 *            定义缓冲区的大小
	 */
	protected PacketCollector(SocketConnection connection, IPacketFilter packetFilter, int maxSize) {
		this.connection = connection;
		this.filter = packetFilter;


		// maxSize must be at least 1, or ArrayBlockingQueue throws IllegalArgumentException.
		packetQueue = new ArrayBlockingQueue<ImPacket>(maxSize);

	}

	protected PacketCollector(SocketConnection connection, IPacketFilter packetFilter) {

		this(connection, packetFilter, ClientConfig.getPacketCollectorSize());
	}

	/**
	 * Stays 0 unless a caller sets it.
	 */
	public void setCreatTime(long createTime) {

		this.createTime = createTime;
	}

	public long getCreateTime() {

		return createTime;
	}

	/**
	 * Explicitly cancels the packet collector so that no more results are
	 * queued up. Once a packet collector has been cancelled, it cannot be
	 * re-enabled. Instead, a new packet collector must be created.
	 */
	public void cancel() {

		// Repeated calls are harmless; only the first removes the collector from the connection.
		if (!cancelled) {

			cancelled = true;
			connection.removePacketCollector(this);

		}
	}

	public ImPacket nextResult() {

		try {
			// Blocks with no time limit; an interrupt surfaces as RuntimeException.
			return packetQueue.take();

		} catch (InterruptedException e) {

			throw new RuntimeException(e);
		}

	}

	public ImPacket nextResult(long timeout) {

		try {
			// Timeout in milliseconds; returns null when nothing arrives in time.
			return packetQueue.poll(timeout, TimeUnit.MILLISECONDS);

		} catch (InterruptedException e) {

			throw new RuntimeException(e);

		}
	}

	/**
	 * Processes packets to see if they meet the criteria for this packet
	 * collector. Each accepted packet is added to the result queue.
	 * 
	 * @param packets
	 *            the packets to process.
	 */
	protected void processPacket(List<ImPacket> packets) {
		if (packets == null) {

			return;
		}
		for (ImPacket packet : packets) {
			
			if (filter == null || filter.isAccept(packet)) {
				// If the packet queue is full, remove an element. This way, this
				// collector
				// will always contain the most recent results.
				while (!packetQueue.offer(packet)) {

					// Drops the oldest packet, e.g. a size-2 queue holding A, B becomes B, C after
					// C is offered.
					packetQueue.poll();
				}

			}
		}
	}
}
