/*
 * Converts between caller payloads and EZ protocol frames sent over a classic Bluetooth SPP link
 * or BLE. Incoming bytes from either channel go to one worker thread. There, parseEZDataPacket
 * joins partial chunks through pendingBytes and splits chunks that hold several frames.
 * parsePacketAt decodes each frame, and handlePackageData joins fragments in packetCache under a
 * "sequence_command" key, or "sequence_opcode" for command 0x0501. A finished packet is posted
 * through the Handler, either to the send callback stored under the same key or to the push
 * listeners. On the way out, buildPackets takes the next sequence number, registers the callback
 * under that key and cuts the payload to fit the MTU; the send methods write each frame to SPP
 * first, else BLE.
 */
package com.pelrorex.btprotocol.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrelix.ble.connect.worker.DorreLixBleWorker;
import com.dorrelix.ble.listener.DorreLixCharacteristicChangedListener;
import com.dorrelix.ble.listener.DorreLixWriteCharacterListener;
import com.dorrelix.ble.params.BleParams;
import com.dorrelix.ble.utils.BleUtils;
import com.pelrorex.btnative.BluetoothSppClient;
import com.pelrorex.btnative.callback.OnReceiveDataListener;
import com.pelrorex.btnative.callback.OnWriteResultListener;
import com.pelrorex.btnative.exception.ChannelUnavailableException;
import com.pelrorex.btnative.log.LogUtil;
import com.pelrorex.btprotocol.BluetoothBusinessManager;
import com.pelrorex.btprotocol.callback.EZProtocolDataNotifyListener;
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback;
import com.pelrorex.btprotocol.callback.EZProtocolWriteCallback;
import com.pelrorex.btprotocol.model.EZDataPacket;
import com.pelrorex.btprotocol.util.BytesFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * EZ 运动协议的数据中枢
 */
public class EZProtocolDataController {

    /**
     * Copied into every EZDataPacket that parsePacketAt builds, so listeners can tell which device
     * a packet came from.
     */
    public final String deviceAddress;
    /**
     * All results to callers and listeners are posted through this Handler, so they run on its
     * thread rather than on the parsing thread.
     */
    public Handler handler;
    /**
     * A single thread, so chunks from both channels are parsed one at a time in submit order;
     * pendingBytes and the parse loop have no lock of their own.
     */
    public ExecutorService executor;
    /**
     * Set by bindBluetoothGattClient and cleared by unbindBluetoothGattClient or close; used only
     * while isConnected() is true.
     */
    public DorreLixBleWorker bleWorker;
    /**
     * Checked before bleWorker by every channel choice, so a connected SPP link always wins.
     */
    public BluetoothSppClient sppClient;

    /**
     * map kv: '序列号'-'通信指令集编号' : '命令对应的返回值'
     */
    public final Map<String, EZDataPacket> packetCache = new HashMap<>();
    /**
     * 添加一个发送成功的回调接口
     */
    public final Map<String, EZProtocolSendDataCallback> sendCallbacks = new HashMap<>();
    /**
     * 数据通知监听者
     */
    public final List<EZProtocolDataNotifyListener> dataNotifyListeners = new ArrayList<>();

    /**
     * 用于缓存上次未处理完的不完整数据包
     */
    public byte[] pendingBytes;
    /**
     * Starts at -1 so that the first nextSequence() call returns 0.
     */
    public int sequenceNumber = -1;

    /**
     * 构造函数
     */
    public EZProtocolDataController(String deviceAddress, Handler mHandler) {
        this.handler = mHandler;
        this.deviceAddress = deviceAddress;
        // One worker thread per controller; close() shuts it down.
        executor = Executors.newSingleThreadExecutor();
    }


