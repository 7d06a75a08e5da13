/*
 * Sends sync payloads to a device as sized packets over BLE or an optional socket, and reassembles
 * incoming fragments. Outgoing data is split into packets and queued under a class lock, then sent
 * one at a time on the handler's looper. Each transport reports completion through onSendFinished,
 * which posts back to that looper, so the packet's callback fires and the next packet goes out.
 * Incoming data either starts with the fixed header and passes straight to the receiver, or is a
 * fragment that is collected by its CRC key until its count is complete or a 5000 ms timeout drops
 * it. Socket changes, send results, send retries, fragment timeouts and clearing all run as
 * handler messages.
 */
package com.soldelix.tonot.sdk.bluetooth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.soldelix.tonot.ble.gatt.GattProperty;
import com.soldelix.tonot.ble.model.BleDevice;
import com.soldelix.tonot.ble.model.BleRequest;
import com.soldelix.tonot.sdk.channel.BleTransport;
import com.soldelix.tonot.sdk.channel.ChannelListener;
import com.soldelix.tonot.sdk.channel.SendCallback;
import com.soldelix.tonot.sdk.channel.SocketTransport;
import com.soldelix.tonot.sdk.util.GlassUtils;
import com.soldelix.tonot.sdk.util.Logger;
import com.soldelix.tonot.sdk.framework.PartialMessage;
import com.soldelix.tonot.sdk.framework.SyncData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.CRC32;

public class SequenceChannel implements Handler.Callback, ChannelListener, SendCallback {
  /**
   * Incoming data whose first bytes equal this array skips fragment handling and goes to the
   * receiver whole.
   */
  private static final byte[] HEADER_MAGIC =
      new byte[] {0, 0, 0, 8, 115, 121, 110, 99, 100, 97, 116, 97}; // 0x00000008 + "syncdata"
  /**
   * Maximum bytes per packet; a fragment spends 10 of them on its header, which leaves packetSize
   * - 10 bytes for data.
   */
  private final int packetSize;
  private final Handler handler;
  @NonNull private final ChannelListener receiver;
  private BleTransport transport;
  private SocketTransport socketTransport;

  /**
   * Outgoing packets in send order; they are added under the SequenceChannel class lock and polled
   * by sendNext.
   */
  private final Queue<Packet> pendingPackets;
  /**
   * Fragments being reassembled, keyed by the 8-character CRC hex that starts each fragment.
   */
  private final Map<String, PartialMessage> partialMessages = new HashMap<>();
  /**
   * Route of the previous packet; a type 3 packet uses the socket only when this is false.
   */
  private boolean lastSentViaBle = true;
  /**
   * elapsedRealtime of the last send; once 5000 ms have passed, hasPendingSend treats the
   * in-flight packet as stalled.
   */
  private long lastSendTime;
  private Packet currentPacket;

  SequenceChannel(
      Looper receiverLoop,
      @NonNull ChannelListener receiver,
      BleDevice device,
      UUID writeUUID,
      UUID notifyUUID,
      BleRequest bleRequest) {
    // Handler messages, and with them sendNext, onSendEnd and the fragment timeouts, all run on
    // receiverLoop.
    handler = new Handler(receiverLoop, this);
    pendingPackets = new LinkedBlockingQueue<>();
    this.receiver = receiver;
    lastSendTime = 0;
    currentPacket = null;
    if (BluetoothChecker.isStandardPlatform()) {
      packetSize = 150;
    } else {
      // 兼容三星的ROM
      packetSize = 20;
    }
    // initBle creates transport, and sendNext dereferences it, so it must exist before the first
    // message 4 is handled.
    initBle(device, writeUUID, notifyUUID, bleRequest);
  }

  /**
   * Rejects only a non-empty ip that comes with an invalid port. An empty ip is passed on and
   * makes updateSocket close any open socket. The change is applied on the looper as message 3.
   */
  public void setChannelAddress(String channelIp, int port) {
    if (!TextUtils.isEmpty(channelIp) && !GlassUtils.isValidPort(port)) {
      Logger.error("SequenceChannel", "channelIp is %s, port is %d", channelIp, port);
      return;
    }
    handler.obtainMessage(3, port, 0, channelIp).sendToTarget();
  }

