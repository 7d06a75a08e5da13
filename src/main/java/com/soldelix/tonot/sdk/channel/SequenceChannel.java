/*
 * Sends SyncData payloads over a BLE GATT channel, moves some traffic to a TCP channel once one is
 * set, and reassembles fragmented data it receives. Payloads larger than maxPacketSize are split
 * into fragments with a 10-byte header (an 8-character CRC tag, total count and index) and queued.
 * A Handler on the given Looper runs sendNext so one packet is in flight at a time. The next
 * packet goes when BleChannel or TcpChannel reports completion through onState, or after a
 * 5-second wait. Incoming data that starts with the sync header goes straight to the listener;
 * anything else is joined by tag until the declared total arrives or 5 seconds pass.
 */
package com.soldelix.tonot.sdk.channel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.soldelix.tonot.ble.gatt.GattCharacteristicConfig;
import com.soldelix.tonot.ble.gatt.GattConnection;
import com.soldelix.tonot.ble.gatt.GattProperty;
import com.soldelix.tonot.sdk.framework.PartialMessage;
import com.soldelix.tonot.sdk.framework.SyncData;
import com.soldelix.tonot.sdk.util.GlassUtils;
import com.soldelix.tonot.sdk.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.CRC32;

public class SequenceChannel implements Handler.Callback, DataCallback, StateCallback {

    private static final int MSG_TYPE_TIMEOUT = 1;
    private static final int MSG_TYPE_SEND_COMPLETE = 2;
    private static final int MSG_TYPE_SET_CHANNEL = 3;
    private static final int MSG_TYPE_NEXT_SEND = 4;
    private static final int MSG_TYPE_CLEAR_TIMEOUT = 5;
    /**分包头长度: 8字节标志 + 总包数 + 当前包号*/
    private static final int PACKET_HEADER_LENGTH = 10;
    /**sync header*/
    private static final byte[] SYNC_HEADER = {
            0x00, 0x00, 0x00, 0x08, // length
            0x73, 0x79, 0x6E, 0x63, // "sync"
            0x64, 0x61, 0x74, 0x61  // "data"
    };

    private final Handler handler;
    /**
     * Reassembly state keyed by the 8-character fragment tag; entries are dropped on completion,
     * overflow, timeout or clearPendingPackets.
     */
    private final Map<String, PartialMessage> pendingPackets;
    private final Queue<SendPacket> sendQueue;
    private final DataCallback listener;
    /**
     * Chosen once from CompatChecker: 150 bytes where large packets are allowed, else 20; also the
     * size announced by sendPackSizeHeader.
     */
    private final int maxPacketSize;

    private BleChannel sender;
    private TcpChannel tcpChannel;
    /**
     * elapsedRealtime of the last write; canSendNext lets a new packet go once 5000 ms have
     * passed, even without a completion.
     */
    private long lastSendTime;
    /**
     * Packet awaiting its completion; null means no packet is in flight.
     */
    private SendPacket currentPacket;

    /**
     * Whether the last packet went over BLE (true) rather than TCP; FAST fragments follow the
     * route of the preceding packet, and onSendEnd passes it to the callback.
     */
    private boolean sendViaChannel = true;

    SequenceChannel(Looper looper, DataCallback listener, GattConnection conn,
                    UUID serviceUuid, UUID writeUuid, GattCharacteristicConfig readConfig) {

        pendingPackets = new HashMap<>();
        handler = new Handler(looper, this);
        sendQueue = new LinkedBlockingQueue<>();

        this.listener = listener;
        this.lastSendTime = 0;
        this.currentPacket = null;
        if (CompatChecker.canUseLargePackets()) {
            maxPacketSize = 150;
        } else {
            maxPacketSize = 20;
        }

        // initChannel runs last, so BleChannel's listeners are registered only after the handler
        // and queue exist.
        initChannel(conn, serviceUuid, writeUuid, readConfig);
    }

    /**
     * 设置数据通道地址, 这里只支持tcp
     *
     * @param channelIp 数据通道ip地址
     * @param port      数据通道端口号
     */
    public void setChannelAddress(String channelIp, int port) {
        if (TextUtils.isEmpty(channelIp) || GlassUtils.isValidPort(port)) {
            // The change is posted so setTcpAddress runs on the Looper thread; the port travels in
            // arg1 and the address in obj.
            Message message = handler.obtainMessage(MSG_TYPE_SET_CHANNEL, port, 0, channelIp);
            message.sendToTarget();
        } else {
            Logger.error("SequenceChannel", "channelIp is %s, port is %d", channelIp, port);
        }
    }