    /**
     * BLE 接收到数据回调
     */
    public final DorreLixCharacteristicChangedListener bleChangeListener = new DorreLixCharacteristicChangedListener() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final byte[] response) {
            // Called on the BLE library's callback thread; the bytes are only logged here and
            // parsed on the executor.
            LogUtil.d("EZProtocolDataController", "[rx] via=BLE len=" + response.length);
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // handleReceivedEZData declares InterruptedException; it is caught here so
                        // the task ends quietly.
                        handleReceivedEZData(response);
                    } catch (InterruptedException e) {
                    }
                }
            });
        }
    };

    /**
     * BluetoothSppClient 数据接收监听器
     */
    public final OnReceiveDataListener sppReceiveListener = new OnReceiveDataListener() {

        @Override
        public void onReceiveData(@NonNull byte[] data) {
            // Same path as the BLE listener, so frames from SPP and BLE share pendingBytes and the
            // reassembly state.
            LogUtil.d("EZProtocolDataController", "[rx] via=SPP len=" + data.length);
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        handleReceivedEZData(data);
                    } catch (InterruptedException e) {
                    }
                }
            });
        }
    };

    /**
     * 解析接收到的蓝牙数据
     * @param response 接收到蓝牙返回的数据
     */
    private void handleReceivedEZData(byte[] response) throws InterruptedException {
        // May be null (empty input or a bad length byte) or empty (waiting for more bytes); in
        // both cases nothing is handled.
        List<EZDataPacket> packageSet = parseEZDataPacket(response);
        if (packageSet != null && packageSet.size() > 0) {
            for (EZDataPacket newPkg : packageSet) {
                handlePackageData(newPkg);
            }
        }
    }

    /**
     * parse ble response data
     */
    @Nullable
    private List<EZDataPacket> parseEZDataPacket(byte[] response) {
        // Returns before touching pendingBytes, so a partial frame already cached stays for the
        // next chunk.
        if (response == null || response.length == 0) {
            LogUtil.w("EZProtocolDataController", "[parse] empty data");
            return null;
        }

        // 拼包
        byte[] responseData;
        // Puts the cached tail in front of the new chunk. Example: 5 cached bytes plus a 10-byte
        // chunk give a 15-byte buffer that is parsed from offset 0.
        if (pendingBytes != null) {
            LogUtil.d("EZProtocolDataController", "[parse] merge incomplete cache cachedLen=" + pendingBytes.length);
            responseData = new byte[pendingBytes.length + response.length];
            System.arraycopy(pendingBytes, 0, responseData, 0, pendingBytes.length);
            System.arraycopy(response, 0, responseData, pendingBytes.length, response.length);
            // Cleared now; the branches below store it again if the joined buffer still ends
            // mid-frame.
            pendingBytes = null;
        } else {
            responseData = response;
        }

        // Collects every complete frame found in this chunk, because one chunk may hold several
        // frames.
        List<EZDataPacket> packets = new ArrayList<>(3);
        byte[] remainingBytes = null;
        // Each pass parses one frame. A non-null remainingBytes means bytes follow that frame and
        // need another pass.
        do {
            // 拆包：继续解析上一次粘包剩余的数据
            if (remainingBytes != null) {
                responseData = remainingBytes;
                remainingBytes = null;
            }

            try {
                // The 2 header bytes and 1 length byte are not all here yet, so the bytes are kept
                // and any frames already parsed are returned.
                if (responseData.length < 3) {
                    LogUtil.d("EZProtocolDataController", "[parse] wait more data: header incomplete len=" + responseData.length);
                    pendingBytes = responseData;  // 缺少消息头,必定是数据包不完整
                    return packets;
                }

                byte[] headerByte = new byte[2];
                System.arraycopy(responseData, 0, headerByte, 0, headerByte.length);
                // When the header does not match 0x55AA, nothing is stored and remainingBytes is
                // already null, so the whole buffer is dropped and the loop ends.
                int protocolHeader = BytesFormatUtil.bytes2ToInteger(headerByte);
                // 消息头不匹配时丢弃本次数据
                if (protocolHeader == 0x55AA) {
                    // 长度字段之后的字节数（含校验和）
                    int dataLength = BytesFormatUtil.byteToInteger(responseData[2]);
                    // Returns null instead of the list, so frames already parsed from this chunk
                    // are not handled either, and the buffer is not kept.
                    if (dataLength <= 0) {
                        LogUtil.e("EZProtocolDataController", "[parse] invalid length=" + dataLength + ", drop packet");
                        return null;
                    }
                    // The length byte counts the bytes after it. Example: length 10 with only 7
                    // bytes after it, so the frame is stored in pendingBytes until the next chunk
                    // arrives.
                    if (dataLength > responseData.length - 3) {
                        LogUtil.d("EZProtocolDataController", "[parse] wait more data: need=" + dataLength + " got=" + (responseData.length - 3));
                        pendingBytes = responseData;  // 数据包不完整,等待下一包补齐返回
                        return packets;
                    }

                    // Extra bytes follow this frame. Example: length 8 in a 20-byte buffer gives
                    // an 11-byte frame to parse now; the other 9 bytes go to remainingBytes for
                    // the next pass.
                    if (dataLength < responseData.length - 3) {
                        // 本次返回的数据包粘包了
                        LogUtil.d("EZProtocolDataController", "[parse] split sticky packet: need=" + dataLength + " got=" + (responseData.length - 3));
                        byte[] currentBytes = new byte[dataLength + 3];
                        System.arraycopy(responseData, 0, currentBytes, 0, currentBytes.length);
                        remainingBytes = new byte[responseData.length - currentBytes.length];
                        System.arraycopy(responseData, currentBytes.length, remainingBytes, 0, remainingBytes.length);
                        responseData = currentBytes;     // 重新截断本次需要解析的数据
                    }

                    // 解析包
                    EZDataPacket newPkg = parsePacketAt(3, responseData);
                    // Decoding starts after the 3 bytes of header and length. A null result (index
                    // out of range) is skipped.
                    if (newPkg != null) {
                        packets.add(newPkg);
                    }
                }

            } catch (ArrayIndexOutOfBoundsException e) {
                // An index error only ends this pass; if remainingBytes was set, the loop still
                // goes on to the following frame.
                e.printStackTrace();
            }

        } while (remainingBytes != null);

        return packets;
    }

    /**
     * 以特定的起始位置解析数据包
     */
    public final EZDataPacket parsePacketAt(int startSite, byte[] response) {
        // Field order from startSite: a 2-byte marker; then, when the marker is 0x1080, a 2-byte
        // total and a 2-byte current frame; then 1 sequence byte, a 2-byte command, the payload,
        // and 1 trailing byte. The trailing byte is left out of the payload and is not checked.
        try {
            int index = startSite;
            // Frames without the fragment fields pass 0 and 0 here. handlePackageData then sees
            // current equal to total and treats the frame as complete.
            int totalFrame = 0;
            int currFrame = 0;
            byte[] frameByte = new byte[2];

            // 是否分包,如果分包的话,后面多了两个字段
            System.arraycopy(response, index, frameByte, 0, frameByte.length);
            int frameNum = BytesFormatUtil.bytes2ToInteger(frameByte);
            index = index + frameByte.length;
            // 0x1080 is the marker that buildFrame writes when totalFrame > 1; any other value is
            // read as a frame without fragment fields.
            if (frameNum == 0x1080) {
                // totalFrame
                System.arraycopy(response, index, frameByte, 0, frameByte.length);
                totalFrame = BytesFormatUtil.bytes2ToInteger(frameByte);
                index = index + frameByte.length;
                // currFrame
                System.arraycopy(response, index, frameByte, 0, frameByte.length);
                currFrame = BytesFormatUtil.bytes2ToInteger(frameByte);
                index = index + frameByte.length;
            }
            // sequenceNum
            int sequenceNum = BytesFormatUtil.byteToInteger(response[index]);
            index = index + 1;
            // cmd
            byte[] cmdByte = new byte[2];
            System.arraycopy(response, index, cmdByte, 0, cmdByte.length);
            int cmd = BytesFormatUtil.bytes2ToInteger(cmdByte);
            index = index + cmdByte.length;
            // data
            int payloadLength = response.length - index - 1;
            byte[] payloadByte = new byte[payloadLength];
            System.arraycopy(response, index, payloadByte, 0, payloadByte.length);
            // The frame order passed is current before total.
            return new EZDataPacket(deviceAddress, cmd, sequenceNum, payloadByte, currFrame, totalFrame);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * merge bytes
     */
    public final void mergeFragment(String msgKey, EZDataPacket newResp) {
        // 获取缓存中的前一个分片
        EZDataPacket oldResp = packetCache.get(msgKey);
        // The first fragment under a key has nothing to join with, so it is simply stored below.
        if (oldResp != null) {
            // 检查是否重复的分包
            if (oldResp.getCurrFragment() == newResp.getCurrFragment()) {
                // The check is only against the fragment stored last, so a repeat of the fragment
                // just received is dropped without changing the cache.
                LogUtil.w("EZProtocolDataController", "[rx] duplicated ble packet, ignored");
                return;
            }
            int offset = 0;
            byte[] oldByte = oldResp.getPayloadBytes();
            byte[] nowByte = newResp.getPayloadBytes();
            byte[] newByte;
            // For 0x0501, buildPackets repeats the 2-byte opcode at the start of every fragment
            // after the first, so those 2 bytes are cut from the new fragment. Example: a stored
            // 10 bytes plus a new 6 bytes give 14.
            if (newResp.getMessageId() == 0x0501) {
                // 多一个frame的指令信息
                newByte = new byte[oldByte.length + nowByte.length - 2];
                offset = 2;
            } else {
                newByte = new byte[oldByte.length + nowByte.length];
            }
            System.arraycopy(oldByte, 0, newByte, 0, oldByte.length);
            // Copies the new bytes after the stored ones. Order of arrival decides byte order; the
            // fragment number is not used to place them.
            System.arraycopy(nowByte, offset, newByte, oldByte.length, nowByte.length - offset);
            // 更新到新分片中
            newResp.setPayloadBytes(newByte);
        }
        // 存入缓存中,有新的分片都更新数据
        packetCache.put(msgKey, newResp);
    }

    /**
     * 获取单包可承载的业务数据长度（扣除帧头开销）
     */
    public final int getPayloadMtu() {
        // Starts at 255 and is never raised above it, because buildFrame stores the frame length
        // in a single byte.
        int mtu = 255; // 默认蓝牙传输的大大小

        // Uses the same SPP-first choice as the send methods, so the size fits the channel that
        // will carry the frames.
        if (sppClient != null && sppClient.isConnected()) {
            // SPP 通道优先：使用 SPP 的 MTU
            mtu = Math.min(sppClient.getMtu(), 255);
        } else if (bleWorker != null && bleWorker.isConnected()) {
            // BLE 通道：使用 BLE 的 MTU
            mtu = Math.min(bleWorker.getMtu(), 255);
        }

        // Removes 9 bytes for the fields of an unfragmented frame (2 header, 1 length, 2 marker, 1
        // sequence, 2 command, 1 checksum) and 3 bytes more. Example: a BLE MTU of 185 gives 173.
        return mtu - 9 - 3;
    }

    /**
     * Next sequence number
     */
    public final int nextSequence() {
        // Wraps from 255 back to 0, so the value always fits the single sequence byte of a frame.
        // This means response keys can repeat after 256 sends.
        if (sequenceNumber >= 255) {
            sequenceNumber = 0;
        } else {
            sequenceNumber ++;
        }
        return sequenceNumber;
    }

    /**
     * 将协议数据分成符合 BLE 通信要求的多个蓝牙数据包
     *
     * @param cmd            操作 ID
     * @param payload        业务数据
     * @param sendCallback   发送回调，若为 null 表示不需要回调（立即返回）
     * @return 待发送数据集
     */
    public final List<byte[]> buildPackets(int cmd, byte[] payload, EZProtocolSendDataCallback sendCallback) {
        // Command 0x0501 carries a 2-byte opcode at the start of its payload. The key uses that
        // opcode, and each later fragment repeats it.
        boolean isFragmentAcmd = (cmd == 0x0501);

        int operation = -1;
        String messageKey;

        // 分包时多出的 4 byte(总帧数 + 当前帧)
        int frameHeaderLength = 4;
        int totalFrame = 0;
        int currFrame = 0;
        byte[] opByte = null;

        // 生成 sequence number
        int sequenceNumberByte = nextSequence();
        // The string form builds the key that handlePackageData rebuilds from the response's
        // sequence byte.
        String sequenceNumber = String.valueOf(sequenceNumberByte);

        // 构建 messageKey
        if (isFragmentAcmd) {
            opByte = new byte[2];
            // For 0x0501 the payload must have at least 2 bytes, or this copy throws.
            System.arraycopy(payload, 0, opByte, 0, opByte.length);
            operation = BytesFormatUtil.bytes2ToInteger(opByte);
            // Example: sequence 7 with opcode 0x0203 gives the key "7_515", the same key
            // handlePackageData makes for the reply.
            messageKey = sequenceNumber + "_" + operation;
        } else {
            messageKey = sequenceNumber + "_" + cmd;
        }

        // 注册回调
        if (sendCallback != null) {
            // Stored before any frame is written, so a reply that comes back fast still finds its
            // callback.
            synchronized (sendCallbacks) {
                sendCallbacks.put(messageKey, sendCallback);
            }
            synchronized (packetCache) {
                // Keys repeat once the sequence wraps, so any fragments left under this key from
                // an older exchange are cleared.
                packetCache.remove(messageKey);
            }
        }

        LogUtil.d("EZProtocolDataController", "[tx] key=" + messageKey
                + " cmdType=0x" + Integer.toHexString(cmd)
                + " opCode=0x" + Integer.toHexString(operation)
                + " needResp=" + (sendCallback != null));

        // When payload is null, the else branch below builds one frame with no payload.
        int mtu = getPayloadMtu();

        // ===== 拆分逻辑 =====
        if (payload != null && payload.length > mtu) {
            // Fragmented frames carry 4 more bytes (total and current frame), so each chunk
            // shrinks by 4.
            mtu = mtu - frameHeaderLength;

            if (isFragmentAcmd) {
                // The first frame takes mtu bytes, opcode included. Each later frame adds mtu - 2
                // new bytes after a copy of the opcode. Example: mtu 100 and 250 bytes: ceil(150 /
                // 98) + 1 = 3 frames with 100, 98 and 52 new bytes.
                totalFrame = (int) Math.ceil((payload.length - mtu) / (double) (mtu - 2)) + 1;
            } else {
                // Example: mtu 100 and a 250-byte payload give ceil(2.5) = 3 frames.
                totalFrame = (int) Math.ceil(payload.length / (double) mtu);
            }

            LogUtil.d("EZProtocolDataController", "[tx] fragment key=" + messageKey
                    + " payloadLen=" + payload.length
                    + " fragments=" + totalFrame
                    + " realMtu=" + mtu);

            List<byte[]> packetList = new ArrayList<>(totalFrame);
            // The number of opcode bytes repeated in each later frame: 2 for 0x0501, else 0.
            int byteLen = opByte != null ? opByte.length : 0;
            // Reused for every full-size frame; this is fine because buildFrame copies the payload
            // into a new array.
            byte[] currentByte = new byte[mtu];

            for (int index = 0; index < totalFrame; index++) {
                if (index == 0) {
                    System.arraycopy(payload, 0, currentByte, 0, currentByte.length);
                } else {
                    // 修正最后一帧长度
                    if (index + 1 == totalFrame) {
                        // The last chunk is the payload minus the first mtu bytes and minus (mtu -
                        // byteLen) new bytes for each middle frame, plus the opcode. Example
                        // above: 250 - 100 - 98 + 2 = 54 bytes.
                        currentByte = new byte[payload.length - mtu - (mtu - byteLen) * (index - 1) + byteLen];
                    }
                    if (isFragmentAcmd) {
                        System.arraycopy(opByte, 0, currentByte, 0, opByte.length);
                    }
                    // The source offset skips the first frame and all earlier later frames.
                    // Example with mtu 100 and byteLen 2: index 1 reads from 100, index 2 from
                    // 198.
                    System.arraycopy(
                            payload,
                            (index - 1) * (mtu - byteLen) + mtu,
                            currentByte,
                            byteLen,
                            currentByte.length - byteLen
                    );
                }

                // Frame numbers start at 1, so the last frame has current equal to total, which is
                // the completion test the receiving side uses.
                currFrame = index + 1;
                packetList.add(buildFrame(sequenceNumberByte, cmd, totalFrame, currFrame, currentByte));
            }
            return packetList;
            
        } else {
            // 不需要拆分
            totalFrame = 1;
            currFrame = 1;

            List<byte[]> packetList = new ArrayList<>(1);
            packetList.add(buildFrame(sequenceNumberByte, cmd, totalFrame, currFrame, payload));
            return packetList;
        }
    }

    /**
     * 组装数据包
     */
    public final byte[] buildFrame(int sequenceNumberByte, int cmd, int totalFrame, int currFrame, byte[] payload) {
        // sequenceNumber
        byte sequenceNumber = BleUtils.int2Byte(sequenceNumberByte);
        // cmd
        byte[] cmdByte = BytesFormatUtil.integerTo2Bytes(cmd);
        // totalFrame
        byte[] totalFrameByte = BytesFormatUtil.integerTo2Bytes(totalFrame);
        // currFrame
        byte[] currFrameByte = BytesFormatUtil.integerTo2Bytes(currFrame);
        // 0x55aa
        byte[] header = {BleUtils.hex2Byte("AA"), BleUtils.hex2Byte("55")};
        // 0x1080 or 0x1000
        byte[] ez = (totalFrame > 1) ? BytesFormatUtil.integerTo2Bytes(0x1080) : BytesFormatUtil.integerTo2Bytes(0x1000);
        // 构建数据包
        int length = (totalFrame > 1) ? 13 : 9;
        // 9 fixed bytes without frame fields, 13 with them, plus the payload size.
        length += (payload != null) ? payload.length : 0;

        int index = 0;
        byte[] packet = new byte[length];
        System.arraycopy(header, 0, packet, index, header.length);
        index += header.length;
        // Counts the bytes after the length byte, checksum included, which is the count
        // parseEZDataPacket compares with what it has received. Example: a 2-byte payload makes an
        // 11-byte frame with length 8.
        packet[index] = BleUtils.int2Byte(packet.length - 3);        // 长度不含消息头和长度字节
        index += 1;

        System.arraycopy(ez, 0, packet, index, ez.length);
        index += ez.length;
        // Only fragmented frames write the two frame fields, matching the 0x1080 test in
        // parsePacketAt.
        if (totalFrame > 1) {
            System.arraycopy(totalFrameByte, 0, packet, index, totalFrameByte.length);
            index += totalFrameByte.length;
            System.arraycopy(currFrameByte, 0, packet, index, currFrameByte.length);
            index += currFrameByte.length;
        }
        // Written at index 5 without frame fields or at index 9 with them; the command follows
        // right after.
        packet[index] = sequenceNumber;
        index += 1;
        System.arraycopy(cmdByte, 0, packet, index, cmdByte.length);
        index += cmdByte.length;

        // A null payload still gives a valid frame with nothing between the command and the
        // checksum.
        if (payload != null) {
            System.arraycopy(payload, 0, packet, index, payload.length);
        }

        // Adds every byte from the marker (index 3) up to the checksum position, reading each byte
        // through BleUtils.byte2Int.
        int frameCrc = 0;
        for (int i = 3; i < packet.length - 1; i++) {
            frameCrc += BleUtils.byte2Int(packet[i]);
        }
        // Only the low 8 bits of the sum are kept. Example: a sum of 300 stores 44.
        packet[packet.length - 1] = (byte) (frameCrc % 256);
        return packet;
    }

    /**
     * handle data
     */
    public final void handlePackageData(EZDataPacket newResp) {
        // A null comes from parsePacketAt when a frame ran past the end of its buffer.
        if (newResp == null) {
            LogUtil.e("EZProtocolDataController", "[parse] handlePackageData failed: newResp is null");
            return;
        }

        String messageKey;
        String sequenceNumber = String.valueOf(newResp.getSequenceNumber());
        int operation = -1;
        // Reads the opcode from the first 2 payload bytes to build the same key buildPackets used.
        // In a merged packet, the first fragment's opcode is still at the front.
        if (newResp.getMessageId() == 0x0501) {
            // 获取cmdType
            byte[] opByte = new byte[2];
            System.arraycopy(newResp.getPayloadBytes(), 0, opByte, 0, opByte.length);
            operation = BytesFormatUtil.bytes2ToInteger(opByte);
            // Stores the opcode on the packet so callbacks can read it without parsing the payload
            // again.
            newResp.setOpCode(operation);
            messageKey = sequenceNumber + "_" + operation;
        } else {
            messageKey = sequenceNumber + "_" + newResp.getMessageId();
        }

        LogUtil.d("EZProtocolDataController", "[rx] key=" + messageKey
                + " cmdType=0x" + Integer.toHexString(newResp.getMessageId())
                + " opCode=0x" + Integer.toHexString(operation)
                + " fragment=" + newResp.getCurrFragment() + "/" + newResp.getTotalFragment());

        // 合并数据包
        if (newResp.getTotalFragment() > 0) {
            // Only frames with fragment fields go through the cache. mergeFragment swaps the
            // payload of newResp for everything joined so far, so the final fragment carries the
            // full payload.
            synchronized (packetCache) {
                mergeFragment(messageKey, newResp);
            }
        }

        // 检查是否完整
        if (newResp.getCurrFragment() == newResp.getTotalFragment()) {
            // 移除缓存
            synchronized (packetCache) {
                // A finished key is removed so a later exchange that reuses the key starts empty.
                packetCache.remove(messageKey);
            }

            // 回调分发
            EZProtocolSendDataCallback callback;
            synchronized (sendCallbacks) {
                // Removed under the lock, so each callback runs at most once, even when clearCache
                // runs at the same time.
                callback = sendCallbacks.remove(messageKey);
            }
            if (callback != null) {
                // A reply whose key matches a pending send goes to that callback only; push
                // listeners do not see it.
                handler.post(() -> deliverResponse(messageKey, callback, newResp));
            } else {
                // A packet with no pending callback is treated as a message the device sent on its
                // own.
                handler.post(() -> dispatchPush(messageKey, newResp));
            }
        }
    }

    /**
     * 分发监听
     */
    private void dispatchPush(String messageKey, EZDataPacket newResp) {
        // Runs on the Handler thread. This controller's listeners are called before the global
        // ones held by BluetoothBusinessManager.
        LogUtil.d("EZProtocolDataController", "[rx] device push key=" + messageKey);

        for (int i = 0; i < dataNotifyListeners.size(); i++) {
            dataNotifyListeners.get(i).onDataNotify(newResp);
        }

        List<EZProtocolDataNotifyListener> globalListeners = BluetoothBusinessManager.INSTANCE.getDataNotifyListenerList();
        for (int i = 0; i < globalListeners.size(); i++) {
            globalListeners.get(i).onDataNotify(newResp);
        }
    }

    /**
     * 回调响应
     */
    public static void deliverResponse(String messageKey, EZProtocolSendDataCallback callback, EZDataPacket newResp) {
        // Runs on the Handler thread, after handlePackageData has removed the callback from
        // sendCallbacks.
        LogUtil.d("EZProtocolDataController", "[rx] device response key=" + messageKey);
        callback.onSuccess(newResp);
    }

    /**
     * 注册数据通知监听器
     */
    public void registerDataNotifyListener(EZProtocolDataNotifyListener listener) {
        // There is no duplicate check, so a listener added twice is notified twice per push.
        dataNotifyListeners.add(listener);
    }

    /**
     * 取消注册数据通知监听器
     */
    public void unregisterDataNotifyListener(EZProtocolDataNotifyListener listener) {
        // Removes one entry; the list's equals() decides which listener matches.
        dataNotifyListeners.remove(listener);
    }

    /**
     * 绑定 BluetoothGatt 对象
     *
     * @param gatt gatt
     */
    public synchronized void bindBluetoothGattClient(DorreLixBleWorker gatt) {
        // A null worker is ignored, so the current binding stays.
        if (gatt == null) {
            return;
        }
        // Binding the same worker again does nothing, which keeps bleChangeListener from being
        // registered twice.
        if (this.bleWorker != gatt) {
            if (this.bleWorker != null) {
                LogUtil.i("EZProtocolDataController", "bindBluetoothGattClient: rebind to new ble worker");
                // The old worker's listener is removed first, so its later notifications no longer
                // reach the parser.
                this.bleWorker.removeCharacterChangeListener(bleChangeListener);
            }
            this.bleWorker = gatt;
            this.bleWorker.registerCharacterChangeListener(bleChangeListener);
        }
    }

    /**
     * 释放 BluetoothGatt 对象
     *
     * @param gatt gatt
     */
    public synchronized void unbindBluetoothGattClient(DorreLixBleWorker gatt) {
        // Only the bound worker can be unbound, so an unbind call for a worker that was already
        // replaced leaves the newer binding in place.
        if (gatt == null || bleWorker != gatt) {
            return;
        }

        LogUtil.i("EZProtocolDataController", "unbindBluetoothGattClient: release expected ble worker");
        gatt.removeCharacterChangeListener(bleChangeListener);
        this.bleWorker = null;
    }

    /**
     * 绑定 BluetoothSppClient（SPP 经典蓝牙通道）
     */
    public void bindBluetoothSppClient(BluetoothSppClient client) {
        // The first client bound stays until close() clears it; later calls are ignored.
        if (this.sppClient != null) {
            return;
        }
        this.sppClient = client;
        // Routes the client's incoming bytes into the same executor and parser that BLE uses.
        this.sppClient.setDataReceiveCallback(sppReceiveListener);
    }

    /**
     * 发送协议->设备
     *
     * @param cmd     操作 ID
     * @param payload 业务数据
     */
    public void sendPayload(int cmd, byte[] payload, @Nullable EZProtocolSendDataCallback callback) {
        // 检查哪个通道有效，都无效时直接丢包
        boolean isSppConnected = sppClient != null && sppClient.isConnected();
        // Channel state is read once, before packets are built, and that choice is used for every
        // frame of this send.
        boolean isBleConnected = bleWorker != null && bleWorker.isConnected();

        // 两个通道都无效，直接丢包
        if (!isSppConnected && !isBleConnected) {
            // Returns before buildPackets, so no sequence number is used and no callback is
            // registered.
            LogUtil.e("EZProtocolDataController", "sendPayload: no available channel, drop cmdType: 0x" + Integer.toHexString(cmd)
                    + ", spp=" + (sppClient != null) + ", ble=" + (bleWorker != null));
            if (callback != null) {
                // 18: 通道不可用
                handler.post(() -> callback.onError(18));
            }
            return;
        }

        // The callback is registered here and fires later, when a reply with the same key arrives,
        // not when the write finishes.
        List<byte[]> list = buildPackets(cmd, payload, callback);
        // 优先使用 SPP 通道
        if (isSppConnected) {
            for (byte[] bytes : list) {
                // Frames are queued in order, first fragment first; write results are not watched.
                sppClient.writeAsync(bytes);
            }
        } else {
            // SPP 不可用，使用 BLE 通道
            for (byte[] bytes : list) {
                // Each frame gets an empty write listener, so BLE write failures are not reported
                // to the caller.
                bleWorker.writeCharacteristicWithNoRsp(
                        BleParams.Companion.getEZ_SERVER_UUID(),
                        BleParams.Companion.getEZ_CHARACTERISTICS_WRITE_WITH_NORESP(),
                        bytes,
                        new DorreLixWriteCharacterListener() {
                            @Override
                            public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
                            }

                            @Override
                            public void onError(int errorCode) {
                            }
                        }
                );
            }
        }
    }

    /**
     * 仅通过 BLE 发送协议数据
     *
     * @param cmd     操作 ID
     * @param payload 业务数据
     */
    public void sendPayloadByBle(int cmd, byte[] payload, @Nullable EZProtocolSendDataCallback callback) {
        // Builds first, so a sequence number is used and any callback is registered even when the
        // check below fails.
        List<byte[]> list = buildPackets(cmd, payload, callback);
        // When BLE is not connected, nothing is written and no error is posted.
        if (bleWorker != null && bleWorker.isConnected()) {
            for (byte[] bytes : list) {
                bleWorker.writeCharacteristicWithNoRsp(
                        BleParams.Companion.getEZ_SERVER_UUID(),
                        BleParams.Companion.getEZ_CHARACTERISTICS_WRITE_WITH_NORESP(),
                        bytes,
                        new DorreLixWriteCharacterListener() {
                            @Override
                            public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
                            }

                            @Override
                            public void onError(int errorCode) {
                            }
                        }
                );
            }
        }
    }

    /**
     * 仅通过 SPP 发送协议数据
     *
     * @param cmd     操作 ID
     * @param payload 业务数据
     */
    public void sendPayloadBySpp(int cmd, byte[] payload, @Nullable EZProtocolSendDataCallback callback) {
        // Like sendPayloadByBle, the build happens before the SPP connection check.
        List<byte[]> list = buildPackets(cmd, payload, callback);
        if (sppClient != null && sppClient.isConnected()) {
            for (byte[] bytes : list) {
                sppClient.writeAsync(bytes);
            }
        }
    }

    /**
     * 发送协议 -> 设备（带写入确认）
     *
     * @param cmd      操作 ID
     * @param payload  业务数据
     * @param callback 写入确认回调
     */
    public void sendPayloadWithWriteConfirm(int cmd, byte[] payload, @NonNull EZProtocolWriteCallback callback) {
        // 优先 SPP，不可用则 BLE
        boolean isSppConnected = sppClient != null && sppClient.isConnected();
        // The same SPP-first choice as sendPayload, but the caller learns when the writes finish
        // rather than when the device replies.
        boolean isBleConnected = bleWorker != null && bleWorker.isConnected();

        // 两个通道都无效，直接丢包
        if (!isSppConnected && !isBleConnected) {
            LogUtil.e("EZProtocolDataController", "sendPayloadWithWriteConfirm: no available channel, drop cmdType: 0x"
                    + Integer.toHexString(cmd));
            // 18: 通道不可用
            handler.post(() -> callback.onWriteError(18));
            // Error code 18 means no channel is available, matching sendPayload and clearCache.
            return;
        }

        // A null callback, so no reply is tracked; only write results reach the caller.
        List<byte[]> list = buildPackets(cmd, payload, null);
        // The per-frame listeners share these three values. Success needs all packetCount
        // confirmations, and callbackFired lets only the first final result through.
        final int packetCount = list.size();
        final AtomicInteger successCount = new AtomicInteger(0);
        final AtomicBoolean callbackFired = new AtomicBoolean(false);

        LogUtil.i("EZProtocolDataController", "sendPayloadWithWriteConfirm: cmdType: 0x" + Integer.toHexString(cmd)
                + ", packet count: " + packetCount + ", channel: " + (isSppConnected ? "SPP" : "BLE"));

        if (isSppConnected) {
            // SPP 通道写入
            for (byte[] packet : list) {
                sppClient.writeAsync(packet, new OnWriteResultListener() {
                    @Override
                    public void onWriteSuccess() {
                        // Example with 3 frames: only the third confirmation posts success, and
                        // only if no error has fired before it.
                        if (successCount.incrementAndGet() == packetCount && callbackFired.compareAndSet(false, true)) {
                            LogUtil.i("EZProtocolDataController", "[write confirmed] cmdType: 0x" + Integer.toHexString(cmd));
                            handler.post(callback::onWriteSuccess);
                        }
                    }

                    @Override
                    public void onWriteError(Exception e) {
                        // The first failure wins; later errors or confirmations for this send are
                        // ignored.
                        if (callbackFired.compareAndSet(false, true)) {
                            LogUtil.e("EZProtocolDataController", "[write failed] cmdType: 0x" + Integer.toHexString(cmd) + ", err: " + e);
                            // 根据异常类型判断错误码: 18 通道不可用, 17 写入失败
                            final int error = e instanceof ChannelUnavailableException ? 18 : 17;
                            handler.post(() -> callback.onWriteError(error));
                        }
                    }
                });
            }
        } else {
            // BLE 通道写入
            for (byte[] packet : list) {
                bleWorker.writeCharacteristicWithNoRsp(
                        BleParams.Companion.getEZ_SERVER_UUID(),
                        BleParams.Companion.getEZ_CHARACTERISTICS_WRITE_WITH_NORESP(),
                        packet,
                        new DorreLixWriteCharacterListener() {
                            @Override
                            public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
                                // A GATT status other than success counts as a failed write (17)
                                // and is not added to successCount.
                                if (status != BluetoothGatt.GATT_SUCCESS) {
                                    if (callbackFired.compareAndSet(false, true)) {
                                        LogUtil.e("EZProtocolDataController", "[write failed] cmdType: 0x" + Integer.toHexString(cmd) + ", gatt status: " + status);
                                        handler.post(() -> callback.onWriteError(17));
                                    }
                                    return;
                                }
                                // Same all-frames rule as the SPP branch.
                                if (successCount.incrementAndGet() == packetCount && callbackFired.compareAndSet(false, true)) {
                                    LogUtil.i("EZProtocolDataController", "[write confirmed] cmdType: 0x" + Integer.toHexString(cmd));
                                    handler.post(callback::onWriteSuccess);
                                }
                            }

                            @Override
                            public void onError(int errorCode) {
                                // A failure reported by the BLE library also gives error 17, once.
                                if (callbackFired.compareAndSet(false, true)) {
                                    LogUtil.e("EZProtocolDataController", "[write failed] cmdType: 0x" + Integer.toHexString(cmd) + ", err: " + errorCode);
                                    handler.post(() -> callback.onWriteError(17));
                                }
                            }
                        }
                );
            }
        }
    }

    /**
     * 清理缓存，并通知所有等待响应的回调
     */
    public void clearCache() {
        // Drops every partial fragment, so a reply that arrives after this point cannot be joined
        // with old data.
        synchronized (packetCache) {
            packetCache.clear();
        }
        synchronized (sendCallbacks) {
            // Each waiting send callback gets onError(18) on the Handler thread, then the map is
            // emptied, so none of them can also get onSuccess.
            for (EZProtocolSendDataCallback callback : sendCallbacks.values()) {
                handler.post(() -> {
                    // 18: 通道不可用
                    callback.onError(18);
                });
            }
            sendCallbacks.clear();
        }
    }

    /**
     * 关闭数据控制器，释放所有资源
     */
    public void close() {
        if (executor != null) {
            // shutdownNow interrupts the parse thread and throws away queued chunks that have not
            // run yet.
            executor.shutdownNow();
            executor = null;
        }
        if (bleWorker != null) {
            // Detaches the listener before dropping the reference, so the worker stops feeding
            // this controller.
            bleWorker.removeCharacterChangeListener(bleChangeListener);
            bleWorker = null;
        }
        if (sppClient != null) {
            // Passing null detaches this controller from the SPP client's receive path.
            sppClient.setDataReceiveCallback(null);
            sppClient = null;
        }
        // Runs last, so every send still waiting for a reply is failed with error 18.
        clearCache();
    }

}