  /**
   * True as soon as a SocketTransport object is held, which is set when connect is requested; it
   * does not query the connection.
   */
  public boolean isSocketConnected() {
    return socketTransport != null;
  }

  /**
   * Payloads of up to packetSize bytes go as one unframed packet, type 1 for the core target and
   * type 2 otherwise. Larger payloads become fragments of at most packetSize - 10 data bytes, each
   * prefixed by an 8-character CRC hex key, a count byte and an index byte.
   */
  public void send(SyncData data, SendCallback callback) {
    boolean isCore = "core".equals(data.getTarget());
    byte[] srcBytes = data.getPayload();

    Logger.debug("SequenceChannel", "notify data length: %d", srcBytes.length);

    if (srcBytes.length <= packetSize) {
      enqueue(new Packet(isCore ? 1 : 2, srcBytes, callback));
      return;
    }

    int bufferSize = packetSize - 10;

    // The random UUID is mixed into the CRC, so two identical payloads still get different keys;
    // the UUID itself is not sent.
    String uuid = UUID.randomUUID().toString(); // 36位
    int tagLen = uuid.length();
    byte[] processBytes = new byte[tagLen + srcBytes.length];
    System.arraycopy(uuid.getBytes(), 0, processBytes, 0, tagLen);
    System.arraycopy(srcBytes, 0, processBytes, tagLen, srcBytes.length);

    int totalLen = srcBytes.length;
    CRC32 crc = new CRC32();
    crc.update(processBytes);
    StringBuilder crcHex = new StringBuilder(Long.toHexString(crc.getValue()));
    // Left-pads with zeros to 8 characters, e.g. 1a2b3c becomes 001a2b3c, so the key fills exactly
    // the first 8 header bytes.
    for (; crcHex.length() < 8; ) {
      crcHex.insert(0, "0");
    }

    // Ceiling division: with packetSize 150, bufferSize is 140, and a 300-byte payload gives 300 /
    // 140 = 2, plus 1 for the 20-byte remainder, so 3 fragments.
    int packCount = (totalLen / bufferSize) + (totalLen % bufferSize > 0 ? 1 : 0);
    // The count and the index each sit in one byte, so more than 255 fragments cannot be framed;
    // the callback is told of the failure and nothing is queued.
    if (packCount > 255) {
      Logger.error("SequenceChannel", "payload needs %d fragments, at most 255", packCount);
      if (callback != null) {
        callback.onSendFinished(false, true);
      }
      return;
    }
    int fragmentIndex = 0;
    List<Packet> packets = new ArrayList<>();
    for (int offset = 0; offset < totalLen; offset += bufferSize) {
      // Full fragments are bufferSize + 10 bytes long; the last one holds the remainder, e.g. 20 +
      // 10 = 30 bytes in the 300-byte case.
      if (totalLen - offset > bufferSize) {
        processBytes = new byte[bufferSize + 10];
      } else {
        processBytes = new byte[totalLen - offset + 10];
      }
      tagLen = crcHex.length();
      System.arraycopy(crcHex.toString().getBytes(), 0, processBytes, 0, crcHex.length());
      processBytes[tagLen++] = (byte) packCount;
      // The post-increment writes the zero-based index and leaves fragmentIndex at 1 after the
      // first fragment, which the type choice below depends on.
      processBytes[tagLen] = (byte) fragmentIndex++;
      // Copies length - 10 bytes, which exactly fills the space after the 10-byte header.
      System.arraycopy(srcBytes, offset, processBytes, tagLen + 1, processBytes.length - 10);

      // Core fragments are all type 1 and go over BLE. For other targets the first fragment is
      // type 2 and the rest are type 3, which reuse the route of the packet sent just before them.
      if (isCore) {
        Packet packet = new Packet(1, processBytes, callback);
        packets.add(packet);
      } else {
        if (fragmentIndex == 1) {
          Packet packet = new Packet(2, processBytes, callback);
          packets.add(packet);
        } else {
          Packet packet = new Packet(3, processBytes, callback);
          packets.add(packet);
        }
      }
    }
    // All fragments are added in one locked step, so they stay next to each other in the queue.
    enqueueAll(packets);
  }