    public boolean isTcpConnected() {
        // True from the moment setTcpAddress creates a TcpChannel until an empty address stops it;
        // the socket itself is not queried.
        return tcpChannel != null;
    }

    public void sendData(SyncData bundle, StateCallback callback) {
        boolean isCore = "core".equals(bundle.getTarget());
        byte[] data = bundle.getPayload();
        Logger.debug("SequenceChannel", "notify data length: %d", data.length);
        // A payload that fits in one packet is sent unsplit, as CORE when targeted at "core" and
        // as NOTIFY otherwise.
        if (data.length <= maxPacketSize) {
            enqueue(new SendPacket(isCore ? SendPacket.TYPE_CORE : SendPacket.TYPE_NOTIFY, data, callback));
        } else {
            // 分成多个小包发送
            int packetContentLen = maxPacketSize - PACKET_HEADER_LENGTH;
            // The tag is the CRC32 of a random UUID string followed by the payload, so the same
            // payload sent twice gets different tags.
            String uniqueId = UUID.randomUUID().toString();
            byte[] tmp = new byte[uniqueId.length() + data.length];
            System.arraycopy(uniqueId.getBytes(), 0, tmp, 0, uniqueId.length());
            System.arraycopy(data, 0, tmp, uniqueId.length(), data.length);
            CRC32 crc32 = new CRC32();
            crc32.update(tmp);
            StringBuilder uniqueBuilder = new StringBuilder(Long.toHexString(crc32.getValue()));
            // The hex CRC is left-padded to 8 characters, e.g. "1a2b3c" becomes "001a2b3c", so it
            // fills exactly the 8 tag bytes the receiver reads.
            while (uniqueBuilder.length() < 8) {
                uniqueBuilder.insert(0, "0");
            }
            uniqueId = uniqueBuilder.toString();
            // Ceiling division: a 300-byte payload with 140 content bytes per fragment gives two
            // full fragments plus one of 20 bytes, so 3.
            int packetCount = data.length / packetContentLen + (data.length % packetContentLen > 0 ? 1 : 0);
            // The count has to fit in one header byte, so the callback gets failure and nothing is
            // queued; with 20-byte packets this caps payloads at 2550 bytes.
            if (packetCount > 255) {
                Logger.error("SequenceChannel", "payload needs %d fragments, at most 255", packetCount);
                if (callback != null) {
                    callback.onState(false, true);
                }
                return;
            }
            int index = 0;
            List<SendPacket> packets = new ArrayList<>();
            byte[] packet;
            for (int offset = 0; offset < data.length; ) {
                if (data.length - offset > packetContentLen) {
                    // Full fragments are maxPacketSize bytes; the last holds only the remainder
                    // plus the header, e.g. 30 bytes in the 300-byte case.
                    packet = new byte[packetContentLen + PACKET_HEADER_LENGTH];
                } else {
                    packet = new byte[data.length - offset + PACKET_HEADER_LENGTH];
                }
                // 前8个字节为标志
                int pos = uniqueId.length();
                System.arraycopy(uniqueId.getBytes(), 0, packet, 0, uniqueId.length());
                // 第9个为总包数
                packet[pos++] = (byte) packetCount;
                // 第10个为当前包号
                packet[pos++] = (byte) index;
                System.arraycopy(data, offset, packet, pos, packet.length - PACKET_HEADER_LENGTH);
                // Every fragment of a core payload is CORE and stays on BLE; otherwise the first
                // is NOTIFY and the rest FAST, which sendNext routes the same way as the packet
                // before.
                if (isCore) {
                    packets.add(new SendPacket(SendPacket.TYPE_CORE, packet, callback));
                } else if (index == 0) {
                    packets.add(new SendPacket(SendPacket.TYPE_NOTIFY, packet, callback));
                } else {
                    // 其他的使用快速通道
                    packets.add(new SendPacket(SendPacket.TYPE_FAST, packet, callback));
                }
                index++;
                offset += (packet.length - PACKET_HEADER_LENGTH);
            }
            // All fragments are added under one lock, so fragments of another payload cannot land
            // between them in the queue.
            enqueueAll(packets);
        }
    }

    public void sendPackSizeHeader() {
        // For example, "0000packsize150" announces the fragment size; it is sent as CORE, so it
        // goes over BLE.
        String packetSizeMsg = "0000packsize" + maxPacketSize;
        enqueue(new SendPacket(SendPacket.TYPE_CORE, packetSizeMsg.getBytes(), null));
    }