  /**
   * Queues ASCII text such as 0000packsize150 as a type 1 packet, so it goes over BLE with no
   * callback.
   */
  public void sendPackSizeHeader() {
    // 0000packsize + packetSize
    String packsizeImp = "0000packsize" + packetSize;
    enqueue(new Packet(1, packsizeImp.getBytes(), null));
  }

  public void clearPartialMessages() {
    handler.obtainMessage(5).sendToTarget();
  }

  /**
   * Wraps the device in a BleTransport that reports data and send results back to this object. It
   * then registers a write request on the transport's write characteristic and listens for
   * notifications on the notify UUID taken from bleRequest.
   */
  private void initBle(
      BleDevice device, UUID writeUUID, UUID notifyUUID, BleRequest bleRequest) {
    transport = new BleTransport(device, this, this);
    BleRequest request =
        new BleRequest.Builder()
            .setService(device.getServiceUuid())
            .addProperty(GattProperty.PROPERTY_WRITE)
            .setWriteUuid(writeUUID)
            .setNotifyUuid(notifyUUID)
            .setCallback(null)
            .build();
    device.addRequest(transport.getWriteCharacteristic(), request);
    device.addNotifyListener(bleRequest.getNotifyUuid(), transport.getNotifyCallback());
  }

  /**
   * Message 4 makes sendNext run on the looper; if a packet is in flight, sendNext returns and the
   * queue waits for onSendEnd or the watchdog.
   */
  private void enqueue(Packet packet) {
    synchronized (SequenceChannel.class) {
      pendingPackets.add(packet);
    }
    handler.obtainMessage(4).sendToTarget();
  }

  private void enqueueAll(List<Packet> packets) {
    synchronized (SequenceChannel.class) {
      pendingPackets.addAll(packets);
    }
    handler.obtainMessage(4).sendToTarget();
  }

  /**
   * True when something is queued and either nothing is in flight or the in-flight packet has gone
   * 5000 ms without a result, in which case the next packet is sent anyway.
   */
  private boolean hasPendingSend() {
    if (pendingPackets.isEmpty()) {
      return false;
    }
    if (SystemClock.elapsedRealtime() - lastSendTime >= 5000 || currentPacket == null) {
      return true;
    }
    return false;
  }

  private void sendNext() {
    if (!hasPendingSend()) {
      return;
    }
    currentPacket = pendingPackets.poll();

    boolean sendViaBle = true;
    // Prefer ble.
    if (socketTransport != null
        && ((currentPacket.type == 3 && !lastSentViaBle) || currentPacket.type == 2)) {
      sendViaBle = false;
    }

    if (sendViaBle) {
      transport.sendData(currentPacket.data);
    } else {
      socketTransport.sendData(currentPacket.data);
    }
    lastSentViaBle = sendViaBle;
    lastSendTime = SystemClock.elapsedRealtime();
    // Watchdog: if no result arrives, sendNext runs again after 5000 ms, when hasPendingSend
    // treats the packet as stalled.
    handler.sendEmptyMessageDelayed(4, 5000);
  }

  /**
   * Passes the result to the looper as message 2, with both flags packed into arg1 and arg2, so
   * onSendEnd runs on the same thread as sendNext.
   */
  @Override
  public void onSendFinished(boolean transportSucceeded, boolean viaBle) {
    handler
        .obtainMessage(2, transportSucceeded ? 1 : 0, viaBle ? 1 : 0)
        .sendToTarget();
  }

  @Override
  public void onDataReceived(byte[] data) {
    if (startsWithHeader(data)) {
      receiver.onDataReceived(data);
      return;
    }
    // 处理分片
    handleFragment(data);
  }

  /**
   * Reads the 8-byte key, the total count at byte 8 and the data from byte 10 on. The index byte
   * is not checked, so fragments join in arrival order. Each fragment restarts a 5000 ms timeout
   * that drops the partial message.
   */
  private void handleFragment(byte[] data) {
    if (data == null || data.length < 10) {
      Logger.error("SequenceChannel", "fragment too short: %d", data == null ? 0 : data.length);
      return;
    }
    // 头前8位作为key
    byte[] subBytes = new byte[8];
    byte[] contentBytes = new byte[data.length - 10];
    System.arraycopy(data, 0, subBytes, 0, 8);
    System.arraycopy(data, 10, contentBytes, 0, contentBytes.length);
    String key = new String(subBytes);
    // 已存在
    if (partialMessages.containsKey(key)) {
      PartialMessage msg = partialMessages.get(key);
      // Append new fragment
      byte[] oldBytes = msg.getData();
      byte[] mergeBytes = new byte[oldBytes.length + contentBytes.length];
      System.arraycopy(oldBytes, 0, mergeBytes, 0, oldBytes.length);
      System.arraycopy(contentBytes, 0, mergeBytes, oldBytes.length, contentBytes.length);
      // Example: total 3 with two fragments stored; the third makes currentCount 3, so the merged
      // data is delivered and the entry removed.
      int currentCount = msg.getCount() + 1;
      if (currentCount == msg.getTotal()) {
        // 组包完成
        receiver.onDataReceived(mergeBytes);
        partialMessages.remove(key);
      } else {
        msg.setCount(currentCount);
        msg.setData(mergeBytes);
        // Remove previous timeout
        handler.removeMessages(1, msg.getKey());
        handler.sendMessageDelayed(handler.obtainMessage(1, msg.getKey()), 5000);
      }
    } else {
      PartialMessage msg = new PartialMessage();
      // Remove previous timeout & Re-Timing
      handler.removeMessages(1, key);
      // 组包总数在第8位
      msg.setTotal(data[8] & 0xff);
      msg.setCount(1);
      msg.setData(contentBytes);
      msg.setKey(key);
      // 保存
      partialMessages.put(key, msg);
      final Message message = handler.obtainMessage(1, key);
      // Send next timeout
      handler.sendMessageDelayed(message, 5000);
    }
  }

  /**
   * Arrays shorter than the 12-byte header are never treated as header data.
   */
  private boolean startsWithHeader(byte[] pack) {
    if (pack.length >= HEADER_MAGIC.length) {
      for (int j = 0; j < HEADER_MAGIC.length; ++j) {
        if (pack[j] != HEADER_MAGIC[j]) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Fires the in-flight packet's callback, if it has one, then clears the packet so hasPendingSend
   * lets the next one go.
   */
  private void onSendEnd(boolean result, boolean viaBle) {
    Logger.debug("SequenceChannel", "On send end, result: %b", result);
    if (currentPacket != null && currentPacket.callback != null) {
      currentPacket.callback.onSendFinished(result, viaBle);
    }
    currentPacket = null;
    sendNext();
  }

  /**
   * Opens a socket only when none exists and closes it only for an empty ip; a new non-empty ip
   * while a socket exists leaves the current socket in place.
   */
  private void updateSocket(String ip, int port) {
    if (!TextUtils.isEmpty(ip) && socketTransport == null) {
      socketTransport = new SocketTransport(this, this);
      socketTransport.connect(ip, port);
    } else if (TextUtils.isEmpty(ip) && socketTransport != null) {
      socketTransport.close();
      socketTransport = null;
    }
  }

  @Override
  public boolean handleMessage(Message msg) {
    // Message codes: 1 fragment timeout, 2 send result, 3 socket address, 4 send next, 5 clear
    // fragments.
    switch (msg.what) {
      case 1: // 超时回收
        String key = (String) msg.obj;
        partialMessages.remove(key);
        break;
      case 2: // 处理发送结束
        onSendEnd(msg.arg1 == 1, msg.arg2 == 1);
        break;
      case 3:
        updateSocket((String) msg.obj, msg.arg1);
        break;
      case 4:
        sendNext();
        break;
      case 5:
        partialMessages.clear();
        break;
    }
    // Returning false also lets the Handler run its own handleMessage.
    return false;
  }

  /**
   * Queued unit of output: type picks the route in sendNext, data is sent as given, and callback,
   * which may be null, receives the result.
   */
  private static class Packet {
    private final int type;
    private final byte[] data;
    private final SendCallback callback;

    private Packet(int type, byte[] data, SendCallback callback) {
      this.type = type;
      this.data = data;
      this.callback = callback;
    }
  }
}