    public void clearPendingPackets() {
        // The map is cleared on the handler thread through a message, the same thread that applies
        // fragment timeouts.
        handler.obtainMessage(MSG_TYPE_CLEAR_TIMEOUT).sendToTarget();
    }

    private void initChannel(GattConnection c, UUID serviceUuid, UUID writeUuid, GattCharacteristicConfig readConfig) {
        // 启动发送和接收通道
        sender = new BleChannel(c, this, this);
        GattCharacteristicConfig writeConfig = new GattCharacteristicConfig.GattTargetBuilder()
                .setTarget(c.getTarget())
                .setProperty(GattProperty.PROPERTY_WRITE)
                .setServiceUuid(serviceUuid)
                .setCharacteristicUuid(writeUuid)
                .setDescriptorUuid(null).build();
        // Write completions reach onState and notifications reach onData through BleChannel's
        // listeners, with this object passed as both callbacks.
        c.setWriteListener(sender.getStateListener(), writeConfig);
        c.setReadListener(readConfig.getTarget(), sender.getDataListener());
    }

    private void enqueue(SendPacket data) {
        synchronized (SequenceChannel.class) {
            sendQueue.add(data);
        }
        // The send attempt is posted rather than run here, so sendNext and currentPacket are only
        // used on the Looper thread.
        handler.obtainMessage(MSG_TYPE_NEXT_SEND).sendToTarget();
    }

    private void enqueueAll(List<SendPacket> packets) {
        synchronized (SequenceChannel.class) {
            sendQueue.addAll(packets);
        }
        handler.obtainMessage(MSG_TYPE_NEXT_SEND).sendToTarget();
    }

    private boolean canSendNext() {
        // 发送队列不为空，并且上次发送已超时或者没有正在等待结果的包
        return !sendQueue.isEmpty() &&
                (SystemClock.elapsedRealtime() - lastSendTime >= 5000L || currentPacket == null);
    }

    private void sendNext() {
        if (canSendNext()) {
            currentPacket = sendQueue.poll();
            boolean useChannel = true;
            // Without TCP everything goes over BLE; with TCP, NOTIFY goes over TCP, FAST follows
            // the previous packet's route and CORE stays on BLE.
            if (tcpChannel != null) {
                if (currentPacket.type == SendPacket.TYPE_FAST && !sendViaChannel) {
                    useChannel = false;
                } else if (currentPacket.type == SendPacket.TYPE_NOTIFY) {
                    useChannel = false;
                }
            }
            if (useChannel) {
                sender.write(currentPacket.data);
            } else {
                tcpChannel.send(currentPacket.data);
            }
            sendViaChannel = useChannel;
            lastSendTime = SystemClock.elapsedRealtime();
            // The delayed retry lets the queue move on after 5 s if no completion arrives, in step
            // with the 5000 ms check in canSendNext.
            handler.sendEmptyMessageDelayed(MSG_TYPE_NEXT_SEND, 5000L);
        }
    }

    @Override
    public void onState(boolean isConnected, boolean isBle) {
        // Completion is posted with isConnected as the result, so onSendEnd runs on the handler
        // thread; the route reported later comes from sendViaChannel, not isBle.
        handler.obtainMessage(MSG_TYPE_SEND_COMPLETE, isConnected).sendToTarget();
    }

    @Override
    public void onData(byte[] data) {
        // Data that begins with the 12-byte sync header is a whole message and skips reassembly.
        if (isSyncHeader(data)) {
            listener.onData(data);
        } else {
            handleFragment(data);
        }
    }

    /**
     * 处理channel分段数据 并重新拼合
     *
     * @param data 分包
     */
    private void handleFragment(byte[] data) {
        if (data == null || data.length < PACKET_HEADER_LENGTH) {
            Logger.error("SequenceChannel", "fragment too short: %d", data == null ? -1 : data.length);
            return;
        }
        byte[] uidBytes = new byte[8];
        byte[] packetContent = new byte[data.length - PACKET_HEADER_LENGTH];
        System.arraycopy(data, 0, uidBytes, 0, 8);
        System.arraycopy(data, PACKET_HEADER_LENGTH, packetContent, 0, packetContent.length);
        // The first 8 bytes are the tag, and bytes 8 and 9 are the total and index; the index is
        // not read, so fragments are joined in arrival order.
        String uid = new String(uidBytes);
        PartialMessage pageInfo;
        if (pendingPackets.containsKey(uid)) {
            pageInfo = pendingPackets.get(uid);
            // A fragment beyond the declared total discards the whole message and cancels its
            // timer.
            if (pageInfo.getCount() + 1 > pageInfo.getTotal()) {
                // 收到的包数超过声明的总包数
                Logger.error("SequenceChannel", "fragment count exceeds total: %d", pageInfo.getTotal());
                handler.removeMessages(MSG_TYPE_TIMEOUT, pageInfo.getKey());
                pendingPackets.remove(uid);
                return;
            }
            // 累加数据大小
            byte[] old = pageInfo.getData();
            byte[] newPayload = new byte[old.length + packetContent.length];
            System.arraycopy(old, 0, newPayload, 0, old.length);
            System.arraycopy(packetContent, 0, newPayload, old.length, packetContent.length);
            // 收到的包数+1
            int pageCount = pageInfo.getCount() + 1;
            // 收到的包数达到最终完整包数
            if (pageCount == pageInfo.getTotal()) {
                listener.onData(newPayload);
                pendingPackets.remove(uid);
            } else {
                pageInfo.setCount(pageCount);
                pageInfo.setData(newPayload);
                // 取消超时消息
                handler.removeMessages(MSG_TYPE_TIMEOUT, pageInfo.getKey());
                // Each stored fragment restarts the 5-second timer, so the window counts from the
                // latest fragment rather than the first.
                handler.sendMessageDelayed(handler.obtainMessage(MSG_TYPE_TIMEOUT, pageInfo.getKey()), 5000);
            }
        } else {
            // 第一个包
            pageInfo = new PartialMessage();
            handler.removeMessages(MSG_TYPE_TIMEOUT, uid);
            // Masking reads the total as an unsigned value from 0 to 255.
            pageInfo.setTotal(0xFF & data[8]);
            pageInfo.setCount(1);
            pageInfo.setData(packetContent);
            pageInfo.setKey(uid);
            pendingPackets.put(uid, pageInfo);
            // 发超时消息
            Message msg = handler.obtainMessage(MSG_TYPE_TIMEOUT, uid);
            handler.sendMessageDelayed(msg, 5000);
        }
    }

    private boolean isSyncHeader(byte[] data) {
        // Shorter data cannot carry the header and is handled as a fragment.
        if (data.length < SYNC_HEADER.length) {
            return false;
        }
        for (int i = 0; i < SYNC_HEADER.length; i++) {
            if (data[i] != SYNC_HEADER[i]) {
                return false;
            }
        }
        return true;
    }

    private void onSendEnd(boolean result) {
        Logger.debug("SequenceChannel", "On send end, result: %b", result);
        if (currentPacket != null && currentPacket.callback != null) {
            // The callback learns the route through sendViaChannel: true for BLE, false for TCP.
            currentPacket.callback.onState(result, sendViaChannel);
        }
        currentPacket = null;
        // currentPacket is cleared first, so canSendNext lets the next queued packet go at once.
        sendNext();
    }

    private void setTcpAddress(String address, int port) {
        // A non-empty address creates and connects a TcpChannel only when none exists, and an
        // empty one stops the current channel; a different address therefore needs an empty one
        // first.
        if (!TextUtils.isEmpty(address) && tcpChannel == null) {
            tcpChannel = new TcpChannel(this, this);
            tcpChannel.connect(address, port);
        } else if (TextUtils.isEmpty(address) && tcpChannel != null) {
            tcpChannel.stop();
            tcpChannel = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TYPE_TIMEOUT:
                String uid = (String) msg.obj;
                // A timeout drops any partial message for that tag; fragments that arrive later
                // start a new entry.
                pendingPackets.remove(uid);
                break;
            case MSG_TYPE_SEND_COMPLETE:
                onSendEnd((Boolean) msg.obj);
                break;
            case MSG_TYPE_SET_CHANNEL:
                setTcpAddress((String) msg.obj, msg.arg1);
                break;
            case MSG_TYPE_CLEAR_TIMEOUT:
                pendingPackets.clear();
                break;
            case MSG_TYPE_NEXT_SEND:
                sendNext();
                break;
        }
        // Returning false also lets the Handler's own handleMessage run, which does nothing for a
        // plain Handler.
        return false;
    }

    /**
     * Queued unit holding the route type, the bytes to write and the callback told when this
     * packet's write completes.
     */
    private static class SendPacket {
        private static final int TYPE_CORE = 1;
        private static final int TYPE_NOTIFY = 2;
        private static final int TYPE_FAST = 3;

        private final int type;
        private final byte[] data;
        private final StateCallback callback;

        private SendPacket(int type, byte[] data, StateCallback callback) {
            this.type = type;
            this.data = data;
            this.callback = callback;
        }
    }
}
